/*
 * Declares the one firmware image file type of the base device and offers it alone or as a
 * read-only collection. The type is built once at class load, with the shared UMG96RM image
 * parser, and is kept in a one-element set. The class cannot be instantiated, so callers use only
 * the two static accessors.
 */
package de.telranix.pasw.device.umg96rm.modules.basedevice.upgrade;

import de.telranix.pasw.device.umg96rmbase.upgrade.parser.ImageParserUMG96RM;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImagefileType;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public final class FiletypeBaseDevice {

    private static final String IMAGEFILE_BASEDEVICE = "UMG96RMx.bin";
    private static final String IMAGEDESCR_BASEDEVICE = "Base device";

    private static final IImagefileType FILETYPE_BASEDEVICE = new ImagefileType(
            EAggregationType.BASE,
            IMAGEFILE_BASEDEVICE,
            EImageType.IMAGEFIRMWARE,
            true,
            ImageParserUMG96RM.getInstance(),
            IMAGEDESCR_BASEDEVICE,
            0);

    private static final Set<IImagefileType> FILETYPES;

    static {
        // The singleton set holds exactly this one file type.
        FILETYPES = Collections.singleton(FILETYPE_BASEDEVICE);
    }

    private FiletypeBaseDevice() {
    }

    public static Collection<IImagefileType> getAll() {
        // The view blocks changes through the returned collection.
        return Collections.unmodifiableCollection(FILETYPES);
    }

    public static IImagefileType getFiletypeBaseDevice() {
        return FILETYPE_BASEDEVICE;
    }
}
