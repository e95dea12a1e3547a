/*
 * Record carrying one Boolean flag for debug logging; being boxed, it may be null.
 */
package de.telranix.pasw.energy.wars.rest.email.datatranferobjects;

public record EnableDebugLogDTO(Boolean debugLogEnabled) {
}
