/*
 * Holds a back-reference to the editor and serves as that editor's hair color selection listener.
 */
package app.editor.slim;

import app.color.adapter.HairColorAdapter;

public class EditorAdapter implements HairColorAdapter.OnHairColorSelectedListener {
    public final VelneViaEditor editor;

    public EditorAdapter(VelneViaEditor editor) {
        this.editor = editor;
    }
}
