/*
 * Describes a detailed profile value record tied to one ValueType. It offers the set of
 * FieldBusValueFormat choices it allows, the chosen format and the scaling as Elements, and
 * createCopy for duplicating a record.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Set;

public interface IFieldBusProfileDetailedValue extends IFieldBusProfileBaseValue {

    /**
     * These keys differ from those in IFieldBusProfileDetailedValue2, which begin with
     * FIELDBUSPROFILEVALUE_.
     */
    public static final String PROPERTY_FBPROFILE_BYTEPOS = "FIELDBUSPROFILE_BYTEPOS";
    public static final String PROPERTY_FBPROFILE_VALUETYPE = "FIELDBUSPROFILE.VALUETYPE";
    public static final String PROPERTY_FBPROFILE_VALUEFORMAT = "FIELDBUSPROFILE_VALUEFORMAT";
    public static final String PROPERTY_FBPROFILE_SCALING = "FIELDBUSPROFILE_SCALING";

    public ValueType getValueType();

    public Set<FieldBusValueFormat> getValueFormats();

    public Element<FieldBusValueFormat> getValueFormat();

    public Element<Double> getScaling();

    public IFieldBusProfileDetailedValue createCopy();

}
