// Stand-in for com.google.android.gms.dynamic.IObjectWrapper of Google Play services (not served
// here): a wrapped object, opened with ObjectWrapper.unwrap.
package com.google.android.gms.dynamic;

public interface IObjectWrapper {
}
