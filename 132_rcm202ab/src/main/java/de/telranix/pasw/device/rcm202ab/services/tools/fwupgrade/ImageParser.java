/*
 * Turns a firmware image stored in a zip archive into an update image. The entry is read into a
 * buffer, copied into a fresh heap buffer, checked against the MD5 digest carried in its last 16
 * bytes, and wrapped with a header whose four fields are null. Read failures and checksum
 * mismatches are both logged and reported as UpdateDataException with the same localized message.
 * The parser keeps no state, so one shared instance serves all callers.
 */
package de.telranix.pasw.device.rcm202ab.services.tools.fwupgrade;

import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImageHeader;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImageParser;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateDataException;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageHeader;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.parser.MD5Hex;
import de.telranix.pasw.device.umgupgrade.upgrade.zip.ZipTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ImageParser implements IImageParser {

    private static final int BYTECOUNT_MD5 = 16;
    private static final ImageParser INSTANCE = new ImageParser();

    private ImageParser() {
    }

    public static ImageParser getInstance() {
        return INSTANCE;
    }

    @Override
    public IUpdateImage parseImage(ZipFile zipFile, ZipEntry zipEntry, IImagefileType imagetype) throws UpdateDataException {

        IUpdateImage image = null;

        try {
            ByteBuffer rawData = ZipTools.getStreamContent(zipFile, zipEntry);
            image = parseImageIntern(zipEntry, imagetype, rawData);
        } catch (IOException exc) {
            String logMsg = String.format("Error on parsing image file \"%s\" contained in \"%s\".",
                    zipEntry.getName(), zipFile.getName());
            Logger.getLogger(ImageParser.class.getName()).log(Level.SEVERE, logMsg, exc);

            String resMsg = Bundle.ErrorUpgradeFileUMGRCM202(zipEntry.getName(), zipFile.getName());
            throw new UpdateDataException(resMsg, exc);
        }

        // Only the success log sits in this guard. Any exception while building the message, for
        // instance from getFileName, is logged at FINE and the parsed image is still returned.
        try {
            Logger.getLogger(ImageParser.class.getName())
                    .log(Level.FINE, String.format("Update image \"%s\" from \"%s\" contained in \"%s\" sucessfully parsed.",
                                    image.getFileName(), zipEntry.getName(), zipFile.getName()));
        } catch (Exception exc) {
            Logger.getLogger(ImageParser.class.getName()).log(Level.FINE, exc.getMessage(), exc);
        }

        return image;

    }

    private IUpdateImage parseImageIntern(ZipEntry zipEntry, IImagefileType imagetype, ByteBuffer rawData) throws UpdateDataException {

        // Rewinds to the start so the whole entry is copied no matter where the read left the
        // position.
        rawData.position(0);

        ImageHeader imgHeader = createImageHeader();

        // The copy gives a buffer whose backing array starts at offset zero, which checkMD5
        // indexes directly. flip then sets the limit to the copied length and the position to
        // zero.
        ByteBuffer data = ByteBuffer.allocate(rawData.remaining());
        data.put(rawData);
        data.flip();

        // check MD5
        checkMD5(imagetype, zipEntry, data);

        return new ImageUMG(imagetype, imgHeader, data);

    }

    private void checkMD5(IImagefileType imagetype, ZipEntry zipEntry, ByteBuffer data) throws UpdateDataException {

        // The digest covers everything before the trailing 16 bytes. For a 1040-byte image, bytes
        // 0 to 1023 are hashed and bytes 1024 to 1039 are turned into hex for the comparison.
        int md5Pos = data.limit() - BYTECOUNT_MD5;
        String md5Calc = MD5Hex.get(data.array(), 0, md5Pos).toLowerCase();

        byte[] md5BytesRead = Arrays.copyOfRange(data.array(), md5Pos, data.limit());
        String md5Read = MD5Hex.toHex(md5BytesRead);

        if (!md5Calc.equals(md5Read)) {

            String logMsg = String.format("Image \"%s\" contained in \"%s\" has invalid MD5 checksum. Calculated %s but read %s!",
                    imagetype.getNameInZip(), zipEntry.getName(), md5Calc, md5Read);
            Logger.getLogger(ImageParser.class.getName()).log(Level.SEVERE, logMsg);

            String resMsg = Bundle.ErrorUpgradeFileUMGRCM202(imagetype.getNameInZip(), zipEntry.getName());
            throw new UpdateDataException(resMsg);

        }
    }

    @Override
    public IImageHeader parseHeaderOnly(ZipFile zipFile, ZipEntry zipEntry) throws IOException {
        // Ignores the archive and returns the same kind of all-null header that parsed images get.
        return createImageHeader();
    }

    private ImageHeader createImageHeader() {
        return new ImageHeader(null,null,null, null);
    }

}
