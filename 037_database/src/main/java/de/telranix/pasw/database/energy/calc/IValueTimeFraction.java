/*
 * Immutable pair of a calculated double value and a float time fraction; the Immutables annotation
 * processor generates the ValueTimeFraction implementation.
 */
package de.telranix.pasw.database.energy.calc;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface IValueTimeFraction
{

    double value();

    float timeFraction();

}
