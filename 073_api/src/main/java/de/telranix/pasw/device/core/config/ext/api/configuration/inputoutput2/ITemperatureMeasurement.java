/*
 * Gives the temperature measurement settings of a channel: a selectable measurement mode, whose
 * choices come from getTempMeasModes through the annotation, and an offset value.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.temperaturemeas.ITempMeasMode;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Set;

public interface ITemperatureMeasurement extends IConfigurationItem {

    public static final String PROPNAME_TEMPMEASMODE = "PROP_TEMP_MEASMODE";
    public static final String PROPNAME_TEMPOFFSET = "PROP_TEMP_OFFSET";

    /**
     * The method name in the annotation must match getTempMeasModes below.
     */
    @ElementSelectionSource(method = "getTempMeasModes")
    Element<ITempMeasMode> getTempMeasMode();

    Set<ITempMeasMode> getTempMeasModes();

    Element<ISingleValue> getTempMeasOffset();
}
