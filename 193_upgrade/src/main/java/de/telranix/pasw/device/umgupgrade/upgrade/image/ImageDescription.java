package de.telranix.pasw.device.umgupgrade.upgrade.image;

import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImageHeader;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;

/**
 * Description of a binary file in the upgrade zip file, consisting of its file type and its header.
 */
public class ImageDescription {
    private final IImagefileType m_FileType;
    private final IImageHeader m_ImageHeader;

    /**
     * @param filetype file type information of the binary
     * @param imageHeader parsed header of the binary
     */
    public ImageDescription(final IImagefileType filetype, final IImageHeader imageHeader) {
        m_FileType = filetype;
        m_ImageHeader = imageHeader;
    }

    public IImagefileType getImageFileType() {
        return m_FileType;
    }

    public IImageHeader getImageHeader() {
        return m_ImageHeader;
    }
}
