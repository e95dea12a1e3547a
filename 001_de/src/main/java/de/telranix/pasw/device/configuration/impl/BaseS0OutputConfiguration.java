/*
 * Base for S0-output configurations. For each output from getOutputs(), it persists a pulse width,
 * the element from getS0Wertigkeit() and an assigned value type, and it chooses a pulse-weight
 * unit label from the kind of energy assigned. The stored value type is turned back into an
 * AssignedValueType by the subclass through convertVtype2Assvtype().
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IS0OutputConfiguration;
import de.telranix.pasw.device.messages.Message;

import java.util.List;

/**
 * S0-output configuration (base implementation)
 */
public abstract class BaseS0OutputConfiguration extends AbstractConfigurationItem implements IS0OutputConfiguration  {
    @Override public String getDisplayName() { return Bundle.Device_S0Output(); }
    
    /**
     * The base class offers no pulse-width element; loadConfig and saveConfig pass whatever this
     * returns straight to the reader and writer.
     */
    @Override public Element<Integer> getS0PulseWidth(Types type) { return null; }
    
    @Override public String getS0PulsWidthUnit(Types type) { return ""; }

    /**
     * Chooses the reactive-energy unit for total, inductive and capacitive reactive energy and
     * their tariffs 1 to 8. Apparent energy and its tariffs get the apparent-energy unit, and
     * every other Values constant gets the active-energy unit. Returns an empty string when the
     * element, its value or its value type is null. For example, ApparentEnergy_Tariff3 selects
     * the apparent-energy label.
     */
    @Override public String getS0WertigkeitUnitUnit(Types type) {
        String result = "";
        final Element<AssignedValueType> ele = getAssignedValueType(type);
        if((ele != null) && (ele.getValue() != null) && (ele.getValue().getValueType() != null)) {
            switch(ele.getValue().getValueType().getValue()) {
            case ReactiveEnergyInd:             case ReactiveEnergyInd_Tariff1:
            case ReactiveEnergyInd_Tariff2:     case ReactiveEnergyInd_Tariff3:
            case ReactiveEnergyInd_Tariff4:     case ReactiveEnergyInd_Tariff5:
            case ReactiveEnergyInd_Tariff6:     case ReactiveEnergyInd_Tariff7:
            case ReactiveEnergyInd_Tariff8:
            case ReactiveEnergyCap:             case ReactiveEnergyCap_Tariff1:
            case ReactiveEnergyCap_Tariff2:     case ReactiveEnergyCap_Tariff3:
            case ReactiveEnergyCap_Tariff4:     case ReactiveEnergyCap_Tariff5:
            case ReactiveEnergyCap_Tariff6:     case ReactiveEnergyCap_Tariff7:
            case ReactiveEnergyCap_Tariff8:
            case ReactiveEnergy:                case ReactiveEnergy_Tariff1:
            case ReactiveEnergy_Tariff2:        case ReactiveEnergy_Tariff3:
            case ReactiveEnergy_Tariff4:        case ReactiveEnergy_Tariff5:
            case ReactiveEnergy_Tariff6:        case ReactiveEnergy_Tariff7:
            case ReactiveEnergy_Tariff8:
                result = Bundle.S0OutConfig_UMG507_PulseWeightUnitReactiveEnergy();
                break;
            case ApparentEnergy:
            case ApparentEnergy_Tariff1:        case ApparentEnergy_Tariff2:
            case ApparentEnergy_Tariff3:        case ApparentEnergy_Tariff4:
            case ApparentEnergy_Tariff5:        case ApparentEnergy_Tariff6:
            case ApparentEnergy_Tariff7:        case ApparentEnergy_Tariff8:
                result = Bundle.S0OutConfig_UMG507_PulseWeightUnitApparentEnergy();
                break;
            default:
                result = Bundle.S0OutConfig_UMG507_PulseWeightUnitActiveEnergy();
            }
        }
        return result;
    }

    private String getSaveID() { return "Device_S0Output"; }

    /**
     * For each output, loads the pulse width and the getS0Wertigkeit() element. It then reads a
     * ValueType stored under the assigned-value element's name and sets the subclass's conversion
     * as that element's value; outputs without such an element skip this step.
     */
    @Override public void loadConfig(IConfigReader reader, List<Message> errList) {
        for(Types type: getOutputs()) {
            reader.loadIntegerElement(getSaveID(), getS0PulseWidth(type));
            reader.loadDoubleElement(getSaveID(), getS0Wertigkeit(type));
            if(getAssignedValueType(type) != null) {
                final Element<AssignedValueType> ele = getAssignedValueType(type);
                final ValueType vtype = reader.loadVtype(getSaveID(), ele.getName());
                final AssignedValueType assvtype = convertVtype2Assvtype(vtype);
                ele.setValue(assvtype);
            }
        }
    }
    /**
     * Maps a loaded ValueType to the subclass's AssignedValueType; the result goes straight into
     * the element through setValue().
     */
    protected abstract AssignedValueType convertVtype2Assvtype(ValueType vtype);
    
    /**
     * The value type is written only when the element exists and holds a value, so an output with
     * no assigned value stores nothing under that name.
     */
    @Override public void saveConfig(IConfigWriter writer) {
        for(Types type: getOutputs()) {
            writer.saveIntegerElement(getSaveID(), getS0PulseWidth(type));
            writer.saveDoubleElement(getSaveID(), getS0Wertigkeit(type));
            if((getAssignedValueType(type) != null) && (getAssignedValueType(type).getValue() != null)) {
                final Element<AssignedValueType> ele = getAssignedValueType(type);
               writer.saveVtype(getSaveID(), getAssignedValueType(type).getName(), ele.getValue().getValueType());
            }
        }
    }
}
