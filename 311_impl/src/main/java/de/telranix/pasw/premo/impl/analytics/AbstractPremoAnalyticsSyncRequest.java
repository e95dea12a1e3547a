/*
 * Defines the abstract base from which Immutables generates the immutable
 * PremoAnalyticsSyncRequest type, whose attributes come from IPremoAnalyticsSyncRequest.
 */
package de.telranix.pasw.premo.impl.analytics;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.premo.api.analytics.IPremoAnalyticsSyncRequest;

import org.immutables.value.Value;

/**
 * Jackson reads and writes any value declared with this abstract type through the generated
 * PremoAnalyticsSyncRequest class.
 */
@Value.Immutable
@TelranixAbstractStyle
@JsonDeserialize(as = PremoAnalyticsSyncRequest.class)
@JsonSerialize(as = PremoAnalyticsSyncRequest.class)
public abstract class AbstractPremoAnalyticsSyncRequest implements IPremoAnalyticsSyncRequest {}
