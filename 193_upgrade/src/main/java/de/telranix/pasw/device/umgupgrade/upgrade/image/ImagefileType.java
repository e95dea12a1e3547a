/*
 * Describes one kind of file expected in an upgrade zip: its name there, aggregation and image
 * type, the parser for it, a description, a sort position and mandatory and hidden flags. The
 * shorter constructors chain to the full one and fill in BASE as aggregation type and false for
 * hidden when these are omitted. The lower-cased name serves as lookup key for the images of an
 * update, and the sort position orders image descriptions in PositionComparator. Identity rests
 * only on name, aggregation type, image type and description, so parser, flags and sort position
 * can differ between equal instances.
 */
package de.telranix.pasw.device.umgupgrade.upgrade.image;

import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImageParser;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;

import java.util.Locale;
import java.util.Objects;

public class ImagefileType implements IImagefileType {
    private final EAggregationType m_AggregationType;
    private final String m_NameInZip;
    private final EImageType m_ImageType;
    private final IImageParser m_Parser;
    private final int m_SortPosition;
    private final String m_Description;
    private final boolean m_IsMandatory;
    private final boolean m_IsHidden;

    public ImagefileType(final String nameInZip, final EImageType imageType, final boolean isMandatory,
            final IImageParser parser, final String description, final int sortPosition) {
        // Types built without an aggregation type count as BASE, which UpgradeFileInfo treats as
        // the main binary.
        this(EAggregationType.BASE, nameInZip, imageType, isMandatory, parser, description, sortPosition);
    }

    public ImagefileType(final EAggregationType aggregationType, final String nameInZip, final EImageType imageType,
            final boolean isMandatory, final IImageParser parser, final String description, final int sortPosition) {
        // Omitting the hidden flag leaves the type visible to the upgrade.
        this(aggregationType, nameInZip, imageType, isMandatory, false, parser, description, sortPosition);
    }

    public ImagefileType(final EAggregationType aggregationType, final String nameInZip, final EImageType imageType,
            final boolean isMandatory, final boolean isHidden, final IImageParser parser, final String description,
            final int sortPosition) {
        m_IsHidden = isHidden;
        m_AggregationType = aggregationType;
        m_NameInZip = nameInZip;
        m_ImageType = imageType;
        m_IsMandatory = isMandatory;
        m_Parser = parser;
        m_SortPosition = sortPosition;
        m_Description = description;
    }

    @Override
    public EAggregationType getAggregationType() {
        return m_AggregationType;
    }

    @Override
    public String getPathInZip() {
        // Path and name both return the same stored value.
        return m_NameInZip;
    }

    @Override
    public String getNameInZip() {
        return m_NameInZip;
    }

    @Override
    public String getNameInZipLowerCase() {
        // The English locale keeps lower-casing independent of the default locale, so keys built
        // from it match on every machine. A null name stays null.
        return m_NameInZip == null ? null : m_NameInZip.toLowerCase(Locale.ENGLISH);
    }

    @Override
    public EImageType getImageType() {
        return m_ImageType;
    }

    @Override
    public boolean isMandatory() {
        return m_IsMandatory;
    }

    @Override
    public boolean isHiddenFromUpgrade() {
        return m_IsHidden;
    }

    @Override
    public IImageParser getImageParser() {
        return m_Parser;
    }

    @Override
    public String getImageDescription() {
        return m_Description;
    }

    @Override
    public int getSortPosition() {
        return m_SortPosition;
    }

    /**
     * The type does not depend on the image version, so it is returned unchanged.
     */
    @Override
    public ImagefileType cloneWithImageVersion(final Integer version) {
        return this;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal instances always share a
        // hash.
        return Objects.hash(getNameInZip(), getAggregationType(), getImageType(), getImageDescription());
    }

    @Override
    public boolean equals(final Object otherObj) {
        if (this == otherObj) {
            return true;
        }

        if (otherObj == null) {
            return false;
        }

        // The exact class check means a subclass instance is never equal to an ImagefileType.
        if (otherObj.getClass() != this.getClass()) {
            return false;
        }

        final ImagefileType other = (ImagefileType) otherObj;
        boolean result = Objects.equals(this.getNameInZip(), other.getNameInZip());
        result &= Objects.equals(this.getAggregationType(), other.getAggregationType());
        result &= Objects.equals(this.getImageType(), other.getImageType());
        result &= Objects.equals(this.getImageDescription(), other.getImageDescription());
        return result;
    }
}
