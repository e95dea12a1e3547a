/*
 * Runs firmware up- and downgrades for the device, giving the base upgrade service its process
 * description, version reader and module check. The image map and firmware info caches are static,
 * built once from the base and RCM-EL module file types, and shared by every instance. Module data
 * comes from a DeviceModuleInfo created per instance, and each process description that is built
 * uses it.
 */
package de.telranix.pasw.device.umg96pql.modbus.services;

import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleInfo;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.AbstractUpgradeServiceUMG103Plus;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IUpgradeProcessDescription;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagecache.UpgradeFileInfoLoaderUMG103Plus;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.IVersionInfos;
import de.telranix.pasw.device.umg96pql.modbus.services.upgrade.device.UpgradeProcessDescriptionUMG96PQL;
import de.telranix.pasw.device.umg96pql.modbus.services.upgrade.device.VersionInfoReader;
import de.telranix.pasw.device.umg96pql.upgrade.files.FiletypeUMG96PQL;
import de.telranix.pasw.device.umg96pql.upgrade.files.FiletypeUMG96PQLModuleRCMEL;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.image.UpgradeFileInfo;
import de.telranix.pasw.device.umgupgrade.upgrade.imagecache.UpgradeFileInfoLoader;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;

/**
 * class to (up-)downgrade the device
 */
public class UpgradeService extends AbstractUpgradeServiceUMG103Plus {
    /**
     * Created in the constructor and shared with each process description this service builds.
     */
    private final DeviceModuleInfo m_DeviceModuleInfo;
    
    public UpgradeService(IDevice controller) {
        // Passes the static caches, so all instances share the loaded image data.
        super(controller, IMAGEMAPCACHE, FIRMWAREINFOCACHE);

        m_DeviceModuleInfo = new DeviceModuleInfo(controller);
    }

    protected IUpgradeProcessDescription getUpgradeProcessDescription() {
        // A new description is built on each call, always over the same module info.
        return new UpgradeProcessDescriptionUMG96PQL(m_DeviceModuleInfo);
    }

    protected IVersionInfos<Optional<Integer>> fetchVersionInfos() throws IOException {
        return VersionInfoReader.fetchVersionInfos(getDevice());
    }

    protected boolean hasDeviceExtensionModule() {
        // A null module counts as having no extension module.
        return Optional.ofNullable(m_DeviceModuleInfo.getDeviceModule()).map(IDeviceModule::hasExtension).orElse(false);
    }
    
    private static final LoadingCache<String, ImageMapUMG> IMAGEMAPCACHE;
    private static final LoadingCache<String, UpgradeFileInfo> FIRMWAREINFOCACHE;
    
    static {
        // The HashSet removes duplicate types across the two file type groups; the order is not
        // kept.
        final Collection<IImagefileType> imgFileList = new HashSet<>();
        imgFileList.addAll(FiletypeUMG96PQL.getInstance().getAll());
        imgFileList.addAll(FiletypeUMG96PQLModuleRCMEL.getInstance().getAll());
        
        // Both caches are built from this same combined type collection.
        IMAGEMAPCACHE = createImageMapCache(imgFileList);

        final UpgradeFileInfoLoader fwInfoCacheLoader = new UpgradeFileInfoLoaderUMG103Plus(imgFileList);
        FIRMWAREINFOCACHE = createFirmwareInfoCache(fwInfoCacheLoader);
    }
}
