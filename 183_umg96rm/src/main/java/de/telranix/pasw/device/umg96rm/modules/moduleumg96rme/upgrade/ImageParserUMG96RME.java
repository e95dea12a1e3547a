/*
 * Turns the raw bytes of an update image into an ImageUMG96RMEExtension. It reads the header
 * through the inherited parseHeaderInt, then two text lines holding the partition offset and size,
 * then copies the rest of the buffer behind a 4-byte length prefix. One shared instance is handed
 * out by getInstance.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.upgrade;

import de.telranix.pasw.device.umg96rmbase.upgrade.parser.ImageParserUMG96RM;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateDataException;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageHeader;

import java.nio.ByteBuffer;
import java.util.zip.ZipEntry;

public final class ImageParserUMG96RME extends ImageParserUMG96RM {

    private static final ImageParserUMG96RME INSTANCE = new ImageParserUMG96RME();

    private ImageParserUMG96RME() {
    }

    /**
     * Gets a singleton instance of the {@link ImageParserUMG96RME} class
     *
     * @return the singleton instance
     */
    public static ImageParserUMG96RME getInstance() {
        return INSTANCE;
    }

    @Override
    protected IUpdateImage parseImageIntern(
            final ZipEntry zipEntry,
            final IImagefileType imagetype,
            final ByteBuffer rawData) throws UpdateDataException {
        /*
         * Struktur der UpdateImages des UMG96RM:
         *
         * UmgUpdate-Header
         *
         * Partitionsbyteoffset (als Hex-Zahl)
         *    LF
         * Partitionsbytesize (als Hex-Zahl)
         *    LF
         *
         * eigentliche Daten des Updates
         */
        rawData.position(0);
        // Parsing begins at position 0, set just above, so the header is read from the start of
        // the buffer whatever its position was before.
        final ImageHeader imageHeader = parseHeaderInt(rawData);

        // Each line is read as base 16, so "1A0" becomes 416; text that is not hex makes
        // Long.parseLong throw NumberFormatException rather than UpdateDataException.
        final long partitionOffset = Long.parseLong(readLine(rawData, getCharsetHdrEncoding()), 16);
        final long partitionSize = Long.parseLong(readLine(rawData, getCharsetHdrEncoding()), 16);

        // The length counts the remaining payload plus the 4 bytes of the prefix itself; 1000
        // remaining bytes give 1004, and 1004 is the value stored.
        final int imageLen = 4 + rawData.limit() - rawData.position(); // 4Byte Laenge am Beginn
        final ByteBuffer data = ByteBuffer.allocate(imageLen);
        data.putInt(imageLen);
        data.put(rawData);
        // put has copied all remaining bytes of rawData; flip sets the limit to the bytes written
        // and the position to 0, so the image reads from the prefix.
        data.flip();

        return new ImageUMG96RMEExtension(imagetype, imageHeader, partitionOffset, partitionSize, data);

    }

}
