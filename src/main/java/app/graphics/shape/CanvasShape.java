/*
 * Keeps one shared instance of each drawable shape in a static table and defines the drawing
 * contract every shape subclass fills in. A shape is drawn through draw with a target box and a
 * clear flag. When clear is set, the shape's pixels are erased rather than painted, and a CLEAR
 * transfer mode is kept ready for that. drawOutline is an optional second pass that does nothing
 * unless a subclass overrides it. All state here is static and mutable, so the table entries, the
 * outline colour, the stroke width and the enabled flag are shared by every caller in the process.
 */
package app.graphics.shape;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

import app.icons.BugIcon;
import app.icons.CloudIcon;
import app.icons.CupIcon;
import app.icons.DropIcon;
import app.icons.DropIcon2;
import app.icons.FlagIcon;
import app.icons.FlameIcon;
import app.icons.HeartIcon;
import app.icons.HeartInSquareIcon;
import app.icons.HexagonIcon;
import app.icons.LogoIconDrawer;
import app.icons.PinIcon;
import app.icons.RectIcon;
import app.icons.RoundedSquareIcon;
import lib.common.base.kit.shapes.icons.Shape0;
import lib.common.base.kit.shapes.icons.Shape1;
import lib.common.base.kit.shapes.icons.Shape2;
import lib.common.base.kit.shapes.icons.Shape4;
import lib.common.base.kit.shapes.icons.Shape6;
import lib.common.base.kit.shapes.icons.Shape8;
import lib.common.base.kit.shapes.icons.Shape10;
import lib.common.base.kit.shapes.icons.Shape13;
import lib.common.base.kit.shapes.icons.Shape14;
import lib.common.base.kit.shapes.icons.Shape15;
import lib.common.base.kit.shapes.icons.Shape16;
import lib.common.base.kit.shapes.icons.Shape17;
import lib.common.base.kit.shapes.icons.Shape18;
import lib.common.base.kit.shapes.icons.Shape19;
import lib.common.base.kit.shapes.icons.Shape20;
import lib.common.base.kit.shapes.icons.Shape22;
import lib.common.base.kit.shapes.icons.Shape23;
import lib.common.base.kit.shapes.icons.Shape24;
import lib.common.base.kit.shapes.icons.Shape25;
import lib.common.base.kit.shapes.icons.Shape28;
import lib.common.base.kit.shapes.icons.Shape29;
import lib.common.base.kit.shapes.icons.Shape30;
import lib.common.base.kit.shapes.icons.Shape31;
import lib.common.base.kit.shapes.icons.Shape33;
import lib.common.base.kit.shapes.icons.Shape34;
import lib.common.base.kit.shapes.icons.Shape35;
import lib.common.base.kit.shapes.icons.Shape37;
import lib.common.base.kit.shapes.icons.Shape38;
import lib.common.base.kit.shapes.icons.Shape39;
import lib.common.base.kit.shapes.icons.Shape40;
import lib.common.base.kit.shapes.icons.Shape41;
import lib.common.base.kit.shapes.icons.Shape43;
import lib.common.base.kit.shapes.icons.Shape70;
import lib.common.base.kit.shapes.icons.Shape71;
import lib.common.base.kit.shapes.icons.Shape72;
import lib.common.base.kit.shapes.icons.Shape73;
import lib.common.base.kit.shapes.icons.Shape75;
import lib.common.base.kit.shapes.icons.Shape76;
import lib.common.base.kit.shapes.icons.Shape77;
import lib.common.base.kit.shapes.icons.Shape80;
import lib.common.base.kit.shapes.icons.Shape81;
import lib.common.base.kit.shapes.icons.Shape82;
import lib.common.base.kit.shapes.icons.Shape83;
import lib.common.base.kit.shapes.icons.Shape84;
import lib.common.base.kit.shapes.icons.Shape85;
import lib.common.base.kit.shapes.icons.Shape86;
import lib.common.base.kit.shapes.icons.Shape87;
import lib.common.base.kit.shapes.icons.Shape89;
import lib.common.base.kit.shapes.icons.Shape91;
import lib.common.base.kit.shapes.icons.Shape92;
import lib.common.base.kit.shapes.icons.Shape93;
import lib.common.base.kit.shapes.icons.Shape94;
import lib.common.base.kit.shapes.icons.Shape95;
import lib.common.base.kit.shapes.icons.Shape96;
import lib.common.base.kit.shapes.icons.Shape97;
import lib.common.base.kit.shapes.icons.Shape98;
import lib.common.base.kit.shapes.icons.Shape99;
import lib.common.base.kit.shapes.icons.Shape101;
import lib.common.base.kit.shapes.icons.Shape103;
import lib.common.base.kit.shapes.icons.Shape104;
import lib.common.base.kit.shapes.icons.Shape105;
import lib.common.base.kit.shapes.icons.Shape106;
import lib.common.base.kit.shapes.icons.Shape107;
import app.icons.ShieldIcon;
import app.icons.StarIcon;
import app.icons.StrokeIconOne;
import app.icons.TallRectIcon;
import app.drawing.icons.AltLogoIconDrawer;
import app.drawing.icons.CharacterIcon;
import app.drawing.icons.CloudLightningIcon;
import app.drawing.icons.DiamondPatternDrawable;
import app.drawing.icons.FilmStripIcon;
import app.drawing.icons.FlowerIcon;
import app.drawing.icons.IconDrawableOne;
import app.drawing.icons.IconDrawableTwo;
import app.drawing.icons.IconDrawer;
import app.drawing.icons.IconDrawer2;
import app.drawing.icons.IconRendererA;
import app.drawing.icons.IconRendererB;
import app.drawing.icons.IconRendererC;
import app.drawing.icons.PersonIcon;
import app.drawing.icons.SettingsIcon;
import lib.common.base.kit.shapes.drawing.Shape48;
import lib.common.base.kit.shapes.drawing.Shape56;
import lib.common.base.kit.shapes.drawing.Shape57;
import lib.common.base.kit.shapes.drawing.Shape60;
import lib.common.base.kit.shapes.drawing.Shape67;
import lib.common.base.kit.shapes.drawing.Shape69;
import app.drawing.icons.ShapeIcon;
import app.drawing.icons.StarBurstDrawable;
import app.drawing.icons.SunIcon;
import app.drawing.icons.WavyBadgeDrawable;

/**
 * Subclasses supply their own geometry in draw. The table holds one instance per entry, so any
 * field a subclass keeps is shared by every draw of that entry, and per-call data has to arrive
 * through the draw parameters.
 */
public abstract class CanvasShape {
         /**
          * Static flag shared across the process. It starts false, and nothing in this class sets
          * or reads it, so its meaning lives with whoever assigns it.
          */
         public static boolean enabled;
         /**
          * Built once when CanvasShape is first initialised, so every constructor below runs at
          * that moment, and one that throws would make class initialisation fail. The 108 entries
          * sit at indices 0 to 107, and an entry's position is its index: inserting or removing
          * one shifts every later index, so appending at the end keeps existing indices stable.
          * The array is public and non-final, so it can be replaced, or its slots overwritten, at
          * run time.
          */
         public static CanvasShape[] shapes = new CanvasShape[]{
            new Shape0(),
            new Shape1(),
            new Shape2(),
            new TallRectIcon(),
            new Shape4(),
            new LogoIconDrawer(),
            new Shape6(),
            new RectIcon(),
            new Shape8(),
            new HexagonIcon(),
            new Shape10(),
            new DropIcon2(),
            new BugIcon(),
            new Shape13(),
            new Shape14(),
            new Shape15(),
            new Shape16(),
            new Shape17(),
            new Shape18(),
            new Shape19(),
            new Shape20(),
            new FlameIcon(),
                new Shape22(),
                new Shape23(),
                new Shape24(),
                new Shape25(),
                new PinIcon(),
                new HeartInSquareIcon(),
                new Shape28(),
                new Shape29(),
                new Shape30(),
                new Shape31(),
                new StrokeIconOne(),
                new Shape33(),
                new Shape34(),
                new Shape35(),
                new StarIcon(),
                new Shape37(),
                new Shape38(),
                new Shape39(),
                new Shape40(),
                new Shape41(),
                new CloudIcon(),
                new Shape43(),
                new AltLogoIconDrawer(),
                new SettingsIcon(),
                new CloudLightningIcon(),
                new app.drawing.icons.CloudIcon(),
                new Shape48(),
                new IconRendererA(),
                new IconRendererB(),
                new IconRendererC(),
                new FilmStripIcon(),
                new CharacterIcon(),
                new ShapeIcon(),
                new PersonIcon(),
                new Shape56(),
                new Shape57(),
                new FlowerIcon(),
                new SunIcon(),
                new Shape60(),
                new IconDrawer(),
                new IconDrawableOne(),
                new IconDrawableTwo(),
                new WavyBadgeDrawable(),
                new DiamondPatternDrawable(),
                new StarBurstDrawable(),
                new Shape67(),
                new IconDrawer2(),
                new Shape69(),
                new Shape70(),
                new Shape71(),
                new Shape72(),
                new Shape73(),
                new CupIcon(),
                new Shape75(),
                new Shape76(),
                new Shape77(),
                new DropIcon(),
                new ShieldIcon(),
                new Shape80(),
                new Shape81(),
                new Shape82(),
                new Shape83(),
                new Shape84(),
                new Shape85(),
                new Shape86(),
                new Shape87(),
                new Shape87(),
                new Shape89(),
                new FlagIcon(),
                new Shape91(),
                new Shape92(),
                new Shape93(),
                new Shape94(),
                new Shape95(),
                new Shape96(),
                new Shape97(),
                new Shape98(),
                new Shape99(),
                new RoundedSquareIcon(),
                new Shape101(),
                new HeartIcon(),
                new Shape103(),
                new Shape104(),
                new Shape105(),
                new Shape106(),
                new Shape107()
    };

    /**
     * Shared CLEAR transfer mode; a paint using it erases pixels to transparent instead of
     * painting over them.
     */
    public static Xfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    /**
     * Outline colour: in outline mode (drawOutline) every shape strokes its edge in this colour;
     * -1 is opaque white.
     */
    public static int currentIndex = -1;

    /**
     * Draws this shape fitted into the width by height box whose top-left corner is (x, y); clear
     * erases the shape's pixels instead of painting them.
     */
    public abstract void draw(Canvas canvas, float width, float height, float x, float y, boolean clear);

    /**
     * The default outline pass draws nothing, so a shape that does not override it contributes no
     * outline. It takes the same box and clear arguments as draw, so an override can fit its
     * stroke the same way.
     */
    public void drawOutline(Canvas canvas, float width, float height, float x, float y, boolean clear) {
        

    }

    /**
     * Public and non-final, so assigning it changes the value for every later reader in the
     * process; 9.0f is only its starting value.
     */
    public static float defaultStrokeWidth = 9.0f;
}
