/*
 * Builds the image map for an upgrade zip file given by its path, for use as a Guava cache loader.
 * The constructor indexes the needed image file types by their lower-case name in the zip. load
 * walks every zip entry, looks up its lower-cased name in that index, and lets the matching type's
 * parser turn the entry into an update image. Entries with no matching type, no parser or no
 * parsed image are skipped, and the found images are wrapped with the file in an ImageMapUMG.
 */
package de.telranix.pasw.device.umgupgrade.upgrade.imagecache;

import com.google.common.cache.CacheLoader;

import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImageParser;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateDataException;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ImageMapLoader extends CacheLoader<String, ImageMapUMG>
{
    /**
     * Lookup from lower-case entry name to image file type; filled once in the constructor and
     * only read afterwards.
     */
    private final Map<String,IImagefileType> m_ImgFilename2ImgFiletype;

    public ImageMapLoader( Collection<IImagefileType> neededfiles  )
    {
        Map<String,IImagefileType>      imgFilename2ImgFiletype;
        imgFilename2ImgFiletype = new HashMap<>(neededfiles.size());
        for(IImagefileType imgFileType : neededfiles) {
          // If two types report the same lower-case name, the later one in the collection replaces
          // the earlier.
          imgFilename2ImgFiletype.put(imgFileType.getNameInZipLowerCase(), imgFileType);
        }
        m_ImgFilename2ImgFiletype = imgFilename2ImgFiletype;
    }

    @Override
    public ImageMapUMG load( final String pathUpgradeFile )
      throws IOException, UpdateDataException
    {
        final File          upgradeFile;
        final ZipFile       zipFile;
        final Set<IUpdateImage> images;

        upgradeFile = new File(pathUpgradeFile);
        // The zip is opened before the try, so the finally below only runs once opening has
        // succeeded.
        zipFile = new ZipFile(upgradeFile);
        images = new HashSet<>(m_ImgFilename2ImgFiletype.size());
        try 
        {
            Enumeration<? extends ZipEntry> enumt = zipFile.entries();
            while(enumt.hasMoreElements()) {
                final ZipEntry          entry;
                final String            uniquename;
                final IImagefileType    imgFileType;
                final IImageParser      imageParser;
                final IUpdateImage      updateImage;

                entry = enumt.nextElement();
                // Lower-casing with a fixed locale makes the lookup ignore case the same way on
                // every default locale, e.g. "FIRMWARE.BIN" becomes "firmware.bin".
                uniquename = entry.getName().toLowerCase(Locale.ENGLISH);

                imgFileType = m_ImgFilename2ImgFiletype.get(uniquename);
                imageParser = imgFileType==null ? null : imgFileType.getImageParser();
                updateImage = imageParser==null ? null : imageParser.parseImage(
                    zipFile, entry, imgFileType
                );
                if (updateImage!=null) {
                    images.add(updateImage);
                }
            }
        } finally {
            // Closes the zip even when a parser throws; the exception then leaves load and no map
            // is built.
            zipFile.close();
        }
        
        return new ImageMapUMG(upgradeFile, images);
    }
    
}
