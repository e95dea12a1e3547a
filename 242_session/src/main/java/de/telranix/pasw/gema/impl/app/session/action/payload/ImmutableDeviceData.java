package de.telranix.pasw.gema.impl.app.session.action.payload;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.List;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Instances come only from Builder.build() or the with* methods, so both fields are non-null after
 * construction.
 */
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class ImmutableDeviceData
    implements DeviceData {
  private final Long deviceId;
  private final String authToken;

  private ImmutableDeviceData(
      Long deviceId,
      String authToken) {
    this.deviceId = deviceId;
    this.authToken = authToken;
  }

  /**
   * @return The value of the {@code deviceId} attribute
   */
  @JsonProperty("deviceId")
  @Override
  public Long deviceId() {
    return deviceId;
  }

  /**
   * @return The value of the {@code authToken} attribute
   */
  @JsonProperty("authToken")
  @Override
  public String authToken() {
    return authToken;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DeviceData#deviceId() deviceId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDeviceData withDeviceId(Long value) {
    // The equals call runs before the null check. A null value is never equal to the non-null
    // field, so it still reaches checkNotNull and throws NullPointerException.
    if (this.deviceId.equals(value)) return this;
    Long newValue = Preconditions.checkNotNull(value, "deviceId");
    return new ImmutableDeviceData(newValue, this.authToken);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DeviceData#authToken() authToken} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for authToken
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDeviceData withAuthToken(String value) {
    // Same ordering as withDeviceId: an equal string returns this, and null goes on to the null
    // check.
    if (this.authToken.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "authToken");
    return new ImmutableDeviceData(this.deviceId, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableDeviceData} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableDeviceData
        && equalTo((ImmutableDeviceData) another);
  }

  private boolean equalTo(ImmutableDeviceData another) {
    return deviceId.equals(another.deviceId)
        && authToken.equals(another.authToken);
  }

  /**
   * Computes a hash code from attributes: {@code deviceId}, {@code authToken}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h = 33 * h + field hash, with int overflow wrapping. For example,
    // deviceId 1L gives 177574, and the final value is 177574 * 33 plus the token's hash.
    int h = 5381;
    h += (h << 5) + deviceId.hashCode();
    h += (h << 5) + authToken.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code DeviceData} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // No field can be null, so omitNullValues drops nothing. The authToken value appears in the
    // printed string.
    return MoreObjects.toStringHelper("DeviceData")
        .omitNullValues()
        .add("deviceId", deviceId)
        .add("authToken", authToken)
        .toString();
  }

  /**
   * Jackson fills this holder through the setters. Only fromJson reads the fields directly, so the
   * accessors throw UnsupportedOperationException if anything calls them.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements DeviceData {
    @Nullable Long deviceId;
    @Nullable String authToken;
    @JsonProperty("deviceId")
    public void setDeviceId(Long deviceId) {
      this.deviceId = deviceId;
    }
    @JsonProperty("authToken")
    public void setAuthToken(String authToken) {
      this.authToken = authToken;
    }
    @Override
    public Long deviceId() { throw new UnsupportedOperationException(); }
    @Override
    public String authToken() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableDeviceData fromJson(Json json) {
    // A property that is missing or JSON null leaves its init bit set, so build() throws
    // IllegalStateException naming it.
    ImmutableDeviceData.Builder builder = ImmutableDeviceData.builder();
    if (json.deviceId != null) {
      builder.deviceId(json.deviceId);
    }
    if (json.authToken != null) {
      builder.authToken(json.authToken);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link DeviceData} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DeviceData instance
   */
  public static ImmutableDeviceData copyOf(DeviceData instance) {
    // An already generated instance is returned without a copy. Any other implementation is read
    // through both accessors, and a null result throws NullPointerException.
    if (instance instanceof ImmutableDeviceData) {
      return (ImmutableDeviceData) instance;
    }
    return ImmutableDeviceData.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableDeviceData ImmutableDeviceData}.
   * <pre>
   * ImmutableDeviceData.builder()
   *    .deviceId(Long) // required {@link DeviceData#deviceId() deviceId}
   *    .authToken(String) // required {@link DeviceData#authToken() authToken}
   *    .build();
   * </pre>
   * @return A new ImmutableDeviceData builder
   */
  public static ImmutableDeviceData.Builder builder() {
    return new ImmutableDeviceData.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableDeviceData ImmutableDeviceData}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * One bit per required attribute. The starting mask 0x3 marks both as unset, and build() needs
     * it to be zero. Setting only authToken leaves 0x1, which names deviceId.
     */
    private static final long INIT_BIT_DEVICE_ID = 0x1L;
    private static final long INIT_BIT_AUTH_TOKEN = 0x2L;
    private long initBits = 0x3L;

    private @Nullable Long deviceId;
    private @Nullable String authToken;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AuthTokenData} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AuthTokenData instance) {
      // A plain AuthTokenData supplies only authToken, and any deviceId already set is kept.
      Preconditions.checkNotNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code DeviceData} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(DeviceData instance) {
      Preconditions.checkNotNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Both public overloads go through here, so a DeviceData is read once for each of its two
     * attributes, and later calls overwrite earlier values.
     */
    private void from(Object object) {
      if (object instanceof AuthTokenData) {
        AuthTokenData instance = (AuthTokenData) object;
        authToken(instance.authToken());
      }
      if (object instanceof DeviceData) {
        DeviceData instance = (DeviceData) object;
        deviceId(instance.deviceId());
      }
    }

    /**
     * Initializes the value for the {@link DeviceData#deviceId() deviceId} attribute.
     * @param deviceId The value for deviceId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceId(Long deviceId) {
      // Calling a setter again replaces the value. Clearing an already cleared bit changes
      // nothing.
      this.deviceId = Preconditions.checkNotNull(deviceId, "deviceId");
      initBits &= ~INIT_BIT_DEVICE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link DeviceData#authToken() authToken} attribute.
     * @param authToken The value for authToken 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder authToken(String authToken) {
      this.authToken = Preconditions.checkNotNull(authToken, "authToken");
      initBits &= ~INIT_BIT_AUTH_TOKEN;
      return this;
    }

    /**
     * Builds a new {@link ImmutableDeviceData ImmutableDeviceData}.
     * @return An immutable instance of DeviceData
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableDeviceData build() {
      // Any bit still set means an attribute was never given, and the exception lists every
      // missing name.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableDeviceData(deviceId, authToken);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_DEVICE_ID) != 0) attributes.add("deviceId");
      if ((initBits & INIT_BIT_AUTH_TOKEN) != 0) attributes.add("authToken");
      return "Cannot build DeviceData, some of required attributes are not set " + attributes;
    }
  }
}
