/*
 * Checks that TimeSyncConfig schedules a TimeSync job for a device with a known time plan and
 * cancels it when time sync is switched off. The project lookup holds stubs for scheduler,
 * database, device manager and server data, plus real project properties and the config itself.
 * The plugin configuration answers "Daily" for every stored setting, and the time plan config
 * knows only that plan. The scheduler stub records schedule and cancel calls in order.
 */
package de.telranix.pasw.scheduling.timesync.configuration;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.scheduling.ISchedulerService;
import de.telranix.pasw.scheduling.tools.ITimePlanConfig;
import de.telranix.pasw.scheduling.ui.SchedulingStubs;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.junit.Test;
import org.openide.util.lookup.Lookups;
import org.quartz.JobDetail;

/**
 * Time synchronisation of the project's devices: each device with a time plan gets a job, and
 * switching the time sync off in the project properties stops those jobs.
 */
public class TimeSyncConfigTest {

    @Test
    public void switchingTimeSyncOffCancelsTheDevicesJob() {
        Schedule daily = Schedule.Factory.newInstance();
        daily.setName("Daily");
        ITimePlanConfig planConfig = SchedulingStubs.proxy(ITimePlanConfig.class,
                (name, args) -> "findSchedule".equals(name) && "Daily".equals(args[0]) ? daily : null);
        List<String> jobs = new ArrayList<>();
        ISchedulerService scheduler = SchedulingStubs.proxy(ISchedulerService.class, (name, args) -> {
            if ("schedule".equals(name)) {
                // The second argument of schedule is the Quartz job, and its key name is the name
                // later used to cancel it.
                jobs.add("scheduled " + ((JobDetail) args[1]).getKey().getName());
            } else if ("cancel".equals(name)) {
                jobs.add("cancelled " + args[0]);
            }
            // Every method except getTimePlanConfig answers null, so schedule and cancel return
            // nothing.
            return "getTimePlanConfig".equals(name) ? planConfig : null;
        });
        IPluginConfiguration plugin = SchedulingStubs.proxy(IPluginConfiguration.class,
                (name, args) -> "getConfiguration".equals(name) ? "Daily" : null);
        IDatabase database = SchedulingStubs.proxy(IDatabase.class, (name, args) -> "getPluginConfiguration".equals(name) ? plugin : null);
        IDatabaseManager dbManager = SchedulingStubs.proxy(IDatabaseManager.class, (name, args) -> "getLookup".equals(name) ? Lookups.fixed(database) : null);

        // Filled only after the config is created from the project, because the config must itself
        // be in the project's lookup. The lambda builds a new lookup on each call, so it sees the
        // later contents.
        Object[] content = new Object[7];
        IProject project = SchedulingStubs.proxy(IProject.class, (name, args) -> "getLookup".equals(name) ? Lookups.fixed(content) : null);
        // Device id 7 gives the job name TimeSync-7.
        DeviceInformation device = SchedulingStubs.device(7, project, Collections.emptySet());
        IDBDeviceManager devManager = SchedulingStubs.proxy(IDBDeviceManager.class, (name, args) -> "getDevices".equals(name) ? Collections.singletonList(device)
                : "getDevice".equals(name) ? device : null);
        TimeSyncConfig config = TimeSyncConfig.oneInstancePerProject(project);
        Object[] all = {project, scheduler, dbManager, devManager, new ServerData(0, "local", null, "localhost"),
            new PropertiesWrapper(new PropertiesConfiguration()), config};
        System.arraycopy(all, 0, content, 0, all.length);
        // Runs after the lookup is complete, so every entry can be found through the project.
        new TimeSyncConfig.TimeSyncConfigDriver().driveState(project);

        // Adding the device schedules exactly one job, named TimeSync- followed by the device id.
        config.devicesAdded(Collections.singleton(device));
        assertEquals(Collections.singletonList("scheduled TimeSync-7"), jobs);

        // Switching off cancels the job by name; the cancel is the second recorded call, after the
        // schedule.
        config.setEnabled(false);
        assertEquals(2, jobs.size());
        assertEquals("cancelled TimeSync-7", jobs.get(1));
    }
}
