/*
 * Wires a project lookup from hand-built scheduler, database, device manager and time management
 * proxies, then checks how WatchdogConfig plans its job through the scheduling builder. Each
 * builder records its chained call arguments in a map, and build() appends that map to m_Builds,
 * so a test reads the job name, time plan and enable function of every job planned. start() fills
 * the lookup and drives the config's state before a test uses it. Saved settings live in m_Stored,
 * which is read and written through the plugin configuration.
 */
package de.telranix.pasw.scheduling.watchdog.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.scheduling.ISchedulingBuilder;
import de.telranix.pasw.tm.core.api.scheduling.ISchedulingProvider;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BooleanSupplier;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.junit.Test;
import org.openide.util.lookup.Lookups;

/**
 * The project's watchdog job: planned on the stored time plan for the stored device, and only
 * while the watchdog is enabled.
 */
public class WatchdogConfigTest {

    /** Every job built, with the arguments given to the builder. */
    private final List<Map<String, Object>> m_Builds = new ArrayList<>();
    /**
     * Backs the plugin configuration proxy: writeConfiguration puts into this map and
     * getConfiguration reads from it, so settings saved by the config show up when it loads them
     * later in the same test.
     */
    private final Map<String, String> m_Stored = new HashMap<>();
    /**
     * Wrapped as the project's PropertiesWrapper; the first test sets "Watchdog.Enabled" here
     * before start() runs.
     */
    private final PropertiesConfiguration m_Props = new PropertiesConfiguration();
    /**
     * Set by start(): devices 7 and 9, which the device manager's getDevice resolves by id.
     */
    private DeviceInformation m_Dev7;
    private DeviceInformation m_Dev9;

    @Test
    public void disabledWatchdogLoadedFromTheProjectDoesNotRun() {
        // The enabled flag, plan name and device id are all in place before start(), which drives
        // the config's state.
        m_Props.setProperty("Watchdog.Enabled", "false");
        m_Stored.put("watchdogconfig.schedule", "Daily");
        m_Stored.put("watchdogconfig.deviceid", "7");
        WatchdogConfig config = start();

        // deviceListReady leads to planning for the stored device 7, so the last build must carry
        // "Watchdog-7" and "Daily", with an enable function answering false because the watchdog
        // is disabled.
        config.deviceListReady();
        Map<String, Object> last = m_Builds.get(m_Builds.size() - 1);
        assertEquals("Watchdog-7", last.get("withUniqueJobName"));
        assertEquals("Daily", last.get("withTimeplan"));
        assertFalse(((BooleanSupplier) last.get("withEnableFuntion")).getAsBoolean());
    }

    @Test
    public void choosingAnotherDeviceStopsTheOldDevicesJob() throws Exception {
        WatchdogConfig config = start();
        // This plans the job for device 7; clearing m_Builds afterwards leaves only the builds
        // caused by the switch.
        config.rescheduleAndSave("Daily", m_Dev7);
        m_Builds.clear();

        config.rescheduleAndSave("Daily", m_Dev9);
        // Switching to device 9 must build a job under device 7's name with no time plan and an
        // enable function answering false, which is how the old job is stopped. The new job for
        // device 9 comes as the last build.
        assertTrue(m_Builds.stream().anyMatch(b -> "Watchdog-7".equals(b.get("withUniqueJobName"))
                && b.get("withTimeplan") == null
                && !((BooleanSupplier) b.get("withEnableFuntion")).getAsBoolean()));
        Map<String, Object> last = m_Builds.get(m_Builds.size() - 1);
        assertEquals("Watchdog-9", last.get("withUniqueJobName"));
        assertEquals("Daily", last.get("withTimeplan"));
    }

    /**
     * Returns the project's WatchdogConfig once the lookup holds all eight services and the driver
     * has run over them.
     */
    private WatchdogConfig start() {
        Schedule daily = Schedule.Factory.newInstance();
        daily.setName("Daily");
        ITimePlanConfig planConfig = SchedulingStubs.proxy(ITimePlanConfig.class, (name, args) -> "getSchedules".equals(name) ? new Schedule[]{daily}
                : "findSchedule".equals(name) && "Daily".equals(args[0]) ? daily : null);
        ISchedulerService scheduler = SchedulingStubs.proxy(ISchedulerService.class, (name, args) -> "getTimePlanConfig".equals(name) ? planConfig : null);
        IPluginConfiguration plugin = SchedulingStubs.proxy(IPluginConfiguration.class, (name, args) -> {
            if ("writeConfiguration".equals(name)) {
                m_Stored.put((String) args[0], (String) args[1]);
            }
            return "getConfiguration".equals(name) ? m_Stored.get(args[0]) : null;
        });
        IDatabase database = SchedulingStubs.proxy(IDatabase.class, (name, args) -> "getPluginConfiguration".equals(name) ? plugin : null);
        IDatabaseManager dbManager = SchedulingStubs.proxy(IDatabaseManager.class, (name, args) -> "getLookup".equals(name) ? Lookups.fixed(database) : null);
        ISchedulingProvider provider = SchedulingStubs.proxy(ISchedulingProvider.class, (name, args) -> "createSchedule".equals(name) ? builder() : null);
        // Every ITimeManagement method answers Optional.of(provider), so any getter the config
        // uses yields the scheduling provider.
        ITimeManagement tm = SchedulingStubs.proxy(ITimeManagement.class, (name, args) -> Optional.of(provider));

        // The lambda builds a new fixed lookup over this array on each getLookup call, so it sees
        // whatever the array holds at that moment. The devices need the project before the array
        // can be filled, which is why it stays empty until the arraycopy; its eight slots match
        // the eight objects copied in.
        Object[] content = new Object[8];
        IProject project = SchedulingStubs.proxy(IProject.class, (name, args) -> "getLookup".equals(name) ? Lookups.fixed(content) : null);
        m_Dev7 = SchedulingStubs.device(7, project, Collections.emptySet());
        m_Dev9 = SchedulingStubs.device(9, project, Collections.emptySet());
        List<DeviceInformation> devices = Arrays.asList(m_Dev7, m_Dev9);
        IDBDeviceManager devManager = SchedulingStubs.proxy(IDBDeviceManager.class, (name, args) -> "getDevices".equals(name) ? devices
                : "getDevice".equals(name) ? devices.stream().filter(d -> d.getDeviceId() == (Integer) args[0]).findFirst().orElse(null) : null);
        // The instance is fetched for the project before the lookup is complete and then placed in
        // it as the last entry.
        WatchdogConfig config = WatchdogConfig.oneInstancePerProject(project);
        Object[] all = {project, scheduler, dbManager, devManager, tm, new ServerData(0, "local", null, "localhost"),
            new PropertiesWrapper(m_Props), config};
        System.arraycopy(all, 0, content, 0, all.length);
        // The driver runs only after the arraycopy, so each service it looks up is present.
        new WatchdogConfig.WatchdogConfigDriver().driveState(project);
        return config;
    }

    /**
     * Each call makes a fresh builder with its own argument map. Every method other than build
     * stores its first argument under the method name and returns the same builder so calls can
     * chain, and build() adds the map to m_Builds. The one-element array lets the lambda return
     * the proxy, which is assigned only after the lambda exists.
     */
    private ISchedulingBuilder builder() {
        Map<String, Object> build = new HashMap<>();
        ISchedulingBuilder[] builder = new ISchedulingBuilder[1];
        builder[0] = SchedulingStubs.proxy(ISchedulingBuilder.class, (name, args) -> {
            if ("build".equals(name)) {
                m_Builds.add(build);
                return null;
            }
            // A method called twice on one builder keeps only its last argument.
            build.put(name, args[0]);
            return builder[0];
        });
        return builder[0];
    }
}
