/*
 * Creates drag-indicator configurations for the RMP variant on the shared base configuration. A
 * single sync-mode helper is held in a static field and passed to every instance. A nested factory
 * registers the configuration under the IDragIndicatorConfig interface and builds a new instance
 * on each createNewItem call.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDragIndicatorConfig;
import de.telranix.pasw.device.umg96rm.configuration.BaseDragIndicatorConfig;
import de.telranix.pasw.device.umg96rm.configuration.declarations.IConfigItemFactory;
import de.telranix.pasw.device.umg96rm.configuration.dragindicator.ISyncModeHelper;
import de.telranix.pasw.device.umg96rm.configuration.rmp.dragindicator.SyncModeHelperUMG96RMP;

/**
 * 
 * DragIndicator config using the sync mode helper of the UMG96RMP<br>
 */
public class DragIndicatorConfigUMG96RMP extends BaseDragIndicatorConfig  {
  
  /**
   * One helper instance is shared by every configuration of this class.
   */
  private static final ISyncModeHelper SYNCMODE_HELPER = new SyncModeHelperUMG96RMP();

  
  /**
   * Empty constructor
   */
  public DragIndicatorConfigUMG96RMP() {
    super(SYNCMODE_HELPER);
  }

  /**
   * Returns a new factory on each call; the factory holds no state.
   */
  public static IConfigItemFactory getConfigFactory() {
    return new DragIndicatorFactory();
  }

  /**
   * Factoryclass for DragindicatorConfig
   */
  private static class DragIndicatorFactory implements IConfigItemFactory<IDragIndicatorConfig> {

    @Override
    public Class<IDragIndicatorConfig> getConfigClass() {
      return IDragIndicatorConfig.class;
    }

    @Override
    public IDragIndicatorConfig createNewItem() {
      return new DragIndicatorConfigUMG96RMP();
    }


  }
  
}
