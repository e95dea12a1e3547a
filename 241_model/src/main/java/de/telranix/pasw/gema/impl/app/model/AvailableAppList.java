/*
 * Immutable, JSON-serializable list of strings; IGemaState uses an empty one by default.
 */
package de.telranix.pasw.gema.impl.app.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize
public interface AvailableAppList {
    List<String> apps();   
}
