package de.telranix.servicecontainer.api;

import java.time.Instant;
import java.util.Objects;

/**
 * One recorded interval value: start and end of the interval and the minimum, maximum and average
 * the device recorded in it.
 */
public class Value {

    private final Instant start;
    private final Instant end;
    private final double minimum;
    private final double maximum;
    private final double average;

    public Value(Instant start, Instant end, double minimum, double maximum, double average) {
        this.start = start;
        this.end = end;
        this.minimum = minimum;
        this.maximum = maximum;
        this.average = average;
    }

    public Instant getStart() {
        return start;
    }

    public Instant getEnd() {
        return end;
    }

    public double getMinimum() {
        return minimum;
    }

    public double getMaximum() {
        return maximum;
    }

    public double getAverage() {
        return average;
    }

    /**
     * The consumption within the interval of a counter value (energy, water, gas ...): the counter
     * reading at its maximum minus that at its minimum.
     */
    public double getConsumptionValue() {
        return maximum - minimum;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Value)) {
            return false;
        }
        Value other = (Value) o;
        return Double.compare(minimum, other.minimum) == 0 && Double.compare(maximum, other.maximum) == 0
                && Double.compare(average, other.average) == 0
                && Objects.equals(start, other.start) && Objects.equals(end, other.end);
    }

    @Override
    public int hashCode() {
        return Objects.hash(start, end, minimum, maximum, average);
    }

    @Override
    public String toString() {
        return "Value(start=" + start + ", end=" + end + ", minimum=" + minimum + ", maximum=" + maximum
                + ", average=" + average + ")";
    }
}
