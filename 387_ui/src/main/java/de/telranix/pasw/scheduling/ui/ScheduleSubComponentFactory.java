/*
 * Builds the editor for a schedule configuration item. It takes the time plan configuration from
 * the scheduler service of the item's project and fills a TimePlanListPanel with it. The panel
 * starts on the plan whose name the item stores, and each later selection is written back to the
 * item as a name.
 */
package de.telranix.pasw.scheduling.ui;

import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemSchedule;
import de.telranix.pasw.scheduling.ISchedulerService;
import de.telranix.pasw.scheduling.tools.ITimePlanConfig;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.openide.util.lookup.ServiceProvider;

/**
 * Shows a schedule item as the time plan list of its project: the selected time plan's name (null
 * for "no time plan") is the item's schedule.
 */
@ServiceProvider(service = IConfigSubComponentFactory.class)
public class ScheduleSubComponentFactory implements IConfigSubComponentFactory {

    @Override
    public JComponent createNew(IConfigurationItem configItem) {
        assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";
        // The cast holds because getTargetClass ties this factory to schedule items.
        final IConfigurationItemSchedule item = (IConfigurationItemSchedule) configItem;
        final ITimePlanConfig timePlanConfig = item.getProject().getLookup().lookup(ISchedulerService.class).getTimePlanConfig();
        final TimePlanListPanel panel = new TimePlanListPanel();
        panel.setName(item.getDisplayName());
        panel.setTimePlanConfig(timePlanConfig);
        // The stored name is turned back into a time plan; a null schedule selects the "no time
        // plan" row.
        panel.setSelectedSchedule(timePlanConfig.findSchedule(item.getSchedule().getValue()));
        panel.addListSelectionListener(evt -> {
            final Schedule schedule = panel.getSelectedSchedule();
            // A cleared selection also gives null here, so the item is then set to no time plan.
            item.getSchedule().setValue(schedule == null ? null : schedule.getName());
        });
        return panel;
    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        return IConfigurationItemSchedule.class;
    }

}
