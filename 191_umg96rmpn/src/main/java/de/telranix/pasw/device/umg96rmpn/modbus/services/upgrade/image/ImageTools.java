package de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.image;

import de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.files.FiletypeUMG96RMPN;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;

import java.util.Collection;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Image upgrade related methods.
 *
 */
public final class ImageTools
{
    private ImageTools ()
    {
    }
    
    /**
     * Find images by aggregationtype.
     *
     * @param aggregationType aggregationtype
     * @return All image file types matching the provided aggregationtype.
     * @see FiletypeUMG96RMPN
     */
    private static Stream <IImagefileType> findImages (final EAggregationType aggregationType)
    {
        // The source is a HashSet, so the stream order is unspecified.
        return FiletypeUMG96RMPN.getAll().stream()
                .filter (t -> t.getAggregationType() == aggregationType);
    }
    
    /**
     * Find images by aggregationtype.
     *
     * @param imageMap UpgradeImageMap for image search
     * @param aggregationType aggregationtype
     * @return All images matching the provided aggregationtype.
     */
    public static Collection <IUpdateImage> findImages (final ImageMapUMG imageMap, final EAggregationType aggregationType)
    {
        // Collecting into a set merges images that are equal, and the result has no defined order.
        return findImages (aggregationType).map (imgFileType -> imageMap.getImage (imgFileType)).collect (Collectors.toSet());
    }
    
    /**
     * Delivers the image name for a ImageType of a specific AggregationType.
     *
     * @param aggregationType the aggregation type in which the image type must be present
     * @param imgType the ImageType to look for
     *
     * @return the image name for the ImageType; null if no match detected
     */
    public static String findImageName (final EAggregationType aggregationType, final EImageType imgType)
    {
        // With the declared entries, each aggregation/image-type pair matches at most one file
        // type, so findFirst is deterministic. Example: EXTENSION with IMAGE_BOOTLOADER gives
        // "UMG96RMx_4_stage1.bin (Extension UMG96RM-PN (bootloader stage 1))".
        return findImages (aggregationType).filter (imgFileType -> imgType.equals (imgFileType.getImageType()))
                .findFirst().map (imgFileType -> String.format ("%s (%s)", imgFileType.getNameInZip(), imgFileType.getImageDescription()))
                .orElse (null);
    }
}
