/*
 * Extends the base profile contract for records of type IFieldBusProfileDetailedValue. It adds an
 * index, list operations that take the value list as a parameter, and a byte order held as an
 * Integer element using the constants 1 for little endian, -1 for big endian and 0 for not set. A
 * separate flag records whether the byte order has been initialized.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.List;

public interface IFieldBusDetailedProfile
        extends IFieldBusDetailedBaseProfile<IFieldBusProfileDetailedValue>, IConfigurationItem {

    /**
     * Bytereihenfolge Umgekehrte Bytefolge (Little Endian)
     */
    public static final int BYTEORDER_LITTLEENDIAN = 1;

    /**
     * Bytereihenfolge: Normale Bytefolge (Big Endian)
     */
    public static final int BYTEORDER_BIGENDIAN = -1;

    /**
     * Bytereihenfolge: nicht gesetzt
     */
    public static final int BYTEORDER_UNDETERMINED = 0;

    public int getIndex();

    /**
     * appendNewValueRecord, moveValue and checkBytePositions all take the list as an argument
     * instead of reading it from getValues.
     */
    public IFieldBusProfileDetailedValue appendNewValueRecord(final List<IFieldBusProfileDetailedValue> values,
            final ValueType valueType);

    public void moveValue(final List<IFieldBusProfileDetailedValue> values,
            final IFieldBusProfileDetailedValue value, final int position);

    public void checkBytePositions(final List<IFieldBusProfileDetailedValue> values);

    /**
     * Holds one of the BYTEORDER_ constants, where 0 means undetermined.
     */
    public Element<Integer> getByteOrder();

    public void setByteOrderInitialized(final boolean byteOrderInitialized);

    public boolean isByteOrderInitialized();

    public List<IFieldBusProfileDetailedValue> getCopyValueList();

}
