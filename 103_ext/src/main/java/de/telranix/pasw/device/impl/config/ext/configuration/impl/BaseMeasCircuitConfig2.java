/*
 * Same layout as BaseMeasCircuitConfig, but typed on the IMeasCircuitConfig2 enums. It uses the
 * same save ID and element names as that class. Elements exist only when hasCurrentConfig or
 * hasVoltageConfig is true during construction, and setDefaults and validate guard on those flags
 * again. Defaults are Mode_I_3p4w for current and Mode_U_3p4w for voltage. Unlike the other class,
 * m_Voltage is not final, so a subclass can replace the voltage element after construction.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.util.List;

/**
 * The base measurement circuit config
 * <p>has an optional current and an optional voltage connection mode.
 *
 */
public abstract class BaseMeasCircuitConfig2 extends AbstractConfigurationItem
    implements IMeasCircuitConfig2 {

    ///////////////////////////////////////////////////////////////////////////
    // ATTRIBUTES

    /** The Current connection mode */
    protected final Element<CurrentConnectionMode> m_Current;
    /** The Voltage connection mode */
    protected Element<VoltageConnectionMode> m_Voltage;

    ///////////////////////////////////////////////////////////////////////////
    // CONSTRUCTION

    /**
     * Initialises the config
     */
    public BaseMeasCircuitConfig2() {
        // This overridable check runs inside the constructor, before subclass fields are
        // initialised, so an override must not depend on them.
        if(hasCurrentConfig())
        {
            this.m_Current = new Element<CurrentConnectionMode>("IMeasCircuitConfig.CURRENTCONNECTIONMODE", getPropertyChangeSupport());
            putElement(m_Current);
        }
        else
        {
            // The field stays null, and getCurrentConnectionMode returns null, when current
            // configuration is absent.
            this.m_Current = null;
        }
        
        // The voltage element name is the same string used by BaseMeasCircuitConfig.
        if(hasVoltageConfig())
        {
            this.m_Voltage = new Element<VoltageConnectionMode>("IMeasCircuitConfig.VOLTAGECONNECTIONMODE", getPropertyChangeSupport());
            putElement(m_Voltage);
        }
        else
        {
            // With no voltage configuration the element is null and is passed as null to load and
            // save.
            this.m_Voltage = null;
        }
    }

    /**
     * @see IConfigItem#getDisplayName()
     */
    @Override
    public String getDisplayName() {
        return Bundle.Device_MeasCircuit();
    }

    /**
     * @see IConfigItem#setDefaults()
     */
    public void setDefaults() {
        // Setting a default on a null element would throw. These guards rely on the flags matching
        // their values during construction.
        if(hasCurrentConfig()) {
            // The current mode defaults to Mode_I_3p4w and the voltage mode to Mode_U_3p4w.
            this.m_Current.setDefaultValue(CurrentConnectionMode.Mode_I_3p4w);
        }
        if(hasVoltageConfig()) {
            this.m_Voltage.setDefaultValue(VoltageConnectionMode.Mode_U_3p4w);
        }
        
    }
    
    /**
     * Performs a validation of the settings
     */
    @Override
    public boolean validate() {
        // Starts true so a configuration with neither flag set validates as true.
        boolean result = true;

        if(hasCurrentConfig()) {
            // &= keeps evaluating the voltage check even after this one fails, so both elements
            // are checked on every call.
            result &= CheckTools.validateOneFromSet(getCurrentConnectionMode(), getCurrentConnectionModes());
        }
        
        if(hasVoltageConfig()) {
            result &= CheckTools.validateOneFromSet(getVoltageConnectionMode(), getVoltageConnectionModes());
        }
        
        return result;
    }

    /**
     * @see IMeasCircuitConfig2#getVoltageConnectionMode()
     */
    @Override
    public Element<VoltageConnectionMode> getVoltageConnectionMode() {
        return this.m_Voltage;
    }

    /**
     * @see IMeasCircuitConfig2#getCurrentConnectionMode()
     */
    @Override
    public Element<CurrentConnectionMode> getCurrentConnectionMode() {
        return this.m_Current;
    }

    /**
     * @see IConfigItem#getSaveID()
     */
    @Override
    public String getSaveID() {
        return "Device_MeasCircuit"; //$NON-NLS-1$
    }

    /**
     * @see IConfigMember#loadConfig(IConfigReader, List)
     */
    @Override
    public void loadConfig(IConfigReader reader , List<Message> errList) {
        // The voltage element is loaded first and the current element second, in the same order
        // that saveConfig writes them.
        reader.loadEnumElement(getSaveID(), getVoltageConnectionMode(), IMeasCircuitConfig2.VoltageConnectionMode.class);
        reader.loadEnumElement(getSaveID(), getCurrentConnectionMode(), IMeasCircuitConfig2.CurrentConnectionMode.class);
    }

    /**
     * @see IConfigMember#saveConfig(IConfigWriter)
     */
    @Override
    public void saveConfig(IConfigWriter writer) {
        // If m_Voltage was reassigned, the element that is now in the field is written.
        writer.saveEnumElement(getSaveID(), getVoltageConnectionMode());
        writer.saveEnumElement(getSaveID(), getCurrentConnectionMode());
    }
}
