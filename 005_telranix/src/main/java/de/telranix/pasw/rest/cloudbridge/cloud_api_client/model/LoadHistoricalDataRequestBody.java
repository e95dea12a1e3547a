/*
 * Request to load historical data for the given device ids; unit is days, weeks or months.
 */
package de.telranix.pasw.rest.cloudbridge.cloud_api_client.model;

import java.util.Set;

public record LoadHistoricalDataRequestBody(Set<Integer> deviceIds, String unit, int amount)
{
}
