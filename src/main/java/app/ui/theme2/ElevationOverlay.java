package app.ui.theme2;


import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

/**
 * Computes surface colors tinted according to their elevation, based on theme attributes.
 */
public final class ElevationOverlay {
  /** Alpha applied to the tint color before it is composited over the blended color. */
  public static final int OVERLAY_ALPHA_LEVEL = (int) Math.round(45.9d / 9.0d);

  public final boolean enabled;
  public final int blendColor;
  public final int surfaceColor;
  public final float density;

  public final int tintColor;

  public ElevationOverlay(Context context) {
    boolean enabled = MaterialAttributes.resolveBoolean(context, 2130969129, false);
    int blendColor = MaterialColors.getColor(context, 2130969128, 0);
    int tintColor = MaterialColors.getColor(context, 2130969127, 0);
    int surfaceColor = MaterialColors.getColor(context, 2130968989, 0);
    float density = context.getResources().getDisplayMetrics().density;
    this.enabled = enabled;
    this.blendColor = blendColor;
    this.tintColor = tintColor;
    this.surfaceColor = surfaceColor;
    this.density = density;
  }

  /**
   * Blends the given color with the blend color by an amount that grows with the given elevation,
   * if overlays are enabled and the color, ignoring its alpha, is the theme's surface color.
   *
   * <p>Otherwise the original color is returned.
   */
  public final int applyElevationOverlay(int color, float elevation) {
    // The alpha is forced to 255 before comparing, so a translucent variant of the surface color
    // still gets the overlay. Any other color is returned unchanged.
    if (this.enabled && ColorUtils.setAlphaComponent(color, 255) == this.surfaceColor) {
      float pow;
      float density = this.density;
      // A density or elevation of zero or less means no blending at all, which also avoids
      // dividing by a zero density.
      if (density <= 0.0f || elevation <= 0.0f) {
        pow = 0.0f;
      } else {
        // The blend fraction is (4.5 * ln(1 + elevation / density) + 2) / 100, capped at 1. An
        // elevation / density of about 1.718 gives (4.5 + 2) / 100 = 0.065.
        pow = Math.min((((float) Math.log1p(elevation / density)) * 4.5f + 2.0f) / 100.0f, 1.0f);
      }
      int alpha = Color.alpha(color);
      int opaque = ColorUtils.setAlphaComponent(color, 255);
      int blendARGB = ColorUtils.blendARGB(opaque, this.blendColor, pow);
      int tintColor = this.tintColor;
      // The tint is composited only when one is set and some blending took place.
      if (tintColor != 0 && pow > 0.0f) {
        blendARGB =
            ColorUtils.compositeColors(ColorUtils.setAlphaComponent(tintColor, OVERLAY_ALPHA_LEVEL), blendARGB);
      }
      // Blending ran on the opaque color, so the caller's own alpha is put back last.
      return ColorUtils.setAlphaComponent(blendARGB, alpha);
    }
    return color;
  }
}
