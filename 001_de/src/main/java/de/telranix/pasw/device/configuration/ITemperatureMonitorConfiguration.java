/*
 * Declares a configuration item for temperature monitoring. Every getter except getTypes takes one
 * Types key, so a caller first calls getTypes and then asks for the sensor type, offset,
 * threshold, hysteresis, minimum exceed time and minimum run time of each key. Numeric settings
 * come wrapped in Element containers, and their units come back separately as plain strings.
 */
package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;

import java.util.Set;

public interface ITemperatureMonitorConfiguration extends IConfigurationItem
{
    String  PROPERTY_TEMP_SENSOR       = "TEMP_MEASSENSOR";

    String  PROPERTY_TEMP_OFFSET       = "TEMP_MEASOFFSET";

    String  PROPERTY_TEMP_THRESHOLD    = "TEMP_MEASTHRESH";

    String  PROPERTY_TEMP_HYSTERESIS   = "TEMP_MEASHYST";

    String  PROPERTY_TEMP_MINTIMEOVER  = "TEMP_MINTIMEOVER";

    String  PROPERTY_TEMP_MINRUNTIME = "TEMP_MINRUNTIME";

    public Set<Types> getTypes();

    /**
     * Returns the sensor types offered for this key, while getTempSensorType holds the selected
     * one.
     */
    public Set<ThermoSensorType> getTempSensorTypes( Types thermoINStatus );

    public Element<ThermoSensorType> getTempSensorType( Types thermoINStatus );

    public String getTemperatureUnit( Types thermoINStatus );

    public Element<Double> getTempOffset( Types thermoINStatus );

    public Element<Double> getTempThreshold( Types thermoINStatus );

    public Element<Double> getTempHysteresis( Types thermoINStatus );

    public Element<Integer> getMinExceedTime( Types thermoINStatus );

    public String getMinExceedTimeUnit( Types thermoINStatus );

    public Element<Integer> getMinRunTime( Types thermoINStatus );

    public String getMinRunTimeUnit( Types thermoINStatus );
}
