// Stand-in for an internal class of the Google Mobile Ads SDK (that SDK is not served here),
// with only the getters AdHelper.renderNativeTemplate passes on (an app-install ad mapper).
package com.google.android.gms.internal.ads;

import android.os.Bundle;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface zzxz {
    Object c();

    Object a();

    Object d();

    Object t();

    Object f();

    Object j();

    Object r();

    Object n();

    Bundle getExtras();

    IObjectWrapper x();

    Object e();
}
