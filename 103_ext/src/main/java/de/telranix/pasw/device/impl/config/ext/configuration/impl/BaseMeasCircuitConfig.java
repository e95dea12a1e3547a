/*
 * Measurement-circuit configuration with optional current and voltage connection-mode elements.
 * Each element is created in the constructor only when hasCurrentConfig or hasVoltageConfig
 * returns true. setDefaults and validate check the same flags before touching an element.
 * loadConfig and saveConfig pass both getters straight to the reader and writer, voltage first, so
 * an absent mode is passed on as null.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.util.List;

/**
 * The base measurement circuit config
 * <p>has an optional current and an optional voltage connection mode.
 *
 */
public abstract class BaseMeasCircuitConfig extends AbstractConfigurationItem
    implements IMeasCircuitConfig {

    ///////////////////////////////////////////////////////////////////////////
    // ATTRIBUTES

    /** The Current connection mode */
    private final Element<CurrentConnectionMode> m_Current;
    /** The Voltage connection mode */
    protected final Element<VoltageConnectionMode> m_Voltage;

    ///////////////////////////////////////////////////////////////////////////
    // CONSTRUCTION

    /**
     * Initialises the config
     */
    public BaseMeasCircuitConfig() {
        // hasCurrentConfig is called from this constructor, before any subclass constructor body
        // runs. A subclass override therefore cannot rely on its own instance fields being set.
        if(hasCurrentConfig()) {
            this.m_Current = new Element<CurrentConnectionMode>("IMeasCircuitConfig.CURRENTCONNECTIONMODE", getPropertyChangeSupport());
            putElement(m_Current);
        } else {
            // With no current configuration the getter returns null.
            this.m_Current = null;
        }
        
        if(hasVoltageConfig()) {
            this.m_Voltage = new Element<VoltageConnectionMode>("IMeasCircuitConfig.VOLTAGECONNECTIONMODE", getPropertyChangeSupport());
            putElement(m_Voltage);
        } else {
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
        // The flag checks keep this from dereferencing a null element. They rely on
        // hasCurrentConfig and hasVoltageConfig returning the same values they returned during
        // construction.
        if(hasCurrentConfig()) {
            // Current mode defaults to ThreeWire and voltage mode to FourWire.
            this.m_Current.setDefaultValue(CurrentConnectionMode.ThreeWire);
        }
        if(hasVoltageConfig()) {
            this.m_Voltage.setDefaultValue(VoltageConnectionMode.FourWire);
        }
        
    }
    
    /**
     * Performs a validation of the settings
     */
    @Override
    public boolean validate() {
        // Using &= instead of a short-circuit && means both checks run even after the first fails.
        // For example, a passing current check and a failing voltage check give false.
        boolean result = true;

        if(hasCurrentConfig()) {
            result &= CheckTools.validateOneFromSet(getCurrentConnectionMode(), getCurrentConnectionModes());
        }
        
        if(hasVoltageConfig()) {
            result &= CheckTools.validateOneFromSet(getVoltageConnectionMode(), getVoltageConnectionModes());
        }
        
        return result;
    }

    /**
     * @see IMeasCircuitConfig#getVoltageConnectionMode()
     */
    @Override
    public Element<VoltageConnectionMode> getVoltageConnectionMode() {
        return this.m_Voltage;
    }

    /**
     * @see IMeasCircuitConfig#getCurrentConnectionMode()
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
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // Voltage is read before current, in the same order saveConfig writes them.
        reader.loadEnumElement(getSaveID(), getVoltageConnectionMode(), IMeasCircuitConfig.VoltageConnectionMode.class);
        reader.loadEnumElement(getSaveID(), getCurrentConnectionMode(), IMeasCircuitConfig.CurrentConnectionMode.class);
    }

    /**
     * @see IConfigMember#saveConfig(IConfigWriter)
     */
    @Override
    public void saveConfig(IConfigWriter writer) {
        // Either argument may be null when the matching flag was false at construction.
        writer.saveEnumElement(getSaveID(), getVoltageConnectionMode());
        writer.saveEnumElement(getSaveID(), getCurrentConnectionMode());
    }
}
