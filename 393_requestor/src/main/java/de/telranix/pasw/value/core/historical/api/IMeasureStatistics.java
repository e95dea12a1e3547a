package de.telranix.pasw.value.core.historical.api;

/**
 * Statistics (minimum, minimum of the averages, average, maximum of the averages, maximum and the
 * number of counted points) of the historical measures of a value in a time range.
 */
public interface IMeasureStatistics {

    double getMinimum();

    double getMinimumAverage();

    double getAverage();

    double getMaximumAverage();

    double getMaximum();

    int getCount();
}
