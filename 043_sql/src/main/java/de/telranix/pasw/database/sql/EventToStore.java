package de.telranix.pasw.database.sql;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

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
 * Event to store
 */
@ParametersAreNonnullByDefault
@SuppressWarnings({
    "all"
})
@CheckReturnValue
@Generated(
    from = "IEventToStore",
    generator = "Immutables"
)
@Immutable
public final class EventToStore implements IEventToStore {
  private final int deviceId;
  private final int inputOrdinal;
  private final int eventTypeOrdinal;
  private final long startTime;
  private final long endTime;
  private final @Nullable Float min;
  private final @Nullable Float avg;
  private final @Nullable Float max;
  private final @Nullable Float limit;
  private final @Nullable Float nominalValue;
  private final @Nullable String eventSourceName;
  private final @Nullable Integer vTypeID;

  private EventToStore(
      int deviceId,
      int inputOrdinal,
      int eventTypeOrdinal,
      long startTime,
      long endTime,
      @Nullable Float min,
      @Nullable Float avg,
      @Nullable Float max,
      @Nullable Float limit,
      @Nullable Float nominalValue,
      @Nullable String eventSourceName,
      @Nullable Integer vTypeID) {
    this.deviceId = deviceId;
    this.inputOrdinal = inputOrdinal;
    this.eventTypeOrdinal = eventTypeOrdinal;
    this.startTime = startTime;
    this.endTime = endTime;
    this.min = min;
    this.avg = avg;
    this.max = max;
    this.limit = limit;
    this.nominalValue = nominalValue;
    this.eventSourceName = eventSourceName;
    this.vTypeID = vTypeID;
  }

  /**
   * @return The value of the {@code deviceId} attribute
   */
  @Override
  public int deviceId() {
    return deviceId;
  }

  /**
   * @return The value of the {@code inputOrdinal} attribute
   */
  @Override
  public int inputOrdinal() {
    return inputOrdinal;
  }

  /**
   * @return The value of the {@code eventTypeOrdinal} attribute
   */
  @Override
  public int eventTypeOrdinal() {
    return eventTypeOrdinal;
  }

  /**
   * @return The value of the {@code startTime} attribute
   */
  @Override
  public long startTime() {
    return startTime;
  }

  /**
   * @return The value of the {@code endTime} attribute
   */
  @Override
  public long endTime() {
    return endTime;
  }

  /**
   * @return The value of the {@code min} attribute
   */
  @Override
  public @Nullable Float min() {
    return min;
  }

  /**
   * @return The value of the {@code avg} attribute
   */
  @Override
  public @Nullable Float avg() {
    return avg;
  }

  /**
   * @return The value of the {@code max} attribute
   */
  @Override
  public @Nullable Float max() {
    return max;
  }

  /**
   * @return The value of the {@code limit} attribute
   */
  @Override
  public @Nullable Float limit() {
    return limit;
  }

  /**
   * @return The value of the {@code nominalValue} attribute
   */
  @Override
  public @Nullable Float nominalValue() {
    return nominalValue;
  }

  /**
   * @return The value of the {@code eventSourceName} attribute
   */
  @Override
  public @Nullable String eventSourceName() {
    return eventSourceName;
  }

  /**
   * @return The value of the {@code vTypeID} attribute
   */
  @Override
  public @Nullable Integer vTypeID() {
    return vTypeID;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IEventToStore#deviceId() deviceId} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceId
   * @return A modified copy of the {@code this} object
   */
  public final EventToStore withDeviceId(int value) {
    if (this.deviceId == value) return this;
    return new EventToStore(
        value,
        this.inputOrdinal,
        this.eventTypeOrdinal,
        this.startTime,
        this.endTime,
        this.min,
        this.avg,
        this.max,
        this.limit,
        this.nominalValue,
        this.eventSourceName,
        this.vTypeID);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IEventToStore#inputOrdinal() inputOrdinal} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for inputOrdinal
   * @return A modified copy of the {@code this} object
   */
  public final EventToStore withInputOrdinal(int value) {
    if (this.inputOrdinal == value) return this;
    return new EventToStore(
        this.deviceId,
        value,
        this.eventTypeOrdinal,
        this.startTime,
        this.endTime,
        this.min,
        this.avg,
        this.max,
        this.limit,
        this.nominalValue,
        this.eventSourceName,
        this.vTypeID);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IEventToStore#eventTypeOrdinal() eventTypeOrdinal} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for eventTypeOrdinal
   * @return A modified copy of the {@code this} object
   */
  public final EventToStore withEventTypeOrdinal(int value) {
    if (this.eventTypeOrdinal == value) return this;
    return new EventToStore(
        this.deviceId,
        this.inputOrdinal,
        value,
        this.startTime,
        this.endTime,
        this.min,
        this.avg,
        this.max,
        this.limit,
        this.nominalValue,
        this.eventSourceName,
        this.vTypeID);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IEventToStore#startTime() startTime} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for startTime
   * @return A modified copy of the {@code this} object
   */
  public final EventToStore withStartTime(long value) {
    if (this.startTime == value) return this;
    return new EventToStore(
        this.deviceId,
        this.inputOrdinal,
        this.eventTypeOrdinal,
        value,
        this.endTime,
        this.min,
        this.avg,
        this.max,
        this.limit,
        this.nominalValue,
        this.eventSourceName,
        this.vTypeID);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IEventToStore#endTime() endTime} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for endTime
   * @return A modified copy of the {@code this} object
   */
  public final EventToStore withEndTime(long value) {
    if (this.endTime == value) return this;
    return new EventToStore(
        this.deviceId,
        this.inputOrdinal,
        this.eventTypeOrdinal,
        this.startTime,
        value,
        this.min,
        this.avg,
        this.max,
        this.limit,
        this.nominalValue,
        this.eventSourceName,
        this.vTypeID);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IEventToStore#min() min} attribute (can be {@code null}).
   * A value strict bits equality used to compare attribute values to short-circuit on the check and prevent copying of the same value by returning {@code this}.
   * @param value A new value for min
   * @return A modified copy of the {@code this} object
   */
  public final EventToStore withMin(@Nullable Float value) {
    if (Objects.equals(this.min, value)) return this;
    return new EventToStore(
        this.deviceId,
        this.inputOrdinal,
        this.eventTypeOrdinal,
        this.startTime,
        this.endTime,
        value,
        this.avg,
        this.max,
        this.limit,
        this.nominalValue,
        this.eventSourceName,
        this.vTypeID);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IEventToStore#avg() avg} attribute (can be {@code null}).
   * A value strict bits equality used to compare attribute values to short-circuit on the check and prevent copying of the same value by returning {@code this}.
   * @param value A new value for avg
   * @return A modified copy of the {@code this} object
   */
  public final EventToStore withAvg(@Nullable Float value) {
    if (Objects.equals(this.avg, value)) return this;
    return new EventToStore(
        this.deviceId,
        this.inputOrdinal,
        this.eventTypeOrdinal,
        this.startTime,
        this.endTime,
        this.min,
        value,
        this.max,
        this.limit,
        this.nominalValue,
        this.eventSourceName,
        this.vTypeID);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IEventToStore#max() max} attribute (can be {@code null}).
   * A value strict bits equality used to compare attribute values to short-circuit on the check and prevent copying of the same value by returning {@code this}.
   * @param value A new value for max
   * @return A modified copy of the {@code this} object
   */
  public final EventToStore withMax(@Nullable Float value) {
    if (Objects.equals(this.max, value)) return this;
    return new EventToStore(
        this.deviceId,
        this.inputOrdinal,
        this.eventTypeOrdinal,
        this.startTime,
        this.endTime,
        this.min,
        this.avg,
        value,
        this.limit,
        this.nominalValue,
        this.eventSourceName,
        this.vTypeID);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IEventToStore#limit() limit} attribute (can be {@code null}).
   * A value strict bits equality used to compare attribute values to short-circuit on the check and prevent copying of the same value by returning {@code this}.
   * @param value A new value for limit
   * @return A modified copy of the {@code this} object
   */
  public final EventToStore withLimit(@Nullable Float value) {
    if (Objects.equals(this.limit, value)) return this;
    return new EventToStore(
        this.deviceId,
        this.inputOrdinal,
        this.eventTypeOrdinal,
        this.startTime,
        this.endTime,
        this.min,
        this.avg,
        this.max,
        value,
        this.nominalValue,
        this.eventSourceName,
        this.vTypeID);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IEventToStore#nominalValue() nominalValue} attribute (can be {@code null}).
   * A value strict bits equality used to compare attribute values to short-circuit on the check and prevent copying of the same value by returning {@code this}.
   * @param value A new value for nominalValue
   * @return A modified copy of the {@code this} object
   */
  public final EventToStore withNominalValue(@Nullable Float value) {
    if (Objects.equals(this.nominalValue, value)) return this;
    return new EventToStore(
        this.deviceId,
        this.inputOrdinal,
        this.eventTypeOrdinal,
        this.startTime,
        this.endTime,
        this.min,
        this.avg,
        this.max,
        this.limit,
        value,
        this.eventSourceName,
        this.vTypeID);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IEventToStore#eventSourceName() eventSourceName} attribute (can be {@code null}).
   * A value strict bits equality used to compare attribute values to short-circuit on the check and prevent copying of the same value by returning {@code this}.
   * @param value A new value for eventSourceName
   * @return A modified copy of the {@code this} object
   */
  public final EventToStore withEventSourceName(@Nullable String value) {
    if (Objects.equals(this.eventSourceName, value)) return this;
    return new EventToStore(
        this.deviceId,
        this.inputOrdinal,
        this.eventTypeOrdinal,
        this.startTime,
        this.endTime,
        this.min,
        this.avg,
        this.max,
        this.limit,
        this.nominalValue,
        value,
        this.vTypeID);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IEventToStore#vTypeID() vTypeID} attribute (can be {@code null}).
   * A value strict bits equality used to compare attribute values to short-circuit on the check and prevent copying of the same value by returning {@code this}.
   * @param value A new value for vTypeID
   * @return A modified copy of the {@code this} object
   */
  public final EventToStore withVTypeID(@Nullable Integer value) {
    if (Objects.equals(this.vTypeID, value)) return this;
    return new EventToStore(
        this.deviceId,
        this.inputOrdinal,
        this.eventTypeOrdinal,
        this.startTime,
        this.endTime,
        this.min,
        this.avg,
        this.max,
        this.limit,
        this.nominalValue,
        this.eventSourceName,
        value);
  }

  /**
   * This instance is equal to all instances of {@code EventToStore} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof EventToStore
        && equalTo((EventToStore) another);
  }

  private boolean equalTo(EventToStore another) {
    return deviceId == another.deviceId
        && inputOrdinal == another.inputOrdinal
        && eventTypeOrdinal == another.eventTypeOrdinal
        && startTime == another.startTime
        && endTime == another.endTime
        && Objects.equals(min, another.min)
        && Objects.equals(avg, another.avg)
        && Objects.equals(max, another.max)
        && Objects.equals(limit, another.limit)
        && Objects.equals(nominalValue, another.nominalValue)
        && Objects.equals(eventSourceName, another.eventSourceName)
        && Objects.equals(vTypeID, another.vTypeID);
  }

  /**
   * Computes a hash code from attributes: {@code deviceId}, {@code inputOrdinal}, {@code eventTypeOrdinal}, {@code startTime}, {@code endTime}, {@code min}, {@code avg}, {@code max}, {@code limit}, {@code nominalValue}, {@code eventSourceName}, {@code vTypeID}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + deviceId;
    h += (h << 5) + inputOrdinal;
    h += (h << 5) + eventTypeOrdinal;
    h += (h << 5) + Long.hashCode(startTime);
    h += (h << 5) + Long.hashCode(endTime);
    h += (h << 5) + Objects.hashCode(min);
    h += (h << 5) + Objects.hashCode(avg);
    h += (h << 5) + Objects.hashCode(max);
    h += (h << 5) + Objects.hashCode(limit);
    h += (h << 5) + Objects.hashCode(nominalValue);
    h += (h << 5) + Objects.hashCode(eventSourceName);
    h += (h << 5) + Objects.hashCode(vTypeID);
    return h;
  }

  /**
   * Prints the immutable value {@code EventToStore} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "EventToStore{"
        + "deviceId=" + deviceId
        + ", inputOrdinal=" + inputOrdinal
        + ", eventTypeOrdinal=" + eventTypeOrdinal
        + ", startTime=" + startTime
        + ", endTime=" + endTime
        + ", min=" + min
        + ", avg=" + avg
        + ", max=" + max
        + ", limit=" + limit
        + ", nominalValue=" + nominalValue
        + ", eventSourceName=" + eventSourceName
        + ", vTypeID=" + vTypeID
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IEventToStore} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EventToStore instance
   */
  public static EventToStore copyOf(IEventToStore instance) {
    if (instance instanceof EventToStore) {
      return (EventToStore) instance;
    }
    return EventToStore.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link EventToStore EventToStore}.
   * <pre>
   * EventToStore.builder()
   *    .deviceId(int) // required {@link IEventToStore#deviceId() deviceId}
   *    .inputOrdinal(int) // required {@link IEventToStore#inputOrdinal() inputOrdinal}
   *    .eventTypeOrdinal(int) // required {@link IEventToStore#eventTypeOrdinal() eventTypeOrdinal}
   *    .startTime(long) // required {@link IEventToStore#startTime() startTime}
   *    .endTime(long) // required {@link IEventToStore#endTime() endTime}
   *    .min(Float | null) // nullable {@link IEventToStore#min() min}
   *    .avg(Float | null) // nullable {@link IEventToStore#avg() avg}
   *    .max(Float | null) // nullable {@link IEventToStore#max() max}
   *    .limit(Float | null) // nullable {@link IEventToStore#limit() limit}
   *    .nominalValue(Float | null) // nullable {@link IEventToStore#nominalValue() nominalValue}
   *    .eventSourceName(String | null) // nullable {@link IEventToStore#eventSourceName() eventSourceName}
   *    .vTypeID(Integer | null) // nullable {@link IEventToStore#vTypeID() vTypeID}
   *    .build();
   * </pre>
   * @return A new EventToStore builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link EventToStore EventToStore}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "IEventToStore",
      generator = "Immutables"
  )
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_DEVICE_ID = 0x1L;
    private static final long INIT_BIT_INPUT_ORDINAL = 0x2L;
    private static final long INIT_BIT_EVENT_TYPE_ORDINAL = 0x4L;
    private static final long INIT_BIT_START_TIME = 0x8L;
    private static final long INIT_BIT_END_TIME = 0x10L;
    private long initBits = 0x1f;

    private int deviceId;
    private int inputOrdinal;
    private int eventTypeOrdinal;
    private long startTime;
    private long endTime;
    private @Nullable Float min;
    private @Nullable Float avg;
    private @Nullable Float max;
    private @Nullable Float limit;
    private @Nullable Float nominalValue;
    private @Nullable String eventSourceName;
    private @Nullable Integer vTypeID;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IEventToStore} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IEventToStore instance) {
      Objects.requireNonNull(instance, "instance");
      deviceId(instance.deviceId());
      inputOrdinal(instance.inputOrdinal());
      eventTypeOrdinal(instance.eventTypeOrdinal());
      startTime(instance.startTime());
      endTime(instance.endTime());
      @Nullable Float minValue = instance.min();
      if (minValue != null) {
        min(minValue);
      }
      @Nullable Float avgValue = instance.avg();
      if (avgValue != null) {
        avg(avgValue);
      }
      @Nullable Float maxValue = instance.max();
      if (maxValue != null) {
        max(maxValue);
      }
      @Nullable Float limitValue = instance.limit();
      if (limitValue != null) {
        limit(limitValue);
      }
      @Nullable Float nominalValueValue = instance.nominalValue();
      if (nominalValueValue != null) {
        nominalValue(nominalValueValue);
      }
      @Nullable String eventSourceNameValue = instance.eventSourceName();
      if (eventSourceNameValue != null) {
        eventSourceName(eventSourceNameValue);
      }
      @Nullable Integer vTypeIDValue = instance.vTypeID();
      if (vTypeIDValue != null) {
        vTypeID(vTypeIDValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IEventToStore#deviceId() deviceId} attribute.
     * @param deviceId The value for deviceId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceId(int deviceId) {
      this.deviceId = deviceId;
      initBits &= ~INIT_BIT_DEVICE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IEventToStore#inputOrdinal() inputOrdinal} attribute.
     * @param inputOrdinal The value for inputOrdinal 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder inputOrdinal(int inputOrdinal) {
      this.inputOrdinal = inputOrdinal;
      initBits &= ~INIT_BIT_INPUT_ORDINAL;
      return this;
    }

    /**
     * Initializes the value for the {@link IEventToStore#eventTypeOrdinal() eventTypeOrdinal} attribute.
     * @param eventTypeOrdinal The value for eventTypeOrdinal 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder eventTypeOrdinal(int eventTypeOrdinal) {
      this.eventTypeOrdinal = eventTypeOrdinal;
      initBits &= ~INIT_BIT_EVENT_TYPE_ORDINAL;
      return this;
    }

    /**
     * Initializes the value for the {@link IEventToStore#startTime() startTime} attribute.
     * @param startTime The value for startTime 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder startTime(long startTime) {
      this.startTime = startTime;
      initBits &= ~INIT_BIT_START_TIME;
      return this;
    }

    /**
     * Initializes the value for the {@link IEventToStore#endTime() endTime} attribute.
     * @param endTime The value for endTime 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder endTime(long endTime) {
      this.endTime = endTime;
      initBits &= ~INIT_BIT_END_TIME;
      return this;
    }

    /**
     * Initializes the value for the {@link IEventToStore#min() min} attribute.
     * @param min The value for min (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder min(@Nullable Float min) {
      this.min = min;
      return this;
    }

    /**
     * Initializes the value for the {@link IEventToStore#avg() avg} attribute.
     * @param avg The value for avg (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder avg(@Nullable Float avg) {
      this.avg = avg;
      return this;
    }

    /**
     * Initializes the value for the {@link IEventToStore#max() max} attribute.
     * @param max The value for max (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder max(@Nullable Float max) {
      this.max = max;
      return this;
    }

    /**
     * Initializes the value for the {@link IEventToStore#limit() limit} attribute.
     * @param limit The value for limit (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder limit(@Nullable Float limit) {
      this.limit = limit;
      return this;
    }

    /**
     * Initializes the value for the {@link IEventToStore#nominalValue() nominalValue} attribute.
     * @param nominalValue The value for nominalValue (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder nominalValue(@Nullable Float nominalValue) {
      this.nominalValue = nominalValue;
      return this;
    }

    /**
     * Initializes the value for the {@link IEventToStore#eventSourceName() eventSourceName} attribute.
     * @param eventSourceName The value for eventSourceName (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder eventSourceName(@Nullable String eventSourceName) {
      this.eventSourceName = eventSourceName;
      return this;
    }

    /**
     * Initializes the value for the {@link IEventToStore#vTypeID() vTypeID} attribute.
     * @param vTypeID The value for vTypeID (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder vTypeID(@Nullable Integer vTypeID) {
      this.vTypeID = vTypeID;
      return this;
    }

    /**
     * Builds a new {@link EventToStore EventToStore}.
     * @return An immutable instance of EventToStore
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public EventToStore build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new EventToStore(
          deviceId,
          inputOrdinal,
          eventTypeOrdinal,
          startTime,
          endTime,
          min,
          avg,
          max,
          limit,
          nominalValue,
          eventSourceName,
          vTypeID);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DEVICE_ID) != 0) attributes.add("deviceId");
      if ((initBits & INIT_BIT_INPUT_ORDINAL) != 0) attributes.add("inputOrdinal");
      if ((initBits & INIT_BIT_EVENT_TYPE_ORDINAL) != 0) attributes.add("eventTypeOrdinal");
      if ((initBits & INIT_BIT_START_TIME) != 0) attributes.add("startTime");
      if ((initBits & INIT_BIT_END_TIME) != 0) attributes.add("endTime");
      return "Cannot build EventToStore, some of required attributes are not set " + attributes;
    }
  }
}
