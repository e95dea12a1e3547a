package de.telranix.pasw.device.jasic.storage;

import java.util.HashMap;
import java.util.Optional;

/**
 * LastSyncMap Specialization with lifetime limit support.
 */
public class LastSyncMap extends HashMap<String, Long> {

  private static Optional<Long> g_ReadOutInterval = Optional.empty();

  /**
   * Set the maximum file data age..
   * @param readOutInterval the max age in nano sec. Can be NULL, enabling no maximum age.
   */
  public static void setReadOutInterval(Long readOutInterval) {
    g_ReadOutInterval = Optional.ofNullable(readOutInterval);
  }

  /**
   * Fixed when the map is built, so later setReadOutInterval calls do not affect existing maps.
   * Millis times 1,000,000 gives nanoseconds, e.g. 2,000 ms minus a 500,000,000 ns interval is
   * 1,500,000,000.
   */
  private final Optional<Long> m_MinLastSync = g_ReadOutInterval.map((Long interval) -> {
    return System.currentTimeMillis() * 1000000L - interval;
  });

  @Override
  public Long get(Object key) {
    final Long result;

    // Missing or older entries are raised to the minimum, so get never returns null while an
    // interval is set.
    if (m_MinLastSync.isPresent()) {
      result = Optional.ofNullable(super.get(key)).
              map((Long lastSync) -> {
                return Math.max(lastSync, m_MinLastSync.get());
              }).
              orElse(m_MinLastSync.get());
    } else {
      result = super.get(key);
    }

    return result;
  }

}
