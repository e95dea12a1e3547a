package de.telranix.pasw.device.core.api.values;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Optional;

/**
 * Callers can look up a state text either by the legacy ValueType or by an IValue description;
 * both overloads report no match as an empty Optional.
 */
public interface IValueExplanation {
    /**
     * Translates a value of the given value type into an explanation string.
     *
     * @param valueType
     * @param value
     * @return the explanation or an empty {@link Optional} if none found.
     */
    Optional<String> explainState(ValueType valueType, float value);

    /**
     * Searches for an explanation of {@code value} for the given {@code valueInfo}.
     *
     * @param valueInfo
     * @param value
     *
     * @return the explanation or an empty {@link Optional} if none found.
     */
    Optional<String> explainState(IValue valueInfo, float value);
}
