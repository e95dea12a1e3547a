package de.telranix.pasw.device.umg801.storage.pq.reader;

/**
 * General Exception for other special exception occurring while using this
 * library. This is basically shown if the data given to the decoder cannot be
 * read properly.
 */
public class PQDifException extends Exception {

    /**
     * Constructor.
     *
     * @param errorMessage shown error message
     * @param e originating exception
     */
    public PQDifException(String errorMessage, Exception e) {
        super(errorMessage, e);
    }

    /**
     * Constructor.
     *
     * @param errorMessage shown error message
     */
    public PQDifException(String errorMessage) {
        super(errorMessage);
    }
}
