package de.telranix.pasw.rest.protomarker.generator;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressWarnings("all")
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
final class GeneratorConfig implements GeneratorsRest.IGeneratorConfig {
	private final long id;
	private final String name;
	private final String configstring;

	private GeneratorConfig(long id, String name, String configstring) {
		this.id = id;
		this.name = name;
		this.configstring = configstring;
	}

	/**
	 * @return The value of the {@code id} attribute
	 */
	@JsonProperty("id")
	@Override
	public long id() {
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
	 * @return The value of the {@code configstring} attribute
	 */
	@JsonProperty("configstring")
	@Override
	public String configstring() {
		return configstring;
	}

	/**
	 * Copy the current immutable object by replacing the {@link GeneratorsRest.IGeneratorConfig#id()} attribute in order to use new value.
	 * A value equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for id
	 * @return A modified copy or the same {@code this} object if value is equal
	 */
	public final GeneratorConfig withId(long value) {
		if (this.id == value) return this;
		return new GeneratorConfig(value, this.name, this.configstring);
	}

	/**
	 * Copy the current immutable object by replacing the {@link GeneratorsRest.IGeneratorConfig#name()} attribute in order to use new value.
	 * A value equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for name
	 * @return A modified copy or the same {@code this} object if value is equal
	 * @throws java.lang.NullPointerException if {@code value} is null
	 */
	public final GeneratorConfig withName(String value) {
		if (this.name.equals(value)) return this;
		String newValue = Objects.requireNonNull(value, "name");
		return new GeneratorConfig(this.id, newValue, this.configstring);
	}

	/**
	 * Copy the current immutable object by replacing the {@link GeneratorsRest.IGeneratorConfig#configstring()} attribute in order to use new value.
	 * A value equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for configstring
	 * @return A modified copy or the same {@code this} object if value is equal
	 * @throws java.lang.NullPointerException if {@code value} is null
	 */
	public final GeneratorConfig withConfigstring(String value) {
		if (this.configstring.equals(value)) return this;
		String newValue = Objects.requireNonNull(value, "configstring");
		return new GeneratorConfig(this.id, this.name, newValue);
	}

	/**
	 * This instance is equal to all instances of {@code GeneratorConfig} that have equal attribute values.
	 * @return {@code true} if {@code this} is equal to {@code another} instance
	 */
	@Override
	public boolean equals(Object another) {
		if (this == another) return true;
		return another instanceof GeneratorConfig
			&& equalTo((GeneratorConfig) another);
	}

	private boolean equalTo(GeneratorConfig another) {
		return id == another.id
			&& name.equals(another.name)
			&& configstring.equals(another.configstring);
	}

	/**
	 * Computes a hash code from attributes: {@code id}, {@code name}, {@code configstring}.
	 * @return hashCode value
	 */
	@Override
	public int hashCode() {
		int h = 5381;
		h += (h << 5) + Long.hashCode(id);
		h += (h << 5) + name.hashCode();
		h += (h << 5) + configstring.hashCode();
		return h;
	}

	/**
	 * Prints the immutable value {@code GeneratorConfig} with attribute values.
	 * @return A string representation of the value
	 */
	@Override
	public String toString() {
		return "GeneratorConfig{"
			+ "id=" + id
			+ ", name=" + name
			+ ", configstring=" + configstring
			+ "}";
	}

	/**
	 * JSON-bindable data structure used to read a {@code GeneratorConfig} from its JSON representation.
	 * @deprecated You should use constructor-like factory method {@link #builder()}
	 */
	@Deprecated
	@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
	@SuppressWarnings("CanBeFinal")
	static final class Json implements GeneratorsRest.IGeneratorConfig {
		long id;
		boolean idIsSet;
		String name;
		String configstring;

		@JsonProperty("id")
		public void setId(long id) {
			this.id = id;
			this.idIsSet = true;
		}

		@JsonProperty("name")
		public void setName(String name) {
			this.name = name;
		}

		@JsonProperty("configstring")
		public void setConfigstring(String configstring) {
			this.configstring = configstring;
		}

		@Override public long id() { throw new UnsupportedOperationException(); }
		@Override public String name() { throw new UnsupportedOperationException(); }
		@Override public String configstring() { throw new UnsupportedOperationException(); }
	}

	/**
	 * @param json A JSON-bindable data structure
	 * @return An immutable value type
	 * @deprecated You should use constructor-like factory method {@link #builder()}
	 */
	@Deprecated
	@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
	static GeneratorConfig fromJson(Json json) {
		GeneratorConfig.Builder builder = GeneratorConfig.builder();
		if (json.idIsSet) {
			builder.id(json.id);
		}
		if (json.name != null) {
			builder.name(json.name);
		}
		if (json.configstring != null) {
			builder.configstring(json.configstring);
		}
		return builder.build();
	}

	/**
	 * Creates an immutable copy of a {@link GeneratorsRest.IGeneratorConfig} value.
	 * Uses accessors to get values to initialize the new immutable instance.
	 * If an instance is already immutable, it is returned as is.
	 * @param instance The instance to copy
	 * @return A copied immutable GeneratorConfig instance
	 */
	public static GeneratorConfig copyOf(GeneratorsRest.IGeneratorConfig instance) {
		if (instance instanceof GeneratorConfig) {
			return (GeneratorConfig) instance;
		}
		return GeneratorConfig.builder()
			.from(instance)
			.build();
	}

	/**
	 * Creates a builder for {@link GeneratorConfig GeneratorConfig}.
	 * @return A new GeneratorConfig builder
	 */
	public static GeneratorConfig.Builder builder() {
		return new GeneratorConfig.Builder();
	}

	/**
	 * Builds instances of type {@link GeneratorConfig GeneratorConfig}.
	 * Initialize attributes and then invoke the {@link #build()} method to create an
	 * immutable instance.
	 * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
	 * but instead used immediately to create instances.</em>
	 */
	static final class Builder {
		private static final long INIT_BIT_ID = 0x1L;
		private static final long INIT_BIT_NAME = 0x2L;
		private static final long INIT_BIT_CONFIGSTRING = 0x4L;
		private long initBits = 0x7L;

		private long id;
		private String name;
		private String configstring;

		private Builder() {
		}

		/**
		 * Fill a builder with attribute values from the provided {@code GeneratorsRest.IGeneratorConfig} instance.
		 * @param instance The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder from(GeneratorsRest.IGeneratorConfig instance) {
			Objects.requireNonNull(instance, "instance");
			id(instance.id());
			name(instance.name());
			configstring(instance.configstring());
			return this;
		}

		/**
		 * Initializes the value for the {@link GeneratorsRest.IGeneratorConfig#id() id} attribute.
		 * @param id The value for id 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder id(long id) {
			this.id = id;
			initBits &= ~INIT_BIT_ID;
			return this;
		}

		/**
		 * Initializes the value for the {@link GeneratorsRest.IGeneratorConfig#name() name} attribute.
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
		 * Initializes the value for the {@link GeneratorsRest.IGeneratorConfig#configstring() configstring} attribute.
		 * @param configstring The value for configstring 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder configstring(String configstring) {
			this.configstring = Objects.requireNonNull(configstring, "configstring");
			initBits &= ~INIT_BIT_CONFIGSTRING;
			return this;
		}

		/**
		 * Builds a new {@link GeneratorConfig GeneratorConfig}.
		 * @return An immutable instance of GeneratorConfig
		 * @throws java.lang.IllegalStateException if any required attributes are missing
		 */
		public GeneratorConfig build() {
			if (initBits != 0) {
				throw new IllegalStateException(formatRequiredAttributesMessage());
			}
			return new GeneratorConfig(id, name, configstring);
		}

		private String formatRequiredAttributesMessage() {
			List<String> attributes = new ArrayList<>();
			if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
			if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
			if ((initBits & INIT_BIT_CONFIGSTRING) != 0) attributes.add("configstring");
			return "Cannot build GeneratorConfig, some of required attributes are not set " + attributes;
		}
	}
}
