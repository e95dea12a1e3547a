package de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo;

import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;

/**
 * Builds the keys of version maps.
 */
public final class ImageKeyTools {

    private ImageKeyTools() {
        // NOTHING
    }

    /**
     * Builds the key of an image; keys of the same aggregation type and image type are equal.
     *
     * @param aggregationType the aggregation type of the image
     * @param imageType the type of the image
     * @return the key
     */
    public static IImageKey buildKey(EAggregationType aggregationType, EImageType imageType) {
        return ImmutableIImageKey.builder().aggregationType(aggregationType).imageType(imageType).build();
    }
}
