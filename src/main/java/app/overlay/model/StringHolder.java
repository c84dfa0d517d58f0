/*
 * Wraps a single public, mutable string value given at construction.
 */
package app.overlay.model;

public class StringHolder {
    public String value;

    public StringHolder(String str) {
        this.value = str;
    }
}
