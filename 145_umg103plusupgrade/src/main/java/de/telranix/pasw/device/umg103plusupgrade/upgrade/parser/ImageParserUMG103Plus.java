package de.telranix.pasw.device.umg103plusupgrade.upgrade.parser;

import com.google.common.base.Strings;

import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImageHeader;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImageParser;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateDataException;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageHeader;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.parser.MD5Hex;
import de.telranix.pasw.device.umgupgrade.upgrade.zip.ZipTools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;

/**
 * Parser of an update file for an UMG103C8 or UMG103CBD2. The data form the upgrade file is
 * expected to be a zip archive. The parser instance expects the image data to start with a header with 3 lines consisting of
 * ASCII data in following order:
 * <br>- the device type,
 * <br>- a version number,
 * <br>- an expression of the date of creation.
 * <br>The image data ends with its MD5 checksum as 32 hex characters.
 *
 */
public class ImageParserUMG103Plus implements IImageParser {

    //The character encoding of the header
    private static final Charset CHARSET_HDRENCODING = StandardCharsets.UTF_8;
    //The character encoding of the md5 checksum
    private static final Charset CHARSET_MD5ENCODING = StandardCharsets.UTF_8;
    //The ASCII number for line feed
    private static final byte ASCII_LF = 0xa;
    //The ASCII number for carriage return
    private static final byte ASCII_CR = 0xd;
    //The length of a md5 checksum in byte
    private static final int BYTELENGTH_MD5 = 32;
    //Template for success logging
    private static final String TEMPLATE_PARSE_SUCCESS = "Update image \"%s\" from \"%s\" contained in \"%s\" sucessfully parsed.";
    //Template for event printing in log file
    private static final String TEMPLATE_PARSE_MD5FAILURE = "Image \"%s\" contained in \"%s\" has invalid MD5 checksum. Calculated %s but read %s!";

    /**
     * getInstance() always returns one shared instance that keeps the leading zero.
     * getInstance(option) creates a new instance on every call.
     */
    private final DisplayOptionForFWVersion m_DisplayOptionForFWVersion; 
    // default instance including a leading zero for the minor version
    private static final ImageParserUMG103Plus INSTANCE = new ImageParserUMG103Plus(DisplayOptionForFWVersion.LEADING_ZERO_IN_MINOR_VERSION_INCLUDED);

    private ImageParserUMG103Plus(DisplayOptionForFWVersion displayOptionForFW) {
        m_DisplayOptionForFWVersion = displayOptionForFW;
    }
    
    public static ImageParserUMG103Plus getInstance() {
        return INSTANCE;
    }
    
    public static ImageParserUMG103Plus getInstance(DisplayOptionForFWVersion displayOptionFWVersion) {
        return new ImageParserUMG103Plus(displayOptionFWVersion);
    }
    
    @Override
    public IUpdateImage parseImage(ZipFile zipFile, ZipEntry zipEntry, IImagefileType imagetype) throws UpdateDataException {
        IUpdateImage image = null;
        try {
            //Fetch content, as there is an effort to create the MD5 checksum
            ByteBuffer rawData = ZipTools.getStreamContent(zipFile, zipEntry);
            // An IOException is logged and rethrown as an UpdateDataException with a localized
            // message naming the entry and archive. UpdateDataException from parsing passes
            // through unchanged.
            image = parseImageIntern(zipEntry, imagetype, rawData);
            if (image != null) {
                Logger.getLogger(ImageParserUMG103Plus.class.getName()).log(Level.FINE, String.format(TEMPLATE_PARSE_SUCCESS, image.getFileName(), zipEntry.getName(), zipFile.getName()));
            }
            return image;
        } catch (IOException exc) {
            String logMsg = String.format("Error on parsing image file \"%s\" contained in \"%s\".", zipEntry.getName(), zipFile.getName());
            Logger.getLogger(ImageParserUMG103Plus.class.getName()).log(Level.SEVERE, logMsg, exc);
            String msg = Bundle.ErrorUpgradeFileUMG103Plus(zipEntry.getName(), zipFile.getName());
            throw new UpdateDataException(msg, exc);
        }
    }

    private IUpdateImage parseImageIntern(ZipEntry zipEntry, IImagefileType imagetype, ByteBuffer rawData) throws UpdateDataException {
        // Resets the position so the header is always read from byte 0.
        rawData.position(0);
        ImageHeader imgHeader = parseHeaderInt(rawData);
        //Rest contains the image data, prepare a buffer without the header
        ByteBuffer data = ByteBuffer.allocate(rawData.remaining());
        data.put(rawData);
        data.flip();
        checkMD5(imagetype, zipEntry, data);
        return new ImageUMG(imagetype.cloneWithImageVersion(imgHeader.getVersion()), imgHeader, data);
    }

    private String readLine(ByteBuffer rawData, Charset charSet) {
        // A header line must fit in 300 bytes; a longer one overflows this buffer and throws.
        ByteBuffer resultBuffer = ByteBuffer.allocate(300);
        int startPos = rawData.position();
        int curPos = startPos;
        //Skip blank lines before the line
        while (curPos < rawData.limit() && isLineBreakChar(rawData.get(curPos))) {
            curPos++;
        }
        //Find the line break
        while (curPos < rawData.limit() && !isLineBreakChar(rawData.get(curPos))) {
            resultBuffer.put(rawData.get(curPos));
            curPos++;
        }
        //And the line break itself, CR LF counting as one
        if (curPos < rawData.limit() && rawData.get(curPos) == ASCII_CR) {
            curPos++;
        }
        if (curPos < rawData.limit() && rawData.get(curPos) == ASCII_LF) {
            curPos++;
        }
        rawData.position(curPos);
        // The whole 300-byte array is decoded; trim removes the unused zero bytes at the end along
        // with surrounding whitespace.
        return new String(resultBuffer.array(), charSet).trim();
    }

    private boolean isLineBreakChar(byte byteValue) {
        return byteValue == ASCII_LF || byteValue == ASCII_CR;
    }

    private void checkMD5(IImagefileType type, ZipEntry zipEntry, ByteBuffer data) throws UpdateDataException {
        //the MD5 checksum is stored as 32 hex characters at the end of the data
        int md5Pos = data.limit() - BYTELENGTH_MD5;
        // Both sides are lower-cased, so the case of the stored hex digits does not matter.
        String md5Calc = MD5Hex.get(data.array(), 0, md5Pos).toLowerCase();
        byte[] bytes = new byte[BYTELENGTH_MD5];
        //Circumvent multi byte charset for hex digits
        for (int i = 0; i < BYTELENGTH_MD5; i++) {
            bytes[i] = data.get(md5Pos + i);
        }
        String md5Read = new String(bytes, CHARSET_MD5ENCODING).toLowerCase();
        if (!md5Calc.equals(md5Read)) {
            String logMsg = String.format(TEMPLATE_PARSE_MD5FAILURE, type.getNameInZip(), zipEntry.getName(), md5Calc, md5Read);
            Logger.getLogger(ImageParserUMG103Plus.class.getName()).log(Level.SEVERE, logMsg);
            String msg = Bundle.ErrorUpgradeFileUMG103Plus(type.getNameInZip(), zipEntry.getName());
            throw new UpdateDataException(msg);
        }
    }

    @Override
    public IImageHeader parseHeaderOnly(ZipFile zipFile, ZipEntry zipEntry) throws IOException {
        // Reads only the three header lines and does no MD5 check. Unlike parseHeaderInt, blank
        // lines are not skipped and lines are not trimmed, and a missing line becomes null.
        InputStream inputStream = zipFile.getInputStream(zipEntry);
        InputStreamReader reader = new InputStreamReader(inputStream, CHARSET_HDRENCODING);
        ImageHeader result = null;
        BufferedReader bufReader = new BufferedReader(reader);
        try {
            String deviceName = bufReader.readLine();
            String versionLine = bufReader.readLine();
            String dateLine = bufReader.readLine();
            result = createImageHeader(deviceName, versionLine, dateLine);
        } finally {
            // The reader is closed before the stream, and close errors are swallowed.
            IOUtils.closeQuietly(bufReader);
            IOUtils.closeQuietly(inputStream);
        }
        return result;
    }

    private ImageHeader parseHeaderInt(ByteBuffer rawData) {
        String deviceName = readLine(rawData, CHARSET_HDRENCODING);
        String versionLine = readLine(rawData, CHARSET_HDRENCODING);
        String dateLine = readLine(rawData, CHARSET_HDRENCODING);
        return createImageHeader(deviceName, versionLine, dateLine);
    }

    private ImageHeader createImageHeader(String deviceName, String versionLine, String dateLine) {
        Integer version = null;
        // A null, empty or blank version line gives a header with no version and no formatted
        // text. Any other line must be a plain integer, or parseInt throws NumberFormatException.
        if (!Strings.isNullOrEmpty(versionLine) && !versionLine.trim().isEmpty()) {
            version = Integer.parseInt(versionLine);
        }
        if (version == null) {
            return new ImageHeader(deviceName, version, dateLine);    
        } 
        return new ImageHeader(deviceName, version, dateLine, m_DisplayOptionForFWVersion.formatFWVersion(version));
    }

}
