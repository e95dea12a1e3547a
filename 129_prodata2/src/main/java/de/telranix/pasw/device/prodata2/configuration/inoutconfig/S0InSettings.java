/*
 * Holds the S0 pulse-input settings for one connection. These are a pulse-weight element plus the
 * value type and the user-defined type and unit strings provided by the base class. One
 * ValidationListener watches all four elements. A second listener forwards value-type changes,
 * with the old value, to S0InSettingsTools. Validation requires a value type from the allowed set
 * and a pulse weight that is present.
 */
package de.telranix.pasw.device.prodata2.configuration.inoutconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.s0InConfiguration.BaseValuetypeMappingS0InSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.s0InConfiguration.S0InSettingsTools;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.prodata2.configuration.tools.ValidationListener;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.beans.PropertyChangeEvent;
import java.util.List;

/**
 * Settings for digital inputs (S0 inputs) for a single channel
 */
public class S0InSettings extends BaseValuetypeMappingS0InSettings
{
    private final Input m_Conn;

    private final Element<Double>        m_S0InPulseWeight;


    //-------------------------------------------------------------------------
    //- initialisation
    //-------------------------------------------------------------------------

    public S0InSettings( final Input conn )
    {
        // The base item is keyed by the connection name; the element names below append the same
        // name.
        super(conn.name());
        m_Conn = conn;
        // A single listener instance is shared by all four watched elements.
        final ValidationListener validLst = new ValidationListener(this);
        m_S0InPulseWeight      = new Element<Double>("S0InPulseWeight"      + conn.name());

        putElement(m_S0InPulseWeight);

        m_S0InPulseWeight.addPropertyChangeListener(validLst);

        getS0InUsrDefTypeString().addPropertyChangeListener(validLst);
        getS0InUsrDefUnitString().addPropertyChangeListener(validLst);
        getS0InValueType().addPropertyChangeListener(validLst);

        // react to changes of the value type
        getS0InValueType().addPropertyChangeListener(new AbstractValueChangeListener()
        {
            protected void doValueChangeEvent(final PropertyChangeEvent evt )
            {
                // Value-type changes are handled separately from validation, in addition to it.
                inValueTypeChangeListener(evt);
            }
        });
    }


    /**
     * handles inputValueType changes
     */
        private void inValueTypeChangeListener( final PropertyChangeEvent event )
        {
            final Object newvalue = event.getNewValue();
            // A new value that is null or of another type is ignored. The old value is passed on
            // so the tools can react to the transition.
            if ( newvalue instanceof InputValueType )
            {
                S0InSettingsTools.onChangeS0InValueType(this, (InputValueType)event.getOldValue());
            }
        }


    public String getDisplayName()
    {
        // The display name comes from the connection's translation.
        return m_Conn.getTranslation();
    }


    @Override
    public void setDefaults()
    {
        super.setDefaults();
        // The pulse weight defaults to 1.0 after the base defaults are set.
        m_S0InPulseWeight.setDefaultValue(1.0);
    }


    @Override
    public Element<Double> getS0InPulseWeight()
    {
        return m_S0InPulseWeight;
    }


    protected boolean isImpulsePerUnit()
    {
        return false;
    }


    @Override
    public boolean validate()
    {
        boolean result = true;
        // The &= operator runs both checks, so each element gets its own failure state.
        result &= CheckTools.validateOneFromSet(getS0InValueType(), getS0InValueTypes());
        result &= CheckTools.validateValuePresent(getS0InPulseWeight());
        return result;
    }


    public void saveConfig( final IConfigWriter writer )
    {
    }


    public void loadConfig( final IConfigReader reader, final List<Message> errList )
    {
    }

}
