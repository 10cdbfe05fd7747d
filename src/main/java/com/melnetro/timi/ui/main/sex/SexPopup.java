/*
 * Dropdown popup for picking a sex, with a male and a female option. The current choice is marked
 * from `selectedSex` when the popup is built. Tapping an option reports 1 for male or 0 for female
 * to the listener, then dismisses the popup. While the popup exists, the host activity's window is
 * dimmed, and the dismiss listener restores full opacity.
 */
package com.melnetro.timi.ui.main.sex;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.utils.DensityUtils;
import com.melnetro.timi.widget.BasePopup;

public class SexPopup extends BasePopup implements View.OnClickListener {

    private SexSelectListener listener;
    /**
     * 1 marks the male view and the triangle as selected, and 0 marks the female view. Any other
     * value marks nothing.
     */
    private int selectedSex;

    public SexPopup(Context context, SexSelectListener listener, int selectedSex) {
        super(context);
        this.listener = listener;
        this.selectedSex = selectedSex;
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.popup_home_sex, null);
        View maleView = rootView.findViewById(R.id.view_male);
        View femaleView = rootView.findViewById(R.id.view_female);
        View triangleView = rootView.findViewById(R.id.img_triangle);
        // Mirrors the male option's press state onto the triangle, so both look pressed together.
        // Returning false keeps the normal click handling.
        maleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        triangleView.setPressed(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        triangleView.setPressed(false);
                        break;
                }
                return false;
            }
        });
        switch (selectedSex) {
            case 1:
                maleView.setSelected(true);
                triangleView.setSelected(true);
                break;
            case 0:
                femaleView.setSelected(true);
                break;
        }
        maleView.setOnClickListener(this);
        femaleView.setOnClickListener(this);
        setContentView(rootView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A non-null background lets an outside touch dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        // The dimming starts at construction, not when the popup is shown. It is undone only by
        // dismissing.
        setWindowAlpha(context, 0.7f);// 设置窗口透明度

        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(context, 1.0f);
            }
        });
    }

    // 控制窗口透明度
    private void setWindowAlpha(Context context, float alpha) {
        // Non-activity contexts get no dimming and no restore.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = alpha;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(lp);
        }
    }

    public void showAtAnchor(View view) {
        // Offsets the popup left by the anchor width minus 10dp. For example, a 100px anchor at
        // density 3 gives x = -100 + 30 = -70px.
        showAsDropDown(view, -view.getWidth() + DensityUtils.dp2px(MyApp.getInstance(), 10.0f), 0);
    }

    @Override
    public void onClick(View v) {
        // Defaults to 0, so any id other than the male view reports female.
        int sex = 0;
        switch (v.getId()) {
            case R.id.view_male:
                sex = 1;
                break;
            case R.id.view_female:
                break;
        }
        if (listener != null) {
            listener.onSexSelected(sex);
        }
        // The listener runs before `dismiss`, which then triggers the alpha restore.
        dismiss();
    }

    public interface SexSelectListener {
        void onSexSelected(int sex);
    }

}
