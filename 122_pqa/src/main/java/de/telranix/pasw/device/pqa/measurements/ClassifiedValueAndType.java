package de.telranix.pasw.device.pqa.measurements;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Combination of the {@link ValueType} information from a device firmware's REST API with a {@link MeasurementClassification}.
 *
 */
public record ClassifiedValueAndType(Values value, Types type, MeasurementClassification classification) {

    /**
     * Get the {@link ValueType}-equivalent of this info record.
     *
     * @return A {@link ValueType} matching {@code value} and {@code type}
     */
    public ValueType getValueType() {
        // Rebuilds the pair that MeasurementInfoConverter split apart, so getValueType() equals
        // the ValueType the converter deduced.
        return ValueType.valueOf(value, type);
    }
}
