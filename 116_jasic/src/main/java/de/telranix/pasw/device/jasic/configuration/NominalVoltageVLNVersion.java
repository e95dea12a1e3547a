/*
 * Adjusts how nominal voltages are loaded and saved when the relevant voltage setting is not LN:
 * the main input's value is shown to the user multiplied by the square root of three, while stored
 * files and the device text keep the unscaled value. Each of the four load and save methods first
 * asks relevantVoltageConfig for the setting and hands off to NominalVoltage when it is LN.
 * Otherwise the method walks the inputs itself, multiplying the main input by sqrt(3) on load and
 * dividing by it on save, and passes the other inputs through unchanged.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRelevantVoltage;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.base.tools.MappingTool;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Special Nominalvoltage Configuration class for "V_ln" version measuring relevant voltage values.
 */
public class NominalVoltageVLNVersion extends NominalVoltage {

    /**
     * Supplies the relevant-voltage setting that decides, in every load and save method, whether
     * the sqrt(3) conversion applies.
     */
    private final RelevantVoltageConfig relevantVoltageConfig;

    /**
     * @see NominalVoltage#NominalVoltage(IJasicDeviceInformation)
     * @param devInfo device informations about current device
     * @param relevantVoltageConfig the configuration of the {@link IRelevantVoltage.RelevantVoltage}
     */
    public NominalVoltageVLNVersion(final IJasicDeviceInformation devInfo, final RelevantVoltageConfig relevantVoltageConfig) {
        super(devInfo);
        this.relevantVoltageConfig = relevantVoltageConfig;
    }

    @Override
    public void loadConfig(final IConfigReader reader, final List<Message> errList) {
        // The setting is read from the same reader; any messages from that read go into a
        // throwaway list, so only the nominal-voltage load itself reports to errList.
        if (IRelevantVoltage.RelevantVoltage.LN.equals(relevantVoltageConfig.readRelevantVoltage(reader, new ArrayList<>()))) {
            super.loadConfig(reader, errList);
        } else {
            getInputs().forEach(input -> {
                if (Input.Main.equals(input)) {
                    /*
                     * Source is UL1L2L3 * sqrt(3) , but user sees just UL123
                     */
                    Element<ISingleValue> nominalVoltageMainCopy = new Element<>(getNominalVoltage(Input.Main).getName());
                    // Loads into a detached copy first so the stored number can be scaled before
                    // it reaches the real element; for example, a stored 230 becomes 230 × 1.732 ≈
                    // 398.4.
                    reader.loadSingleValueElement(getSaveID(), nominalVoltageMainCopy, ValueType.valueOf(Values.U_Effective, MappingTool.get(input)));
                    if ((nominalVoltageMainCopy.getValue() != null) && (nominalVoltageMainCopy.getValue().getValue() != null)) {
                        getNominalVoltage(Input.Main).setValue(
                                SingleValueFactory.createVoltageSV(nominalVoltageMainCopy.getValue().getValue() * Math.sqrt(3), Input.Main));
                    } else {
                        // With no usable stored number, the element is loaded directly and
                        // unscaled.
                        reader.loadSingleValueElement(getSaveID(), getNominalVoltage(Input.Main), ValueType.valueOf(Values.U_Effective, MappingTool.get(input)));
                    }
                } else {
                    // Non-main inputs are stored exactly as shown and need no conversion.
                    reader.loadSingleValueElement(getSaveID(), getNominalVoltage(input), ValueType.valueOf(Values.U_Effective, MappingTool.get(input)));
                }
            });
        }
    }

    @Override
    public void saveConfig(final IConfigWriter writer) {
        // Unlike loadConfig, saving consults the current in-memory value for the main input
        // instead of re-reading a source, so that value must already be set before saving.
        if (IRelevantVoltage.RelevantVoltage.LN.equals(relevantVoltageConfig.getRelevantVoltage(Input.Main).getValue())) {
            super.saveConfig(writer);
        } else {
            getInputs().forEach(input -> {
                if (Input.Main.equals(input)) {
                    /*
                     * User sees UL123 but calculations are made with UL1L2L3. So shrink UL123 for saving file.
                     */
                    Element<ISingleValue> nominalVoltageMainCopy = new Element<>(getNominalVoltage(Input.Main).getName());
                    final ISingleValue mainSV = getNominalVoltage(Input.Main).getValue();
                    // A missing main value leaves the copy empty, and the empty copy is still
                    // written under the same name.
                    if ((mainSV != null) && (mainSV.getValue() != null)) {
                        // This is the inverse of the load step; for example, a displayed 400 is
                        // saved as 400 / 1.732 ≈ 230.9.
                        nominalVoltageMainCopy.setValue(
                        		SingleValueFactory.createVoltageSV(mainSV.getValue() / Math.sqrt(3), Input.Main));
                    }
                    writer.saveSingleValueElement(getSaveID(), nominalVoltageMainCopy);
                } else {
                    writer.saveSingleValueElement(getSaveID(), getNominalVoltage(input));
                }
            });
        }
    }

    @Override
    public void loadDeviceConfig(final IConfigurationTextInput configText, final IJasicDeviceInformation devInfo, final IValueNameResolverService resolver,
            final List<String> errMessages) {
        // Takes the setting from the same device text that holds the voltages.
        if (IRelevantVoltage.RelevantVoltage.LN.equals(relevantVoltageConfig.readRelevantVoltageFromDevice(configText))) {
            super.loadDeviceConfig(configText, devInfo, resolver, errMessages);
        } else {

            final Input[] inputArray = devInfo.getInputArray();

            for (int i = 0; i < inputArray.length; i++) {
                final Input input = inputArray[i];
                // Slot i of the _nominal_u array belongs to inputArray[i], so the device's input
                // order defines the mapping. Only the main slot is multiplied by sqrt(3) before it
                // becomes the initial value.
                final double nomValue = configText.findLastDoubleArray("_nominal_u", i);
                /*
                 * User sees UL123 but calculations are made with UL1L2L3. So expand UL1L2L3 for UI.
                 */
                getNominalVoltage(input).setInitialValue(
                        SingleValueFactory.createVoltageSV(Input.Main.equals(inputArray[i]) ? nomValue * Math.sqrt(3) : nomValue, input));
            }
        }
    }

    @Override
    public void saveDeviceConfig(final IConfigurationTextOutput configText, final IJasicDeviceInformation devInfo, final IValueNameResolverService resolver) {
        // Uses the current in-memory setting, as saveConfig does.
        if (IRelevantVoltage.RelevantVoltage.LN.equals(relevantVoltageConfig.getRelevantVoltage(Input.Main).getValue())) {
            super.saveDeviceConfig(configText, devInfo, resolver);
        } else {
            final Input[] inputArray = devInfo.getInputArray();
            for (int i = 0; i < inputArray.length; i++) {
                final ISingleValue nominalSV = getNominalVoltage(inputArray[i]).getValue();
                final Double nominalvalue = (nominalSV != null) ? nominalSV.getValue() : null;
                // Inputs without a value are skipped, so their array slots are not written.
                if (nominalvalue != null) {
                    /*
                     * User sees UL123 but calculations are made with UL1L2L3. So shrink UL123 for saving file.
                     */
                    if (Input.Main.equals(inputArray[i])) {
                        // The main value is divided by sqrt(3) back to the device's scale (for
                        // example, 398.4 becomes ≈ 230) and goes through the corrected setter with
                        // 6 as its last argument; other inputs use the plain setter.
                        configText.setFloatArrayEntryCorrected("_nominal_u", i, nominalvalue / Math.sqrt(3), 6);
                    } else {
                        configText.setFloatArrayEntry("_nominal_u", i, nominalvalue);
                    }
                }
            }
        }
    }
}
