/*
 * Contract for building a ScrollDetectors.ScrollDetector for a given View.
 */
package com.jalvirex.android.base.views.slidemenu;

import android.view.View;

public abstract interface ScrollDetectorFactory {
  public abstract ScrollDetectors.ScrollDetector newScrollDetector(View view);
}
