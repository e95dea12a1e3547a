package de.telranix.pasw.device.pqa.services.tools;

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

    /**
     * The number of bytes used to store an MD5 checksum.
     */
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
            String logMsg = String.format("Error on parsing image file \"%s\" contained in \"%s\".", zipEntry.getName(), zipFile.getName());
            Logger.getLogger(ImageParser.class.getName()).log(Level.SEVERE, logMsg, exc);

            String resMsg = Bundle.ErrorUpgradeFileUMG150PQA(zipEntry.getName(), zipFile.getName());
            throw new UpdateDataException(resMsg, exc);
        }

        try {
            Logger.getLogger(ImageParser.class.getName()).log(Level.FINE, String.format("Update image \"%s\" from \"%s\" contained in \"%s\" successfully parsed.",
                    image.getFileName(), zipEntry.getName(), zipFile.getName()));
        } catch (Exception exc) {
            Logger.getLogger(ImageParser.class.getName()).log(Level.WARNING, String.format(
                    "Update image \"%s\" from \"%s\" contained in \"%s\" could not be parsed.", image.getFileName(), zipEntry.getName(), zipFile.getName()), exc);
        }

        return image;
    }

    private IUpdateImage parseImageIntern(ZipEntry zipEntry, IImagefileType imagetype, ByteBuffer rawData) throws UpdateDataException {
        rawData.position(0);
        ImageHeader imgHeader = createImageHeader();

        /*
         * Copy the image data and check the MD5 checksum stored at its end.
         */
        ByteBuffer data = ByteBuffer.allocate(rawData.remaining());
        data.put(rawData);
        data.flip();
        checkMD5(imagetype, zipEntry, data);
        return new ImageUMG(imagetype, imgHeader, data);
    }

    /**
     * Check the MD5 checksum stored at the end of the image data.
     *
     * @param type The type of the image.
     * @param zipEntry The zip file entry containing the image data.
     * @param data The image data to be checked.
     * @throws UpdateDataException Thrown if the MD5 checksum is invalid.
     */
    private void checkMD5(IImagefileType type, ZipEntry zipEntry, ByteBuffer data) throws UpdateDataException {
        /*
         * First get the MD5 hex string from the image data without the MD5 check sum bytes at the end of the byte
         * array. Then read the MD5 sum from data and compare the two MD5 strings.
         */
        int md5Pos = data.limit() - BYTECOUNT_MD5;
        String md5Calc = MD5Hex.get(data.array(), 0, md5Pos).toLowerCase();
        byte[] md5BytesRead = Arrays.copyOfRange(data.array(), md5Pos, data.limit());
        String md5Read = MD5Hex.toHex(md5BytesRead);
        if (!md5Calc.equals(md5Read)) {
            String logMsg = String.format("Image \"%s\" contained in \"%s\" has invalid MD5 checksum. Calculated %s but read %s!",
                    type.getNameInZip(), zipEntry.getName(), md5Calc, md5Read);
            Logger.getLogger(ImageParser.class.getName()).log(Level.SEVERE, logMsg);
            String resMsg = Bundle.ErrorUpgradeFileUMG150PQA(type.getNameInZip(), zipEntry.getName());
            throw new UpdateDataException(resMsg);
        }
    }

    @Override
    public IImageHeader parseHeaderOnly(ZipFile zipFile, ZipEntry zipEntry) throws IOException {
        return createImageHeader();
    }

    private ImageHeader createImageHeader() {
        return new ImageHeader(null, null, null, null);
    }
}
