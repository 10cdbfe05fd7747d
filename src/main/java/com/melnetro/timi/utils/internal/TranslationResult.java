/*
 * Holds the source and target strings of one translation. isComplete is true only once both are
 * non-null, and clear resets both to null so the object can be reused.
 */
package com.melnetro.timi.utils.internal;

public class TranslationResult{

    private String source;
    private String target;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public boolean isComplete(){
        return !(source==null||target==null);
    }

    public void clear() {
        this.source = null;
        this.target = null;
    }
}
