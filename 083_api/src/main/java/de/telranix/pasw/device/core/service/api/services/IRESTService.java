package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;

import java.io.IOException;
import java.net.URI;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

/**
 * Adapter class for REST connections.
 */
public interface IRESTService extends IService {

    /**
     * HTTP success status, meant to be compared with RESTResponse.getResponseStatusCode(). Only an
     * exact 200 matches, so other 2xx codes such as 201 or 204 do not count as OK when checked
     * against this constant alone.
     */
    public static final int STATUS_OK = 200;

    /**
     * Sets the {@link RequestConfig} that will be used throughout the requests.
     *
     * @param config
     */
    void setRequestConfig(RequestConfig config);

    /**
     * Returns the currently set {@link RequestConfig}.
     *
     * @return the current RequestConfig.
     */
    RequestConfig getRequestConfig();

    /**
     * Builds a new {@link URI} from the given path.
     *
     * @param path the API path on the device to get the data from.
     * @return the URI for the query.
     */
    URI buildUri(String path) throws IOException;

    /**
     * Sends a given path to a  REST request API and returns the device response.
     *
     * @param path the API path on the device to get the data from.
     * @return a {@link RESTResponse} object containing the device's response.
     * @throws IOException is thrown in case there is something wrong with the http request itself.
     */
    RESTResponse getRequest(String path) throws IOException;

    /**
     * Sends a given GET request and returns the device response.
     *
     * @param getRequest the {@link HttpGet} operation to send
     * @return a {@link RESTResponse} object containing the device's response.
     * @throws IOException is thrown in case there is something wrong with the http request itself.
     */
    RESTResponse getRequest(HttpGet getRequest) throws IOException;

    /**
     * Sends a given path to a  REST request API and returns the waveform data read from it.
     *
     * @param path the API path on the device to get the data from.
     * @return a byte array containing the result of the HTTP operation.
     * @throws IOException is thrown in case there is something wrong with the http request itself.
     */
    byte[] getWaveformValues(String path) throws IOException;

    /**
     * Sends a given path to a  REST request API and returns the device response, with null entity.
     *
     * @param path the API path on the device to get the data from.
     * @return a {@link RESTResponse} object containing the device's response.
     * @throws IOException is thrown in case there is something wrong with the http request itself.
     */
    RESTResponse postRequestWithoutPayload(String path) throws IOException;

    /**
     * Sends a given POST request without entity and returns the device response.
     *
     * @param postRequest the {@link HttpPost} operation to send
     * @return a {@link RESTResponse} object containing the device's response.
     * @throws IOException is thrown in case there is something wrong with the http request itself.
     */
    RESTResponse postRequestWithoutPayload(HttpPost postRequest) throws IOException;

    /**
     * Sends a given POST request to a  REST request API and returns the device response. The data from the given values
     * service is used as the entity of the whole request.
     *
     * @see {@link #postRequest(HttpPost, String, byte[])}
     * @param path the API path on the device to send filep.
     * @param contentTypeString the content type string for the request.
     * @param filestream the file content to send.
     * @return a {@link RESTResponse} object containing the device's response.
     * @throws IOException is thrown in case there is something wrong with the http request itself.
     */
    RESTResponse postRequest(String path, String contentTypeString, byte[] filestream) throws IOException;

    /**
     * Sends a given POST request to a  REST request API and returns the device response.
     *
     * @see {@link #postRequest(HttpPost, String, byte[])}
     * @param path the API path on the device to send the filestring.
     * @param contentTypeString the content type string for the request.
     * @param filestring the file content to send as string.
     * @return a {@link RESTResponse} object containing the device's response.
     * @throws IOException is thrown in case there is something wrong with the http request itself.
     */
    RESTResponse postRequest(String path, String contentTypeString, String filestring) throws IOException;

    /**
     * Sends a given POST request with a file entity (= contentTypeString + filestream) and returns the device response.
     *
     * @param postRequest {@link HttpPost} object to send the request with.
     * @param contentTypeString the content type string for the request.
     * @param filestream the file content to send.
     * @return a {@link RESTResponse} object containing the device's response.
     * @throws IOException is thrown in case there is something wrong with the http request itself.
     */
    RESTResponse postRequest(HttpPost postRequest, String contentTypeString, byte[] filestream) throws IOException;

    /**
     * Sends a given request with a file entity (= contentTypeString + filestring) and returns the device response.
     *
     * @see {@link #postRequest(HttpPost, String, byte[])}
     * @param putRequest {@link HttpPost} object to send the request with.
     * @param contentTypeString the content type string for the request.
     * @param filestring the file content to send as string.
     * @return a {@link RESTResponse} object containing the device's response.
     * @throws IOException is thrown in case there is something wrong with the http request itself.
     */
    RESTResponse putRequest(HttpPost putRequest, String contentTypeString, String filestring) throws IOException;

    /**
     * Sends a given DELETE request to a  REST request API and returns the device response.
     * The URL is the same as in POST request
     *
     * @param deleteRequest the HTTPPost request by corresponding Deviceparameter.
     * @return a {@link RESTResponse} object containing the device's response.
     * @throws IOException is thrown in case there is something wrong with the http request itself.
     */
    RESTResponse deleteRequest(HttpPost deleteRequest) throws IOException;
}
