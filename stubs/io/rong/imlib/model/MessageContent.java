// Stand-in for RongCloud IMLib (needs RongCloud's cloud): base of every message content. encode() gives the JSON bytes the
// relay carries; the client rebuilds a content through the class's (byte[]) constructor, chosen by its @MessageTag name.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    public abstract byte[] encode();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}
