/*
 * Models the configuration of one input/output connector, identified by an Input, as a group of
 * Elements: its usage and output polarity, S0 output settings, and, only for connectors listed by
 * InOutHelper.getInTypes(), a description, S0 input settings and a tariff energy selection.
 * Lifecycle calls such as commit, reset, hasChanged, hasFailure, the default setters and assign
 * run on the superclass for the registered elements and then forward to the nested S0 settings
 * objects. validate, equals and hashCode branch on the selected usage, so only the settings that
 * matter for that usage are checked or compared. saveConfig and loadConfig pass the same elements
 * in the same order through the config writer and reader under one shared section id.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IAnalogueOutputSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ICounterTariffSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ICurrentMeasurement;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITariffControlInput;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITemperatureMeasurement;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;
import de.telranix.pasw.device.umg96rm.configuration.rme.inoutconfig.ConnUsageHelper;
import de.telranix.pasw.device.umg96rm.configuration.rme.inoutconfig.InOutHelper;
import de.telranix.pasw.device.umg96rm.configuration.rme.inoutconfig.S0InSettings;
import de.telranix.pasw.device.umg96rm.configuration.rme.inoutconfig.S0OutSettings;
import de.telranix.pasw.device.umg96rm.configuration.tools.ValidationListener;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

@SuppressWarnings("deprecation")
public class InOutConfigChannel extends AbstractConfigurationItem implements IInOut2ConfigChannel, ITariffControlInput
{
    /**
     * The connector this channel configures; it drives element names, the default usage, the
     * allowed usages, the tariff values and the display name.
     */
    private final Input                                m_Conn;
    /**
     * The only sub-channel index of this channel; getters that take an index return settings only
     * when given an index equal to this one.
     */
    private final IInOutChannelIndex                   m_ChannelIndex;
    private final Element<IConnUsage> m_ConnUsage;
    /**
     * Null unless the connector is an input-extension-module input; the same holds for m_ConnDescr
     * and m_TariffEnergy.
     */
    private final S0InSettings                         m_S0InSettings;
    private final Element<String>                      m_ConnDescr;
    /**
     * Created for every connector, so the null checks made against it in this class never take the
     * null branch.
     */
    private final S0OutSettings                        m_S0OutSettings;
    private final Element<DigitalOutputPolarity> m_OutputPolarity;
    private final Element<Set<Values>>                 m_TariffEnergy;
    /**
     * Besides choosing which elements exist, this flag decides whether getTariffControlSettings
     * returns this object.
     */
    private final boolean                              m_IsInputExtModule;

    public InOutConfigChannel(Input conn)
    {
        // Membership in InOutHelper.getInTypes() decides whether the input-only elements are
        // created.
        this(conn, InOutHelper.getInTypes().contains(conn));
    }

    private InOutConfigChannel(Input conn, boolean isInputExtModule)
    {
        m_Conn = conn;
        m_ChannelIndex = InOutHelper.inputToIndex(conn);

        // One listener instance is attached to the usage, description, tariff energies and
        // polarity elements.
        ValidationListener validationLstnr = new ValidationListener(this);

        // Element names carry conn.name(), so each connector's elements are distinct; the same
        // names serve as keys in saveConfig and loadConfig.
        m_ConnUsage = new Element<>("ConnUsage" + conn.name());
        putElement(m_ConnUsage);

        m_IsInputExtModule = isInputExtModule;

        if (isInputExtModule)
        {
            m_S0InSettings = new S0InSettings(conn);
            m_ConnDescr = new Element<>("S0InDescr" + conn.name());
            putElement(m_ConnDescr);
            m_ConnDescr.addPropertyChangeListener(validationLstnr);

            m_TariffEnergy = new Element<>("TARIFF_ENERGIES" + conn.name());
            putElement(m_TariffEnergy);
            m_TariffEnergy.addPropertyChangeListener(validationLstnr);
        } else
        {
            m_S0InSettings = null;
            m_ConnDescr = null;
            m_TariffEnergy = null;
        }

        // Unlike the S0 input settings, the S0 output settings are built for every connector.
        m_S0OutSettings = new S0OutSettings(conn);

        m_OutputPolarity = new Element<>("DIGITALOUT_POLARITY" + conn.name());
        putElement(m_OutputPolarity);
        m_OutputPolarity.addPropertyChangeListener(validationLstnr);


        m_ConnUsage.addPropertyChangeListener(validationLstnr);
        // When the usage changes to anything other than tariff control, clears a failure that
        // checkTariffControlInternal may have left on the tariff energies, since validate no
        // longer checks that element; for connectors without tariff energies this does nothing.
        m_ConnUsage.addPropertyChangeListener(evt ->
                                              {
                                                  if ( !ConnUsage.DIGITALINPUT_TARIFFCONTROL.equals(evt.getNewValue())
                                                       && m_TariffEnergy != null)
                                                  {
                                                      m_TariffEnergy.resetFailure();
                                                  }
                                              });

    }

    private IInOutChannelIndex getChannelIndex()
    {
        return m_ChannelIndex;
    }

    public Set<IInOutChannelIndex> getSubChannels()
    {
        return Collections.singleton(m_ChannelIndex);
    }

    @Override
    public void commit()
    {
        // The superclass handles the registered elements first; the nested S0 settings are
        // separate items and need their own call.
        super.commit();
        if (m_S0InSettings != null)
        {
            m_S0InSettings.commit();
        }
        if (m_S0OutSettings != null)
        {
            m_S0OutSettings.commit();
        }
    }

    @Override
    public boolean hasChanged()
    {
        // OR-combines the results, so a change in the elements or in either nested settings object
        // counts as a change of the whole channel.
        boolean result = super.hasChanged();
        if (m_S0InSettings != null)
        {
            result |= m_S0InSettings.hasChanged();
        }
        if (m_S0OutSettings != null)
        {
            result |= m_S0OutSettings.hasChanged();
        }
        return result;
    }

    @Override
    public boolean hasFailure()
    {
        boolean result = super.hasFailure();
        if (m_S0InSettings != null)
        {
            result |= m_S0InSettings.hasFailure();
        }
        if (m_S0OutSettings != null)
        {
            result |= m_S0OutSettings.hasFailure();
        }
        return result;
    }

    @Override
    public void reset()
    {
        super.reset();
        if (m_S0InSettings != null)
        {
            m_S0InSettings.reset();
        }
        if (m_S0OutSettings != null)
        {
            m_S0OutSettings.reset();
        }
    }

    @Override
    public void resetToDefaults()
    {
        super.resetToDefaults();
        if (m_S0InSettings != null)
        {
            m_S0InSettings.resetToDefaults();
        }
        if (m_S0OutSettings != null)
        {
            m_S0OutSettings.resetToDefaults();
        }
    }

    @Override
    public void initWithDefaults()
    {
        super.initWithDefaults();
        // Same null-guarded forwarding as in the methods above, written with Optional.
        Optional.ofNullable(m_S0InSettings).ifPresent(IConfigurationItem::initWithDefaults);
        Optional.ofNullable(m_S0OutSettings).ifPresent(IConfigurationItem::initWithDefaults);
    }

    @Override
    public void assign(IConfigurationItem item)
    {
        super.assign(item);
        // Copies nested settings from the other channel for this channel's own index; whatever the
        // other item returns for that index, including null, is passed to assign unchanged.
        if (item instanceof IInOut2ConfigChannel && m_S0InSettings != null)
        {
            IS0InSettings otherS0In = ((IInOut2ConfigChannel) item).getS0InSettings(getChannelIndex());
            m_S0InSettings.assign(otherS0In);
        }
        if (item instanceof IInOut2ConfigChannel && m_S0OutSettings != null)
        {
            IS0OutSettings otherS0Out = ((IInOut2ConfigChannel) item).getS0OutSettings(getChannelIndex());
            m_S0OutSettings.assign(otherS0Out);
        }
    }

    public void setDefaults()
    {
        // Defaults are the usage given by InOutHelper for this connector, an empty description,
        // HIGH_ACTIVE polarity and an empty tariff energy set.
        m_ConnUsage.setDefaultValue(InOutHelper.getDefaultConnUsage(m_Conn));

        if (m_S0InSettings != null)
        {
            m_S0InSettings.setDefaults();
        }
        if (m_ConnDescr != null)
        {
            m_ConnDescr.setDefaultValue("");
        }
        m_S0OutSettings.setDefaults();

        m_OutputPolarity.setDefaultValue(DigitalOutputPolarity.HIGH_ACTIVE);
        if (m_TariffEnergy != null)
        {
            // An empty set is the default, and checkTariffControlInternal rejects an empty set, so
            // choosing tariff-control usage requires selecting at least one energy value before
            // validate passes.
            m_TariffEnergy.setDefaultValue(EnumSet.noneOf(Values.class));
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final InOutConfigChannel other = (InOutConfigChannel) obj;
        // Usage is compared first; the usage-specific settings are compared only when both
        // channels have equal usage elements.
        boolean result = getConnUsage().equals(other.getConnUsage());
        if (result)
        {
            IConnUsage connUsage = getConnUsage().getValue();

            // Comparator or Modbus-remote usage compares polarity, S0 input compares the S0 input
            // settings, tariff control compares the energy sets, S0 output compares polarity and
            // S0 output settings, and any other usage compares nothing further.
            if (InOutHelper.isComparatorUsage(connUsage) || InOutHelper.isModbusRemoteUsage(connUsage))
            {
                result &= Objects.equals(getOutputPolarity(getChannelIndex()),
                                         other.getOutputPolarity(getChannelIndex()));

            } else if (ConnUsage.DIGITALINPUT_S0.equals(connUsage))
            {
                result &= Objects.equals(getS0InSettings(getChannelIndex()),
                                         other.getS0InSettings(getChannelIndex()));

            } else if (ConnUsage.DIGITALINPUT_TARIFFCONTROL.equals(connUsage))
            {
                result &= Objects.equals(getTariffEnergyTypes(),
                                         other.getTariffEnergyTypes());

            } else if (ConnUsage.S0_OUT.equals(connUsage))
            {
                result &= Objects.equals(getOutputPolarity(getChannelIndex()),
                                         other.getOutputPolarity(getChannelIndex()));

                result &= Objects.equals(getS0OutSettings(getChannelIndex()),
                                         other.getS0OutSettings(getChannelIndex()));
            }
        }
        // The description is compared regardless of usage; for connectors without one, both sides
        // are null and Objects.equals yields true.
        result &= Objects.equals(getConnDescrString(getChannelIndex()),
                                 other.getConnDescrString(getChannelIndex()));
        return result;
    }

    @Override
    public int hashCode()
    {
        // Mixes in the same usage-dependent fields that equals compares, read directly from the
        // fields rather than through the index-checked getters, which return those same fields for
        // the own index.
        int hash = 7;
        hash = 29 * hash + Objects.hashCode(m_ConnUsage);
        IConnUsage connUsage = m_ConnUsage.getValue();
        if (InOutHelper.isComparatorUsage(connUsage) || InOutHelper.isModbusRemoteUsage(connUsage))
        {
            hash = 29 * hash + Objects.hashCode(m_OutputPolarity);
        } else if (ConnUsage.DIGITALINPUT_S0.equals(connUsage))
        {
            hash = 29 * hash + Objects.hashCode(m_S0InSettings);
        } else if (ConnUsage.DIGITALINPUT_TARIFFCONTROL.equals(connUsage))
        {
            hash = 29 * hash + Objects.hashCode(m_TariffEnergy);
        } else if (ConnUsage.S0_OUT.equals(connUsage))
        {
            hash = 29 * hash + Objects.hashCode(m_S0OutSettings);
            hash = 29 * hash + Objects.hashCode(m_OutputPolarity);
        }
        hash = 29 * hash + Objects.hashCode(m_ConnDescr);
        return hash;
    }

    public boolean supportsSelectionOfConnUsage()
    {
        return true;
    }

    public Set<IConnUsage> getConnUsages()
    {
        return ConnUsageHelper.getConnUsages(m_Conn);
    }


    @Override
    public Element<IConnUsage> getConnUsage()
    {
        return m_ConnUsage;
    }

    @Override
    public IS0InSettings getS0InSettings(IInOutChannelIndex channelIndex)
    {
        // Null for a foreign index; for a connector without S0 inputs it is null even for its own
        // index.
        return isCorrectSubChannel(channelIndex) ? m_S0InSettings : null;
    }

    @Override
    public Element<String> getConnDescrString(IInOutChannelIndex channelIndex)
    {
        return isCorrectSubChannel(channelIndex) ? m_ConnDescr : null;
    }

    private boolean isCorrectSubChannel(IInOutChannelIndex channelIndex)
    {
        return Objects.equals(channelIndex, getChannelIndex());
    }


    @Override
    public IS0OutSettings getS0OutSettings(IInOutChannelIndex channelIndex)
    {
        return isCorrectSubChannel(channelIndex) ? m_S0OutSettings : null;
    }

    public Set<DigitalOutputPolarity> getTypesOutputPolarity(IInOutChannelIndex channelIndex)
    {
        // A foreign index gets an empty set rather than null.
        return isCorrectSubChannel(channelIndex) ? InOutHelper.getDIGITOUTPOLARITY() : Collections.emptySet();
    }

    @Override
    public Element<DigitalOutputPolarity> getOutputPolarity(IInOutChannelIndex channelIndex)
    {
        return isCorrectSubChannel(channelIndex) ? m_OutputPolarity : null;
    }

    public Set<Values> getSelectableTariffEnergyTypes()
    {
        return ConnUsageHelper.getTariffValues(m_Conn);
    }

    @Override
    public Element<Set<Values>> getTariffEnergyTypes()
    {
        // No index check here; the result is null for connectors without tariff energies.
        return m_TariffEnergy;
    }


    @Override
    public ITariffControlInput getTariffControlSettings(IInOutChannelIndex channelIndex)
    {
        // Returns this object only for its own index on an input-extension connector;
        // checkTariffControl relies on the null for every other case.
        return (isCorrectSubChannel(channelIndex) && m_IsInputExtModule) ? this : null;
    }

    public ICounterTariffSettings getCounterTariffSettings(IInOutChannelIndex channelIndex)
    {
        return null;
    }

    @IgnoreForElementExtractor
    public ITemperatureMeasurement getTemperatureMeasSettings(IInOutChannelIndex channelIndex)
    {
        return null;
    }

    @IgnoreForElementExtractor
    public ICurrentMeasurement getCurrentMeasSettings(IInOutChannelIndex channelIndex)
    {
        // No Current Measurement supported
        return null;
    }

    @IgnoreForElementExtractor
    public IAnalogueOutputSettings getAnalogueOutputSettings(IInOutChannelIndex subChannel)
    {
        return null;
    }

    public String getDisplayName()
    {
        return m_Conn.getTranslation();
    }

    @Override
    public boolean validate()
    {
        boolean result = true;

        Element<IConnUsage> connUsageEle = getConnUsage();
        // Three cases: a null usage gets a NotSet failure, a usage outside the set allowed for
        // this connector gets NotValid, and otherwise the failure is cleared and the
        // usage-specific settings are validated.
        if (connUsageEle.getValue() == null)
        {
            connUsageEle.setFailure(true, Bundle.InOut2Config_NotSet());
            result = false;

        } else if ( !getConnUsages().contains(connUsageEle.getValue()))
        {
            connUsageEle.setFailure(true, Bundle.InOut2Config_NotValid());
            result = false;

        } else
        {
            connUsageEle.resetFailure();

            IConnUsage connUsage = connUsageEle.getValue();

            if (InOutHelper.isComparatorUsage(connUsage) || InOutHelper.isModbusRemoteUsage(connUsage))
            {
                result &= validateOutputPolarity(this, getChannelIndex());

            } else if (ConnUsage.DIGITALINPUT_S0.equals(connUsage))
            {
                // An S0-input usage on a connector that has no S0 input settings is treated as
                // valid.
                IS0InSettings s0InSettings = getS0InSettings(getChannelIndex());
                result &= (s0InSettings == null ?
                        true : s0InSettings.validate());

            } else if (ConnUsage.DIGITALINPUT_TARIFFCONTROL.equals(connUsage))
            {
                result &= checkTariffControl(this, getChannelIndex());

            } else if (ConnUsage.S0_OUT.equals(connUsage))
            {
                // S0 output must pass both the polarity check and the S0 output settings check;
                // both run, so both elements get their failure state updated.
                result &= validateOutputPolarity(this, getChannelIndex());

                IS0OutSettings s0OutSettings = getS0OutSettings(getChannelIndex());
                result &= (s0OutSettings == null ?
                        true : s0OutSettings.validate());
            }

        }

        return result;
    }

    @SuppressWarnings("unchecked")
    private boolean checkTariffControl(IInOut2ConfigChannel ioChannel, IInOutChannelIndex subChannel)
    {
        // Evaluates to true when there are no tariff control settings for the index or no tariff
        // energy element; only a present element is checked.
        return Optional.ofNullable(ioChannel.getTariffControlSettings(subChannel))
                       .map(ITariffControlInput::getTariffEnergyTypes)
                       .map(this::checkTariffControlInternal)
                       .orElse(true);
    }

    private boolean checkTariffControlInternal(Element<Set<Values>> valueEle)
    {
        boolean result;
        Set<Values> values = valueEle.getValue();
        // Example: a null set or an empty EnumSet marks the element failed and returns false; a
        // set holding one value clears the failure and returns true.
        if (values != null && ! values.isEmpty())
        {
            result = true;
            valueEle.resetFailure();
        } else
        {
            result = false;
            valueEle.setFailure(true, Bundle.DigitalInputConfig_UMG96RM_NoEnergyValuesSelected());
        }
        return result;
    }

    private boolean validateOutputPolarity(IInOut2ConfigChannel ioChannel, IInOutChannelIndex subChannel)
    {
        boolean result;
        // Called only with this channel's own index, so the element returned is m_OutputPolarity
        // and not null.
        Element<DigitalOutputPolarity> outPolarEle = ioChannel.getOutputPolarity(subChannel);
        if (outPolarEle.getValue() == null)
        {
            result = false;
            outPolarEle.setFailure(true, Bundle.InOut2Config_NotValid());

        } else
        {
            result = true;
            outPolarEle.resetFailure();
        }
        return result;
    }

    public String getSaveID()
    {
        // For an Input whose name() is X this yields "Device_InOut2Config.InOut_X".
        return getSaveIDIntern() + String.format(".InOut_%s", m_Conn.name());
    }

    private String getSaveIDIntern()
    {
        return "Device_InOut2Config";
    }

    public void saveConfig(IConfigWriter writer)
    {
        // Write order is usage, the four S0 input elements, description, the two S0 output
        // elements, polarity, then tariff energies; loadConfig reads in the same order. All
        // entries use the shared section id, and the element names keep connectors apart.
        saveConnUsage(writer);
        if (m_S0InSettings != null)
        {
            writer.saveDoubleElement(getSaveIDIntern(), m_S0InSettings.getS0InPulseWeight());
            writer.saveEnumElement(getSaveIDIntern(), m_S0InSettings.getS0InValueType());
            writer.saveStringElement(getSaveIDIntern(), m_S0InSettings.getS0InUsrDefTypeString());
            writer.saveStringElement(getSaveIDIntern(), m_S0InSettings.getS0InUsrDefUnitString());
        }
        writer.saveStringElement(getSaveIDIntern(), m_ConnDescr);
        if (m_S0OutSettings != null)
        {
            writer.saveVtypeElement(getSaveIDIntern(), m_S0OutSettings.getS0OutValueType());
            writer.saveDoubleElement(getSaveIDIntern(), m_S0OutSettings.getS0OutPulseWeight());
        }
        writer.saveEnumElement(getSaveIDIntern(), m_OutputPolarity);
        // The tariff set is written only when the element exists and holds a value.
        if (getTariffEnergyTypes() != null && getTariffEnergyTypes().getValue() != null)
        {
            Element<Set<Values>> ele = getTariffEnergyTypes();
            writer.saveEnumSet(getSaveIDIntern(), ele.getName(), ele.getValue());
        }
    }

    private void saveConnUsage(IConfigWriter writer)
    {
        Element<IConnUsage> usageEle = getConnUsage();
        if (usageEle != null && usageEle.getValue() != null)
        {
            // The usage is stored as its ID string; loadConnUsage maps it back through
            // findConnUsageByID.
            writer.saveString(getSaveIDIntern(), usageEle.getName(), usageEle.getValue().getIDString());
        }
    }

    public void loadConfig(IConfigReader reader, List<Message> errList)
    {
        loadConnUsage(reader);
        if (m_S0InSettings != null)
        {
            reader.loadDoubleElement(getSaveIDIntern(), m_S0InSettings.getS0InPulseWeight());
            reader.loadEnumElement(getSaveIDIntern(), m_S0InSettings.getS0InValueType(), InputValueType.class);
            reader.loadStringElement(getSaveIDIntern(), m_S0InSettings.getS0InUsrDefTypeString());
            reader.loadStringElement(getSaveIDIntern(), m_S0InSettings.getS0InUsrDefUnitString());
        }
        reader.loadStringElement(getSaveIDIntern(), m_ConnDescr);
        if (m_S0OutSettings != null)
        {
            reader.loadVtypeElement(getSaveIDIntern(), m_S0OutSettings.getS0OutValueType());
            reader.loadDoubleElement(getSaveIDIntern(), m_S0OutSettings.getS0OutPulseWeight());
        }
        reader.loadEnumElement(getSaveIDIntern(), m_OutputPolarity, DigitalOutputPolarity.class);
        if (getTariffEnergyTypes() != null)
        {
            Element<Set<Values>> ele = getTariffEnergyTypes();
            // The loaded values are copied into a fresh EnumSet, so the element holds an EnumSet
            // whatever set type the reader returns.
            Set<Values> readset = reader.loadEnumSet(getSaveIDIntern(), ele.getName(), Values.class);
            Set<Values> values = EnumSet.noneOf(Values.class);
            values.addAll(readset);
            ele.setValue(values);
        }
    }

    private void loadConnUsage(IConfigReader reader)
    {
        Element<IConnUsage> usageEle = getConnUsage();
        if (usageEle != null)
        {
            // A missing key yields null, which findConnUsageByID turns into a null usage that
            // validate then reports as not set.
            String usageID = reader.loadString(getSaveIDIntern(), usageEle.getName(), null);
            IConnUsage connUsage = findConnUsageByID(usageID);
            usageEle.setValue(connUsage);
        }
    }


    private IConnUsage findConnUsageByID(String idString)
    {
        // Returns the first allowed usage whose ID matches; an ID that is not among this
        // connector's allowed usages, or a null ID, gives null, so validate reports NotSet rather
        // than NotValid.
        return getConnUsages().stream()
                              .filter(connUsage -> connUsage.getIDString().equals(idString))
                              .findFirst().orElse(null);
    }


}
