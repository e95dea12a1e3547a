package de.telranix.pasw.device.umg103plusbase.configuration.timezone;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.ext.api.configuration.timezone.ITimeZoneID;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Immutable. A time zone ID (e.g. "Europe/Berlin") with its display text.
 */
@Generated(from = "ITimeZoneItem", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class TimeZoneItem
    implements ITimeZoneItem {
  private final String iDString;
  private final String displayString;

  private TimeZoneItem(String iDString, String displayString) {
    this.iDString = iDString;
    this.displayString = displayString;
  }

  /**
   * @return The value of the {@code iDString} attribute
   */
  @Override
  public String getIDString() {
    return iDString;
  }

  /**
   * @return The value of the {@code displayString} attribute
   */
  @Override
  public String getDisplayString() {
    return displayString;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ITimeZoneItem#getIDString() iDString} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for iDString
   * @return A modified copy or the {@code this} object
   */
  public final TimeZoneItem withIDString(String value) {
    String newValue = Objects.requireNonNull(value, "iDString");
    if (this.iDString.equals(newValue)) return this;
    return new TimeZoneItem(newValue, this.displayString);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ITimeZoneItem#getDisplayString() displayString} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for displayString
   * @return A modified copy or the {@code this} object
   */
  public final TimeZoneItem withDisplayString(String value) {
    String newValue = Objects.requireNonNull(value, "displayString");
    if (this.displayString.equals(newValue)) return this;
    return new TimeZoneItem(this.iDString, newValue);
  }

  /**
   * This instance is equal to all instances of {@code TimeZoneItem} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TimeZoneItem
        && equalsByValue((TimeZoneItem) another);
  }

  private boolean equalsByValue(TimeZoneItem another) {
    return iDString.equals(another.iDString)
        && displayString.equals(another.displayString);
  }

  /**
   * Computes a hash code from attributes: {@code iDString}, {@code displayString}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + iDString.hashCode();
    h += (h << 5) + displayString.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TimeZoneItem} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("TimeZoneItem")
        .omitNullValues()
        .add("iDString", iDString)
        .add("displayString", displayString)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link ITimeZoneItem} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TimeZoneItem instance
   */
  public static TimeZoneItem copyOf(ITimeZoneItem instance) {
    if (instance instanceof TimeZoneItem) {
      return (TimeZoneItem) instance;
    }
    return TimeZoneItem.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link TimeZoneItem TimeZoneItem}.
   * <pre>
   * TimeZoneItem.builder()
   *    .iDString(String) // required {@link ITimeZoneItem#getIDString() iDString}
   *    .displayString(String) // required {@link ITimeZoneItem#getDisplayString() displayString}
   *    .build();
   * </pre>
   * @return A new TimeZoneItem builder
   */
  public static TimeZoneItem.Builder builder() {
    return new TimeZoneItem.Builder();
  }

  /**
   * Builds instances of type {@link TimeZoneItem TimeZoneItem}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ITimeZoneItem", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_I_D_STRING = 0x1L;
    private static final long INIT_BIT_DISPLAY_STRING = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String iDString;
    private @Nullable String displayString;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.configuration.IElementContentDisplayer} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IElementContentDisplayer instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.device.umg103plusbase.configuration.timezone.ITimeZoneItem} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ITimeZoneItem instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.device.core.config.ext.api.configuration.timezone.ITimeZoneID} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ITimeZoneID instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    private void mergeInternal(Object object) {
      @Var long bits = 0;
      if (object instanceof IElementContentDisplayer) {
        IElementContentDisplayer instance = (IElementContentDisplayer) object;
        if ((bits & 0x1L) == 0) {
          this.iDString(instance.getIDString());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          this.displayString(instance.getDisplayString());
          bits |= 0x2L;
        }
      }
      if (object instanceof ITimeZoneItem) {
        ITimeZoneItem instance = (ITimeZoneItem) object;
        if ((bits & 0x1L) == 0) {
          this.iDString(instance.getIDString());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          this.displayString(instance.getDisplayString());
          bits |= 0x2L;
        }
      }
      if (object instanceof ITimeZoneID) {
        ITimeZoneID instance = (ITimeZoneID) object;
        if ((bits & 0x1L) == 0) {
          this.iDString(instance.getIDString());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          this.displayString(instance.getDisplayString());
          bits |= 0x2L;
        }
      }
    }

    /**
     * Initializes the value for the {@link ITimeZoneItem#getIDString() iDString} attribute.
     * @param iDString The value for iDString 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder iDString(String iDString) {
      this.iDString = Objects.requireNonNull(iDString, "iDString");
      initBits &= ~INIT_BIT_I_D_STRING;
      return this;
    }

    /**
     * Initializes the value for the {@link ITimeZoneItem#getDisplayString() displayString} attribute.
     * @param displayString The value for displayString 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder displayString(String displayString) {
      this.displayString = Objects.requireNonNull(displayString, "displayString");
      initBits &= ~INIT_BIT_DISPLAY_STRING;
      return this;
    }

    /**
     * Builds a new {@link TimeZoneItem TimeZoneItem}.
     * @return An immutable instance of TimeZoneItem
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public TimeZoneItem build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new TimeZoneItem(iDString, displayString);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_I_D_STRING) != 0) attributes.add("iDString");
      if ((initBits & INIT_BIT_DISPLAY_STRING) != 0) attributes.add("displayString");
      return "Cannot build TimeZoneItem, some of required attributes are not set " + attributes;
    }
  }
}
