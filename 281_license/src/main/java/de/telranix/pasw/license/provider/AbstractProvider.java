/*
 * Base for providers that each derive one hashed part of a machine serial. It stores the Lookup
 * that subclasses use to find helpers, compares a stored part with the current one by exact string
 * equality, and hashes raw machine data with a seeded MD5.
 */
package de.telranix.pasw.license.provider;

import de.telranix.pasw.license.spi.ISerialPartProvider;
import de.telranix.pasw.license.spi.LicensePartException;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Hex;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public abstract class AbstractProvider implements ISerialPartProvider {
    private Lookup m_OuterLookup;

    public Lookup getOuterLookup() {
        return m_OuterLookup;
    }

    public void setOuterLookup(Lookup m_OuterLookup) {
        this.m_OuterLookup = m_OuterLookup;
    }

    @Override
    public float checkSerialPart(String part) throws LicensePartException {
        try {
            return part.equals(getSerialPart()) ? 1.0f : 0.0f;
        } catch (LicensePartException e) {
            Exceptions.printStackTrace(e);
        }
        return 0.0f;
    }

    /**
     * Gives 32 lowercase hex characters from MD5 over a fixed seed followed by the UTF-8 input; if
     * MD5 is unavailable the raw input comes back unhashed.
     */
    String hash(String input) {
        try {
            MessageDigest md5=MessageDigest.getInstance("MD5");
            md5.update("GRIDVIS_LHASH_SEED".getBytes());
            md5.update(input.getBytes(Charset.forName("utf-8")));

            return Hex.encodeHexString(md5.digest());
        } catch (NoSuchAlgorithmException ex) {
            Exceptions.printStackTrace(ex);
        }
        
        return input;
    }

}
