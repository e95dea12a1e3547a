/*
 * Shared base for S0 pulse output settings. For each output from getOutputs it persists the pulse
 * width, the Wertigkeit value and the assigned value type under one save ID. Subclasses supply the
 * outputs, the elements and the conversion from a stored ValueType back to their
 * AssignedValueType. The unit text for Wertigkeit depends on which kind of energy the assigned
 * value type measures.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IS0OutputConfiguration;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.List;

/**
 * Base-Implementation for S0-Output configuration
 */
public abstract class BaseS0OutputConfiguration extends AbstractConfigurationItem implements IS0OutputConfiguration {

    @Override
    public String getDisplayName() {
        return Bundle.Device_S0Output();
    }
    
    /**
     * Returns null, so by default there is no pulse width element. loadConfig and saveConfig still
     * pass this result to the reader and writer for every output.
     */
    @Override
    public Element<Integer> getS0PulseWidth(Types iAusgang) {
        return null;
    }

    @Override
    public String getS0PulsWidthUnit(Types iAusgang) {
        return "";
    }
    
    /**
     * Picks the unit from the value type assigned to the output. Any reactive variant (inductive,
     * capacitive or plain, untariffed or tariff 1 to 8) gives the reactive unit, any apparent
     * variant gives the apparent unit, and anything else gives the active unit. The result stays
     * empty when there is no element, no assigned value or no value type. Example:
     * ApparentEnergy_Tariff3 falls through to the apparent unit.
     */
    @Override
    public String getS0WertigkeitUnitUnit(Types iAusgang) {
        String result = "";
        
        final Element<AssignedValueType> ele = getAssignedValueType(iAusgang);
        if (ele != null) {
            if (ele.getValue() != null && ele.getValue().getValueType() != null) {
                switch (ele.getValue().getValueType().getValue()) {
                case ReactiveEnergyInd:
                case ReactiveEnergyInd_Tariff1:
                case ReactiveEnergyInd_Tariff2:
                case ReactiveEnergyInd_Tariff3:
                case ReactiveEnergyInd_Tariff4:
                case ReactiveEnergyInd_Tariff5:
                case ReactiveEnergyInd_Tariff6:
                case ReactiveEnergyInd_Tariff7:
                case ReactiveEnergyInd_Tariff8:
                case ReactiveEnergyCap:
                case ReactiveEnergyCap_Tariff1:
                case ReactiveEnergyCap_Tariff2:
                case ReactiveEnergyCap_Tariff3:
                case ReactiveEnergyCap_Tariff4:
                case ReactiveEnergyCap_Tariff5:
                case ReactiveEnergyCap_Tariff6:
                case ReactiveEnergyCap_Tariff7:
                case ReactiveEnergyCap_Tariff8:
                case ReactiveEnergy:
                case ReactiveEnergy_Tariff1:
                case ReactiveEnergy_Tariff2:
                case ReactiveEnergy_Tariff3:
                case ReactiveEnergy_Tariff4:
                case ReactiveEnergy_Tariff5:
                case ReactiveEnergy_Tariff6:
                case ReactiveEnergy_Tariff7:
                case ReactiveEnergy_Tariff8:
                    result = Bundle.S0OutConfig_UMG507_PulseWeightUnitReactiveEnergy();
                    break;
                case ApparentEnergy:
                case ApparentEnergy_Tariff1:
                case ApparentEnergy_Tariff2:
                case ApparentEnergy_Tariff3:
                case ApparentEnergy_Tariff4:
                case ApparentEnergy_Tariff5:
                case ApparentEnergy_Tariff6:
                case ApparentEnergy_Tariff7:
                case ApparentEnergy_Tariff8:
                    result = Bundle.S0OutConfig_UMG507_PulseWeightUnitApparentEnergy();
                    break;
                // The default branch covers active energy and every other value type, so a
                // non-energy type also gets the active energy unit.
                default:
                    result = Bundle.S0OutConfig_UMG507_PulseWeightUnitActiveEnergy();
                    break;
                }
            }
        }
        
        return result;
    }
    
    @Override
    public String getSaveID() {
        // All outputs share this save ID, so inside it their entries are told apart only by
        // element name.
        return "Device_S0Output";
    }

    /**
     * Per output, loads the pulse width, then Wertigkeit, then the value type. The ValueType is
     * read under the assigned element's name and mapped through convertVtype2Assvtype before it is
     * set.
     */
    @Override
    public void loadConfig(IConfigReader reader, List<Message> messages) {
        for (final Types type : getOutputs()) {
            reader.loadIntegerElement(getSaveID(), getS0PulseWidth(type));
            reader.loadDoubleElement(getSaveID(), getS0Wertigkeit(type));
            // Outputs without an assigned value type element load only pulse width and Wertigkeit.
            if (getAssignedValueType(type) != null) {
                final Element<AssignedValueType> ele = getAssignedValueType(type);
                final ValueType vtype = reader.loadVtype(getSaveID(), ele.getName());
                final AssignedValueType assvtype = convertVtype2Assvtype(vtype);
                ele.setValue(assvtype);
            }
        }
    }
    
    /**
     * Conversion method for ValueType
     * @param vtype ValueType
     * @return AssignedValueTyp
     */
    protected abstract AssignedValueType convertVtype2Assvtype(ValueType vtype);

    /**
     * Writes in the same order as loadConfig. The value type is written only when both the element
     * and its value exist, so an unset assignment leaves no entry.
     */
    @Override
    public void saveConfig(IConfigWriter writer) {
        for (final Types type : getOutputs()) {
            writer.saveIntegerElement(getSaveID(), getS0PulseWidth(type));
            writer.saveDoubleElement(getSaveID(), getS0Wertigkeit(type));
            if (getAssignedValueType(type) != null && getAssignedValueType(type).getValue() != null) {
                final Element<AssignedValueType> ele = getAssignedValueType(type);
                // Stores the raw ValueType of the assignment; loadConfig turns it back into an
                // AssignedValueType through convertVtype2Assvtype.
                writer.saveVtype(getSaveID(), getAssignedValueType(type).getName(), ele.getValue().getValueType());
            }
        }
    }

}
