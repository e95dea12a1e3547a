/*
 * Exposes one average-time element per measured value listed by AvgTimeIndexMap and keeps them
 * coupled with a shared TimeBaseConfig. The constructor builds the elements, registers this object
 * as their listener and hands the element map to the TimeBaseConfig. User edits then flow back
 * through propertyChange to avgtimesChanged, while loading copies the TimeBaseConfig's times into
 * the elements.
 */
package de.telranix.pasw.device.umg505.configuration;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IAverageTimesConfiguration2;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.TimeBaseValues;
import de.telranix.pasw.device.configuration.impl.BaseAverageTimesConfiguration2;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg505.configuration.recording.TimeBaseMap;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AverageTimesConfiguration extends BaseAverageTimesConfiguration2 implements PropertyChangeListener
{
    private static final String HTMLLINEBREAK = "<br>";
    /**
     * Keyed by the same ValueType list as AvgTimeIndexMap; the same map instance is shared with
     * the TimeBaseConfig.
     */
    private final Map<ValueType, Element<TimeBaseValues>> m_MapValueType2AvgTimes = new HashMap<>();
    private final TimeBaseConfig m_TimeBaseConfig;

    public AverageTimesConfiguration(TimeBaseConfig timeBaseConfig)
    {
        m_TimeBaseConfig = timeBaseConfig;
        for (ValueType valueType : AvgTimeIndexMap.getValueTypeList())
        {
            // Name is "AVGTIME" followed by the value and type names, so the prefix check in
            // propertyChange matches only these elements.
            Element e = new Element("AVGTIME" + valueType.getValue().name() + valueType.getType().name()
                                    , this.getPropertyChangeSupport());
            m_MapValueType2AvgTimes.put(valueType, e);
            putElement(e.getName(), e);
            // The default of 15 minutes is set after the listener map entries exist but before
            // this object listens, so setting it here triggers no avgtimesChanged call.
            e.setDefaultValue(TimeBaseValues.TIMEBASE_15MIN);
            e.addPropertyChangeListener(this);
        }
        // Must run after the loop so the TimeBaseConfig receives the complete map.
        m_TimeBaseConfig.setAvgTimesEleMap(m_MapValueType2AvgTimes);
    }

    @Override
    public String getDisplayName()
    {
        return ResourceTool.getResource("Device.AverageTimes");
    }

    /**
     * Accepts any IAverageTimesConfiguration2 and always reports it valid; any other item type
     * throws IllegalArgumentException.
     */
    @Override
    public boolean validate(IConfigurationItem iConfigurationItem)
    {
        Boolean validated = true;
        if (iConfigurationItem instanceof IAverageTimesConfiguration2)
        {
        }
        else
        {
            throw new IllegalArgumentException("Must be of Type 'IAverageTimesConfiguration2'");
        }
        return validated;
    }

    @Override
    public List<ValueType> getValueTypes()
    {
        return AvgTimeIndexMap.getValueTypeList();
    }

    @Override
    public Set<TimeBaseValues> getAverageTimes()
    {
        return TimeBaseMap.getTimeBaseValues();
    }

    @Override
    public Element<TimeBaseValues> getAverageTime(ValueType type)
    {
        return m_MapValueType2AvgTimes.get(type);
    }

    @Override
    public void setDefaults()
    {
    }

    @Override
    public String getSpecialHint()
    {
        // Builds an HTML hint from five resource texts separated by line breaks, with no break
        // after the last one.
        final StringBuilder strB = new StringBuilder("<html>");
        strB.append(ResourceTool.getResource("AvgTimeConfig.UMG503.Hint1")).append(HTMLLINEBREAK);
        strB.append(ResourceTool.getResource("AvgTimeConfig.UMG503.Hint2")).append(HTMLLINEBREAK);
        strB.append(ResourceTool.getResource("AvgTimeConfig.UMG503.Hint3")).append(HTMLLINEBREAK);
        strB.append(ResourceTool.getResource("AvgTimeConfig.UMG503.Hint4")).append(HTMLLINEBREAK);
        strB.append(ResourceTool.getResource("AvgTimeConfig.UMG503.Hint5"));
        return strB.toString();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Ignores failure events and events from elements not created by this class.
        if (!evt.getPropertyName().contains(":Failure") && evt.getPropertyName().startsWith("AVGTIME"))
        {
            if (evt.getOldValue() != null) // avoid reaction on set default value
            {
                m_TimeBaseConfig.avgtimesChanged();
            }
        }
    }

    /**
     * Returns null when the configuration has no average-times item or when that item is another
     * implementation.
     */
    public static TimeBaseConfig getTimeBaseConfig(IConfiguration iconfig)
    {
        TimeBaseConfig result = null;
        if (iconfig.hasConfigurationItem(IAverageTimesConfiguration2.class))
        {
            IAverageTimesConfiguration2 avgTimesCfg = iconfig.getConfigurationItem(IAverageTimesConfiguration2.class);
            if (avgTimesCfg instanceof AverageTimesConfiguration)
            {
                AverageTimesConfiguration avgCfg = (AverageTimesConfiguration)avgTimesCfg;
                result = avgCfg.m_TimeBaseConfig;
            }
        }
        return result;
    }

    public static void loadAvgTimesConfig(IConfiguration iconfig, ConfigReader cfgReader)
    {
        if (iconfig.hasConfigurationItem(IAverageTimesConfiguration2.class))
        {
            IAverageTimesConfiguration2 avgTimesCfg = iconfig.getConfigurationItem(IAverageTimesConfiguration2.class);
            if (avgTimesCfg instanceof AverageTimesConfiguration)
            {
                AverageTimesConfiguration avgCfg = (AverageTimesConfiguration)avgTimesCfg;
                TimeBaseConfig tbCfg = avgCfg.m_TimeBaseConfig;
                // Iterates TimeBaseConfig's value type list, so each of those types must have an
                // element here or getAverageTime returns null.
                for (ValueType valueType : TimeBaseConfig.getValueTypeList())
                {
                    TimeBaseValues avgTime = tbCfg.getAvgTime(valueType);
                    Element<TimeBaseValues> e = avgCfg.getAverageTime(valueType);
                    // The cfgReader argument is not read; the values come only from the shared
                    // TimeBaseConfig.
                    e.setInitialValue(avgTime);
                }
            }
        }

    }

    public static void saveAvgTimesConfig(IConfiguration iconfig, ConfigReader cfgReader)
    {
    }
}
