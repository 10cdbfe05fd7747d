/*
 * Resolves the app locale from private shared preferences, falling back to the system locale, and
 * applies it to a Context so resources load in that language. wrapContext is the entry point:
 * getSavedLocale reads the stored language and country, getDefaultLocale maps a fixed list of
 * system languages to DEFAULT_LANGUAGE, and applyLocale builds the localized context. The
 * preferences object is cached in a static field on first access.
 */
package melnetro.basecode.locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LocaleManager {
    protected static final String PREFS_NAME = "shared_preferences_language";
    protected static final String KEY_LANGUAGE = "shared_preferences_language_key";
    protected static final String KEY_COUNTRY = "shared_preferences_country_key";
    /**
     * Filled lazily by getPreferences; initPreferences overwrites it whenever it is called.
     */
    protected static SharedPreferences preferences;

    protected static final String DEFAULT_LANGUAGE = "ru";
    protected static final List<String> FALLBACK_LANGUAGES =
            Arrays.asList("be", "ka", "hy", "et", "lv", "lt", "kk", "ky", "tg", "uz", "az", "ro");

    public static SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            initPreferences(context);
        }
        return preferences;
    }

    public static void initPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static Context wrapContext(final Context context) {
        return applyLocale(context, getSavedLocale(context));
    }

    /**
     * Also changes the process-wide default Locale. From API 17 a new configuration context is
     * returned and the input is left alone; before that the shared Resources are updated in place
     * and the original context is returned.
     */
    private static Context applyLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
            context = context.createConfigurationContext(config);
        } else {
            config.locale = locale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return context;
    }

    public static Locale getSavedLocale(Context context) {
        String language = getPreferences(context).getString(KEY_LANGUAGE, "");
        // An empty or missing language means nothing was saved; a saved language with no stored
        // country gives a locale with an empty country.
        if (TextUtils.isEmpty(language)) {
            return getDefaultLocale();
        }
        return new Locale(language, getPreferences(context).getString(KEY_COUNTRY, ""));
    }

    private static Locale getDefaultLocale() {
        Locale defaultLocale;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            defaultLocale = LocaleList.getDefault().get(0);
        } else {
            defaultLocale = Locale.getDefault();
        }

        // Only the language is checked: a system locale of kk_KZ has language kk, which is listed,
        // so Locale(DEFAULT_LANGUAGE) with no country is returned.
        if (FALLBACK_LANGUAGES.contains(defaultLocale.getLanguage())) {
            return new Locale(DEFAULT_LANGUAGE);
        }

        return defaultLocale;
    }
}
