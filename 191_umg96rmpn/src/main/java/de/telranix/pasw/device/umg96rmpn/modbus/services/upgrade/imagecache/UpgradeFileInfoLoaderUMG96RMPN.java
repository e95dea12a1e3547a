package de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.imagecache;

import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.UpgradeFileInfo;
import de.telranix.pasw.device.umgupgrade.upgrade.imagecache.UpgradeFileInfoLoader;

import java.io.IOException;
import java.util.Collection;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Loader to provide device specific {@link UpgradeFileInfo}.
 */
public class UpgradeFileInfoLoaderUMG96RMPN extends UpgradeFileInfoLoader
{
    private final Collection <IImagefileType> m_ImgFileTypes;
    
    /**
     * Provide a loader instance for loading {@link UpgradeFileInfo} from an upgrade file.
     *
     * @param neededfiles collection of image files that are allowed and required for upgrade
     */
    public UpgradeFileInfoLoaderUMG96RMPN (final Collection <IImagefileType> neededfiles)
    {
        super (neededfiles);
        // Keeps the same collection given to the base class, so load can pick out the mandatory
        // entries again.
        m_ImgFileTypes = neededfiles;
    }
    
    /**
     * Load an upgrade file an check the provided information.
     *
     * @param pathUpgradeFile path to a file system upgrade file
     *
     * @return upgrade file info
     *
     * @throws IOException in case of file system problems
     */
    @Override
    public UpgradeFileInfo load (final String pathUpgradeFile) throws IOException
    {
        // Everything else in the result comes from the base loader. This override can only clear
        // the firmware flag, never set it.
        UpgradeFileInfo result = super.load (pathUpgradeFile);
        
        // check if all requested image files (mandatory ones) are in the set of available image descriptions
        Set <IImagefileType> mandatoryFiles = m_ImgFileTypes.stream().filter (entry -> entry.isMandatory()).collect (Collectors.toSet());
        
        // assemble image types of which descriptions exists
        Set <IImagefileType> containedImages = result.getImageDescriptions().stream()
                .map (imgDescr -> imgDescr.getImageFileType()).collect (Collectors.toSet());
        
        // all types mandatory in the ZIP-file contained?
        if (!containedImages.containsAll (mandatoryFiles))
        {
            // missing mandatory image files: upgrade file is not regarded as containing firmware
            result.isContainingFirmware(false);
        }

        // If no file type is mandatory, containsAll is true and the result is returned as the base
        // loader built it.
        return result;
    }
}
