/*
 * Holds the device's health-check thresholds as observable elements. Only the relative voltage
 * deviation takes part in the item's lifecycle: it is registered with the base item, watched by a
 * validation listener, range-checked in validate, given a default of 20 by setDefaults, and
 * written and read under its own key.
 */
package de.telranix.pasw.device.umg801.configuration.healthcheck;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.healthcheck.IHealthCheckConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.util.List;

/**
 * Implementation of the {@link IHealthCheckConfig} interface.
 *
 */
public class HealthCheckConfiguration extends AbstractConfigurationItem implements IHealthCheckConfig, IConfigItemDefaultSetter {

    /**
     * These values are percentages. validate checks the deviation against the 10 and 80 limits,
     * and the default of 20 lies between them.
     */
    private final int VOLTAGE_RELATIVE_DEVIATION_DEFAULT_VALUE = 20;
    private final int VOLTAGE_RELATIVE_DEVIATION_LOWER_LIMIT = 10;
    private final int VOLTAGE_RELATIVE_DEVIATION_UPPER_LIMIT = 80;

    private final Element<Integer> m_VoltageRelativeDeviation;
    private final Element<Integer> m_PhaseAbsoluteDeviation;

    /**
     * Constructor
     */
    public HealthCheckConfiguration() {
        m_VoltageRelativeDeviation = new Element<>( "VOLTAGE_RELATIVE_DEVIATION" );
        m_PhaseAbsoluteDeviation = new Element<>( "PHASE_ABSOLUTE_DEVIATION" );
        // The listener ties every change of the value to this item's validation, so a range check
        // does not wait for validate to be called directly.
        this.m_VoltageRelativeDeviation.addPropertyChangeListener( new ValidationListener( this ) );
        putElement( this.m_VoltageRelativeDeviation );
    }

    @Override
    public Element<Integer> getVoltageRelativeDeviation() {
        return this.m_VoltageRelativeDeviation;
    }

    @Override
    public Element<Integer> getPhaseAbsoluteDeviation() {
        return this.m_PhaseAbsoluteDeviation;
    }

    /**
     * Validate internal state
     *
     * @return true - valid, false - invalid
     */
    @Override
    public boolean validate() {
        // The "%" argument is the unit that goes with the percentage limits. For example, 5 or 90
        // falls outside the range 10 to 80, while the default of 20 falls inside it.
        return CheckTools.validateIntegerRange( this.m_VoltageRelativeDeviation, this.VOLTAGE_RELATIVE_DEVIATION_LOWER_LIMIT,
                                                this.VOLTAGE_RELATIVE_DEVIATION_UPPER_LIMIT, "%" );
    }

    /**
     * Saves internal state
     */
    public void saveConfig( IConfigWriter writer ) {
        // The key here is the element's own name, not getSaveID(), so saveConfig and loadConfig
        // must use the same literal for a stored value to be read back.
        writer.saveIntegerElement( "VOLTAGE_RELATIVE_DEVIATION", this.m_VoltageRelativeDeviation );
    }

    /**
     * Loads internal state
     */
    public void loadConfig( IConfigReader reader, List<Message> errList ) {
        reader.loadIntegerElement( "VOLTAGE_RELATIVE_DEVIATION", this.m_VoltageRelativeDeviation );
    }

    /**
     * Restore default settings.
     */
    @Override
    public void setDefaults() {
        m_VoltageRelativeDeviation.setDefaultValue( this.VOLTAGE_RELATIVE_DEVIATION_DEFAULT_VALUE );
    }

    /**
     * returns the save id of the module
     *
     * @return the save id
     */
    public String getSaveID() {
        return "Device_Health_Check";
    }

    /**
     * @return the displayed name of the health check configuration
     */
    public String getDisplayName() {
        return Bundle.Device_HealthCheckConfiguration();
    }

}
