package de.telranix.pasw.metadata.impl.migration;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(
    from = "AbstractPersistedMetadataMigration",
    generator = "Immutables"
)
@SuppressWarnings({"all"})
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@JsonIgnoreProperties(
    ignoreUnknown = true
)
public final class PersistedMetadataMigration
    extends AbstractPersistedMetadataMigration {
  private final String version;
  private final String description;
  private final String appliedAt;
  private final Long executionTimeMs;
  private final boolean wasSuccessful;
  private final String id;

  private PersistedMetadataMigration(PersistedMetadataMigration.Builder builder) {
    this.version = builder.version;
    this.description = builder.description;
    this.appliedAt = builder.appliedAt;
    this.executionTimeMs = builder.executionTimeMs;
    this.wasSuccessful = builder.wasSuccessful;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedMetadataMigration(
      String version,
      String description,
      String appliedAt,
      Long executionTimeMs,
      boolean wasSuccessful,
      String id) {
    this.version = version;
    this.description = description;
    this.appliedAt = appliedAt;
    this.executionTimeMs = executionTimeMs;
    this.wasSuccessful = wasSuccessful;
    this.id = id;
  }

  /**
   * @return The value of the {@code version} attribute
   */
  @JsonProperty("version")
  @Override
  public String version() {
    return version;
  }

  /**
   * @return The value of the {@code description} attribute
   */
  @JsonProperty("description")
  @Override
  public String description() {
    return description;
  }

  /**
   * @return The value of the {@code appliedAt} attribute
   */
  @JsonProperty("appliedAt")
  @Override
  public String appliedAt() {
    return appliedAt;
  }

  /**
   * @return The value of the {@code executionTimeMs} attribute
   */
  @JsonProperty("executionTimeMs")
  @Override
  public Long executionTimeMs() {
    return executionTimeMs;
  }

  /**
   * @return The value of the {@code wasSuccessful} attribute
   */
  @JsonProperty("wasSuccessful")
  @Override
  public boolean wasSuccessful() {
    return wasSuccessful;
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
   * Copy the current immutable object with a value for the {@link IPersistedMetadataMigration#version() version} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for version
   * @return A modified copy of the {@code this} object
   */
  public final PersistedMetadataMigration withVersion(String value) {
    String newValue = Objects.requireNonNull(value, "version");
    if (this.version.equals(newValue)) return this;
    return new PersistedMetadataMigration(newValue, this.description, this.appliedAt, this.executionTimeMs, this.wasSuccessful, this.id);
  }

  /**
   * Copy the current immutable object with a value for the {@link IPersistedMetadataMigration#description() description} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for description
   * @return A modified copy of the {@code this} object
   */
  public final PersistedMetadataMigration withDescription(String value) {
    String newValue = Objects.requireNonNull(value, "description");
    if (this.description.equals(newValue)) return this;
    return new PersistedMetadataMigration(this.version, newValue, this.appliedAt, this.executionTimeMs, this.wasSuccessful, this.id);
  }

  /**
   * Copy the current immutable object with a value for the {@link IPersistedMetadataMigration#appliedAt() appliedAt} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for appliedAt
   * @return A modified copy of the {@code this} object
   */
  public final PersistedMetadataMigration withAppliedAt(String value) {
    String newValue = Objects.requireNonNull(value, "appliedAt");
    if (this.appliedAt.equals(newValue)) return this;
    return new PersistedMetadataMigration(this.version, this.description, newValue, this.executionTimeMs, this.wasSuccessful, this.id);
  }

  /**
   * Copy the current immutable object with a value for the {@link IPersistedMetadataMigration#executionTimeMs() executionTimeMs} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for executionTimeMs
   * @return A modified copy of the {@code this} object
   */
  public final PersistedMetadataMigration withExecutionTimeMs(Long value) {
    Long newValue = Objects.requireNonNull(value, "executionTimeMs");
    if (this.executionTimeMs.equals(newValue)) return this;
    return new PersistedMetadataMigration(this.version, this.description, this.appliedAt, newValue, this.wasSuccessful, this.id);
  }

  /**
   * Copy the current immutable object with a value for the {@link IPersistedMetadataMigration#wasSuccessful() wasSuccessful} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for wasSuccessful
   * @return A modified copy of the {@code this} object
   */
  public final PersistedMetadataMigration withWasSuccessful(boolean value) {
    if (this.wasSuccessful == value) return this;
    return new PersistedMetadataMigration(this.version, this.description, this.appliedAt, this.executionTimeMs, value, this.id);
  }

  /**
   * Copy the current immutable object with a value for the {@link IPersistedMetadataMigration#id() id} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final PersistedMetadataMigration withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedMetadataMigration(this.version, this.description, this.appliedAt, this.executionTimeMs, this.wasSuccessful, newValue);
  }

  /**
   * This instance is equal to all instances of {@code PersistedMetadataMigration} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedMetadataMigration
        && equalTo(0, (PersistedMetadataMigration) another);
  }

  private boolean equalTo(int synthetic, PersistedMetadataMigration another) {
    return version.equals(another.version)
        && description.equals(another.description)
        && appliedAt.equals(another.appliedAt)
        && executionTimeMs.equals(another.executionTimeMs)
        && wasSuccessful == another.wasSuccessful
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code version}, {@code description}, {@code appliedAt}, {@code executionTimeMs}, {@code wasSuccessful}, {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + version.hashCode();
    h += (h << 5) + description.hashCode();
    h += (h << 5) + appliedAt.hashCode();
    h += (h << 5) + executionTimeMs.hashCode();
    h += (h << 5) + Boolean.hashCode(wasSuccessful);
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PersistedMetadataMigration} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PersistedMetadataMigration{"
        + "version=" + version
        + ", description=" + description
        + ", appliedAt=" + appliedAt
        + ", executionTimeMs=" + executionTimeMs
        + ", wasSuccessful=" + wasSuccessful
        + ", id=" + id
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em> binding
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(
      from = "AbstractPersistedMetadataMigration",
      generator = "Immutables"
  )
  @SuppressWarnings({"all"})
  @javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
  static final class Json extends AbstractPersistedMetadataMigration {
    @Nullable String version;
    @Nullable String description;
    @Nullable String appliedAt;
    @Nullable Long executionTimeMs;
    boolean wasSuccessful;
    boolean wasSuccessfulIsSet;
    @Nullable String id;
    @JsonProperty("version")
    public void setVersion(String version) {
      this.version = version;
    }
    @JsonProperty("description")
    public void setDescription(String description) {
      this.description = description;
    }
    @JsonProperty("appliedAt")
    public void setAppliedAt(String appliedAt) {
      this.appliedAt = appliedAt;
    }
    @JsonProperty("executionTimeMs")
    public void setExecutionTimeMs(Long executionTimeMs) {
      this.executionTimeMs = executionTimeMs;
    }
    @JsonProperty("wasSuccessful")
    public void setWasSuccessful(boolean wasSuccessful) {
      this.wasSuccessful = wasSuccessful;
      this.wasSuccessfulIsSet = true;
    }
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    @Override
    public String version() { throw new UnsupportedOperationException(); }
    @Override
    public String description() { throw new UnsupportedOperationException(); }
    @Override
    public String appliedAt() { throw new UnsupportedOperationException(); }
    @Override
    public Long executionTimeMs() { throw new UnsupportedOperationException(); }
    @Override
    public boolean wasSuccessful() { throw new UnsupportedOperationException(); }
    @Override
    public String id() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em> binding
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static PersistedMetadataMigration fromJson(Json json) {
    PersistedMetadataMigration.Builder builder = PersistedMetadataMigration.builder();
    if (json.version != null) {
      builder.version(json.version);
    }
    if (json.description != null) {
      builder.description(json.description);
    }
    if (json.appliedAt != null) {
      builder.appliedAt(json.appliedAt);
    }
    if (json.executionTimeMs != null) {
      builder.executionTimeMs(json.executionTimeMs);
    }
    if (json.wasSuccessfulIsSet) {
      builder.wasSuccessful(json.wasSuccessful);
    }
    if (json.id != null) {
      builder.id(json.id);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractPersistedMetadataMigration} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedMetadataMigration instance
   */
  public static PersistedMetadataMigration copyOf(AbstractPersistedMetadataMigration instance) {
    if (instance instanceof PersistedMetadataMigration) {
      return (PersistedMetadataMigration) instance;
    }
    return PersistedMetadataMigration.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedMetadataMigration PersistedMetadataMigration}.
   * <pre>
   * PersistedMetadataMigration.builder()
   *    .version(String) // required {@link IPersistedMetadataMigration#version() version}
   *    .description(String) // required {@link IPersistedMetadataMigration#description() description}
   *    .appliedAt(String) // required {@link IPersistedMetadataMigration#appliedAt() appliedAt}
   *    .executionTimeMs(Long) // required {@link IPersistedMetadataMigration#executionTimeMs() executionTimeMs}
   *    .wasSuccessful(boolean) // required {@link IPersistedMetadataMigration#wasSuccessful() wasSuccessful}
   *    .id(String) // optional {@link IPersistedMetadataMigration#id() id}
   *    .build();
   * </pre>
   * @return A new PersistedMetadataMigration builder
   */
  public static PersistedMetadataMigration.Builder builder() {
    return new PersistedMetadataMigration.Builder();
  }

  /**
   * Builds instances of type {@link PersistedMetadataMigration PersistedMetadataMigration}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "AbstractPersistedMetadataMigration",
      generator = "Immutables"
  )
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_VERSION = 0x1L;
    private static final long INIT_BIT_DESCRIPTION = 0x2L;
    private static final long INIT_BIT_APPLIED_AT = 0x4L;
    private static final long INIT_BIT_EXECUTION_TIME_MS = 0x8L;
    private static final long INIT_BIT_WAS_SUCCESSFUL = 0x10L;
    private long initBits = 0x1fL;

    private @Nullable String version;
    private @Nullable String description;
    private @Nullable String appliedAt;
    private @Nullable Long executionTimeMs;
    private boolean wasSuccessful;
    private @Nullable String id;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractPersistedMetadataMigration} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractPersistedMetadataMigration instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IPersistedMetadataMigration} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPersistedMetadataMigration instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IAbstractPersistedEntity} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IAbstractPersistedEntity instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof AbstractPersistedMetadataMigration) {
        AbstractPersistedMetadataMigration instance = (AbstractPersistedMetadataMigration) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
      if (object instanceof IPersistedMetadataMigration) {
        IPersistedMetadataMigration instance = (IPersistedMetadataMigration) object;
        wasSuccessful(instance.wasSuccessful());
        description(instance.description());
        version(instance.version());
        appliedAt(instance.appliedAt());
        executionTimeMs(instance.executionTimeMs());
      }
      if (object instanceof IAbstractPersistedEntity) {
        IAbstractPersistedEntity instance = (IAbstractPersistedEntity) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
    }

    /**
     * Initializes the value for the {@link IPersistedMetadataMigration#version() version} attribute.
     * @param version The value for version 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("version")
    @CanIgnoreReturnValue 
    public final Builder version(String version) {
      this.version = Objects.requireNonNull(version, "version");
      initBits &= ~INIT_BIT_VERSION;
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedMetadataMigration#description() description} attribute.
     * @param description The value for description 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("description")
    @CanIgnoreReturnValue 
    public final Builder description(String description) {
      this.description = Objects.requireNonNull(description, "description");
      initBits &= ~INIT_BIT_DESCRIPTION;
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedMetadataMigration#appliedAt() appliedAt} attribute.
     * @param appliedAt The value for appliedAt 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("appliedAt")
    @CanIgnoreReturnValue 
    public final Builder appliedAt(String appliedAt) {
      this.appliedAt = Objects.requireNonNull(appliedAt, "appliedAt");
      initBits &= ~INIT_BIT_APPLIED_AT;
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedMetadataMigration#executionTimeMs() executionTimeMs} attribute.
     * @param executionTimeMs The value for executionTimeMs 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("executionTimeMs")
    @CanIgnoreReturnValue 
    public final Builder executionTimeMs(Long executionTimeMs) {
      this.executionTimeMs = Objects.requireNonNull(executionTimeMs, "executionTimeMs");
      initBits &= ~INIT_BIT_EXECUTION_TIME_MS;
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedMetadataMigration#wasSuccessful() wasSuccessful} attribute.
     * @param wasSuccessful The value for wasSuccessful 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("wasSuccessful")
    @CanIgnoreReturnValue 
    public final Builder wasSuccessful(boolean wasSuccessful) {
      this.wasSuccessful = wasSuccessful;
      initBits &= ~INIT_BIT_WAS_SUCCESSFUL;
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedMetadataMigration#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("id")
    @CanIgnoreReturnValue 
    public final Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      return this;
    }

    /**
     * Builds a new {@link PersistedMetadataMigration PersistedMetadataMigration}.
     * @return An immutable instance of PersistedMetadataMigration
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PersistedMetadataMigration build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedMetadataMigration(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_VERSION) != 0) attributes.add("version");
      if ((initBits & INIT_BIT_DESCRIPTION) != 0) attributes.add("description");
      if ((initBits & INIT_BIT_APPLIED_AT) != 0) attributes.add("appliedAt");
      if ((initBits & INIT_BIT_EXECUTION_TIME_MS) != 0) attributes.add("executionTimeMs");
      if ((initBits & INIT_BIT_WAS_SUCCESSFUL) != 0) attributes.add("wasSuccessful");
      return "Cannot build PersistedMetadataMigration, some of required attributes are not set " + attributes;
    }
  }
}
