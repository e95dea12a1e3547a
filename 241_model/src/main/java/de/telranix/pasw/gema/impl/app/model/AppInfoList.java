/*
 * Immutable, JSON-serializable wrapper holding an ordered list of AppInfo values.
 */
package de.telranix.pasw.gema.impl.app.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize
public interface AppInfoList {
    public List<AppInfo> apps();  
}
