package de.telranix.pasw.virtual.measuringpoint.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link IVirtualMeasuringPointRequestObject}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code VirtualMeasuringPointRequestObject.builder()}.
 */
@Generated(from = "IVirtualMeasuringPointRequestObject", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class VirtualMeasuringPointRequestObject
    implements IVirtualMeasuringPointRequestObject {
  private final String name;
  private final String description;
  private final ImmutableList<SubDeviceDTO> subDevices;
  private final Double defaultValue;
  private final ImmutableList<String> selectedPhases;

  private VirtualMeasuringPointRequestObject(
      String name,
      String description,
      ImmutableList<SubDeviceDTO> subDevices,
      Double defaultValue,
      ImmutableList<String> selectedPhases) {
    this.name = name;
    this.description = description;
    this.subDevices = subDevices;
    this.defaultValue = defaultValue;
    this.selectedPhases = selectedPhases;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @JsonProperty(value = "name", required = true)
  @Override
  public String name() {
    return name;
  }

  /**
   * @return The value of the {@code description} attribute
   */
  @JsonProperty(value = "description", required = true)
  @Override
  public String description() {
    return description;
  }

  /**
   * Entries carry no name, unlike the NamedSubDeviceDTO entries of IVirtualMeasuringPointDTO.
   */
  @JsonProperty(value = "subDevices")
  @Override
  public ImmutableList<SubDeviceDTO> subDevices() {
    return subDevices;
  }

  /**
   * @return The value of the {@code defaultValue} attribute
   */
  @JsonProperty(value = "defaultValue", required = true)
  @Override
  public Double defaultValue() {
    return defaultValue;
  }

  /**
   * @return The value of the {@code selectedPhases} attribute
   */
  @JsonProperty(value = "selectedPhases")
  @Override
  public ImmutableList<String> selectedPhases() {
    return selectedPhases;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IVirtualMeasuringPointRequestObject#name() name} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy or the {@code this} object
   */
  public final VirtualMeasuringPointRequestObject withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new VirtualMeasuringPointRequestObject(newValue, this.description, this.subDevices, this.defaultValue, this.selectedPhases);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IVirtualMeasuringPointRequestObject#description() description} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for description
   * @return A modified copy or the {@code this} object
   */
  public final VirtualMeasuringPointRequestObject withDescription(String value) {
    String newValue = Objects.requireNonNull(value, "description");
    if (this.description.equals(newValue)) return this;
    return new VirtualMeasuringPointRequestObject(this.name, newValue, this.subDevices, this.defaultValue, this.selectedPhases);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IVirtualMeasuringPointRequestObject#subDevices() subDevices}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final VirtualMeasuringPointRequestObject withSubDevices(SubDeviceDTO... elements) {
    ImmutableList<SubDeviceDTO> newValue = ImmutableList.copyOf(elements);
    return new VirtualMeasuringPointRequestObject(this.name, this.description, newValue, this.defaultValue, this.selectedPhases);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IVirtualMeasuringPointRequestObject#subDevices() subDevices}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of subDevices elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final VirtualMeasuringPointRequestObject withSubDevices(Iterable<? extends SubDeviceDTO> elements) {
    if (this.subDevices == elements) return this;
    ImmutableList<SubDeviceDTO> newValue = ImmutableList.copyOf(elements);
    return new VirtualMeasuringPointRequestObject(this.name, this.description, newValue, this.defaultValue, this.selectedPhases);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IVirtualMeasuringPointRequestObject#defaultValue() defaultValue} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for defaultValue
   * @return A modified copy or the {@code this} object
   */
  public final VirtualMeasuringPointRequestObject withDefaultValue(Double value) {
    Double newValue = Objects.requireNonNull(value, "defaultValue");
    if (this.defaultValue.equals(newValue)) return this;
    return new VirtualMeasuringPointRequestObject(this.name, this.description, this.subDevices, newValue, this.selectedPhases);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IVirtualMeasuringPointRequestObject#selectedPhases() selectedPhases}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final VirtualMeasuringPointRequestObject withSelectedPhases(String... elements) {
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new VirtualMeasuringPointRequestObject(this.name, this.description, this.subDevices, this.defaultValue, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IVirtualMeasuringPointRequestObject#selectedPhases() selectedPhases}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of selectedPhases elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final VirtualMeasuringPointRequestObject withSelectedPhases(Iterable<String> elements) {
    if (this.selectedPhases == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new VirtualMeasuringPointRequestObject(this.name, this.description, this.subDevices, this.defaultValue, newValue);
  }

  /**
   * This instance is equal to all instances of {@code VirtualMeasuringPointRequestObject} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof VirtualMeasuringPointRequestObject
        && equalsByValue((VirtualMeasuringPointRequestObject) another);
  }

  private boolean equalsByValue(VirtualMeasuringPointRequestObject another) {
    return name.equals(another.name)
        && description.equals(another.description)
        && subDevices.equals(another.subDevices)
        && defaultValue.equals(another.defaultValue)
        && selectedPhases.equals(another.selectedPhases);
  }

  /**
   * Computes a hash code from attributes: {@code name}, {@code description}, {@code subDevices}, {@code defaultValue}, {@code selectedPhases}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + description.hashCode();
    h += (h << 5) + subDevices.hashCode();
    h += (h << 5) + defaultValue.hashCode();
    h += (h << 5) + selectedPhases.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code VirtualMeasuringPointRequestObject} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("VirtualMeasuringPointRequestObject")
        .omitNullValues()
        .add("name", name)
        .add("description", description)
        .add("subDevices", subDevices)
        .add("defaultValue", defaultValue)
        .add("selectedPhases", selectedPhases)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "IVirtualMeasuringPointRequestObject", generator = "Immutables")
  @Deprecated
  @SuppressWarnings("Immutable")
  @JsonDeserialize
  static final class Json
      implements IVirtualMeasuringPointRequestObject {
    @JsonIgnore @Nullable String _name;
    @JsonIgnore @Nullable String _description;
    @JsonIgnore @Nullable List<SubDeviceDTO> _subDevices = ImmutableList.of();
    @JsonIgnore @Nullable Double _defaultValue;
    @JsonIgnore @Nullable List<String> _selectedPhases = ImmutableList.of();

    @JsonProperty(value = "name", required = true)
    public void setName(String name) {
      this._name = name;
    }

    @JsonProperty(value = "description", required = true)
    public void setDescription(String description) {
      this._description = description;
    }

    @JsonProperty(value = "subDevices")
    public void setSubDevices(List<SubDeviceDTO> subDevices) {
      this._subDevices = subDevices;
    }

    @JsonProperty(value = "defaultValue", required = true)
    public void setDefaultValue(Double defaultValue) {
      this._defaultValue = defaultValue;
    }

    @JsonProperty(value = "selectedPhases")
    public void setSelectedPhases(List<String> selectedPhases) {
      this._selectedPhases = selectedPhases;
    }

    @Override
    public String name() { throw new UnsupportedOperationException(); }

    @Override
    public String description() { throw new UnsupportedOperationException(); }

    @Override
    public List<SubDeviceDTO> subDevices() { throw new UnsupportedOperationException(); }

    @Override
    public Double defaultValue() { throw new UnsupportedOperationException(); }

    @Override
    public List<String> selectedPhases() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static VirtualMeasuringPointRequestObject fromJson(Json json) {
    VirtualMeasuringPointRequestObject.Builder builder = VirtualMeasuringPointRequestObject.builder();
    if (json._name != null) {
      builder.name(json._name);
    }
    if (json._description != null) {
      builder.description(json._description);
    }
    if (json._subDevices != null) {
      builder.addAllSubDevices(json._subDevices);
    }
    if (json._defaultValue != null) {
      builder.defaultValue(json._defaultValue);
    }
    if (json._selectedPhases != null) {
      builder.addAllSelectedPhases(json._selectedPhases);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IVirtualMeasuringPointRequestObject} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable VirtualMeasuringPointRequestObject instance
   */
  public static VirtualMeasuringPointRequestObject copyOf(IVirtualMeasuringPointRequestObject instance) {
    if (instance instanceof VirtualMeasuringPointRequestObject) {
      return (VirtualMeasuringPointRequestObject) instance;
    }
    return VirtualMeasuringPointRequestObject.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link VirtualMeasuringPointRequestObject VirtualMeasuringPointRequestObject}.
   * <pre>
   * VirtualMeasuringPointRequestObject.builder()
   *    .name(String) // required {@link IVirtualMeasuringPointRequestObject#name() name}
   *    .description(String) // required {@link IVirtualMeasuringPointRequestObject#description() description}
   *    .addSubDevices|addAllSubDevices(de.telranix.pasw.virtual.measuringpoint.dto.SubDeviceDTO) // {@link IVirtualMeasuringPointRequestObject#subDevices() subDevices} elements
   *    .defaultValue(Double) // required {@link IVirtualMeasuringPointRequestObject#defaultValue() defaultValue}
   *    .addSelectedPhases|addAllSelectedPhases(String) // {@link IVirtualMeasuringPointRequestObject#selectedPhases() selectedPhases} elements
   *    .build();
   * </pre>
   * @return A new VirtualMeasuringPointRequestObject builder
   */
  public static VirtualMeasuringPointRequestObject.Builder builder() {
    return new VirtualMeasuringPointRequestObject.Builder();
  }

  /**
   * Builds instances of type {@link VirtualMeasuringPointRequestObject VirtualMeasuringPointRequestObject}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IVirtualMeasuringPointRequestObject", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_NAME = 0x1L;
    private static final long INIT_BIT_DESCRIPTION = 0x2L;
    private static final long INIT_BIT_DEFAULT_VALUE = 0x4L;
    private long initBits = 0x7L;

    private @Nullable String name;
    private @Nullable String description;
    private ImmutableList.Builder<SubDeviceDTO> subDevices = ImmutableList.builder();
    private @Nullable Double defaultValue;
    private ImmutableList.Builder<String> selectedPhases = ImmutableList.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IVirtualMeasuringPointRequestObject} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IVirtualMeasuringPointRequestObject instance) {
      Objects.requireNonNull(instance, "instance");
      this.name(instance.name());
      this.description(instance.description());
      addAllSubDevices(instance.subDevices());
      this.defaultValue(instance.defaultValue());
      addAllSelectedPhases(instance.selectedPhases());
      return this;
    }

    /**
     * Initializes the value for the {@link IVirtualMeasuringPointRequestObject#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty(value = "name", required = true)
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link IVirtualMeasuringPointRequestObject#description() description} attribute.
     * @param description The value for description 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty(value = "description", required = true)
    public final Builder description(String description) {
      this.description = Objects.requireNonNull(description, "description");
      initBits &= ~INIT_BIT_DESCRIPTION;
      return this;
    }

    /**
     * Adds one element to {@link IVirtualMeasuringPointRequestObject#subDevices() subDevices} list.
     * @param element A subDevices element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSubDevices(SubDeviceDTO element) {
      this.subDevices.add(element);
      return this;
    }

    /**
     * Adds elements to {@link IVirtualMeasuringPointRequestObject#subDevices() subDevices} list.
     * @param elements An array of subDevices elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSubDevices(SubDeviceDTO... elements) {
      this.subDevices.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link IVirtualMeasuringPointRequestObject#subDevices() subDevices} list.
     * @param elements An iterable of subDevices elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty(value = "subDevices")
    public final Builder subDevices(Iterable<? extends SubDeviceDTO> elements) {
      this.subDevices = ImmutableList.builder();
      return addAllSubDevices(elements);
    }

    /**
     * Adds elements to {@link IVirtualMeasuringPointRequestObject#subDevices() subDevices} list.
     * @param elements An iterable of subDevices elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllSubDevices(Iterable<? extends SubDeviceDTO> elements) {
      this.subDevices.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link IVirtualMeasuringPointRequestObject#defaultValue() defaultValue} attribute.
     * @param defaultValue The value for defaultValue 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty(value = "defaultValue", required = true)
    public final Builder defaultValue(Double defaultValue) {
      this.defaultValue = Objects.requireNonNull(defaultValue, "defaultValue");
      initBits &= ~INIT_BIT_DEFAULT_VALUE;
      return this;
    }

    /**
     * Adds one element to {@link IVirtualMeasuringPointRequestObject#selectedPhases() selectedPhases} list.
     * @param element A selectedPhases element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSelectedPhases(String element) {
      this.selectedPhases.add(element);
      return this;
    }

    /**
     * Adds elements to {@link IVirtualMeasuringPointRequestObject#selectedPhases() selectedPhases} list.
     * @param elements An array of selectedPhases elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSelectedPhases(String... elements) {
      this.selectedPhases.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link IVirtualMeasuringPointRequestObject#selectedPhases() selectedPhases} list.
     * @param elements An iterable of selectedPhases elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty(value = "selectedPhases")
    public final Builder selectedPhases(Iterable<String> elements) {
      this.selectedPhases = ImmutableList.builder();
      return addAllSelectedPhases(elements);
    }

    /**
     * Adds elements to {@link IVirtualMeasuringPointRequestObject#selectedPhases() selectedPhases} list.
     * @param elements An iterable of selectedPhases elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllSelectedPhases(Iterable<String> elements) {
      this.selectedPhases.addAll(elements);
      return this;
    }

    /**
     * Builds a new {@link VirtualMeasuringPointRequestObject VirtualMeasuringPointRequestObject}.
     * @return An immutable instance of VirtualMeasuringPointRequestObject
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public VirtualMeasuringPointRequestObject build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new VirtualMeasuringPointRequestObject(name, description, subDevices.build(), defaultValue, selectedPhases.build());
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_DESCRIPTION) != 0) attributes.add("description");
      if ((initBits & INIT_BIT_DEFAULT_VALUE) != 0) attributes.add("defaultValue");
      return "Cannot build VirtualMeasuringPointRequestObject, some of required attributes are not set " + attributes;
    }
  }
}
