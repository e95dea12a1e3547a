/*
 * Immutable holder that pairs an authorization code with its PKCE code verifier.
 */
package de.telranix.pasw.rest.cloudbridge.cloud_api_client.model;

public record AuthCodeAndCodeVerifier(String authorizationCode, String codeVerifier)
{
}
