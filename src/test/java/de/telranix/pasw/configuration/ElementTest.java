package de.telranix.pasw.configuration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Copies of configuration elements.
 */
public class ElementTest {

    @Test
    public void failureOfACloneStaysWithTheClone() throws Exception {
        Element<Integer> original = new Element<>("port");
        original.setValue(502);
        original.setFailure(true, "out of range");

        Element<Integer> copy = original.clone();
        copy.resetFailure();
        copy.setFailure(true, "not reachable", "connection");

        assertTrue(original.hasFailure());
        assertFalse(original.hasFailure("connection"));
        assertFalse(copy.hasFailure());
        assertTrue(copy.hasFailure("connection"));
    }
}
