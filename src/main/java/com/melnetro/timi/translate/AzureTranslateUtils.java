/*
 * Builds requests for the Azure text translation service and reads its JSON replies. A request is
 * a URL carrying the target code and an optional source code, plus a JSON array body with one
 * object per input text. The reply is read back as translated strings taken from each element's
 * translations array. App language codes are first mapped to the service's codes through a table
 * that is loaded once from a bundled asset and kept in a static map.
 */
package com.melnetro.timi.translate;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.app.MyApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AzureTranslateUtils {
    private static Map<String, String> mAzureTextLanguageMap;

    /**
     * Each code is added only when non-empty; for example target de with source null appends just
     * &to=de, leaving the source out of the query.
     */
    public static String createUrl(String targetLanguage, String sourceLanguage) {
        String url = "https://api.cognitive.microsofttranslator.com/translate?api-version=3.0";
        if (targetLanguage != null && !targetLanguage.isEmpty()) {
            url += "&to=" + targetLanguage;
        }
        if (sourceLanguage != null && !sourceLanguage.isEmpty()) {
            url += "&from=" + sourceLanguage;
        }
        return url;
    }

    /**
     * A null list gives an empty JSON array body; otherwise each string becomes one object, in
     * input order.
     */
    public static RequestBody createRequestBody(List<String> textList) {
        List<AzureTextInput> entityList = new ArrayList<>();
        if (textList != null) {
            for (String text : textList) {
                AzureTextInput entity = new AzureTextInput(text);
                entityList.add(entity);
            }
        }

        String json = JSONObject.toJSONString(entityList);
        return RequestBody.create(MediaType.parse("application/json;" + "charset=UTF-8"), json);
    }

    /**
     * Returns the first translation of the first reply element, or null when the JSON cannot be
     * parsed or any expected array or field is missing.
     */
    public static String getSingleOutput(String json) {
        try {
            JSONArray jsonArray = JSONObject.parseArray(json);
            JSONObject jsonArrayElement = jsonArray.getJSONObject(0);
            JSONArray translations = jsonArrayElement.getJSONArray("translations");
            return translations.getJSONObject(0).getString("text");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Collects the first translation of each reply element in order; if parsing fails part way,
     * the strings read so far are returned, so the list can be shorter than the input.
     */
    public static List<String> getMultiOutput(String json) {
        List<String> result = new ArrayList<>();
        try {
            JSONArray jsonArray = JSONObject.parseArray(json);
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonArrayElement = jsonArray.getJSONObject(i);
                JSONArray translations = jsonArrayElement.getJSONArray("translations");
                result.add(translations.getJSONObject(0).getString("text"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Loads the table on first use and returns null for a code with no entry. If the asset cannot
     * be read, the empty map is kept and every later lookup returns null.
     */
    public static String getAzureTextLanguage(String language) {
        if (mAzureTextLanguageMap == null) {
            mAzureTextLanguageMap = initAzureTextLanguageMap(MyApp.getInstance());
        }
        return mAzureTextLanguageMap.get(language);
    }

    private static Map<String, String> initAzureTextLanguageMap(Context context) {
        Map<String, String> map = new HashMap<>();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open("language_text_azure.json")));
            String line;
            StringBuilder content = new StringBuilder();
            while ((line = in.readLine()) != null) {
                content.append(line);
            }
            in.close();
            JSONArray jsonArray = JSON.parseArray(content.toString());

            // Each element maps its language value to its azureLan value; a repeated language key
            // keeps the last value.
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String key = jsonObject.getString("language");
                String value = jsonObject.getString("azureLan");
                map.put(key, value);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }
}
