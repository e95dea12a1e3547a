/*
 * Describes the device's digital inputs as configuration elements. The constructor creates one
 * input-type element for each input in the DigitalIn1 to DigitalIn10 and DigitalIn11 to
 * DigitalIn14 ranges, registers it with the base configuration and attaches one shared validation
 * listener. setDefaults then sets every input type to NOTUSED and disables it, and NOTUSED is the
 * only type offered for selection. Validation checks the channel-name elements against a
 * 255-character limit, and loading and saving are left to the base class. The class is also its
 * own configuration item factory and returns itself as the item.
 */
package de.telranix.pasw.device.umg801.configuration.input.digital.di14;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalInputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseDigitalInputsConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * DigitalInputConfiguration for the 14 digital inputs.
 *
 */
public class DigitalInputConfiguration extends BaseDigitalInputsConfiguration implements IConfigItemDefaultSetter, IConfigItemFactory<IDigitalInputsConfiguration> {
    /**
     * All 14 digital inputs of the UMG. 
     */
    private static final Set<Types> DIGITAL_INPUTS;

    // digital inputs 1 to 10 extended by digital inputs 11 to 14

    static {
        // EnumSet iterates in the declaration order of Types, so getInputs, and any caller that
        // walks it with a position counter, sees the inputs in that order.
        Set<Types> s = EnumSet.range(Types.DigitalIn1, Types.DigitalIn10);
        s.addAll(EnumSet.range(Types.DigitalIn11, Types.DigitalIn14));

        // getInputs returns this same view on every call, so all callers share it and none can add
        // or remove inputs.
        DIGITAL_INPUTS = Collections.unmodifiableSet(s);
    }

    /**
     * Maximum length of the channel names
     */
    private static final int CHANNEL_NAME_LIMIT = 255;
    /**
     * Set of elements for the input type
     */
    private final Map<Types, Element<IDigitalInputsConfiguration.InputType>> m_InputType;

    /**
     * Set of elements for the channel names
     */
    private final Map<Types, Element<String>> m_ChannelNames;

    // Set of types of the inputs
    private static final Set<IDigitalInputsConfiguration.InputType> INPUTTYPES;

    static {
        // A capacity of 1 fits the single entry, and getInputTypes offers this same set for every
        // input.
        Set<IDigitalInputsConfiguration.InputType> s = new LinkedHashSet<>(1);
        s.add(IDigitalInputsConfiguration.InputType.NOTUSED);

        INPUTTYPES = Collections.unmodifiableSet(s);
    }

    private final ValidationListener m_ValidationLstnr;

    public DigitalInputConfiguration() {
        List<IInOutChannelIndex> indexListDigitalInputs = InHelper.getIndexListDigitalInputs();
        Iterator<IInOutChannelIndex> iterator = indexListDigitalInputs.iterator();
        m_ChannelNames = new HashMap<>();
        m_InputType = new EnumMap<>(Types.class);
        // Created before the loop because every input-type element registers this one listener.
        m_ValidationLstnr = new ValidationListener(this);

        getInputs().forEach(type ->
        {
            // Each input takes one entry from the InHelper index list, and an input only gets an
            // element while entries remain.
            if (iterator.hasNext()) {
                @SuppressWarnings("unused")
                IInOutChannelIndex inOutChannelIndex = iterator.next();
                // The element key joins a fixed prefix with the enum name, so DigitalIn4 gives
                // "DIGINPUT_INPUTTYPEDigitalIn4". The element is also stored in m_InputType so
                // that getInputType can find it by type.
                Element<IDigitalInputsConfiguration.InputType> ele = new Element<>("DIGINPUT_INPUTTYPE" + type.name(), getPropertyChangeSupport());
                m_InputType.put(type, ele);
                putElement(ele);
                // From here on, any change to this input type reaches the validation listener.
                ele.addPropertyChangeListener(m_ValidationLstnr);
            }
        });
    }

    @Override
    public void setDefaults() {
        getInputs().forEach(type ->
        {
            // getInputType reads m_InputType, so this step needs the constructor to have created
            // an element for every input.
            getInputType(type).setDefaultValue(IDigitalInputsConfiguration.InputType.NOTUSED);
            getInputType(type).setEnabled(false);
        });
    }

    @Override
    public Class<IDigitalInputsConfiguration> getConfigClass() {
        return IDigitalInputsConfiguration.class;
    }

    /**
     * The configuration is its own item, so the factory hands out this instance.
     */
    @Override
    public IDigitalInputsConfiguration getItem() {
        return this;
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_DigitalInputs_DI14();
    }

    @Override
    public boolean validate() {
        // &= does not short-circuit, so every input's channel name is checked even after an
        // earlier one has failed. The result is false if any single check fails.
        boolean result = true;

        for (Types type : getInputs()) {
            Element<String> channelNameEle = m_ChannelNames.get(type);
            result &= CheckTools.validateStringValueLength(channelNameEle, CHANNEL_NAME_LIMIT, false);
        }
        return result;
    }

    @Override
    public Set<Types> getInputs() {
        return DIGITAL_INPUTS;
    }

    /**
     * The same fixed set is returned whichever input is asked for.
     */
    @Override
    public Set<IDigitalInputsConfiguration.InputType> getInputTypes(final Types type) {
        //noinspection Java9CollectionFactory
        return Collections.unmodifiableSet(INPUTTYPES);
    }

    @Override
    public Element<IDigitalInputsConfiguration.InputType> getInputType(final Types type) {
        return m_InputType.get(type);
    }

    @Override
    public IS0InSettings getS0InSettings(Types input) {
        return null;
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
