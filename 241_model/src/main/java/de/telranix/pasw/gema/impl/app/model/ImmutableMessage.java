package de.telranix.pasw.gema.impl.app.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.List;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable Message value with required type, message and toolTip, plus an optional appId. The
 * appId is stored as a nullable field and exposed as Optional. Instances come only from the
 * builder, fromJson or the with-methods, and every one of these paths rejects null required
 * values.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableMessage implements DeviceMessages.Message {
  private final DeviceMessages.Type type;
  private final String message;
  private final String toolTip;
  private final @Nullable String appId;

  private ImmutableMessage(DeviceMessages.Type type, String message, String toolTip, @Nullable String appId) {
    this.type = type;
    this.message = message;
    this.toolTip = toolTip;
    this.appId = appId;
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @JsonProperty("type")
  @Override
  public DeviceMessages.Type type() {
    return type;
  }

  /**
   * @return The value of the {@code message} attribute
   */
  @JsonProperty("message")
  @Override
  public String message() {
    return message;
  }

  /**
   * @return The value of the {@code toolTip} attribute
   */
  @JsonProperty("toolTip")
  @Override
  public String toolTip() {
    return toolTip;
  }

  /**
   * @return The value of the {@code appId} attribute
   */
  @JsonProperty("appId")
  @Override
  public Optional<String> appId() {
    return Optional.ofNullable(appId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DeviceMessages.Message#type() type} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for type
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMessage withType(DeviceMessages.Type value) {
    // The reference check runs before the null check. A null value therefore still reaches
    // checkNotNull and throws NullPointerException, since type is never null on a built instance.
    if (this.type == value) return this;
    DeviceMessages.Type newValue = Preconditions.checkNotNull(value, "type");
    return new ImmutableMessage(newValue, this.message, this.toolTip, this.appId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DeviceMessages.Message#message() message} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for message
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMessage withMessage(String value) {
    // String.equals(null) is false, so a null value falls through to checkNotNull and throws
    // instead of returning this.
    if (this.message.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "message");
    return new ImmutableMessage(this.type, newValue, this.toolTip, this.appId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DeviceMessages.Message#toolTip() toolTip} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for toolTip
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMessage withToolTip(String value) {
    if (this.toolTip.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "toolTip");
    return new ImmutableMessage(this.type, this.message, newValue, this.appId);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link DeviceMessages.Message#appId() appId} attribute.
   * @param value The value for appId
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMessage withAppId(String value) {
    // Null is rejected before the comparison, so this overload cannot clear appId. Use the
    // Optional overload with an empty Optional for that.
    String newValue = Preconditions.checkNotNull(value, "appId");
    if (Objects.equal(this.appId, newValue)) return this;
    return new ImmutableMessage(this.type, this.message, this.toolTip, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link DeviceMessages.Message#appId() appId} attribute.
   * An equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for appId
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMessage withAppId(Optional<String> optional) {
    // An empty Optional clears appId. The Optional itself must be non-null.
    String value = optional.orElse(null);
    if (Objects.equal(this.appId, value)) return this;
    return new ImmutableMessage(this.type, this.message, this.toolTip, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableMessage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableMessage
        && equalTo((ImmutableMessage) another);
  }

  private boolean equalTo(ImmutableMessage another) {
    // type, message and toolTip are never null on a built instance, so calling equals on them
    // directly cannot throw. appId may be null and needs the null-tolerant comparison.
    return type.equals(another.type)
        && message.equals(another.message)
        && toolTip.equals(another.toolTip)
        && Objects.equal(appId, another.appId);
  }

  /**
   * Computes a hash code from attributes: {@code type}, {@code message}, {@code toolTip}, {@code appId}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    // Each step computes h = h * 33 + attribute hash, and int overflow wraps. Starting from 5381,
    // the first step gives 177573 + type.hashCode(). The attribute order changes the result, so
    // keep this list in step with the fields compared in equalTo.
    h += (h << 5) + type.hashCode();
    h += (h << 5) + message.hashCode();
    h += (h << 5) + toolTip.hashCode();
    h += (h << 5) + Objects.hashCode(appId);
    return h;
  }

  /**
   * Prints the immutable value {@code Message} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // A null appId is left out of the output instead of being printed as null.
    return MoreObjects.toStringHelper("Message")
        .omitNullValues()
        .add("type", type)
        .add("message", message)
        .add("toolTip", toolTip)
        .add("appId", appId)
        .toString();
  }

  /**
   * Mutable holder that is filled only through the annotated setters, because field detection is
   * switched off. Its accessors throw, so it must never be read as a Message outside fromJson.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements DeviceMessages.Message {
    @Nullable DeviceMessages.Type type;
    @Nullable String message;
    @Nullable String toolTip;
    /**
     * Starts empty so that a missing appId property stays absent.
     */
    Optional<String> appId = Optional.empty();
    
    Json() {
    }
    @JsonProperty("type")
    public void setType(DeviceMessages.Type type) {
      this.type = type;
    }
    @JsonProperty("message")
    public void setMessage(String message) {
      this.message = message;
    }
    @JsonProperty("toolTip")
    public void setToolTip(String toolTip) {
      this.toolTip = toolTip;
    }
    @JsonProperty("appId")
    public void setAppId(Optional<String> appId) {
      this.appId = appId;
    }
    @Override
    public DeviceMessages.Type type() { throw new UnsupportedOperationException(); }
    @Override
    public String message() { throw new UnsupportedOperationException(); }
    @Override
    public String toolTip() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> appId() { throw new UnsupportedOperationException(); }
  }
  
  /**
   * Jackson hands the whole Json holder to this method. Properties missing from the input are
   * skipped here, so a missing required property makes build throw IllegalStateException naming it
   * instead of producing a partial instance.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING) 
  static ImmutableMessage fromJson(Json json) {
    Builder builder = ImmutableMessage.builder();
    if (json.type != null) {
      builder.type(json.type);
    }
    if (json.message != null) {
      builder.message(json.message);
    }
    if (json.toolTip != null) {
      builder.toolTip(json.toolTip);
    }
    // setAppId can store a null Optional, and builder.appId(Optional) would fail calling orElse on
    // it. Skipping it leaves appId absent.
    if (json.appId != null) {
      builder.appId(json.appId);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link DeviceMessages.Message} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Message instance
   */
  public static ImmutableMessage copyOf(DeviceMessages.Message instance) {
    // An instance that is already immutable is shared, not copied.
    if (instance instanceof ImmutableMessage) {
      return (ImmutableMessage) instance;
    }
    return ImmutableMessage.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableMessage ImmutableMessage}.
   * <pre>
   * ImmutableMessage.builder()
   *    .type(de.telranix.pasw.gema.impl.app.model.DeviceMessages.Type) // required {@link DeviceMessages.Message#type() type}
   *    .message(String) // required {@link DeviceMessages.Message#message() message}
   *    .toolTip(String) // required {@link DeviceMessages.Message#toolTip() toolTip}
   *    .appId(String) // optional {@link DeviceMessages.Message#appId() appId}
   *    .build();
   * </pre>
   * @return A new ImmutableMessage builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableMessage ImmutableMessage}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   */
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_TYPE = 0x1L;
    private static final long INIT_BIT_MESSAGE = 0x2L;
    private static final long INIT_BIT_TOOL_TIP = 0x4L;
    /**
     * Bits 0x1, 0x2 and 0x4 mark type, message and toolTip as still unset, so the start value 0x7
     * means all three are missing. Each required setter clears its bit, and build succeeds only at
     * zero. For example, setting just type leaves 0x6, and the error then lists [message,
     * toolTip]. appId has no bit because it is optional.
     */
    private long initBits = 0x7L;

    private @Nullable DeviceMessages.Type type;
    private @Nullable String message;
    private @Nullable String toolTip;
    private @Nullable String appId;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Message} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(DeviceMessages.Message instance) {
      // Required values are overwritten, and each setter rejects a null accessor result with
      // NullPointerException. An absent appId leaves any appId already set on this builder
      // unchanged.
      Preconditions.checkNotNull(instance, "instance");
      type(instance.type());
      message(instance.message());
      toolTip(instance.toolTip());
      Optional<String> appIdOptional = instance.appId();
      if (appIdOptional.isPresent()) {
        appId(appIdOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link DeviceMessages.Message#type() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder type(DeviceMessages.Type type) {
      this.type = Preconditions.checkNotNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link DeviceMessages.Message#message() message} attribute.
     * @param message The value for message 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder message(String message) {
      this.message = Preconditions.checkNotNull(message, "message");
      initBits &= ~INIT_BIT_MESSAGE;
      return this;
    }

    /**
     * Initializes the value for the {@link DeviceMessages.Message#toolTip() toolTip} attribute.
     * @param toolTip The value for toolTip 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder toolTip(String toolTip) {
      this.toolTip = Preconditions.checkNotNull(toolTip, "toolTip");
      initBits &= ~INIT_BIT_TOOL_TIP;
      return this;
    }

    /**
     * Initializes the optional value {@link DeviceMessages.Message#appId() appId} to appId.
     * @param appId The value for appId
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder appId(String appId) {
      this.appId = Preconditions.checkNotNull(appId, "appId");
      return this;
    }

    /**
     * Initializes the optional value {@link DeviceMessages.Message#appId() appId} to appId.
     * @param appId The value for appId
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder appId(Optional<String> appId) {
      // An empty Optional resets appId to absent.
      this.appId = appId.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link ImmutableMessage ImmutableMessage}.
     * @return An immutable instance of Message
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableMessage build() {
      // A nonzero value means at least one required setter was never called. The exception message
      // names each missing attribute.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableMessage(type, message, toolTip, appId);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      if ((initBits & INIT_BIT_MESSAGE) != 0) attributes.add("message");
      if ((initBits & INIT_BIT_TOOL_TIP) != 0) attributes.add("toolTip");
      return "Cannot build Message, some of required attributes are not set " + attributes;
    }
  }
}
