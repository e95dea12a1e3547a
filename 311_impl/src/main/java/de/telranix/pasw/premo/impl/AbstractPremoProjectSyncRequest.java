/*
 * Declares the immutable sync request value, bound to its generated PremoProjectSyncRequest class
 * for JSON.
 */
package de.telranix.pasw.premo.impl;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.premo.api.IPremoProjectSyncRequest;

import org.immutables.value.Value;

/**
 * The type adds nothing of its own, so all attributes come from IPremoProjectSyncResponse's parent
 * request interface as generated.
 */
@JsonSerialize(as = PremoProjectSyncRequest.class)
@JsonDeserialize(as = PremoProjectSyncRequest.class)
@TelranixAbstractStyle
@Value.Immutable
public abstract class AbstractPremoProjectSyncRequest implements IPremoProjectSyncRequest {}
