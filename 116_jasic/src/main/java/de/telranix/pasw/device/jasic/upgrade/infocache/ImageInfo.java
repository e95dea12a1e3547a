/*
 * Holds what was read from one image header in an upgrade file: name, firmware version, release
 * date and whether it is the terminal image. The constructor keeps a lowercase copy of the name
 * and parses the version string to a float. Equality and hashing use the lowercase name and the
 * parsed version, not the raw strings, so "A.bin" at "1.20" equals "a.bin" at "1.2".
 */
package de.telranix.pasw.device.jasic.upgrade.infocache;

import java.util.Objects;
import java.util.Optional;

public class ImageInfo {
    private final String m_ImageName;
    private final String m_ImageNameLowerCase;
    private final String m_FirmwareVersionString;
    private final Float m_FirmwareVersion;
    private final String m_ReleaseDate;
    private final boolean m_IsTerminalImage;

    public ImageInfo(final String imageName, final String fwVersionString, final String releaseDate, final boolean isTerminalImage) {
        m_ImageName = imageName;
        // A null name stays null here; equals and hashCode handle it through Objects.
        m_ImageNameLowerCase = Optional.ofNullable(imageName).map(String::toLowerCase).orElse(null);
        m_FirmwareVersionString = fwVersionString;

        Float fwRelease;
        try {
            // An unparseable string such as "3.1a" leaves the version null, so two images
            // differing only in such strings compare equal.
            fwRelease = Float.parseFloat(m_FirmwareVersionString);
        } catch (NumberFormatException exc) {
            fwRelease = null;
        }
        m_FirmwareVersion = fwRelease;
        m_ReleaseDate = releaseDate;
        m_IsTerminalImage = isTerminalImage;
    }

    /**
     * @return the image-name without path.
     */
    public String getImageName() {
        return m_ImageName;
    }

    /**
     * @return the image-name without path as lowercase-string.
     */
    public String getImageNameLowerCase() {
        return m_ImageNameLowerCase;
    }

    /**
     * @return the firmware-version as string.
     */
    public String getFirmwareVersionString() {
        return m_FirmwareVersionString;
    }

    /**
     * @return the firmware-version as float, or <code>null</code> if it could not be parsed.
     */
    public Float getFirmwareVersion() {
        return m_FirmwareVersion;
    }

    /**
     * @return the release-date of the given image
     */
    public String getReleaseDate() {
        return m_ReleaseDate;
    }

    /**
     * @return <code>true</code> if the image is the terminal-image.
     */
    public boolean isTerminalImage() {
        return m_IsTerminalImage;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields equals compares, which keeps equal objects in one bucket and
        // lets addImageInfo's contains check drop duplicate headers.
        return Objects.hash(m_ImageNameLowerCase, m_FirmwareVersion, m_ReleaseDate, m_IsTerminalImage);
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Exact class match, so a subclass instance never equals a plain ImageInfo.
        if (getClass() != obj.getClass()) {
            return false;
        }

        final ImageInfo other = (ImageInfo) obj;

        if (!Objects.equals(getImageNameLowerCase(), other.getImageNameLowerCase())) {
            return false;
        }

        if (!Objects.equals(getFirmwareVersion(), other.getFirmwareVersion())) {
            return false;
        }

        if (!Objects.equals(getReleaseDate(), other.getReleaseDate())) {
            return false;
        }

        return isTerminalImage() == other.isTerminalImage();
    }

}
