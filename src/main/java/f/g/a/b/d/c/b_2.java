package f.g.a.b.d.c;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The mask tool's effect parameters, kept across recreation under R.string.effect_parameter_bundle_name:
 * i is the selected light overlay and j the selected texture; 0 means none.
 */
public class b_2 implements Parcelable {
    public int i;
    public int j;

    public b_2() {
    }

    public b_2(Parcel source) {
        this.i = source.readInt();
        this.j = source.readInt();
    }

    public static final Creator<b_2> CREATOR = new Creator<b_2>() {
        @Override
        public b_2 createFromParcel(Parcel source) {
            return new b_2(source);
        }

        @Override
        public b_2[] newArray(int size) {
            return new b_2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.i);
        dest.writeInt(this.j);
    }
}
