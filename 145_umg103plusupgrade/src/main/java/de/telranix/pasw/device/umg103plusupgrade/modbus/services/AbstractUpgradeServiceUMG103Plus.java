/*
 * Adds UMG103Plus rules to the generic upgrade service. A file is accepted when the base checks
 * pass and it holds a base image, or when it holds an extension image and the device has an
 * extension module. The downgrade check goes through the image file types of the process
 * description and compares the version in the image map with the version the device reports under
 * a key built from the same aggregation and image type. Any older image makes it throw an
 * IOException. Subclasses supply the device versions and may report an extension module.
 */
package de.telranix.pasw.device.umg103plusupgrade.modbus.services;

import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device.versionCheck.FirmwareVersionTools;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IUpgradeProcessDescription;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.files.IFiletype;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.IImageKey;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.IVersionInfos;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.ImageKeyTools;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.image.UpgradeFileInfo;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public abstract class AbstractUpgradeServiceUMG103Plus extends AbstractUpgradeService {

    /**
     * Constructor.
     *
     * @param device
     */
    public AbstractUpgradeServiceUMG103Plus(final IDevice device, final LoadingCache<String, ImageMapUMG> imageMapCache,
            final LoadingCache<String, UpgradeFileInfo> firmwareInfoCache) {
        super(device, imageMapCache, firmwareInfoCache);
    }
    
    /**
     * Device-side versions keyed by image key, where an empty Optional means the version is
     * unknown. Only the downgrade check reads them.
     */
    protected abstract IVersionInfos<Optional<Integer>> fetchVersionInfos() throws IOException;

    @Override
    public boolean acceptsUpgradeForThisDevice(File upgradeFile) throws IOException {
        if (!super.acceptsUpgradeForThisDevice(upgradeFile)) {
            return false;
        }

        // Aggregation types of all image descriptions in the upgrade file info; duplicate types
        // collapse in the set.
        Set<EAggregationType> supportedTargets = getUpgradeFileInfo().getImageDescriptions().stream()
                .map((imgDescr) -> imgDescr.getImageFileType().getAggregationType()).collect(Collectors.toSet());

        // Any base image is enough, regardless of module; for example {BASE, EXTENSION} returns
        // true here.
        boolean isBaseUpgrade = supportedTargets.contains(EAggregationType.BASE);
        if (isBaseUpgrade) {
            return true;
        }

        boolean hasExtensionModule = supportedTargets.contains(EAggregationType.EXTENSION);
        // {EXTENSION} alone is accepted only if hasDeviceExtensionModule is true, while an empty
        // set is rejected.
        return hasExtensionModule && hasDeviceExtensionModule();
    }
    
    /**
     * Default of no module, so extension-only files are rejected unless a subclass overrides this.
     */
    protected boolean hasDeviceExtensionModule() {
        return false;
    }
    
    @Override
    protected void checkFirmwareReleaseForDowngrade(ImageMapUMG imageMap) throws IOException {
        IVersionInfos fwReleaseAtDevice = fetchVersionInfos();

        // A null description, or a null file type, yields an empty set, so nothing is compared and
        // the check passes.
        Set<IImagefileType> filetype = Optional.ofNullable(getUpgradeProcessDescription())
                .map(IUpgradeProcessDescription::getFileType)
                .map(IFiletype::getAll)
                .map(fileTypes -> (Set<IImagefileType>) new HashSet<IImagefileType>(fileTypes))
                .orElseGet(Collections::emptySet);

        Map<IImagefileType, Optional<Integer>> versionImageMap = FirmwareVersionTools.evaluateImageVersions(imageMap, filetype);
        Map<IImageKey, Optional<Integer>> deviceVersionMap = fwReleaseAtDevice.getVersionInfos();

        for (Map.Entry<IImagefileType, Optional<Integer>> entry : versionImageMap.entrySet()) {
            IImagefileType imageType = entry.getKey();
            Optional<Integer> imageVersion = entry.getValue();

            Optional<Integer> actFwVersion = deviceVersionMap.get(ImageKeyTools.buildKey(imageType.getAggregationType(), imageType.getImageType()));
            // Image types the device does not report (null from the map) or reports as empty are
            // skipped.
            if (actFwVersion != null && actFwVersion.isPresent()) {
                checkFirmwareVersion(actFwVersion, imageVersion);
            }
        }
    }

    private void checkFirmwareVersion(
            final Optional<Integer> actVersionOpt,
            final Optional<Integer> imageVersionOpt
    ) throws IOException {

        // skip the check if the device reports no valid version (65535)
        if (!actVersionOpt.isPresent() || actVersionOpt.get() == 65535) {
            return;
        }

        // An image without a version cannot be compared and passes.
        if (!imageVersionOpt.isPresent()) {
            return;
        }

        final int actVersion = actVersionOpt.get();
        final int newVersion = imageVersionOpt.get();
        // Equal versions pass, so the same release can be reinstalled. For example, with the
        // device at 210, an image at 209 throws and an image at 210 passes.
        if (newVersion >= actVersion) {
            return;
        }

        // error case
        throw new IOException(Bundle.Device_UMG103Plus_NoDownGrade());
    }

}
