/*
 * Holds a text sticker's state: content, typeface name, size, colors, outline, shadow, skew and
 * rotation, along with its paints and transform matrices. A sticker can be built with defaults,
 * copied field by field from another with copyFrom, or written to and read from a Parcel in one
 * fixed order. When reading, fields after the core ones fall back to defaults if their read
 * throws. As a ShapeState it exposes matrix as its transform and transformMatrix, set by
 * applyMatrix, as the inverse transform.
 */
package app.sticker.text;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import app.graphics.state.ParcelableMatrix;
import app.graphics.state.ParcelablePaint;
import app.graphics.state.ShapeState;

import java.io.Serializable;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class TextSticker
        extends ShapeState
        implements Serializable, Parcelable
{
    /**
     * Set in the static block from whiteRgb, 0xFFFFFF, whose alpha byte is zero; getArgbColor
     * returns 0 for exactly this value.
     */
    public static final int defaultColor;

    public float positionX;
    public float positionY;
    public String uuid;
    public ParcelableMatrix matrix;
    public ParcelableMatrix transformMatrix;
    public ParcelablePaint textPaint;
    public ParcelablePaint borderPaint;
    public float textSize;
    public String text;
    public String fontName;
    public float rotation;
    public boolean bold;
    /**
     * fillColor supplies only the RGB channels; the alpha field supplies the alpha that
     * getArgbColor combines with them.
     */
    public int fillColor = defaultColor;
    public int alpha = 255;
    public int textColor = 0xFFFFFFFF;
    public int opacity = 255;
    public float outlineWidth = 0.0f;
    public int outlineColor = 0xFFFFFFFF;
    public int shadowDx = 0;
    public int shadowDy = 0;
    public float skewX = 0.0f;
    public float skewY = 0.0f;

    public int getArgbColor()
    {
        // Only the exact default returns 0, fully transparent. For example, fillColor 0xFF336699
        // with alpha 128 gives 0x80336699, and opaque white 0xFFFFFFFF stays white.
        if (fillColor == 0xFFFFFF) return (0);
        return (Color.argb(alpha, Color.red(fillColor), Color.green(fillColor), Color.blue(fillColor)));
    }

    public void copyFrom(TextSticker old)
    {
        // old.text must not be null, or this line throws.
        this.text = new String(old.text);
        this.textSize = old.textSize;
        // A null fontName in old leaves this sticker's own font name in place; transformMatrix
        // below works the same way.
        if (old.fontName != null) this.fontName = old.fontName;
        this.opacity = old.opacity;
        this.textColor = old.textColor;
        this.outlineColor = old.outlineColor;
        this.outlineWidth = old.outlineWidth;
        this.shadowDx = old.shadowDx;
        this.shadowDy = old.shadowDy;
        this.skewX = old.skewX;
        this.skewY = old.skewY;
        this.matrix = new ParcelableMatrix(old.matrix);
        // borderPaint is built fresh rather than from old's: only anti-aliasing and stroke style
        // are set on it.
        this.borderPaint = new ParcelablePaint();
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.textPaint = new ParcelablePaint(old.textPaint);
        this.textPaint.setLetterSpacing(old.textPaint.getLetterSpacing());
        if (old.transformMatrix != null) transformMatrix = new ParcelableMatrix(old.transformMatrix);
        this.textPaint.setAntiAlias(true);
        this.positionX = old.positionX;
        this.positionY = old.positionY;
        // Keeping the uuid lets the copy stand for the same sticker; a new one is generated only
        // when old has none.
        if (old.uuid != null) this.uuid = old.uuid;
        else this.uuid = generateUuid();
        this.rotation = old.rotation;
        this.bold = old.bold;
        this.fillColor = old.fillColor;
        this.alpha = old.alpha;
    }

    public int setTextColor(int c)
    {
        textColor = c;
        // Keeps the paint's current alpha and takes only RGB from c. For example, paint alpha 128
        // with c 0xFF00FF00 gives 0x8000FF00, which is also returned, while textColor keeps c
        // unchanged.
        int d = Color.argb(textPaint.getAlpha(), Color.red(c), Color.green(c), Color.blue(c));
        textPaint.setColor(d);
        return (d);
    }

    /**
     * Defaults are empty text, white centred anti-aliased paints, size 60, a new uuid and the
     * default fill.
     */
    public TextSticker()
    {
        text = "";
        matrix = new ParcelableMatrix();
        borderPaint = new ParcelablePaint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setTextSize(textSize);
        borderPaint.setStyle(Paint.Style.STROKE);
        textPaint = new ParcelablePaint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xFFFFFFFF);
        textSize = 60;
        textPaint.setTextSize(textSize);
        fontName = null;
        uuid = generateUuid();
        rotation = 0.0f;
        bold = false;
        fillColor = defaultColor;
        alpha = 255;
    }

    /**
     * Same defaults as the no-argument constructor, but both paints use the given text size.
     */
    public TextSticker(float ts)
    {
        text = "";
        matrix = new ParcelableMatrix();
        borderPaint = new ParcelablePaint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setTextSize(ts);
        borderPaint.setStyle(Paint.Style.STROKE);
        textPaint = new ParcelablePaint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xFFFFFFFF);
        textSize = ts;
        textPaint.setTextSize(ts);
        fontName = null;
        uuid = generateUuid();
        bold = false;
        rotation = 0.0f;
        fillColor = defaultColor;
        alpha = 255;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so the two must change
     * together. Each field after transformMatrix is read in a try block and falls back to its
     * default if the read throws; the last eight share one block, so a single failure resets all
     * of them.
     */
    public TextSticker(Parcel parcel)
    {
        positionX = parcel.readFloat();
        positionY = parcel.readFloat();
        textSize = parcel.readFloat();
        textPaint = parcel.readParcelable(ParcelablePaint.class.getClassLoader());
        borderPaint = parcel.readParcelable(ParcelablePaint.class.getClassLoader());
        text = parcel.readString();
        // Preset here and overwritten by the later read.
        rotation = 0.0f;
        matrix = parcel.readParcelable(ParcelableMatrix.class.getClassLoader());
        // A transformMatrix written as null reads back as null.
        transformMatrix = parcel.readParcelable(ParcelableMatrix.class.getClassLoader());
        try
        {
            fontName = parcel.readString();
        } catch (Exception e)
        {
            fontName = null;
        }
        try
        {
            uuid = parcel.readString();
        } catch (Exception e)
        {
            uuid = generateUuid();
        }
        try
        {
            rotation = parcel.readFloat();
        } catch (Exception e)
        {
            rotation = 0.0f;
        }
        try
        {
            bold = (parcel.readByte() != 0);
        } catch (Exception e)
        {
            bold = false;
        }
        try
        {
            fillColor = parcel.readInt();
        } catch (Exception e)
        {
            fillColor = defaultColor;
        }
        try
        {
            alpha = parcel.readInt();
        } catch (Exception e)
        {
            alpha = 255;
        }
        try
        {
            textColor = parcel.readInt();
            opacity = parcel.readInt();
            outlineWidth = parcel.readFloat();
            outlineColor = parcel.readInt();
            shadowDx = parcel.readInt();
            shadowDy = parcel.readInt();
            skewX = parcel.readFloat();
            skewY = parcel.readFloat();
        } catch (Exception e)
        {
            textColor = 0xFFFFFFFF;
            opacity = 255;
            outlineWidth = 0.0f;
            outlineColor = 0xFFFFFFFF;
            shadowDx = 0;
            shadowDy = 0;
            skewX = 0.0f;
            skewY = 0.0f;
        }
        // Anti-aliasing is forced on for both paints, whatever was parcelled.
        textPaint.setAntiAlias(true);
        borderPaint.setAntiAlias(true);
    }

    public static String generateUuid()
    {
        return (UUID.randomUUID().toString());
    }

    @Override
    public ParcelableMatrix getTransform()
    {
        return (matrix);
    }

    @Override
    public ParcelableMatrix getInverseTransform()
    {
        // Null until applyMatrix runs or a copy or parcel supplies one.
        return (transformMatrix);
    }

    @Override
    public void applyMatrix(Matrix m)
    {
        // A null m leaves transformMatrix as it was. Otherwise it becomes the inverse of m
        // concatenated with matrix, which maps a point first through matrix and then through the
        // inverse of m.
        if (m != null)
        {
            // Created as a ParcelableMatrix so the cast in the final assignment holds.
            Matrix p = new ParcelableMatrix();
            m.invert(p);
            Matrix n = new ParcelableMatrix();
            n.set(matrix);
            p.preConcat(n);
            transformMatrix = (ParcelableMatrix) p;
        }
    }

    @Override
    public int describeContents()
    {
        return (0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeFloat(positionX);
        dest.writeFloat(positionY);
        dest.writeFloat(textSize);
        // Nested parcelables are written with the same flags, and the Parcel constructor reads
        // them back with the ParcelablePaint and ParcelableMatrix class loaders.
        dest.writeParcelable(textPaint, flags);
        dest.writeParcelable(borderPaint, flags);
        dest.writeString(text);
        dest.writeParcelable(matrix, flags);
        dest.writeParcelable(transformMatrix, flags);
        dest.writeString(fontName);
        dest.writeString(uuid);
        dest.writeFloat(rotation);
        dest.writeByte((byte) (bold ? 1 : 0));
        dest.writeInt(fillColor);
        dest.writeInt(alpha);
        dest.writeInt(textColor);
        dest.writeInt(opacity);
        dest.writeFloat(outlineWidth);
        dest.writeInt(outlineColor);
        dest.writeInt(shadowDx);
        dest.writeInt(shadowDy);
        dest.writeFloat(skewX);
        dest.writeFloat(skewY);
    }

    /**
     * Parcelable factory that delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<TextSticker> CREATOR = new Creator<TextSticker>() {
        @Override
        public TextSticker createFromParcel(Parcel source) {
            return new TextSticker(source);
        }

        @Override
        public TextSticker[] newArray(int size) {
            return new TextSticker[size];
        }
    };

    public static int whiteRgb = 0xFFFFFF;

    /**
     * Static initializers run in source order, so whiteRgb is already set here and defaultColor
     * becomes 0xFFFFFF.
     */
    static
    {
        new AtomicInteger();
        defaultColor = whiteRgb;
    }
}
