/*
 * Holds one device-configuration editing session. The constructor resolves the project and device
 * and climbs the dependency chain to the device providing the configuration service. It refuses
 * devices whose communication is disabled and loads that device's configuration once through a
 * ConfigLoader. setConfig later applies client updates to the loaded segments, refreshes the
 * change flag and reports elements changed since the client's transaction counts. The lock is not
 * taken here; the session manager holds it around setConfig.
 */
package de.telranix.pasw.webconf.session;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.webconf.loading.ConfigLoader;
import de.telranix.pasw.webconf.loading.DevConfLoadingResult;
import de.telranix.pasw.webconf.loading.DeviceConfiguration;
import de.telranix.pasw.webconf.loading.core.IChangeMonitor;
import de.telranix.pasw.webconf.request.SingleValueElementUpdate;
import de.telranix.pasw.webconf.request.StateUpdateRequest;
import de.telranix.pasw.webconf.sync.ISyncManager;
import de.telranix.pasw.webconf.sync.ISyncable;
import de.telranix.pasw.webconf.ui.ElementEntry;
import de.telranix.pasw.webconf.validation.ValidationResult;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.ws.rs.WebApplicationException;

public class DevConfSession {
    private final String m_ProjectName;
    /**
     * Id of the device that owns the configuration service, which can differ from the id the
     * session was requested for.
     */
    private final int m_DeviceId;
    private final UUID m_Id;
    private final DevConfLoadingResult m_DeviceConfigRes;
    private final ConfigLoader m_ConfigLoader;
    /**
     * Guards concurrent use of the session; it is handed out by getLock and acquired by callers,
     * not by methods in this class.
     */
    private final ReentrantLock m_Lock = new ReentrantLock();

    private static final Logger LOGGER = Logger.getLogger(DevConfSession.class.getName());

    DevConfSession(UUID id, int deviceId, String projectName) throws CreateConfigurationException {
        m_Id = id;
        m_ProjectName = projectName;
        IDevice device = makeIDevice(deviceId, projectName);
        // search for the first device which has the configuration service up to the parent
        IDevice parentWithConfigService = parentWithConfigurationServiceOf(device);
        // If the requested device has no configuration service but the device it depends on does,
        // the parent's DeviceInformation is used and m_DeviceId becomes the parent's id.
        DeviceInformation deviceInformation = parentWithConfigService.getLookup().lookup(DeviceInformation.class);
        m_DeviceId = deviceInformation.getDeviceId();

        // A device with connection type None skips the connection check. Any other device must be
        // allowed to connect, or construction fails with DeviceCommunicationDisabledException.
        if (!ConnectionTypes.None.equals(parentWithConfigService.getConnectionType().getConnectionType())
                && !DeviceConnectUtils.isConnectionAllowed(parentWithConfigService)) {
            throw new DeviceCommunicationDisabledException("Communication with device is disabled");
        }
        // Must follow the assignment of m_DeviceId, because initConfigLoader resolves the device
        // again from that id.
        m_ConfigLoader = initConfigLoader();
        m_DeviceConfigRes = m_ConfigLoader.loadDeviceConfiguration();
        m_DeviceConfigRes.setSessionId(m_Id);
    }

    public ReentrantLock getLock() {
        return m_Lock;
    }

    public ConfigLoader getConfigLoader() {
        return m_ConfigLoader;
    }

    public String getProjectName() {
        return m_ProjectName;
    }

    public UUID getId() {
        return m_Id;
    }

    public DevConfLoadingResult getDeviceConfig() {
        return m_DeviceConfigRes;
    }

    /**
     * When the resolved device has no configuration service, this throws IllegalStateException
     * rather than the declared CreateConfigurationException. That happens when the dependency
     * chain ended without finding one.
     */
    private ConfigLoader initConfigLoader() throws CreateConfigurationException {
        IDevice device = makeIDevice(m_DeviceId, m_ProjectName);
        IConfigurationService service = device.getService(IConfigurationService.class);
        if (service != null) {
            return new ConfigLoader(this, service, device);
        }
        throw new IllegalStateException("Service not found on " + m_DeviceId);
    }

    /**
     * Looks up the device through the project's IDBDeviceManager; a null result becomes a
     * WebconfRuntimeException with a localized message.
     */
    public static DeviceInformation getDeviceInfo(IProject project, int devId) throws WebApplicationException {
        IDBDeviceManager devMgn = project.getLookup().lookup(IDBDeviceManager.class);
        return Optional.ofNullable(devMgn.getDevice(devId))
                .orElseThrow(() -> new WebconfRuntimeException("Device " + devId + " unknown", Bundle.DeviceUnkown(devId)));
    }

    /**
     * Resolves a project by name from the server-wide project list, failing with
     * WebconfRuntimeException when no project has that name.
     */
    public static IProject getProject(String pName) {
        return ServerLkp.lookup(IProjectList.class).forName(pName)
                .orElseThrow(() -> new WebconfRuntimeException("Project " + pName + " unknown", Bundle.ProjectUnkown(pName)));
    }

    /**
     * Resolves the device anew on each call; nothing is cached, so getDevice repeats both lookups.
     */
    private IDevice makeIDevice(int deviceId, String projectName) {
        DeviceInformation deviceInfo = getDeviceInformation(projectName, deviceId);
        return deviceInfo.getDevice();
    }

    public static DeviceInformation getDeviceInformation(final String projectName, final int deviceId) throws WebApplicationException {
        IProject project = getProject(projectName);
        return getDeviceInfo(project, deviceId);
    }

    /**
     * Requires a non-null update map, and modules are processed in its iteration order. The error
     * copied from the loading result is set while handling each module, so an empty update map
     * leaves the result without that error.
     */
    public ValidationResult setConfig(StateUpdateRequest stateUpdateRequest) {
        Map<String, Map<String, SingleValueElementUpdate>> config = stateUpdateRequest.getConfig();
        ValidationResult res = new ValidationResult();
        config.forEach((module, updates) -> {
            if (m_DeviceConfigRes.isError()) {
                res.setError();
                res.setDevConfError(m_DeviceConfigRes.getErrorMessage());
            }
            // Modules that are not among the loaded segments are skipped.
            DeviceConfiguration baseDeviceConfiguration = m_DeviceConfigRes.getSegments().get(module);
            if (baseDeviceConfiguration == null) {
                LOGGER.log(Level.WARNING, "Update for unknown module {0} ignored", module);
                return;
            }
            baseDeviceConfiguration.updateConfig(updates);
        });

        // Runs after all modules are updated, so the change flag and the debug log see the
        // combined state.
        setDevConfigHasChangedIfNeeded();
        logInvalidConfigIfNeeded();

        // Every loaded segment is synchronized, including ones the request did not touch.
        m_DeviceConfigRes.getSegments().forEach((module, devConf) -> {
            devConf.syncElements();
            // Changed elements are reported only for modules for which the client sent a
            // transaction count.
            Map<String, Long> clientCounts = stateUpdateRequest.getMaxTranscationCount();
            Long clientMaxTransCount = clientCounts != null && module != null ? clientCounts.get(module) : null;
            if (clientMaxTransCount != null) {
                // The comparison is strictly greater than the client's count: with a count of 5,
                // an element at transaction 7 is reported and one at 5 is not.
                Map<String, ISyncable> changedElements =
                        devConf.getConfig()
                        .entrySet().stream()
                        .filter(e -> e.getValue().transactions() > clientMaxTransCount)
                        .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
                res.addChangedElements(module, changedElements);
            }
        });

        return res;
    }

    public IDevice getDevice() {
        return makeIDevice(m_DeviceId, m_ProjectName);
    }

    public DeviceInformation getDeviceInformation() {
        return getDeviceInformation(m_ProjectName, m_DeviceId);
    }

    /**
     * Walks dependsOn recursively and returns the first device offering IConfigurationService, or
     * the last device of the chain if none does. With A depending on B, where only B has the
     * service, starting at A returns B.
     */
    private IDevice parentWithConfigurationServiceOf(IDevice device) {
        IConfigurationService service = device.getService(IConfigurationService.class);

        if (device.dependsOn() != null && service == null) {
            return parentWithConfigurationServiceOf(device.dependsOn());
        }

        return device;
    }

    /**
     * Recomputes the flag rather than only raising it. It is true when any segment other than core
     * reports a changed device configuration, and false otherwise, including when there are no
     * segments. Nothing happens when the loader has no change monitor.
     */
    private void setDevConfigHasChangedIfNeeded() {
        IChangeMonitor changeMonitor = m_ConfigLoader.getChangeMonitor();
        if (changeMonitor != null) {
            Map<String, DeviceConfiguration> segments = m_DeviceConfigRes.getSegments();
            boolean newValue = segments.keySet().stream()
                    .anyMatch(module -> {
                        if ("core".equals(module)) {
                            return false;
                        }
                        return segments.get(module).getDevConfig().hasChanged();
                    });
            changeMonitor.getDevConfigChanged().setValue(newValue);
        }
    }

    private void logInvalidConfigIfNeeded() {
        // just for debugging
        if (LOGGER.isLoggable(Level.FINER)) {
            logInvalidConfig();
        }
    }

    /**
     * Logs at FINER every enabled element with a failure in each non-core segment; entries that
     * are not ElementEntry instances are skipped.
     */
    private void logInvalidConfig() {
        Map<String, DeviceConfiguration> segments = m_DeviceConfigRes.getSegments();
        segments.keySet().forEach(module -> {
            if ("core".equals(module)) {
                return;
            }
            Map<String, ISyncManager> configObjects = segments.get(module).getConfigObjects();
            configObjects.keySet().forEach(k -> {
                ISyncManager syncManager = configObjects.get(k);
                if (syncManager instanceof ElementEntry) {
                    Element element = ((ElementEntry) syncManager).getElement();
                    if (element.isEnabled() && element.hasFailure()) {
                        LOGGER.log(Level.FINER, "Invalid Config Element: {0}", syncManager.getId());
                    }
                }
            });
        });
    }

}
