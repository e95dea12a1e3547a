package de.telranix.pasw.device.umg103plusupgrade.upgrade.image;

import de.telranix.pasw.device.umg103plusupgrade.upgrade.files.IFiletype;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.image.UpgradeFileInfo;

import java.util.Collection;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 *
 * Methods to gain further insight into UMG Images
 *
 */
public final class ImageTools {

        private ImageTools() {
            // NOTHING
        }

        /**
         * Provide a stream of ImagefileType declarations with a specific aggregation type.
         * @param filetype the filetype providing the declarations
         * @param aggregationType type to search for
         * @return the matching declarations
         */
        private static Stream<IImagefileType> findImages(IFiletype filetype, EAggregationType aggregationType) {
            // Uses reference comparison on the enum, so declarations with a null aggregation type
            // match only a null argument.
            return filetype.getAll().stream().filter(t -> t.getAggregationType() == aggregationType);
        }

        /**
         * get all images with requested aggregation type from the image map.
         * @param filetype the filetype providing the declarations
         * @param imageMap the map to take the images from
         * @param aggregationType type to search for
         * @return The matching images.
         */
        public static Collection<IUpdateImage> findImages(IFiletype filetype, ImageMapUMG imageMap, EAggregationType aggregationType) {
            // Declarations that have no image in the map are dropped. The set also drops images
            // that are equal to each other, so the result can be smaller than the number of
            // declarations.
            return findImages(filetype, aggregationType)
                .map(imageMap::getImage)
                .filter(image -> image != null)
                .collect(Collectors.toSet());
        }

        /**
         * Find out if a certain type of images is contained in {@code upgradeFileInfo}
         * @param upgradeFileInfo the upgrade file to search in
         * @param aggregationType the type to search for
         * @return true if images of requested type are contained.
         */
        public static boolean hasImages(UpgradeFileInfo upgradeFileInfo, EAggregationType aggregationType) {
            // aggregationType must not be null, because equals is called on it. Descriptions with
            // a null aggregation type never match.
            return upgradeFileInfo.getImageDescriptions().stream().anyMatch(imgDescr ->
                 aggregationType.equals(imgDescr.getImageFileType().getAggregationType()));
        }

        /**
         * Find the name for an image (its name in the zip file) and its description.
         * @param filetype the filetype providing the declarations
         * @param aggregationType aggregation type to search for
         * @param imgType image type to search for
         * @return image name or null if no such image was found.
         */
        public static String findImageName(IFiletype filetype, EAggregationType aggregationType, EImageType imgType) {
            // If several declarations match, the first in getAll order is used. imgType must not
            // be null. Example result: "name.bin (description)".
            return findImages(filetype, aggregationType)
                    .filter(imgFileType -> imgType.equals(imgFileType.getImageType()))
                    .findFirst()
                    .map(imgFileType -> String.format("%s (%s)", imgFileType.getNameInZip(), imgFileType.getImageDescription()))
                    .orElse(null);
        }

}
