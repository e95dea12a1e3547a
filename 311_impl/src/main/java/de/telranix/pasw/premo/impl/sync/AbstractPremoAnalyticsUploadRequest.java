/*
 * Declares the immutable value type behind PremoAnalyticsUploadRequest, which Jackson serializes
 * as the analytics results upload body.
 */
package de.telranix.pasw.premo.impl.sync;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.premo.api.analytics.IPremoAnalyticsUploadRequest;

import org.immutables.value.Value;

@JsonSerialize
@Value.Immutable
@TelranixAbstractStyle
public interface AbstractPremoAnalyticsUploadRequest extends IPremoAnalyticsUploadRequest {
}
