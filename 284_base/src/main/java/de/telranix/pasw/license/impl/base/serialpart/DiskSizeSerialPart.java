package de.telranix.pasw.license.impl.base.serialpart;

import de.telranix.pasw.license.core.api.exception.LicensePartException;
import de.telranix.pasw.license.impl.base.tools.RegReader;
import de.telranix.pasw.license.impl.base.tools.TryAllReader;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.SystemUtils;

/**
 * Root drive size: On Linux it is always "/", on Windows it is read from the
 * Windows Registry: [ HKLM(HKEY_LOCAL_MACHINE) \ SOFTWARE \ Microsoft \
 * Windows NT \ CurrentVersion \ SystemRoot ], "SystemRoot" usually contains:
 * C:\windows
 */
public class DiskSizeSerialPart extends AbstractSerialPart {

	private static final Logger LOG = Logger.getLogger(DiskSizeSerialPart.class.getName());

	/**
	 * For OSX: no harddisk
	 * non-OSX: get disk size
	 * 
	 * @return Hash of the disk size in bytes.
	 * @throws LicensePartException 
	 */
	@Override
	public String getSerialPart() throws LicensePartException {
		String rootSize;

		// On macOS the empty string is hashed.
		if (SystemUtils.IS_OS_MAC_OSX || SystemUtils.IS_OS_MAC) {
			rootSize = "";
		} else if (SystemUtils.IS_OS_WINDOWS) {
			// A registry failure in getRootDisk is thrown before the try and propagates as
			// LicensePartException.
			String rootDisk = getRootDisk();
			try {
				// Keeps the text up to and including the character after the colon: "C:\Windows"
				// gives "C:\". getTotalSpace returns 0 for a path that is not a partition, and
				// that "0" is hashed.
				rootSize = String.valueOf(new File(rootDisk.substring(0, rootDisk.indexOf(':') + 2)).getTotalSpace());
			} catch (Exception e) {
				LOG.log(Level.SEVERE, "Cannot get the root disk size on Windows!", e);
				rootSize = null;
			}
		} else {
			try {
				// Total size of "/" in bytes, not free space, so filling the disk does not change
				// the part.
				rootSize = String.valueOf(new File(File.separator).getTotalSpace());
			} catch (Exception e) {
				LOG.log(Level.SEVERE, "Cannot get the root disk size on Unix/Linux!", e);
				rootSize = null;
			}
		}

		// Null only after one of the caught exceptions above.
		if (rootSize == null) {
			throw new LicensePartException("Cannot get the root disk size!");
		}
		return hash(rootSize);
	}

	@Override
	public String getUniqueKey() {
		return "DISK";
	}


	/**
	 * Returns the path of the Windows directory.
	 * 
	 * @return Path.
	 * @throws LicensePartException 
	 */
	private String getRootDisk() throws LicensePartException {
		TryAllReader tryAllReader = new TryAllReader(getOuterLookup());
		String regBasePath = "SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion";
		String regKey = "SystemRoot";
		try {
			return tryAllReader.readKeyString(RegReader.RootKey.HKLM, regBasePath, regKey);
		} catch (Exception e) {
			throw new LicensePartException(String.format("Cannot read '%s' within '%s'!", regKey, regBasePath), e);
		}
	}

}
