package de.telranix.pasw.rest.protomarker.generator;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.rest.protomarker.IParameterEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * Generator an instance of extend protomarker
 */
@SuppressWarnings("all")
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
public final class Generator implements IGenerator {
	private final String id;
	private final String name;
	private final String exe;
	private final String info;
	private final IStatus lastStatus;
	private final IParameterEntity[] param;

	private Generator(String id, String name, String exe, String info, IStatus lastStatus, IParameterEntity[] param) {
		this.id = id;
		this.name = name;
		this.exe = exe;
		this.info = info;
		this.lastStatus = lastStatus;
		this.param = param;
	}

	/**
	 * @return The value of the {@code id} attribute
	 */
	@JsonProperty("id")
	@Override
	public String id() {
		return id;
	}

	/**
	 * @return The value of the {@code name} attribute
	 */
	@JsonProperty("name")
	@Override
	public String name() {
		return name;
	}

	/**
	 * @return The value of the {@code exe} attribute
	 */
	@JsonProperty("exe")
	@Override
	public String exe() {
		return exe;
	}

	/**
	 * @return The value of the {@code info} attribute
	 */
	@JsonProperty("info")
	@Override
	public String info() {
		return info;
	}

	@JsonProperty("lastStatus")
	@Override
	public Optional<IStatus> lastStatus() {
		return Optional.ofNullable(lastStatus);
	}

	/**
	 * @return The array of all <em>param</em> attributes
	 */
	@JsonProperty("param")
	@Override
	public IParameterEntity[] param() {
		return param.clone();
	}

	/**
	 * Copy the current immutable object by replacing the {@link IGenerator#id()} attribute in order to use new value.
	 * A value equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for Id (can not be null)
	 * @return A modified copy or the same {@code this} object if value is equal
	 * @throws java.lang.NullPointerException if {@code value} is null
	 */
	public final Generator withId(String value) {
		if (this.id.equals(value)) return this;
		String newValue = Objects.requireNonNull(value, "id");
		return new Generator(newValue, this.name, this.exe, this.info, this.lastStatus, this.param);
	}

	/**
	 * Copy the current immutable object by replacing the {@link IGenerator#name()} attribute in order to use new value.
	 * A value equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for name
	 * @return A modified copy or the same {@code this} object if value is equal
	 * @throws java.lang.NullPointerException if {@code value} is null
	 */
	public final Generator withName(String value) {
		if (this.name.equals(value)) return this;
		String newValue = Objects.requireNonNull(value, "name");
		return new Generator(this.id, newValue, this.exe, this.info, this.lastStatus, this.param);
	}

	/**
	 * Copy the current immutable object by replacing the {@link IGenerator#exe()} attribute in order to use new value.
	 * A value equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for exe
	 * @return A modified copy or the same {@code this} object if value is equal
	 * @throws java.lang.NullPointerException if {@code value} is null
	 */
	public final Generator withExe(String value) {
		if (this.exe.equals(value)) return this;
		String newValue = Objects.requireNonNull(value, "exe");
		return new Generator(this.id, this.name, newValue, this.info, this.lastStatus, this.param);
	}

	/**
	 * Copy the current immutable object by replacing the {@link IGenerator#info()} attribute in order to use new value.
	 * A value equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for info
	 * @return A modified copy or the same {@code this} object if value is equal
	 * @throws java.lang.NullPointerException if {@code value} is null
	 */
	public final Generator withInfo(String value) {
		if (this.info.equals(value)) return this;
		String newValue = Objects.requireNonNull(value, "info");
		return new Generator(this.id, this.name, this.exe, newValue, this.lastStatus, this.param);
	}

	/**
	 * Copy the current immutable object by replacing the {@link IGenerator#lastStatus()} attribute in order to use new value.
	 * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for lastStatus
	 * @return A modified copy or the same {@code this} object if value is the same
	 * @throws java.lang.NullPointerException if {@code value} is null
	 */
	public final Generator withLastStatus(IStatus value) {
		IStatus newValue = Objects.requireNonNull(value, "lastStatus");
		if (this.lastStatus == newValue) return this;
		return new Generator(this.id, this.name, this.exe, this.info, newValue, this.param);
	}

	/**
	 * Copy the current immutable object by replacing the {@link IGenerator#lastStatus()} attribute in order to use new value.
	 * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param optional A value for lastStatus
	 * @return A modified copy of {@code this} object
	 */
	public final Generator withLastStatus(Optional<? extends IStatus> optional) {
		IStatus value = optional.orElse(null);
		if (this.lastStatus == value) return this;
		return new Generator(this.id, this.name, this.exe, this.info, value, this.param);
	}

	/**
	 * Copy the current immutable object with elements that replace the content of {@link IGenerator#param()}.
	 * @param elements The elements to set
	 * @return A modified copy of {@code this} object
	 */
	public final Generator withParam(IParameterEntity... elements) {
		IParameterEntity[] newValue = elements.clone();
		return new Generator(this.id, this.name, this.exe, this.info, this.lastStatus, newValue);
	}

	/**
	 * This instance is equal to all instances of {@code Generator} that have equal attribute values.
	 * @return {@code true} if {@code this} is equal to {@code another} instance
	 */
	@Override
	public boolean equals(Object another) {
		if (this == another) return true;
		return another instanceof Generator
			&& equalTo((Generator) another);
	}

	private boolean equalTo(Generator another) {
		return id.equals(another.id)
			&& name.equals(another.name)
			&& exe.equals(another.exe)
			&& info.equals(another.info)
			&& Objects.equals(lastStatus, another.lastStatus)
			&& Arrays.equals(param, another.param);
	}

	/**
	 * Computes a hash code from attributes: {@code id}, {@code name}, {@code exe}, {@code info}, {@code lastStatus}, {@code param}.
	 * @return hashCode value
	 */
	@Override
	public int hashCode() {
		int h = 5381;
		h += (h << 5) + id.hashCode();
		h += (h << 5) + name.hashCode();
		h += (h << 5) + exe.hashCode();
		h += (h << 5) + info.hashCode();
		h += (h << 5) + Objects.hashCode(lastStatus);
		h += (h << 5) + Arrays.hashCode(param);
		return h;
	}

	/**
	 * Prints the immutable value {@code Generator} with attribute values.
	 * @return A string representation of the value
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("Generator{");
		builder.append("id=").append(id);
		builder.append(", ");
		builder.append("name=").append(name);
		builder.append(", ");
		builder.append("exe=").append(exe);
		builder.append(", ");
		builder.append("info=").append(info);
		if (lastStatus != null) {
			builder.append(", ");
			builder.append("lastStatus=").append(lastStatus);
		}
		builder.append(", ");
		builder.append("param=").append(Arrays.toString(param));
		return builder.append("}").toString();
	}

	/**
	 * JSON-bindable data structure used to read a {@code Generator} from its JSON representation.
	 * @deprecated You should use constructor-like factory method {@link #builder()}
	 */
	@Deprecated
	@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
	@SuppressWarnings("CanBeFinal")
	static final class Json implements IGenerator {
		String id;
		String name;
		String exe;
		String info;
		Optional<IStatus> lastStatus = Optional.empty();
		IParameterEntity[] param;

		@JsonProperty("id")
		public void setId(String id) {
			this.id = id;
		}

		@JsonProperty("name")
		public void setName(String name) {
			this.name = name;
		}

		@JsonProperty("exe")
		public void setExe(String exe) {
			this.exe = exe;
		}

		@JsonProperty("info")
		public void setInfo(String info) {
			this.info = info;
		}

		@JsonProperty("lastStatus")
		public void setLastStatus(Optional<IStatus> lastStatus) {
			this.lastStatus = lastStatus;
		}

		@JsonProperty("param")
		public void setParam(IParameterEntity[] param) {
			this.param = param;
		}

		@Override public String id() { throw new UnsupportedOperationException(); }
		@Override public String name() { throw new UnsupportedOperationException(); }
		@Override public String exe() { throw new UnsupportedOperationException(); }
		@Override public String info() { throw new UnsupportedOperationException(); }
		@Override public Optional<IStatus> lastStatus() { throw new UnsupportedOperationException(); }
		@Override public IParameterEntity[] param() { throw new UnsupportedOperationException(); }
	}

	/**
	 * @param json A JSON-bindable data structure
	 * @return An immutable value type
	 * @deprecated You should use constructor-like factory method {@link #builder()}
	 */
	@Deprecated
	@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
	static Generator fromJson(Json json) {
		Generator.Builder builder = Generator.builder();
		if (json.id != null) {
			builder.id(json.id);
		}
		if (json.name != null) {
			builder.name(json.name);
		}
		if (json.exe != null) {
			builder.exe(json.exe);
		}
		if (json.info != null) {
			builder.info(json.info);
		}
		if (json.lastStatus != null) {
			builder.lastStatus(json.lastStatus);
		}
		if (json.param != null) {
			builder.param(json.param);
		}
		return builder.build();
	}

	/**
	 * Creates an immutable copy of a {@link IGenerator} value.
	 * Uses accessors to get values to initialize the new immutable instance.
	 * If an instance is already immutable, it is returned as is.
	 * @param instance The instance to copy
	 * @return A copied immutable Generator instance
	 */
	public static Generator copyOf(IGenerator instance) {
		if (instance instanceof Generator) {
			return (Generator) instance;
		}
		return Generator.builder()
			.from(instance)
			.build();
	}

	/**
	 * Creates a builder for {@link Generator Generator}.
	 * @return A new Generator builder
	 */
	public static Generator.Builder builder() {
		return new Generator.Builder();
	}

	/**
	 * Builds instances of type {@link Generator Generator}.
	 * Initialize attributes and then invoke the {@link #build()} method to create an
	 * immutable instance.
	 * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
	 * but instead used immediately to create instances.</em>
	 */
	public static final class Builder {
		private static final long INIT_BIT_ID = 0x1L;
		private static final long INIT_BIT_NAME = 0x2L;
		private static final long INIT_BIT_EXE = 0x4L;
		private static final long INIT_BIT_INFO = 0x8L;
		private static final long INIT_BIT_PARAM = 0x10L;
		private long initBits = 0x1fL;

		private String id;
		private String name;
		private String exe;
		private String info;
		private IStatus lastStatus;
		private IParameterEntity[] param;

		private Builder() {
		}

		/**
		 * Fill a builder with attribute values from the provided {@code IGenerator} instance.
		 * @param instance The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder from(IGenerator instance) {
			Objects.requireNonNull(instance, "instance");
			id(instance.id());
			name(instance.name());
			exe(instance.exe());
			info(instance.info());
			Optional<IStatus> lastStatusOptional = instance.lastStatus();
			if (lastStatusOptional.isPresent()) {
				lastStatus(lastStatusOptional);
			}
			param(instance.param());
			return this;
		}

		/**
		 * Initializes the value for the {@link IGenerator#id() id} attribute.
		 * @param id The value for id 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder id(String id) {
			this.id = Objects.requireNonNull(id, "id");
			initBits &= ~INIT_BIT_ID;
			return this;
		}

		/**
		 * Initializes the value for the {@link IGenerator#name() name} attribute.
		 * @param name The value for name 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder name(String name) {
			this.name = Objects.requireNonNull(name, "name");
			initBits &= ~INIT_BIT_NAME;
			return this;
		}

		/**
		 * Initializes the value for the {@link IGenerator#exe() exe} attribute.
		 * @param exe The value for exe 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder exe(String exe) {
			this.exe = Objects.requireNonNull(exe, "exe");
			initBits &= ~INIT_BIT_EXE;
			return this;
		}

		/**
		 * Initializes the value for the {@link IGenerator#info() info} attribute.
		 * @param info The value for info 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder info(String info) {
			this.info = Objects.requireNonNull(info, "info");
			initBits &= ~INIT_BIT_INFO;
			return this;
		}

		/**
		 * Initializes the value for the {@link IGenerator#lastStatus() lastStatus} attribute.
		 * @param lastStatus The value for lastStatus 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder lastStatus(IStatus lastStatus) {
			this.lastStatus = Objects.requireNonNull(lastStatus, "lastStatus");
			return this;
		}

		/**
		 * Initializes the optional value {@link IGenerator#lastStatus() lastStatus} to lastStatus.
		 * @param lastStatus The value for lastStatus
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder lastStatus(Optional<? extends IStatus> lastStatus) {
			this.lastStatus = lastStatus.orElse(null);
			return this;
		}

		/**
		 * Initializes the value for the {@link IGenerator#param() param} attribute.
		 * @param param The elements for param
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder param(IParameterEntity... param) {
			this.param = param.clone();
			initBits &= ~INIT_BIT_PARAM;
			return this;
		}

		/**
		 * Builds a new {@link Generator Generator}.
		 * @return An immutable instance of Generator
		 * @throws java.lang.IllegalStateException if any required attributes are missing
		 */
		public Generator build() {
			if (initBits != 0) {
				throw new IllegalStateException(formatRequiredAttributesMessage());
			}
			return new Generator(id, name, exe, info, lastStatus, param);
		}

		private String formatRequiredAttributesMessage() {
			List<String> attributes = new ArrayList<>();
			if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
			if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
			if ((initBits & INIT_BIT_EXE) != 0) attributes.add("exe");
			if ((initBits & INIT_BIT_INFO) != 0) attributes.add("info");
			if ((initBits & INIT_BIT_PARAM) != 0) attributes.add("param");
			return "Cannot build Generator, some of required attributes are not set " + attributes;
		}
	}
}
