package app.ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlays {

    public static final int[] THEME_ATTRS = {
            android.R.attr.theme, 2130969960
    };

    public static final int[] STYLE_ATTRS = {2130969515};

    public static Context createThemedContext(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {

        // Reads the single style attribute; a result of 0 means no overlay theme is set.
        TypedArray a = context.obtainStyledAttributes(attrs, STYLE_ATTRS, defStyleAttr, defStyleRes);
        int themeId = a.getResourceId(0, 0);
        a.recycle();

        // A new themed context is only needed if the context doesn't already wrap this theme ID.
        boolean viaThemeOverlayResource =
                context instanceof ContextThemeWrapper
                        && ((ContextThemeWrapper) context).getThemeResId() == themeId;
        // Only perform theme overlay if
        // - we are not already using the same theme overlay ID via the resource
        // - we are not trying to set an empty ID
        if (themeId == 0 || viaThemeOverlayResource) {
            return context;
        }

        // Use the theme overlay
        Context themedContext = new ContextThemeWrapper(context, themeId);
        a = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        int lightOverlayId = a.getResourceId(0, 0);
        int darkOverlayId = a.getResourceId(1, 0);
        a.recycle();
        // The first theme attribute wins; the second is used only when the first resolves to 0.
        int colorOverlayResId = lightOverlayId != 0 ? lightOverlayId : darkOverlayId;
        if (colorOverlayResId != 0) {
            // Passing true forces the overlay's values to replace ones the theme already set.
            themedContext.getTheme().applyStyle(colorOverlayResId, true);
        }
        return themedContext;
    }
}
