/*
 * Derives the disk part of the serial from the total size in bytes of the system root volume,
 * hashed by the base class. Windows finds the volume through the SystemRoot registry value, other
 * non-Mac systems use "/", and macOS hashes an empty string.
 */
package de.telranix.pasw.license.provider;

import de.telranix.pasw.license.spi.LicensePartException;
import de.telranix.pasw.license.tools.RegReader;
import de.telranix.pasw.license.tools.TryAllReader;

import java.io.File;

import org.apache.commons.lang.SystemUtils;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class DiskSizeProvider extends AbstractProvider {

    @Override
    public String getSerialPart() throws LicensePartException {
        String rootSize;
        if (SystemUtils.IS_OS_MAC | SystemUtils.IS_OS_MAC_OSX) {
            rootSize = "";
        } else if (SystemUtils.IS_OS_WINDOWS) {
            String rootDisk = getRootDisk();
            try {
                // Keeps text up to one character past the colon, so "C:\Windows" becomes "C:\" and
                // that volume is measured. File.getTotalSpace returns 0 when the path names no
                // partition.
                rootSize = String.valueOf(new File(rootDisk.substring(0, rootDisk.indexOf(':') + 2)).getTotalSpace());
            } catch (Exception e) {
                Exceptions.printStackTrace(e);
                rootSize = null;
            }
        } else {
            try {
                rootSize = String.valueOf(new File("/").getTotalSpace());
            } catch (Exception e) {
                Exceptions.printStackTrace(e);
                rootSize = null;
            }
        }
        if (rootSize == null) {
            throw new LicensePartException("Can't get information.");
        }
        return hash(rootSize);
    }

    @Override
    public String getUniqueKey() {
        return "DISK";
    }

    @Override
    public void setLookup(Lookup lkp) {
        setOuterLookup(lkp);
    }

    /**
     * Registry read failures are logged and rethrown as LicensePartException, which ends
     * getSerialPart.
     */
    private String getRootDisk() throws LicensePartException {
        TryAllReader tryAllReader = new TryAllReader(getOuterLookup());
        try {
            return tryAllReader.readKeyString(RegReader.RootKey.HKLM,
                    "SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion",
                    "SystemRoot");
        } catch (Exception e) {
            Exceptions.printStackTrace(e);
            throw new LicensePartException(e);
        }
    }

}
