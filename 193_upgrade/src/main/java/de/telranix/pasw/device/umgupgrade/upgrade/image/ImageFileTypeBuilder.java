/*
 * Collects the settings of an image file type through chained setters, each returning the same
 * builder, and turns them into an ImagefileType with build(). copy() gives a second builder with
 * the same values, so a shared template can be changed for one variant without touching the
 * original.
 */
package de.telranix.pasw.device.umgupgrade.upgrade.image;

import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImageParser;

/**
 * Builder for {@link ImagefileType}s.
 */
public class ImageFileTypeBuilder {

    /**
     * Until overwritten, aggregation is BASE and both flags are false. The sort position is 0, and
     * the remaining references stay null and are passed to build() as null.
     */
    protected EAggregationType m_AggregationType = EAggregationType.BASE;
    protected String m_NameInZip;
    protected EImageType m_ImageType;
    protected IImageParser m_Parser;
    protected int m_SortPosition;
    protected String m_Description;
    protected boolean m_IsMandatory = false;
    protected boolean m_IsHidden    = false;

    public ImageFileTypeBuilder setAggregationType(EAggregationType aggregationType) {
        this.m_AggregationType = aggregationType;
        return this;
    }

    public ImageFileTypeBuilder setNameInZip(String nameInZip) {
        this.m_NameInZip = nameInZip;
        return this;
    }

    public ImageFileTypeBuilder setImageType(EImageType imageType) {
        this.m_ImageType = imageType;
        return this;
    }

    public ImageFileTypeBuilder setParser(IImageParser parser) {
        this.m_Parser = parser;
        return this;
    }

    public ImageFileTypeBuilder setIsMandatory(boolean isMandatory) {
        this.m_IsMandatory = isMandatory;
        return this;
    }

    /**
     * Stored in m_IsHidden, which build() passes to the constructor right after the mandatory
     * flag.
     */
    public ImageFileTypeBuilder setIsHiddenFromUpgrade(boolean isHidden) {
        this.m_IsHidden = isHidden;
        return this;
    }

    public ImageFileTypeBuilder setSortPosition(int sortPosition) {
        this.m_SortPosition = sortPosition;
        return this;
    }

    public ImageFileTypeBuilder setDescription(String description) {
        this.m_Description = description;
        return this;
    }

    /**
     * Each call makes a new ImagefileType from the current field values, so later setter calls do
     * not change types already built. The constructor's argument order differs from the field
     * order, so keep it aligned when adding fields.
     */
    public ImagefileType build() {
        return new ImagefileType(
                m_AggregationType,
                m_NameInZip,
                m_ImageType,
                m_IsMandatory,
                m_IsHidden,
                m_Parser,
                m_Description,
                m_SortPosition
        );
    }

    /**
     * Only the field values are carried over. The parser and other references point to the same
     * objects as in this builder, so a change made inside a shared parser is seen through both
     * builders.
     */
    public ImageFileTypeBuilder copy() {
        return new ImageFileTypeBuilder().setAggregationType(this.m_AggregationType)
                .setNameInZip(this.m_NameInZip)
                .setImageType(this.m_ImageType)
                .setIsMandatory(this.m_IsMandatory)
                .setIsHiddenFromUpgrade(this.m_IsHidden)
                .setParser(this.m_Parser)
                .setDescription(this.m_Description)
                .setSortPosition(this.m_SortPosition);

    }
}
