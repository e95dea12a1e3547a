package de.telranix.pasw.webconf.ui;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link ElementEntry.IElementEntryTransport}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ElementEntryTransport.builder()}.
 */
@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@Immutable
public final class ElementEntryTransport implements ElementEntry.IElementEntryTransport {
  private final long transactions;
  private final @Nullable Object value;
  private final String id;
  private final String type;
  private final boolean hasFailure;
  private final boolean isEnabled;
  private final @Nullable String hint;
  private final @Nullable String failureMessage;

  /**
   * The constructor is private, so instances come only from the builder and the with* methods, and
   * both reject a null id or type. equalTo and hashCode rely on this when they call id and type
   * directly. value is stored by reference, so immutability ends at whatever object it points to.
   */
  private ElementEntryTransport(
      long transactions,
      @Nullable Object value,
      String id,
      String type,
      boolean hasFailure,
      boolean isEnabled,
      @Nullable String hint,
      @Nullable String failureMessage) {
    this.transactions = transactions;
    this.value = value;
    this.id = id;
    this.type = type;
    this.hasFailure = hasFailure;
    this.isEnabled = isEnabled;
    this.hint = hint;
    this.failureMessage = failureMessage;
  }

  /**
   * @return The value of the {@code transactions} attribute
   */
  @Override
  @JsonProperty("transactions")
  public long transactions() {
    return transactions;
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @Override
  @JsonProperty("value")
  public @Nullable Object value() {
    return value;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @Override
  @JsonProperty("id")
  public String id() {
    return id;
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @Override
  @JsonProperty("type")
  public String type() {
    return type;
  }

  /**
   * @return The value of the {@code hasFailure} attribute
   */
  @Override
  @JsonProperty("hasFailure")
  public boolean hasFailure() {
    return hasFailure;
  }

  /**
   * @return The value of the {@code isEnabled} attribute
   */
  @Override
  @JsonProperty("isEnabled")
  public boolean isEnabled() {
    return isEnabled;
  }

  /**
   * @return The value of the {@code hint} attribute
   */
  @Override
  @JsonProperty("hint")
  public @Nullable String hint() {
    return hint;
  }

  /**
   * @return The value of the {@code failureMessage} attribute
   */
  @Override
  @JsonProperty("failureMessage")
  public @Nullable String failureMessage() {
    return failureMessage;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ElementEntry.IElementEntryTransport#transactions() transactions} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for transactions
   * @return A modified copy of the {@code this} object
   */
  public final ElementEntryTransport withTransactions(long value) {
    // An unchanged value returns this without allocating, so callers must not expect a distinct
    // object.
    if (this.transactions == value) return this;
    return new ElementEntryTransport(value, this.value, this.id, this.type, this.hasFailure, this.isEnabled, this.hint, this.failureMessage);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ElementEntry.IElementEntryTransport#value() value} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for value (can be {@code null})
   * @return A modified copy of {@code this} object
   */
  public final ElementEntryTransport withValue(@Nullable Object value) {
    // This is a reference comparison, unlike the Objects.equals in equalTo. Passing an equal but
    // distinct object still yields a new instance, and that instance compares equal to this one.
    if (this.value == value) return this;
    return new ElementEntryTransport(this.transactions, value, this.id, this.type, this.hasFailure, this.isEnabled, this.hint, this.failureMessage);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ElementEntry.IElementEntryTransport#id() id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final ElementEntryTransport withId(String value) {
    // this.id is never null, so a null argument fails the equals check and then reaches
    // requireNonNull, which throws NullPointerException with the message "id".
    if (this.id.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "id");
    return new ElementEntryTransport(this.transactions, this.value, newValue, this.type, this.hasFailure, this.isEnabled, this.hint, this.failureMessage);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ElementEntry.IElementEntryTransport#type() type} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for type
   * @return A modified copy of the {@code this} object
   */
  public final ElementEntryTransport withType(String value) {
    if (this.type.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "type");
    return new ElementEntryTransport(this.transactions, this.value, this.id, newValue, this.hasFailure, this.isEnabled, this.hint, this.failureMessage);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ElementEntry.IElementEntryTransport#hasFailure() hasFailure} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for hasFailure
   * @return A modified copy of the {@code this} object
   */
  public final ElementEntryTransport withHasFailure(boolean value) {
    if (this.hasFailure == value) return this;
    return new ElementEntryTransport(this.transactions, this.value, this.id, this.type, value, this.isEnabled, this.hint, this.failureMessage);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ElementEntry.IElementEntryTransport#isEnabled() isEnabled} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for isEnabled
   * @return A modified copy of the {@code this} object
   */
  public final ElementEntryTransport withIsEnabled(boolean value) {
    if (this.isEnabled == value) return this;
    return new ElementEntryTransport(this.transactions, this.value, this.id, this.type, this.hasFailure, value, this.hint, this.failureMessage);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ElementEntry.IElementEntryTransport#hint() hint} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for hint (can be {@code null})
   * @return A modified copy of {@code this} object
   */
  public final ElementEntryTransport withHint(@Nullable String value) {
    // Both sides may be null here, so Objects.equals is used instead of calling equals on the
    // field.
    if (Objects.equals(this.hint, value)) return this;
    return new ElementEntryTransport(this.transactions, this.value, this.id, this.type, this.hasFailure, this.isEnabled, value, this.failureMessage);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ElementEntry.IElementEntryTransport#failureMessage() failureMessage} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for failureMessage (can be {@code null})
   * @return A modified copy of {@code this} object
   */
  public final ElementEntryTransport withFailureMessage(@Nullable String value) {
    if (Objects.equals(this.failureMessage, value)) return this;
    return new ElementEntryTransport(this.transactions, this.value, this.id, this.type, this.hasFailure, this.isEnabled, this.hint, value);
  }

  /**
   * This instance is equal to all instances of {@code ElementEntryTransport} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    // instanceof is false for null, so equals(null) returns false without a separate null check.
    if (this == another) return true;
    return another instanceof ElementEntryTransport
        && equalTo((ElementEntryTransport) another);
  }

  private boolean equalTo(ElementEntryTransport another) {
    return transactions == another.transactions
        && Objects.equals(value, another.value)
        && id.equals(another.id)
        && type.equals(another.type)
        && hasFailure == another.hasFailure
        && isEnabled == another.isEnabled
        && Objects.equals(hint, another.hint)
        && Objects.equals(failureMessage, another.failureMessage);
  }

  /**
   * Computes a hash code from attributes: {@code transactions}, {@code value}, {@code id}, {@code type}, {@code hasFailure}, {@code isEnabled}, {@code hint}, {@code failureMessage}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h = h * 33 + attribute hash, starting from 5381, and int overflow simply
    // wraps. The first step gives 5381 * 33 + Long.hashCode(transactions) = 177573 + that hash.
    // Changing the order of the steps changes the result. Every attribute compared in equalTo must
    // also be hashed here.
    int h = 5381;
    h += (h << 5) + Long.hashCode(transactions);
    h += (h << 5) + Objects.hashCode(value);
    h += (h << 5) + id.hashCode();
    h += (h << 5) + type.hashCode();
    h += (h << 5) + Boolean.hashCode(hasFailure);
    h += (h << 5) + Boolean.hashCode(isEnabled);
    h += (h << 5) + Objects.hashCode(hint);
    h += (h << 5) + Objects.hashCode(failureMessage);
    return h;
  }

  /**
   * Prints the immutable value {@code ElementEntryTransport} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // value is printed through its own toString, and null attributes appear as "null".
    return "ElementEntryTransport{"
        + "transactions=" + transactions
        + ", value=" + value
        + ", id=" + id
        + ", type=" + type
        + ", hasFailure=" + hasFailure
        + ", isEnabled=" + isEnabled
        + ", hint=" + hint
        + ", failureMessage=" + failureMessage
        + "}";
  }

  /**
   * Mutable holder that Jackson fills when reading the JSON representation.
   * @deprecated Do not use this type directly, it exists only for JSON-binding.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements ElementEntry.IElementEntryTransport {
    /**
     * Field auto-detection is off, so Jackson fills this holder only through the annotated setters
     * below. fromJson then reads the fields directly.
     */
    long transactions;
    /**
     * A primitive cannot be null, so this flag records whether Jackson called the setter. Without
     * it, a missing "transactions" would silently become 0. hasFailureIsSet and isEnabledIsSet do
     * the same for the booleans.
     */
    boolean transactionsIsSet;
    @Nullable Object value;
    @Nullable String id;
    @Nullable String type;
    boolean hasFailure;
    boolean hasFailureIsSet;
    boolean isEnabled;
    boolean isEnabledIsSet;
    @Nullable String hint;
    @Nullable String failureMessage;
    @JsonProperty("transactions")
    public void setTransactions(long transactions) {
      this.transactions = transactions;
      this.transactionsIsSet = true;
    }
    @JsonProperty("value")
    public void setValue(@Nullable Object value) {
      this.value = value;
    }
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    @JsonProperty("type")
    public void setType(String type) {
      this.type = type;
    }
    @JsonProperty("hasFailure")
    public void setHasFailure(boolean hasFailure) {
      this.hasFailure = hasFailure;
      this.hasFailureIsSet = true;
    }
    @JsonProperty("isEnabled")
    public void setIsEnabled(boolean isEnabled) {
      this.isEnabled = isEnabled;
      this.isEnabledIsSet = true;
    }
    @JsonProperty("hint")
    public void setHint(@Nullable String hint) {
      this.hint = hint;
    }
    @JsonProperty("failureMessage")
    public void setFailureMessage(@Nullable String failureMessage) {
      this.failureMessage = failureMessage;
    }
    /**
     * These accessors exist only to satisfy the interface. Nothing reads the holder through them,
     * so each one throws.
     */
    @Override public long transactions() { throw new UnsupportedOperationException(); }
    @Override public Object value() { throw new UnsupportedOperationException(); }
    @Override public String id() { throw new UnsupportedOperationException(); }
    @Override public String type() { throw new UnsupportedOperationException(); }
    @Override public boolean hasFailure() { throw new UnsupportedOperationException(); }
    @Override public boolean isEnabled() { throw new UnsupportedOperationException(); }
    @Override public String hint() { throw new UnsupportedOperationException(); }
    @Override public String failureMessage() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method, for use by JSON-binding only.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ElementEntryTransport fromJson(Json json) {
    Builder builder = ElementEntryTransport.builder();
    // Only attributes present in the JSON are passed to the builder. A missing required attribute
    // leaves its bit set, so build() throws IllegalStateException instead of filling in 0 or
    // false. An explicit JSON null for id or type is treated the same as an absent one.
    if (json.transactionsIsSet) {
      builder.transactions(json.transactions);
    }
    if (json.value != null) {
      builder.value(json.value);
    }
    if (json.id != null) {
      builder.id(json.id);
    }
    if (json.type != null) {
      builder.type(json.type);
    }
    if (json.hasFailureIsSet) {
      builder.hasFailure(json.hasFailure);
    }
    if (json.isEnabledIsSet) {
      builder.isEnabled(json.isEnabled);
    }
    if (json.hint != null) {
      builder.hint(json.hint);
    }
    if (json.failureMessage != null) {
      builder.failureMessage(json.failureMessage);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link ElementEntry.IElementEntryTransport} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ElementEntryTransport instance
   */
  public static ElementEntryTransport copyOf(ElementEntry.IElementEntryTransport instance) {
    // An instance of this class cannot change, so the same reference is returned instead of a
    // copy.
    if (instance instanceof ElementEntryTransport) {
      return (ElementEntryTransport) instance;
    }
    return ElementEntryTransport.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ElementEntryTransport ElementEntryTransport}.
   * <pre>
   * ElementEntryTransport.builder()
   *    .transactions(long) // required {@link ElementEntry.IElementEntryTransport#transactions() transactions}
   *    .value(Object | null) // nullable {@link ElementEntry.IElementEntryTransport#value() value}
   *    .id(String) // required {@link ElementEntry.IElementEntryTransport#id() id}
   *    .type(String) // required {@link ElementEntry.IElementEntryTransport#type() type}
   *    .hasFailure(boolean) // required {@link ElementEntry.IElementEntryTransport#hasFailure() hasFailure}
   *    .isEnabled(boolean) // required {@link ElementEntry.IElementEntryTransport#isEnabled() isEnabled}
   *    .hint(String | null) // nullable {@link ElementEntry.IElementEntryTransport#hint() hint}
   *    .failureMessage(String | null) // nullable {@link ElementEntry.IElementEntryTransport#failureMessage() failureMessage}
   *    .build();
   * </pre>
   * @return A new ElementEntryTransport builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ElementEntryTransport ElementEntryTransport}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * Each constant must be a distinct power of two that lies inside the start mask in initBits.
     */
    private static final long INIT_BIT_TRANSACTIONS = 0x1L;
    private static final long INIT_BIT_ID = 0x2L;
    private static final long INIT_BIT_TYPE = 0x4L;
    private static final long INIT_BIT_HAS_FAILURE = 0x8L;
    private static final long INIT_BIT_IS_ENABLED = 0x10L;
    /**
     * Each required attribute owns one bit, and 0x1f sets all five: transactions, id, type,
     * hasFailure and isEnabled. A setter clears its bit, and build() accepts only when every bit
     * is cleared. Optional attributes (value, hint, failureMessage) have no bit. A new required
     * attribute needs its own bit and a wider start mask.
     */
    private long initBits = 0x1f;

    private long transactions;
    private @Nullable Object value;
    private @Nullable String id;
    private @Nullable String type;
    private boolean hasFailure;
    private boolean isEnabled;
    private @Nullable String hint;
    private @Nullable String failureMessage;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IElementEntryTransport} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ElementEntry.IElementEntryTransport instance) {
      // Required attributes are always overwritten. A null optional from the instance is skipped,
      // so a value set earlier on this builder is kept. If the instance returns null for id or
      // type, id() or type() throws NullPointerException.
      Objects.requireNonNull(instance, "instance");
      transactions(instance.transactions());
      @Nullable Object valueValue = instance.value();
      if (valueValue != null) {
        value(valueValue);
      }
      id(instance.id());
      type(instance.type());
      hasFailure(instance.hasFailure());
      isEnabled(instance.isEnabled());
      @Nullable String hintValue = instance.hint();
      if (hintValue != null) {
        hint(hintValue);
      }
      @Nullable String failureMessageValue = instance.failureMessage();
      if (failureMessageValue != null) {
        failureMessage(failureMessageValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link ElementEntry.IElementEntryTransport#transactions() transactions} attribute.
     * @param transactions The value for transactions 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder transactions(long transactions) {
      this.transactions = transactions;
      initBits &= ~INIT_BIT_TRANSACTIONS;
      return this;
    }

    /**
     * Initializes the value for the {@link ElementEntry.IElementEntryTransport#value() value} attribute.
     * @param value The value for value (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder value(@Nullable Object value) {
      this.value = value;
      return this;
    }

    /**
     * Initializes the value for the {@link ElementEntry.IElementEntryTransport#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link ElementEntry.IElementEntryTransport#type() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder type(String type) {
      this.type = Objects.requireNonNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link ElementEntry.IElementEntryTransport#hasFailure() hasFailure} attribute.
     * @param hasFailure The value for hasFailure 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder hasFailure(boolean hasFailure) {
      this.hasFailure = hasFailure;
      initBits &= ~INIT_BIT_HAS_FAILURE;
      return this;
    }

    /**
     * Initializes the value for the {@link ElementEntry.IElementEntryTransport#isEnabled() isEnabled} attribute.
     * @param isEnabled The value for isEnabled 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder isEnabled(boolean isEnabled) {
      this.isEnabled = isEnabled;
      initBits &= ~INIT_BIT_IS_ENABLED;
      return this;
    }

    /**
     * Initializes the value for the {@link ElementEntry.IElementEntryTransport#hint() hint} attribute.
     * @param hint The value for hint (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder hint(@Nullable String hint) {
      this.hint = hint;
      return this;
    }

    /**
     * Initializes the value for the {@link ElementEntry.IElementEntryTransport#failureMessage() failureMessage} attribute.
     * @param failureMessage The value for failureMessage (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder failureMessage(@Nullable String failureMessage) {
      this.failureMessage = failureMessage;
      return this;
    }

    /**
     * Builds a new {@link ElementEntryTransport ElementEntryTransport}.
     * @return An immutable instance of ElementEntryTransport
     * @throws IllegalStateException if any required attributes are missing
     */
    public ElementEntryTransport build() {
      // Any bit still set means a required attribute was never given. For example, after only
      // transactions(..) and id(..), initBits is 0x1f & ~0x1 & ~0x2 = 0x1c, so the message lists
      // type, hasFailure and isEnabled.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ElementEntryTransport(transactions, value, id, type, hasFailure, isEnabled, hint, failureMessage);
    }

    private String formatRequiredAttributesMessage() {
      // Bits are checked in declaration order, so the message lists the missing attributes in that
      // order.
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TRANSACTIONS) != 0) attributes.add("transactions");
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      if ((initBits & INIT_BIT_HAS_FAILURE) != 0) attributes.add("hasFailure");
      if ((initBits & INIT_BIT_IS_ENABLED) != 0) attributes.add("isEnabled");
      return "Cannot build ElementEntryTransport, some of required attributes are not set " + attributes;
    }
  }
}
