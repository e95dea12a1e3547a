/*
 * Progress snapshot for a historical-data load; percent is computed by the endpoints' progress
 * calculation.
 */
package de.telranix.pasw.rest.cloudbridge.cloud_api_client.model;

public record LoadHistoricalDataProgress(
        boolean isLoading,
        int current,
        int total,
        int percent,
        boolean hasError
)
{
}
