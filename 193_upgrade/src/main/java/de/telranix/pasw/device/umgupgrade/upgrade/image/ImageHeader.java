/*
 * Stores the header fields parsed from a firmware or homepage image: device name, an integer
 * version, a date text and a version text, all fixed at construction. The short constructor
 * derives the version text from the integer, while the long one takes it as given. Equality and
 * hashing use name, integer version and date, so the version text never affects them.
 */
package de.telranix.pasw.device.umgupgrade.upgrade.image;

import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImageHeader;

import java.util.Locale;
import java.util.Objects;

/**
 * Firmware or Homepage image header information.
 */
public class ImageHeader implements IImageHeader {
    private final String m_DeviceName;
    private final Integer m_Version;
    private final String m_VersionString;
    private final String m_DateString;

    public ImageHeader(final String devicename, final Integer version, final String datestring) {
        // The integer holds hundredths, so 123 times 0.01 gives 1.23 and prints as "1.23". The
        // English locale keeps the dot as the decimal separator. A null version fails here when it
        // is unboxed.
        this(devicename, version, datestring, String.format(Locale.ENGLISH, "%.2f", ((float) version * 0.01f)));
    }

    public ImageHeader(final String devicename, final Integer version, final String datestring,
            final String versionString) {
        m_DeviceName = devicename;
        m_Version = version;
        m_DateString = datestring;
        m_VersionString = versionString;
    }

    @Override
    public String getDeviceName() {
        return m_DeviceName;
    }

    @Override
    public boolean isVersionKnown() {
        // A null or negative number, such as -1, marks the version as unknown.
        return m_Version != null && m_Version >= 0;
    }

    /**
     * Version of homepage or firmware image.
     *
     * @return version with "%.2f"-style, example "1.23"
     */
    @Override
    public String getVersionString() {
        return m_VersionString;
    }

    /**
     * Version of homepage or firmware image. The integer format represents 12.34 as number "1234".
     *
     * @return n times 100 (integer representation for decimal "%.2f"-style, example 1.23 is 123)
     */
    @Override
    public Integer getVersion() {
        return m_Version;
    }

    @Override
    public String getDateString() {
        return m_DateString;
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_DeviceName, m_Version, m_DateString);
    }

    @Override
    public boolean equals(final Object otherObj) {
        if (otherObj == this) {
            return true;
        }

        if (otherObj == null) {
            return false;
        }

        // The exact class comparison means a subclass instance never equals an ImageHeader.
        if (getClass() != otherObj.getClass()) {
            return false;
        }

        final ImageHeader other = (ImageHeader) otherObj;
        boolean result = Objects.equals(m_DeviceName, other.getDeviceName());
        result &= Objects.equals(m_Version, other.getVersion());
        result &= Objects.equals(m_DateString, other.getDateString());
        return result;
    }
}
