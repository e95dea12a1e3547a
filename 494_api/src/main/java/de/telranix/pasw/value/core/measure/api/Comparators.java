/*
 * Holds one shared comparator that orders measure times by end date.
 */
package de.telranix.pasw.value.core.measure.api;

import java.util.Comparator;

final class Comparators {
    static final Comparator<IMeasureTime> COMPARING_END_DATE = Comparator.comparing(IMeasureTime::getEndDate);
}
