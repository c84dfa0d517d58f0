/*
 * Carries two int selections through a Parcel. writeToParcel writes them, and CREATOR rebuilds an
 * instance from the same Parcel. describeContents returns 0, so the Parcel holds no file
 * descriptors.
 */
package f.g.a.b.d.c;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The mask tool's effect parameters, kept across recreation under R.string.effect_parameter_bundle_name:
 * the selected light overlay and the selected texture; 0 means none.
 */
public class MaskEffectParams implements Parcelable {
    public int overlayIndex;
    public int textureIndex;

    public MaskEffectParams() {
    }

    /**
     * Reads in the order writeToParcel writes, overlayIndex then textureIndex; changing either
     * side alone would swap the two values.
     */
    public MaskEffectParams(Parcel source) {
        this.overlayIndex = source.readInt();
        this.textureIndex = source.readInt();
    }

    public static final Creator<MaskEffectParams> CREATOR = new Creator<MaskEffectParams>() {
        @Override
        public MaskEffectParams createFromParcel(Parcel source) {
            return new MaskEffectParams(source);
        }

        @Override
        public MaskEffectParams[] newArray(int size) {
            return new MaskEffectParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.overlayIndex);
        dest.writeInt(this.textureIndex);
    }
}
