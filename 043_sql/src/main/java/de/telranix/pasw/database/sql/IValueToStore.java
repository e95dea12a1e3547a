package de.telranix.pasw.database.sql;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import org.immutables.value.Value;

/**
 * This is the tuple of what we need to store a value into a row.
 * It will be produced when iterating over something what contains values,
 * e.g. a {@link de.telranix.pasw.datamachine.query.trendquery.TrendQueryResult.Series}
 *
 */
@Value.Immutable
@TelranixStyle
public interface IValueToStore {

    /**
     * Unix Time in NS when the underlying value sample was initially acquired.
     *
     * @return unix time in NS
     */
    @Value.Parameter
    long start();

    /**
     * Unix Time in NS when the underlying value sample ended
     *
     * @return unix time in NS
     */
    @Value.Parameter
    long end();

    /**
     * The timebase why this value should be stored
     *
     * @return timebase in ms ( {@link de.telranix.pasw.util.ValueTimeBaseConstants#RAW} f.e. for a raw / transient value
     */
    @Value.Parameter
    int timebase();

    @Value.Parameter
    boolean online();

    @Value.Parameter
    ValueDouble value();

}
