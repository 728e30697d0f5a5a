/*
 * Holds a result code and an optional Intent returned from an activity, and writes them to a
 * Parcel so the pair can be stored in a Bundle and rebuilt later. writeToParcel writes the code,
 * then a 0/1 presence flag, then the Intent only when it is present. The Parcel constructor,
 * reached through CREATOR, reads them back in the same order. toString spells out the two standard
 * codes by name and prints any other code as a number.
 */
package activityresult;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressLint("BanParcelableUsage")
public final class ActivityResult implements Parcelable {

    public final int resultCode;
    public final Intent data;

    public ActivityResult(int resultCode, @Nullable Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public int describeContents() {
        // Zero declares no special contents, such as file descriptors, in the flattened form.
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ActivityResult");
        builder.append('{');
        final String resultCodeDescription;
        // Example: -1 prints RESULT_OK, 0 prints RESULT_CANCELED, and 5 prints 5.
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                resultCodeDescription = "RESULT_CANCELED";
                break;
            case Activity.RESULT_OK:
                resultCodeDescription = "RESULT_OK";
                break;
            default:
                resultCodeDescription = String.valueOf(resultCode);
                break;
        }
        builder.append("resultCode");
        builder.append('=');
        builder.append(resultCodeDescription);
        builder.append(',');
        builder.append(' ');
        builder.append("data");
        builder.append('=');
        // A null Intent is appended as the text null.
        builder.append(data);
        builder.append('}');
        return builder.toString();
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(resultCode);
        // The flag lets the reader tell a missing Intent from a present one. It must stay in this
        // position relative to the reads in the Parcel constructor, or every later value would be
        // misread.
        dest.writeInt(data == null ? 0 : 1);
        if (data != null) {
            data.writeToParcel(dest, flags);
        }
    }
    public ActivityResult(@NonNull Parcel in) {
        this.resultCode = in.readInt();
        // Reads mirror writeToParcel: the code, then the flag, and the Intent only when the flag
        // is nonzero.
        this.data = in.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(in);
    }

    @NonNull
    public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
        @Override
        public ActivityResult createFromParcel(Parcel in) {
            return new ActivityResult(in);
        }

        @Override
        public ActivityResult[] newArray(int size) {
            return new ActivityResult[size];
        }
    };
}
