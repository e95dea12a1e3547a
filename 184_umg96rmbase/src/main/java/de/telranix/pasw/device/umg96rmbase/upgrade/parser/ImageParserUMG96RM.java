/*
 * Parses a firmware update image stored as a zip entry. The image starts with three text header
 * lines (device name, version, date), followed by a body whose last 32 bytes hold a hex MD5 of the
 * rest of the body. parseImage loads the entry; parseImageIntern then reads the header with
 * readLine, copies the remaining bytes, verifies the checksum and wraps everything in an ImageUMG.
 * parseHeaderOnly reads just the header lines from the stream. Protected hooks and a protected
 * constructor let subclasses adjust positioning or header handling, while getInstance serves one
 * shared instance.
 */
package de.telranix.pasw.device.umg96rmbase.upgrade.parser;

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
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;
import org.openide.util.Exceptions;

public class ImageParserUMG96RM implements IImageParser {
	

	private static final Charset CHARSET_HDRENCODING = Charset.forName("UTF-8");
	private static final Charset CHARSET_MD5ENCODING = Charset.forName("UTF-8");

	private static final byte ASCII_LF = 10;
	private static final byte ASCII_CR = 13;

	// variable Initialization
	private static final ImageParserUMG96RM INSTANCE = new ImageParserUMG96RM();

	protected ImageParserUMG96RM() {
		
	}

	// returns the only instance of this class
	public static ImageParserUMG96RM getInstance() {

		return INSTANCE;
	}

	// see interface
	//read the image
	@Override
	public IUpdateImage parseImage(ZipFile zipFile, ZipEntry zipEntry, IImagefileType imagetype) throws UpdateDataException {
		IUpdateImage image = null;
		try {
			ByteBuffer rawData = ZipTools.getStreamContent(zipFile, zipEntry);
			image = parseImageIntern(zipEntry, imagetype, rawData);
		} catch (IOException exc) {
			String logMsg = String.format("Error on parsing image file \"%s\" contained in \"%s\".", zipEntry.getName(), zipFile.getName());
			Logger.getLogger(ImageParserUMG96RM.class.getName()).log(Level.SEVERE, logMsg, exc);
			// Read failures are logged with the entry and archive names, then rethrown as
			// UpdateDataException with a localized message formatted with the same two names.
			String resMsg = Bundle.ErrorUpgradeFileUMG96RMEL();
			String msg = String.format(resMsg, zipEntry.getName(), zipFile.getName());
			throw new UpdateDataException(msg, exc);
		}
		
		// write log only if update image was parsed succesfully
		try {
			// image is non-null here because any IOException has already left the method. A
			// failure in this log is only printed, so the parsed image is still returned.
			Logger.getLogger(ImageParserUMG96RM.class.getName()).log(Level.FINE, String.format("Update image \"%s\" from \"%s\" contained in \"%s\" sucessfully parsed.", image.getFileName(), zipEntry.getName(), zipFile.getName()));
		} catch (Exception exc){
			Exceptions.printStackTrace(exc);
		}
		
		return image;
	}

	// parse intern the rawdata
	protected IUpdateImage parseImageIntern(ZipEntry zipEntry, IImagefileType imagetype, ByteBuffer rawData) throws UpdateDataException{
		// Header parsing always starts at the first byte, whatever position the buffer arrived
		// with.
		rawData.position(0);
		ImageHeader imgHeader = null;
		imgHeader = parseHeaderInt(rawData);
		resetPositionIfNeeded(rawData);
		// Copying the bytes after the header into a fresh buffer puts the body at array index 0,
		// which checkMD5 relies on when it hashes data.array() from 0.
		ByteBuffer data = ByteBuffer.allocate(rawData.remaining());
		data.put(rawData);
		data.flip();
		// check MD5 checksum
		checkMD5(imagetype, zipEntry, data);
		return new ImageUMG(imagetype, imgHeader, data);
	}

	/**
	 * Subclass hook that runs after the header is read and before the body is copied; by default
	 * the position stays just past the header.
	 */
	protected void resetPositionIfNeeded(ByteBuffer rawData) {

		// do nothing per default
	}

	protected String readLine(ByteBuffer rawData, Charset charSet) {
		// A header line may hold at most 300 bytes; a longer line makes put throw
		// BufferOverflowException.
		ByteBuffer resultBuffer = ByteBuffer.allocate(300);

		int startPos = rawData.position();
		int curPos = startPos;
		// Skip blank lines before the line.
		while (curPos < rawData.limit() && isLineBreakChar(rawData.get(curPos))) {
			curPos++;
		}
		for (; curPos < rawData.limit(); curPos++) {
			if (isLineBreakChar(rawData.get(curPos))) {
				break;
			} else {
				resultBuffer.put(rawData.get(curPos));
			}
		}

		// Only the line break itself, CR LF counting as one; the data after it may start with 0x0A.
		if (curPos < rawData.limit() && rawData.get(curPos) == ASCII_CR) {
			curPos++;
		}
		if (curPos < rawData.limit() && rawData.get(curPos) == ASCII_LF) {
			curPos++;
		}
		// Set position at the begin of the new line.
		rawData.position(curPos);

		// The whole 300-byte array is decoded; trim drops the unused zero bytes at its end
		// together with any surrounding spaces.
		return new String(resultBuffer.array(), charSet).trim();
	}

	private boolean isLineBreakChar(byte byteValue) {

		if ((byteValue == ASCII_LF) || (byteValue == ASCII_CR)) { return true; }
		return false;
	}

	
	/**
	 * Expects data at position 0 with its limit equal to its full length. For example, with 1000
	 * bytes, bytes 0 to 967 are hashed and bytes 968 to 999 are read as the expected hex digest.
	 */
	protected void checkMD5(IImagefileType type, ZipEntry zipEntry, ByteBuffer data) throws UpdateDataException {
		int md5Len = 32;
		int md5Pos = data.limit() - md5Len;
		// get MD5
		String md5Calc = MD5Hex.get(data.array(), 0, md5Pos).toLowerCase();

		byte[] bytes = new byte[md5Len];
		for (int i = 0; i < md5Len; i++) {
			bytes[i] = data.get(md5Pos + i);
		}
		// read MD5
		String md5Read = new String(bytes, CHARSET_MD5ENCODING).toLowerCase();

		if (!md5Calc.equals(md5Read)) {
			String logMsg = String.format("Image \"%s\" contained in \"%s\" has invalid MD5 checksum. " + "Calculated %s but read %s!", type.getNameInZip(), zipEntry.getName(), md5Calc, md5Read);
			Logger.getLogger(ImageParserUMG96RM.class.getName()).log(Level.SEVERE, logMsg);
			String resMsg = Bundle.ErrorUpgradeFileUMG96RMEL();
			String msg = String.format(resMsg, type.getNameInZip(), zipEntry.getName());
			throw new UpdateDataException(msg);
		}
	}

	// see interface
	@Override
	public IImageHeader parseHeaderOnly(ZipFile zipFile, ZipEntry zipEntry) throws IOException {

		// variable Initialization header for selection
		InputStream inputStream = zipFile.getInputStream(zipEntry);
		InputStreamReader reader = new InputStreamReader(inputStream, CHARSET_HDRENCODING);
		ImageHeader result = null;
		BufferedReader bufReader = new BufferedReader(reader);
		try {

			// Reads the same three lines straight from the entry stream without loading the body.
			// Unlike readLine, blank lines are not skipped and lines are not trimmed.
			String deviceName = bufReader.readLine();
			String versionLine = bufReader.readLine();
			String dateLine = bufReader.readLine();
			result = createImageHeader(deviceName, versionLine, dateLine);
		} finally {

			// Both readers are closed even when reading or header creation throws; the exception
			// still propagates.
			IOUtils.closeQuietly(bufReader);
			IOUtils.closeQuietly(inputStream);
		}

		return result;
	}
        
        // parse part 
	protected ImageHeader parseHeaderInt(ByteBuffer rawData) {

		Charset charSet = CHARSET_HDRENCODING;
		String deviceName = readLine(rawData, charSet);
		String versionLine = readLine(rawData, charSet);
		String dateLine = readLine(rawData, charSet);

		return createImageHeader(deviceName, versionLine, dateLine);
	}

	// creates image header
	protected ImageHeader createImageHeader(String deviceName, String versionLine, String dateLine) {

		// The version is parsed only when the line is non-blank: "205" gives 205, while null, ""
		// or spaces give null. Any other text makes parseInt throw NumberFormatException.
		Integer version = !Strings.isNullOrEmpty(versionLine) && !versionLine.trim().isEmpty() ? Integer.parseInt(versionLine) : null;
		return new ImageHeader(deviceName, version, dateLine);
	}

	protected Charset getCharsetHdrEncoding() {

		return CHARSET_HDRENCODING;
	}

}
