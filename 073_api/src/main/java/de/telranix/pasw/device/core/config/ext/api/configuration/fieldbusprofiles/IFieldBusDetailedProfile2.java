/*
 * A second variant of the detailed profile for IFieldBusProfileDetailedValue2 records. Byte order
 * is an enum with only two values, so there is no undetermined state. New records are created
 * without a list argument, and the whole list can be replaced via setValueList.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.List;
import java.util.Set;

public interface IFieldBusDetailedProfile2
        extends IFieldBusDetailedBaseProfile<IFieldBusProfileDetailedValue2> {

    public enum ProfileByteOrder {

        BYTEORDER_LITTLEENDIAN,
        BYTEORDER_BIGENDIAN;

    }

    public IFieldBusProfileDetailedValue2 createNewValueRecord(final ValueType valueType);

    public void checkBytePositions(final List<IFieldBusProfileDetailedValue2> values);

    public Element<ProfileByteOrder> getByteOrder();

    public boolean isEditable();

    public int getHeaderSize();

    public String getTitle();

    public List<IFieldBusProfileDetailedValue2> getCopyValueList();

    public void setValueList(List<IFieldBusProfileDetailedValue2> list);

    public Set<ValueType> getExcludedValueTypes();

}
