/*
 * Holds one fixed register map for a set of device values. Subclasses record entries into a
 * ValueMapsHelper through the static putValue helpers and pass it to the constructor. The
 * constructor freezes two indexes over the same ValueParams, one by value type and one by Modbus
 * address, plus the address ranges to read. Lookups are read-only afterwards.
 */
package de.telranix.pasw.device.umg96rmel.valuemaps;

import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmel.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.device.umg96rmel.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Class that holds the maps for the Value Mapping.
 *
 * Contains the basic functionality which will be used by all
 * Value-Maps.
 *
 */
public abstract class AbstractValueMap {
    private final Map<ValueType, ValueParams> m_VType2ValueParams;
    private final Map<Integer, ValueParams> m_Addr2ValueParams;

    private final Set<AddressRange> m_AddrRangeContent;

    protected AbstractValueMap(final ValueMapsHelper maps) {
        Set<ValueParams> valueparamsset = maps.getValueParams();
        int mapsize = valueparamsset.size();
        Map<ValueType,ValueParams> vtype2valueparams = new HashMap<>(mapsize);
        for (ValueParams valueparams : valueparamsset) {
            // A later put with an equal key replaces the earlier one, so params that share a value
            // type keep only one entry, chosen by the set's iteration order.
            vtype2valueparams.put(valueparams.getValueType(), valueparams);
        }
        m_VType2ValueParams = Collections.unmodifiableMap(vtype2valueparams);
        Map<Integer, ValueParams> addr2valueparams = new HashMap<>(mapsize);
        for (ValueParams valueparams : valueparamsset) {
            // The same holds for addresses: when two params share one Modbus address,
            // findValueParams can reach only one of them.
            addr2valueparams.put(valueparams.getModbusAddress(), valueparams);
        }
        m_Addr2ValueParams = Collections.unmodifiableMap(addr2valueparams);
        m_AddrRangeContent = Collections.unmodifiableSet(maps.getAddrRangeCnt());
    }

    //default is Values.value(Types.Type): Float
    protected static void putValue3(final Values value, final Integer basemodbusaddress,
                                    final ValueMapsHelper maps) {
        // Phase values sit two addresses apart; for example, base 0x06C0 gives L1 0x06C0, L2
        // 0x06C2 and L3 0x06C4.
        putValue(value, Types.L1, basemodbusaddress, maps);
        putValue(value, Types.L2, basemodbusaddress + 2, maps);
        putValue(value, Types.L3, basemodbusaddress + 4, maps);
    }

    protected static void putValue3LL(final Values value, final Integer basemodbusaddress,
                                      final ValueMapsHelper maps) {
        // Line-to-line values go in the order L2L1, L3L2, L1L3 at base, base+2 and base+4.
        putValue(value, Types.L2L1, basemodbusaddress, maps);
        putValue(value, Types.L3L2, basemodbusaddress + 2, maps);
        putValue(value, Types.L1L3, basemodbusaddress + 4, maps);
    }

    protected static void putValue(final Values value, final Types type,
                                   final Integer modbusaddress, final ValueMapsHelper maps) {

        putValue(value, type, modbusaddress, ValueFormat.Float, maps);
    }

    protected static void putValue(final Values value, final Types type,
                                   final Integer modbusaddress, final ValueFormat valueformat, 
                                   final ValueMapsHelper maps) {

        // Only records the entry in the helper; nothing shows up through an instance until the
        // constructor indexes the helper.
        maps.putValue(value,  type,  modbusaddress,  valueformat);
    }

    public Collection<ValueParams> getValueParams() {
        return Collections.unmodifiableCollection(m_VType2ValueParams.values());
    }

    /**
     * Returns null for a type this map does not hold; containsValueType tells the two cases apart.
     */
    public ValueParams getValueParams(final ValueType vType) {
        return m_VType2ValueParams.get(vType);
    }
    
    public boolean containsValueType(final ValueType vType) {
        return m_VType2ValueParams.containsKey(vType);
    }

    public ValueParams findValueParams(final int modbusaddress) {
        // The int is boxed to an Integer key; an address with no entry, such as base+1 between two
        // registered values, returns null.
        return m_Addr2ValueParams.get(modbusaddress);
    }

    public Integer findModbusAddress(final ValueType valuetype) {
        ValueParams valueparams = m_VType2ValueParams.get(valuetype);
        // Returns null when the type is not mapped, rather than throwing.
        return (valueparams == null) ? null : valueparams.getModbusAddress();
    }

    public Set<AddressRange> getAddressRangeContents() {
        return Collections.unmodifiableSet(m_AddrRangeContent);
    }

}
