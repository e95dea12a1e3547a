package de.telranix.pasw.device.opcua.upgrade;

import com.google.common.base.MoreObjects;
import com.google.common.collect.Lists;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableIUpdateState implements IUpdateState {
  private final String iD;

  private ImmutableIUpdateState(String iD) {
    this.iD = iD;
  }

  /**
   * @return The value of the {@code iD} attribute
   */
  @Override
  public String getID() {
    return iD;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUpdateState#getID() iD} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for iD
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIUpdateState withID(String value) {
    // Returns this when the value is unchanged. A null value makes equals return false and then
    // fails in requireNonNull.
    if (this.iD.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "iD");
    return new ImmutableIUpdateState(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableIUpdateState} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableIUpdateState
        && equalTo((ImmutableIUpdateState) another);
  }

  private boolean equalTo(ImmutableIUpdateState another) {
    // Equality rests on iD alone, matching hashCode, so equal IDs give equal hashes.
    return iD.equals(another.iD);
  }

  /**
   * Computes a hash code from attributes: {@code iD}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Computes 33 * 5381 + iD.hashCode(), i.e. 177573 + the string hash, wrapping silently on int
    // overflow.
    int h = 5381;
    h += (h << 5) + iD.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code IUpdateState} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // iD is never null after build, so omitNullValues never drops it here.
    return MoreObjects.toStringHelper("IUpdateState")
        .omitNullValues()
        .add("iD", iD)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IUpdateState} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IUpdateState instance
   */
  public static ImmutableIUpdateState copyOf(IUpdateState instance) {
    // Any other implementation is copied through getID, which must return non-null or the builder
    // throws.
    if (instance instanceof ImmutableIUpdateState) {
      return (ImmutableIUpdateState) instance;
    }
    return ImmutableIUpdateState.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableIUpdateState ImmutableIUpdateState}.
   * <pre>
   * ImmutableIUpdateState.builder()
   *    .iD(String) // required {@link IUpdateState#getID() iD}
   *    .build();
   * </pre>
   * @return A new ImmutableIUpdateState builder
   */
  public static ImmutableIUpdateState.Builder builder() {
    return new ImmutableIUpdateState.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableIUpdateState ImmutableIUpdateState}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * One bit per required attribute. initBits starts with the iD bit set, and only iD() clears
     * it.
     */
    private static final long INIT_BIT_I_D = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String iD;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IUpdateState} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IUpdateState instance) {
      Objects.requireNonNull(instance, "instance");
      iD(instance.getID());
      return this;
    }

    /**
     * Initializes the value for the {@link IUpdateState#getID() iD} attribute.
     * @param iD The value for iD 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder iD(String iD) {
      // Null is rejected before the bit is cleared, so a failed call leaves the builder
      // unbuildable.
      this.iD = Objects.requireNonNull(iD, "iD");
      initBits &= ~INIT_BIT_I_D;
      return this;
    }

    /**
     * Builds a new {@link ImmutableIUpdateState ImmutableIUpdateState}.
     * @return An immutable instance of IUpdateState
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableIUpdateState build() {
      // A bit still set means a required attribute was never given, and build fails.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableIUpdateState(iD);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      // Lists the missing attribute names, e.g. "[iD]" when iD was never set.
      if ((initBits & INIT_BIT_I_D) != 0) attributes.add("iD");
      return "Cannot build IUpdateState, some of required attributes are not set " + attributes;
    }
  }
}
