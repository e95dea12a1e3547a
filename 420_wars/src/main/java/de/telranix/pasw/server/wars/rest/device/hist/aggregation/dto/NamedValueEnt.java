package de.telranix.pasw.server.wars.rest.device.hist.aggregation.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.server.wars.rest.device.hist.IInterval;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable value object for a single named value of an aggregation result.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "INamedValueEnt", generator = "Immutables")
@Immutable
public final class NamedValueEnt implements INamedValueEnt
{
	private final String name;
	private final long startTime;
	private final long endTime;
	private final double value;
	private final double fraction;
	@Nullable
	private final IInterval interval;

	private NamedValueEnt(String name, long startTime, long endTime, double value, double fraction,
	        @Nullable IInterval interval)
	{
		this.name = name;
		this.startTime = startTime;
		this.endTime = endTime;
		this.value = value;
		this.fraction = fraction;
		this.interval = interval;
	}

	@Override
	@JsonProperty("name")
	public String name()
	{
		return name;
	}

	@Override
	@JsonProperty("startTime")
	public long startTime()
	{
		return startTime;
	}

	@Override
	@JsonProperty("endTime")
	public long endTime()
	{
		return endTime;
	}

	@Override
	@JsonProperty("value")
	public double value()
	{
		return value;
	}

	@Override
	@JsonProperty("fraction")
	public double fraction()
	{
		return fraction;
	}

	@Override
	@JsonProperty("interval")
	@Nullable
	public IInterval interval()
	{
		return interval;
	}

	public final NamedValueEnt withName(String value)
	{
		String newValue = Objects.requireNonNull(value, "name");
		if (name.equals(newValue))
		{
			return this;
		}
		return new NamedValueEnt(newValue, startTime, endTime, this.value, fraction, interval);
	}

	public final NamedValueEnt withStartTime(long value)
	{
		if (startTime == value)
		{
			return this;
		}
		return new NamedValueEnt(name, value, endTime, this.value, fraction, interval);
	}

	public final NamedValueEnt withEndTime(long value)
	{
		if (endTime == value)
		{
			return this;
		}
		return new NamedValueEnt(name, startTime, value, this.value, fraction, interval);
	}

	public final NamedValueEnt withValue(double value)
	{
		if (Double.doubleToLongBits(this.value) == Double.doubleToLongBits(value))
		{
			return this;
		}
		return new NamedValueEnt(name, startTime, endTime, value, fraction, interval);
	}

	public final NamedValueEnt withFraction(double value)
	{
		if (Double.doubleToLongBits(fraction) == Double.doubleToLongBits(value))
		{
			return this;
		}
		return new NamedValueEnt(name, startTime, endTime, this.value, value, interval);
	}

	public final NamedValueEnt withInterval(@Nullable IInterval value)
	{
		if (interval == value)
		{
			return this;
		}
		return new NamedValueEnt(name, startTime, endTime, this.value, fraction, value);
	}

	@Override
	public boolean equals(@Nullable Object another)
	{
		if (this == another)
		{
			return true;
		}
		return another instanceof NamedValueEnt && equalTo((NamedValueEnt) another);
	}

	private boolean equalTo(NamedValueEnt another)
	{
		return name.equals(another.name) && startTime == another.startTime && endTime == another.endTime
		        && Double.doubleToLongBits(value) == Double.doubleToLongBits(another.value)
		        && Double.doubleToLongBits(fraction) == Double.doubleToLongBits(another.fraction)
		        && Objects.equals(interval, another.interval);
	}

	@Override
	public int hashCode()
	{
		int h = 5381;
		h += (h << 5) + name.hashCode();
		h += (h << 5) + Long.hashCode(startTime);
		h += (h << 5) + Long.hashCode(endTime);
		h += (h << 5) + Double.hashCode(value);
		h += (h << 5) + Double.hashCode(fraction);
		h += (h << 5) + Objects.hashCode(interval);
		return h;
	}

	@Override
	public String toString()
	{
		return "NamedValueEnt{name=" + name + ", startTime=" + startTime + ", endTime=" + endTime + ", value=" + value
		        + ", fraction=" + fraction + ", interval=" + interval + "}";
	}

	/**
	 * Mutable holder used by Jackson to deserialize the JSON form before
	 * building the immutable instance.
	 */
	@Deprecated
	@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
	@Generated(from = "INamedValueEnt", generator = "Immutables")
	static final class Json implements INamedValueEnt
	{
		@Nullable
		String name;
		long startTime;
		boolean startTimeIsSet;
		long endTime;
		boolean endTimeIsSet;
		double value;
		boolean valueIsSet;
		double fraction;
		boolean fractionIsSet;
		@Nullable
		IInterval interval;

		@JsonProperty("name")
		public void setName(String name)
		{
			this.name = name;
		}

		@JsonProperty("startTime")
		public void setStartTime(long startTime)
		{
			this.startTime = startTime;
			startTimeIsSet = true;
		}

		@JsonProperty("endTime")
		public void setEndTime(long endTime)
		{
			this.endTime = endTime;
			endTimeIsSet = true;
		}

		@JsonProperty("value")
		public void setValue(double value)
		{
			this.value = value;
			valueIsSet = true;
		}

		@JsonProperty("fraction")
		public void setFraction(double fraction)
		{
			this.fraction = fraction;
			fractionIsSet = true;
		}

		@JsonProperty("interval")
		public void setInterval(@Nullable IInterval interval)
		{
			this.interval = interval;
		}

		@Override
		public String name()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public long startTime()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public long endTime()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public double value()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public double fraction()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public IInterval interval()
		{
			throw new UnsupportedOperationException();
		}
	}

	@Deprecated
	@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
	static NamedValueEnt fromJson(Json json)
	{
		Builder builder = builder();
		if (json.name != null)
		{
			builder.name(json.name);
		}
		if (json.startTimeIsSet)
		{
			builder.startTime(json.startTime);
		}
		if (json.endTimeIsSet)
		{
			builder.endTime(json.endTime);
		}
		if (json.valueIsSet)
		{
			builder.value(json.value);
		}
		if (json.fractionIsSet)
		{
			builder.fraction(json.fraction);
		}
		if (json.interval != null)
		{
			builder.interval(json.interval);
		}
		return builder.build();
	}

	public static NamedValueEnt copyOf(INamedValueEnt instance)
	{
		if (instance instanceof NamedValueEnt)
		{
			return (NamedValueEnt) instance;
		}
		return builder().from(instance).build();
	}

	public static Builder builder()
	{
		return new Builder();
	}

	@Generated(from = "INamedValueEnt", generator = "Immutables")
	@NotThreadSafe
	public static final class Builder
	{
		private static final long INIT_BIT_NAME = 1L;
		private static final long INIT_BIT_START_TIME = 2L;
		private static final long INIT_BIT_END_TIME = 4L;
		private static final long INIT_BIT_VALUE = 8L;
		private static final long INIT_BIT_FRACTION = 16L;
		// one bit per required attribute that has not been set yet
		private long initBits = 31L;
		@Nullable
		private String name;
		private long startTime;
		private long endTime;
		private double value;
		private double fraction;
		@Nullable
		private IInterval interval;

		private Builder()
		{
		}

		@CanIgnoreReturnValue
		public final Builder from(INamedValueEnt instance)
		{
			Objects.requireNonNull(instance, "instance");
			name(instance.name());
			startTime(instance.startTime());
			endTime(instance.endTime());
			value(instance.value());
			fraction(instance.fraction());
			IInterval intervalValue = instance.interval();
			if (intervalValue != null)
			{
				interval(intervalValue);
			}
			return this;
		}

		@CanIgnoreReturnValue
		public final Builder name(String name)
		{
			this.name = Objects.requireNonNull(name, "name");
			initBits &= ~INIT_BIT_NAME;
			return this;
		}

		@CanIgnoreReturnValue
		public final Builder startTime(long startTime)
		{
			this.startTime = startTime;
			initBits &= ~INIT_BIT_START_TIME;
			return this;
		}

		@CanIgnoreReturnValue
		public final Builder endTime(long endTime)
		{
			this.endTime = endTime;
			initBits &= ~INIT_BIT_END_TIME;
			return this;
		}

		@CanIgnoreReturnValue
		public final Builder value(double value)
		{
			this.value = value;
			initBits &= ~INIT_BIT_VALUE;
			return this;
		}

		@CanIgnoreReturnValue
		public final Builder fraction(double fraction)
		{
			this.fraction = fraction;
			initBits &= ~INIT_BIT_FRACTION;
			return this;
		}

		@CanIgnoreReturnValue
		public final Builder interval(@Nullable IInterval interval)
		{
			this.interval = interval;
			return this;
		}

		public NamedValueEnt build()
		{
			if (initBits != 0L)
			{
				throw new IllegalStateException(formatRequiredAttributesMessage());
			}
			return new NamedValueEnt(name, startTime, endTime, value, fraction, interval);
		}

		private String formatRequiredAttributesMessage()
		{
			List<String> attributes = new ArrayList<>();
			if ((initBits & INIT_BIT_NAME) != 0L)
			{
				attributes.add("name");
			}
			if ((initBits & INIT_BIT_START_TIME) != 0L)
			{
				attributes.add("startTime");
			}
			if ((initBits & INIT_BIT_END_TIME) != 0L)
			{
				attributes.add("endTime");
			}
			if ((initBits & INIT_BIT_VALUE) != 0L)
			{
				attributes.add("value");
			}
			if ((initBits & INIT_BIT_FRACTION) != 0L)
			{
				attributes.add("fraction");
			}
			return "Cannot build NamedValueEnt, some of required attributes are not set " + attributes;
		}
	}
}
