/*
 * Upgrades a device's firmware and homepage using image caches built once and shared by all
 * instances. upgrade reads the device's version info and picks the firmware upgrader for its
 * module. If the first read fails, it retries through a UDP-connected copy of the device. It then
 * builds the image map and, unless downgrading is enabled, rejects images older than the device's
 * current releases. It passes the selected image types and the device to the upgrader and runs the
 * upgrade. Finally it rereads the firmware release through the uncached system info service.
 * Update-data and serial-number errors are sent as an error message, while other IOExceptions
 * reach the caller.
 */
package de.telranix.pasw.device.umg96rm.modbus.services;

import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoServiceUncached;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.modbus.modbusethernet.ConnectionTypeModbusEthernetDirect;
import de.telranix.pasw.device.umg96rm.modbus.modbusethernet.UDPTools;
import de.telranix.pasw.device.umg96rm.modbus.services.upgrade.UpgradeFileTools;
import de.telranix.pasw.device.umg96rm.modules.ModuleInformation;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IFirmwareUpgrader;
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
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * UMG96RM Upgrade Service
 *
 *
 */
public class UpgradeService extends BaseUpgradeService {

	/**
	 * Static and shared by all instances, so image maps are built only once per key across every
	 * device upgraded.
	 */
	private static final LoadingCache<String, ImageMapUMG> IMAGEMAPCACHE;

	private static final LoadingCache<String, UpgradeFileInfo> FIRMWAREINFOCACHE;

	static {
		// One list of image file types feeds both the image-map cache and the firmware-info
		// loader, so both caches describe the same set of files.
		Collection<IImagefileType> imgFileList = UpgradeFileTools.createImagefileList();
		IMAGEMAPCACHE = createImageMapCache(imgFileList);
		UpgradeFileInfoLoader fwInfoCacheLoader = new UpgradeFileInfoLoader(imgFileList);
		FIRMWAREINFOCACHE = createFirmwareInfoCache(fwInfoCacheLoader);
	}

	public UpgradeService(IDevice device) {
		super(device, IMAGEMAPCACHE, FIRMWAREINFOCACHE);
	}

	public boolean supportsHomepageUpgrade() {
		return true;
	}

	public boolean containsHomepage() {
		// Returns false when there is no upgrade file info yet, instead of failing.
		return Optional.ofNullable(getUpgradeFileInfo()).map(UpgradeFileInfo::hasHomePage).orElse(Boolean.FALSE);
	}

	public void upgrade() throws IOException {
		try {
			var device = getDevice();
			var devversinfo = new DeviceVersionInfo(getDevice());
			try {
				devversinfo.readDeviceInfo();
			} catch (IOException ioexc) {
				// The fallback applies only to direct Modbus Ethernet connections that are not
				// already UDP. If it yields null, the original read error is rethrown.
				device = getDeviceConnectedByUDP(getDevice().getConnectionType());
				if (device == null) {
					throw ioexc;
				}
				// From here on, the UDP device, if one was created, is used for the upgrader and
				// the connection check. getDevice() is still used for the final info refresh.
				devversinfo = new DeviceVersionInfo(device);
				devversinfo.readDeviceInfo();
			}

			final var module = getModule(devversinfo);
			IFirmwareUpgrader upgrader = UpgradeFileTools.getFWUpgrader(module);
			// A module without an upgrader is logged at SEVERE and raises an IOException naming
			// the module's display name. That name is null when the module is unknown.
			if (upgrader == null) {
				Logger.getLogger(UpgradeService.class.getName()).log(Level.SEVERE, String.format("%s [Module=%s]", "Upgrade not supported", module));
				throw new IOException(String.format("%s [Module=%s]", Bundle.Device_Upgrade_UMG96RM_UpgradeNotSupported(), getModuleDisplayName(module)));
			}
			final var imageMap = createImageMap();
			// The version check is skipped only when downgrading is enabled. Otherwise an older
			// image aborts the upgrade with an IOException.
			if (!isDownGradeEnabled()) {
				checkFirmwareVersion(upgrader, devversinfo, imageMap);
			}
			upgrader.setUpgradeFile(imageMap);
			// Starts empty, and firmware and homepage images are added independently. If neither
			// item is selected, an empty option set reaches the upgrader.
			Set<EImageType> upgrdOptns = EnumSet.noneOf(EImageType.class);
			if (isUpdate(EUpgradeItem.FIRMWARE)) {
				upgrdOptns.add(EImageType.IMAGEFIRMWARE);
			}
			if (isUpdate(EUpgradeItem.HOMEPAGE)) {
				upgrdOptns.add(EImageType.IMAGEHOMEPAGE);
			}
			upgrader.setUpgradeOptions(upgrdOptns);
			upgrader.setDevice(device, getDeviceName());
			upgrader.checkUpgradeAbilityForConnection(device);
			upgrader.performUpgrade();
			// Reached only after performUpgrade returns normally, so a failed upgrade leaves the
			// cached firmware release untouched.
			updateDeviceInfo();
		} catch (UpdateDataException | WrongSerialNumberException exc) {
			String text = Bundle.Device_CouldNotUpgrage();
			final var message = new Message(MessageType.Error, text, exc);
			sendMessage(message);
		}
	}

	/**
	 * Returns null for non-Ethernet connections and for connections that already use UDP. In the
	 * UDP case there is nothing different to retry with.
	 */
	private IDevice getDeviceConnectedByUDP(IConnectionType conType) {
		if (!(conType instanceof ConnectionTypeModbusEthernetDirect connTypeEthernet)) {
			return null;
		}
		if (connTypeEthernet.isUDP()) {
			return null;
		}
		return UDPTools.createDeviceConnectedByUDP(connTypeEthernet);
	}

	/**
	 * Clears this service's cached data and then asks for the firmware release again, so it is
	 * read fresh from the device. The service is closed even if the read throws.
	 */
	private void updateDeviceInfo() throws IOException {
		var sysinfo = getDevice().getService(ISystemInfoServiceUncached.class);
		try {
			sysinfo.resetOnlyThisService();
			sysinfo.getFirmwareRelease();
		} finally {
			sysinfo.closeService();
		}
	}

	/**
	 * Only images whose lower-case zip name matches a file the upgrader needs are checked. BASE
	 * images are compared with the device's firmware release and EXTENSION images with the
	 * module's firmware release. Images of any other aggregation type are not checked.
	 */
	private void checkFirmwareVersion(IFirmwareUpgrader upgrader, DeviceVersionInfo devVersInfo, ImageMapUMG imageMap) throws IOException {
		Collection<IImagefileType> neededFiles = upgrader.getFirmwareFiles();
		Set<String> neededFilesNames = new HashSet<>(neededFiles.size());
		for (IImagefileType fileType : neededFiles) {
			neededFilesNames.add(fileType.getNameInZipLowerCase());
		}
		for (IUpdateImage image : imageMap.getImages()) {
			IImagefileType imagetype = image.getType();
			if (neededFilesNames.contains(imagetype.getNameInZipLowerCase())) {
				if (EAggregationType.BASE.equals(imagetype.getAggregationType())) {
					checkFirmwareVersion(devVersInfo.getFWRelease(), image);
				} else if (EAggregationType.EXTENSION.equals(imagetype.getAggregationType())) {
					checkModuleFWRelease(devVersInfo.getModuleFWRelease(), image);
				}
			}
		}
	}

	/**
	 * Only a known version strictly lower than the current one fails. For example, with the device
	 * at 125, an image at 120 throws, while one at 125 or 130 passes.
	 */
	private void checkFirmwareVersion(int actVersion, IUpdateImage image) throws IOException {
		if (image != null && image.isVersionKnown() && (image.getVersion() < actVersion)) {
			throw new IOException(Bundle.UMG96RMNoDownGrade());
		}
	}

	private void checkModuleFWRelease(Integer actModuleRelease, IUpdateImage image) throws IOException {
		// The check is skipped when the module release is missing or its low 16 bits are all ones,
		// which FirmwareReleaseFormatter shows as a module in bootload. For example, 0x1FFFF masks
		// to 0xFFFF and is skipped. Otherwise the unmasked value is compared.
		if ((actModuleRelease != null) && (actModuleRelease & 0xFFFF) != 0xFFFF) {
			checkFirmwareVersion(actModuleRelease, image);
		}
	}

	private Modules getModule(DeviceVersionInfo devversinfo) {
		// Yields null when the version info or its module info is missing.
		return Optional.ofNullable(devversinfo).map(DeviceVersionInfo::getModuleInfo).map(ModuleInformation::getModule).orElse(null);
	}

	private String getModuleDisplayName(Modules module) {
		return Optional.ofNullable(module).map(Modules::getDisplayName).orElse(null);
	}

}
