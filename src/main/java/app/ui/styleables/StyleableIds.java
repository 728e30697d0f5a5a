/*
 * Holds fixed integer id arrays, one per preference kind, as public static final fields with no
 * methods. A final reference does not make a Java array read-only, so any caller can overwrite an
 * element and every reader then sees the change. The values in each array run in ascending order.
 */
package app.ui.styleables;

public final class StyleableIds {
    public static final int[] CheckBoxPreference = {16843247, 16843248, 16843249, 2130903161, 2130903359, 2130903360};
    public static final int[] DialogPreference = {16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130903154, 2130903155, 2130903156, 2130903160, 2130903272, 2130903290};
    public static final int[] EditTextPreference = {2130903412};
    /**
     * The first four values match MultiSelectListPreference, and this array adds one more at the
     * end, so an index valid for the shorter array points to the same value here.
     */
    public static final int[] ListPreference = {16842930, 16843256, 2130903187, 2130903188, 2130903412};
    public static final int[] MultiSelectListPreference = {16842930, 16843256, 2130903187, 2130903188};
    public static final int[] Preference = {16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130903081, 2130903083, 2130903151, 2130903152, 2130903185, 2130903186, 2130903211, 2130903218, 2130903219, 2130903230, 2130903232, 2130903236, 2130903275, 2130903285, 2130903322, 2130903326, 2130903333, 2130903358, 2130903392, 2130903415};
    public static final int[] PreferenceGroup = {16843239, 2130903228, 2130903276};
    public static final int[] PreferenceImageView = {16843039, 16843040, 2130903263, 2130903264};
    public static final int[] SeekBarPreference = {16842994, 16843062, 2130903076, 2130903267, 2130903319, 2130903329, 2130903411};
    /**
     * Same contents as SwitchPreferenceCompat, and it contains every value of CheckBoxPreference.
     */
    public static final int[] SwitchPreference = {16843247, 16843248, 16843249, 16843627, 16843628, 2130903161, 2130903359, 2130903360, 2130903367, 2130903368};
    public static final int[] SwitchPreferenceCompat = {16843247, 16843248, 16843249, 16843627, 16843628, 2130903161, 2130903359, 2130903360, 2130903367, 2130903368};
}
