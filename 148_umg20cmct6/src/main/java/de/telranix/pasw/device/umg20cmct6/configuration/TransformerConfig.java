/*
 * Holds the per-current-input transformer settings of this device: each current input gets a
 * voltage-assignment element, a change-KL flag and a low-pass flag. These elements are registered
 * with the base configuration and indexed by input in enum maps. Defaults, validation, equality
 * and the file-based load all walk the device's current inputs. The Modbus load and save hand the
 * input list to TransformerLoader and TransformerSaver and then advance the task once. A listener
 * on every element re-runs that input's assigned-voltage validation when one of its values
 * changes, and settings this configuration does not hold are answered with null or an empty set.
 */
package de.telranix.pasw.device.umg20cmct6.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPredefinedTransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.predefinedtransformers.ITransformerType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BasePredefinedTransformerConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.umg20cm.configuration.declarations.ConfigSaveState;
import de.telranix.pasw.device.umg20cm.configuration.declarations.IConfigUMG20CM;
import de.telranix.pasw.device.umg20cm.configuration.transformer.ValidatorAssignedVoltage;
import de.telranix.pasw.device.umg20cm.configuration.transformertransfer.AssignedVoltageHelper;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
import de.telranix.pasw.device.umg20cm.modbus.configuration.IConfigModbus;
import de.telranix.pasw.device.umg20cmct6.configuration.transformer.TransformerLoader;
import de.telranix.pasw.device.umg20cmct6.configuration.transformer.TransformerSaver;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class TransformerConfig extends BasePredefinedTransformerConfig implements IConfigModbus, IConfigUMG20CM {

    /**
     * One validator instance serves every config and every channel listener; each call is passed
     * the config and the input to check.
     */
    private static final ValidatorAssignedVoltage VALIDATOR_ASSIGNED_VOLTAGE = new ValidatorAssignedVoltage();
    /**
     * Same inputs as m_InputList in device order; the LinkedHashSet keeps that order and drops any
     * duplicate, and getCurrentInputs only exposes it read-only.
     */
    private final Set<Types> m_Inputs;
    /**
     * The device's list as given, used to build and default the elements and handed to the Modbus
     * loader and saver.
     */
    private final List<Types> m_InputList;
    /**
     * Filled once in the constructor, so an input outside the device's list maps to nothing and
     * the matching getter returns null for it.
     */
    private final Map<Types, Element<Types>> m_Types2VoltageChannel;
    private final Map<Types, Element<Boolean>> m_Types2ChangeKL;
    private final Map<Types, Element<Boolean>> m_Types2LowPassEnable;

    public TransformerConfig(IDeviceType deviceType) {
        m_Inputs = new LinkedHashSet<>(deviceType.getCurrentInputs());
        m_InputList = deviceType.getCurrentInputs();

        m_Types2VoltageChannel = new EnumMap<>(Types.class);
        m_Types2ChangeKL = new EnumMap<>(Types.class);
        m_Types2LowPassEnable = new EnumMap<>(Types.class);
        // The three elements of one input share a single listener, so a change to any of them
        // re-validates that input's assigned voltage.
        for (Types type : m_InputList) {
            ValidationPropChgLstnr propChgLstnr = new ValidationPropChgLstnr(this, type);
            // Element names are the prefix followed by the enum constant's name, so each input's
            // elements get distinct names.
            createElement(type, "CURRENT_VOLTAGEASSIGNMENT", m_Types2VoltageChannel, true, propChgLstnr);
            createElement(type, "CURRENT_TRANSF_CHANGEKL", m_Types2ChangeKL, true, propChgLstnr);
            createElement(type, "CURRENT_TRANSF_LOWPASS_ENABLED", m_Types2LowPassEnable, true, propChgLstnr);
        }
    }

    /**
     * Registers the element with the base configuration through putElement, indexes it by input in
     * the given map and attaches the listener; every element created here starts enabled.
     */
    private <T> Element<T> createElement(Types input, String elePrefix, Map<Types, Element<T>> eleMap, boolean initiallyEnabled, ValidationPropChgLstnr validationPropChgLstnr) {
        Element<T> ele = new Element<>(elePrefix + input.name());
        ele.setEnabled(initiallyEnabled);
        putElement(ele);
        eleMap.put(input, ele);
        ele.addPropertyChangeListener(validationPropChgLstnr);
        return ele;
    }

    @Override
    public void setDefaults() {
        for (Types type : m_InputList) {
            // The default voltage channel is chosen per input by AssignedVoltageHelper, while both
            // flags default to false.
            setDefault(getAssignedVoltage(type), AssignedVoltageHelper.getDefaultVoltInput(type));
            setDefault(getChangeKL(type), false);
            setDefault(getLowPassEnable(type), false);
        }
    }

    private <T> void setDefault(Element<T> ele, T defaultValue) {
        // Null elements are skipped, so an input without an element is ignored.
        if (ele != null) {
            ele.setDefaultValue(defaultValue);
        }
    }

    @Override
    public boolean validate() {
        boolean result = true;
        // &= does not short-circuit, so every input is validated even after one fails; the result
        // is true only if all pass, and stays true with no inputs.
        for (Types input : getCurrentInputs()) {
            result &= validateChannel(this, input);
        }
        return result;
    }

    private boolean validateChannel(IPredefinedTransformer transfConfig, Types input) {
        return VALIDATOR_ASSIGNED_VOLTAGE.validateAssignedVoltage(transfConfig, input);
    }

    @Override
    public Set<Types> getCurrentInputs() {
        return Collections.unmodifiableSet(m_Inputs);
    }

    @Override
    public Set<ITransformerType> getSelectableTransformers(Types input) {
        // Transformer selection, primary and secondary values, resistance, range info and the
        // connection check are not held by this configuration; these getters answer an empty set
        // or null, and callers must handle that.
        return Collections.emptySet();
    }

    @Override
    public Element<ITransformerType> getSelectedTransformer(Types input) {
        return null;
    }

    @Override
    public Element<Integer> getPrimary(Types input) {
        return null;
    }

    @Override
    public Element<Integer> getSecondary(Types input) {
        return null;
    }

    @Override
    public Element<Integer> getAppOhmicResist(Types input) {
        return null;
    }

    @Override
    public String getAppOhmicResistUnit(Types type) {
        return null;
    }

    @Override
    public Element<String> getInputRangeInfo(Types input) {
        return null;
    }

    @Override
    public Set<Types> getAssignableVoltages(Types input) {
        // Every input is offered the same set of assignable voltage inputs.
        return AssignedVoltageHelper.getVoltageInputs();
    }

    @Override
    public Element<Types> getAssignedVoltage(Types input) {
        return m_Types2VoltageChannel.get(input);
    }

    @Override
    public Element<Boolean> getConnCheckEnabled(Types input) {
        return null;
    }

    @Override
    public Element<Boolean> getChangeKL(Types input) {
        return m_Types2ChangeKL.get(input);
    }

    @Override
    public Element<Boolean> getLowPassEnable(Types input) {
        return m_Types2LowPassEnable.get(input);
    }

    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
        // Decoding is done by TransformerLoader; progress advances once after the whole load, and
        // not at all if the load throws.
        new TransformerLoader(this, m_InputList, modbusService, inbuffer).loadConfig();
        taskBar.progress();
    }

    @Override
    public void saveConfig(IModbusService modbusService, ByteBuffer outbuffer, Task taskBar, ConfigSaveState configSaveState) throws IOException {
        // Encoding is done by TransformerSaver with the save state passed through; progress
        // advances once afterwards, and not if the save throws.
        new TransformerSaver(this, m_InputList, modbusService, outbuffer).saveConfig(configSaveState);
        taskBar.progress();
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_Types2VoltageChannel, m_Types2ChangeKL, m_Types2LowPassEnable);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // The class check above guarantees this cast succeeds.
        return checkSettingEquality((IPredefinedTransformer) obj);
    }

    private boolean checkSettingEquality(IPredefinedTransformer other) {
        // The input sets must match before any element is compared; then each input's three
        // elements are compared with Objects.equals, which uses Element's equals for non-null
        // pairs.
        boolean result = Objects.equals(getCurrentInputs(), other.getCurrentInputs());
        if (result) {
            for (Types input : getCurrentInputs()) {
                result &= Objects.equals(getAssignedVoltage(input), other.getAssignedVoltage(input));
                result &= Objects.equals(getChangeKL(input), other.getChangeKL(input));
                result &= Objects.equals(getLowPassEnable(input), other.getLowPassEnable(input));
            }
        }
        return result;
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // The base class reads the stored values first; any element still without a value
        // afterwards is set to its default, and null elements are skipped.
        super.loadConfig(reader, errList);

        for (Types input : getCurrentInputs()) {
            assureElementLoaded(getConnCheckEnabled(input));
            assureElementLoaded(getChangeKL(input));
            assureElementLoaded(getLowPassEnable(input));
        }
    }

    private <T> void assureElementLoaded(Element<T> ele) {
        if (ele != null && ele.getValue() == null) {
            ele.setToDefault();
        }
    }

    /**
     * Bound to one config and one input; doValueChangeEvent calls validateChannel for that input
     * and discards the result.
     */
    private static class ValidationPropChgLstnr extends AbstractValueChangeListener {

        private final Types m_Input;
        private final TransformerConfig m_Config;

        ValidationPropChgLstnr(TransformerConfig config, Types type) {
            m_Input = type;
            m_Config = config;
        }

        @Override
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            m_Config.validateChannel(m_Config, m_Input);
        }
    }
}
