package de.telranix.pasw.server.wars.entities;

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
@CheckReturnValue
@Immutable
@SuppressWarnings({"all"})
@org.immutables.value.Generated(from = "IProjectDeviceValueType", generator = "Immutables")
public final class ProjectDeviceValueType implements IProjectDeviceValueType {
  private final int deviceId;
  private final String projectName;
  private final String valueId;
  private final String typeId;

  private ProjectDeviceValueType(int deviceId, String projectName, String valueId, String typeId) {
    this.deviceId = deviceId;
    this.projectName = projectName;
    this.valueId = valueId;
    this.typeId = typeId;
  }

  @JsonProperty("deviceId")
  @Override
  public int deviceId() {
    return deviceId;
  }

  @JsonProperty("projectName")
  @Override
  public String projectName() {
    return projectName;
  }

  @JsonProperty("valueId")
  @Override
  public String valueId() {
    return valueId;
  }

  @JsonProperty("typeId")
  @Override
  public String typeId() {
    return typeId;
  }

  public final ProjectDeviceValueType withDeviceId(int value) {
    if (this.deviceId == value) return this;
    return new ProjectDeviceValueType(value, this.projectName, this.valueId, this.typeId);
  }

  public final ProjectDeviceValueType withProjectName(String value) {
    String newValue = Objects.requireNonNull(value, "projectName");
    if (this.projectName.equals(newValue)) return this;
    return new ProjectDeviceValueType(this.deviceId, newValue, this.valueId, this.typeId);
  }

  public final ProjectDeviceValueType withValueId(String value) {
    String newValue = Objects.requireNonNull(value, "valueId");
    if (this.valueId.equals(newValue)) return this;
    return new ProjectDeviceValueType(this.deviceId, this.projectName, newValue, this.typeId);
  }

  public final ProjectDeviceValueType withTypeId(String value) {
    String newValue = Objects.requireNonNull(value, "typeId");
    if (this.typeId.equals(newValue)) return this;
    return new ProjectDeviceValueType(this.deviceId, this.projectName, this.valueId, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ProjectDeviceValueType
        && equalTo((ProjectDeviceValueType) another);
  }

  private boolean equalTo(ProjectDeviceValueType another) {
    return deviceId == another.deviceId
        && projectName.equals(another.projectName)
        && valueId.equals(another.valueId)
        && typeId.equals(another.typeId);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + deviceId;
    h += (h << 5) + projectName.hashCode();
    h += (h << 5) + valueId.hashCode();
    h += (h << 5) + typeId.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "ProjectDeviceValueType{"
        + "deviceId=" + deviceId
        + ", projectName=" + projectName
        + ", valueId=" + valueId
        + ", typeId=" + typeId
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @org.immutables.value.Generated(from = "IProjectDeviceValueType", generator = "Immutables")
  static final class Json implements IProjectDeviceValueType {
    int deviceId;
    boolean deviceIdIsSet;
    @Nullable String projectName;
    @Nullable String valueId;
    @Nullable String typeId;
    @JsonProperty("deviceId")
    public void setDeviceId(int deviceId) {
      this.deviceId = deviceId;
      this.deviceIdIsSet = true;
    }
    @JsonProperty("projectName")
    public void setProjectName(String projectName) {
      this.projectName = projectName;
    }
    @JsonProperty("valueId")
    public void setValueId(String valueId) {
      this.valueId = valueId;
    }
    @JsonProperty("typeId")
    public void setTypeId(String typeId) {
      this.typeId = typeId;
    }
    @Override
    public int deviceId() { throw new UnsupportedOperationException(); }
    @Override
    public String projectName() { throw new UnsupportedOperationException(); }
    @Override
    public String valueId() { throw new UnsupportedOperationException(); }
    @Override
    public String typeId() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ProjectDeviceValueType fromJson(Json json) {
    ProjectDeviceValueType.Builder builder = ProjectDeviceValueType.builder();
    if (json.deviceIdIsSet) {
      builder.deviceId(json.deviceId);
    }
    if (json.projectName != null) {
      builder.projectName(json.projectName);
    }
    if (json.valueId != null) {
      builder.valueId(json.valueId);
    }
    if (json.typeId != null) {
      builder.typeId(json.typeId);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IProjectDeviceValueType} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IProjectDeviceValueType instance
   */
  public static ProjectDeviceValueType copyOf(IProjectDeviceValueType instance) {
    if (instance instanceof ProjectDeviceValueType) {
      return (ProjectDeviceValueType) instance;
    }
    return ProjectDeviceValueType.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ProjectDeviceValueType ProjectDeviceValueType}.
   * @return A new ProjectDeviceValueType builder
   */
  public static ProjectDeviceValueType.Builder builder() {
    return new ProjectDeviceValueType.Builder();
  }

  /**
   * Builds instances of type {@link ProjectDeviceValueType ProjectDeviceValueType}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @org.immutables.value.Generated(from = "IProjectDeviceValueType", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_DEVICE_ID = 0x1L;
    private static final long INIT_BIT_PROJECT_NAME = 0x2L;
    private static final long INIT_BIT_VALUE_ID = 0x4L;
    private static final long INIT_BIT_TYPE_ID = 0x8L;
    private long initBits = 0xfL;

    private int deviceId;
    private @Nullable String projectName;
    private @Nullable String valueId;
    private @Nullable String typeId;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IProjectDeviceValueType} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IProjectDeviceValueType instance) {
      Objects.requireNonNull(instance, "instance");
      deviceId(instance.deviceId());
      projectName(instance.projectName());
      valueId(instance.valueId());
      typeId(instance.typeId());
      return this;
    }

    /**
     * Initializes the value for the {@link IProjectDeviceValueType#deviceId() deviceId} attribute.
     * @param deviceId The value for deviceId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceId(int deviceId) {
      this.deviceId = deviceId;
      initBits &= ~INIT_BIT_DEVICE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IProjectDeviceValueType#projectName() projectName} attribute.
     * @param projectName The value for projectName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder projectName(String projectName) {
      this.projectName = Objects.requireNonNull(projectName, "projectName");
      initBits &= ~INIT_BIT_PROJECT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link IProjectDeviceValueType#valueId() valueId} attribute.
     * @param valueId The value for valueId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder valueId(String valueId) {
      this.valueId = Objects.requireNonNull(valueId, "valueId");
      initBits &= ~INIT_BIT_VALUE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IProjectDeviceValueType#typeId() typeId} attribute.
     * @param typeId The value for typeId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder typeId(String typeId) {
      this.typeId = Objects.requireNonNull(typeId, "typeId");
      initBits &= ~INIT_BIT_TYPE_ID;
      return this;
    }

    /**
     * Builds a new {@link ProjectDeviceValueType ProjectDeviceValueType}.
     * @return An immutable instance of IProjectDeviceValueType
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ProjectDeviceValueType build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ProjectDeviceValueType(deviceId, projectName, valueId, typeId);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DEVICE_ID) != 0) attributes.add("deviceId");
      if ((initBits & INIT_BIT_PROJECT_NAME) != 0) attributes.add("projectName");
      if ((initBits & INIT_BIT_VALUE_ID) != 0) attributes.add("valueId");
      if ((initBits & INIT_BIT_TYPE_ID) != 0) attributes.add("typeId");
      return "Cannot build ProjectDeviceValueType, some of required attributes are not set " + attributes;
    }
  }
}
