package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.recordings;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Immutable. Where and how one recording configuration is read from and written to the device.
 */
@Generated(from = "IRecordReadAndSaveParams", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class RecordReadAndSaveParams
    implements IRecordReadAndSaveParams {
  private final int modbusRegister;
  private final int maxBufferLength;
  private final int maxNumberValuesPerRecord;

  private RecordReadAndSaveParams(int modbusRegister, int maxBufferLength, int maxNumberValuesPerRecord) {
    this.modbusRegister = modbusRegister;
    this.maxBufferLength = maxBufferLength;
    this.maxNumberValuesPerRecord = maxNumberValuesPerRecord;
  }

  /**
   * @return the register the recording configuration starts at
   */
  @Override
  public int modbusRegister() {
    return modbusRegister;
  }

  /**
   * @return the number of bytes of one recording configuration on the device
   */
  @Override
  public int maxBufferLength() {
    return maxBufferLength;
  }

  /**
   * @return the maximal number of values of one recording
   */
  @Override
  public int maxNumberValuesPerRecord() {
    return maxNumberValuesPerRecord;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IRecordReadAndSaveParams#modbusRegister() modbusRegister} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for modbusRegister
   * @return A modified copy or the {@code this} object
   */
  public final RecordReadAndSaveParams withModbusRegister(int value) {
    if (this.modbusRegister == value) return this;
    return new RecordReadAndSaveParams(value, this.maxBufferLength, this.maxNumberValuesPerRecord);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IRecordReadAndSaveParams#maxBufferLength() maxBufferLength} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxBufferLength
   * @return A modified copy or the {@code this} object
   */
  public final RecordReadAndSaveParams withMaxBufferLength(int value) {
    if (this.maxBufferLength == value) return this;
    return new RecordReadAndSaveParams(this.modbusRegister, value, this.maxNumberValuesPerRecord);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IRecordReadAndSaveParams#maxNumberValuesPerRecord() maxNumberValuesPerRecord} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxNumberValuesPerRecord
   * @return A modified copy or the {@code this} object
   */
  public final RecordReadAndSaveParams withMaxNumberValuesPerRecord(int value) {
    if (this.maxNumberValuesPerRecord == value) return this;
    return new RecordReadAndSaveParams(this.modbusRegister, this.maxBufferLength, value);
  }

  /**
   * This instance is equal to all instances of {@code RecordReadAndSaveParams} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof RecordReadAndSaveParams
        && equalsByValue((RecordReadAndSaveParams) another);
  }

  private boolean equalsByValue(RecordReadAndSaveParams another) {
    return modbusRegister == another.modbusRegister
        && maxBufferLength == another.maxBufferLength
        && maxNumberValuesPerRecord == another.maxNumberValuesPerRecord;
  }

  /**
   * Computes a hash code from attributes: {@code modbusRegister}, {@code maxBufferLength}, {@code maxNumberValuesPerRecord}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + modbusRegister;
    h += (h << 5) + maxBufferLength;
    h += (h << 5) + maxNumberValuesPerRecord;
    return h;
  }

  /**
   * Prints the immutable value {@code RecordReadAndSaveParams} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("RecordReadAndSaveParams")
        .omitNullValues()
        .add("modbusRegister", modbusRegister)
        .add("maxBufferLength", maxBufferLength)
        .add("maxNumberValuesPerRecord", maxNumberValuesPerRecord)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IRecordReadAndSaveParams} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable RecordReadAndSaveParams instance
   */
  public static RecordReadAndSaveParams copyOf(IRecordReadAndSaveParams instance) {
    if (instance instanceof RecordReadAndSaveParams) {
      return (RecordReadAndSaveParams) instance;
    }
    return RecordReadAndSaveParams.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link RecordReadAndSaveParams RecordReadAndSaveParams}.
   * <pre>
   * RecordReadAndSaveParams.builder()
   *    .modbusRegister(int) // required {@link IRecordReadAndSaveParams#modbusRegister() modbusRegister}
   *    .maxBufferLength(int) // required {@link IRecordReadAndSaveParams#maxBufferLength() maxBufferLength}
   *    .maxNumberValuesPerRecord(int) // required {@link IRecordReadAndSaveParams#maxNumberValuesPerRecord() maxNumberValuesPerRecord}
   *    .build();
   * </pre>
   * @return A new RecordReadAndSaveParams builder
   */
  public static RecordReadAndSaveParams.Builder builder() {
    return new RecordReadAndSaveParams.Builder();
  }

  /**
   * Builds instances of type {@link RecordReadAndSaveParams RecordReadAndSaveParams}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IRecordReadAndSaveParams", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_MODBUS_REGISTER = 0x1L;
    private static final long INIT_BIT_MAX_BUFFER_LENGTH = 0x2L;
    private static final long INIT_BIT_MAX_NUMBER_VALUES_PER_RECORD = 0x4L;
    private long initBits = 0x7L;

    private int modbusRegister;
    private int maxBufferLength;
    private int maxNumberValuesPerRecord;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IRecordReadAndSaveParams} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IRecordReadAndSaveParams instance) {
      Objects.requireNonNull(instance, "instance");
      this.modbusRegister(instance.modbusRegister());
      this.maxBufferLength(instance.maxBufferLength());
      this.maxNumberValuesPerRecord(instance.maxNumberValuesPerRecord());
      return this;
    }

    /**
     * Initializes the value for the {@link IRecordReadAndSaveParams#modbusRegister() modbusRegister} attribute.
     * @param modbusRegister The value for modbusRegister 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder modbusRegister(int modbusRegister) {
      this.modbusRegister = modbusRegister;
      initBits &= ~INIT_BIT_MODBUS_REGISTER;
      return this;
    }

    /**
     * Initializes the value for the {@link IRecordReadAndSaveParams#maxBufferLength() maxBufferLength} attribute.
     * @param maxBufferLength The value for maxBufferLength 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder maxBufferLength(int maxBufferLength) {
      this.maxBufferLength = maxBufferLength;
      initBits &= ~INIT_BIT_MAX_BUFFER_LENGTH;
      return this;
    }

    /**
     * Initializes the value for the {@link IRecordReadAndSaveParams#maxNumberValuesPerRecord() maxNumberValuesPerRecord} attribute.
     * @param maxNumberValuesPerRecord The value for maxNumberValuesPerRecord 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder maxNumberValuesPerRecord(int maxNumberValuesPerRecord) {
      this.maxNumberValuesPerRecord = maxNumberValuesPerRecord;
      initBits &= ~INIT_BIT_MAX_NUMBER_VALUES_PER_RECORD;
      return this;
    }

    /**
     * Builds a new {@link RecordReadAndSaveParams RecordReadAndSaveParams}.
     * @return An immutable instance of RecordReadAndSaveParams
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public RecordReadAndSaveParams build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new RecordReadAndSaveParams(modbusRegister, maxBufferLength, maxNumberValuesPerRecord);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_MODBUS_REGISTER) != 0) attributes.add("modbusRegister");
      if ((initBits & INIT_BIT_MAX_BUFFER_LENGTH) != 0) attributes.add("maxBufferLength");
      if ((initBits & INIT_BIT_MAX_NUMBER_VALUES_PER_RECORD) != 0) attributes.add("maxNumberValuesPerRecord");
      return "Cannot build RecordReadAndSaveParams, some of required attributes are not set " + attributes;
    }
  }
}
