/*
 * Models one digital input channel as a configuration item that owns two sub-items: the S0 pulse
 * settings and the set of selected counter tariffs. The lifecycle methods commit, reset,
 * resetToDefaults, initWithDefaults, hasChanged and hasFailure each run the base class first and
 * then forward to both sub-items. As a result, the channel reports a change or a failure when any
 * of the three parts does. Changes to the tariff element are routed to a ValidationListener built
 * around this channel. Validation, equals and hashCode take the S0 settings into account only
 * while the usage value is DIGITALINPUT_S0.
 */
package de.telranix.pasw.device.prodata2.configuration.inoutconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IAnalogueOutputSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ICounterTariffSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITariffSelection;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;
import de.telranix.pasw.device.prodata2.configuration.inoutconfig.tools.InOutHelper;
import de.telranix.pasw.device.prodata2.configuration.tools.ValidationListener;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * This class represents Config/In/OutChannels with only digital inputs
 *
 * @see #hashCode()
 * @see #equals(java.lang.Object)
 */
public class InputConfigChannel extends BaseInOutConfigChannel
                                implements ICounterTariffSettings
{
    /**
     * Created once per channel in the constructor; the same instance is returned for every
     * sub-channel index.
     */
    private final S0InSettings                    m_S0InSettings;
    /**
     * Tariff sub-item; it shares this channel's index and validation listener.
     */
    private final CounterTariffSettingsIntern     m_CounterTariffSettingsIntern;
    /**
     * validation on element changes is done via this ValidationListener object
     */
    private final ValidationListener              m_ValidationListener            = new ValidationListener(this);

    /**
     * Java runs field initializers right after super(conn), so m_ValidationListener already exists
     * when it is handed to the tariff sub-item.
     */
    public InputConfigChannel( final Input conn )
    {
        super(conn);
        m_S0InSettings = new S0InSettings(conn);
        // getChannelIndex() is only usable here because the base constructor has already run.
        m_CounterTariffSettingsIntern = new CounterTariffSettingsIntern(conn, getChannelIndex(), m_ValidationListener);
    }

    @Override
    public String getSaveID()
    {
        // The key has the form "DigitalIn_" plus the index ID string. The tariff sub-item uses the
        // prefix "DigitalInput_", so the two keys never collide.
        return String.format("DigitalIn_%s", getChannelIndex().getIDString());
    }

    @Override
    public void commit()
    {
        super.commit();
        m_S0InSettings.commit();
        m_CounterTariffSettingsIntern.commit();
    }

    @Override
    public boolean hasChanged()
    {
        boolean result = super.hasChanged();
        // The || operator short-circuits: once the base reports a change, the sub-items are not
        // queried.
        return result || m_S0InSettings.hasChanged() || m_CounterTariffSettingsIntern.hasChanged();
    }

    @Override
    public boolean hasFailure()
    {
        boolean result = super.hasFailure();
        return result || m_S0InSettings.hasFailure() || m_CounterTariffSettingsIntern.hasFailure();
    }

    @Override
    public void reset()
    {
        super.reset();
        m_S0InSettings.reset();
        m_CounterTariffSettingsIntern.reset();
    }

    @Override
    public void resetToDefaults()
    {
        super.resetToDefaults();
        m_S0InSettings.resetToDefaults();
        m_CounterTariffSettingsIntern.resetToDefaults();
    }

    @Override
    public void assign( final IConfigurationItem item )
    {
        super.assign(item);
        // An item of any other type only gets the base state copied; the sub-items keep their
        // values.
        if ( item instanceof IInOut2ConfigChannel iInOut2ConfigChannel )
        {
            // also assign the subitems
            final IS0InSettings otherS0In = iInOut2ConfigChannel.getS0InSettings(getChannelIndex());
            // The other item's sub-items are looked up with this channel's index, not the other
            // item's.
            m_S0InSettings.assign(otherS0In);
            final ICounterTariffSettings otherCounterTariffSettings = iInOut2ConfigChannel.getCounterTariffSettings(getChannelIndex());
            m_CounterTariffSettingsIntern.assign(otherCounterTariffSettings);
        }
    }

    @Override
    public void setDefaults()
    {
        // digital inputs
        getConnUsage().setDefaultValue(ConnUsage.DIGITALINPUT_S0);
        m_S0InSettings.setDefaults();
        m_CounterTariffSettingsIntern.setDefaults();
    }

    @Override
    public void initWithDefaults()
    {
        super.initWithDefaults();
        m_S0InSettings.initWithDefaults();
        m_CounterTariffSettingsIntern.initWithDefaults();
    }

    @Override
    public boolean equals( final Object obj )
    {
        if ( obj == this )
        {
            return true;
        }
        if ( obj == null )
        {
            return false;
        }
        if ( getClass() != obj.getClass() )
        {
            return false;
        }
        final InputConfigChannel other = (InputConfigChannel)obj;
        // The &= operator does not short-circuit, so every comparison runs even after a mismatch.
        boolean result = Objects.equals(this.getConnUsage(), other.getConnUsage());
        result &= Objects.equals(this.getSubChannels(), other.getSubChannels());
        // The S0 check depends only on this channel's usage value. Example: two non-S0 channels
        // with different pulse weights still compare equal if everything else matches.
        if ( ConnUsage.DIGITALINPUT_S0.equals(getConnUsage().getValue()) )
        {
            result &= Objects.equals(this.getS0InSettings(getChannelIndex()), other.getS0InSettings(getChannelIndex()));
        }
        result &= Objects.equals(this.getSelectedCounterTariffs(), other.getSelectedCounterTariffs());
        // we only compare connDescr of the main subchannel here
        result &= Objects.equals(this.getConnDescrString(getChannelIndex()), other.getConnDescrString(getChannelIndex()));
        return result;
    }

    @Override
    public int hashCode()
    {
        int hash = 7;
        // Hashes the same fields equals compares, using the same S0 condition, except
        // sub-channels. Objects that are equal therefore still get equal hashes.
        hash = 29 * hash + Objects.hashCode(this.getConnUsage());
        // S0 settings only take part in equals() for S0 usage
        if ( ConnUsage.DIGITALINPUT_S0.equals(getConnUsage().getValue()) )
        {
            hash = 29 * hash + Objects.hashCode(this.getS0InSettings(getChannelIndex()));
        }
        hash = 29 * hash + Objects.hashCode(this.getConnDescrString(getChannelIndex()));
        hash = 29 * hash + Objects.hashCode(this.getSelectedCounterTariffs());
        return hash;
    }

    @Override
    @IgnoreForElementExtractor
    public Set<IConnUsage> getConnUsages()
    {
        // The allowed usages are derived from this channel's connection by InOutHelper.
        return InOutHelper.getConnUsages(getConn());
    }

    public boolean supportsSelectionOfConnUsage()
    {
        return true;
    }

    @IgnoreForElementExtractor
    public IAnalogueOutputSettings getAnalogueOutputSettings( final IInOutChannelIndex subChannel )
    {
        // Input channels have no analogue output, so this is always null.
        return null;
    }

    @Override
    public IS0InSettings getS0InSettings( final IInOutChannelIndex subChannel )
    {
        // The subChannel argument is ignored; there is one S0 sub-item per channel.
        return m_S0InSettings;
    }

    @Override
    @IgnoreForElementExtractor
    public ICounterTariffSettings getCounterTariffSettings( final IInOutChannelIndex subChannel )
    {
        return m_CounterTariffSettingsIntern;
    }

    @IgnoreForElementExtractor
    public Set<ITariffSelection> getSelectableCounterTariffs()
    {
        return m_CounterTariffSettingsIntern.getSelectableCounterTariffs();
    }

    @Override
    public Element<Set<ITariffSelection>> getSelectedCounterTariffs()
    {
        return m_CounterTariffSettingsIntern.getSelectedCounterTariffs();
    }

    @Override
    public boolean validate()
    {
        // The S0 check runs only under S0 usage. A null S0 settings object counts as valid.
        boolean result = checkConnUsageEle(this);
        final Element<IConnUsage> connUsageEle = getConnUsage();
        if ( ConnUsage.DIGITALINPUT_S0.equals(connUsageEle.getValue()) )
        {
            final IS0InSettings s0InSettings = getS0InSettings(getChannelIndex());
            result &= (s0InSettings == null) || s0InSettings.validate();
        }
        return result;
    }

    /**
     * Helper class for {@link InputConfigChannel}. Its only purpose is to store which digital input tariffs
     * are selected for this channel.
     */
    public static class CounterTariffSettingsIntern extends AbstractConfigurationItem
                                              implements ICounterTariffSettings, IConfigItemDefaultSetter
    {
        /**
         * The same index object as the owning channel; it supplies the save ID and the display
         * name.
         */
        private final IInOutChannelIndex       m_ChannelIndex;
        private final Element<Set<ITariffSelection>> m_CounterTariffs;

        /**
         * The constructor is private, so only the enclosing channel creates instances. The element
         * name is "DIGITALIN_COUNTERTARIFFS" followed by the connection name, which keeps it
         * distinct per connection.
         */
        private  CounterTariffSettingsIntern( final Input conn, final IInOutChannelIndex channelIndex,
                                   final ValidationListener validationListener )
        {
            m_ChannelIndex  = channelIndex;
            m_CounterTariffs = new Element<Set<ITariffSelection>>("DIGITALIN_COUNTERTARIFFS" + conn.name());
            // Registers the element with the base item so it is included in the item's element
            // handling.
            putElement(m_CounterTariffs);
            // The listener was built around the outer channel, so a tariff change triggers
            // validation of the whole channel.
            m_CounterTariffs.addPropertyChangeListener(validationListener);
        }

        @Override
        public String getSaveID()
        {
            return String.format("DigitalInput_%s", m_ChannelIndex.getIDString());
        }

        @Override
        public void setDefaults()
        {
            // By default no tariff is selected.
            m_CounterTariffs.setDefaultValue(Collections.<ITariffSelection>emptySet());
        }

        public String getDisplayName()
        {
            return m_ChannelIndex.getDisplayString();
        }

        @Override
        public boolean validate()
        {
            // Any tariff selection is accepted, including the empty set.
            return true;
        }

        public void saveConfig( final IConfigWriter writer )
        {
        }

        public void loadConfig( final IConfigReader reader, final List<Message> errList )
        {
        }

        @IgnoreForElementExtractor
        public Set<ITariffSelection> getSelectableCounterTariffs()
        {
            // Builds a new mutable set on each call, holding TARIFF1 to TARIFF8 in declaration
            // order.
            return new LinkedHashSet<ITariffSelection>(EnumSet.allOf(TariffSelectionProData.class));
        }

        @Override
        public Element<Set<ITariffSelection>> getSelectedCounterTariffs()
        {
            return m_CounterTariffs;
        }
    }

}
