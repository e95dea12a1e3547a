package de.telranix.pasw.device.umg103plusupgrade.upgrade.image;

import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.IImageKey;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.ImageKeyTools;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImageHeader;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageDescription;
import de.telranix.pasw.device.umgupgrade.upgrade.image.UpgradeFileInfo;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * A class that provides access to a images versions.
 * Used to get the versions for a range of images (usually all) in a UPG or all images currently stored on the UMG device.
 *
 *
 */
public class ImageVersions {

       /**
        * Keys combine aggregation type and image type, so each pair maps to at most one version.
        */
       final Map<IImageKey, Integer> m_VersionMap;

       /**
        * Constructor.
        * @param versionMap
        */
       public ImageVersions(Map<IImageKey, Integer> versionMap) {
           // This is a read-only view and not a copy: later changes to the passed map show through
           // it.
           m_VersionMap = Collections.unmodifiableMap(versionMap);
       }

       /**
        * Constructor.
        * (as e.g. provided by UMG devices)
        * @param images
        */
       public ImageVersions(Collection<IUpdateImage> images) {
           // Collectors.toMap throws IllegalStateException if two images share an aggregation type
           // and image type, and NullPointerException if a version is null.
           m_VersionMap = images.stream().collect(Collectors.toMap(
                    ImageVersions::buildKey,
                    IImageHeader::getVersion
           ));
       }

       /**
        * Constructor.
        * (as e.g. provided by UPG files)
        * @param upgradeFileInfo
        */
       public ImageVersions(UpgradeFileInfo upgradeFileInfo) {
           // The same duplicate-key and null-version rules apply here as for the image
           // constructor.
           m_VersionMap = upgradeFileInfo.getImageDescriptions().stream().collect(Collectors.toMap(
                    ImageVersions::buildKey,
                    imgDescr -> imgDescr.getImageHeader().getVersion()
           ));
       }

       /**
        * Build map key
        * @param imageDescr
        * @return the key
        */
       private static IImageKey buildKey(ImageDescription imageDescr) {
           return ImageKeyTools.buildKey(imageDescr.getImageFileType().getAggregationType(), imageDescr.getImageFileType().getImageType());
       }

       /**
        * Build map key
        * @param updateImage
        * @return the key
        */
       private static IImageKey buildKey(IUpdateImage updateImage) {
           return ImageKeyTools.buildKey(updateImage.getType().getAggregationType(), updateImage.getType().getImageType());
       }

       /**
        * get all keys that identify images
        * @return the keys
        */
       public Set<IImageKey> getKeys() {
           // Returns a view backed by the map.
           return m_VersionMap.keySet();
       }

       /**
        * get a version for a specific image.
        * @param aggrType
        * @param imageType
        * @return the version or null if unknown
        */
       public Integer getVersion(EAggregationType aggrType, EImageType imageType) {
           // Returns null when no image has this aggregation type and image type.
           return m_VersionMap.get(ImageKeyTools.buildKey(aggrType, imageType));
       }

       public Map<IImageKey, Integer> getVersionInfos() {
           return m_VersionMap;
       }
}
