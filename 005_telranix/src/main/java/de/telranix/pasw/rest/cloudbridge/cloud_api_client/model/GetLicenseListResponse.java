package de.telranix.pasw.rest.cloudbridge.cloud_api_client.model;

import java.util.List;

/**
 * The record class that is used as the response body for the GetLicenseList-Endpoint of the Cloud API.
 */
public record GetLicenseListResponse(List<LicenseListElement> licenses)
{
}
