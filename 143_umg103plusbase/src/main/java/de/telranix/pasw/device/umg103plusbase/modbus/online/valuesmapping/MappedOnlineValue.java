/*
 * Computes a derived online value on each read by multiplying the current value of a source online
 * value by the scaling of its mapped value params. Source and params are set separately and may
 * each be empty; until both are present, reads yield NaN. Writes are ignored, because nothing is
 * stored locally.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.online.valuesmapping;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.device.umg103plusbase.modbus.online.values.BaseOnlineValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Optional;

/**
 *  Mapped online value. Its value is the value of the source online value
 *  scaled by the mapped value params; NaN if either is missing.
 */

public class MappedOnlineValue extends BaseImplOnlineValue{

    /**
     * Empty until setMappedValueParams supplies params; while empty, getValue returns NaN.
     */
    private Optional<MappedValueParams> m_MappedValueParams;
    private Optional<BaseOnlineValue> m_SourceOnlineValue;
    
    public MappedOnlineValue(ValueType vType){
        this(vType, Optional.empty(), Optional.empty());
    }
    
    private MappedOnlineValue(ValueType vType,
       Optional<MappedValueParams> mappedValueParams, Optional<BaseOnlineValue> sourceOnlineValue){
            super(vType);
            m_MappedValueParams = mappedValueParams;
            m_SourceOnlineValue = sourceOnlineValue;
    }
    
    public void setSourceOnlineValue(Optional<BaseOnlineValue> sourceOnlineValue){
        m_SourceOnlineValue = sourceOnlineValue;
    }
    
    public Optional<BaseOnlineValue> getSourceOnlineValue(){
        return m_SourceOnlineValue;
    }

    public void setMappedValueParams(Optional<MappedValueParams> mappedValueParams){
        m_MappedValueParams = mappedValueParams;
    }
    
    public Optional<MappedValueParams> getMappedValueParams(){
        return m_MappedValueParams;
    }
    
    /**
     * Ignored on purpose, so a packet decode that writes into this value cannot overwrite the
     * derived result.
     */
    @Override
    public void setValue(float value){
        // value is derived from the source value, nothing to store
        return;
    }
    
    @Override
    public float getValue(){
        // Empty source gives NaN directly; a present source with empty params makes getValueIntern
        // return null, which Optional.map turns into empty, so that case also gives NaN. Example:
        // source 10.0 with scaling 2.5 returns 25.0.
        return m_SourceOnlineValue.map(onlValue -> getValueIntern(onlValue)).orElse(Float.NaN);
    }
    
    private Float getValueIntern(BaseOnlineValue onlValue){
        // Returns null rather than NaN so the caller's Optional collapses both missing cases into
        // one NaN fallback.
        return m_MappedValueParams.map(params -> onlValue.getValue() * params.getScaling()).orElse(null);
    }
    
    public boolean isMappedValue(){
        return true;
    }
}
