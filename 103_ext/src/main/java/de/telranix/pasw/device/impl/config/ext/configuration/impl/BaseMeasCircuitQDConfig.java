/*
 * Measurement-circuit configuration with a main and an aux circuit mode, both always created and
 * registered in the constructor. A relevant-voltage element is part of loading and saving, but
 * this class returns null for it. A subclass that overrides getRelevantVoltage to return an
 * element therefore has that element loaded and saved with no further change. All three values are
 * stored as enums under one save ID.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitQDConfig;

import java.util.List;

/**
 * The base measurement circuit config with main and aux circuit mode
 *
 */
public abstract class BaseMeasCircuitQDConfig extends AbstractConfigurationItem
    implements IMeasCircuitQDConfig {

    ///////////////////////////////////////////////////////////////////////////
    // ATTRIBUTES

    /** The Main Circuit Mode */
    private final Element<MainCircuitMode> m_Main;
    /** The Aux Circuit Mode */
    private final Element<AuxCircuitMode> m_Aux;

    ///////////////////////////////////////////////////////////////////////////
    // CONSTRUCTION

    /**
     * Initialises the config
     */
    public BaseMeasCircuitQDConfig() {
        // The superclass is fully initialised, including its property-change support, before the
        // elements below are built on top of it.
        super();
        // The element shares the item's property-change support and is then registered with
        // putElement.
        this.m_Main = new Element<MainCircuitMode>("IMeasCircuitQDConfig.MAINCIRCUITMODE", getPropertyChangeSupport());
        putElement(m_Main);
        // The aux element is built and registered the same way as the main element.
        this.m_Aux = new Element<AuxCircuitMode>("IMeasCircuitQDConfig.AUXCIRCUITMODE", getPropertyChangeSupport());
        putElement(m_Aux);
    }

    /**
     * @see IConfigItem#getDisplayName()
     */
    @Override
    public String getDisplayName() {
        return Bundle.Device_MeasCircuit();
    }

    /**
     * @see IMeasCircuitQDConfig#getMainCircuitMode()
     */
    @Override
    public Element<MainCircuitMode> getMainCircuitMode() {
        return this.m_Main;
    }
    
    /**
     * @see IMeasCircuitQDConfig#getAuxCircuitMode()
     */
    @Override
    public Element<AuxCircuitMode> getAuxCircuitMode() {
        return this.m_Aux;
    }
    
    /**
     * @see IMeasCircuitQDConfig#getRelevantVoltage()
     */
    @Override
    public Element<RelevantVoltage> getRelevantVoltage() {
        // Null means this configuration has no relevant-voltage element. Load and save still pass
        // it on.
        return null;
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
        // Main mode first, then aux, then relevant voltage, matching the order in saveConfig.
        reader.loadEnumElement(getSaveID(), getMainCircuitMode(), IMeasCircuitQDConfig.MainCircuitMode.class);
        reader.loadEnumElement(getSaveID(), getAuxCircuitMode(), IMeasCircuitQDConfig.AuxCircuitMode.class);
        // In this class the element passed here is null.
        reader.loadEnumElement(getSaveID(), getRelevantVoltage(), IMeasCircuitQDConfig.RelevantVoltage.class);
    }

    /**
     * @see IConfigMember#saveConfig(IConfigWriter)
     */
    @Override
    public void saveConfig(IConfigWriter writer) {
        writer.saveEnumElement(getSaveID(), getMainCircuitMode());
        writer.saveEnumElement(getSaveID(), getAuxCircuitMode());
        // Writes the relevant voltage last, and here the element is null.
        writer.saveEnumElement(getSaveID(), getRelevantVoltage());
    }
}
