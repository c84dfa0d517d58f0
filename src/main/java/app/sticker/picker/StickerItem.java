/*
 * Holds one sticker's placement (base matrix, derived transform matrix, position, stage id, path)
 * and saves it through a Parcel or Java serialization. getTransform returns the base matrix and
 * getInverseTransform the derived one, which applyMatrix rebuilds from the base matrix and the
 * given matrix.
 */
package app.sticker.picker;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import app.graphics.state.ParcelableMatrix;
import app.graphics.state.ShapeState;

import java.io.Serializable;

public class StickerItem extends ShapeState implements Serializable, Parcelable
{
    public static final Creator<StickerItem> CREATOR = new Creator<StickerItem>()
    {
        @Override
        public StickerItem createFromParcel(Parcel in)
        {
            return new StickerItem(in);
        }

        @Override
        public StickerItem[] newArray(int size)
        {
            return new StickerItem[size];
        }
    };
    public ParcelableMatrix baseMatrix;
    public float posX;
    public float posY;
    public ParcelableMatrix transformMatrix;


    public int stageId;
    public String path;

    @Override
    public ParcelableMatrix getTransform()
    {
        return baseMatrix;
    }

    @Override
    public ParcelableMatrix getInverseTransform()
    {
        return transformMatrix;
    }

    /**
     * preConcat makes points pass through baseMatrix first, then through the inverse of the
     * argument; set copies the base values, so the result does not share baseMatrix. A null
     * argument leaves transformMatrix unchanged.
     */
    @Override
    public void applyMatrix(Matrix inverse)
    {
        if (inverse!=null) {
            ParcelableMatrix inv = new ParcelableMatrix();
            inverse.invert(inv);
            ParcelableMatrix base = new ParcelableMatrix();
            base.set(baseMatrix);
            inv.preConcat(base);
            this.transformMatrix = inv;
        }
    }

    public StickerItem(int stageId)
    {
        baseMatrix = new ParcelableMatrix();
        baseMatrix.reset();
        this.stageId = stageId;
    }

    public StickerItem(int stageId, String path)
    {
        baseMatrix = new ParcelableMatrix();
        baseMatrix.reset();
        this.stageId = stageId;
    }

    /**
     * stageId keeps its default of 0 here.
     */
    public StickerItem(String path)
    {
        baseMatrix = new ParcelableMatrix();
        baseMatrix.reset();
        this.path = path;
    }

    /**
     * Read order must match writeToParcel exactly; changing one side alone misreads every later
     * field.
     */
    public StickerItem(Parcel in)
    {
        posX = in.readFloat();
        posY = in.readFloat();
        baseMatrix = in.readParcelable(ParcelableMatrix.class.getClassLoader());
        transformMatrix = in.readParcelable(ParcelableMatrix.class.getClassLoader());
        stageId = in.readInt();
        path = in.readString();
    }

    /**
     * Each non-null source matrix is wrapped in a new ParcelableMatrix; a null one leaves this
     * item's own matrix in place.
     */
    public void copyFrom(StickerItem item)
    {
        if (item.baseMatrix != null)
        {
            this.baseMatrix = new ParcelableMatrix(item.baseMatrix);
        }
        if (item.transformMatrix != null)
        {
            this.transformMatrix = new ParcelableMatrix(item.transformMatrix);
        }
        posX = item.posX;
        posY = item.posY;
        stageId = item.stageId;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeFloat(posX);
        dest.writeFloat(posY);
        dest.writeParcelable(baseMatrix, flags);
        dest.writeParcelable(transformMatrix, flags);
        dest.writeInt(stageId);
        dest.writeString(path);
    }
}
