/*
 * Declares a service that sends HTTP GET and POST requests, given either as a URI string or as
 * prepared Apache HttpClient request objects, under a configurable RequestConfig. Every request
 * method returns a RESTResponse holding the body text and status code, and reports failures as
 * IOException.
 */
package de.telranix.pasw.device.pqa.services;

import de.telranix.pasw.device.core.api.IService;

import java.io.IOException;
import java.net.URI;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

public interface IRESTService extends IService {

	public void setRequestConfig(RequestConfig requestConfig);

	public RequestConfig getRequestConfig();

	public URI buildUri(String path) throws IOException;

	public RESTResponse getRequest(String uri) throws IOException;

	public RESTResponse getRequest(HttpGet request) throws IOException;

	public RESTResponse postRequestWithoutPayload(String uri) throws IOException;

	public RESTResponse postRequestWithoutPayload(HttpPost request) throws IOException;

	public RESTResponse postRequest(String uri, String contentType, byte[] data) throws IOException;

	public RESTResponse postRequest(HttpPost request, String contentType, byte[] data) throws IOException;
}
