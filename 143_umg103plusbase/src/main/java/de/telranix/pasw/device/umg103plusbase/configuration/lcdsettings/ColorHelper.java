package de.telranix.pasw.device.umg103plusbase.configuration.lcdsettings;

import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayColor;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IValueTypeIndex;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * Helper class for color definitions for family UMG103plus.
 */
public final class ColorHelper {

    /**
     * Loaded once when the class initializes; all lookups below work on this list.
     */
    private static final List<IDisplayColor> COLOR_DEFINITIONS = ColorDefinitionLoader.loadColorDefinitions();

    /**
     * This order fixes the order of colour selection, saving, loading and validation in
     * DisplayColorSettings.
     */
    private static final List<IValueTypeIndex> VALUETYPE_INDEX_LIST = Arrays.asList(ValueTypeIndex.VOLT_L1, ValueTypeIndex.CURR_L1, ValueTypeIndex.VOLT_L2, ValueTypeIndex.CURR_L2, ValueTypeIndex.VOLT_L3, ValueTypeIndex.CURR_L3);

    private static final Map<IValueTypeIndex, Integer> DEFAULT_COLORINDEX;

    static {
        // Values are positions in COLOR_DEFINITIONS, not colour values; the highest, 24, assumes
        // at least 25 loaded definitions.
        final Map<IValueTypeIndex, Integer> colorIndexMap = new HashMap<>(6);
        colorIndexMap.put(ValueTypeIndex.VOLT_L1, 14);
        colorIndexMap.put(ValueTypeIndex.VOLT_L2, 19);
        colorIndexMap.put(ValueTypeIndex.VOLT_L3, 24);
        colorIndexMap.put(ValueTypeIndex.CURR_L1, 10);
        colorIndexMap.put(ValueTypeIndex.CURR_L2, 15);
        colorIndexMap.put(ValueTypeIndex.CURR_L3, 20);

        DEFAULT_COLORINDEX = Collections.unmodifiableMap(colorIndexMap);
    }

    private ColorHelper() {
    }

    public static List<IDisplayColor> getColorDefinitions() {
        return Collections.unmodifiableList(COLOR_DEFINITIONS);
    }

    public static List<IValueTypeIndex> getValueTypes() {
        return VALUETYPE_INDEX_LIST;
    }

    /**
     * Returns the default color to the specified valuetype or null if the value type was not found in the list of available
     * value types {@link #getValueTypes()}
     * 
     * @param vtype The value type index for the color
     * @return The default color for the given value type or null
     */
    public static IDisplayColor getDefaultColor(IValueTypeIndex vtype) {
        // Types missing from the map give null; otherwise the mapped index is read from
        // COLOR_DEFINITIONS.
        return Optional.ofNullable(DEFAULT_COLORINDEX.get(vtype)).map(COLOR_DEFINITIONS::get).orElse(null);

    }

    /**
     * Returns an Optional with a {@link IDisplayColor} object that has the same ID string as the given one.
     * 
     * @param colorID The ID string of the color
     * @return An optional that contains the color with the same ID or is empty if no color with that ID was found.
     */
    public static Optional<IDisplayColor> getColorByID(String colorID) {
        // Colour IDs are never null, so a null colorID gives an empty result.
        return COLOR_DEFINITIONS.stream().filter(color -> Objects.equals(color.getIDString(), colorID)).findFirst();
    }

    /**
     * Returns an optional with the index of a {@link IDisplayColor} for a given color
     * 
     * @param color The color object
     * @return An optional that either contains the index of the color in the list of available colors or is empty
     */
    public static Optional<Integer> findIndexForColor(final IDisplayColor color) {
        // indexOf relies on DisplayColor equality, which compares only the colour, so the first
        // entry with the same RGB wins.
        final int resultTemp = COLOR_DEFINITIONS.indexOf(color);

        return resultTemp == -1 ? Optional.empty() : Optional.of(resultTemp);
    }

    /**
     * Returns an Optional Instance of a color for the specified list index.
     * 
     * @param colorIndex The index of the color in the list of available colors.
     * @return The color instance or empty if there is no color with the specified index in the list.
     */
    public static Optional<IDisplayColor> getColorByIndex(int colorIndex) {
        // The bounds check means callers get an empty Optional instead of an exception.
        return colorIndex >= 0 && colorIndex < COLOR_DEFINITIONS.size() ? Optional.of(COLOR_DEFINITIONS.get(colorIndex)) : Optional.empty();
    }

}
