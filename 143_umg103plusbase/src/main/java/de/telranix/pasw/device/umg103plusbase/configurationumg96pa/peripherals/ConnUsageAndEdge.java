package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnEdge;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Immutable. Holds the result of {@link IConnUsageHelper#convertCodeToConnUsage}
 */
@Generated(from = "IConnUsageAndEdge", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ConnUsageAndEdge
    implements IConnUsageAndEdge {
  private final IConnUsage connUsage;
  private final @Nullable IConnEdge connEdge;

  private ConnUsageAndEdge(
      IConnUsage connUsage,
      @Nullable IConnEdge connEdge) {
    this.connUsage = connUsage;
    this.connEdge = connEdge;
  }

  /**
   * @return The value of the {@code connUsage} attribute
   */
  @Override
  public IConnUsage connUsage() {
    return connUsage;
  }

  /**
   * Optional, so a usage can be given without an edge.
   */
  @Override
  public Optional<IConnEdge> connEdge() {
    return Optional.ofNullable(connEdge);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IConnUsageAndEdge#connUsage() connUsage} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for connUsage
   * @return A modified copy or the {@code this} object
   */
  public final ConnUsageAndEdge withConnUsage(IConnUsage value) {
    if (this.connUsage == value) return this;
    IConnUsage newValue = Objects.requireNonNull(value, "connUsage");
    return new ConnUsageAndEdge(newValue, this.connEdge);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IConnUsageAndEdge#connEdge() connEdge} attribute.
   * @param value The value for connEdge
   * @return A modified copy or {@code this} if not changed
   */
  public final ConnUsageAndEdge withConnEdge(IConnEdge value) {
    IConnEdge newValue = Objects.requireNonNull(value, "connEdge");
    if (this.connEdge == newValue) return this;
    return new ConnUsageAndEdge(this.connUsage, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IConnUsageAndEdge#connEdge() connEdge} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for connEdge
   * @return A modified copy or {@code this} if not changed
   */
  @SuppressWarnings("unchecked") // safe covariant cast
  public final ConnUsageAndEdge withConnEdge(Optional<? extends IConnEdge> optional) {
    @Nullable IConnEdge value = optional.orElse(null);
    if (this.connEdge == value) return this;
    return new ConnUsageAndEdge(this.connUsage, value);
  }

  /**
   * This instance is equal to all instances of {@code ConnUsageAndEdge} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ConnUsageAndEdge
        && equalsByValue((ConnUsageAndEdge) another);
  }

  private boolean equalsByValue(ConnUsageAndEdge another) {
    return connUsage.equals(another.connUsage)
        && Objects.equals(connEdge, another.connEdge);
  }

  /**
   * Computes a hash code from attributes: {@code connUsage}, {@code connEdge}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + connUsage.hashCode();
    h += (h << 5) + Objects.hashCode(connEdge);
    return h;
  }

  /**
   * Prints the immutable value {@code ConnUsageAndEdge} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ConnUsageAndEdge")
        .omitNullValues()
        .add("connUsage", connUsage)
        .add("connEdge", connEdge)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IConnUsageAndEdge} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ConnUsageAndEdge instance
   */
  public static ConnUsageAndEdge copyOf(IConnUsageAndEdge instance) {
    if (instance instanceof ConnUsageAndEdge) {
      return (ConnUsageAndEdge) instance;
    }
    return ConnUsageAndEdge.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ConnUsageAndEdge ConnUsageAndEdge}.
   * <pre>
   * ConnUsageAndEdge.builder()
   *    .connUsage(de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage) // required {@link IConnUsageAndEdge#connUsage() connUsage}
   *    .connEdge(Optional&lt;de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnEdge&gt;) // optional {@link IConnUsageAndEdge#connEdge() connEdge}
   *    .build();
   * </pre>
   * @return A new ConnUsageAndEdge builder
   */
  public static ConnUsageAndEdge.Builder builder() {
    return new ConnUsageAndEdge.Builder();
  }

  /**
   * Builds instances of type {@link ConnUsageAndEdge ConnUsageAndEdge}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IConnUsageAndEdge", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_CONN_USAGE = 0x1L;
    private long initBits = 0x1L;

    private @Nullable IConnUsage connUsage;
    private @Nullable IConnEdge connEdge;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IConnUsageAndEdge} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IConnUsageAndEdge instance) {
      Objects.requireNonNull(instance, "instance");
      this.connUsage(instance.connUsage());
      Optional<IConnEdge> connEdgeOptional = instance.connEdge();
      if (connEdgeOptional.isPresent()) {
        connEdge(connEdgeOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IConnUsageAndEdge#connUsage() connUsage} attribute.
     * @param connUsage The value for connUsage 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder connUsage(IConnUsage connUsage) {
      this.connUsage = Objects.requireNonNull(connUsage, "connUsage");
      initBits &= ~INIT_BIT_CONN_USAGE;
      return this;
    }

    /**
     * Initializes the optional value {@link IConnUsageAndEdge#connEdge() connEdge} to connEdge.
     * @param connEdge The value for connEdge
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder connEdge(IConnEdge connEdge) {
      this.connEdge = Objects.requireNonNull(connEdge, "connEdge");
      return this;
    }

    /**
     * Initializes the optional value {@link IConnUsageAndEdge#connEdge() connEdge} to connEdge.
     * @param connEdge The value for connEdge
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder connEdge(Optional<? extends IConnEdge> connEdge) {
      this.connEdge = connEdge.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link ConnUsageAndEdge ConnUsageAndEdge}.
     * @return An immutable instance of ConnUsageAndEdge
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ConnUsageAndEdge build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ConnUsageAndEdge(connUsage, connEdge);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_CONN_USAGE) != 0) attributes.add("connUsage");
      return "Cannot build ConnUsageAndEdge, some of required attributes are not set " + attributes;
    }
  }
}
