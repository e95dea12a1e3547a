/*
 * Declares an Immutables value type over IProgramResourceInfo, serialized by Jackson; the
 * processor generates its immutable implementation.
 */
package de.telranix.pasw.gema.impl.app.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.gema.core.app.api.model.IProgramResourceInfo;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize
public interface ProgramResourceInfo extends IProgramResourceInfo {
}
