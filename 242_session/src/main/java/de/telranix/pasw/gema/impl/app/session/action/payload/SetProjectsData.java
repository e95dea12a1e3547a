/*
 * Payload of project strings; ImmutableSetProjectsData copies them into an immutable list, empty
 * when JSON omits it.
 */
package de.telranix.pasw.gema.impl.app.session.action.payload;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize
public interface SetProjectsData {
    List<String> projects();
}
