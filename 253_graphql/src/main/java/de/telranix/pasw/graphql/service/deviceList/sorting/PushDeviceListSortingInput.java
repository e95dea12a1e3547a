package de.telranix.pasw.graphql.service.deviceList.sorting;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting.EDeviceListSortingOrder;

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
 * Input data for pushing a device list sorting.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "IPushDeviceListSortingInput", generator = "Immutables")
@Immutable
public final class PushDeviceListSortingInput implements IPushDeviceListSortingInput {
  
  private final String deviceListColumnAssignmentId;
  private final EDeviceListSortingOrder order;

  private PushDeviceListSortingInput(
      String deviceListColumnAssignmentId,
      EDeviceListSortingOrder order) {
    this.deviceListColumnAssignmentId = deviceListColumnAssignmentId;
    this.order = order;
  }

  /**
   * @return The value of the {@code deviceListColumnAssignmentId} attribute
   */
  @Override
  public String deviceListColumnAssignmentId() {
    return deviceListColumnAssignmentId;
  }

  /**
   * @return The value of the {@code order} attribute
   */
  @Override
  public EDeviceListSortingOrder order() {
    return order;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPushDeviceListSortingInput#deviceListColumnAssignmentId() deviceListColumnAssignmentId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceListColumnAssignmentId
   * @return A modified copy of the {@code this} object
   */
  public final PushDeviceListSortingInput withDeviceListColumnAssignmentId(String value) {
    String newValue = Objects.requireNonNull(value, "deviceListColumnAssignmentId");
    if (this.deviceListColumnAssignmentId.equals(newValue)) return this;
    return new PushDeviceListSortingInput(newValue, this.order);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPushDeviceListSortingInput#order() order} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for order
   * @return A modified copy of the {@code this} object
   */
  public final PushDeviceListSortingInput withOrder(EDeviceListSortingOrder value) {
    EDeviceListSortingOrder newValue = Objects.requireNonNull(value, "order");
    if (this.order == newValue) return this;
    return new PushDeviceListSortingInput(this.deviceListColumnAssignmentId, newValue);
  }

  /**
   * This instance is equal to all instances of {@code PushDeviceListSortingInput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PushDeviceListSortingInput
        && equalTo(0, (PushDeviceListSortingInput) another);
  }

  private boolean equalTo(int synthetic, PushDeviceListSortingInput another) {
    return deviceListColumnAssignmentId.equals(another.deviceListColumnAssignmentId)
        && order.equals(another.order);
  }

  /**
   * Computes a hash code from attributes: {@code deviceListColumnAssignmentId}, {@code order}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + deviceListColumnAssignmentId.hashCode();
    h += (h << 5) + order.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PushDeviceListSortingInput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PushDeviceListSortingInput{"
        + "deviceListColumnAssignmentId=" + deviceListColumnAssignmentId
        + ", order=" + order
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IPushDeviceListSortingInput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PushDeviceListSortingInput instance
   */
  public static PushDeviceListSortingInput copyOf(IPushDeviceListSortingInput instance) {
    if (instance instanceof PushDeviceListSortingInput) {
      return (PushDeviceListSortingInput) instance;
    }
    return PushDeviceListSortingInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PushDeviceListSortingInput PushDeviceListSortingInput}.
   * <pre>
   * PushDeviceListSortingInput.builder()
   *    .deviceListColumnAssignmentId(String) // required {@link IPushDeviceListSortingInput#deviceListColumnAssignmentId() deviceListColumnAssignmentId}
   *    .order(de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting.EDeviceListSortingOrder) // required {@link IPushDeviceListSortingInput#order() order}
   *    .build();
   * </pre>
   * @return A new PushDeviceListSortingInput builder
   */
  public static PushDeviceListSortingInput.Builder builder() {
    return new PushDeviceListSortingInput.Builder();
  }

  /**
   * Builds instances of type {@link PushDeviceListSortingInput PushDeviceListSortingInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IPushDeviceListSortingInput", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_DEVICE_LIST_COLUMN_ASSIGNMENT_ID = 0x1L;
    private static final long INIT_BIT_ORDER = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String deviceListColumnAssignmentId;
    private @Nullable EDeviceListSortingOrder order;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IPushDeviceListSortingInput} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPushDeviceListSortingInput instance) {
      Objects.requireNonNull(instance, "instance");
      deviceListColumnAssignmentId(instance.deviceListColumnAssignmentId());
      order(instance.order());
      return this;
    }

    /**
     * Initializes the value for the {@link IPushDeviceListSortingInput#deviceListColumnAssignmentId() deviceListColumnAssignmentId} attribute.
     * @param deviceListColumnAssignmentId The value for deviceListColumnAssignmentId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceListColumnAssignmentId(String deviceListColumnAssignmentId) {
      this.deviceListColumnAssignmentId = Objects.requireNonNull(deviceListColumnAssignmentId, "deviceListColumnAssignmentId");
      initBits &= ~INIT_BIT_DEVICE_LIST_COLUMN_ASSIGNMENT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IPushDeviceListSortingInput#order() order} attribute.
     * @param order The value for order 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder order(EDeviceListSortingOrder order) {
      this.order = Objects.requireNonNull(order, "order");
      initBits &= ~INIT_BIT_ORDER;
      return this;
    }

    /**
     * Builds a new {@link PushDeviceListSortingInput PushDeviceListSortingInput}.
     * @return An immutable instance of PushDeviceListSortingInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PushDeviceListSortingInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PushDeviceListSortingInput(
          deviceListColumnAssignmentId,
          order);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DEVICE_LIST_COLUMN_ASSIGNMENT_ID) != 0) attributes.add("deviceListColumnAssignmentId");
      if ((initBits & INIT_BIT_ORDER) != 0) attributes.add("order");
      return "Cannot build PushDeviceListSortingInput, some of required attributes are not set " + attributes;
    }
  }
}
