package de.telranix.pasw.rest.protomarker;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Immutable value for one generator. Every attribute is required and non-null once built.
 */
@SuppressWarnings("all")
final class GeneratorConfig implements GeneratorsConfig.IGeneratorConfig {
  private final String id;
  private final String name;
  /**
   * Owned copy. Arrays are cloned on the way in through the builder and withParameter, and on the
   * way out through parameter(). The clones are shallow, so the elements themselves are shared.
   */
  private final IParameterEntity[] parameter;

  private GeneratorConfig(String id, String name, IParameterEntity[] parameter) {
    this.id = id;
    this.name = name;
    this.parameter = parameter;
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
   * @return A cloned {@code parameter} array
   */
  @JsonProperty("parameter")
  @Override
  public IParameterEntity[] parameter() {
    return parameter.clone();
  }

  /**
   * Copy the current immutable object by setting a <i>replacement</i> value for the {@link GeneratorsConfig.IGeneratorConfig#id() id} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final GeneratorConfig withId(String value) {
    // A null value is not equal to id, so it reaches requireNonNull and throws a
    // NullPointerException named "id".
    if (this.id.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "id");
    return new GeneratorConfig(newValue, this.name, this.parameter);
  }

  /**
   * Copy the current immutable object by setting a <i>replacement</i> value for the {@link GeneratorsConfig.IGeneratorConfig#name() name} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final GeneratorConfig withName(String value) {
    if (this.name.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "name");
    return new GeneratorConfig(this.id, newValue, this.parameter);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link GeneratorsConfig.IGeneratorConfig#parameter() parameter}.
   * The array is cloned before being saved as attribute values.
   * @param elements The non-null elements for parameter
   * @return A modified copy of {@code this} object
   */
  public final GeneratorConfig withParameter(IParameterEntity... elements) {
    // A null array throws a NullPointerException here.
    IParameterEntity[] newValue = elements.clone();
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

  /**
   * Compares the arrays element by element, so two instances built from equal but distinct arrays
   * are equal.
   */
  private boolean equalTo(GeneratorConfig another) {
    return id.equals(another.id)
        && name.equals(another.name)
        && Arrays.equals(parameter, another.parameter);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code name}, {@code parameter}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h = 33 * h + field hash, with int overflow wrapping. The first step gives
    // 5381 * 33 = 177573 plus id's hash.
    int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + name.hashCode();
    h += (h << 5) + Arrays.hashCode(parameter);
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
        + ", parameter=" + Arrays.toString(parameter)
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
@Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements GeneratorsConfig.IGeneratorConfig {
    /**
     * Fields are filled only through the setters. They stay null when the JSON omits a property.
     */
    String id;
    String name;
    IParameterEntity[] parameter;
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    @JsonProperty("name")
    public void setName(String name) {
      this.name = name;
    }
    @JsonProperty("parameter")
    public void setParameter(IParameterEntity[] parameter) {
      this.parameter = parameter;
    }
    /**
     * Jackson only writes into this holder. It is never read through the interface, so the
     * accessors throw.
     */
    @Override
    public String id() { throw new UnsupportedOperationException(); }
    @Override
    public String name() { throw new UnsupportedOperationException(); }
    @Override
    public IParameterEntity[] parameter() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static GeneratorConfig fromJson(Json json) {
    GeneratorConfig.Builder builder = GeneratorConfig.builder();
    // Absent or null JSON properties are skipped, so build() fails with an IllegalStateException
    // naming them. All three properties are therefore required in the input.
    if (json.id != null) {
      builder.id(json.id);
    }
    if (json.name != null) {
      builder.name(json.name);
    }
    if (json.parameter != null) {
      builder.parameter(json.parameter);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link GeneratorsConfig.IGeneratorConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable GeneratorConfig instance
   */
  public static GeneratorConfig copyOf(GeneratorsConfig.IGeneratorConfig instance) {
    // Returns the same instance when it is already a GeneratorConfig, and makes no copy.
    if (instance instanceof GeneratorConfig) {
      return (GeneratorConfig) instance;
    }
    return GeneratorConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link GeneratorConfig GeneratorConfig}.
   * <pre>
   * GeneratorConfig.builder()
   *    .id(String) // required {@link GeneratorsConfig.IGeneratorConfig#id() id}
   *    .name(String) // required {@link GeneratorsConfig.IGeneratorConfig#name() name}
   *    .parameter(Array&lt;de.telranix.pasw.rest.protomarker.IParameterEntity&gt;) // required {@link GeneratorsConfig.IGeneratorConfig#parameter() parameter}
   *    .build();
   * </pre>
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
    /**
     * Each set bit marks an attribute that is still missing. Setting an attribute clears its bit.
     */
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_NAME = 0x2L;
    private static final long INIT_BIT_PARAMETER = 0x4L;
    /**
     * 0x7 means all three are missing. For example, after only id() it is 0x6, and the error lists
     * name and parameter.
     */
    private long initBits = 0x7L;

    private String id;
    private String name;
    private IParameterEntity[] parameter;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.rest.protomarker.GeneratorsConfig.IGeneratorConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final GeneratorConfig.Builder from(GeneratorsConfig.IGeneratorConfig instance) {
      Objects.requireNonNull(instance, "instance");
      id(instance.id());
      name(instance.name());
      parameter(instance.parameter());
      return this;
    }

    /**
     * Initializes the value for the {@link GeneratorsConfig.IGeneratorConfig#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final GeneratorConfig.Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link GeneratorsConfig.IGeneratorConfig#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final GeneratorConfig.Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link GeneratorsConfig.IGeneratorConfig#parameter() parameter} attribute.
     * @param parameter The elements for parameter
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final GeneratorConfig.Builder parameter(IParameterEntity... parameter) {
      // A null array throws a NullPointerException. The clone keeps later changes by the caller
      // out of the built instance.
      this.parameter = parameter.clone();
      initBits &= ~INIT_BIT_PARAMETER;
      return this;
    }

    /**
     * Builds a new {@link GeneratorConfig GeneratorConfig}.
     * @return An immutable instance of GeneratorConfig
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public GeneratorConfig build() {
      // Any remaining bit means a required attribute was never set.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new GeneratorConfig(id, name, parameter);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_PARAMETER) != 0) attributes.add("parameter");
      return "Cannot build GeneratorConfig, some of required attributes are not set " + attributes;
    }
  }
}
