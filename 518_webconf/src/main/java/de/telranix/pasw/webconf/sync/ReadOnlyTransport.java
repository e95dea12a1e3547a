package de.telranix.pasw.webconf.sync;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

@ParametersAreNonnullByDefault
@SuppressWarnings({"all"})
@CheckReturnValue
@Immutable
public final class ReadOnlyTransport implements IReadOnlyTransport {
  private final @Nullable Object value;
  private final long transactions;
  private final String id;

  // The constructor checks nothing. id is non-null only because Builder.build and withId reject
  // null before calling it; value may be null.
  private ReadOnlyTransport(@Nullable Object value, long transactions, String id) {
    this.value = value;
    this.transactions = transactions;
    this.id = id;
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @JsonProperty("value")
  @Override
  public @Nullable Object value() {
    return value;
  }

  /**
   * @return The value of the {@code transactions} attribute
   */
  @JsonProperty("transactions")
  @Override
  public long transactions() {
    return transactions;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @JsonProperty("id")
  @Override
  public String id() {
    return id;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IReadOnlyTransport#value() value} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for value
   * @return A modified copy of the {@code this} object
   */
  public final ReadOnlyTransport withValue(@Nullable Object value) {
    // Compared by identity, not equals: an equal but distinct object still yields a new instance.
    if (this.value == value) return this;
    return new ReadOnlyTransport(value, this.transactions, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IReadOnlyTransport#transactions() transactions} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for transactions
   * @return A modified copy of the {@code this} object
   */
  public final ReadOnlyTransport withTransactions(long value) {
    if (this.transactions == value) return this;
    return new ReadOnlyTransport(this.value, value, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IReadOnlyTransport#id() id} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final ReadOnlyTransport withId(String value) {
    // The equality test runs before the null check. String.equals(null) is false, so a null
    // argument falls through and requireNonNull then throws NullPointerException.
    if (this.id.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "id");
    return new ReadOnlyTransport(this.value, this.transactions, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ReadOnlyTransport
        && equalTo((ReadOnlyTransport) another);
  }

  // Only value may be null, so it alone goes through Objects.equals.
  private boolean equalTo(ReadOnlyTransport another) {
    return Objects.equals(value, another.value)
        && transactions == another.transactions
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code value}, {@code transactions}, {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h * 33 + x, with int overflow wrapping. With a null value and
    // transactions 0, the first two steps give 5381 * 33 = 177573, then 177573 * 33 = 5859909,
    // before id's hash is added.
    int h = 5381;
    h += (h << 5) + Objects.hashCode(value);
    h += (h << 5) + Long.hashCode(transactions);
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ReadOnlyTransport} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ReadOnlyTransport{"
        + "value=" + value
        + ", transactions=" + transactions
        + ", id=" + id
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements IReadOnlyTransport {
    /**
     * Only transactions needs an IsSet flag, because a primitive cannot be null. value and id use
     * null to mean absent.
     */
    @Nullable Object value;
    long transactions;
    boolean transactionsIsSet;
    @Nullable String id;
    @JsonProperty("value")
    public void setValue(@Nullable Object value) {
      this.value = value;
    }
    @JsonProperty("transactions")
    public void setTransactions(long transactions) {
      this.transactions = transactions;
      this.transactionsIsSet = true;
    }
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    /**
     * Every accessor throws UnsupportedOperationException. fromJson reads the fields directly.
     */
    @Override
    public Object value() { throw new UnsupportedOperationException(); }
    @Override
    public long transactions() { throw new UnsupportedOperationException(); }
    @Override
    public String id() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ReadOnlyTransport fromJson(Json json) {
    // An absent transactions, or an absent or null id, leaves that attribute unset, and build
    // throws IllegalStateException naming it. A null value is left unset because value is
    // optional.
    Builder builder = ReadOnlyTransport.builder();
    if (json.value != null) {
      builder.value(json.value);
    }
    if (json.transactionsIsSet) {
      builder.transactions(json.transactions);
    }
    if (json.id != null) {
      builder.id(json.id);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IReadOnlyTransport} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ReadOnlyTransport instance
   */
  public static ReadOnlyTransport copyOf(IReadOnlyTransport instance) {
    // Instances never change after construction, so an existing ReadOnlyTransport is returned
    // without copying.
    if (instance instanceof ReadOnlyTransport) {
      return (ReadOnlyTransport) instance;
    }
    return ReadOnlyTransport.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ReadOnlyTransport ReadOnlyTransport}.
   * @return A new ReadOnlyTransport builder
   */
  public static ReadOnlyTransport.Builder builder() {
    return new ReadOnlyTransport.Builder();
  }

  /**
   * Builds instances of {@link ReadOnlyTransport ReadOnlyTransport}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * There is one bit per required attribute, and value has none. initBits starts at 0x3.
     * Example: after only id is set, 0x3 & ~0x2 = 0x1, and build reports transactions as missing.
     */
    private static final long INIT_BIT_TRANSACTIONS = 0x1L;
    private static final long INIT_BIT_ID = 0x2L;
    private long initBits = 0x3L;

    private @Nullable Object value;
    private long transactions;
    private @Nullable String id;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ISyncable} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ISyncable instance) {
      Objects.requireNonNull(instance, "instance");
      // The cast selects the private from(Object) overload. Without it, this call would resolve to
      // this same method and recurse.
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IReadOnlyTransport} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IReadOnlyTransport instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * transactions and id come only from the ISyncable branch, and value only from the
     * IReadOnlyTransport branch. A source that is not an ISyncable leaves both required attributes
     * unset, so build fails.
     */
    private void from(Object object) {
      if (object instanceof ISyncable) {
        ISyncable instance = (ISyncable) object;
        transactions(instance.transactions());
        id(instance.id());
      }
      if (object instanceof IReadOnlyTransport) {
        IReadOnlyTransport instance = (IReadOnlyTransport) object;
        Object valueValue = instance.value();
        // A null source value is skipped, so a value set earlier on this builder is kept.
        if (valueValue != null) {
          value(valueValue);
        }
      }
    }

    /**
     * Initializes the value for the {@link IReadOnlyTransport#value() value} attribute.
     * @param value The value for value (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder value(@Nullable Object value) {
      this.value = value;
      return this;
    }

    /**
     * Initializes the value for the {@link IReadOnlyTransport#transactions() transactions} attribute.
     * @param transactions The value for transactions 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder transactions(long transactions) {
      this.transactions = transactions;
      initBits &= ~INIT_BIT_TRANSACTIONS;
      return this;
    }

    /**
     * Initializes the value for the {@link IReadOnlyTransport#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Builds a new {@link ReadOnlyTransport ReadOnlyTransport}.
     * @return An immutable instance of ReadOnlyTransport
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ReadOnlyTransport build() {
      // A non-zero initBits means transactions or id was never given, and no instance is built.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ReadOnlyTransport(value, transactions, id);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TRANSACTIONS) != 0) attributes.add("transactions");
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      return "Cannot build ReadOnlyTransport, some of required attributes are not set " + attributes;
    }
  }
}
