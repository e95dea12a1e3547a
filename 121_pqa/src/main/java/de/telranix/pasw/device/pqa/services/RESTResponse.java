/*
 * Immutable holder that pairs a response body string with its status code, both set once in the
 * constructor.
 */
package de.telranix.pasw.device.pqa.services;

public class RESTResponse {

	private final String m_ResponseString;

	private final int m_ResponseStatusCode;

	public RESTResponse(String response, int statusCode) {
		m_ResponseString = response;
		m_ResponseStatusCode = statusCode;
	}

	public String getResponseString() {
		return m_ResponseString;
	}

	public int getResponseStatusCode() {
		return m_ResponseStatusCode;
	}

}
