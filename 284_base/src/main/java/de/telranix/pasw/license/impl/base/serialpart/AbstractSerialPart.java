/*
 * Base for the hardware serial parts. Subclasses supply getSerialPart and getUniqueKey. This class
 * checks a stored part by exact string match, hashes values with salted MD5, and keeps the Lookup
 * given through setLookup so that subclasses can create their registry readers.
 */
package de.telranix.pasw.license.impl.base.serialpart;

import de.telranix.pasw.license.core.api.exception.LicensePartException;
import de.telranix.pasw.license.core.api.serialpart.ISerialPartCalculator;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.codec.binary.Hex;
import org.openide.util.Lookup;

public abstract class AbstractSerialPart implements ISerialPartCalculator {

	private static final Logger LOG = Logger.getLogger(AbstractSerialPart.class.getName());

	/**
	 * Stays null until setLookup is called.
	 */
	private Lookup m_OuterLookup;

	/**
	 * Returns the lookup set from outside.
	 * @return A Lookup which should know all provided services.
	 */
	Lookup getOuterLookup() {
		return m_OuterLookup;
	}
	private void setOuterLookup(Lookup outerLookup) {
		m_OuterLookup = outerLookup;
	}

	@Override
	public float checkSerialPart(String part) throws LicensePartException {
		try {
			// Returns 1 on an exact match and 0 otherwise. If the current part cannot be computed,
			// the error is logged and 0 is returned instead of an exception.
			return part.equals(getSerialPart()) ? 1f : 0f;
		} catch (LicensePartException e) {
			LOG.log(Level.SEVERE, "The serial part couldn't be checked!",e);
			return 0f;
		}
	}

	String hash(String input) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// The fixed seed is hashed first, so equal inputs always give the same 32 hex
			// characters.
			md5.update(("GRIDVIS_LHASH_SEED").getBytes());	// "Salt"
			md5.update(input.getBytes(Charset.forName("utf-8")));
			return Hex.encodeHexString(md5.digest());
		} catch (NoSuchAlgorithmException ex) {
			LOG.log(Level.SEVERE, "The appointed message digest algorithm 'MD5' is not available!", ex);
			// Without MD5 the input is returned unhashed.
			return input;
		}
	}


	@Override
	public void setLookup(Lookup lkp) {
		setOuterLookup(lkp);
	}

}
