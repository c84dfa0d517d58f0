package app.overlay.model;

public class NamedString {
    public String value;

    /**
     * The boolean argument is ignored; only the string is stored.
     */
    public NamedString(String str, boolean str2) {
        this.value = str;
    }
}
