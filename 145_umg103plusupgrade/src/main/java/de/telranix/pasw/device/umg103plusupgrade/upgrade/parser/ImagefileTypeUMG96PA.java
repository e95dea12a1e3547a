package de.telranix.pasw.device.umg103plusupgrade.upgrade.parser;

import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImageParser;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImagefileType;

import java.util.function.Supplier;

/**
 * Image file type that can relabel its description according to the firmware version found in an
 * image header, reading the device type lazily from a supplier.
 */
public class ImagefileTypeUMG96PA extends ImagefileType {

    private final Supplier<String> m_DeviceTypeProvider;

    public ImagefileTypeUMG96PA(EAggregationType aggregationType, String nameInZip, EImageType imageType, boolean isMandatory, IImageParser parser, String description,
            int sortPosition, Supplier<String> deviceTypeProvider) {
        super(aggregationType, nameInZip, imageType, isMandatory, parser, description, sortPosition);
        this.m_DeviceTypeProvider = deviceTypeProvider;
    }

    @Override
    public ImagefileType cloneWithImageVersion(Integer version) {
        // Only a base firmware type yields a new instance; every other type returns itself
        // unchanged and ignores the version.
        if (EAggregationType.BASE.equals(getAggregationType()) && EImageType.IMAGEFIRMWARE.equals(getImageType())) {
            return new ImagefileTypeUMG96PA(getAggregationType(), getNameInZip(), getImageType(), isMandatory(), getImageParser(), getImageDescriptionForVersion3(version),
                    getSortPosition(), m_DeviceTypeProvider);
        }
        return this;
    }


    /**
     * A version of 300 or above, e.g. 305, switches to the localised core-image description with
     * the current device type; null or lower, e.g. 299, keeps the existing description.
     */
    private String getImageDescriptionForVersion3(Integer version) {
        if (version != null && version >= 300) {
            return Bundle.Upgrade_UMG96PA_FirmwareCoreImageDescr(m_DeviceTypeProvider.get());
        }
        return getImageDescription();
    }

}
