/*
 * Serves as a base for S0-input configurations in which every per-input part is optional. Each
 * accessor for input settings, medium config, frequency timebase and tariff control input returns
 * null or an empty set unless a subclass overrides it. Each lifecycle method runs the superclass
 * step first, then repeats that step on the settings and medium-config sub-items of every input
 * from getInputs(), skipping null ones. loadConfig and saveConfig walk the same inputs and hand
 * each element to the reader or writer under one save section.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IS0InputConfiguration;
import de.telranix.pasw.device.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.configuration.s0invaluemediumconfig.IInputValueMediumConfig;
import de.telranix.pasw.device.configuration.s0invaluemediumconfig.InputValueMedium;
import de.telranix.pasw.device.configuration.s0invaluemediumconfig.InputValueUnit;
import de.telranix.pasw.device.messages.Message;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Reference implementation of an S0-input configuration (use as base class)
 */
public abstract class BaseS0InputConfiguration extends AbstractConfigurationItem implements IS0InputConfiguration {
    @Override public String getDisplayName() { return Bundle.Device_S0Input(); }
    
    /**
     * Abstract hook every concrete subclass must implement; nothing in this class calls it.
     */
    public abstract void setDefaults();
    
    @Override public String getS0InSettingsHint(Types type) { return ""; }
    /**
     * Null means the input has no settings sub-item, and every loop below then skips that step for
     * the input.
     */
    @Override public IS0InSettings getS0InSettings(Types type) { return null; }
    @Override public IInputValueMediumConfig getInputValueMediumConfig(Types type) { return null; }
    
    /**
     * The empty set and null elements here describe an input without frequency-timebase or
     * tariff-control options; subclasses override them per input type.
     */
    @Override public Set<FreqTimebase> getFreqTimebases(Types type) { return Collections.emptySet(); }
    @Override public Element<FreqTimebase> getFreqTimebase(Types type) { return null; }
    @Override public Element<Double> getUserdefFreqTimebase(Types type) { return null; }
    
    @Override public Set<Types> getTariffControlInputs(Types type) { return Collections.emptySet(); }
    @Override public Element<Types> getTariffControlInput(Types type) { return null; }
    
    @Override public void commit() {
        super.commit();
        for(Types type: getInputs()) {
            if(getS0InSettings(type) != null) { getS0InSettings(type).commit(); }
            if(getInputValueMediumConfig(type) != null) { getInputValueMediumConfig(type).commit(); }
        }
    }
    
    /**
     * Uses |= instead of a short-circuit operator, so every sub-item is queried even after one
     * reports a change. The result is true if the item itself or any sub-item of any input has
     * changed.
     */
    @Override public boolean hasChanged() {
        boolean result = super.hasChanged();
        for(Types type: getInputs()) {
            if(getS0InSettings(type) != null) { result |= getS0InSettings(type).hasChanged(); }
            if(getInputValueMediumConfig(type) != null) { result |= getInputValueMediumConfig(type).hasChanged(); }
        }
        return result;
    }
    
    /**
     * Aggregates as hasChanged() does: a failure in the item or in any sub-item of any input makes
     * the whole configuration report failure.
     */
    @Override public boolean hasFailure() {
        boolean result = super.hasFailure();
        for(Types type: getInputs()) {
            if(getS0InSettings(type) != null) { result |= getS0InSettings(type).hasFailure(); }
            if(getInputValueMediumConfig(type) != null) { result |= getInputValueMediumConfig(type).hasFailure(); }
        }
        return result;
    }
    
    @Override public void reset() {
        super.reset();
        for(Types type: getInputs()) {
            if(getS0InSettings(type) != null) { getS0InSettings(type).reset(); }
            if(getInputValueMediumConfig(type) != null) { getInputValueMediumConfig(type).reset(); }
        }
    }
    
    @Override public void resetToDefaults() {
        super.resetToDefaults();
        for(Types type: getInputs()) {
            if(getS0InSettings(type) != null) { getS0InSettings(type).resetToDefaults(); }
            if(getInputValueMediumConfig(type) != null) { getInputValueMediumConfig(type).resetToDefaults(); }
        }
    }
    
    /**
     * Sub-items are copied only when the other item is also an IS0InputConfiguration; any other
     * item type gets just the superclass step.
     */
    @Override public void assign(IConfigurationItem item) {
        super.assign(item);
        if(item instanceof IS0InputConfiguration) {
            final IS0InputConfiguration otherS0InpCfg = (IS0InputConfiguration)item;
            for(Types type: getInputs()) {
                assignSubItem(getS0InSettings(type), otherS0InpCfg.getS0InSettings(type));
                assignSubItem(getInputValueMediumConfig(type), otherS0InpCfg.getInputValueMediumConfig(type));
            }
        }
    }
        
    /**
     * Only this side's sub-item is checked; the other configuration's matching sub-item is passed
     * on unchanged, so handling a null source is left to that sub-item's assign().
     */
    private <T extends IConfigurationItem> void assignSubItem(T thisSubItem, T otherSubItem) {
        if(thisSubItem != null) { thisSubItem.assign(otherSubItem); }
    }
    
    @Override public void initWithDefaults() {
        super.initWithDefaults();
        for(Types type: getInputs()) {
            if(getS0InSettings(type) != null) { getS0InSettings(type).initWithDefaults(); }
            if(getInputValueMediumConfig(type) != null) { getInputValueMediumConfig(type).initWithDefaults(); }
        }
    }
    
    /**
     * Every input's elements are read and written under this one section identifier.
     */
    private String getSaveID() { return "Device_S0Input"; }
    
    /**
     * For each input, reads the settings elements, then the medium-config elements, then the
     * frequency-timebase, user-defined timebase and tariff-control elements. Enum elements are
     * passed together with their enum class.
     */
    @Override public void loadConfig(IConfigReader reader, List<Message> errList) {
        for(Types type: getInputs()) {
            final IS0InSettings s0InSettings = getS0InSettings(type); 
            if(s0InSettings != null) {
                reader.loadDoubleElement(getSaveID(), getS0InSettings(type).getS0InPulseWeight());
                reader.loadEnumElement(getSaveID(), s0InSettings.getS0InValueType(), InputValueType.class);
                reader.loadStringElement(getSaveID(), s0InSettings.getS0InUsrDefTypeString());
                reader.loadStringElement(getSaveID(), s0InSettings.getS0InUsrDefUnitString());
            }
            final IInputValueMediumConfig inpValMedCfg = getInputValueMediumConfig(type); 
            if(inpValMedCfg != null) {
                reader.loadEnumElement(getSaveID(), inpValMedCfg.getInputValueMedium(), InputValueMedium.class);
                reader.loadEnumElement(getSaveID(), inpValMedCfg.getInputValueUnit(), InputValueUnit.class);
                reader.loadStringElement(getSaveID(), inpValMedCfg.getInputValueUserdefUnit());
                reader.loadDoubleElement(getSaveID(), inpValMedCfg.getS0InPulseWeight());
            }
            // These three elements come from per-input getters that return null in this base
            // class, so what the reader receives depends on the subclass override.
            reader.loadEnumElement(getSaveID(), getFreqTimebase(type), FreqTimebase.class);
            reader.loadDoubleElement(getSaveID(), getUserdefFreqTimebase(type));
            reader.loadEnumElement(getSaveID(), getTariffControlInput(type), Types.class);
        }
    }
    
    /**
     * Writes the same elements per input that loadConfig reads, skipping absent settings or
     * medium-config sub-items; the enum writes take no class argument.
     */
    @Override public void saveConfig(IConfigWriter writer) {
        for(Types type: getInputs()) {
            final IS0InSettings s0InSettings = getS0InSettings(type); 
            if(s0InSettings != null) {
                writer.saveEnumElement(getSaveID(), s0InSettings.getS0InValueType());
                writer.saveStringElement(getSaveID(), s0InSettings.getS0InUsrDefTypeString());
                writer.saveStringElement(getSaveID(), s0InSettings.getS0InUsrDefUnitString());
                writer.saveDoubleElement(getSaveID(), getS0InSettings(type).getS0InPulseWeight());
            }
            final IInputValueMediumConfig inpValMedCfg = getInputValueMediumConfig(type); 
            if(inpValMedCfg != null) {
                writer.saveEnumElement(getSaveID(), inpValMedCfg.getInputValueMedium());
                writer.saveEnumElement(getSaveID(), inpValMedCfg.getInputValueUnit());
                writer.saveStringElement(getSaveID(), inpValMedCfg.getInputValueUserdefUnit());
                writer.saveDoubleElement(getSaveID(), inpValMedCfg.getS0InPulseWeight());

            }
            writer.saveEnumElement(getSaveID(), getFreqTimebase(type));
            writer.saveDoubleElement(getSaveID(), getUserdefFreqTimebase(type));
            writer.saveEnumElement(getSaveID(), getTariffControlInput(type));
        }
    }
}
