/*
 * Validates login, password, contact and withdrawal input. A failed check shows a short toast for
 * the first rule it breaks and returns false. Each check tests emptiness before format, so at most
 * one toast appears per call, and methods with a show flag stay silent when it is false.
 * Separately, the last input text is stored and restored through AppCache.
 */
package com.melnetro.timi.utils;

import android.widget.EditText;

import com.melnetro.timi.R;
import com.melnetro.timi.app.AppCache;

import java.util.regex.Pattern;

import melnetro.basecode.ui.ToastUtils;

public class ValidationUtils {

    private static final boolean ENABLED = true;

    /**
     * 空
     */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Nothing is displayed here: non-empty text is saved with AppCache.saveInput for restoreInput
     * to put back later, and empty or null text is ignored.
     */
    public static void showMessage(String message) {
        if (!isEmpty(message)) AppCache.saveInput(message);
    }

    public static void showMessages(String message1, String message2) {
        showMessage(message1);
        showMessage(message2);
    }

    /**
     * 恢复EditText用户的输入。
     */
    public static void restoreInput(EditText input) {
        // The cursor is moved to the end of the restored text; an empty cache leaves the field
        // untouched.
        if (input == null) return;

        String lastInput = AppCache.getLastInput();

        if (!isEmpty(lastInput)) {
            input.setText(lastInput);
            input.setSelection(lastInput.length());
        }
    }

    /**
     * 账号不能为空
     */
    public static boolean checkAccount(String account) {
        // Always toasts on failure, with no show flag; any non-empty string passes.
        if (isEmpty(account)) {
            ToastUtils.showShort(R.string.login_util_input_account);
            return false;
        }
        return true;
    }

    /**
     * Always toasts on failure, with no show flag; the format rule is in isValidEmail.
     */
    public static boolean checkEmail(String email){
        if (isEmpty(email)) {
            ToastUtils.showShort(R.string.login_util_input_email);
            return false;
        }

        if (!isValidEmail(email)) {
            ToastUtils.showShort(R.string.login_util_email_invalid);
            return false;
        }
        return true;
    }


    /**
     * 手机号
     */
    public static boolean checkPhone(String phone, boolean show) {
        if (isEmpty(phone)) {
            if (show) ToastUtils.showShort(R.string.login_util_input_phone);
            return false;
        }

        if (!isValidPhone(phone)) {
            if (show) ToastUtils.showShort(R.string.login_util_phone_invalid);
            return false;
        }


        return true;
    }

    /**
     * 提现金额 5-50000
     */
    public static boolean checkWithdrawAmount(float amounts,boolean show) {
        // Bounds are inclusive: 5 and 50000 pass, 4.99 and 50000.01 fail.
        if (amounts < 5 || amounts > 50000) {
            if (show) ToastUtils.showShort(R.string.login_util_withdraw_num);
            return false;
        }
        return true;
    }

    /**
     * 密码
     */
    public static boolean checkPassword(String password, boolean show) {
        if (isEmpty(password)) {
            if (show) ToastUtils.showShort(R.string.login_input_password);
            return false;
        }

        if (!isValidPassword(password)) {
            if (show) ToastUtils.showShort(R.string.login_util_password_rule);
            return false;
        }

        return true;
    }

    public static boolean checkPasswordNotEmpty(String password, boolean show) {
        if (isEmpty(password)) {
            if (show) ToastUtils.showShort(R.string.login_input_password);
            return false;
        }

        return true;
    }

    /**
     * Checks run in the order old empty, old rule, new empty, new rule, then equality, and stop at
     * the first failure, so only one toast is shown; old and new must differ exactly, case
     * included.
     */
    public static boolean checkPasswordChange(String password1, String password2) {
        if (isEmpty(password1)) {
            ToastUtils.showShort(R.string.login_util_input_old_pwd);
            return false;
        }
        if (!isValidPassword(password1)) {
            ToastUtils.showShort(R.string.login_util_password_rule);
            return false;
        }
        if (isEmpty(password2)) {
            ToastUtils.showShort(R.string.login_util_input_new_pwd);
            return false;
        }
        if (!isValidPassword(password2)) {
            ToastUtils.showShort(R.string.login_util_password_rule);
            return false;
        }
        if (password1.equals(password2)) {
            ToastUtils.showShort(R.string.login_util_input_old_new_pwd_not_equals);
            return false;
        }

        return true;
    }

    /**
     * 短信验证码
     */
    public static boolean checkVerifyCode(String verifyCode, boolean show) {
        if (isEmpty(verifyCode)) {
            if (show) ToastUtils.showShort(R.string.login_util_input_verify);
            return false;
        }

        if (!isValidVerifyCode(verifyCode)) {
            if (show) ToastUtils.showShort(R.string.login_util_verify_invalid);
            return false;
        }

        return true;
    }

    private static boolean isValidEmail(String email) {
        String[] array = email.split("@");
        if (array.length == 2) {
            int index = array[1].indexOf(".");
            if (index > 0 && index < array[1].length() - 1) {
                return true;
            }
        }
        return false;
    }

    // 手机号码
    private static boolean isValidPhone(String phone) {
        // matches() needs the whole string to be 5 to 18 ASCII digits, so "+8612345" and "1234"
        // fail.
        Pattern pattern = Pattern.compile("[0-9]{5,18}");
        return pattern.matcher(phone).matches();
    }

    // 6-16 位
    private static boolean isValidPassword(String password) {
        // Length is counted in chars and must be 6 to 16, and any space character rejects the
        // password whatever else it contains.
        if (password.length() < 6 || password.length() > 16) {
            return false;
        } else if (password.contains(" ")) {
            return false;
        }

        return true;
    }

    // 4 位数字
    private static boolean isValidVerifyCode(String code) {
        // The whole code must be exactly four ASCII digits, so "0123" passes while "123" and
        // "12345" fail.
        Pattern pattern = Pattern.compile("[0-9]{4}");
        return pattern.matcher(code).matches();
    }
}
