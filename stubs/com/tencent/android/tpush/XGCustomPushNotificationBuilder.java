// Stand-in for the Tencent XG push SDK (not served): how notifications look (an optional custom layout).
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

public class XGCustomPushNotificationBuilder {
    private Uri sound;
    private int defaults;
    private int flags;
    private int layoutId;
    private int layoutTextId;
    private int layoutTitleId;
    private int layoutIconId;
    private int layoutIconDrawableId;
    private Integer icon;

    public XGCustomPushNotificationBuilder setSound(Uri sound) {
        this.sound = sound;
        return this;
    }

    public XGCustomPushNotificationBuilder setDefaults(int defaults) {
        this.defaults = defaults;
        return this;
    }

    public XGCustomPushNotificationBuilder setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setLayoutTextId(int layoutTextId) {
        this.layoutTextId = layoutTextId;
    }

    public void setLayoutTitleId(int layoutTitleId) {
        this.layoutTitleId = layoutTitleId;
    }

    public void setLayoutIconId(int layoutIconId) {
        this.layoutIconId = layoutIconId;
    }

    public void setLayoutIconDrawableId(int layoutIconDrawableId) {
        this.layoutIconDrawableId = layoutIconDrawableId;
    }

    public void setIcon(Integer icon) {
        this.icon = icon;
    }

    @SuppressWarnings("deprecation")
    Notification build(Context context, String channelId, XGLocalMessage message) {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setSmallIcon(icon != null ? icon : context.getApplicationInfo().icon)
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setDefaults(defaults);
        if (sound != null) builder.setSound(sound);
        if (layoutId != 0) {
            RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
            if (layoutTitleId != 0) views.setTextViewText(layoutTitleId, message.getTitle());
            if (layoutTextId != 0) views.setTextViewText(layoutTextId, message.getContent());
            if (layoutIconId != 0 && layoutIconDrawableId != 0) views.setImageViewResource(layoutIconId, layoutIconDrawableId);
            builder.setCustomContentView(views);
        }
        // Only action type 1 gets a tap action here, opening the launcher activity through an
        // immutable PendingIntent. The XG SDK also acts on its other action types, such as opening
        // a web page, but this stub leaves those notifications with no content intent.
        if (message.getAction_type() == 1) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
            }
        }
        Notification notification = builder.build();
        notification.flags |= flags;
        return notification;
    }
}
