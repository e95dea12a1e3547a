/*
 * Holds three final references linking a configuration item and its class to the element that
 * stores a timeplan ID. Instances are created through a factory registered for NetBeans Lookup,
 * which also reports whether time management is switched on by a system property.
 */
package de.telranix.pasw.configurationitems;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.IScheduleConfigInfo;

public class ScheduleConfigInfo implements IScheduleConfigInfo {

    private final Class<? extends IConfigurationItem> m_CfgItemClass;
    private final IConfigurationItem m_ConfigItem;
    private final Element<String> m_TimeplanID;

    public ScheduleConfigInfo(final Class<? extends IConfigurationItem> clazz, final IConfigurationItem cfgItem, final Element<String> timeplanID) {
        m_CfgItemClass = clazz;
        m_ConfigItem = cfgItem;
        m_TimeplanID = timeplanID;
    }

    @Override
    public Class<? extends IConfigurationItem> getCfgItemClass() {
        return m_CfgItemClass;
    }

    @Override
    public IConfigurationItem getConfigItem() {
        return m_ConfigItem;
    }

    @Override
    public Element<String> getTimeplanElement() {
        return m_TimeplanID;
    }
/**
 * Registered with ServiceProvider, so Lookup.getDefault() can find this factory as an
 * IScheduleConfigInfo.Factory.
 */
@ServiceProvider(service = de.telranix.pasw.configurationitems.spi.IScheduleConfigInfo.Factory.class)

    public static class ScheduleConfigInfoFactory implements IScheduleConfigInfo.Factory {
        @Override
        public IScheduleConfigInfo create(final Class<? extends IConfigurationItem> clazz, final IConfigurationItem cfgItem, final Element<String> timeplanID) {
            return new ScheduleConfigInfo(clazz, cfgItem, timeplanID);
        }

        @Override
        public boolean isTimeManagementActive() {
            // Boolean.valueOf ignores case: "TRUE" switches the feature on, while an unset
            // property or "yes" gives false.
            String newTimeMgmtStr = System.getProperties().getProperty("pasw-feature-time-management", "false");
            return Boolean.valueOf(newTimeMgmtStr) == true;
        }
    }
}
