/*
 * Runnable that sets the view given at construction to GONE each time it runs, removing it from
 * layout.
 */
package app.util.helpers;

import android.view.View;

public final class ViewHider implements Runnable {

    public final View targetView;

    public ViewHider(View view) {
        targetView = view;
    }

    @Override
    public void run() {
        targetView.setVisibility(View.GONE);
    }
}
