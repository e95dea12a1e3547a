/*
 * Looks up firmware versions for selected image file types, taken either from the images in an
 * ImageMapUMG or from the image descriptions in an UpgradeFileInfo. Both public methods turn the
 * requested types into a set of lowercase in-zip names. They keep only the entries whose type has
 * a name in that set, then map each kept entry's type to its version. A version is present only
 * when its header reports it as known.
 */
package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device.versionCheck;

import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImageHeader;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageDescription;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.image.UpgradeFileInfo;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class FirmwareVersionTools
{
    public static Map<IImagefileType, Optional<Integer>> evaluateImageVersions(final ImageMapUMG imageMap, final Collection<IImagefileType> filetypes)
    {
        // Types are matched by lowercase name, so an entry counts as requested when its name
        // equals the name of any requested type, and the map keys are the entries' own type
        // objects. An empty collection of types yields an empty map.
        final Set<String> neededFilesNames = evaluateNamesForKnownFiletypes(filetypes);
        return imageMap
                        .getImages()
                        .stream()
                        .filter(v -> neededFilesNames
                                        .contains(v.getType()
                                                        .getNameInZipLowerCase()))
                        .collect(Collectors.toMap(IUpdateImage::getType, FirmwareVersionTools::getImageVersion));
    }

    private static Set<String> evaluateNamesForKnownFiletypes(final Collection<IImagefileType> filetypes)
    {
        return filetypes
                        .stream()
                        .map(IImagefileType::getNameInZipLowerCase)
                        .collect(Collectors.toSet());
    }

    public static Map<IImagefileType, Optional<Integer>> evaluateImageVersions(final UpgradeFileInfo upgradefileInfo, final Collection<IImagefileType> filetypes)
    {
        final Set<String> neededFilesNames = evaluateNamesForKnownFiletypes(filetypes);

        // Collectors.toMap throws IllegalStateException if two kept entries have the same file
        // type, here as in the ImageMapUMG variant.
        return upgradefileInfo
                        .getImageDescriptions()
                        .stream()
                        .filter(imageDescr -> neededFilesNames
                                        .contains(imageDescr
                                                        .getImageFileType()
                                                        .getNameInZipLowerCase()))
                        .collect(Collectors.toMap(ImageDescription::getImageFileType, FirmwareVersionTools::getImageVersion));
    }

    private static Optional<Integer> getImageVersion(final ImageDescription imageDescr)
    {
        // Empty when getImageHeader returns null or when the header says the version is unknown.
        return Optional.of(imageDescr)
                        .map(ImageDescription::getImageHeader)
                        .filter(IImageHeader::isVersionKnown)
                        .map(IImageHeader::getVersion);
    }

    private static Optional<Integer> getImageVersion(final IUpdateImage image)
    {
        // The image itself serves as the header here, and Optional.of throws NullPointerException
        // on a null image.
        return Optional.of(image)
                        .filter(IImageHeader::isVersionKnown)
                        .map(IImageHeader::getVersion);
    }

}
