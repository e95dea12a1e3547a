/*
 * Progress as a current count out of a total.
 */
package de.telranix.pasw.rest.cloudbridge.status.status_kinds.status_items;

public record ProgressItem(
        int current,
        int total) {
}
