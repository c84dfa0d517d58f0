/*
 * An ad listener that overrides no callbacks, so every event keeps AdListener's defaults.
 */
package app.imageutil;

import com.google.android.gms.ads.AdListener;

public class EmptyAdListener extends AdListener {}
