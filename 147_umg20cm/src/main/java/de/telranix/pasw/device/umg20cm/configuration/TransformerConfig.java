/*
 * Holds the current-transformer settings for each current input of a device type as Element
 * objects kept in per-setting enum maps, and reads and writes them through a config reader or over
 * Modbus via the loader and saver helpers. The constructor builds nine elements per input,
 * registers each with the base configuration and attaches a per-channel validation listener, plus
 * a transformer-type listener on the transformer element. Choosing a predefined transformer copies
 * its primary and resistance values and sets which fields may be edited. Reset, commit,
 * resetToDefaults and initWithDefaults first run the base behaviour and then rebuild the read-only
 * range info. Equality compares the per-input settings but not range info.
 */
package de.telranix.pasw.device.umg20cm.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPredefinedTransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.impl.predefinedtransformers.ECommonTransformerType;
import de.telranix.pasw.device.core.config.ext.api.configuration.predefinedtransformers.ITransformerType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BasePredefinedTransformerConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.umg20cm.configuration.declarations.ConfigSaveState;
import de.telranix.pasw.device.umg20cm.configuration.declarations.IConfigUMG20CM;
import de.telranix.pasw.device.umg20cm.configuration.firmware.FirmwareSupport;
import de.telranix.pasw.device.umg20cm.configuration.transformer.ETransformerType;
import de.telranix.pasw.device.umg20cm.configuration.transformer.TransformerDeclarations;
import de.telranix.pasw.device.umg20cm.configuration.transformer.TransformerLoader;
import de.telranix.pasw.device.umg20cm.configuration.transformer.TransformerSaver;
import de.telranix.pasw.device.umg20cm.configuration.transformer.ValidatorAssignedVoltage;
import de.telranix.pasw.device.umg20cm.configuration.transformer.ValidatorTransformer;
import de.telranix.pasw.device.umg20cm.configuration.transformertransfer.AssignedVoltageHelper;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
import de.telranix.pasw.device.umg20cm.modbus.configuration.IConfigModbus;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class TransformerConfig extends BasePredefinedTransformerConfig implements IConfigModbus, IConfigUMG20CM {

    /**
     * Holds every device-specific transformer type followed by every common type, in insertion
     * order. The one set is offered for every input.
     */
    private static final Set<ITransformerType> TRANSFORMERS;
    static {
        // Capacity is the combined count of both enums, so the set is sized for all entries.
        Set<ITransformerType> transformers = new LinkedHashSet<>(
            ETransformerType.values().length + ECommonTransformerType.values().length);
        transformers.addAll(EnumSet.allOf(ETransformerType.class));
        transformers.addAll(EnumSet.allOf(ECommonTransformerType.class));
        TRANSFORMERS = transformers;
    }

    private static final ValidatorTransformer VALIDATOR_TRANSFORMER = new ValidatorTransformer();
    private static final ValidatorAssignedVoltage VALIDATOR_ASSIGNED_VOLTAGE = new ValidatorAssignedVoltage();

    /**
     * Set copy of the device's current inputs; it is only handed out read-only, for membership
     * checks and for comparison in equals.
     */
    private final Set<Types> m_Inputs;
    /**
     * Inputs in the order the device type returns them; the constructor, setDefaults and the
     * Modbus loader and saver walk this list.
     */
    private final List<Types> m_InputList;

    //The used transformer
    private final Map<Types, Element<ITransformerType>> m_Types2Transformer;
    //The primary amp value
    private final Map<Types, Element<Integer>> m_Types2Primary;
    //The secondary amp value
    private final Map<Types, Element<Integer>> m_Types2Secondary;
    //The apparent ohmic resistance in Milliohms
    private final Map<Types, Element<Integer>> m_Types2AppOhmicResist;
    //The range information of the selected transformer
    private final Map<Types, Element<String>> m_Types2RangeInfo;
    //The assigned voltage input of a channel
    private final Map<Types, Element<Types>> m_Types2VoltageChannel;
    //Check the current of a channel - performs a connection check of the channel
    private final Map<Types, Element<Boolean>> m_Types2ConnCheck;
    //Enable KL change of a channel.
    private final Map<Types, Element<Boolean>> m_Types2ChangeKL;
    //Enable low pass filter of a channel.
    private final Map<Types, Element<Boolean>> m_Types2LowPassEnable;

    /**
     * Each map gets exactly one element per input in the device type's list, so the getters return
     * null for any other input.
     */
    public TransformerConfig(IDeviceType deviceType) {
        m_Inputs = new LinkedHashSet<>(deviceType.getCurrentInputs());
        m_InputList = deviceType.getCurrentInputs();
        m_Types2Transformer = new EnumMap<>(Types.class);
        m_Types2Primary = new EnumMap<>(Types.class);
        m_Types2Secondary = new EnumMap<>(Types.class);
        m_Types2AppOhmicResist = new EnumMap<>(Types.class);
        m_Types2RangeInfo = new EnumMap<>(Types.class);
        m_Types2VoltageChannel = new EnumMap<>(Types.class);
        m_Types2ConnCheck = new EnumMap<>(Types.class);
        m_Types2ChangeKL = new EnumMap<>(Types.class);
        m_Types2LowPassEnable = new EnumMap<>(Types.class);

        for (Types type : m_InputList) {
            // One validation listener is shared by all nine elements of a channel, so a change to
            // any of them re-validates that whole channel.
            ValidationPropChgLstnr propChgLstnr = new ValidationPropChgLstnr(this, type);

            // Only the transformer, voltage assignment and the three flags start enabled; primary,
            // secondary, resistance and range info start disabled until a transformer choice
            // enables some of them.
            Element<ITransformerType> transfEle = createElement(type, "CURRENT_TRANSFORMER", m_Types2Transformer, true, propChgLstnr);
            createElement(type, "CURRENT_TRANSFORMER_PRIMARY", m_Types2Primary, false, propChgLstnr);
            createElement(type, "CURRENT_TRANSFORMER_SECONDARY", m_Types2Secondary, false, propChgLstnr);
            createElement(type, "CURRENT_TRANSFORMER_APPOHMICRESIST", m_Types2AppOhmicResist, false, propChgLstnr);
            createElement(type, "CURRENT_TRANSFORMER_RANGEINFO", m_Types2RangeInfo, false, propChgLstnr);
            createElement(type, "CURRENT_VOLTAGEASSIGNMENT", m_Types2VoltageChannel, true, propChgLstnr);
            Element<Boolean> connCheckEle =  createElement(type, "CURRENT_TRANSF_CONNCHECK", m_Types2ConnCheck, true, propChgLstnr);
            // The hint states the firmware level the feature needs; the low-pass flag below has a
            // higher requirement than the other two.
            connCheckEle.setHintText(FirmwareSupport.buildFirmwareReqString(10.0F));
            Element<Boolean> changeKLEle =  createElement(type, "CURRENT_TRANSF_CHANGEKL", m_Types2ChangeKL, true, propChgLstnr);
            changeKLEle.setHintText(FirmwareSupport.buildFirmwareReqString(10.0F));
            Element<Boolean> lowPassEnableEle =  createElement(type, "CURRENT_TRANSF_LOWPASS_ENABLED", m_Types2LowPassEnable, true, propChgLstnr);
            lowPassEnableEle.setHintText(FirmwareSupport.buildFirmwareReqString(13.0F));

            // Only the transformer element gets this listener, so only a transformer change copies
            // type values and refreshes range info.
            transfEle.addPropertyChangeListener(new TransformerTypeChgLstnr(this, type));
        }
    }

    /**
     * The element name is the prefix followed by the input's enum name, which gives each channel's
     * elements distinct names. putElement registers the element so the base class's reset, commit
     * and default handling cover it.
     */
    private <T> Element<T> createElement(Types input, String elePrefix, Map<Types, Element<T>> eleMap, boolean initiallyEnabled, ValidationPropChgLstnr validationPropChgLstnr) {
        Element<T> ele = new Element<>(elePrefix + input.name());
        ele.setEnabled(initiallyEnabled);
        putElement(ele);
        eleMap.put(input, ele);
        ele.addPropertyChangeListener(validationPropChgLstnr);
        return ele;
    }

    /**
     * A missing element or a null value counts as not user-defined, so primary and resistance
     * become read-only. Range info is always disabled because it is derived, never typed in.
     */
    private void enableElements(Types type) {
        boolean userDef = Optional.ofNullable(getSelectedTransformer(type))
            .map(Element::getValue)
            .map(ITransformerType::isUserDefined)
            .orElse(false);

        getPrimary(type).setEnabled(userDef);
        getAppOhmicResist(type).setEnabled(userDef);
        getInputRangeInfo(type).setEnabled(false);
    }

    /**
     * Defaults are only declared here; the base class applies them later. The secondary defaults
     * to 1 and range info to the text of the default transformer.
     */
    @Override
    public void setDefaults() {
        for (Types type : m_InputList) {
            ITransformerType defTransformer = TransformerDeclarations.getDefaultTransformer();

            setDefault(getSelectedTransformer(type), defTransformer);
            setDefault(getPrimary(type), defTransformer.getPrimary());
            setDefault(getSecondary(type), 1);
            setDefault(getAppOhmicResist(type), defTransformer.getAppOhmicResist());
            setDefault(getInputRangeInfo(type), createRangeInfoString(defTransformer));
            setDefault(getAssignedVoltage(type), AssignedVoltageHelper.getDefaultVoltInput(type));
            setDefault(getConnCheckEnabled(type), false);
            setDefault(getChangeKL(type), false);
            setDefault(getLowPassEnable(type), false);
        }
    }

    /**
     * Runs whenever a channel's transformer value changes. For a predefined type, primary and
     * resistance are overwritten with that type's values; for a user-defined type or a null value,
     * the values already entered are kept. Range info is refreshed in every case.
     */
    private void changeTransformerType(Types input) {
        enableElements(input);

        ITransformerType transfType = getSelectedTransformer(input).getValue();
        //Keep User values if given
        if (transfType != null && !transfType.isUserDefined()) {
            int primary = transfType.getPrimary();
            int appOhmicResist = transfType.getAppOhmicResist();

            getPrimary(input).setValue(primary);
            getAppOhmicResist(input).setValue(appOhmicResist);
        }

        setInputRangeInfo(input);
    }

    /**
     * Null elements are skipped, so an input lacking some element does not fail.
     */
    private <T> void setDefault(Element<T> ele, T defaultValue) {
        if (ele != null) {
            ele.setDefaultValue(defaultValue);
        }
    }

    @Override
    public void reset() {
        // Range info is derived from the selected transformer, so it has to be rebuilt after the
        // base class restores element values.
        super.reset();
        setInputRangeInfos();
    }

    @Override
    public void commit() {
        super.commit();
        setInputRangeInfos();
    }

    @Override
    public void resetToDefaults() {
        super.resetToDefaults();
        setInputRangeInfos();
    }

    @Override
    public void initWithDefaults() {
        super.initWithDefaults();
        setInputRangeInfos();
    }

    /**
     * Walks the set of inputs, so every channel's range info is recomputed together.
     */
    private void setInputRangeInfos() {
        for (Types input : getCurrentInputs()) {
            setInputRangeInfo(input);
        }
    }

    /**
     * Written as the initial value rather than as a normal value.
     */
    private void setInputRangeInfo(Types input) {
        getInputRangeInfo(input).setInitialValue(createRangeInfoString(input));
    }

    /**
     * Uses &= instead of && so every channel is validated even after one fails; with no inputs the
     * result is true.
     */
    public boolean validate() {
        boolean result = true;
        for (Types input : getCurrentInputs()) {
            result &= validateChannel(this, input);
        }
        return result;
    }

    /**
     * Runs the transformer check and then the assigned-voltage check. Both always run, and the
     * channel passes only if both pass.
     */
    private boolean validateChannel(IPredefinedTransformer transfConfig, Types input) {
        boolean result = true;
        result &= VALIDATOR_TRANSFORMER.validateCurrentInput(transfConfig, input);
        result &= VALIDATOR_ASSIGNED_VOLTAGE.validateAssignedVoltage(transfConfig, input);
        return result;
    }

    @Override
    public Set<Types> getCurrentInputs() {
        return Collections.unmodifiableSet(m_Inputs);
    }

    /**
     * The input is ignored; every channel gets the same read-only set.
     */
    @Override
    public Set<ITransformerType> getSelectableTransformers(Types input) {
        return Collections.unmodifiableSet(TRANSFORMERS);
    }

    @Override
    public Element<ITransformerType> getSelectedTransformer(Types input) {
        return m_Types2Transformer.get(input);
    }

    @Override
    public Element<Integer> getPrimary(Types input) {
        return m_Types2Primary.get(input);
    }

    @Override
    public Element<Integer> getSecondary(Types input) {
        return m_Types2Secondary.get(input);
    }

    @Override
    public Element<Integer> getAppOhmicResist(Types input) {
        return m_Types2AppOhmicResist.get(input);
    }

    /**
     * Always milliohms, matching the unit the resistance values are kept in; the argument is not
     * used.
     */
    public String getAppOhmicResistUnit(Types type) {
        return Bundle.UMG20CM_AppOhmicResistUnit_MilliOhm();
    }

    /**
     * A missing element and an unselected transformer both yield the no-info text.
     */
    private String createRangeInfoString(Types input) {
        ITransformerType transfType = Optional.ofNullable(getSelectedTransformer(input))
            .map(Element<ITransformerType>::getValue)
            .orElse(null);

        return createRangeInfoString(transfType);
    }

    /**
     * Falls back to the localized no-info text when there is no transformer. orElseGet builds that
     * text only when it is needed.
     */
    private String createRangeInfoString(ITransformerType transfType) {
        return Optional.ofNullable(transfType)
            .map(ITransformerType::getRangeInfo)
            .orElseGet(Bundle::UMG20CM_MeasuringRange_NoInfo);
    }

    public Element<String> getInputRangeInfo(Types input) {
        return m_Types2RangeInfo.get(input);
    }

    /**
     * Every input is offered the same voltage inputs from the helper.
     */
    @Override
    public Set<Types> getAssignableVoltages(Types input) {
        return AssignedVoltageHelper.getVoltageInputs();
    }

    @Override
    public Element<Types> getAssignedVoltage(Types input) {
        return m_Types2VoltageChannel.get(input);
    }

	@Override
    public Element<Boolean> getConnCheckEnabled(Types input) {
		return m_Types2ConnCheck.get(input);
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
        new TransformerLoader(this, m_InputList, modbusService, inbuffer).loadConfig();
        taskBar.progress();
    }

    @Override
    public void saveConfig(IModbusService modbusService, ByteBuffer outbuffer, Task taskBar, ConfigSaveState configSaveState) throws IOException {
        // The save state is passed through to the saver, which decides what is written. Progress
        // follows only a save that did not throw.
        new TransformerSaver(this, m_InputList, modbusService, outbuffer).saveConfig(configSaveState);
        taskBar.progress();
    }

    @Override
    public int hashCode() {
        // Range info is left out of the hash, matching equals, which does not compare it either.
        return Objects.hash(
            m_Types2Transformer, m_Types2Primary, m_Types2Secondary, m_Types2AppOhmicResist,
            m_Types2VoltageChannel, m_Types2ConnCheck, m_Types2ChangeKL, m_Types2LowPassEnable);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires exactly the same runtime class, so an instance of a subclass never equals this
        // one. That also makes the cast below succeed.
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }

        return checkSettingEquality((IPredefinedTransformer) obj);
    }

    /**
     * When the input sets differ the result is false and no per-channel comparison runs. Otherwise
     * all eight settings of every input are compared; range info is skipped because it is derived.
     */
    private boolean checkSettingEquality(IPredefinedTransformer other) {
        boolean result = Objects.equals(getCurrentInputs(), other.getCurrentInputs());

        if (result) {
            for (Types input : getCurrentInputs()) {
                result &= Objects.equals(getSelectedTransformer(input), other.getSelectedTransformer(input));
                result &= Objects.equals(getPrimary(input), other.getPrimary(input));
                result &= Objects.equals(getSecondary(input), other.getSecondary(input));
                result &= Objects.equals(getAppOhmicResist(input), other.getAppOhmicResist(input));
                result &= Objects.equals(getAssignedVoltage(input), other.getAssignedVoltage(input));
                result &= Objects.equals(getConnCheckEnabled(input), other.getConnCheckEnabled(input));
                result &= Objects.equals(getChangeKL(input), other.getChangeKL(input));
                result &= Objects.equals(getLowPassEnable(input), other.getLowPassEnable(input));
            }
        }
        return result;
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
    	super.loadConfig(reader, errList);

    	//Assure that the always valued Check, EnableChangeKL and LowPass elements use their defaults, when
    	//values are not loaded.
    	for (Types input : getCurrentInputs()) {
	    	 assureElementLoaded(getConnCheckEnabled(input));
	    	 assureElementLoaded(getChangeKL(input));
	    	 assureElementLoaded(getLowPassEnable(input));
    	}
    }

    /**
     * A null element is ignored. An element whose value is still null after loading gets its
     * default; a loaded value is left as it is.
     */
    private <T> void assureElementLoaded(Element<T> ele) {
    	if(ele == null) {
    		return;
    	}
    	if(ele.getValue() == null) {
    		ele.setToDefault();
    	}
    }

    /**
     * Acts only on events whose property name starts with the transformer prefix, and then updates
     * the one channel it was created for.
     */
    private static final class TransformerTypeChgLstnr extends AbstractValueChangeListener {

        private final Types m_Input;
        private final TransformerConfig m_Config;

        private TransformerTypeChgLstnr(TransformerConfig config, Types type) {
            this.m_Input = type;
            this.m_Config = config;
        }

        @Override
        protected void doValueChangeEvent(PropertyChangeEvent pce) {
            String evtPropName = pce.getPropertyName();
            if (evtPropName.startsWith("CURRENT_TRANSFORMER")) {
                m_Config.changeTransformerType(m_Input);
            }
        }
    }
    
    /**
     * Re-runs both validators for its channel whenever any element of that channel changes value.
     */
    private static class ValidationPropChgLstnr extends AbstractValueChangeListener {

    	private final Types m_Input;
    	private final TransformerConfig m_Config;

    	ValidationPropChgLstnr(TransformerConfig config, Types type) {
    		this.m_Input = type;
    		this.m_Config = config;
    	}

    	@Override
    	protected void doValueChangeEvent(PropertyChangeEvent evt) {
    		m_Config.validateChannel(m_Config, m_Input);
    	}
    }
}
