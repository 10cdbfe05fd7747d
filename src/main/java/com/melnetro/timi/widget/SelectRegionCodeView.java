/*
 * Shows a region calling code in a text view, starting at +86. setTxtCode formats the given code
 * through the register_one_code string resource. getRegionCode reads the shown text back with
 * every plus sign removed.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melnetro.timi.R;

public class SelectRegionCodeView  extends LinearLayout {
    private TextView regionCodeView;
    private Context context;

    public SelectRegionCodeView(Context context) {
        this(context, null);
    }

    public SelectRegionCodeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectRegionCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.weight_select_region_code, this);
        regionCodeView = findViewById(R.id.tv_register_one_code);
        regionCodeView.setText("+86");
    }

    public void  setTxtCode(String txtCode) {
        // Uses the context kept by initView. The string resource decides how the code is
        // displayed.
        regionCodeView.setText(context.getString(R.string.register_one_code, txtCode));
    }

    public void clearRegionCode() {
        regionCodeView.setText("");
    }

    public String getRegionCode() {
        // Example: shown text +86 returns 86. After clearRegionCode it returns an empty string.
        return regionCodeView.getText().toString().replace("+","");
    }
}
