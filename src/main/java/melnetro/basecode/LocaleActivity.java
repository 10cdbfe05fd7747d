/*
 * Base activity whose base context is replaced by LocaleManager's wrapped context, so its
 * resources resolve in the saved or default locale.
 */
package melnetro.basecode;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import melnetro.basecode.locale.LocaleManager;

public class LocaleActivity extends FragmentActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.wrapContext(newBase));
    }
}
