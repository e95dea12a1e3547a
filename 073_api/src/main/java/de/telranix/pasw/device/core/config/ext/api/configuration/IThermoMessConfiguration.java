/*
 * Describes thermo measurement settings kept for each entry of getTypes: a sensor type element, a
 * test mode value, a temperature offset and a scaling value. @ElementIteratedBy names getTypes as
 * the source of the Types argument for each of the four getters. @ElementSelectionSource names
 * getMessTypes as the set of choices for the sensor type.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Set;

public interface IThermoMessConfiguration extends IConfigurationItem {
    @ElementSelectionSource(method = "getMessTypes")
    @ElementIteratedBy(method = "getTypes")
    Element<ThermoSensorType> getThermoMessType(Types type);
    
    @ElementIteratedBy(method = "getTypes")
    Element<Integer> getTestModeValue(Types type);
    
    @ElementIteratedBy(method = "getTypes")
    Element<ISingleValue> getTempMeasOffset(Types type);

    @ElementIteratedBy(method = "getTypes")
    Element<Double>  getScalingIntegervalue(Types type);
    
    Set<Types> getTypes();
    
    Set<ThermoSensorType> getMessTypes();
    
    /**
     * Property key strings, one per setting; code that looks settings up by key depends on these
     * exact texts.
     */
    public static final String PROPERTY_THERM_MESSIN = "THERM_MESSIN";
    public static final String PROPERTY_TEMPMEASOFFSET = "PROP_TEMPMEASOFFSET";
    public static final String PROPERTY_TESTMODEVALUE = "THERM_TESTMODEVALUE";
    public static final String PROPERTY_SCALINGINTVALUE = "THERM_SCALINGINTVALUE";
}
