/*
 * Represents one analog channel's load-management settings as eight change-tracked elements whose
 * names carry the channel index. It also reports the fixed minimum, maximum and unit that callers
 * should offer for those settings. Each element is registered with putElement and gets the same
 * value, zero or false, as both its default and its initial value. validate accepts any item
 * without checking the published ranges.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.impl.BaseEmaxAnalogChannel;

public class EmaxAnalogChannel extends BaseEmaxAnalogChannel
{

    /**
     * The index is appended to every element name, so index 3 gives "EMAXCONFIG_ANALOG_PRIORITY3"
     * and several channels can coexist with distinct names. Setting the default and the initial
     * value to the same zero or false means a new channel starts equal to its default.
     */
    public EmaxAnalogChannel(int index)
    {
        m_Generator = new Element<Boolean>("EMAXCONFIG_ANALOG_GENERATOR" + index, getPropertyChangeSupport());
        putElement(m_Generator.getName(), m_Generator);
        m_Generator.setDefaultValue(false);
        m_Generator.setInitialValue(false);

        m_Priority = new Element<Integer>("EMAXCONFIG_ANALOG_PRIORITY" + index, getPropertyChangeSupport());
        putElement(m_Priority.getName(), m_Priority);
        m_Priority.setDefaultValue(0);
        m_Priority.setInitialValue(0);

        m_MaxLoad = new Element<Double>("EMAXCONFIG_ANALOG_MAXLOAD" + index, getPropertyChangeSupport());
        putElement(m_MaxLoad.getName(), m_MaxLoad);
        m_MaxLoad.setDefaultValue(0d);
        m_MaxLoad.setInitialValue(0d);

        m_MinLoad = new Element<Double>("EMAXCONFIG_ANALOG_MINLOAD" + index, getPropertyChangeSupport());
        putElement(m_MinLoad.getName(), m_MinLoad);
        m_MinLoad.setDefaultValue(0d);
        m_MinLoad.setInitialValue(0d);

        m_MaxAbschalt = new Element<Double>("EMAXCONFIG_ANALOG_MAXABSCHALT" + index, getPropertyChangeSupport());
        putElement(m_MaxAbschalt.getName(), m_MaxAbschalt);
        m_MaxAbschalt.setDefaultValue(0d);
        m_MaxAbschalt.setInitialValue(0d);

        m_Hochlauf = new Element<Integer>("EMAXCONFIG_ANALOG_HOCHLAUF" + index, getPropertyChangeSupport());
        putElement(m_Hochlauf.getName(), m_Hochlauf);
        m_Hochlauf.setDefaultValue(0);
        m_Hochlauf.setInitialValue(0);

        m_Vorlauf = new Element<Integer>("EMAXCONFIG_ANALOG_VORLAUF" + index, getPropertyChangeSupport());
        putElement(m_Vorlauf.getName(), m_Vorlauf);
        m_Vorlauf.setDefaultValue(0);
        m_Vorlauf.setInitialValue(0);

        m_MinRunTime = new Element<Integer>("EMAXCONFIG_ANALOG_MINRUNTIME" + index, getPropertyChangeSupport());
        putElement(m_MinRunTime.getName(), m_MinRunTime);
        m_MinRunTime.setDefaultValue(0);
        m_MinRunTime.setInitialValue(0);
    }

    /**
     * Always returns true; none of the minimum and maximum bounds below are enforced here.
     */
    @Override
    public boolean validate(IConfigurationItem confItem)
    {
        return true;//Nothing to do
    }

    @Override
    public Element<Boolean> getGenerator()
    {
        return m_Generator;
    }

    @Override
    public int getPriorityMinimum()
    {
        return 0;
    }

    /**
     * Priority bounds reported to callers are 0 to 34.
     */
    @Override
    public int getPriorityMaximum()
    {
        return 34;
    }

    @Override
    public Element<Integer> getPriority()
    {
        return m_Priority;
    }

    @Override
    public Element<Double> getMaxLoad()
    {
        return m_MaxLoad;
    }

    /**
     * Max load, min load and getMaxAbschaltLeistung all report watts as their unit.
     */
    @Override
    public String getMaxLoadUnit()
    {
        return "W";
    }

    @Override
    public Element<Double> getMinLoad()
    {
        return m_MinLoad;
    }

    @Override
    public String getMinLoadUnit()
    {
        return "W";
    }

    @Override
    public Element<Double> getMaxAbschaltLeistung()
    {
        return m_MaxAbschalt;
    }

    @Override
    public String getMaxAbschaltLeistungUnit()
    {
        return "W";
    }

    @Override
    public int getHochlaufMinimum()
    {
        return 0;
    }

    /**
     * 3600 seconds is one hour; Hochlauf and Vorlauf share the same 0 to 3600 range and the same
     * localized seconds unit.
     */
    @Override
    public int getHochlaufMaximum()
    {
        return 3600; //In seconds
    }

    @Override
    public Element<Integer> getHochlauf()
    {
        return m_Hochlauf;
    }

    @Override
    public String getHochlaufUnit()
    {
        return Bundle.EmaxConfig_UMG507_Seconds();
    }

    @Override
    public int getVorlaufMinimum()
    {
        return 0;
    }

    @Override
    public int getVorlaufMaximum()
    {
        return 3600; //In seconds
    }

    @Override
    public Element<Integer> getVorlauf()
    {
        return m_Vorlauf;
    }

    @Override
    public String getVorlaufUnit()
    {
        return Bundle.EmaxConfig_UMG507_Seconds();
    }

    @Override
    public Element<Integer> getMinRunTime()
    {
        return m_MinRunTime;
    }

    @Override
    public int getMinRunTimeMinimum()
    {
        return 0;
    }

    /**
     * 24 * 60 * 60 = 86400 seconds, one day, as the upper bound for the minimum run time.
     */
    @Override
    public int getMinRunTimeMaximum()
    {
        return 24 * 60 * 60; //In seconds
    }

    @Override
    public String getMinRunTimeUnit()
    {
        return Bundle.EmaxConfig_UMG507_Seconds();
    }

    //Permanets
    private final Element<Boolean> m_Generator;
    private final Element<Integer> m_Priority;
    private final Element<Double> m_MaxLoad;
    private final Element<Double> m_MinLoad;
    private final Element<Double> m_MaxAbschalt;
    private final Element<Integer> m_Hochlauf;
    private final Element<Integer> m_Vorlauf;
    private final Element<Integer> m_MinRunTime;
}
