package app.mvp.base;

/**
 * Base Presenter for MVP pattern
 */
public interface Presenter<V extends MvpView> {
    /**
     * Receives the view the presenter should drive.
     */
    void attachView(V mvpView);
    /**
     * Ends the presenter's link to the view.
     */
    void detachView();
}
