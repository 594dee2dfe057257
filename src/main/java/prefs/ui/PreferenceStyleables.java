/*
 * Groups fixed int tables as public static final arrays on an abstract class used only through its
 * static fields. Each array keeps its values in ascending numeric order. Several arrays repeat
 * entries of others, as noted below.
 */
package prefs.ui;

public abstract class PreferenceStyleables {
    /**
     * These six values appear in the same order inside SwitchPreferenceAttrs and
     * SwitchPreferenceCompatAttrs.
     */
    public static final int[] PreferenceAttrs = {
            16843247, 16843248, 16843249, 2130969090,
            2130969851, 2130969852
    };
    public static final int[] PreferenceGroupAttrs = {
            16843250, 16843251, 16843252, 16843253, 16843254,
            16843255, 2130969083, 2130969084,
            2130969085, 2130969089, 2130969627,
            2130969683
    };
    public static final int[] IconAttrs = {
            2130970053
    };
    /**
     * TwoStateBaseAttrs followed by the single IconAttrs value.
     */
    public static final int[] TwoStatePreferenceAttrs = {
            16842930, 16843256, 2130969145,
            2130969146, 2130970053
    };
    /**
     * Equal to the first four entries of TwoStatePreferenceAttrs.
     */
    public static final int[] TwoStateBaseAttrs = {
            16842930, 16843256, 2130969145,
            2130969146
    };
    public static final int[] ThemeAttrs = {
            16842754, 16842765, 16842766, 16842994, 16843233,
            16843238, 16843240, 16843241, 16843242, 16843243,
            16843244, 16843245, 16843246, 16843491, 16844124,
            16844129, 2130968624, 2130968626,
            2130969076, 2130969080, 2130969131,
            2130969133, 2130969248, 2130969280,
            2130969285, 2130969313, 2130969345,
            2130969360, 2130969641, 2130969669,
            2130969746, 2130969764, 2130969794,
            2130969850, 2130969987, 2130970074
    };
    public static final int[] DialogPreferenceAttrs = {
            16843239, 2130969307, 2130969642
    };
    public static final int[] ListPreferenceAttrs = {
            16843039, 16843040, 2130969524,
            2130969529
    };
    public static final int[] EditTextPreferenceAttrs = {
            16842994, 16843062, 2130968619,
            2130969552, 2130969743, 2130969772,
            2130970049
    };
    public static final int[] SwitchPreferenceAttrs = {
            16843247, 16843248, 16843249, 16843627,
            16843628, 2130969090, 2130969851,
            2130969852, 2130969860, 2130969861
    };
    /**
     * Holds exactly the same ten values as SwitchPreferenceAttrs.
     */
    public static final int[] SwitchPreferenceCompatAttrs = {
            16843247, 16843248, 16843249, 16843627,
            16843628, 2130969090, 2130969851,
            2130969852, 2130969860, 2130969861
    };
}
