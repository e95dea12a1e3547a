/*
 * Immutable pair of an access token and its refresh token.
 */
package de.telranix.pasw.rest.cloudbridge.cloud_api_client.model;

public record TokenPair(String accessToken, String refreshToken)
{
}
