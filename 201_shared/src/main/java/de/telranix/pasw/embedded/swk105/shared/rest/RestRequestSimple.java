package de.telranix.pasw.embedded.swk105.shared.rest;

import de.telranix.pasw.embedded.swk105.shared.logging.Logging;
import de.telranix.pasw.embedded.swk105.shared.validate.Validating;
import de.telranix.pasw.embedded.swk105.shared.validate.Validator;

import org.slf4j.Logger;

/**
 * Simple generic rest request representation.
 *
 * @param <D> datatype of request data object
 */
public class RestRequestSimple <D> {

    /* ====================================================== FIELDS ====================================================== */
    
    private static final Logger LOGGER = Logging.getInstance().getLogger();
    /**
     * Fetched once per class; Validating returns the same instance for repeated calls from one
     * package.
     */
    private static final Validator VALIDATE = Validating.getInstance().getValidator(LOGGER);
    
    /**
     * Never null, enforced in the constructor.
     */
    private final RestMethod method;
    /**
     * May be null; the reference is stored as given and not copied.
     */
    private final D data;

    /* ====================================================== METHODS ====================================================== */
    
    /**
     * Construct client rest request.
     *
     * @param <D> datatype of request data object
     * @param method the request rest method
     * @return the rest request
     */
    public static <D> RestRequestSimple<D> of(RestMethod method) {
        // Request with no data; getData() returns null.
        return new RestRequestSimple<>(method, null);
    }

    /**
     * Construct rest request.
     *
     * @param <D> datatype of request data object
     * @param method the request rest method
     * @param data the request data object (if available)
     * @return the rest request
     */
    public static <D> RestRequestSimple<D> of(RestMethod method, D data) {
        return new RestRequestSimple<>(method, data);
    }

    /**
     * Instantiates a new rest request.
     *
     * @param method the method
     * @param data the data
     */
    public RestRequestSimple(RestMethod method, D data) {
        // Only the method is checked; null data is allowed.
        VALIDATE.notNull(method, "The method must NOT be NULL!");

        this.method = method;
        this.data = data;
    }

    /**
     * Returns the method.
     *
     * @return the method
     */
    public RestMethod getMethod() {
        return method;
    }

    /**
     * Returns the data.
     *
     * @return the data
     */
    public D getData() {
        return data;
    }

}
