// Stand-in for the annotation com.google.android.gms.common.util.VisibleForTesting of Google Play
// services (not served here): marks code made visible for tests; it does nothing.
package com.google.android.gms.common.util;

public @interface VisibleForTesting {
}
