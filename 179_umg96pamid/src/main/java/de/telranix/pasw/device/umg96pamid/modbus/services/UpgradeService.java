/*
 * Decides whether an upgrade file fits a UMG 96 PA MID device and its optional extension module,
 * and runs the inherited upgrade only when something in the file can be applied. A static block
 * builds one image-map cache and one firmware-info cache for each MIDType. The constructor picks
 * the pair that matches the MIDType found in the device lookup and passes it to the base class.
 * One device info loader, and a module info loader built on top of it, are shared with
 * UpgradeChecker and with each process description this service creates. Every accepts* override
 * first requires the base class's verdict and then applies the UpgradeChecker rules.
 */
package de.telranix.pasw.device.umg96pamid.modbus.services;

import com.google.common.cache.LoadingCache;
import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.deviceinfo.IDeviceModuleInfoLoader;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleInfoByLazyLoader;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.AbstractUpgradeServiceUMG103Plus;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IUpgradeProcessDescription;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.image.ImageTools;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.image.ImageVersions;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagecache.UpgradeFileInfoLoaderUMG103Plus;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.IVersionInfos;
import de.telranix.pasw.device.umg96pamid.midrelevantconfig.MIDType;
import de.telranix.pasw.device.umg96pamid.modbus.deviceversioninfo.LazyDeviceShortInfoLoader;
import de.telranix.pasw.device.umg96pamid.modbus.services.upgrade.device.UpgradeChecker;
import de.telranix.pasw.device.umg96pamid.modbus.services.upgrade.device.UpgradeProcessDescriptionUMG96PAMID;
import de.telranix.pasw.device.umg96pamid.modbus.services.upgrade.device.VersionInfoReader;
import de.telranix.pasw.device.umg96pamid.upgrade.files.FiletypeUMG96PAMid;
import de.telranix.pasw.device.umg96pamid.upgrade.files.FiletypeUMG96PAMidModuleRCMEL;
import de.telranix.pasw.device.umg96pamid.upgrade.files.FiletypeUMG96PAMidPlus;
import de.telranix.pasw.device.umg96pamid.upgrade.files.FiletypeUMG96PAMidPlusModuleRCMEL;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.image.UpgradeFileInfo;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * UpgradeService for MID devices
 */
public class UpgradeService extends AbstractUpgradeServiceUMG103Plus {

    /**
     * Static and keyed by MIDType, so all services for the same device type reuse one cache. Each
     * cache is built from that type's merged file type list.
     */
    private static final Map<MIDType, LoadingCache<String, ImageMapUMG>> IMAGEMAPCACHE;
    private static final Map<MIDType, LoadingCache<String, UpgradeFileInfo>> FIRMWAREINFOCACHE;

    /**
     * This same instance is passed to the module info loader, to UpgradeChecker and to every
     * process description, so they all read device info through one loader.
     */
    private final LazyDeviceShortInfoLoader m_DeviceInfoLoader;
    private final IDeviceModuleInfoLoader m_DeviceModuleInfo;

    static {
        // Only these two MIDType values get caches. Any other type gives null from the get calls
        // in the private constructor.
        Map<MIDType, Collection<IImagefileType>> imgFileList = ImmutableMap.<MIDType, Collection<IImagefileType>>builder()
                .put(MIDType.UMG96PAMID, createFileListMID())
                .put(MIDType.UMG96PAMIDPlus, createFileListMIDPlus())
                .build();

        // Each entry's file type collection becomes its own image-map cache, keeping the MIDType
        // key.
        IMAGEMAPCACHE = imgFileList.entrySet().stream()
                .collect(Collectors.toMap(Map.Entry::getKey, entry -> createImageMapCache(entry.getValue())));
        
        // Builds a separate firmware-info cache over the same per-type file list, using a fresh
        // loader for each type.
        FIRMWAREINFOCACHE = imgFileList.entrySet().stream()
                .collect(Collectors.toMap(
                        Map.Entry::getKey, entry -> createFirmwareInfoCache(new UpgradeFileInfoLoaderUMG103Plus(entry.getValue()))
                ));
    }

    /**
     * Merges the base device and RCMEL module file types into one HashSet, so a type that both
     * report collapses into a single entry under equals.
     */
    private static Collection<IImagefileType> createFileListMID() {
        Collection<IImagefileType> imgFileList = new HashSet<>();
        imgFileList.addAll(FiletypeUMG96PAMid.getInstance().getAll());
        imgFileList.addAll(FiletypeUMG96PAMidModuleRCMEL.getInstance().getAll());
        return imgFileList;
    }

    /**
     * Same merge as for the plain MID, but using the Plus base and Plus module file types.
     */
    private static Collection<IImagefileType> createFileListMIDPlus() {
        Collection<IImagefileType> imgFileList = new HashSet<>();
        imgFileList.addAll(FiletypeUMG96PAMidPlus.getInstance().getAll());
        imgFileList.addAll(FiletypeUMG96PAMidPlusModuleRCMEL.getInstance().getAll());
        return imgFileList;
    }

    /**
     * The MIDType comes from the device lookup and selects which static caches the base class
     * receives.
     */
    public UpgradeService(IDevice device) {
        this(device, device.getLookup().lookup(MIDType.class));
    }

    private UpgradeService(IDevice device, MIDType midType) {
        // Both caches are resolved before the super call, because the fields below can only be set
        // after it.
        super(device, IMAGEMAPCACHE.get(midType), FIRMWAREINFOCACHE.get(midType));
        // Must be created before the module info loader, which is built from it.
        m_DeviceInfoLoader = new LazyDeviceShortInfoLoader(device);
        // own module info loader based on this service's device info loader
        m_DeviceModuleInfo = new DeviceModuleInfoByLazyLoader(m_DeviceInfoLoader);
    }

    @Override
    protected IUpgradeProcessDescription getUpgradeProcessDescription() {
        // A new description is made on each call, but it shares this service's loaders, so it sees
        // the same device and module info.
        return new UpgradeProcessDescriptionUMG96PAMID(getDevice(), m_DeviceInfoLoader, m_DeviceModuleInfo);
    }

    @Override
    public boolean acceptsUpgrade(File upgradeFile) throws IOException {
        // A base-class rejection ends the check here, without consulting UpgradeChecker.
        if(!super.acceptsUpgrade(upgradeFile)) {
            return false;
        }

        //delegate decision to upgrade checker
        return UpgradeChecker.isUpgradeAllowedForDeviceType(new ImageVersions(getUpgradeFileInfo()));
    }

    @Override
    protected IVersionInfos<Optional<Integer>> fetchVersionInfos() throws IOException {
        return VersionInfoReader.fetchVersionInfos(getDevice());
    }
    
    @Override
    public void upgrade() throws IOException {
        // Example: a device with no extension module, a file holding only base images, device
        // firmware release 250 and the toggle off. isUpgradePossible returns false, so the method
        // only logs and the base upgrade never starts.
        if (!isUpgradePossible()) {
            Logger.getLogger(UpgradeService.class.getName()).log(Level.INFO, "nothing to update for device [{0}](either no appropriate firmware for base device is present or base device must not be upgraded "
                    + "and no extension module found at device)", getDeviceName());
            return;
        }
        super.upgrade();
    }
    
    /**
     * Checks the module path first: the device reports an extension and the file holds EXTENSION
     * images. Otherwise the file needs BASE images, and the device's firmware release and the
     * image version must sit on the same side of 300. Below 300 on both sides, the toggle is also
     * required. Reading the device info may throw IOException.
     */
    private boolean isUpgradePossible() throws IOException {
        UpgradeFileInfo upgradeFileInfo = getUpgradeFileInfo();
        boolean areUpdatesForModulePresent = ImageTools.hasImages(upgradeFileInfo, EAggregationType.EXTENSION);
        if (hasDeviceExtensionModule() && areUpdatesForModulePresent) {
            return true;
        }
        
        // Because of the short-circuit, the device is queried only when the file holds base
        // images.
        return ImageTools.hasImages(upgradeFileInfo, EAggregationType.BASE) && UpgradeChecker.isUpgradeBaseDeviceAllowed(m_DeviceInfoLoader, new ImageVersions(upgradeFileInfo));
    }
    
    @Override
    public boolean acceptsUpgradeForDeviceType(File upgradeFile) throws IOException {
        // Type-level check that never queries the device. EXTENSION images alone are enough,
        // whether or not the device actually has a module.
        if(!super.acceptsUpgradeForDeviceType(upgradeFile)) {
            return false;
        }
        
        UpgradeFileInfo upgradeFileInfo = getUpgradeFileInfo();
        
        if (ImageTools.hasImages(upgradeFileInfo, EAggregationType.EXTENSION)) {
            return true;
        }
        
        // delegate decision to upgrade checker
        return (ImageTools.hasImages(upgradeFileInfo, EAggregationType.BASE)
                && UpgradeChecker.isUpgradeBaseDeviceAllowedForDeviceType(new ImageVersions(upgradeFileInfo)));
    }
    
    @Override
    public boolean acceptsUpgradeForThisDevice(File upgradeFile) throws IOException {
        // Adds the device-specific check on top of the type-level checks done by the base class.
        if (!super.acceptsUpgradeForThisDevice(upgradeFile)) {
            return false;
        }
                
        //delegate decision to upgrade checker for this device
        return isUpgradePossible();
    }

    /**
     * @return true if the device module info reports an extension module, false otherwise
     */
    protected boolean hasDeviceExtensionModule() {
        // A null module, or a module without an extension, counts as false.
        return Optional.ofNullable(m_DeviceModuleInfo.getDeviceModule()).map(IDeviceModule::hasExtension).orElse(false);
    }
}
