/*
 * Holds one template's layouts in a public list that starts null until something fills it.
 */
package app.drawing.template;

import java.util.ArrayList;

/**
 * A template: the list of polygon layouts that a subclass builds for a given size.
 */
public class CropDefaults {
    public ArrayList<PolygonGroup> shapes;
}
