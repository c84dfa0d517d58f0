/*
 * Marker interface that extends MvpView and declares no methods of its own.
 */
package app.overlay.editor;

import app.mvp.base.MvpView;

public interface EditorCallback extends MvpView {
}
