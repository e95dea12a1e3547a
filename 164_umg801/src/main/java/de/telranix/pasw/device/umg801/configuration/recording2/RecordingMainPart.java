package de.telranix.pasw.device.umg801.configuration.recording2;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link IRecordingMainPart}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code RecordingMainPart.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class RecordingMainPart implements IRecordingMainPart {
  /**
   * These fields are non-null in every built instance. The builder requires timebase and
   * algorithm, and extremals always comes from createUnmodifiableEnumSet.
   */
  private final Set<RecordedValues> extremals;
  private final TimeBaseValues timebase;
  private final RecordedValues algorithm;

  /**
   * The constructor does no checks, so every caller must pass already validated, unmodifiable
   * values.
   */
  private RecordingMainPart(
      Set<RecordedValues> extremals,
      TimeBaseValues timebase,
      RecordedValues algorithm) {
    this.extremals = extremals;
    this.timebase = timebase;
    this.algorithm = algorithm;
  }

  /**
   * The extremals which should be included in the recording.
   */
  @Override
  public Set<RecordedValues> extremals() {
    return extremals;
  }

  /**
   * Timebase of this recording.
   */
  @Override
  public TimeBaseValues timebase() {
    return timebase;
  }

  /**
   * The algorithm which should be used for the recording.
   */
  @Override
  public RecordedValues algorithm() {
    return algorithm;
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IRecordingMainPart#extremals()}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final RecordingMainPart withExtremals(RecordedValues... elements) {
    // The varargs array goes into an unmodifiable set. Duplicates collapse, and a null element
    // throws NullPointerException.
    Set<RecordedValues> newValue = createUnmodifiableEnumSet(Arrays.asList(elements));
    return new RecordingMainPart(newValue, this.timebase, this.algorithm);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IRecordingMainPart#extremals()}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of extremals elements to set
   * @return A modified copy of {@code this} object
   */
  public final RecordingMainPart withExtremals(Iterable<RecordedValues> elements) {
    // Only passing the very set returned by extremals() skips the copy. An equal but distinct
    // collection is still copied.
    if (this.extremals == elements) return this;
    Set<RecordedValues> newValue = createUnmodifiableEnumSet(elements);
    return new RecordingMainPart(newValue, this.timebase, this.algorithm);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IRecordingMainPart#timebase() timebase} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for timebase
   * @return A modified copy of the {@code this} object
   */
  public final RecordingMainPart withTimebase(TimeBaseValues value) {
    // The identity check runs before the null check. Passing null therefore throws
    // NullPointerException "timebase", because the field is never null.
    if (this.timebase == value) return this;
    TimeBaseValues newValue = Objects.requireNonNull(value, "timebase");
    return new RecordingMainPart(this.extremals, newValue, this.algorithm);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IRecordingMainPart#algorithm() algorithm} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for algorithm
   * @return A modified copy of the {@code this} object
   */
  public final RecordingMainPart withAlgorithm(RecordedValues value) {
    if (this.algorithm == value) return this;
    RecordedValues newValue = Objects.requireNonNull(value, "algorithm");
    return new RecordingMainPart(this.extremals, this.timebase, newValue);
  }

  /**
   * This instance is equal to all instances of {@code RecordingMainPart} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    // Identity short-circuit before the field-by-field comparison.
    if (this == another) return true;
    return another instanceof RecordingMainPart
        && equalTo((RecordingMainPart) another);
  }

  private boolean equalTo(RecordingMainPart another) {
    // No null guards are needed because all three fields are non-null.
    return extremals.equals(another.extremals)
        && timebase.equals(another.timebase)
        && algorithm.equals(another.algorithm);
  }

  /**
   * Computes a hash code from attributes: {@code extremals}, {@code timebase}, {@code algorithm}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h = h * 33 + field hash, starting at 5381. The first step gives 5381 +
    // 172192 + extremalsHash = 177573 + extremalsHash. Overflow wraps silently.
    int h = 5381;
    h += (h << 5) + extremals.hashCode();
    h += (h << 5) + timebase.hashCode();
    h += (h << 5) + algorithm.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code RecordingMainPart} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "RecordingMainPart{"
        + "extremals=" + extremals
        + ", timebase=" + timebase
        + ", algorithm=" + algorithm
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IRecordingMainPart} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable RecordingMainPart instance
   */
  public static RecordingMainPart copyOf(IRecordingMainPart instance) {
    // An existing RecordingMainPart is returned unchanged without copying, since it is already
    // immutable.
    if (instance instanceof RecordingMainPart) {
      return (RecordingMainPart) instance;
    }
    return RecordingMainPart.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link RecordingMainPart RecordingMainPart}.
   * <pre>
   * RecordingMainPart.builder()
   *    .addExtremals|addAllExtremals(de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues) // {@link IRecordingMainPart#extremals() extremals} elements
   *    .timebase(de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues) // required {@link IRecordingMainPart#timebase() timebase}
   *    .algorithm(de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues) // required {@link IRecordingMainPart#algorithm() algorithm}
   *    .build();
   * </pre>
   * @return A new RecordingMainPart builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link RecordingMainPart RecordingMainPart}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * Each required attribute owns one bit. initBits starts at 0x3 (both missing), and build()
     * accepts only 0.
     */
    private static final long INIT_BIT_TIMEBASE = 0x1L;
    private static final long INIT_BIT_ALGORITHM = 0x2L;
    private long initBits = 0x3L;

    /**
     * This set stays mutable in the builder. build() copies it, so later builder changes don't
     * reach built instances.
     */
    private EnumSet<RecordedValues> extremals = EnumSet.noneOf(RecordedValues.class);
    private @Nullable TimeBaseValues timebase;
    private @Nullable RecordedValues algorithm;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IRecordingMainPart} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IRecordingMainPart instance) {
      Objects.requireNonNull(instance, "instance");
      // from() adds to the current extremals rather than replacing them, so calling it twice
      // merges both sets.
      addAllExtremals(instance.extremals());
      timebase(instance.timebase());
      algorithm(instance.algorithm());
      return this;
    }

    /**
     * Adds one element to {@link IRecordingMainPart#extremals() extremals} set.
     * @param element A extremals element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addExtremals(RecordedValues element) {
      this.extremals.add(Objects.requireNonNull(element, "extremals element"));
      return this;
    }

    /**
     * Adds elements to {@link IRecordingMainPart#extremals() extremals} set.
     * @param elements An array of extremals elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addExtremals(RecordedValues... elements) {
      for (RecordedValues element : elements) {
        this.extremals.add(Objects.requireNonNull(element, "extremals element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link IRecordingMainPart#extremals() extremals} set.
     * @param elements An iterable of extremals elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder extremals(Iterable<RecordedValues> elements) {
      // The set is cleared before the elements are checked. A null element leaves the builder with
      // a partly filled set.
      this.extremals.clear();
      return addAllExtremals(elements);
    }

    /**
     * Adds elements to {@link IRecordingMainPart#extremals() extremals} set.
     * @param elements An iterable of extremals elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllExtremals(Iterable<RecordedValues> elements) {
      for (RecordedValues element : elements) {
        this.extremals.add(Objects.requireNonNull(element, "extremals element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IRecordingMainPart#timebase() timebase} attribute.
     * @param timebase The value for timebase 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timebase(TimeBaseValues timebase) {
      // The setter may be called repeatedly; the last value wins. Clearing the bit again has no
      // further effect.
      this.timebase = Objects.requireNonNull(timebase, "timebase");
      initBits &= ~INIT_BIT_TIMEBASE;
      return this;
    }

    /**
     * Initializes the value for the {@link IRecordingMainPart#algorithm() algorithm} attribute.
     * @param algorithm The value for algorithm 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder algorithm(RecordedValues algorithm) {
      this.algorithm = Objects.requireNonNull(algorithm, "algorithm");
      // Clearing this bit is what lets build() succeed once timebase has also been set.
      initBits &= ~INIT_BIT_ALGORITHM;
      return this;
    }

    /**
     * Builds a new {@link RecordingMainPart RecordingMainPart}.
     * @return An immutable instance of RecordingMainPart
     * @throws IllegalStateException if any required attributes are missing
     */
    public RecordingMainPart build() {
      // A nonzero value means a required setter was never called. For example, setting only
      // timebase leaves 0x2.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new RecordingMainPart(
          createUnmodifiableEnumSet(extremals),
          timebase,
          algorithm);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      // Each bit still set names one missing attribute, so 0x2 yields "[algorithm]".
      if ((initBits & INIT_BIT_TIMEBASE) != 0) attributes.add("timebase");
      if ((initBits & INIT_BIT_ALGORITHM) != 0) attributes.add("algorithm");
      return "Cannot build RecordingMainPart, some of required attributes are not set " + attributes;
    }
  }

  /**
   * With checkNulls a null element throws NullPointerException "element". With skipNulls it is
   * dropped instead. An empty Collection yields Collections.emptyList().
   */
  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<>();
    } else {
      list = new ArrayList<>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) Objects.requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T extends Enum<T>> Set<T> createUnmodifiableEnumSet(Iterable<T> iterable) {
    // EnumSet input, which the builder always supplies, is copied defensively before wrapping.
    // EnumSet.copyOf(EnumSet) also accepts an empty set.
    if (iterable instanceof EnumSet<?>) {
      return Collections.unmodifiableSet(EnumSet.copyOf((EnumSet<T>) iterable));
    }
    // Nulls are rejected here, so the set built below never holds null.
    List<T> list = createSafeList(iterable, true, false);
    switch (list.size()) {
    // This case must come first because EnumSet.copyOf on an empty plain collection throws
    // IllegalArgumentException.
    case 0: return Collections.emptySet();
    case 1: return Collections.singleton(list.get(0));
    default: return Collections.unmodifiableSet(EnumSet.copyOf(list));
    }
  }
}
