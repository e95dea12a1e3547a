/*
 * Checks RestResult.merge, which combines two results into one.
 */
package de.telranix.pasw.embedded.swk105.shared.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class RestResultTest {

    @Test
    public void errorsTakePrecedenceInFixedOrder() {
        // Precedence runs SERVER_ERROR over NOT_IMPLEMENTED over NOT_AVAILABLE, and NOT_AVAILABLE
        // also wins over DONE.
        assertEquals(RestResult.SERVER_ERROR, RestResult.merge(RestResult.NOT_IMPLEMENTED, RestResult.SERVER_ERROR));
        assertEquals(RestResult.NOT_IMPLEMENTED, RestResult.merge(RestResult.NOT_AVAILABLE, RestResult.NOT_IMPLEMENTED));
        assertEquals(RestResult.NOT_AVAILABLE, RestResult.merge(RestResult.DONE, RestResult.NOT_AVAILABLE));
    }

    @Test
    public void nothingAndNullAreNeutral() {
        // NOTHING and null add nothing: the other operand comes back, and two nulls give null.
        assertEquals(RestResult.DONE, RestResult.merge(RestResult.NOTHING, RestResult.DONE));
        assertEquals(RestResult.INVALID_NOTHING, RestResult.merge(RestResult.INVALID_NOTHING, null));
        assertEquals(RestResult.NOTHING, RestResult.merge(RestResult.NOTHING, RestResult.NOTHING));
        assertNull(RestResult.merge(null, null));
    }

    @Test
    public void successMixedWithInvalidIsPartial() {
        // DONE with INVALID_NOTHING in either order, or DONE with INVALID_PARTIAL, gives
        // INVALID_PARTIAL, since some parts succeeded; two INVALID_NOTHING stay INVALID_NOTHING.
        assertEquals(RestResult.INVALID_PARTIAL, RestResult.merge(RestResult.DONE, RestResult.INVALID_NOTHING));
        assertEquals(RestResult.INVALID_PARTIAL, RestResult.merge(RestResult.INVALID_NOTHING, RestResult.DONE));
        assertEquals(RestResult.INVALID_PARTIAL, RestResult.merge(RestResult.INVALID_PARTIAL, RestResult.DONE));
        assertEquals(RestResult.INVALID_NOTHING, RestResult.merge(RestResult.INVALID_NOTHING, RestResult.INVALID_NOTHING));
    }
}
