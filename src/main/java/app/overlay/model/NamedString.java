/*
 * Holds one public mutable string; the constructor's boolean argument is ignored.
 */
package app.overlay.model;

public class NamedString {
    public String value;

    public NamedString(String value, boolean ignored) {
        this.value = value;
    }
}
