package de.telranix.pasw.virtual.measuringpoint.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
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
 * Immutable implementation of {@link IVirtualMeasuringPointDTO}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code VirtualMeasuringPointDTO.builder()}.
 */
@Generated(from = "IVirtualMeasuringPointDTO", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class VirtualMeasuringPointDTO
    implements IVirtualMeasuringPointDTO {
  private final String name;
  private final String description;
  private final String deviceId;
  private final @Nullable Double defaultValue;
  private final ImmutableList<NamedSubDeviceDTO> subDevices;
  private final @Nullable ImmutableList<String> selectedPhases;

  private VirtualMeasuringPointDTO(
      String name,
      String description,
      String deviceId,
      @Nullable Double defaultValue,
      ImmutableList<NamedSubDeviceDTO> subDevices,
      @Nullable ImmutableList<String> selectedPhases) {
    this.name = name;
    this.description = description;
    this.deviceId = deviceId;
    this.defaultValue = defaultValue;
    this.subDevices = subDevices;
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
   * @return The value of the {@code deviceId} attribute
   */
  @JsonProperty(value = "deviceId", required = true)
  @Override
  public String deviceId() {
    return deviceId;
  }

  /**
   * Only defaultValue and selectedPhases may be null; name, description and deviceId stay
   * required.
   */
  @JsonProperty(value = "defaultValue")
  @Override
  public @Nullable Double defaultValue() {
    return defaultValue;
  }

  /**
   * @return The value of the {@code subDevices} attribute
   */
  @JsonProperty(value = "subDevices")
  @Override
  public ImmutableList<NamedSubDeviceDTO> subDevices() {
    return subDevices;
  }

  /**
   * @return The value of the {@code selectedPhases} attribute
   */
  @JsonProperty(value = "selectedPhases")
  @Override
  public @Nullable ImmutableList<String> selectedPhases() {
    return selectedPhases;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IVirtualMeasuringPointDTO#name() name} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy or the {@code this} object
   */
  public final VirtualMeasuringPointDTO withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new VirtualMeasuringPointDTO(
        newValue,
        this.description,
        this.deviceId,
        this.defaultValue,
        this.subDevices,
        this.selectedPhases);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IVirtualMeasuringPointDTO#description() description} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for description
   * @return A modified copy or the {@code this} object
   */
  public final VirtualMeasuringPointDTO withDescription(String value) {
    String newValue = Objects.requireNonNull(value, "description");
    if (this.description.equals(newValue)) return this;
    return new VirtualMeasuringPointDTO(this.name, newValue, this.deviceId, this.defaultValue, this.subDevices, this.selectedPhases);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IVirtualMeasuringPointDTO#deviceId() deviceId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceId
   * @return A modified copy or the {@code this} object
   */
  public final VirtualMeasuringPointDTO withDeviceId(String value) {
    String newValue = Objects.requireNonNull(value, "deviceId");
    if (this.deviceId.equals(newValue)) return this;
    return new VirtualMeasuringPointDTO(this.name, this.description, newValue, this.defaultValue, this.subDevices, this.selectedPhases);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IVirtualMeasuringPointDTO#defaultValue() defaultValue} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for defaultValue (can be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final VirtualMeasuringPointDTO withDefaultValue(@Nullable Double value) {
    if (Objects.equals(this.defaultValue, value)) return this;
    return new VirtualMeasuringPointDTO(this.name, this.description, this.deviceId, value, this.subDevices, this.selectedPhases);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IVirtualMeasuringPointDTO#subDevices() subDevices}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final VirtualMeasuringPointDTO withSubDevices(NamedSubDeviceDTO... elements) {
    ImmutableList<NamedSubDeviceDTO> newValue = ImmutableList.copyOf(elements);
    return new VirtualMeasuringPointDTO(this.name, this.description, this.deviceId, this.defaultValue, newValue, this.selectedPhases);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IVirtualMeasuringPointDTO#subDevices() subDevices}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of subDevices elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final VirtualMeasuringPointDTO withSubDevices(Iterable<? extends NamedSubDeviceDTO> elements) {
    if (this.subDevices == elements) return this;
    ImmutableList<NamedSubDeviceDTO> newValue = ImmutableList.copyOf(elements);
    return new VirtualMeasuringPointDTO(this.name, this.description, this.deviceId, this.defaultValue, newValue, this.selectedPhases);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IVirtualMeasuringPointDTO#selectedPhases() selectedPhases}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final VirtualMeasuringPointDTO withSelectedPhases(@Nullable String... elements) {
    if (elements == null) {
      if (this.selectedPhases == null) return this;
      return new VirtualMeasuringPointDTO(this.name, this.description, this.deviceId, this.defaultValue, this.subDevices, null);
    }
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new VirtualMeasuringPointDTO(this.name, this.description, this.deviceId, this.defaultValue, this.subDevices, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IVirtualMeasuringPointDTO#selectedPhases() selectedPhases}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of selectedPhases elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final VirtualMeasuringPointDTO withSelectedPhases(@Nullable Iterable<String> elements) {
    if (this.selectedPhases == elements) return this;
    @Nullable ImmutableList<String> newValue = elements == null ? null : ImmutableList.copyOf(elements);
    return new VirtualMeasuringPointDTO(this.name, this.description, this.deviceId, this.defaultValue, this.subDevices, newValue);
  }

  /**
   * This instance is equal to all instances of {@code VirtualMeasuringPointDTO} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof VirtualMeasuringPointDTO
        && equalsByValue((VirtualMeasuringPointDTO) another);
  }

  private boolean equalsByValue(VirtualMeasuringPointDTO another) {
    return name.equals(another.name)
        && description.equals(another.description)
        && deviceId.equals(another.deviceId)
        && Objects.equals(defaultValue, another.defaultValue)
        && subDevices.equals(another.subDevices)
        && Objects.equals(selectedPhases, another.selectedPhases);
  }

  /**
   * Computes a hash code from attributes: {@code name}, {@code description}, {@code deviceId}, {@code defaultValue}, {@code subDevices}, {@code selectedPhases}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + description.hashCode();
    h += (h << 5) + deviceId.hashCode();
    h += (h << 5) + Objects.hashCode(defaultValue);
    h += (h << 5) + subDevices.hashCode();
    h += (h << 5) + Objects.hashCode(selectedPhases);
    return h;
  }

  /**
   * Prints the immutable value {@code VirtualMeasuringPointDTO} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("VirtualMeasuringPointDTO")
        .omitNullValues()
        .add("name", name)
        .add("description", description)
        .add("deviceId", deviceId)
        .add("defaultValue", defaultValue)
        .add("subDevices", subDevices)
        .add("selectedPhases", selectedPhases)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "IVirtualMeasuringPointDTO", generator = "Immutables")
  @Deprecated
  @SuppressWarnings("Immutable")
  static final class Json implements IVirtualMeasuringPointDTO {
    @JsonIgnore @Nullable String _name;
    @JsonIgnore @Nullable String _description;
    @JsonIgnore @Nullable String _deviceId;
    @JsonIgnore @Nullable Double _defaultValue;
    @JsonIgnore @Nullable List<NamedSubDeviceDTO> _subDevices = ImmutableList.of();
    @JsonIgnore @Nullable List<String> _selectedPhases = null;

    @JsonProperty(value = "name", required = true)
    public void setName(String name) {
      this._name = name;
    }

    @JsonProperty(value = "description", required = true)
    public void setDescription(String description) {
      this._description = description;
    }

    @JsonProperty(value = "deviceId", required = true)
    public void setDeviceId(String deviceId) {
      this._deviceId = deviceId;
    }

    @JsonProperty(value = "defaultValue")
    public void setDefaultValue(@Nullable Double defaultValue) {
      this._defaultValue = defaultValue;
    }

    @JsonProperty(value = "subDevices")
    public void setSubDevices(List<NamedSubDeviceDTO> subDevices) {
      this._subDevices = subDevices;
    }

    @JsonProperty(value = "selectedPhases")
    public void setSelectedPhases(@Nullable List<String> selectedPhases) {
      this._selectedPhases = selectedPhases;
    }

    @Override
    public String name() { throw new UnsupportedOperationException(); }

    @Override
    public String description() { throw new UnsupportedOperationException(); }

    @Override
    public String deviceId() { throw new UnsupportedOperationException(); }

    @Override
    public Double defaultValue() { throw new UnsupportedOperationException(); }

    @Override
    public List<NamedSubDeviceDTO> subDevices() { throw new UnsupportedOperationException(); }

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
  static VirtualMeasuringPointDTO fromJson(Json json) {
    VirtualMeasuringPointDTO.Builder builder = VirtualMeasuringPointDTO.builder();
    if (json._name != null) {
      builder.name(json._name);
    }
    if (json._description != null) {
      builder.description(json._description);
    }
    if (json._deviceId != null) {
      builder.deviceId(json._deviceId);
    }
    if (json._defaultValue != null) {
      builder.defaultValue(json._defaultValue);
    }
    if (json._subDevices != null) {
      builder.addAllSubDevices(json._subDevices);
    }
    if (json._selectedPhases != null) {
      builder.addAllSelectedPhases(json._selectedPhases);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IVirtualMeasuringPointDTO} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable VirtualMeasuringPointDTO instance
   */
  public static VirtualMeasuringPointDTO copyOf(IVirtualMeasuringPointDTO instance) {
    if (instance instanceof VirtualMeasuringPointDTO) {
      return (VirtualMeasuringPointDTO) instance;
    }
    return VirtualMeasuringPointDTO.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link VirtualMeasuringPointDTO VirtualMeasuringPointDTO}.
   * <pre>
   * VirtualMeasuringPointDTO.builder()
   *    .name(String) // required {@link IVirtualMeasuringPointDTO#name() name}
   *    .description(String) // required {@link IVirtualMeasuringPointDTO#description() description}
   *    .deviceId(String) // required {@link IVirtualMeasuringPointDTO#deviceId() deviceId}
   *    .defaultValue(Double | null) // nullable {@link IVirtualMeasuringPointDTO#defaultValue() defaultValue}
   *    .addSubDevices|addAllSubDevices(de.telranix.pasw.virtual.measuringpoint.dto.NamedSubDeviceDTO) // {@link IVirtualMeasuringPointDTO#subDevices() subDevices} elements
   *    .selectedPhases(List&lt;String&gt; | null) // nullable {@link IVirtualMeasuringPointDTO#selectedPhases() selectedPhases}
   *    .build();
   * </pre>
   * @return A new VirtualMeasuringPointDTO builder
   */
  public static VirtualMeasuringPointDTO.Builder builder() {
    return new VirtualMeasuringPointDTO.Builder();
  }

  /**
   * Builds instances of type {@link VirtualMeasuringPointDTO VirtualMeasuringPointDTO}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IVirtualMeasuringPointDTO", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_NAME = 0x1L;
    private static final long INIT_BIT_DESCRIPTION = 0x2L;
    private static final long INIT_BIT_DEVICE_ID = 0x4L;
    private long initBits = 0x7L;

    private @Nullable String name;
    private @Nullable String description;
    private @Nullable String deviceId;
    private @Nullable Double defaultValue;
    private ImmutableList.Builder<NamedSubDeviceDTO> subDevices = ImmutableList.builder();
    private @Nullable ImmutableList.Builder<String> selectedPhases = null;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IVirtualMeasuringPointDTO} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IVirtualMeasuringPointDTO instance) {
      Objects.requireNonNull(instance, "instance");
      this.name(instance.name());
      this.description(instance.description());
      this.deviceId(instance.deviceId());
      @Nullable Double defaultValueValue = instance.defaultValue();
      if (defaultValueValue != null) {
        defaultValue(defaultValueValue);
      }
      addAllSubDevices(instance.subDevices());
      @Nullable List<String> selectedPhasesValue = instance.selectedPhases();
      if (selectedPhasesValue != null) {
        addAllSelectedPhases(selectedPhasesValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IVirtualMeasuringPointDTO#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link IVirtualMeasuringPointDTO#description() description} attribute.
     * @param description The value for description 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder description(String description) {
      this.description = Objects.requireNonNull(description, "description");
      initBits &= ~INIT_BIT_DESCRIPTION;
      return this;
    }

    /**
     * Initializes the value for the {@link IVirtualMeasuringPointDTO#deviceId() deviceId} attribute.
     * @param deviceId The value for deviceId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceId(String deviceId) {
      this.deviceId = Objects.requireNonNull(deviceId, "deviceId");
      initBits &= ~INIT_BIT_DEVICE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IVirtualMeasuringPointDTO#defaultValue() defaultValue} attribute.
     * @param defaultValue The value for defaultValue (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder defaultValue(@Nullable Double defaultValue) {
      this.defaultValue = defaultValue;
      return this;
    }

    /**
     * Adds one element to {@link IVirtualMeasuringPointDTO#subDevices() subDevices} list.
     * @param element A subDevices element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSubDevices(NamedSubDeviceDTO element) {
      this.subDevices.add(element);
      return this;
    }

    /**
     * Adds elements to {@link IVirtualMeasuringPointDTO#subDevices() subDevices} list.
     * @param elements An array of subDevices elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSubDevices(NamedSubDeviceDTO... elements) {
      this.subDevices.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link IVirtualMeasuringPointDTO#subDevices() subDevices} list.
     * @param elements An iterable of subDevices elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder subDevices(Iterable<? extends NamedSubDeviceDTO> elements) {
      this.subDevices = ImmutableList.builder();
      return addAllSubDevices(elements);
    }

    /**
     * Adds elements to {@link IVirtualMeasuringPointDTO#subDevices() subDevices} list.
     * @param elements An iterable of subDevices elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllSubDevices(Iterable<? extends NamedSubDeviceDTO> elements) {
      this.subDevices.addAll(elements);
      return this;
    }

    /**
     * Adds one element to {@link IVirtualMeasuringPointDTO#selectedPhases() selectedPhases} list.
     * @param element A selectedPhases element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSelectedPhases(String element) {
      if (this.selectedPhases == null) {
        this.selectedPhases = ImmutableList.builder();
      }
      this.selectedPhases.add(element);
      return this;
    }

    /**
     * Adds elements to {@link IVirtualMeasuringPointDTO#selectedPhases() selectedPhases} list.
     * @param elements An array of selectedPhases elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSelectedPhases(String... elements) {
      if (this.selectedPhases == null) {
        this.selectedPhases = ImmutableList.builder();
      }
      this.selectedPhases.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link IVirtualMeasuringPointDTO#selectedPhases() selectedPhases} list.
     * @param elements An iterable of selectedPhases elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder selectedPhases(@Nullable Iterable<String> elements) {
      if (elements == null) {
        this.selectedPhases = null;
        return this;
      }
      this.selectedPhases = ImmutableList.builder();
      return addAllSelectedPhases(elements);
    }

    /**
     * Adds elements to {@link IVirtualMeasuringPointDTO#selectedPhases() selectedPhases} list.
     * @param elements An iterable of selectedPhases elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllSelectedPhases(Iterable<String> elements) {
      Objects.requireNonNull(elements, "selectedPhases element");
      if (this.selectedPhases == null) {
        this.selectedPhases = ImmutableList.builder();
      }
      this.selectedPhases.addAll(elements);
      return this;
    }

    /**
     * Builds a new {@link VirtualMeasuringPointDTO VirtualMeasuringPointDTO}.
     * @return An immutable instance of VirtualMeasuringPointDTO
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public VirtualMeasuringPointDTO build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new VirtualMeasuringPointDTO(
          name,
          description,
          deviceId,
          defaultValue,
          subDevices.build(),
          selectedPhases == null ? null : selectedPhases.build());
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_DESCRIPTION) != 0) attributes.add("description");
      if ((initBits & INIT_BIT_DEVICE_ID) != 0) attributes.add("deviceId");
      return "Cannot build VirtualMeasuringPointDTO, some of required attributes are not set " + attributes;
    }
  }
}
