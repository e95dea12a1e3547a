/*
 * Immutable pair of a project sync response string and its signature, which Jackson reads and
 * writes through the generated ProjectSyncResponseWithSignature class.
 */
package de.telranix.pasw.premo.impl.model;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@JsonSerialize(as = ProjectSyncResponseWithSignature.class)
@JsonDeserialize(as = ProjectSyncResponseWithSignature.class)
@TelranixStyle
@Value.Immutable
public interface IProjectSyncResponseWithSignature {

  String projectSyncResponse();

  String signature();

}
