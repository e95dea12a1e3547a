package de.telranix.pasw.rest.cloudbridge.cloud_api_client.model;

/**
 * The record class that is used as the response body for the CommitToken-Endpoint of the Cloud API.
 */
public record CommitTokenResponseBody(String accessToken)
{
}
