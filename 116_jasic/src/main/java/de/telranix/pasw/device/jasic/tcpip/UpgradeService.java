/*
 * Adapts the shared upgrade service: homepage upgrade is always reported as supported, and app
 * management only while BrandingTools reports no branding.
 */
package de.telranix.pasw.device.jasic.tcpip;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.appbranding.BrandingTools;
import de.telranix.pasw.device.jasic.services.AbstractUpgradeService;

public class UpgradeService extends AbstractUpgradeService {

   public UpgradeService(IDevice device) {
      super(device);
   }

   @Override
   protected boolean supportsHomepageUpgrade() {
      return true;
   }

   @Override
   protected boolean supportsAppManagement() {
      return !BrandingTools.isBranded();
   }

}
