package de.telranix.pasw.premo.impl.analytics;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.premo.api.analytics.IAnalyticsJob;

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
 * Immutable implementation of {@link AbstractAnalyticsJob}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code AnalyticsJob.builder()}.
 */
@Generated(from = "AbstractAnalyticsJob", generator = "Immutables")
@SuppressWarnings({"all"})
@javax.annotation.ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class AnalyticsJob
    extends AbstractAnalyticsJob {
  private final String id;
  private final String serverId;
  private final String jsonParams;
  private final String type;

  private AnalyticsJob(
      String id,
      String serverId,
      String jsonParams,
      String type) {
    this.id = id;
    this.serverId = serverId;
    this.jsonParams = jsonParams;
    this.type = type;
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
   * @return The value of the {@code serverId} attribute
   */
  @JsonProperty("serverId")
  @Override
  public String serverId() {
    return serverId;
  }

  /**
   * @return The value of the {@code jsonParams} attribute
   */
  @JsonProperty("jsonParams")
  @Override
  public String jsonParams() {
    return jsonParams;
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @JsonProperty("type")
  @Override
  public String type() {
    return type;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractAnalyticsJob#id() id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsJob withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new AnalyticsJob(newValue, this.serverId, this.jsonParams, this.type);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractAnalyticsJob#serverId() serverId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for serverId
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsJob withServerId(String value) {
    String newValue = Objects.requireNonNull(value, "serverId");
    if (this.serverId.equals(newValue)) return this;
    return new AnalyticsJob(this.id, newValue, this.jsonParams, this.type);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractAnalyticsJob#jsonParams() jsonParams} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for jsonParams
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsJob withJsonParams(String value) {
    String newValue = Objects.requireNonNull(value, "jsonParams");
    if (this.jsonParams.equals(newValue)) return this;
    return new AnalyticsJob(this.id, this.serverId, newValue, this.type);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractAnalyticsJob#type() type} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for type
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsJob withType(String value) {
    String newValue = Objects.requireNonNull(value, "type");
    if (this.type.equals(newValue)) return this;
    return new AnalyticsJob(this.id, this.serverId, this.jsonParams, newValue);
  }

  /**
   * This instance is equal to all instances of {@code AnalyticsJob} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof AnalyticsJob
        && equalTo((AnalyticsJob) another);
  }

  private boolean equalTo(AnalyticsJob another) {
    return id.equals(another.id)
        && serverId.equals(another.serverId)
        && jsonParams.equals(another.jsonParams)
        && type.equals(another.type);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code serverId}, {@code jsonParams}, {@code type}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + serverId.hashCode();
    h += (h << 5) + jsonParams.hashCode();
    h += (h << 5) + type.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code AnalyticsJob} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "AnalyticsJob{"
        + "id=" + id
        + ", serverId=" + serverId
        + ", jsonParams=" + jsonParams
        + ", type=" + type
        + "}";
  }

  /**
   * Utility type used to read the immutable object from its JSON representation.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractAnalyticsJob", generator = "Immutables")
  static final class Json extends AbstractAnalyticsJob {
    @Nullable String id;
    @Nullable String serverId;
    @Nullable String jsonParams;
    @Nullable String type;
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    @JsonProperty("serverId")
    public void setServerId(String serverId) {
      this.serverId = serverId;
    }
    @JsonProperty("jsonParams")
    public void setJsonParams(String jsonParams) {
      this.jsonParams = jsonParams;
    }
    @JsonProperty("type")
    public void setType(String type) {
      this.type = type;
    }
    @Override
    public String id() { throw new UnsupportedOperationException(); }
    @Override
    public String serverId() { throw new UnsupportedOperationException(); }
    @Override
    public String jsonParams() { throw new UnsupportedOperationException(); }
    @Override
    public String type() { throw new UnsupportedOperationException(); }
  }
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static AnalyticsJob fromJson(Json json) {
    AnalyticsJob.Builder builder = AnalyticsJob.builder();
    if (json.id != null) {
      builder.id(json.id);
    }
    if (json.serverId != null) {
      builder.serverId(json.serverId);
    }
    if (json.jsonParams != null) {
      builder.jsonParams(json.jsonParams);
    }
    if (json.type != null) {
      builder.type(json.type);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractAnalyticsJob} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable AnalyticsJob instance
   */
  public static AnalyticsJob copyOf(AbstractAnalyticsJob instance) {
    if (instance instanceof AnalyticsJob) {
      return (AnalyticsJob) instance;
    }
    return AnalyticsJob.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link AnalyticsJob AnalyticsJob}.
   * <pre>
   * AnalyticsJob.builder()
   *    .id(String) // required {@link AbstractAnalyticsJob#id() id}
   *    .serverId(String) // required {@link AbstractAnalyticsJob#serverId() serverId}
   *    .jsonParams(String) // required {@link AbstractAnalyticsJob#jsonParams() jsonParams}
   *    .type(String) // required {@link AbstractAnalyticsJob#type() type}
   *    .build();
   * </pre>
   * @return A new AnalyticsJob builder
   */
  public static AnalyticsJob.Builder builder() {
    return new AnalyticsJob.Builder();
  }

  /**
   * Builds instances of type {@link AnalyticsJob AnalyticsJob}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractAnalyticsJob", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_SERVER_ID = 0x2L;
    private static final long INIT_BIT_JSON_PARAMS = 0x4L;
    private static final long INIT_BIT_TYPE = 0x8L;
    private long initBits = 0xfL;

    private @Nullable String id;
    private @Nullable String serverId;
    private @Nullable String jsonParams;
    private @Nullable String type;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IAnalyticsJob} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IAnalyticsJob instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractAnalyticsJob} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractAnalyticsJob instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      if (object instanceof IAnalyticsJob) {
        IAnalyticsJob instance = (IAnalyticsJob) object;
        jsonParams(instance.jsonParams());
        id(instance.id());
        type(instance.type());
        serverId(instance.serverId());
      }
    }

    /**
     * Initializes the value for the {@link AbstractAnalyticsJob#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("id")
    @CanIgnoreReturnValue 
    public final Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractAnalyticsJob#serverId() serverId} attribute.
     * @param serverId The value for serverId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("serverId")
    @CanIgnoreReturnValue 
    public final Builder serverId(String serverId) {
      this.serverId = Objects.requireNonNull(serverId, "serverId");
      initBits &= ~INIT_BIT_SERVER_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractAnalyticsJob#jsonParams() jsonParams} attribute.
     * @param jsonParams The value for jsonParams 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("jsonParams")
    @CanIgnoreReturnValue 
    public final Builder jsonParams(String jsonParams) {
      this.jsonParams = Objects.requireNonNull(jsonParams, "jsonParams");
      initBits &= ~INIT_BIT_JSON_PARAMS;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractAnalyticsJob#type() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("type")
    @CanIgnoreReturnValue 
    public final Builder type(String type) {
      this.type = Objects.requireNonNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return this;
    }

    /**
     * Builds a new {@link AnalyticsJob AnalyticsJob}.
     * @return An immutable instance of AnalyticsJob
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public AnalyticsJob build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new AnalyticsJob(id, serverId, jsonParams, type);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_SERVER_ID) != 0) attributes.add("serverId");
      if ((initBits & INIT_BIT_JSON_PARAMS) != 0) attributes.add("jsonParams");
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      return "Cannot build AnalyticsJob, some of required attributes are not set " + attributes;
    }
  }
}
