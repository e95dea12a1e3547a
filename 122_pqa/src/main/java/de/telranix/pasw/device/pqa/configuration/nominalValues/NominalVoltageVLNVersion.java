/*
 * Nominal voltage item whose stored Main value depends on the relevant-voltage setting of the
 * given RelevantVoltageConfig. When that setting is LN, load and save use the parent behaviour
 * unchanged. Otherwise the Main value is divided by √3 when saved and multiplied by √3 when
 * loaded, while other inputs are stored as they are. Loading reads the setting directly from the
 * reader, so it does not depend on the order in which the two items are loaded. Saving uses the
 * setting's current in-memory value instead.
 */
package de.telranix.pasw.device.pqa.configuration.nominalValues;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRelevantVoltage;
import de.telranix.pasw.device.impl.base.tools.MappingTool;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Readers and writers for this NominalVoltage are prepared to adapt readings and
 * writings depending on the L-L/L-N being used
 */
public class NominalVoltageVLNVersion extends NominalVoltage {

    /**
     * Only the Main element and readRelevantVoltage of this item are used here.
     */
    private final RelevantVoltageConfig m_RelevantVoltageConfig;

    public NominalVoltageVLNVersion(RelevantVoltageConfig relevantVoltageConfig) {
        this.m_RelevantVoltageConfig = relevantVoltageConfig;
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // A fresh error list is passed, so nothing from reading the setting lands in errList. A
        // setting that is absent from the config reads as LN.
        if (IRelevantVoltage.RelevantVoltage.LN.equals(m_RelevantVoltageConfig.readRelevantVoltage(reader, new ArrayList<>()))) {
            super.loadConfig(reader, errList);
        } else {
            getInputs().forEach(input -> {
                if (Input.Main.equals(input)) {
                    // Loaded into a temporary element with the same name, so the stored value can
                    // be scaled before it reaches the live element.
                    Element<ISingleValue> nominalVoltageMainCopy = new Element<>(getNominalVoltage(Input.Main).getName());
                    reader.loadSingleValueElement(getSaveID(), nominalVoltageMainCopy, ValueType.valueOf(Values.U_Effective, MappingTool.get(input)));
                    if (nominalVoltageMainCopy.getValue() != null && nominalVoltageMainCopy.getValue().getValue() != null) {
                        // Example: a stored 230 V becomes 230 × √3 ≈ 398.4 V in the live element.
                        getNominalVoltage(Input.Main).setValue(SingleValueFactory.createVoltageSV(((nominalVoltageMainCopy.getValue().getValue() * Math.sqrt(3))), Input.Main));
                    } else {
                        // If no numeric value was read, the live element is loaded directly with
                        // no scaling.
                        reader.loadSingleValueElement(getSaveID(), getNominalVoltage(Input.Main), ValueType.valueOf(Values.U_Effective, MappingTool.get(input)));
                    }
                } else {
                    reader.loadSingleValueElement(getSaveID(), getNominalVoltage(input), ValueType.valueOf(Values.U_Effective, MappingTool.get(input)));
                }
            });
        }
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        if (IRelevantVoltage.RelevantVoltage.LN.equals(m_RelevantVoltageConfig.getRelevantVoltage(Input.Main).getValue())) {
            super.saveConfig(writer);
        } else {
            getInputs().forEach(input -> {
                if (Input.Main.equals(input)) {
                    Element<ISingleValue> nominalVoltageMainCopy = new Element<>(getNominalVoltage(Input.Main).getName());
                    // Example: a live 400 V is saved as 400 / √3 ≈ 230.9 V, and the live element
                    // keeps 400 V. This branch expects Main to hold a value, since both getValue()
                    // calls are dereferenced.
                    nominalVoltageMainCopy.setValue(SingleValueFactory.createVoltageSV((getNominalVoltage(Input.Main).getValue().getValue() / Math.sqrt(3)), Input.Main));
                    writer.saveSingleValueElement(getSaveID(), nominalVoltageMainCopy);
                } else {
                    writer.saveSingleValueElement(getSaveID(), getNominalVoltage(input));
                }
            });
        }
    }

}
