/*
 * Holds the app-wide translation settings: the user's and the other party's language and country,
 * the chat and video translation switches, and a running count of characters sent for translation.
 * Its answers decide whether chat text is translated at all and which service TranslateModel uses.
 */
package com.melnetro.timi.translate;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.config.AppConfig;
import com.melnetro.timi.speech.util.SpeechUtil;
import com.melnetro.timi.utils.LocaleHelper;
import com.melnetro.timi.utils.ServiceUtils;

import melnetro.basecode.ui.Logger;

public class TranslateManager {
    private boolean isChatTrans = true;
    private boolean isVideoTrans = true;
    private String selfLanguage;
    private String selfCountry;
    private String otherLanguage;
    private String otherCountry;
    private int transCharCount;

    private static volatile TranslateManager instance;

    /**
     * Starts with the other language equal to the user's own, so languageEqual is true and
     * shouldTranslate false until a different other language is set.
     */
    private TranslateManager() {
        selfLanguage = MyApp.getInstance().getUserInfo().getLanguage();
        otherLanguage = selfLanguage;
    }

    public static TranslateManager getInstance() {
        if (instance == null) {
            synchronized (TranslateManager.class) {
                if (instance == null) {
                    instance = new TranslateManager();
                }
            }
        }
        return instance;
    }

    /**
     * False whenever the user's language is null, even if the other language is null too.
     */
    public boolean languageEqual() {
        return selfLanguage != null && selfLanguage.equals(otherLanguage);
    }

    public boolean isChatTrans() {
        return isChatTrans;
    }

    public void setChatTrans(boolean chatTrans) {
        isChatTrans = chatTrans;
    }

    public boolean isVideoTrans() {
        return isVideoTrans;
    }

    public void setVideoTrans(boolean videoTrans) {
        isVideoTrans = videoTrans;
    }

    public String getSelfLanguage() {
        return selfLanguage;
    }

    /**
     * Stores the normalized code, whereas setSelf and setOther store the code exactly as given.
     */
    public void setSelfLanguage(String selfLanguage) {
        this.selfLanguage = LocaleHelper.normalizeLanguageCode(selfLanguage);
    }

    public String getOtherLanguage() {
        return otherLanguage;
    }

    public void setOtherLanguage(String otherLanguage) {
        this.otherLanguage = LocaleHelper.normalizeLanguageCode(otherLanguage);
    }

    public int getTransCharCount() {
        return transCharCount;
    }

    public void setTransCharCount(int transCharCount) {
        this.transCharCount = transCharCount;
    }

    /**
     * Adds the string's length in UTF-16 chars; null adds nothing.
     */
    public void addTransCharCount(String addText) {
        if (addText != null) {
            this.transCharCount += addText.length();
        }
    }

    public String getSelfCountry() {
        return selfCountry;
    }

    public void setSelfCountry(String selfCountry) {
        this.selfCountry = selfCountry;
    }

    public String getOtherCountry() {
        return otherCountry;
    }

    public void setOtherCountry(String otherCountry) {
        this.otherCountry = otherCountry;
    }

    public void setSelf(String self, String country) {
        this.selfLanguage = self;
        this.selfCountry = country;
    }

    public void setOther(String other, String country) {
        Logger.e("TranslateManager", "Set other language:" + other);
        this.otherLanguage = other;
        this.otherCountry = country;
    }

    public String getOtherVoiceSupportLanguage(int type) {
        return SpeechUtil.getSupportLanguage(type, otherLanguage, otherCountry);
    }

    public String getSelfVoiceSupportLanguage(int type) {
        return SpeechUtil.getSupportLanguage(type, selfLanguage, selfCountry);
    }

    /**
     * Example: chat translation on with self en and other fr gives true; self en and other en, or
     * chat translation off, gives false. The video switch is not consulted.
     */
    public boolean shouldTranslate() {
        return isChatTrans && !languageEqual();
    }

    /**
     * Both the service check and the config flag must hold; TranslateModel reads this anew on each
     * call.
     */
    public boolean shouldUseAzureTrans() {
        return ServiceUtils.isAzureAvailable() && AppConfig.enabled;
    }
}
