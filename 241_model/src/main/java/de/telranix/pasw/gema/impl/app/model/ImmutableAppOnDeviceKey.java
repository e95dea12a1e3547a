package de.telranix.pasw.gema.impl.app.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.List;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link AppOnDeviceKey}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableAppOnDeviceKey.builder()}.
 */
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class ImmutableAppOnDeviceKey implements AppOnDeviceKey {
  /**
   * Fields are set only through the private constructor, reached from the withers and the builder,
   * both of which reject a null appId.
   */
  private final long deviceId;
  private final String appId;

  private ImmutableAppOnDeviceKey(long deviceId, String appId) {
    this.deviceId = deviceId;
    this.appId = appId;
  }

  /**
   * @return The value of the {@code deviceId} attribute
   */
  @JsonProperty("deviceId")
  @Override
  public long deviceId() {
    return deviceId;
  }

  /**
   * @return The value of the {@code appId} attribute
   */
  @JsonProperty("appId")
  @Override
  public String appId() {
    return appId;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppOnDeviceKey#deviceId() deviceId} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAppOnDeviceKey withDeviceId(long value) {
    // Primitive comparison; an unchanged deviceId returns this instance instead of a copy.
    if (this.deviceId == value) return this;
    return new ImmutableAppOnDeviceKey(value, this.appId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppOnDeviceKey#appId() appId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for appId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAppOnDeviceKey withAppId(String value) {
    // A null value fails the equals test and is then rejected by checkNotNull with a
    // NullPointerException naming appId.
    if (this.appId.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "appId");
    return new ImmutableAppOnDeviceKey(this.deviceId, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAppOnDeviceKey
        && equalTo((ImmutableAppOnDeviceKey) another);
  }

  /**
   * Equality uses both deviceId and appId, so a key matches only the same app on the same device.
   */
  private boolean equalTo(ImmutableAppOnDeviceKey another) {
    return deviceId == another.deviceId
        && appId.equals(another.appId);
  }

  /**
   * Computes a hash code from attributes: {@code deviceId}, {@code appId}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h = 33 * h + fieldHash with int overflow wrapping; for deviceId 1 the
    // first step gives 5381 * 33 + 1 = 177574 before appId is mixed in.
    int h = 5381;
    h += (h << 5) + Longs.hashCode(deviceId);
    h += (h << 5) + appId.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code AppOnDeviceKey} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("AppOnDeviceKey")
        .omitNullValues()
        .add("deviceId", deviceId)
        .add("appId", appId)
        .toString();
  }

  /**
   * JSON-bindable data structure used for deserialization.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements AppOnDeviceKey {
    long deviceId;
    /**
     * Needed because a primitive long cannot tell a missing deviceId from an explicit 0.
     */
    boolean deviceIdIsSet;
    @Nullable String appId;
    /**
     * Jackson fills this holder through the setters; the accessors throw because fromJson reads
     * the fields directly.
     */
    @JsonProperty("deviceId")
    public void setDeviceId(long deviceId) {
      this.deviceId = deviceId;
      this.deviceIdIsSet = true;
    }
    @JsonProperty("appId")
    public void setAppId(String appId) {
      this.appId = appId;
    }
    @Override
    public long deviceId() { throw new UnsupportedOperationException(); }
    @Override
    public String appId() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this constructor, use {@link #builder()} instead.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAppOnDeviceKey fromJson(Json json) {
    // Missing or null fields stay unset on the builder, so build throws IllegalStateException
    // listing them rather than creating a partial key.
    ImmutableAppOnDeviceKey.Builder builder = ImmutableAppOnDeviceKey.builder();
    if (json.deviceIdIsSet) {
      builder.deviceId(json.deviceId);
    }
    if (json.appId != null) {
      builder.appId(json.appId);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AppOnDeviceKey} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable AppOnDeviceKey instance
   */
  public static ImmutableAppOnDeviceKey copyOf(AppOnDeviceKey instance) {
    if (instance instanceof ImmutableAppOnDeviceKey) {
      return (ImmutableAppOnDeviceKey) instance;
    }
    return ImmutableAppOnDeviceKey.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableAppOnDeviceKey ImmutableAppOnDeviceKey}.
   * <pre>
   * ImmutableAppOnDeviceKey.builder()
   *    .deviceId(long) // required {@link AppOnDeviceKey#deviceId() deviceId}
   *    .appId(String) // required {@link AppOnDeviceKey#appId() appId}
   *    .build();
   * </pre>
   * @return A new ImmutableAppOnDeviceKey builder
   */
  public static ImmutableAppOnDeviceKey.Builder builder() {
    return new ImmutableAppOnDeviceKey.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableAppOnDeviceKey ImmutableAppOnDeviceKey}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * One bit per required attribute; 0x3 means both are still unset. Each setter clears its bit
     * and build requires zero, e.g. setting only deviceId leaves 0x2 and the message lists appId.
     */
    private static final long INIT_BIT_DEVICE_ID = 0x1L;
    private static final long INIT_BIT_APP_ID = 0x2L;
    private long initBits = 0x3L;

    private long deviceId;
    @Nullable private String appId;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code instance}.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AppOnDeviceKey instance) {
      // A null instance fails here with a NullPointerException before any attribute is touched.
      Preconditions.checkNotNull(instance, "instance");
      deviceId(instance.deviceId());
      appId(instance.appId());
      return this;
    }

    /**
     * Initializes the value for the {@link AppOnDeviceKey#deviceId() deviceId} attribute.
     * @param deviceId The value for deviceId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceId(long deviceId) {
      this.deviceId = deviceId;
      initBits &= ~INIT_BIT_DEVICE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AppOnDeviceKey#appId() appId} attribute.
     * @param appId The value for appId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder appId(String appId) {
      // Null is rejected when set, so build never sees a null appId once its bit is cleared.
      this.appId = Preconditions.checkNotNull(appId, "appId");
      initBits &= ~INIT_BIT_APP_ID;
      return this;
    }

    /**
     * Builds a new {@link ImmutableAppOnDeviceKey ImmutableAppOnDeviceKey}.
     * @return An immutable instance of AppOnDeviceKey
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableAppOnDeviceKey build() {
      // Setting an attribute twice keeps the last value, and the builder may build more than once.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableAppOnDeviceKey(deviceId, appId);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_DEVICE_ID) != 0) attributes.add("deviceId");
      if ((initBits & INIT_BIT_APP_ID) != 0) attributes.add("appId");
      return "Cannot build AppOnDeviceKey, some of required attributes are not set " + attributes;
    }
  }
}
