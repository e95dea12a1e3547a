package de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.Set;

/**
 * configuration for the color of the display of measured values.
 * <p>
 * Implement this for configure the display color settings.
 * 
 */
public interface IDisplayColorSettings extends IConfigurationItem
{
    /**
     * The property that is used to store the key for a regular color value
     */
    String PROPERTY_DISPLAY_BASE_COLOR = "PROPERTY_DISPLAY_COLOR_";

    /**
     * the Value types for which a color can be configured
     * 
     * @return All value types for the color selection
     */
    @IgnoreForElementExtractor
    Set<IValueTypeIndex> getValuesForColorSelection();

    /**
     * gets a Color for the base value style for the given Value
     * 
     * @param valueType ValueType index of the value, to get a DisplayColor for
     * @return returns the Element for a {@link IDisplayColor} which contains the base color
     */
    @IgnoreForElementExtractor
    Element<IDisplayColor> getColor(IValueTypeIndex valueType);

    /**
     * gets the available {@link IDisplayColor Colors} for the given valueType
     * 
     * @param valueType The value for which colors should be available for
     * @return a set of the available colors
     */
    @IgnoreForElementExtractor
    Set<IDisplayColor> getAvailableColors(IValueTypeIndex valueType);
}
