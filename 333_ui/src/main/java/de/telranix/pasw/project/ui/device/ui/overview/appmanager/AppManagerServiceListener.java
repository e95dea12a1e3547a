/*
 * Ties one property change listener to an app manager service's lifetime. The listener is
 * registered when the service is created and unregistered when the service is invalidated. Both
 * calls pass the same stored instance, so the unregistration matches the earlier registration.
 */
package de.telranix.pasw.project.ui.device.ui.overview.appmanager;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.IServiceListener;
import de.telranix.pasw.gema.core.app.api.IAppManagerService;

import java.beans.PropertyChangeListener;

public class AppManagerServiceListener implements IServiceListener {

   private final PropertyChangeListener m_AppListChangeListener;

   public AppManagerServiceListener(PropertyChangeListener appListChgLstnr) {
      m_AppListChangeListener = appListChgLstnr;
   }
   @Override
   public void serviceCreated(IService service) {
      final IAppManagerService appMgrService = getCheckedService(service);
      appMgrService.registerAppListChangeListener(m_AppListChangeListener);
   }

   @Override
   public void serviceInvalidated(IService service) {
      final IAppManagerService appMgrService = getCheckedService(service);
      appMgrService.unregisterAppListChangeListener(m_AppListChangeListener);
   }

   /**
    * The assert is only checked when assertions are enabled. Otherwise a service of the wrong type
    * fails at the cast with a ClassCastException.
    */
   private IAppManagerService getCheckedService(IService service) {
      assert service instanceof IAppManagerService : String.format("must be instance of '%s'", IAppManagerService.class.getName());
      return (IAppManagerService) service;
   }

}
