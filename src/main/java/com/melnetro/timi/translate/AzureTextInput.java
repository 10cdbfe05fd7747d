/*
 * Single text item of a translation request body, turned into JSON by AzureTranslateUtils.
 */
package com.melnetro.timi.translate;

public class AzureTextInput {
    private String Text;

    public AzureTextInput(String text) {
        Text = text;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }
}
