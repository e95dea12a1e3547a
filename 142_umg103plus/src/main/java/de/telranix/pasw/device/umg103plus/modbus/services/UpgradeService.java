/*
 * Supplies the UMG103Plus-specific parts that the inherited upgrade procedure needs: two shared
 * caches, a fixed process description and a way to read the device's current versions. Both caches
 * are built once in the static initializer from the same collection of image file types. Every
 * instance hands the same two caches to the base class, so cached entries are shared across
 * devices. Version reading is delegated to VersionInfoReader, which queries the device again on
 * each call.
 */
package de.telranix.pasw.device.umg103plus.modbus.services;

import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plus.modbus.services.upgrade.device.UpgradeProcessDescriptionUMG103CBM;
import de.telranix.pasw.device.umg103plus.modbus.services.upgrade.device.VersionInfoReader;
import de.telranix.pasw.device.umg103plus.upgrade.files.FiletypeUMG103Plus;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.AbstractUpgradeServiceUMG103Plus;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IUpgradeProcessDescription;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagecache.UpgradeFileInfoLoaderUMG103Plus;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.IVersionInfos;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.image.UpgradeFileInfo;
import de.telranix.pasw.device.umgupgrade.upgrade.imagecache.UpgradeFileInfoLoader;

import java.io.IOException;
import java.util.Collection;
import java.util.Optional;

/**
 * The UpgradeService coordinates all steps neccessary to perform an upgrade
 * procedure.
 */
public class UpgradeService extends AbstractUpgradeServiceUMG103Plus {

	/**
	 * Static and created once below, so every service instance shares the same loaded image maps
	 * and firmware infos.
	 */
	private static final LoadingCache<String, ImageMapUMG> IMAGEMAPCACHE;
	private static final LoadingCache<String, UpgradeFileInfo> FIRMWAREINFOCACHE;
	/**
	 * The description class holds no fields, so one shared instance serves every service.
	 */
	private static final IUpgradeProcessDescription UPGRADE_PROCESS_DESCRIPTION = new UpgradeProcessDescriptionUMG103CBM();

	static {
		// create cache for firmware images
		final Collection<IImagefileType> imgFileList = FiletypeUMG103Plus.getInstance().getAll();
		IMAGEMAPCACHE = createImageMapCache(imgFileList);
		// create cache for firmware info for specific firmware images
		UpgradeFileInfoLoader fwInfoCacheLoader = new UpgradeFileInfoLoaderUMG103Plus(imgFileList);
		// The loader gets the same file type list as the image map cache, so both caches cover the
		// same image types.
		FIRMWAREINFOCACHE = createFirmwareInfoCache(fwInfoCacheLoader);
	}

	/**
	 * Constructor
	 *
	 * @param device the {@link IDevice} to process the upgrade.
	 */
	public UpgradeService(IDevice device) {

		super(device, IMAGEMAPCACHE, FIRMWAREINFOCACHE);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected IUpgradeProcessDescription getUpgradeProcessDescription() {
		return UPGRADE_PROCESS_DESCRIPTION;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected IVersionInfos<Optional<Integer>> fetchVersionInfos() throws IOException {
		// Propagates IOException if the device cannot be read; a firmware or bootloader version
		// the device does not report becomes an empty Optional.
		return VersionInfoReader.fetchVersionInfos(getDevice());
	}

}
