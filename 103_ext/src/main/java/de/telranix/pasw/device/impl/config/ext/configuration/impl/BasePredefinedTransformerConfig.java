/*
 * For each current input, stores the selected standard transformer as its ID string, along with
 * the primary, secondary, ohmic resistance, assigned voltage and three Boolean settings.
 * Everything is kept under "Device_PredefinedTransformer". Loading first clears each element that
 * is present to null, so any element the reader does not set stays null. The low-pass flag is the
 * exception and falls back to false. The stored ID is resolved back to a transformer by searching
 * the selectable transformers for that input.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPredefinedTransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.predefinedtransformers.ITransformerType;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * Config item for standard transformers
 * 
 *
 */
public abstract class BasePredefinedTransformerConfig extends AbstractConfigurationItem implements
        IPredefinedTransformer {


    @Override
    public String getDisplayName() {
        return Bundle.PredefinedTransformerSettings_Title();
    }


    @Override
    public String getSaveID() {
        return "Device_PredefinedTransformer";
    }


    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        for (Types type : getCurrentInputs()) {
            Element<ITransformerType> transfEle = getSelectedTransformer(type);
            if (transfEle != null) {
                // A missing entry yields null, which equals no transformer ID, and an unknown ID
                // also matches nothing, so in both cases the selection becomes null.
                String transfID = reader.loadString(getSaveID(), transfEle.getName(), null);
                ITransformerType transfType = findTransformerByID(type, transfID);
                transfEle.setValue(transfType);
            }

            // Values are cleared before reading, so nothing from the element's earlier state
            // survives a missing entry.
            initElementWithNull(getPrimary(type));
            initElementWithNull(getSecondary(type));
            initElementWithNull(getAppOhmicResist(type));
            initElementWithNull(getAssignedVoltage(type));
            initElementWithNull(getConnCheckEnabled(type));
            initElementWithNull(getChangeKL(type));
            initElementWithNull(getLowPassEnable(type));

            reader.loadIntegerElement(getSaveID(), getPrimary(type));
            reader.loadIntegerElement(getSaveID(), getSecondary(type));
            reader.loadIntegerElement(getSaveID(), getAppOhmicResist(type));
            // Types.class lets the reader map the stored text back to an enum constant.
            reader.loadEnumElement(getSaveID(), getAssignedVoltage(type), Types.class);
            reader.loadBooleanElement(getSaveID(), getConnCheckEnabled(type));
            reader.loadBooleanElement(getSaveID(), getChangeKL(type));
            reader.loadBooleanElement(getSaveID(), getLowPassEnable(type));

            // This runs after the reads, so a stored value always takes precedence over the false
            // fallback.
            Optional.ofNullable(getLowPassEnable(type))                           // from Element<Boolean>
                    .filter(ele -> Objects.isNull(ele.getValue()))                          // if value initialized with
                                                                                            // null
                    .ifPresent(ele -> ele.setValue(false));                                 // set to false
        }

    }


    /**
     * Accepts null because the getters can return null for a setting that an input does not have.
     */
    private <T> void initElementWithNull(Element<T> ele) {
        if (ele != null) {
            ele.setValue(null);
        }
    }


    /**
     * A linear search that returns the first transformer whose ID equals idString, or null if none
     * matches.
     */
    private ITransformerType findTransformerByID(Types input, String idString) {
        ITransformerType result = null;
        for (ITransformerType transfType : getSelectableTransformers(input)) {
            if (transfType.getIDString().equals(idString)) {
                result = transfType;
                break;
            }
        }
        return result;
    }


    @Override
    public void saveConfig(IConfigWriter writer) {
        for (Types type : getCurrentInputs()) {
            Element<ITransformerType> transfEle = getSelectedTransformer(type);
            // The selection is written only when it is set. With no stored entry, a later load
            // falls back to null.
            if (transfEle != null && transfEle.getValue() != null) {
                writer.saveString(getSaveID(), transfEle.getName(), transfEle.getValue().getIDString());
            }
            // These settings are written for every input, whatever the selection, and in the same
            // order that loadConfig reads them.
            writer.saveIntegerElement(getSaveID(), getPrimary(type));
            writer.saveIntegerElement(getSaveID(), getSecondary(type));
            writer.saveIntegerElement(getSaveID(), getAppOhmicResist(type));
            writer.saveEnumElement(getSaveID(), getAssignedVoltage(type));
            writer.saveBooleanElement(getSaveID(), getConnCheckEnabled(type));
            writer.saveBooleanElement(getSaveID(), getChangeKL(type));
            writer.saveBooleanElement(getSaveID(), getLowPassEnable(type));
        }
    }

}
