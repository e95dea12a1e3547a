package de.telranix.servicecontainer.api;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Ints;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.util.Objects;
import java.util.Optional;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Filter for reading values using {@link IDevice}.<br/>
 * If you set values, types and timeBases to use none of the optionals you must use the
 * lists with at least one entry each. Otherwise use one of the 'all<Something>'
 * optionals.
 */
@Generated(from = "AbstractValueTypeFilter", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ValueTypeFilter extends AbstractValueTypeFilter {
  private final ImmutableList<String> values;
  private final @Nullable Boolean allValues;
  private final ImmutableList<String> types;
  private final @Nullable Boolean allTypes;
  private final ImmutableList<Integer> timeBases;
  private final @Nullable Boolean allTimeBases;
  private final AbstractValueTypeFilter.OnlineRecordingOption onlineRecordingOption;

  private ValueTypeFilter(ValueTypeFilter.Builder builder) {
    this.values = builder.values.build();
    this.allValues = builder.allValues;
    this.types = builder.types.build();
    this.allTypes = builder.allTypes;
    this.timeBases = builder.timeBases.build();
    this.allTimeBases = builder.allTimeBases;
    this.onlineRecordingOption = builder.onlineRecordingOption != null
        ? builder.onlineRecordingOption
        : Objects.requireNonNull(super.onlineRecordingOption(), "onlineRecordingOption");
  }

  private ValueTypeFilter(
      ImmutableList<String> values,
      @Nullable Boolean allValues,
      ImmutableList<String> types,
      @Nullable Boolean allTypes,
      ImmutableList<Integer> timeBases,
      @Nullable Boolean allTimeBases,
      AbstractValueTypeFilter.OnlineRecordingOption onlineRecordingOption) {
    this.values = values;
    this.allValues = allValues;
    this.types = types;
    this.allTypes = allTypes;
    this.timeBases = timeBases;
    this.allTimeBases = allTimeBases;
    this.onlineRecordingOption = onlineRecordingOption;
  }

  /**
   * @return The value of the {@code values} attribute
   */
  @Override
  public ImmutableList<String> values() {
    return values;
  }

  /**
   * @return The value of the {@code allValues} attribute
   */
  @Override
  public Optional<Boolean> allValues() {
    return Optional.ofNullable(allValues);
  }

  /**
   * @return The value of the {@code types} attribute
   */
  @Override
  public ImmutableList<String> types() {
    return types;
  }

  /**
   * @return The value of the {@code allTypes} attribute
   */
  @Override
  public Optional<Boolean> allTypes() {
    return Optional.ofNullable(allTypes);
  }

  /**
   * @return The value of the {@code timeBases} attribute
   */
  @Override
  public ImmutableList<Integer> timeBases() {
    return timeBases;
  }

  /**
   * @return The value of the {@code allTimeBases} attribute
   */
  @Override
  public Optional<Boolean> allTimeBases() {
    return Optional.ofNullable(allTimeBases);
  }

  /**
   * By default, both online and device recordings pass the recording check.
   */
  @Override
  public AbstractValueTypeFilter.OnlineRecordingOption onlineRecordingOption() {
    return onlineRecordingOption;
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AbstractValueTypeFilter#values() values}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ValueTypeFilter withValues(String... elements) {
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return validate(new ValueTypeFilter(
        newValue,
        this.allValues,
        this.types,
        this.allTypes,
        this.timeBases,
        this.allTimeBases,
        this.onlineRecordingOption));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AbstractValueTypeFilter#values() values}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of values elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final ValueTypeFilter withValues(Iterable<String> elements) {
    if (this.values == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return validate(new ValueTypeFilter(
        newValue,
        this.allValues,
        this.types,
        this.allTypes,
        this.timeBases,
        this.allTimeBases,
        this.onlineRecordingOption));
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link AbstractValueTypeFilter#allValues() allValues} attribute.
   * @param value The value for allValues
   * @return A modified copy or {@code this} if not changed
   */
  public final ValueTypeFilter withAllValues(boolean value) {
    @Nullable Boolean newValue = value;
    if (Objects.equals(this.allValues, newValue)) return this;
    return validate(new ValueTypeFilter(
        this.values,
        newValue,
        this.types,
        this.allTypes,
        this.timeBases,
        this.allTimeBases,
        this.onlineRecordingOption));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AbstractValueTypeFilter#allValues() allValues} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for allValues
   * @return A modified copy or {@code this} if not changed
   */
  public final ValueTypeFilter withAllValues(Optional<Boolean> optional) {
    @Nullable Boolean value = optional.orElse(null);
    if (Objects.equals(this.allValues, value)) return this;
    return validate(new ValueTypeFilter(
        this.values,
        value,
        this.types,
        this.allTypes,
        this.timeBases,
        this.allTimeBases,
        this.onlineRecordingOption));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AbstractValueTypeFilter#types() types}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ValueTypeFilter withTypes(String... elements) {
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return validate(new ValueTypeFilter(
        this.values,
        this.allValues,
        newValue,
        this.allTypes,
        this.timeBases,
        this.allTimeBases,
        this.onlineRecordingOption));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AbstractValueTypeFilter#types() types}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of types elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final ValueTypeFilter withTypes(Iterable<String> elements) {
    if (this.types == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return validate(new ValueTypeFilter(
        this.values,
        this.allValues,
        newValue,
        this.allTypes,
        this.timeBases,
        this.allTimeBases,
        this.onlineRecordingOption));
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link AbstractValueTypeFilter#allTypes() allTypes} attribute.
   * @param value The value for allTypes
   * @return A modified copy or {@code this} if not changed
   */
  public final ValueTypeFilter withAllTypes(boolean value) {
    @Nullable Boolean newValue = value;
    if (Objects.equals(this.allTypes, newValue)) return this;
    return validate(new ValueTypeFilter(
        this.values,
        this.allValues,
        this.types,
        newValue,
        this.timeBases,
        this.allTimeBases,
        this.onlineRecordingOption));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AbstractValueTypeFilter#allTypes() allTypes} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for allTypes
   * @return A modified copy or {@code this} if not changed
   */
  public final ValueTypeFilter withAllTypes(Optional<Boolean> optional) {
    @Nullable Boolean value = optional.orElse(null);
    if (Objects.equals(this.allTypes, value)) return this;
    return validate(new ValueTypeFilter(
        this.values,
        this.allValues,
        this.types,
        value,
        this.timeBases,
        this.allTimeBases,
        this.onlineRecordingOption));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AbstractValueTypeFilter#timeBases() timeBases}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ValueTypeFilter withTimeBases(int... elements) {
    ImmutableList<Integer> newValue = ImmutableList.copyOf(Ints.asList(elements));
    return validate(new ValueTypeFilter(
        this.values,
        this.allValues,
        this.types,
        this.allTypes,
        newValue,
        this.allTimeBases,
        this.onlineRecordingOption));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AbstractValueTypeFilter#timeBases() timeBases}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of timeBases elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final ValueTypeFilter withTimeBases(Iterable<Integer> elements) {
    if (this.timeBases == elements) return this;
    ImmutableList<Integer> newValue = ImmutableList.copyOf(elements);
    return validate(new ValueTypeFilter(
        this.values,
        this.allValues,
        this.types,
        this.allTypes,
        newValue,
        this.allTimeBases,
        this.onlineRecordingOption));
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link AbstractValueTypeFilter#allTimeBases() allTimeBases} attribute.
   * @param value The value for allTimeBases
   * @return A modified copy or {@code this} if not changed
   */
  public final ValueTypeFilter withAllTimeBases(boolean value) {
    @Nullable Boolean newValue = value;
    if (Objects.equals(this.allTimeBases, newValue)) return this;
    return validate(new ValueTypeFilter(
        this.values,
        this.allValues,
        this.types,
        this.allTypes,
        this.timeBases,
        newValue,
        this.onlineRecordingOption));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AbstractValueTypeFilter#allTimeBases() allTimeBases} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for allTimeBases
   * @return A modified copy or {@code this} if not changed
   */
  public final ValueTypeFilter withAllTimeBases(Optional<Boolean> optional) {
    @Nullable Boolean value = optional.orElse(null);
    if (Objects.equals(this.allTimeBases, value)) return this;
    return validate(new ValueTypeFilter(
        this.values,
        this.allValues,
        this.types,
        this.allTypes,
        this.timeBases,
        value,
        this.onlineRecordingOption));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractValueTypeFilter#onlineRecordingOption() onlineRecordingOption} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for onlineRecordingOption
   * @return A modified copy or the {@code this} object
   */
  public final ValueTypeFilter withOnlineRecordingOption(AbstractValueTypeFilter.OnlineRecordingOption value) {
    AbstractValueTypeFilter.OnlineRecordingOption newValue = Objects.requireNonNull(value, "onlineRecordingOption");
    if (this.onlineRecordingOption == newValue) return this;
    return validate(new ValueTypeFilter(
        this.values,
        this.allValues,
        this.types,
        this.allTypes,
        this.timeBases,
        this.allTimeBases,
        newValue));
  }

  /**
   * This instance is equal to all instances of {@code ValueTypeFilter} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ValueTypeFilter
        && equalsByValue((ValueTypeFilter) another);
  }

  private boolean equalsByValue(ValueTypeFilter another) {
    return values.equals(another.values)
        && Objects.equals(allValues, another.allValues)
        && types.equals(another.types)
        && Objects.equals(allTypes, another.allTypes)
        && timeBases.equals(another.timeBases)
        && Objects.equals(allTimeBases, another.allTimeBases)
        && onlineRecordingOption.equals(another.onlineRecordingOption);
  }

  /**
   * Computes a hash code from attributes: {@code values}, {@code allValues}, {@code types}, {@code allTypes}, {@code timeBases}, {@code allTimeBases}, {@code onlineRecordingOption}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + values.hashCode();
    h += (h << 5) + Objects.hashCode(allValues);
    h += (h << 5) + types.hashCode();
    h += (h << 5) + Objects.hashCode(allTypes);
    h += (h << 5) + timeBases.hashCode();
    h += (h << 5) + Objects.hashCode(allTimeBases);
    h += (h << 5) + onlineRecordingOption.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ValueTypeFilter} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ValueTypeFilter")
        .omitNullValues()
        .add("values", values)
        .add("allValues", allValues)
        .add("types", types)
        .add("allTypes", allTypes)
        .add("timeBases", timeBases)
        .add("allTimeBases", allTimeBases)
        .add("onlineRecordingOption", onlineRecordingOption)
        .toString();
  }

  private static ValueTypeFilter validate(ValueTypeFilter instance) {
    instance.check();
    return instance;
  }

  /**
   * Creates an immutable copy of a {@link AbstractValueTypeFilter} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ValueTypeFilter instance
   */
  public static ValueTypeFilter copyOf(AbstractValueTypeFilter instance) {
    if (instance instanceof ValueTypeFilter) {
      return (ValueTypeFilter) instance;
    }
    return ValueTypeFilter.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ValueTypeFilter ValueTypeFilter}.
   * <pre>
   * ValueTypeFilter.builder()
   *    .addValues|addAllValues(String) // {@link AbstractValueTypeFilter#values() values} elements
   *    .allValues(Optional&lt;Boolean&gt;) // optional {@link AbstractValueTypeFilter#allValues() allValues}
   *    .addTypes|addAllTypes(String) // {@link AbstractValueTypeFilter#types() types} elements
   *    .allTypes(Optional&lt;Boolean&gt;) // optional {@link AbstractValueTypeFilter#allTypes() allTypes}
   *    .addTimeBases|addAllTimeBases(int) // {@link AbstractValueTypeFilter#timeBases() timeBases} elements
   *    .allTimeBases(Optional&lt;Boolean&gt;) // optional {@link AbstractValueTypeFilter#allTimeBases() allTimeBases}
   *    .onlineRecordingOption(de.telranix.servicecontainer.api.AbstractValueTypeFilter.OnlineRecordingOption) // optional {@link AbstractValueTypeFilter#onlineRecordingOption() onlineRecordingOption}
   *    .build();
   * </pre>
   * @return A new ValueTypeFilter builder
   */
  public static ValueTypeFilter.Builder builder() {
    return new ValueTypeFilter.Builder();
  }

  /**
   * Builds instances of type {@link ValueTypeFilter ValueTypeFilter}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractValueTypeFilter", generator = "Immutables")
  public static final class Builder {
    private ImmutableList.Builder<String> values = ImmutableList.builder();
    private @Nullable Boolean allValues;
    private ImmutableList.Builder<String> types = ImmutableList.builder();
    private @Nullable Boolean allTypes;
    private ImmutableList.Builder<Integer> timeBases = ImmutableList.builder();
    private @Nullable Boolean allTimeBases;
    private @Nullable AbstractValueTypeFilter.OnlineRecordingOption onlineRecordingOption;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractValueTypeFilter} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractValueTypeFilter instance) {
      Objects.requireNonNull(instance, "instance");
      addAllValues(instance.values());
      Optional<Boolean> allValuesOptional = instance.allValues();
      if (allValuesOptional.isPresent()) {
        allValues(allValuesOptional);
      }
      addAllTypes(instance.types());
      Optional<Boolean> allTypesOptional = instance.allTypes();
      if (allTypesOptional.isPresent()) {
        allTypes(allTypesOptional);
      }
      addAllTimeBases(instance.timeBases());
      Optional<Boolean> allTimeBasesOptional = instance.allTimeBases();
      if (allTimeBasesOptional.isPresent()) {
        allTimeBases(allTimeBasesOptional);
      }
      this.onlineRecordingOption(instance.onlineRecordingOption());
      return this;
    }

    /**
     * Adds one element to {@link AbstractValueTypeFilter#values() values} list.
     * @param element A values element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addValues(String element) {
      this.values.add(element);
      return this;
    }

    /**
     * Adds elements to {@link AbstractValueTypeFilter#values() values} list.
     * @param elements An array of values elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addValues(String... elements) {
      this.values.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link AbstractValueTypeFilter#values() values} list.
     * @param elements An iterable of values elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder values(Iterable<String> elements) {
      this.values = ImmutableList.builder();
      return addAllValues(elements);
    }

    /**
     * Adds elements to {@link AbstractValueTypeFilter#values() values} list.
     * @param elements An iterable of values elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllValues(Iterable<String> elements) {
      this.values.addAll(elements);
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractValueTypeFilter#allValues() allValues} to allValues.
     * @param allValues The value for allValues
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder allValues(boolean allValues) {
      this.allValues = allValues;
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractValueTypeFilter#allValues() allValues} to allValues.
     * @param allValues The value for allValues
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder allValues(Optional<Boolean> allValues) {
      this.allValues = allValues.orElse(null);
      return this;
    }

    /**
     * Adds one element to {@link AbstractValueTypeFilter#types() types} list.
     * @param element A types element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addTypes(String element) {
      this.types.add(element);
      return this;
    }

    /**
     * Adds elements to {@link AbstractValueTypeFilter#types() types} list.
     * @param elements An array of types elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addTypes(String... elements) {
      this.types.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link AbstractValueTypeFilter#types() types} list.
     * @param elements An iterable of types elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder types(Iterable<String> elements) {
      this.types = ImmutableList.builder();
      return addAllTypes(elements);
    }

    /**
     * Adds elements to {@link AbstractValueTypeFilter#types() types} list.
     * @param elements An iterable of types elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllTypes(Iterable<String> elements) {
      this.types.addAll(elements);
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractValueTypeFilter#allTypes() allTypes} to allTypes.
     * @param allTypes The value for allTypes
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder allTypes(boolean allTypes) {
      this.allTypes = allTypes;
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractValueTypeFilter#allTypes() allTypes} to allTypes.
     * @param allTypes The value for allTypes
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder allTypes(Optional<Boolean> allTypes) {
      this.allTypes = allTypes.orElse(null);
      return this;
    }

    /**
     * Adds one element to {@link AbstractValueTypeFilter#timeBases() timeBases} list.
     * @param element A timeBases element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addTimeBases(int element) {
      this.timeBases.add(element);
      return this;
    }

    /**
     * Adds elements to {@link AbstractValueTypeFilter#timeBases() timeBases} list.
     * @param elements An array of timeBases elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addTimeBases(int... elements) {
      this.timeBases.addAll(Ints.asList(elements));
      return this;
    }


    /**
     * Sets or replaces all elements for {@link AbstractValueTypeFilter#timeBases() timeBases} list.
     * @param elements An iterable of timeBases elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timeBases(Iterable<Integer> elements) {
      this.timeBases = ImmutableList.builder();
      return addAllTimeBases(elements);
    }

    /**
     * Adds elements to {@link AbstractValueTypeFilter#timeBases() timeBases} list.
     * @param elements An iterable of timeBases elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllTimeBases(Iterable<Integer> elements) {
      this.timeBases.addAll(elements);
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractValueTypeFilter#allTimeBases() allTimeBases} to allTimeBases.
     * @param allTimeBases The value for allTimeBases
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder allTimeBases(boolean allTimeBases) {
      this.allTimeBases = allTimeBases;
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractValueTypeFilter#allTimeBases() allTimeBases} to allTimeBases.
     * @param allTimeBases The value for allTimeBases
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder allTimeBases(Optional<Boolean> allTimeBases) {
      this.allTimeBases = allTimeBases.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractValueTypeFilter#onlineRecordingOption() onlineRecordingOption} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link AbstractValueTypeFilter#onlineRecordingOption() onlineRecordingOption}.</em>
     * @param onlineRecordingOption The value for onlineRecordingOption 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder onlineRecordingOption(AbstractValueTypeFilter.OnlineRecordingOption onlineRecordingOption) {
      this.onlineRecordingOption = Objects.requireNonNull(onlineRecordingOption, "onlineRecordingOption");
      return this;
    }

    /**
     * Builds a new {@link ValueTypeFilter ValueTypeFilter}.
     * @return An immutable instance of ValueTypeFilter
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ValueTypeFilter build() {
      return ValueTypeFilter.validate(new ValueTypeFilter(this));
    }
  }
}
