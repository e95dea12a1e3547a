/*
 * Checked exception thrown by HeatmapValuesFetcher.getValues when the time range divided by the
 * time base exceeds its value cap.
 */
package de.telranix.pasw.energy.wars.rest.heatmap.algorithm.fetcher;

public class TooManyValuesException extends Exception {
    public TooManyValuesException() {
        super("The chosen time range combined with the chosen measurement time base results in too many values, which could not be processed adequately.");
    }
}
