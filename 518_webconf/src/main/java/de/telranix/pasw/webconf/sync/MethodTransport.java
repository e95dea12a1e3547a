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
public final class MethodTransport implements IMethodTransport {
  private final @Nullable Object value;
  private final String lastExceptionMessage;
  private final MethodCallState state;
  private final String type;
  private final boolean callMe;
  private final boolean inProgress;
  private final long transactions;
  private final String id;

  // The constructor itself checks nothing. The non-null rule for every field except value holds
  // only because Builder.build and the with-methods reject null before calling it.
  private MethodTransport(
      @Nullable Object value,
      String lastExceptionMessage,
      MethodCallState state,
      String type,
      boolean callMe,
      boolean inProgress,
      long transactions,
      String id) {
    this.value = value;
    this.lastExceptionMessage = lastExceptionMessage;
    this.state = state;
    this.type = type;
    this.callMe = callMe;
    this.inProgress = inProgress;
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
   * @return The value of the {@code lastExceptionMessage} attribute
   */
  @JsonProperty("lastExceptionMessage")
  @Override
  public String lastExceptionMessage() {
    return lastExceptionMessage;
  }

  /**
   * @return The value of the {@code state} attribute
   */
  @JsonProperty("state")
  @Override
  public MethodCallState state() {
    return state;
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @JsonProperty("type")
  @Override
  public String type() {
    return type;
  }

  /**
   * @return The value of the {@code callMe} attribute
   */
  @JsonProperty("callMe")
  @Override
  public boolean callMe() {
    return callMe;
  }

  /**
   * @return The value of the {@code inProgress} attribute
   */
  @JsonProperty("inProgress")
  @Override
  public boolean inProgress() {
    return inProgress;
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
   * Copy the current immutable object by setting a value for the {@link IMethodTransport#value() value} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for value
   * @return A modified copy of the {@code this} object
   */
  public final MethodTransport withValue(@Nullable Object value) {
    // Compared by identity, not equals: an equal but distinct object still yields a new instance,
    // and only the very same reference returns this.
    if (this.value == value) return this;
    return new MethodTransport(value, this.lastExceptionMessage, this.state, this.type, this.callMe, this.inProgress, this.transactions, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMethodTransport#lastExceptionMessage() lastExceptionMessage} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for lastExceptionMessage
   * @return A modified copy of the {@code this} object
   */
  public final MethodTransport withLastExceptionMessage(String value) {
    // The equality test runs before the null check. String.equals(null) is false, so a null
    // argument falls through and requireNonNull then throws NullPointerException.
    if (this.lastExceptionMessage.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "lastExceptionMessage");
    return new MethodTransport(this.value, newValue, this.state, this.type, this.callMe, this.inProgress, this.transactions, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMethodTransport#state() state} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * <p><em>If the same as {@code state} is passed, an existing instance is returned.</em></p>
   * @param value A new value for state
   * @return A modified copy of the {@code this} object
   */
  public final MethodTransport withState(MethodCallState value) {
    // Compared by reference. A null argument is never identical to the non-null state, so it
    // reaches requireNonNull and throws.
    if (this.state == value) return this;
    MethodCallState newValue = Objects.requireNonNull(value, "state");
    return new MethodTransport(this.value, this.lastExceptionMessage, newValue, this.type, this.callMe, this.inProgress, this.transactions, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMethodTransport#type() type} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for type
   * @return A modified copy of the {@code this} object
   */
  public final MethodTransport withType(String value) {
    // As in withLastExceptionMessage, a null argument fails equals and then throws at
    // requireNonNull.
    if (this.type.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "type");
    return new MethodTransport(this.value, this.lastExceptionMessage, this.state, newValue, this.callMe, this.inProgress, this.transactions, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMethodTransport#callMe() callMe} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for callMe
   * @return A modified copy of the {@code this} object
   */
  public final MethodTransport withCallMe(boolean value) {
    if (this.callMe == value) return this;
    return new MethodTransport(this.value, this.lastExceptionMessage, this.state, this.type, value, this.inProgress, this.transactions, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMethodTransport#inProgress() inProgress} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for inProgress
   * @return A modified copy of the {@code this} object
   */
  public final MethodTransport withInProgress(boolean value) {
    if (this.inProgress == value) return this;
    return new MethodTransport(this.value, this.lastExceptionMessage, this.state, this.type, this.callMe, value, this.transactions, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMethodTransport#transactions() transactions} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for transactions
   * @return A modified copy of the {@code this} object
   */
  public final MethodTransport withTransactions(long value) {
    if (this.transactions == value) return this;
    return new MethodTransport(this.value, this.lastExceptionMessage, this.state, this.type, this.callMe, this.inProgress, value, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMethodTransport#id() id} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final MethodTransport withId(String value) {
    // As in withLastExceptionMessage, a null argument fails equals and then throws at
    // requireNonNull.
    if (this.id.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "id");
    return new MethodTransport(this.value, this.lastExceptionMessage, this.state, this.type, this.callMe, this.inProgress, this.transactions, newValue);
  }

  // Only another MethodTransport can be equal. An IMethodTransport of another class with the same
  // attribute values is not equal.
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof MethodTransport
        && equalTo((MethodTransport) another);
  }

  // Only value may be null, so it alone goes through Objects.equals. The other reference fields
  // are non-null by construction and are compared directly.
  private boolean equalTo(MethodTransport another) {
    return Objects.equals(value, another.value)
        && lastExceptionMessage.equals(another.lastExceptionMessage)
        && state.equals(another.state)
        && type.equals(another.type)
        && callMe == another.callMe
        && inProgress == another.inProgress
        && transactions == another.transactions
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code value}, {@code lastExceptionMessage}, {@code state}, {@code type}, {@code callMe}, {@code inProgress}, {@code transactions}, {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h * 33 + x, since (h << 5) + h equals h * 33, and int overflow wraps
    // without error. With a null value the first step gives 5381 * 33 + 0 = 177573. The field
    // order fixes the result, so reordering the steps changes every hash code.
    int h = 5381;
    h += (h << 5) + Objects.hashCode(value);
    h += (h << 5) + lastExceptionMessage.hashCode();
    h += (h << 5) + state.hashCode();
    h += (h << 5) + type.hashCode();
    h += (h << 5) + Boolean.hashCode(callMe);
    h += (h << 5) + Boolean.hashCode(inProgress);
    h += (h << 5) + Long.hashCode(transactions);
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code MethodTransport} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // A null value prints as "null". Strings are neither quoted nor escaped.
    return "MethodTransport{"
        + "value=" + value
        + ", lastExceptionMessage=" + lastExceptionMessage
        + ", state=" + state
        + ", type=" + type
        + ", callMe=" + callMe
        + ", inProgress=" + inProgress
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
  static final class Json implements IMethodTransport {
    /**
     * Jackson fills these only through the annotated setters, since field detection is off. A
     * primitive cannot record absence, so the IsSet flags tell a missing callMe, inProgress or
     * transactions apart from false or 0. Without them the builder would accept the default.
     */
    @Nullable Object value;
    @Nullable String lastExceptionMessage;
    @Nullable MethodCallState state;
    @Nullable String type;
    boolean callMe;
    boolean callMeIsSet;
    boolean inProgress;
    boolean inProgressIsSet;
    long transactions;
    boolean transactionsIsSet;
    @Nullable String id;
    @JsonProperty("value")
    public void setValue(@Nullable Object value) {
      this.value = value;
    }
    @JsonProperty("lastExceptionMessage")
    public void setLastExceptionMessage(String lastExceptionMessage) {
      this.lastExceptionMessage = lastExceptionMessage;
    }
    @JsonProperty("state")
    public void setState(MethodCallState state) {
      this.state = state;
    }
    @JsonProperty("type")
    public void setType(String type) {
      this.type = type;
    }
    @JsonProperty("callMe")
    public void setCallMe(boolean callMe) {
      this.callMe = callMe;
      this.callMeIsSet = true;
    }
    @JsonProperty("inProgress")
    public void setInProgress(boolean inProgress) {
      this.inProgress = inProgress;
      this.inProgressIsSet = true;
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
     * Every accessor throws UnsupportedOperationException. fromJson reads the package-private
     * fields instead.
     */
    @Override
    public Object value() { throw new UnsupportedOperationException(); }
    @Override
    public String lastExceptionMessage() { throw new UnsupportedOperationException(); }
    @Override
    public MethodCallState state() { throw new UnsupportedOperationException(); }
    @Override
    public String type() { throw new UnsupportedOperationException(); }
    @Override
    public boolean callMe() { throw new UnsupportedOperationException(); }
    @Override
    public boolean inProgress() { throw new UnsupportedOperationException(); }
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
  static MethodTransport fromJson(Json json) {
    // Jackson binds the whole JSON object into Json first, then this copies whatever was present
    // into a builder. A null or absent string or state, or an absent boolean or transactions,
    // leaves that attribute unset. build then throws IllegalStateException naming each missing
    // one. A null value is simply left unset, because value is optional.
    Builder builder = MethodTransport.builder();
    if (json.value != null) {
      builder.value(json.value);
    }
    if (json.lastExceptionMessage != null) {
      builder.lastExceptionMessage(json.lastExceptionMessage);
    }
    if (json.state != null) {
      builder.state(json.state);
    }
    if (json.type != null) {
      builder.type(json.type);
    }
    if (json.callMeIsSet) {
      builder.callMe(json.callMe);
    }
    if (json.inProgressIsSet) {
      builder.inProgress(json.inProgress);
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
   * Creates an immutable copy of a {@link IMethodTransport} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MethodTransport instance
   */
  public static MethodTransport copyOf(IMethodTransport instance) {
    // Instances never change after construction, so an existing MethodTransport is returned
    // without copying.
    if (instance instanceof MethodTransport) {
      return (MethodTransport) instance;
    }
    return MethodTransport.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link MethodTransport MethodTransport}.
   * @return A new MethodTransport builder
   */
  public static MethodTransport.Builder builder() {
    return new MethodTransport.Builder();
  }

  /**
   * Builds instances of {@link MethodTransport MethodTransport}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * There is one bit per required attribute. value has none because it may be null. initBits
     * starts with all seven set (0x7f), and each setter clears its own bit. Example: after only
     * state and id, 0x7f & ~0x02 & ~0x40 = 0x3d. build then reports lastExceptionMessage, type,
     * callMe, inProgress and transactions as missing.
     */
    private static final long INIT_BIT_LAST_EXCEPTION_MESSAGE = 0x1L;
    private static final long INIT_BIT_STATE = 0x2L;
    private static final long INIT_BIT_TYPE = 0x4L;
    private static final long INIT_BIT_CALL_ME = 0x8L;
    private static final long INIT_BIT_IN_PROGRESS = 0x10L;
    private static final long INIT_BIT_TRANSACTIONS = 0x20L;
    private static final long INIT_BIT_ID = 0x40L;
    private long initBits = 0x7fL;

    private @Nullable Object value;
    private @Nullable String lastExceptionMessage;
    private @Nullable MethodCallState state;
    private @Nullable String type;
    private boolean callMe;
    private boolean inProgress;
    private long transactions;
    private @Nullable String id;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IMethodTransport} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IMethodTransport instance) {
      Objects.requireNonNull(instance, "instance");
      // The cast selects the private from(Object) overload. Without it, this call would resolve to
      // this same method and recurse.
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code ISyncable} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ISyncable instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Both interface checks run independently, so an object implementing both has all its fields
     * copied in one call. transactions and id are read only through ISyncable. A source that is
     * not an ISyncable leaves them unset, and build then fails.
     */
    private void from(Object object) {
      if (object instanceof IMethodTransport) {
        IMethodTransport instance = (IMethodTransport) object;
        state(instance.state());
        inProgress(instance.inProgress());
        type(instance.type());
        Object valueValue = instance.value();
        // A null source value is skipped rather than written, so a value set earlier on this
        // builder is kept.
        if (valueValue != null) {
          value(valueValue);
        }
        lastExceptionMessage(instance.lastExceptionMessage());
        callMe(instance.callMe());
      }
      if (object instanceof ISyncable) {
        ISyncable instance = (ISyncable) object;
        transactions(instance.transactions());
        id(instance.id());
      }
    }

    /**
     * Initializes the value for the {@link IMethodTransport#value() value} attribute.
     * @param value The value for value (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder value(@Nullable Object value) {
      this.value = value;
      return this;
    }

    /**
     * Initializes the value for the {@link IMethodTransport#lastExceptionMessage() lastExceptionMessage} attribute.
     * @param lastExceptionMessage The value for lastExceptionMessage 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder lastExceptionMessage(String lastExceptionMessage) {
      this.lastExceptionMessage = Objects.requireNonNull(lastExceptionMessage, "lastExceptionMessage");
      // Setting an attribute again overwrites it, and its bit stays cleared.
      initBits &= ~INIT_BIT_LAST_EXCEPTION_MESSAGE;
      return this;
    }

    /**
     * Initializes the value for the {@link IMethodTransport#state() state} attribute.
     * @param state The value for state 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder state(MethodCallState state) {
      this.state = Objects.requireNonNull(state, "state");
      initBits &= ~INIT_BIT_STATE;
      return this;
    }

    /**
     * Initializes the value for the {@link IMethodTransport#type() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder type(String type) {
      this.type = Objects.requireNonNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link IMethodTransport#callMe() callMe} attribute.
     * @param callMe The value for callMe 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder callMe(boolean callMe) {
      this.callMe = callMe;
      initBits &= ~INIT_BIT_CALL_ME;
      return this;
    }

    /**
     * Initializes the value for the {@link IMethodTransport#inProgress() inProgress} attribute.
     * @param inProgress The value for inProgress 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder inProgress(boolean inProgress) {
      this.inProgress = inProgress;
      initBits &= ~INIT_BIT_IN_PROGRESS;
      return this;
    }

    /**
     * Initializes the value for the {@link IMethodTransport#transactions() transactions} attribute.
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
     * Initializes the value for the {@link IMethodTransport#id() id} attribute.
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
     * Builds a new {@link MethodTransport MethodTransport}.
     * @return An immutable instance of MethodTransport
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public MethodTransport build() {
      // Any bit still set means a required attribute was never given. The constructor is then
      // never reached, so no instance with a null required field is built.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new MethodTransport(
          value,
          lastExceptionMessage,
          state,
          type,
          callMe,
          inProgress,
          transactions,
          id);
    }

    private String formatRequiredAttributesMessage() {
      // Names are listed in bit order, not in the order the setters were called.
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_LAST_EXCEPTION_MESSAGE) != 0) attributes.add("lastExceptionMessage");
      if ((initBits & INIT_BIT_STATE) != 0) attributes.add("state");
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      if ((initBits & INIT_BIT_CALL_ME) != 0) attributes.add("callMe");
      if ((initBits & INIT_BIT_IN_PROGRESS) != 0) attributes.add("inProgress");
      if ((initBits & INIT_BIT_TRANSACTIONS) != 0) attributes.add("transactions");
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      return "Cannot build MethodTransport, some of required attributes are not set " + attributes;
    }
  }
}
