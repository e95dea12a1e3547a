/*
 * Fills value maps with the MEASVALUE subtype and Float as the default format, and also records
 * which types were put for each value. Every four-argument putValue passes through the override,
 * including calls from the three-argument form and the putValue3 and putValue3LL shortcuts. The
 * putValue overloads that take a parameter object or an explicit subtype bypass this record.
 */
package de.telranix.pasw.device.umg96rmbase.valuemapshelper;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParamFactory;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * 
 * Hilfklasse zum Füllen der ValueMaps eines Basisgeräts
 * 
 *
 */
public class ValueMapsHelperExt<T extends IFloatValueParams> extends MapsCreatorSubTyped<T> {

    private final Map<Values, Set<Types>>  m_ValueMap = new EnumMap<>(Values.class);    
    
    public ValueMapsHelperExt(IFloatValueParamFactory<T> factory) {
        
        super(factory, ValueSubType.MEASVALUE, ValueFormat.Float);
    }    
    
    @Override
    public void putValue(Values value, Types type, Integer modbusaddress, ValueFormat valueformat) {
        
        // The pair is recorded before delegating, so the record keeps the entry even if storing
        // fails.
        putValueMap(value, type);
        super.putValue(value, type, modbusaddress, valueformat);
    }

    private void putValueMap(Values value, Types type){
        
        Set<Types> types = m_ValueMap.get(value);
        
        if(types == null){
            
            // An empty EnumSet is created for the first type of a value and reused for later
            // types.
            types = EnumSet.noneOf(Types.class);
            m_ValueMap.put(value, types);
        }
        
        types.add(type);
    }
    
    public Map<Values, Set<Types>> getValueMap() {
        return Collections.unmodifiableMap(m_ValueMap);
    }    
}
