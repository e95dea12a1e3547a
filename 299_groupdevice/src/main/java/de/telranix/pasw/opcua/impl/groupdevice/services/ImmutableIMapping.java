package de.telranix.pasw.opcua.impl.groupdevice.services;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcItem;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Map;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link OnlineDataService.IMapping}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@link ImmutableIMapping#copyOf(de.telranix.pasw.opcua.impl.groupdevice.services.OnlineDataService.IMapping)}.
 * Use the static factory method to create a new builder:
 * {@link ImmutableIMapping#builder()}.
 */
@CheckReturnValue
@Immutable
@ParametersAreNonnullByDefault
final class ImmutableIMapping implements OnlineDataService.IMapping
{
  /**
   * Guava ImmutableMaps never hold null keys or values, keep insertion order, and cannot be
   * modified after construction.
   */
  private final ImmutableMap<String, JaxbOpcItem> uUidOpcItemMap;
  private final ImmutableMap<ValueType, JaxbOpcItem> valueTypeOpcItemMap;

  /**
   * Private: instances come only from the builder, copyOf or the with-methods, and each of these
   * passes immutable maps.
   */
  private ImmutableIMapping(
    final ImmutableMap<String, JaxbOpcItem> uUidOpcItemMap,
    final ImmutableMap<ValueType, JaxbOpcItem> valueTypeOpcItemMap )
  {
    this.uUidOpcItemMap = uUidOpcItemMap;
    this.valueTypeOpcItemMap = valueTypeOpcItemMap;
  }

  /**
   * @return The value of the {@code uUidOpcItemMap} attribute
   */
  @Override
  public ImmutableMap<String, JaxbOpcItem> uUidOpcItemMap()
  {
    return uUidOpcItemMap;
  }

  /**
   * @return The value of the {@code valueTypeOpcItemMap} attribute
   */
  @Override
  public ImmutableMap<ValueType, JaxbOpcItem> valueTypeOpcItemMap()
  {
    return valueTypeOpcItemMap;
  }

  /**
   * Copy the current immutable object by setting a value for the {@code uUidOpcItemMap} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param entries
   *          The entries for the {@code uUidOpcItemMap} map
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIMapping withUUidOpcItemMap(
    final Map<String, ? extends JaxbOpcItem> entries )
  {
    // Only the identical map object returns this unchanged. A different map with equal content is
    // still copied.
    if (this.uUidOpcItemMap == entries)
    {
      return this;
    }
    // ImmutableMap.copyOf throws NullPointerException on a null key or value.
    final ImmutableMap<String, JaxbOpcItem> newValue = ImmutableMap.copyOf(
      entries );
    // The other map is shared with the new instance, not copied.
    return new ImmutableIMapping( newValue, this.valueTypeOpcItemMap );
  }

  /**
   * Copy the current immutable object by setting a value for the {@code valueTypeOpcItemMap} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param entries
   *          The entries for the {@code valueTypeOpcItemMap} map
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIMapping withValueTypeOpcItemMap(
    final Map<? extends ValueType, ? extends JaxbOpcItem> entries )
  {
    if (this.valueTypeOpcItemMap == entries)
    {
      return this;
    }
    final ImmutableMap<ValueType, JaxbOpcItem> newValue = ImmutableMap.copyOf(
      entries );
    return new ImmutableIMapping( this.uUidOpcItemMap, newValue );
  }

  /**
   * This instance is equal to all instances of {@code ImmutableIMapping} that have equal attribute values.
   *
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals( @Nullable final Object another )
  {
    if (this == another)
    {
      return true;
    }
    // instanceof is false for null, so equals(null) returns false.
    return another instanceof ImmutableIMapping
      && equalTo( (ImmutableIMapping) another );
  }

  private boolean equalTo( final ImmutableIMapping another )
  {
    // Map equality compares entries and ignores insertion order.
    return uUidOpcItemMap.equals( another.uUidOpcItemMap )
      && valueTypeOpcItemMap.equals( another.valueTypeOpcItemMap );
  }

  /**
   * Computes a hash code from attributes: {@code uUidOpcItemMap}, {@code valueTypeOpcItemMap}.
   *
   * @return hashCode value
   */
  @Override
  public int hashCode()
  {
    // Each step computes h * 33 + x, since (h << 5) + h is 33h. Example: the first step gives 5381
    // * 33 + a = 177573 + a. Overflow wraps silently.
    int h = 5381;
    h += (h << 5) + uUidOpcItemMap.hashCode();
    h += (h << 5) + valueTypeOpcItemMap.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code IMapping} with attribute values.
   *
   * @return A string representation of the value
   */
  @Override
  public String toString()
  {
    // Prints the interface name "IMapping" rather than the class name.
    return MoreObjects.toStringHelper( "IMapping" )
      .omitNullValues()
      .add( "uUidOpcItemMap", uUidOpcItemMap )
      .add( "valueTypeOpcItemMap", valueTypeOpcItemMap )
      .toString();
  }

  /**
   * Creates an immutable copy of a {@link OnlineDataService.IMapping} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   *
   * @param instance The instance to copy
   * @return A copied immutable IMapping instance
   */
  public static ImmutableIMapping copyOf( final OnlineDataService.IMapping instance )
  {
    // An already immutable instance is returned as is, without copying.
    if (instance instanceof ImmutableIMapping)
    {
      return (ImmutableIMapping) instance;
    }
    return ImmutableIMapping.builder()
      .from( instance )
      .build();
  }

  /**
   * Creates a builder for {@link ImmutableIMapping ImmutableIMapping}.
   *
   * @return A new ImmutableIMapping builder
   */
  public static ImmutableIMapping.Builder builder()
  {
    return new ImmutableIMapping.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableIMapping ImmutableIMapping}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  static final class Builder
  {
    private ImmutableMap.Builder<String, JaxbOpcItem> uUidOpcItemMap;
    private ImmutableMap.Builder<ValueType, JaxbOpcItem> valueTypeOpcItemMap;

    private Builder()
    {
      // Both maps start empty, so build() right away gives an instance with two empty maps.
      uUidOpcItemMap = ImmutableMap.builder();
      valueTypeOpcItemMap = ImmutableMap.builder();
    }

    /**
     * Fill a builder with attribute values from the provided {@code IMapping} instance.
     * Map entries will be added, not replaced.
     *
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from( final OnlineDataService.IMapping instance )
    {
      // A null instance throws NullPointerException with the message "instance".
      Preconditions.checkNotNull( instance, "instance" );
      // Appends to the entries already collected. A key present in both causes
      // IllegalArgumentException at build().
      putAllUUidOpcItemMap( instance.uUidOpcItemMap() );
      putAllValueTypeOpcItemMap( instance.valueTypeOpcItemMap() );
      return this;
    }

    /**
     * Put one entry to the {@code uUidOpcItemMap} map.
     *
     * @param key The key in the uUidOpcItemMap map
     * @param value The associated value in the uUidOpcItemMap map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder putUUidOpcItemMap( final String key,
      final JaxbOpcItem value )
    {
      // Guava's builder rejects a null key or value at once with NullPointerException.
      this.uUidOpcItemMap.put( key, value );
      return this;
    }

    /**
     * Put one entry to the {@code uUidOpcItemMap} map. Nulls are not permitted
     *
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder putUUidOpcItemMap(
      final Map.Entry<String, ? extends JaxbOpcItem> entry )
    {
      this.uUidOpcItemMap.put( entry );
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@code uUidOpcItemMap} map. Nulls are not permitted
     *
     * @param uUidOpcItemMap The entries that will be added to the uUidOpcItemMap map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder uUidOpcItemMap(
      final Map<String, ? extends JaxbOpcItem> uUidOpcItemMap )
    {
      // Discards all entries collected so far, unlike putAllUUidOpcItemMap, which appends.
      this.uUidOpcItemMap = ImmutableMap.builder();
      return putAllUUidOpcItemMap( uUidOpcItemMap );
    }

    /**
     * Put all mappings from the specified map as entries to {@code uUidOpcItemMap} map. Nulls are not permitted
     *
     * @param uUidOpcItemMap The entries that will be added to the uUidOpcItemMap map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder putAllUUidOpcItemMap(
      final Map<String, ? extends JaxbOpcItem> uUidOpcItemMap )
    {
      this.uUidOpcItemMap.putAll( uUidOpcItemMap );
      return this;
    }

    /**
     * Put one entry to the {@code valueTypeOpcItemMap} map.
     *
     * @param key The key in the valueTypeOpcItemMap map
     * @param value The associated value in the valueTypeOpcItemMap map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder putValueTypeOpcItemMap( final ValueType key,
      final JaxbOpcItem value )
    {
      this.valueTypeOpcItemMap.put( key, value );
      return this;
    }

    /**
     * Put one entry to the {@code valueTypeOpcItemMap} map. Nulls are not permitted
     *
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder putValueTypeOpcItemMap(
      final Map.Entry<? extends ValueType, ? extends JaxbOpcItem> entry )
    {
      this.valueTypeOpcItemMap.put( entry );
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@code valueTypeOpcItemMap} map. Nulls are not permitted
     *
     * @param valueTypeOpcItemMap The entries that will be added to the valueTypeOpcItemMap map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder valueTypeOpcItemMap(
      final Map<? extends ValueType, ? extends JaxbOpcItem> valueTypeOpcItemMap )
    {
      // Discards all entries collected so far, unlike putAllValueTypeOpcItemMap, which appends.
      this.valueTypeOpcItemMap = ImmutableMap.builder();
      return putAllValueTypeOpcItemMap( valueTypeOpcItemMap );
    }

    /**
     * Put all mappings from the specified map as entries to {@code valueTypeOpcItemMap} map. Nulls are not permitted
     *
     * @param valueTypeOpcItemMap The entries that will be added to the valueTypeOpcItemMap map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder putAllValueTypeOpcItemMap(
      final Map<? extends ValueType, ? extends JaxbOpcItem> valueTypeOpcItemMap )
    {
      this.valueTypeOpcItemMap.putAll( valueTypeOpcItemMap );
      return this;
    }

    /**
     * Builds a new {@link ImmutableIMapping ImmutableIMapping}.
     *
     * @return An immutable instance of IMapping
     */
    public ImmutableIMapping build()
    {
      // Throws IllegalArgumentException if a key was put twice into the same map. Each call builds
      // new maps, so the builder may be reused.
      return new ImmutableIMapping( uUidOpcItemMap.build(),
        valueTypeOpcItemMap.build() );
    }
  }
}
