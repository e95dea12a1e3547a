/*
 * Holds the primary and secondary voltage and current transformer settings for a device whose
 * differential measurement channels L5 and L6 can switch measurement mode. It also supplies the
 * defaults, limits and validation for those settings. The constructor creates the elements and
 * hooks listeners onto the L5 and L6 channel mode elements of the differential measurement config.
 * When a mode changes, the listener adapts the "voltage transformer active" state and the
 * transformer values to the new mode. For L5 and L6, limits and validation come from
 * TransformerLimitL5L6Tools using the channel's current mode, while other inputs fall back to the
 * base class or a TransformerLimitSupplier. Loading a config rebuilds the loaded values for the
 * channel mode, and a factory reset on MID devices keeps the overall ratios.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.traits.IIsMIDDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffMeasConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.MeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupDescription;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTransformerValidating;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.impl.InOutIndexTypesWrapperImpl;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.umg103plusbase.configuration.transformer.TransformerInputTools;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasinputs.DiffMeasInputs;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasmeasmodes.MeasModeHelper;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeastransformer.DiffMeasTransformerTools;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.transformer.InputCaptionTools;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.transformer.LimitStringSupplier;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.transformer.TransformerLimitL5L6Tools;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.transformer.TransformerLimitSupplier;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.transformer.TransformerSettingFactory;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.transformer.TransformerSettingTools;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.InputTools;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

/**
 * Implementation of transformer specifics for devices with {@link IDiffMeasConfig}
 * <br>
 */
public class TransformerRCM
        extends BaseTransformerValidating {
    /**
     * Lower limit primary voltage transformer
     */
    private static final int VTPRIM_LOWERLIMIT = 100;
    /**
     * Upper limit primary voltage transformer
     */
    private static final int VTPRIM_UPPERLIMIT = 60000;
    /**
     * Lower limit secondary voltage transformer
     */
    private static final int VTSEC_LOWERLIMIT = 100;
    /**
     * Upper limit secondary voltage transformer
     */
    private static final int VTSEC_UPPERLIMIT = 400;
    /**
     * Shared, read-only input sets returned by getCurrentInputs and getVoltageInputs; they are
     * built once in the static block below.
     */
    private static final Set<IType> ITYPES_CURRENT;
    private static final Set<IType> ITYPES_VOLTAGE;

    static {
        /*
         * Voltage: Overall and the additional voltage inputs
         */
        Set<IType> iTypesVoltage = new LinkedHashSet<IType>();
        // LinkedHashSet keeps insertion order, so the overall input always comes first, followed
        // by the additional inputs in the order TransformerInputTools returns them.
        iTypesVoltage.add(ITYPE_OVERALL);
        iTypesVoltage.addAll(TransformerInputTools.getITypesVoltageAdditional());
        // Wrapped as unmodifiable because the same static set is handed out by every instance.
        ITYPES_VOLTAGE = Collections.unmodifiableSet(iTypesVoltage);
        /*
         * Current: Overall and the additional current inputs
         */
        Set<IType> iTypesCurrent = new LinkedHashSet<IType>();
        iTypesCurrent.add(ITYPE_OVERALL);
        iTypesCurrent.addAll(TransformerInputTools.getITypesCurrentAdditional());
        ITYPES_CURRENT = Collections.unmodifiableSet(iTypesCurrent);

    }

    /**
     * The device is used for the MID lookup in resetToDefaults and for the deviation-based
     * secondary current in setDefaults and loadConfig.
     */
    private final IDevice m_Device;
    /**
     * Keyed by the device's Input objects, so lookups must first convert an IType with
     * InputTools.getInput.
     */
    private final Map<Input, Element<Boolean>> m_IsActiveCurrentTransformer;
    /**
     * Source of the L5 and L6 channel modes, which decide limits, defaults and "voltage
     * transformer active" for those inputs.
     */
    private final IDiffMeasConfig m_measurementConfig;
    private final IMeasurementGroupConfiguration m_MeasGroupConfig;
    /**
     * Provides limits, step sizes and defaults for every current input other than L5 and L6.
     */
    private final TransformerLimitSupplier m_LimitSupplier;

    /**
     * Without a measurement group config, no validation listener is registered and the limit
     * supplier receives null.
     */
    public TransformerRCM(IDiffMeasConfig measConfig, IDevice device) {
        this(measConfig, device, null);
    }

    /**
     * Constructor
     *
     * @param measConfig      configuration of measurement
     * @param device          to which this transformer configuration belongs to
     * @param measGroupConfig measurement group configuration
     */
    public TransformerRCM(IDiffMeasConfig measConfig, IDevice device, IMeasurementGroupConfiguration measGroupConfig) {
        super(false);
        m_Device = device;
        // The elements are created before listeners are registered and before the active-marker
        // map is built below.
        createElements();
        Transformer.addVoltageTransformerDeactivationListener(this);
        m_IsActiveCurrentTransformer = Transformer.createActiveTransformerMarkerElements(device);
        /*
         * add listener for change of "Measurement" to change the transformer settings automatically
         */
        m_measurementConfig = measConfig;
        // One listener each for L5 and L6, so a mode change on either channel updates only its own
        // transformer input.
        addMeasModeChangeListener(DiffMeasInputs.getIndexL5(), TransformerInputTools.getITypeL5());
        addMeasModeChangeListener(DiffMeasInputs.getIndexL6(), TransformerInputTools.getITypeL6());

        m_MeasGroupConfig = measGroupConfig;
        if (m_MeasGroupConfig != null) {
            /*
             * validate when transformer active is modified via
             * measurement group config
             */
            m_MeasGroupConfig.getModeForGroup(m_MeasGroupConfig.getMeasurementGroupsInOrder().get(0)).addPropertyChangeListener(new ValidationListener(this));
        }
        // Receives measGroupConfig even when it is null, as happens with the two-argument
        // constructor.
        m_LimitSupplier = new TransformerLimitSupplier(device, measGroupConfig);
    }

    /**
     * Returns true unconditionally; here the voltage-active state is set by MeasModeChangeListener
     * and setDefaultVoltageActiveForDCPowerInput.
     */
    protected boolean isVoltageTransformerActiveHandledByImplementation() {
        return true;
    }

    @Override
    public void setDefaults() {
        // The base defaults run first, so every setDefaultValue call below overrides them for the
        // inputs it touches.
        super.setDefaults();
        // Passing the default-value getter and setter lets the same helper work on defaults here
        // and on current values in loadConfig.
        TransformerSettingTools.setCurrSecFromDeviationDescription(m_Device, this, Element::getDefaultValue, Element::setDefaultValue);
        /*
         * DC power inputs: set defaults
         */
        TransformerInputTools.getITypesVoltageDCPower().forEach(input -> {
            getVoltagePrimary(input).setDefaultValue(TransformerSettingFactory.createVoltagePrimaryDefSV(input));
            getVoltageSecondary(input).setDefaultValue(TransformerSettingFactory.createVoltageSecondaryDefSV(input));
        });
        // Current defaults are always built for AC mode, whatever mode the channel currently has.
        TransformerInputTools.getITypesCurrentRcmOrDCPower().forEach(input -> {
            getCurrentPrimary(input).setDefaultValue(TransformerSettingFactory.createCurrPrimSV(MeasMode.MODE_AC.getIMeasMode(), input, TransformerLimitL5L6Tools.getCTPrimDefault()));
            getCurrentSecondary(input).setDefaultValue(TransformerSettingFactory.createCurrSecSV(MeasMode.MODE_AC.getIMeasMode(), input, TransformerLimitL5L6Tools.getCTSecDefault()));
        });
        // Only L6 derives its "voltage transformer active" default from its channel's mode.
        setDefaultVoltageActiveForDCPowerInput(TransformerInputTools.getITypeL6(), DiffMeasInputs.getIndexL6());
    }

    /**
     * Does nothing when the input has no voltage-active element. Otherwise it uses the channel's
     * default mode rather than its current value, so that defaults stay consistent with each
     * other.
     */
    private void setDefaultVoltageActiveForDCPowerInput(IType transformerInput, InOutIndexTypesWrapperImpl dcPowerInput) {
        if (getVoltageActive(transformerInput) != null) {
            Element<IMeasMode> measModeEle = m_measurementConfig.getConfigChannel(dcPowerInput).getMeasMode();
            getVoltageActive(transformerInput).setDefaultValue(calcStateVoltageTransformerActiveFromChannelMeasMode(transformerInput, measModeEle, Element::getDefaultValue));
        }
    }

    /**
     * The getter chooses which state of the mode element is judged (default, initial or current
     * value), so the same rule serves setDefaults and both steps of the mode-change listener.
     */
    private static boolean calcStateVoltageTransformerActiveFromChannelMeasMode(IType input, Element<IMeasMode> ele, Function<Element<IMeasMode>, IMeasMode> getter) {
        IMeasMode measMode = getter.apply(ele);
        return MeasModeHelper.isVoltageMeasurement(input, measMode);
    }

    private boolean isSubitemProtectedFromChangesByFactoryReset(Element<?> subItem) {
        // Rebuilt on each call from the current overall elements; membership uses the elements'
        // own equality.
        Set<Element<?>> protectedSubItems = ImmutableSet.<Element<?>>builder().//
                add(getCurrentPrimary(ITYPE_OVERALL)).//
                add(getCurrentSecondary(ITYPE_OVERALL)).//
                add(getVoltagePrimary(ITYPE_OVERALL)).//
                add(getVoltageSecondary(ITYPE_OVERALL)).//
                build();
        return protectedSubItems.contains(subItem);
    }

    @Override
    public void resetToDefaults() {
        // A device counts as MID-capable when its lookup yields a non-null IIsMIDDevice.
        if (m_Device.getLookup().lookup(IIsMIDDevice.class) != null) {
            /*
             * only for devices supporting MID:
             * the overall transformer settings are kept
             */
            getElements().stream().//
                    filter(ele -> !isSubitemProtectedFromChangesByFactoryReset(ele)).//
                    forEach(Element::setToDefault);
        } else {
            super.resetToDefaults();
        }
    }

    /*
     * ############################################################################
     * Validations
     * ############################################################################
     */
    @Override
    protected boolean validateVoltageInput(ITransformer trans, IType input) {
        // L5 and L6 need mode-dependent limits, so they bypass the base validation.
        if (isL5(input) || isL6(input)) {
            return validateVoltageInputL5L6(trans, input);
        }
        return super.validateVoltageInput(trans, input);
    }

    private boolean validateVoltageInputL5L6(ITransformer trans, IType input) {
        IMeasMode measMode = getMeasMode(input);
        //Voltage primary
        Element<ISingleValue> voltPrimaryEle = trans.getVoltagePrimary(input);
        // The primary voltage must be an integer only in AC or DC-power 20 mA mode; in other modes
        // fractional values pass.
        validateValueEle(voltPrimaryEle, TransformerLimitL5L6Tools.getVTPrimLowerLimit(),//
                TransformerLimitL5L6Tools.getVTPrimUpperLimit(),//
                MeasModeHelper.isMeasModeAC(measMode) || MeasModeHelper.isMeasModeDCPower20mA(measMode),//
                new LimitStringSupplier(measMode, TransformerLimitL5L6Tools.getVTPrimaryUnit()));
        //Voltage secondary
        Element<ISingleValue> voltSecondaryEle = trans.getVoltageSecondary(input);
        validateValueEle(voltSecondaryEle, TransformerLimitL5L6Tools.getVTSecLowerLimit(),//
                TransformerLimitL5L6Tools.getVTSecUpperLimit(),//
                /*
                 * Voltage secondary is not required to be an integer for L5L6.
                 * The ini file can include floating point values
                 */
                false,//
                new LimitStringSupplier(measMode, TransformerLimitL5L6Tools.getVTSecondaryUnit()));
        // Returns false only when an enabled element has a failure; a failure on a disabled
        // element is ignored.
        return !eleHasRelevantFailure(voltPrimaryEle) && !eleHasRelevantFailure(voltSecondaryEle);
    }

    /**
     * Failures on disabled elements are not counted, so inputs switched off by their mode do not
     * block validation.
     */
    private boolean eleHasRelevantFailure(Element<?> ele) {
        return ele.isEnabled() && ele.hasFailure();
    }

    @Override
    protected boolean validateCurrentInput(ITransformer trans, IType input) {
        if (isL5(input) || isL6(input)) {
            return validateCurrentInputL5L6(trans, input);
        }
        return super.validateCurrentInput(trans, input);
    }

    private boolean validateCurrentInputL5L6(ITransformer trans, IType input) {
        IMeasMode measMode = getMeasMode(input);
        //Current primary
        Element<ISingleValue> currPrimaryEle = trans.getCurrentPrimary(input);
        // Both the bounds and the unit in the failure message depend on the channel mode read
        // above.
        validateValueEle(currPrimaryEle, TransformerLimitL5L6Tools.getCtPrimLowerLimit(measMode),//
                TransformerLimitL5L6Tools.getCtPrimUpperLimit(measMode),//
                MeasModeHelper.isMeasModeAC(measMode) || MeasModeHelper.isMeasModeDCPower20mA(measMode),//
                new LimitStringSupplier(measMode, TransformerLimitL5L6Tools.getCTPrimaryUnit(measMode)));
        //Current secondary
        Element<ISingleValue> currSecondaryEle = trans.getCurrentSecondary(input);
        // Unlike the primary, the secondary must be an integer only in AC mode, not in DC-power 20
        // mA mode.
        validateValueEle(currSecondaryEle, TransformerLimitL5L6Tools.getCtSecLowerLimit(measMode),//
                TransformerLimitL5L6Tools.getCtSecUpperLimit(measMode),//
                MeasModeHelper.isMeasModeAC(measMode),//
                new LimitStringSupplier(measMode, TransformerLimitL5L6Tools.getCTSecondaryUnit(measMode)));
        return !eleHasRelevantFailure(currPrimaryEle) && !eleHasRelevantFailure(currSecondaryEle);
    }

    private void validateValueEle(Element<ISingleValue> ele, double lowerLimit, double upperLimit, boolean mustBeInteger, LimitStringSupplier unitForFailMsg) {
        // The outcome is read back afterwards through hasFailure in eleHasRelevantFailure.
        TransformerLimitL5L6Tools.validateNumericRange(ele, lowerLimit, upperLimit, mustBeInteger, unitForFailMsg);
    }

    private void addMeasModeChangeListener(IInOutChannelIndex inOutIndexType, IType type) {
        // Watches the channel's mode element; each call adds a new listener, so calling this twice
        // for one channel would react twice.
        Element<IMeasMode> measMode = m_measurementConfig.getConfigChannel(inOutIndexType).getMeasMode();
        measMode.addPropertyChangeListener(new MeasModeChangeListener(this, type));
    }

    private boolean isNullOr20mA(Element<ISingleValue> valueEle) {
        double ctSecFixedForMeasModeNonAC = TransformerLimitL5L6Tools.getCTSecFixedForMeasModeNonAC();
        return Optional.ofNullable(valueEle.getValue()).//
                map(ISingleValue::getValue).//
                map(value -> Math.abs(value.doubleValue() - ctSecFixedForMeasModeNonAC) < 1e-5).//
                orElse(true);
    }

    @Override
    public ITransformer getItem() {
        // The transformer is its own item, so callers of getItem receive this instance.
        return this;
    }

    protected double getCurrentSecondaryDefault(IType input) {
        // L5 and L6 use fixed defaults from the tools that do not depend on the mode; other inputs
        // ask the limit supplier.
        if (isL5(input) || isL6(input)) {
            return TransformerLimitL5L6Tools.getCTSecDefault();
        }
        return m_LimitSupplier.getCurrentSecondaryDefault(input);
    }

    protected double getCurrentPrimaryDefault(IType input) {
        if (isL5(input) || isL6(input)) {
            return TransformerLimitL5L6Tools.getCTPrimDefault();
        }
        return m_LimitSupplier.getCurrentPrimaryDefault(input);
    }

    @Override
    public Set<IType> getCurrentInputs() {
        // The same unmodifiable static set is returned to every caller.
        return ITYPES_CURRENT;
    }

    public Set<IType> getVoltageInputs() {
        return ITYPES_VOLTAGE;
    }

    /*
     * ############################################################################
     * Default limits
     * ############################################################################
     */

    @Override
    protected double getVoltagePrimaryDefault(IType input) {
        // Only L6 overrides the voltage defaults; L5 and all other inputs use the base defaults.
        return isL6(input) ? TransformerLimitL5L6Tools.getVTPrimDefaultL6() : super
                .getVoltagePrimaryDefault(input);
    }

    @Override
    protected double getVoltageSecondaryDefault(IType input) {
        return isL6(input) ? TransformerLimitL5L6Tools.getVTSecDefaultL6() : super
                .getVoltageSecondaryDefault(input);
    }

    protected double getCtPrimLowerLimit(IType input) {
        if (isL5(input) || isL6(input)) {
            // The limits follow the channel's current mode value, so they change as soon as the
            // mode changes.
            return TransformerLimitL5L6Tools.getCtPrimLowerLimit(getMeasMode(input));
        }
        return m_LimitSupplier.getCtPrimLowerLimit(input);
    }

    protected int getCtPrimUpperLimit(IType input) {
        if (isL5(input) || isL6(input)) {
            return TransformerLimitL5L6Tools.getCtPrimUpperLimit(getMeasMode(input));
        }
        return m_LimitSupplier.getCtPrimUpperLimit(input);
    }

    protected double getCtPrimStepSize(IType input) {
        if (isL5(input) || isL6(input)) {
            // A step size of 0.0 is returned for L5 and L6, whose values are bounded by range
            // only.
            return 0.0; //not applicable
        }
        return m_LimitSupplier.getCtPrimStepSize(input);
    }

    protected double getCtSecLowerLimit(IType input) {
        if (isL5(input) || isL6(input)) {
            return TransformerLimitL5L6Tools.getCtSecLowerLimit(getMeasMode(input));
        }
        return m_LimitSupplier.getCtSecLowerLimit(input);
    }

    protected double getCtSecUpperLimit(IType input) {
        if (isL5(input) || isL6(input)) {
            return TransformerLimitL5L6Tools.getCtSecUpperLimit(getMeasMode(input));
        }
        return m_LimitSupplier.getCtSecUpperLimit(input);
    }

    protected double getCtSecStepSize(IType input) {
        if (isL5(input) || isL6(input)) {
            return 0.0; //not applicable
        }
        return m_LimitSupplier.getCtSecStepSize(input);
    }

    private IMeasMode getMeasMode(IType input) {
        IInOutChannelIndex iInOutChannelIndex;
        // Only L5 and L6 map to a channel; any other input yields null instead of a mode.
        if (isL5(input)) {
            iInOutChannelIndex = DiffMeasInputs.getIndexL5();
        } else if (isL6(input)) {
            iInOutChannelIndex = DiffMeasInputs.getIndexL6();
        } else {
            return null;
        }
        IDiffMeasConfigChannel configChannel = m_measurementConfig.getConfigChannel(iInOutChannelIndex);
        // Reads the current mode value, unlike setDefaultVoltageActiveForDCPowerInput, which uses
        // the default.
        return configChannel.getMeasMode().getValue();
    }

    private static boolean isL5(IType input) {
        // Objects.equals keeps this null-safe: a null input is not L5 unless the L5 type itself is
        // null.
        return Objects.equals(TransformerInputTools.getITypeL5(), input);
    }

    private static boolean isL6(IType input) {
        return Objects.equals(TransformerInputTools.getITypeL6(), input);
    }

    protected int getVtPrimLowerLimit(IType input) {
        // Only L6 takes the tools' limits; L5 and every other input get the fixed range of 100 to
        // 60000.
        return isL6(input) ? TransformerLimitL5L6Tools.getVTPrimLowerLimit() : VTPRIM_LOWERLIMIT;
    }

    protected int getVtPrimUpperLimit(IType input) {
        return isL6(input) ? TransformerLimitL5L6Tools.getVTPrimUpperLimit() : VTPRIM_UPPERLIMIT;
    }

    protected double getVtPrimStepSize(IType input) {
        // A fixed step of 1.0 applies to every input, L5 and L6 included.
        return 1.0;
    }

    protected int getVtSecLowerLimit(IType input) {
        // The tools return a wrapper type here, and intValue drops any fractional part because
        // this getter returns int; inputs other than L6 get the fixed range of 100 to 400.
        return isL6(input) ? TransformerLimitL5L6Tools.getVTSecLowerLimit().intValue() : VTSEC_LOWERLIMIT;
    }

    protected int getVtSecUpperLimit(IType input) {
        return isL6(input) ? TransformerLimitL5L6Tools.getVTSecUpperLimit().intValue() : VTSEC_UPPERLIMIT;
    }

    protected double getVtSecStepSize(IType input) {
        return 1.0;
    }

    /*
     * ############################################################################
     * CurrentActive (is a current transformer active for the input?)
     * ############################################################################
     */
    @ElementIteratedBy(method = "getCurrentInputs")
    public Element<Boolean> getStateCurrentInputActiveTransformer(IType input) {
        // The annotation yields one element per input from getCurrentInputs. Map.get returns null
        // for an input that has no marker element.
        return m_IsActiveCurrentTransformer.get(InputTools.getInput(input));
    }

    /*
     * ############################################################################
     * Configuration load
     * ############################################################################
     */
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // The base class loads the raw values first; the steps below then reshape them, so this
        // order matters.
        super.loadConfig(reader, errList);
        TransformerSettingTools.setCurrSecFromDeviationDescription(m_Device, this, Element::getValue, Element::setValue);
        // Secondary voltages of the additional inputs are rebuilt from their number with
        // createCurrentSV, and a null value is left as it is.
        TransformerInputTools.getITypesVoltageAdditional().forEach(iType -> {
            Element<ISingleValue> voltSecEle = getVoltageSecondary(iType);
            Optional.ofNullable(voltSecEle.getValue()).//
                    map(ISingleValue::getValue).//
                    map(value -> TransformerSettingFactory.createCurrentSV(iType, value)).//
                    ifPresent(voltSecEle::setValue);
        });
        /*
         * Recreate the loaded current values for the measurement mode of the input
         */
        TransformerInputTools.getITypesCurrentRcmOrDCPower().forEach(iType -> {
                    Element<ISingleValue> currPrimEle = getCurrentPrimary(iType);
                    currPrimEle.setValue(TransformerSettingFactory.createCurrPrimSV(getMeasMode(iType), currPrimEle.getValue(), iType, null));
                    Element<ISingleValue> currSecEle = getCurrentSecondary(iType);
                    currSecEle.setValue(TransformerSettingFactory.createCurrSecSV(getMeasMode(iType), currSecEle.getValue(), iType, null));
                }
        );
    }

    /**
     * Static, so it refers to the transformer only through the field passed in; it holds both the
     * transformer and the input whose channel it watches.
     */
    private static class MeasModeChangeListener
            extends AbstractValueChangeListener {
        private final ITransformer m_Transformer;
        private final IType m_IType;

        private MeasModeChangeListener(ITransformer transformer, IType iType) {
            m_Transformer = transformer;
            m_IType = iType;
        }

        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            IMeasMode newMeasMode = (IMeasMode) evt.getNewValue();
            // Voltage-active handling is skipped when the input has no such element; the settings
            // change below still runs.
            Optional.ofNullable(m_Transformer.getVoltageActive(m_IType)).ifPresent(ele -> {
                @SuppressWarnings("unchecked") Element<IMeasMode> sourceEle = (Element<IMeasMode>) evt.getSource();
                /*
                 * since changes of channel measurement mode can change whether the voltage input is measured,
                 * the initial value and the value of "voltage transformer active" are adapted in the same way.
                 */
                ele.setInitialValue(calcStateVoltageTransformerActiveFromChannelMeasMode(m_IType, sourceEle, //
                        Element::getInitialValue));
                ele.setValue(calcStateVoltageTransformerActiveFromChannelMeasMode(m_IType, sourceEle, //
                        Element::getValue));
            });
            // Applies to current values through getValue and setValue, using the new mode carried
            // by the event.
            DiffMeasTransformerTools.changeTransformerSettings(m_Transformer, m_IType, newMeasMode, Element::getValue, Element::setValue);
        }
    }

    @Override
    public String getInputCaption(IType input) {
        // With the feature enabled, only the overall and L4 captions are replaced; every other
        // input keeps the base caption.
        if (isFeatureDecoPAEnabled()) {
            if (ITYPE_OVERALL.equals(input)) {
                return InputCaptionTools.getCaptionForOverall();
            }
            if (TransformerInputTools.getITypeL4().equals(input)) {
                return InputCaptionTools.getCaptionForL4();
            }
        }
        return super.getInputCaption(input);
    }

    /**
     * @return {@code true} if feature deco p-a is activated, {@code false} otherwise
     */
    private static boolean isFeatureDecoPAEnabled() {
        // The property is read on every call, so it can change at runtime. Boolean.valueOf yields
        // true only for "true" in any case, and the default "false" leaves the feature off.
        return Boolean.valueOf(System.getProperty("pasw-feature-deco-pa", "false"));
    }
}
