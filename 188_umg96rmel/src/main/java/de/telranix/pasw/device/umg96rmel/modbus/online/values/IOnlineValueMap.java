package de.telranix.pasw.device.umg96rmel.modbus.online.values;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;

/**
 * Mapping between {@link ValueType} which can be converted to Modbus addresses (e.g. parameters,
 * min, max, ...)
 *
 */
public interface IOnlineValueMap {

    /**
     * Decode responses with address
     *
     * @param bbBuffer incoming buffer
     * @param modbusAddress the address in buffer
     */
    public void decodeAddressValues(final ByteBuffer bbBuffer,
            final int modbusAddress);

    /**
     * Register online query for some modbus parameters
     *
     * @param vType the {@link ValueType} to register for online value
     * @return the {@link BaseImplOnlineValue} registered
     */
    public BaseImplOnlineValue addValueType(final ValueType vType);

    /**
     * Unregisters already registered {@link ValueType}
     *
     * @param vType the {@link ValueType} to unregistered
     */
    public void removeValueType(final ValueType vType);
}
