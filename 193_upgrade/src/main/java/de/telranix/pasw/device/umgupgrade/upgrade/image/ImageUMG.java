package de.telranix.pasw.device.umgupgrade.upgrade.image;

import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImageHeader;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;

import java.nio.ByteBuffer;
import java.text.MessageFormat;
import java.util.Objects;

/**
 * Collection of all parsed information of an update image, a binary for device- or for home page-usage.
 * <p>
 * The binary data is provided as a read-only <i>ByteBuffer</i>.
 * <p>
 * Content:
 * <ul>
 * <li>Image file information like image type and parser
 * <li>Image itself that is an unmodified binary.
 * <li>Image parsed header information that is contained and provided by the binary.
 * </ul>
 */
public class ImageUMG implements IUpdateImage {
    private final IImagefileType m_Type;
    private final IImageHeader m_ImageHeader;
    private final ByteBuffer m_Data;

    public ImageUMG(final IImagefileType type, final IImageHeader imageHeader, final ByteBuffer data) {
        m_Type = type;
        m_ImageHeader = imageHeader;
        // Keeps a read-only view so the bytes cannot be changed through this object. The content
        // stays shared with the buffer that was passed in, so changes made through that buffer
        // remain visible here.
        m_Data = data.asReadOnlyBuffer();
    }

    @Override
    public String getFileName() {
        return m_Type.getNameInZip();
    }

    public IImageHeader getImageHeader() {
        return m_ImageHeader;
    }

    @Override
    public String getDeviceName() {
        return m_ImageHeader.getDeviceName();
    }

    @Override
    public boolean isVersionKnown() {
        return m_ImageHeader.isVersionKnown();
    }

    @Override
    public Integer getVersion() {
        return m_ImageHeader.getVersion();
    }

    @Override
    public String getVersionString() {
        return m_ImageHeader.getVersionString();
    }

    @Override
    public String getDateString() {
        return m_ImageHeader.getDateString();
    }

    @Override
    public IImagefileType getType() {
        return m_Type;
    }

    @Override
    public ByteBuffer getData() {
        // Each call returns a new view, so callers that read from it move only their own position
        // and never the stored one.
        return m_Data.asReadOnlyBuffer();
    }

    @Override
    public int getDataSize() {
        // The size is the limit, not remaining(). It counts from index zero even if the passed
        // buffer had a nonzero position when the image was built.
        return m_Data.limit();
    }

    @Override
    public boolean equals(final Object otherObj) {
        if (this == otherObj) {
            return true;
        }

        if (otherObj == null) {
            return false;
        }

        if (getClass() != otherObj.getClass()) {
            return false;
        }

        final ImageUMG other = (ImageUMG) otherObj;

        // Only the header and the type decide equality. The data bytes are ignored, so two images
        // with the same header and type but different content are equal.
        boolean result = Objects.equals(m_ImageHeader, other.getImageHeader());
        result &= Objects.equals(m_Type, other.getType());
        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_ImageHeader, m_Type);
    }

    @Override
    public String toString() {
        return MessageFormat.format("ImageUMG:{0}/type:{1}/dev:{2}/ver:{3}/date:{4}/size:{5}bytes", m_Type.getNameInZip(), m_Type, getDeviceName(),
                getVersion(), getDateString(), m_Data.limit());
    }
}
