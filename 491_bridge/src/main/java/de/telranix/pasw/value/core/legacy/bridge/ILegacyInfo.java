package de.telranix.pasw.value.core.legacy.bridge;

import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Optional;

/**
 * Provides unified interface to support old measuring
 * values, which have naming and unit standard like:
 *
 * <p>- L1-N voltage
 * <p>- L2-PE
 * <p>- L1-L2 current unbalance
 */
public interface ILegacyInfo extends ITag {
  /**
   * Provide {@link Values} value tag.
   *
   * @return {@link Values} value tag
   */
  public Optional<Values> getValue();

  /**
   * Provide {@link Types}
   *
   * @return Type of {@link Values}
   */
  public Optional<Types> getType();

  /**
   * Provide unit to represent like: V, A, Hz, W
   *
   * @return representation of the unit to be used like: V, A, Hz
   */
  public Optional<String> getUnit();
}
