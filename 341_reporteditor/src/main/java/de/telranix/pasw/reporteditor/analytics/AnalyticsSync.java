/*
 * Fetches text from a remote REST endpoint whose base URL is chosen once, when the class is
 * initialised. A system property can select a localhost emulator address; otherwise the
 * feature-toggle provider's mode picks the URL. getAllShortMessages sends a GET to that base plus
 * a fixed path and returns the body as a string, and getMess wraps it so callers get an empty
 * string instead of an IOException.
 */
package de.telranix.pasw.reporteditor.analytics;

import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.openide.util.Lookup;

public class AnalyticsSync {

    private static final String SYNC_PRODUCTION_URL =
            "https://id.vendor.example/functions/rest/";

    private static final String SYNC_TESTING_URL =
            "https://id.vendor.example/functions-test/rest/";

    private static final String SYNC_DEVELOPMENT_URL =
            "https://id.vendor.example/functions-dev/rest/";

    private static final String SYNC_FIREBASE_EMULATOR_URL =
            "http://localhost:5001/example-id-dev/europe-west1/rest/";

    private static final String SYNC_ENDPOINT_RESULTS =
            "analyticsShortMessages";

    /**
     * Assigned only by the static initialiser below and read by every request, so a later change
     * of mode does not affect an already initialised class.
     */
    private static String SYNC_URL;

    // Select the sync endpoint by emulator flag or feature-toggle mode
    static {
        // Boolean.valueOf yields true only for the text "true", ignoring case, and a missing
        // property falls back to "false", which leaves the choice to the toggle provider.
        Boolean useEmulator =
                Boolean.valueOf(
                        System.getProperty(
                                "pasw-testing-premo-use-firebase-emulator",
                                "false"));

        if (useEmulator) {
            SYNC_URL = SYNC_FIREBASE_EMULATOR_URL;
        } else {
            IPremoFeatureToggleProvider prov =
                    Lookup.getDefault()
                            .lookup(IPremoFeatureToggleProvider.class);
            // Any mode other than DEV or TEST falls through to the production URL.
            switch (prov.getMode()) {
                case DEV:
                    SYNC_URL = SYNC_DEVELOPMENT_URL;
                    break;
                case TEST:
                    SYNC_URL = SYNC_TESTING_URL;
                    break;
                default:
                    SYNC_URL = SYNC_PRODUCTION_URL;
                    break;
            }
        }
    }

    public static String getAllShortMessages() throws IOException {
        CloseableHttpClient httpClient = HttpClients.createDefault();

        // Stays empty when the response carries no entity, so callers cannot tell an empty body
        // from a missing one.
        String result = "";
        try {
            HttpGet request = new HttpGet(SYNC_URL + SYNC_ENDPOINT_RESULTS);

            // Execute and get the response.
            CloseableHttpResponse response = httpClient.execute(request);

            try {
                HttpEntity entity = response.getEntity();

                if (entity != null) {
                    result = EntityUtils.toString(entity);
                }
            } finally {
                // The nested finally blocks close the response before the client, and both run
                // even when reading the entity throws.
                response.close();
            }
        } finally {
            httpClient.close();
        }

        return result;
    }

    /**
     * Logs any IOException at FINE and returns an empty string, so a failed request looks the same
     * as an empty body to callers.
     */
    public static String getMess() {
        String allMessages = "";
        try {
            allMessages = getAllShortMessages();
        } catch (IOException e) {
            Logger.getLogger(AnalyticsSync.class.getName())
                    .log(Level.FINE, "Error", e);
        }
        return allMessages;
    }
}
