/*
 * Item record whose kind is set by the constructor used, and which compares by name alone.
 */
package app.overlay.model;

public class SortableItem implements Comparable {
    public int kind;
    public String path, name;
    public int order;
    public String label;
    @Override
    public int compareTo(Object o)
    {
        return this.name.compareTo(((SortableItem)o).name);
    }
    public SortableItem() {
    }
    public SortableItem(int order, String name) {
            this.order = order;
            this.label = name;
            this.kind = 0;
        }

    /**
     * The second and fourth arguments are not stored; the third becomes name.
     */
    public SortableItem(String viewed_path, String string, String slashed_path, String string2) {
        this.path = viewed_path;
        this.name = slashed_path;
        this.kind = 2;
    }

}
