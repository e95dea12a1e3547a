package de.telranix.pasw.device.jasic.valuereader.events;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Both attributes may be absent. They are stored as null and always handed out wrapped in
 * Optional.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class EventTypeAndInput implements EventDecoder.IEventTypeAndInput {
  /**
   * Null means absent here; the getters never return null.
   */
  private final @Nullable EventType eventType;
  private final @Nullable Input input;

  private EventTypeAndInput(
      @Nullable EventType eventType,
      @Nullable Input input) {
    this.eventType = eventType;
    this.input = input;
  }

  @Override
  public Optional<EventType> getEventType() {
    return Optional.ofNullable(eventType);
  }

  @Override
  public Optional<Input> getInput() {
    return Optional.ofNullable(input);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EventDecoder.IEventTypeAndInput#getEventType() eventType} attribute.
   * A value strict bits equality used to compare value attributes for equality.
   * @param value A new value for eventType
   * @return A modified copy of the {@code this} object
   */
  public final EventTypeAndInput withEventType(EventType value) {
    // Rejects null with NullPointerException; use the Optional overload to clear the value.
    // EventType is an enum, so == is enough to return this when nothing changes.
    EventType newValue = Objects.requireNonNull(value, "eventType");
    if (this.eventType == newValue) return this;
    return new EventTypeAndInput(newValue, this.input);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link EventDecoder.IEventTypeAndInput#getEventType() eventType} attribute.
   * An equality comparison is used on non-null value to prevent copying of unchanged values.
   * @param optional A value for eventType
   * @return A modified copy of {@code this} object
   */
  public final EventTypeAndInput withEventType(Optional<? extends EventType> optional) {
    // An empty Optional clears the attribute. An equal value returns this without a new instance.
    @Nullable EventType value = optional.orElse(null);
    if (Objects.equals(this.eventType, value)) return this;
    return new EventTypeAndInput(value, this.input);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EventDecoder.IEventTypeAndInput#getInput() input} attribute.
   * A value strict bits equality used to compare value attributes for equality.
   * @param value A new value for input
   * @return A modified copy of the {@code this} object
   */
  public final EventTypeAndInput withInput(Input value) {
    // Rejects null; Input is an enum, so == detects an unchanged value.
    Input newValue = Objects.requireNonNull(value, "input");
    if (this.input == newValue) return this;
    return new EventTypeAndInput(this.eventType, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link EventDecoder.IEventTypeAndInput#getInput() input} attribute.
   * An equality comparison is used on non-null value to prevent copying of unchanged values.
   * @param optional A value for input
   * @return A modified copy of {@code this} object
   */
  public final EventTypeAndInput withInput(Optional<? extends Input> optional) {
    @Nullable Input value = optional.orElse(null);
    if (Objects.equals(this.input, value)) return this;
    return new EventTypeAndInput(this.eventType, value);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof EventTypeAndInput
        && equalTo((EventTypeAndInput) another);
  }

  /**
   * Two instances with both attributes absent are equal.
   */
  private boolean equalTo(EventTypeAndInput another) {
    return Objects.equals(eventType, another.eventType)
        && Objects.equals(input, another.input);
  }

  /**
   * Computes a hash code from attributes: {@code eventType}, {@code input}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h = 33 * h + attribute hash, and null hashes to 0. With both absent: 5381
    // * 33 = 177573, then 177573 * 33 = 5859909.
    int h = 5381;
    h += (h << 5) + Objects.hashCode(eventType);
    h += (h << 5) + Objects.hashCode(input);
    return h;
  }

  /**
   * Prints the immutable value {@code EventTypeAndInput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("EventTypeAndInput{");
    if (eventType != null) {
      builder.append("eventType=").append(eventType);
    }
    if (input != null) {
      // 18 is the length of "EventTypeAndInput{", so the separator is added only after eventType
      // was written.
      if (builder.length() > 18) builder.append(", ");
      builder.append("input=").append(input);
    }
    return builder.append("}").toString();
  }

  /**
   * Creates an immutable copy of a {@link EventDecoder.IEventTypeAndInput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EventTypeAndInput instance
   */
  public static EventTypeAndInput copyOf(EventDecoder.IEventTypeAndInput instance) {
    // An instance of this class cannot change, so it is returned without copying.
    if (instance instanceof EventTypeAndInput) {
      return (EventTypeAndInput) instance;
    }
    return EventTypeAndInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link EventTypeAndInput EventTypeAndInput}.
   * <pre>
   * EventTypeAndInput.builder()
   *    .eventType(de.telranix.pasw.value.core.measure.api.EventType) // optional {@link EventDecoder.IEventTypeAndInput#getEventType() eventType}
   *    .input(de.telranix.pasw.value.core.legacy.api.Input) // optional {@link EventDecoder.IEventTypeAndInput#getInput() input}
   *    .build();
   * </pre>
   * @return A new EventTypeAndInput builder
   */
  public static EventTypeAndInput.Builder builder() {
    return new EventTypeAndInput.Builder();
  }

  /**
   * Builds instances of type {@link EventTypeAndInput EventTypeAndInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * The fields are changed without synchronization, so one builder must not be shared between
     * threads.
     */
    private @Nullable EventType eventType;
    private @Nullable Input input;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code EventDecoder.IEventTypeAndInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(EventDecoder.IEventTypeAndInput instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<EventType> eventTypeOptional = instance.getEventType();
      // Only present values are taken over. An absent value in instance keeps whatever the builder
      // already holds.
      if (eventTypeOptional.isPresent()) {
        eventType(eventTypeOptional);
      }
      Optional<Input> inputOptional = instance.getInput();
      if (inputOptional.isPresent()) {
        input(inputOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link EventDecoder.IEventTypeAndInput#getEventType() eventType} attribute.
     * @param eventType The value for eventType 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder eventType(EventType eventType) {
      this.eventType = Objects.requireNonNull(eventType, "eventType");
      return this;
    }

    /**
     * Initializes the optional value {@link EventDecoder.IEventTypeAndInput#getEventType() eventType} to eventType.
     * @param eventType The value for eventType
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder eventType(Optional<? extends EventType> eventType) {
      // An empty Optional resets the attribute to absent.
      this.eventType = eventType.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link EventDecoder.IEventTypeAndInput#getInput() input} attribute.
     * @param input The value for input 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder input(Input input) {
      this.input = Objects.requireNonNull(input, "input");
      return this;
    }

    /**
     * Initializes the optional value {@link EventDecoder.IEventTypeAndInput#getInput() input} to input.
     * @param input The value for input
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder input(Optional<? extends Input> input) {
      this.input = input.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link EventTypeAndInput EventTypeAndInput}.
     * @return An immutable instance of EventTypeAndInput
     */
    public EventTypeAndInput build() {
      // Nothing is validated, so both attributes may be absent. Each call creates a new instance
      // from the builder's current state.
      return new EventTypeAndInput(eventType, input);
    }
  }
}
