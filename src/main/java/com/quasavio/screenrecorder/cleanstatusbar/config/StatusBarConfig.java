/*
 * Declares the display settings a status bar renderer asks for: foreground colour, font and size,
 * wifi, signal-strength and GPS drawables, bar height, padding offsets and whether to draw a
 * gradient.
 */
package com.quasavio.screenrecorder.cleanstatusbar.config;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface StatusBarConfig {
    int getForegroundColour();

    Typeface getFont();

    void setBatteryViewDimensions(View view);

    Drawable getWifiDrawable();

    Drawable getNetworkIconDrawable(int signalStrength);

    Drawable getGPSDrawable();

    int getStatusBarHeight();

    boolean drawGradient();

    int getWifiPaddingOffset();

    int getNetworkIconPaddingOffset();

    float getFontSize();

    int getRightPadding();
}
