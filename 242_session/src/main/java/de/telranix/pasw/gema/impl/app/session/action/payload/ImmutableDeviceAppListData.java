package de.telranix.pasw.gema.impl.app.session.action.payload;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;
import java.util.List;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Instances come only from Builder.build() or the with* methods, so every field is non-null after
 * construction.
 */
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class ImmutableDeviceAppListData
    implements DeviceAppListData {
  private final Long deviceId;
  private final Collection<String> appIds;
  private final DeviceAppListData.Action action;
  private final String authToken;

  private ImmutableDeviceAppListData(
      Long deviceId,
      Collection<String> appIds,
      DeviceAppListData.Action action,
      String authToken) {
    this.deviceId = deviceId;
    // The collection is kept as the same reference that was passed in, so equals, hashCode and
    // toString reflect its contents at call time.
    this.appIds = appIds;
    this.action = action;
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
   * @return The value of the {@code appIds} attribute
   */
  @JsonProperty("appIds")
  @Override
  public Collection<String> appIds() {
    return appIds;
  }

  /**
   * @return The value of the {@code action} attribute
   */
  @JsonProperty("action")
  @Override
  public DeviceAppListData.Action action() {
    return action;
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
   * Copy the current immutable object by setting a value for the {@link DeviceAppListData#deviceId() deviceId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDeviceAppListData withDeviceId(Long value) {
    // The equals call runs before the null check. A null value is never equal to the non-null
    // field, so it still reaches checkNotNull and throws NullPointerException.
    if (this.deviceId.equals(value)) return this;
    Long newValue = Preconditions.checkNotNull(value, "deviceId");
    return new ImmutableDeviceAppListData(newValue, this.appIds, this.action, this.authToken);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DeviceAppListData#appIds() appIds} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for appIds
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDeviceAppListData withAppIds(Collection<String> value) {
    // Only the same reference returns this. An equal but distinct collection still yields a new
    // instance.
    if (this.appIds == value) return this;
    Collection<String> newValue = Preconditions.checkNotNull(value, "appIds");
    return new ImmutableDeviceAppListData(this.deviceId, newValue, this.action, this.authToken);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DeviceAppListData#action() action} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for action
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDeviceAppListData withAction(DeviceAppListData.Action value) {
    // Enum constants are singletons, so == here is full value equality.
    if (this.action == value) return this;
    DeviceAppListData.Action newValue = Preconditions.checkNotNull(value, "action");
    return new ImmutableDeviceAppListData(this.deviceId, this.appIds, newValue, this.authToken);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DeviceAppListData#authToken() authToken} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for authToken
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDeviceAppListData withAuthToken(String value) {
    if (this.authToken.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "authToken");
    return new ImmutableDeviceAppListData(this.deviceId, this.appIds, this.action, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableDeviceAppListData} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableDeviceAppListData
        && equalTo((ImmutableDeviceAppListData) another);
  }

  private boolean equalTo(ImmutableDeviceAppListData another) {
    // Collection equality follows the stored collection's own rules, so a List and a Set with the
    // same elements do not compare equal.
    return deviceId.equals(another.deviceId)
        && appIds.equals(another.appIds)
        && action.equals(another.action)
        && authToken.equals(another.authToken);
  }

  /**
   * Computes a hash code from attributes: {@code deviceId}, {@code appIds}, {@code action}, {@code authToken}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h = 33 * h + field hash, with int overflow wrapping. For example,
    // deviceId 1L gives 5381 * 33 + 1 = 177574 before the next field is added. Any field change
    // that alters equalTo must also change this method.
    int h = 5381;
    h += (h << 5) + deviceId.hashCode();
    h += (h << 5) + appIds.hashCode();
    h += (h << 5) + action.hashCode();
    h += (h << 5) + authToken.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code DeviceAppListData} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // No field can be null, so omitNullValues drops nothing. The authToken value appears in the
    // printed string.
    return MoreObjects.toStringHelper("DeviceAppListData")
        .omitNullValues()
        .add("deviceId", deviceId)
        .add("appIds", appIds)
        .add("action", action)
        .add("authToken", authToken)
        .toString();
  }

  /**
   * Jackson fills this holder through the setters. Only fromJson reads the fields directly, so the
   * accessors throw UnsupportedOperationException if anything calls them.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements DeviceAppListData {
    @Nullable Long deviceId;
    @Nullable Collection<String> appIds;
    @Nullable DeviceAppListData.Action action;
    @Nullable String authToken;
    @JsonProperty("deviceId")
    public void setDeviceId(Long deviceId) {
      this.deviceId = deviceId;
    }
    @JsonProperty("appIds")
    public void setAppIds(Collection<String> appIds) {
      this.appIds = appIds;
    }
    @JsonProperty("action")
    public void setAction(DeviceAppListData.Action action) {
      this.action = action;
    }
    @JsonProperty("authToken")
    public void setAuthToken(String authToken) {
      this.authToken = authToken;
    }
    @Override
    public Long deviceId() { throw new UnsupportedOperationException(); }
    @Override
    public Collection<String> appIds() { throw new UnsupportedOperationException(); }
    @Override
    public DeviceAppListData.Action action() { throw new UnsupportedOperationException(); }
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
  static ImmutableDeviceAppListData fromJson(Json json) {
    // A property that is missing or JSON null is skipped and leaves its init bit set, so build()
    // throws IllegalStateException naming it.
    ImmutableDeviceAppListData.Builder builder = ImmutableDeviceAppListData.builder();
    if (json.deviceId != null) {
      builder.deviceId(json.deviceId);
    }
    if (json.appIds != null) {
      builder.appIds(json.appIds);
    }
    if (json.action != null) {
      builder.action(json.action);
    }
    if (json.authToken != null) {
      builder.authToken(json.authToken);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link DeviceAppListData} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DeviceAppListData instance
   */
  public static ImmutableDeviceAppListData copyOf(DeviceAppListData instance) {
    // An already generated instance is returned without a copy. Any other implementation is read
    // through all four accessors, and a null result throws NullPointerException.
    if (instance instanceof ImmutableDeviceAppListData) {
      return (ImmutableDeviceAppListData) instance;
    }
    return ImmutableDeviceAppListData.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableDeviceAppListData ImmutableDeviceAppListData}.
   * <pre>
   * ImmutableDeviceAppListData.builder()
   *    .deviceId(Long) // required {@link DeviceAppListData#deviceId() deviceId}
   *    .appIds(Collection&amp;lt;String&amp;gt;) // required {@link DeviceAppListData#appIds() appIds}
   *    .action(de.telranix.pasw.gema.impl.app.session.action.payload.DeviceAppListData.Action) // required {@link DeviceAppListData#action() action}
   *    .authToken(String) // required {@link DeviceAppListData#authToken() authToken}
   *    .build();
   * </pre>
   * @return A new ImmutableDeviceAppListData builder
   */
  public static ImmutableDeviceAppListData.Builder builder() {
    return new ImmutableDeviceAppListData.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableDeviceAppListData ImmutableDeviceAppListData}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * Each required attribute has one bit. The starting mask 0xf marks all four as unset, each
     * setter clears its bit, and build() needs the mask to be zero. For example, setting only
     * deviceId and action leaves 0xf & ~0x1 & ~0x4 = 0xa, which names appIds and authToken.
     */
    private static final long INIT_BIT_DEVICE_ID = 0x1L;
    private static final long INIT_BIT_APP_IDS = 0x2L;
    private static final long INIT_BIT_ACTION = 0x4L;
    private static final long INIT_BIT_AUTH_TOKEN = 0x8L;
    private long initBits = 0xfL;

    private @Nullable Long deviceId;
    private @Nullable Collection<String> appIds;
    private @Nullable DeviceAppListData.Action action;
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
      // A plain AuthTokenData supplies only authToken, and the other three attributes stay as they
      // were.
      Preconditions.checkNotNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code DeviceAppListData} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(DeviceAppListData instance) {
      Preconditions.checkNotNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Both public overloads go through here, so an object implementing both interfaces is read
     * once per attribute. Every value is copied unconditionally, so later calls overwrite earlier
     * ones.
     */
    private void from(Object object) {
      if (object instanceof AuthTokenData) {
        AuthTokenData instance = (AuthTokenData) object;
        authToken(instance.authToken());
      }
      if (object instanceof DeviceAppListData) {
        DeviceAppListData instance = (DeviceAppListData) object;
        action(instance.action());
        deviceId(instance.deviceId());
        appIds(instance.appIds());
      }
    }

    /**
     * Initializes the value for the {@link DeviceAppListData#deviceId() deviceId} attribute.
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
     * Initializes the value for the {@link DeviceAppListData#appIds() appIds} attribute.
     * @param appIds The value for appIds 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder appIds(Collection<String> appIds) {
      this.appIds = Preconditions.checkNotNull(appIds, "appIds");
      initBits &= ~INIT_BIT_APP_IDS;
      return this;
    }

    /**
     * Initializes the value for the {@link DeviceAppListData#action() action} attribute.
     * @param action The value for action 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder action(DeviceAppListData.Action action) {
      this.action = Preconditions.checkNotNull(action, "action");
      initBits &= ~INIT_BIT_ACTION;
      return this;
    }

    /**
     * Initializes the value for the {@link DeviceAppListData#authToken() authToken} attribute.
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
     * Builds a new {@link ImmutableDeviceAppListData ImmutableDeviceAppListData}.
     * @return An immutable instance of DeviceAppListData
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableDeviceAppListData build() {
      // Any bit still set means an attribute was never given, and the exception lists all missing
      // names at once.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableDeviceAppListData(deviceId, appIds, action, authToken);
    }

    /**
     * Names are added in declaration order, not in the order calls were made.
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_DEVICE_ID) != 0) attributes.add("deviceId");
      if ((initBits & INIT_BIT_APP_IDS) != 0) attributes.add("appIds");
      if ((initBits & INIT_BIT_ACTION) != 0) attributes.add("action");
      if ((initBits & INIT_BIT_AUTH_TOKEN) != 0) attributes.add("authToken");
      return "Cannot build DeviceAppListData, some of required attributes are not set " + attributes;
    }
  }
}
