package de.telranix.pasw.server.wars.rest;

/**
 * Utility class to ensure a consistent use of HTTP response annotations across different API endpoints.
 * Specifically, standard descriptions for OpenAPI documentation when no data is returned or the API endpoint is not found.
 */
public class ApiResponseMessages
{
    /**
     * Default message for a 404 response if no matching API endpoint or resource is found.
     */
    public static final String NOT_FOUND_MESSAGE = "Not Found. The requested API endpoint or resource could not be located on the server.";

    /**
     * Default message if no content exists for the requested timespan.
     */
    public static final String NO_CONTENT_TIMESPAN = "No content for the requested timespan.";
}
