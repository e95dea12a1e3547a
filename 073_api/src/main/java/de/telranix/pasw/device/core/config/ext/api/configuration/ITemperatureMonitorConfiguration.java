/*
 * Sets up temperature monitoring for each sensor channel returned by getTypes. For each channel it
 * holds a sensor type, an offset, a threshold and a hysteresis as Double, and two minimum times as
 * Integer with unit strings. Every method carries @IgnoreForElementExtractor, and none uses
 * @ElementIteratedBy or @ElementSelectionSource. Code that walks these settings must therefore
 * call getTypes itself and pass each channel in.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.Set;

/**
 * Schnittstelle zur Konfiguration der Temperaturüberwachung.
 */
public interface ITemperatureMonitorConfiguration extends IConfigurationItem {
    /**
     * Unlike the timer keys, these keys have no interface-name prefix.
     */
    public static final String PROPERTY_TEMP_SENSOR = "TEMP_MEASSENSOR";
    public static final String PROPERTY_TEMP_OFFSET = "TEMP_MEASOFFSET";
    public static final String PROPERTY_TEMP_THRESHOLD = "TEMP_MEASTHRESH";
    public static final String PROPERTY_TEMP_HYSTERESIS = "TEMP_MEASHYST";
    public static final String PROPERTY_TEMP_MINTIMEOVER = "TEMP_MINTIMEOVER";
    public static final String PROPERTY_TEMP_MINRUNTIME = "TEMP_MINRUNTIME";

    /**
     * @return die Kanäle der Temperatursensoren
     */
    @IgnoreForElementExtractor
    public Set<de.telranix.pasw.value.core.legacy.api.Types> getTypes();

    /**
     * Supplies the choices for getTempSensorType on the same channel. No annotation links the two,
     * so callers must pair them by hand.
     */
    @IgnoreForElementExtractor
    public Set<ThermoSensorType> getTempSensorTypes(de.telranix.pasw.value.core.legacy.api.Types channel);

    @IgnoreForElementExtractor
    Element<ThermoSensorType> getTempSensorType(de.telranix.pasw.value.core.legacy.api.Types channel);

    /**
     * The unit is returned as a plain string, not an Element, so it cannot be edited here.
     */
    @IgnoreForElementExtractor
    String getTemperatureUnit(de.telranix.pasw.value.core.legacy.api.Types channel);

    @IgnoreForElementExtractor
    Element<java.lang.Double> getTempOffset(de.telranix.pasw.value.core.legacy.api.Types channel);

    @IgnoreForElementExtractor
    Element<java.lang.Double> getTempThreshold(de.telranix.pasw.value.core.legacy.api.Types channel);

    @IgnoreForElementExtractor
    Element<java.lang.Double> getTempHysteresis(de.telranix.pasw.value.core.legacy.api.Types channel);

    /**
     * The time is stored as an Integer, and getMinExceedTimeUnit names its unit.
     */
    @IgnoreForElementExtractor
    Element<Integer> getMinExceedTime(de.telranix.pasw.value.core.legacy.api.Types channel);

    @IgnoreForElementExtractor
    String getMinExceedTimeUnit(de.telranix.pasw.value.core.legacy.api.Types channel);

    /**
     * getMinRunTimeUnit names the unit of this Integer.
     */
    @IgnoreForElementExtractor
    Element<Integer> getMinRunTime(de.telranix.pasw.value.core.legacy.api.Types channel);

    @IgnoreForElementExtractor
    String getMinRunTimeUnit(de.telranix.pasw.value.core.legacy.api.Types channel);
}
