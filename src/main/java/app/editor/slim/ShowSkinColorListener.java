/*
 * Shows the colour panel in place of the draw/erase tool panel and records in
 * editor.colorPanelOpen that it is open.
 */
package app.editor.slim;

import android.view.View;

public class ShowSkinColorListener implements View.OnClickListener {

    private final VelneViaEditor editor;

    public ShowSkinColorListener(VelneViaEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.colorPanelOpen = true;
        editor.colorPanel.setVisibility(View.VISIBLE);
        editor.toolPanel.setVisibility(View.GONE);
    }

}
