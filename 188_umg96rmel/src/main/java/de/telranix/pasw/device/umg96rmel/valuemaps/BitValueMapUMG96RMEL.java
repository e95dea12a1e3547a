/*
 * Maps violation flags to bits of one unsigned 32-bit register. A static initialiser uses the
 * nested helper to give each violation value and phase its own bit mask, and it derives Total
 * masks from those. It then freezes the value-to-types map, the per-type bit params, the address
 * range and the register's format. ValuesService merges getValueMap into its list of supported
 * values, and the static lookups are read-only after class loading.
 */
package de.telranix.pasw.device.umg96rmel.valuemaps;

import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmel.valuemapsdeclaration.BitValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Map for access of bit values.
 */
public final class BitValueMapUMG96RMEL {

    /**
     * Maps each value to the phase types that have a bit, Total included.
     */
    private static final Map<Values, Set<Types>> VALUEMAP;
    private static final Set<AddressRange> ADDRRANGECONTENT;
    /**
     * Only 0x0258 has a format; addr2ValueFormat returns null for any other address.
     */
    private static final Map<Integer, ValueFormat> ADDR2VALUEFORMAT;
    private static final Map<ValueType, BitValueParams> VALUEPARAMSMAP;

    static {
        Set<AddressRange> addrRanges = new HashSet<>(1);
        // The same object goes to every helper putValue call, so it collects every bit value type
        // for this read.
        AddressRange addrRange = new AddressRange(0x0258, 0x0259);
        addrRanges.add(addrRange);

        BitValueMapHelper maphelper = new BitValueMapHelper();
            //addr 600: 0x258, 601: 0x259
        maphelper.putValue(Values.U_Violation, Types.L1, 0x0258, 0x00010000, addrRange);
        maphelper.putValue(Values.U_Violation, Types.L2, 0x0258, 0x00020000, addrRange);
        maphelper.putValue(Values.U_Violation, Types.L3, 0x0258, 0x00040000, addrRange);
        maphelper.putValue(Values.I_Violation, Types.L1, 0x0258, 0x01000000, addrRange);
        maphelper.putValue(Values.I_Violation, Types.L2, 0x0258, 0x02000000, addrRange);
        maphelper.putValue(Values.I_Violation, Types.L3, 0x0258, 0x04000000, addrRange);
            //Total combines the bit patterns of L1, L2 and L3 added above
        maphelper.addTotalMask(0x0258, addrRange);
        // Taken only after addTotalMask, which has to follow the phase entries because it ORs
        // whatever masks exist at that address when it is called; the frozen maps therefore
        // include the Total entries.
        VALUEPARAMSMAP = Collections.unmodifiableMap(maphelper.getValueParamsMap());
        VALUEMAP = Collections.unmodifiableMap(maphelper.getValueMap());

        Map<Integer, ValueFormat> addr2Valueformat = new HashMap<>(1);
        addr2Valueformat.put(0x0258, ValueFormat.UInt32);
        ADDR2VALUEFORMAT = Collections.unmodifiableMap(addr2Valueformat);
        ADDRRANGECONTENT = Collections.unmodifiableSet(addrRanges);
    }

    private BitValueMapUMG96RMEL() {
    }

    public static Map<Values, Set<Types>> getValueMap() {
        return Collections.unmodifiableMap(VALUEMAP);
    }

    public static boolean containsValueType(final ValueType vType) {
        // Checks the value first and then the type, so an unknown value and a known value with an
        // unmapped phase both give false.
        Set<Types> myset = VALUEMAP.get(vType.getValue());
        return (myset != null) && myset.contains(vType.getType());
    }

    public static BitValueParams getValueParams(final ValueType vType) {
        // Returns null for types without a bit, which here means any value other than the two
        // violation values.
        return VALUEPARAMSMAP.get(vType);
    }

    public static Set<AddressRange> getAddressRangeContents() {
        return Collections.unmodifiableSet(ADDRRANGECONTENT);
    }

    public static ValueFormat addr2ValueFormat(final Integer modbusAddress) {
        return ADDR2VALUEFORMAT.get(modbusAddress);
    }

    private static final class BitValueMapHelper {

        private final Map<Values, Set<Types>> m_ValueMap = new EnumMap<>(Values.class);
        private final Map<ValueType, BitValueParams> m_ValueParamsMap = new HashMap<>();

        private Map<Values, Set<Types>> getValueMap() {
            return Collections.unmodifiableMap(m_ValueMap);
        }

        private Map<ValueType, BitValueParams> getValueParamsMap() {
            return Collections.unmodifiableMap(m_ValueParamsMap);
        }

        private void putValue(final Values value, final Types type,
                              final int modbusAddress, final Integer bitPattern, final AddressRange addrRange) {
            // Updates the types map, the range and the params together, so the three records stay
            // in step.
            final ValueType vtype = ValueType.valueOf(value, type);
            putValueToMap(value, type);
            addrRange.addValueType(vtype);
            // A repeated value and type replaces the earlier params.
            m_ValueParamsMap.put(vtype, new BitValueParams(modbusAddress, bitPattern, vtype));
        }

        private void putValueToMap(final Values value, final Types type) {
            Set<Types> types = m_ValueMap.get(value);
            // The first type of a value creates an empty EnumSet; later types are added to it.
            if (types == null) {
                types = EnumSet.noneOf(Types.class);
                m_ValueMap.put(value, types);
            }
            types.add(type);
        }

        private void addTotalMask(final int modbusAddress, final AddressRange addrRange) {
            //only implemented for Values.U_Violation and Values.I_Violation
            int currmask = 0;
            int voltmask = 0;
            // Scans every recorded param at this address and ORs the masks for each violation
            // value, ignoring any other value.
            for (BitValueParams valueParams : m_ValueParamsMap.values()) {
                if (valueParams.getModbusAddress() == modbusAddress) {
                    switch (valueParams.getValueType().getValue()) {
                        case I_Violation:
                            currmask |= valueParams.getBitPattern();
                            break;
                        case U_Violation:
                            voltmask |= valueParams.getBitPattern();
                            break;
                        default:
                            break;

                    }
                }
            }
            // With the masks above, I_Violation Total gets 0x07000000 and U_Violation Total gets
            // 0x00070000; both are added after the loop, so they are not part of their own OR.
            putValue(Values.I_Violation, Types.Total, modbusAddress, currmask, addrRange);
            putValue(Values.U_Violation, Types.Total, modbusAddress, voltmask, addrRange);
        }
    }
}
