package de.telranix.pasw.device.core.service.api.services;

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

/**
 * Immutable sample with two required attributes, value and timestampNano, and two optional bounds
 * kept as nullable Double fields and exposed as Optional. New instances come only from the Builder
 * or the with-methods.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class TimestampedValue implements IOnlineDataService.ITimestampedValue {
	private final double value;
	private final long timestampNano;
	@Nullable
	private final Double minValue;
	@Nullable
	private final Double maxValue;

	private TimestampedValue(
			double value,
			long timestampNano,
			@Nullable Double minValue,
			@Nullable Double maxValue) {
		this.value = value;
		this.timestampNano = timestampNano;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	/**
	 * @return The value of the {@code value} attribute
	 */
	@Override
	public double getValue() {
		return value;
	}

	/**
	 * @return The value of the {@code timestampNano} attribute
	 */
	@Override
	public long getTimestampNano() {
		return timestampNano;
	}

	/**
	 * @return The value of the {@code minValue} attribute
	 */
	@Override
	public Optional<Double> getMinValue() {
		return Optional.ofNullable(minValue);
	}

	/**
	 * @return The value of the {@code maxValue} attribute
	 */
	@Override
	public Optional<Double> getMaxValue() {
		return Optional.ofNullable(maxValue);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link IOnlineDataService.ITimestampedValue#getValue() value} attribute.
	 * A value strict bits equality used to compare attribute values.
	 * @param value A new value for value
	 * @return A modified copy of the {@code this} object
	 */
	public final TimestampedValue withValue(double value) {
		// Bit comparison matches equalTo, so NaN compared with NaN returns this, while 0.0 and
		// -0.0 differ and yield a new instance.
		if (Double.doubleToLongBits(this.value) == Double.doubleToLongBits(value)) return this;
		return new TimestampedValue(value, this.timestampNano, this.minValue, this.maxValue);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link IOnlineDataService.ITimestampedValue#getTimestampNano() timestampNano} attribute.
	 * A value equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for timestampNano
	 * @return A modified copy of the {@code this} object
	 */
	public final TimestampedValue withTimestampNano(long value) {
		if (this.timestampNano == value) return this;
		return new TimestampedValue(this.value, value, this.minValue, this.maxValue);
	}

	/**
	 * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IOnlineDataService.ITimestampedValue#getMinValue() minValue} attribute.
	 * @param value The value for minValue
	 * @return A modified copy of {@code this} object
	 */
	public final TimestampedValue withMinValue(double value) {
		Double newValue = Double.valueOf(value);
		// Double.equals also compares bits, so this no-copy shortcut agrees with equalTo for the
		// optional bounds too.
		if (Objects.equals(this.minValue, newValue)) return this;
		return new TimestampedValue(this.value, this.timestampNano, newValue, this.maxValue);
	}

	/**
	 * Copy the current immutable object by setting an optional value for the {@link IOnlineDataService.ITimestampedValue#getMinValue() minValue} attribute.
	 * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
	 * @param optional A value for minValue
	 * @return A modified copy of {@code this} object
	 */
	public final TimestampedValue withMinValue(Optional<Double> optional) {
		// An empty Optional clears the bound; this overload is the only with-method that can
		// remove minValue.
		@Nullable Double value = optional.orElse(null);
		if (Objects.equals(this.minValue, value)) return this;
		return new TimestampedValue(this.value, this.timestampNano, value, this.maxValue);
	}

	/**
	 * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IOnlineDataService.ITimestampedValue#getMaxValue() maxValue} attribute.
	 * @param value The value for maxValue
	 * @return A modified copy of {@code this} object
	 */
	public final TimestampedValue withMaxValue(double value) {
		Double newValue = Double.valueOf(value);
		if (Objects.equals(this.maxValue, newValue)) return this;
		return new TimestampedValue(this.value, this.timestampNano, this.minValue, newValue);
	}

	/**
	 * Copy the current immutable object by setting an optional value for the {@link IOnlineDataService.ITimestampedValue#getMaxValue() maxValue} attribute.
	 * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
	 * @param optional A value for maxValue
	 * @return A modified copy of {@code this} object
	 */
	public final TimestampedValue withMaxValue(Optional<Double> optional) {
		// An empty Optional clears maxValue; the double overload can only set it.
		@Nullable Double value = optional.orElse(null);
		if (Objects.equals(this.maxValue, value)) return this;
		return new TimestampedValue(this.value, this.timestampNano, this.minValue, value);
	}

	/**
	 * This instance is equal to all instances of {@code TimestampedValue} that have equal attribute values.
	 * @return {@code true} if {@code this} is equal to {@code another} instance
	 */
	@Override
	public boolean equals(@Nullable Object another) {
		if (this == another) return true;
		return another instanceof TimestampedValue
			&& equalTo((TimestampedValue) another);
	}

	private boolean equalTo(TimestampedValue another) {
		// Every check here uses the same bit semantics as hashCode, so equal instances always hash
		// alike.
		return Double.doubleToLongBits(value) == Double.doubleToLongBits(another.value)
			&& timestampNano == another.timestampNano
			&& Objects.equals(minValue, another.minValue)
			&& Objects.equals(maxValue, another.maxValue);
	}

	/**
	 * Computes a hash code from attributes: {@code value}, {@code timestampNano}, {@code minValue}, {@code maxValue}.
	 * @return hashCode value
	 */
	@Override
	public int hashCode() {
		// h += (h << 5) + x is h = h * 33 + x, folded over the four attributes with int overflow
		// wrapping. First step: 5381 * 33 = 177573, plus the hash of value.
		int h = 5381;
		h += (h << 5) + Double.hashCode(value);
		h += (h << 5) + Long.hashCode(timestampNano);
		h += (h << 5) + Objects.hashCode(minValue);
		h += (h << 5) + Objects.hashCode(maxValue);
		return h;
	}

	/**
	 * Prints the immutable value {@code TimestampedValue} with attribute values.
	 * @return A string representation of the value
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("TimestampedValue");
		builder.append('{');
		builder.append("value=").append(value);
		builder.append(", ");
		builder.append("timestampNano=").append(timestampNano);
		// Absent bounds are left out of the text rather than printed as null.
		if (minValue != null) {
			builder.append(", ");
			builder.append("minValue=").append(minValue);
		}
		if (maxValue != null) {
			builder.append(", ");
			builder.append("maxValue=").append(maxValue);
		}
		return builder.append('}').toString();
	}

	/**
	 * Creates an immutable copy of a {@link IOnlineDataService.ITimestampedValue} value.
	 * Uses accessors to get values to initialize the new immutable instance.
	 * If an instance is already immutable, it is returned as is.
	 * @param instance The instance to copy
	 * @return A copied immutable TimestampedValue instance
	 */
	public static TimestampedValue copyOf(IOnlineDataService.ITimestampedValue instance) {
		// Already immutable, so the same instance is returned instead of a copy.
		if (instance instanceof TimestampedValue) {
			return (TimestampedValue) instance;
		}
		return TimestampedValue.builder()
			.from(instance)
			.build();
	}

	/**
	 * Creates a builder for {@link TimestampedValue TimestampedValue}.
	 * @return A new TimestampedValue builder
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Builds instances of type {@link TimestampedValue TimestampedValue}.
	 * Initialize attributes and then invoke the {@link #build()} method to create an
	 * immutable instance.
	 * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
	 * but instead used immediately to create instances.</em>
	 */
	@NotThreadSafe
	public static final class Builder {
		/**
		 * Each required attribute owns one bit. initBits starts with both set (0x3) and each
		 * setter clears its own. After only value() it is 0x2, so build() fails naming
		 * timestampNano.
		 */
		private static final long INIT_BIT_VALUE = 0x1L;
		private static final long INIT_BIT_TIMESTAMP_NANO = 0x2L;
		private long initBits = 0x3L;

		private double value;
		private long timestampNano;
		@Nullable private Double minValue;
		@Nullable private Double maxValue;

		private Builder() {
		}

		/**
		 * Fill a builder with attribute values from the provided {@code IOnlineDataService.ITimestampedValue} instance.
		 * Regular attribute values will be replaced with those from the given instance.
		 * Absent optional values will not replace present values.
		 * @param instance The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue 
		public final Builder from(IOnlineDataService.ITimestampedValue instance) {
			Objects.requireNonNull(instance, "instance");
			// Required attributes are always copied, which clears both init bits.
			value(instance.getValue());
			timestampNano(instance.getTimestampNano());
			Optional<Double> minValueOptional = instance.getMinValue();
			// Absent bounds are skipped, so a bound set earlier on this builder survives from().
			// Only values present in the source overwrite.
			if (minValueOptional.isPresent()) {
				minValue(minValueOptional);
			}
			Optional<Double> maxValueOptional = instance.getMaxValue();
			if (maxValueOptional.isPresent()) {
				maxValue(maxValueOptional);
			}
			return this;
		}

		/**
		 * Initializes the value for the {@link IOnlineDataService.ITimestampedValue#getValue() value} attribute.
		 * @param value The value for value 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue 
		public final Builder value(double value) {
			this.value = value;
			initBits &= ~INIT_BIT_VALUE;
			return this;
		}

		/**
		 * Initializes the value for the {@link IOnlineDataService.ITimestampedValue#getTimestampNano() timestampNano} attribute.
		 * @param timestampNano The value for timestampNano 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue 
		public final Builder timestampNano(long timestampNano) {
			this.timestampNano = timestampNano;
			initBits &= ~INIT_BIT_TIMESTAMP_NANO;
			return this;
		}

		/**
		 * Initializes the optional value {@link IOnlineDataService.ITimestampedValue#getMinValue() minValue} to minValue.
		 * @param minValue The value for minValue
		 * @return {@code this} builder for chained invocation
		 */
		@CanIgnoreReturnValue 
		public final Builder minValue(double minValue) {
			this.minValue = Double.valueOf(minValue);
			return this;
		}

		/**
		 * Initializes the optional value {@link IOnlineDataService.ITimestampedValue#getMinValue() minValue} to minValue.
		 * @param minValue The value for minValue
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue 
		public final Builder minValue(Optional<Double> minValue) {
			this.minValue = minValue.orElse(null);
			return this;
		}

		/**
		 * Initializes the optional value {@link IOnlineDataService.ITimestampedValue#getMaxValue() maxValue} to maxValue.
		 * @param maxValue The value for maxValue
		 * @return {@code this} builder for chained invocation
		 */
		@CanIgnoreReturnValue 
		public final Builder maxValue(double maxValue) {
			this.maxValue = Double.valueOf(maxValue);
			return this;
		}

		/**
		 * Initializes the optional value {@link IOnlineDataService.ITimestampedValue#getMaxValue() maxValue} to maxValue.
		 * @param maxValue The value for maxValue
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue 
		public final Builder maxValue(Optional<Double> maxValue) {
			this.maxValue = maxValue.orElse(null);
			return this;
		}

		/**
		 * Builds a new {@link TimestampedValue TimestampedValue}.
		 * @return An immutable instance of TimestampedValue
		 * @throws IllegalStateException if any required attributes are missing
		 */
		public TimestampedValue build() {
			// Any remaining bit means a required attribute was never set. The optional bounds
			// carry no bit and may stay null.
			if (initBits != 0) {
				throw new IllegalStateException(formatRequiredAttributesMessage());
			}
			return new TimestampedValue(value, timestampNano, minValue, maxValue);
		}

		private String formatRequiredAttributesMessage() {
			List<String> attributes = new ArrayList<>();
			if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
			if ((initBits & INIT_BIT_TIMESTAMP_NANO) != 0) attributes.add("timestampNano");
			return "Cannot build TimestampedValue, some of required attributes are not set " + attributes;
		}
	}
}
