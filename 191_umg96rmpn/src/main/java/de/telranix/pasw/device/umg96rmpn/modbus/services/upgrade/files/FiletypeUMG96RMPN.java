/*
 * Declares the three image files an upgrade package for this device can hold: the base-device
 * firmware, the extension firmware and the extension bootloader stage 1. Each entry carries an
 * aggregation type, image type, parser and description. They are collected once at class load into
 * an unmodifiable set, which getAll exposes read-only.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.files;

import de.telranix.pasw.device.umg96rmbase.upgrade.parser.ImageParserUMG96RM;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImagefileType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class FiletypeUMG96RMPN
{
    /**
     * all declared image file types
     */
    private static final Set <IImagefileType> FILETYPES;
    
    /*
       image file name for base device
    */
    private final static String IMAGEFILE_BASEDEVICE = "UMG96RMx.bin";
    private final static String IMAGEDESCR_BASEDEVICE = "Base device";
    
    /*
       initialize the declarations made above
    */
    static
    {
        // A HashSet keeps no insertion order, so callers of getAll must not rely on the order of
        // the entries.
        Set <IImagefileType> filetypes = new HashSet <>(2);
        filetypes.add (new ImagefileType (EAggregationType.BASE, IMAGEFILE_BASEDEVICE,
                EImageType.IMAGEFIRMWARE, true, ImageParserUMG96RM.getInstance(),
                IMAGEDESCR_BASEDEVICE, 0));
        
        filetypes.add (new ImagefileType (EAggregationType.EXTENSION, "UMG96RMx_4_firmware.bin", 
                EImageType.IMAGEFIRMWARE, true, ImageParserUMG96RM.getInstance(),
                "Extension UMG96RM-PN", 100));

        filetypes.add(new ImagefileType(EAggregationType.EXTENSION, "UMG96RMx_4_stage1.bin",
                EImageType.IMAGE_BOOTLOADER, true, ImageParserUMG96RM.getInstance(),
                "Extension UMG96RM-PN (bootloader stage 1)", 200));

        // Wrapping the set makes the declarations read-only for the rest of the program once class
        // initialization ends.
        FILETYPES = Collections.unmodifiableSet(filetypes);
    }
    
    
    /**
     * The private constructor blocks instantiation, so the class is used only through its static
     * members.
     */
    private FiletypeUMG96RMPN()
    {
    }
    
    /**
     * 
     * @return  all declared image types
     */
    public static Collection <IImagefileType> getAll()
    {
        // Returns a read-only Collection view, so callers cannot add or remove image file types.
        return Collections.unmodifiableCollection (FILETYPES);
    }

}
