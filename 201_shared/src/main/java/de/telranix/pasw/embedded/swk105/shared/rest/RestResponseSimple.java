package de.telranix.pasw.embedded.swk105.shared.rest;

import de.telranix.pasw.embedded.swk105.shared.logging.Logging;
import de.telranix.pasw.embedded.swk105.shared.validate.Validating;
import de.telranix.pasw.embedded.swk105.shared.validate.Validator;

import org.slf4j.Logger;

/**
 * Simple generic rest response representation.
 *
 * @param <D> datatype of response data object
 */
public class RestResponseSimple <D> {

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
    private final RestResult result;
    /**
     * May be null; the reference is stored as given and not copied.
     */
    private final D data;

    /* ====================================================== METHODS ====================================================== */

    /**
     * Construct server rest response.
     *
     * @param <D> datatype of response data object
     * @param result the mutable result
     * @return the rest response
     */
    public static <D> RestResponseSimple<D> of(RestResult result) {
        // Response with no data; getData() returns null.
        return new RestResponseSimple<>(result, null);
    }

    /**
     * Construct rest response.
     *
     * @param <D> datatype of response data object
     * @param result the mutable result
     * @param data the response data object (if available)
     * @return the rest response
     */
    public static <D> RestResponseSimple<D> of(RestResult result, D data) {
        return new RestResponseSimple<>(result, data);
    }

    /**
     * Construct rest response.
     *
     * @param result the mutable result
     * @param data the response data object (if available)
     */
    public RestResponseSimple(RestResult result, D data) {
        // Only the result is checked; null data is allowed.
        VALIDATE.notNull(result, "The result (code) must NOT be NULL!");

        this.result = result;
        this.data = data;
    }

    /**
     * Returns the mutable result.
     *
     * @return the result
     */
    public RestResult getResult() {
        return result;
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
