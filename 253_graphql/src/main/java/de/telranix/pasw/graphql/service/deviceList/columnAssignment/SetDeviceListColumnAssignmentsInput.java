package de.telranix.pasw.graphql.service.deviceList.columnAssignment;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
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
 * The columns of a device list in their new order; the list's other columns are unassigned.
 */
@Generated(from = "ISetDeviceListColumnAssignmentsInput", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class SetDeviceListColumnAssignmentsInput
    implements ISetDeviceListColumnAssignmentsInput {
  private final String deviceListId;
  private final ImmutableList<ISetDeviceListColumnAssignmentsInputColumnUpsert> columnUpserts;

  private SetDeviceListColumnAssignmentsInput(
      String deviceListId,
      ImmutableList<ISetDeviceListColumnAssignmentsInputColumnUpsert> columnUpserts) {
    this.deviceListId = deviceListId;
    this.columnUpserts = columnUpserts;
  }

  /**
   * @return The value of the {@code deviceListId} attribute
   */
  @Override
  public String deviceListId() {
    return deviceListId;
  }

  /**
   * @return The value of the {@code columnUpserts} attribute
   */
  @Override
  public ImmutableList<ISetDeviceListColumnAssignmentsInputColumnUpsert> columnUpserts() {
    return columnUpserts;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ISetDeviceListColumnAssignmentsInput#deviceListId() deviceListId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceListId
   * @return A modified copy or the {@code this} object
   */
  public final SetDeviceListColumnAssignmentsInput withDeviceListId(String value) {
    String newValue = Objects.requireNonNull(value, "deviceListId");
    if (this.deviceListId.equals(newValue)) return this;
    return new SetDeviceListColumnAssignmentsInput(newValue, this.columnUpserts);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ISetDeviceListColumnAssignmentsInput#columnUpserts() columnUpserts}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final SetDeviceListColumnAssignmentsInput withColumnUpserts(ISetDeviceListColumnAssignmentsInputColumnUpsert... elements) {
    ImmutableList<ISetDeviceListColumnAssignmentsInputColumnUpsert> newValue = ImmutableList.copyOf(elements);
    return new SetDeviceListColumnAssignmentsInput(this.deviceListId, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ISetDeviceListColumnAssignmentsInput#columnUpserts() columnUpserts}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of columnUpserts elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final SetDeviceListColumnAssignmentsInput withColumnUpserts(Iterable<? extends ISetDeviceListColumnAssignmentsInputColumnUpsert> elements) {
    if (this.columnUpserts == elements) return this;
    ImmutableList<ISetDeviceListColumnAssignmentsInputColumnUpsert> newValue = ImmutableList.copyOf(elements);
    return new SetDeviceListColumnAssignmentsInput(this.deviceListId, newValue);
  }

  /**
   * This instance is equal to all instances of {@code SetDeviceListColumnAssignmentsInput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof SetDeviceListColumnAssignmentsInput
        && equalsByValue((SetDeviceListColumnAssignmentsInput) another);
  }

  private boolean equalsByValue(SetDeviceListColumnAssignmentsInput another) {
    return deviceListId.equals(another.deviceListId)
        && columnUpserts.equals(another.columnUpserts);
  }

  /**
   * Computes a hash code from attributes: {@code deviceListId}, {@code columnUpserts}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + deviceListId.hashCode();
    h += (h << 5) + columnUpserts.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SetDeviceListColumnAssignmentsInput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("SetDeviceListColumnAssignmentsInput")
        .omitNullValues()
        .add("deviceListId", deviceListId)
        .add("columnUpserts", columnUpserts)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link ISetDeviceListColumnAssignmentsInput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SetDeviceListColumnAssignmentsInput instance
   */
  public static SetDeviceListColumnAssignmentsInput copyOf(ISetDeviceListColumnAssignmentsInput instance) {
    if (instance instanceof SetDeviceListColumnAssignmentsInput) {
      return (SetDeviceListColumnAssignmentsInput) instance;
    }
    return SetDeviceListColumnAssignmentsInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link SetDeviceListColumnAssignmentsInput SetDeviceListColumnAssignmentsInput}.
   * <pre>
   * SetDeviceListColumnAssignmentsInput.builder()
   *    .deviceListId(String) // required {@link ISetDeviceListColumnAssignmentsInput#deviceListId() deviceListId}
   *    .addColumnUpserts|addAllColumnUpserts(de.telranix.pasw.graphql.service.deviceList.columnAssignment.ISetDeviceListColumnAssignmentsInputColumnUpsert) // {@link ISetDeviceListColumnAssignmentsInput#columnUpserts() columnUpserts} elements
   *    .build();
   * </pre>
   * @return A new SetDeviceListColumnAssignmentsInput builder
   */
  public static SetDeviceListColumnAssignmentsInput.Builder builder() {
    return new SetDeviceListColumnAssignmentsInput.Builder();
  }

  /**
   * Builds instances of type {@link SetDeviceListColumnAssignmentsInput SetDeviceListColumnAssignmentsInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ISetDeviceListColumnAssignmentsInput", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_DEVICE_LIST_ID = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String deviceListId;
    private ImmutableList.Builder<ISetDeviceListColumnAssignmentsInputColumnUpsert> columnUpserts = ImmutableList.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ISetDeviceListColumnAssignmentsInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ISetDeviceListColumnAssignmentsInput instance) {
      Objects.requireNonNull(instance, "instance");
      this.deviceListId(instance.deviceListId());
      addAllColumnUpserts(instance.columnUpserts());
      return this;
    }

    /**
     * Initializes the value for the {@link ISetDeviceListColumnAssignmentsInput#deviceListId() deviceListId} attribute.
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
     * Adds one element to {@link ISetDeviceListColumnAssignmentsInput#columnUpserts() columnUpserts} list.
     * @param element A columnUpserts element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addColumnUpserts(ISetDeviceListColumnAssignmentsInputColumnUpsert element) {
      this.columnUpserts.add(element);
      return this;
    }

    /**
     * Adds elements to {@link ISetDeviceListColumnAssignmentsInput#columnUpserts() columnUpserts} list.
     * @param elements An array of columnUpserts elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addColumnUpserts(ISetDeviceListColumnAssignmentsInputColumnUpsert... elements) {
      this.columnUpserts.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link ISetDeviceListColumnAssignmentsInput#columnUpserts() columnUpserts} list.
     * @param elements An iterable of columnUpserts elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder columnUpserts(Iterable<? extends ISetDeviceListColumnAssignmentsInputColumnUpsert> elements) {
      this.columnUpserts = ImmutableList.builder();
      return addAllColumnUpserts(elements);
    }

    /**
     * Adds elements to {@link ISetDeviceListColumnAssignmentsInput#columnUpserts() columnUpserts} list.
     * @param elements An iterable of columnUpserts elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllColumnUpserts(Iterable<? extends ISetDeviceListColumnAssignmentsInputColumnUpsert> elements) {
      this.columnUpserts.addAll(elements);
      return this;
    }

    /**
     * Builds a new {@link SetDeviceListColumnAssignmentsInput SetDeviceListColumnAssignmentsInput}.
     * @return An immutable instance of SetDeviceListColumnAssignmentsInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public SetDeviceListColumnAssignmentsInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new SetDeviceListColumnAssignmentsInput(deviceListId, columnUpserts.build());
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DEVICE_LIST_ID) != 0) attributes.add("deviceListId");
      return "Cannot build SetDeviceListColumnAssignmentsInput, some of required attributes are not set " + attributes;
    }
  }
}
