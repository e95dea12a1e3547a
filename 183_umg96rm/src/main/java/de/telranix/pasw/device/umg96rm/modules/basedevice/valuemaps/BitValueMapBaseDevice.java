/*
 * Describes which bit-coded status values the base device reports in Modbus register 600 and how
 * to extract them. A static initializer fills a BitValueMapHelper with one bit per phase for
 * voltage and current violations, then ORs those bits into a Total mask per group. The results are
 * frozen into unmodifiable static maps shared by all instances. The instance methods only read
 * those maps, answering membership checks, bit parameters per value type, the address range to
 * poll and the register format (UInt32).
 */
package de.telranix.pasw.device.umg96rm.modules.basedevice.valuemaps;

import de.telranix.pasw.device.umg96rm.modbus.valuemaps.BitValueIndex;
import de.telranix.pasw.device.umg96rm.modbus.valuemaps.BitValueMapHelper;
import de.telranix.pasw.device.umg96rm.modbus.valuemaps.BitValueParams;
import de.telranix.pasw.device.umg96rm.modbus.valuemaps.IMapBitCodedValues;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BitValueMapBaseDevice implements IMapBitCodedValues {

    private final static Map<Values, Set<Types>> VALUEMAP;
    private final static Set<AddressRange> ADDRRANGECONTENT;
    private final static Map<Integer, ValueFormat> ADDR2VALUEFORMAT;
    private final static Map<ValueType, BitValueParams> VALUEPARAMSMAP;

    static {
        Set<AddressRange> addrRanges = new HashSet<>(1);
        // This single range is the only one getAddressRangeContents reports, so every bit value
        // below must live inside it.
        AddressRange addrRange = new AddressRange(600, 601);// ranges may not overlap           
        addrRanges.add(addrRange);
        BitValueMapHelper maphelper = new BitValueMapHelper();
        // Voltage violation bits 16 to 18 for L1 to L3: 0x0001 << 0x10 is 0x00010000, << 0x11 is
        // 0x00020000, << 0x12 is 0x00040000.
        maphelper.putValue(Values.U_Violation, Types.L1, 600, 0x0001 << 0x10, addrRange);
        maphelper.putValue(Values.U_Violation, Types.L2, 600, 0x0001 << 0x11, addrRange);
        maphelper.putValue(Values.U_Violation, Types.L3, 600, 0x0001 << 0x12, addrRange);          
        // Current violation bits 24 to 26 for L1 to L3: 0x01000000, 0x02000000 and 0x04000000.
        maphelper.putValue(Values.I_Violation, Types.L1, 600, 0x0001 << 0x18, addrRange);
        maphelper.putValue(Values.I_Violation, Types.L2, 600, 0x0001 << 0x19, addrRange);
        maphelper.putValue(Values.I_Violation, Types.L3, 600, 0x0001 << 0x1A, addrRange);                
        
        // The Total masks are built from the per-phase entries, so a phase bit added above widens
        // its Total automatically; with the entries here voltmask ends as 0x00070000 and currmask
        // as 0x07000000.
        int currmask = 0;        
        int voltmask = 0;
        for (BitValueIndex entry : maphelper.getBitPatternSet()) {
            // The Trans cases are matched as well, though none are registered above; any other
            // value type falls through the switch, which has no default, and leaves both masks
            // unchanged.
            switch (entry.getValueType().getValue()) {
                case I_Violation:
                case I_ViolationTrans:
                    currmask |= entry.getBitPattern();
                    break;
                case U_Violation:
                case U_ViolationTrans:
                    voltmask |= entry.getBitPattern();  
                    break;
            }
        }        
        // Placed after the loop so the Total entries are not themselves folded into the masks they
        // define.
        maphelper.putValue(Values.I_Violation, Types.Total, 600, currmask, addrRange);   
        maphelper.putValue(Values.U_Violation, Types.Total, 600, voltmask, addrRange); 
         
        // Collections.unmodifiableMap returns a view of the helper's map, not a copy, so nothing
        // may write to maphelper after this point.
        VALUEPARAMSMAP = Collections.unmodifiableMap(maphelper.getValueParamsMap());
        VALUEMAP = Collections.unmodifiableMap(maphelper.getValueMap());
        Map<Integer, ValueFormat> addr2Valueformat = new HashMap<>(1);
        addr2Valueformat.put(600, ValueFormat.UInt32);
        ADDR2VALUEFORMAT = Collections.unmodifiableMap(addr2Valueformat);
        ADDRRANGECONTENT = Collections.unmodifiableSet(addrRanges);
    }    

    public Map<Values, Set<Types>> getValueMap() {
        return Collections.unmodifiableMap(VALUEMAP);
    }

    public boolean containsValueType(ValueType vType) {
        Set<Types> myset = VALUEMAP.get(vType.getValue());
        return myset != null && myset.contains(vType.getType());
    }

    /**
     * Keys on the whole ValueType, unlike containsValueType, which splits it into value and type;
     * anything not registered gives null.
     */
    public BitValueParams getValueParams(ValueType vType) {
        return VALUEPARAMSMAP.get(vType);
    }

    public Set<AddressRange> getAddressRangeContents() {
        return Collections.unmodifiableSet(ADDRRANGECONTENT);
    }

    /**
     * Only address 600 has a format; any other address, or null, yields null.
     */
    public ValueFormat addr2ValueFormat(Integer modbusAddress) {
        return ADDR2VALUEFORMAT.get(modbusAddress);
    }
}
