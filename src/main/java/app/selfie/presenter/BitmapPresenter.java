/*
 * Keeps the EditorListener passed to the constructor in the public model field; the Context is
 * ignored, and attaching or detaching a view does nothing.
 */
package app.selfie.presenter;

import android.content.Context;

import app.overlay.editor.EditorListener;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;

public class BitmapPresenter implements Presenter {

    public EditorListener model;

    public BitmapPresenter(Context context, EditorListener listener) {
        model= listener;
    }

    @Override
    public void attachView(MvpView v) {
    }

    @Override
    public void detachView() {
    }
}
