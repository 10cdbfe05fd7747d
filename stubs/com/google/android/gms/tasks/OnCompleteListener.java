// Stand-in for Google Play services (the served play-services-auth can't sign in under Robolectric).
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
