//-no-import-rewrite
package de.telranix.pasw.device.umg801.storage.pq.download;

import java.lang.Object;
import java.lang.String;
import java.lang.Float;
import java.lang.Double;

/**
 * PQDIF file parsed into an optional event ({@link IEvent}), an optional transient ({@link ITransient}) and a
 * collection of sequences ({@link ISequence}).
 * The measureGroupIds are taken from the fixed mappings in {@link PQDifMappings}.
 */
@org.immutables.value.Generated(from = "IPQDifFile", generator = "Immutables")
@SuppressWarnings({"all"})
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
@javax.annotation.ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@javax.annotation.concurrent.Immutable
@javax.annotation.CheckReturnValue
public final class PQDifFile implements de.telranix.pasw.device.umg801.storage.pq.download.IPQDifFile {
  private final long creationTime;
  private final @javax.annotation.Nullable org.apache.commons.lang3.tuple.Pair<de.telranix.pasw.value.core.measure.api.IEvent, java.lang.Integer> event;
  private final @javax.annotation.Nullable org.apache.commons.lang3.tuple.Pair<de.telranix.pasw.value.core.measure.api.ITransient, java.lang.Integer> Transient;
  private final com.google.common.collect.ImmutableList<org.apache.commons.lang3.tuple.Pair<de.telranix.pasw.value.core.measure.api.ISequence, java.lang.Integer>> sequences;

  private PQDifFile(
      long creationTime,
      @javax.annotation.Nullable org.apache.commons.lang3.tuple.Pair<de.telranix.pasw.value.core.measure.api.IEvent, java.lang.Integer> event,
      @javax.annotation.Nullable org.apache.commons.lang3.tuple.Pair<de.telranix.pasw.value.core.measure.api.ITransient, java.lang.Integer> Transient,
      com.google.common.collect.ImmutableList<org.apache.commons.lang3.tuple.Pair<de.telranix.pasw.value.core.measure.api.ISequence, java.lang.Integer>> sequences) {
    this.creationTime = creationTime;
    this.event = event;
    this.Transient = Transient;
    this.sequences = sequences;
  }

  /**
   * Creation time in nanoseconds, exactly as passed to PQDifFileParser.parse.
   */
  @Override
  public long creationTime() {
    return creationTime;
  }

  /**
   * Null when no observation carried an event; the Integer is the measure group id of its
   * trigger channel.
   */
  @Override
  public @javax.annotation.Nullable org.apache.commons.lang3.tuple.Pair<de.telranix.pasw.value.core.measure.api.IEvent, java.lang.Integer> event() {
    return event;
  }

  /**
   * @return The value of the {@code Transient} attribute
   */
  @Override
  public @javax.annotation.Nullable org.apache.commons.lang3.tuple.Pair<de.telranix.pasw.value.core.measure.api.ITransient, java.lang.Integer> Transient() {
    return Transient;
  }

  /**
   * The Integer is the measure group id of the series phase; the list is empty when no series
   * held data.
   */
  @Override
  public com.google.common.collect.ImmutableList<org.apache.commons.lang3.tuple.Pair<de.telranix.pasw.value.core.measure.api.ISequence, java.lang.Integer>> sequences() {
    return sequences;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPQDifFile#creationTime() creationTime} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for creationTime
   * @return A modified copy or the {@code this} object
   */
  public final PQDifFile withCreationTime(long value) {
    if (this.creationTime == value) return this;
    return new PQDifFile(value, this.event, this.Transient, this.sequences);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPQDifFile#event() event} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for event (can be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final PQDifFile withEvent(@javax.annotation.Nullable org.apache.commons.lang3.tuple.Pair<de.telranix.pasw.value.core.measure.api.IEvent, java.lang.Integer> value) {
    if (this.event == value) return this;
    return new PQDifFile(this.creationTime, value, this.Transient, this.sequences);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPQDifFile#Transient() Transient} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for Transient (can be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final PQDifFile withTransient(@javax.annotation.Nullable org.apache.commons.lang3.tuple.Pair<de.telranix.pasw.value.core.measure.api.ITransient, java.lang.Integer> value) {
    if (this.Transient == value) return this;
    return new PQDifFile(this.creationTime, this.event, value, this.sequences);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IPQDifFile#sequences() sequences}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  @SafeVarargs @SuppressWarnings("varargs")
  public final PQDifFile withSequences(org.apache.commons.lang3.tuple.Pair<de.telranix.pasw.value.core.measure.api.ISequence, java.lang.Integer>... elements) {
    com.google.common.collect.ImmutableList<org.apache.commons.lang3.tuple.Pair<de.telranix.pasw.value.core.measure.api.ISequence, java.lang.Integer>> newValue = com.google.common.collect.ImmutableList.copyOf(elements);
    return new PQDifFile(this.creationTime, this.event, this.Transient, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IPQDifFile#sequences() sequences}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of sequences elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final PQDifFile withSequences(Iterable<? extends org.apache.commons.lang3.tuple.Pair<de.telranix.pasw.value.core.measure.api.ISequence, java.lang.Integer>> elements) {
    if (this.sequences == elements) return this;
    com.google.common.collect.ImmutableList<org.apache.commons.lang3.tuple.Pair<de.telranix.pasw.value.core.measure.api.ISequence, java.lang.Integer>> newValue = com.google.common.collect.ImmutableList.copyOf(elements);
    return new PQDifFile(this.creationTime, this.event, this.Transient, newValue);
  }

  /**
   * This instance is equal to all instances of {@code PQDifFile} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof PQDifFile
        && equalsByValue((PQDifFile) another);
  }

  private boolean equalsByValue(PQDifFile another) {
    return creationTime == another.creationTime
        && java.util.Objects.equals(event, another.event)
        && java.util.Objects.equals(Transient, another.Transient)
        && sequences.equals(another.sequences);
  }

  /**
   * Computes a hash code from attributes: {@code creationTime}, {@code event}, {@code Transient}, {@code sequences}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @com.google.errorprone.annotations.Var int h = 5381;
    h += (h << 5) + com.google.common.primitives.Longs.hashCode(creationTime);
    h += (h << 5) + java.util.Objects.hashCode(event);
    h += (h << 5) + java.util.Objects.hashCode(Transient);
    h += (h << 5) + sequences.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PQDifFile} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return com.google.common.base.MoreObjects.toStringHelper("PQDifFile")
        .omitNullValues()
        .add("creationTime", creationTime)
        .add("event", event)
        .add("Transient", Transient)
        .add("sequences", sequences)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IPQDifFile} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PQDifFile instance
   */
  public static PQDifFile copyOf(IPQDifFile instance) {
    if (instance instanceof PQDifFile) {
      return (PQDifFile) instance;
    }
    return PQDifFile.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PQDifFile PQDifFile}.
   * <pre>
   * PQDifFile.builder()
   *    .creationTime(long) // required {@link IPQDifFile#creationTime() creationTime}
   *    .event(org.apache.commons.lang3.tuple.Pair&lt;de.telranix.pasw.value.core.measure.api.IEvent, Integer&gt; | null) // nullable {@link IPQDifFile#event() event}
   *    .Transient(org.apache.commons.lang3.tuple.Pair&lt;de.telranix.pasw.value.core.measure.api.ITransient, Integer&gt; | null) // nullable {@link IPQDifFile#Transient() Transient}
   *    .addSequences|addAllSequences(org.apache.commons.lang3.tuple.Pair&lt;de.telranix.pasw.value.core.measure.api.ISequence, Integer&gt;) // {@link IPQDifFile#sequences() sequences} elements
   *    .build();
   * </pre>
   * @return A new PQDifFile builder
   */
  public static PQDifFile.Builder builder() {
    return new PQDifFile.Builder();
  }

  /**
   * Builds instances of type {@link PQDifFile PQDifFile}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @org.immutables.value.Generated(from = "IPQDifFile", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_CREATION_TIME = 0x1L;
    private long initBits = 0x1L;

    private long creationTime;
    private @javax.annotation.Nullable org.apache.commons.lang3.tuple.Pair<de.telranix.pasw.value.core.measure.api.IEvent, java.lang.Integer> event;
    private @javax.annotation.Nullable org.apache.commons.lang3.tuple.Pair<de.telranix.pasw.value.core.measure.api.ITransient, java.lang.Integer> Transient;
    private com.google.common.collect.ImmutableList.Builder<org.apache.commons.lang3.tuple.Pair<de.telranix.pasw.value.core.measure.api.ISequence, java.lang.Integer>> sequences = com.google.common.collect.ImmutableList.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IPQDifFile} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @com.google.errorprone.annotations.CanIgnoreReturnValue 
    public final Builder from(IPQDifFile instance) {
      java.util.Objects.requireNonNull(instance, "instance");
      this.creationTime(instance.creationTime());
      @javax.annotation.Nullable org.apache.commons.lang3.tuple.Pair<de.telranix.pasw.value.core.measure.api.IEvent, java.lang.Integer> eventValue = instance.event();
      if (eventValue != null) {
        event(eventValue);
      }
      @javax.annotation.Nullable org.apache.commons.lang3.tuple.Pair<de.telranix.pasw.value.core.measure.api.ITransient, java.lang.Integer> TransientValue = instance.Transient();
      if (TransientValue != null) {
        Transient(TransientValue);
      }
      addAllSequences(instance.sequences());
      return this;
    }

    /**
     * Initializes the value for the {@link IPQDifFile#creationTime() creationTime} attribute.
     * @param creationTime The value for creationTime 
     * @return {@code this} builder for use in a chained invocation
     */
    @com.google.errorprone.annotations.CanIgnoreReturnValue 
    public final Builder creationTime(long creationTime) {
      this.creationTime = creationTime;
      initBits &= ~INIT_BIT_CREATION_TIME;
      return this;
    }

    /**
     * Initializes the value for the {@link IPQDifFile#event() event} attribute.
     * @param event The value for event (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @com.google.errorprone.annotations.CanIgnoreReturnValue 
    public final Builder event(@javax.annotation.Nullable org.apache.commons.lang3.tuple.Pair<de.telranix.pasw.value.core.measure.api.IEvent, java.lang.Integer> event) {
      this.event = event;
      return this;
    }

    /**
     * Initializes the value for the {@link IPQDifFile#Transient() Transient} attribute.
     * @param Transient The value for Transient (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @com.google.errorprone.annotations.CanIgnoreReturnValue 
    public final Builder Transient(@javax.annotation.Nullable org.apache.commons.lang3.tuple.Pair<de.telranix.pasw.value.core.measure.api.ITransient, java.lang.Integer> Transient) {
      this.Transient = Transient;
      return this;
    }

    /**
     * Adds one element to {@link IPQDifFile#sequences() sequences} list.
     * @param element A sequences element
     * @return {@code this} builder for use in a chained invocation
     */
    @com.google.errorprone.annotations.CanIgnoreReturnValue 
    public final Builder addSequences(org.apache.commons.lang3.tuple.Pair<de.telranix.pasw.value.core.measure.api.ISequence, java.lang.Integer> element) {
      this.sequences.add(element);
      return this;
    }

    /**
     * Adds elements to {@link IPQDifFile#sequences() sequences} list.
     * @param elements An array of sequences elements
     * @return {@code this} builder for use in a chained invocation
     */
    @com.google.errorprone.annotations.CanIgnoreReturnValue 
    @SafeVarargs @SuppressWarnings("varargs")
    public final Builder addSequences(org.apache.commons.lang3.tuple.Pair<de.telranix.pasw.value.core.measure.api.ISequence, java.lang.Integer>... elements) {
      this.sequences.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link IPQDifFile#sequences() sequences} list.
     * @param elements An iterable of sequences elements
     * @return {@code this} builder for use in a chained invocation
     */
    @com.google.errorprone.annotations.CanIgnoreReturnValue 
    public final Builder sequences(Iterable<? extends org.apache.commons.lang3.tuple.Pair<de.telranix.pasw.value.core.measure.api.ISequence, java.lang.Integer>> elements) {
      this.sequences = com.google.common.collect.ImmutableList.builder();
      return addAllSequences(elements);
    }

    /**
     * Adds elements to {@link IPQDifFile#sequences() sequences} list.
     * @param elements An iterable of sequences elements
     * @return {@code this} builder for use in a chained invocation
     */
    @com.google.errorprone.annotations.CanIgnoreReturnValue 
    public final Builder addAllSequences(Iterable<? extends org.apache.commons.lang3.tuple.Pair<de.telranix.pasw.value.core.measure.api.ISequence, java.lang.Integer>> elements) {
      this.sequences.addAll(elements);
      return this;
    }

    /**
     * Builds a new {@link PQDifFile PQDifFile}.
     * @return An immutable instance of PQDifFile
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PQDifFile build() {
      if (initBits != 0) {
        throw new java.lang.IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PQDifFile(creationTime, event, Transient, sequences.build());
    }

    private String formatRequiredAttributesMessage() {
      java.util.List<String> attributes = new java.util.ArrayList<>();
      if ((initBits & INIT_BIT_CREATION_TIME) != 0) attributes.add("creationTime");
      return "Cannot build PQDifFile, some of required attributes are not set " + attributes;
    }
  }
}
