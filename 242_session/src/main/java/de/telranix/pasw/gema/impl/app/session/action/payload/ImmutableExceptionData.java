package de.telranix.pasw.gema.impl.app.session.action.payload;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.List;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Instances come only from Builder.build() or withAuthToken, so authToken is non-null after
 * construction.
 */
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class ImmutableExceptionData
    implements ExceptionData {
  private final String authToken;

  private ImmutableExceptionData(String authToken) {
    this.authToken = authToken;
  }

  /**
   * @return The value of the {@code authToken} attribute
   */
  @JsonProperty("authToken")
  @Override
  public String authToken() {
    return authToken;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExceptionData#authToken() authToken} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for authToken
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExceptionData withAuthToken(String value) {
    // The equals call runs before the null check. A null value is never equal to the non-null
    // field, so it still reaches checkNotNull and throws NullPointerException.
    if (this.authToken.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "authToken");
    return new ImmutableExceptionData(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableExceptionData} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableExceptionData
        && equalTo((ImmutableExceptionData) another);
  }

  /**
   * With a single attribute, equality is exactly string equality of the tokens.
   */
  private boolean equalTo(ImmutableExceptionData another) {
    return authToken.equals(another.authToken);
  }

  /**
   * Computes a hash code from attributes: {@code authToken}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // This computes h = 33 * 5381 + token hash = 177573 + token hash, with int overflow wrapping.
    int h = 5381;
    h += (h << 5) + authToken.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ExceptionData} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // The field cannot be null, so omitNullValues drops nothing. The authToken value appears in
    // the printed string.
    return MoreObjects.toStringHelper("ExceptionData")
        .omitNullValues()
        .add("authToken", authToken)
        .toString();
  }

  /**
   * Jackson fills this holder through the setter. Only fromJson reads the field directly, so
   * authToken() throws UnsupportedOperationException if anything calls it.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements ExceptionData {
    @Nullable String authToken;
    @JsonProperty("authToken")
    public void setAuthToken(String authToken) {
      this.authToken = authToken;
    }
    @Override
    public String authToken() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableExceptionData fromJson(Json json) {
    // A missing or JSON null authToken leaves its bit set, so build() throws
    // IllegalStateException.
    ImmutableExceptionData.Builder builder = ImmutableExceptionData.builder();
    if (json.authToken != null) {
      builder.authToken(json.authToken);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link ExceptionData} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ExceptionData instance
   */
  public static ImmutableExceptionData copyOf(ExceptionData instance) {
    // An already generated instance is returned without a copy. Any other implementation is read
    // through authToken(), and a null result throws NullPointerException.
    if (instance instanceof ImmutableExceptionData) {
      return (ImmutableExceptionData) instance;
    }
    return ImmutableExceptionData.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableExceptionData ImmutableExceptionData}.
   * <pre>
   * ImmutableExceptionData.builder()
   *    .authToken(String) // required {@link ExceptionData#authToken() authToken}
   *    .build();
   * </pre>
   * @return A new ImmutableExceptionData builder
   */
  public static ImmutableExceptionData.Builder builder() {
    return new ImmutableExceptionData.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableExceptionData ImmutableExceptionData}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * The only required attribute uses bit 0x1. The mask starts with that bit set and must be zero
     * when build() runs.
     */
    private static final long INIT_BIT_AUTH_TOKEN = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String authToken;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AuthTokenData} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AuthTokenData instance) {
      // Both from overloads copy the same single attribute, since ExceptionData adds nothing to
      // AuthTokenData.
      Preconditions.checkNotNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code ExceptionData} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ExceptionData instance) {
      Preconditions.checkNotNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      if (object instanceof AuthTokenData) {
        AuthTokenData instance = (AuthTokenData) object;
        authToken(instance.authToken());
      }
    }

    /**
     * Initializes the value for the {@link ExceptionData#authToken() authToken} attribute.
     * @param authToken The value for authToken 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder authToken(String authToken) {
      // Calling this again replaces the token. Clearing the bit a second time changes nothing.
      this.authToken = Preconditions.checkNotNull(authToken, "authToken");
      initBits &= ~INIT_BIT_AUTH_TOKEN;
      return this;
    }

    /**
     * Builds a new {@link ImmutableExceptionData ImmutableExceptionData}.
     * @return An immutable instance of ExceptionData
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableExceptionData build() {
      // The exception is thrown only when authToken was never set. In that case the message lists
      // just that name.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableExceptionData(authToken);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_AUTH_TOKEN) != 0) attributes.add("authToken");
      return "Cannot build ExceptionData, some of required attributes are not set " + attributes;
    }
  }
}
