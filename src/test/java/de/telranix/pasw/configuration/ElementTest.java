/*
 * Checks two guarantees of Element: a clone owns its failure state, so clearing and setting
 * failures on the copy leaves the original's failure as it was, and asking about a keyed failure
 * does not change the element in a way that loses it from a hash set.
 */
package de.telranix.pasw.configuration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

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

    @Test
    public void askingForAFailureKeepsTheElementFindable() {
        Element<Integer> port = new Element<>("port");
        port.setValue(502);
        Set<Element<Integer>> elements = new HashSet<>();
        elements.add(port);

        // The query runs after insertion; a changed hash code would make contains miss the
        // element.
        assertFalse(port.hasFailure("connection"));
        assertTrue(elements.contains(port));
    }
}
