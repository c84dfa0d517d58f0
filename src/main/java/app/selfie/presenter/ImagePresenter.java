/*
 * Keeps the EditorCallback passed to the constructor in the public model field; the Context
 * argument is not stored anywhere.
 */
package app.selfie.presenter;

import android.content.Context;

import app.overlay.editor.EditorCallback;
import app.mvp.base.EmptyPresenter;
import app.mvp.base.Presenter;

public class ImagePresenter extends EmptyPresenter<EditorCallback> implements Presenter<EditorCallback> {

    public EditorCallback model;

    public ImagePresenter(EditorCallback callback, Context context) {
        model= callback;
    }
}
