package editor.ui;

import com.drarerix.candy.selfie.fragment.BorderFragment;

import f.f.a.f_2;

/**
 * Ignores every callback; the fragment argument is not kept.
 */
public class BorderNoopListener implements f_2 {
    public BorderNoopListener(BorderFragment fragment) {
    }

    @Override
    public void a(int i) {
    }
}
