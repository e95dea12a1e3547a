package de.telranix.pasw.device.umg20cm.modbus.upgradeparams;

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
 * Immutable implementation of {@link IUpgradeParams20CM}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableIUpgradeParams20CM.builder()}.
 */
@Generated(from = "IUpgradeParams20CM", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ImmutableIUpgradeParams20CM
    implements IUpgradeParams20CM {
  private final int waitTimeAfterRestartInMilliSecs;

  private ImmutableIUpgradeParams20CM(int waitTimeAfterRestartInMilliSecs) {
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
   * Copy the current immutable object by setting a value for the {@link IUpgradeParams20CM#getWaitTimeAfterRestartInMilliSecs() waitTimeAfterRestartInMilliSecs} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for waitTimeAfterRestartInMilliSecs
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableIUpgradeParams20CM withWaitTimeAfterRestartInMilliSecs(int value) {
    if (this.waitTimeAfterRestartInMilliSecs == value) return this;
    return new ImmutableIUpgradeParams20CM(value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableIUpgradeParams20CM} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableIUpgradeParams20CM
        && equalsByValue((ImmutableIUpgradeParams20CM) another);
  }

  private boolean equalsByValue(ImmutableIUpgradeParams20CM another) {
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
   * Prints the immutable value {@code IUpgradeParams20CM} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("IUpgradeParams20CM")
        .omitNullValues()
        .add("waitTimeAfterRestartInMilliSecs", waitTimeAfterRestartInMilliSecs)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IUpgradeParams20CM} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IUpgradeParams20CM instance
   */
  public static ImmutableIUpgradeParams20CM copyOf(IUpgradeParams20CM instance) {
    if (instance instanceof ImmutableIUpgradeParams20CM) {
      return (ImmutableIUpgradeParams20CM) instance;
    }
    return ImmutableIUpgradeParams20CM.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableIUpgradeParams20CM ImmutableIUpgradeParams20CM}.
   * <pre>
   * ImmutableIUpgradeParams20CM.builder()
   *    .waitTimeAfterRestartInMilliSecs(int) // required {@link IUpgradeParams20CM#getWaitTimeAfterRestartInMilliSecs() waitTimeAfterRestartInMilliSecs}
   *    .build();
   * </pre>
   * @return A new ImmutableIUpgradeParams20CM builder
   */
  public static ImmutableIUpgradeParams20CM.Builder builder() {
    return new ImmutableIUpgradeParams20CM.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableIUpgradeParams20CM ImmutableIUpgradeParams20CM}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IUpgradeParams20CM", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_WAIT_TIME_AFTER_RESTART_IN_MILLI_SECS = 0x1L;
    private long initBits = 0x1L;

    private int waitTimeAfterRestartInMilliSecs;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IUpgradeParams20CM} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IUpgradeParams20CM instance) {
      Objects.requireNonNull(instance, "instance");
      this.waitTimeAfterRestartInMilliSecs(instance.getWaitTimeAfterRestartInMilliSecs());
      return this;
    }

    /**
     * Initializes the value for the {@link IUpgradeParams20CM#getWaitTimeAfterRestartInMilliSecs() waitTimeAfterRestartInMilliSecs} attribute.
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
     * Builds a new {@link ImmutableIUpgradeParams20CM ImmutableIUpgradeParams20CM}.
     * @return An immutable instance of IUpgradeParams20CM
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableIUpgradeParams20CM build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableIUpgradeParams20CM(waitTimeAfterRestartInMilliSecs);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_WAIT_TIME_AFTER_RESTART_IN_MILLI_SECS) != 0) attributes.add("waitTimeAfterRestartInMilliSecs");
      return "Cannot build IUpgradeParams20CM, some of required attributes are not set " + attributes;
    }
  }
}
