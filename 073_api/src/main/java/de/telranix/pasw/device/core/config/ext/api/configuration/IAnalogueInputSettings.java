package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Set;

/**
 * Interface für Analogeingangseinstellungen für Geräte.
 *
 */
public interface IAnalogueInputSettings extends IConfigurationItem {

    /**
     * Name der CurrentScaleStart-Eigenschaft.
     */
    String PROPERTY_CURRENTSCALESTART = "CURRENT_SCALESTART";
    /**
     * Name der CurrentScaleEnd-Eigenschaft.
     */
    String PROPERTY_CURRENTSCALEEND = "CURRENT_SCALEEND";
    /**
     * Name der ScaledValueScaleStart-Eigenschaft.
     */
    String PROPERTY_SCALEDVALUESCALESTART = "SCALEDVALUE_SCALESTART";
    /**
     * Name der ScaledValueScaleEnd-Eigenschaft.
     */
    String PROPERTY_SCALEDVALUESCALEEND = "SCALEDVALUE_SCALEEND";
    /**
     * Name der ScaledValuePhysicalUnit-Eigenschaft.
     */
    String PROPERTY_PHYSICALUNIT = "PHYSICALUNIT";
    /**
     * Name der ThermoSensorType-Eigenschaft.
     */
    String PROPERTY_THERM_MESSIN = "ANALOGVAL_THERM_MESSIN";
    /**
     * Name der TestModeValue-Eigenschaft.
     */
    String PROPERTY_TESTMODEVALUE = "ANALOGVAL_THERM_TESTMODEVALUE";
    /**
     * Name der ScalingIntegervalue-Eigenschaft.
     */
    String PROPERTY_SCALINGINTVALUE = "ANALOGVAL_SCALINGINTVALUE";
    /**
     * Name der ScaledValueType-Eigenschaft.
     */
    String PROPERTY_VALUETYPE = "ANALOGVAL_VALUETYPE";

    /**
     * Liefert den Strom-Scale-Start-Wert.
     *
     * @return Der Strom-Scale-Start-Wert.
     */
    public Element<Double> getCurrentScaleStart();

    /**
     * Liefert den Strom-Scale-Ende-Wert.
     *
     * @return Der Strom-Scale-Ende-Wert.
     */
    public Element<Double> getCurrentScaleEnd();

    /**
     * Liefert den skalierten Scale-Start-Wert.
     *
     * @return Der skalierte Scale-Start-Wert.
     */
    public Element<Double> getScaledvalueScaleStart();

    /**
     * Liefert den skalierten Scale-Ende-Wert.
     *
     * @return Der skalierte Scale-Ende-Wert.
     */
    public Element<Double> getScaledvalueScaleEnd();

    /**
     * Liefert die Einheit des Gerätes.
     *
     * @return Die Einheit des Gerätes.
     */
    public Element<String> getPhysicalUnit();

    /**
     * Liefert alle möglichen Thermosensortypen.
     *
     * @return Alle möglichen Thermosensortypen.
     */
    public Set<ThermoSensorType> getThermoSensorTypes();

    /**
     * Liefert den ausgewählten Thermosensortyp.
     *
     * @return Der ausgewählten Thermosensortyp.
     */
    public Element<ThermoSensorType> getThermoSensorType();

    /**
     * Liefert den Testwert.
     *
     * @return Der Testwert.
     */
    public Element<Integer> getTestModeValue();

    /**
     * Liefert den INT-Wert.
     *
     * @return Der INT-Wert.
     */
    public Element<Double> getScalingIntegervalue();

    /**
     * Liefert den von Wertetyp.
     *
     * @return Der von Wertetyp.
     */
    public Element<ValueType> getValueType();
}
