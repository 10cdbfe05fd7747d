package com.melnetro.timi.translate;

import java.util.List;

/**
 * The data of a Google Translate v2 answer: one translation per input text, in input order.
 */
public class Translations {
    private List<Item> translations;

    public List<Item> getTranslations() {
        return translations;
    }

    public void setTranslations(List<Item> translations) {
        this.translations = translations;
    }

    public static class Item {
        private String translatedText;

        public String getTranslatedText() {
            return translatedText;
        }

        public void setTranslatedText(String translatedText) {
            this.translatedText = translatedText;
        }
    }
}
