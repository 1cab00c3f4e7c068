/*
 * Stands in for the library's Parcelable.Creator objects, chosen by tag; tag 1 (the only one used)
 * rebuilds IntentSenderParcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TaggedParcelCreator implements Parcelable.Creator<Object> {
    public final byte tag;

    public TaggedParcelCreator(byte tag) {
        this.tag = tag;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new IntentSenderParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new IntentSenderParcel[size];
    }
}
