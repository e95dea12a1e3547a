package de.telranix.pasw.server.wars.rest.device.hist;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link IInterval}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "IInterval", generator = "Immutables")
@Immutable
public final class Interval implements IInterval {
	@Nullable
	private final Long start;
	@Nullable
	private final Long end;

	private Interval(@Nullable Long start, @Nullable Long end) {
		this.start = start;
		this.end = end;
	}

	@Override
	@JsonProperty("start")
	@Nullable
	public Long start() {
		return start;
	}

	@Override
	@JsonProperty("end")
	@Nullable
	public Long end() {
		return end;
	}

	public final Interval withStart(@Nullable Long value) {
		if (Objects.equals(start, value)) {
			return this;
		}
		return new Interval(value, end);
	}

	public final Interval withEnd(@Nullable Long value) {
		if (Objects.equals(end, value)) {
			return this;
		}
		return new Interval(start, value);
	}

	@Override
	public boolean equals(@Nullable Object another) {
		if (this == another) {
			return true;
		}
		return another instanceof Interval && equalTo((Interval) another);
	}

	private boolean equalTo(Interval another) {
		return Objects.equals(start, another.start) && Objects.equals(end, another.end);
	}

	@Override
	public int hashCode() {
		int h = 5381;
		h += (h << 5) + Objects.hashCode(start);
		h += (h << 5) + Objects.hashCode(end);
		return h;
	}

	@Override
	public String toString() {
		return "Interval{start=" + start + ", end=" + end + "}";
	}

	/**
	 * Jackson binding helper, only used for deserialization.
	 */
	@Deprecated
	@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
	@Generated(from = "IInterval", generator = "Immutables")
	static final class Json implements IInterval {
		@Nullable
		Long start;
		@Nullable
		Long end;

		@JsonProperty("start")
		public void setStart(@Nullable Long start) {
			this.start = start;
		}

		@JsonProperty("end")
		public void setEnd(@Nullable Long end) {
			this.end = end;
		}

		@Override
		public Long start() {
			throw new UnsupportedOperationException();
		}

		@Override
		public Long end() {
			throw new UnsupportedOperationException();
		}
	}

	@Deprecated
	@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
	static Interval fromJson(Json json) {
		Builder builder = builder();
		if (json.start != null) {
			builder.start(json.start);
		}
		if (json.end != null) {
			builder.end(json.end);
		}
		return builder.build();
	}

	public static Interval copyOf(IInterval instance) {
		if (instance instanceof Interval) {
			return (Interval) instance;
		}
		return builder().from(instance).build();
	}

	public static Builder builder() {
		return new Builder();
	}

	@Generated(from = "IInterval", generator = "Immutables")
	@NotThreadSafe
	public static final class Builder {
		@Nullable
		private Long start;
		@Nullable
		private Long end;

		private Builder() {
		}

		@CanIgnoreReturnValue
		public final Builder from(IInterval instance) {
			Objects.requireNonNull(instance, "instance");
			Long startValue = instance.start();
			if (startValue != null) {
				start(startValue);
			}
			Long endValue = instance.end();
			if (endValue != null) {
				end(endValue);
			}
			return this;
		}

		@CanIgnoreReturnValue
		public final Builder start(@Nullable Long start) {
			this.start = start;
			return this;
		}

		@CanIgnoreReturnValue
		public final Builder end(@Nullable Long end) {
			this.end = end;
			return this;
		}

		public Interval build() {
			return new Interval(start, end);
		}
	}
}
