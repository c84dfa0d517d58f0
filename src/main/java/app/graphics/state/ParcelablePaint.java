/*
 * Carries a Paint's colour, text size, text alignment and alpha through a Parcel, and switches
 * anti-aliasing on whenever one is rebuilt. writeToParcel first refreshes the public fields from
 * the live paint, then writes int colour, float size, int align code and int alpha. The Parcel
 * constructor reads them back in that same order. Alignment travels as the code from
 * encodeTextAlign: 0 left, 1 centre, 2 right.
 */
package app.graphics.state;

import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ParcelablePaint extends Paint implements Serializable, Parcelable
{
	public int color;

	public float textSize;

	public ParcelablePaint(Parcel parcel)
	{
		this.color = parcel.readInt();

		this.textSize = parcel.readFloat();

		super.setColor(this.color);

		super.setTextSize(this.textSize);

		super.setAntiAlias(true);

		// The align and alpha reads are each wrapped separately, so an exception in either keeps
		// the values already applied. setColor has run before setAlpha below, so the stored alpha
		// has the last word over the colour's own alpha byte.
		try
		{
			this.textAlign = parcel.readInt();
			Align align = Align.LEFT;
			// Any code other than 1 or 2, for example 5, falls back to LEFT.
			if (textAlign == 2)
				align = Align.RIGHT;
			else if (textAlign == 1)
				align = Align.CENTER;
			super.setTextAlign(align);
		}
		catch (Exception ex)
		{

		}

		try
		{
			this.alpha = parcel.readInt();
			super.setAlpha(this.alpha);
		}
		catch (Exception ex)
		{

		}
	}

	public ParcelablePaint(ParcelablePaint paint)
	{
		super(paint);
		this.color = paint.color;
		this.textSize = paint.textSize;
		// Deriving the code from the copied paint keeps the textAlign field in step with the
		// paint's actual alignment, not with the source's field.
		this.textAlign = encodeTextAlign(paint);
		Align align = Align.LEFT;
		if (textAlign == 2)
			align = Align.RIGHT;
		else if (textAlign == 1)
			align = Align.CENTER;
		this.setTextAlign(align);
		super.setAntiAlias(true);
	}

	public int textAlign;
	public int alpha;

	public final static Creator<ParcelablePaint> CREATOR = new Creator<ParcelablePaint>()
	{
		@Override
		public ParcelablePaint createFromParcel(Parcel source)
		{
			return new ParcelablePaint(source);
		}

		@Override
		public ParcelablePaint[] newArray(int size)
		{
			return new ParcelablePaint[size];
		}
	};

	public ParcelablePaint()
	{
		super.setAntiAlias(true);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		this.color = super.getColor();
		this.textSize = super.getTextSize();
		this.textAlign = encodeTextAlign(this);
		this.alpha = this.getAlpha();

		dest.writeInt(this.color);
		dest.writeFloat(this.textSize);
		dest.writeInt(this.textAlign);
		dest.writeInt(this.alpha);
	}

	public static int encodeTextAlign(Paint paint)
	{
		int textAlign = 0;
		Paint.Align align = paint.getTextAlign();
		if (align == Align.RIGHT)
			textAlign = 2;
		else if (align == Align.CENTER)
			textAlign = 1;
		else if (align == Align.LEFT)
			textAlign = 0;
		return textAlign;
	}
}
