package de.telranix.pasw.premo.impl.model;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.premo.edition.EPremoEdition;

import org.immutables.value.Value;

/**
 * Information about a project edition.
 */
@TelranixStyle
@Value.Immutable
public interface IPremoEditionInfo {

  /** {@link EPremoEdition Project edition.} */
  EPremoEdition edition();

  /**
   * Hint for the edition.
   */
  String hint();

}
