package de.telranix.pasw.premo.impl;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.premo.api.EPremoItemType;
import de.telranix.pasw.premo.api.IPremoItem;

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
 * Immutable implementation of {@link AbstractPremoItem}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code PremoItem.builder()}.
 */
@Generated(from = "AbstractPremoItem", generator = "Immutables")
@Immutable
@CheckReturnValue
@ParametersAreNonnullByDefault
@SuppressWarnings({"all"})
public final class PremoItem extends AbstractPremoItem {
  private final String fingerprint;
  private final EPremoItemType type;
  private final long lastSeenMilliUTC;

  private PremoItem(PremoItem.Builder builder) {
    this.fingerprint = builder.fingerprint;
    this.type = builder.type;
    this.lastSeenMilliUTC = builder.lastSeenMilliUTCIsSet()
        ? builder.lastSeenMilliUTC
        : super.getLastSeenMilliUTC();
  }

  private PremoItem(
      String fingerprint,
      EPremoItemType type,
      long lastSeenMilliUTC) {
    this.fingerprint = fingerprint;
    this.type = type;
    this.lastSeenMilliUTC = lastSeenMilliUTC;
  }

  /**
   * Fingerprint of the item
   * @return the fingerprint
   */
  @JsonProperty("fingerprint")
  @Override
  public String getFingerprint() {
    return fingerprint;
  }

  /**
   * Type of item
   * @return the type
   */
  @JsonProperty("type")
  @Override
  public EPremoItemType getType() {
    return type;
  }

  /**
   * Last time the item was send in sync request
   * @return the lastSeenMilliUTC
   */
  @JsonProperty("lastSeenMilliUTC")
  @Override
  public long getLastSeenMilliUTC() {
    return lastSeenMilliUTC;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPremoItem#getFingerprint() fingerprint} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for fingerprint
   * @return A modified copy of the {@code this} object
   */
  public final PremoItem withFingerprint(String value) {
    String newValue = Objects.requireNonNull(value, "fingerprint");
    if (this.fingerprint.equals(newValue)) return this;
    return new PremoItem(newValue, this.type, this.lastSeenMilliUTC);
  }

  /**
   * Copy the current immutable object by setting a <em>non-null</em> value for the {@link AbstractPremoItem#getType() type} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for type
   * @return A modified copy of the {@code this} object
   */
  public final PremoItem withType(EPremoItemType value) {
    if (this.type == value) return this;
    EPremoItemType newValue = Objects.requireNonNull(value, "type");
    if (this.type.equals(newValue)) return this;
    return new PremoItem(this.fingerprint, newValue, this.lastSeenMilliUTC);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPremoItem#getLastSeenMilliUTC() lastSeenMilliUTC} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for lastSeenMilliUTC
   * @return A modified copy of the {@code this} object
   */
  public final PremoItem withLastSeenMilliUTC(long value) {
    if (this.lastSeenMilliUTC == value) return this;
    return new PremoItem(this.fingerprint, this.type, value);
  }

  /**
   * This instance is equal to all instances of {@code PremoItem} that have equal attribute values.
   * Only fingerprints are checked.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PremoItem
        && equalTo((PremoItem) another);
  }

  private boolean equalTo(PremoItem another) {
    return this.fingerprint.equals(another.fingerprint);
  }

  /**
   * Computes a hash code from attributes: {@code fingerprint}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + this.fingerprint.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PremoItem} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PremoItem{"
        + "fingerprint=" + fingerprint
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPremoItem", generator = "Immutables")
  static final class Json extends AbstractPremoItem {
    @Nullable String fingerprint;
    @Nullable EPremoItemType type;
    long lastSeenMilliUTC;
    boolean lastSeenMilliUTCIsSet;
    @JsonProperty("fingerprint")
    public void setFingerprint(String fingerprint) {
      this.fingerprint = fingerprint;
    }
    @JsonProperty("type")
    public void setType(EPremoItemType type) {
      this.type = type;
    }
    @JsonProperty("lastSeenMilliUTC")
    public void setLastSeenMilliUTC(long lastSeenMilliUTC) {
      this.lastSeenMilliUTC = lastSeenMilliUTC;
      this.lastSeenMilliUTCIsSet = true;
    }
    @Override
    public String getFingerprint() { throw new UnsupportedOperationException(); }
    @Override
    public EPremoItemType getType() { throw new UnsupportedOperationException(); }
    @Override
    public long getLastSeenMilliUTC() { throw new UnsupportedOperationException(); }
  }

  /*
   * Creates an instance from its JSON-bindable form.
   * For internal use only.
   * @deprecated Do not use this method, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static PremoItem fromJson(Json json) {
    PremoItem.Builder builder = PremoItem.builder();
    if (json.fingerprint != null) {
      builder.fingerprint(json.fingerprint);
    }
    if (json.type != null) {
      builder.type(json.type);
    }
    if (json.lastSeenMilliUTCIsSet) {
      builder.lastSeenMilliUTC(json.lastSeenMilliUTC);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractPremoItem} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PremoItem instance
   */
  public static PremoItem copyOf(AbstractPremoItem instance) {
    if (instance instanceof PremoItem) {
      return (PremoItem) instance;
    }
    return PremoItem.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PremoItem PremoItem}.
   * <pre>
   * PremoItem.builder()
   *    .fingerprint(String) // required {@link AbstractPremoItem#getFingerprint() fingerprint}
   *    .type(de.telranix.pasw.premo.api.EPremoItemType) // required {@link AbstractPremoItem#getType() type}
   *    .lastSeenMilliUTC(long) // optional {@link AbstractPremoItem#getLastSeenMilliUTC() lastSeenMilliUTC}
   *    .build();
   * </pre>
   * @return A new PremoItem builder
   */
  public static PremoItem.Builder builder() {
    return new PremoItem.Builder();
  }

  /**
   * Builds instances of type {@link PremoItem PremoItem}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPremoItem", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_FINGERPRINT = 0x1L;
    private static final long INIT_BIT_TYPE = 0x2L;
    private static final long OPT_BIT_LAST_SEEN_MILLI_U_T_C = 0x1L;
    private long initBits = 0x3L;
    private long optBits;

    private @Nullable String fingerprint;
    private @Nullable EPremoItemType type;
    private long lastSeenMilliUTC;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IPremoItem} instance.
     * Any nulls in primitive and collection attributes of the object will be ignored.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPremoItem instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractPremoItem} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractPremoItem instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof IPremoItem) {
        IPremoItem instance = (IPremoItem) object;
        if ((bits & 0x1L) == 0) {
          lastSeenMilliUTC(instance.getLastSeenMilliUTC());
          bits |= 0x1L;
        }
        fingerprint(instance.getFingerprint());
        if ((bits & 0x2L) == 0) {
          type(instance.getType());
          bits |= 0x2L;
        }
      }
      if (object instanceof AbstractPremoItem) {
        AbstractPremoItem instance = (AbstractPremoItem) object;
        if ((bits & 0x1L) == 0) {
          lastSeenMilliUTC(instance.getLastSeenMilliUTC());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          type(instance.getType());
          bits |= 0x2L;
        }
      }
    }

    /**
     * Initializes the value for the {@link AbstractPremoItem#getFingerprint() fingerprint} attribute.
     * @param fingerprint The value for fingerprint 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("fingerprint")
    @CanIgnoreReturnValue 
    public final Builder fingerprint(String fingerprint) {
      this.fingerprint = Objects.requireNonNull(fingerprint, "fingerprint");
      initBits &= ~INIT_BIT_FINGERPRINT;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPremoItem#getType() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("type")
    @CanIgnoreReturnValue 
    public final Builder type(EPremoItemType type) {
      this.type = Objects.requireNonNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPremoItem#getLastSeenMilliUTC() lastSeenMilliUTC} attribute.
     * @param lastSeenMilliUTC The value for lastSeenMilliUTC 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("lastSeenMilliUTC")
    @CanIgnoreReturnValue 
    public final Builder lastSeenMilliUTC(long lastSeenMilliUTC) {
      this.lastSeenMilliUTC = lastSeenMilliUTC;
      optBits |= OPT_BIT_LAST_SEEN_MILLI_U_T_C;
      return this;
    }

    /**
     * Builds a new {@link PremoItem PremoItem}.
     * @return An immutable instance of PremoItem
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PremoItem build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PremoItem(this);
    }

    private boolean lastSeenMilliUTCIsSet() {
      return (optBits & OPT_BIT_LAST_SEEN_MILLI_U_T_C) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_FINGERPRINT) != 0) attributes.add("fingerprint");
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      return "Cannot build PremoItem, some of required attributes are not set " + attributes;
    }
  }
}
