/*
 * Ratio adapter host that only keeps a reference to the fit fragment and declares no methods of
 * its own.
 */
package editor.ui;

import com.drarerix.candy.selfie.fragment.FitFragment;

import app.adapter.RatioAdapter;

public class FitListener implements RatioAdapter.RatioHost {
    public final FitFragment fitFragment;

    public FitListener(FitFragment fitFragment) {
        this.fitFragment = fitFragment;
    }

}
