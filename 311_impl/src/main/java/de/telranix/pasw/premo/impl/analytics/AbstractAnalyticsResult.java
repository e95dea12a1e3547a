/*
 * Defines the abstract base from which Immutables generates the immutable AnalyticsResult type,
 * whose attributes come from IAnalyticsResult.
 */
package de.telranix.pasw.premo.impl.analytics;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.premo.api.analytics.IAnalyticsResult;

import org.immutables.value.Value;

/**
 * Jackson reads and writes any value declared with this abstract type through the generated
 * AnalyticsResult class.
 */
@Value.Immutable
@TelranixAbstractStyle
@JsonDeserialize(as = AnalyticsResult.class)
@JsonSerialize(as = AnalyticsResult.class)
public abstract class AbstractAnalyticsResult implements IAnalyticsResult {}
