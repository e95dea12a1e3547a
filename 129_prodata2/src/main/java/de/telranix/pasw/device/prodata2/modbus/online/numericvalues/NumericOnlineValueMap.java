package de.telranix.pasw.device.prodata2.modbus.online.numericvalues;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.prodata2.modbus.online.values.IOnlineValueMap;
import de.telranix.pasw.device.prodata2.valuemaps.ValueMapProData2;
import de.telranix.pasw.device.prodata2.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * Speichert online Werte aus einem Modbus ab der ein Nummerncode kodiert wird
 *
 */
public class NumericOnlineValueMap implements IOnlineValueMap {

    /**
     * Both maps change together only under this object's lock. Decoding reads the address map
     * without that lock, hence the concurrent maps.
     */
    private final Map<Integer, NumericOnlineValue> m_Addr2Value;
    private final Map<ValueType, NumericOnlineValue> m_VType2Value;

    /**
     * Map in die nachgeschaut wird wenn ein Wert aufgefordert wird.
     */
    public NumericOnlineValueMap() {
        super();
        m_Addr2Value = new ConcurrentHashMap<>(1);
        m_VType2Value = new ConcurrentHashMap<>(1);
    }

    /**
     * Fügt einen Online Wert für den gegebenen Wertetyp in die Map ein oder drauf dass der Wert nachher in
     * decodeAddressValues befüllt wird
     *
     * @param vType Der Wertetyp
     *
     */
    @Override
    public BaseImplOnlineValue addValueType(final ValueType vType) {
        final ValueParams valueparam = ValueMapProData2.getValueParams(vType);
        // Returns null, and registers nothing, when the type has no parameters in
        // ValueMapProData2.
        return valueparam == null ? null : addNumericCodedValue(vType, valueparam);
    }


    private BaseImplOnlineValue addNumericCodedValue(final ValueType vType, final ValueParams valueparam) {
        final NumericOnlineValue onlineValue;
        synchronized (this) {
            final int modbusAddress = valueparam.getModbusAddress();
            // Adding the same type twice returns the existing value. When two types share a Modbus
            // address, the later one takes the address entry, and the earlier one is no longer
            // decoded.
            onlineValue = m_VType2Value.computeIfAbsent(vType, valType -> new NumericOnlineValue(valType, valueparam));
            m_Addr2Value.put(Integer.valueOf(modbusAddress), onlineValue);
        }
        return onlineValue;
    }


    /**
     * Entfernt einen Online Wert der gegebenen Wertklasse aus der Map
     *
     * @param vType Der Wertetyp
     *
     */
    @Override
    public void removeValueType(final ValueType vType) {
        synchronized (this) {
            final NumericOnlineValue onlValue = m_VType2Value.remove(vType);
            // The address entry is removed only when the type was present, its value has an
            // address, and that address entry still belongs to this value.
            Optional.ofNullable(onlValue).map(NumericOnlineValue::getModbusAddress).ifPresent(addr -> m_Addr2Value.remove(addr, onlValue));
        }
    }

    /**
     * Dekodiert und merkt sich numerisch codierte Onlinewerte aus dem gegebenen Buffer. Wird ein Onlinewert nicht
     * dekodiert so geht der Buffer position an die richtige Stelle
     *
     * @param bbBuffer Der zu dekodierende Puffer
     * @param modbusAddress Die Modbus Adresse ab der der Puffer kommt (Nur notwendig damit es 1einstig wird)
     *
     */
    @Override
    public void decodeAddressValues(final ByteBuffer bbBuffer, final int modbusAddress) {
        // An unknown address gives null. ValueDecoder then reads and discards one register, so the
        // buffer stays aligned with the next address.
        final NumericOnlineValue onlValue = m_Addr2Value.get(modbusAddress);
        ValueDecoder.decodeValue(onlValue, bbBuffer);
    }


}
