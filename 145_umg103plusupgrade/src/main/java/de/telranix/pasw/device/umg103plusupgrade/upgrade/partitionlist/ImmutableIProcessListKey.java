package de.telranix.pasw.device.umg103plusupgrade.upgrade.partitionlist;

import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.State;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link IProcessListKey}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableIProcessListKey.builder()}.
 */
@Generated(from = "IProcessListKey", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ImmutableIProcessListKey
    implements IProcessListKey {
  private final State state;
  private final boolean isSWT;
  private final boolean isMID;

  private ImmutableIProcessListKey(
      State state,
      boolean isSWT,
      boolean isMID) {
    this.state = state;
    this.isSWT = isSWT;
    this.isMID = isMID;
  }

  /**
   * @return the state of the device when the upgrade starts
   */
  @Override
  public State state() {
    return state;
  }

  /**
   * @return true if the upgrade is a binary SWT upgrade (firmware 3.00 and above)
   */
  @Override
  public boolean isSWT() {
    return isSWT;
  }

  /**
   * @return true if the device is a MID device
   */
  @Override
  public boolean isMID() {
    return isMID;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IProcessListKey#state() state} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for state
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableIProcessListKey withState(State value) {
    State newValue = Objects.requireNonNull(value, "state");
    if (this.state == newValue) return this;
    return new ImmutableIProcessListKey(newValue, this.isSWT, this.isMID);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IProcessListKey#isSWT() isSWT} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isSWT
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableIProcessListKey withIsSWT(boolean value) {
    if (this.isSWT == value) return this;
    return new ImmutableIProcessListKey(this.state, value, this.isMID);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IProcessListKey#isMID() isMID} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isMID
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableIProcessListKey withIsMID(boolean value) {
    if (this.isMID == value) return this;
    return new ImmutableIProcessListKey(this.state, this.isSWT, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableIProcessListKey} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableIProcessListKey
        && equalsByValue((ImmutableIProcessListKey) another);
  }

  private boolean equalsByValue(ImmutableIProcessListKey another) {
    return state.equals(another.state)
        && isSWT == another.isSWT
        && isMID == another.isMID;
  }

  /**
   * Computes a hash code from attributes: {@code state}, {@code isSWT}, {@code isMID}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + state.hashCode();
    h += (h << 5) + Booleans.hashCode(isSWT);
    h += (h << 5) + Booleans.hashCode(isMID);
    return h;
  }

  /**
   * Prints the immutable value {@code IProcessListKey} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("IProcessListKey")
        .omitNullValues()
        .add("state", state)
        .add("isSWT", isSWT)
        .add("isMID", isMID)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IProcessListKey} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IProcessListKey instance
   */
  public static ImmutableIProcessListKey copyOf(IProcessListKey instance) {
    if (instance instanceof ImmutableIProcessListKey) {
      return (ImmutableIProcessListKey) instance;
    }
    return ImmutableIProcessListKey.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableIProcessListKey ImmutableIProcessListKey}.
   * <pre>
   * ImmutableIProcessListKey.builder()
   *    .state(de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.State) // required {@link IProcessListKey#state() state}
   *    .isSWT(boolean) // required {@link IProcessListKey#isSWT() isSWT}
   *    .isMID(boolean) // required {@link IProcessListKey#isMID() isMID}
   *    .build();
   * </pre>
   * @return A new ImmutableIProcessListKey builder
   */
  public static ImmutableIProcessListKey.Builder builder() {
    return new ImmutableIProcessListKey.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableIProcessListKey ImmutableIProcessListKey}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IProcessListKey", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_STATE = 0x1L;
    private static final long INIT_BIT_IS_S_W_T = 0x2L;
    private static final long INIT_BIT_IS_M_I_D = 0x4L;
    private long initBits = 0x7L;

    private @Nullable State state;
    private boolean isSWT;
    private boolean isMID;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IProcessListKey} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IProcessListKey instance) {
      Objects.requireNonNull(instance, "instance");
      this.state(instance.state());
      this.isSWT(instance.isSWT());
      this.isMID(instance.isMID());
      return this;
    }

    /**
     * Initializes the value for the {@link IProcessListKey#state() state} attribute.
     * @param state The value for state 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder state(State state) {
      this.state = Objects.requireNonNull(state, "state");
      initBits &= ~INIT_BIT_STATE;
      return this;
    }

    /**
     * Initializes the value for the {@link IProcessListKey#isSWT() isSWT} attribute.
     * @param isSWT The value for isSWT 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isSWT(boolean isSWT) {
      this.isSWT = isSWT;
      initBits &= ~INIT_BIT_IS_S_W_T;
      return this;
    }

    /**
     * Initializes the value for the {@link IProcessListKey#isMID() isMID} attribute.
     * @param isMID The value for isMID 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isMID(boolean isMID) {
      this.isMID = isMID;
      initBits &= ~INIT_BIT_IS_M_I_D;
      return this;
    }

    /**
     * Builds a new {@link ImmutableIProcessListKey ImmutableIProcessListKey}.
     * @return An immutable instance of IProcessListKey
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableIProcessListKey build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableIProcessListKey(state, isSWT, isMID);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_STATE) != 0) attributes.add("state");
      if ((initBits & INIT_BIT_IS_S_W_T) != 0) attributes.add("isSWT");
      if ((initBits & INIT_BIT_IS_M_I_D) != 0) attributes.add("isMID");
      return "Cannot build IProcessListKey, some of required attributes are not set " + attributes;
    }
  }
}
