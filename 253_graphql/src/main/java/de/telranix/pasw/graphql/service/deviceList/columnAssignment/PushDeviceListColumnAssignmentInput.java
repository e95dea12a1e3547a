package de.telranix.pasw.graphql.service.deviceList.columnAssignment;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Push input. No position is given, because push always appends the column at the end of the list.
 */
@Generated(from = "IPushDeviceListColumnAssignmentInput", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class PushDeviceListColumnAssignmentInput
    implements IPushDeviceListColumnAssignmentInput {
  private final String deviceListId;
  private final String deviceListColumnId;

  private PushDeviceListColumnAssignmentInput(String deviceListId, String deviceListColumnId) {
    this.deviceListId = deviceListId;
    this.deviceListColumnId = deviceListColumnId;
  }

  /**
   * @return The value of the {@code deviceListId} attribute
   */
  @Override
  public String deviceListId() {
    return deviceListId;
  }

  /**
   * @return The value of the {@code deviceListColumnId} attribute
   */
  @Override
  public String deviceListColumnId() {
    return deviceListColumnId;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPushDeviceListColumnAssignmentInput#deviceListId() deviceListId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceListId
   * @return A modified copy or the {@code this} object
   */
  public final PushDeviceListColumnAssignmentInput withDeviceListId(String value) {
    String newValue = Objects.requireNonNull(value, "deviceListId");
    if (this.deviceListId.equals(newValue)) return this;
    return new PushDeviceListColumnAssignmentInput(newValue, this.deviceListColumnId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPushDeviceListColumnAssignmentInput#deviceListColumnId() deviceListColumnId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceListColumnId
   * @return A modified copy or the {@code this} object
   */
  public final PushDeviceListColumnAssignmentInput withDeviceListColumnId(String value) {
    String newValue = Objects.requireNonNull(value, "deviceListColumnId");
    if (this.deviceListColumnId.equals(newValue)) return this;
    return new PushDeviceListColumnAssignmentInput(this.deviceListId, newValue);
  }

  /**
   * This instance is equal to all instances of {@code PushDeviceListColumnAssignmentInput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PushDeviceListColumnAssignmentInput
        && equalsByValue((PushDeviceListColumnAssignmentInput) another);
  }

  private boolean equalsByValue(PushDeviceListColumnAssignmentInput another) {
    return deviceListId.equals(another.deviceListId)
        && deviceListColumnId.equals(another.deviceListColumnId);
  }

  /**
   * Computes a hash code from attributes: {@code deviceListId}, {@code deviceListColumnId}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + deviceListId.hashCode();
    h += (h << 5) + deviceListColumnId.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PushDeviceListColumnAssignmentInput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("PushDeviceListColumnAssignmentInput")
        .omitNullValues()
        .add("deviceListId", deviceListId)
        .add("deviceListColumnId", deviceListColumnId)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IPushDeviceListColumnAssignmentInput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PushDeviceListColumnAssignmentInput instance
   */
  public static PushDeviceListColumnAssignmentInput copyOf(IPushDeviceListColumnAssignmentInput instance) {
    if (instance instanceof PushDeviceListColumnAssignmentInput) {
      return (PushDeviceListColumnAssignmentInput) instance;
    }
    return PushDeviceListColumnAssignmentInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PushDeviceListColumnAssignmentInput PushDeviceListColumnAssignmentInput}.
   * <pre>
   * PushDeviceListColumnAssignmentInput.builder()
   *    .deviceListId(String) // required {@link IPushDeviceListColumnAssignmentInput#deviceListId() deviceListId}
   *    .deviceListColumnId(String) // required {@link IPushDeviceListColumnAssignmentInput#deviceListColumnId() deviceListColumnId}
   *    .build();
   * </pre>
   * @return A new PushDeviceListColumnAssignmentInput builder
   */
  public static PushDeviceListColumnAssignmentInput.Builder builder() {
    return new PushDeviceListColumnAssignmentInput.Builder();
  }

  /**
   * Builds instances of type {@link PushDeviceListColumnAssignmentInput PushDeviceListColumnAssignmentInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IPushDeviceListColumnAssignmentInput", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_DEVICE_LIST_ID = 0x1L;
    private static final long INIT_BIT_DEVICE_LIST_COLUMN_ID = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String deviceListId;
    private @Nullable String deviceListColumnId;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IPushDeviceListColumnAssignmentInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPushDeviceListColumnAssignmentInput instance) {
      Objects.requireNonNull(instance, "instance");
      this.deviceListId(instance.deviceListId());
      this.deviceListColumnId(instance.deviceListColumnId());
      return this;
    }

    /**
     * Initializes the value for the {@link IPushDeviceListColumnAssignmentInput#deviceListId() deviceListId} attribute.
     * @param deviceListId The value for deviceListId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceListId(String deviceListId) {
      this.deviceListId = Objects.requireNonNull(deviceListId, "deviceListId");
      initBits &= ~INIT_BIT_DEVICE_LIST_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IPushDeviceListColumnAssignmentInput#deviceListColumnId() deviceListColumnId} attribute.
     * @param deviceListColumnId The value for deviceListColumnId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceListColumnId(String deviceListColumnId) {
      this.deviceListColumnId = Objects.requireNonNull(deviceListColumnId, "deviceListColumnId");
      initBits &= ~INIT_BIT_DEVICE_LIST_COLUMN_ID;
      return this;
    }

    /**
     * Builds a new {@link PushDeviceListColumnAssignmentInput PushDeviceListColumnAssignmentInput}.
     * @return An immutable instance of PushDeviceListColumnAssignmentInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PushDeviceListColumnAssignmentInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PushDeviceListColumnAssignmentInput(deviceListId, deviceListColumnId);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DEVICE_LIST_ID) != 0) attributes.add("deviceListId");
      if ((initBits & INIT_BIT_DEVICE_LIST_COLUMN_ID) != 0) attributes.add("deviceListColumnId");
      return "Cannot build PushDeviceListColumnAssignmentInput, some of required attributes are not set " + attributes;
    }
  }
}
