/*
 * Combines every RegReader registered in a Lookup into one reader that tries them in the Lookup's
 * order and returns the first non-null result. Failing readers are logged and skipped; an
 * exception is thrown only when none is registered or none yields a value.
 */
package de.telranix.pasw.license.tools;

import de.telranix.pasw.license.provider.CpuProvider;
import de.telranix.pasw.license.spi.LicensePartException;

import java.nio.charset.Charset;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Wrapper for combine all {@link RegReader}'s registered to the lookup
 *
 */
public class TryAllReader implements RegReader {

    private final Lookup m_Lookup;

    public TryAllReader(Lookup lkp) {
        this.m_Lookup = lkp;
    }

    @Override
    public String readKeyString(RootKey hkey, String key, String name) throws Exception {
        // Text is recovered by decoding the winning reader's bytes with the default charset and
        // trimming surrounding whitespace.
        String ret = new String(this.readKeyBinary(hkey, key, name), Charset.defaultCharset()).trim();
        Logger.getLogger(TryAllReader.class.getName()).log(Level.FINE, String.format("Read %s:%s:%s=%s", hkey.name(), key, name, ret));
        return ret;
    }

    @Override
    public byte[] readKeyBinary(RootKey hkey, String key, String name) throws Exception {
        byte[] ret = null;
        // The Lookup is queried on each call, so readers registered later are also tried.
        Collection<? extends RegReader> allRegImpls = this.m_Lookup.lookupAll(RegReader.class);
        if (allRegImpls.isEmpty()) {
            throw new LicensePartException("No RegReader's registered.");
        }
        for (RegReader regReader : allRegImpls) {
            try {
                ret = regReader.readKeyBinary(hkey, key, name);
                if (ret == null) {
                    // failed, try next
                    continue;
                } else {
                    break;
                }
            } catch (Exception e) {
                Logger.getLogger(CpuProvider.class.getName()).log(Level.WARNING, "Reg Implementaion " + regReader.getClass().getName() + " failed.", e);
            }
            // failed with exception, try next
        }
        // Still null when every reader returned null or threw; the message reports how many were
        // tried.
        if (ret == null) {
            throw new LicensePartException(String.format("None of the reg %d readers could read the registry. Please contact our service.", allRegImpls.size()));
        }
        return ret;
    }
}
