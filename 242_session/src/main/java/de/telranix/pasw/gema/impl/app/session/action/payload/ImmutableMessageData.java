package de.telranix.pasw.gema.impl.app.session.action.payload;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.gema.impl.app.model.DeviceMessages;
import de.telranix.pasw.gema.impl.app.model.DeviceState;

import java.util.List;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link MessageData}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableMessageData.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code ImmutableMessageData.copyOf(MessageData)}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableMessageData implements MessageData {
  /**
   * Every instance holds four non-null fields. The constructor is called only from build(), after
   * all init bits are cleared, and from the with-methods, after checkNotNull.
   */
  private final Long deviceId;
  private final DeviceState deviceState;
  private final DeviceMessages deviceMessages;
  private final String authToken;

  /**
   * The constructor does no null checks, so callers must pass non-null arguments.
   */
  private ImmutableMessageData(
      Long deviceId,
      DeviceState deviceState,
      DeviceMessages deviceMessages,
      String authToken) {
    this.deviceId = deviceId;
    this.deviceState = deviceState;
    this.deviceMessages = deviceMessages;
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
   * @return The value of the {@code deviceState} attribute
   */
  @JsonProperty("deviceState")
  @Override
  public DeviceState deviceState() {
    return deviceState;
  }

  /**
   * @return The value of the {@code deviceMessages} attribute
   */
  @JsonProperty("deviceMessages")
  @Override
  public DeviceMessages deviceMessages() {
    return deviceMessages;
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
   * Copy the current immutable object by setting a value for the {@link MessageData#deviceId() deviceId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceId
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableMessageData withDeviceId(Long value) {
    // This is a value check, so an equal but distinct Long returns this. A null argument fails
    // equals and then throws NullPointerException from checkNotNull.
    if (this.deviceId.equals(value)) return this;
    Long newValue = Preconditions.checkNotNull(value, "deviceId");
    return new ImmutableMessageData(newValue, this.deviceState, this.deviceMessages, this.authToken);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MessageData#deviceState() deviceState} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceState
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableMessageData withDeviceState(DeviceState value) {
    // This is a reference check only, so an equal but distinct DeviceState still produces a new
    // copy. A null argument falls through to checkNotNull and throws.
    if (this.deviceState == value) return this;
    DeviceState newValue = Preconditions.checkNotNull(value, "deviceState");
    return new ImmutableMessageData(this.deviceId, newValue, this.deviceMessages, this.authToken);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MessageData#deviceMessages() deviceMessages} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceMessages
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableMessageData withDeviceMessages(DeviceMessages value) {
    if (this.deviceMessages == value) return this;
    DeviceMessages newValue = Preconditions.checkNotNull(value, "deviceMessages");
    return new ImmutableMessageData(this.deviceId, this.deviceState, newValue, this.authToken);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MessageData#authToken() authToken} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for authToken
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableMessageData withAuthToken(String value) {
    // As in withDeviceId, an equal string returns this and null throws NullPointerException.
    if (this.authToken.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "authToken");
    return new ImmutableMessageData(this.deviceId, this.deviceState, this.deviceMessages, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableMessageData} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableMessageData
        && equalTo((ImmutableMessageData) another);
  }

  private boolean equalTo(ImmutableMessageData another) {
    // The fields are never null, so equals is called on them without null guards.
    return deviceId.equals(another.deviceId)
        && deviceState.equals(another.deviceState)
        && deviceMessages.equals(another.deviceMessages)
        && authToken.equals(another.authToken);
  }

  /**
   * Computes a hash code from attributes: {@code deviceId}, {@code deviceState}, {@code deviceMessages}, {@code authToken}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h * 33 plus the attribute hash, because (h << 5) + h equals 33 * h, and
    // it wraps on int overflow. The first step gives 5381 * 33 + deviceId.hashCode(), which is
    // 177573 plus that hash.
    int h = 5381;
    h += (h << 5) + deviceId.hashCode();
    h += (h << 5) + deviceState.hashCode();
    h += (h << 5) + deviceMessages.hashCode();
    h += (h << 5) + authToken.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code MessageData} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // omitNullValues has no effect on built instances because no field can be null. The authToken
    // value is part of the output.
    return MoreObjects.toStringHelper("MessageData")
        .omitNullValues()
        .add("deviceId", deviceId)
        .add("deviceState", deviceState)
        .add("deviceMessages", deviceMessages)
        .add("authToken", authToken)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements MessageData {
    /**
     * A field stays null when the JSON lacks the property or holds an explicit null. fromJson
     * relies on this to skip it.
     */
    @Nullable Long deviceId;
    @Nullable DeviceState deviceState;
    @Nullable DeviceMessages deviceMessages;
    @Nullable String authToken;
    @JsonProperty("deviceId")
    public void setDeviceId(Long deviceId) {
      this.deviceId = deviceId;
    }
    @JsonProperty("deviceState")
    public void setDeviceState(DeviceState deviceState) {
      this.deviceState = deviceState;
    }
    @JsonProperty("deviceMessages")
    public void setDeviceMessages(DeviceMessages deviceMessages) {
      this.deviceMessages = deviceMessages;
    }
    @JsonProperty("authToken")
    public void setAuthToken(String authToken) {
      this.authToken = authToken;
    }
    /**
     * Jackson only writes through the setters. These accessors exist to satisfy the interface and
     * throw if called.
     */
    @Override
    public Long deviceId() { throw new UnsupportedOperationException(); }
    @Override
    public DeviceState deviceState() { throw new UnsupportedOperationException(); }
    @Override
    public DeviceMessages deviceMessages() { throw new UnsupportedOperationException(); }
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
  static ImmutableMessageData fromJson(Json json) {
    // Absent or null properties are not passed to the builder, so build() throws
    // IllegalStateException listing them instead of a NullPointerException.
    Builder builder = ImmutableMessageData.builder();
    if (json.deviceId != null) {
      builder.deviceId(json.deviceId);
    }
    if (json.deviceState != null) {
      builder.deviceState(json.deviceState);
    }
    if (json.deviceMessages != null) {
      builder.deviceMessages(json.deviceMessages);
    }
    if (json.authToken != null) {
      builder.authToken(json.authToken);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link MessageData} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MessageData instance
   */
  public static ImmutableMessageData copyOf(MessageData instance) {
    // An ImmutableMessageData is returned as the same instance without copying. Other
    // implementations are read through their accessors, and a null result from any of them throws
    // NullPointerException.
    if (instance instanceof ImmutableMessageData) {
      return (ImmutableMessageData) instance;
    }
    return ImmutableMessageData.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableMessageData ImmutableMessageData}.
   * <pre>
   * ImmutableMessageData.builder()
   *    .deviceId(Long) // required {@link MessageData#deviceId() deviceId}
   *    .deviceState(de.telranix.pasw.gema.impl.app.model.DeviceState) // required {@link MessageData#deviceState() deviceState}
   *    .deviceMessages(de.telranix.pasw.gema.impl.app.model.DeviceMessages) // required {@link MessageData#deviceMessages() deviceMessages}
   *    .authToken(String) // required {@link MessageData#authToken() authToken}
   *    .build();
   * </pre>
   * @return A new ImmutableMessageData builder
   */
  public static ImmutableMessageData.Builder builder() {
    return new ImmutableMessageData.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableMessageData ImmutableMessageData}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * Each required attribute has one bit, and a set bit means it is not yet initialized.
     */
    private static final long INIT_BIT_DEVICE_ID = 0x1L;
    private static final long INIT_BIT_DEVICE_STATE = 0x2L;
    private static final long INIT_BIT_DEVICE_MESSAGES = 0x4L;
    private static final long INIT_BIT_AUTH_TOKEN = 0x8L;
    /**
     * 0xf has all four bits set, so build() fails until every setter has run. For example, after
     * deviceId and authToken, initBits is 0x6 and the error lists deviceState and deviceMessages.
     */
    private long initBits = 0xfL;

    private @Nullable Long deviceId;
    private @Nullable DeviceState deviceState;
    private @Nullable DeviceMessages deviceMessages;
    private @Nullable String authToken;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.gema.impl.app.session.action.payload.AuthTokenData} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(AuthTokenData instance) {
      Preconditions.checkNotNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.gema.impl.app.session.action.payload.MessageData} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(MessageData instance) {
      Preconditions.checkNotNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      // These are not else-if branches. A MessageData is also an AuthTokenData, so both branches
      // run and all four attributes are copied, while an AuthTokenData alone copies only
      // authToken.
      if (object instanceof AuthTokenData) {
        AuthTokenData instance = (AuthTokenData) object;
        authToken(instance.authToken());
      }
      if (object instanceof MessageData) {
        MessageData instance = (MessageData) object;
        deviceId(instance.deviceId());
        deviceState(instance.deviceState());
        deviceMessages(instance.deviceMessages());
      }
    }

    /**
     * Initializes the value for the {@link MessageData#deviceId() deviceId} attribute.
     * @param deviceId The value for deviceId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder deviceId(Long deviceId) {
      // Calling a setter again replaces the value, and clearing an already cleared bit changes
      // nothing.
      this.deviceId = Preconditions.checkNotNull(deviceId, "deviceId");
      initBits &= ~INIT_BIT_DEVICE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link MessageData#deviceState() deviceState} attribute.
     * @param deviceState The value for deviceState 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder deviceState(DeviceState deviceState) {
      this.deviceState = Preconditions.checkNotNull(deviceState, "deviceState");
      initBits &= ~INIT_BIT_DEVICE_STATE;
      return this;
    }

    /**
     * Initializes the value for the {@link MessageData#deviceMessages() deviceMessages} attribute.
     * @param deviceMessages The value for deviceMessages 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder deviceMessages(DeviceMessages deviceMessages) {
      this.deviceMessages = Preconditions.checkNotNull(deviceMessages, "deviceMessages");
      initBits &= ~INIT_BIT_DEVICE_MESSAGES;
      return this;
    }

    /**
     * Initializes the value for the {@link MessageData#authToken() authToken} attribute.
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
     * Builds a new {@link ImmutableMessageData ImmutableMessageData}.
     * @return An immutable instance of MessageData
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableMessageData build() {
      // Zero means every required attribute was set.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableMessageData(deviceId, deviceState, deviceMessages, authToken);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      // The order of these checks fixes the order of the names in the message.
      if ((initBits & INIT_BIT_DEVICE_ID) != 0) attributes.add("deviceId");
      if ((initBits & INIT_BIT_DEVICE_STATE) != 0) attributes.add("deviceState");
      if ((initBits & INIT_BIT_DEVICE_MESSAGES) != 0) attributes.add("deviceMessages");
      if ((initBits & INIT_BIT_AUTH_TOKEN) != 0) attributes.add("authToken");
      return "Cannot build MessageData, some of required attributes are not set " + attributes;
    }
  }
}
