package de.telranix.pasw.graphql.service.measurementValueType.utils.tree;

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

@Generated(from = "IMeasurementValueTypeTreeNode", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressWarnings({"all"})
@CheckReturnValue
@Immutable
public final class MeasurementValueTypeTreeNode implements IMeasurementValueTypeTreeNode {
  private final String id;

  private MeasurementValueTypeTreeNode(String id) {
    this.id = id;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @Override
  public String id() {
    return id;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueTypeTreeNode#id() id} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueTypeTreeNode withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new MeasurementValueTypeTreeNode(newValue);
  }

  /**
   * This instance is equal to all instances of {@code MeasurementValueTypeTreeNode} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof MeasurementValueTypeTreeNode
        && equalTo(0, (MeasurementValueTypeTreeNode) another);
  }

  private boolean equalTo(int synthetic, MeasurementValueTypeTreeNode another) {
    return id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code MeasurementValueTypeTreeNode} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "MeasurementValueTypeTreeNode{"
        + "id=" + id
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IMeasurementValueTypeTreeNode} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MeasurementValueTypeTreeNode instance
   */
  public static MeasurementValueTypeTreeNode copyOf(IMeasurementValueTypeTreeNode instance) {
    if (instance instanceof MeasurementValueTypeTreeNode) {
      return (MeasurementValueTypeTreeNode) instance;
    }
    return MeasurementValueTypeTreeNode.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link MeasurementValueTypeTreeNode MeasurementValueTypeTreeNode}.
   * <pre>
   * MeasurementValueTypeTreeNode.builder()
   *    .id(String) // required {@link IMeasurementValueTypeTreeNode#id() id}
   *    .build();
   * </pre>
   * @return A new MeasurementValueTypeTreeNode builder
   */
  public static MeasurementValueTypeTreeNode.Builder builder() {
    return new MeasurementValueTypeTreeNode.Builder();
  }

  /**
   * Builds instances of type {@link MeasurementValueTypeTreeNode MeasurementValueTypeTreeNode}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IMeasurementValueTypeTreeNode", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String id;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IMeasurementValueTypeTreeNode} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IMeasurementValueTypeTreeNode instance) {
      Objects.requireNonNull(instance, "instance");
      this.id(instance.id());
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueTypeTreeNode#id() id} attribute.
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
     * Builds a new {@link MeasurementValueTypeTreeNode MeasurementValueTypeTreeNode}.
     * @return An immutable instance of MeasurementValueTypeTreeNode
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public MeasurementValueTypeTreeNode build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new MeasurementValueTypeTreeNode(id);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      return "Cannot build MeasurementValueTypeTreeNode, some of required attributes are not set " + attributes;
    }
  }
}
