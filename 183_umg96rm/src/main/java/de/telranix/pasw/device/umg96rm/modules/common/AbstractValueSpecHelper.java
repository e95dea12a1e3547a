/*
 * Answers where and how a measured value is stored on the device by searching a fixed set of
 * singleton value maps. Each sub type (measured, average, minimum, maximum, maximum of average)
 * has its own group of maps, and getValueSubTypeInternal first folds ACTMEASVALUE or null into
 * MEASVALUE. Address lookup, format lookup and default-format selection each walk their group in a
 * set order and stop at the first hit, so that order decides which map wins when a value appears
 * in several. Reverse lookup by value id tries every map in a longer fixed order.
 */
package de.telranix.pasw.device.umg96rm.modules.common;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rm.configuration.valuemaps.Int16AvgValueMap;
import de.telranix.pasw.device.umg96rm.configuration.valuemaps.Int16MaxAvgValueMap;
import de.telranix.pasw.device.umg96rm.configuration.valuemaps.Int16MaxValueMap;
import de.telranix.pasw.device.umg96rm.configuration.valuemaps.Int16MinValueMap;
import de.telranix.pasw.device.umg96rm.configuration.valuemaps.Int16ValueMap;
import de.telranix.pasw.device.umg96rm.configuration.valuemaps.Int32ValueMap;
import de.telranix.pasw.device.umg96rm.configuration.valuemaps.ValueIdMap;
import de.telranix.pasw.device.umg96rm.configuration.valuemaps.ValueMap19000;
import de.telranix.pasw.device.umg96rm.modbus.valuemaps.AvgValueMap;
import de.telranix.pasw.device.umg96rm.modbus.valuemaps.MaxAvgValueMap;
import de.telranix.pasw.device.umg96rm.modbus.valuemaps.MaxValueMap;
import de.telranix.pasw.device.umg96rm.modbus.valuemaps.MinValueMap;
import de.telranix.pasw.device.umg96rm.modbus.valuemaps.ValueMap;
import de.telranix.pasw.device.umg96rm.modules.IValueSpecHelper;
import de.telranix.pasw.device.umg96rm.valuelists.AbstractValueMaps;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public abstract class AbstractValueSpecHelper implements IValueSpecHelper {
    
    /**
     * Shorthand for the measured value; with no format given, the address belongs to whichever
     * format getDefaultValueFormat picks.
     */
    @Override
    public Integer findModbusAddress(ValueType vType) {
        return findModbusAddress(vType, ValueSubType.MEASVALUE);
    }

    @Override
    public Integer findModbusAddress(ValueType vType, ValueSubType vSubType) {
        // When no default format exists, the null format is passed on and the outcome depends on
        // how the maps treat a null format.
        return findModbusAddress(vType, vSubType, getDefaultValueFormat(vType, vSubType));
    }    

    /**
     * The search order is the reverse of getDefaultValueFormat: the Int16 maps are asked first and
     * the general map last, so for MEASVALUE it is Int16ValueMap, then Int32ValueMap, then
     * ValueMap. Sub types outside the five groups give null.
     */
    private ValueParams getValueParams(ValueType vType, ValueSubType vSubType, ValueFormat valueFormat) {
        ValueParams result;
        ValueSubType vSubTypeInternal = getValueSubTypeInternal(vSubType);   
        
        switch (vSubTypeInternal) {
            case MEASVALUE:   
                result = Int16ValueMap.getInstance().getValueParams(vType, vSubTypeInternal, valueFormat);
                if (result == null) {
                    result = Int32ValueMap.getInstance().getValueParams(vType, vSubTypeInternal, valueFormat);
                }               
                if (result == null) {
                    result = ValueMap.getInstance().getValueParams(vType, vSubTypeInternal, valueFormat);
                }
                break;
            case AVGVALUE:
                result = Int16AvgValueMap.getInstance().getValueParams(vType, vSubTypeInternal, valueFormat);
                if (result == null) {
                    result = AvgValueMap.getInstance().getValueParams(vType, vSubTypeInternal, valueFormat);
                }  
                break;
            case MINVALUE:
                result = Int16MinValueMap.getInstance().getValueParams(vType, vSubTypeInternal, valueFormat);
                if (result == null) {
                    result = MinValueMap.getInstance().getValueParams(vType, vSubTypeInternal, valueFormat);
                }  
                break;
            case MAXVALUE:
                result = Int16MaxValueMap.getInstance().getValueParams(vType, vSubTypeInternal, valueFormat);
                if (result == null) {
                    result = MaxValueMap.getInstance().getValueParams(vType, vSubTypeInternal, valueFormat);
                } 
                break;
            case MAXAVGVALUE:
                result = Int16MaxAvgValueMap.getInstance().getValueParams(vType, vSubTypeInternal, valueFormat);
                if (result == null) {
                    result = MaxAvgValueMap.getInstance().getValueParams(vType, vSubTypeInternal, valueFormat);
                } 
                break;
            default:
                result = null;
        }
        return result;
    }

    @Override
    public Integer findModbusAddress(ValueType vType, ValueSubType vSubType, ValueFormat valueFormat) {
        // Null when no map knows the value or when its parameters carry no address.
        return Optional.ofNullable(getValueParams(vType, vSubType, valueFormat))
                .flatMap(t -> Optional.ofNullable(t.getModbusAddress()))
                .orElse(null);
    }       
    
    @Override
    public Set<ValueSubType> getValueSubTypes(ValueType vType) {
        // EnumSet removes duplicates when several maps report the same sub type and keeps the
        // result in enum declaration order.
        Set<ValueSubType> valuesubtypes = EnumSet.noneOf(ValueSubType.class);
        addSubType(valuesubtypes, vType, ValueMap.getInstance(), Int16ValueMap.getInstance(), Int32ValueMap.getInstance());
        addSubType(valuesubtypes, vType, AvgValueMap.getInstance(), Int16AvgValueMap.getInstance());
        addSubType(valuesubtypes, vType, MinValueMap.getInstance(), Int16MinValueMap.getInstance());
        addSubType(valuesubtypes, vType, MaxValueMap.getInstance(), Int16MaxValueMap.getInstance());
        addSubType(valuesubtypes, vType, MaxAvgValueMap.getInstance(), Int16MaxAvgValueMap.getInstance());
        return valuesubtypes;
    }
    
    /**
     * The order of the maps does not matter here because their results are merged into one set.
     */
    protected void addSubType(Set<ValueSubType> valuesubtypes, ValueType vType, AbstractValueMaps... valueMaps) {
        for(AbstractValueMaps valueMap : valueMaps) {
            addSubType(valuesubtypes, vType, valueMap);
        }
    }
    
    protected void addSubType(Set<ValueSubType> valuesubtypes, ValueType vType, AbstractValueMaps valueMap) {
        // Sub types are normalized first, so an ACTMEASVALUE entry in a map is reported as
        // MEASVALUE.
        valuesubtypes.addAll(valueMap.getValueParams(vType).stream()
                .map(input -> getValueSubTypeInternal(input.getValueSubType()))
                .collect(Collectors.toSet()));
    }

    @Override
    public Set<ValueFormat> getValueFormats(ValueType vType, ValueSubType vSubType) {
        Set<ValueFormat> result = EnumSet.noneOf(ValueFormat.class);
        ValueSubType vSubTypeIntern = getValueSubTypeInternal(vSubType);
        switch(vSubTypeIntern) {
            case MEASVALUE:
                addValueFormat(result, vType, vSubTypeIntern, ValueMap.getInstance());
                addValueFormat(result, vType, vSubTypeIntern, Int16ValueMap.getInstance());                
                addValueFormat(result, vType, vSubTypeIntern, Int32ValueMap.getInstance());                
                break;
            case AVGVALUE:
                addValueFormat(result, vType, vSubTypeIntern, AvgValueMap.getInstance());
                addValueFormat(result, vType, vSubTypeIntern, Int16AvgValueMap.getInstance());                
                break;
            case MINVALUE:
                addValueFormat(result, vType, vSubTypeIntern, MinValueMap.getInstance());
                addValueFormat(result, vType, vSubTypeIntern, Int16MinValueMap.getInstance());                
                break;
            case MAXVALUE:
                addValueFormat(result, vType, vSubTypeIntern, MaxValueMap.getInstance());
                addValueFormat(result, vType, vSubTypeIntern, Int16MaxValueMap.getInstance());                
                break;
            case MAXAVGVALUE:
                addValueFormat(result, vType, vSubTypeIntern, MaxAvgValueMap.getInstance());
                addValueFormat(result, vType, vSubTypeIntern, Int16MaxAvgValueMap.getInstance());                
                break;
        }
        
        return result;
    }    

    protected void addValueFormat(Set<ValueFormat> vformats, ValueType vType, ValueSubType valSubType, AbstractValueMaps valueList) {
        ValueParams valueParam = valueList.getValueParams(vType, valSubType);
        // The check keeps only parameters whose own sub type folds to the requested one, so a map
        // entry of a different sub type adds no format.
        if (valueParam != null && checkValueSubType(valSubType, valueParam.getValueSubType())) {
            vformats.add(valueParam.getValueFormat());
        }
    }
    
    private boolean checkValueSubType(ValueSubType valSubType1, ValueSubType valSubType2) {
        return Objects.equals(getValueSubTypeInternal(valSubType1), getValueSubTypeInternal(valSubType2));
    }    
    
    /**
     * Null and ACTMEASVALUE both become MEASVALUE, and every other sub type is returned unchanged.
     * The result is therefore never null, which keeps the enum switches in the callers from
     * failing on a null sub type.
     */
    protected ValueSubType getValueSubTypeInternal(ValueSubType valSubType) {        
        ValueSubType result;
        // map ValueSubTypes that represents the same value type
        switch (Optional.ofNullable(valSubType).orElse(ValueSubType.MEASVALUE)) {
            case MEASVALUE:
            case ACTMEASVALUE:
                result = ValueSubType.MEASVALUE;
                break;
            default:
                result = valSubType;                
        }
        
        return result;
    }

    @Override
    public ValueFormat getDefaultValueFormat(ValueType vType, ValueSubType vSubType) {
        ValueSubType vSubTypeIntern = getValueSubTypeInternal(vSubType);
        ValueParams valueparams;
        switch(vSubTypeIntern) {
            case MEASVALUE:
                valueparams = ValueMap.getInstance().getValueParams(vType, vSubTypeIntern);
                if (valueparams == null) {
                    valueparams = Int16ValueMap.getInstance().getValueParams(vType, vSubTypeIntern);
                    if (valueparams == null) {
                        valueparams = Int32ValueMap.getInstance().getValueParams(vType, vSubTypeIntern);
                    }                   
                }
                break;
            case AVGVALUE:
                valueparams = AvgValueMap.getInstance().getValueParams(vType, vSubTypeIntern);
                if (valueparams == null) {
                    valueparams = Int16AvgValueMap.getInstance().getValueParams(vType, vSubTypeIntern);
                }
                break;
            case MINVALUE:
                valueparams = MinValueMap.getInstance().getValueParams(vType, vSubTypeIntern);
                if (valueparams == null) {
                    valueparams = Int16MinValueMap.getInstance().getValueParams(vType, vSubTypeIntern);
                }
                break;
            case MAXVALUE:
                valueparams = MaxValueMap.getInstance().getValueParams(vType, vSubTypeIntern);
                if (valueparams == null) {
                    valueparams = Int16MaxValueMap.getInstance().getValueParams(vType, vSubTypeIntern);
                }          
                break;
            case MAXAVGVALUE:
                valueparams = MaxAvgValueMap.getInstance().getValueParams(vType, vSubTypeIntern);
                if (valueparams == null) {
                    valueparams = Int16MaxAvgValueMap.getInstance().getValueParams(vType, vSubTypeIntern);
                } 
                break;
            default:
                valueparams = null;
        } 
        
        return Optional.ofNullable(valueparams)
                .map(t -> t.getValueFormat())
                .orElse(null);
    }

    @Override
    public ValueIdMap getValueSpecification(int valueid) {
        // ValueMap19000 entries are always reported as MEASVALUE, whatever sub type their
        // parameters hold, while every later map reports the sub type stored in its own
        // parameters; the first map that knows the id wins.
        ValueIdMap result = createValueIdMap(ValueMap19000.getInstance().findValueParams(valueid), ValueSubType.MEASVALUE);
        if (result == null) {
            result = createValueIdMap(ValueMap.getInstance().findValueParams(valueid));
        }
        if (result == null) {
            result = createValueIdMap(AvgValueMap.getInstance().findValueParams(valueid));
        }
        if (result == null) {
            result = createValueIdMap(MinValueMap.getInstance().findValueParams(valueid));
        }
        if (result == null) {
            result = createValueIdMap(MaxValueMap.getInstance().findValueParams(valueid));
        }
        if (result == null) {
            result = createValueIdMap(MaxAvgValueMap.getInstance().findValueParams(valueid));
        }
        if (result == null) {
            result = createValueIdMap(Int16ValueMap.getInstance().findValueParams(valueid));
        }        
        if (result == null) {
            result = createValueIdMap(Int32ValueMap.getInstance().findValueParams(valueid));
        }
        if (result == null) {
            result = createValueIdMap(Int16AvgValueMap.getInstance().findValueParams(valueid));
        }
        if (result == null) {
            result = createValueIdMap(Int16MinValueMap.getInstance().findValueParams(valueid));
        }
        if (result == null) {
            result = createValueIdMap(Int16MaxValueMap.getInstance().findValueParams(valueid));
        }
        if (result == null) {
            result = createValueIdMap(Int16MaxAvgValueMap.getInstance().findValueParams(valueid));
        }
        
        return result;
    }

    /**
     * Forces the given sub type onto the result; a null for either argument yields null, so the
     * caller's chain moves on to the next map.
     */
    protected ValueIdMap createValueIdMap(ValueParams valueparam, ValueSubType vsubtype) {
        return valueparam != null && vsubtype != null ? new ValueIdMap(valueparam.getValueType(), vsubtype, valueparam.getValueFormat()) : null;
    }

    protected ValueIdMap createValueIdMap(ValueParams valueparam) {
        return valueparam != null ? new ValueIdMap(valueparam.getValueType(), valueparam.getValueSubType(), valueparam.getValueFormat()) : null;
    }

    @Override
    public ValueType findValueType(int valueid) {
        // Null when no map knows the id.
        return Optional.ofNullable(getValueSpecification(valueid)).map(t -> t.getValueType()).orElse(null);
    }
    
}
