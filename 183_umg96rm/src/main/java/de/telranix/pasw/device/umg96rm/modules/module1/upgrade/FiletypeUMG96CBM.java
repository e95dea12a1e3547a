/*
 * Holds a fixed, read-only set of image file types accepted for this upgrade variant. The set is
 * the shared base-device file type plus a firmware image matched by file extension
 * "UMG96RMx_2.bin", parsed by the UMG96RM image parser and described by the CBM bundle text.
 */
package de.telranix.pasw.device.umg96rm.modules.module1.upgrade;

import de.telranix.pasw.device.umg96rm.modules.basedevice.upgrade.FiletypeBaseDevice;
import de.telranix.pasw.device.umg96rmbase.upgrade.parser.ImageParserUMG96RM;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImagefileType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class FiletypeUMG96CBM {

    private static final Set<IImagefileType> FILETYPES;

    static {
        // Capacity matches the two entries; as a HashSet, entries that are equal collapse into
        // one.
        final Set<IImagefileType> filetypes = new HashSet<IImagefileType>(2);
        filetypes.add(FiletypeBaseDevice.getFiletypeBaseDevice());
        filetypes.add(new ImagefileType(EAggregationType.EXTENSION, "UMG96RMx_2.bin", EImageType.IMAGEFIRMWARE, true,
                ImageParserUMG96RM.getInstance(), Bundle.UMG96CBM_bin_description(), 200));
        // Wrapping makes the static set read-only after class initialization.
        FILETYPES = Collections.unmodifiableSet(filetypes);
    }

    private FiletypeUMG96CBM() {
    }

    public static Collection<IImagefileType> getAll() {
        // Returns a second read-only view; the iteration order follows the HashSet and is not
        // defined.
        return Collections.unmodifiableCollection(FILETYPES);
    }
}
