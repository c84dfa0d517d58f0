/*
 * Callback for list adapters that reports a tapped item by its adapter position.
 */
package app.ui.listener;

/**
 * Told the list position of the item that was tapped.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
