package de.telranix.pasw.graphql.service.deviceList.sorting;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting.EDeviceListSortingOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "IUpdateDeviceListSortingInput", generator = "Immutables")
@Immutable
public final class UpdateDeviceListSortingInput implements IUpdateDeviceListSortingInput {
  
  private final String id;
  private final @Nullable EDeviceListSortingOrder order;
  private final @Nullable Integer position;

  private UpdateDeviceListSortingInput(
      String id,
      @Nullable EDeviceListSortingOrder order,
      @Nullable Integer position) {
    this.id = id;
    this.order = order;
    this.position = position;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @Override
  public String id() {
    return id;
  }

  /**
   * @return The value of the {@code order} attribute
   */
  @Override
  public Optional<EDeviceListSortingOrder> order() {
    return Optional.ofNullable(order);
  }

  /**
   * @return The value of the {@code position} attribute
   */
  @Override
  public Optional<Integer> position() {
    return Optional.ofNullable(position);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUpdateDeviceListSortingInput#id() id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final UpdateDeviceListSortingInput withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new UpdateDeviceListSortingInput(newValue, this.order, this.position);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUpdateDeviceListSortingInput#order() order} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for order
   * @return A modified copy of the {@code this} object
   */
  public final UpdateDeviceListSortingInput withOrder(EDeviceListSortingOrder value) {
    EDeviceListSortingOrder newValue = Objects.requireNonNull(value, "order");
    if (this.order == newValue) return this;
    return new UpdateDeviceListSortingInput(this.id, newValue, this.position);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateDeviceListSortingInput#order() order} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for order
   * @return A modified copy of {@code this} object
   */
  public final UpdateDeviceListSortingInput withOrder(Optional<? extends EDeviceListSortingOrder> optional) {
    EDeviceListSortingOrder value = optional.orElse(null);
    if (this.order == value) return this;
    return new UpdateDeviceListSortingInput(this.id, value, this.position);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IUpdateDeviceListSortingInput#position() position} attribute.
   * @param value The value for position
   * @return A modified copy of {@code this} object
   */
  public final UpdateDeviceListSortingInput withPosition(int value) {
    @Nullable Integer newValue = value;
    if (Objects.equals(this.position, newValue)) return this;
    return new UpdateDeviceListSortingInput(this.id, this.order, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateDeviceListSortingInput#position() position} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for position
   * @return A modified copy of {@code this} object
   */
  public final UpdateDeviceListSortingInput withPosition(Optional<Integer> optional) {
    @Nullable Integer value = optional.orElse(null);
    if (Objects.equals(this.position, value)) return this;
    return new UpdateDeviceListSortingInput(this.id, this.order, value);
  }

  /**
   * This instance is equal to all instances of {@code UpdateDeviceListSortingInput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof UpdateDeviceListSortingInput
        && equalTo(0, (UpdateDeviceListSortingInput) another);
  }

  private boolean equalTo(int synthetic, UpdateDeviceListSortingInput another) {
    return id.equals(another.id)
        && Objects.equals(order, another.order)
        && Objects.equals(position, another.position);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code order}, {@code position}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + Objects.hashCode(order);
    h += (h << 5) + Objects.hashCode(position);
    return h;
  }

  /**
   * Prints the immutable value {@code UpdateDeviceListSortingInput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("UpdateDeviceListSortingInput{");
    builder.append("id=").append(id);
    if (order != null) {
      builder.append(", ");
      builder.append("order=").append(order);
    }
    if (position != null) {
      builder.append(", ");
      builder.append("position=").append(position);
    }
    return builder.append("}").toString();
  }

  /**
   * Creates an immutable copy of a {@link IUpdateDeviceListSortingInput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UpdateDeviceListSortingInput instance
   */
  public static UpdateDeviceListSortingInput copyOf(IUpdateDeviceListSortingInput instance) {
    if (instance instanceof UpdateDeviceListSortingInput) {
      return (UpdateDeviceListSortingInput) instance;
    }
    return UpdateDeviceListSortingInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link UpdateDeviceListSortingInput UpdateDeviceListSortingInput}.
   * <pre>
   * UpdateDeviceListSortingInput.builder()
   *    .id(String) // required {@link IUpdateDeviceListSortingInput#id() id}
   *    .order(de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting.EDeviceListSortingOrder) // optional {@link IUpdateDeviceListSortingInput#order() order}
   *    .position(int) // optional {@link IUpdateDeviceListSortingInput#position() position}
   *    .build();
   * </pre>
   * @return A new UpdateDeviceListSortingInput builder
   */
  public static UpdateDeviceListSortingInput.Builder builder() {
    return new UpdateDeviceListSortingInput.Builder();
  }

  /**
   * Builds instances of type {@link UpdateDeviceListSortingInput UpdateDeviceListSortingInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IUpdateDeviceListSortingInput", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String id;
    private @Nullable EDeviceListSortingOrder order;
    private @Nullable Integer position;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IUpdateDeviceListSortingInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IUpdateDeviceListSortingInput instance) {
      Objects.requireNonNull(instance, "instance");
      id(instance.id());
      Optional<EDeviceListSortingOrder> orderOptional = instance.order();
      if (orderOptional.isPresent()) {
        order(orderOptional);
      }
      Optional<Integer> positionOptional = instance.position();
      if (positionOptional.isPresent()) {
        position(positionOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IUpdateDeviceListSortingInput#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateDeviceListSortingInput#order() order} to order.
     * @param order The value for order
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder order(EDeviceListSortingOrder order) {
      this.order = Objects.requireNonNull(order, "order");
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateDeviceListSortingInput#order() order} to order.
     * @param order The value for order
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder order(Optional<? extends EDeviceListSortingOrder> order) {
      this.order = order.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateDeviceListSortingInput#position() position} to position.
     * @param position The value for position
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder position(int position) {
      this.position = position;
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateDeviceListSortingInput#position() position} to position.
     * @param position The value for position
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder position(Optional<Integer> position) {
      this.position = position.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link UpdateDeviceListSortingInput UpdateDeviceListSortingInput}.
     * @return An immutable instance of UpdateDeviceListSortingInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public UpdateDeviceListSortingInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new UpdateDeviceListSortingInput(id, order, position);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      return "Cannot build UpdateDeviceListSortingInput, some of required attributes are not set " + attributes;
    }
  }
}
