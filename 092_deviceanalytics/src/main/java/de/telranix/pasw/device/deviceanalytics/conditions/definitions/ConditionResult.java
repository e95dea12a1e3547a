/*
 * Holds the outcome of one condition check: a boolean result and an optional integer exception
 * code. Builder requires only result; the code may be left unset, set from an int, or set or
 * cleared from an Optional. The with-methods return this instance when the value already matches,
 * comparing the code by value, and otherwise a copy with that one field replaced.
 */
package de.telranix.pasw.device.deviceanalytics.conditions.definitions;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ConditionResult implements IConditionResult {
    private final boolean result;

    /**
     * Null when no exception code was recorded; exceptionCode() exposes it as an Optional and
     * toString omits it.
     */
    @Nullable
    private final Integer exceptionCode;

    private ConditionResult(boolean result, @Nullable Integer exceptionCode) {
	this.result = result;
	this.exceptionCode = exceptionCode;
    }

    @Override
    public boolean result() {
	return result;
    }

    @Override
    public Optional<Integer> exceptionCode() {
	return Optional.ofNullable(exceptionCode);
    }

    public final ConditionResult withResult(boolean value) {
	if (this.result == value) {
	    return this;
	}
	return new ConditionResult(value, this.exceptionCode);
    }

    /**
     * Boxes the int and compares by value, so passing the current code returns this instance even
     * when the boxed Integer is a different object.
     */
    public final ConditionResult withExceptionCode(int value) {
	Integer newValue = value;
	if (Objects.equals(this.exceptionCode, newValue)) {
	    return this;
	}
	return new ConditionResult(this.result, newValue);
    }

    /**
     * An empty Optional clears the code; a result with no code and a result with code 0 are
     * different and not equal.
     */
    public final ConditionResult withExceptionCode(Optional<Integer> optional) {
	Integer value = optional.orElse(null);
	if (Objects.equals(this.exceptionCode, value)) {
	    return this;
	}
	return new ConditionResult(this.result, value);
    }

    @Override
    public boolean equals(@Nullable Object another) {
	if (this == another) {
	    return true;
	}
	return another instanceof ConditionResult && equalTo((ConditionResult) another);
    }

    private boolean equalTo(ConditionResult another) {
	return result == another.result
	    && Objects.equals(exceptionCode, another.exceptionCode);
    }

    /**
     * Example: result true with no code gives 5381 * 33 + 1231 = 178804, then 178804 * 33 + 0 =
     * 5900532, because Boolean.hashCode(true) is 1231 and Objects.hashCode(null) is 0.
     */
    @Override
    public int hashCode() {
	int h = 5381;
	h += (h << 5) + Boolean.hashCode(result);
	h += (h << 5) + Objects.hashCode(exceptionCode);
	return h;
    }

    @Override
    public String toString() {
	StringBuilder builder = new StringBuilder("ConditionResult{");
	builder.append("result=").append(result);
	if (exceptionCode != null) {
	    builder.append(", ");
	    builder.append("exceptionCode=").append(exceptionCode);
	}
	return builder.append("}").toString();
    }

    /**
     * Returns a ConditionResult unchanged; any other implementation is rebuilt from its result
     * and, if present, its code.
     */
    public static ConditionResult copyOf(IConditionResult instance) {
	if (instance instanceof ConditionResult) {
	    return (ConditionResult) instance;
	}
	return ConditionResult.builder()
	    .from(instance)
	    .build();
    }

    public static Builder builder() {
	return new Builder();
    }

    @NotThreadSafe
    public static final class Builder {
	private static final long INIT_BIT_RESULT = 0x1L;

	/**
	 * Only result is required, so build fails with IllegalStateException until result(...) or
	 * from(...) has been called.
	 */
	private long initBits = 0x1L;

	private boolean result;

	@Nullable
	private Integer exceptionCode;

	private Builder() {
	}

	/**
	 * Copies the code only when present, so a code already set on this builder remains if the
	 * source has none.
	 */
	@CanIgnoreReturnValue
	public final Builder from(IConditionResult instance) {
	    Objects.requireNonNull(instance, "instance");
	    result(instance.result());
	    Optional<Integer> exceptionCodeOptional = instance.exceptionCode();
	    if (exceptionCodeOptional.isPresent()) {
		exceptionCode(exceptionCodeOptional);
	    }
	    return this;
	}

	@CanIgnoreReturnValue
	public final Builder result(boolean result) {
	    this.result = result;
	    initBits &= ~INIT_BIT_RESULT;
	    return this;
	}

	/**
	 * The code has no init bit, so build succeeds whether or not it was set.
	 */
	@CanIgnoreReturnValue
	public final Builder exceptionCode(int exceptionCode) {
	    this.exceptionCode = exceptionCode;
	    return this;
	}

	@CanIgnoreReturnValue
	public final Builder exceptionCode(Optional<Integer> exceptionCode) {
	    this.exceptionCode = exceptionCode.orElse(null);
	    return this;
	}

	public ConditionResult build() {
	    if (initBits != 0) {
		throw new IllegalStateException(formatRequiredAttributesMessage());
	    }
	    return new ConditionResult(result, exceptionCode);
	}

	private String formatRequiredAttributesMessage() {
	    List<String> attributes = new ArrayList<>();
	    if ((initBits & INIT_BIT_RESULT) != 0) {
		attributes.add("result");
	    }
	    return "Cannot build ConditionResult, some of required attributes are not set " + attributes;
	}
    }
}
