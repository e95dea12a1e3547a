/*
 * Holds the settings of one analogue input channel, which can be used either for differential
 * current measurement or for temperature measurement. The outer channel keeps the channel index
 * and ConnUsage element from its base class. It forwards most settings, validation, persistence
 * and equality calls to a nested AnalogueInSettingsIntern, which owns the connection check,
 * measurement mode and offset elements. Lifecycle calls such as initWithDefaults, assign, commit,
 * reset and resetToDefaults run on the base class first and then on the nested object, and
 * hasFailure and hasChanged combine both results. Validation, equality and hashing look only at
 * the parameters that matter for the ConnUsage currently chosen.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.inoutconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ICurrentMeasurement;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITariffControlInput;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITemperatureMeasurement;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.temperaturemeas.ITempMeasMode;
import de.telranix.pasw.device.impl.base.tools.MappingTool;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;
import de.telranix.pasw.device.umg96rmpn.configuration.inoutconfigtools.InOutHelper;
import de.telranix.pasw.device.umg96rmpn.configuration.inoutconfigtools.SaveTools;
import de.telranix.pasw.device.umg96rmpn.configuration.inoutconfigtools.TempMeasHelper;
import de.telranix.pasw.device.umg96rmpn.configuration.tools.ValidationListener;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * Konfiguration für einen Analogeingang
 */
public class AnalogueInConfigChannel extends BaseInOutConfigChannel implements ITemperatureMeasurement, ICurrentMeasurement {

    /**
     * These are the only two usages this channel accepts: validateConnUsage rejects any other
     * value, and findConnUsageByID resolves saved IDs only within this set. The set is wrapped
     * unmodifiable because every instance and every caller of getConnUsages shares the same static
     * object.
     */
    private static final Set<IConnUsage> CONNUSAGES = Collections.unmodifiableSet(EnumSet.of(ConnUsage.ANALOGIN_DIFFCURRMEAS, ConnUsage.ANALOGIN_TEMPMEAS));
    /**
     * Inclusive bounds for the temperature offset, checked in checkTempOffsetInternal; for
     * example, 1000.0 passes and 1000.5 fails.
     */
    private static final double MAXVALUE_TEMPOFFSET = 1000d;
    private static final double MINVALUE_TEMPOFFSET = -1000d;

    /**
     * Default for the transformer connection check, used by setDefaults and as the fallback in
     * loadConnCheck when no boolean could be read.
     */
    private static final boolean DEFAULT_CONNCHECK = false;

    /**
     * Owns the channel-specific elements and holds a back reference to this channel so it can read
     * the channel index and the ConnUsage element.
     */
    private final AnalogueInSettingsIntern m_AnalogueInIntern;

    /**
     * Konstruktor
     * @param channelIndex
     */
    public AnalogueInConfigChannel(IInOutChannelIndex channelIndex) {
        super(channelIndex);
        // Built after super() has stored the channel index, which the nested object later reads
        // back through getChannelIndex().
        m_AnalogueInIntern = new AnalogueInSettingsIntern(this, channelIndex);
    }

    @Override
    public Set<IInOutChannelIndex> getSubChannels() {
        return m_AnalogueInIntern.getSubChannels();
    }

    @Override
    public void initWithDefaults() {
        super.initWithDefaults();
        // Base elements are initialised before the channel-specific ones.
        m_AnalogueInIntern.initWithDefaults();
    }

    @Override
    public void assign(IConfigurationItem item) {
        super.assign(item);

        // The nested settings are copied only when the source is also an analogue input channel;
        // for any other item type only the base part is assigned.
        if (item instanceof AnalogueInConfigChannel) {
            final AnalogueInConfigChannel otherAnalogueIn = (AnalogueInConfigChannel) item;
            m_AnalogueInIntern.assign(otherAnalogueIn.m_AnalogueInIntern);
        }
    }

    @Override
    public void setDefaults() {
        // Only the nested object is called here; it also sets the default of this channel's
        // ConnUsage element to ANALOGIN_DIFFCURRMEAS.
        m_AnalogueInIntern.setDefaults();
    }

    @Override
    public void resetToDefaults() {
        super.resetToDefaults();
        m_AnalogueInIntern.resetToDefaults();
    }

    @Override
    public void commit() {
        super.commit();
        m_AnalogueInIntern.commit();
    }

    @Override
    public boolean hasFailure() {
        boolean result = super.hasFailure();
        // The compound |= still queries the nested object when the base already reports a failure.
        result |= m_AnalogueInIntern.hasFailure();
        return result;
    }

    @Override
    public boolean hasChanged() {
        boolean result = super.hasChanged();
        // As in hasFailure, both parts are always queried, and the channel counts as changed if
        // either part changed.
        result |= m_AnalogueInIntern.hasChanged();
        return result;
    }

    @Override
    public void reset() {
        super.reset();
        m_AnalogueInIntern.reset();
    }

    @Override
    public Set<IConnUsage> getConnUsages() {
        return CONNUSAGES;
    }

    @Override
    public boolean validate() {
        // Validation is done entirely by the nested object, which also checks this channel's
        // ConnUsage element through validateConnUsage.
        return m_AnalogueInIntern.validate();
    }

    @Override
    public IS0OutSettings getS0OutSettings(IInOutChannelIndex subChannel) {
        // An analogue input has no S0 output or tariff control settings, so the nested object
        // returns null for these and an empty set of output polarities.
        return m_AnalogueInIntern.getS0OutSettings(subChannel);
    }

    @Override
    public ITariffControlInput getTariffControlSettings(IInOutChannelIndex subChannel) {
        return m_AnalogueInIntern.getTariffControlSettings(subChannel);
    }

    public Set<DigitalOutputPolarity> getTypesOutputPolarity(IInOutChannelIndex subChannel) {
        return m_AnalogueInIntern.getTypesOutputPolarity(subChannel);
    }

    @Override
    public ICurrentMeasurement getCurrentMeasSettings(IInOutChannelIndex subChannel) {
        // Returns the nested object itself when subChannel equals this channel's index, otherwise
        // null.
        return m_AnalogueInIntern.getCurrentMeasSettings(subChannel);
    }

    @Override
    public Element<Boolean> getTransformerConnCheckEnabled() {
        return m_AnalogueInIntern.getTransformerConnCheckEnabled();
    }

    @Override
    public ITemperatureMeasurement getTemperatureMeasSettings(IInOutChannelIndex subChannel) {
        return m_AnalogueInIntern.getTemperatureMeasSettings(subChannel);
    }

    @Override
    public Element<ITempMeasMode> getTempMeasMode() {
        return m_AnalogueInIntern.getTempMeasMode();
    }

    public Set<ITempMeasMode> getTempMeasModes() {
        return m_AnalogueInIntern.getTempMeasModes();
    }

    @Override
    public Element<ISingleValue> getTempMeasOffset() {
        return m_AnalogueInIntern.getTempMeasOffset();
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        // Persistence lives in the nested object, which writes ConnUsage first and also reads it
        // back first.
        m_AnalogueInIntern.saveConfig(writer);
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        m_AnalogueInIntern.loadConfig(reader, errList);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hash code come from the nested object, which accepts this channel itself or
        // compares it with another AnalogueInConfigChannel.
        return m_AnalogueInIntern.equals(obj);
    }

    @Override
    public int hashCode() {
        return m_AnalogueInIntern.hashCode();
    }

    /**
     * Liefert die SaveID
     * @return SaveID
     */
    public String getSaveID() {
        return m_AnalogueInIntern.getSaveID();
    }

    /**
     * Interne Klasse für das Verwalten der AnalogE/A spezifischen Konfigurations Parameter
     */
    public static class AnalogueInSettingsIntern extends AbstractConfigurationItem implements ITemperatureMeasurement, ICurrentMeasurement, IConfigItemDefaultSetter {

        private final Element<Boolean> m_TransfConnCheck;
        private final Element<ITempMeasMode> m_TempMeasMode;
        private final Element<ISingleValue> m_TempOffset;
        /**
         * A listener built for this nested item and attached to all three elements in the
         * constructor, so any property change on them reaches it.
         */
        private final ValidationListener m_ValidationLstnr = new ValidationListener(this);
        private final AnalogueInConfigChannel m_AnalogueInConfigChannel;

        /**
         * Konstruktor
         * @param channelIndex
         */
        private AnalogueInSettingsIntern(AnalogueInConfigChannel analogueInConfigChannel, IInOutChannelIndex channelIndex) {
            m_AnalogueInConfigChannel = analogueInConfigChannel;

            // Each element name ends with the channel ID, so the properties of different channels
            // get distinct names; these names are also the keys used when saving and loading.
            m_TransfConnCheck = new Element<>("PROP_CONNCHECK" + channelIndex.getIDString());
            putElement(m_TransfConnCheck);

            m_TempMeasMode = new Element<>("PROP_TEMP_MEASMODE" + channelIndex.getIDString());
            putElement(m_TempMeasMode);

            m_TempOffset = new Element<>("PROP_TEMP_OFFSET" + channelIndex.getIDString());
            putElement(m_TempOffset);

            m_TransfConnCheck.addPropertyChangeListener(m_ValidationLstnr);
            m_TempMeasMode.addPropertyChangeListener(m_ValidationLstnr);
            m_TempOffset.addPropertyChangeListener(m_ValidationLstnr);
        }

        /**
         * Liefert die SaveID (gebildet aus "Analog_" + ChannelIndex)
         * @return SaveID
         */
        public String getSaveID() {
            // For example, a channel index whose ID string is "2" gives "Analog_2".
            return String.format("Analog_%s", m_AnalogueInConfigChannel.getChannelIndex().getIDString());
        }

        public String getDisplayName() {
            return m_AnalogueInConfigChannel.getDisplayName();
        }

        public Set<IInOutChannelIndex> getSubChannels() {
            // The analogue input has exactly one sub channel, which is its own channel index.
            return Collections.singleton(getSubChannel());
        }

        @Override
        public void setDefaults() {
            // Writes the default into the outer channel's ConnUsage element, so defaults for the
            // base part and the nested part are both set from here.
            m_AnalogueInConfigChannel.getConnUsage().setDefaultValue(ConnUsage.ANALOGIN_DIFFCURRMEAS);
            getTransformerConnCheckEnabled().setDefaultValue(DEFAULT_CONNCHECK);
            final ITempMeasMode tempMeasMode = TempMeasHelper.getDefaultTempMeasMode();
            getTempMeasMode().setDefaultValue(tempMeasMode);
            // The default offset is 0, built as a temperature value bound to the input that
            // getConn derives from the channel index.
            final ISingleValue tempOffset = SingleValueFactory.createTemperatureSV(0d, MappingTool.get(getConn()));
            getTempMeasOffset().setDefaultValue(tempOffset);
        }

        public Set<IConnUsage> getConnUsages() {
            return CONNUSAGES;
        }

        @Override
        public boolean validate() {
            // Uses &= so every check runs and marks its own element even after an earlier check
            // has failed; the result is true only when all four checks pass.
            boolean result = m_AnalogueInConfigChannel.validateConnUsage(m_AnalogueInConfigChannel);
            result &= checkConnCheckEnable(m_AnalogueInConfigChannel, getSubChannel());
            result &= checkTempMeasMode(m_AnalogueInConfigChannel, getSubChannel());
            result &= checkTempOffset(m_AnalogueInConfigChannel, getSubChannel());
            return result;
        }

        public IS0OutSettings getS0OutSettings(IInOutChannelIndex subChannel) {
            return null;
        }

        public ITariffControlInput getTariffControlSettings(IInOutChannelIndex subChannel) {
            return null;
        }

        public Set<DigitalOutputPolarity> getTypesOutputPolarity(IInOutChannelIndex subChannel) {
            return Collections.emptySet();
        }

        public ICurrentMeasurement getCurrentMeasSettings(IInOutChannelIndex subChannel) {
            // Returns this only for the channel's own index, so a request for any other sub
            // channel yields null.
            return (getSubChannel().equals(subChannel)) ? this : null;
        }

        @Override
        public Element<Boolean> getTransformerConnCheckEnabled() {
            return m_TransfConnCheck;
        }

        public ITemperatureMeasurement getTemperatureMeasSettings(IInOutChannelIndex subChannel) {
            return (getSubChannel().equals(subChannel)) ? this : null;
        }

        @Override
        public Element<ITempMeasMode> getTempMeasMode() {
            return m_TempMeasMode;
        }

        public Set<ITempMeasMode> getTempMeasModes() {
            // findMeasModeByID and checkTempMeasMode both search this set.
            return Collections.unmodifiableSet(TempMeasHelper.getTempMeasModes());
        }

        @Override
        public Element<ISingleValue> getTempMeasOffset() {
            return m_TempOffset;
        }

        @Override
        public void saveConfig(IConfigWriter writer) {
            // Entries are written in the order ConnUsage, connection check, measurement mode,
            // offset, all under SaveTools.getSaveID(); loadConfig reads them back in the same
            // order.
            m_AnalogueInConfigChannel.saveConnUsage(writer);
            saveConnCheck(writer);
            Element<ITempMeasMode> measModeEle = getTempMeasMode();
            // The mode is written only when one is set, and it is stored by its ID string, which
            // findMeasModeByID maps back to a mode on load.
            if (measModeEle.getValue() != null) {
                writer.saveString(SaveTools.getSaveID(), measModeEle.getName(),
                        Optional.ofNullable(measModeEle.getValue()).map(ITempMeasMode::getIDString).orElse(null));
            }
            // The offset is written on every save, even when its element holds no value.
            writer.saveSingleValueElement(SaveTools.getSaveID(), getTempMeasOffset());
        }

        @Override
        public void loadConfig(IConfigReader reader, List<Message> errList) {
            // ConnUsage is loaded first; a missing or unknown ID leaves it null.
            m_AnalogueInConfigChannel.loadConnUsage(reader);
            loadConnCheck(reader);
            loadTempMeasMode(reader);
            loadTempMeasOffset(reader);
        }

        @Override
        public boolean equals(Object obj) {
            // Being the same object as either this nested instance or its owning channel counts as
            // equal.
            if (obj == this || obj == m_AnalogueInConfigChannel) {
                return true;
            }

            // Verglichen wird mit dem umgebenden Kanal, nicht mit dieser internen Klasse
            if (obj == null || m_AnalogueInConfigChannel.getClass() != obj.getClass()) {
                return false;
            }

            // Safe to cast because the class check above matches the owning channel's class.
            final AnalogueInConfigChannel other = (AnalogueInConfigChannel) obj;
            return compareParameters(other);
        }

        @Override
        public int hashCode() {
            // Hashes only the parameters that compareParameters compares for the chosen ConnUsage.
            final IConnUsage connUsage = m_AnalogueInConfigChannel.getConnUsage().getValue();
            if (ConnUsage.ANALOGIN_TEMPMEAS.equals(connUsage)) {
                return Objects.hash(
                        m_AnalogueInConfigChannel.getConnUsage(),
                        getTempMeasMode(),
                        getTempMeasOffset());
            } else if (ConnUsage.ANALOGIN_DIFFCURRMEAS.equals(connUsage)) {
                return Objects.hash(
                        m_AnalogueInConfigChannel.getConnUsage(),
                        getTransformerConnCheckEnabled());
            }
            // Reached when ConnUsage is null or is neither of the two analogue usages; only the
            // ConnUsage element then goes into the hash.
            return Objects.hash(m_AnalogueInConfigChannel.getConnUsage());
        }

        private Input getConn() {
            // Maps the channel index to an Input, which is needed to build and load temperature
            // values for this channel.
            return InOutHelper.convertIndexToInput(m_AnalogueInConfigChannel.getChannelIndex());
        }

        private IInOutChannelIndex getSubChannel() {
            return m_AnalogueInConfigChannel.getChannelIndex();
        }

        private boolean checkConnCheckEnable(IInOut2ConfigChannel ioChannel, IInOutChannelIndex subChannel) {
            // Reads the current measurement settings for the sub channel and checks their
            // connection check element; if the mapped element is null, the check counts as passed.
            return Optional.of(ioChannel.getCurrentMeasSettings(subChannel))
                    .map(ICurrentMeasurement::getTransformerConnCheckEnabled)
                    .map(this::checkConnCheckInternal)
                    .orElse(true);
        }

        private boolean checkConnCheckInternal(Element<Boolean> ele) {
            boolean result;
            // Only null is a failure; both true and false are valid settings.
            if (ele.getValue() == null) {
                result = false;
                ele.setFailure(true, Bundle.Device_Config_ValueNotSet());
            } else {
                result = true;
                ele.resetFailure();
            }

            return result;
        }

        private boolean checkTempMeasMode(IInOut2ConfigChannel ioChannel, IInOutChannelIndex subChannel) {
            // If the channel has no temperature settings for this sub channel, the check passes
            // and no failure is marked.
            boolean result = Optional.ofNullable(ioChannel.getTemperatureMeasSettings(subChannel))
                    .map(ITemperatureMeasurement::getTempMeasMode)
                    .map(ele -> checkTempMeasModeInternal(ele, AnalogueInSettingsIntern.this.getTempMeasModes()))
                    .orElse(true);
            return result;
        }

        private boolean checkTempMeasModeInternal(Element<ITempMeasMode> ele, Set<ITempMeasMode> valueSet) {
            boolean result;
            if (ele.getValue() == null) {
                result = false;
                ele.setFailure(true, Bundle.Device_Config_ValueNotSet());
            } else if (valueSet == null || valueSet.contains(ele.getValue())) {
                result = true;
                ele.resetFailure();
            } else {
                result = false;
                ele.setFailure(true, Bundle.Device_Config_InvalidValue());
            }

            return result;
        }

        private boolean checkTempOffset(IInOut2ConfigChannel ioChannel, IInOutChannelIndex subChannel) {
            boolean result = Optional.ofNullable(ioChannel.getTemperatureMeasSettings(subChannel))
                    .map(ITemperatureMeasurement::getTempMeasOffset)
                    .map(ele -> checkTempOffsetInternal(ele))
                    .orElse(true);
            return result;
        }

        private boolean checkTempOffsetInternal(Element<ISingleValue> ele) {
            boolean result;

            if (ele.getValue() == null) {
                result = false;
                ele.setFailure(true, Bundle.InOut2Config_NotSet());
            } else {
                // Checks the numeric part of the single value against the bounds; for example,
                // -1000.0 passes, while -1001.0 fails with a message that shows the range
                // formatted with %f.
                if (ele.getValue().getValue() < MINVALUE_TEMPOFFSET || ele.getValue().getValue() > MAXVALUE_TEMPOFFSET) {
                    result = false;
                    String errtext = String.format("%s (%f..%f)", Bundle.Configuration_ValueOutOfRange(), MINVALUE_TEMPOFFSET, MAXVALUE_TEMPOFFSET);
                    ele.setFailure(true, errtext);
                } else {
                    ele.resetFailure();
                    result = true;
                }
            }
            return result;
        }

        private void saveConnCheck(IConfigWriter writer) {
            writer.saveBooleanElement(SaveTools.getSaveID(), getTransformerConnCheckEnabled());
        }

        private void loadTempMeasMode(IConfigReader reader) {
            Element<ITempMeasMode> measModeEle = getTempMeasMode();
            String measModeIDString = reader.loadString(SaveTools.getSaveID(), measModeEle.getName(), null);
            // Nothing changes when no string was saved or no known mode has that ID, so the
            // element keeps its previous value.
            Optional.ofNullable(measModeIDString)
                    .ifPresent(string -> findMeasModeByID(string)
                    .ifPresent(measMode -> measModeEle.setValue(measMode)));
        }

        private void loadTempMeasOffset(IConfigReader reader) {
            String valueString = reader.loadString(SaveTools.getSaveID(), getTempMeasOffset().getName(), null);
            // The string is read only to find out whether an offset was saved; only then is it
            // loaded as a temperature value for this channel's input.
            if (valueString != null) {
                reader.loadSingleValueElement(SaveTools.getSaveID(), getTempMeasOffset(), ValueType.valueOf(Values.Temperature, MappingTool.get(getConn())));
            }
        }

        private void loadConnCheck(IConfigReader reader) {
            // Reading into a temporary element with the same name means a missing or failed read
            // never puts null into the real element.
            Element<Boolean> connCheckTemp = new Element<>(getTransformerConnCheckEnabled().getName());
            reader.loadBooleanElement(SaveTools.getSaveID(), connCheckTemp);
            //wenn falsch geladen wird, dann bleibt der Standardwert.
            getTransformerConnCheckEnabled().setValue(Optional.ofNullable(connCheckTemp.getValue()).orElse(DEFAULT_CONNCHECK));
        }

        private Optional<ITempMeasMode> findMeasModeByID(String idString) {
            // Returns the first mode whose ID string equals the argument; a null argument never
            // matches.
            return getTempMeasModes().stream()
                    .filter(measMode -> measMode.getIDString().equals(idString))
                    .findFirst();
        }

        /**
         * Vergleicht die Parameter mit denen eines anderen Kanals. Abhängig von der gewählten ConnUsage werden nur die dafür relevanten Parameter verglichen
         * @param other Parameterinstanz, mit der verglichen werden soll
         * @return TRUE - Parameter entsprechen einander, FALSE - Parameter sind ungleich einander
         */
        private boolean compareParameters(final AnalogueInConfigChannel other) {
            // The ConnUsage elements are compared first; with ANALOGIN_TEMPMEAS the mode and
            // offset are also compared, with ANALOGIN_DIFFCURRMEAS the connection check, and with
            // any other usage only ConnUsage.
            boolean result = m_AnalogueInConfigChannel.getConnUsage().equals(other.getConnUsage());
            if (result) {
                final IConnUsage connUsage = m_AnalogueInConfigChannel.getConnUsage().getValue();
                if (ConnUsage.ANALOGIN_TEMPMEAS.equals(connUsage)) {
                    result &= Objects.equals(getTempMeasMode(), other.getTempMeasMode());
                    result &= Objects.equals(getTempMeasOffset(), other.getTempMeasOffset());
                } else if (ConnUsage.ANALOGIN_DIFFCURRMEAS.equals(connUsage)) {
                    result &= Objects.equals(getTransformerConnCheckEnabled(), other.getTransformerConnCheckEnabled());
                }
            }

            return result;
        }
    }
}
