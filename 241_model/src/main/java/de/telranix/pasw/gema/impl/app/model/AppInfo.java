/*
 * Immutable, JSON-serializable value that takes all its attributes from IInstalledAppInfo and adds
 * none.
 */
package de.telranix.pasw.gema.impl.app.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.gema.core.app.api.model.IInstalledAppInfo;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize
public interface AppInfo extends IInstalledAppInfo {

}
