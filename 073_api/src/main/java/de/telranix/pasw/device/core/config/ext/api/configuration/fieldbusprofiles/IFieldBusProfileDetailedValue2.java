/*
 * Describes a second kind of detailed profile value record. Instead of a fixed ValueType getter,
 * it offers a set of ValueSubType choices with the chosen one held in an Element. It also exposes
 * the allowed and chosen FieldBusValueFormat, a byte length and createCopy.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.ValueSubType;

import java.util.Set;

public interface IFieldBusProfileDetailedValue2 extends IFieldBusProfileBaseValue {

    /**
     * Benennung der Eigenschaften eines IFieldBusProfileDetailedValue2
     */
    public static final String PROPERTY_FBPROFILE_BYTEPOS = "FIELDBUSPROFILEVALUE_BYTEPOS";
    /**
     * The FIELDBUSPROFILEVALUE_ prefix keeps these keys distinct from the FIELDBUSPROFILE keys of
     * IFieldBusProfileDetailedValue.
     */
    public static final String PROPERTY_FBPROFILE_VALUETYPE = "FIELDBUSPROFILEVALUE_VALUETYPE";
    public static final String PROPERTY_FBPROFILE_VALUESUBTYPE = "FIELDBUSPROFILEVALUE_VALUESUBTYPE";
    public static final String PROPERTY_FBPROFILE_VALUEFORMAT = "FIELDBUSPROFILEVALUE_VALUEFORMAT";
    public static final String PROPERTY_FBPROFILE_SCALING = "FIELDBUSPROFILEVALUE_SCALING";

    public Set<ValueSubType> getValueSubTypes();

    public Element<ValueSubType> getValueSubType();

    public Set<FieldBusValueFormat> getValueFormats();

    public Element<FieldBusValueFormat> getValueFormat();

    public int getByteLength();

    public IFieldBusProfileDetailedValue2 createCopy();

}
