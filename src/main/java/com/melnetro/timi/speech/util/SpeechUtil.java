/*
 * Chooses a speech recognition source from the environment and the language. It then matches a
 * language and region against that source's supported list, which is loaded from string-array
 * resources. Google matching builds a "language-region" code, while Azure matching returns the
 * stored list entry itself. A null result means the source does not support the language.
 */
package com.melnetro.timi.speech.util;

import android.text.TextUtils;

import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.utils.EnvironmentUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpeechUtil {

    public static final int GOOGLE = 0x01;
    public static final int XUNFEI = 0x02;
    public static final int AZURE = 0x03;

    /**
     * Filled at class initialization through MyApp.getInstance(), so the application instance must
     * exist before this class is first used.
     */
    private static List<String> googles = getArray(R.array.voice_supports_google);
    private static List<String> azures = getArray(R.array.voice_supports_azure);

    /**
     * 获取语言对应语音源，只有中国内地才能使用讯飞
     */
    public static int getSpeechSource(String language) {
        // Outside the domestic environment every language goes to Google. Inside it, "zh-CN" goes
        // to Xunfei and all others go to Azure.
        if (!EnvironmentUtils.isDomesticEnv()) return GOOGLE;
        return SpeechUtil.isSimplifiedChinese(language) ? XUNFEI : AZURE;
    }

    @Deprecated
    public static boolean isMandarin() {
        return EnvironmentUtils.isDomesticEnv();
    }

    /**
     * 简体中文判断
     */
    public static boolean isSimplifiedChinese(String language) {
        return "zh-CN".equals(language);
    }

    /**
     * 支持语音识别
     */
    public static String getSupportLanguage(int speech, String language, String region) {
        if (XUNFEI == speech) {
            return supportXunfei(language);
        } else if (GOOGLE == speech) {
            return supportGoogle(language, region);
        } else if (AZURE == speech) {
            return supportAzure(language, region);
        }
        // Any other source value yields null.
        return null;
    }

    /**
     * 讯飞语音识别目前只支持简体中文
     */
    private static String supportXunfei(String language) {
        return "zh-CN".equals(language) ? language : null;
    }

    /**
     * Google语音识别支持的语言
     */
    private static String supportGoogle(String language, String region) {
        // Both Chinese variants are returned as given, without a list lookup.
        if ("zh-CN".equals(language) || "zh-TW".equals(language)) return language;
        String support = null;
        for (int i = 0; i < googles.size(); i++) {
            String l = googles.get(i);
            // Matching is by substring. For language "en" and region "US", an entry "en-US"
            // returns "en-US". If only "en-GB" matches, the result is "en". region must be
            // non-null once an entry matches, because String.contains rejects null.
            if (l != null && l.contains(language)) {
                if (l.contains(region)) return language + "-" + region;
                support = language; // 未做地区区别
            }
        }
        return support;
    }

    /**
     * Azure语音识别支持的语言
     */
    private static String supportAzure(String language, String region) {
        if (TextUtils.isEmpty(language)) return null;
        if ("zh-CN".equals(language) || "zh-TW".equals(language)) return language;
        String support = null;
        for (int i = 0; i < azures.size(); i++) {
            String l = azures.get(i);
            if (l != null && l.contains(language)) {
                // The whole matching entry is returned, not a composed code.
                if (l.contains(region)) return l;
                support = l; // 未做地区区别
            }
        }
        return support;
    }

    private static List<String> getArray(int resId) {
        String[] arrays = MyApp.getInstance().getResources().getStringArray(resId);
        // Copies the array into a mutable ArrayList.
        return new ArrayList<>(Arrays.asList(arrays));
    }
}
