/*
 * Static slots, shared by every BaseMediaActivity, for permission callbacks that wait on the
 * user's answer, plus the permission lists checked before camera or gallery use. The ensure
 * methods in BaseMediaActivity fill a slot, and onRequestPermissionsResult runs the slot that
 * matches its request code and then clears it.
 */
package app.editor.listeners;

import android.app.Activity;

import java.lang.ref.WeakReference;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.GrantableRequest;

public final class PermissionHolder {
    /**
     * cameraCallback, galleryCallback and callback3 to callback9 belong to request codes 1 to 7
     * and 9; the two Pending slots belong to 8 and 10.
     */
    public static GrantableRequest cameraCallback;
    public static GrantableRequest cameraCallbackPending;
    public static GrantableRequest callback3;
    public static GrantableRequest callback4;
    public static GrantableRequest callback5;
    public static GrantableRequest callback6;
    public static GrantableRequest callback7;
    /**
     * Both lists hold the same two storage permissions, and the whole array is passed to
     * hasSelfPermissions and requestPermissions.
     */
    public final static String[] cameraPermissions = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    public static GrantableRequest galleryCallback;
    public static GrantableRequest galleryCallbackPending;
    public static GrantableRequest callback9;
    public final static String[] galleryPermissions = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * Resumes a camera capture after a grant. The activity is held weakly, and grant does nothing
     * once it has been collected; otherwise the capture starts from the activity field with the
     * stored request code.
     */
    public final static class CameraPermissionCallback implements GrantableRequest {
        public final WeakReference<BaseMediaActivity> activityRef;
        public final int requestCode;
        public final Activity activity;

        public CameraPermissionCallback(BaseMediaActivity active, int req, Activity act) {
            activityRef = new WeakReference<>(active);
            requestCode = req;
            activity = act;
        }

        @Override
        public void proceed() {
            // Uses 10 so the answer lands in the same case as the first request.
            ActivityCompat.requestPermissions(activity, cameraPermissions, 10);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            BaseMediaActivity activity = activityRef.get();
            if(activity==null) {
                return;
            }
            activity.captureImage(requestCode,this.activity);
        }
    }

    /**
     * Gallery counterpart of CameraPermissionCallback, using request code 8 and leading to
     * pickImage.
     */
    public final static class GalleryPermissionCallback implements GrantableRequest {
        public final WeakReference<BaseMediaActivity> activityRef;
        public final int requestCode;
        public final Activity activity;

        public GalleryPermissionCallback(BaseMediaActivity active, int req, Activity act) {
            activityRef = new WeakReference<>(active);
            requestCode = req;
            activity = act;
        }

        @Override
        public void proceed() {
            ActivityCompat.requestPermissions(activity, galleryPermissions, 8);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            BaseMediaActivity activity = activityRef.get();
            if(activity==null) {
                return;
            }
            activity.pickImage(requestCode,this.activity);
        }
    }
}
