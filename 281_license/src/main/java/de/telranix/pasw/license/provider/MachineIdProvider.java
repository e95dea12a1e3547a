/*
 * Derives the machine identity part of the serial and hashes it with the base class. On Windows it
 * joins two values from the CurrentVersion registry key, on Linux it uses the output of the hostid
 * command run through a CommandExecutor found in the outer lookup, and on macOS it hashes an empty
 * string. Data that cannot be read becomes a LicensePartException.
 */
package de.telranix.pasw.license.provider;

import de.telranix.pasw.license.spi.LicensePartException;
import de.telranix.pasw.license.tools.CommandExecutor;
import de.telranix.pasw.license.tools.RegReader;
import de.telranix.pasw.license.tools.TryAllReader;

import java.io.IOException;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.lang.SystemUtils;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class MachineIdProvider extends AbstractProvider {

    @Override
    public String getSerialPart() throws LicensePartException {
        // Registry SOFTWARE\Microsoft\Windows NT\CurrentVersion
        String cpu_info;
        if (SystemUtils.IS_OS_MAC | SystemUtils.IS_OS_MAC_OSX) {
            cpu_info = "";
        } else if (SystemUtils.IS_OS_WINDOWS) {
            cpu_info = getMachineOnWindows();
        } else {
            cpu_info = getMachineOnLinux();
        }
        if (cpu_info == null) {
            throw new LicensePartException("Can't get information.");
        }

        return hash(cpu_info);
    }

    @Override
    public String getUniqueKey() {
        return "MACHINE";
    }

    @Override
    public void setLookup(Lookup lkp) {
        setOuterLookup(lkp);
    }

    /**
     * Produces "<ProductId>;<CurrentVersion>;" without value names; any failed read makes the
     * result null.
     */
    private String getMachineOnWindows() throws LicensePartException {
        boolean allOk = true;
        RegReader.RootKey rootKey = RegReader.RootKey.HKLM;
        String baseKey = "SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion";
        String[] vars = new String[]{
            "ProductId", "CurrentVersion"
        };

        StringBuilder sb = new StringBuilder();
        TryAllReader tryAllReader = new TryAllReader(getOuterLookup());
        for (String keyValue : vars) {
            try {
                String result = tryAllReader.readKeyString(rootKey, baseKey, keyValue);
                sb.append(result).append(";");
            } catch (Exception e) {
                Exceptions.printStackTrace(e);
                allOk = false;
            }
        }

        return allOk ? sb.toString() : null;
    }

    private String getMachineOnLinux() {
        // Needs setLookup to have been called first; when the lookup holds no CommandExecutor, or
        // the command fails with IOException, null is returned and getSerialPart throws.
        CommandExecutor exeutor = getOuterLookup().lookup(CommandExecutor.class);
        if (exeutor != null) {
            try {
                return exeutor.exeute(new CommandLine("hostid"));
            } catch (IOException e) {
                Exceptions.printStackTrace(e);
            }
        }
        return null;
    }

}
