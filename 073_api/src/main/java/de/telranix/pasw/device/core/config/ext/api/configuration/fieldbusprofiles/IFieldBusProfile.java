/*
 * Declares a simple field bus profile holding an ordered list of ValueType entries and a scaling
 * factor, each as an Element wrapper with a property-name constant. getMaxProfileValues gives a
 * cap on the count, and moveValue reorders an entry.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.List;

public interface IFieldBusProfile extends IConfigurationItem {

    public static final String PROPERTY_VALUETYPES = "FIELDBUSPROFILE.VALUETYPES";
    public static final String PROPERTY_SCALING = "FIELDBUSPROFILE.SCALING";

    public Element<List<ValueType>> getValueTypes();

    public int getMaxProfileValues();

    public String getValueCountString();

    public int getIndex();

    public void clear();

    public Element<Double> getScaling();

    public void moveValue(ValueType v, int pos);

}
