/*
 * Decodes M-Bus records for this device by passing value-type lookup to MBusValueTypeDecoder,
 * which ignores the storage number.
 */
package de.telranix.pasw.device.umg96rmm.mbus;

import de.telranix.pasw.device.mbusbase.impl.AbstractMBusUserData;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collection;

public class MBusUserData extends AbstractMBusUserData {

    protected Collection<ValueType> findValueTypes( Values value, int deviceunit, int tariff, int storagenumber) {
        return MBusValueTypeDecoder.getValueType(value, deviceunit, tariff);
    }
}
