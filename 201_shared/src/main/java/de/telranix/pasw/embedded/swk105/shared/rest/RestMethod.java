package de.telranix.pasw.embedded.swk105.shared.rest;

/**
 * Method of a rest request, named after its HTTP equivalent.
 */
public enum RestMethod {
    /** read data; the request carries no data */
    GET,
    /** merge the given data into the existing data */
    POST,
    /** replace the existing data by the given data */
    PUT,
    /** reset the data to its defaults; the request carries no data */
    DELETE;
}
