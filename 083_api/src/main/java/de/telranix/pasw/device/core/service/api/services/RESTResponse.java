/*
 * Immutable pair of a REST reply's body string and its HTTP status code, which callers can compare
 * with IRESTService.STATUS_OK.
 */
package de.telranix.pasw.device.core.service.api.services;

/**
 * Encapsulates the output of a REST request.
 *
 */
public class RESTResponse {

    private final String m_ResponseString;
    /**
     * Raw HTTP status code, for example 200 on success.
     */
    private final int m_ResponseStatusCode;

    public RESTResponse(final String response, final int responseStatusCode) {
        m_ResponseString = response;
        m_ResponseStatusCode = responseStatusCode;
    }

    public String getResponseString() {
        return m_ResponseString;
    }

    public int getResponseStatusCode() {
        return m_ResponseStatusCode;
    }

}
