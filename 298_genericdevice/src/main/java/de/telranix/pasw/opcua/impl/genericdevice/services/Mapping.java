package de.telranix.pasw.opcua.impl.genericdevice.services;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcItem;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.openide.util.Pair;

/**
 * Holds two lookups to an OPC item: one keyed by device and value type, one keyed by uuid. Both
 * are final, unmodifiable, free of nulls and keep insertion order.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
final class Mapping implements OnlineDataService.IMapping {
  private final Map<Pair<IDevice,ValueType>, JaxbOpcItem> valueTypeOpcItemMap;
  private final Map<String, JaxbOpcItem> uUidOpcItemMap;

  // Stores the maps as given. Every caller passes either a result of createUnmodifiableMap or an
  // existing field, which keeps each instance unmodifiable.
  private Mapping(
      Map<Pair<IDevice,ValueType>, JaxbOpcItem> valueTypeOpcItemMap,
      Map<String, JaxbOpcItem> uUidOpcItemMap) {
    this.valueTypeOpcItemMap = valueTypeOpcItemMap;
    this.uUidOpcItemMap = uUidOpcItemMap;
  }

  @Override
  public Map<Pair<IDevice,ValueType>, JaxbOpcItem> valueTypeOpcItemMap() {
    return valueTypeOpcItemMap;
  }

  @Override
  public Map<String, JaxbOpcItem> uUidOpcItemMap() {
    return uUidOpcItemMap;
  }

  /**
   * Copy the current immutable object by replacing the {@link OnlineDataService.IMapping#valueTypeOpcItemMap() valueTypeOpcItemMap} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the valueTypeOpcItemMap map
   * @return A modified copy of {@code this} object
   */
  public final Mapping withValueTypeOpcItemMap(Map<? extends Pair<IDevice,ValueType>, ? extends JaxbOpcItem> entries) {
    // Identity check only, so an equal but distinct map is still copied. Null keys or values throw
    // NullPointerException because checkNulls is true.
    if (this.valueTypeOpcItemMap == entries) return this;
    Map<Pair<IDevice,ValueType>, JaxbOpcItem> newValue = createUnmodifiableMap(true, false, entries);
    return new Mapping(newValue, this.uUidOpcItemMap);
  }

  /**
   * Copy the current immutable object by replacing the {@link OnlineDataService.IMapping#uUidOpcItemMap() uUidOpcItemMap} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the uUidOpcItemMap map
   * @return A modified copy of {@code this} object
   */
  public final Mapping withUUidOpcItemMap(Map<String, ? extends JaxbOpcItem> entries) {
    // Same identity shortcut and null rule as withValueTypeOpcItemMap.
    if (this.uUidOpcItemMap == entries) return this;
    Map<String, JaxbOpcItem> newValue = createUnmodifiableMap(true, false, entries);
    return new Mapping(this.valueTypeOpcItemMap, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof Mapping
        && equalTo((Mapping) another);
  }

  private boolean equalTo(Mapping another) {
    // Map.equals ignores order, so two mappings with the same entries in a different insertion
    // order are equal and, through Map.hashCode, hash the same.
    return valueTypeOpcItemMap.equals(another.valueTypeOpcItemMap)
        && uUidOpcItemMap.equals(another.uUidOpcItemMap);
  }

  /**
   * Computes a hash code from attributes: {@code valueTypeOpcItemMap}, {@code uUidOpcItemMap}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // h += (h << 5) + x is h = h * 33 + x, starting at 5381; after the first map, h is 177573 plus
    // that map's hash. int overflow wraps silently.
    int h = 5381;
    h += (h << 5) + valueTypeOpcItemMap.hashCode();
    h += (h << 5) + uUidOpcItemMap.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Mapping} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "Mapping{"
        + "valueTypeOpcItemMap=" + valueTypeOpcItemMap
        + ", uUidOpcItemMap=" + uUidOpcItemMap
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link OnlineDataService.IMapping} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Mapping instance
   */
  public static Mapping copyOf(OnlineDataService.IMapping instance) {
    // Returned as is without copying, since a Mapping cannot change.
    if (instance instanceof Mapping) {
      return (Mapping) instance;
    }
    return Mapping.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link Mapping Mapping}.
   * <pre>
   * Mapping.builder()
   *    .putValueTypeOpcItemMap|putAllValueTypeOpcItemMap(Pair&lt;IDevice,ValueType&gt; =&gt; JaxbOpcItem) // {@link OnlineDataService.IMapping#valueTypeOpcItemMap() valueTypeOpcItemMap} mappings
   *    .putUUidOpcItemMap|putAllUUidOpcItemMap(String =&gt; JaxbOpcItem) // {@link OnlineDataService.IMapping#uUidOpcItemMap() uUidOpcItemMap} mappings
   *    .build();
   * </pre>
   * @return A new Mapping builder
   */
  public static Mapping.Builder builder() {
    return new Mapping.Builder();
  }

  /**
   * Builds instances of type {@link Mapping Mapping}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  static final class Builder {
    /**
     * Mutable working maps. build copies them, so later puts do not affect instances already
     * built.
     */
    private Map<Pair<IDevice,ValueType>, JaxbOpcItem> valueTypeOpcItemMap = new LinkedHashMap<Pair<IDevice,ValueType>, JaxbOpcItem>();
    private Map<String, JaxbOpcItem> uUidOpcItemMap = new LinkedHashMap<String, JaxbOpcItem>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IMapping} instance.
     * Map entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Mapping.Builder from(OnlineDataService.IMapping instance) {
      // Adds to the entries already present. On a duplicate key the incoming value wins, and the
      // key keeps its first position in iteration order.
      Objects.requireNonNull(instance, "instance");
      putAllValueTypeOpcItemMap(instance.valueTypeOpcItemMap());
      putAllUUidOpcItemMap(instance.uUidOpcItemMap());
      return this;
    }

    /**
     * Put one entry to the {@link OnlineDataService.IMapping#valueTypeOpcItemMap() valueTypeOpcItemMap} map.
     * Nulls are not permitted
     * @param key The key in the valueTypeOpcItemMap map
     * @param value The associated value in the valueTypeOpcItemMap map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Mapping.Builder putValueTypeOpcItemMap(Pair<IDevice,ValueType> key, JaxbOpcItem value) {
      this.valueTypeOpcItemMap.put(
          Objects.requireNonNull(key, "valueTypeOpcItemMap key"),
          Objects.requireNonNull(value, "valueTypeOpcItemMap value"));
      return this;
    }

    /**
     * Put one entry to the {@link OnlineDataService.IMapping#valueTypeOpcItemMap() valueTypeOpcItemMap} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Mapping.Builder putValueTypeOpcItemMap(Map.Entry<? extends Pair<IDevice,ValueType>, ? extends JaxbOpcItem> entry) {
      // A null entry throws from getKey before anything is stored.
      Pair<IDevice,ValueType> k = entry.getKey();
      JaxbOpcItem v = entry.getValue();
      this.valueTypeOpcItemMap.put(
          Objects.requireNonNull(k, "valueTypeOpcItemMap key"),
          Objects.requireNonNull(v, "valueTypeOpcItemMap value"));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link OnlineDataService.IMapping#valueTypeOpcItemMap() valueTypeOpcItemMap} map. Nulls are not permitted
     * @param valueTypeOpcItemMap The entries that will be added to the valueTypeOpcItemMap map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Mapping.Builder valueTypeOpcItemMap(Map<? extends Pair<IDevice,ValueType>, ? extends JaxbOpcItem> valueTypeOpcItemMap) {
      // The map is cleared before copying. If the new map holds a null key or value, the builder
      // keeps only the entries copied before it.
      this.valueTypeOpcItemMap.clear();
      return putAllValueTypeOpcItemMap(valueTypeOpcItemMap);
    }

    /**
     * Put all mappings from the specified map as entries to {@link OnlineDataService.IMapping#valueTypeOpcItemMap() valueTypeOpcItemMap} map. Nulls are not permitted
     * @param valueTypeOpcItemMap The entries that will be added to the valueTypeOpcItemMap map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Mapping.Builder putAllValueTypeOpcItemMap(Map<? extends Pair<IDevice,ValueType>, ? extends JaxbOpcItem> valueTypeOpcItemMap) {
      for (Map.Entry<? extends Pair<IDevice,ValueType>, ? extends JaxbOpcItem> entry : valueTypeOpcItemMap.entrySet()) {
        Pair<IDevice,ValueType> k = entry.getKey();
        JaxbOpcItem v = entry.getValue();
        this.valueTypeOpcItemMap.put(
            Objects.requireNonNull(k, "valueTypeOpcItemMap key"),
            Objects.requireNonNull(v, "valueTypeOpcItemMap value"));
      }
      return this;
    }

    /**
     * Put one entry to the {@link OnlineDataService.IMapping#uUidOpcItemMap() uUidOpcItemMap} map.
     * Nulls are not permitted
     * @param key The key in the uUidOpcItemMap map
     * @param value The associated value in the uUidOpcItemMap map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Mapping.Builder putUUidOpcItemMap(String key, JaxbOpcItem value) {
      this.uUidOpcItemMap.put(
          Objects.requireNonNull(key, "uUidOpcItemMap key"),
          Objects.requireNonNull(value, "uUidOpcItemMap value"));
      return this;
    }

    /**
     * Put one entry to the {@link OnlineDataService.IMapping#uUidOpcItemMap() uUidOpcItemMap} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Mapping.Builder putUUidOpcItemMap(Map.Entry<String, ? extends JaxbOpcItem> entry) {
      String k = entry.getKey();
      JaxbOpcItem v = entry.getValue();
      this.uUidOpcItemMap.put(
          Objects.requireNonNull(k, "uUidOpcItemMap key"),
          Objects.requireNonNull(v, "uUidOpcItemMap value"));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link OnlineDataService.IMapping#uUidOpcItemMap() uUidOpcItemMap} map. Nulls are not permitted
     * @param uUidOpcItemMap The entries that will be added to the uUidOpcItemMap map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Mapping.Builder uUidOpcItemMap(Map<String, ? extends JaxbOpcItem> uUidOpcItemMap) {
      // Replaces rather than adds: clears first, then copies with the same null rule.
      this.uUidOpcItemMap.clear();
      return putAllUUidOpcItemMap(uUidOpcItemMap);
    }

    /**
     * Put all mappings from the specified map as entries to {@link OnlineDataService.IMapping#uUidOpcItemMap() uUidOpcItemMap} map. Nulls are not permitted
     * @param uUidOpcItemMap The entries that will be added to the uUidOpcItemMap map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Mapping.Builder putAllUUidOpcItemMap(Map<String, ? extends JaxbOpcItem> uUidOpcItemMap) {
      for (Map.Entry<String, ? extends JaxbOpcItem> entry : uUidOpcItemMap.entrySet()) {
        String k = entry.getKey();
        JaxbOpcItem v = entry.getValue();
        this.uUidOpcItemMap.put(
            Objects.requireNonNull(k, "uUidOpcItemMap key"),
            Objects.requireNonNull(v, "uUidOpcItemMap value"));
      }
      return this;
    }

    /**
     * Builds a new {@link Mapping Mapping}.
     * @return An immutable instance of Mapping
     */
    public Mapping build() {
      // checkNulls is false because every put already rejected nulls.
      return new Mapping(
          createUnmodifiableMap(false, false, valueTypeOpcItemMap),
          createUnmodifiableMap(false, false, uUidOpcItemMap));
    }
  }

  // Size 0 gives the shared empty map and size 1 a singleton map. Larger maps become an
  // unmodifiable LinkedHashMap copy in the source's iteration order. Only the map is copied; keys
  // and values are shared. With skipNulls, entries with a null key or value are dropped; otherwise
  // checkNulls makes them throw.
  private static <K, V> Map<K, V> createUnmodifiableMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
    case 0: return Collections.emptyMap();
    case 1: {
      Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
      K k = e.getKey();
      V v = e.getValue();
      // singletonMap accepts nulls, so they have to be rejected here.
      if (checkNulls) {
        Objects.requireNonNull(k, "key");
        Objects.requireNonNull(v, "value");
      }
      if (skipNulls && (k == null || v == null)) {
        return Collections.emptyMap();
      }
      return Collections.singletonMap(k, v);
    }
    default: {
      Map<K, V> linkedMap = new LinkedHashMap<>(map.size());
      if (skipNulls || checkNulls) {
        for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
          K k = e.getKey();
          V v = e.getValue();
          if (skipNulls) {
            if (k == null || v == null) continue;
          } else if (checkNulls) {
            Objects.requireNonNull(k, "key");
            Objects.requireNonNull(v, "value");
          }
          linkedMap.put(k, v);
        }
      } else {
        // No checks are needed here; putAll keeps the source's iteration order.
        linkedMap.putAll(map);
      }
      return Collections.unmodifiableMap(linkedMap);
    }
    }
  }
}
