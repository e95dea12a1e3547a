/*
 * Runs a device firmware upgrade. It first runs the upgradeability hook and reads the hardware
 * release as a reference. It then builds a FirmwareUpgrader from the subclass's process
 * description and the image map, runs the downgrade check when downgrades are disabled, and
 * performs the upgrade. Afterwards it polls the hardware release until the device reports the
 * reference value again or the time limit passes, then rereads the firmware release through the
 * uncached system-info service. UpdateDataException and WrongSerialNumberException become an error
 * message; any other IOException reaches the caller.
 */
package de.telranix.pasw.device.umg103plusupgrade.modbus.services;

import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoServiceUncached;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.device.impl.base.impl.cache.systeminfo.ISystemInfoServiceHidden;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.FirmwareUpgrader;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device.TimeWait;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IUpgradeProcessDescription;
import de.telranix.pasw.device.umgupgrade.upgrade.BaseUpgradeService;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateDataException;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.image.UpgradeFileInfo;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;

import java.io.IOException;
import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

/**
 * service to upgrade device firmware
 */
public abstract class AbstractUpgradeService extends BaseUpgradeService {
    
    /**
     * Base unit for the three waits in upgrade: the fixed 4 s pause after the upgrade, the 1 s
     * pause after each mismatching poll, and the 20 s polling limit.
     */
    private static final long ONE_SECOND_IN_MSECS = 1000L;

    /**
     * Maximum waiting time for the device to report the same hardware info again after the upgrade
     */
    private static final long MAX_INTERVAL_MSECS_FOR_DEVICE_FULLY_SYNC = 20 * ONE_SECOND_IN_MSECS;
    
    /**
     * Constructor.
     *
     * @param device
     */
    public AbstractUpgradeService(final IDevice device, final LoadingCache<String, ImageMapUMG> imageMapCache,
            final LoadingCache<String, UpgradeFileInfo> firmwareInfoCache) {
        super(device, imageMapCache, firmwareInfoCache);
    }

    /**
     * Passed straight to the FirmwareUpgrader constructor in upgrade, so it must describe the
     * process for the concrete device.
     */
    protected abstract IUpgradeProcessDescription getUpgradeProcessDescription();
    
    /**
     * Homepage upgrades are neither offered nor contained; upgrade only ever selects the firmware
     * image.
     */
    @Override
    public boolean supportsHomepageUpgrade() {
        return false;
    }

    @Override
    public boolean containsHomepage() {
        return false;
    }

    /**
     * Runs only when downgrades are disabled, after the image map is built and before
     * performUpgrade. An IOException thrown here aborts the upgrade before the device is touched.
     */
    protected abstract void checkFirmwareReleaseForDowngrade(final ImageMapUMG imageMap) throws IOException;

    /**
     * Hook that runs first in upgrade and is empty here, so the check passes. An override can
     * throw IOException to stop before the hardware info is read.
     */
    protected void checkDeviceUpgradeability() throws IOException {
        
    }
    
    @Override
    public void upgrade() throws IOException {
        try {
            checkDeviceUpgradeability();
            // 0. get device
            final IDevice device = getDevice();            
            // Read without reset; this value is the reference the polling loop waits for after the
            // upgrade.
            String hwInfo = retrieveHWInfo(false);

            // 1. create upgrade-process and feed it with the upgrade-file and the device
            final FirmwareUpgrader upgrader = new FirmwareUpgrader(getUpgradeProcessDescription());
            final ImageMapUMG imageMap = createImageMap();

            // Prevent downgrades if downgrade is disabled
            if (!isDownGradeEnabled()) {
                checkFirmwareReleaseForDowngrade(imageMap);
            }

            upgrader.setUpgradeFile(imageMap);
            // Starts empty, so when firmware is not selected the upgrader receives an empty option
            // set.
            final Set<EImageType> upgrdOptns = EnumSet.noneOf(EImageType.class);

            if (this.isUpdate(EUpgradeItem.FIRMWARE)) {
                upgrdOptns.add(EImageType.IMAGEFIRMWARE);
            }

            upgrader.setUpgradeOptions(upgrdOptns);
            // File, options and device must all be set on the upgrader before performUpgrade runs.
            upgrader.setDevice(device, getDeviceName());

            // 2. finally perform upgrade
            upgrader.performUpgrade();

            // 3. wait and get HWInfo
            new TimeWait(new UpgradeLog(getDeviceName())).waitMSecs(4 * ONE_SECOND_IN_MSECS);
            // The limit is measured from here, after the fixed 4 s wait. A device that never
            // matches is polled about every second until more than 20000 ms have passed, and then
            // upgrade goes on without any error.
            final long timeStart = System.currentTimeMillis();
            boolean deviceReady;
            boolean maxIntervalElapsed;
            
            do {
                final String hwInfoAfterUpdate = retrieveHWInfo(true);
                // Objects.equals treats two null releases as equal, so a device reporting none
                // before and after counts as ready.
                deviceReady = Objects.equals(hwInfo, hwInfoAfterUpdate);
                if (!deviceReady) {
                    new TimeWait(new UpgradeLog(getDeviceName())).waitMSecs(ONE_SECOND_IN_MSECS);
                }
                // Checked after the pause, so a final mismatch still costs one extra second before
                // the loop stops.
                maxIntervalElapsed = System.currentTimeMillis() - timeStart > MAX_INTERVAL_MSECS_FOR_DEVICE_FULLY_SYNC;
            } while (!deviceReady && !maxIntervalElapsed);

            // 4. update device information/cache
            updateDeviceInfo();
        } catch (final UpdateDataException | WrongSerialNumberException exc) {
            // Only these two exception types are turned into a user message. Any other
            // IOException, including a downgrade rejection, propagates out of upgrade.
            final String text = Bundle.Device_UMG103Plus_CouldNotUpgrade();
            final Message message = new Message(MessageType.Error, text, exc);
            this.sendMessage(message);
        }
    }

    /**
     * get hardware information
     *
     * @return hardware info string
     */
    private String retrieveHWInfo(final boolean withReset) throws IOException {
        // Obtains a fresh service on each call and closes it in finally, so a failed read still
        // releases it.
        final ISystemInfoService sysInfoSrcv = getDevice().getService(ISystemInfoServiceHidden.class);

        try {
            if (withReset) {
                // Only the polls after the upgrade reset the service; the reference read before
                // the upgrade does not.
                sysInfoSrcv.reset();
            }

            return sysInfoSrcv.getHardwareRelease();
        } finally {
            sysInfoSrcv.closeService();
        }
    }

    /**
     * do some updates to the old/invalid information
     */
    private void updateDeviceInfo() throws IOException {
        // Only this uncached service is reset; the returned firmware release is discarded, because
        // the read itself is the purpose.
        final ISystemInfoServiceUncached sysinfo = getDevice().getService(ISystemInfoServiceUncached.class);

        try {
            sysinfo.resetOnlyThisService();
            sysinfo.getFirmwareRelease(); // read again
        } finally {
            sysinfo.closeService();
        }
    }

}
