/*
 * Keeps a device's structure in the project database in step with the device. Event subscribers
 * and direct calls all go through updateDeviceStructureIntern, which checks feature toggles,
 * connection permission, connectability and server assignment. prepareUpdate then runs the work in
 * the caller's thread or on the project's device-structure executor, and a concurrent set allows
 * only one pooled run per device. The work locks the device in the database, reloads project
 * devices, applies operations from one of two creators and then posts a structure-done event. A
 * second subscriber runs module exchanges on the same executor under the root device's lock.
 */
package de.telranix.pasw.project.base.devices.services;

import org.openide.util.lookup.ServiceProvider;

import com.google.common.eventbus.Subscribe;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IDeviceLock;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.events.CacheUsage;
import de.telranix.pasw.device.core.api.events.DeviceEvent;
import de.telranix.pasw.device.core.api.events.IEventBusProvider;
import de.telranix.pasw.device.core.api.events.ModuleExchangeEvent;
import de.telranix.pasw.device.core.api.events.UpdateDeviceStructureDoneEvent;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.service.api.subdevicehandling.ISubDeviceHandlingService;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.project.api.executors.IProjectCompletableFutureExecutorService;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.base.devices.services.devicestructure.DeviceOperationExecutor;
import de.telranix.pasw.project.base.devices.services.devicestructure.DeviceOperationsCreator;
import de.telranix.pasw.project.base.devices.services.devicestructure.DeviceOperationsCreatorBySerialNumber;
import de.telranix.pasw.project.base.devices.services.devicestructure.IDeviceStructureService;
import de.telranix.pasw.project.base.devices.services.devicestructure.SerialNumberUnknownException;
import de.telranix.pasw.project.base.threadpool.DeviceStructureExecutorPool;

import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Service for synchronizing the device structure with the application's database.
 */
@ServiceProvider(service = de.telranix.pasw.project.base.devices.services.devicestructure.IDeviceStructureService.class)
public class DeviceStructureService implements IDeviceStructureService
{

    /**
     * USE_DEDICATED_POOL hands the update to the project executor and is subject to the
     * in-progress check; SKIP_POOL runs it in the caller's thread even while a pooled run is
     * active.
     */
    private enum PoolUsage
    {
        USE_DEDICATED_POOL,
        SKIP_POOL;

    }

    private static final Logger LOGGER = Logger.getLogger(DeviceStructureService.class.getName());
    /**
     * Fixed once when the class loads; it names the plugin configuration read by
     * shouldUpdateOnNoneConnection, while executeDeviceOperations reads the same property again on
     * every run.
     */
    private static final String PLUGIN_NAME = isFTModulestructureBySNActive() ? "moduleInformationV8" : "moduleInformationV7";
    private static final String PLUGIN_CONFIG_NAME = "updateDeviceStructureOnNoneConnection";

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case, so the "false" default
     * or any other text turns the feature off.
     */
    private static boolean isFTModulestructureBySNActive()
    {
        return Boolean.parseBoolean(
                System.getProperty("pasw-feature-device-umg801-module-structure-by-sn", "false"));
    }

    /**
     * Set containing all devices with a currently running process to update its structure in the database.
     */
    private final Set<DeviceInformation> m_DevStructureUpdateInProgress = ConcurrentHashMap.newKeySet();

    private static final String LOG_MSG_PROCESS_ABORTED = "Aborted";

    /**
     * Update device structure based on the type of the event.
     * 
     * @param deviceEvent The event that will be processed
     */
    @Subscribe
    public void updateDeviceStructure(DeviceEvent deviceEvent)
    {
        DeviceInformation devInfo = deviceEvent.getDevice().getLookup().lookup(DeviceInformation.class);
        PoolUsage poolUsage = PoolUsage.USE_DEDICATED_POOL;
        LOGGER.info(() -> progressText(devInfo, "Event " + deviceEvent + " triggered"));
        // Example: a WILL_READ_RECORDINGS event finishes the whole update before this handler
        // returns; every other event type is queued on the dedicated pool and the handler returns
        // at once.
        if (deviceEvent.getEventType() == DeviceEvent.EventType.WILL_READ_RECORDINGS)
        {
            // Run the update in the calling thread instead of the dedicated pool.
            poolUsage = PoolUsage.SKIP_POOL;
        }
        // The notification future lets the poster wait; it is completed normally on the skip paths
        // and after the operations, exceptionally on failure.
        updateDeviceStructureIntern(devInfo, deviceEvent.getNotificationFuture(), deviceEvent.getCacheUsage(), poolUsage);
    }

    /**
     * Update without an event.
     * 
     * @param devInfo the device whose structure is updated
     */
    @Override
    public void updateDeviceStructure(DeviceInformation devInfo)
    {
        // No future exists for direct calls, so null is passed; CacheUsage.USE is handed to the
        // operation creators as the cache mode.
        updateDeviceStructureIntern(devInfo, null, CacheUsage.USE, PoolUsage.USE_DEDICATED_POOL);
    }

    /**
     * Update without using the cache.
     *
     * @param devInfo the device whose structure is updated
     */
    @Override
    public void updateWithoutUsingCache(DeviceInformation devInfo)
    {
        // Same as the event-less update above except that REFRESH is passed as the cache mode.
        updateDeviceStructureIntern(devInfo, null, CacheUsage.REFRESH, PoolUsage.USE_DEDICATED_POOL);
    }

    /**
     * Runs synchronously with REFRESH and is not held back by a pooled update already running for
     * the same device.
     */
    @Override
    public void updateDeviceStructureWithoutDedicatedPool(DeviceInformation devInfo)
    {
        updateDeviceStructureIntern(devInfo, null, CacheUsage.REFRESH, PoolUsage.SKIP_POOL);
    }

    /**
     * Get the actual module info version
     *
     * @return string with the actual module info eg. "moduleInformationV7"
     */
    @Override
    public String getModuleInformationVersion()
    {
        return PLUGIN_NAME;
    }

    /**
     * Read on every call, so changing the system property at runtime affects the next update.
     */
    private boolean isStructureUpdateDisabled()
    {
        return Boolean.parseBoolean(System
                .getProperty("pasw-feature-disable-device-structure-update", "false"));
    }

    private void updateDeviceStructureIntern(DeviceInformation devInfo,
                                             CompletableFuture<Void> targetFuture,
                                             CacheUsage cacheUsage,
                                             PoolUsage poolUsage)
    {
        // This exit and the two below complete targetFuture before returning.
        if (isStructureUpdateDisabled())
        {
            LOGGER.log(Level.WARNING, "Device structure update is disabled by feature toggle!"
                    + " (pasw-feature-disable-device-structure-update)");
            completeIfPresent(targetFuture);
            return;
        }

        // Checked after the toggle, so with updates disabled even a null devInfo returns quietly;
        // otherwise a missing device info or device throws instead of completing the future.
        if (devInfo == null || devInfo.getDevice() == null)
        {
            throw new IllegalStateException("No device available for updating device structure");
        }
        // When the device may not be connected, the future is completed normally and nothing is
        // queued.
        if (!DeviceConnectUtils.isConnectionAllowed(devInfo.getDevice()))
        {
            LOGGER.info(() -> progressText(devInfo, "No update of device structure is being made because "
                    + "connection is not allowed."));
            completeIfPresent(targetFuture);
            return;
        }
        // Example: a non-connectable connection type with the setting "true" still proceeds; with
        // "false", no value or an unreadable configuration it stops here.
        boolean updateDeviceStructureOnNoneConnection = shouldUpdateOnNoneConnection(devInfo);
        if (!devInfo.getDevice().getConnectionType().isConnectable() && !updateDeviceStructureOnNoneConnection)
        {
            LOGGER.info(() -> progressText(devInfo, "No update of device structure is being made because "
                    + "connection type is not connectable."));
            completeIfPresent(targetFuture);
            return;
        }
        IProject project = getProject(devInfo);
        // With the assigned-only toggle on, an update runs only when the project's ServerData ID
        // equals the device's server ID; otherwise it logs at FINE and completes the future.
        if (isStructureServiceOnlyForAssignedDevice())
        {
            ServerData serverData = project.getLookup().lookup(ServerData.class);
            if (serverData.getServerId() == devInfo.getServerID())
            {
                prepareUpdate(devInfo, targetFuture, cacheUsage, poolUsage, project);
            }
            else
            {
                LOGGER.log(Level.FINE, () -> String.format(
                           "DevID:%d. The device is not assigned to the instance. InstanceID:%d Device.serverID:%d",
                           devInfo.getDeviceId(), serverData.getServerId(), devInfo.getServerID()));
                completeIfPresent(targetFuture);
            }
        }
        else
        {
            prepareUpdate(devInfo, targetFuture, cacheUsage, poolUsage, project);
        }

    }

    private void prepareUpdate(DeviceInformation devInfo,
                               CompletableFuture<Void> targetFuture,
                               CacheUsage cacheUsage,
                               PoolUsage poolUsage,
                               IProject project)
    {
        // add runs first on every call, SKIP_POOL included. Example: a pooled call for a device
        // not in the set adds it and queues the work; a second pooled call before that run ends
        // finds add false and only logs; a SKIP_POOL call runs either way.
        if (m_DevStructureUpdateInProgress.add(devInfo) || poolUsage != PoolUsage.USE_DEDICATED_POOL)
        {
            if (poolUsage == PoolUsage.SKIP_POOL)
            {
                executeAndTreeUpdate(devInfo, targetFuture, cacheUsage);
            }
            else
            {
                // runAsync returns at once; failures inside the task are handled in
                // executeAndTreeUpdate.
                getExecutor(project).runAsync(() -> executeAndTreeUpdate(devInfo, targetFuture, cacheUsage));
            }
        }
        else
        {
            LOGGER.info(() -> "Structure update already in progress for device with ID " + devInfo.getDeviceId());
        }
    }

    private void executeAndTreeUpdate(DeviceInformation devInfo,
                                      CompletableFuture<Void> targetFuture,
                                      CacheUsage cacheUsage)
    {
        Instant beforeOp = Instant.now();
        try
        {
            executeDeviceOperations(devInfo, targetFuture, cacheUsage);
        }
        catch (RuntimeException e)
        {
            // The device leaves the in-progress set first so later pooled updates are not blocked,
            // then the failure goes to the future and is rethrown; no done event is posted.
            m_DevStructureUpdateInProgress.remove(devInfo);
            if (targetFuture != null)
            {
                targetFuture.completeExceptionally(e);
            }
            throw e;
        }
        Instant afterOp = Instant.now();
        LOGGER.info(() -> "DeviceStructureUpdate for device " + devInfo.getDeviceId() + " took "
                + Duration.between(beforeOp, afterOp).toMillis() + " ms.");
        // executeDeviceOperations catches StorageException itself, so after such a failure this
        // path still clears the set entry and posts the done event.
        m_DevStructureUpdateInProgress.remove(devInfo);
        // Posted after the device leaves the set, so a handler of the done event can start a new
        // pooled update.
        initDeviceTreeUpdate(devInfo.getDevice());
    }

    private static boolean isStructureServiceOnlyForAssignedDevice()
    {
        return Boolean.parseBoolean(
                System.getProperty("pasw-feature-device-umg801-structure-service-only-assigned",
                                   "false"));
    }

    /**
     * Reads the updateDeviceStructureOnNoneConnection entry of the plugin configuration named
     * PLUGIN_NAME; null, any text but "true" (case ignored) or a logged StorageException all yield
     * false.
     */
    private boolean shouldUpdateOnNoneConnection(DeviceInformation devInfo)
    {
        IPluginConfiguration pluginConfiguration = getDatabase(getProject(devInfo))
                .getPluginConfiguration(PLUGIN_NAME);
        boolean shouldUpdate = false;
        try
        {
            String config = pluginConfiguration.getConfiguration(PLUGIN_CONFIG_NAME);
            shouldUpdate = Boolean.parseBoolean(config);
        }
        catch (StorageException e)
        {
            LOGGER.log(Level.SEVERE, "Could not determine if should update device structure on none connection",
                       e);
        }
        return shouldUpdate;
    }

    private void executeDeviceOperations(DeviceInformation devInfo,
                                         CompletableFuture<Void> targetFuture,
                                         CacheUsage cacheUsage)
    {
        IProject project = getProject(devInfo);
        IDatabase database = getDatabase(project);
        var projectDeviceManager = project.getLookup().lookup(IProjectDeviceManager.class);
        try
        {
            // The device lock covers the whole reload, operate, reload sequence and is released by
            // try-with-resources even when an exception escapes.
            try (IDeviceLock ignored = database.lockDevice(devInfo))
            {
                // Devices are reloaded here and again in the finally block, whether the operations
                // succeed or throw.
                projectDeviceManager.reloadDevices();
                try
                {
                    LOGGER.fine(progressText(devInfo, "Start"));

                    // A device without an IModuleService gets no operations; the future is still
                    // completed.
                    IModuleService moduleService = devInfo.getDevice().getService(IModuleService.class);
                    if (moduleService != null)
                    {
                        // With the property on, DeviceOperationsCreatorBySerialNumber builds the
                        // operations and the catch below falls back on
                        // SerialNumberUnknownException; with it off, DeviceOperationsCreator runs
                        // directly. Each operation gets a new DeviceOperationExecutor.
                        if (isFTModulestructureBySNActive())
                        {
                            LOGGER.log(Level.INFO, "Using DeviceOperationsCreatorBySerialNumber");
                            new DeviceOperationsCreatorBySerialNumber()
                                    .create(devInfo, cacheUsage, project).forEach(
                                            operation -> new DeviceOperationExecutor(project)
                                                    .execute(operation));
                        }
                        else
                        {
                            new DeviceOperationsCreator()
                                    .create(devInfo, cacheUsage, project).forEach(
                                            operation -> new DeviceOperationExecutor(project)
                                                    .execute(operation));
                        }
                        // Runs after the creator's operations, and only when a module service
                        // exists.
                        new DeviceOperationExecutor(project).addMissingBaseModule(devInfo);
                    }

                    LOGGER.fine(progressText(devInfo, "Finish"));
                    completeIfPresent(targetFuture);
                }
                catch (SerialNumberUnknownException snu)
                {
                    LOGGER.log(Level.WARNING,
                               "DeviceOperationsCreator with Serial Number check is active,but at least one module without serial number was found in the database!"
                                       + "Falling back to ModuleId based DeviceOperationsCreator",
                               snu);
                    // Operations already executed before the exception are not rolled back;
                    // DeviceOperationsCreator then builds and runs its own, followed by
                    // addMissingBaseModule, and the future completes normally.
                    new DeviceOperationsCreator()
                            .create(devInfo, cacheUsage, project).forEach(
                                    operation -> new DeviceOperationExecutor(project)
                                            .execute(operation));
                    new DeviceOperationExecutor(project).addMissingBaseModule(devInfo);
                    completeIfPresent(targetFuture);
                }
                finally
                {
                    projectDeviceManager.reloadDevices();
                }
            }
        }
        catch (StorageException e)
        {
            // A StorageException completes the future exceptionally here. Runtime exceptions
            // propagate to executeAndTreeUpdate, which completes the future with them and rethrows.
            LOGGER.log(Level.SEVERE, progressText(devInfo, LOG_MSG_PROCESS_ABORTED), e);
            if (targetFuture != null)
            {
                targetFuture.completeExceptionally(e);
            }
        }
    }

    /**
     * Completes the future of an event-triggered update normally; updates without an event pass
     * null.
     */
    private static void completeIfPresent(CompletableFuture<Void> targetFuture)
    {
        if (targetFuture != null)
        {
            targetFuture.complete(null);
        }
    }

    private IProject getProject(DeviceInformation rootDevInfo)
    {
        return rootDevInfo.getLookup().lookup(IProject.class);
    }

    private IDatabase getDatabase(IProject project)
    {
        // The database is reached in two hops: the project's IDatabaseManager, then IDatabase from
        // the manager's lookup.
        IDatabaseManager dbMngr = project.getLookup().lookup(IDatabaseManager.class);
        return dbMngr.getLookup().lookup(IDatabase.class);
    }

    private IProjectCompletableFutureExecutorService getExecutor(IProject project)
    {
        // Structure updates and module exchanges share the executor named by
        // DeviceStructureExecutorPool.
        return project.getLookup()
                .lookup(IProjectExecutorPool.class)
                .getCompletableFutureExecutor(DeviceStructureExecutorPool.getPoolName());
    }

    private void initDeviceTreeUpdate(IDevice device)
    {
        // Without an event bus on the device the done event is not posted.
        IEventBusProvider evtBusProvider = device.getLookup().lookup(IEventBusProvider.class);
        if (evtBusProvider != null)
        {
            evtBusProvider.post(UpdateDeviceStructureDoneEvent.didUpdateDeviceStructure(device));
        }
    }

    private String progressText(DeviceInformation devInfo, String progress)
    {
        // Example: progress "Start" and device name "X" give "Start synchronization of device
        // structure with DB: X".
        String deviceName = devInfo.getName();
        return progress + " synchronization of device structure with DB: " + deviceName;
    }

    @Subscribe
    public void exchangeModules(ModuleExchangeEvent event)
    {
        // The root DeviceInformation comes from the event device's lookup; both modules and the
        // Boolean future pass through unchanged.
        exchangeModulesIntern(event.getDevice().getLookup().lookup(DeviceInformation.class), event.getOldModule(),
                              event.getNewModule(), event.getNotificationFuture());
    }

    private void exchangeModulesIntern(DeviceInformation rootDevInfo,
                                       IDevice oldModule,
                                       IDevice newModule,
                                       CompletableFuture<Boolean> targetFuture)
    {
        IProject project = getProject(rootDevInfo);
        IProjectCompletableFutureExecutorService executor = getExecutor(project);
        // The exchange runs on the device-structure executor and is not recorded in the
        // in-progress set.
        executor.runAsync(() ->
        {
            executeModuleExchange(rootDevInfo, oldModule, newModule, targetFuture);

            IDevice rootDevice = rootDevInfo.getDevice();
            IEventBusProvider evtBusProvider = rootDevice.getLookup().lookup(IEventBusProvider.class);
            if (evtBusProvider != null)
            {
                // Posted after executeModuleExchange returns, whether the exchange completed or
                // its IOException was caught.
                evtBusProvider.post(DeviceEvent.didExchangeModules(rootDevice));
            }
        });
    }

    /**
     * Executes the exchange of modules. First the serial numbers of oldModule and newModule are saved. Afterwards
     * the sub device handling service of the oldModule is used to replace the subDevice with the newModule.
     * Then the newModule is set to inactive and the serial numbers are switched between newModule and oldModule.
     * 
     * @param rootDevInfo Root device of the modules
     * @param oldModule Old module that gets replaced
     * @param newModule New module that replaces old module
     * @param targetFuture Future that should be completed after the modules are exchanged
     */
    private void executeModuleExchange(DeviceInformation rootDevInfo,
                                       IDevice oldModule,
                                       IDevice newModule,
                                       CompletableFuture<Boolean> targetFuture)
    {
        IProject project = getProject(rootDevInfo);
        IDatabase database = getDatabase(project);
        try (IDeviceLock ignored = database.lockDevice(rootDevInfo))
        {
            LOGGER.info(progressText(rootDevInfo, "Start"));
            // Both serial numbers are read before the replacement because they are swapped
            // afterwards: old "A" and new "B" end as old "B" and new "A".
            String oldModuleSn = oldModule.getLookup().lookup(DeviceInformation.class).getSerialNumber();
            String newModuleSn = newModule.getLookup().lookup(DeviceInformation.class).getSerialNumber();
            ISubDeviceHandlingService service = oldModule.getService(ISubDeviceHandlingService.class);
            try
            {
                service.replaceSubDevice(newModule);
            }
            finally
            {
                // The sub device handling service is closed even when replaceSubDevice throws.
                service.closeService();
            }
            // These setters run only if replaceSubDevice returned normally.
            newModule.getLookup().lookup(DeviceInformation.class).setInactive(true);
            newModule.getLookup().lookup(DeviceInformation.class).setSerialNumber(oldModuleSn);
            oldModule.getLookup().lookup(DeviceInformation.class).setSerialNumber(newModuleSn);
            LOGGER.info(progressText(rootDevInfo, "Finish"));
            if (targetFuture != null)
            {
                // Completed with true before the lock is released.
                targetFuture.complete(true);
            }
        }
        catch (IOException ex)
        {
            // An IOException is logged and passed to the future; a future already completed with
            // true stays so, because completeExceptionally has no effect then.
            LOGGER.log(Level.SEVERE, progressTextModuleExchange(rootDevInfo), ex);
            if (targetFuture != null)
            {
                targetFuture.completeExceptionally(ex);
            }
        }
    }

    private String progressTextModuleExchange(DeviceInformation devInfo)
    {
        // Used only for the exchange failure log, always as "Aborted exchange module: " plus the
        // root device name.
        String deviceName = devInfo.getName();
        return "Aborted exchange module: " + deviceName;
    }
}
