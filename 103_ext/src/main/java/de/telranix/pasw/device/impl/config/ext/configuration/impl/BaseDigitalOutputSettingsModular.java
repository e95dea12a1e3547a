/*
 * Base for the settings of one digital output, identified by a Types constant whose name goes into
 * every element name and into the save ID; for example, Types.Overall gives "OutputNameOverall",
 * "OutputTypeOverall", "PolarityOverall" and save ID "OutputOverall". It holds name, output type
 * and polarity elements, primed from overridable defaults, and delegates to S0, comparator and RCM
 * sub-settings that subclasses supply. The selected output type picks which sub-settings validate
 * and hasFailure consult, while load and save process every sub-settings object that exists.
 * Listeners re-run validate when the name or type changes and lock the type selector when only one
 * type is selectable.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputSettingsModular;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputType;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IDigitalOutputType;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

public abstract class BaseDigitalOutputSettingsModular extends AbstractConfigurationItem implements IDigitalOutputSettingsModular {
    /**
     * Upper bound on the output name length, enforced by validate.
     */
    private static final int CHANNEL_NAME_LIMIT = 255;
    /**
     * Only these two polarities are offered; the set is wrapped as unmodifiable because the same
     * static instance is returned to every caller.
     */
    private static final Set<DigitalOutputPolarity> DIGITALOUTPUTPOLARITY = Collections.unmodifiableSet(
            EnumSet.of(DigitalOutputPolarity.HIGH_ACTIVE, DigitalOutputPolarity.LOW_ACTIVE));
    public static final DigitalOutputType DEFAULT_OUTPUT_TYPE = DigitalOutputType.S0_OUT;
    public static final DigitalOutputPolarity DEFAULT_OUTPUT_POLARITY = DigitalOutputPolarity.HIGH_ACTIVE;

    private final String m_OutputId;
    private final Element<String> m_OutputName;
    private final Element<IDigitalOutputType> m_OutputType;
    private final Element<DigitalOutputPolarity> m_OutputPolarity;

    protected BaseDigitalOutputSettingsModular(Types types) {
        this.m_OutputId = types.name();

        this.m_OutputName = new Element<String>("OutputName"+types.name());
        // Each element is registered under its own name with putElement before its defaults are
        // set.
        putElement(m_OutputName.getName(), m_OutputName);
        m_OutputName.setDefaultValue("");
        m_OutputName.setInitialValue(m_OutputName.getDefaultValue());
        m_OutputName.addPropertyChangeListener(createValidationListener(this));

        this.m_OutputType = new Element<IDigitalOutputType>("OutputType"+types.name());
        putElement(m_OutputType.getName(), m_OutputType);
        // getOutputTypeDefault is overridable and runs inside this constructor, so an override
        // executes before the subclass's own fields are initialised and must not depend on them.
        m_OutputType.setDefaultValue(getOutputTypeDefault());
        m_OutputType.setInitialValue(m_OutputType.getDefaultValue());
        // The type listener is added before the validation listener, so a type change first
        // updates the enabled state and then re-runs validation.
        PropertyChangeListener changeListener = new DigOutTypeChangeListener();
        m_OutputType.addPropertyChangeListener(changeListener);
        m_OutputType.addPropertyChangeListener(createValidationListener(this));

        this.m_OutputPolarity = new Element<DigitalOutputPolarity>("Polarity"+types.name());
        putElement(m_OutputPolarity.getName(), m_OutputPolarity);
        m_OutputPolarity.setDefaultValue(getPolarityDefault());
        m_OutputPolarity.setInitialValue(m_OutputPolarity.getDefaultValue());
    }

    public String getDisplayName() {
        return Bundle.Device_DigitalOutputs();
    }

    public String getSaveID() { return "Output" + m_OutputId; }

    public Element<String> getOutputName() {
        return m_OutputName;
    }

    public Element<IDigitalOutputType> getOutputType() {
        return m_OutputType;
    }

    protected IDigitalOutputType getOutputTypeDefault() {
        return DEFAULT_OUTPUT_TYPE;
    }

    public Set<DigitalOutputPolarity> getSelectableOutputPolarityTypes() {
        return DIGITALOUTPUTPOLARITY;
    }

    public Element<DigitalOutputPolarity> getOutputPolarity() {
        return m_OutputPolarity;
    }

    protected DigitalOutputPolarity getPolarityDefault() {
        return DEFAULT_OUTPUT_POLARITY;
    }

    /**
     * Re-applies the overridable defaults to the polarity and type elements, for example after a
     * subclass can answer them fully; only the default values are set here.
     */
    public void setDefaults() {
        getOutputPolarity().setDefaultValue(getPolarityDefault());
        getOutputType().setDefaultValue(getOutputTypeDefault());
    }

    /** checks - *********************************************************/
    @Override
    public boolean validate() {
        // Name length is checked first; the &= below still runs validate on the sub-settings even
        // when the name check failed, so all failures get flagged. With no matching sub-settings
        // the result is the name check alone.
        boolean result = CheckTools.validateStringValueLength(m_OutputName, CHANNEL_NAME_LIMIT, false);

        result &= getSubSettingsForCurrentOutputType()
                .map(IConfigurationItem::validate)
                .orElse(true);

        return result;
    }

    @Override
    public boolean hasFailure() {
        // Only the sub-settings of the selected output type count here; with no matching
        // sub-settings the result is false.
        return getSubSettingsForCurrentOutputType()
                .map(IConfigurationItem::hasFailure)
                .orElse(false);
    }

    private Optional<IConfigurationItem> getSubSettingsForCurrentOutputType() {
        // The current value must be a non-null DigitalOutputType: the cast rejects other
        // IDigitalOutputType implementations, and the switch below throws on null.
        DigitalOutputType mode = (DigitalOutputType) this.getOutputType().getValue();

        return getSubSettingsForOutputType(mode);
    }

    private Optional<IConfigurationItem> getSubSettingsForOutputType(DigitalOutputType mode) {
        Optional<IConfigurationItem> optional;
        switch (mode) {
            case S0_OUT:
                // Optional.of means S0 sub-settings must never be null, whereas comparator and RCM
                // sub-settings may be absent; for example, LOGIC with no comparator settings
                // yields empty, so validate returns the name check alone.
                optional = Optional.of(getS0OutSettings());
                break;

            case LOGIC:
                optional = Optional.ofNullable(getComparatorOutSettings());
                break;

            case RCM:
                optional = Optional.ofNullable(getRcmOutSettings());
                break;

            default:
                // UNKNOWN and every other type select no sub-settings.
                optional = Optional.empty();
        }
        return optional;
    }

    /** Load/Save section - **********************************************/
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        reader.loadStringElement(  getSaveID(), getOutputName());
        reader.loadEnumElement(    getSaveID(), getOutputPolarity(), DigitalOutputPolarity.class);

        Optional.ofNullable(getOutputType())
                .ifPresent(ele -> loadOutputType(reader, ele));

        // All sub-settings are loaded, whatever output type is selected; S0 is loaded
        // unconditionally, while comparator and RCM are loaded only when present.
        getS0OutSettings().loadConfig(reader, errList);

        Optional.ofNullable(getComparatorOutSettings())
                .ifPresent(comp -> comp.loadConfig(reader, errList));

        Optional.ofNullable(getRcmOutSettings())
                .ifPresent(rcm -> rcm.loadConfig(reader, errList));
    }

    private void loadOutputType(IConfigReader reader, Element<IDigitalOutputType> ele) {
        // The type is stored as an ID string rather than an enum name; a missing or empty entry,
        // or an ID that matches none of getSelectableOutputTypes, becomes UNKNOWN, which then
        // selects no sub-settings.
        String valueID = reader.loadString(getSaveID(), ele.getName(), null);
        IDigitalOutputType result;
        if (!Strings.isNullOrEmpty(valueID)) {
            result = getSelectableOutputTypes().stream()
                    .filter(src -> Objects.equals(src.getIDString(), valueID))
                    .findFirst()
                    .orElse(DigitalOutputType.UNKNOWN);
        } else {
            result = DigitalOutputType.UNKNOWN;
        }
        ele.setValue(result);
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        writer.saveStringElement(getSaveID(), getOutputName());
        writer.saveEnumElement(  getSaveID(), getOutputPolarity());

        // The type is written only when it has a value; a null type leaves no entry, which
        // loadOutputType reads back as UNKNOWN.
        Optional.ofNullable(getOutputType())
                .filter(ele -> Objects.nonNull(ele.getValue()))
                .ifPresent(ele -> writer.saveString(getSaveID(), ele.getName(),
                        ele.getValue().getIDString()));

        getS0OutSettings().saveConfig(writer);

        Optional.ofNullable(getComparatorOutSettings())
                .ifPresent(comp -> comp.saveConfig(writer));

        Optional.ofNullable(getRcmOutSettings())
                .ifPresent(rcm -> rcm.saveConfig(writer));
    }

    /** helper - *********************************************************/

    protected static PropertyChangeListener createValidationListener(final IDigitalOutputSettingsModular source) {
        return new ValidationListener(source);
    }

    /**
     * Wraps an action that receives the property name of each event that passes the suffix filter
     * in ElementPropChgLstnr.
     */
    protected static PropertyChangeListener createElementPropListener(final Consumer<String> action) {
        return new ElementPropChgLstnr(action);
    }

    /** Listeners - ******************************************************/

    private static class ElementPropChgLstnr implements PropertyChangeListener {
        private final Consumer<String> m_Action;

        private ElementPropChgLstnr(Consumer<String> action) { m_Action = action; }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String propName = evt.getPropertyName();
            // Events whose property name ends in ":Failure", ":Enabled" or ":HintText" are
            // dropped, so the action only sees the other element events.
            if (!propName.endsWith(":Failure") &&
                !propName.endsWith(":Enabled") && !propName.endsWith(":HintText")
            ) {
                m_Action.accept(propName);
            }
        }
    }

    private class DigOutTypeChangeListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {

            // The selector is disabled once a selectable type is set and the list has at most one
            // entry; this listener never re-enables it. For example, with S0_OUT as the only
            // selectable type, setting S0_OUT disables the selector.
            if ( BaseDigitalOutputSettingsModular.this.getSelectableOutputTypes().contains(evt.getNewValue()) &&
                    BaseDigitalOutputSettingsModular.this.getSelectableOutputTypes().size() <= 1) {
                BaseDigitalOutputSettingsModular.this.getOutputType().setEnabled(false);
            }
        }
    }

    /**
     * AbstractValueChangeListener decides which events reach doValueChangeEvent; this listener
     * then re-runs validate on the owning settings and ignores its result.
     */
    private static class ValidationListener extends AbstractValueChangeListener {
        private final IDigitalOutputSettingsModular m_Settings;

        private ValidationListener(final IDigitalOutputSettingsModular settings) {
            m_Settings = settings;
        }

        @Override
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            m_Settings.validate();
        }
    }
}
