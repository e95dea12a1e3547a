package de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype;

import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;

import java.util.EnumSet;

/**
 * Partitions to perform the upgrades in
 *
 */
public enum PartitionType  {
    /**
     * Each constant maps to one image type. findPartition returns only the first match, so two
     * constants must not share an image type.
     */
    APPLICATION(EImageType.IMAGEFIRMWARE),
    BOOTLOADER(EImageType.IMAGE_BOOTLOADER),
    APPLICATION_EXTENSION(EImageType.IMAGEFIRMWARE_EXT);
    
    //the EImageType related to this partition
    private final EImageType m_ImageType;

    private PartitionType(EImageType imageType) {
        this.m_ImageType = imageType;
    }

    public EImageType getImageType() {
        return m_ImageType;
    }

    /**
     * Gets the partition for an image type
     *
     * @param imageType the image type that queried for partition
     * @return the found partition, null if not found
     */
    public static PartitionType findPartition(EImageType imageType) {
        // Searches in declaration order. An unmatched or null image type yields null rather than
        // an exception.
        return EnumSet.allOf(PartitionType.class).stream().filter(partType -> partType.getImageType().equals(imageType)).findFirst().orElse(null);
    }

}
