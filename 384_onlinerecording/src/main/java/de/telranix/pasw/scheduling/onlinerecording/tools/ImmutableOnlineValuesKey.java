package de.telranix.pasw.scheduling.onlinerecording.tools;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.database.IDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link OnlineValueConfig.OnlineValuesKey}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableOnlineValuesKey.builder()}.
 */
@Generated(from = "OnlineValueConfig.OnlineValuesKey", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ImmutableOnlineValuesKey implements OnlineValueConfig.OnlineValuesKey {
  private final String dummy;
  private final IDatabase database;

  private ImmutableOnlineValuesKey(Builder builder) {
    this.database = builder.database;
    // fall back to the interface's default value when no dummy was set
    this.dummy = builder.dummy != null
        ? builder.dummy
        : Objects.requireNonNull(OnlineValueConfig.OnlineValuesKey.super.dummy(), "dummy");
  }

  private ImmutableOnlineValuesKey(String dummy, IDatabase database) {
    this.dummy = dummy;
    this.database = database;
  }

  /**{@inheritDoc} */
  @Override
  public String dummy() {
    return dummy;
  }

  /**{@inheritDoc} */
  @Override
  public IDatabase database() {
    return database;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link OnlineValueConfig.OnlineValuesKey#dummy() dummy} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dummy
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableOnlineValuesKey withDummy(String value) {
    String newValue = Objects.requireNonNull(value, "dummy");
    if (this.dummy.equals(newValue)) return this;
    return new ImmutableOnlineValuesKey(newValue, this.database);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link OnlineValueConfig.OnlineValuesKey#database() database} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for database
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableOnlineValuesKey withDatabase(IDatabase value) {
    if (this.database == value) return this;
    IDatabase newValue = Objects.requireNonNull(value, "database");
    return new ImmutableOnlineValuesKey(this.dummy, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableOnlineValuesKey} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableOnlineValuesKey
        && equalTo((ImmutableOnlineValuesKey) another);
  }

  private boolean equalTo(ImmutableOnlineValuesKey another) {
    return dummy.equals(another.dummy);
  }

  /**
   * Computes a hash code from attributes: {@code dummy}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + dummy.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code OnlineValuesKey} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("OnlineValuesKey")
        .omitNullValues()
        .add("dummy", dummy)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link OnlineValueConfig.OnlineValuesKey} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable OnlineValuesKey instance
   */
  public static ImmutableOnlineValuesKey copyOf(OnlineValueConfig.OnlineValuesKey instance) {
    if (instance instanceof ImmutableOnlineValuesKey) {
      return (ImmutableOnlineValuesKey) instance;
    }
    return ImmutableOnlineValuesKey.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableOnlineValuesKey ImmutableOnlineValuesKey}.
   * <pre>
   * ImmutableOnlineValuesKey.builder()
   *    .dummy(String) // optional {@link OnlineValueConfig.OnlineValuesKey#dummy() dummy}
   *    .database(de.telranix.pasw.database.IDatabase) // required {@link OnlineValueConfig.OnlineValuesKey#database() database}
   *    .build();
   * </pre>
   * @return A new ImmutableOnlineValuesKey builder
   */
  public static ImmutableOnlineValuesKey.Builder builder() {
    return new ImmutableOnlineValuesKey.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableOnlineValuesKey ImmutableOnlineValuesKey}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "OnlineValueConfig.OnlineValuesKey", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_DATABASE = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String dummy;
    private @Nullable IDatabase database;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code OnlineValuesKey} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(OnlineValueConfig.OnlineValuesKey instance) {
      Objects.requireNonNull(instance, "instance");
      dummy(instance.dummy());
      database(instance.database());
      return this;
    }

    /**
     * Initializes the value for the {@link OnlineValueConfig.OnlineValuesKey#dummy() dummy} attribute.
     * @param dummy The value for dummy 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder dummy(String dummy) {
      this.dummy = Objects.requireNonNull(dummy, "dummy");
      return this;
    }

    /**
     * Initializes the value for the {@link OnlineValueConfig.OnlineValuesKey#database() database} attribute.
     * @param database The value for database 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder database(IDatabase database) {
      this.database = Objects.requireNonNull(database, "database");
      initBits &= ~INIT_BIT_DATABASE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableOnlineValuesKey ImmutableOnlineValuesKey}.
     * @return An immutable instance of OnlineValuesKey
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableOnlineValuesKey build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableOnlineValuesKey(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DATABASE) != 0) attributes.add("database");
      return "Cannot build OnlineValuesKey, some of required attributes are not set " + attributes;
    }
  }
}
