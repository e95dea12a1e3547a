/*
 * Defines the abstract base from which the Immutables processor generates the immutable
 * AnalyticsEvent value type that is exchanged as JSON.
 */
package de.telranix.pasw.premo.impl.analytics;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.premo.api.analytics.IAnalyticsEvent;

import org.immutables.value.Value;

/**
 * In the generated class, each of the nine attributes is required and non-null, and build() throws
 * IllegalStateException listing any that are unset.
 */
@Value.Immutable
@TelranixAbstractStyle
@JsonDeserialize(as = AnalyticsEvent.class)
@JsonSerialize(as = AnalyticsEvent.class)
public abstract class AbstractAnalyticsEvent implements IAnalyticsEvent {}
