package de.telranix.pasw.graphql.model;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "IDefaultQueryArgs", generator = "Immutables")
@Immutable
public final class DefaultQueryArgs<TOrderBy, TFilter>
    implements IDefaultQueryArgs<TOrderBy, TFilter> {
  private final @Nullable Integer limit;
  private final @Nullable Integer offset;
  private final @Nullable List<TOrderBy> orderBy;
  private final @Nullable TFilter filter;

  private DefaultQueryArgs(
      @Nullable Integer limit,
      @Nullable Integer offset,
      @Nullable List<TOrderBy> orderBy,
      @Nullable TFilter filter) {
    this.limit = limit;
    this.offset = offset;
    this.orderBy = orderBy;
    this.filter = filter;
  }
  
  /**
   * @return The value of the {@code limit} attribute
   */
  @Override
  public Optional<Integer> limit() {
    return Optional.ofNullable(limit);
  }
  
  /**
   * @return The value of the {@code offset} attribute
   */
  @Override
  public Optional<Integer> offset() {
    return Optional.ofNullable(offset);
  }
  
  /**
   * @return The value of the {@code orderBy} attribute
   */
  @Override
  public Optional<List<TOrderBy>> orderBy() {
    return Optional.ofNullable(orderBy);
  }
  
  /**
   * @return The value of the {@code filter} attribute
   */
  @Override
  public Optional<TFilter> filter() {
    return Optional.ofNullable(filter);
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link IDefaultQueryArgs#limit() limit} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for limit
   * @return A modified copy of the {@code this} object
   */
  public final DefaultQueryArgs<TOrderBy, TFilter> withLimit(int value) {
    @Nullable Integer newValue = value;
    if (Objects.equals(this.limit, newValue)) return this;
    return new DefaultQueryArgs<>(newValue, this.offset, this.orderBy, this.filter);
  }
  
  /**
   * Copy the current immutable object by setting an optional value for the {@link IDefaultQueryArgs#limit() limit} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param optional An optional value for limit
   * @return A modified copy of {@code this} object
   */
  public final DefaultQueryArgs<TOrderBy, TFilter> withLimit(Optional<Integer> optional) {
    @Nullable Integer value = optional.orElse(null);
    if (Objects.equals(this.limit, value)) return this;
    return new DefaultQueryArgs<>(value, this.offset, this.orderBy, this.filter);
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link IDefaultQueryArgs#offset() offset} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for offset
   * @return A modified copy of the {@code this} object
   */
  public final DefaultQueryArgs<TOrderBy, TFilter> withOffset(int value) {
    @Nullable Integer newValue = value;
    if (Objects.equals(this.offset, newValue)) return this;
    return new DefaultQueryArgs<>(this.limit, newValue, this.orderBy, this.filter);
  }
  
  /**
   * Copy the current immutable object by setting an optional value for the {@link IDefaultQueryArgs#offset() offset} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param optional An optional value for offset
   * @return A modified copy of {@code this} object
   */
  public final DefaultQueryArgs<TOrderBy, TFilter> withOffset(Optional<Integer> optional) {
    @Nullable Integer value = optional.orElse(null);
    if (Objects.equals(this.offset, value)) return this;
    return new DefaultQueryArgs<>(this.limit, value, this.orderBy, this.filter);
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link IDefaultQueryArgs#orderBy() orderBy} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for orderBy
   * @return A modified copy of the {@code this} object
   */
  public final DefaultQueryArgs<TOrderBy, TFilter> withOrderBy(List<TOrderBy> value) {
    @Nullable List<TOrderBy> newValue = Objects.requireNonNull(value, "orderBy");
    if (this.orderBy == newValue) return this;
    return new DefaultQueryArgs<>(this.limit, this.offset, newValue, this.filter);
  }
  
  /**
   * Copy the current immutable object by setting an optional value for the {@link IDefaultQueryArgs#orderBy() orderBy} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param optional An optional value for orderBy
   * @return A modified copy of {@code this} object
   */
  public final DefaultQueryArgs<TOrderBy, TFilter> withOrderBy(Optional<? extends List<TOrderBy>> optional) {
    @Nullable List<TOrderBy> value = optional.orElse(null);
    if (this.orderBy == value) return this;
    return new DefaultQueryArgs<>(this.limit, this.offset, value, this.filter);
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link IDefaultQueryArgs#filter() filter} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for filter
   * @return A modified copy of the {@code this} object
   */
  public final DefaultQueryArgs<TOrderBy, TFilter> withFilter(TFilter value) {
    @Nullable TFilter newValue = Objects.requireNonNull(value, "filter");
    if (this.filter == newValue) return this;
    return new DefaultQueryArgs<>(this.limit, this.offset, this.orderBy, newValue);
  }
  
  /**
   * Copy the current immutable object by setting an optional value for the {@link IDefaultQueryArgs#filter() filter} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param optional An optional value for filter
   * @return A modified copy of {@code this} object
   */
  public final DefaultQueryArgs<TOrderBy, TFilter> withFilter(Optional<? extends TFilter> optional) {
    @Nullable TFilter value = optional.orElse(null);
    if (this.filter == value) return this;
    return new DefaultQueryArgs<>(this.limit, this.offset, this.orderBy, value);
  }
  
  /**
   * This instance is equal to all instances of {@code DefaultQueryArgs} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DefaultQueryArgs
        && equalTo(0, (DefaultQueryArgs<?, ?>) another);
  }
  
  private boolean equalTo(int synthetic, DefaultQueryArgs<?, ?> another) {
    return Objects.equals(limit, another.limit)
        && Objects.equals(offset, another.offset)
        && Objects.equals(orderBy, another.orderBy)
        && Objects.equals(filter, another.filter);
  }
  
  /**
   * Computes a hash code from attributes: {@code limit}, {@code offset}, {@code orderBy}, {@code filter}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(limit);
    h += (h << 5) + Objects.hashCode(offset);
    h += (h << 5) + Objects.hashCode(orderBy);
    h += (h << 5) + Objects.hashCode(filter);
    return h;
  }
  
  /**
   * Prints the immutable value {@code DefaultQueryArgs} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("DefaultQueryArgs{");
    if (limit != null) {
      builder.append("limit=").append(limit);
    }
    if (offset != null) {
      if (builder.length() > 17) builder.append(", ");
      builder.append("offset=").append(offset);
    }
    if (orderBy != null) {
      if (builder.length() > 17) builder.append(", ");
      builder.append("orderBy=").append(orderBy);
    }
    if (filter != null) {
      if (builder.length() > 17) builder.append(", ");
      builder.append("filter=").append(filter);
    }
    return builder.append("}").toString();
  }
  
  /**
   * Construct a new immutable {@code DefaultQueryArgs} instance.
   * @param <TOrderBy> generic parameter TOrderBy
   * @param <TFilter> generic parameter TFilter
   * @param instance The instance to copy
   * @return A copied immutable DefaultQueryArgs instance
   */
  public static <TOrderBy, TFilter> DefaultQueryArgs<TOrderBy, TFilter> copyOf(IDefaultQueryArgs<TOrderBy, TFilter> instance) {
    if (instance instanceof DefaultQueryArgs<?, ?>) {
      return (DefaultQueryArgs<TOrderBy, TFilter>) instance;
    }
    return DefaultQueryArgs.<TOrderBy, TFilter>builder()
        .from(instance)
        .build();
  }
  
  /**
   * Creates a builder for {@link DefaultQueryArgs DefaultQueryArgs}.
   * <pre>
   * DefaultQueryArgs.&amp;lt;TOrderBy, TFilter&amp;gt;builder()
   *    .limit(Optional&amp;lt;Integer&amp;gt; | int) // optional {@link IDefaultQueryArgs#limit() limit}
   *    .offset(Optional&amp;lt;Integer&amp;gt; | int) // optional {@link IDefaultQueryArgs#offset() offset}
   *    .orderBy(Optional&amp;lt;? extends List&amp;lt;TOrderBy&amp;gt;&amp;gt; | List&amp;lt;TOrderBy&amp;gt;) // optional {@link IDefaultQueryArgs#orderBy() orderBy}
   *    .filter(Optional&amp;lt;? extends TFilter&amp;gt; | TFilter) // optional {@link IDefaultQueryArgs#filter() filter}
   *    .build();
   * </pre>
   * @param <TOrderBy> generic parameter TOrderBy
   * @param <TFilter> generic parameter TFilter
   * @return A new DefaultQueryArgs builder
   */
  public static <TOrderBy, TFilter> Builder<TOrderBy, TFilter> builder() {
    return new Builder<>();
  }
  
  /**
   * Builds instances of type {@link DefaultQueryArgs DefaultQueryArgs}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IDefaultQueryArgs", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder<TOrderBy, TFilter> {
    private @Nullable Integer limit;
    private @Nullable Integer offset;
    private @Nullable List<TOrderBy> orderBy;
    private @Nullable TFilter filter;
    
    private Builder() {
    }
    
    /**
     * Fill a builder with attribute values from the provided {@code IDefaultQueryArgs} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder<TOrderBy, TFilter> from(IDefaultQueryArgs<TOrderBy, TFilter> instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<Integer> limitOptional = instance.limit();
      if (limitOptional.isPresent()) {
        limit(limitOptional);
      }
      Optional<Integer> offsetOptional = instance.offset();
      if (offsetOptional.isPresent()) {
        offset(offsetOptional);
      }
      Optional<List<TOrderBy>> orderByOptional = instance.orderBy();
      if (orderByOptional.isPresent()) {
        orderBy(orderByOptional);
      }
      Optional<TFilter> filterOptional = instance.filter();
      if (filterOptional.isPresent()) {
        filter(filterOptional);
      }
      return this;
    }
    
    /**
     * Initializes the optional value {@link IDefaultQueryArgs#limit() limit} to limit.
     * @param limit The value for limit
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder<TOrderBy, TFilter> limit(int limit) {
      this.limit = limit;
      return this;
    }
    
    /**
     * Initializes the optional value {@link IDefaultQueryArgs#limit() limit} to limit.
     * @param limit The value for limit
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder<TOrderBy, TFilter> limit(Optional<Integer> limit) {
      this.limit = limit.orElse(null);
      return this;
    }
    
    /**
     * Initializes the optional value {@link IDefaultQueryArgs#offset() offset} to offset.
     * @param offset The value for offset
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder<TOrderBy, TFilter> offset(int offset) {
      this.offset = offset;
      return this;
    }
    
    /**
     * Initializes the optional value {@link IDefaultQueryArgs#offset() offset} to offset.
     * @param offset The value for offset
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder<TOrderBy, TFilter> offset(Optional<Integer> offset) {
      this.offset = offset.orElse(null);
      return this;
    }
    
    /**
     * Initializes the optional value {@link IDefaultQueryArgs#orderBy() orderBy} to orderBy.
     * @param orderBy The value for orderBy
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder<TOrderBy, TFilter> orderBy(List<TOrderBy> orderBy) {
      this.orderBy = Objects.requireNonNull(orderBy, "orderBy");
      return this;
    }
    
    /**
     * Initializes the optional value {@link IDefaultQueryArgs#orderBy() orderBy} to orderBy.
     * @param orderBy The value for orderBy
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder<TOrderBy, TFilter> orderBy(Optional<? extends List<TOrderBy>> orderBy) {
      this.orderBy = orderBy.orElse(null);
      return this;
    }
    
    /**
     * Initializes the optional value {@link IDefaultQueryArgs#filter() filter} to filter.
     * @param filter The value for filter
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder<TOrderBy, TFilter> filter(TFilter filter) {
      this.filter = Objects.requireNonNull(filter, "filter");
      return this;
    }
    
    /**
     * Initializes the optional value {@link IDefaultQueryArgs#filter() filter} to filter.
     * @param filter The value for filter
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder<TOrderBy, TFilter> filter(Optional<? extends TFilter> filter) {
      this.filter = filter.orElse(null);
      return this;
    }
    
    /**
     * Builds a new {@link DefaultQueryArgs DefaultQueryArgs}.
     * @return An immutable instance of DefaultQueryArgs
     */
    public DefaultQueryArgs<TOrderBy, TFilter> build() {
      return new DefaultQueryArgs<>(limit, offset, orderBy, filter);
    }
  }
}
