/*
 * Builds a project lookup from hand-built plan, database, device manager and time management
 * proxies, opens WatchdogConfigPanel on it, and drives its combo boxes and check box by component
 * name. The category's store listener saves the choice through the plugin configuration into the
 * stored map and plans a job whose builder calls land in the planned map. A second panel on the
 * same project must then reselect the saved plan and device, showing that the panel reads back
 * what it wrote.
 */
package de.telranix.pasw.scheduling.watchdog.ui.projectconfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.service.api.services.IWatchdogService;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.scheduling.ISchedulerService;
import de.telranix.pasw.scheduling.tools.ITimePlanConfig;
import de.telranix.pasw.scheduling.ui.SchedulingStubs;
import de.telranix.pasw.scheduling.watchdog.configuration.WatchdogConfig;
import de.telranix.pasw.scheduling.watchdog.ui.projectconfiguration.selection.DeviceWrapper;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.scheduling.ISchedulingBuilder;
import de.telranix.pasw.tm.core.api.scheduling.ISchedulingProvider;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.junit.Test;
import org.netbeans.spi.project.ui.support.ProjectCustomizer;
import org.openide.util.lookup.Lookups;

/**
 * Project properties, Scheduling, Watchdog: the chosen time plan and watchdog device are stored
 * in the project database and the watchdog job is planned for that device.
 */
public class WatchdogConfigPanelTest {

    @Test
    public void chosenPlanAndDeviceAreStoredAndScheduled() {
        Schedule daily = Schedule.Factory.newInstance();
        daily.setName("Daily");
        // One plan only, so the schedule box should hold the "no time plan" entry plus "Daily",
        // which is 2 items.
        Schedule[] plans = {daily};
        ITimePlanConfig planConfig = SchedulingStubs.proxy(ITimePlanConfig.class, (name, args) -> "getSchedules".equals(name) ? plans
                : "findSchedule".equals(name) && "Daily".equals(args[0]) ? daily : null);
        ISchedulerService scheduler = SchedulingStubs.proxy(ISchedulerService.class, (name, args) -> "getTimePlanConfig".equals(name) ? planConfig : null);
        // Settings the panel saves through writeConfiguration land here, and getConfiguration
        // reads them back for the second panel.
        Map<String, String> stored = new HashMap<>();
        IPluginConfiguration plugin = SchedulingStubs.proxy(IPluginConfiguration.class, (name, args) -> {
            if ("writeConfiguration".equals(name)) {
                stored.put((String) args[0], (String) args[1]);
            }
            return "getConfiguration".equals(name) ? stored.get(args[0]) : null;
        });
        IDatabase database = SchedulingStubs.proxy(IDatabase.class, (name, args) -> "getPluginConfiguration".equals(name) ? plugin : null);
        IDatabaseManager dbManager = SchedulingStubs.proxy(IDatabaseManager.class, (name, args) -> "getLookup".equals(name) ? Lookups.fixed(database) : null);
        // One map is shared by every builder call: each method name maps to its first argument, or
        // to null for calls without arguments such as build. After the store it therefore holds
        // the latest job's arguments.
        Map<String, Object> planned = new HashMap<>();
        // The one-element array lets the lambda return the builder proxy itself, which is assigned
        // only after the lambda is created.
        ISchedulingBuilder[] builder = new ISchedulingBuilder[1];
        builder[0] = SchedulingStubs.proxy(ISchedulingBuilder.class, (name, args) -> {
            planned.put(name, args == null ? null : args[0]);
            return "build".equals(name) ? null : builder[0];
        });
        ISchedulingProvider provider = SchedulingStubs.proxy(ISchedulingProvider.class, (name, args) -> "createSchedule".equals(name) ? builder[0] : null);
        ITimeManagement tm = SchedulingStubs.proxy(ITimeManagement.class, (name, args) -> Optional.of(provider));

        // The lambda below builds a lookup over this array on each getLookup call, so filling the
        // array later is enough. That delay is needed because the devices need the project first.
        Object[] content = new Object[8];
        IProject project = SchedulingStubs.proxy(IProject.class, (name, args) -> "getLookup".equals(name) ? Lookups.fixed(content) : null);
        // Only device 7 offers IWatchdogService; device 8 offers nothing and has to stay out of
        // the device box.
        DeviceInformation watchdog = SchedulingStubs.device(7, project, Collections.singleton(IWatchdogService.class));
        DeviceInformation meter = SchedulingStubs.device(8, project, Collections.emptySet());
        List<DeviceInformation> devices = Arrays.asList(watchdog, meter);
        IDBDeviceManager devManager = SchedulingStubs.proxy(IDBDeviceManager.class, (name, args) -> "getDevices".equals(name) ? devices
                : "getDevice".equals(name) ? devices.stream().filter(d -> d.getDeviceId() == (Integer) args[0]).findFirst().orElse(null) : null);
        // Eight objects fill the eight slots, including the WatchdogConfig that
        // oneInstancePerProject gives for this project.
        Object[] all = {project, scheduler, dbManager, devManager, tm, new ServerData(0, "local", null, "localhost"),
            new PropertiesWrapper(new PropertiesConfiguration()), WatchdogConfig.oneInstancePerProject(project)};
        System.arraycopy(all, 0, content, 0, all.length);
        // The driver runs before the panel opens, so the config is ready when setProject reads it.
        new WatchdogConfig.WatchdogConfigDriver().driveState(project);

        WatchdogConfigPanel panel = new WatchdogConfigPanel();
        // setProject installs the panel's store listener on this category, which the test later
        // fetches and calls directly.
        ProjectCustomizer.Category category = ProjectCustomizer.Category.create("WATCHDOGCONFIG", "Watchdog", null);
        panel.setProject(project, category);
        JComboBox<?> cbSchedule = find(panel, "cbSchedule");
        JComboBox<?> cbDevice = find(panel, "cbSelectDevice");
        // "no time plan" and the plans; "no device" and only devices with a watchdog service
        assertEquals(2, cbSchedule.getItemCount());
        // Two device entries: the "no device" wrapper and the watchdog device; device 8 is
        // filtered out.
        assertEquals(2, cbDevice.getItemCount());
        // The first entry wraps a null device, which stands for "no device".
        assertNull(((DeviceWrapper) cbDevice.getItemAt(0)).getDevice());
        assertEquals(watchdog, ((DeviceWrapper) cbDevice.getItemAt(1)).getDevice());

        // Index 1 in each box picks "Daily" and device 7.
        cbSchedule.setSelectedIndex(1);
        cbDevice.setSelectedIndex(1);
        ((JCheckBox) find(panel, "cbWatchdogEnabled")).setSelected(true);
        // Calling the store listener with a null event runs the save, which writes the settings
        // and plans the job.
        category.getStoreListener().actionPerformed(null);
        assertEquals("Daily", stored.get("watchdogconfig.schedule"));
        // The device id is stored as its decimal string.
        assertEquals("7", stored.get("watchdogconfig.deviceid"));
        // The job name is "Watchdog-" followed by the chosen device's id.
        assertEquals("Watchdog-7", planned.get("withUniqueJobName"));
        assertEquals("Daily", planned.get("withTimeplan"));

        // opened again, the panel shows the stored choice
        WatchdogConfigPanel again = new WatchdogConfigPanel();
        // A new category is used, so the second panel depends only on what was stored, not on
        // state held by the first.
        again.setProject(project, ProjectCustomizer.Category.create("WATCHDOGCONFIG", "Watchdog", null));
        assertEquals(1, ((JComboBox<?>) find(again, "cbSchedule")).getSelectedIndex());
        assertEquals(1, ((JComboBox<?>) find(again, "cbSelectDevice")).getSelectedIndex());
    }

    /**
     * Searches only the direct children of the container, not nested containers. A missing name
     * fails with an AssertionError naming it, and a component of the wrong type fails with a
     * ClassCastException at the caller.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Component> T find(Container parent, String name) {
        for (Component comp : parent.getComponents()) {
            if (name.equals(comp.getName())) {
                return (T) comp;
            }
        }
        throw new AssertionError(name);
    }
}
