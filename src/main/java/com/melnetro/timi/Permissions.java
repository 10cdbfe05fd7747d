/*
 * Holds the custom push-messaging permission names, all built on the app's package prefix, as
 * constants grouped in one nested class.
 */
package com.melnetro.timi;

public final class Permissions {

    public static final class PushPermissions {
        public static final String MIPUSH_RECEIVE = "com.melnetro.timi.permission.MIPUSH_RECEIVE";
        public static final String MESSAGE = "com.melnetro.timi.push.permission.MESSAGE";
        public static final String C2D_MESSAGE = "com.melnetro.timi.permission.C2D_MESSAGE";
    }

}
