/*
 * Connects this device to the shared UMG103Plus upgrade service. A static block builds one image
 * map cache and one firmware info cache from the base and RCMEL module file types, and every
 * instance passes those same two caches to the superclass. Each instance also keeps a
 * DeviceModuleInfo for its device, which both the process description and the extension module
 * check read. Version data comes from VersionInfoReader.
 */
package de.telranix.pasw.device.umg96pa.modbus.services;

import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleInfo;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.AbstractUpgradeServiceUMG103Plus;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IUpgradeProcessDescription;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagecache.UpgradeFileInfoLoaderUMG103Plus;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.IVersionInfos;
import de.telranix.pasw.device.umg96pa.modbus.services.upgrade.device.UpgradeProcessDescriptionUMG96PA;
import de.telranix.pasw.device.umg96pa.modbus.services.upgrade.device.VersionInfoReader;
import de.telranix.pasw.device.umg96pa.upgrade.files.FiletypeUMG96PA;
import de.telranix.pasw.device.umg96pa.upgrade.files.FiletypeUMG96PAModuleRCMEL;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.image.UpgradeFileInfo;
import de.telranix.pasw.device.umgupgrade.upgrade.imagecache.UpgradeFileInfoLoader;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;

public class UpgradeService extends AbstractUpgradeServiceUMG103Plus {

    private static final LoadingCache<String, ImageMapUMG> IMAGEMAPCACHE;

    private static final LoadingCache<String, UpgradeFileInfo> FIRMWAREINFOCACHE;

    static {
        // Create the image map and firmware info cache once before the first instance is created
        Collection<IImagefileType> imgFileList = new HashSet<>();
        // A set is used, so a file type returned by both groups is added only once.
        imgFileList.addAll(FiletypeUMG96PA.getInstance().getAll());
        imgFileList.addAll(FiletypeUMG96PAModuleRCMEL.getInstance().getAll());

        IMAGEMAPCACHE = createImageMapCache(imgFileList);
        // The firmware info loader gets the same file type set as the image map cache, so both
        // caches cover the same image types.
        final UpgradeFileInfoLoader fwInfoCacheLoader = new UpgradeFileInfoLoaderUMG103Plus(imgFileList);
        FIRMWAREINFOCACHE = createFirmwareInfoCache(fwInfoCacheLoader);
    }

    private final DeviceModuleInfo m_DeviceModuleInfo;

    public UpgradeService(IDevice pDevice) {
        super(pDevice, IMAGEMAPCACHE, FIRMWAREINFOCACHE);
        // Assigned only after the superclass constructor has returned.
        m_DeviceModuleInfo = new DeviceModuleInfo(pDevice);
    }

    @Override
    protected IUpgradeProcessDescription getUpgradeProcessDescription() {
        // A new description is created on each call, but each one shares this instance's module
        // info object.
        return new UpgradeProcessDescriptionUMG96PA(m_DeviceModuleInfo);
    }

    @Override
    protected IVersionInfos<Optional<Integer>> fetchVersionInfos() throws IOException {
        return VersionInfoReader.fetchVersionInfos(getDevice());
    }

    @Override
    protected boolean hasDeviceExtensionModule() {
        // A null device module counts as having no extension module, so the result is false
        // instead of an exception.
        return Optional.ofNullable(m_DeviceModuleInfo.getDeviceModule())
                .map(IDeviceModule::hasExtension)
                .orElse(false);
    }
}
