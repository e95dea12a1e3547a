package de.telranix.pasw.device.core.service.api.services;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable pair of a ValueType and a Double, both required and never null, because every path
 * into the constructor passes a null check.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ValueTypeDouble implements ITransformerService.IValueTypeDouble {
	private final ValueType valueType;
	private final Double value;

	private ValueTypeDouble(ValueType valueType, Double value) {
		this.valueType = valueType;
		this.value = value;
	}

	/**
	 * @return The value of the {@code valueType} attribute
	 */
	@Override
	@JsonProperty("valueType")
	public ValueType getValueType() {
		return valueType;
	}

	/**
	 * @return The value of the {@code value} attribute
	 */
	@Override
	@JsonProperty("value")
	public Double getValue() {
		return value;
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link ITransformerService.IValueTypeDouble#getValueType() valueType} attribute.
	 * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for valueType
	 * @return A modified copy of the {@code this} object
	 */
	public final ValueTypeDouble withValueType(ValueType value) {
		// Reference comparison, not equals. Because this.valueType is never null, a null argument
		// fails this test and is then rejected by requireNonNull.
		if (this.valueType == value) return this;
		ValueType newValue = Objects.requireNonNull(value, "valueType");
		return new ValueTypeDouble(newValue, this.value);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link ITransformerService.IValueTypeDouble#getValue() value} attribute.
	 * An equals check is used on attribute value to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for value
	 * @return A modified copy of the {@code this} object
	 */
	public final ValueTypeDouble withValue(Double value) {
		// Double.equals(null) is false, so a null argument reaches requireNonNull. It also
		// compares bits, so NaN matches NaN but 0.0 does not match -0.0.
		if (this.value.equals(value)) return this;
		Double newValue = Objects.requireNonNull(value, "value");
		return new ValueTypeDouble(this.valueType, newValue);
	}

	/**
	 * This instance is equal to all instances of {@code ValueTypeDouble} that have equal attribute values.
	 * @return {@code true} if {@code this} is equal to {@code another} instance
	 */
	@Override
	public boolean equals(@Nullable Object another) {
		if (this == another) return true;
		return another instanceof ValueTypeDouble
			&& equalTo((ValueTypeDouble) another);
	}

	private boolean equalTo(ValueTypeDouble another) {
		// No null handling is needed here because both fields are guaranteed non-null.
		return valueType.equals(another.valueType)
			&& value.equals(another.value);
	}

	/**
	 * Computes a hash code from attributes: {@code valueType}, {@code value}.
	 * @return hashCode value
	 */
	@Override
	public int hashCode() {
		// Same h = h * 33 + x scheme, seeded with 5381; int overflow wraps.
		int h = 5381;
		h += (h << 5) + valueType.hashCode();
		h += (h << 5) + value.hashCode();
		return h;
	}

	/**
	 * Prints the immutable value {@code ValueTypeDouble} with attribute values.
	 * @return A string representation of the value
	 */
	@Override
	public String toString() {
		return "ValueTypeDouble{"
			+ "valueType=" + valueType
			+ ", value=" + value
			+ "}";
	}

	/**
	 * Utility type used to correctly read immutable object from JSON representation.
	 * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
	 */
	@Deprecated
	@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
	static final class Json implements ITransformerService.IValueTypeDouble {
		/**
		 * Mutable holder that Jackson fills through the setters only, since field detection is
		 * off. Fields stay null for properties missing from the JSON.
		 */
		@Nullable ValueType valueType;
		@Nullable Double value;
		@JsonProperty("valueType")
		public void setValueType(ValueType valueType) {
			this.valueType = valueType;
		}
		@JsonProperty("value")
		public void setValue(Double value) {
			this.value = value;
		}
		/**
		 * Only fromJson reads this type, and it uses the fields directly, so the getters always
		 * throw.
		 */
		@Override
		public ValueType getValueType() { throw new UnsupportedOperationException(); }
		@Override
		public Double getValue() { throw new UnsupportedOperationException(); }
	}

	/**
	 * @param json A JSON-bindable data structure
	 * @return An immutable instance of ValueTypeDouble
	 * @deprecated This is a constructor for the <em>Jackson</em>-binding infrastructure
	 */
	@Deprecated
	@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
	static ValueTypeDouble fromJson(Json json) {
		// A missing or null property leaves its init bit set, so build() throws
		// IllegalStateException naming that attribute instead of storing null.
		ValueTypeDouble.Builder builder = ValueTypeDouble.builder();
		if (json.valueType != null) {
			builder.valueType(json.valueType);
		}
		if (json.value != null) {
			builder.value(json.value);
		}
		return builder.build();
	}

	/**
	 * Creates an immutable copy of a {@link ITransformerService.IValueTypeDouble} value.
	 * Uses accessors to get values to initialize the new immutable instance.
	 * If an instance is already immutable, it is returned as is.
	 * @param instance The instance to copy
	 * @return A copied immutable ValueTypeDouble instance
	 */
	public static ValueTypeDouble copyOf(ITransformerService.IValueTypeDouble instance) {
		// Already immutable, so the same instance is returned instead of a copy.
		if (instance instanceof ValueTypeDouble) {
			return (ValueTypeDouble) instance;
		}
		return ValueTypeDouble.builder()
			.from(instance)
			.build();
	}

	/**
	 * Creates a builder for {@link ValueTypeDouble ValueTypeDouble}.
	 * @return A new ValueTypeDouble builder
	 */
	public static ValueTypeDouble.Builder builder() {
		return new ValueTypeDouble.Builder();
	}

	/**
	 * Builds instances of type {@link ValueTypeDouble ValueTypeDouble}.
	 * Initialize attributes and then invoke the {@link #build()} method to create an
	 * immutable instance.
	 * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
	 * but instead used immediately to create instances.</em>
	 */
	@NotThreadSafe
	public static final class Builder {
		/**
		 * initBits starts with both bits set (0x3). Each setter clears its bit, and build()
		 * requires 0. Setting only valueType leaves 0x2, and the message lists [value].
		 */
		private static final long INIT_BIT_VALUE_TYPE = 0x1L;
		private static final long INIT_BIT_VALUE = 0x2L;
		private long initBits = 0x3L;

		private @Nullable ValueType valueType;
		private @Nullable Double value;

		private Builder() {
		}

		/**
		 * Fill a builder with attribute values from the provided {@code ITransformerService.IValueTypeDouble} instance.
		 * Regular attribute values will be replaced with those from the given instance.
		 * @param instance The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue 
		public final ValueTypeDouble.Builder from(ITransformerService.IValueTypeDouble instance) {
			Objects.requireNonNull(instance, "instance");
			// Both getters must return non-null values; otherwise the builder setters throw
			// NullPointerException.
			valueType(instance.getValueType());
			value(instance.getValue());
			return this;
		}

		/**
		 * Initializes the value for the {@link ITransformerService.IValueTypeDouble#getValueType() valueType} attribute.
		 * @param valueType The value for valueType 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue 
		public final ValueTypeDouble.Builder valueType(ValueType valueType) {
			this.valueType = Objects.requireNonNull(valueType, "valueType");
			initBits &= ~INIT_BIT_VALUE_TYPE;
			return this;
		}

		/**
		 * Initializes the value for the {@link ITransformerService.IValueTypeDouble#getValue() value} attribute.
		 * @param value The value for value 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue 
		public final ValueTypeDouble.Builder value(Double value) {
			this.value = Objects.requireNonNull(value, "value");
			initBits &= ~INIT_BIT_VALUE;
			return this;
		}

		/**
		 * Builds a new {@link ValueTypeDouble ValueTypeDouble}.
		 * @return An immutable instance of ValueTypeDouble
		 * @throws IllegalStateException if any required attributes are missing
		 */
		public ValueTypeDouble build() {
			if (this.initBits != 0) {
				throw new IllegalStateException(formatRequiredAttributesMessage());
			}
			return new ValueTypeDouble(valueType, value);
		}

		private String formatRequiredAttributesMessage() {
			List<String> attributes = new ArrayList<>();
			if ((initBits & INIT_BIT_VALUE_TYPE) != 0) attributes.add("valueType");
			if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
			return "Cannot build ValueTypeDouble, some of required attributes are not set " + attributes;
		}
	}
}
