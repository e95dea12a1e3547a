/*
 * Groups the fixed REST vocabulary for the device: HTTP verbs, content type strings, numeric
 * status codes, and endpoint paths. Each Constants entry pairs its path with the verb it is sent
 * with, so one value supplies both.
 */
package de.telranix.pasw.device.pqa.http;

public class RESTConstants {
    public enum RequestMethod {
        GET, POST, PUT, DELETE
    }

    /**
     * Maps each upload kind to the MIME string that getString returns; for example, POST_JSON_FILE
     * gives application/json.
     */
    public enum ContentTypes {
        POST_BINARY_FILE("application/binary"),
        POST_JSON_FILE("application/json");

        private final String m_ContentTypeString;

        ContentTypes(final String contentTypeString) {
            m_ContentTypeString = contentTypeString;
        }

        public String getString() {
            return m_ContentTypeString;
        }
    }

    /**
     * Each entry holds a numeric HTTP status. FAILURE_GENERIC is bound to 404, not to a 5xx code.
     */
    public enum StatusCodes {
        SUCCESS(200),
        FAILURE_INVALID_ARGUMENT(400),
        FAILURE_GENERIC(404),
        FAILURE_INTERNAL_ERROR(500);

        private final Integer m_StatusCode;

        StatusCodes(final Integer code) {
            m_StatusCode = code;
        }

        /**
         * Compares the stored code with the argument by value. A null argument yields false rather
         * than an exception, because Integer.equals handles null.
         */
        public boolean equals(final Integer code) {
            return m_StatusCode.equals(code);
        }
    }

    public enum Constants {
        /**
         * The first four paths end in a slash, so any segment appended to them goes directly after
         * it without another separator.
         */
        MEASUREMENTS_INDIVIDUALLY_BY_ID("/restapi/measurements/live/getByID/", RequestMethod.GET),
        MEASUREMENTS_INDIVIDUALLY_BY_PATH("/restapi/measurements/live/getByPath/", RequestMethod.GET),
        MEASUREMENTS_MULTIPLE_BY_IDS("/restapi/measurements/live/getMultiple/", RequestMethod.POST),
        MEASUREMENTS_MIN_MAX_AVERAGE_COLLECTIVELY("/restapi/measurements/live/minMaxAvg/", RequestMethod.GET),
        DEVICE_INFO("/restapi/deviceinfo", RequestMethod.GET),
        UPDATE_HOMEPAGE("/restapi/update/homepage", RequestMethod.POST),
        UPDATE_FIRMWARE("/restapi/update/firmware", RequestMethod.POST),
        UPDATE_START("/restapi/update/start", RequestMethod.POST),
        UPDATE_STATUS("/restapi/update/status", RequestMethod.GET),
        LOAD_CONFIG("/restapi/config/load", RequestMethod.POST),
        SAVE_CONFIG("/restapi/config/save", RequestMethod.POST),
        /**
         * The config get and set paths end in a fixed numeric segment, unlike the open-ended
         * measurement paths above.
         */
        GET_CONFIG_BY_ID("/restapi/config/getByID/2986012948", RequestMethod.GET),
        SET_CONFIG_BY_ID("/restapi/config/setByID/2986012948", RequestMethod.POST),
        RESET_MEASUREMENTS("/restapi/config/reset", RequestMethod.POST);

        private final String endpoint;
        private final RequestMethod requestMethod;

        Constants(final String endpoint, final RequestMethod requestMethod) {
            this.endpoint = endpoint;
            this.requestMethod = requestMethod;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public RequestMethod getRequestMethod() {
            return requestMethod;
        }
    }
}
