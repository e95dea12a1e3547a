/*
 * Declares a condition definition together with its evaluation result; ConditionEvaluated
 * implements it.
 */
package de.telranix.pasw.device.deviceanalytics.conditions.definitions;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface IConditionEvaluated {
    IConditionDefinition definition();

    IConditionResult result();
}
