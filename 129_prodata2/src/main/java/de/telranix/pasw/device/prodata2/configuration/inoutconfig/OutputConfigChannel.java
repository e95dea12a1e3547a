/*
 * Models one digital output channel as a configuration item with a single polarity element
 * alongside the base usage element. Polarity changes are routed to a ValidationListener built
 * around this channel. The usages on offer depend on the connection. Validation checks the usage
 * through the base class and the polarity against the two supported values, flagging a failure on
 * the element itself.
 */
package de.telranix.pasw.device.prodata2.configuration.inoutconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IAnalogueOutputSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ICounterTariffSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;
import de.telranix.pasw.device.prodata2.configuration.tools.ValidationListener;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

/**
 * This class represents Config/In/OutChannels with only digital outputs
 *
 * @see #hashCode()
 * @see #equals(java.lang.Object)
 */
public class OutputConfigChannel extends BaseInOutConfigChannel
{
    /**
     * There is one polarity per channel; it is returned for every sub-channel index.
     */
    private final Element<DigitalOutputPolarity> m_OutputPolarity;
    /**
     * validation on element changes is done via this ValidationListener object
     */
    private final ValidationListener             m_ValidationListener = new ValidationListener(this);


    /**
     * The listener field is initialized before the constructor body continues, so it is non-null
     * when it is attached.
     */
    public OutputConfigChannel( final Input conn )
    {
        super(conn);
        m_OutputPolarity = new Element<DigitalOutputPolarity>("DIGITALOUT_POLARITY" + conn.name());
        putElement(m_OutputPolarity);
        m_OutputPolarity.addPropertyChangeListener(m_ValidationListener);
    }

    @Override
    public String getSaveID()
    {
        // The key has the form "DigitalOut_" plus the index ID string.
        return String.format("DigitalOut_%s", getChannelIndex().getIDString());
    }

    public boolean supportsSelectionOfConnUsage()
    {
        return true;
    }


    @IgnoreForElementExtractor
    public IAnalogueOutputSettings getAnalogueOutputSettings( final IInOutChannelIndex subChannel )
    {
        return null;
    }

    @Override
    @IgnoreForElementExtractor
    public ICounterTariffSettings getCounterTariffSettings( final IInOutChannelIndex subChannel )
    {
        // Outputs carry no counter tariffs.
        return null;
    }

    @Override
    public void setDefaults()
    {
        // digital outputs
        getConnUsage().setDefaultValue(ConnUsage.DIGOUT_MODBUSREMOTECLOCKTIMER);
        // HIGH_ACTIVE is the default; it is one of the two values that checkOutputPolarity
        // accepts.
        getOutputPolarity(getChannelIndex()).setDefaultValue(DigitalOutputPolarity.HIGH_ACTIVE);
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
        final OutputConfigChannel other = (OutputConfigChannel)obj;
        boolean result = Objects.equals(this.getConnUsage(), other.getConnUsage());
        result &= Objects.equals(this.getSubChannels(), other.getSubChannels());
        // The && operator skips the polarity comparison once an earlier check has failed.
        // Sub-channels are compared but not hashed, which keeps hashCode consistent with equals.
        result = result && Objects.equals(this.getOutputPolarity(getChannelIndex())
                                                , other.getOutputPolarity(getChannelIndex()));
        return result;
    }

    @Override
    public int hashCode()
    {
        int hash = 7;
        hash = 29 * hash + Objects.hashCode(this.getConnUsage());
        hash = 29 * hash + Objects.hashCode(this.getOutputPolarity(getChannelIndex()));
        return hash;
    }

    @Override
    @IgnoreForElementExtractor
    public Set<IConnUsage> getConnUsages()
    {
        // A LinkedHashSet keeps insertion order. Example: DigitalOut1 yields
        // {DIGOUT_MODBUSREMOTECLOCKTIMER, DIGOUT_TEMPERATURECONTROL}, while any other connection
        // yields only the first.
        final Set<IConnUsage> result = new LinkedHashSet<IConnUsage>();
        result.add(ConnUsage.DIGOUT_MODBUSREMOTECLOCKTIMER);
        if ( Input.DigitalOut1.equals(getConn()) )
        {
            result.add(ConnUsage.DIGOUT_TEMPERATURECONTROL);
        }
        return Collections.unmodifiableSet(result);
    }

    @Override
    @IgnoreForElementExtractor
    public Set<DigitalOutputPolarity> getTypesOutputPolarity( final IInOutChannelIndex subChannel )
    {
        // Returns a new set on each call and ignores the sub-channel.
        return EnumSet.of(DigitalOutputPolarity.HIGH_ACTIVE, DigitalOutputPolarity.LOW_ACTIVE);
    }

    @Override
    public Element<DigitalOutputPolarity> getOutputPolarity( final IInOutChannelIndex subChannel )
    {
        return m_OutputPolarity;
    }

    @Override
    public boolean validate()
    {
        boolean result = checkConnUsageEle(this);
        // The &= operator evaluates both checks, so a polarity failure is flagged even when the
        // usage check fails.
        result &= checkOutputPolarity(this);
        return result;
    }


    /**
     * Results: a missing element is valid; a null value fails with "not set"; a value outside the
     * allowed types fails with "not valid"; otherwise any earlier failure is cleared.
     */
    private boolean checkOutputPolarity( final IInOut2ConfigChannel ioChannel )
    {
        final Element<DigitalOutputPolarity> outpolEle = ioChannel.getOutputPolarity(getChannelIndex());
        final boolean result;
        if ( outpolEle != null )
        {
            if ( outpolEle.getValue() == null )
            {
                outpolEle.setFailure(true, Bundle.InOut2Config_NotSet());
                result = false;
            }
            else if  (! ioChannel.getTypesOutputPolarity(getChannelIndex()).contains(outpolEle.getValue()) )
            {
                outpolEle.setFailure(true, Bundle.InOut2Config_NotValid());
                result = false;
            }
            else
            {
                // Clearing the failure is what removes a stale error after the user picks a valid
                // value.
                outpolEle.resetFailure();
                result = true;
            }
        }
        else
        {
            result = true; // outpol is not present
        }
        return result;
    }


}
