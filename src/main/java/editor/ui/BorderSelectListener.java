package editor.ui;

import com.drarerix.candy.selfie.fragment.BorderFragment;

import f.f.a.f_2;

/**
 * Selection callback that does nothing.
 */
public class BorderSelectListener implements f_2 {


    @Override
    public void a(int i) {

    }

    public BorderSelectListener(BorderFragment fragment) {

    }

}
