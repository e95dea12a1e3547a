/*
 * Defines the abstract base from which Immutables generates the immutable AnalyticsJob type, whose
 * attributes come from IAnalyticsJob.
 */
package de.telranix.pasw.premo.impl.analytics;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.premo.api.analytics.IAnalyticsJob;

import org.immutables.value.Value;

/**
 * Jackson reads and writes any value declared with this abstract type through the generated
 * AnalyticsJob class.
 */
@Value.Immutable
@TelranixAbstractStyle
@JsonDeserialize(as = AnalyticsJob.class)
@JsonSerialize(as = AnalyticsJob.class)
public abstract class AbstractAnalyticsJob implements IAnalyticsJob {}
