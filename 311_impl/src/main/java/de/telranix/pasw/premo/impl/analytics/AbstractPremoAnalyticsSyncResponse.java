/*
 * Defines the abstract base from which Immutables generates the immutable
 * PremoAnalyticsSyncResponse type, whose attributes come from IPremoAnalyticsSyncResponse.
 */
package de.telranix.pasw.premo.impl.analytics;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.premo.api.analytics.IPremoAnalyticsSyncResponse;

import org.immutables.value.Value;

/**
 * Jackson reads and writes any value declared with this abstract type through the generated
 * PremoAnalyticsSyncResponse class.
 */
@Value.Immutable
@TelranixAbstractStyle
@JsonDeserialize(as = PremoAnalyticsSyncResponse.class)
@JsonSerialize(as = PremoAnalyticsSyncResponse.class)
public abstract class AbstractPremoAnalyticsSyncResponse implements IPremoAnalyticsSyncResponse {}
