/*
 * Holds a device's differential-measurement settings as one observable Element per setting and per
 * input, plus one per input and step for step values and step thresholds. The constructor builds
 * all elements up front from the input set, the step count and two feature flags. It attaches to
 * each element a listener that revalidates that input's channel on any value change, and the
 * interface getters then just look the elements up. A second listener on each compensation mode
 * keeps the matching note element in step with it. Validation, loading and saving go to helper
 * classes, and loading and saving share one save id.
 */
package de.telranix.pasw.device.configuration.impl;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.configuration.diffmeasconfig.DiffCompMode;
import de.telranix.pasw.device.configuration.diffmeasconfig.MeasMode;
import de.telranix.pasw.device.configuration.diffmeasconfig.TempMeasMode;
import de.telranix.pasw.device.configuration.impl.diffmeasconfig.DiffMeasConfigValidator;
import de.telranix.pasw.device.configuration.impl.diffmeasconfig.DiffMeasFileLoader;
import de.telranix.pasw.device.configuration.impl.diffmeasconfig.DiffMeasFileSaver;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.values.SingleValue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public abstract class BaseDiffMeasConfig extends AbstractConfigurationItem implements IDiffMeasConfig {

    /**
     * Section id passed to both the file saver and the file loader, so a saved configuration is
     * read back from the same place it was written.
     */
    private static final String SAVEID_CONFIGFILE = "Device_DiffMeasConfig";

    /**
     * Per-input maps; EnumMap iterates in the enum's declaration order. An input that was not in
     * the constructor's set has no entry, so its getter returns null.
     */
    private final Map<Types, Element<MeasMode>> m_MeasModes = new EnumMap<>(Types.class);
    private final Map<Types, Element<Boolean>> m_TransfConnCheck = new EnumMap<>(Types.class);
    private final Map<Types, Element<TempMeasMode>> m_TempMeasModes = new EnumMap<>(Types.class);
    private final Map<Types, Element<SingleValue>> m_TempMeasOffsets = new EnumMap<>(Types.class);
    private final Map<Types, Element<DiffCompMode>> m_CompModes = new EnumMap<>(Types.class);
    private final Map<Types, Element<String>> m_DiffCompModeNotes = new EnumMap<>(Types.class);
    private final Map<Types, Element<SingleValue>> m_CurrThresholds = new EnumMap<>(Types.class);
    private final Map<Types, Element<ValueType>> m_RefValueTypes = new EnumMap<>(Types.class);
    /**
     * Read through getCurrPerUnit; likewise m_NumberDev is read through getDevCount and
     * m_TransfConnCheck through getTransformerConnCheckEnabled.
     */
    private final Map<Types, Element<SingleValue>> m_CurrPerKW = new EnumMap<>(Types.class);
    private final Map<Types, Element<SingleValue>> m_CurrPerDev = new EnumMap<>(Types.class);
    private final Map<Types, Element<Integer>> m_NumberDev = new EnumMap<>(Types.class);
    private final Map<Types, Element<SingleValue>> m_CurrOffset = new EnumMap<>(Types.class);
    /**
     * Keyed by input and step number, both compared by value in MapKey, so a lookup with a freshly
     * built key finds the stored element.
     */
    private final Map<MapKey, Element<Double>> m_StepValues;
    private final Map<MapKey, Element<SingleValue>> m_StepThresholds;
    private final Map<Types, Element<Double>> m_MinTimes;
    private final Map<Types, Element<Double>> m_WarnLevels;

    /**
     * Constructs a new instance of {@linkplain IDiffMeasConfig}.
     * 
     * @param inputs
     *            - {@linkplain Set} of {@linkplain Types}<br />
     *            the set of inputs to be looked at the elements are not permitted to be {@code null}
     * @param nrDiffSteps
     *            - {@code int}<br />
     *            the number of different steps that are going to be configured
     * @param hasTempMeas
     *            - {@code boolean}<br />
     *            set to {@code true} if temperature measurement is supported
     */
    public BaseDiffMeasConfig(Set<Types> inputs, int nrDiffSteps, boolean hasTempMeas) {
        this(inputs, nrDiffSteps, hasTempMeas, false);
    }

    /**
     * Constructs a new instance of {@linkplain IDiffMeasConfig}.
     * 
     * @param inputs
     *            - {@linkplain Set} of {@linkplain Types}<br />
     *            the set of inputs to be looked at the elements are not permitted to be {@code null}
     * @param nrDiffSteps
     *            - {@code int}<br />
     *            the number of different steps that are going to be configured
     * @param hasTempMeas
     *            - {@code boolean}<br />
     *            set to {@code true} if temperature measurement is supported
     * @param hasTempOffset
     *            - {@code boolean}<br />
     *            set to {@code true} if temperature offset setting is supported
     * 
     * @throws {@linkplain NullPointerException}<br />
     *             when inputs is {@code null}
     */
    public BaseDiffMeasConfig(final Set<Types> inputs, final int nrDiffSteps, final boolean hasTempMeas, final boolean hasTempOffset) {
        // Each step map holds one entry per input and step, so 3 inputs and 4 steps give 12
        // elements in each; that product is the maps' initial capacity. A null inputs set fails
        // here with a NullPointerException.
        int sizeStepValuesMap = inputs.size() * nrDiffSteps;
        m_StepValues = new HashMap<>(sizeStepValuesMap);
        m_StepThresholds = new HashMap<>(sizeStepValuesMap);
        m_MinTimes = new EnumMap<>(Types.class);
        m_WarnLevels = new EnumMap<>(Types.class);

        for (final Types type : inputs) {
            // One listener instance is shared by all elements of this input, so a change to any of
            // them revalidates only this input's channel.
            final ValidationPropChgLstnr propChgLstnr = new ValidationPropChgLstnr(this, type);
            this.<MeasMode> createElement("PROP_MEASMODE", type, m_MeasModes, propChgLstnr);
            // Without temperature measurement no temperature mode element exists for the input and
            // getTempMeasMode returns null; the offset flag works the same way for
            // getTempMeasOffset.
            if (hasTempMeas) {
                this.<TempMeasMode> createElement("PROP_TEMPMEASMODE", type, m_TempMeasModes, propChgLstnr);
            }
            if (hasTempOffset) {
                this.<SingleValue> createElement("PROP_TEMPMEASOFFSET", type, m_TempMeasOffsets, propChgLstnr);
            }
            this.<DiffCompMode> createElement("PROP_DIFFCOMPMODE", type, m_CompModes, propChgLstnr);
            // The note element must exist before the listener below is attached, because that
            // listener writes to it through the map.
            this.<String> createElement("PROP_DIFFCOMPMODENOTE", type, m_DiffCompModeNotes, propChgLstnr);
            // Keeps the note in step with the mode: DIFFCOMP_DYNAMIC sets the localized note text,
            // any other mode sets null, and a null mode leaves the note unchanged. The note is
            // written as its initial value.
            m_CompModes.get(type).addPropertyChangeListener(new PropertyChangeListener() {

                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    final Element<DiffCompMode> compMode = m_CompModes.get(type);
                    if (compMode != null && compMode.getValue() != null) {
                        String noteText;
                        switch (compMode.getValue()) {
                            case DIFFCOMP_DYNAMIC:
                                noteText = Bundle.RME_DiffMeasConfig_DiffCompModeNote_DIFFCOMP_DYNAMIC();
                                break;
                            default:
                                noteText = null;
                                break;
                        }
                        m_DiffCompModeNotes.get(type).setInitialValue(noteText);
                    }
                }
            });
            this.<SingleValue> createElement("PROP_CURRTHRESHOLD", type, m_CurrThresholds, propChgLstnr);
            this.<ValueType> createElement("PROP_REFVALUETYPE", type, m_RefValueTypes, propChgLstnr);
            this.<SingleValue> createElement("PROP_CURRPERKW", type, m_CurrPerKW, propChgLstnr);
            this.<SingleValue> createElement("PROP_CURRPERDEV", type, m_CurrPerDev, propChgLstnr);
            this.<Integer> createElement("PROP_NUMBERDEV", type, m_NumberDev, propChgLstnr);
            this.<SingleValue> createElement("PROP_CURROFFSET", type, m_CurrOffset, propChgLstnr);
            // Step numbers run from 0 to nrDiffSteps - 1, and each element name ends with the
            // input name followed by the step number, so the third step value is named
            // PROP_STEPVALUE plus the input name plus 2. With nrDiffSteps of 0 no step elements
            // are created.
            for (int stepNr = 0; stepNr < nrDiffSteps; ++stepNr) {
                this.<Double> createIndexedElement("PROP_STEPVALUE", type, stepNr, m_StepValues, propChgLstnr);
                this.<SingleValue> createIndexedElement("PROP_STEPTHRESHOLD", type, stepNr, m_StepThresholds, propChgLstnr);
            }
            this.<Double> createElement("PROP_WARNLEVEL", type, m_WarnLevels, propChgLstnr);
            this.<Double> createElement("PROP_MINTIME", type, m_MinTimes, propChgLstnr);
            this.<Boolean> createElement("PROP_CONNCHECK", type, m_TransfConnCheck, propChgLstnr);
        }
    }

    /**
     * Names the element as the property prefix plus the input's enum name, stores it under the
     * input in the given map, passes it to putElement and attaches the shared validation listener.
     */
    private <T> void createElement(final String propName, final Types conn, final Map<Types, Element<T>> eleMap, final ValidationPropChgLstnr validationPropChgLstnr) {
        Element<T> ele = new Element<T>(propName + conn.name());
        eleMap.put(conn, ele);
        putElement(ele);
        ele.addPropertyChangeListener(validationPropChgLstnr);
    }

    /**
     * Indexed variant of createElement: the name also carries the step index, and the key is a
     * MapKey of input and index.
     */
    private <T> void createIndexedElement(final String propName, final Types conn, final int index, final Map<MapKey, Element<T>> eleMap, final ValidationPropChgLstnr validationPropChgLstnr) {
        Element<T> ele = new Element<T>(propName + conn.name() + index);
        eleMap.put(new MapKey(conn, index), ele);
        putElement(ele);
        ele.addPropertyChangeListener(validationPropChgLstnr);
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_DiffMeasConfig();
    }

    /**
     * @see IDiffMeasConfig#getMeasMode(Types)
     */
    @Override
    public Element<MeasMode> getMeasMode(Types conn) {
        return m_MeasModes.get(conn);
    }

    /**
     * @see IDiffMeasConfig#getTransformerConnCheckEnabled(Types)
     */
    @Override
    public Element<Boolean> getTransformerConnCheckEnabled(Types conn) {
        return m_TransfConnCheck.get(conn);
    }

    /**
     * @see IDiffMeasConfig#getTempMeasMode(Types)
     */
    @Override
    public Element<TempMeasMode> getTempMeasMode(Types conn) {
        return m_TempMeasModes.get(conn);
    }

    /**
     * @see IDiffMeasConfig#getTempMeasOffset(Types)
     */
    @Override
    public Element<SingleValue> getTempMeasOffset(Types conn) {
        return m_TempMeasOffsets.get(conn);
    }

    /**
     * @see IDiffMeasConfig#getDiffCompMode(Types)
     */
    @Override
    public Element<DiffCompMode> getDiffCompMode(Types conn) {
        return m_CompModes.get(conn);
    }

    /**
     * @see IDiffMeasConfig#getDiffCompModeNote(Types)
     */
    @Override
    public Element<String> getDiffCompModeNote(Types conn) {
        return m_DiffCompModeNotes.get(conn);
    }

    /**
     * @see IDiffMeasConfig#getCurrThreshold(Types)
     */
    @Override
    public Element<SingleValue> getCurrThreshold(Types conn) {
        return m_CurrThresholds.get(conn);
    }

    /**
     * @see IDiffMeasConfig#getRefValueType(Types)
     */
    @Override
    public Element<ValueType> getRefValueType(Types conn) {
        return m_RefValueTypes.get(conn);
    }

    /**
     * @see IDiffMeasConfig#getCurrPerUnit(Types)
     */
    @Override
    public Element<SingleValue> getCurrPerUnit(Types conn) {
        return m_CurrPerKW.get(conn);
    }

    /**
     * @see IDiffMeasConfig#getCurrPerDev(Types)
     */
    @Override
    public Element<SingleValue> getCurrPerDev(Types conn) {
        return m_CurrPerDev.get(conn);
    }

    /**
     * @see IDiffMeasConfig#getDevCount(Types)
     */
    @Override
    public Element<Integer> getDevCount(Types conn) {
        return m_NumberDev.get(conn);
    }

    /**
     * @see IDiffMeasConfig#getCurrOffset(Types)
     */
    @Override
    public Element<SingleValue> getCurrOffset(Types conn) {
        return m_CurrOffset.get(conn);
    }

    /**
     * @see IDiffMeasConfig#getStepValue(Types, int)
     */
    @Override
    public Element<Double> getStepValue(Types conn, int stepnumber) {
        // Returns null for an input or a step number that the constructor did not create.
        return m_StepValues.get(new MapKey(conn, stepnumber));
    }

    /**
     * Gets the current unit associated with a certain {@linkplain Types}.
     * 
     * @param conn
     *            - {@linkplain Types}<br />
     *            the triple phase
     * @param number
     *            - {@code int}<br />
     *            the steps
     * 
     * @return {@linkplain String}<br />
     *         human readable value
     */
    @Override
    public String getStepValueUnit(Types conn, int number) {
        // The unit depends only on the reference value type of conn; number does not change it. A
        // missing element, a null value type or an empty unit gives "?", so a unit W yields "kW"
        // and a missing one "k?".
        ValueType vType = (getRefValueType(conn) == null ? null : getRefValueType(conn).getValue());
        String unit = (vType == null || Strings.isNullOrEmpty(vType.getUnit()) ? "?" : vType.getUnit());
        return String.format("k%s", unit);
    }

    /**
     * @see IDiffMeasConfig#getStepThreshold(Types, int)
     */
    @Override
    public Element<SingleValue> getStepThreshold(Types conn, int stepnumber) {
        return m_StepThresholds.get(new MapKey(conn, stepnumber));
    }

    /**
     * @see IDiffMeasConfig#getMinTime(Types)
     */
    @Override
    public Element<Double> getMinTime(Types conn) {
        return m_MinTimes.get(conn);
    }

    /**
     * @see IDiffMeasConfig#getMinTimeUnit(Types)
     */
    @Override
    public String getMinTimeUnit(Types conn) {
        // Same unit text for every input; conn is not consulted.
        return Bundle.DiffMeasConfig_UMG96RME_MinTimeUnit();
    }

    /**
     * @see IDiffMeasConfig#getWarnLevel(Types)
     */
    @Override
    public Element<Double> getWarnLevel(Types conn) {
        return m_WarnLevels.get(conn);
    }

    /**
     * @see IDiffMeasConfig#getWarnLevelUnit(Types)
     */
    @Override
    public String getWarnLevelUnit(Types conn) {
        // Warn levels are given in percent for every input.
        return "%";
    }

    @Override
    public boolean validate(IConfigurationItem confItem) {
        // Rejects anything that is not an IDiffMeasConfig with IllegalArgumentException, null
        // included, since instanceof is false for null.
        if (!(confItem instanceof IDiffMeasConfig)) {
            throw new IllegalArgumentException(String.format("Must be of Type '%s'", IDiffMeasConfig.class.getName()));
        }
        final IDiffMeasConfig diffmeasConfig = (IDiffMeasConfig) confItem;
        boolean result = true;
        // The non-short-circuit &= validates every channel even after one fails; the result is
        // true only if all pass, and true for a configuration with no connections.
        for (Types channel : diffmeasConfig.getConnections()) {
            result &= validateChannel(diffmeasConfig, channel);
        }
        return result;
    }

    /**
     * Validates the configuration it is given, which need not be this instance; validate passes on
     * whatever item it received.
     */
    private boolean validateChannel(final IDiffMeasConfig difmeasConfig, final Types input) {
        return DiffMeasConfigValidator.validateDiffMeasChannel(difmeasConfig, input);
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        // A new saver is built for each call, using the shared SAVEID_CONFIGFILE.
        new DiffMeasFileSaver(this, SAVEID_CONFIGFILE).saveConfig(writer);
    }

    @Override
    public void loadConfig(final IConfigReader reader, List<Message> errList) {
        new DiffMeasFileLoader(this, SAVEID_CONFIGFILE).loadConfig(reader);
    }

    /**
     * Composite map key of input and step index; equals and hashCode use exactly these two fields,
     * which keeps them consistent for HashMap lookups.
     */
    private static class MapKey {

        private final Types m_Type;
        private final Integer m_Index;

        private MapKey(final Types type, final Integer index) {
            m_Type = type;
            m_Index = index;
        }

        @Override
        public int hashCode() {
            return Objects.hash(m_Type, m_Index);
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            // Exact class comparison, so only another MapKey can be equal.
            if (getClass() != obj.getClass()) {
                return false;
            }
            final MapKey other = (MapKey) obj;
            boolean result = Objects.equals(getType(), other.getType());
            result &= Objects.equals(getIndex(), other.getIndex());
            return result;
        }

        private Types getType() {
            return m_Type;
        }

        private Integer getIndex() {
            return m_Index;
        }
    }

    /**
     * Internal Change-Listener for validation
     */
    @SuppressWarnings("squid:UnusedPrivateClass")
    private static class ValidationPropChgLstnr implements PropertyChangeListener {

        /**
         * Input whose channel gets revalidated and the configuration that holds it, both fixed at
         * construction.
         */
        private final Types m_Input;
        private final BaseDiffMeasConfig m_Config;

        private ValidationPropChgLstnr(BaseDiffMeasConfig config, final Types type) {
            m_Input = type;
            m_Config = config;
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Events whose property name ends in :Failure or :Enabled are ignored; every other
            // change revalidates this listener's input on its owning configuration.
            if (!evt.getPropertyName().endsWith(":Failure") && !evt.getPropertyName().endsWith(":Enabled")) {
                m_Config.validateChannel(m_Config, m_Input);
            }
        }
    }
}
