package de.telranix.pasw.webconf.loading.core;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * A target of the transmission: a device or one of its modules.
 */
@Generated(from = "ITransmitToMany.IDeviceAndModule", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class DeviceAndModule
    implements ITransmitToMany.IDeviceAndModule {
  private final String iDString;
  private final String displayString;
  private final ImmutableMap<String, Object> extraColumns;

  private DeviceAndModule(
      String iDString,
      String displayString,
      ImmutableMap<String, Object> extraColumns) {
    this.iDString = iDString;
    this.displayString = displayString;
    this.extraColumns = extraColumns;
  }

  /**
   * @return The value of the {@code iDString} attribute
   */
  @Override
  public String iDString() {
    return iDString;
  }

  /**
   * @return The value of the {@code displayString} attribute
   */
  @Override
  public String displayString() {
    return displayString;
  }

  /**
   * @return The value of the {@code extraColumns} attribute
   */
  @Override
  public ImmutableMap<String, Object> extraColumns() {
    return extraColumns;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ITransmitToMany.IDeviceAndModule#iDString() iDString} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for iDString
   * @return A modified copy or the {@code this} object
   */
  public final DeviceAndModule withIDString(String value) {
    String newValue = Objects.requireNonNull(value, "iDString");
    if (this.iDString.equals(newValue)) return this;
    return new DeviceAndModule(newValue, this.displayString, this.extraColumns);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ITransmitToMany.IDeviceAndModule#displayString() displayString} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for displayString
   * @return A modified copy or the {@code this} object
   */
  public final DeviceAndModule withDisplayString(String value) {
    String newValue = Objects.requireNonNull(value, "displayString");
    if (this.displayString.equals(newValue)) return this;
    return new DeviceAndModule(this.iDString, newValue, this.extraColumns);
  }

  /**
   * Copy the current immutable object by replacing the {@link ITransmitToMany.IDeviceAndModule#extraColumns() extraColumns} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to replace the extraColumns map
   * @return A modified copy or {@code this} if not changed
   */
  public final DeviceAndModule withExtraColumns(Map<String, ? extends Object> entries) {
    if (this.extraColumns == entries) return this;
    ImmutableMap<String, Object> newValue = ImmutableMap.copyOf(entries);
    return new DeviceAndModule(this.iDString, this.displayString, newValue);
  }

  /**
   * This instance is equal to all instances of {@code DeviceAndModule} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DeviceAndModule
        && equalsByValue((DeviceAndModule) another);
  }

  private boolean equalsByValue(DeviceAndModule another) {
    return iDString.equals(another.iDString)
        && displayString.equals(another.displayString)
        && extraColumns.equals(another.extraColumns);
  }

  /**
   * Computes a hash code from attributes: {@code iDString}, {@code displayString}, {@code extraColumns}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + iDString.hashCode();
    h += (h << 5) + displayString.hashCode();
    h += (h << 5) + extraColumns.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code DeviceAndModule} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("DeviceAndModule")
        .omitNullValues()
        .add("iDString", iDString)
        .add("displayString", displayString)
        .add("extraColumns", extraColumns)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link ITransmitToMany.IDeviceAndModule} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DeviceAndModule instance
   */
  public static DeviceAndModule copyOf(ITransmitToMany.IDeviceAndModule instance) {
    if (instance instanceof DeviceAndModule) {
      return (DeviceAndModule) instance;
    }
    return DeviceAndModule.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link DeviceAndModule DeviceAndModule}.
   * <pre>
   * DeviceAndModule.builder()
   *    .iDString(String) // required {@link ITransmitToMany.IDeviceAndModule#iDString() iDString}
   *    .displayString(String) // required {@link ITransmitToMany.IDeviceAndModule#displayString() displayString}
   *    .putExtraColumns|putAllExtraColumns(String =&gt; Object) // {@link ITransmitToMany.IDeviceAndModule#extraColumns() extraColumns} mappings
   *    .build();
   * </pre>
   * @return A new DeviceAndModule builder
   */
  public static DeviceAndModule.Builder builder() {
    return new DeviceAndModule.Builder();
  }

  /**
   * Builds instances of type {@link DeviceAndModule DeviceAndModule}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ITransmitToMany.IDeviceAndModule", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_I_D_STRING = 0x1L;
    private static final long INIT_BIT_DISPLAY_STRING = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String iDString;
    private @Nullable String displayString;
    private ImmutableMap.Builder<String, Object> extraColumns = ImmutableMap.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IDeviceAndModule} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ITransmitToMany.IDeviceAndModule instance) {
      Objects.requireNonNull(instance, "instance");
      this.iDString(instance.iDString());
      this.displayString(instance.displayString());
      putAllExtraColumns(instance.extraColumns());
      return this;
    }

    /**
     * Initializes the value for the {@link ITransmitToMany.IDeviceAndModule#iDString() iDString} attribute.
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
     * Initializes the value for the {@link ITransmitToMany.IDeviceAndModule#displayString() displayString} attribute.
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
     * Put one entry to the {@link ITransmitToMany.IDeviceAndModule#extraColumns() extraColumns} map.
     * @param key The key in the extraColumns map
     * @param value The associated value in the extraColumns map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putExtraColumns(String key, Object value) {
      this.extraColumns.put(key, value);
      return this;
    }

    /**
     * Put one entry to the {@link ITransmitToMany.IDeviceAndModule#extraColumns() extraColumns} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putExtraColumns(Map.Entry<String, ? extends Object> entry) {
      this.extraColumns.put(entry);
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link ITransmitToMany.IDeviceAndModule#extraColumns() extraColumns} map. Nulls are not permitted
     * @param entries The entries that will be added to the extraColumns map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder extraColumns(Map<String, ? extends Object> entries) {
      this.extraColumns = ImmutableMap.builder();
      return putAllExtraColumns(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link ITransmitToMany.IDeviceAndModule#extraColumns() extraColumns} map. Nulls are not permitted
     * @param entries The entries that will be added to the extraColumns map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAllExtraColumns(Map<String, ? extends Object> entries) {
      this.extraColumns.putAll(entries);
      return this;
    }

    /**
     * Builds a new {@link DeviceAndModule DeviceAndModule}.
     * @return An immutable instance of DeviceAndModule
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public DeviceAndModule build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new DeviceAndModule(iDString, displayString, extraColumns.build());
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_I_D_STRING) != 0) attributes.add("iDString");
      if ((initBits & INIT_BIT_DISPLAY_STRING) != 0) attributes.add("displayString");
      return "Cannot build DeviceAndModule, some of required attributes are not set " + attributes;
    }
  }
}
