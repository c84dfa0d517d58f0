/*
 * Lets a graphics Matrix travel through a Parcel by flattening it to its nine float values and
 * rebuilding it from them.
 */
package app.graphics.state;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ParcelableMatrix extends Matrix implements Serializable, Parcelable
{
	public ParcelableMatrix(){

	}

	public ParcelableMatrix(Matrix m){
		super(m);
	}

	/**
	 * Reads the nine values in the order getValues produced them in writeToParcel, so both sides
	 * must keep the same array length.
	 */
	public ParcelableMatrix(Parcel source)
	{
		float[] values = new float[9];
		source.readFloatArray(values);
		super.setValues(values);
	}

	public final static Creator<ParcelableMatrix> CREATOR = new Creator<ParcelableMatrix>()
	{
		@Override
		public ParcelableMatrix createFromParcel(Parcel source)
		{
			return new ParcelableMatrix(source);
		}

		@Override
		public ParcelableMatrix[] newArray(int size)
		{
			return new ParcelableMatrix[size];
		}
	};

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		float[] values = new float[9];
		super.getValues(values);
		dest.writeFloatArray(values);
	}
}
