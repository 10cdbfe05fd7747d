// Stand-in for the options picker behind the obfuscated com.b.a.b (a fork of Android-PickerView; not served).
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectListener {
    /** Called on submit with the chosen item's row index. */
    void onOptionsSelect(int option1);
}
