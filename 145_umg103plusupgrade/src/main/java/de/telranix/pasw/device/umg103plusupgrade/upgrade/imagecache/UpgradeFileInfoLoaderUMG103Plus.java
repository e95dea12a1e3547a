/*
 * Narrows the base loader's firmware verdict for an upgrade archive. After the inherited load, the
 * archive counts as firmware only if three things hold: the base loader still reports firmware,
 * the archive has no stray .bin entry, and every mandatory image type is present. The checks run
 * in that order, and the first one that fails clears the firmware flag on the same result object.
 * That result is returned in every case. The image file types given at construction drive both the
 * mandatory-type check and the lookup of types hidden from upgrade.
 */
package de.telranix.pasw.device.umg103plusupgrade.upgrade.imagecache;

import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageDescription;
import de.telranix.pasw.device.umgupgrade.upgrade.image.UpgradeFileInfo;
import de.telranix.pasw.device.umgupgrade.upgrade.imagecache.UpgradeFileInfoLoader;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UpgradeFileInfoLoaderUMG103Plus extends UpgradeFileInfoLoader {
    private final Collection<IImagefileType> m_ImgFileTypes;

    public UpgradeFileInfoLoaderUMG103Plus(Collection<IImagefileType> neededfiles) {
        super(neededfiles);
        this.m_ImgFileTypes = neededfiles;
    }

    /**
     * Reads the meta information from an upgrade file
     *
     * @param pathUpgradeFile path to the upgrade file.
     * @return the upgrade file meta information
     */
    @Override
    public UpgradeFileInfo load(String pathUpgradeFile) throws IOException {
        // The base result is the starting point; when it already reports no firmware, the archive
        // is not reopened and no further check runs.
        UpgradeFileInfo result = super.load(pathUpgradeFile);
        // it suffices to check one mandatory condition to false to have the upgrade file rejected
        if (!result.hasFirmware()) {
            return result; // done
        }
        // The zip scan runs before the mandatory check, so a rejected stray .bin skips the second
        // test entirely.
        if (!checkNotToContainUnidentifiedBins(result, pathUpgradeFile)) {
            result.isContainingFirmware(false);
            return result; // done
        }
        if (!checkToContainAllMandatoryFiles(result)) {
            result.isContainingFirmware(false);
            return result; // done
        }
        return result; // done
    }

    /**
     * Compares image types, not names: every configured type marked mandatory must appear among
     * the types of the parsed image descriptions; with no mandatory types containsAll on the empty
     * set yields true.
     */
    private boolean checkToContainAllMandatoryFiles(UpgradeFileInfo upgradeFileInfo) {
        Set<IImagefileType> mandatoryFiles
                = m_ImgFileTypes.stream()
                .filter(IImagefileType::isMandatory)
                .collect(Collectors.toSet());
        Set<IImagefileType> containedImages
                = upgradeFileInfo.getImageDescriptions().stream()
                .map(ImageDescription::getImageFileType)
                .collect(Collectors.toSet());
        return containedImages.containsAll(mandatoryFiles);
    }

    /**
     * Collects each .bin entry whose name matches no identified image and no configured type
     * hidden from upgrade. An IOException while opening or reading is only logged at FINE, and the
     * names gathered so far decide the result, so an unopenable file yields true.
     */
    private boolean checkNotToContainUnidentifiedBins(UpgradeFileInfo upgradeFileInfo, String pathUpgradeFile) {
        Set<String> namesUnidentifiedBins = new HashSet<>();
        Set<String> namesIdentifiedBins
                = upgradeFileInfo.getImageDescriptions().stream()
                .map(descr -> descr.getImageFileType().getNameInZipLowerCase())
                .collect(Collectors.toSet());
        // read the upgrade file
        File upgradeFile = new File(pathUpgradeFile);
        try (ZipFile zipFile = new ZipFile(upgradeFile)) {
            Enumeration<? extends ZipEntry> enumt = zipFile.entries();
            while (enumt.hasMoreElements()) {
                ZipEntry entry = enumt.nextElement();
                // Lowercased with a fixed locale so matching does not vary with the platform
                // default, since names are compared against the lowercase names of image types.
                String entryName = entry.getName().toLowerCase(Locale.ENGLISH);
                if (entryName.endsWith(".bin")
                        && isUnknownEntry(namesIdentifiedBins, entryName)) {
                    namesUnidentifiedBins.add(entryName);
                }
            }
        } catch (IOException exc) {
            Logger.getLogger(UpgradeFileInfoLoaderUMG103Plus.class.getName()).log(
                    Level.FINE,
                    "error loading upgrade file info",
                    exc);
        }
        return namesUnidentifiedBins.isEmpty();
    }

    /**
     * Example: an entry "extra.bin" with no identified image of that name is unknown unless a
     * configured type of that lowercase name is hidden from upgrade.
     */
    private boolean isUnknownEntry(Set<String> namesIdentifiedBins, String entryName) {
        if (namesIdentifiedBins.contains(entryName)) {
            return false;
        }
        return !isKnownToBeFilteredOut(entryName);
    }

    /**
     * Any one configured type with an equal lowercase name decides; when none matches, the entry
     * is not filtered out.
     */
    private boolean isKnownToBeFilteredOut(String entryName) {
        return this.m_ImgFileTypes.stream()
                .filter(fileType -> fileType.getNameInZipLowerCase().equals(entryName))
                .findAny()
                .map(IImagefileType::isHiddenFromUpgrade)
                .orElse(false);
    }
}
