package com.melnetro.timi.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ai;

import com.c.a.a.a.c_2;
import com.c.a.a.a.f_2;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.Language;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.utils.LocaleHelper;

import java.util.List;
import java.util.Locale;

public class LanguageAdapter extends c_2<Language, f_2> {

    private String currentLanguage;

    /**
     * The locale, or the logged-out case, gives a code such as "pt-BR" from language "pt" and
     * country "BR". Otherwise the user's saved language code is used.
     */
    public LanguageAdapter(@ai List<Language> data, boolean byLocale) {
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
    protected void a(f_2 helper, Language item) {
        View view = helper.b(R.id.cyt_container);
        // This is an exact string match, so an item coded "en" stays unselected when the current
        // code is "en-US".
        if (item.getCode().equals(currentLanguage)) {
            view.setSelected(true);
            helper.a(R.id.img, true);
        } else {
            view.setSelected(false);
            helper.a(R.id.img, false);
        }
        helper.a(R.id.tv_item_language, item.getName());
    }
}
