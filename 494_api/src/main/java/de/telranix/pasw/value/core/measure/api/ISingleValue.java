package de.telranix.pasw.value.core.measure.api;

import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * Single typed Value. This represents a single Measurevalue with a Type. The
 * Measurevalue is stored as Double and have two flags for storing the number of
 * digit the application need to display this value.
 *
 * @see de.telranix.pasw.value.core.legacy.api.ValueType
 */
public interface ISingleValue {

    /**
     * Type of the Value
     *
     * @return the Type of the value
     */
    public ValueType getValueType();

    /**
     * Value
     *
     * @return the value as Double
     */
    public Double getValue();

    /**
     * Returns the minimum number of fraction digits wich is shown in a global
     * user, for example. 4 = minimum 4 fraction-digits, even if there is a zero
     * at the end
     *
     * @return minimum of fraction digits
     */
    public Integer getMinimumFractionDigits();

    /**
     * Returns the maximum number of fraction digits wich is shown in a global
     * user, for example. 4 = maximum 4 fraction-digits. Analogy:
     * minimumFractionDigits
     *
     * @return maximum of fraction digits
     */
    public Integer getMaximumFractionDigits();

    /**
     * Returns the default value
     *
     * @return default value
     */
    public Double getDefaultValue();

    /**
     * getClone with default-Value:defaultValue = value
     *
     * @return "this" with default==value
     */
    public ISingleValue cloneWithValueToDefault();

    /**
     * getClone with injected value
     *
     * @param value the new value to inject
     * @return "this" with new value
     */
    public ISingleValue cloneWithValue(Double value);

    /**
     * getClone with injected default-value
     *
     * @param defaultValue the new default-value to inject
     * @return "this" with new default-value
     */
    public ISingleValue cloneWithNewDefault(Double defaultValue);

    /**
     * getClone with injected min-value-fraction-digit-number
     *
     * @param minimumFractionDigits min-value-fraction-digit-number
     * @return "this" with new min-value-fraction-digit-number
     */
    public ISingleValue cloneWithMinimumFractionDigits(Integer minimumFractionDigits);

    /**
     * getClone with injected max-value-fraction-digit-number
     *
     * @param maximumFractionDigits max-value-fraction-digit-number
     * @return "this" with new max-value-fraction-digit-number
     */
    public ISingleValue cloneWithMaximumFractionDigits(Integer maximumFractionDigits);

    /**
     * getClone with injected min-value-fraction-
     * digit-number and max-value-fraction-digit-number
     *
     * @param minimumFractionDigits min-value-fraction-digit-number
     * @param maximumFractionDigits max-value-fraction-digit-number
     * @return "this" with ne min-value-fraction-digit-number and max-value-
     * fraction-digit-number
     */
    public ISingleValue cloneWithMinMaxFractionDigits(Integer minimumFractionDigits, Integer maximumFractionDigits);
    
}
