/*
 * Holds the input-type choice and S0 pulse-input settings for the four digital inputs, each keyed
 * by its Types constant. The constructor pairs every input with a channel index from InOutHelper,
 * creates its input-type element and S0InSettings, registers the element and attaches validation;
 * DigitalIn4 also gets a listener that enables its S0 fields. Validation first runs a
 * drag-indicator cross-check against the IDragIndicatorConfig in the shared configuration, then
 * per-input channel-name length checks. Saving and loading are delegated entirely to the base
 * class.
 */
package de.telranix.pasw.device.umg801.configuration.input.digital;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalInputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDragIndicatorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseDigitalInputsConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg801.configuration.dragindicator.SyncModeUMG801;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public class DigitalInputConfiguration extends BaseDigitalInputsConfiguration implements IConfigItemDefaultSetter, IConfigItemFactory<IDigitalInputsConfiguration>, IDigitalInputsConfiguration {

    /**
     * EnumSet iterates in enum declaration order, and that order decides which channel index each
     * input receives in the constructor.
     */
    private static final Set<Types> DIGITAL_INPUTS = Collections.unmodifiableSet(EnumSet.of(Types.DigitalIn1,
            Types.DigitalIn2, Types.DigitalIn3, Types.DigitalIn4));

    private static final int CHANNEL_NAME_LIMIT = 255;

    /**
     * Filled once in the static block; the same set is offered for every input.
     */
    private static final Set<IDigitalInputsConfiguration.InputType> INPUTTYPES;

    private final Map<Types, Element<IDigitalInputsConfiguration.InputType>> m_InputType;
    private final Map<Types, IS0InSettings> m_S0InSettings;
    private final Map<Types, Element<String>> m_ChannelNames;
    private final ValidationListener m_ValidationLstnr;
    private final IConfiguration m_Configuration;

    static {
        // build input type set
        Set<IDigitalInputsConfiguration.InputType> inputtypes = new LinkedHashSet<>(1);
        // LinkedHashSet keeps insertion order, so S0INPUT is always listed before
        // DRAGINDICATOR_SYNC; the initial capacity of 1 only sizes the table, which grows as
        // needed.
        inputtypes.add(IDigitalInputsConfiguration.InputType.S0INPUT);
        inputtypes.add(IDigitalInputsConfiguration.InputType.DRAGINDICATOR_SYNC);
        INPUTTYPES = Collections.unmodifiableSet(inputtypes);
    }

    public DigitalInputConfiguration(IConfiguration config) {
        List<IInOutChannelIndex> indexListDigitalInputs = InOutHelper.getIndexListDigitalInputs();
        Iterator<IInOutChannelIndex> iterator = indexListDigitalInputs.iterator();
        m_S0InSettings = new HashMap<>();
        m_ChannelNames = new HashMap<>(); // TODO add channelname
        m_InputType = new EnumMap<>(Types.class);

        m_ValidationLstnr = new ValidationListener(this);

        m_Configuration = config;

        // Inputs and indices are consumed in step, so the first input in iteration order gets the
        // first index, and so on. If the index list were shorter, the remaining inputs would get
        // no elements, and their getters would return null.
        getInputs().forEach((type) -> {
            if (iterator.hasNext()) {
                IInOutChannelIndex inOutChannelIndex = iterator.next();
                // The property name is built from the enum name; for example, DigitalIn2 gives
                // DIGINPUT_INPUTTYPEDigitalIn2.
                Element<IDigitalInputsConfiguration.InputType> ele = new Element<>("DIGINPUT_INPUTTYPE" + type.name(),
                        getPropertyChangeSupport());
                m_S0InSettings.put(type, new S0InSettings(inOutChannelIndex));
                m_InputType.put(type, ele);

                // modus wechsel listener auf digital4/ s0
                if (type.equals(Types.DigitalIn4)) {
                    // Only DigitalIn4 gets this listener, and it is the only path here that
                    // enables S0 sub-elements.
                    ele.addPropertyChangeListener(new ValueChangeListener(onDigIn4ModeChange()));
                }

                // putElement registers the element with the base configuration, and the shared
                // validation listener is then notified of each change to it.
                putElement(ele);
                ele.addPropertyChangeListener(m_ValidationLstnr);
            }

        });
    }

    /**
     * Returns a handler for any change event on DigitalIn4's input type. While that input-type
     * element is enabled, the handler enables the value type, both user-defined strings and the
     * pulse weight of its S0 settings. It never disables them.
     */
    private Consumer<PropertyChangeEvent> onDigIn4ModeChange() {
        // if change the input mode and modus is dig4/s0 to enable the set of s0 subgroup elements
        return propertyChangeEvent -> {
            if (getInputType(Types.DigitalIn4).isEnabled()) {
                IS0InSettings digIn4S0Settings = getS0InSettings(Types.DigitalIn4);
                digIn4S0Settings.getS0InValueType().setEnabled(true);
                digIn4S0Settings.getS0InUsrDefTypeString().setEnabled(true);
                digIn4S0Settings.getS0InUsrDefUnitString().setEnabled(true);
                digIn4S0Settings.getS0InPulseWeight().setEnabled(true);
            }
        };
    }

    @Override
    public void setDefaults() {
        // For each input, the defaults are S0 value type USERDEFINED, empty type and unit strings,
        // pulse weight 0.0 and input type S0INPUT, with the input-type element disabled.
        getInputs().forEach(type -> {
            //reset S0 Input Settings
            getS0InSettings(type).getS0InValueType().setDefaultValue(InputValueType.USERDEFINED);
            getS0InSettings(type).getS0InUsrDefTypeString().setDefaultValue("");
            getS0InSettings(type).getS0InUsrDefUnitString().setDefaultValue("");
            getS0InSettings(type).getS0InPulseWeight().setDefaultValue((double) 0);
            //reset Input Types
            getInputType(type).setDefaultValue(IDigitalInputsConfiguration.InputType.S0INPUT);
            getInputType(type).setEnabled(false);
        });
    }

    public Class<IDigitalInputsConfiguration> getConfigClass() {
        return IDigitalInputsConfiguration.class;
    }

    @Override
    public IDigitalInputsConfiguration getItem() {
        return this;
    }

    public String getDisplayName() {
        return Bundle.Device_DigitalInputs();
    }

    @Override
    public boolean validate() {
        // Uses the non-short-circuit &= so every check runs and marks its own elements, even after
        // an earlier check has failed.
        boolean result = true;
        result &= validateDragIndicator();
        for (Types type : getInputs()) {
            // check values
            Element<String> channelNameEle = m_ChannelNames.get(type);
            result &= CheckTools.validateStringValueLength(channelNameEle, CHANNEL_NAME_LIMIT, false);
        }
        return result;
    }

    private boolean validateDragIndicator() {
        boolean retVal = true;
        // Without a drag-indicator item in the configuration, the check passes and no failure
        // markers are touched.
        if (m_Configuration.getConfigurationItem(IDragIndicatorConfig.class) != null) {
            IDragIndicatorConfig dragIndicatorConfig = m_Configuration.getConfigurationItem(IDragIndicatorConfig.class);
            IDigitalInputsConfiguration.InputType inputTypeOfDigIn4 = getInputType(Types.DigitalIn4).getValue();
            Element<IInOutChannelIndex> syncModeDragIndicator = dragIndicatorConfig.getSyncMode();
            IInOutChannelIndex dragIndicatorSyncMode = syncModeDragIndicator.getValue();
            // Example: DigitalIn4 set to S0INPUT with sync mode SYNC_INOUT4_FALLING_EDGE fails.
            // DRAGINDICATOR_SYNC with that sync mode passes and clears both markers, and so does
            // S0INPUT with any other sync mode.
            boolean isSyncModeConfiguredAsDigIn4 = dragIndicatorSyncMode.equals(SyncModeUMG801.SYNC_INOUT4_RISING_EDGE)
                    || dragIndicatorSyncMode.equals(SyncModeUMG801.SYNC_INOUT4_FALLING_EDGE);
            // A null input type leaves both failure markers as they were and returns true.
            if (inputTypeOfDigIn4 != null) {
                if (inputTypeOfDigIn4.equals(IDigitalInputsConfiguration.InputType.S0INPUT) && isSyncModeConfiguredAsDigIn4) {
                    // error!
                    //set error message only at the fields in the maske editor
                    syncModeDragIndicator.setFailure(true, Bundle.Device_DigitalInputs_DragIndicatorS0Failure());
                    // Both sides of the conflict are marked, so the error shows on the
                    // drag-indicator sync field and on the DigitalIn4 input type.
                    getInputType(Types.DigitalIn4).setFailure(true, Bundle.Device_DragIndicator_DragIndicatorS0Failure());
                    retVal = false;
                } else {
                    // reset error messages
                    syncModeDragIndicator.resetFailure();
                    getInputType(Types.DigitalIn4).resetFailure();
                    retVal = true;
                }
            }
        }
        return retVal;
    }

    @Override
    public Set<Types> getInputs() {
        return DIGITAL_INPUTS;
    }

    /**
     * The argument is ignored; every input offers the same two types.
     */
    public Set<IDigitalInputsConfiguration.InputType> getInputTypes(Types type) {
        return Collections.unmodifiableSet(INPUTTYPES);
    }

    @Override
    public Element<IDigitalInputsConfiguration.InputType> getInputType(Types type) {
        // Returns null for any Types value outside the four digital inputs; the same holds for
        // getS0InSettings.
        return m_InputType.get(type);
    }

    @Override
    public IS0InSettings getS0InSettings(Types input) {
        return m_S0InSettings.get(input);
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        super.saveConfig(writer);
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        super.loadConfig(reader, errList);
    }
}
