/*
 * Checks how StreamHandlerWar splits a request path: getBase keeps the leading slash and first
 * segment, getRest the remainder without its slash.
 */
package de.telranix.pasw.webembed.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StreamHandlerWarTest {

    @Test
    public void baseIsTheFirstPathSegment() {
        assertEquals("/defx-demo", StreamHandlerWar.getBase("/defx-demo/one"));
        assertEquals("/one", StreamHandlerWar.getBase("/one"));
        // A bare slash has no first segment, so the base is empty.
        assertEquals("", StreamHandlerWar.getBase("/"));
    }

    @Test
    public void restIsThePathAfterTheFirstSegment() {
        assertEquals("one", StreamHandlerWar.getRest("/defx-demo/one"));
        assertEquals("two/three", StreamHandlerWar.getRest("/defx-demo/two/three"));
    }
}
