/*
 * Upgrades ProData firmware from update image files. It reads the device version, builds the image
 * map from two static caches, and rejects older images unless downgrade is enabled. It then runs
 * FirmwareUpgrader and refreshes the uncached system info service. UpdateDataException and
 * WrongSerialNumberException are reported as an error message instead of being thrown. Other
 * IOExceptions, including the no-downgrade one, propagate to the caller.
 */
package de.telranix.pasw.device.prodata2.modbus.services;

import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoServiceUncached;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.prodata2.upgrade.FileTypesProData2;
import de.telranix.pasw.device.prodata2.upgrade.FirmwareUpgrader;
import de.telranix.pasw.device.umgupgrade.upgrade.BaseUpgradeService;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateDataException;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.image.UpgradeFileInfo;
import de.telranix.pasw.device.umgupgrade.upgrade.imagecache.UpgradeFileInfoLoader;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Service to upgrade the ProData
 * 
 */
public class UpgradeService extends BaseUpgradeService {

	/**
	 * These caches are static and shared by all instances, and both are built once from the
	 * ProData2 file type list.
	 */
	private static final LoadingCache<String, ImageMapUMG> IMAGEMAPCACHE;
	private static final LoadingCache<String, UpgradeFileInfo> FIRMWAREINFOCACHE;

	static {
		Collection<IImagefileType> imgFileList = FileTypesProData2.getAll();
		IMAGEMAPCACHE = createImageMapCache(imgFileList);
		UpgradeFileInfoLoader fwInfoCacheLoader = new UpgradeFileInfoLoader(imgFileList);
		FIRMWAREINFOCACHE = createFirmwareInfoCache(fwInfoCacheLoader);
	}



	/**
	 * 
	 * Creates the UpgradeService
	 * 
	 * @param device non null
	 */
	public UpgradeService(final IDevice device) {
		super(device, IMAGEMAPCACHE, FIRMWAREINFOCACHE);
	}

	@Override
	public boolean supportsHomepageUpgrade() {
		return false;
	}

	@Override
	public boolean containsHomepage() {
		return false;
	}

	@Override
	public void upgrade() throws IOException {
		try {
			final DeviceVersionInfo devversinfo = new DeviceVersionInfo(this.getDevice());
			devversinfo.readDeviceInfo();
			ImageMapUMG imageMap = createImageMap();
			// The version check is skipped entirely when downgrade is enabled.
			if (!isDownGradeEnabled()) {
				checkFirmwareVersion(devversinfo, imageMap);
			}
			FirmwareUpgrader upgrader = new FirmwareUpgrader(getDevice(), getDeviceName(), imageMap);
			upgrader.performUpgrade();
			// This runs only after performUpgrade returns without an exception.
			updateDeviceInfo();
		} catch (UpdateDataException | WrongSerialNumberException exc) {
			String text = Bundle.Device_CouldNotUpgrage();
			Message message = new Message(MessageType.Error, text, exc);
			this.sendMessage(message);
		}
	}

	private void updateDeviceInfo() throws IOException {
		// Reset the device cached information service
		ISystemInfoServiceUncached sysinfo = getDevice().getService(ISystemInfoServiceUncached.class);
		try {
			// Resetting first and then reading the firmware release forces a fresh device read.
			// The service is closed in finally.
			sysinfo.resetOnlyThisService();
			sysinfo.getFirmwareRelease();
		} finally {
			sysinfo.closeService();
		}
	}

	private void checkFirmwareVersion(DeviceVersionInfo devVersInfo, ImageMapUMG imageMap) throws IOException {
		// Names are compared in lower case, and only images whose type name is one of the ProData2
		// file types are checked against the device's firmware release.
		Collection<IImagefileType> neededFiles = FileTypesProData2.getAll();
		Set<String> neededFilesNames = new HashSet<>(neededFiles.size());
		for (IImagefileType fileType : neededFiles) {
			neededFilesNames.add(fileType.getNameInZipLowerCase());
		}
		for (IUpdateImage image : imageMap.getImages()) {
			IImagefileType imagetype = image.getType();
			if (neededFilesNames.contains(imagetype.getNameInZipLowerCase())) {
				checkFirmwareVersion(devVersInfo.getFWRelease(), image);
			}
		}
	}

	private void checkFirmwareVersion(int actVersion, IUpdateImage image) throws IOException {
		// Images without a known version pass unchecked.
		if (image == null || !image.isVersionKnown()) {
			return;
		}
		// Only a strictly older image is rejected. With the device at 5, an image version of 4
		// throws, while 5 or 6 passes.
		if (image.getVersion() < actVersion) {
			throw new IOException(Bundle.ProData2NoDownGrade());
		}
	}
}
