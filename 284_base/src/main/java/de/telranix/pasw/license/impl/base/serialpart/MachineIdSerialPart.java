/*
 * Turns an OS-specific raw machine id into a serial part by passing it through the inherited hash.
 * On Mac the raw id is empty. On Windows it joins two registry values read through a TryAllReader.
 * On any other OS it is the output of the hostid command, run through a CommandExecutor found in
 * the outer lookup. Either helper returns null on failure, and getSerialPart turns that null into
 * a LicensePartException, so it either returns a hash or throws.
 */
package de.telranix.pasw.license.impl.base.serialpart;

import de.telranix.pasw.license.core.api.exception.LicensePartException;
import de.telranix.pasw.license.impl.base.tools.CommandExecutor;
import de.telranix.pasw.license.impl.base.tools.RegReader;
import de.telranix.pasw.license.impl.base.tools.TryAllReader;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.lang.SystemUtils;

/**
 * SerialPart provider. On Windows this one hashes the ProductId and CurrentVersion
 * from the registry at "SOFTWARE/Microsoft/Windows NT/CurrentVersion", on Unix/Linux
 * the output of 'hostid'.
 */
public class MachineIdSerialPart extends AbstractSerialPart {

  private static final Logger LOG = Logger.getLogger(MachineIdSerialPart.class.getName());

  @Override
  public String getSerialPart() throws LicensePartException {
    String machineId;
    // Mac is tested first, so a Mac never reaches the registry or hostid path.
    if (SystemUtils.IS_OS_MAC || SystemUtils.IS_OS_MAC_OSX) {
      machineId = "";  // Mac is not supported, an empty id is used
    } else if (SystemUtils.IS_OS_WINDOWS) {
      machineId = getMachineOnWindows();
    } else {
      machineId = getMachineOnLinux();
    }
    // Null means a registry read failed, no CommandExecutor was found, or hostid threw an
    // IOException; each of these fails the part instead of hashing a partial id.
    if (machineId == null) {
      throw new LicensePartException("Cannot determine the machine id!");
    }
    return hash(machineId);
  }

  @Override
  public String getUniqueKey() {
    // SerialPartFactory stores this part under this key, and SerialParts writes the key before the
    // part's value.
    return "MACHINE";
  }

  private String getMachineOnWindows() {
    boolean allOk = true;
    final RegReader.RootKey rootKey = RegReader.RootKey.HKLM;
    final String baseKey = "SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion";
    final String[] vars = {"ProductId", "CurrentVersion"};
    final StringBuilder sb = new StringBuilder();
    final TryAllReader tryAllReader = new TryAllReader(getOuterLookup());
    // Each value is followed by a semicolon, so values A and B give "A;B;".
    for (final String keyValue : vars) {
      try {
        final String result = tryAllReader.readKeyString(rootKey, baseKey, keyValue);
        sb.append(result).append(";");
      } catch (Exception ex) {
        LOG.log(Level.SEVERE, String.format("Cannot read '%s' within '%s'!", keyValue, baseKey), ex);
        // The loop still tries the remaining value, but any single failure makes the method return
        // null.
        allOk = false;
      }
    }
    final String result = allOk ? sb.toString() : null;
    return result;
  }

  private String getMachineOnLinux() {
    final CommandExecutor executor = getOuterLookup().lookup(CommandExecutor.class);
    String result = null;
    // Without a CommandExecutor in the lookup, the result stays null.
    if (executor != null) {
      try {
        result = executor.execute(new CommandLine("hostid"));
      } catch (IOException ex) {
        LOG.log(Level.SEVERE, "Cannot execute command 'hostid' on Unix/Linux!", ex);
      }
    }
    return result;
  }

}
