package app.dots.indicator;

public final class PagerAdapterStub extends d.z.b.a.a_2 {

    /**
     * The callback argument is neither stored nor used.
     */
    public PagerAdapterStub(PagerScrollCallback callback) {
    }
}
