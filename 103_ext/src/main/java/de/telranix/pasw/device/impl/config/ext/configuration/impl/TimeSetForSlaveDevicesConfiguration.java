/*
 * Configuration item for setting the time on slave devices: an on/off flag and a slave count, both
 * held as Elements registered with the base class. Any value change on either element runs
 * validate again through the inner listener, so failure marks stay current while values are
 * edited. The count is range-checked only while the flag is true; otherwise its failure is
 * cleared. Loading and saving handle both elements under one save ID, flag first, then count.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetForSlaveDevicesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.beans.PropertyChangeEvent;
import java.util.List;

public class TimeSetForSlaveDevicesConfiguration
    extends
    AbstractConfigurationItem
    implements
    ITimeSetForSlaveDevicesConfiguration,
    IConfigItemDefaultSetter,
    IConfigItemFactory<ITimeSetForSlaveDevicesConfiguration>
    {
    private final Element<Boolean> m_ActivationState;
    private final Element<Integer> m_NumberSlaves;

    private static final int SLAVENUMBER_MIN = 1;
    private static final int SLAVENUMBER_MAX = 31;

    //~--- constructors -------------------------------------------------------

    public TimeSetForSlaveDevicesConfiguration()
        {
        m_ActivationState = new Element<>("TIMESET_SLAVES_ACTIVATION_STATE");
        putElement(m_ActivationState);

        m_NumberSlaves = new Element<>("TIMESET_SLAVES_NUMBER_SLAVES");
        putElement(m_NumberSlaves);

        // One listener serves both elements, and it is attached only after both fields are
        // assigned, because validate reads both of them.
        final ValidationListener validationListener = new ValidationListener();

        m_ActivationState.addPropertyChangeListener(validationListener);
        m_NumberSlaves.addPropertyChangeListener(validationListener);
        }

    //~--- methods ------------------------------------------------------------

    public String getDisplayName()
        {
        return Bundle.Device_TimeSetSlaveDevices();
        }

    @Override
    public void setDefaults()
        {
        getActivationState().setDefaultValue(Boolean.FALSE);
        // The default count 0 is below SLAVENUMBER_MIN, so the defaults pass only because the
        // default flag is false and the range check is skipped.
        getNumberOfSlaves().setDefaultValue(0);
        }

    public Class<ITimeSetForSlaveDevicesConfiguration> getConfigClass()
        {
        return ITimeSetForSlaveDevicesConfiguration.class;
        }

    @Override
    public ITimeSetForSlaveDevicesConfiguration getItem()
        {
        // The item is its own factory product, so getItem returns this instance.
        return this;
        }

    @Override
    public boolean validate()
        {
        CheckTools.validateValuePresent(getActivationState());

        // the number of slaves only matters while the time setting is active
        if (Boolean.TRUE.equals(getActivationState().getValue()))
            {
            // Reached only when the flag equals Boolean.TRUE; a null or false flag goes to the
            // else branch, so the count is never range-checked without an explicit true.
            CheckTools.validateIntegerRange(getNumberOfSlaves(), SLAVENUMBER_MIN, SLAVENUMBER_MAX, "");
            }
        else
            {
            // Clearing here keeps an old range failure from failing the item after the flag is
            // switched off, because the return value also reads the count's failure.
            getNumberOfSlaves().resetFailure();
            }

        // True only if neither element has a failure, which relies on the checks above having set
        // or cleared those marks.
        return (!getActivationState().hasFailure() && !getNumberOfSlaves().hasFailure());
        }

    public String getSaveID()
        {
        return "Device.TimeSettingsForSlaves";
        }

    @Override
    public void loadConfig(final IConfigReader reader, final List<Message> errList)
        {
        reader.loadBooleanElement(getSaveID(), getActivationState());
        reader.loadIntegerElement(getSaveID(), getNumberOfSlaves());
        }

    @Override
    public void saveConfig(final IConfigWriter writer)
        {
        writer.saveBooleanElement(getSaveID(), getActivationState());
        writer.saveIntegerElement(getSaveID(), getNumberOfSlaves());
        }

    //~--- get methods --------------------------------------------------------

    /**
     * @return the activationState
     */
    public Element<Boolean> getActivationState()
        {
        return m_ActivationState;
        }

    /**
     * @return the number of slaves
     */
    public Element<Integer> getNumberOfSlaves()
        {
        return m_NumberSlaves;
        }

    //~--- inner classes ------------------------------------------------------

    private class ValidationListener
        extends
        AbstractValueChangeListener
        {
        @Override
        protected void doValueChangeEvent(final PropertyChangeEvent evt)
            {
            // Calls the outer instance's validate and drops its result; only the failure marks it
            // updates matter here.
            TimeSetForSlaveDevicesConfiguration.this.validate();
            }
        }
    }
