/*
 * Declares an empty immutable value type with no attributes, from which AnalyticsPcName is
 * generated.
 */
package de.telranix.pasw.premo.impl.analytics.jobs;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

public class AnalyticsJobPcName {

    @JsonSerialize
    @TelranixStyle
    @Value.Immutable
    public interface IAnalyticsPcName {
    }
}
