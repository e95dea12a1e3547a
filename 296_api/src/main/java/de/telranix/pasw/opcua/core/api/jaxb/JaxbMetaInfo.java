package de.telranix.pasw.opcua.core.api.jaxb;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of IJaxbMetaInfo. Both maps are never null after construction and hold
 * no null keys or values; they come from the builder, the with-methods or fromJson.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class JaxbMetaInfo implements IJaxbMetaInfo {
  private final Map<String, IJaxbMetaItem> metaItems;
  private final Map<String, String> iValue2DisplayName;

  private JaxbMetaInfo(
      Map<String, IJaxbMetaItem> metaItems,
      Map<String, String> iValue2DisplayName) {
    this.metaItems = metaItems;
    this.iValue2DisplayName = iValue2DisplayName;
  }

  /**
   * @return The value of the {@code metaItems} attribute
   */
  @JsonProperty("metaItems")
  @Override
  public Map<String, IJaxbMetaItem> metaItems() {
    return metaItems;
  }

  /**
   * @return The value of the {@code iValue2DisplayName} attribute
   */
  @JsonProperty("iValue2DisplayName")
  @Override
  public Map<String, String> iValue2DisplayName() {
    return iValue2DisplayName;
  }

  /**
   * Copy the current immutable object by replacing the {@link IJaxbMetaInfo#metaItems() metaItems} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the metaItems map
   * @return A modified copy of {@code this} object
   */
  public final JaxbMetaInfo withMetaItems(Map<String, ? extends IJaxbMetaItem> entries) {
    // Reference check only: an equal but distinct map is still copied.
    if (this.metaItems == entries) return this;
    // checkNulls is true because this map has not passed the builder's checks; a null key or value
    // throws NullPointerException here.
    Map<String, IJaxbMetaItem> newValue = createUnmodifiableMap(true, false, entries);
    return new JaxbMetaInfo(newValue, this.iValue2DisplayName);
  }

  /**
   * Copy the current immutable object by replacing the {@link IJaxbMetaInfo#iValue2DisplayName() iValue2DisplayName} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the iValue2DisplayName map
   * @return A modified copy of {@code this} object
   */
  public final JaxbMetaInfo withIValue2DisplayName(Map<String, ? extends String> entries) {
    if (this.iValue2DisplayName == entries) return this;
    Map<String, String> newValue = createUnmodifiableMap(true, false, entries);
    return new JaxbMetaInfo(this.metaItems, newValue);
  }

  /**
   * This instance is equal to all instances of {@code JaxbMetaInfo} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // Uses instanceof, so the Json holder, which also implements IJaxbMetaInfo, never compares
    // equal to an instance.
    return another instanceof JaxbMetaInfo
        && equalTo((JaxbMetaInfo) another);
  }

  private boolean equalTo(JaxbMetaInfo another) {
    return metaItems.equals(another.metaItems)
        && iValue2DisplayName.equals(another.iValue2DisplayName);
  }

  /**
   * Computes a hash code from attributes: {@code metaItems}, {@code iValue2DisplayName}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Folds each field as h = h * 33 + fieldHash, written as h + (h << 5). E.g. with both maps
    // empty (hash 0): 5381 * 33 = 177573, then 177573 * 33 = 5859909. Int overflow wraps silently.
    int h = 5381;
    h += (h << 5) + metaItems.hashCode();
    h += (h << 5) + iValue2DisplayName.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code JaxbMetaInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "JaxbMetaInfo{"
        + "metaItems=" + metaItems
        + ", iValue2DisplayName=" + iValue2DisplayName
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements IJaxbMetaInfo {
    /**
     * Defaults to empty maps, so a JSON document lacking a field yields an empty map. An explicit
     * JSON null sets the field to null, which fromJson skips.
     */
    @Nullable Map<String, IJaxbMetaItem> metaItems = Collections.emptyMap();
    @Nullable Map<String, String> iValue2DisplayName = Collections.emptyMap();
    @JsonProperty("metaItems")
    public void setMetaItems(Map<String, IJaxbMetaItem> metaItems) {
      this.metaItems = metaItems;
    }
    @JsonProperty("iValue2DisplayName")
    public void setIValue2DisplayName(Map<String, String> iValue2DisplayName) {
      this.iValue2DisplayName = iValue2DisplayName;
    }
    /**
     * Jackson only writes into this holder; reading it through the interface throws
     * UnsupportedOperationException.
     */
    @Override public Map<String, IJaxbMetaItem> metaItems() { throw new UnsupportedOperationException(); }
    @Override public Map<String, String> iValue2DisplayName() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this constructor, for use by the <em>Jackson</em>-binding infrastructure only
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static JaxbMetaInfo fromJson(Json json) {
    // Null maps from JSON count as empty. Null keys or values inside them make the builder throw
    // NullPointerException.
    Builder builder = JaxbMetaInfo.builder();
    if (json.metaItems != null) {
      builder.putAllMetaItems(json.metaItems);
    }
    if (json.iValue2DisplayName != null) {
      builder.putAllIValue2DisplayName(json.iValue2DisplayName);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IJaxbMetaInfo} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable JaxbMetaInfo instance
   */
  public static JaxbMetaInfo copyOf(IJaxbMetaInfo instance) {
    // An existing JaxbMetaInfo is already unmodifiable, so it is returned as it is, without a
    // copy.
    if (instance instanceof JaxbMetaInfo) {
      return (JaxbMetaInfo) instance;
    }
    return JaxbMetaInfo.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link JaxbMetaInfo JaxbMetaInfo}.
   * @return A new JaxbMetaInfo builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link JaxbMetaInfo JaxbMetaInfo}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * LinkedHashMap keeps insertion order. build carries that order into the result, and a
     * duplicate key keeps its first position but takes the latest value.
     */
    private Map<String, IJaxbMetaItem> metaItems = new LinkedHashMap<String, IJaxbMetaItem>();
    private Map<String, String> iValue2DisplayName = new LinkedHashMap<String, String>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IJaxbMetaInfo} instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IJaxbMetaInfo instance) {
      // Merges into the entries already set; for a duplicate key, the value from the instance
      // wins.
      Objects.requireNonNull(instance, "instance");
      putAllMetaItems(instance.metaItems());
      putAllIValue2DisplayName(instance.iValue2DisplayName());
      return this;
    }

    /**
     * Put one entry to the {@link IJaxbMetaInfo#metaItems() metaItems} map.
     * Nulls are not permitted
     * @param key The key in the metaItems map
     * @param value The associated value in the metaItems map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putMetaItems(String key, IJaxbMetaItem value) {
      this.metaItems.put(
          Objects.requireNonNull(key, "metaItems key"),
          Objects.requireNonNull(value, "metaItems value"));
      return this;
    }

    /**
     * Put one entry to the {@link IJaxbMetaInfo#metaItems() metaItems} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putMetaItems(Map.Entry<String, ? extends IJaxbMetaItem> entry) {
      String k = entry.getKey();
      IJaxbMetaItem v = entry.getValue();
      this.metaItems.put(
          Objects.requireNonNull(k, "metaItems key"),
          Objects.requireNonNull(v, "metaItems value"));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link IJaxbMetaInfo#metaItems() metaItems} map. Nulls are not permitted
     * @param entries The entries that will be added to the metaItems map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder metaItems(Map<String, ? extends IJaxbMetaItem> entries) {
      // Clears first, so this replaces the map, unlike putAllMetaItems, which merges.
      this.metaItems.clear();
      return putAllMetaItems(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link IJaxbMetaInfo#metaItems() metaItems} map. Nulls are not permitted
     * @param entries The entries that will be added to the metaItems map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAllMetaItems(Map<String, ? extends IJaxbMetaItem> entries) {
      // Later duplicates overwrite earlier values. On a null key or value it throws, but entries
      // put before it stay in the builder.
      for (Map.Entry<String, ? extends IJaxbMetaItem> e : entries.entrySet()) {
        String k = e.getKey();
        IJaxbMetaItem v = e.getValue();
        this.metaItems.put(
            Objects.requireNonNull(k, "metaItems key"),
            Objects.requireNonNull(v, "metaItems value"));
      }
      return this;
    }

    /**
     * Put one entry to the {@link IJaxbMetaInfo#iValue2DisplayName() iValue2DisplayName} map.
     * Nulls are not permitted
     * @param key The key in the iValue2DisplayName map
     * @param value The associated value in the iValue2DisplayName map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putIValue2DisplayName(String key, String value) {
      this.iValue2DisplayName.put(
          Objects.requireNonNull(key, "iValue2DisplayName key"),
          Objects.requireNonNull(value, "iValue2DisplayName value"));
      return this;
    }

    /**
     * Put one entry to the {@link IJaxbMetaInfo#iValue2DisplayName() iValue2DisplayName} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putIValue2DisplayName(Map.Entry<String, ? extends String> entry) {
      String k = entry.getKey();
      String v = entry.getValue();
      this.iValue2DisplayName.put(
          Objects.requireNonNull(k, "iValue2DisplayName key"),
          Objects.requireNonNull(v, "iValue2DisplayName value"));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link IJaxbMetaInfo#iValue2DisplayName() iValue2DisplayName} map. Nulls are not permitted
     * @param entries The entries that will be added to the iValue2DisplayName map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder iValue2DisplayName(Map<String, ? extends String> entries) {
      this.iValue2DisplayName.clear();
      return putAllIValue2DisplayName(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link IJaxbMetaInfo#iValue2DisplayName() iValue2DisplayName} map. Nulls are not permitted
     * @param entries The entries that will be added to the iValue2DisplayName map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAllIValue2DisplayName(Map<String, ? extends String> entries) {
      for (Map.Entry<String, ? extends String> e : entries.entrySet()) {
        String k = e.getKey();
        String v = e.getValue();
        this.iValue2DisplayName.put(
            Objects.requireNonNull(k, "iValue2DisplayName key"),
            Objects.requireNonNull(v, "iValue2DisplayName value"));
      }
      return this;
    }

    /**
     * Builds a new {@link JaxbMetaInfo JaxbMetaInfo}.
     * @return An immutable instance of JaxbMetaInfo
     */
    public JaxbMetaInfo build() {
      // Null checks are off here because every put path has already rejected null keys and values.
      return new JaxbMetaInfo(
          createUnmodifiableMap(false, false, metaItems),
          createUnmodifiableMap(false, false, iValue2DisplayName));
    }
  }

  /**
   * Returns an unmodifiable map sized to its content: the shared empty map for 0 entries, a
   * singleton for 1, a wrapped LinkedHashMap in the same order otherwise. checkNulls throws on a
   * null key or value, and skipNulls drops such entries. All callers here pass skipNulls false.
   */
  private static <K, V> Map<K, V> createUnmodifiableMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
    case 0: return Collections.emptyMap();
    case 1: {
      Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
      K k = e.getKey();
      V v = e.getValue();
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
        // With neither flag set the entries are copied wholesale, without looking at them.
        linkedMap.putAll(map);
      }
      return Collections.unmodifiableMap(linkedMap);
    }
    }
  }
}
