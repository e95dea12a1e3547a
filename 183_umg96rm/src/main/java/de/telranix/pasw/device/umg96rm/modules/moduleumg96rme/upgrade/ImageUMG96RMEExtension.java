/*
 * Holds a parsed update image together with the partition offset and size read from its text
 * header. These two values sit beside the type, header and data passed to ImageUMG, and toString
 * shows them.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.upgrade;

import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageHeader;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageUMG;

import java.nio.ByteBuffer;
import java.text.MessageFormat;

public class ImageUMG96RMEExtension extends ImageUMG {

    private final long m_PartitionOffset;
    private final long m_PartitionSize;

    public ImageUMG96RMEExtension(
            final IImagefileType type,
            final ImageHeader imageHeader,
            final long partitionOffset,
            final long partitionSize,
            final ByteBuffer data) {
        super(type, imageHeader, data);
        m_PartitionOffset = partitionOffset;
        m_PartitionSize = partitionSize;
    }

    public long getPartitionOffset() {
        return m_PartitionOffset;
    }

    public long getPartitionSize() {
        return m_PartitionSize;
    }

    @Override
    public String toString() {
        // MessageFormat formats the long arguments with the default locale's grouping, so an
        // offset of 4096 may print as "4,096" rather than as plain digits.
        return MessageFormat.format("Image96RMEExtension:{0}/type:{1}/dev:{2}/ver:{3}/date:{4}/size:{5}bytes/offset:{6}/partSize:{7}",
                getType().getNameInZip(),
                getType(),
                getDeviceName(),
                getVersion(),
                getDateString(),
                getDataSize(),
                getPartitionOffset(),
                getPartitionSize());
    }

}
