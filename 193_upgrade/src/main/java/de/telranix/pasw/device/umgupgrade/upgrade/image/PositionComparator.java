/*
 * Orders image descriptions ascending by the sort position of their file type.
 */
package de.telranix.pasw.device.umgupgrade.upgrade.image;

import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;

import java.util.Comparator;

public class PositionComparator implements Comparator<ImageDescription> {

    @Override
    public int compare(final ImageDescription imageDescr1, final ImageDescription imageDescr2) {
        final int pos1 = getImagePos(imageDescr1);
        final int pos2 = getImagePos(imageDescr2);

        // Positions 3 and 7 give -4, so the first description sorts earlier.
        return pos1 - pos2;
    }

    private int getImagePos(final ImageDescription imageDescr) {
        final IImagefileType imageFileType = imageDescr.getImageFileType();
        // A description without a file type sorts as position 0.
        return imageFileType == null ? 0 : imageFileType.getSortPosition();
    }
}
