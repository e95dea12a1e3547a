/*
 * Pairs a condition definition with the result of evaluating it, as an immutable value. Instances
 * come from Builder, which needs both parts set, or from copyOf. withDefinition and withResult
 * return either this instance or a copy with one part replaced. Both parts are held as interface
 * types, so equality, hashing and toString rely on whichever implementations were supplied.
 */
package de.telranix.pasw.device.deviceanalytics.conditions.definitions;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ConditionEvaluated implements IConditionEvaluated {
    private final IConditionDefinition definition;
    private final IConditionResult result;

    private ConditionEvaluated(IConditionDefinition definition, IConditionResult result) {
	this.definition = definition;
	this.result = result;
    }

    @Override
    public IConditionDefinition definition() {
	return definition;
    }

    @Override
    public IConditionResult result() {
	return result;
    }

    /**
     * Identity decides the shortcut, so an equal but distinct definition still produces a new
     * instance; a null argument throws NullPointerException with message "definition".
     */
    public final ConditionEvaluated withDefinition(IConditionDefinition value) {
	if (this.definition == value) {
	    return this;
	}
	IConditionDefinition newValue = Objects.requireNonNull(value, "definition");
	return new ConditionEvaluated(newValue, this.result);
    }

    /**
     * Same identity shortcut as withDefinition; a null argument throws NullPointerException with
     * message "result".
     */
    public final ConditionEvaluated withResult(IConditionResult value) {
	if (this.result == value) {
	    return this;
	}
	IConditionResult newValue = Objects.requireNonNull(value, "result");
	return new ConditionEvaluated(this.definition, newValue);
    }

    @Override
    public boolean equals(@Nullable Object another) {
	if (this == another) {
	    return true;
	}
	return another instanceof ConditionEvaluated && equalTo((ConditionEvaluated) another);
    }

    /**
     * Delegates to the parts' own equals, so two wrappers are equal only if the supplied
     * definition and result implementations consider each other equal.
     */
    private boolean equalTo(ConditionEvaluated another) {
	return definition.equals(another.definition)
	    && result.equals(another.result);
    }

    /**
     * Uses the same 33-multiplier scheme as the other value classes: h = 5381 * 33 + the
     * definition's hash, then h * 33 + the result's hash, wrapping on overflow.
     */
    @Override
    public int hashCode() {
	int h = 5381;
	h += (h << 5) + definition.hashCode();
	h += (h << 5) + result.hashCode();
	return h;
    }

    @Override
    public String toString() {
	return "ConditionEvaluated{"
	    + "definition=" + definition
	    + ", result=" + result
	    + "}";
    }

    /**
     * Only the wrapper is converted; the definition and result references are stored as they are,
     * not turned into ConditionDefinition or ConditionResult.
     */
    public static ConditionEvaluated copyOf(IConditionEvaluated instance) {
	if (instance instanceof ConditionEvaluated) {
	    return (ConditionEvaluated) instance;
	}
	return ConditionEvaluated.builder()
	    .from(instance)
	    .build();
    }

    public static Builder builder() {
	return new Builder();
    }

    @NotThreadSafe
    public static final class Builder {
	private static final long INIT_BIT_DEFINITION = 0x1L;

	private static final long INIT_BIT_RESULT = 0x2L;

	/**
	 * Bits 0x1 and 0x2 track definition and result; build throws IllegalStateException naming
	 * whichever remain unset.
	 */
	private long initBits = 0x3L;

	@Nullable
	private IConditionDefinition definition;

	@Nullable
	private IConditionResult result;

	private Builder() {
	}

	@CanIgnoreReturnValue
	public final Builder from(IConditionEvaluated instance) {
	    Objects.requireNonNull(instance, "instance");
	    definition(instance.definition());
	    result(instance.result());
	    return this;
	}

	@CanIgnoreReturnValue
	public final Builder definition(IConditionDefinition definition) {
	    this.definition = Objects.requireNonNull(definition, "definition");
	    initBits &= ~INIT_BIT_DEFINITION;
	    return this;
	}

	@CanIgnoreReturnValue
	public final Builder result(IConditionResult result) {
	    this.result = Objects.requireNonNull(result, "result");
	    initBits &= ~INIT_BIT_RESULT;
	    return this;
	}

	public ConditionEvaluated build() {
	    if (initBits != 0) {
		throw new IllegalStateException(formatRequiredAttributesMessage());
	    }
	    return new ConditionEvaluated(definition, result);
	}

	private String formatRequiredAttributesMessage() {
	    List<String> attributes = new ArrayList<>();
	    if ((initBits & INIT_BIT_DEFINITION) != 0) {
		attributes.add("definition");
	    }
	    if ((initBits & INIT_BIT_RESULT) != 0) {
		attributes.add("result");
	    }
	    return "Cannot build ConditionEvaluated, some of required attributes are not set " + attributes;
	}
    }
}
