/*
 * Immutable implementation of IRegisterValueEvaluated, created only through its builder. A result
 * pairs the definition it belongs to with either decoded values or a Modbus exception code, both
 * optional. build() requires only the definition. The builder therefore allows values and an
 * exception code together, or neither, and keeping them apart is up to the caller.
 */
package de.telranix.pasw.device.deviceanalytics.registervalues.definitions;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable result of one register definition: its decoded values or a Modbus exception code.
 * Instances come only from the builder.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class RegisterValueEvaluated implements IRegisterValueEvaluated {
    private final IRegisterValueDefinition definition;
    /**
     * Held as a plain Object; its runtime type is whatever the caller passed to the builder.
     */
    @Nullable
    private final Object values;
    @Nullable
    private final Integer exceptionCode;

    private RegisterValueEvaluated(IRegisterValueDefinition definition, @Nullable Object values,
        @Nullable Integer exceptionCode) {
	this.definition = definition;
	this.values = values;
	this.exceptionCode = exceptionCode;
    }

    @Override
    public IRegisterValueDefinition definition() {
	return definition;
    }

    @Override
    public Optional<Object> values() {
	return Optional.ofNullable(values);
    }

    @Override
    public Optional<Integer> exceptionCode() {
	return Optional.ofNullable(exceptionCode);
    }

    @Override
    public boolean equals(@Nullable Object another) {
	if (this == another) {
	    return true;
	}
	// values is compared with Objects.equals, so its own equals decides. For an array this means
	// identity, so two results holding equal but separate arrays are not equal.
	return another instanceof RegisterValueEvaluated
	    && definition.equals(((RegisterValueEvaluated) another).definition)
	    && Objects.equals(values, ((RegisterValueEvaluated) another).values)
	    && Objects.equals(exceptionCode, ((RegisterValueEvaluated) another).exceptionCode);
    }

    @Override
    public int hashCode() {
	return Objects.hash(definition, values, exceptionCode);
    }

    @Override
    public String toString() {
	// Absent parts are left out. Example: a failed read with code 2 prints as
	// RegisterValueEvaluated{definition=..., exceptionCode=2}.
	return "RegisterValueEvaluated{definition=" + definition + (values != null ? ", values=" + values : "")
	    + (exceptionCode != null ? ", exceptionCode=" + exceptionCode : "") + "}";
    }

    public static Builder builder() {
	return new Builder();
    }

    @NotThreadSafe
    public static final class Builder {
	@Nullable
	private IRegisterValueDefinition definition;
	@Nullable
	private Object values;
	@Nullable
	private Integer exceptionCode;

	private Builder() {
	}

	@CanIgnoreReturnValue
	public final Builder definition(IRegisterValueDefinition definition) {
	    this.definition = Objects.requireNonNull(definition, "definition");
	    return this;
	}

	@CanIgnoreReturnValue
	public final Builder values(Object values) {
	    // Rejects null; to record no values, leave this setter uncalled.
	    this.values = Objects.requireNonNull(values, "values");
	    return this;
	}

	@CanIgnoreReturnValue
	public final Builder exceptionCode(int exceptionCode) {
	    // The int is boxed on storage, and no range check is made.
	    this.exceptionCode = exceptionCode;
	    return this;
	}

	public RegisterValueEvaluated build() {
	    if (definition == null) {
		throw new IllegalStateException("Cannot build RegisterValueEvaluated, some of required attributes are not set [definition]");
	    }
	    // values and exceptionCode pass through as set, either of them possibly null.
	    return new RegisterValueEvaluated(definition, values, exceptionCode);
	}
    }
}
