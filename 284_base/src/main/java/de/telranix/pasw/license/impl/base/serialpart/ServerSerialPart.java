package de.telranix.pasw.license.impl.base.serialpart;

import de.telranix.pasw.license.core.api.exception.LicensePartException;

import org.openide.util.NbPreferences;

/**
 * SerialPart for the GridVis ServerId.
 */
public class ServerSerialPart extends AbstractSerialPart {

  /**
   * Creates the hashed GridVis Id.
   * @return  The hashed gridVis ID
   * @throws LicensePartException If the GridVis id is not set in the preferences.
   */
  @Override
  public String getSerialPart() throws LicensePartException {
    String serverId = NbPreferences.root().get("GridVisID", null);
    if (serverId == null) {
      throw new LicensePartException("Could not create ServerSerialPart. GridVisId not set in preferences!");
    } else {
      return hash(serverId);
    }
  }

  @Override
  public String getUniqueKey() {
    return "SERVER";
  }

}
