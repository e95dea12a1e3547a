/*
 * Configuration item for one S0 pulse output with three elements: a valency (a number tagged with
 * a value type), a pulse width and a module value type. The constructor registers each element
 * under a name suffixed with the output type name and seeds its default and initial value. A
 * listener on the module value type rebuilds the valency whenever the selection changes, keeping
 * the number but re-tagging it with the new value type. loadConfig and saveConfig persist all
 * three elements under the save ID "Output_S0" plus the output name.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.s0OutConfiguration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettingsModular;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.function.Consumer;

public abstract class BaseS0OutSettingsModular extends AbstractConfigurationItem implements IS0OutSettingsModular {

    private final String m_OutputName;

    /**
     * This marker value type tags the valency while no module value type is known.
     */
    public static final ValueType UNKNOWN_VALUETYPE = ValueType.valueOf(Values.Unknown,
                                                                        Types.Overall);

    public static final ModuleValueType UNKNOWN_S0OUTVALUETYPE = new ModuleValueType(-1, 0, UNKNOWN_VALUETYPE);
    /**
     * The default is the same object as the unknown entry, so a fresh output starts without a
     * known module value type.
     */
    public static final ModuleValueType DEFAULT_S0OUTVALUETYPE = UNKNOWN_S0OUTVALUETYPE;

    /**
     * Subclasses may override these fallback defaults through getS0PulseWidthDefault and
     * getS0OutValencyDefault.
     */
    public static final int DEFAULT_S0OUT_PULSEWIDTH = 30;
    public static final double DEFAULT_S0OUT_VALENCY = 1000d;

    private final Element<ISingleValue> m_S0Valency;
    private final Element<Integer> m_S0PulseWidth;
    private final Element<ModuleValueType> m_S0OutModuleValueType;

    public BaseS0OutSettingsModular(Types type) {
        m_OutputName = type.name();

        m_S0Valency = new Element<>("S0Valency" + type.name());
        putElement(m_S0Valency.getName(), m_S0Valency);
        // The valency default combines the overridable default number with the unknown value type,
        // giving 1000 tagged as Unknown/Overall unless overridden.
        m_S0Valency.setDefaultValue(new SingleValue(getS0OutValencyDefault(), DEFAULT_S0OUTVALUETYPE.getValueType()));
        m_S0Valency.setInitialValue(m_S0Valency.getDefaultValue());

        m_S0PulseWidth = new Element<>("S0PulseWidth" + type.name());
        putElement(m_S0PulseWidth.getName(), m_S0PulseWidth);
        m_S0PulseWidth.setDefaultValue(getS0PulseWidthDefault());
        m_S0PulseWidth.setInitialValue(m_S0PulseWidth.getDefaultValue());

        m_S0OutModuleValueType = new Element<>("S0ModuleValueType" + type.name());
        putElement(m_S0OutModuleValueType.getName(), m_S0OutModuleValueType);
        m_S0OutModuleValueType.setDefaultValue(getS0ModuleValueTypeDefault());
        m_S0OutModuleValueType.setInitialValue(m_S0OutModuleValueType.getDefaultValue());

        // The action runs only for event names starting with the element's name prefix;
        // ElementPropChgLstnr has already dropped failure, enabled and hint-text events.
        m_S0OutModuleValueType.addPropertyChangeListener(createElementPropListener(propName -> {
            if (propName.startsWith("S0ModuleValueType")) {
                moduleValueTypeChanged();
            }
        }));
    }

    public String getDisplayName() {
        return Bundle.Device_S0OutSettings_DisplayName();
    }

    public Element<ISingleValue> getS0OutValency() {
        return m_S0Valency;
    }

    protected Double getS0OutValencyDefault() {
        return DEFAULT_S0OUT_VALENCY;
    }

    public Element<Integer> getS0OutPulseWidth() {
        return m_S0PulseWidth;
    }

    protected Integer getS0PulseWidthDefault() {
        return DEFAULT_S0OUT_PULSEWIDTH;
    }

    public Element<ModuleValueType> getS0OutModuleValueType() {
        return m_S0OutModuleValueType;
    }

    public ModuleValueType getS0ModuleValueTypeDefault() {
        return DEFAULT_S0OUTVALUETYPE;
    }

    public ModuleValueType getS0ModuleValueTypeUnknown() {
        return UNKNOWN_S0OUTVALUETYPE;
    }

    public String getSaveID() {
        return "Output_S0" + m_OutputName;
    }

    public void setDefaults() {
        // Resets the defaults without touching the initial values; the valency default is again
        // tagged with UNKNOWN_VALUETYPE.
        getS0OutValency().setDefaultValue(new SingleValue(getS0OutValencyDefault(), UNKNOWN_VALUETYPE));
        getS0OutPulseWidth().setDefaultValue(getS0PulseWidthDefault());
        getS0OutModuleValueType().setDefaultValue(getS0ModuleValueTypeDefault());
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        final Element<ModuleValueType> s0OutModuleValueType = getS0OutModuleValueType();
        // The null checks yield a null value type when the element or its value is missing.
        final ModuleValueType mVt = s0OutModuleValueType != null && s0OutModuleValueType.getValue() != null ? s0OutModuleValueType.getValue() : null;
        final ValueType vt = mVt != null ? mVt.getValueType() : null;
        // The valency is read using the value type of the module value type selected before
        // loading.
        reader.loadSingleValueElement(getSaveID(), getS0OutValency(), vt);
        reader.loadIntegerElement(getSaveID(), getS0OutPulseWidth());
        if (s0OutModuleValueType != null) {
            ModuleValueType vtype = reader.loadModuleValueType(getSaveID(), s0OutModuleValueType.getName());
            // The module value type is set last; the listener registered in the constructor then
            // re-tags the loaded valency with the newly loaded value type.
            s0OutModuleValueType.setValue(vtype);
        }
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        // The module value type is written first, and only when the element exists; valency and
        // pulse width follow under the same save ID.
        if (getS0OutModuleValueType() != null) {
            final Element<ModuleValueType> ele = getS0OutModuleValueType();
            writer.saveModuleValueTypeElement(getSaveID(), ele);
        }
        writer.saveSingleValueElement(getSaveID(), getS0OutValency());
        writer.saveIntegerElement(getSaveID(), getS0OutPulseWidth());
    }

    /**
     * Keeps the valency's number and replaces its value type with that of the current module value
     * type; a missing selection leaves the new value type null.
     */
    private void moduleValueTypeChanged() {
        final Element<ModuleValueType> moduleValueTypeEle = getS0OutModuleValueType();
        final ModuleValueType moduleVt = moduleValueTypeEle != null ? moduleValueTypeEle.getValue() : null;
        final ValueType vt = moduleVt != null ? moduleVt.getValueType() : null;
        updateSingleValue(getS0OutValency(), getS0OutValencyDefault(), vt);
    }

    /**
     * Always stores a new SingleValue. An empty element falls back to the given default, so an
     * empty valency with default 1000 becomes 1000 tagged with vt.
     */
    private void updateSingleValue(Element<ISingleValue> svEle, Double defaultValue, ValueType vt) {
        final ISingleValue sv = svEle.getValue();
        final Double value = sv != null ? sv.getValue() : defaultValue;
        svEle.setValue(new SingleValue(value, vt));
    }

    /**
     * Builds a listener that calls validate on the given settings for value changes; this class
     * does not register it itself.
     */
    protected static PropertyChangeListener createValidationListener(IS0OutSettingsModular settings) {
        return new ValidationListener(settings);
    }

    protected static PropertyChangeListener createElementPropListener(Consumer<String> action) {
        return new ElementPropChgLstnr(action);
    }

    /**
     * Passes every event name to the action except names ending in ":Failure", ":Enabled" or
     * ":HintText", so state-only notifications do not trigger value handling.
     */
    private static class ElementPropChgLstnr implements PropertyChangeListener {

        private final Consumer<String> m_Action;

        private ElementPropChgLstnr(Consumer<String> action) {
            m_Action = action;
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            final String propName = evt.getPropertyName();
            if (!(propName.endsWith(":Failure") || propName.endsWith(":Enabled")
                  || propName.endsWith(":HintText"))) {
                m_Action.accept(propName);
            }
        }
    }

    /**
     * Reruns the full validation of the held settings on each value change event that
     * AbstractValueChangeListener passes on.
     */
    private static class ValidationListener extends AbstractValueChangeListener {

        private final IS0OutSettingsModular m_Settings;

        private ValidationListener(IS0OutSettingsModular settings) {
            m_Settings = settings;
        }

        @Override
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            // Now do the validation
            m_Settings.validate();
        }
    }
}
