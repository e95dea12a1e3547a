package de.telranix.pasw.server.wars.rest.device.hist;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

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
 * Immutable implementation of {@link INamedTimespan}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "INamedTimespan", generator = "Immutables")
@Immutable
public final class NamedTimespan implements INamedTimespan {
	private final long start;
	private final long end;
	private final String name;

	private NamedTimespan(long start, long end, String name) {
		this.start = start;
		this.end = end;
		this.name = name;
	}

	@Override
	@JsonProperty("start")
	public long start() {
		return start;
	}

	@Override
	@JsonProperty("end")
	public long end() {
		return end;
	}

	@Override
	@JsonProperty("name")
	public String name() {
		return name;
	}

	public final NamedTimespan withStart(long value) {
		if (start == value) {
			return this;
		}
		return new NamedTimespan(value, end, name);
	}

	public final NamedTimespan withEnd(long value) {
		if (end == value) {
			return this;
		}
		return new NamedTimespan(start, value, name);
	}

	public final NamedTimespan withName(String value) {
		String newValue = Objects.requireNonNull(value, "name");
		if (name.equals(newValue)) {
			return this;
		}
		return new NamedTimespan(start, end, newValue);
	}

	@Override
	public boolean equals(@Nullable Object another) {
		if (this == another) {
			return true;
		}
		return another instanceof NamedTimespan && equalTo((NamedTimespan) another);
	}

	private boolean equalTo(NamedTimespan another) {
		return start == another.start && end == another.end && name.equals(another.name);
	}

	@Override
	public int hashCode() {
		int h = 5381;
		h += (h << 5) + Long.hashCode(start);
		h += (h << 5) + Long.hashCode(end);
		h += (h << 5) + name.hashCode();
		return h;
	}

	@Override
	public String toString() {
		return "NamedTimespan{start=" + start + ", end=" + end + ", name=" + name + "}";
	}

	/**
	 * Jackson binding helper, only used for deserialization.
	 */
	@Deprecated
	@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
	@Generated(from = "INamedTimespan", generator = "Immutables")
	static final class Json implements INamedTimespan {
		long start;
		boolean startIsSet;
		long end;
		boolean endIsSet;
		@Nullable
		String name;

		@JsonProperty("start")
		public void setStart(long start) {
			this.start = start;
			startIsSet = true;
		}

		@JsonProperty("end")
		public void setEnd(long end) {
			this.end = end;
			endIsSet = true;
		}

		@JsonProperty("name")
		public void setName(String name) {
			this.name = name;
		}

		@Override
		public long start() {
			throw new UnsupportedOperationException();
		}

		@Override
		public long end() {
			throw new UnsupportedOperationException();
		}

		@Override
		public String name() {
			throw new UnsupportedOperationException();
		}
	}

	@Deprecated
	@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
	static NamedTimespan fromJson(Json json) {
		Builder builder = builder();
		if (json.startIsSet) {
			builder.start(json.start);
		}
		if (json.endIsSet) {
			builder.end(json.end);
		}
		if (json.name != null) {
			builder.name(json.name);
		}
		return builder.build();
	}

	public static NamedTimespan copyOf(INamedTimespan instance) {
		if (instance instanceof NamedTimespan) {
			return (NamedTimespan) instance;
		}
		return builder().from(instance).build();
	}

	public static Builder builder() {
		return new Builder();
	}

	@Generated(from = "INamedTimespan", generator = "Immutables")
	@NotThreadSafe
	public static final class Builder {
		private static final long INIT_BIT_START = 1L;
		private static final long INIT_BIT_END = 2L;
		private static final long INIT_BIT_NAME = 4L;
		// one bit per required attribute that has not been set yet
		private long initBits = 7L;
		private long start;
		private long end;
		@Nullable
		private String name;

		private Builder() {
		}

		@CanIgnoreReturnValue
		public final Builder from(INamedTimespan instance) {
			Objects.requireNonNull(instance, "instance");
			start(instance.start());
			end(instance.end());
			name(instance.name());
			return this;
		}

		@CanIgnoreReturnValue
		public final Builder start(long start) {
			this.start = start;
			initBits &= ~INIT_BIT_START;
			return this;
		}

		@CanIgnoreReturnValue
		public final Builder end(long end) {
			this.end = end;
			initBits &= ~INIT_BIT_END;
			return this;
		}

		@CanIgnoreReturnValue
		public final Builder name(String name) {
			this.name = Objects.requireNonNull(name, "name");
			initBits &= ~INIT_BIT_NAME;
			return this;
		}

		public NamedTimespan build() {
			if (initBits != 0L) {
				throw new IllegalStateException(formatRequiredAttributesMessage());
			}
			return new NamedTimespan(start, end, name);
		}

		private String formatRequiredAttributesMessage() {
			List<String> attributes = new ArrayList<>();
			if ((initBits & INIT_BIT_START) != 0L) {
				attributes.add("start");
			}
			if ((initBits & INIT_BIT_END) != 0L) {
				attributes.add("end");
			}
			if ((initBits & INIT_BIT_NAME) != 0L) {
				attributes.add("name");
			}
			return "Cannot build NamedTimespan, some of required attributes are not set " + attributes;
		}
	}
}
