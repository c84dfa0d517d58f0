/*
 * Stand-in for the photo filter library's native pixel code (libNativeImageProcessor, not served
 * by any registry here), written from the app's calls: the JNI side of
 * com.zomato.photofilters.imageprocessors.NativeImageProcessor. scripts/native.sh builds it into
 * target/native/libNativeImageProcessor.so, the library EditActivity loads.
 */
#include <jni.h>

static jint clamp(jint v) {
    return v < 0 ? 0 : (v > 255 ? 255 : v);
}

JNIEXPORT void JNICALL
Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_doBrightness(
        JNIEnv *env, jclass clazz, jintArray pixels, jint value, jint width, jint height) {
    jint length = (*env)->GetArrayLength(env, pixels);
    jint count = width * height < length ? width * height : length;
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    if (p == NULL) {
        return;
    }
    for (jint i = 0; i < count; i++) {
        unsigned int argb = (unsigned int) p[i];
        jint r = clamp((jint) ((argb >> 16) & 0xff) + value);
        jint g = clamp((jint) ((argb >> 8) & 0xff) + value);
        jint b = clamp((jint) (argb & 0xff) + value);
        p[i] = (jint) ((argb & 0xff000000u) | ((unsigned int) r << 16) | ((unsigned int) g << 8) | (unsigned int) b);
    }
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
}
