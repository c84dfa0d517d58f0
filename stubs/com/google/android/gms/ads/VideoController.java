// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.VideoController (that
// SDK is not served here). setVideoLifecycleCallbacks registers the callbacks; no video ever plays.
package com.google.android.gms.ads;

public final class VideoController {
    public VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Only onVideoEnd here; the real class also has play, pause and mute callbacks.
     */
    public abstract static class VideoLifecycleCallbacks {
        /** The video ended. */
        public void onVideoEnd() {
        }
    }
}
