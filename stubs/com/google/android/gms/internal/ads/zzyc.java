// Stand-in for an internal class of the Google Mobile Ads SDK (that SDK is not served here),
// with only the getters AdHelper.renderNativeTemplate passes on (a content ad mapper).
package com.google.android.gms.internal.ads;

import android.os.Bundle;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface zzyc {
    Object c();

    Object a();

    Object d();

    Object y0();

    Object f();

    Object q();

    Bundle getExtras();

    IObjectWrapper x();

    Object e();
}
