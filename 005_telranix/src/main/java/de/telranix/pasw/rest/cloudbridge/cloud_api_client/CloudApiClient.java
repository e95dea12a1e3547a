package de.telranix.pasw.rest.cloudbridge.cloud_api_client;

import com.fasterxml.jackson.core.JsonProcessingException;

import de.telranix.pasw.rest.cloudbridge.cloud_api_client.model.AuthCodeAndCodeVerifier;
import de.telranix.pasw.rest.cloudbridge.cloud_api_client.model.CommitTokenResponseBody;
import de.telranix.pasw.rest.cloudbridge.cloud_api_client.model.ExchangeTokensRequestBody;
import de.telranix.pasw.rest.cloudbridge.cloud_api_client.model.GetLicenseListResponse;
import de.telranix.pasw.rest.cloudbridge.cloud_api_client.model.InstallCloudBridgeRequestBody;
import de.telranix.pasw.rest.cloudbridge.cloud_api_client.model.TokenPair;
import de.telranix.pasw.rest.cloudbridge.cloud_api_client.model.inferface_info.CloudBridgeInterfaceInfo;
import de.telranix.pasw.rest.cloudbridge.cloud_api_client.model.inferface_info.InterfaceInfoRequestBody;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.core.Response;

/**
 * Cloud API client.
 *
 * <p>
 * This class manages the communication with the Cloud API via an HTTP
 * client. It gets new tokens if the request is rejected with 401, and commits
 * the refreshed tokens value. It also writes the newly committed tokens to a
 * config store.
 * </p>
 *
 * <p>
 * Getting new tokens, committing access tokens and writing the tokens to and
 * reading them from the config store are guarded by a token storage lock. For
 * example, we must not obtain new tokens from one thread while another writes
 * the old tokens back to the config store.
 * </p>
 *
 * <p>
 * An object of this class is associated with one GridVIS Project and manages
 * the Cloud API tokens for that Project.
 * </p>
 *
 * <p>
 * Functions of this class can raise exceptions when the Cloud API does not work
 * as expected and the Cloud Bridge cannot proceed.
 * </p>
 * 
 */
public final class CloudApiClient {

    /*-********************************************************************************
     * CONSTANTS
     **********************************************************************************/

    private static final String CONTENT_TYPE = "Content-Type";

    /*-********************************************************************************
     * DATA
     **********************************************************************************/

    private final CloudApiClientContext context;

    private static final Logger logger;
    static {
        logger = Logger.getLogger(CloudApiClient.class.getName());
    }

    /*-********************************************************************************
     * CONSTRUCTORS
     **********************************************************************************/

    /**
     * Package-private constructor to be called only from CloudApiClientProvider
     * 
     * @param context
     */
    CloudApiClient(final CloudApiClientContext context) {
        this.context = context;
    }

    /*-********************************************************************************
     * NON-SYNCHRONIZED HELPER FUNCTIONS
     **********************************************************************************/

    private HttpRequest.Builder newRequestBuilderWithoutBody(final String method, final String urlSuffix) {
        // Used for GET and DELETE requests.
        return HttpRequest.newBuilder(this.context.buildUri(urlSuffix)).method(method, HttpRequest.BodyPublishers.noBody());
    }

    private HttpRequest.Builder newRequestBuilderWithBody(final String method, final String urlSuffix,
            final Object jsonableBody) throws JsonProcessingException {
        // The body is serialized with the shared object mapper, which indents its output.
        return HttpRequest.newBuilder(this.context.buildUri(urlSuffix)).method(method,
                HttpRequest.BodyPublishers.ofString(this.context.getObjectMapper().writeValueAsString(jsonableBody)))
                .header(CONTENT_TYPE, "application/json");
    }

    private void addAuthorizationHeader(final HttpRequest.Builder requestBuilder)
            throws TimeoutException, InterruptedException, IOException {
        // Reads the token under the token storage lock, so this can throw TimeoutException after
        // waiting 5 seconds. A null stored token yields the header value "Bearer null".
        requestBuilder.header("Authorization", "Bearer " + this.context.getAccessToken());
    }

    /**
     * sends the request and checks that the status code is 200; raises
     * UnexpectedCloudApiBehaviorException on other statuses
     * 
     * @param requestBuilder
     *            -- will have 6 seconds set as the timeout
     * @param allow401
     *            -- if set to "true", then an error with code 401 is not
     *            signaled -- and the response is returned
     * 
     *            -- otherwise, an UnexpectedCloudApiBehaviorException is raised
     *            on all unexpected statuses
     * @throws InterruptedException
     * @throws IOException
     */
    private HttpResponse<String> sendRequestAndCheckStatus(final HttpRequest.Builder requestBuilder,
            final boolean allow401) throws InterruptedException, IOException {
        this.context.configureRequest(requestBuilder);
        // Any timeout set on the builder before this call is replaced by 6 seconds.
        final HttpRequest request = requestBuilder.timeout(Duration.ofSeconds(6L))
                .build();
        logger.log(Level.FINE, "sending request: {0}", request);
        final HttpResponse<String> response = this.context.getHttpClient().send(request,
                HttpResponse.BodyHandlers.ofString());
        // With allow401, a 401 is handed back to the caller unchecked. Every other status except
        // 200 raises, including other 2xx codes such as 204.
        if (allow401 && (response.statusCode() == 401)) {
            return response;
        }
        if (response.statusCode() != 200) {
            throw new UnexpectedCloudApiBehaviorException(
                    "got status code " + response.statusCode() + " from the Cloud API\nrequest: "
                            + request + "\nresponse body:\n" + response.body());
        }
        return response;
    }

    /**
     * parses the response body with the given class
     * 
     * @param <T>
     *            -- the class of the desired body during deserialization
     * @param response
     * @param jsonableClass
     *            -- the class of the desired body during deserialization
     * @return
     */
    private <T> T parseResponseBody(final HttpResponse<String> response, final Class<T> jsonableClass)
            throws IOException {
        // A null class means the caller ignores the body. It is then never parsed, so an empty or
        // non-JSON body is accepted.
        if (jsonableClass == null) {
            return null;
        }
        return this.context.getObjectMapper().readValue(response.body(), jsonableClass);
    }

    /**
     * sends the given request (to be fully configured except for an access token
     * Authorization header), awaits and parses the response
     * 
     * this function is to be used for most Cloud API endpoints that require an
     * access token; on a 401 response the tokens are refreshed and the request
     * is sent once more
     * 
     * @param <T>
     *            -- the class of the desired body during deserialization
     * @param requestBuilder
     * @param responseBodyClass
     *            -- the class of the desired body during deserialization
     * @return
     * @throws IOException
     * @throws InterruptedException
     * @throws TimeoutException
     */
    private <T> T sendNormalRequest(final HttpRequest.Builder requestBuilder, final Class<T> responseBodyClass)
            throws TimeoutException, InterruptedException, IOException {
        // The copy is taken before the Authorization header is added, because the builder's
        // header() appends rather than replaces. The retry can then add the refreshed token
        // without also carrying the rejected one.
        final HttpRequest.Builder copiedRequestBuilder = requestBuilder.copy();
        this.addAuthorizationHeader(requestBuilder);
        HttpResponse<String> response = this.sendRequestAndCheckStatus(requestBuilder, true);
        // There is only one retry. The second send uses allow401 = false, so a repeated 401 raises
        // UnexpectedCloudApiBehaviorException instead of refreshing again.
        if (response.statusCode() == 401) {
            // probably accessToken has expired
            // --> get a new one
            this.context.withLock(() -> {
                this.exchangeTokens();
                this.commitToken();
                return null;
            }, "refreshing tokens");

            // Reads the access token from the store again, so the retry uses the committed value
            // rather than the one rejected on the first attempt.
            this.addAuthorizationHeader(copiedRequestBuilder);
            response = this.sendRequestAndCheckStatus(copiedRequestBuilder, false);
        }
        return this.parseResponseBody(response, responseBodyClass);
    }

    private <T> T sendGetRequest(final String urlSuffix, final Class<T> responseBodyClass)
            throws TimeoutException, InterruptedException, IOException {
        final HttpRequest.Builder builder = this.newRequestBuilderWithoutBody("GET", urlSuffix);
        return this.sendNormalRequest(builder, responseBodyClass);
    }

    private <T> T sendPostRequest(final String urlSuffix, final Object requestBody, final Class<T> responseBodyClass)
            throws TimeoutException, InterruptedException, IOException {
        final HttpRequest.Builder builder = this.newRequestBuilderWithBody("POST", urlSuffix, requestBody);
        return this.sendNormalRequest(builder, responseBodyClass);
    }

    /*-********************************************************************************
     * UNSYNCHRONIZED "ROUTER" FUNCTIONS
     ***********************************************************************************/

    /**
     * sends auth/token/initial/ request
     * 
     * gets the token pair and stores it in the token storage
     * 
     * 
     * @param authorizationCode
     * @param codeVerifier
     * @throws InterruptedException
     * @throws IOException
     * @throws TimeoutException
     */
    public void fetchInitialTokenPair(final String authorizationCode, final String codeVerifier)
            throws TimeoutException, InterruptedException, IOException {
        // No Authorization header is sent, since this is the call that obtains the first token
        // pair.
        final HttpRequest.Builder requestBuilder = this.newRequestBuilderWithBody("POST",
                "auth/token/initial", new AuthCodeAndCodeVerifier(authorizationCode, codeVerifier));

        final HttpResponse<String> response = this.sendRequestAndCheckStatus(requestBuilder, false);
        final TokenPair tokenPair = this.parseResponseBody(response, TokenPair.class);

        this.context.setTokenPair(tokenPair);
    }

    /**
     * Caller must hold the token storage lock. Sent without an Authorization header, with the
     * stored refresh token in the body. Any status other than 200 raises before the stored tokens
     * are touched.
     */
    private void exchangeTokens() throws TimeoutException, InterruptedException, IOException {
        // we assume that we have the lock
        final HttpRequest.Builder requestBuilder = this.newRequestBuilderWithBody("POST",
                "auth/token/exchange", new ExchangeTokensRequestBody(this.context.getRefreshToken()));
        final HttpResponse<String> response = this.sendRequestAndCheckStatus(requestBuilder, false);
        final TokenPair tokenPair = this.parseResponseBody(response, TokenPair.class);
        this.context.setTokenPair(tokenPair);
    }

    /**
     * Caller must hold the token storage lock, and exchangeTokens must have stored the new access
     * token first. The request body is an empty JSON object.
     */
    private void commitToken() throws TimeoutException, InterruptedException, IOException {
        // we assume that we have the lock
        final HttpRequest.Builder requestBuilder = this.newRequestBuilderWithBody("POST", "auth/token/commit",
                new HashMap<>());
        this.addAuthorizationHeader(requestBuilder);
        final HttpResponse<String> response = this.sendRequestAndCheckStatus(requestBuilder, false);
        final CommitTokenResponseBody responseBody = this.parseResponseBody(response, CommitTokenResponseBody.class);

        assert responseBody != null;

        // The committed access token replaces the one from the exchange; the refresh token stays
        // as exchanged.
        this.context.setAccessToken(responseBody.accessToken());

        // Logs the middle dot-separated segment, base64url-decoded; for "aaa.bbb.ccc" that is the
        // decoding of "bbb". A token without a dot throws ArrayIndexOutOfBoundsException here,
        // after it has already been stored.
        logger.log(Level.INFO, "committed access token: {0}", new String(
                Base64.getUrlDecoder().decode(responseBody.accessToken().split("\\.")[1]), StandardCharsets.UTF_8));
    }

    public GetLicenseListResponse fetchLicenses() throws TimeoutException, InterruptedException, IOException {
        return this.sendGetRequest("unbound/licenses", GetLicenseListResponse.class);
    }

    public void installCloudBridge(final String licenseId, final String gridvisProjectName)
            throws TimeoutException, InterruptedException, IOException {
        // The response class is null, so the reply body is not parsed.
        this.sendPostRequest("unbound/install", new InstallCloudBridgeRequestBody(licenseId, gridvisProjectName),
                null);
    }

    public void getTokens(final String authorizationCode) throws IOException, InterruptedException, TimeoutException {
        // The check and the fetch run under one lock hold. Of two concurrent calls only the first
        // fetches; the second sees the stored access token and returns.
        this.context.withLock(() -> {
            // handle frontend sending double request
            final String accessToken = this.context.getAccessToken();
            if (accessToken != null) {
                // we already have a token pair
                return null;
            }
            final String codeVerifier = this.context.getCodeVerifier();
            // Both the authorization code and the code verifier must be non-null and at least 5
            // characters long. Only their first 5 characters are logged.
            logger.log(Level.INFO, "get tokens with authorizationCode {0}", authorizationCode.substring(0, 5));
            logger.log(Level.INFO, "codeVerifier {0}", codeVerifier.substring(0, 5));
            this.fetchInitialTokenPair(authorizationCode, codeVerifier);
            logger.log(Level.INFO, "initial token pair fetched");
            return null;
        }, "handle frontend sending double request");
    }

    public CloudBridgeInterfaceInfo fetchInterfaceInfo()
            throws TimeoutException, InterruptedException, IOException {
        return this.sendGetRequest("bound/interface", CloudBridgeInterfaceInfo.class);
    }

    public void uploadEnergyDayFile(final byte[] fileContents, final int deviceId, final String dateText)
            throws TimeoutException, InterruptedException, IOException {
        final String urlSuffix = "bound/energyDay/" + deviceId + "/" + dateText;
        // Built by hand because the body is raw bytes, not JSON. deviceId and dateText go into the
        // path unencoded, so a dateText that makes an invalid URI fails in buildUri with
        // IllegalArgumentException.
        final HttpRequest.Builder requestBuilder = HttpRequest.newBuilder(this.context.buildUri(urlSuffix))
                .method("PUT", HttpRequest.BodyPublishers.ofByteArray(fileContents))
                .header(CONTENT_TYPE, "application/octet-stream");
        this.sendNormalRequest(requestBuilder, null);
    }

    public void sendInterfaceInfo(final String projectName) throws TimeoutException, InterruptedException, IOException {
        this.sendPostRequest("bound/interface", new InterfaceInfoRequestBody(projectName), null);
    }

    public void sendDeleteCloudBridge() throws TimeoutException, InterruptedException, IOException {
        final HttpRequest.Builder requestBuilder = this.newRequestBuilderWithoutBody("DELETE", "bound/interface");
        // Uses the same path as fetchInterfaceInfo and sendInterfaceInfo, with DELETE.
        this.sendNormalRequest(requestBuilder, null);
    }

    /**
     * Static and independent of any project. An unreachable cloud yields "error" rather than an
     * exception, but InterruptedException still propagates. The body is returned whatever the
     * status code.
     */
    public static String pingCloud() throws InterruptedException {
        final var cloudApiClientProvider = CloudApiClientProvider.getInstance();
        final URI pingUrl;
        try {
            pingUrl = cloudApiClientProvider.buildUri("/ping");
        } catch (RuntimeException e) {
            logger.log(Level.WARNING, "Exception in buildUri", e);
            return "error";
        }
        final var requestBuilder = HttpRequest.newBuilder().GET().uri(pingUrl).timeout(Duration.ofSeconds(5));
        CloudApiClientProvider.configureRequestStatic(requestBuilder);
        final HttpClient client = cloudApiClientProvider.getHttpClient();
        try {
            final HttpResponse<String> res = client.send(requestBuilder.build(), HttpResponse.BodyHandlers.ofString());
            return res.body();
        } catch (IOException e) {
            logger.log(Level.WARNING, "Error while pinging cloud", e);
            return "error";
        }
    }

    public Response getDebugInfo() throws InterruptedException {
        final String accessToken; 
        try {
             accessToken = this.context.getAccessToken();
        }
        catch (IOException | TimeoutException e) {
            // Every outcome, failures included, is reported with status 200; only the entity text
            // tells them apart.
            return Response.status(Response.Status.OK).entity("error: " + e).build();
        }
        if (accessToken == null) {
            return Response.status(Response.Status.OK).entity("invalid access token").build();
        }
        // The payload is the part between the first and second dot. For "aa.bbb.c", index1 = 2 and
        // index2 = 6, so "bbb" is decoded. A segment that is not base64url makes decode throw
        // IllegalArgumentException.
        final int index1 = accessToken.indexOf('.');
        final int index2 = accessToken.indexOf('.', index1 + 1);
        if (index1 < 0 || index2 < 0) {
            return Response.status(Response.Status.OK).entity("invalid access token").build();
        }
        final byte[] bytes = Base64.getUrlDecoder().decode(accessToken.substring(index1 + 1, index2));
        final String json = new String(bytes, StandardCharsets.UTF_8);
        return Response.status(Response.Status.OK).header("Content-Type", "application/json").entity(json).build();
    }

}
