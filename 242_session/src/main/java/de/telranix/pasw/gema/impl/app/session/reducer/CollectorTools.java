/*
 * Provides a collector that gathers stream elements into a set and yields Optional.empty when
 * nothing was collected, which the reducers use in testForWork.
 */
package de.telranix.pasw.gema.impl.app.session.reducer;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Collector;
import java.util.stream.Collectors;

/**
 * Tools to handle collectors.
 */
public final class CollectorTools {

    public static <T> Collector<T, ?, Optional<Set<T>>> toOptionalSet() {
        return Collectors.collectingAndThen(
                Collectors.toSet(),
                resSet -> !resSet.isEmpty() ? Optional.of(resSet) : Optional.empty());
    }
}
