/*
 * Supplies the drag-indicator sync-mode choices from the SyncModeUMG96RMP constants: a fixed
 * selection, internal as the default, and conversions between modes, enum ordinals and ID strings.
 * Index lookups use declaration order and ID lookups use constant names, so both depend on the
 * enum keeping its order and names.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp.dragindicator;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.umg96rm.configuration.dragindicator.ISyncModeHelper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class SyncModeHelperUMG96RMP implements ISyncModeHelper {

  /**
   * Filled once in declaration order (internal, positive, negative) and wrapped unmodifiable, so
   * the shared set cannot be changed through the returned reference.
   */
  private static final Set<IInOutChannelIndex> SYNC_MODES;

  static {
    Set<IInOutChannelIndex> syncModes = new LinkedHashSet<>();
    syncModes.add(SyncModeUMG96RMP.SYNC_INTERNAL);
    syncModes.add(SyncModeUMG96RMP.SYNC_INPUT1_POSSIGNAL);
    syncModes.add(SyncModeUMG96RMP.SYNC_INPUT1_NEGSIGNAL);
    SYNC_MODES = Collections.unmodifiableSet(syncModes);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Set<IInOutChannelIndex> getSyncModeSelection() {
    return SYNC_MODES;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public IInOutChannelIndex getSyncModeDefault() {
    return SyncModeUMG96RMP.SYNC_INTERNAL;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isSyncExternal(IInOutChannelIndex syncMode) {
    return SyncModeUMG96RMP.SYNC_INPUT1_POSSIGNAL.equals(syncMode) || SyncModeUMG96RMP.SYNC_INPUT1_NEGSIGNAL.equals(syncMode);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Optional<IInOutChannelIndex> getSyncModeByIndex(int intValue) {
    // The index is the enum ordinal, so 1 yields SYNC_INPUT1_POSSIGNAL. The bounds test turns -1
    // or 3 into empty instead of an ArrayIndexOutOfBoundsException.
    return (intValue >= 0) && (intValue < SyncModeUMG96RMP.values().length) ? Optional.ofNullable(SyncModeUMG96RMP.values()[intValue]) : Optional.empty();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Optional<IInOutChannelIndex> getSyncModeByID(String idString) {
    // Matches on getIDString, which is the constant name, so "SYNC_INTERNAL" finds the internal
    // mode and a null or unknown ID gives empty.
    return SYNC_MODES.stream().filter(index -> Objects.equals(index.getIDString(), idString)).findFirst();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Optional<Integer> getIndexForSyncMode(IInOutChannelIndex syncMode) {
    // This is the inverse of getSyncModeByIndex. An ID that names no constant makes valueOf throw
    // IllegalArgumentException, and a null syncMode throws NullPointerException.
    return Optional.ofNullable(SyncModeUMG96RMP.valueOf(syncMode.getIDString())).map(Enum::ordinal);
  }
}
