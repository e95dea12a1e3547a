package de.telranix.pasw.device.umg96rmbase.valuemapshelper;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParamFactory;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * 
 * Hilfklasse zum Füllen der ValueMaps eines Basisgeräts, der subValueType wird automatisch gesetzt
 * 
 */
public class MapsCreatorSubTyped<T extends IFloatValueParams> extends ValueMapsHelper<T> {

    /**
     * Every value added through this helper gets this subtype; callers cannot choose another here.
     */
    private final ValueSubType     m_ValueSubType;						/** Subtype zur Verwendung in dieser Klasse*/	
    /**
     * Used by every overload that takes no ValueFormat.
     */
    private final ValueFormat     m_DefValueFormat;						/** Format zur Verwendung in dieser Klasse */	
    
    /**
     * 
     * Erzeugen des Helpers mit dem SubType und Default-Format als Parameter,
     * diese Parameter werden zum Speichern von Modbusadressen verwendet.
     * 
     * 
     * @param valSubType
     * @param defValueFormat
     */
    public MapsCreatorSubTyped(IFloatValueParamFactory<T> factory, ValueSubType valSubType, ValueFormat defValueFormat) {
        
        super(factory);
        
        m_ValueSubType = valSubType;
        m_DefValueFormat = defValueFormat;
    }

    /*
     * Shortcuts zum hinzufügen von Werten zu den ValueMaps mit
     * dem voridentifizierten SubType
     */
    public void putValue3(Values value, Integer basemodbusaddress) {
        
        putValue3(value, basemodbusaddress, m_DefValueFormat);
    }

    public void putValue3(Values value, Integer basemodbusaddress, ValueFormat valueFormat) {
        
        // The three phases sit in consecutive registers, one value size apart. With a 2-word
        // format and base 100: L1 at 100, L2 at 102, L3 at 104.
        int addrIncr = valueFormat.getSizeInWords();
        
        putValue(value, Types.L1, basemodbusaddress, valueFormat);
        putValue(value, Types.L2, basemodbusaddress + addrIncr, valueFormat);
        putValue(value, Types.L3, basemodbusaddress + addrIncr * 2, valueFormat);
    }

    public void putValue3LL(Values value, Integer basemodbusaddress) {
        
        putValue3LL(value, basemodbusaddress, m_DefValueFormat);
    }

    public void putValue3LL(Values value, Integer basemodbusaddress, ValueFormat valueFormat) {
        
        int addrIncr = valueFormat.getSizeInWords();
        
        // Same stride as putValue3, in the order L2L1, L3L2, L1L3. With a 2-word format and base
        // 100 these land at 100, 102 and 104.
        putValue(value, Types.L2L1, basemodbusaddress, valueFormat);
        putValue(value, Types.L3L2, basemodbusaddress + addrIncr, valueFormat);
        putValue(value, Types.L1L3, basemodbusaddress + addrIncr * 2, valueFormat);
    }

    public void putValue(Values value, Types type, Integer modbusaddress) {

        putValue(value, type, modbusaddress, m_DefValueFormat);
    }

    public void putValue(Values value, Types type, Integer modbusaddress, ValueFormat valueformat) {
    
        // The constructor's subtype is filled in here, so everything added through this class
        // shares it.
        putValue(value, type, m_ValueSubType, modbusaddress, valueformat);
    }

}
