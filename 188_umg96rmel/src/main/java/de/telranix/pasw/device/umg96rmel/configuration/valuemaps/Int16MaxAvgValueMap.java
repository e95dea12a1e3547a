/*
 * Singleton table of Modbus addresses for the maximum of averaged values, held as unsigned 16-bit
 * words, covering only current and active power. Each takes four consecutive registers, L1, L2 and
 * L3 then SUM13, so I_Effective uses 4844 to 4847 and PowerActive 4848 to 4851.
 */
package de.telranix.pasw.device.umg96rmel.configuration.valuemaps;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmel.valuemaps.AbstractValueMap;
import de.telranix.pasw.device.umg96rmel.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

public final class Int16MaxAvgValueMap extends AbstractValueMap{
    
    private static final Int16MaxAvgValueMap INSTANCE = new Int16MaxAvgValueMap();

    private Int16MaxAvgValueMap() {
	super(fillValueMap());
    }

    private static ValueMapsHelper fillValueMap() {
	ValueMapsHelper maps = new ValueMapsHelper(ValueSubType.MAXAVGVALUE);
	
	putValue3(maps,Values.I_Effective,4844);
	putValue(maps, Values.I_Effective, Types.SUM13, 4844 + 3);
	putValue3(maps,Values.PowerActive,4848);
	putValue(maps, Values.PowerActive, Types.SUM13, 4848 + 3);
	
	return maps;
    }

    public static Int16MaxAvgValueMap getInstance() {
	return INSTANCE;
    }
    
    /**
     * L1, L2 and L3 go to base, base+1 and base+2.
     */
    private static void putValue3(ValueMapsHelper maps, Values value, Integer basemodbusaddress){
	putValue(maps, value, Types.L1,basemodbusaddress);
	putValue(maps, value, Types.L2,basemodbusaddress+1);
	putValue(maps, value, Types.L3,basemodbusaddress+2);
    }

    /**
     * Every entry is stored as UInt16.
     */
    private static void putValue(ValueMapsHelper maps, Values value,
	    Types type, Integer modbusaddress) {
	putValue(value, type, modbusaddress, ValueFormat.UInt16, maps);
    }

}
