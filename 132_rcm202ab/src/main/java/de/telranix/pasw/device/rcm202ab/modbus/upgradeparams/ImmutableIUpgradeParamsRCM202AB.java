package de.telranix.pasw.device.rcm202ab.modbus.upgradeparams;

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
 * Immutable implementation of {@link IUpgradeParamsRCM202AB}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableIUpgradeParamsRCM202AB.builder()}.
 */
@Generated(from = "IUpgradeParamsRCM202AB", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ImmutableIUpgradeParamsRCM202AB
    implements IUpgradeParamsRCM202AB {
  private final int waitTimeAfterRestartInMilliSecs;

  private ImmutableIUpgradeParamsRCM202AB(int waitTimeAfterRestartInMilliSecs) {
    this.waitTimeAfterRestartInMilliSecs = waitTimeAfterRestartInMilliSecs;
  }

  /**
   * @return the time to wait after the restart of the device, in milliseconds
   */
  @Override
  public int getWaitTimeAfterRestartInMilliSecs() {
    return waitTimeAfterRestartInMilliSecs;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUpgradeParamsRCM202AB#getWaitTimeAfterRestartInMilliSecs() waitTimeAfterRestartInMilliSecs} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for waitTimeAfterRestartInMilliSecs
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableIUpgradeParamsRCM202AB withWaitTimeAfterRestartInMilliSecs(int value) {
    if (this.waitTimeAfterRestartInMilliSecs == value) return this;
    return new ImmutableIUpgradeParamsRCM202AB(value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableIUpgradeParamsRCM202AB} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableIUpgradeParamsRCM202AB
        && equalsByValue((ImmutableIUpgradeParamsRCM202AB) another);
  }

  private boolean equalsByValue(ImmutableIUpgradeParamsRCM202AB another) {
    return waitTimeAfterRestartInMilliSecs == another.waitTimeAfterRestartInMilliSecs;
  }

  /**
   * Computes a hash code from attributes: {@code waitTimeAfterRestartInMilliSecs}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + waitTimeAfterRestartInMilliSecs;
    return h;
  }

  /**
   * Prints the immutable value {@code IUpgradeParamsRCM202AB} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("IUpgradeParamsRCM202AB")
        .omitNullValues()
        .add("waitTimeAfterRestartInMilliSecs", waitTimeAfterRestartInMilliSecs)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IUpgradeParamsRCM202AB} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IUpgradeParamsRCM202AB instance
   */
  public static ImmutableIUpgradeParamsRCM202AB copyOf(IUpgradeParamsRCM202AB instance) {
    if (instance instanceof ImmutableIUpgradeParamsRCM202AB) {
      return (ImmutableIUpgradeParamsRCM202AB) instance;
    }
    return ImmutableIUpgradeParamsRCM202AB.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableIUpgradeParamsRCM202AB ImmutableIUpgradeParamsRCM202AB}.
   * <pre>
   * ImmutableIUpgradeParamsRCM202AB.builder()
   *    .waitTimeAfterRestartInMilliSecs(int) // required {@link IUpgradeParamsRCM202AB#getWaitTimeAfterRestartInMilliSecs() waitTimeAfterRestartInMilliSecs}
   *    .build();
   * </pre>
   * @return A new ImmutableIUpgradeParamsRCM202AB builder
   */
  public static ImmutableIUpgradeParamsRCM202AB.Builder builder() {
    return new ImmutableIUpgradeParamsRCM202AB.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableIUpgradeParamsRCM202AB ImmutableIUpgradeParamsRCM202AB}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IUpgradeParamsRCM202AB", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_WAIT_TIME_AFTER_RESTART_IN_MILLI_SECS = 0x1L;
    private long initBits = 0x1L;

    private int waitTimeAfterRestartInMilliSecs;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IUpgradeParamsRCM202AB} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IUpgradeParamsRCM202AB instance) {
      Objects.requireNonNull(instance, "instance");
      this.waitTimeAfterRestartInMilliSecs(instance.getWaitTimeAfterRestartInMilliSecs());
      return this;
    }

    /**
     * Initializes the value for the {@link IUpgradeParamsRCM202AB#getWaitTimeAfterRestartInMilliSecs() waitTimeAfterRestartInMilliSecs} attribute.
     * @param waitTimeAfterRestartInMilliSecs The value for waitTimeAfterRestartInMilliSecs 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder waitTimeAfterRestartInMilliSecs(int waitTimeAfterRestartInMilliSecs) {
      this.waitTimeAfterRestartInMilliSecs = waitTimeAfterRestartInMilliSecs;
      initBits &= ~INIT_BIT_WAIT_TIME_AFTER_RESTART_IN_MILLI_SECS;
      return this;
    }

    /**
     * Builds a new {@link ImmutableIUpgradeParamsRCM202AB ImmutableIUpgradeParamsRCM202AB}.
     * @return An immutable instance of IUpgradeParamsRCM202AB
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableIUpgradeParamsRCM202AB build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableIUpgradeParamsRCM202AB(waitTimeAfterRestartInMilliSecs);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_WAIT_TIME_AFTER_RESTART_IN_MILLI_SECS) != 0) attributes.add("waitTimeAfterRestartInMilliSecs");
      return "Cannot build IUpgradeParamsRCM202AB, some of required attributes are not set " + attributes;
    }
  }
}
