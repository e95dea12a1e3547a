package de.telranix.pasw.project.jasic;

import java.util.Optional;

import org.immutables.value.Value;

/**
 * The attributes here must match those of ImmutableJasicInfo and its builder.
 */
@Value.Immutable
public interface JasicInfo {
  /**
   * Absolute slot index. 0-based
   */
  int slotNr();

  /**
   * Slot position index in the list of displayed jasics. 0-based
   */
  int slotPosition();

  /**
   * Jasic name
   */
  Optional<String> name();
}
