/*
 * Gives a shape's state the Parcelable and Serializable form without holding any data. Both
 * transform getters return null, and applyMatrix does nothing, so callers must handle a null
 * transform.
 */
package app.graphics.state;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ShapeState implements Serializable, Parcelable
{
    public ShapeState()
    {

    }

    /**
     * Reads nothing, matching writeToParcel, which writes nothing, so a round trip consumes no
     * Parcel bytes and later fields stay aligned.
     */
    public ShapeState(Parcel source)
    {

    }

    public static final Creator<ShapeState> CREATOR = new Creator()
    {
        @Override
        public Object createFromParcel(Parcel source)
        {
            return new ShapeState(source);
        }

        @Override
        public Object[] newArray(int size)
        {
            return new ShapeState[size];
        }
    };

    public ParcelableMatrix getTransform()
    {
        return null;
    }

    public ParcelableMatrix getInverseTransform()
    {
        return null;
    }

    public void applyMatrix(Matrix m)
    {

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {

    }
}
