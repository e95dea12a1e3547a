package de.telranix.pasw.device.prodata2.modbus.online.values;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;

/**
 *
 * Allgemeine Schnittstelle einer Onlinewertmap
 *
 */
public interface IOnlineValueMap {

    /**
     * Dekodiert Onlinewerte die mit dem gegebenen Dekoder arbeiten
     *
     * @param bbBuffer Buffer mit den Daten ab der Stelle die Bytewerte ab der eingestellten ModbusAddress beinhaltet
     * @param modbusAddress Modbus Register mit dem der Buffer beginnt
     *
     */
    void decodeAddressValues(final ByteBuffer bbBuffer, int modbusAddress);

    /**
     * Hinzufügen eines Wertetyps
     *
     * @param vType Der neue Wertetyp
     *
     * @return Online Wert der ereugt wurde
     *
     */
    BaseImplOnlineValue addValueType(final ValueType vType);

    /**
     * Removes the online value for the given type. Decoding then no longer fills it.
     */
    void removeValueType(final ValueType vType);


}
