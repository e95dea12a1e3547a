/*
 * Defines the three drag-indicator sync modes, each holding a supplier that fetches its localized
 * label from Bundle on every getDisplayString call. The constant name serves as the ID string, and
 * declaration order fixes the ordinals that SyncModeHelperUMG96RMP uses as indexes.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp.dragindicator;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;

import java.util.function.Supplier;

public enum SyncModeUMG96RMP implements IInOutChannelIndex, IElementContentDisplayer {

  SYNC_INTERNAL(Bundle::Device_Configuration_DragIndicator_SyncInternal),
  SYNC_INPUT1_POSSIGNAL(Bundle::DragIndicator_UMG96RMP_SyncExternalPos),
  SYNC_INPUT1_NEGSIGNAL(Bundle::DragIndicator_UMG96RMP_SyncExternalNeg);

  private final Supplier<String> m_DisplayName;

  SyncModeUMG96RMP(Supplier<String> translator) {
    m_DisplayName = translator;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getIDString() {
    return this.name();
  }

  /**
   * {@inheritDoc}
   */
  public String getDisplayString() {
    return m_DisplayName.get();
  }

  /**
   * {@inheritDoc}
   */
  public String getAdditionalDescription() {
    return "";
  }
  
  /**
   * Only the two input-1 signal modes count as external, so SYNC_INTERNAL or null gives false.
   */
  public static boolean isSyncExternal(IInOutChannelIndex mode) {
    return SYNC_INPUT1_POSSIGNAL.equals(mode) || SYNC_INPUT1_NEGSIGNAL.equals(mode);
  }

}
