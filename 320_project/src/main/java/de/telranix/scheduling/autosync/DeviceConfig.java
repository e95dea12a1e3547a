package de.telranix.scheduling.autosync;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.netbeans.api.project.Project;

/**
 * Automatic synchronization state of the devices of one project: which devices take part (those
 * with a time plan, see DeviceInformation#getAutoSync) and, per device, the time of the last and
 * the next synchronization and the last error, as recorded by the synchronization job. Found in
 * the project lookup.
 */
public class DeviceConfig {

    private static final One2OneInstanceHelper<Project, DeviceConfig> HELPER = new One2OneInstanceHelper<>();

    private final Project m_Project;
    private final Map<Integer, Date> m_LastSync = new ConcurrentHashMap<>();
    private final Map<Integer, Date> m_NextSync = new ConcurrentHashMap<>();
    private final Map<Integer, String> m_LastError = new ConcurrentHashMap<>();

    public DeviceConfig(Project project) {
        m_Project = project;
    }

    @ProjectServiceProvider(service = {DeviceConfig.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static DeviceConfig oneInstancePerProject(Project project) {
        return HELPER.get(project, () -> new DeviceConfig(project));
    }

    /**
     * @return whether the device exists, is not deleted and has a time plan for the automatic
     *         synchronization
     */
    public boolean hasActiveDevice(int deviceId) {
        IDBDeviceManager devMan = m_Project.getLookup().lookup(IDBDeviceManager.class);
        if (devMan == null) {
            return false;
        }
        return devMan.getDevices().stream()
                .anyMatch(di -> di.getDeviceId() == deviceId && !di.isDeleted() && !isEmpty(di.getAutoSync()));
    }

    /**
     * @return the time plan of the device's automatic synchronization (DeviceInformation#getAutoSync),
     *         null if the device is not found
     */
    public String getSchedule(int deviceId) {
        IDBDeviceManager devMan = m_Project.getLookup().lookup(IDBDeviceManager.class);
        if (devMan == null) {
            return null;
        }
        return devMan.getDevices().stream().filter(di -> di.getDeviceId() == deviceId)
                .map(di -> di.getAutoSync()).filter(s -> s != null).findFirst().orElse(null);
    }

    /**
     * @return the time of the last synchronization, null if there was none
     */
    public Date getLastSync(int deviceId) {
        return m_LastSync.get(deviceId);
    }

    /**
     * @return the time of the next synchronization, null if none is planned
     */
    public Date getNextSync(int deviceId) {
        return m_NextSync.get(deviceId);
    }

    /**
     * @return the error of the last synchronization, null if it succeeded
     */
    public String getLastError(int deviceId) {
        return m_LastError.get(deviceId);
    }

    /**
     * Records the result of a synchronization of the device.
     *
     * @param lastSync time of the synchronization
     * @param nextSync time of the next planned synchronization, null if none
     * @param error error of the synchronization, null if it succeeded
     */
    public void recordSync(int deviceId, Date lastSync, Date nextSync, String error) {
        put(m_LastSync, deviceId, lastSync);
        put(m_NextSync, deviceId, nextSync);
        put(m_LastError, deviceId, error);
    }

    private static <T> void put(Map<Integer, T> map, int deviceId, T value) {
        if (value == null) {
            map.remove(deviceId);
        } else {
            map.put(deviceId, value);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
