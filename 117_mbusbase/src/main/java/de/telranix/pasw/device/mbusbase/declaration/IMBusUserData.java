/*
 * Mutable container for one meter's read-out: header fields, value items grouped by function type
 * and value type, and a closed flag. Decoding code registers items through addValues and then sets
 * their values. Consumers look items up by value type or list them as a value-to-types map.
 */
package de.telranix.pasw.device.mbusbase.declaration;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface IMBusUserData {

    public void clear();

    public void setIDValue(int idValue);

    public int getIDValue();

    public void setManIDString(String manID);

    public String getManIDString();

    public void setVersion(int version);

    public int getVersion();

    public void setMediumType(int mediumType);

    public int getMediumType();

    public void setSignature(int signature);

    public int getSignature();

    public Collection<IMBusUserDataItem> addValues(ValueFunctionType functiontype, MBusValueParam valueParam, int deviceunit, int tariff, int subunit) throws InvalidMBusDataException;

    public boolean isClosed();

    public void clearClosedState();

    public void setClosedState();

    public IMBusUserDataItem getValue(ValueType valueType);

    public Map<Values, Set<Types>> getValueMap();
}
