/*
 * Holds the base device's register map for digital output states, comparator output states and
 * comparator activity times as one eagerly created singleton. The no-argument constructor builds a
 * ValueMapsHelperExt through fillValueList and hands its value parameters to AbstractValueMaps. It
 * also keeps the value-to-types map and the address ranges for the read-only getters. Callers
 * reach the object only through getInstance.
 */
package de.telranix.pasw.device.umg96rm.modules.basedevice.valuemaps;

import de.telranix.pasw.device.umg96rm.valuelists.AbstractValueMaps;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParamFactory;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelperExt;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class ValueMapBaseDevice extends AbstractValueMaps {
    
    /**
     * Created during class initialization, so fillValueList runs once, the first time the class is
     * used.
     */
    private final static ValueMapBaseDevice m_Instance = new ValueMapBaseDevice();
    private final Map<Values, Set<Types>> m_ValueMapInternal;
    private final Set<AddressRange> m_AddrRangeContent;
    
    private ValueMapBaseDevice() {
        // Chaining through a second constructor lets the helper be built in a static method before
        // super is called, since super needs maps.getValueParams() as its argument.
        this(fillValueList());
    }
    
    private ValueMapBaseDevice(ValueMapsHelperExt<ValueParams> maps) {
        super(maps.getValueParams());
        m_AddrRangeContent = Collections.unmodifiableSet(maps.getAddrRangeCnt());
        m_ValueMapInternal = maps.getValueMap();
    }   
    
    /**
     * Declared ranges are 608 to 617 for the ten UInt16 status registers and 3514 to 3525 for the
     * six Float activity times. The Float entries step by two addresses (3514, 3516 up to 3524),
     * so the last one ends at 3525, the end of its range.
     */
    private static ValueMapsHelperExt<ValueParams> fillValueList() {
        ValueMapsHelperExt<ValueParams> maps = new ValueMapsHelperExt<>(new ValueParamFactory());
        maps.addAddressRange(new AddressRange(608, 617));
        maps.addAddressRange(new AddressRange(3514, 3525));
        
        maps.putValue(Values.BinOutput_State, Types.DigitalOut1, 608, ValueFormat.UInt16);
        maps.putValue(Values.BinOutput_State, Types.DigitalOut2, 609, ValueFormat.UInt16);
            
        maps.putValue(Values.OutputStatus, Types.Comparator1A, 610, ValueFormat.UInt16);
        maps.putValue(Values.OutputStatus, Types.Comparator1B, 611, ValueFormat.UInt16);
        maps.putValue(Values.OutputStatus, Types.Comparator1C, 612, ValueFormat.UInt16);
        maps.putValue(Values.OutputStatus, Types.Comparator2A, 613, ValueFormat.UInt16);
        maps.putValue(Values.OutputStatus, Types.Comparator2B, 614, ValueFormat.UInt16);
        maps.putValue(Values.OutputStatus, Types.Comparator2C, 615, ValueFormat.UInt16);
        maps.putValue(Values.OutputStatus, Types.Comparator01, 616, ValueFormat.UInt16);
        maps.putValue(Values.OutputStatus, Types.Comparator02, 617, ValueFormat.UInt16);
        
        maps.putValue(Values.ActivityTime, Types.Comparator1A, 3514, ValueFormat.Float);
        maps.putValue(Values.ActivityTime, Types.Comparator1B, 3516, ValueFormat.Float);
        maps.putValue(Values.ActivityTime, Types.Comparator1C, 3518, ValueFormat.Float);
        maps.putValue(Values.ActivityTime, Types.Comparator2A, 3520, ValueFormat.Float);
        maps.putValue(Values.ActivityTime, Types.Comparator2B, 3522, ValueFormat.Float);
        maps.putValue(Values.ActivityTime, Types.Comparator2C, 3524, ValueFormat.Float);
        
        return maps;
    }
    
    public static ValueMapBaseDevice getInstance() {
        return m_Instance;
    } 
    
    public Map<Values, Set<Types>> getValueMap() {
        // The map field is the helper's own map rather than a copy, so this wrapper is what keeps
        // callers from changing it; the address ranges were already wrapped in the constructor.
        return Collections.unmodifiableMap(m_ValueMapInternal);
    }    

    public Set<AddressRange> getAddressRangeContents() {
        return Collections.unmodifiableSet(m_AddrRangeContent);
    }    
}
