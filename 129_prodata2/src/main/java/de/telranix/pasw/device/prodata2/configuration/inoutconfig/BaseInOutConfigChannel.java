/*
 * Base configuration item for one connection, identified by its Input constant, with a single
 * sub-channel index derived from that input. It owns the connection-usage element, registers it
 * with the item and attaches a ValidationListener to it. For the optional per-channel settings it
 * declares, it returns null or an empty set, and subclasses override what their connection offers.
 * saveConfig and loadConfig write and read the same values in the same order under one fixed
 * section id. They skip the S0 input and tariff settings when those are null, and store the tariff
 * selection as one separator-joined string of names.
 */
package de.telranix.pasw.device.prodata2.configuration.inoutconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ICounterTariffSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ICurrentMeasurement;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITariffControlInput;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITariffSelection;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITemperatureMeasurement;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.s0InConfiguration.S0InSettingsTools;
import de.telranix.pasw.device.prodata2.configuration.inoutconfig.tools.InOutHelper;
import de.telranix.pasw.device.prodata2.configuration.tools.ValidationListener;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public abstract class BaseInOutConfigChannel extends AbstractConfigurationItem implements IInOut2ConfigChannel {

    /**
     * The connection this channel stands for; it also supplies the display name and, through
     * InOutHelper, the channel index.
     */
    private final Input m_Conn;
    private final IInOutChannelIndex m_ChannelIndex;

    private final Element<IConnUsage> m_ConnUsage;

    /**
     * Created with this item and attached to the usage element in the constructor, so it observes
     * every property change of the usage.
     */
    private final ValidationListener m_ValidationLstnr = new ValidationListener(this);

    /**
     *
     * @param conn The Input connection, used as index for the channel
     */
    public BaseInOutConfigChannel(Input conn) {
        this.m_Conn = conn;
        // Derived once from conn; it is the only sub-channel and also feeds getSaveID.
        this.m_ChannelIndex = InOutHelper.inputToIndex(conn);

        // The element name embeds the connection name, e.g. ConnUsageDigitalIn3 for an Input whose
        // name() is DigitalIn3; this name is also the key under which the usage is saved and
        // loaded.
        m_ConnUsage = new Element<IConnUsage>("ConnUsage" + conn.name());
        putElement(m_ConnUsage);
        m_ConnUsage.addPropertyChangeListener(m_ValidationLstnr);
    }

    public abstract void setDefaults();

    @IgnoreForElementExtractor
    public Set<IInOutChannelIndex> getSubChannels() {
        // Singleton set: this base channel always exposes exactly one sub-channel, its own index.
        return Collections.singleton(m_ChannelIndex);
    }

    protected Input getConn() {
        return m_Conn;
    }

    protected IInOutChannelIndex getChannelIndex() {
        return m_ChannelIndex;
    }

    /**
     * Checks the given channel, which need not be this one. A null usage flags NotSet, and a usage
     * not in that channel's getConnUsages() flags NotValid; otherwise any earlier failure is
     * cleared. Returns true only in that last case.
     */
    protected boolean checkConnUsageEle(IInOut2ConfigChannel ioChannel) {
        boolean result = true;
        final Element<IConnUsage> connUsageEle = ioChannel.getConnUsage();
        if (connUsageEle.getValue() == null) {
            connUsageEle.setFailure(true, Bundle.InOut2Config_NotSet());
            result = false;
        } else if (!ioChannel.getConnUsages().contains(connUsageEle.getValue())) {
            connUsageEle.setFailure(true, Bundle.InOut2Config_NotValid());
            result = false;
        } else {
            connUsageEle.resetFailure();
        }
        return result;
    }

    /**
     * @return the 'ConnUsage' element
     */
    @Override
    public Element<IConnUsage> getConnUsage() {
        return m_ConnUsage;
    }

    @IgnoreForElementExtractor
    @Override
    public IS0InSettings getS0InSettings(IInOutChannelIndex subChannel) {
        // When this is null, saveConfig and loadConfig skip the pulse weight, the value type and
        // both user-defined strings.
        return null;
    }

    @IgnoreForElementExtractor
    public Element<String> getConnDescrString(IInOutChannelIndex subChannel) {
        // Unlike the S0 settings, this element is passed to the writer and reader unconditionally,
        // so a null here reaches saveStringElement and loadStringElement as is.
        return null;
    }

    @IgnoreForElementExtractor
    @Override
    public Set<DigitalOutputPolarity> getTypesOutputPolarity(IInOutChannelIndex subChannel) {
        // Empty set rather than null: by default no output polarities are offered.
        return Collections.emptySet();
    }

    @IgnoreForElementExtractor
    @Override
    public Element<DigitalOutputPolarity> getOutputPolarity(IInOutChannelIndex subChannel) {
        // Like the description, this is handed to saveEnumElement and loadEnumElement without a
        // null check.
        return null;
    }

    @IgnoreForElementExtractor
    public IS0OutSettings getS0OutSettings(IInOutChannelIndex subChannel) {
        return null;
    }


    @IgnoreForElementExtractor
    public ITariffControlInput getTariffControlSettings(IInOutChannelIndex subChannel) {
        return null;
    }

    @IgnoreForElementExtractor
    public ITemperatureMeasurement getTemperatureMeasSettings(IInOutChannelIndex subChannel) {
        return null;
    }

    @IgnoreForElementExtractor
    public ICurrentMeasurement getCurrentMeasSettings(IInOutChannelIndex subChannel) {
        return null;
    }

    public String getDisplayName() {
        // Comes from the connection's translation, not from any element value.
        return m_Conn.getTranslation();
    }

    @Override
    public String getSaveID() {
        // Formed from DigitalIn plus the index id string, e.g. DigitalIn7 when getIDString()
        // returns 7.
        return String.format("DigitalIn%s", getChannelIndex().getIDString());
    }

    private String getSaveIDIntern() {
        // One fixed section id for every value written or read in saveConfig and loadConfig,
        // whichever channel does the writing.
        return "Device_InOut2Config";
    }

    /**
     * Writes in a fixed order: usage, then the S0 input settings if present, then description,
     * polarity and, if present, the tariff selection; loadConfig follows the same order.
     */
    public void saveConfig(IConfigWriter writer) {
        saveConnUsage(writer);

        final IS0InSettings s0InSettings = getS0InSettings(getChannelIndex());
        if (s0InSettings != null) {
            // both
            writer.saveDoubleElement(getSaveIDIntern(), s0InSettings.getS0InPulseWeight());
            writer.saveEnumElement(getSaveIDIntern(), s0InSettings.getS0InValueType());

            // userdefined
            writer.saveStringElement(getSaveIDIntern(), s0InSettings.getS0InUsrDefTypeString());
            writer.saveStringElement(getSaveIDIntern(), s0InSettings.getS0InUsrDefUnitString());
        }
        // both
        writer.saveStringElement(getSaveIDIntern(), getConnDescrString(getChannelIndex()));
        writer.saveEnumElement(getSaveIDIntern(), getOutputPolarity(getChannelIndex()));

        // The tariff selection is saved only when getCounterTariffSettings returns a non-null
        // value for this channel's index.
        Optional.ofNullable(getCounterTariffSettings(getChannelIndex()))
                .ifPresent(t -> saveCounterTariffSelection(writer, t));

    }

    private void saveConnUsage(IConfigWriter writer) {
        final Element<IConnUsage> usageEle = getConnUsage();
        if (usageEle != null) {
            final IConnUsage connusage = usageEle.getValue();
            if (connusage != null) {
                // Stores the usage's ID string rather than the object; nothing is written when the
                // element or its value is null.
                writer.saveString(getSaveIDIntern(), usageEle.getName(), connusage.getIDString());
            }
        }
    }

    private void saveCounterTariffSelection(IConfigWriter writer, ICounterTariffSettings tariffSettings) {
        final Element<Set<ITariffSelection>> ele = tariffSettings.getSelectedCounterTariffs();
        if (ele != null) {
            StringBuilder sbuild = new StringBuilder();
            Set<ITariffSelection> valueset = ele.getValue();
            // A null or empty selection still writes an empty string, which
            // loadCounterTariffSelection reads back as an empty set.
            if (valueset != null && !valueset.isEmpty()) {
                boolean first = true;
                for (ITariffSelection value : valueset) {
                    if (!first) {
                        sbuild.append(writer.getStringArraySeparator());
                    }
                    first = false;
                    // Each entry is cast to TariffSelectionProData and saved by name; for example,
                    // selections A and B become A, separator, B, in the set's iteration order.
                    sbuild.append(((TariffSelectionProData) value).name());
                } // for
            }
            writer.saveString(getSaveIDIntern(), ele.getName(), sbuild.toString());
        }
    }

    /**
     * Mirrors saveConfig step for step, so the keys read here match the keys written there.
     */
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        loadConnUsage(reader);

        final IS0InSettings s0InSettings = getS0InSettings(getChannelIndex());
        if (s0InSettings != null) {
            reader.loadDoubleElement(getSaveIDIntern(), s0InSettings.getS0InPulseWeight());
            reader.loadEnumElement(getSaveIDIntern(), s0InSettings.getS0InValueType(), InputValueType.class);

            // userdefined
            reader.loadStringElement(getSaveIDIntern(), s0InSettings.getS0InUsrDefTypeString());
            reader.loadStringElement(getSaveIDIntern(), s0InSettings.getS0InUsrDefUnitString());

            // These two calls adjust the dependent settings and the energy description to the
            // value type; they must follow the loads above so they see the loaded type.
            S0InSettingsTools.enableOrDisableSettingsAccordingToS0InValueType(s0InSettings);
            S0InSettingsTools.setEnergyDescriptionAccordingToS0InValueTypeIfNotUserdefined(s0InSettings);
        }
        // both
        reader.loadStringElement(getSaveIDIntern(), getConnDescrString(getChannelIndex()));
        reader.loadEnumElement(getSaveIDIntern(), getOutputPolarity(getChannelIndex()), DigitalOutputPolarity.class);

        Optional.ofNullable(getCounterTariffSettings(getChannelIndex()))
                .ifPresent(t -> loadCounterTariffSelection(reader, t));

    }

    private void loadConnUsage(IConfigReader reader) {
        final Element<IConnUsage> usageEle = getConnUsage();
        if (usageEle != null) {
            // A missing key yields null, which matches no usage, so the element is then set to
            // null.
            final String usageID = reader.loadString(getSaveIDIntern(), usageEle.getName(), null);
            final IConnUsage connUsage = findConnUsageByID(usageID);
            usageEle.setValue(connUsage);
        }
    }

    private IConnUsage findConnUsageByID(String idString) {
        // Linear search over the offered usages: the first match by ID string wins, and null is
        // returned when none matches.
        return getConnUsages().
                stream().
                filter(connUsage -> connUsage.getIDString().equals(idString)).
                findFirst().
                orElse(null);
    }

    public void loadCounterTariffSelection(IConfigReader reader, ICounterTariffSettings tariffSettings) {
        final Element<Set<ITariffSelection>> ele = tariffSettings.getSelectedCounterTariffs();
        if (ele != null) {
            final String valuestring = reader.loadString(getSaveIDIntern(), ele.getName(), null);
            final Set<ITariffSelection> result;
            // A missing or blank value gives an immutable empty set, never null.
            if (valuestring == null || valuestring.trim().isEmpty()) {
                result = Collections.emptySet();
            } else {
                // String.split treats the separator as a regular expression; for example, "A,B"
                // with the separator "," yields A and B.
                final String[] values = valuestring.split(reader.getStringArraySeparator());
                result = new HashSet<ITariffSelection>(values.length);
                for (int i = 0; i < values.length; i++) {
                    // Each name is mapped back through TariffSelectionProData.valueOf, and
                    // duplicate names collapse into one set entry.
                    result.add(TariffSelectionProData.valueOf(values[i]));
                }
            }
            // Replaces the previous selection entirely with the loaded set.
            ele.setValue(result);
        }
    }
}
