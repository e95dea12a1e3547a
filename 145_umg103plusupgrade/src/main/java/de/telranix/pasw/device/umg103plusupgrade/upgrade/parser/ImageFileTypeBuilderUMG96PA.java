package de.telranix.pasw.device.umg103plusupgrade.upgrade.parser;

import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageFileTypeBuilder;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImagefileType;

import java.util.function.Supplier;

/**
 * Builder whose build produces the UMG96PA image file type, carrying a device-type supplier
 * alongside the inherited builder fields.
 */
public class ImageFileTypeBuilderUMG96PA extends ImageFileTypeBuilder {

    private final Supplier<String> m_DeviceTypeProvider;

    public ImageFileTypeBuilderUMG96PA(Supplier<String> deviceTypeProvider) {
        this.m_DeviceTypeProvider = deviceTypeProvider;
    }

    @Override
    public ImagefileType build() {
        // The supplier is handed over without being called, so the device type is read only when
        // the built type needs it.
        return new ImagefileTypeUMG96PA(m_AggregationType, m_NameInZip, m_ImageType, m_IsMandatory, m_Parser, m_Description, m_SortPosition, m_DeviceTypeProvider);
    }

    @Override
    public ImageFileTypeBuilder copy() {
        // Reuses the same supplier and reapplies every inherited field that build passes on, so a
        // copy builds an equal type; a field added to build must be added here too.
        return new ImageFileTypeBuilderUMG96PA(m_DeviceTypeProvider)
                .setAggregationType(m_AggregationType)
                .setNameInZip(m_NameInZip)
                .setImageType(m_ImageType)
                .setIsMandatory(m_IsMandatory)
                .setParser(m_Parser)
                .setDescription(m_Description)
                .setSortPosition(m_SortPosition);
    }

}
