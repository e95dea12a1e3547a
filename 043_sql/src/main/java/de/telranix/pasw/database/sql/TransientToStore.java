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

@Generated(from = "ITransientToStore", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class TransientToStore implements ITransientToStore {
  private final int deviceId;
  private final int valueTypeRegisterNumber;
  private final int typeOrdinal;
  private final long startTime;
  private final long endTime;
  private final @Nullable Float max;
  private final @Nullable Float energy;

  private TransientToStore(
      int deviceId,
      int valueTypeRegisterNumber,
      int typeOrdinal,
      long startTime,
      long endTime,
      @Nullable Float max,
      @Nullable Float energy) {
    this.deviceId = deviceId;
    this.valueTypeRegisterNumber = valueTypeRegisterNumber;
    this.typeOrdinal = typeOrdinal;
    this.startTime = startTime;
    this.endTime = endTime;
    this.max = max;
    this.energy = energy;
  }

  /**
   * @return The value of the {@code deviceId} attribute
   */
  @Override
  public int deviceId() {
    return deviceId;
  }

  /**
   * @return The value of the {@code valueTypeRegisterNumber} attribute
   */
  @Override
  public int valueTypeRegisterNumber() {
    return valueTypeRegisterNumber;
  }

  /**
   * @return The value of the {@code typeOrdinal} attribute
   */
  @Override
  public int typeOrdinal() {
    return typeOrdinal;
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
   * @return The value of the {@code max} attribute
   */
  @Override
  public @Nullable Float max() {
    return max;
  }

  /**
   * @return The value of the {@code energy} attribute
   */
  @Override
  public @Nullable Float energy() {
    return energy;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ITransientToStore#deviceId() deviceId} attribute.
   * A value equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceId
   * @return A modified copy of the {@code this} object
   */
  public final TransientToStore withDeviceId(int value) {
    if (this.deviceId == value) return this;
    return new TransientToStore(value, this.valueTypeRegisterNumber, this.typeOrdinal, this.startTime, this.endTime, this.max, this.energy);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ITransientToStore#valueTypeRegisterNumber() valueTypeRegisterNumber} attribute.
   * A value equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for valueTypeRegisterNumber
   * @return A modified copy of the {@code this} object
   */
  public final TransientToStore withValueTypeRegisterNumber(int value) {
    if (this.valueTypeRegisterNumber == value) return this;
    return new TransientToStore(this.deviceId, value, this.typeOrdinal, this.startTime, this.endTime, this.max, this.energy);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ITransientToStore#typeOrdinal() typeOrdinal} attribute.
   * A value equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for typeOrdinal
   * @return A modified copy of the {@code this} object
   */
  public final TransientToStore withTypeOrdinal(int value) {
    if (this.typeOrdinal == value) return this;
    return new TransientToStore(this.deviceId, this.valueTypeRegisterNumber, value, this.startTime, this.endTime, this.max, this.energy);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ITransientToStore#startTime() startTime} attribute.
   * A value equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for startTime
   * @return A modified copy of the {@code this} object
   */
  public final TransientToStore withStartTime(long value) {
    if (this.startTime == value) return this;
    return new TransientToStore(this.deviceId, this.valueTypeRegisterNumber, this.typeOrdinal, value, this.endTime, this.max, this.energy);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ITransientToStore#endTime() endTime} attribute.
   * A value equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for endTime
   * @return A modified copy of the {@code this} object
   */
  public final TransientToStore withEndTime(long value) {
    if (this.endTime == value) return this;
    return new TransientToStore(this.deviceId, this.valueTypeRegisterNumber, this.typeOrdinal, this.startTime, value, this.max, this.energy);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ITransientToStore#max() max} attribute.
   * A value equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for max (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final TransientToStore withMax(@Nullable Float value) {
    if (Objects.equals(this.max, value)) return this;
    return new TransientToStore(this.deviceId, this.valueTypeRegisterNumber, this.typeOrdinal, this.startTime, this.endTime, value, this.energy);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ITransientToStore#energy() energy} attribute.
   * A value equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for energy (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final TransientToStore withEnergy(@Nullable Float value) {
    if (Objects.equals(this.energy, value)) return this;
    return new TransientToStore(this.deviceId, this.valueTypeRegisterNumber, this.typeOrdinal, this.startTime, this.endTime, this.max, value);
  }

  /**
   * This instance is equal to all instances of {@code TransientToStore} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TransientToStore
        && equalTo((TransientToStore) another);
  }

  private boolean equalTo(TransientToStore another) {
    return deviceId == another.deviceId
        && valueTypeRegisterNumber == another.valueTypeRegisterNumber
        && typeOrdinal == another.typeOrdinal
        && startTime == another.startTime
        && endTime == another.endTime
        && Objects.equals(max, another.max)
        && Objects.equals(energy, another.energy);
  }

  /**
   * Computes a hash code from attributes: {@code deviceId}, {@code valueTypeRegisterNumber}, {@code typeOrdinal}, {@code startTime}, {@code endTime}, {@code max}, {@code energy}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + deviceId;
    h += (h << 5) + valueTypeRegisterNumber;
    h += (h << 5) + typeOrdinal;
    h += (h << 5) + Long.hashCode(startTime);
    h += (h << 5) + Long.hashCode(endTime);
    h += (h << 5) + Objects.hashCode(max);
    h += (h << 5) + Objects.hashCode(energy);
    return h;
  }

  /**
   * Prints the immutable value {@code TransientToStore} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TransientToStore{"
        + "deviceId=" + deviceId
        + ", valueTypeRegisterNumber=" + valueTypeRegisterNumber
        + ", typeOrdinal=" + typeOrdinal
        + ", startTime=" + startTime
        + ", endTime=" + endTime
        + ", max=" + max
        + ", energy=" + energy
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link ITransientToStore} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TransientToStore instance
   */
  public static TransientToStore copyOf(ITransientToStore instance) {
    if (instance instanceof TransientToStore) {
      return (TransientToStore) instance;
    }
    return TransientToStore.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link TransientToStore TransientToStore}.
   * <pre>
   * TransientToStore.builder()
   *    .deviceId(int) // required {@link ITransientToStore#deviceId() deviceId}
   *    .valueTypeRegisterNumber(int) // required {@link ITransientToStore#valueTypeRegisterNumber() valueTypeRegisterNumber}
   *    .typeOrdinal(int) // required {@link ITransientToStore#typeOrdinal() typeOrdinal}
   *    .startTime(long) // required {@link ITransientToStore#startTime() startTime}
   *    .endTime(long) // required {@link ITransientToStore#endTime() endTime}
   *    .max(Float | null) // nullable {@link ITransientToStore#max() max}
   *    .energy(Float | null) // nullable {@link ITransientToStore#energy() energy}
   *    .build();
   * </pre>
   * @return A new TransientToStore builder
   */
  public static TransientToStore.Builder builder() {
    return new TransientToStore.Builder();
  }

  /**
   * Builds instances of type {@link TransientToStore TransientToStore}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ITransientToStore", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_DEVICE_ID = 0x1L;
    private static final long INIT_BIT_VALUE_TYPE_REGISTER_NUMBER = 0x2L;
    private static final long INIT_BIT_TYPE_ORDINAL = 0x4L;
    private static final long INIT_BIT_START_TIME = 0x8L;
    private static final long INIT_BIT_END_TIME = 0x10L;
    private long initBits = 0x1f;

    private int deviceId;
    private int valueTypeRegisterNumber;
    private int typeOrdinal;
    private long startTime;
    private long endTime;
    private @Nullable Float max;
    private @Nullable Float energy;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ITransientToStore} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ITransientToStore instance) {
      Objects.requireNonNull(instance, "instance");
      deviceId(instance.deviceId());
      valueTypeRegisterNumber(instance.valueTypeRegisterNumber());
      typeOrdinal(instance.typeOrdinal());
      startTime(instance.startTime());
      endTime(instance.endTime());
      Float maxValue = instance.max();
      if (maxValue != null) {
        max(maxValue);
      }
      Float energyValue = instance.energy();
      if (energyValue != null) {
        energy(energyValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link ITransientToStore#deviceId() deviceId} attribute.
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
     * Initializes the value for the {@link ITransientToStore#valueTypeRegisterNumber() valueTypeRegisterNumber} attribute.
     * @param valueTypeRegisterNumber The value for valueTypeRegisterNumber 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder valueTypeRegisterNumber(int valueTypeRegisterNumber) {
      this.valueTypeRegisterNumber = valueTypeRegisterNumber;
      initBits &= ~INIT_BIT_VALUE_TYPE_REGISTER_NUMBER;
      return this;
    }

    /**
     * Initializes the value for the {@link ITransientToStore#typeOrdinal() typeOrdinal} attribute.
     * @param typeOrdinal The value for typeOrdinal 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder typeOrdinal(int typeOrdinal) {
      this.typeOrdinal = typeOrdinal;
      initBits &= ~INIT_BIT_TYPE_ORDINAL;
      return this;
    }

    /**
     * Initializes the value for the {@link ITransientToStore#startTime() startTime} attribute.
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
     * Initializes the value for the {@link ITransientToStore#endTime() endTime} attribute.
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
     * Initializes the value for the {@link ITransientToStore#max() max} attribute.
     * @param max The value for max (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder max(@Nullable Float max) {
      this.max = max;
      return this;
    }

    /**
     * Initializes the value for the {@link ITransientToStore#energy() energy} attribute.
     * @param energy The value for energy (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder energy(@Nullable Float energy) {
      this.energy = energy;
      return this;
    }

    /**
     * Builds a new {@link TransientToStore TransientToStore}.
     * @return An immutable instance of TransientToStore
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public TransientToStore build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new TransientToStore(
          deviceId,
          valueTypeRegisterNumber,
          typeOrdinal,
          startTime,
          endTime,
          max,
          energy);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DEVICE_ID) != 0) attributes.add("deviceId");
      if ((initBits & INIT_BIT_VALUE_TYPE_REGISTER_NUMBER) != 0) attributes.add("valueTypeRegisterNumber");
      if ((initBits & INIT_BIT_TYPE_ORDINAL) != 0) attributes.add("typeOrdinal");
      if ((initBits & INIT_BIT_START_TIME) != 0) attributes.add("startTime");
      if ((initBits & INIT_BIT_END_TIME) != 0) attributes.add("endTime");
      return "Cannot build TransientToStore, some of required attributes are not set " + attributes;
    }
  }
}
