/*
 * Swaps option panels when a tab is selected. Position 0 shows the eraser panel and turns restore
 * off. Any other position shows the blur panel and sets both skip flags, so the eraser panel's
 * next size and hardness changes are dropped. In both cases any visible brush preview is removed.
 */
package app.eraser;

import com.google.android.material.tabs.TabLayout;

public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final BlurEditorFragment editor;

    public TabSelectionListener(BlurEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Left empty intentionally
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Left empty intentionally
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
            editor.editorView.setRestore(false);
            editor.showFragment(editor.brushSizeFragment);
        } else {
            editor.showFragment(editor.hardnessFragment);
            editor.skipSizeUpdate = true;
            editor.skipHardnessUpdate = true;
        }

        for (int i = 0; i < editor.container.getChildCount(); i++) {
            if (editor.container.getChildAt(i) == editor.previewImage) {
                editor.container.removeView(editor.previewImage);
            }
        }
    }
}
