package de.telranix.pasw.device.umg103plusupgrade.upgrade.image;

import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.PartitionType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * The class collects static methods to convert a collection of IUpdateImages into
 * a Map that represents the image partition on a UMG103Plus device.
 *
 *
 */
public final class UpgradeImageMapBuilder {

    private UpgradeImageMapBuilder() {
        // nothing
    }

    /**
     * Converts a list of upgrade images for all image types supported by the UMG devices into a map keyed by target partition.
     * Images that do not belong to the image partition are not collected.
     * @param upgradeImages the list of images
     * @return the map (never null)
     */
    public static Map<UpgradeTargetPartitionSpecifier, IUpdateImage> buildImageMap(Collection<IUpdateImage> upgradeImages) {
        // Keyed by aggregation type plus partition. Two images that resolve to the same key
        // overwrite each other, and the one later in iteration order wins.
        final Map<UpgradeTargetPartitionSpecifier, IUpdateImage> upgradeImagesMap = new HashMap<>(upgradeImages.size());
        // An image matches only its own aggregation type, so each image is put at most once.
        // Images whose aggregation type is null never match.
        for (final EAggregationType aggregationType : EAggregationType.values()) {
            upgradeImages.forEach(updImg -> collectUpgradeImageForPartition(upgradeImagesMap, updImg, aggregationType));
        }

        return Collections.unmodifiableMap(upgradeImagesMap);
    }

    private static void collectUpgradeImageForPartition(
        Map<UpgradeTargetPartitionSpecifier, IUpdateImage> upgradeImagesMap,
        IUpdateImage updImg,
        EAggregationType aggregationType
    ) {
        findPartitionType(updImg, aggregationType).ifPresent(partType -> upgradeImagesMap.put(partType, updImg));
    }

    private static Optional<UpgradeTargetPartitionSpecifier> findPartitionType(IUpdateImage updImg, EAggregationType aggregationType) {
        // A null image, null type or mismatched aggregation type gives an empty result. If
        // findPartition returns null, Optional.map also gives an empty result, and the image is
        // left out of the map.
        Optional<PartitionType> partitionType = Optional.ofNullable(updImg)
            .map(IUpdateImage::getType)
            .filter(imgFType -> Objects.equals(aggregationType, imgFType.getAggregationType()))
            .map(IImagefileType::getImageType)
            .map(PartitionType::findPartition);

        return partitionType.map(part -> new UpgradeTargetPartitionSpecifier(aggregationType, part));
    }

}
