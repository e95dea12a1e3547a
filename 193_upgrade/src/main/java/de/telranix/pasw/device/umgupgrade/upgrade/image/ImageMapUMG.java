package de.telranix.pasw.device.umgupgrade.upgrade.image;

import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;

import java.io.File;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Images of an update file, accessible by the lower-case name of their type in the zip-file.
 */
public class ImageMapUMG {
    private final File m_UpdateFile;
    private final Map<String, IUpdateImage> m_Images;

    /**
     * Keys are the lower-cased names in the zip, so lookups ignore case. Two images whose names
     * differ only in case share one key, and the one that comes later in the set's iteration
     * replaces the other.
     */
    public ImageMapUMG(final File updateFile, final Set<IUpdateImage> images) {
        m_UpdateFile = updateFile;
        m_Images = new HashMap<>(images.size());
        for (final IUpdateImage updateImage : images) {
            m_Images.put(updateImage.getType().getNameInZipLowerCase(), updateImage);
        }
    }

    public File getUpdateFile() {
        return m_UpdateFile;
    }

    /**
     * @return all images of the update file
     */
    public Collection<IUpdateImage> getImages() {
        // Returns a view backed by the map, in no defined order, not a copy.
        return m_Images.values();
    }

    /**
     * @param imageType search-type of matching image in the upgrade file
     * @return {@code true} if an image of this type is present
     */
    public boolean hasImage(final IImagefileType imageType) {
        return m_Images.containsKey(imageType.getNameInZipLowerCase());
    }

    /**
     *
     * @param imageType search-type of matching image in the upgrade file
     * @return matching image, otherwise {@code null}
     */
    public IUpdateImage getImage(final IImagefileType imageType) {
        return m_Images.get(imageType.getNameInZipLowerCase());
    }

    @Override
    public String toString() {
        return MessageFormat.format("ImageMapUMG:{0}image(s)@{1}", m_Images == null ? "null" : m_Images.size(),
                super.toString());
    }
}
