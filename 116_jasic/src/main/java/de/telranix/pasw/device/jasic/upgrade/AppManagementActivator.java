/*
 * Wraps a device's IAppManagerService, which is fetched once in the constructor. App management is
 * switched on only when it is not yet active and the given firmware release passes SupportCheck.
 * close releases that service again.
 */
package de.telranix.pasw.device.jasic.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.upgrade.appmanagement.SupportCheck;
import de.telranix.pasw.gema.core.app.api.IAppManagerService;
import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;

import java.io.Closeable;
import java.io.IOException;
import java.util.Optional;

/**
 * @see IAppManagerService
 */
public class AppManagementActivator implements Closeable {

   private final IDevice m_Device;
   /**
    * Passed unchanged to SupportCheck; it may be empty, and SupportCheck decides how an empty
    * value is judged.
    */
   private final Optional<Float> m_FirmwareRelease;

   private final IAppManagerService m_AppMgrService;

   public AppManagementActivator(IDevice device, Optional<Float> fwRelease) {
      m_Device = device;
      m_FirmwareRelease = fwRelease;
      // This is null when the device does not offer the service; the public methods below guard
      // against that case before using it.
      m_AppMgrService = m_Device.getService(IAppManagerService.class);
   }

   // Schließt den beim Erzeugen angeforderten IAppManagerService wieder.
   @SuppressWarnings("resource")
   @Override
   public void close() throws IOException {
      if (m_AppMgrService != null) {
         m_AppMgrService.closeService();
      }
   }

   /**
    * Prüft, ob das Gerät den IAppManagerService anbietet.
    *
    * @return true, wenn der IAppManagerService angeboten wird, andernfalls false
    */
   public boolean isAppManagementSupported() {
      return m_AppMgrService != null;
   }

   public void activateAppManagementIfNotAlreadyActive() throws AppManagerException {
      if ((m_AppMgrService != null) && canActivate()) {
         m_AppMgrService.activateAppManagement();
      }
   }

   private boolean canActivate() throws AppManagerException {
      // Asks the device first; the firmware check runs only while app management is still
      // inactive.
      return !m_AppMgrService.isAppManagementActive() && SupportCheck.isAppMngmntSupportedByFWVersion(m_FirmwareRelease);
   }
}
