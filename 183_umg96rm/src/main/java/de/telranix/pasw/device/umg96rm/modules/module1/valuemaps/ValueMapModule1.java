package de.telranix.pasw.device.umg96rm.modules.module1.valuemaps;

import de.telranix.pasw.device.umg96rm.valuelists.AbstractValueMaps;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParamFactory;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelperExt;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Group of mappings for the device values of the UMG (without mapping of the own physical Grid-Values)<br>
 * Those values are thought to be usable in case of overwriting the original ModBus Grid-Values by S0-Values<br>
 *
 * That Singleton will be instantiated when the class is loaded. It contains a single map (for reading only) and holds all the values!
 */
public class ValueMapModule1 extends AbstractValueMaps {

    /** The Singleton-Instance */
    private static final ValueMapModule1 INSTANCE = new ValueMapModule1();
    /** The Map Value-> ValueType (used in the environment) */
    private final Map<Values, Set<Types>> m_ValueMapInternal;
    /** List of Address-Ranges that are just used for this Value-Map */
    private final Set<AddressRange> m_AddrRangeContent;

    /** Get Instance of Value-Maps */
    private ValueMapModule1() {
        // Building the helper in a static method lets one helper feed both the super call and the
        // fields, since Java allows no statement before super().
        this(fillValueList());
    }
    
    /**
     * Takes the value params, address ranges and value map from the same helper; the helper itself
     * is not kept.
     */
    private ValueMapModule1(final ValueMapsHelperExt<ValueParams> maps) {
        super(maps.getValueParams());
        this.m_AddrRangeContent = Collections.unmodifiableSet(maps.getAddrRangeCnt());
        // The helper's map is kept as it is; getValueMap only wraps it in a read-only view, so
        // nothing is copied.
        this.m_ValueMapInternal = maps.getValueMap();
    }
    
    /** Fill maps with values and has constructor of ValueMap-Helper! */
    private static ValueMapsHelperExt<ValueParams> fillValueList() {
        
        // The ranges added next cover every address put below. Each Float or UInt32 value spans
        // two 16-bit registers, so the last harmonic at 10078 ends at 10079.
        final ValueMapsHelperExt<ValueParams> maps = new ValueMapsHelperExt<>(new ValueParamFactory());
        
        //=== fill Address-Ranges with Input-, Output, HarmonicS0Inputvalues ===
        maps.addAddressRange(new AddressRange(608, 617));                     //  digital Outputs, Output Status (UMG96RME)
        // 3514-3525 holds the six activity-time floats of the base loop: 3514 + 5 * 2 = 3524, plus
        // its second register.
        maps.addAddressRange(new AddressRange(3514, 3525));                   //  Limit Monitor Real Time, Base Module
        // 40 harmonic floats: 10000 + 39 * 2 = 10078, ending at 10079.
        maps.addAddressRange(new AddressRange(10000, 10079));                 //  Harmonic S0 Inputs
        maps.addAddressRange(new AddressRange(10082, 10115));                 //  digital Outputs, Output Status, S0 Input L4 values, digital Inputs S0 Rate
        maps.addAddressRange(new AddressRange(10132, 10135));                 //  digital Inputs (DeviceBlock i. ServiceBlock)
        maps.addAddressRange(new AddressRange(10154, 10177));                 //  Limit Monitor Real Time, UMG96RM-P Erweiterung
        maps.addAddressRange(new AddressRange(10202, 10209));                 //  digital Inputs Value (UMG96RM-E)
        
        //=== Digitale Ausgänge UMG96RME  ===
        //short, read access
        maps.putValue(Values.BinOutput_State, Types.DigitalOut1, 608, ValueFormat.UInt16);
        maps.putValue(Values.BinOutput_State, Types.DigitalOut2, 609, ValueFormat.UInt16);

        //=== Limit Monitor (Real Time) ===
        //For base Module, inclusive Comparator 1 and 2
        //Maps  Values.OutputStatus (Types.Comparator01 - Types.Comparator02) and 
        //      Values.ActivityTime for i = L1 - L3
        List<Types> subCompsBase = ValueMapsModule1Declarations.getSubCompsBase();
        // Offsets come from list position. Six sub-comparators give OutputStatus 610-615 and
        // ActivityTime 3514, 3516 ... 3524, so reordering the declaration list moves the
        // addresses.
        for (int idx = 0; idx < subCompsBase.size(); idx++) {
            Types type = subCompsBase.get(idx);
            //short, rd
            maps.putValue(Values.OutputStatus, type, 610 + idx, ValueFormat.UInt16);
            //float, rd
            maps.putValue(Values.ActivityTime, type, 3514 + idx * 2, ValueFormat.Float);
        }
        //short, read access
        maps.putValue(Values.OutputStatus, Types.Comparator01, 616, ValueFormat.UInt16);
        // 616 and 617 follow the loop's registers 610-615 and close the range 608-617.
        maps.putValue(Values.OutputStatus, Types.Comparator02, 617, ValueFormat.UInt16);

        //=== Harmonische S0 Inputs  ===
        for (Values value : EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_39)) {
            // Relies on Harmonic_I_0 to Harmonic_I_39 being declared next to each other in Values.
            // EnumSet.range includes both ends, so any constant inserted between them would also
            // be mapped and would shift the addresses.
            int index = value.ordinal() - Values.Harmonic_I_0.ordinal();
            //float, IEEE	
            maps.putValue(value, Types.L4, 10000 + index * 2, ValueFormat.Float);
        }

        //=== Digitale Ausgänge UMG96RMP/E ===
        //short, read access
        maps.putValue(Values.BinOutput_State, Types.DigitalOut3, 10082, ValueFormat.UInt16);
        maps.putValue(Values.BinOutput_State, Types.DigitalOut4, 10083, ValueFormat.UInt16);
        maps.putValue(Values.BinOutput_State, Types.DigitalOut5, 10084, ValueFormat.UInt16);
        maps.putValue(Values.BinOutput_State, Types.DigitalOut6, 10085, ValueFormat.UInt16);

        //=== Limit Monitor (Real Time), Part of EXT Module ===
        //For UMG96RM-P / UMG96RM-E - Module, inclusive Comparator 3 to 6
        //Maps  Values.OutputStatus  (Types.Comparator03 - Types.Comparator06) and  Values.ActivityTime for i = L1 - L3 (3x (Phase) x Comp (3...6))
        List<Types> subCompsExt = ValueMapsModule1Declarations.getSubCompsExt();
        // Twelve sub-comparators give OutputStatus 10086-10097 and ActivityTime 10154, 10156 ...
        // 10176, ending at 10177.
        for (int idx = 0; idx < subCompsExt.size(); idx++) {
            Types type = subCompsExt.get(idx);
            //short, rdw
            maps.putValue(Values.OutputStatus, type, 10086 + idx, ValueFormat.UInt16);
            //float, rd
            maps.putValue(Values.ActivityTime, type, 10154 + idx * 2, ValueFormat.Float);
        }
        //short, rdw
        maps.putValue(Values.OutputStatus, Types.Comparator03, 10098, ValueFormat.UInt16);
        // The status of comparators 3 to 6 follows the loop's last status register, 10097.
        maps.putValue(Values.OutputStatus, Types.Comparator04, 10099, ValueFormat.UInt16);
        maps.putValue(Values.OutputStatus, Types.Comparator05, 10100, ValueFormat.UInt16);
        maps.putValue(Values.OutputStatus, Types.Comparator06, 10101, ValueFormat.UInt16);

        //=== S0 Inputs L4  ===
        // S0 Inputs with values: S0 Effective (I Effective), Total Harmonic Disturbation (I), TDD
        //float, rd
        maps.putValue(Values.I_Effective, Types.L4, 10102, ValueFormat.Float);
        // Each L4 float spans two registers, hence the steps of two: 10102, 10104, 10106.
        maps.putValue(Values.TotalHarmonicDisturbation_I, Types.L4, 10104, ValueFormat.Float);
        maps.putValue(Values.TDD, Types.L4, 10106, ValueFormat.Float);

        //=== I. Digitale Inputs: ===
        //Creates for Values:   Values.BinInp_S0Rate, Values.BinInp_State and Values.BinInp_Counter = Types.DigitalIn1-4
        List<Types> digitalIn = ValueMapsModule1Declarations.getDigitalIn();
        // Four inputs give S0Rate at 10108-10114 (ending at 10115), State at 10132-10135 and
        // Counter at 10202-10208 (ending at 10209), matching the ranges above.
        for (int idx = 0; idx < digitalIn.size(); idx++) {
            Types type = digitalIn.get(idx);
            //float, IEEE format
            maps.putValue(Values.BinInp_S0Rate, type, 10108 + idx * 2, ValueFormat.Float);
            //short, rw
            maps.putValue(Values.BinInp_State, type, 10132 + idx, ValueFormat.UInt16);
            //int32 (2 registers)
            maps.putValue(Values.BinInp_Counter, type, 10202 + idx * 2, ValueFormat.UInt32);
        }
        return maps;
    }

    /**
     * @return Instance of all Mappings as Singleton
     */
    public static ValueMapModule1 getInstance() {
        // Built when the class is loaded, so every caller shares the same maps.
        return INSTANCE;
    }

    /**
     * This Method is intended to get a Value-Map, that has exactly all values of this ValueMap!
     * These Maps are generated at creation time...
     *
     * @return unmodifiable map with Values.<Value> of UMG96RM family
     */
    public Map<Values, Set<Types>> getValueMap() {
        // A read-only view over the internal map, created anew on each call.
        return Collections.unmodifiableMap(this.m_ValueMapInternal);
    }

    /**
     * @return the Address-Ranges used by this Value-Map
     */
    public Set<AddressRange> getAddressRangeContents() {
        // The set is already unmodifiable from the constructor; this wraps it once more.
        return Collections.unmodifiableSet(this.m_AddrRangeContent);
    }
    
}
