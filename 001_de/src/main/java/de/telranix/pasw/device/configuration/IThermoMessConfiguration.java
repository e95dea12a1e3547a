/*
 * Declares a configuration item for thermal measurement inputs, keyed by the Types returned from
 * getTypes. For each key it exposes the sensor type, a test-mode integer, an offset held as a
 * SingleValue and an integer scaling value held as a Double.
 */
package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.values.SingleValue;

import java.util.Set;

public interface IThermoMessConfiguration extends IConfigurationItem
{
    public static final String PROPERTY_THERM_MESSIN           = "THERM_MESSIN";
    public static final String PROPERTY_TEMPMEASOFFSET         = "PROP_TEMPMEASOFFSET";
    public static final String PROPERTY_TESTMODEVALUE          = "THERM_TESTMODEVALUE";
    public static final String PROPERTY_SCALINGINTVALUE        = "THERM_SCALINGINTVALUE";

    public Element<ThermoSensorType> getThermoMessType( Types thermoINStatus );

    public Set<Types> getTypes();

    public Element<Integer> getTestModeValue( Types thermoINStatus );

    /**
     * Takes no key, so the offered sensor types are the same set for every key.
     */
    public Set<ThermoSensorType> getMessTypes();

    /**
     * Returns the temperature measurement sensors offset
     *
     * @param thermoINStatus
     * @return the temperature measurement sensors offset
     */
    public Element<SingleValue> getTempMeasOffset( Types thermoINStatus );

    public Element<Double>      getScalingIntegervalue( Types thermoINStatus );

}
