package de.telranix.pasw.exports.project.impl.db.save.helpers;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.ConfigurationItemSchedule;
import de.telranix.pasw.configurationitems.spi.IScheduleConfigInfo;
import de.telranix.pasw.exports.core.api.IExportConfiguration;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.tm.configuration.api.ITMDetailsListConfigSubItemSingle;

public class TimeInstantHelper {

    /**
     * Method to retrieve the time plan name for analysis and data export
     * configurations. The time plan name is retrieved in the following order
     * <p>
     * 1.) The time plan name of the configuration itself
     * <p>
     * 2.) The time plan element of the {@link IScheduleConfigInfo} in the
     * configuration's lookup, else the schedule of its config item as
     * {@link ITMDetailsListConfigSubItemSingle}
     * <p>
     * 3.) The schedule of the {@link ConfigurationItemSchedule} of the
     * configuration
     * <p>
     *
     * @param config the configuration
     * @param p the project
     * @return the time plan name, may be null or empty if none is found
     */
    public static String getTimePlan(IExportConfiguration config, IProject p) {
        String schedule = config.getTimeplanName();

        if (Strings.isNullOrEmpty(schedule)) {
            IScheduleConfigInfo scheduleInfo = config.getLookup().lookup(IScheduleConfigInfo.class);
            if (scheduleInfo != null) {
                // If the schedule info has an empty time plan element, its config item is tried
                // next.
                schedule = scheduleInfo.getTimeplanElement().getValue();
                if (Strings.isNullOrEmpty(schedule)) {
                    IConfigurationItem configItem = scheduleInfo.getConfigItem();
                    // The cast expects the config item to be an ITMDetailsListConfigSubItemSingle;
                    // any other type throws ClassCastException.
                    ITMDetailsListConfigSubItemSingle castedCfgItem = (ITMDetailsListConfigSubItemSingle) configItem;
                    schedule = castedCfgItem.getSchedule().getValue();
                }
            }
        }

        // Also reached when a schedule info exists but yields nothing, so the schedule item is the
        // last fallback.
        if (Strings.isNullOrEmpty(schedule)) {
            // fall back to the schedule configuration item
            ConfigurationItemSchedule cfgSchedule = config.getConfigurationItem(ConfigurationItemSchedule.class);
            if (cfgSchedule != null) {
                schedule = cfgSchedule.getSchedule().getValue();
            }
        }
        // Null or empty when all three sources are empty.
        return schedule;
    }
}
