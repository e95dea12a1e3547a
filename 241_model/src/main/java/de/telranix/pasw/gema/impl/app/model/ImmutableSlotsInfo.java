package de.telranix.pasw.gema.impl.app.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.gema.core.app.api.model.IJasicRuntimeInfoList;
import de.telranix.pasw.gema.core.app.api.model.ISlot;

import java.util.List;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link SlotsInfo}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSlotsInfo.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableSlotsInfo extends SlotsInfo {
  /**
   * Never null and holds no null slot, because copyOf and the Guava builder reject null elements.
   */
  private final ImmutableList<ISlot> slots;
  /**
   * No range check exists for the three limits. Zero and negative values are stored exactly as
   * given.
   */
  private final int maxHistoricalRecords;
  private final int maxGraphRecords;
  private final int maxRecords;

  private ImmutableSlotsInfo(
      ImmutableList<ISlot> slots,
      int maxHistoricalRecords,
      int maxGraphRecords,
      int maxRecords) {
    this.slots = slots;
    this.maxHistoricalRecords = maxHistoricalRecords;
    this.maxGraphRecords = maxGraphRecords;
    this.maxRecords = maxRecords;
  }

  /**
   * @return The value of the {@code slots} attribute
   */
  @JsonProperty("slots")
  @Override
  public ImmutableList<ISlot> slots() {
    return slots;
  }

  /**
   * @return The value of the {@code maxHistoricalRecords} attribute
   */
  @JsonProperty("maxHistoricalRecords")
  @Override
  public int maxHistoricalRecords() {
    return maxHistoricalRecords;
  }

  /**
   * @return The value of the {@code maxGraphRecords} attribute
   */
  @JsonProperty("maxGraphRecords")
  @Override
  public int maxGraphRecords() {
    return maxGraphRecords;
  }

  /**
   * @return The value of the {@code maxRecords} attribute
   */
  @JsonProperty("maxRecords")
  @Override
  public int maxRecords() {
    return maxRecords;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SlotsInfo#slots() slots} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSlotsInfo withSlots(ISlot... elements) {
    ImmutableList<ISlot> newValue = ImmutableList.copyOf(elements);
    // There is no identity shortcut, so a new instance is always built. The three limits carry
    // over unchanged.
    return new ImmutableSlotsInfo(newValue, this.maxHistoricalRecords, this.maxGraphRecords, this.maxRecords);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SlotsInfo#slots() slots} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of slots elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSlotsInfo withSlots(Iterable<? extends ISlot> elements) {
    // Reference check only. An equal but distinct list still produces a new instance that equals
    // this one.
    if (this.slots == elements) return this;
    ImmutableList<ISlot> newValue = ImmutableList.copyOf(elements);
    return new ImmutableSlotsInfo(newValue, this.maxHistoricalRecords, this.maxGraphRecords, this.maxRecords);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SlotsInfo#maxHistoricalRecords() maxHistoricalRecords} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxHistoricalRecords
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSlotsInfo withMaxHistoricalRecords(int value) {
    // An equal int returns this. Otherwise only this limit changes, and the slots list is shared
    // with the new instance.
    if (this.maxHistoricalRecords == value) return this;
    return new ImmutableSlotsInfo(this.slots, value, this.maxGraphRecords, this.maxRecords);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SlotsInfo#maxGraphRecords() maxGraphRecords} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxGraphRecords
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSlotsInfo withMaxGraphRecords(int value) {
    if (this.maxGraphRecords == value) return this;
    return new ImmutableSlotsInfo(this.slots, this.maxHistoricalRecords, value, this.maxRecords);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SlotsInfo#maxRecords() maxRecords} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxRecords
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSlotsInfo withMaxRecords(int value) {
    if (this.maxRecords == value) return this;
    return new ImmutableSlotsInfo(this.slots, this.maxHistoricalRecords, this.maxGraphRecords, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSlotsInfo} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // Only another ImmutableSlotsInfo can be equal, never the Json holder or another SlotsInfo
    // subclass.
    return another instanceof ImmutableSlotsInfo
        && equalTo((ImmutableSlotsInfo) another);
  }

  private boolean equalTo(ImmutableSlotsInfo another) {
    // All four attributes must match. Slot order matters, because list equality is positional.
    return slots.equals(another.slots)
        && maxHistoricalRecords == another.maxHistoricalRecords
        && maxGraphRecords == another.maxGraphRecords
        && maxRecords == another.maxRecords;
  }

  /**
   * Computes a hash code from attributes: {@code slots}, {@code maxHistoricalRecords}, {@code maxGraphRecords}, {@code maxRecords}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step is h = h * 33 + value from the seed 5381, and int overflow wraps. With no slots
    // (list hash 1) and all limits 0, the steps give 177574, 5859942, 193378086, then 6381476838,
    // which wraps to 2086509542.
    int h = 5381;
    h += (h << 5) + slots.hashCode();
    h += (h << 5) + maxHistoricalRecords;
    h += (h << 5) + maxGraphRecords;
    h += (h << 5) + maxRecords;
    return h;
  }

  /**
   * Prints the immutable value {@code SlotsInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("SlotsInfo")
        .omitNullValues()
        .add("slots", slots)
        .add("maxHistoricalRecords", maxHistoricalRecords)
        .add("maxGraphRecords", maxGraphRecords)
        .add("maxRecords", maxRecords)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json extends SlotsInfo {
    /**
     * An absent "slots" key leaves this empty list, and slots are not required.
     */
    List<ISlot> slots = ImmutableList.of();
    int maxHistoricalRecords;
    /**
     * An int field defaults to 0, so these flags are the only way to tell a missing key from an
     * explicit 0. Without them, a missing limit would silently build as 0 instead of failing.
     */
    boolean maxHistoricalRecordsIsSet;
    int maxGraphRecords;
    boolean maxGraphRecordsIsSet;
    int maxRecords;
    boolean maxRecordsIsSet;
    @JsonProperty("slots")
    public void setSlots(List<ISlot> slots) {
      this.slots = slots;
    }
    @JsonProperty("maxHistoricalRecords")
    public void setMaxHistoricalRecords(int maxHistoricalRecords) {
      this.maxHistoricalRecords = maxHistoricalRecords;
      this.maxHistoricalRecordsIsSet = true;
    }
    @JsonProperty("maxGraphRecords")
    public void setMaxGraphRecords(int maxGraphRecords) {
      this.maxGraphRecords = maxGraphRecords;
      this.maxGraphRecordsIsSet = true;
    }
    @JsonProperty("maxRecords")
    public void setMaxRecords(int maxRecords) {
      this.maxRecords = maxRecords;
      this.maxRecordsIsSet = true;
    }
    @Override
    public List<ISlot> slots() { throw new UnsupportedOperationException(); }
    @Override
    public int maxHistoricalRecords() { throw new UnsupportedOperationException(); }
    @Override
    public int maxGraphRecords() { throw new UnsupportedOperationException(); }
    @Override
    public int maxRecords() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableSlotsInfo fromJson(Json json) {
    Builder builder = ImmutableSlotsInfo.builder();
    // Skips an explicit JSON null for slots, which leaves the list empty. A null element inside
    // the array throws NullPointerException.
    if (json.slots != null) {
      builder.addAllSlots(json.slots);
    }
    // Only limits actually present in the JSON reach the builder. A missing one keeps its init
    // bit, and build throws IllegalStateException naming it.
    if (json.maxHistoricalRecordsIsSet) {
      builder.maxHistoricalRecords(json.maxHistoricalRecords);
    }
    if (json.maxGraphRecordsIsSet) {
      builder.maxGraphRecords(json.maxGraphRecords);
    }
    if (json.maxRecordsIsSet) {
      builder.maxRecords(json.maxRecords);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link SlotsInfo} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SlotsInfo instance
   */
  public static ImmutableSlotsInfo copyOf(SlotsInfo instance) {
    // An immutable instance is returned as the same object.
    if (instance instanceof ImmutableSlotsInfo) {
      return (ImmutableSlotsInfo) instance;
    }
    // This goes through from(Object). If the instance is not an IJasicRuntimeInfoList, no limits
    // are copied, and build throws IllegalStateException.
    return ImmutableSlotsInfo.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSlotsInfo ImmutableSlotsInfo}.
   * <pre>
   * ImmutableSlotsInfo.builder()
   *    .addSlots|addAllSlots(de.telranix.pasw.gema.core.app.api.model.ISlot) // {@link SlotsInfo#slots() slots} elements
   *    .maxHistoricalRecords(int) // required {@link SlotsInfo#maxHistoricalRecords() maxHistoricalRecords}
   *    .maxGraphRecords(int) // required {@link SlotsInfo#maxGraphRecords() maxGraphRecords}
   *    .maxRecords(int) // required {@link SlotsInfo#maxRecords() maxRecords}
   *    .build();
   * </pre>
   * @return A new ImmutableSlotsInfo builder
   */
  public static ImmutableSlotsInfo.Builder builder() {
    return new ImmutableSlotsInfo.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSlotsInfo ImmutableSlotsInfo}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_MAX_HISTORICAL_RECORDS = 0x1L;
    private static final long INIT_BIT_MAX_GRAPH_RECORDS = 0x2L;
    private static final long INIT_BIT_MAX_RECORDS = 0x4L;
    /**
     * There is one bit per required limit: 0x1 for maxHistoricalRecords, 0x2 for maxGraphRecords
     * and 0x4 for maxRecords. All three start set, as 0x7. Slots have no bit and default to an
     * empty list.
     */
    private long initBits = 0x7L;

    private ImmutableList.Builder<ISlot> slots = ImmutableList.builder();
    private int maxHistoricalRecords;
    private int maxGraphRecords;
    private int maxRecords;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IJasicRuntimeInfoList} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IJasicRuntimeInfoList instance) {
      Preconditions.checkNotNull(instance, "instance");
      // Both overloads copy through the same from(Object), so they behave the same for a given
      // object.
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code SlotsInfo} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(SlotsInfo instance) {
      Preconditions.checkNotNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      // Only an IJasicRuntimeInfoList contributes values, and any other object leaves the builder
      // untouched. The three limits are replaced, while slots are appended to those already added.
      if (object instanceof IJasicRuntimeInfoList) {
        IJasicRuntimeInfoList instance = (IJasicRuntimeInfoList) object;
        maxRecords(instance.maxRecords());
        addAllSlots(instance.slots());
        maxGraphRecords(instance.maxGraphRecords());
        maxHistoricalRecords(instance.maxHistoricalRecords());
      }
    }

    /**
     * Adds one element to {@link SlotsInfo#slots() slots} list.
     * @param element A slots element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSlots(ISlot element) {
      this.slots.add(element);
      return this;
    }

    /**
     * Adds elements to {@link SlotsInfo#slots() slots} list.
     * @param elements An array of slots elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSlots(ISlot... elements) {
      this.slots.add(elements);
      return this;
    }

    /**
     * Sets or replaces all elements for {@link SlotsInfo#slots() slots} list.
     * @param elements An iterable of slots elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder slots(Iterable<? extends ISlot> elements) {
      // The old slot builder is discarded, so only the given elements remain.
      this.slots = ImmutableList.builder();
      return addAllSlots(elements);
    }

    /**
     * Adds elements to {@link SlotsInfo#slots() slots} list.
     * @param elements An iterable of slots elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllSlots(Iterable<? extends ISlot> elements) {
      this.slots.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link SlotsInfo#maxHistoricalRecords() maxHistoricalRecords} attribute.
     * @param maxHistoricalRecords The value for maxHistoricalRecords 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder maxHistoricalRecords(int maxHistoricalRecords) {
      this.maxHistoricalRecords = maxHistoricalRecords;
      // Clearing the bit marks the limit as set, and any value counts, including 0. Setting it
      // again only overwrites the value.
      initBits &= ~INIT_BIT_MAX_HISTORICAL_RECORDS;
      return this;
    }

    /**
     * Initializes the value for the {@link SlotsInfo#maxGraphRecords() maxGraphRecords} attribute.
     * @param maxGraphRecords The value for maxGraphRecords 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder maxGraphRecords(int maxGraphRecords) {
      this.maxGraphRecords = maxGraphRecords;
      initBits &= ~INIT_BIT_MAX_GRAPH_RECORDS;
      return this;
    }

    /**
     * Initializes the value for the {@link SlotsInfo#maxRecords() maxRecords} attribute.
     * @param maxRecords The value for maxRecords 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder maxRecords(int maxRecords) {
      this.maxRecords = maxRecords;
      initBits &= ~INIT_BIT_MAX_RECORDS;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSlotsInfo ImmutableSlotsInfo}.
     * @return An immutable instance of SlotsInfo
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableSlotsInfo build() {
      // A remaining bit means a required limit was never given. No default is filled in.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSlotsInfo(slots.build(), maxHistoricalRecords, maxGraphRecords, maxRecords);
    }

    private String formatRequiredAttributesMessage() {
      // For example, with only maxRecords set, initBits is 0x3 and the message lists
      // [maxHistoricalRecords, maxGraphRecords].
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_MAX_HISTORICAL_RECORDS) != 0) attributes.add("maxHistoricalRecords");
      if ((initBits & INIT_BIT_MAX_GRAPH_RECORDS) != 0) attributes.add("maxGraphRecords");
      if ((initBits & INIT_BIT_MAX_RECORDS) != 0) attributes.add("maxRecords");
      return "Cannot build SlotsInfo, some of required attributes are not set " + attributes;
    }
  }
}
