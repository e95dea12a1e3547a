package de.telranix.pasw.opcua.impl.base.tree;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.device.opcua.connection.IOpcConnectionService;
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
 * Immutable implementation of {@link SubTreeCreator.Services}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableServices.builder()}.
 */
@Generated(from = "SubTreeCreator.Services", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ImmutableServices implements SubTreeCreator.Services {
  private final IOpcConnectionService opcConnectionService;

  private ImmutableServices(IOpcConnectionService opcConnectionService) {
    this.opcConnectionService = opcConnectionService;
  }

  /**
   * @return The value of the {@code opcConnectionService} attribute
   */
  @Override
  public IOpcConnectionService opcConnectionService() {
    return opcConnectionService;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SubTreeCreator.Services#opcConnectionService() opcConnectionService} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for opcConnectionService
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableServices withOpcConnectionService(IOpcConnectionService value) {
    if (this.opcConnectionService == value) return this;
    IOpcConnectionService newValue = Objects.requireNonNull(value, "opcConnectionService");
    return new ImmutableServices(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableServices} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableServices
        && equalsByValue((ImmutableServices) another);
  }

  private boolean equalsByValue(ImmutableServices another) {
    return opcConnectionService.equals(another.opcConnectionService);
  }

  /**
   * Computes a hash code from attributes: {@code opcConnectionService}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + opcConnectionService.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Services} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Services")
        .omitNullValues()
        .add("opcConnectionService", opcConnectionService)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link SubTreeCreator.Services} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Services instance
   */
  public static ImmutableServices copyOf(SubTreeCreator.Services instance) {
    if (instance instanceof ImmutableServices) {
      return (ImmutableServices) instance;
    }
    return ImmutableServices.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableServices ImmutableServices}.
   * <pre>
   * ImmutableServices.builder()
   *    .opcConnectionService(de.telranix.pasw.device.opcua.connection.IOpcConnectionService) // required {@link SubTreeCreator.Services#opcConnectionService() opcConnectionService}
   *    .build();
   * </pre>
   * @return A new ImmutableServices builder
   */
  public static ImmutableServices.Builder builder() {
    return new ImmutableServices.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableServices ImmutableServices}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SubTreeCreator.Services", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_OPC_CONNECTION_SERVICE = 0x1L;
    private long initBits = 0x1L;

    private @Nullable IOpcConnectionService opcConnectionService;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Services} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(SubTreeCreator.Services instance) {
      Objects.requireNonNull(instance, "instance");
      this.opcConnectionService(instance.opcConnectionService());
      return this;
    }

    /**
     * Initializes the value for the {@link SubTreeCreator.Services#opcConnectionService() opcConnectionService} attribute.
     * @param opcConnectionService The value for opcConnectionService 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder opcConnectionService(IOpcConnectionService opcConnectionService) {
      this.opcConnectionService = Objects.requireNonNull(opcConnectionService, "opcConnectionService");
      initBits &= ~INIT_BIT_OPC_CONNECTION_SERVICE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableServices ImmutableServices}.
     * @return An immutable instance of Services
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableServices build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableServices(opcConnectionService);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_OPC_CONNECTION_SERVICE) != 0) attributes.add("opcConnectionService");
      return "Cannot build Services, some of required attributes are not set " + attributes;
    }
  }
}
