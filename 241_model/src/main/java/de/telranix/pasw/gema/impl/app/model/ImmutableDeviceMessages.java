package de.telranix.pasw.gema.impl.app.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.List;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link DeviceMessages}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableDeviceMessages.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableDeviceMessages implements DeviceMessages {
  /**
   * Never null and free of null elements. Every path goes through ImmutableList.copyOf or a Guava
   * builder, which throw NullPointerException on a null.
   */
  private final ImmutableList<DeviceMessages.Message> messages;

  private ImmutableDeviceMessages(ImmutableList<DeviceMessages.Message> messages) {
    this.messages = messages;
  }

  /**
   * @return The value of the {@code messages} attribute
   */
  @JsonProperty("messages")
  @Override
  public ImmutableList<DeviceMessages.Message> messages() {
    return messages;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DeviceMessages#messages() messages} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableDeviceMessages withMessages(DeviceMessages.Message... elements) {
    // There is no shortcut here, so a new instance is built on every call, even with identical
    // messages. No arguments give an empty list.
    ImmutableList<DeviceMessages.Message> newValue = ImmutableList.copyOf(elements);
    return new ImmutableDeviceMessages(newValue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DeviceMessages#messages() messages} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of messages elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableDeviceMessages withMessages(Iterable<? extends DeviceMessages.Message> elements) {
    // The shortcut applies only when the exact same list object is passed in. An equal copy still
    // yields a new, equal instance.
    if (this.messages == elements) return this;
    ImmutableList<DeviceMessages.Message> newValue = ImmutableList.copyOf(elements);
    return new ImmutableDeviceMessages(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableDeviceMessages} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // Only an ImmutableDeviceMessages can be equal. The Json holder or another DeviceMessages with
    // the same messages never is. Order counts, because list equality is positional.
    return another instanceof ImmutableDeviceMessages
        && equalTo((ImmutableDeviceMessages) another);
  }

  private boolean equalTo(ImmutableDeviceMessages another) {
    return messages.equals(another.messages);
  }

  /**
   * Computes a hash code from attributes: {@code messages}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Uses h = h * 33 + messages.hashCode() with seed 5381, and overflow wraps silently. With no
    // messages the list hash is 1, so the result is 5381 * 33 + 1 = 177574.
    int h = 5381;
    h += (h << 5) + messages.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code DeviceMessages} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("DeviceMessages")
        .omitNullValues()
        .add("messages", messages)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements DeviceMessages {
    /**
     * Default for a document without a "messages" key, which then yields an empty list.
     */
    List<DeviceMessages.Message> messages = ImmutableList.of();
    @JsonProperty("messages")
    public void setMessages(List<DeviceMessages.Message> messages) {
      this.messages = messages;
    }
    /**
     * The holder is read only via its field in fromJson. The accessor exists to satisfy
     * DeviceMessages and always throws.
     */
    @Override
    public List<DeviceMessages.Message> messages() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableDeviceMessages fromJson(Json json) {
    Builder builder = ImmutableDeviceMessages.builder();
    // An explicit JSON null reaches the field through the setter. It is skipped here, so the
    // result has no messages.
    if (json.messages != null) {
      // Any null entry in the JSON array makes this call throw NullPointerException.
      builder.addAllMessages(json.messages);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link DeviceMessages} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DeviceMessages instance
   */
  public static ImmutableDeviceMessages copyOf(DeviceMessages instance) {
    // Immutable input is returned as the same object, with no copy made.
    if (instance instanceof ImmutableDeviceMessages) {
      return (ImmutableDeviceMessages) instance;
    }
    // A mutable DeviceMessages is read once through messages(). A null entry in it aborts the copy
    // with NullPointerException.
    return ImmutableDeviceMessages.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableDeviceMessages ImmutableDeviceMessages}.
   * <pre>
   * ImmutableDeviceMessages.builder()
   *    .addMessages|addAllMessages(DeviceMessages.Message) // {@link DeviceMessages#messages() messages} elements
   *    .build();
   * </pre>
   * @return A new ImmutableDeviceMessages builder
   */
  public static ImmutableDeviceMessages.Builder builder() {
    return new ImmutableDeviceMessages.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableDeviceMessages ImmutableDeviceMessages}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    private ImmutableList.Builder<DeviceMessages.Message> messages = ImmutableList.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code DeviceMessages} instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(DeviceMessages instance) {
      // Appends rather than replaces. Repeating the call, or calling it after addMessages,
      // duplicates entries.
      Preconditions.checkNotNull(instance, "instance");
      addAllMessages(instance.messages());
      return this;
    }

    /**
     * Adds one element to {@link DeviceMessages#messages() messages} list.
     * @param element A messages element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addMessages(DeviceMessages.Message element) {
      this.messages.add(element);
      return this;
    }

    /**
     * Adds elements to {@link DeviceMessages#messages() messages} list.
     * @param elements An array of messages elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addMessages(DeviceMessages.Message... elements) {
      this.messages.add(elements);
      return this;
    }

    /**
     * Sets or replaces all elements for {@link DeviceMessages#messages() messages} list.
     * @param elements An iterable of messages elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder messages(Iterable<? extends DeviceMessages.Message> elements) {
      // Starting a new builder discards earlier messages, so only the given ones remain.
      this.messages = ImmutableList.builder();
      return addAllMessages(elements);
    }

    /**
     * Adds elements to {@link DeviceMessages#messages() messages} list.
     * @param elements An iterable of messages elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllMessages(Iterable<? extends DeviceMessages.Message> elements) {
      this.messages.addAll(elements);
      return this;
    }

    /**
     * Builds a new {@link ImmutableDeviceMessages ImmutableDeviceMessages}.
     * @return An immutable instance of DeviceMessages
     */
    public ImmutableDeviceMessages build() {
      return new ImmutableDeviceMessages(messages.build());
    }
  }
}
