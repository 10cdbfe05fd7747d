/*
 * Binds a list of Language entries into selectable rows and marks the one whose code matches the
 * current language. The constructor fixes that code once, from either the device locale or the
 * signed-in user's saved language, and convert compares each row's code against it by exact string
 * match.
 */
package com.melnetro.timi.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.Language;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.utils.LocaleHelper;

import java.util.List;
import java.util.Locale;

public class LanguageAdapter extends BaseQuickAdapter<Language, BaseViewHolder> {

    private String currentLanguage;

    /**
     * With byLocale, or when there is no user info, the code is built from the locale: zh_CN
     * becomes "zh-CN", while a locale with no country, such as en, stays "en".
     */
    public LanguageAdapter(@Nullable List<Language> data, boolean byLocale) {
        super(R.layout.item_language, data);
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        if (byLocale || userInfo == null) {
            Locale locale = LocaleHelper.getCurrentLocale(MyApp.getInstance());
            currentLanguage = locale.getLanguage();
            if (!TextUtils.isEmpty(locale.getCountry())) {
                currentLanguage += "-" + locale.getCountry();
            }
        } else {
            currentLanguage = userInfo.getLanguage();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Language item) {
        View view = helper.getView(R.id.cyt_container);
        if (item.getCode().equals(currentLanguage)) {
            view.setSelected(true);
            helper.setGone(R.id.img, true);
        } else {
            view.setSelected(false);
            helper.setGone(R.id.img, false);
        }
        helper.setText(R.id.tv_item_language, item.getName());
    }
}
