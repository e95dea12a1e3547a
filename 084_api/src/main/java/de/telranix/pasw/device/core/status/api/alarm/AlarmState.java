package de.telranix.pasw.device.core.status.api.alarm;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Value type whose equality and hash code cover only state and stateLevel;
 * supplierForDisplayableState is left out, so it never affects comparison.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@SuppressWarnings("all")
public final class AlarmState<T> implements IAlarmState<T> {
  /**
   * Only state may be null and is exposed as an Optional. The builder and the with-methods reject
   * null for the other two fields.
   */
  @Nullable private final T state;
  private final Supplier<String> supplierForDisplayableState;
  private final StateLevel stateLevel;

  private AlarmState(
      @Nullable T state,
      Supplier<String> supplierForDisplayableState,
      StateLevel stateLevel) {
    this.state = state;
    this.supplierForDisplayableState = supplierForDisplayableState;
    this.stateLevel = stateLevel;
  }

  /**
   * @return The value of the {@code state} attribute
   */
  @Override
  public Optional<T> state() {
    return Optional.ofNullable(state);
  }

  /**
   * The supplier that gives you the state of the alarm that can be displayed to the user
   * @return The value of the {@code supplierForDisplayableState} attribute
   */
  @Override
  public Supplier<String> supplierForDisplayableState() {
    return supplierForDisplayableState;
  }

  /**
   * @return The value of the {@code stateLevel} attribute
   */
  @Override
  public StateLevel stateLevel() {
    return stateLevel;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAlarmState#state() state} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for state
   * @return A modified copy of the {@code this} object
   */
  public final AlarmState<T> withState(T value) {
    T newValue = Objects.requireNonNull(value, "state");
    // This compares references only, so an equal but distinct value still produces a new copy.
    if (this.state == newValue) return this;
    return new AlarmState<>(newValue, this.supplierForDisplayableState, this.stateLevel);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IAlarmState#state() state} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for state
   * @return A modified copy of {@code this} object
   */
  public final AlarmState<T> withState(Optional<? extends T> optional) {
    // An empty Optional clears the state to null. This returns this only if the state was already
    // null.
    T value = optional.orElse(null);
    if (this.state == value) return this;
    return new AlarmState<>(value, this.supplierForDisplayableState, this.stateLevel);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAlarmState#supplierForDisplayableState() supplierForDisplayableState} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for supplierForDisplayableState
   * @return A modified copy of the {@code this} object
   */
  public final AlarmState<T> withSupplierForDisplayableState(Supplier<String> value) {
    // The identity check runs before the null check. The field is never null, so passing null
    // still fails in requireNonNull.
    if (this.supplierForDisplayableState == value) return this;
    Supplier<String> newValue = Objects.requireNonNull(value, "supplierForDisplayableState");
    return new AlarmState<>(this.state, newValue, this.stateLevel);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAlarmState#stateLevel() stateLevel} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for stateLevel
   * @return A modified copy of the {@code this} object
   */
  public final AlarmState<T> withStateLevel(StateLevel value) {
    if (this.stateLevel == value) return this;
    StateLevel newValue = Objects.requireNonNull(value, "stateLevel");
    return new AlarmState<>(this.state, this.supplierForDisplayableState, newValue);
  }

  /**
   * This instance is equal to all instances of {@code AlarmState} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof AlarmState
        && equalTo((AlarmState) another);
  }

  /**
   * The supplier is left out here and in hashCode. Two states that differ only in their display
   * supplier compare equal, and the two methods stay consistent.
   */
  private boolean equalTo(AlarmState<T> another) {
    return Objects.equals(state, another.state)
        && stateLevel.equals(another.stateLevel);
  }

  /**
   * Computes a hash code from attributes: {@code state}, {@code stateLevel}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h = h * 33 + x and wraps on int overflow. For example, the first step
    // gives 5381 * 33 + hash(state) = 177573 + hash(state).
    int h = 5381;
    h += (h << 5) + Objects.hashCode(state);
    h += (h << 5) + stateLevel.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code AlarmState} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("AlarmState{");
    if (state != null) {
      builder.append("state=").append(state);
    }
    // 11 is the length of "AlarmState{", so the separator is added only when state was appended.
    // The output is "AlarmState{stateLevel=OK}" or "AlarmState{state=x, stateLevel=OK}".
    if (builder.length() > 11) builder.append(", ");
    builder.append("stateLevel=").append(stateLevel);
    return builder.append("}").toString();
  }

  /**
   * Creates an immutable copy of a {@link IAlarmState} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IAlarmState instance
   */
  public static <T> AlarmState<T> copyOf(IAlarmState<T> instance) {
    // An existing AlarmState is returned as the same instance, not a copy. The generic cast is
    // unchecked.
    if (instance instanceof AlarmState<?>) {
      return (AlarmState<T>) instance;
    }
    return AlarmState.<T>builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link AlarmState AlarmState}.
   * <pre>
   * AlarmState.&lt;T&gt;builder()
   *    .state(T) // optional {@link IAlarmState#state() state}
   *    .supplierForDisplayableState(or java.util.function.Supplier&lt;String&gt;) // required {@link IAlarmState#supplierForDisplayableState() supplierForDisplayableState}
   *    .stateLevel(de.telranix.pasw.device.core.status.api.alarm.StateLevel) // required {@link IAlarmState#stateLevel() stateLevel}
   *    .build();
   * </pre>
   * @return A new AlarmState builder
   */
  public static <T> Builder<T> builder() {
    return new Builder<>();
  }

  /**
   * Builds instances of type {@link AlarmState AlarmState}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder<T> {
    /**
     * There is one bit per required attribute. Adding another required attribute needs a new bit
     * and a matching update to the initial mask.
     */
    private static final long INIT_BIT_SUPPLIER_FOR_DISPLAYABLE_STATE = 0x1L;
    private static final long INIT_BIT_STATE_LEVEL = 0x2L;
    /**
     * Both required bits start set. Each setter clears its own bit, and build() demands that the
     * mask is 0.
     */
    private long initBits = 0x3;

    private @Nullable T state;
    private @Nullable Supplier<String> supplierForDisplayableState;
    private @Nullable StateLevel stateLevel;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IAlarmState} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder<T> from(IAlarmState<T> instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<T> stateOptional = instance.state();
      // An empty state in the source leaves any state already set on this builder untouched, so
      // from() cannot clear it.
      if (stateOptional.isPresent()) {
        state(stateOptional);
      }
      supplierForDisplayableState(instance.supplierForDisplayableState());
      stateLevel(instance.stateLevel());
      return this;
    }

    /**
     * Initializes the value for the {@link IAlarmState#state() state} attribute.
     * @param state The value for state
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder<T> state(T state) {
      this.state = Objects.requireNonNull(state, "state");
      return this;
    }

    /**
     * Initializes the optional value {@link IAlarmState#state() state} to state.
     * @param state The value for state
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder<T> state(Optional<? extends T> state) {
      // An empty Optional resets the state to null. Unlike state(T), this does not throw.
      this.state = state.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IAlarmState#supplierForDisplayableState() supplierForDisplayableState} attribute.
     * @param supplierForDisplayableState The value for supplierForDisplayableState 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder<T> supplierForDisplayableState(Supplier<String> supplierForDisplayableState) {
      this.supplierForDisplayableState = Objects.requireNonNull(supplierForDisplayableState, "supplierForDisplayableState");
      initBits &= ~INIT_BIT_SUPPLIER_FOR_DISPLAYABLE_STATE;
      return this;
    }

    /**
     * Initializes the value for the {@link IAlarmState#stateLevel() stateLevel} attribute.
     * @param stateLevel The value for stateLevel 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder<T> stateLevel(StateLevel stateLevel) {
      this.stateLevel = Objects.requireNonNull(stateLevel, "stateLevel");
      initBits &= ~INIT_BIT_STATE_LEVEL;
      return this;
    }

    /**
     * Builds a new {@link AlarmState AlarmState}.
     * @return An immutable instance of AlarmState
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public AlarmState<T> build() {
      // state is optional and has no bit, so a builder with only the two required attributes set
      // builds fine.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new AlarmState<>(state, supplierForDisplayableState, stateLevel);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      // The missing attributes are listed in bit order. For example, a fresh builder reports
      // [supplierForDisplayableState, stateLevel].
      if ((initBits & INIT_BIT_SUPPLIER_FOR_DISPLAYABLE_STATE) != 0) attributes.add("supplierForDisplayableState");
      if ((initBits & INIT_BIT_STATE_LEVEL) != 0) attributes.add("stateLevel");
      return "Cannot build AlarmState, some of required attributes are not set " + attributes;
    }
  }
}
