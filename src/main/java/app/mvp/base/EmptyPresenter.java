package app.mvp.base;

/**
 * EmptyPresenter with no-op attach and detach
 */
public abstract class EmptyPresenter <V extends MvpView> implements Presenter<V> {
    /**
     * Both methods do nothing, so subclasses only override what they use.
     */
    @Override
    public void attachView(V mvpView) { }

    @Override
    public void detachView() { }
}
