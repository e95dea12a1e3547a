package de.telranix.pasw.value.core.legacy.bridge;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Optional;
import java.util.concurrent.Callable;

/**
 * Bridges {@link IValue} to the legacy values.
  */
public interface IBridgeIValueToLegacyValues {
    /**
     * Returns {@link Optional} of {@link Values} containing the legacy values.
     *
     * @param value - the {@link IValue} containing {@link Values} optionally
     * @return {@code Optional<Values>}
     */
    Optional<Values> getValues(IValue value);

    /**
     * Returns {@link Optional} of {@link Types} containing the legacy types.
     *
     * @see #getTypes(IType)
     *
     * @param value - the {@link IValue} containing {@link Types} optionally
     * @return {@code Optional<Types>}
     */
    Optional<Types> getTypes(IValue value);

    /**
     * Returns {@link Optional} of {@link Types} for the given {@code type}.
     *
     * @param type - the {@link IType} containing {@link Types} optionally
     * @return {@code Optional<Types>}
     */
    Optional<Types> getTypes(IType type);

    /**
     * Returns the {@link Types} for the given {@code type} as {@link #getTypes(IType)} does.
     *
     * @param type - the {@link IType} containing {@link Types} optionally
     * @return {@code Types}
     * @throws IllegalStateException - if no {@link Types} exist for {@code type}
     */
    default Types getTypesOrThrowException(final IType type) {
        // The message is built inside the supplier, so type.toString() and the string
        // concatenation run only when getTypes(type) comes back empty, and a found Types costs
        // nothing extra. The exception is unchecked, so callers need no throws clause. Use this
        // method where a missing Types counts as a programming error. Where absence is expected,
        // call getTypes(IType) and handle the empty Optional.
        return getTypes(type).orElseThrow(() -> new IllegalStateException("Developer is trying to access non existing Types for IType " + type.toString()));
    }

    /**
     * Returns {@link Optional} of {@link ValueType} containing the legacy value type.
     *
     * @param value - the {@link IValue} containing a {@link ValueType} optionally
     * @return {@code Optional<ValueType>}
     */
    Optional<ValueType> getValueType(IValue value);

    /**
     * Runs {@code callable} while access to legacy values of not legacy-compatible
     * {@link IValue}s is allowed.
     *
     * @param callable
     *            Callable - the code that accesses the legacy values
     * @return {@code Optional<T>}
     */
    <T> Optional<T> allowValueTypeIncompatibility(final Callable<Optional<T>> callable);

}
