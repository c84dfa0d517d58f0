package app.mvp.base;

/**
 * Used for Base Presenter, Fragment and activity for MVP pattern
 */
public interface MvpView {
}
