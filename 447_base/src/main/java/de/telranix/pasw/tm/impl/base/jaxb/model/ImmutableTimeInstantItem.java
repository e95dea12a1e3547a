package de.telranix.pasw.tm.impl.base.jaxb.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IRepeatingItem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeContainer;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantItem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.RepeatType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link TimeInstantItem}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableTimeInstantItem.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableTimeInstantItem extends TimeInstantItem {
  /**
   * Both fields are non-null after construction: at is required by the builder, and type is either
   * set or taken from a null-checked default.
   */
  private final RepeatType type;
  private final ITimeContainer at;

  /**
   * at is assigned before type is computed, so a TimeInstantItem default for type that calls
   * getAt() sees the builder's value rather than null.
   */
  private ImmutableTimeInstantItem(Builder builder) {
    this.at = builder.at;
    // Unlike ImmutableTimeContainer there is no shim, so the default is read once here. A null
    // default fails the build with a NullPointerException naming the attribute.
    this.type = builder.type != null
        ? builder.type
        : Objects.requireNonNull(super.getType(), "type");
  }

  /**
   * Used only by the with-methods, whose values are already validated. No default is looked up.
   */
  private ImmutableTimeInstantItem(RepeatType type, ITimeContainer at) {
    this.type = type;
    this.at = at;
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @JsonProperty("type")
  @Override
  public RepeatType getType() {
    return type;
  }

  /**
   * @return The value of the {@code at} attribute
   */
  @JsonProperty("at")
  @Override
  public ITimeContainer getAt() {
    return at;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TimeInstantItem#getType() type} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for type
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTimeInstantItem withType(RepeatType value) {
    // Identity check on RepeatType. A null argument never matches the non-null field and is
    // rejected by requireNonNull.
    if (this.type == value) {
      return this;
    }
    RepeatType newValue = Objects.requireNonNull(value, "type");
    return new ImmutableTimeInstantItem(newValue, this.at);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TimeInstantItem#getAt() at} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for at
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTimeInstantItem withAt(ITimeContainer value) {
    // Identity check only: an equal but distinct container still produces a new instance.
    if (this.at == value) {
      return this;
    }
    ITimeContainer newValue = Objects.requireNonNull(value, "at");
    return new ImmutableTimeInstantItem(this.type, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTimeInstantItem} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) {
      return true;
    }
    return another instanceof ImmutableTimeInstantItem
        && equalTo((ImmutableTimeInstantItem) another);
  }

  /**
   * Equality of at depends on the equals of the ITimeContainer implementation it holds.
   */
  private boolean equalTo(ImmutableTimeInstantItem another) {
    return this.type.equals(another.type)
        && this.at.equals(another.at);
  }

  /**
   * Computes a hash code from attributes: {@code type}, {@code at}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Same h = h * 33 + value scheme as ImmutableTimeContainer, starting at 5381. The result
    // depends on the hashCode of type and of the held container.
    int h = 5381;
    h += (h << 5) + this.type.hashCode();
    h += (h << 5) + this.at.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TimeInstantItem} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TimeInstantItem{"
        + "type=" + type
        + ", at=" + at
        + "}";
  }

  /**
   * JSON-bindable data structure used to read an immutable {@code TimeInstantItem} from JSON.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json extends TimeInstantItem {
    /**
     * Filled by Jackson through the setters. A missing property stays null and is skipped in
     * fromJson.
     */
    @Nullable RepeatType type;
    @Nullable ITimeContainer at;
    @JsonProperty("type")
    public void setType(RepeatType type) {
      this.type = type;
    }
    @JsonProperty("at")
    public void setAt(ITimeContainer at) {
      this.at = at;
    }
    /**
     * Data carrier only. fromJson reads the fields directly, so these getters are never meant to
     * be called.
     */
    @Override
    public RepeatType getType() { throw new UnsupportedOperationException(); }
    @Override
    public ITimeContainer getAt() { throw new UnsupportedOperationException(); }
  }
  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableTimeInstantItem fromJson(Json json) {
    // If the JSON lacks "at", build throws an IllegalStateException naming the missing attribute.
    Builder builder = ImmutableTimeInstantItem.builder();
    if (json.type != null) {
      builder.type(json.type);
    }
    if (json.at != null) {
      builder.at(json.at);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link TimeInstantItem} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TimeInstantItem instance
   */
  public static ImmutableTimeInstantItem copyOf(TimeInstantItem instance) {
    // Already immutable, so the same instance is returned without copying.
    if (instance instanceof ImmutableTimeInstantItem) {
      return (ImmutableTimeInstantItem) instance;
    }
    return ImmutableTimeInstantItem.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTimeInstantItem ImmutableTimeInstantItem}.
   * <pre>
   * ImmutableTimeInstantItem.builder()
   *    .type(de.telranix.pasw.tm.core.internalapi.jaxb.model.RepeatType) // optional {@link TimeInstantItem#getType() type}
   *    .at(de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeContainer) // required {@link TimeInstantItem#getAt() at}
   *    .build();
   * </pre>
   * @return A new ImmutableTimeInstantItem builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTimeInstantItem ImmutableTimeInstantItem}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_AT = 0x1L;
    /**
     * Starts with the bit for at set. build refuses to run until at() clears it.
     */
    private long initBits = 0x1L;

    @Nullable
    private RepeatType type;
    @Nullable
    private ITimeContainer at;

    private Builder() {
    }

    /**
     * Copy the value of {@code RepeatingItem} instance
     * @param instance The instance to copy the value from
     * @return {@code this} ImmutableTimeInstantItem builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(RepeatingItem instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Copy the value of {@code ITimeInstantItem} instance
     * @param instance The instance to copy the value from
     * @return {@code this} ImmutableTimeInstantItem builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ITimeInstantItem instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Copy the value of {@code IRepeatingItem} instance
     * @param instance The instance to copy the value from
     * @return {@code this} ImmutableTimeInstantItem builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IRepeatingItem instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Copy the value of {@code TimeInstantItem} instance
     * @param instance The instance to copy the value from
     * @return {@code this} ImmutableTimeInstantItem builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(TimeInstantItem instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * The local bit ensures type is copied only once, from RepeatingItem first, when the object
     * implements both RepeatingItem and IRepeatingItem.
     */
    private void from(Object object) {
      long bits = 0;
      if (object instanceof RepeatingItem) {
        RepeatingItem instance = (RepeatingItem) object;
        if ((bits & 0x1L) == 0) {
          // A null type from the source throws, because type() rejects null.
          type(instance.getType());
          bits |= 0x1L;
        }
      }
      if (object instanceof ITimeInstantItem) {
        ITimeInstantItem instance = (ITimeInstantItem) object;
        // at has a single source type, so no bit guard is needed. A null value throws in at().
        at(instance.getAt());
      }
      if (object instanceof IRepeatingItem) {
        IRepeatingItem instance = (IRepeatingItem) object;
        if ((bits & 0x1L) == 0) {
          type(instance.getType());
          bits |= 0x1L;
        }
      }
    }

    /**
     * Initializes the value for the {@link TimeInstantItem#getType() type} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link TimeInstantItem#getType() type}.
     * @param type The value for type 
     * @return {@code this} ImmutableTimeInstantItem builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder type(RepeatType type) {
      this.type = Objects.requireNonNull(type, "type");
      return this;
    }

    /**
     * Initializes the value for the {@link TimeInstantItem#getAt() at} attribute.
     * @param at The value for at 
     * @return {@code this} ImmutableTimeInstantItem builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder at(ITimeContainer at) {
      this.at = Objects.requireNonNull(at, "at");
      // Clearing the bit marks the required attribute as present for build.
      initBits &= ~INIT_BIT_AT;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTimeInstantItem ImmutableTimeInstantItem}.
     * @return An immutable instance of TimeInstantItem
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableTimeInstantItem build() {
      // Any bit still set names a required attribute that was never given.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTimeInstantItem(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_AT) != 0) attributes.add("at");
      return "Cannot build TimeInstantItem, some of required attributes are not set " + attributes;
    }
  }
}
