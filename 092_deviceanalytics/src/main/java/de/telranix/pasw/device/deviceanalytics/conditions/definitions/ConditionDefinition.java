/*
 * Holds one immutable condition: a name, a register number, a value type, an optional byte order,
 * a ConditionComparator and an integer to compare against. The constructor is private, so outside
 * the class instances come only from Builder, through builder() or copyOf. Builder refuses to
 * build until every attribute except endian has been set. The with-methods never change the
 * receiver: each returns the same instance when the value already matches, and otherwise a copy
 * that differs in that one field. Equality, hashing and toString cover all six fields, and endian
 * is compared null-safely.
 */
package de.telranix.pasw.device.deviceanalytics.conditions.definitions;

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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ConditionDefinition implements IConditionDefinition {
    private final String name;

    private final int register;

    private final ValueTypeDefinition valueTypeDefinition;

    /**
     * Null means no byte order was set; endian() wraps it in an Optional and toString leaves it
     * out.
     */
    @Nullable
    private final ByteOrder endian;

    private final ConditionComparator operation;

    private final int valueToCompare;

    /**
     * Stores the arguments without null checks; Builder and the with-methods check the non-null
     * fields before calling it.
     */
    private ConditionDefinition(String name, int register, ValueTypeDefinition valueTypeDefinition,
        @Nullable ByteOrder endian, ConditionComparator operation, int valueToCompare) {
	this.name = name;
	this.register = register;
	this.valueTypeDefinition = valueTypeDefinition;
	this.endian = endian;
	this.operation = operation;
	this.valueToCompare = valueToCompare;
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
    public Optional<ByteOrder> endian() {
	return Optional.ofNullable(endian);
    }

    @Override
    public ConditionComparator operation() {
	return operation;
    }

    @Override
    public int valueToCompare() {
	return valueToCompare;
    }

    /**
     * The equals test runs before the null check, so a null argument falls through and throws
     * NullPointerException with message "name".
     */
    public final ConditionDefinition withName(String value) {
	if (this.name.equals(value)) {
	    return this;
	}
	String newValue = Objects.requireNonNull(value, "name");
	return new ConditionDefinition(newValue, this.register, this.valueTypeDefinition, this.endian, this.operation,
	    this.valueToCompare);
    }

    public final ConditionDefinition withRegister(int value) {
	if (this.register == value) {
	    return this;
	}
	return new ConditionDefinition(this.name, value, this.valueTypeDefinition, this.endian, this.operation,
	    this.valueToCompare);
    }

    /**
     * Identity, not equals, decides the shortcut, so an equal but distinct ValueTypeDefinition
     * still yields a new instance that compares equal to this one.
     */
    public final ConditionDefinition withValueTypeDefinition(ValueTypeDefinition value) {
	if (this.valueTypeDefinition == value) {
	    return this;
	}
	ValueTypeDefinition newValue = Objects.requireNonNull(value, "valueTypeDefinition");
	return new ConditionDefinition(this.name, this.register, newValue, this.endian, this.operation,
	    this.valueToCompare);
    }

    /**
     * Rejects null before comparing; to clear the byte order, use the Optional overload with an
     * empty Optional.
     */
    public final ConditionDefinition withEndian(ByteOrder value) {
	ByteOrder newValue = Objects.requireNonNull(value, "endian");
	if (this.endian == newValue) {
	    return this;
	}
	return new ConditionDefinition(this.name, this.register, this.valueTypeDefinition, newValue, this.operation,
	    this.valueToCompare);
    }

    /**
     * An empty Optional maps to null, so this overload can both set and remove the byte order.
     */
    public final ConditionDefinition withEndian(Optional<? extends ByteOrder> optional) {
	ByteOrder value = optional.orElse(null);
	if (this.endian == value) {
	    return this;
	}
	return new ConditionDefinition(this.name, this.register, this.valueTypeDefinition, value, this.operation,
	    this.valueToCompare);
    }

    /**
     * Enum constants compare exactly with ==, so an unchanged operation returns this instance;
     * null falls through to NullPointerException.
     */
    public final ConditionDefinition withOperation(ConditionComparator value) {
	if (this.operation == value) {
	    return this;
	}
	ConditionComparator newValue = Objects.requireNonNull(value, "operation");
	return new ConditionDefinition(this.name, this.register, this.valueTypeDefinition, this.endian, newValue,
	    this.valueToCompare);
    }

    public final ConditionDefinition withValueToCompare(int value) {
	if (this.valueToCompare == value) {
	    return this;
	}
	return new ConditionDefinition(this.name, this.register, this.valueTypeDefinition, this.endian, this.operation,
	    value);
    }

    /**
     * Only another ConditionDefinition can be equal. A different IConditionDefinition
     * implementation holding the same values is not, unless it is first converted with copyOf.
     */
    @Override
    public boolean equals(@Nullable Object another) {
	if (this == another) {
	    return true;
	}
	return another instanceof ConditionDefinition && equalTo((ConditionDefinition) another);
    }

    private boolean equalTo(ConditionDefinition another) {
	return name.equals(another.name)
	    && register == another.register
	    && valueTypeDefinition.equals(another.valueTypeDefinition)
	    && Objects.equals(endian, another.endian)
	    && operation.equals(another.operation)
	    && valueToCompare == another.valueToCompare;
    }

    /**
     * Starts from 5381, then for each field in order multiplies the running value by 33 (h + (h <<
     * 5)) and adds the field's hash; int overflow wraps silently. The first step gives 5381 * 33 =
     * 177573 plus name.hashCode().
     */
    @Override
    public int hashCode() {
	int h = 5381;
	h += (h << 5) + name.hashCode();
	h += (h << 5) + register;
	h += (h << 5) + valueTypeDefinition.hashCode();
	h += (h << 5) + Objects.hashCode(endian);
	h += (h << 5) + operation.hashCode();
	h += (h << 5) + valueToCompare;
	return h;
    }

    /**
     * The endian part and its separator appear only when a byte order is set; all other fields are
     * always printed.
     */
    @Override
    public String toString() {
	StringBuilder builder = new StringBuilder("ConditionDefinition{");
	builder.append("name=").append(name);
	builder.append(", ");
	builder.append("register=").append(register);
	builder.append(", ");
	builder.append("valueTypeDefinition=").append(valueTypeDefinition);
	if (endian != null) {
	    builder.append(", ");
	    builder.append("endian=").append(endian);
	}
	builder.append(", ");
	builder.append("operation=").append(operation);
	builder.append(", ");
	builder.append("valueToCompare=").append(valueToCompare);
	return builder.append("}").toString();
    }

    /**
     * Returns the argument itself when it already is a ConditionDefinition, because that type
     * cannot change. Any other implementation is copied attribute by attribute through
     * Builder.from, and a null name, value type or operation from it throws NullPointerException.
     */
    public static ConditionDefinition copyOf(IConditionDefinition instance) {
	if (instance instanceof ConditionDefinition) {
	    return (ConditionDefinition) instance;
	}
	return ConditionDefinition.builder()
	    .from(instance)
	    .build();
    }

    public static Builder builder() {
	return new Builder();
    }

    /**
     * Mutable collector for the six attributes. Later setter calls overwrite earlier ones, and
     * build does not reset the builder, so calling it again yields another equal instance.
     */
    @NotThreadSafe
    public static final class Builder {
	private static final long INIT_BIT_NAME = 0x1L;

	private static final long INIT_BIT_REGISTER = 0x2L;

	private static final long INIT_BIT_VALUE_TYPE_DEFINITION = 0x4L;

	private static final long INIT_BIT_OPERATION = 0x8L;

	private static final long INIT_BIT_VALUE_TO_COMPARE = 0x10L;

	/**
	 * One bit for each required attribute, with 0x1f covering all five; each setter clears its bit
	 * and build needs zero. Endian has no bit because it may stay unset.
	 */
	private long initBits = 0x1fL;

	@Nullable
	private String name;

	private int register;

	@Nullable
	private ValueTypeDefinition valueTypeDefinition;

	@Nullable
	private ByteOrder endian;

	@Nullable
	private ConditionComparator operation;

	private int valueToCompare;

	private Builder() {
	}

	@CanIgnoreReturnValue
	public final Builder from(IConditionDefinition instance) {
	    Objects.requireNonNull(instance, "instance");
	    name(instance.name());
	    register(instance.register());
	    valueTypeDefinition(instance.valueTypeDefinition());
	    Optional<ByteOrder> endianOptional = instance.endian();
	    if (endianOptional.isPresent()) {
		endian(endianOptional);
	    }
	    operation(instance.operation());
	    valueToCompare(instance.valueToCompare());
	    return this;
	}

	@CanIgnoreReturnValue
	public final Builder name(String name) {
	    this.name = Objects.requireNonNull(name, "name");
	    initBits &= ~INIT_BIT_NAME;
	    return this;
	}

	@CanIgnoreReturnValue
	public final Builder register(int register) {
	    this.register = register;
	    initBits &= ~INIT_BIT_REGISTER;
	    return this;
	}

	@CanIgnoreReturnValue
	public final Builder valueTypeDefinition(ValueTypeDefinition valueTypeDefinition) {
	    this.valueTypeDefinition = Objects.requireNonNull(valueTypeDefinition, "valueTypeDefinition");
	    initBits &= ~INIT_BIT_VALUE_TYPE_DEFINITION;
	    return this;
	}

	@CanIgnoreReturnValue
	public final Builder endian(ByteOrder endian) {
	    this.endian = Objects.requireNonNull(endian, "endian");
	    return this;
	}

	@CanIgnoreReturnValue
	public final Builder endian(Optional<? extends ByteOrder> endian) {
	    this.endian = endian.orElse(null);
	    return this;
	}

	@CanIgnoreReturnValue
	public final Builder operation(ConditionComparator operation) {
	    this.operation = Objects.requireNonNull(operation, "operation");
	    initBits &= ~INIT_BIT_OPERATION;
	    return this;
	}

	@CanIgnoreReturnValue
	public final Builder valueToCompare(int valueToCompare) {
	    this.valueToCompare = valueToCompare;
	    initBits &= ~INIT_BIT_VALUE_TO_COMPARE;
	    return this;
	}

	/**
	 * Example: after only name and register are set, initBits is 0x1f & ~0x1 & ~0x2 = 0x1c, so
	 * build throws IllegalStateException naming valueTypeDefinition, operation and valueToCompare.
	 */
	public ConditionDefinition build() {
	    if (initBits != 0) {
		throw new IllegalStateException(formatRequiredAttributesMessage());
	    }
	    return new ConditionDefinition(name, register, valueTypeDefinition, endian, operation, valueToCompare);
	}

	/**
	 * Tests each bit that is still set and lists the missing names in declaration order.
	 */
	private String formatRequiredAttributesMessage() {
	    List<String> attributes = new ArrayList<>();
	    if ((initBits & INIT_BIT_NAME) != 0) {
		attributes.add("name");
	    }
	    if ((initBits & INIT_BIT_REGISTER) != 0) {
		attributes.add("register");
	    }
	    if ((initBits & INIT_BIT_VALUE_TYPE_DEFINITION) != 0) {
		attributes.add("valueTypeDefinition");
	    }
	    if ((initBits & INIT_BIT_OPERATION) != 0) {
		attributes.add("operation");
	    }
	    if ((initBits & INIT_BIT_VALUE_TO_COMPARE) != 0) {
		attributes.add("valueToCompare");
	    }
	    return "Cannot build ConditionDefinition, some of required attributes are not set " + attributes;
	}
    }
}
