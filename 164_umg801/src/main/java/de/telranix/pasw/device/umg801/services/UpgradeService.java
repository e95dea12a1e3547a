/*
 * Checks firmware upgrade files against a device and runs the upgrade over OPC UA with retries.
 * acceptsUpgrade or setUpgradeFile parses the file through a static path-keyed cache and stores it
 * in the static m_UpgradeFile. The version, terms, changelog and upgrade calls then read it, and
 * because it is shared by all instances, the last file stored applies to every device. upgrade
 * connects, starts a DeviceWatcher and hands the file to the OPC upgrade service, retrying on
 * IOException. Afterwards it resets the cached device services and rereads the firmware release.
 */
package de.telranix.pasw.device.umg801.services;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.prosysopc.ua.client.UaClient;
import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoServiceUncached;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.tools.PropertiesFetcher;
import de.telranix.pasw.device.impl.base.tools.worker.AbstractSwingWorker;
import de.telranix.pasw.device.opcua.connection.IOpcConnectionService;
import de.telranix.pasw.device.umg801.services.upgrade.DeviceWatcher;
import de.telranix.pasw.device.umg801.services.upgrade.FirmwareUpgradeFile;
import de.telranix.pasw.device.umg801.services.upgrade.opc.IOpcUpgradeService;
import de.telranix.pasw.tasks.ETaskType;
import de.telranix.pasw.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Service for Firmware Upgrade.
 */
public class UpgradeService extends BaseService implements IUpgradeService {

    private static final Logger LOG = Logger.getLogger(UpgradeService.class.getName());

    /**
     * Holds up to 100 parsed files keyed by path, each dropped five minutes after its last access,
     * so repeated checks of one file reuse a single FirmwareUpgradeFile.
     */
    private static final LoadingCache<Path, FirmwareUpgradeFile> FIRMWAREINFOCACHE =
            CacheBuilder.newBuilder().maximumSize(100).expireAfterAccess(5, TimeUnit.MINUTES).build(
                    new CacheLoader<Path, FirmwareUpgradeFile>() {
                        @Override
                        public FirmwareUpgradeFile load(Path path) {
                            return new FirmwareUpgradeFile(path);
                        }
                    });

    /**
     * The retry count comes from the NUMBER_OF_RETRIES_FOR_FIRMWARE_UPGRADE property and defaults
     * to 3; the loop in upgrade never runs more than 12 attempts, whatever the property says.
     */
    private static final int DEFAULT_VALUE_NUMBER_OF_RETRIES_FOR_FIRMWARE_UPGRADE = 3;
    private static final int MAX_VALUE_NUMBER_OF_RETRIES_FOR_FIRMWARE_UPGRADE = 12;
    private static final int WAIT_AFTER_RETRY_FOR_FIRMWARE_UPGRADE_MS = 5000;
    private static final String PROPERTY_NAME_NUMBER_OF_RETRIES_FOR_FIRMWARE_UPGRADE =
            "NUMBER_OF_RETRIES_FOR_FIRMWARE_UPGRADE";

    public UpgradeService(IDevice device) {
        super(device);
    }

    @Override
    public boolean acceptsUpgrade(File upgradeFile) throws IOException {
        FirmwareUpgradeFile firmwareUpgradeFile;
        try {
            firmwareUpgradeFile = FIRMWAREINFOCACHE.get(upgradeFile.toPath());
        } catch (ExecutionException ex) {
            LOG.log(Level.INFO, "Failure building upgrade file information", ex);
            // The IOException carries the loader's cause, not the ExecutionException wrapper.
            throw new IOException(ex.getCause());
        }

        // Evaluated left to right with short-circuiting, so the current firmware is read from the
        // device only when the file is valid and targets this device type.
        final boolean acceptsUpgrade = firmwareUpgradeFile.isValid() &&
                firmwareUpgradeFile.isForDeviceType(getDevice().getDeviceInformation().getUniqueName())
                && firmwareUpgradeFile.acceptsFirmwareVersion(currentFirmwareVersion());
        // A rejected file leaves any previously stored file in place.
        if (acceptsUpgrade) {
            m_UpgradeFile = firmwareUpgradeFile;
        }
        return acceptsUpgrade;
    }

    /**
     * Runs the firmware release read through AbstractSwingWorker; currentFirmwareVersion obtains
     * its result by calling get.
     */
    private class SystemInfoWorker extends AbstractSwingWorker {
        private final ISystemInfoService m_SystemInfoService;

        public SystemInfoWorker(ISystemInfoService sysInfoServiceInfo) {
            this.m_SystemInfoService = sysInfoServiceInfo;
        }

        @Override
        protected String doInBackground() throws Exception {
            return m_SystemInfoService.getFirmwareRelease();
        }
    }

    /**
     * Any exception from starting or waiting on the worker, including a failed read, yields the
     * version string 0, which acceptsUpgrade then passes to acceptsFirmwareVersion; the service is
     * closed in every case.
     */
    private String currentFirmwareVersion() {

        final ISystemInfoService sysinfo = (ISystemInfoService) this.getDevice()
                .getService(ISystemInfoService.class);
        String firmwareVersion;

        // the firmware release is read in a background worker
        final SystemInfoWorker firmwareVersionWorker = new SystemInfoWorker(sysinfo);
        try {
            firmwareVersionWorker.execute();
            firmwareVersion = firmwareVersionWorker.get();
        } catch (Exception e) {
            LOG.log(Level.WARNING, "Could not retrieve firmware version.", e);
            firmwareVersion = "0";
        } finally {
            sysinfo.closeService();
        }

        LOG.fine(String.format("CurrentFirmwareVersion:%s", firmwareVersion));

        return firmwareVersion;
    }

    @Override
    public void setUpgradeFile(File upgradeFile) {
        // Unlike acceptsUpgrade, this stores the file without checking it. The assert runs only
        // when assertions are enabled, and getUnchecked throws an unchecked exception if the
        // loader fails.
        UpgradeService.m_UpgradeFile = FIRMWAREINFOCACHE.getUnchecked(upgradeFile.toPath());
        assert UpgradeService.m_UpgradeFile.isValid();
    }

    @Override
    public String getVersionInformation() {
        // Requires acceptsUpgrade to have returned true, or setUpgradeFile to have been called,
        // first; with no stored file, this method and the other m_UpgradeFile readers throw
        // NullPointerException.
        return UpgradeService.m_UpgradeFile.version();
    }

    @Override
    public boolean isSupporting(EUpgradeItem upgradeItem) {
        // Firmware is the only upgrade item; contains and isUpdate give the same answer.
        return EUpgradeItem.FIRMWARE.equals(upgradeItem);
    }

    @Override
    public boolean contains(EUpgradeItem upgradeItem) {
        return EUpgradeItem.FIRMWARE.equals(upgradeItem);
    }

    @Override
    public void selectUpgradeItem(EUpgradeItem upgradeItem, boolean state) {
        //no selection for umg801
    }

    @Override
    public boolean isUpdate(EUpgradeItem upgradeItem) {
        return EUpgradeItem.FIRMWARE.equals(upgradeItem);
    }

    @Override
    public boolean hasGeneralTermsText(EUpgradeItem upgradeItem) {
        // Checks only for the English text, whatever locale getGeneralTermsText is later called
        // with.
        return UpgradeService.m_UpgradeFile.generalTerms(upgradeItem, Locale.ENGLISH).isPresent();
    }

    @Override
    public String getGeneralTermsText(EUpgradeItem upgradeItem, Locale locale) {
        // Throws UnsupportedOperationException when the file has no terms text for this item and
        // locale.
        return UpgradeService.m_UpgradeFile.generalTerms(upgradeItem, locale).orElseThrow(
                () -> new UnsupportedOperationException(
                        "No general terms text available. Check availability before calling this method!"));
    }

    @Override
    public String getChangelog(Locale locale) {
        // A missing changelog for the locale yields an empty string rather than an exception.
        return UpgradeService.m_UpgradeFile.changelog(locale).orElse("");
    }

    @Override
    public void upgrade() throws IOException {
        final Integer numberOfRetriesForFirmwareUpgrade =
                PropertiesFetcher.getNumberForProperty(
                        PROPERTY_NAME_NUMBER_OF_RETRIES_FOR_FIRMWARE_UPGRADE,
                        DEFAULT_VALUE_NUMBER_OF_RETRIES_FOR_FIRMWARE_UPGRADE
                );

        int upgradeRetryCount = 0;
        // Attempts run while the counter is below both the configured count and 12. For example, a
        // property value of 20 gives 12 attempts, and 0 gives none, leaving only the refresh after
        // the loop.
        while (upgradeRetryCount < numberOfRetriesForFirmwareUpgrade
                && upgradeRetryCount < MAX_VALUE_NUMBER_OF_RETRIES_FOR_FIRMWARE_UPGRADE) {
            upgradeRetryCount++;

            final IOpcConnectionService opcConnectionService =
                    (IOpcConnectionService) getDevice().getService(
                            IOpcConnectionService.class);
            final IOpcUpgradeService upgradeService =
                    (IOpcUpgradeService) getDevice().getService(IOpcUpgradeService.class);

            DeviceWatcher deviceWatcher = null;

            final Task fetchUAClientTask =
                    new Task(Bundle.Connection_For_Upgrade(), null, getDevice(),
                            ETaskType.UPGRADE_FIRMWARE);
            try {
                final UaClient uaClient = opcConnectionService.connectedClient();
                // Finishing the task here ends it once the client is connected; the finally block
                // finishes it again, which also covers a failed connect.
                fetchUAClientTask.finish();
                deviceWatcher = new DeviceWatcher(getDevice(), uaClient);
                deviceWatcher.start();
                // On success the break leaves the loop, but the finally block still stops the
                // watcher and closes both services first.
                upgradeService.upgrade(m_UpgradeFile);
                break;
            } catch (IOException ioe) {
                // Only an IOException triggers a retry; any other exception leaves the loop after
                // the finally block and skips the refresh below. If every attempt fails, the
                // method still returns normally.
                LOG.log(Level.WARNING,
                        "Error during firmware upgrade. Retry: %d. Device: %s".formatted(upgradeRetryCount,
                                getDeviceName()), ioe);
                try {
                    // The five-second pause also follows the last failed attempt; an interrupt is
                    // logged, and the loop continues without restoring the interrupt flag.
                    Thread.sleep(WAIT_AFTER_RETRY_FOR_FIRMWARE_UPGRADE_MS);
                } catch (InterruptedException ie) {
                    LOG.log(Level.WARNING, "Thread sleep interrupted.", ie);
                }
            } finally {
                fetchUAClientTask.finish();
                if (deviceWatcher != null) {
                    deviceWatcher.doStop();
                }
                upgradeService.closeService();
                opcConnectionService.closeService();
            }
        }

        // Runs after the loop whether or not an attempt succeeded.
        invalidateCachedServices();
        updateDeviceInfo();
    }

    /**
     * Resets and then invalidates the system info service and the module service, one after the
     * other.
     */
    private void invalidateCachedServices() {
        final ISystemInfoService systemInfoService =
                (ISystemInfoService) getDevice().getService(ISystemInfoService.class);
        systemInfoService.reset();
        systemInfoService.invalidate();

        final IModuleService moduleService =
                (IModuleService) getDevice().getService(IModuleService.class);
        moduleService.reset();
        moduleService.invalidate();
    }

    /**
     * Clears only the uncached service's own state and rereads the firmware release. The value is
     * not used, and any exception is logged, so upgrade still returns normally.
     */
    private void updateDeviceInfo() {
        final ISystemInfoServiceUncached sysinfo =
                (ISystemInfoServiceUncached) this.getDevice().getService(
                        ISystemInfoServiceUncached.class);
        try {
            sysinfo.resetOnlyThisService();
            sysinfo.getFirmwareRelease();
        } catch (Exception e) {
            LOG.log(Level.WARNING, "Update device info after Upgrade failed.", e);
        } finally {
            sysinfo.closeService();
        }
    }

    /**
     * Written only by acceptsUpgrade and setUpgradeFile; it is null until one of them stores a
     * file.
     */
    private static FirmwareUpgradeFile m_UpgradeFile;

    @Override
    public Optional<Comparator<String>> getVersionStringComparator() {
        // Compares versions with suffix and build metadata cleared, so 2.1.0-rc1 and 2.1.0 compare
        // as equal; if either string fails to parse, the result is -1, which orders the first
        // argument lower.
        final Comparator<String> comparator = (v1, v2) -> {
            try {
                final Semver ver1 = new Semver(v1).withClearedSuffixAndBuild();
                final Semver ver2 = new Semver(v2).withClearedSuffixAndBuild();
                return ver1.compareTo(ver2);
            } catch (Exception e) {
                LOG.log(Level.WARNING, "Error comparing version strings", e);
                return -1;
            }
        };

        return Optional.of(comparator);
    }
}
