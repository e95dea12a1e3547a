/*
 * Hands out variable names built from a prefix and a per-instance counter in hex, so prefix "v"
 * gives "v0001", then "v0002".
 */
package de.telranix.pasw.programming.virtual;

import java.util.concurrent.atomic.AtomicInteger;

public class VariableCreator {
    private static final String VAR_PATTERN = "%s%04x";
    private final AtomicInteger m_NamePosition = new AtomicInteger();

    public String createNewVariable(String prefix) {
        int pos = m_NamePosition.incrementAndGet();
        return String.format(VAR_PATTERN, prefix, pos);
    }
}
