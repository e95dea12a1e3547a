/*
 * Connects the UMG96S2 device to the shared UMG103Plus upgrade flow. A static initializer builds
 * two caches, one for image maps and one for firmware file info, from the device's list of image
 * file types. Every instance passes the device and these same two caches to the base class.
 * Through the two overridden hooks, the base class gets a fixed process description and the
 * firmware and bootloader versions read live from the device.
 */
package de.telranix.pasw.device.umg96s2.modbus.services;

import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.AbstractUpgradeServiceUMG103Plus;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IUpgradeProcessDescription;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagecache.UpgradeFileInfoLoaderUMG103Plus;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.IVersionInfos;
import de.telranix.pasw.device.umg96s2.modbus.services.upgrade.device.UpgradeProcessDescriptionUMG96S2;
import de.telranix.pasw.device.umg96s2.modbus.services.upgrade.device.VersionInfoReader;
import de.telranix.pasw.device.umg96s2.upgrade.files.FiletypeUMG96S2;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.image.UpgradeFileInfo;
import de.telranix.pasw.device.umgupgrade.upgrade.imagecache.UpgradeFileInfoLoader;

import java.io.IOException;
import java.util.Collection;
import java.util.Optional;

public class UpgradeService extends AbstractUpgradeServiceUMG103Plus {

	/**
	 * Both caches are static, so every UpgradeService instance shares one image map cache and one
	 * firmware info cache, and each is built only once when the class loads.
	 */
	private static final LoadingCache<String, ImageMapUMG> IMAGEMAPCACHE;
	private static final LoadingCache<String, UpgradeFileInfo> FIRMWAREINFOCACHE;
	private static final IUpgradeProcessDescription UPGRADE_PROCESS_DESCRIPTION = new UpgradeProcessDescriptionUMG96S2();

	static {
		// The same file type list feeds both the image map cache and the firmware info loader, so
		// the two caches work from the same set of image types.
		Collection<IImagefileType> imgFileList = FiletypeUMG96S2.getInstance().getAll();
		IMAGEMAPCACHE = createImageMapCache(imgFileList);

		UpgradeFileInfoLoader fwInfoCacheLoader = new UpgradeFileInfoLoaderUMG103Plus(imgFileList);
		FIRMWAREINFOCACHE = createFirmwareInfoCache(fwInfoCacheLoader);
	}

	public UpgradeService(IDevice device) {
		super(device, IMAGEMAPCACHE, FIRMWAREINFOCACHE);
	}

	@Override
	protected IUpgradeProcessDescription getUpgradeProcessDescription() {
		return UPGRADE_PROCESS_DESCRIPTION;
	}

	@Override
	protected IVersionInfos<Optional<Integer>> fetchVersionInfos() throws IOException {
		// Reads the current release numbers from the device each time it is called, and any
		// IOException from talking to the device reaches the caller.
		return VersionInfoReader.fetchVersionInfos(getDevice());
	}
}
