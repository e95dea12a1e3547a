package de.telranix.pasw.license.impl.base.serialpart;

import de.telranix.pasw.license.core.api.exception.LicensePartException;
import de.telranix.pasw.license.core.api.serialpart.ISerialPartCalculator;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utility to compute a systemID from all serial parts of the default SerialPartFactory.
 *
 */
public final class SerialParts {

  private SerialParts() {
  }

  /**
   * Computes a systemID based on the serial parts available within
   * the default SerialPartFactory.
   * @return The systemID
   */
  public static String computeSystemID() {
    final StringBuilder sb = new StringBuilder();
    //Bind all available partial license id's into the buffer sb.
    for (final ISerialPartCalculator iSerialPartProvider : SerialPartFactory.getDefault().getAll()) {
      sb.append(iSerialPartProvider.getUniqueKey()).append(":");
      try {
        sb.append(iSerialPartProvider.getSerialPart()).append("\r\n");
      } catch (LicensePartException ex) {
        Logger.getLogger(SerialParts.class.getName()).log(Level.FINE, "Error computing systemId", ex);
        sb.append(ex.getMessage());
      }
    }
    return sb.toString();
  }
}
