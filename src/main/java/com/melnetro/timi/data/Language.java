package com.melnetro.timi.data;

import java.io.Serializable;

/**
 * A language of the language list: code (e.g. "zh-CN") and display name.
 */
public class Language implements Serializable {
    private final String code;
    private final String name;

    public Language(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
