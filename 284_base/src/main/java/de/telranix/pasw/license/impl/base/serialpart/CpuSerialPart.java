package de.telranix.pasw.license.impl.base.serialpart;

import de.telranix.pasw.license.core.api.exception.LicensePartException;
import de.telranix.pasw.license.impl.base.tools.RegReader;
import de.telranix.pasw.license.impl.base.tools.TryAllReader;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.SystemUtils;

/**
 * Gives a hash of CPU properties. On Windows these are read from the
 * Windows Registry, on Linux the following properties are read from the
 * proc file cpuinfo:
 * - processor <tt>N</tt> (Nth processor, counting starts with 0)
 * - vendor_id <tt>P</tt> (primary vendor ID as string)
 * - cpu family <tt>A</tt>
 * - model <tt>M</tt>
 * - cache size <tt>C</tt>
 * <p>
 * Before hashing they are serialized like this (in order of appearance, each
 * followed by a semicolon):
 * <pre>
 * ...<tt>N</tt> SEMICOLON <tt>P</tt> SEMICOLON <tt>A</tt> SEMICOLON <tt>M</tt> SEMICOLON <tt>C</tt> SEMICOLON...
 * </pre>
 * On Mac the hash of an empty string is given.
 */
public class CpuSerialPart extends AbstractSerialPart {

	private static final Logger LOG = Logger.getLogger(CpuSerialPart.class.getName());


	@Override
	public String getSerialPart() throws LicensePartException {
		String cpuInfo;
		// Check which OS we're on:
		if (SystemUtils.IS_OS_MAC_OSX || SystemUtils.IS_OS_MAC) {
			cpuInfo = "";
		} else if (SystemUtils.IS_OS_WINDOWS) {
			cpuInfo = getCpuOnWindows();
		} else {
			cpuInfo = getCpuOnLinux();
		}

		// Null only after a read failure; an empty string is still hashed.
		if (cpuInfo == null) {
			throw new LicensePartException("Cannot determine the CPU information!");
		}
		return hash(cpuInfo);
	}

	@Override
	public String getUniqueKey() {
		return "CPU";
	}


	/**
	 * Reads the following from the Windows Registry:<br/>
	 * - Identifier
	 * - VendorIdentifier
	 * <p/>
	 * under this key: "HARDWARE\\DESCRIPTION\\System\\CentralProcessor\\0"
	 * @return The text as described above, or null on error.
	 */
	private String getCpuOnWindows() {
		String baseKey = "HARDWARE\\DESCRIPTION\\System\\CentralProcessor\\0";
		RegReader.RootKey rootKey = RegReader.RootKey.HKLM;
		String [] vars = {"Identifier", "VendorIdentifier"};
		StringBuilder sb = new StringBuilder();

		// One failed value discards the whole string, so a partial string is never hashed.
		boolean allOk = true;
		for (String keyValue : vars) {
			// Names and values both enter the string, as
			// "Identifier;<value>;VendorIdentifier;<value>;". The order is fixed by vars, and
			// reordering it changes the hash.
			sb.append(keyValue).append(';');
			try {
				// A new reader per value, built from the lookup passed to setLookup.
				TryAllReader tryAllReader = new TryAllReader(getOuterLookup());
				String result = tryAllReader.readKeyString(rootKey, baseKey, keyValue);
				// A null result is appended as the text "null".
				sb.append(result).append(";");
			} catch (Exception e) {
				LOG.log(Level.SEVERE, String.format("Cannot read the identifier '%s' within '%s'!", keyValue, baseKey), e);
				allOk = false;
			}
		}
		return (allOk ? sb.toString() : null);
	}

	/**
	 * Reads the following from the proc file system:<br/>
	 * - processor
	 * - vendor_id
	 * - cpu family
	 * - model
	 * - cache size
	 * <p/>
	 * Reads the proc file "cpuinfo", which has lines with each info
	 * like this:
	 * <pre>
	 * <tt>IDENTIFIER</tt>[<tt>SPACES</tt>]:[<tt>SPACES</tt>]<tt>VALUE</tt>
	 * </pre>
	 * @return The text as described above, or null on error.
	 */
	private String getCpuOnLinux() {
		// Each line is matched against a key/value pattern
		StringBuilder sb = new StringBuilder();
		// The reluctant key stops at the first colon and the whitespace around it is dropped: "cpu
		// family\t: 6" gives key "cpu family" and value "6". Values keep their inner spaces, e.g.
		// "8192 KB". Lines without a colon are skipped.
		Pattern keyVal = Pattern.compile("(.*?)\\s*:\\s*(.*)");
		String proccpuinfo = "/proc/cpuinfo";

		String ret;
		try {
			// An empty file gives an empty string, which is hashed rather than treated as an
			// error.
			for (String line : FileUtils.readLines(new File(proccpuinfo))) {
				Matcher matcher = keyVal.matcher(line);

				if (matcher.matches()) {
					String strKey = matcher.group(1);
					String strVal = matcher.group(2);
					// Keys must match exactly, so "model name" is not taken as "model". Values are
					// appended in file order, once per processor block: two cores give
					// "0;V;6;M;C;1;V;6;M;C;", so the core count affects the hash.
					if ("processor".equals(strKey)) {
						sb.append(strVal).append(';');
					}
					if ("vendor_id".equals(strKey)) {
						sb.append(strVal).append(';');
					}
					if ("cpu family".equals(strKey)) {
						sb.append(strVal).append(';');
					}
					if ("model".equals(strKey)) {
						sb.append(strVal).append(';');
					}
					if ("cache size".equals(strKey)) {
						sb.append(strVal).append(';');
					}
				}
			}
			ret = sb.toString();
		} catch (IOException ex) {
			LOG.log(Level.SEVERE, String.format("Cannot read '%s'!", proccpuinfo), ex);
			ret = null;
		}
		return ret;
	}

}
