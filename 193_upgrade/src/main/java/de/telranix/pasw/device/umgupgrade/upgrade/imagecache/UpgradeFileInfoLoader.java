/*
 * Builds a summary of an upgrade zip file for a Guava cache, reading headers only. Each entry
 * whose lower-cased name matches a needed image type has its header parsed and is stored as an
 * ImageDescription under that name, while firmware and homepage images are tracked in two flags.
 * Any other entry goes first to the general-terms parser and, if that parser does not take it, may
 * be read as a German or English release note. Any exception during reading clears the result,
 * which is then returned instead of being thrown.
 */
package de.telranix.pasw.device.umgupgrade.upgrade.imagecache;

import com.google.common.cache.CacheLoader;

import de.telranix.pasw.device.services.impl.deviceupgrade.GeneralTermsUpgradeParser;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImageHeader;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImageParser;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.EChangeLogType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageDescription;
import de.telranix.pasw.device.umgupgrade.upgrade.image.UpgradeFileInfo;
import de.telranix.pasw.device.umgupgrade.upgrade.zip.ZipTools;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UpgradeFileInfoLoader extends CacheLoader<String, UpgradeFileInfo>
{
    /**
     * Lower-case entry name to image file type, built once by the constructor.
     */
    private final Map<String,IImagefileType> m_ImgFilename2ImgFiletype;

    public UpgradeFileInfoLoader( Collection<IImagefileType> neededfiles  )
    {
        Map<String,IImagefileType>      imgFilename2ImgFiletype;
        imgFilename2ImgFiletype = new HashMap<>(neededfiles.size());
        for(IImagefileType imgFileType : neededfiles) {
          // Later types with the same lower-case name replace earlier ones.
          imgFilename2ImgFiletype.put(imgFileType.getNameInZipLowerCase(), imgFileType);
        }
        m_ImgFilename2ImgFiletype = imgFilename2ImgFiletype;
    }

    @Override
    public UpgradeFileInfo load(final String pathUpgradeFile) throws IOException
    {
        final UpgradeFileInfo result;
        result = new UpgradeFileInfo();
        
        final File upgradeFile;
        upgradeFile = new File(pathUpgradeFile);
        try
        {
            // try-with-resources closes the zip both on success and when the outer catch handles a
            // failure.
            try ( final ZipFile zipFile = new ZipFile(upgradeFile) )
            {
                boolean containsFW = false;
                boolean containsHP = false;

                final Enumeration<? extends ZipEntry> enumt;
                enumt = zipFile.entries();
                while(enumt.hasMoreElements())
                {
                    final ZipEntry entry = enumt.nextElement();
                    final String entryName = entry.getName();
                    final String uniqueName = entryName.toLowerCase(Locale.ENGLISH);

                    final IImagefileType imageentry;
                    imageentry = m_ImgFilename2ImgFiletype.get(uniqueName);

                    if (imageentry!=null)
                    {
                        // The flags are OR-ed so that once one entry of that type is seen, later
                        // entries cannot reset it.
                        containsFW |= isFirmware(imageentry.getImageType());
                        containsHP |= isHomePage(imageentry.getImageType());

                        final IImageParser imageparser;
                        imageparser = imageentry.getImageParser();

                        final IImageHeader imageHeader;
                        // Only the header is parsed here, so building the summary does not read
                        // whole images.
                        imageHeader = imageparser.parseHeaderOnly(zipFile, entry);

                        final ImageDescription descr;
                        descr = new ImageDescription(imageentry, imageHeader);

                        result.addImage(uniqueName, descr);
                    }
                    else if (!isAGBFile(zipFile, entry, result))
                    {
                        // Both checks are separate ifs, and the whole name must match the pattern,
                        // so an entry in a folder is not taken as a release note.
                        if(uniqueName.matches("relnotes.de"))
                        {
                            final String desc = ZipTools.readEntry(zipFile, entry);
                            result.addChangeLog(EChangeLogType.CHANGELOGDE, desc);
                        }
                        if(uniqueName.matches("relnotes.en"))
                        {
                            final String desc = ZipTools.readEntry(zipFile, entry);
                            result.addChangeLog(EChangeLogType.CHANGELOGEN, desc);
                        }
                    }
                }

                // Reached only after every entry was read; if the loop throws, the flags are never
                // set on this result.
                result.isContainingFirmware(containsFW);
                result.isContainingHomepage(containsHP);
            } // zipFile
        }
        catch (Exception exc)
        {
            // Every exception, including IOException and parser failures, ends here; the caller
            // gets the cleared result back and cannot tell a failure from a file with no content.
            result.clear();
        }

        return result;
    }

    private boolean isFirmware(EImageType imagetype)
    {
        return EImageType.IMAGEFIRMWARE.equals(imagetype);
    }

    private boolean isHomePage(EImageType imagetype)
    {
        return EImageType.IMAGEHOMEPAGE.equals(imagetype);
    }

    /**
     * Returns whether the general-terms parser took the entry, and gives that parser the result's
     * GTC info object to work with.
     */
    private boolean isAGBFile(final ZipFile zipFile, final ZipEntry zipEntry,
        final UpgradeFileInfo result) throws IOException
    {
        return GeneralTermsUpgradeParser.parseGTCInfo(zipFile, zipEntry, result.getUpgradeGTCInfo());
    }

}
