package app.editor.listeners;

import android.app.Activity;

import java.lang.ref.WeakReference;

import m.a.a;

/**
 * Static slots, one pending callback per permission request code. A new request overwrites any
 * unanswered one in the same slot.
 */
public final class PermissionHolder {
    public static a cameraCallback;
    public static a cameraCallbackPending;
    public static a callback3;
    public static a callback4;
    public static a callback5;
    public static a callback6;
    public static a callback7;
    /**
     * Both the camera and gallery arrays list only the two storage permissions, so camera capture
     * requests storage access.
     */
    public final static String[] cameraPermissions = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    public static a galleryCallback;
    public static a galleryCallbackPending;
    public static a callback9;
    public final static String[] galleryPermissions = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * Holds the activity through a WeakReference so the static slot doesn't keep it alive. If the
     * activity has been collected, the callback does nothing.
     */
    public final static class CameraPermissionCallback implements a {
        public final WeakReference<BaseMediaActivity> activityRef;
        public final int requestCode;
        public final Activity activity;

        public CameraPermissionCallback(BaseMediaActivity active, int req, Activity act) {
            activityRef = new WeakReference<>(active);
            requestCode = req;
            activity = act;
        }

        @Override
        public void a() {
            BaseMediaActivity activity = activityRef.get();
            if(activity==null) {
                return;
            }
            activity.captureImage(requestCode,this.activity);
        }
    }

    /**
     * Same contract as the camera callback, but replays pickImage.
     */
    public final static class GalleryPermissionCallback implements a {
        public final WeakReference<BaseMediaActivity> activityRef;
        public final int requestCode;
        public final Activity activity;

        public GalleryPermissionCallback(BaseMediaActivity active, int req, Activity act) {
            activityRef = new WeakReference<>(active);
            requestCode = req;
            activity = act;
        }

        @Override
        public void a() {
            BaseMediaActivity activity = activityRef.get();
            if(activity==null) {
                return;
            }
            activity.pickImage(requestCode,this.activity);
        }
    }
}
