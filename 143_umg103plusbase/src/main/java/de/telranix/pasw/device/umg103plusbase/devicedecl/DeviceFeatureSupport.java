package de.telranix.pasw.device.umg103plusbase.devicedecl;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable value holding a set of device features. Nulls are rejected, duplicates collapse and
 * first-seen order is kept.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class DeviceFeatureSupport implements IDeviceFeatureSupport {
  /**
   * Always unmodifiable: an empty set, a singleton, or a wrapped LinkedHashSet.
   */
  private final Set<IDeviceFeature> deviceFeatures;

  private DeviceFeatureSupport(Set<IDeviceFeature> deviceFeatures) {
    this.deviceFeatures = deviceFeatures;
  }

  /**
   * @return The value of the {@code deviceFeatures} attribute
   */
  @Override
  public Set<IDeviceFeature> getDeviceFeatures() {
    return deviceFeatures;
  }

  /**
   * Copy the current immutable object by replacing the {@link IDeviceFeatureSupport#getDeviceFeatures() deviceFeatures} set with the specified elements.
   * Nulls are not permitted as elements.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final DeviceFeatureSupport withDeviceFeatures(IDeviceFeature... elements) {
    // A null element throws NullPointerException. Duplicates collapse, so (A, B, A) gives {A, B}.
    Set<IDeviceFeature> newValue = createUnmodifiableSet(createSafeList(Arrays.asList(elements), true, false));
    return new DeviceFeatureSupport(newValue);
  }

  /**
   * Copy the current immutable object by replacing the {@link IDeviceFeatureSupport#getDeviceFeatures() deviceFeatures} set with the specified elements.
   * Nulls are not permitted as elements.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of deviceFeatures elements to set
   * @return A modified copy of {@code this} object
   */
  public final DeviceFeatureSupport withDeviceFeatures(Iterable<? extends IDeviceFeature> elements) {
    // This is a reference check only. An equal set from another source is still copied.
    if (this.deviceFeatures == elements) return this;
    Set<IDeviceFeature> newValue = createUnmodifiableSet(createSafeList(elements, true, false));
    return new DeviceFeatureSupport(newValue);
  }

  /**
   * This instance is equal to all instances of {@code DeviceFeatureSupport} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DeviceFeatureSupport
        && equalTo((DeviceFeatureSupport) another);
  }

  private boolean equalTo(DeviceFeatureSupport another) {
    // Set equality ignores order, so {A, B} equals {B, A}.
    return deviceFeatures.equals(another.deviceFeatures);
  }

  /**
   * Computes a hash code from attributes: {@code deviceFeatures}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Gives 33 * 5381 + setHash, i.e. 177573 for an empty set. Int overflow wraps.
    int h = 5381;
    h += (h << 5) + deviceFeatures.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code DeviceFeatureSupport} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DeviceFeatureSupport{"
        + "deviceFeatures=" + deviceFeatures
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IDeviceFeatureSupport} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DeviceFeatureSupport instance
   */
  public static DeviceFeatureSupport copyOf(IDeviceFeatureSupport instance) {
    // An existing DeviceFeatureSupport is returned as is, without a copy.
    if (instance instanceof DeviceFeatureSupport) {
      return (DeviceFeatureSupport) instance;
    }
    return DeviceFeatureSupport.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link DeviceFeatureSupport DeviceFeatureSupport}.
   *
   * @return A new DeviceFeatureSupport builder
   */
  public static DeviceFeatureSupport.Builder builder() {
    return new DeviceFeatureSupport.Builder();
  }

  /**
   * Builds instances of type {@link DeviceFeatureSupport DeviceFeatureSupport}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * Collects into a list, so duplicates are allowed here until build removes them.
     */
    private List<IDeviceFeature> deviceFeatures = new ArrayList<IDeviceFeature>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.device.umg103plusbase.devicedecl.IDeviceFeatureSupport} instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(IDeviceFeatureSupport instance) {
      Objects.requireNonNull(instance, "instance");
      addAllDeviceFeatures(instance.getDeviceFeatures());
      return this;
    }

    /**
     * Adds one element to {@link IDeviceFeatureSupport#getDeviceFeatures() deviceFeatures} set.
     * @param element A deviceFeatures element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder addDeviceFeatures(IDeviceFeature element) {
      // A null element throws NullPointerException before anything is added.
      this.deviceFeatures.add(Objects.requireNonNull(element, "deviceFeatures element"));
      return this;
    }

    /**
     * Adds elements to {@link IDeviceFeatureSupport#getDeviceFeatures() deviceFeatures} set.
     * @param elements An array of deviceFeatures elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder addDeviceFeatures(IDeviceFeature... elements) {
      for (IDeviceFeature element : elements) {
        // On a null element the earlier elements stay added and the builder is left partly filled.
        this.deviceFeatures.add(Objects.requireNonNull(element, "deviceFeatures element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link IDeviceFeatureSupport#getDeviceFeatures() deviceFeatures} set.
     * @param elements An iterable of deviceFeatures elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder deviceFeatures(Iterable<? extends IDeviceFeature> elements) {
      // The list is cleared first, so a null in elements leaves only the elements before it.
      this.deviceFeatures.clear();
      return addAllDeviceFeatures(elements);
    }

    /**
     * Adds elements to {@link IDeviceFeatureSupport#getDeviceFeatures() deviceFeatures} set.
     * @param elements An iterable of deviceFeatures elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder addAllDeviceFeatures(Iterable<? extends IDeviceFeature> elements) {
      for (IDeviceFeature element : elements) {
        this.deviceFeatures.add(Objects.requireNonNull(element, "deviceFeatures element"));
      }
      return this;
    }

    /**
     * Builds a new {@link DeviceFeatureSupport DeviceFeatureSupport}.
     * @return An immutable instance of DeviceFeatureSupport
     */
    public DeviceFeatureSupport build() {
      // The builder is not cleared. A second build after more adds gives a superset, and later
      // adds do not change an instance already built.
      return new DeviceFeatureSupport(DeviceFeatureSupport.createUnmodifiableSet(deviceFeatures));
    }
  }

  /**
   * An empty collection gives the shared empty list. skipNulls is tested first, so with both flags
   * set nulls are dropped. With checkNulls only, the first null throws.
   */
  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<T>();
    } else {
      list = new ArrayList<T>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) Objects.requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  /**
   * 0 elements give emptySet, 1 gives a singleton, more give a LinkedHashSet in first-seen order,
   * e.g. [A, B, A] -> {A, B}.
   */
  private static <T> Set<T> createUnmodifiableSet(List<T> list) {
    switch (list.size()) {
    case 0:
      return Collections.emptySet();
    case 1:
      return Collections.singleton(list.get(0));
    default:
      Set<T> set = new LinkedHashSet<T>(list.size());
      set.addAll(list);
      return Collections.unmodifiableSet(set);
    }
  }
}
