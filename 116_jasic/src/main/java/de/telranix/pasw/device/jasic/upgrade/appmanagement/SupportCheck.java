/*
 * Decides whether a firmware version supports app management.
 */
package de.telranix.pasw.device.jasic.upgrade.appmanagement;

import java.util.Optional;

public final class SupportCheck {

   private static final float MIN_VERSION = 5F;

   private SupportCheck() {
      // Utility class -> no instance
   }

   public static boolean isAppMngmntSupportedByFWVersion(Optional<Float> fwVersion) {
      // The 0.0005 tolerance absorbs float rounding, so 4.9996 passes as 5. An empty version gives
      // false.
      return fwVersion.map(fw -> fw+ 0.0005F >= MIN_VERSION).orElse(false);
   }
}
