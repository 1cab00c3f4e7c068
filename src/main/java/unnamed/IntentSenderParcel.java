/*
 * Carries an IntentSender together with an Intent, flags and a request code across a Parcel. The
 * constructor must read the fields in the same order writeToParcel writes them (sender, intent,
 * flags, requestCode), or the values come back shifted.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class IntentSenderParcel implements Parcelable {
    public final IntentSender sender;
    public final Intent intent;
    public final int flags;
    public final int requestCode;
    public static final Parcelable.Creator<IntentSenderParcel> CREATOR;

    public IntentSenderParcel(Parcel parcel) {
        Parcelable it = parcel.readParcelable(IntentSender.class.getClassLoader());
        // The sender is required, so a parcel holding a null sender throws NullPointerException
        // here, while the intent may be null.
        Objects.requireNonNull(it);
        IntentSender intentSender = (IntentSender) it;
        Intent intent = parcel.readParcelable(Intent.class.getClassLoader());
        int flags = parcel.readInt();
        int requestCode = parcel.readInt();
        this.sender = intentSender;
        this.intent = intent;
        this.flags = flags;
        this.requestCode = requestCode;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are declared in the contents.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.sender, flags);
        parcel.writeParcelable(this.intent, flags);
        parcel.writeInt(this.flags);
        parcel.writeInt(this.requestCode);
    }

    static {
        // Instances are rebuilt from parcels by a TaggedParcelCreator with tag 1.
        CREATOR = (Parcelable.Creator) new TaggedParcelCreator((byte) 1);
    }
}
