package de.telranix.pasw.embedded.swk105.shared.rest;

import de.telranix.pasw.embedded.swk105.shared.exceptions.TelranixStateException;
import de.telranix.pasw.embedded.swk105.shared.logging.Logging;

import java.text.MessageFormat;

import org.slf4j.Logger;

/**
 * Result of a rest exchange, each with a fixed HTTP and CoAP status code for the transport in use.
 */
public enum RestResult {
    /** rest result indicating success. forbidden in responses, informally used in requests to indicate all data until now */
    DONE(true, 200, 68),
    /** rest result NO NEW DATA for get/fetch request. forbidden in requests */
    NOTHING(false, 304, 67),
    /** rest result NOTHING in response to CREATE/UPDATE/DELETE request. forbidden in requests */
    INVALID_NOTHING(false, 400, 128),
    /** rest result partial valid data. forbidden in requests */
    INVALID_PARTIAL(true, 400, 128),
    /** rest result server side error. forbidden in requests */
    SERVER_ERROR(false, 500, 160),
    /** rest result not implemented. forbidden in requests */
    NOT_IMPLEMENTED(false, 501, 161),
    /** rest result server currently not available. forbidden in requests */
    NOT_AVAILABLE(false, 503, 163);

    private static final Logger LOGGER = Logging.getInstance().getLogger();

    /**
     * Read through isImpliesChanges(); true only for DONE and INVALID_PARTIAL.
     */
    private final boolean impliesChanges;

    private final int httpStatusCode;
    /**
     * CoAP codes are class*32+detail, e.g. 68 = 2*32+4 is 2.04, 128 is 4.00 and 163 = 5*32+3 is
     * 5.03.
     */
    private final int coapStatusCode;

    /**
     * Instantiates a new rest result.
     *
     * @param impliesChanges will rest result generate changes
     * @param httpStatusCode the protocol specific http status code
     * @param coapStatusCode the protocol specific coap status code
     */
    RestResult(boolean impliesChanges, int httpStatusCode, int coapStatusCode) {
        this.impliesChanges = impliesChanges;

        this.httpStatusCode = httpStatusCode;
        this.coapStatusCode = coapStatusCode;
    }

    /**
     * Returns true if data were or should be changed by this request and result.
     *
     * @return the impliesChanges
     */
    public boolean isImpliesChanges() {
        return impliesChanges;
    }

    /**
     * Returns the protocol specific http status code.
     *
     * @return the httpStatusCode
     */
    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    /**
     * Returns the protocol specific coap status code.
     *
     * @return the coapStatusCode
     */
    public int getCoapStatusCode() {
        return coapStatusCode;
    }

    /**
     * Returns the resulting rest result of a merge of both given rest mutable results according to the following table:
     * <table>
     * <tr><td></td><td>DONE</td><td>NOTHING</td><td>INVALID_PARTIAL</td><td>SERVER_ERROR</td><td>NOT_IMPLEMENTED</td><td>NOT_AVAILABLE</td></tr>
     * <tr><td>DONE</td><td>DONE</td><td>DONE</td><td>INVALID_PARTIAL</td><td>SERVER_ERROR</td><td>NOT_IMPLEMENTED</td><td>NOT_AVAILABLE</td></tr>
     * <tr><td>NOTHING</td><td>DONE</td><td>NOTHING</td><td>INVALID_PARTIAL</td><td>SERVER_ERROR</td><td>NOT_IMPLEMENTED</td><td>NOT_AVAILABLE</td></tr>
     * <tr><td>INVALID_PARTIAL</td><td>INVALID_PARTIAL</td><td>INVALID_PARTIAL</td><td>INVALID_PARTIAL</td><td>SERVER_ERROR</td><td>NOT_IMPLEMENTED</td><td>NOT_AVAILABLE</td></tr>
     * <tr><td>SERVER_ERROR</td><td>SERVER_ERROR</td><td>SERVER_ERROR</td><td>SERVER_ERROR</td><td>SERVER_ERROR</td><td>SERVER_ERROR</td><td>SERVER_ERROR</td></tr>
     * <tr><td>NOT_IMPLEMENTED</td><td>NOT_IMPLEMENTED</td><td>NOT_IMPLEMENTED</td><td>NOT_IMPLEMENTED</td><td>SERVER_ERROR</td><td>NOT_IMPLEMENTED</td><td>NOT_IMPLEMENTED</td></tr>
     * <tr><td>NOT_AVAILABLE</td><td>NOT_AVAILABLE</td><td>NOT_AVAILABLE</td><td>NOT_AVAILABLE</td><td>SERVER_ERROR</td><td>NOT_IMPLEMENTED</td><td>NOT_AVAILABLE</td></tr>
     * </table>
     *
     * @param resultA the result a
     * @param resultB the result b
     * @return the resulting rest result
     */
    public static RestResult merge(RestResult resultA, RestResult resultB) {
        // The order of these three checks sets precedence: SERVER_ERROR beats NOT_IMPLEMENTED,
        // which beats NOT_AVAILABLE.
        if ((resultA == SERVER_ERROR) || (resultB == SERVER_ERROR)) {
            return SERVER_ERROR;
        }
        if ((resultA == NOT_IMPLEMENTED) || (resultB == NOT_IMPLEMENTED)) {
            return NOT_IMPLEMENTED;
        }
        if ((resultA == NOT_AVAILABLE) || (resultB == NOT_AVAILABLE)) {
            return NOT_AVAILABLE;
        }
        // Null and NOTHING are neutral: the other operand is returned as is, so merging two of
        // them can return null.
        if ((resultA == null) || (resultA == NOTHING)) {
            return resultB;
        }
        if ((resultB == null) || (resultB == NOTHING)) {
            return resultA;
        }
        // Covers DONE+DONE, INVALID_NOTHING+INVALID_NOTHING and INVALID_PARTIAL+INVALID_PARTIAL.
        if (resultA == resultB) {
            return resultA;
        }
        // INVALID_PARTIAL absorbs DONE and INVALID_NOTHING, and a success mixed with an invalid
        // result becomes partial.
        if ((resultA == INVALID_PARTIAL) || (resultB == INVALID_PARTIAL)
                || ((resultA == INVALID_NOTHING) && (resultB == DONE))
                || ((resultB == INVALID_NOTHING) && (resultA == DONE))) {
            return INVALID_PARTIAL;
        }
        // Every pair of the seven constants is handled above, so this is reached only if a
        // constant is added without a rule here.
        throw new TelranixStateException(MessageFormat.format("Unhandled rest mutable result merge combination {0} - {1}!", resultA, resultB), LOGGER);
    }

}
