/*
 * Provides helpers that register value parameters into a MapsCreatorSubTyped at computed Modbus
 * addresses for builder subclasses. Addresses are spaced by the value format's size in 16-bit
 * words, taken from the constructor unless a format is passed in.
 */
package de.telranix.pasw.device.valuelist.valuemapsnumericvalues;

import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Set;

/**
 * Grundlegender Erzeuger einer ValueList. Bearbeitet die Basistypen und Basisadressen
 */
public class BaseValueMapBuilder {

    /**
     * Default format for entries and for address spacing in putValue4 and addFFTValues.
     */
    private final ValueFormat m_ValueFormat;

    protected BaseValueMapBuilder(ValueFormat valueFormat) {
        m_ValueFormat = valueFormat;
    }

    protected void putValue4(MapsCreatorSubTyped<ValueParams> maps, Values value, int baseAddr) {
       putValue4(maps,value,baseAddr,m_ValueFormat);
    }
    
    protected void putValue4(MapsCreatorSubTyped<ValueParams> maps, Values value, int baseAddr,ValueFormat vFormat) {
        maps.putValue3(value, baseAddr, vFormat);
        // SUM13 is placed three value widths after baseAddr; with Float (2 words) and base 100 it
        // lands at 106.
        maps.putValue(value, Types.SUM13, baseAddr + (vFormat.getSizeInWords() * 3),vFormat);
    }

    protected void addFFTValues(MapsCreatorSubTyped<ValueParams> maps, Set<Values> fftValues, int baseAddr,int addrIncrForLines) {
        // Index order, and therefore each value's address, follows the set's iteration order.
        Values[] fftArray = fftValues.toArray(new Values[fftValues.size()]);
        for (int index = 0; index < fftArray.length; index++) {
            Values value = fftArray[index];
            // Lines are blocks addrIncrForLines apart; e.g. Float, base 200, increment 50, index 1
            // gives L1 202, L2 252, L3 302.
            maps.putValue(value, Types.L1, baseAddr + index * m_ValueFormat.getSizeInWords(),m_ValueFormat);
            maps.putValue(value, Types.L2,
                    baseAddr + addrIncrForLines + index * m_ValueFormat.getSizeInWords(),m_ValueFormat);
            maps.putValue(value, Types.L3,
                    baseAddr + addrIncrForLines * 2 + index * m_ValueFormat.getSizeInWords(),m_ValueFormat);
        }
    }

}
