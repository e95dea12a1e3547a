/*
 * Holds the main and auxiliary circuit modes of a measuring circuit as two enum elements. Both are
 * always created in the constructor, unlike the optional elements of the other circuit configs.
 * loadConfig and saveConfig handle main, auxiliary and relevant voltage under the shared
 * "Device_MeasCircuit" ID.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IMeasCircuitQDConfig;
import de.telranix.pasw.device.messages.Message;

import java.util.List;

public abstract class BaseMeasCircuitQDConfig extends AbstractConfigurationItem implements IMeasCircuitQDConfig
{

    private final Element<MainCircuitMode> m_Main;
    private final Element<AuxCircuitMode> m_Aux;

    public BaseMeasCircuitQDConfig()
    {
        m_Main = new Element<>("IMeasCircuitQDConfig.MAINCIRCUITMODE", getPropertyChangeSupport());
        putElement(m_Main);
        m_Aux = new Element<>("IMeasCircuitQDConfig.AUXCIRCUITMODE", getPropertyChangeSupport());
        putElement(m_Aux);
    }

    @Override
    public String getDisplayName()
    {
        return Bundle.Device_MeasCircuit();
    }

    @Override
    public Element<MainCircuitMode> getMainCircuitMode()
    {
        return m_Main;
    }

    @Override
    public Element<AuxCircuitMode> getAuxCircuitMode()
    {
        return m_Aux;
    }

    /**
     * Always returns null, so loading and saving pass a null element for relevant voltage.
     */
    @Override
    public Element<RelevantVoltage> getRelevantVoltage()
    {
        // FIXME: Als void entfernen
        return null;
    }

    /**
     * Public and static, unlike the private getSaveID of the other items, so callers can get the
     * ID without an instance.
     */
    public static String getSaveID()
    {
        return "Device_MeasCircuit";
    }

    @SuppressWarnings(
    { "rawtypes", "unchecked" })
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList)
    {
        // Read in the same order saveConfig writes: main, auxiliary, then relevant voltage.
        reader.loadEnumElement(getSaveID(), getMainCircuitMode(), MainCircuitMode.class);
        reader.loadEnumElement(getSaveID(), getAuxCircuitMode(), AuxCircuitMode.class);
        reader.loadEnumElement(getSaveID(), getRelevantVoltage(), RelevantVoltage.class);
    }

    @Override
    public void saveConfig(IConfigWriter writer)
    {
        writer.saveEnumElement(getSaveID(), getMainCircuitMode());
        writer.saveEnumElement(getSaveID(), getAuxCircuitMode());
        writer.saveEnumElement(getSaveID(), getRelevantVoltage());
    }
}
