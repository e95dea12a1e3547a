/*
 * Declares the id and caption pair from which Immutables generates the immutable Column class and
 * its builder.
 */
package de.telranix.pasw.devli.column;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@JsonSerialize
@Value.Immutable
@TelranixStyle
public interface IColumn {

  String id();

  String displayName();

}
