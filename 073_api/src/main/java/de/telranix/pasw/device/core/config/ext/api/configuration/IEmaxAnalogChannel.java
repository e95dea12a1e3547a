/*
 * Describes one analog consumer channel of the Emax configuration as editable elements: a
 * generator flag, a priority, three Double load values and three Integer time values. Every
 * Integer element is paired with minimum and maximum getters for its range. Every element except
 * the flag and the priority also has a unit string for display. The PROPERTY constants are the
 * keys of the matching properties.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

public interface IEmaxAnalogChannel extends IConfigurationItem {
    String PROPERTY_EMAXANALOG_GENERATOR = "EMAXCONFIG_ANALOG_GENERATOR";
    String PROPERTY_EMAXANALOG_PRIORITY = "EMAXCONFIG_ANALOG_PRIORITY";
    String PROPERTY_EMAXANALOG_MAXLOAD = "EMAXCONFIG_ANALOG_MAXLOAD";
    String PROPERTY_EMAXANALOG_MINLOAD = "EMAXCONFIG_ANALOG_MINLOAD";
    String PROPERTY_EMAXANALOG_MAXABSCHALT = "EMAXCONFIG_ANALOG_MAXABSCHALT";
    String PROPERTY_EMAXANALOG_HOCHLAUF = "EMAXCONFIG_ANALOG_HOCHLAUF";
    String PROPERTY_EMAXANALOG_VORLAUF = "EMAXCONFIG_ANALOG_VORLAUF";
    String PROPERTY_EMAXANALOG_MINRUNTIME = "EMAXCONFIG_ANALOG_MINRUNTIME";

    //  ----------------------------------------------------------------------------------------------------------------

    Element<Boolean> getGenerator();
    

    // ------------------------------------------------------------------------------------------------
    // Einzelparameter
    Element<Integer> getPriority();

    /**
     * Together with getPriorityMaximum, this gives the bounds for values of getPriority.
     */
    int getPriorityMinimum();

    int getPriorityMaximum();

    // ------------------------------------------------------------------------------------------------

    Element<Double> getMaxLoad();
    
    /**
     * The Double load elements carry only a unit here, with no minimum or maximum getter, unlike
     * the Integer time elements below.
     */
    String getMaxLoadUnit();

    // ------------------------------------------------------------------------------------------------

    Element<Double> getMinLoad();

    String getMinLoadUnit();

    // ------------------------------------------------------------------------------------------------

    Element<Double> getMaxAbschaltLeistung();

    String getMaxAbschaltLeistungUnit();

    // ------------------------------------------------------------------------------------------------

    Element<Integer> getHochlauf();

    /**
     * This range and the unit from getHochlaufUnit belong to getHochlauf; getVorlauf and
     * getMinRunTime follow the same three-getter pattern.
     */
    int getHochlaufMinimum();

    int getHochlaufMaximum();

    String getHochlaufUnit();

    // ------------------------------------------------------------------------------------------------

    Element<Integer> getVorlauf();

    int getVorlaufMinimum();

    int getVorlaufMaximum();

    String getVorlaufUnit();

    // ------------------------------------------------------------------------------------------------

    Element<Integer> getMinRunTime();

    int getMinRunTimeMinimum();

    int getMinRunTimeMaximum();

    String getMinRunTimeUnit();
}
