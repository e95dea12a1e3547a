/*
 * Configures three digital inputs, each fixed to the S0 pulse input type, and publishes itself
 * through the NetBeans Lookup as its own config item factory. A static block builds one channel
 * index per port. The constructor pairs those indexes with the inputs in order, giving each input
 * an S0InSettings object and a registered input-type element watched by a shared
 * ValidationListener. setDefaults then selects user-defined S0 values with empty strings and a
 * zero pulse weight, and locks the input type at S0 by disabling its element. Loading and saving
 * go entirely through the base class.
 */
package de.telranix.pasw.device.pqa.configuration.digitalin;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalInputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseDigitalInputsConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.InOutChannelIndexFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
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

import org.openide.util.lookup.ServiceProvider;

/**
 * The DigitalInputs configuration.
 * <br>
 * Only digital inputs 1 - 3 are existing.
 * <br>
 * For digital inputs, only S0 input (impulse inputs) are supported, thus an entity for setting (input) inputtype is made
 * available here but it is to be deactivated (fixed setting S0).
 */
@ServiceProvider(service = IConfigItemFactory.class)
public class DigitalInputConfiguration extends BaseDigitalInputsConfiguration implements IConfigItemDefaultSetter, IConfigItemFactory<IDigitalInputsConfiguration>, IDigitalInputsConfiguration {

    /** A static instance containing all valid Inputs. */
    private static final Set<Types> DIGITAL_INPUTS = Collections.unmodifiableSet(EnumSet.of(Types.DigitalIn1, Types.DigitalIn2, Types.DigitalIn3));

    /**
     * Holds only S0INPUT, so every input offers exactly one input type.
     */
    private static final Set<InputType> INPUT_TYPES;

    /**
     * Input-type element per input. The constructor fills it only for inputs that received a
     * channel index.
     */
    private final Map<Types, Element<InputType>> m_InputType;

    /**
     * Format for channel ID strings; port i+1 gives, for example, DigitalIn1.
     */
    private static final String DIGITAL_IN_ID = "DigitalIn%s";

    /**
     * One channel index per port, with slot i holding port i+1. INDEXLIST_DIGITAL_IN is an
     * immutable List.of copy of the same entries in that order.
     */
    private static final IInOutChannelIndex[] INDEX_DIGITAL_IN;

    private static final List<IInOutChannelIndex> INDEXLIST_DIGITAL_IN;

    /**
     * Matches the size of DIGITAL_INPUTS. The constructor pairs only as many inputs with indexes
     * as INDEX_DIGITAL_IN has entries.
     */
    private static final int NUMBER_OF_DIGITAL_IN_PORTS = 3;

    /**
     * S0 settings per input, each built on that input's channel index.
     */
    private final Map<Types, IS0InSettings> m_S0InSettings;

    private final ValidationListener m_ValidationListener;

    static {
        final Set<InputType> inputTypes = new LinkedHashSet<>(1);
        inputTypes.add(InputType.S0INPUT);
        INPUT_TYPES = Collections.unmodifiableSet(inputTypes);

        INDEX_DIGITAL_IN = new IInOutChannelIndex[NUMBER_OF_DIGITAL_IN_PORTS];
        for (int i = 0; i < NUMBER_OF_DIGITAL_IN_PORTS; i++) {
            // Type indexes are 1-based: loop index 0 yields DigitalIn with index 1 and the ID
            // DigitalIn1.
            final IType iType = TypeBuilder.of(Type.DigitalIn).index(i + 1).build();
            INDEX_DIGITAL_IN[i] = InOutChannelIndexFactory.createInOutIndex(iType, String.format(DIGITAL_IN_ID, (i + 1)));
        }

        INDEXLIST_DIGITAL_IN = List.of(INDEX_DIGITAL_IN);
    }

    /** Constructor */
    public DigitalInputConfiguration() {
        super();
        // A single iterator walks the indexes as the inputs are visited. The first input in the
        // set's order gets DigitalIn1, the second DigitalIn2, and the third DigitalIn3.
        final Iterator<IInOutChannelIndex> indexListIterator = INDEXLIST_DIGITAL_IN.iterator();
        m_S0InSettings = new HashMap<>();
        m_InputType = new EnumMap<>(Types.class);

        // One listener is shared by all input-type elements and is bound to this configuration.
        m_ValidationListener = new ValidationListener(this);

        getInputs().stream().forEach(type -> {
            // Guards against more inputs than indexes. Such an input would get no settings and no
            // element, and its getters would return null.
            if (indexListIterator.hasNext()) {
                IInOutChannelIndex channelIndex = indexListIterator.next();
                // Element names append the enum name, giving for example
                // DIGINPUT_INPUTTYPEDigitalIn1. The element shares this item's property change
                // support.
                final Element<InputType> ele = new Element<>("DIGINPUT_INPUTTYPE" + type.name(), getPropertyChangeSupport()); //$NON-NLS-1$
                m_S0InSettings.put(type, new S0InSettings(channelIndex));
                m_InputType.put(type, ele);
                putElement(ele);
                ele.addPropertyChangeListener(m_ValidationListener);
            }
        });
    }

    /**
     * Assumes the constructor filled both maps for every input; otherwise getS0InSettings or
     * getInputType returns null here.
     */
    @Override
    public void setDefaults() {
        // set default values for each digital input.
        getInputs().forEach(type -> {
            // set S0 settings defaults
            getS0InSettings(type).getS0InValueType().setDefaultValue(InputValueType.USERDEFINED);
            // Name and unit start empty. S0InSettings warns about a zero pulse weight only when a
            // name is present, so the zero default below raises no failure.
            getS0InSettings(type).getS0InUsrDefTypeString().setDefaultValue("");
            getS0InSettings(type).getS0InUsrDefUnitString().setDefaultValue("");
            getS0InSettings(type).getS0InPulseWeight().setDefaultValue(0.0);

            // set InputType default
            // no validation for Input type - S0 Input is set per default
            getInputType(type).setDefaultValue(InputType.S0INPUT);
            // Disabling the element keeps the input type fixed at S0, which is also the only
            // choice in INPUT_TYPES.
            getInputType(type).setEnabled(false);
        });
    }

    @Override
    public Class<IDigitalInputsConfiguration> getConfigClass() {
        return IDigitalInputsConfiguration.class;
    }

    @Override
    public IDigitalInputsConfiguration getItem() {
        // The instance is both factory and item, so the lookup hands out this object itself.
        return this;
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_DigitalInputs();
    }

    @Override
    public boolean validate() {
        // Reports valid without checking anything here; S0 name and unit lengths are checked in
        // S0InSettings.validate.
        return true;
    }

    /**
     * @return all possible Inputs
     */
    @Override
    public Set<Types> getInputs() {
        return DIGITAL_INPUTS;
    }

    /**
     * @param type the selected input
     * @return all possible {@link InputType} for Input
     */
    @Override
    public Set<InputType> getInputTypes(final Types type) {
        // The type argument is not read; every input gets the same single S0 choice.
        return Collections.unmodifiableSet(INPUT_TYPES);
    }

    /**
     * @param type the selected Input
     * @return the {@link InputType} for Input
     */
    @Override
    public Element<InputType> getInputType(final Types type) {
        return m_InputType.get(type);
    }

    /**
     * @param input the {@link Types}
     * @return S0 Inputs setting for the wanted port(ID)
     */
    @Override
    public IS0InSettings getS0InSettings(final Types input) {
        return m_S0InSettings.get(input);
    }

    /** {@inheritDoc} */
    @Override
    public void saveConfig(final IConfigWriter writer) {
        // Delegates to the base class; S0InSettings.saveConfig writes nothing itself.
        super.saveConfig(writer);
    }

    /** {@inheritDoc} */
    @Override
    public void loadConfig(final IConfigReader reader, final List<Message> errList) {
        // Delegates to the base class, matching saveConfig.
        super.loadConfig(reader, errList);
    }

}
