package de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo;

import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;

import org.immutables.value.Value;

/**
 * Key of an image in version maps: the aggregation type together with the image type.
 * Immutables generates ImmutableIImageKey from this interface.
 */
@Value.Immutable
public interface IImageKey {

    /**
     * @return the aggregation type of the image (base device or extension)
     */
    EAggregationType aggregationType();

    /**
     * @return the type of the image
     */
    EImageType imageType();
}
