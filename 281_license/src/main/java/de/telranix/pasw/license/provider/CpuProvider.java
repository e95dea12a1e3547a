/*
 * Derives the CPU part of the serial by collecting processor description text for the current OS
 * and hashing it. On Windows the text comes from registry values read through a TryAllReader built
 * from the outer lookup, on Linux from /proc/cpuinfo, and on macOS it is empty. Unreadable data on
 * Windows or Linux becomes a LicensePartException.
 */
package de.telranix.pasw.license.provider;

import de.telranix.pasw.license.spi.LicensePartException;
import de.telranix.pasw.license.tools.RegReader;
import de.telranix.pasw.license.tools.TryAllReader;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.SystemUtils;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class CpuProvider extends AbstractProvider {

    @Override
    public String getSerialPart() throws LicensePartException {
        String cpu_info;

        // On macOS the hash of an empty string is returned, so every Mac yields the same part.
        if (SystemUtils.IS_OS_MAC | SystemUtils.IS_OS_MAC_OSX) {
            cpu_info = "";
        } else if (SystemUtils.IS_OS_WINDOWS) {
            cpu_info = getCpuOnWindows();
        } else {
            cpu_info = getCpuOnLinux();
        }

        if (cpu_info == null) {
            throw new LicensePartException("Can't get information.");
        }
        return hash(cpu_info);
    }

    @Override
    public String getUniqueKey() {
        return "CPU";
    }

    @Override
    public void setLookup(Lookup lkp) {
        setOuterLookup(lkp);
    }

    /**
     * Builds "Identifier;<value>;VendorIdentifier;<value>;" from the first processor's registry
     * key; if either read fails the whole result is null rather than partial.
     */
    private String getCpuOnWindows() throws LicensePartException {

        RegReader.RootKey rootKey = RegReader.RootKey.HKLM;
        String baseKey = "HARDWARE\\DESCRIPTION\\System\\CentralProcessor\\0";
        String[] vars = new String[]{
            "Identifier", "VendorIdentifier"
        };

        StringBuilder sb = new StringBuilder();
        boolean allOk = true;
        for (String keyValue : vars) {
            sb.append(keyValue).append(';');
            try {
                TryAllReader tryAllReader = new TryAllReader(getOuterLookup());
                String result = tryAllReader.readKeyString(rootKey, baseKey, keyValue);
                sb.append(result).append(";");
            } catch (Exception e) {
                Exceptions.printStackTrace(e);
                allOk = false;
            }
        }
        return allOk ? sb.toString() : null;

    }

    private String getCpuOnLinux() {
        StringBuilder sb = new StringBuilder();
        String ret;
        // The lazy key group stops at the first colon and surrounding whitespace is dropped, so
        // "cpu family\t: 6" gives key "cpu family" and value "6".
        Pattern keyVal = Pattern.compile("(.*?)\\s*:\\s*(.*)");
        try {
            // Reads with the platform default charset.
            for (String line : FileUtils.readLines(new File("/proc/cpuinfo"))) {
                Matcher matcher = keyVal.matcher(line);
                if (matcher.matches()) {
                    String strKey = matcher.group(1);
                    String strVal = matcher.group(2);
                    // Keys must match exactly, so "model name" is not collected, only "model".
                    // Values are appended in file order for every processor block, so the string
                    // grows with the number of logical processors.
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
            // A read failure gives null, which getSerialPart turns into an exception.
            ret = null;
        }
        return ret;
    }

}
