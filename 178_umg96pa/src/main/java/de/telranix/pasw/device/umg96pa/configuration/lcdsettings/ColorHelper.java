/*
 * Holds the color definitions, loaded once when the class is first used, and the fixed list of
 * value types that can be colored. It offers lookups by id, by position and by equality, plus
 * default colors chosen by index. DisplayColorSettings uses these lookups for loading, saving and
 * validating.
 */
package de.telranix.pasw.device.umg96pa.configuration.lcdsettings;

import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayColor;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IValueTypeIndex;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public final class ColorHelper {
	
	/**
	 * Loaded once during class initialization. The list is empty if the resource is missing or
	 * unreadable.
	 */
	private static final List<IDisplayColor> COLOR_DEFINITIONS = ColorDefinitionLoader.loadColorDefinitions();
	
	/**
	 * Interleaves voltage and current per phase. This order is the iteration order of the color
	 * settings.
	 */
	private static final List<IValueTypeIndex> VALUETYPE_INDEX_LIST = Arrays.asList(
	        ValueTypeIndex.VOLT_L1,
	        ValueTypeIndex.CURR_L1,
	        ValueTypeIndex.VOLT_L2,
	        ValueTypeIndex.CURR_L2,
	        ValueTypeIndex.VOLT_L3,
	        ValueTypeIndex.CURR_L3);
	
	/**
	 * Maps each value type to a position in COLOR_DEFINITIONS. For example, VOLT_L1 maps to 14,
	 * which is the 15th matched definition line.
	 */
	private static final Map<IValueTypeIndex, Integer> DEFAULT_COLORINDEX;
	
	static {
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
	
	public static IDisplayColor getDefaultColor(IValueTypeIndex vtype) {
		// A value type with no entry gives null. A mapped index past the end of the list makes
		// List.get throw IndexOutOfBoundsException, for example when the definitions are empty.
		return Optional.ofNullable(DEFAULT_COLORINDEX.get(vtype))
		        .map(COLOR_DEFINITIONS::get)
		        .orElse(null);
	}
	
	public static Optional<IDisplayColor> getColorByID(String colorID) {
		// Compares id strings, for example "Color_Index_3". Loaded DisplayColor ids are never
		// null, so a null colorID finds nothing.
		return COLOR_DEFINITIONS.stream()
		        .filter(color -> Objects.equals(color.getIDString(), colorID))
		        .findFirst();
	}
	
	public static Optional<Integer> findIndexForColor(IDisplayColor color) {
		// indexOf uses DisplayColor.equals, which compares only the RGB color. It therefore
		// returns the first definition with the same color.
		final int resultTemp = COLOR_DEFINITIONS.indexOf(color);
		return resultTemp == -1 ? Optional.empty() : Optional.ofNullable(resultTemp);
	}
	
	public static Optional<IDisplayColor> getColorByIndex(int colorIndex) {
		return colorIndex >= 0 && colorIndex < COLOR_DEFINITIONS.size() ? Optional.of(COLOR_DEFINITIONS.get(colorIndex)) : Optional.empty();
		}
	
}
