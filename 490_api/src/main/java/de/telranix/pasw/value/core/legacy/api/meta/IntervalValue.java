package de.telranix.pasw.value.core.legacy.api.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Valid on fields:
 * This annotation will be used to mark certain values as "Integrator".<br>
 * The type of the field to be annotated must be a Long. The system will treat the field marked with this annotation as interval integral.
 * i.e. when caluclating an average for the whole month, the evaluation system will calculate the sum of a special "diff" of the field
 * marked with this annotation and the normalization factor (e.g. Ws) will be divided by the time since the last values were calcularted.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface IntervalValue {
}
