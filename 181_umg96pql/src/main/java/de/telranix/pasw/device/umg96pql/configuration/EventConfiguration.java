/*
 * Configures event detection for this device: which inputs, measured values and event types exist,
 * their default thresholds and hysteresis percentages, and how each is validated. The constructor
 * computes three capability flags (Class S activation, module current events needing both a
 * firmware feature and an extension module, and an L4 input on the base device), and these flags
 * drive getInputs, getEventValues and getEventTypes. BaseEvent's createElements builds the mode
 * and threshold elements, while this class adds hysteresis elements for every input except L5 and
 * L6 plus hidden hint elements for RCM channels. getEventIdentifiers combines inputs, values and
 * event types, and both validate and setDefaults walk that set.
 */
package de.telranix.pasw.device.umg96pql.configuration;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.DoubleElement;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrent;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalVoltage;
import de.telranix.pasw.device.core.config.ext.api.configuration.eventconfig.EventIdentifier;
import de.telranix.pasw.device.core.config.ext.api.configuration.eventconfig.EventMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.eventconfig.IEventIdentifier;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseEvent;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.lowpower.ILowPowerDevice;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ClassSCheck;
import de.telranix.pasw.device.umg96pql.configuration.events.EventDetectConfigUtils;
import de.telranix.pasw.device.umg96pql.devicefeatures.DeviceFeatures;
import de.telranix.pasw.device.umg96pql.devicefeatures.FeatureFWRelCheck;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;

public class EventConfiguration extends BaseEvent implements IConfigItemDefaultSetter,
        IConfigItemFactory<IEventConfiguration> {

    /** contains the default values (mode : VAL1[on], VAL2[hyst] ) : [unit] */
    private static final Map<EventType, Pair<Double,Double>> EVENT_TYPE_DEFAULTS =
            ImmutableMap.<EventType,Pair<Double,Double>>builder()
            .put(EventType.VoltageOver      , Pair.of(10.0d, 2d))      // 10.0%     2%
            .put(EventType.VoltageUnder     , Pair.of(-15.0d, 2d))   // -15.0%    2%
            .put(EventType.VoltageOutage    , Pair.of(-90.0d, 2d))   // -90.0%    2%
            .put(EventType.CurrentOver      , Pair.of(10.0d, 2d))      // 10%       2%
            .put(EventType.RapidVoltageChange,Pair.of(5.0d, 2d))        // 5.0%      2.0%
            .put(EventType.FrequencyUnder   , Pair.of(-0.5d, 0.125d))  // -0.5, 0.125
            .put(EventType.FrequencyOver    , Pair.of(0.5d, 0.125d))   // 0.5, 0.125
            .build();

    /**
     * Hysteresis elements per input and event type; L5 and L6 never get an entry, so lookups for
     * them yield null.
     */
    private final Map<Input, Map<EventType, DoubleElement>> m_EventsHystPercent;

    /**
     * Set once in the constructor; adds Frequency values and the RapidVoltageChange, FrequencyOver
     * and FrequencyUnder event types.
     */
    private final boolean m_SupportsClassS;
    /**
     * True only when the firmware release meets MODULE_CURR_OVER_EVENT_SUPPORT and the extension
     * module reports hasExtension; it enables CurrentOver on L4, L5 and L6.
     */
    private final boolean m_SupportsModuleCurrEvent;
    /**
     * Enables CurrentOver on L4 alone when the device lookup yields an ILowPowerDevice.
     */
    private final boolean m_HasBaseDeviceL4;
    /**
     * Hint elements keyed by event identifier; empty unless an RCM-capable extension module is
     * present.
     */
    private final Map<IEventIdentifier, Element<String>> m_EventModeHintKeys;


    /**
     * Inclusive integer bounds for voltage and current-over thresholds, checked in
     * validateForExtendedRange.
     */
    private static final int LIMIT_UPPER = 1000;
    private static final int LIMIT_LOWER = -100;
    /**
     * Threshold range for FrequencyUnder, whose threshold is a negative deviation.
     */
    private static final float LIMIT_MIN_UNDER_RANGE = -100.0f;
    private static final float LIMIT_MAX_UNDER_RANGE = 0.0f;
    /**
     * Threshold range for the remaining event types, which in practice are FrequencyOver and
     * RapidVoltageChange.
     */
    private static final float LIMIT_MIN_OVER_RANGE = 0.0f;
    private static final float LIMIT_MAX_OVER_RANGE = Float.MAX_VALUE;

    /**
     * @param devMod - A {@code null} value counts as if our device does not
     * support an extension module
     */
    public EventConfiguration(final INominalVoltage nomVol, final INominalCurrent nomCurr,
                              final INominalFrequency nomFreq, final IDevice device,
                              final Float fwRel, final IDeviceModule devMod) {
        super(false, nomVol, nomCurr, nomFreq);
        // The flags must be set before createElements and createHystPercentElement run, because
        // getInputs and getEventTypes read them to decide which elements exist.
        m_SupportsClassS = ClassSCheck.isClassSActivated(device, fwRel);

        // A null module yields false, so module current events stay disabled.
        final boolean devModHasL4L5L6 = Optional
            .ofNullable(devMod)
            .map(IDeviceModule::hasExtension)
            .orElse(false);

        this.m_SupportsModuleCurrEvent = FeatureFWRelCheck.getInstance()
            .isConditionMetForFeature(
                DeviceFeatures.MODULE_CURR_OVER_EVENT_SUPPORT,
                fwRel
            )
            && devModHasL4L5L6;

        this.m_HasBaseDeviceL4 = device.getLookup().lookup(ILowPowerDevice.class) != null;

        // create PropertyElements
        createElements();
        // The map has to exist before createHystPercentElement fills it, and that call must follow
        // createElements.
        m_EventsHystPercent = new EnumMap<>(Input.class);
        // the hysteresis (percentage) value is only valid for some specific inputs,
        // so we have a separate method to create an element for that
        createHystPercentElement();


        final Map<IEventIdentifier, Element<String>> modeHints = new HashMap<>();

        // We only add Hints, if we have a module that can provide RCM currents
        final boolean hasRCMExtensionModule =
            Optional.ofNullable(devMod)
            .map( dm -> dm.supportsFeature( ExtensionModuleFeature.RCM ) )
            .orElse(false);

        // Hints are added only when the module reports the RCM feature, one for each of L5 and L6.
        if ( hasRCMExtensionModule ) {

            // For every RCM Channel we add a hidden Hint in case the
            // user enables CurrentEvents for them.
            for (final Input input : EnumSet.of(Input.L5, Input.L6)) {

                // With CurrentOver and L5 the element key becomes
                // EVENT_MODE_HINT_KEY_CurrentOverL5.
                final String propSuffix = EventType.CurrentOver.name() + input.name();
                final Element<String> ele = new Element<>("EVENT_MODE_HINT_KEY_" + propSuffix);
                // Disabled so the hint is shown as information only and cannot be edited.
                ele.setEnabled(false);
                // set the same message(-key) for all hidden RCM Channels
                ele.setValue("HINT_KEY_EVENT_PARAMS_RCM_CHANNELS");


                // The identifier combines CurrentOver, the channel and I_Effective, so
                // getKeyForInfoText finds the hint only for identifiers equal to this combination.
                final IEventIdentifier eventId =
                    EventIdentifier.builder()
                        .eventType(EventType.CurrentOver)
                        .input(input)
                        .value(Values.I_Effective)
                        .build();

                modeHints.put(eventId, ele);

            }
        }

        // Wrapped so that the map cannot be changed after construction.
        m_EventModeHintKeys = Collections.unmodifiableMap(modeHints);
    }

    @Override
    protected boolean hasInputConfigurableSettings(Input input) {
        // L5 and L6 have no configurable hysteresis; this keeps them out of the hysteresis
        // elements created below.
        return !EnumSet.of(Input.L5, Input.L6).contains(input);
    }

    private Set<Input> getInputsWithConfigurableThresholdAndHysteresis() {
        // Filters the current inputs, so the result depends on the capability flags.
        return getInputs().stream()
            .filter(this::hasInputConfigurableSettings)
            .collect(Collectors.toSet());
    }

    /**
     * Create {@link #m_EventsHystPercent} for every input and event type needed
     * Note: Must be called AFTER use of {@link #createElements()}
     */
    protected void createHystPercentElement() {
        // Example: with module current events, the inputs become the event-config input and L4;
        // the event-config input gets one element per supported event type, and L4 gets one for
        // CurrentOver.
        for (Input input : getInputsWithConfigurableThresholdAndHysteresis()) {
            Map<EventType, DoubleElement> mapHystPercent = new EnumMap<>(EventType.class);
            m_EventsHystPercent.put(input, mapHystPercent);
            for (EventType eventType : getEventTypes(input)) {
                final String propSuffix = eventType.name() + input.name();
                // The element name joins the event type and input, for example
                // EVENT_HYSTPERCENTCurrentOverL4.
                DoubleElement hystPercent = new DoubleElement("EVENT_HYSTPERCENT" + propSuffix,2);
                mapHystPercent.put(eventType, hystPercent);
                putElement(hystPercent);

                // Each hysteresis change re-validates just its own input and event type.
                hystPercent.addPropertyChangeListener(
                    new BaseEventValidationListener(input, eventType)
                );
            }
        }
    }

    @Override
    public Class<IEventConfiguration> getConfigClass() {
        return IEventConfiguration.class;
    }

    @Override
    public IEventConfiguration getItem() {
        return this;
    }

    @Override
    public DoubleElement getEventHystPercent(final EventType evtType, final Input input) {
        // An event type that the input does not support returns null before the map is read, as do
        // L5 and L6, which have no map.
        if (!getEventTypes(input).contains(evtType)) {
            return null;
        }
        Map<EventType, DoubleElement> map = m_EventsHystPercent.get(input);
        return map == null ? null : map.get(evtType);
    }

    @Override
    public DoubleElement getEventPercent(final EventType evtType, final Input input) {
        // inputs that support no events have no element
        if (!getEventTypes(input).contains(evtType)) {
            return null;
        }

        return super.getEventPercent(evtType, input);
    }


    @Override
    public Set<IEventIdentifier> getEventIdentifiers() {
        // Walks input to values to event types; without Class S the Overall input yields four
        // identifiers (CurrentOver and three voltage types), and with Class S it yields seven.
        final Set<IEventIdentifier> identifiers = new HashSet<>();

        for (final Input input : this.getInputs()) {

            for (final Values eventValue : this.getEventValues(input)) {

                for (final EventType eventType : this.getEventTypes(eventValue)) {
                    final IEventIdentifier eventId =
                        EventIdentifier.builder()

                            .input(input)
                            .value(eventValue)
                            .eventType(eventType)

                            .build();

                    identifiers.add(eventId);
                }
            }
        }
        return identifiers;
    }


    /**
     * Mirrors getEventTypes(Input) for values: L4 needs either flag, L5 and L6 need module current
     * events, and any other input yields nothing.
     */
    private Set<Values> getEventValues(final Input input) {
        switch (input) {
            case Overall:
                return this.m_SupportsClassS ?
                        new LinkedHashSet<>(Arrays.asList(
                            Values.I_Effective,
                            Values.U_Effective,
                            Values.Frequency
                        )) :
                        new LinkedHashSet<>(Arrays.asList(
                            Values.I_Effective,
                            Values.U_Effective
                        ));


            case L4:
                if (this.m_SupportsModuleCurrEvent || this.m_HasBaseDeviceL4) {
                    return Collections.singleton(Values.I_Effective);
                }
                else {
                    return Collections.emptySet();
                }
            case L5:
            case L6:
                if (this.m_SupportsModuleCurrEvent) {
                    return Collections.singleton(Values.I_Effective);
                }
                else {
                    return Collections.emptySet();
                }
            default:
                return Collections.emptySet();
        }
    }


    @Override
    public Set<Values> getEventValues() {
        // Returns the Overall value set regardless of which other inputs are active.
        return this.m_SupportsClassS ?
                new LinkedHashSet<>(Arrays.asList(
                    Values.I_Effective,
                    Values.U_Effective,
                    Values.Frequency
                )) :
                new LinkedHashSet<>(Arrays.asList(
                    Values.I_Effective,
                    Values.U_Effective
                ));
    }

    @Override
    public Set<EventMode> getEventModes() {
        // Only Off and Manual are offered; validate rejects any other mode through
        // validateOneFromSet.
        return new HashSet<>(Arrays.asList(
                EventMode.Off,
                EventMode.Manual
        ));
    }

    @Override
    public Set<EventType> getEventTypes(final Input input) {
        switch (input) {
            case Overall:
                return this.m_SupportsClassS ?
                        new LinkedHashSet<>(Arrays.asList(

                                EventType.VoltageOver,
                                EventType.VoltageUnder,
                                EventType.VoltageOutage,
                                EventType.RapidVoltageChange,
                                EventType.CurrentOver,
                                EventType.FrequencyOver,
                                EventType.FrequencyUnder
                        )) :
                        new LinkedHashSet<>(Arrays.asList(

                                EventType.VoltageOver,
                                EventType.VoltageUnder,
                                EventType.VoltageOutage,
                                EventType.CurrentOver
                        ));

            case L4:
                // L4 is available from either an extension module or the base device, while L5 and
                // L6 below need the module.
                if (this.m_SupportsModuleCurrEvent || this.m_HasBaseDeviceL4) {
                    return Collections.singleton(EventType.CurrentOver);
                }
                else {
                    return Collections.emptySet();
                }
            case L5:
            case L6:
                if (this.m_SupportsModuleCurrEvent) {
                    return Collections.singleton(EventType.CurrentOver);
                }
                else {
                    return Collections.emptySet();
                }
            default:
                return Collections.emptySet();
        }
    }

    @Override
    public Set<Input> getInputs() {
        // The event-config input is always the first entry; the module adds L4 to L6, and the base
        // device adds L4 alone.
        if (this.m_SupportsModuleCurrEvent) {
            return ImmutableSet.of(
                EventDetectConfigUtils.getInputForEventConfig(),
                Input.L4,
                Input.L5,
                Input.L6
            );
        }
        else if (this.m_HasBaseDeviceL4) {
            return ImmutableSet.of(
                EventDetectConfigUtils.getInputForEventConfig(),
                Input.L4
            );
        }
        else {
            return Collections.singleton(EventDetectConfigUtils.getInputForEventConfig());
        }
    }

    @Override
    public boolean supportsPre() {
        // this device does not support this
        return false;
    }

    @Override
    public EventDetectionResolution getEventDetectionResolution() {
        // Fixed to full-wave detection.
        return EventDetectionResolution.FullWave;
    }

    @Override
    public boolean validate() {
        // Combines the results with &= and no short-circuit, so every identifier is checked and
        // gets its failure state updated even after an earlier one fails.
        boolean result = true;

        for (final IEventIdentifier eventIdentifier : this.getEventIdentifiers()){
            result &= this.validate(eventIdentifier.input(), eventIdentifier.eventType());
        }
        return result;
    }

    /**
     * Validate values for input and selected event type.
     * Check this at least: If mode != off, the threshold limit and hysteresis value
     * @return true if they are valid
     */
    protected boolean validate(Input inp, EventType evtType) {
        // The mode element comes from BaseEvent and is assumed to exist for every input and type
        // pair passed here.
        Element<EventMode> eventMode = getEventMode(evtType, inp);

        // detect some invalid data
        boolean result = CheckTools.validateOneFromSet(eventMode, getEventModes());

        // When the mode is Off, the threshold and hysteresis values stay as entered but lose any
        // failure mark, so a disabled event cannot block validation.
        if (EventMode.Off.equals(eventMode.getValue())) {
            // in that case (off) the hyst/threshold values are kept,
            // only their failure state is reset

            Optional.ofNullable(m_EventsPercent.get(inp))
                .map(map -> map.get(evtType))
                .ifPresent(Element::resetFailure);
            Optional.ofNullable(m_EventsHystPercent.get(inp))
                .map(map -> map.get(evtType))
                .ifPresent(Element::resetFailure);

            return result;
        }


        // Hysteresis is checked first, then the threshold by event type.
        result &= checkEventHystPercent(evtType, getEventHystPercent(evtType, inp));

        // now check the "threshold" value
        switch (evtType) {
            // Example: a FrequencyUnder threshold of -0.5 passes, while +0.2 fails because the
            // range ends at 0.
            case FrequencyUnder:
                result &= CheckTools.validateDoubleRangeWithDoubleLimit(
                    getEventPercent(evtType, inp),
                    LIMIT_MIN_UNDER_RANGE,
                    LIMIT_MAX_UNDER_RANGE,
                    ""
                );
                break;

            case VoltageUnder:
            case VoltageOutage:
            case VoltageOver:
            case CurrentOver:
                // These types share the wide -100..1000 range instead of the sign-specific ranges.
                result &= this.validateForExtendedRange(inp, evtType);
                break;

            default:
                result &= CheckTools.validateDoubleRangeWithDoubleLimit(
                    getEventPercent(evtType, inp),
                    LIMIT_MIN_OVER_RANGE,
                    LIMIT_MAX_OVER_RANGE,
                    ""
                );

                break;
        }

        return result;
    }

    private boolean validateForExtendedRange(Input inp, EventType evtType) {
        final Element<Double> ele = getEventPercent(evtType, inp);
        // A missing threshold element counts as valid.
        if (null == ele){ /* Element may be null */return true;}

        // Returns early without a range check when no value is present.
        boolean result = CheckTools.validateValuePresent(ele);
        if (!result){return result;}
        final double value = ele.getValue();

        final boolean isInvalidRange = LIMIT_LOWER > value || value > LIMIT_UPPER;

        if (isInvalidRange) {

            // With the constants this formats to "-100%...+1000%", appended to the out-of-range
            // text.
            String validInputsMsg = String.format("%d%%...%+d%%", LIMIT_LOWER, LIMIT_UPPER);

            String errMsg = String.format("%s%n%s :%n %s",
                    Bundle.Configuration_ValueOutOfRange(),
                    Bundle.Configuration_AcceptedValues(),
                    validInputsMsg);

            // Example: a value of -150 or 1200 marks the element failed; a value of 1000 passes
            // because both bounds are inclusive.
            ele.setFailure(true, errMsg);
            return false;
        }
        else{
            ele.resetFailure();
            return true;
        }
    }




    private boolean checkEventHystPercent(final EventType evtType,final Element<Double> evtHystPercent) {

        boolean result = true;

        // RapidVoltageChange needs a hysteresis strictly above 0, so 0.0 fails here, while every
        // other type accepts 0.
        if (EventType.RapidVoltageChange.equals(evtType)) {
            // RapidVoltageChange:
            // the hyst may not be <= 0, or else the event will no longer recover and is stuck
            result &= CheckTools.validateValuePresent(evtHystPercent);
            if(result && evtHystPercent.getValue() <= 0.0) {
                result = false;
                evtHystPercent.setFailure(true, Bundle.Configuration_ValueMustBeHigherThan(0, "%"));
            }
        } else {
            // all other events:
            result &= CheckTools.validateDoubleRange(evtHystPercent, 0, Integer.MAX_VALUE, "");
        }
        return result;
    }


    @Override
    public void setDefaults() {

        // Sets defaults only on elements reachable through the current identifiers, so inputs that
        // are not active keep their previous defaults.
        for (final IEventIdentifier identifier : this.getEventIdentifiers()) {

            // Applies to event types without an entry in EVENT_TYPE_DEFAULTS; they fall back to
            // Manual with 0.0 threshold and hysteresis.
            if (! EVENT_TYPE_DEFAULTS.containsKey(identifier.eventType())) {
                //++++ warning - setting some default values
                Logger.getLogger(EventConfiguration.class.getName()).log(Level.WARNING,
                        () -> "unknown input / event type combination : " + identifier.input() + " " + identifier.eventType());

                // and therefore, we set fallback defaults
                this.getEventMode(identifier).setDefaultValue(EventMode.Manual);

                Optional.ofNullable(this.getEventPercent(identifier))
                    .ifPresent( ele -> ele.setDefaultValue(0.0) );
                Optional.ofNullable(this.getEventHystPercent(identifier))
                    .ifPresent( ele -> ele.setDefaultValue(0.0) );
            }
            else {
                // set U-eff Inputs to "Manual" event-mode default
                if ( identifier.value().equals(Values.U_Effective) ) {
                    // Voltage events start enabled and all others start Off; for example
                    // VoltageUnder on Overall gets Manual, -15.0 and 2.0, and CurrentOver on L4
                    // gets Off, 10.0 and 2.0.
                    this.getEventMode(identifier).setDefaultValue( EventMode.Manual );
                } else {
                    this.getEventMode(identifier).setDefaultValue( EventMode.Off );
                }

                final Pair<Double, Double> eventTypeDefaults =
                    EVENT_TYPE_DEFAULTS.get(identifier.eventType());

                Optional.ofNullable(this.getEventPercent(identifier))
                    .ifPresent( ele -> ele.setDefaultValue(eventTypeDefaults.getLeft()) );
                // On L5 and L6 no hysteresis element exists, so only the threshold default is set
                // there.
                Optional.ofNullable(this.getEventHystPercent(identifier))
                    .ifPresent( ele -> ele.setDefaultValue(eventTypeDefaults.getRight()) );

            }
        }
    }

    @Override
    public Set<EventType> getEventTypes(final Values val) {
        switch (val) {

            case I_Effective:
                // Current values always map to CurrentOver alone, whatever the Class S state.
                return Collections.singleton(EventType.CurrentOver);

            case U_Effective:
                return this.m_SupportsClassS ?
                    new LinkedHashSet<>(Arrays.asList(

                            EventType.VoltageOver,
                            EventType.VoltageUnder,
                            EventType.VoltageOutage,
                            EventType.RapidVoltageChange
                    )) :
                    new LinkedHashSet<>(Arrays.asList(

                            EventType.VoltageOver,
                            EventType.VoltageUnder,
                            EventType.VoltageOutage
                    ));
            case Frequency:
                // events on frequency are only allowed in class S
                return this.m_SupportsClassS ?
                    new LinkedHashSet<>(Arrays.asList(

                        EventType.FrequencyOver,
                        EventType.FrequencyUnder
                    )) :
                    Collections.emptySet();

            default:

                return Collections.emptySet();
        }
    }

    @Override
    public Element<String> getKeyForInfoText(final IEventIdentifier identifier) {
        // Returns null for any identifier without a hint, including every identifier when no RCM
        // module is present.
        return this.m_EventModeHintKeys.get(identifier);
    }
}
