/*
 * Text view drawn in a bold font from the app's assets.
 */
package com.drarerix.candy.selfie.viewCustom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class AmitaFontTextView extends TextView {
    public static Typeface typeface;

    public AmitaFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The typeface is static, so the asset is read once and reused by later instances.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/amita-bold.ttf");
        }
        this.setTypeface(typeface);
    }
}
