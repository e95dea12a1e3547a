/*
 * Immutable implementation of IRegisterValueDefinition that is filled only through its builder.
 * The builder collects attributes, and build() checks that each required one is set before it
 * calls the private constructor. endian is the one field allowed to stay null, and its accessor
 * wraps it in an Optional. equals and hashCode cover all six fields, so two definitions built from
 * identical JSON entries compare equal.
 */
package de.telranix.pasw.device.deviceanalytics.registervalues.definitions;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.device.deviceanalytics.common.ValueTypeDefinition;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable description of one register read. Instances come only from the builder.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class RegisterValueDefinition implements IRegisterValueDefinition {
    private final String name;
    private final int register;
    private final ValueTypeDefinition valueTypeDefinition;
    private final int count;
    /**
     * Null when no byte order was given; endian() turns that into an empty Optional.
     */
    @Nullable
    private final ByteOrder endian;
    private final ConditionOperationLogic conditionOperationLogic;

    private RegisterValueDefinition(String name, int register, ValueTypeDefinition valueTypeDefinition, int count,
        @Nullable ByteOrder endian, ConditionOperationLogic conditionOperationLogic) {
	this.name = name;
	this.register = register;
	this.valueTypeDefinition = valueTypeDefinition;
	this.count = count;
	this.endian = endian;
	this.conditionOperationLogic = conditionOperationLogic;
    }

    @Override
    public String name() {
	return name;
    }

    @Override
    public int register() {
	return register;
    }

    @Override
    public ValueTypeDefinition valueTypeDefinition() {
	return valueTypeDefinition;
    }

    @Override
    public int count() {
	return count;
    }

    @Override
    public Optional<ByteOrder> endian() {
	return Optional.ofNullable(endian);
    }

    @Override
    public ConditionOperationLogic conditionOperationLogic() {
	return conditionOperationLogic;
    }

    @Override
    public boolean equals(@Nullable Object another) {
	if (this == another) {
	    return true;
	}
	// Only another RegisterValueDefinition can be equal; a different implementation of the
	// interface with the same values is not.
	return another instanceof RegisterValueDefinition && equalTo((RegisterValueDefinition) another);
    }

    private boolean equalTo(RegisterValueDefinition another) {
	// The required fields are compared directly because build() never lets them be null; only
	// endian needs Objects.equals.
	return name.equals(another.name)
	    && register == another.register
	    && valueTypeDefinition.equals(another.valueTypeDefinition)
	    && count == another.count
	    && Objects.equals(endian, another.endian)
	    && conditionOperationLogic.equals(another.conditionOperationLogic);
    }

    @Override
    public int hashCode() {
	return Objects.hash(name, register, valueTypeDefinition, count, endian, conditionOperationLogic);
    }

    @Override
    public String toString() {
	// The endian part is left out when unset. Example: RegisterValueDefinition{name=x,
	// register=10, valueTypeDefinition=..., count=1, conditionOperationLogic=AND[]}.
	return "RegisterValueDefinition{name=" + name + ", register=" + register + ", valueTypeDefinition="
	    + valueTypeDefinition + ", count=" + count + (endian != null ? ", endian=" + endian : "")
	    + ", conditionOperationLogic=" + conditionOperationLogic + "}";
    }

    public static Builder builder() {
	return new Builder();
    }

    @NotThreadSafe
    public static final class Builder {
	@Nullable
	private String name;
	/**
	 * Boxed so that build() can tell an unset register from 0; count is boxed for the same reason.
	 */
	@Nullable
	private Integer register;
	@Nullable
	private ValueTypeDefinition valueTypeDefinition;
	@Nullable
	private Integer count;
	@Nullable
	private ByteOrder endian;
	@Nullable
	private ConditionOperationLogic conditionOperationLogic;

	private Builder() {
	}

	@CanIgnoreReturnValue
	public final Builder name(String name) {
	    this.name = Objects.requireNonNull(name, "name");
	    return this;
	}

	@CanIgnoreReturnValue
	public final Builder register(int register) {
	    // No range check is made; any int, including negative ones, is stored as given.
	    this.register = register;
	    return this;
	}

	@CanIgnoreReturnValue
	public final Builder valueTypeDefinition(ValueTypeDefinition valueTypeDefinition) {
	    this.valueTypeDefinition = Objects.requireNonNull(valueTypeDefinition, "valueTypeDefinition");
	    return this;
	}

	@CanIgnoreReturnValue
	public final Builder count(int count) {
	    this.count = count;
	    return this;
	}

	@CanIgnoreReturnValue
	public final Builder endian(Optional<ByteOrder> endian) {
	    // An empty Optional resets endian to unset. A null Optional throws a NullPointerException
	    // at orElse.
	    this.endian = endian.orElse(null);
	    return this;
	}

	@CanIgnoreReturnValue
	public final Builder conditionOperationLogic(ConditionOperationLogic conditionOperationLogic) {
	    this.conditionOperationLogic = Objects.requireNonNull(conditionOperationLogic, "conditionOperationLogic");
	    return this;
	}

	/**
	 * Gathers every missing required attribute before throwing, so one message names them all, for
	 * example [register, count]. endian is optional and not checked. The builder keeps its state,
	 * so it can be changed and built again.
	 */
	public RegisterValueDefinition build() {
	    List<String> missing = new ArrayList<>();
	    if (name == null) {
		missing.add("name");
	    }
	    if (register == null) {
		missing.add("register");
	    }
	    if (valueTypeDefinition == null) {
		missing.add("valueTypeDefinition");
	    }
	    if (count == null) {
		missing.add("count");
	    }
	    if (conditionOperationLogic == null) {
		missing.add("conditionOperationLogic");
	    }
	    if (!missing.isEmpty()) {
		throw new IllegalStateException("Cannot build RegisterValueDefinition, some of required attributes are not set " + missing);
	    }
	    return new RegisterValueDefinition(name, register, valueTypeDefinition, count, endian, conditionOperationLogic);
	}
    }
}
