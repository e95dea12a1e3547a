package de.telranix.pasw.opcua.core.api.jaxb;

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

/**
 * Immutable implementation of IJaxbMetaItem with two required non-null fields; instances come only
 * from the builder, which checks both.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class JaxbMetaItem implements IJaxbMetaItem {
  private final String onlineValue;
  private final Long timestamp;

  private JaxbMetaItem(
      String onlineValue,
      Long timestamp) {
    this.onlineValue = onlineValue;
    this.timestamp = timestamp;
  }

  /**
   * @return The value of the {@code onlineValue} attribute
   */
  @JsonProperty("onlineValue")
  @Override
  public String onlineValue() {
    return onlineValue;
  }

  /**
   * @return The value of the {@code timestamp} attribute
   */
  @JsonProperty("timestamp")
  @Override
  public Long timestamp() {
    return timestamp;
  }

  /**
   * Copy the current immutable object with an updated value for the {@link IJaxbMetaItem#onlineValue() onlineValue} attribute.
   * An equals check is used on the attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for onlineValue
   * @return A modified copy of the {@code this} object
   */
  public final JaxbMetaItem withOnlineValue(String value) {
    // A null argument makes equals return false rather than throw, and requireNonNull then rejects
    // it with NullPointerException.
    if (this.onlineValue.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "onlineValue");
    return new JaxbMetaItem(newValue, this.timestamp);
  }

  /**
   * Copy the current immutable object with an updated value for the {@link IJaxbMetaItem#timestamp() timestamp} attribute.
   * An equals check is used on the attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for timestamp
   * @return A modified copy of the {@code this} object
   */
  public final JaxbMetaItem withTimestamp(Long value) {
    // Long.equals compares values, so passing the same numeric timestamp returns this.
    if (this.timestamp.equals(value)) return this;
    Long newValue = Objects.requireNonNull(value, "timestamp");
    return new JaxbMetaItem(this.onlineValue, newValue);
  }

  /**
   * This instance is equal to all instances of {@code JaxbMetaItem} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof JaxbMetaItem
        && equalTo((JaxbMetaItem) another);
  }

  private boolean equalTo(JaxbMetaItem another) {
    return onlineValue.equals(another.onlineValue)
        && timestamp.equals(another.timestamp);
  }

  /**
   * Computes a hash code from attributes: {@code onlineValue}, {@code timestamp}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Same scheme as JaxbMetaInfo: h = h * 33 + fieldHash starting at 5381, e.g. 5381 * 33 =
    // 177573 before the onlineValue hash is added.
    int h = 5381;
    h += (h << 5) + onlineValue.hashCode();
    h += (h << 5) + timestamp.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code JaxbMetaItem} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "JaxbMetaItem{"
        + "onlineValue=" + onlineValue
        + ", timestamp=" + timestamp
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements IJaxbMetaItem {
    /**
     * No defaults, unlike the JaxbMetaInfo holder: a field missing from JSON stays null, fromJson
     * skips it, and build then throws IllegalStateException naming it.
     */
    @Nullable String onlineValue;
    @Nullable Long timestamp;
    @JsonProperty("onlineValue")
    public void setOnlineValue(String onlineValue) {
      this.onlineValue = onlineValue;
    }
    @JsonProperty("timestamp")
    public void setTimestamp(Long timestamp) {
      this.timestamp = timestamp;
    }
    @Override public String onlineValue() { throw new UnsupportedOperationException(); }
    @Override public Long timestamp() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this constructor, for use by the <em>Jackson</em>-binding infrastructure only
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static JaxbMetaItem fromJson(Json json) {
    Builder builder = JaxbMetaItem.builder();
    if (json.onlineValue != null) {
      builder.onlineValue(json.onlineValue);
    }
    if (json.timestamp != null) {
      builder.timestamp(json.timestamp);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IJaxbMetaItem} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable JaxbMetaItem instance
   */
  public static JaxbMetaItem copyOf(IJaxbMetaItem instance) {
    if (instance instanceof JaxbMetaItem) {
      return (JaxbMetaItem) instance;
    }
    return JaxbMetaItem.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link JaxbMetaItem JaxbMetaItem}.
   * @return A new JaxbMetaItem builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link JaxbMetaItem JaxbMetaItem}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * One bit per required attribute. initBits starts at 0x3 and each setter clears its bit; e.g.
     * after only onlineValue is set, initBits is 0x2, so build fails and lists timestamp.
     */
    private static final long INIT_BIT_ONLINE_VALUE = 0x1L;
    private static final long INIT_BIT_TIMESTAMP = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String onlineValue;
    private @Nullable Long timestamp;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IJaxbMetaItem} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IJaxbMetaItem instance) {
      Objects.requireNonNull(instance, "instance");
      // Replaces both values. A null from the instance throws NullPointerException through the
      // setters.
      onlineValue(instance.onlineValue());
      timestamp(instance.timestamp());
      return this;
    }

    /**
     * Initializes the value for the {@link IJaxbMetaItem#onlineValue() onlineValue} attribute.
     * @param onlineValue The value for onlineValue 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder onlineValue(String onlineValue) {
      this.onlineValue = Objects.requireNonNull(onlineValue, "onlineValue");
      initBits &= ~INIT_BIT_ONLINE_VALUE;
      return this;
    }

    /**
     * Initializes the value for the {@link IJaxbMetaItem#timestamp() timestamp} attribute.
     * @param timestamp The value for timestamp 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timestamp(Long timestamp) {
      this.timestamp = Objects.requireNonNull(timestamp, "timestamp");
      initBits &= ~INIT_BIT_TIMESTAMP;
      return this;
    }

    /**
     * Builds a new {@link JaxbMetaItem JaxbMetaItem}.
     * @return An immutable instance of JaxbMetaItem
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public JaxbMetaItem build() {
      // Any bit still set means a required attribute was never given a value.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new JaxbMetaItem(onlineValue, timestamp);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ONLINE_VALUE) != 0) attributes.add("onlineValue");
      if ((initBits & INIT_BIT_TIMESTAMP) != 0) attributes.add("timestamp");
      return "Cannot build JaxbMetaItem, some of required attributes are not set " + attributes;
    }
  }
}
