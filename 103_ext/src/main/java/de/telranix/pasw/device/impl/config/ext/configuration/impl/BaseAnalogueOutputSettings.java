package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAnalogueOutputSettings;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Skeletal implementation for {@link IAnalogueOutputSettings}
 */
public abstract class BaseAnalogueOutputSettings extends AbstractConfigurationItem implements IAnalogueOutputSettings {

    public String getDisplayName() {
        return Bundle.Device_AnalogOutput();
    }

    /**
     * Null means there is no enable switch. setSettingsEnabledState() then treats the outputs as
     * enabled.
     */
    public Element<Boolean> getAnalogueOutEnabled() {
        // can be overridden to add it
        return null;
    }

    public boolean getInputRangeEnabled() {
        // can be overridden to remove it
        return true;
    }

    /**
     * Return null to hide the UI Element.
     */
    @Override
    public Element<ValueSubType> getValueSubType() {
        // can also be overridden to explicitly remove the element from UI...
        return null;
    }

    /**
     * Returns the valid set of SubTypes for the current value type. The returned set may be empty because no sub types
     * may be defined for the current value type (depends on the device and should be added by overriding the
     * getValueSubTypes(ValueType) method).
     *
     * @return the valid set of SubTypes for the current value type.
     */
    public Set<ValueSubType> getValueSubTypes() {
        // Requires getValueType() to return a non-null element.
        return getValueSubTypes(getValueType().getValue());
    }

    /**
     * Returns the correct value subtypes for the given value type.
     *
     * @param vtype
     * @return the correct value subtypes for the given value type. May be empty...
     */
    public Set<ValueSubType> getValueSubTypes(ValueType vtype) {
        return Collections.emptySet();
    }

    public String getSaveID() {
        return "Device_AnalogOutput";
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {

        // Load and save handle the same six elements under one save ID. Keep the two lists in
        // step.
        reader.loadBooleanElement(getSaveID(), getAnalogueOutEnabled());
        reader.loadVtypeElement(getSaveID(), getValueType());
        reader.loadEnumElement(getSaveID(), getValueSubType(), ValueSubType.class);
        reader.loadDoubleElement(getSaveID(), getStartValue());
        reader.loadDoubleElement(getSaveID(), getEndValue());
        reader.loadEnumElement(getSaveID(), getOutputRange(), AnalogueOutputRange.class);

    }

    @Override
    public void saveConfig(IConfigWriter writer) {

        writer.saveBooleanElement(getSaveID(), getAnalogueOutEnabled());
        writer.saveVtypeElement(getSaveID(), getValueType());
        writer.saveEnumElement(getSaveID(), getValueSubType());
        writer.saveDoubleElement(getSaveID(), getStartValue());
        writer.saveDoubleElement(getSaveID(), getEndValue());
        writer.saveEnumElement(getSaveID(), getOutputRange());
    }

    protected void setSettingsEnabledState() {

        // Without an enable element the settings are always enabled. With one, only TRUE enables
        // them, and a null value disables them.
        boolean isEnabled = (getAnalogueOutEnabled() == null) || Boolean.TRUE.equals(getAnalogueOutEnabled().getValue());

        setElementEnabledState( getValueType(), isEnabled);
        setElementEnabledState( getValueSubType(), isEnabled);
        setElementEnabledState( getStartValue(), isEnabled);
        setElementEnabledState( getEndValue(), isEnabled);
        setElementEnabledState( getOutputRange(), isEnabled);
    }

    /**
     * @param ele
     * @param isEnabled
     */
    private void setElementEnabledState(Element<?> ele, boolean isEnabled) {
        // Optional elements such as the sub type or the enable switch may be null and are then
        // skipped.
        if (ele != null) {
            ele.setEnabled(isEnabled);
        }
    }

    /**
     * @param settings
     * @return
     */
    protected static PropertyChangeListener createValidationListener(IAnalogueOutputSettings settings) {
        // The returned listener revalidates the settings on value changes only. Failure, enabled
        // and hint-text events are ignored, so the failures that validation sets do not retrigger
        // it.
        return new ValidationListener(settings);
    }

    protected static PropertyChangeListener createElementPropListener(Consumer<String> action) {
        return new ElementPropChgLstnr(action);
    }

    /**
     * Applies the same status-event filter as the validation listener and hands the changed
     * property name to the action.
     */
    private static class ElementPropChgLstnr implements PropertyChangeListener {

        private final Consumer<String> m_Action;

        /**
         * Constructor
         */
        private ElementPropChgLstnr(Consumer<String> action) {
            super();
            m_Action = action;
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String propName = evt.getPropertyName();
            if (!(propName.endsWith(":Failure") // Failure from Element
                    || propName.endsWith(":Enabled") // Enable from Element
                    || propName.endsWith(":HintText"))) // HintText from Element
            {
                m_Action.accept(propName);
            }
        }
    }

    private static class ValidationListener implements PropertyChangeListener {

        private final IAnalogueOutputSettings m_Settings;

        /**
         * Constructor
         */
        private ValidationListener(IAnalogueOutputSettings settings) {
            super();
            m_Settings = settings;
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String propName = evt.getPropertyName();

            if (!(propName.endsWith(":Failure") // Failure from Element
                    || propName.endsWith(":Enabled") // Enable from Element
                    || propName.endsWith(":HintText"))) // HintText from Element
            {
                m_Settings.validate();
            }
        }
    };

}
