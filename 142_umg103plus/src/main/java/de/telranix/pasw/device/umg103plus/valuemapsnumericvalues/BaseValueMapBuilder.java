package de.telranix.pasw.device.umg103plus.valuemapsnumericvalues;

import de.telranix.pasw.device.umg103plus.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Set;

/**
 * Base Builder for all value maps of type float or integer
 */
public class BaseValueMapBuilder
{
    /**
     * value format of the internal values (float or integer)
     */
    private final ValueFormat m_ValueFormat;

    /**
     * create a BaseValueMapBuilder
     * @param valueFormat type of values
     */
    protected BaseValueMapBuilder(ValueFormat valueFormat)
    {
        m_ValueFormat = valueFormat;
    }
    
    /**
     * Put a value into a map and add Types.SUM13
     * @param maps mapcreator for the value map
     * @param value value to add
     * @param baseAddr base modbus address (start address)
     */
    protected void putValue4(MapsCreatorSubTyped<ValueParams> maps, Values value, int baseAddr)
    {
        maps.putValue3( value, baseAddr);
        // SUM13 follows the three phase values: with a two-word format, base 2012 places it at
        // 2018.
        maps.putValue( value, Types.SUM13, baseAddr + m_ValueFormat.getSizeInWords() * 3);
    }

    /**
     * add all FFT values belonging to a FFT values set to a maps
     * @param maps mapcreator for the value map
     * @param fftValues fft values
     * @param baseAddr base modbus address (start address)
     * @param addrIncrForLines the modbus address increment per line
     */
    protected void addFFTValues(
            final MapsCreatorSubTyped<ValueParams> maps,
            Set<Values> fftValues, 
            int baseAddr,
            int addrIncrForLines)
    {
        // For an EnumSet the array is in the declaration order of Values, so the index, and with
        // it each address, follows that order rather than insertion order.
        Values fftArray[] = fftValues.toArray(new Values[fftValues.size()]);
        
        // addrIncrForLines must be at least twice the number of values, or the L2 and L3 blocks
        // overlap the previous line; 13 harmonics need 26.
        for (int index = 0; index < fftArray.length; index++)
        {
            Values v=fftArray[index];
            // Example: base 2058, increment 26 and index 12 give L1 2082, L2 2108 and L3 2134.
            maps.putValue(v, Types.L1, baseAddr + index * 2 , m_ValueFormat);
            maps.putValue(v, Types.L2, baseAddr + addrIncrForLines + index * 2 , m_ValueFormat);
            maps.putValue(v, Types.L3, baseAddr + addrIncrForLines * 2 + index * 2 , m_ValueFormat);
        }
    }
}
