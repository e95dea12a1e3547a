/*
 * Describes the outcome of one mark run, which the registry builds after the process exits and
 * attaches to a generator as its last status.
 */
package de.telranix.pasw.rest.protomarker.generator;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@JsonSerialize
@Value.Immutable
@TelranixStyle
public interface IStatus {

    /**
     * Start time in nanoseconds, derived from milliseconds, so its last six digits are always
     * zero.
     */
    long startDateNS();

    int returnValue();

    long durationMS();
    
    double successRate() ;

    /**
     * Last message reported by the marker.
     *
     * @return
     */
    String lastMessage();
}
