package de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.extensionmodule;

import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;

import java.util.EnumSet;

/**
 * enumeration, for the partitions on the UMG96RM-PN extension modules.
 */
public enum PartitionType {

    /**
     * Each image type should belong to at most one partition, because findPartition returns the
     * first match in declaration order.
     */
    APPLICATION(EImageType.IMAGEFIRMWARE),
    BOOTLOADER(EImageType.IMAGE_BOOTLOADER);

    private final EImageType m_ImageType;

    private PartitionType(EImageType imageType) {
        m_ImageType = imageType;
    }

    /**
     * @return type of image to be used with this partition
     */
    public EImageType getImageType() {
        return m_ImageType;
    }

    /**
     * finds a partition, which is matching the given image type.
     * @param imageType type of image, for which we want to find a matching partition
     * @return matching partition type, or null, if no matching partition type was found
     */
    public static PartitionType findPartition(EImageType imageType) {
        // Returns null instead of throwing when no partition uses the type, so callers must handle
        // null. findPartitionType does this through Optional.map.
        return EnumSet.allOf(PartitionType.class).stream()
            .filter((partType) -> partType.getImageType().equals(imageType))
            .findFirst().orElse(null);
    }
}
