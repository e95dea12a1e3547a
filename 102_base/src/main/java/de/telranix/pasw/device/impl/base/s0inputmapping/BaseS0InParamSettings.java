package de.telranix.pasw.device.impl.base.s0inputmapping;

import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.s0inputmapping.ValueKind;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hilfsklasse für Devices, welche S0-InputTypen verarbeiten können.
 * Es werden unterschiedliche Auswertemöglichkeit
 *
 */
public abstract class BaseS0InParamSettings {

    /**
     * Forward and reverse maps are kept in step. Each entry here has its reverse under
     * getVTypeMapped(), and clearS0InParams removes both.
     */
    private final Map<ValueType, MappedValueParams> m_OrigVType2ValueParams;
    private final Map<ValueType, MappedValueParams> m_MappedVType2ValueParams;
    
    private final Map<ValueType, String> m_S0InName = new HashMap<>(30);
    private final Map<ValueType, String> m_S0InUnit;
    private final Map<ValueType, Float> m_Scaling;

    public BaseS0InParamSettings() {
        m_OrigVType2ValueParams = new HashMap<>(30);
        m_MappedVType2ValueParams = new HashMap<>(30);
        m_S0InUnit = new HashMap<>(30);
        m_Scaling = new HashMap<>(30);
    }
    
    private Set<Values> getAllowedValues() {
        // Only the device's energy and power values are accepted as originals. Everything else
        // makes getMappedValueParams return null.
        Set<Values> result = EnumSet.of(getDeviceValues(ValueKind.ENERGYVALUE), getDeviceValues(ValueKind.POWERVALUE));
        return Collections.unmodifiableSet(result);
    }

    /**
     * Bestimmt für das Device, welches die S0-Input-Ausgänge ansteuern kann,
     * das jeweilige Value für z.B. Energiezählung und Leistungsanzeige für 
     * eine S0 oder Takt-in-Quelle
     * @param valueKind Auswahl der Funktion
     * @return Mapped-Value für eine S0-Ein-Eingänge
     */
    protected abstract Values getDeviceValues(ValueKind valueKind);

    public String getS0InName(ValueType origVType) {
        return m_S0InName.get(origVType);
    }

    /**
     * Findet zum OrigValueType den MappedValueParams, welcher eine Mapping
     * für die anderen Parameter wie Skallierung, Benutzervariable und Variablenname bekommen.
     * Mit Hilfe des MappedValueParams-Object kann dann z.B. geprüft werden, ob die 
     * Mappings ungültig geworden ist und es kann über getVTypeMapped() auf den Variablenwert zugegriffen werden.  
     * Je nach Rate oder Energiedarstellung könnte sich VTypeMapped und der Variablenwert im Unit unterscheiden
     * @param vTypeOrig Valuetyp wie er sich im InputValue darstellt (i.d.R. Zählwert)
     */
    public MappedValueParams getMappedValueParams(ValueType vTypeOrig) {
        return getMappedValueParams(vTypeOrig, null, null);
    }

    public MappedValueParams getMappedValueParams(ValueType vTypeOrig, IDeviceValueService devValService) {
        return getMappedValueParams(vTypeOrig, devValService, null);
    }
    
    public MappedValueParams getMappedValueParams(ValueType vTypeOrig, IDeviceValueService devValService, List<IUserValue> userValues) {
        // Rejects disallowed types before any cache lookup, so nothing is created or cached for
        // them.
        return getAllowedValues().contains(vTypeOrig.getValue()) ?
                findMappedParams(vTypeOrig, devValService, userValues) : null;
    }

    /**
     * Liefert die ValueType-Originale zu einem De-Mappedvalue. Es können dann der OriginalNamen und 
     * ebenso das Unit ausgelesen werden
     * @param vTypeMapped gemappter ValueType
     */
    public MappedValueParams getOrigValueType(ValueType vTypeMapped) {
        return m_MappedVType2ValueParams.get(vTypeMapped);
    }
    
    private MappedValueParams findMappedParams(ValueType vTypeOrig, IDeviceValueService devValService, List<IUserValue> userValues) {
        MappedValueParams vTypeMapped = m_OrigVType2ValueParams.get(vTypeOrig);
        // Mappings set by initParamSettings take precedence. The user-defined lookup runs only
        // when nothing is cached.
        return vTypeMapped == null ? findUserdefValueType(vTypeOrig, devValService, userValues) : vTypeMapped;
    }
    
    private MappedValueParams findUserdefValueType(ValueType vTypeOrig, IDeviceValueService devValService, List<IUserValue> userValues) {
        MappedValueParams result;
        
        String valueName = m_S0InName.get(vTypeOrig);
        
        // Without a service or a configured name, nothing is created or cached. A later call that
        // passes a service can still create the mapping.
        if(devValService == null|| valueName == null || valueName.isEmpty()) {
            result = null;
        } else {
            result = createUserDefined(vTypeOrig, devValService, userValues);
            if(result != null) {
                // Cached in both directions, so later lookups skip the service and
                // getOrigValueType finds the entry.
                m_OrigVType2ValueParams.put(vTypeOrig, result);
                m_MappedVType2ValueParams.put(result.getVTypeMapped(), result);
            }
        }
        return result;
    }
    
    private MappedValueParams createUserDefined(ValueType vTypeOrig, IDeviceValueService devValService, List<IUserValue> userValues) {
        String valueName = m_S0InName.get(vTypeOrig);
        String valueUnit = m_S0InUnit.get(vTypeOrig);
        
        // Reuses a global value with the same name and updates its unit, creating one only when
        // none exists. The name serves as both key and display name.
        IUserValue userVal = devValService.getGlobalValue(valueName);
        if(userVal == null) {
            userVal = devValService.addGlobalValue(valueName, valueName, valueUnit);
        } else {
            userVal.setUnit(valueUnit);
        }
        // Hands the touched user value back to the caller when a list is given.
        if(userValues != null) {
            userValues.add(userVal);
        }
        MappedValueParams result;
        if(userVal == null) {
            result = null;
        } else {
            // Scaling is null if none was stored, and MappedValueParams then uses 1.
            result = new MappedValueParams(vTypeOrig, userVal.getValueType(), m_Scaling.get(vTypeOrig));
        }
        return result;
    }
    
    /**
     * Initialisiert die Mappings-Parameter für InputValues z.B. bei S0-Input,
     * Es wird versucht aus Energiewert und Pulserate Werte abzuleiten.
     * Unterschiedliche Metereinheiten sind dann eingetragen, wenn Skallierungen vorlagen.
     * @param type Typ des Counters z.B. Energie
     * @param s0InTypeName Name des S0-Feldes, was auch immer das ist? als Input satt kWh dann z.B. Gas_Liter_... 
     * @param s0InUnit Einheit des S0-Feldes, was auch immer das ist? kWh, Liter
     * @param energyScaling Benutzervorgegebene Skallierung des Energiewertes
     * @param powerScaling Benutzervorgegebene Skallierung der Rate
     */
    public void initParamSettings(Types type, String s0InTypeName, String s0InUnit, float energyScaling, float powerScaling) {
        ValueType origVTypeCtr = ValueType.valueOf(getDeviceValues(ValueKind.ENERGYVALUE), type);
        ValueType origVTypeRate = ValueType.valueOf(getDeviceValues(ValueKind.POWERVALUE), type);
        
        // A blank or null name removes both the counter and the rate mapping for this type.
        if (s0InTypeName == null || s0InTypeName.trim().isEmpty()) {
            clearS0InParams(origVTypeCtr);
            clearS0InParams(origVTypeRate);
        } else {
            S0InCodingParams s0InParams = S0InCoding.findS0InParams(s0InTypeName);
            // Effective scaling is the user factor times the coding factor. For example,
            // "_Electricity_kWh_" carries KILO, so energyScaling 2 gives 2000. Unknown names use
            // factor 1.
            float valueScaling = s0InParams == null ? 1f : s0InParams.getScalingFactor();
            setEnergyValue(s0InParams, type, origVTypeCtr, s0InTypeName, s0InUnit, energyScaling * valueScaling);
            setPowerValue(s0InParams, type, origVTypeRate, s0InTypeName, s0InUnit, powerScaling * valueScaling);
        }
    }

    private void clearS0InParams(ValueType origVType) {
        MappedValueParams mappedParams = m_OrigVType2ValueParams.remove(origVType);
        if(mappedParams != null) {
            m_MappedVType2ValueParams.remove(mappedParams.getVTypeMapped());
        }
        m_S0InName.remove(origVType);
        m_S0InUnit.remove(origVType);
        m_Scaling.remove(origVType);
    }

    /**
     * Defaults to 1 when no scaling is stored for the type.
     */
    public float getS0InScaling(ValueType origVType) {
        Float result = m_Scaling.get(origVType);
        return result == null ? 1f : result.floatValue();
    }
    
    private void setEnergyValue(S0InCodingParams s0InParams, Types type, 
            ValueType origVTypeEnergy, String s0InValueName, String s0InValueUnit, float energyScaling) {
        Values value = s0InParams == null  ? null : s0InParams.getValue(ValueKind.ENERGYVALUE);
        setMappedValue(origVTypeEnergy, value, type, s0InValueName, s0InValueUnit, energyScaling);
    }

    private void setPowerValue(S0InCodingParams s0InParams, Types type, 
            ValueType origVTypePower, String s0InValueName, String s0InValueUnit, float powerScaling) {
        // The rate name and unit are derived with "/h". For example, unit "Liter" becomes
        // "Liter/h", and a blank unit becomes "1/h".
        String powerUnit = (s0InValueUnit == null || s0InValueUnit.trim().isEmpty()) ? "1/h" : String.format("%s/h", s0InValueUnit);
        String s0InPowerName = String.format("%s/h", s0InValueName);
        Values value = s0InParams == null  ? null : s0InParams.getValue(ValueKind.POWERVALUE);
        setMappedValue(origVTypePower, value, type, s0InPowerName, powerUnit, powerScaling);
    }
    
    private void setMappedValue(ValueType origVType, Values mappedValue, 
            Types type, String s0InValueName, String s0InValueUnit, float valueScaling) {
        ValueType mappedVType = mappedValue == null ? null : ValueType.valueOf(mappedValue, type);
        clearS0InParams(origVType);
        // For names with no known coding, only name, unit and scaling are stored. The mapping is
        // created later, on demand, by findUserdefValueType.
        if(mappedVType != null) {
            MappedValueParams valueParams = new MappedValueParams(origVType, mappedVType, Float.valueOf(valueScaling));
            m_OrigVType2ValueParams.put(origVType, valueParams);
            m_MappedVType2ValueParams.put(mappedVType, valueParams);            
        }
        m_S0InName.put(origVType, s0InValueName);
        m_S0InUnit.put(origVType, s0InValueUnit);
        m_Scaling.put(origVType, valueScaling);
    }
}
