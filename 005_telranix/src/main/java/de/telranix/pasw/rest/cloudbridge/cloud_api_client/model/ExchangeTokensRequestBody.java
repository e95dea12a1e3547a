package de.telranix.pasw.rest.cloudbridge.cloud_api_client.model;

/**
 * The record class that is used as the request body for the ExchangeTokens-Endpoint of the Cloud API.
 */
public record ExchangeTokensRequestBody(String refreshToken)
{
}
