package de.telranix.pasw.device.jasic.upgrade.infocache;

import com.google.common.cache.CacheLoader;

import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.device.impl.service.services.impl.deviceupgrade.GeneralTermsUpgradeParser;
import de.telranix.pasw.device.jasic.appbranding.BrandingTools;
import de.telranix.pasw.device.jasic.upgrade.appmanagement.SupportCheck;
import de.telranix.pasw.device.jasic.upgrade.declarations.DirTypes;
import de.telranix.pasw.device.jasic.upgrade.upgradefiledescr.IUpgradeProcessDescription;
import de.telranix.pasw.device.jasic.upgrade.upgradefiledescr.UpgradeProcessDescrLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.bind.JAXBException;

import org.apache.commons.io.IOUtils;

/**
 * {@link com.google.common.cache.CacheLoader} to read {@link UpgradeFileInfo} from a given upgrade-file.
 */
public class UpgradeFileInfoLoader extends CacheLoader<InfoCacheKey, UpgradeFileInfo> {
    private static final String FILENAME_UPGRADEPROCESS = "process.xml";
    private static final String FILENAME_RELNOTES_EN = "relnotes.en";
    private static final String FILENAME_RELNOTES_DE = "relnotes.de";
    /**
     * The field name is inserted as regex text. The group runs to the end of the line and keeps
     * trailing spaces, e.g. "release = 2.105 \n" yields "2.105 ". A field on the last line without
     * a newline is not matched.
     */
    private static final String PATTERN_VERSIONFIELD = "\\s*%s\\s*=\\s*(.*)\\s*\\n";

    @Override
    public UpgradeFileInfo load(final InfoCacheKey infoCacheKey) {
        final UpgradeFileInfo result = new UpgradeFileInfo(infoCacheKey.getPathUpgradeFile(),
                infoCacheKey.getExpectedUpgradeFileName(), infoCacheKey.getExpectedDeviceType()
        );
        final File upgradeFile = new File(infoCacheKey.getPathUpgradeFile());

        try (final ZipFile zipFile = new ZipFile(upgradeFile);) {
            // Release notes and the entry scan are read only when the terminal image was found for
            // the expected device type.
            if (checkFirmwareUpgrade(zipFile, result)) {
                checkReleaseNotes(zipFile, result);

                final Enumeration<? extends ZipEntry> enumt = zipFile.entries();
                while (enumt.hasMoreElements()) {
                    final ZipEntry entry = enumt.nextElement();
                    checkAdditionalFile(entry, result);
                    checkGTCFile(zipFile, entry, result);
                }
            }
        } catch (Exception exc) {
            // Any exception, including one from a single entry, discards everything collected so
            // far. Partial contents are never reported.
            Logger.getLogger(UpgradeFileInfoLoader.class.getName()).log(Level.WARNING, String.format("error parsing upgrade file '%s'", infoCacheKey.getPathUpgradeFile()), exc);
            result.clear();
        }

        // This runs after a failure too. A cleared result lacks FIRMWARE, so nothing is added
        // then. An unparsed version reaches the support check as an empty Optional.
        if (result.isContained(EUpgradeItem.FIRMWARE)
                && (!BrandingTools.isBranded())
                && SupportCheck.isAppMngmntSupportedByFWVersion(result.getFirmwareVersion())) {
            result.addContainedItem(EUpgradeItem.STATE_APPMANAGEMENT);
        }

        return result;
    }

    /**
     * check if any things to relnotes exist.
     *
     * @param zipFile upgradefile to process
     * @param upgradeFileInfo item to store read data to.
     *
     * @throws IOException if an exception occures
     */
    private void checkReleaseNotes(final ZipFile zipFile, final UpgradeFileInfo upgradeFileInfo) throws IOException {
        checkReleaseLanguage(zipFile, upgradeFileInfo, FILENAME_RELNOTES_DE, EChangeLogType.ChangelogDe);
        checkReleaseLanguage(zipFile, upgradeFileInfo, FILENAME_RELNOTES_EN, EChangeLogType.ChangelogEn);
    }

    /**
     * check if the given release-file is available in the update-file.
     *
     * @param zipFile upgradefile to process
     * @param upgradeFileInfo item to store read data to.
     * @param fileNameRelNote name of file to read
     * @param changeLogType changelog-handler to put the changes to.
     *
     * @throws IOException if reading of the file fails
     */
    private void checkReleaseLanguage(final ZipFile zipFile, final UpgradeFileInfo upgradeFileInfo, final String fileNameRelNote, final EChangeLogType changeLogType) throws IOException {
        // The entry must match this name exactly. If it is absent, no changelog is stored for that
        // type.
        final ZipEntry zipEntry = zipFile.getEntry(fileNameRelNote);
        if (zipEntry != null) {
            upgradeFileInfo.addChangeLog(changeLogType, readTextString(zipFile, zipEntry));
        }
    }

    /**
     * check if firmware-upgrade-things are included.
     *
     * @param zipFile upgradefile to process
     * @param upgradeFileInfo item to store read data to.
     *
     * @return <code>true</code> if firmware upgrade is included.
     *
     * @throws IOException if reading of the file fails
     */
    private boolean checkFirmwareUpgrade(final ZipFile zipFile, final UpgradeFileInfo upgradeFileInfo) throws IOException {
        // The description must be loaded first, because both the image name and the device-type
        // check below read it.
        loadUpgradeDescription(zipFile, upgradeFileInfo);

        final String upgradeImage = upgradeFileInfo.getUpgradeImage();
        // A wrong device type is treated exactly like a missing terminal image.
        final ZipEntry zipEntry = upgradeFileInfo.isCorrectDeviceType() ? zipFile.getEntry(upgradeImage) : null;

        if (zipEntry != null) {
            readImageInfo(zipFile, zipEntry, upgradeFileInfo.getUpgradeImage(), true, upgradeFileInfo);

            // FIRMWARE is added only if every referenced image exists. The return value reflects
            // only the terminal image, so other entries are still scanned when images are missing.
            if (checkUpgradeImages(zipFile, upgradeFileInfo)) {
                upgradeFileInfo.addContainedItem(EUpgradeItem.FIRMWARE);
            }
        }

        return zipEntry != null;
    }

    /**
     * read the header of the given image and store its firmware-infos.
     *
     * @param zipFile upgradefile to process
     * @param zipEntry entry of the image
     * @param imageName name of image to examine.
     * @param isTerminalImage is the image the terminal image.
     * @param upgradeFileInfo item to store read data to.
     *
     * @throws IOException if reading of the image fails
     */
    private void readImageInfo(final ZipFile zipFile, final ZipEntry zipEntry, final String imageName, final boolean isTerminalImage, final UpgradeFileInfo upgradeFileInfo) throws IOException {
        final StringBuilder buf = new StringBuilder();
        // Each byte is taken as one char, so the header is read as single-byte text. Reading stops
        // once a blank line has been seen, not at the end of the entry.
        final InputStream iStream = zipFile.getInputStream(zipEntry);

        // header ends with an empty line (or at end of stream)
        int readChar;
        while (buf.indexOf("\n\n") < 0 && (readChar = iStream.read()) >= 0) {
            buf.append((char) readChar);
        }

        // An empty entry adds no ImageInfo.
        if (buf.length() > 0) {
            findFirmware(imageName, isTerminalImage, buf.toString(), upgradeFileInfo);
        }
    }

    /**
     * read and process needed images.
     *
     * @param zipFile upgradefile to process
     * @param upgradeFileInfo item to store read data to.
     *
     * @return <code>true</code> if all needed images are present
     *
     * @throws IOException if reading of the image fails
     */
    private boolean checkUpgradeImages(final ZipFile zipFile, final UpgradeFileInfo upgradeFileInfo) throws IOException {
        boolean result = true;

        // A null version is passed on. An image counts as terminal only if its name equals the
        // upgrade image exactly.
        for (final String upgradeEntryFile : upgradeFileInfo.getUpgradeImages(null)) {
            // The non-short-circuit &= keeps checking and reading the remaining images after a
            // missing one.
            result &= checkForNeededImage(zipFile, upgradeEntryFile, upgradeEntryFile.equals(upgradeFileInfo.getUpgradeImage()), upgradeFileInfo);
        }

        return result;
    }

    /**
     * read the {@link IUpgradeProcessDescription} from the given file
     *
     * @param zipFile upgradefile to process
     * @param upgradeFileInfo item to store read data to.
     *
     * @throws IOException if reading of the image fails
     */
    private void loadUpgradeDescription(final ZipFile zipFile, final UpgradeFileInfo upgradeFileInfo) throws IOException {
        IUpgradeProcessDescription upgradeDescription = null;
        final ZipEntry zipEntry = zipFile.getEntry(FILENAME_UPGRADEPROCESS);
        if (zipEntry != null) {
            // A JAXB error is logged and handled like a missing process.xml, so the default
            // description is used. Other IOExceptions propagate to load.
            try {
                upgradeDescription = UpgradeProcessDescrLoader.loadUpgradeDescription(zipFile.getInputStream(zipEntry));
            } catch (JAXBException ex) {
                Logger.getLogger(UpgradeFileInfoLoader.class.getName()).log(Level.SEVERE, String.format("error reading '%s'", FILENAME_UPGRADEPROCESS), ex);
            }
        }

        upgradeFileInfo.setUpgradeDescription(upgradeDescription);
    }

    /**
     * check for files described in upgrade-process, that those files are available.
     *
     * @param zipFile upgradefile to process
     * @param neededFileName name of file to examine.
     * @param isTerminalImage is the image the terminal image.
     * @param upgradeFileInfo item to store read data to.
     *
     * @return <code>true</code> if the file is present
     *
     * @throws IOException if reading of the image fails
     */
    private boolean checkForNeededImage(final ZipFile zipFile, final String neededFileName, final boolean isTerminalImage, final UpgradeFileInfo upgradeFileInfo) throws IOException {
        final ZipEntry preUpgradeEntry = zipFile.getEntry(neededFileName);
        final boolean result;

        if (preUpgradeEntry == null) {
            result = false;
            logErrLine("");
            logErrLine(String.format("Suspicious upgrade-file '%s'!", upgradeFileInfo.getUpgradeFilePath()));
            logErrLine(String.format("File '%s' referenced by '%s' but not present in upgradeFile '%s'", neededFileName, FILENAME_UPGRADEPROCESS, upgradeFileInfo.getUpgradeFilePath()));
            logErrLine("");
        } else {
            result = true;
            readImageInfo(zipFile, preUpgradeEntry, neededFileName, isTerminalImage, upgradeFileInfo);
        }

        return result;
    }

    /**
     * log an error-line.
     *
     * @param line line to print
     */
    private void logErrLine(final String line) {
        Logger.getLogger(UpgradeFileInfoLoader.class.getName()).log(Level.SEVERE, line);
    }

    /**
     * check if the entry belongs to a known directory-type of the upgrade-file.
     *
     * @param zipEntry item to process
     * @param upgradeFileInfo item to store read data to.
     *
     * @return <code>true</code> if additional data is contained
     *
     * @throws IOException if reading of the file fails
     */
    private boolean checkAdditionalFile(final ZipEntry zipEntry, final UpgradeFileInfo upgradeFileInfo) throws IOException {
        final boolean result;
        if (zipEntry.getName() != null) {
            // The first DirTypes in declaration order whose path equals the entry name or prefixes
            // it wins, so the order of overlapping paths matters.
            final DirTypes dirType = EnumSet.allOf(DirTypes.class).stream()
                    .filter(input -> input.getDirPath().equals(zipEntry.getName()) || (zipEntry.getName().startsWith(input.getDirPath())))
                    .findFirst().orElse(null);

            if (dirType != null) {
                // A homepage directory is recorded even for directory entries and empty files.
                if (EUpgradeItem.HOMEPAGE.equals(dirType.getUpgradeItem())) {
                    upgradeFileInfo.addHomePageDir(dirType);
                }

                // The item counts only for a file of known, non-zero size. A size of -1 (unknown)
                // is treated like an empty file.
                if (!(zipEntry.isDirectory() || (zipEntry.getSize() <= 0))) {
                    final EUpgradeItem upgradeItem = dirType.getUpgradeItem();
                    upgradeFileInfo.addContainedItem(upgradeItem);
                }
            }

            result = (dirType != null);
        } else {
            result = false;
        }

        return result;
    }

    /**
     * check if the given image is a GTC-image.
     *
     * @param zipFile upgradefile to process
     * @param zipEntry item to process
     * @param upgradeFileInfo item to store read data to.
     *
     * @return <code>true</code> if gtc-file is included
     *
     * @throws IOException if reading of the file fails
     */
    private boolean checkGTCFile(final ZipFile zipFile, final ZipEntry zipEntry, final UpgradeFileInfo upgradeFileInfo) throws IOException {
        // The parser fills the GTC map of the info in place.
        return GeneralTermsUpgradeParser.parseGTCInfo(zipFile, zipEntry, upgradeFileInfo.getUpgradeGTCInfo());
    }

    /**
     * try to parse the firmware-version of the current image.
     *
     * @param imageName image to process
     * @param isTerminalImage is the image the terminal image.
     * @param header header to find firmware-infos in.
     * @param upgradeFileInfo item to store read data to.
     */
    private void findFirmware(final String imageName, final boolean isTerminalImage, final String header, final UpgradeFileInfo upgradeFileInfo) {
        // A missing field gives "". That string does not parse, so the image's version becomes
        // null.
        final String fwVersionString = findStringEntry("Release", header);
        final String releaseDate = findStringEntry("Date", header);

        upgradeFileInfo.addImageInfo(new ImageInfo(imageName, fwVersionString, releaseDate, isTerminalImage));
    }

    /**
     * search for a given field in the header and return its last value.
     *
     * @param patternName name of field to find.
     * @param header header to find in.
     */
    private String findStringEntry(final String patternName, final String header) {
        final String pattern = PATTERN_VERSIONFIELD;
        // The pattern is compiled on every call. CASE_INSENSITIVE and MULTILINE let the field
        // appear on any line, in any case.
        final Pattern pat = Pattern.compile(String.format(pattern, patternName), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
        final Matcher matcher = pat.matcher(header);
        String result = "";
        // Every match overwrites the previous one, so the last occurrence in the header wins.
        while (matcher.find()) {
            result = matcher.group(1);
        }

        return result;
    }

    /**
     * read the content of the entry as UTF-8 text.
     *
     * @param zipFile upgradefile to process
     * @param entry zip-entry to read
     *
     * @return the read string.
     *
     * @throws IOException if reading of the file fails
     */
    private String readTextString(final ZipFile zipFile, final ZipEntry entry) throws IOException {
        // The content is decoded as UTF-8 regardless of how the file was written.
        return IOUtils.toString(zipFile.getInputStream(entry), "UTF-8");
    }

}
