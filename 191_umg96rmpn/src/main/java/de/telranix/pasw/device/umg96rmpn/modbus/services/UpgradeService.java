/*
 * Runs a firmware upgrade on the device and then refreshes its system information. The static
 * block builds two caches, one for image maps and one for upgrade file info, from the full list of
 * file types; every instance shares them through the base class. upgrade reads the device's
 * current versions and builds the image map. Unless downgrades are enabled, it rejects any image
 * older than what the device runs. It then hands the map, the chosen image types and the device to
 * a FirmwareUpgrader and runs it. Homepage upgrades are reported as unsupported.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services;

import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoServiceUncached;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.FirmwareUpgrader;
import de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.files.FiletypeUMG96RMPN;
import de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.imagecache.UpgradeFileInfoLoaderUMG96RMPN;
import de.telranix.pasw.device.umgupgrade.upgrade.BaseUpgradeService;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateDataException;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.image.UpgradeFileInfo;
import de.telranix.pasw.device.umgupgrade.upgrade.imagecache.UpgradeFileInfoLoader;

import java.io.IOException;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.OptionalInt;
import java.util.Set;
import java.util.stream.Collectors;

import org.openide.util.Pair;

public class UpgradeService extends BaseUpgradeService {
	/**
	 * Static, so every UpgradeService instance shares the same cache contents.
	 */
	private static final LoadingCache<String, ImageMapUMG> IMAGEMAPCACHE;
	private static final LoadingCache<String, UpgradeFileInfo> FIRMWAREINFOCACHE;

	static {
		// The same file type list feeds both caches; checkFirmwareVersion rebuilds its set of
		// names from this list too.
		Collection<IImagefileType> imgFileList = FiletypeUMG96RMPN.getAll();
		IMAGEMAPCACHE = createImageMapCache(imgFileList);
		UpgradeFileInfoLoader fwInfoCacheLoader = new UpgradeFileInfoLoaderUMG96RMPN(imgFileList);
		FIRMWAREINFOCACHE = createFirmwareInfoCache(fwInfoCacheLoader);
	}

	public UpgradeService(IDevice device) {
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
			IDevice device = getDevice();
			DeviceVersionInfo devVersInfo = new DeviceVersionInfo(device);
			// Must run before checkFirmwareVersion, which reads the base, module firmware and
			// module bootloader releases from this object.
			devVersInfo.readDeviceInfo();

			FirmwareUpgrader upgrader = new FirmwareUpgrader();
			ImageMapUMG imageMap = createImageMap();
			// The downgrade check throws an IOException that is not caught below, so a rejected
			// image stops the upgrade before performUpgrade runs.
			if (!isDownGradeEnabled()) {
				checkFirmwareVersion(devVersInfo, imageMap);
			}

			upgrader.setUpgradeFile(imageMap);
			// Starts empty, and firmware images are added only when the firmware item was selected
			// for update.
			Set<EImageType> upgrdOptns = EnumSet.noneOf(EImageType.class);
			if (isUpdate(EUpgradeItem.FIRMWARE)) {
				upgrdOptns.add(EImageType.IMAGEFIRMWARE);
			}
			upgrader.setUpgradeOptions(upgrdOptns);
			upgrader.setDevice(device, getDeviceName());
			upgrader.performUpgrade();
			// Runs only after performUpgrade returns normally, so that later reads see the newly
			// installed firmware release.
			updateDeviceInfo();
		} catch (UpdateDataException | WrongSerialNumberException exc) {
			String text = Bundle.Device_UMG96RMPN_CouldNotUpgrade();
			Message message = new Message(MessageType.Error, text, exc);
			sendMessage(message);
		}
	}

	/**
	 * Read system information (flush cache)
	 * 
	 * @throws IOException
	 */
	private void updateDeviceInfo() throws IOException {
		ISystemInfoServiceUncached sysinfo = getDevice().getService(ISystemInfoServiceUncached.class);
		try {
			// Resetting this service first makes the next getFirmwareRelease read the value from
			// the device again instead of returning a cached one, and finally closes the service
			// even if that read fails.
			sysinfo.resetOnlyThisService();
			sysinfo.getFirmwareRelease();
		} finally {
			sysinfo.closeService();
		}
	}

	private void checkFirmwareVersion(DeviceVersionInfo devVersInfo, ImageMapUMG imageMap) throws IOException {
		// Keys each known current release by aggregation and image type; an image whose pair is
		// not among these three gets null from the lookup and is skipped.
		Map<Pair<EAggregationType, EImageType>, OptionalInt> versionMap = new HashMap<>(3);
		versionMap.put(Pair.of(EAggregationType.BASE, EImageType.IMAGEFIRMWARE), devVersInfo.getFWRelease());
		versionMap.put(Pair.of(EAggregationType.EXTENSION, EImageType.IMAGEFIRMWARE), devVersInfo.getModuleFWRelease());
		versionMap.put(Pair.of(EAggregationType.EXTENSION, EImageType.IMAGE_BOOTLOADER), devVersInfo.getModuleBLRelease());

		// Only images whose lower-case zip name matches a known file type are checked; any others
		// in the archive are ignored.
		Set<String> neededFilesNames = FiletypeUMG96RMPN.getAll().stream().map(imgFileType -> imgFileType.getNameInZipLowerCase()).collect(Collectors.toSet());

		for (IUpdateImage image : imageMap.getImages()) {
			IImagefileType imageType = image.getType();
			if (neededFilesNames.contains(imageType.getNameInZipLowerCase())) {
				OptionalInt actFwVersion = versionMap.get(Pair.of(imageType.getAggregationType(), imageType.getImageType()));
				if (actFwVersion != null && actFwVersion.isPresent()) {
					checkFirmwareVersion(actFwVersion, image);
				}
			}
		}
	}

	private void checkFirmwareVersion(OptionalInt actVersionOpt, IUpdateImage image) throws IOException {
		// Falls back to -1 so that an absent version fails the test below and the check is
		// skipped. Example: device at 215 and image at 210 gives 210 < 215, so the upgrade is
		// refused; an image at 215 passes, because equal versions are allowed.
		final int actVersion = actVersionOpt.orElse(-1);
		if (actVersion >= 0) {
			if (image != null && image.isVersionKnown()) {
				if (image.getVersion() < actVersion) {
					throw new IOException(Bundle.Device_UMG96RMPN_NoDownGrade());
				}
			}
		}
	}
}
