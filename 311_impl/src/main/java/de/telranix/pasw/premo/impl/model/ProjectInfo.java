package de.telranix.pasw.premo.impl.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.premo.api.ENotLicensedStatus;
import de.telranix.pasw.premo.api.IProjectLicenseInformation;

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
 * Immutable implementation of {@link AbstractProjectLicenseInformation.AbstractProjectInfo}.
 * <p>Use the builder to create immutable instances:
 * {@code ProjectInfo.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "AbstractProjectLicenseInformation.AbstractProjectInfo", generator = "Immutables")
@Immutable
public final class ProjectInfo extends AbstractProjectLicenseInformation.AbstractProjectInfo {
  private final String localProjectPath;
  private final String projectStatus;
  private final String projectStatusDisplayName;
  private final String hint;
  private final String projectUUID;
  private final @Nullable ENotLicensedStatus status;

  private ProjectInfo(
      String localProjectPath,
      String projectStatus,
      String projectStatusDisplayName,
      String hint,
      String projectUUID,
      @Nullable ENotLicensedStatus status) {
    this.localProjectPath = localProjectPath;
    this.projectStatus = projectStatus;
    this.projectStatusDisplayName = projectStatusDisplayName;
    this.hint = hint;
    this.projectUUID = projectUUID;
    this.status = status;
  }

  /**
   * @return The value of the {@code localProjectPath} attribute
   */
  @JsonProperty("localProjectPath")
  @Override
  public String localProjectPath() {
    return localProjectPath;
  }

  /**
   * @return The value of the {@code projectStatus} attribute
   */
  @JsonProperty("projectStatus")
  @Override
  public String projectStatus() {
    return projectStatus;
  }

  /**
   * @return The value of the {@code projectStatusDisplayName} attribute
   */
  @JsonProperty("projectStatusDisplayName")
  @Override
  public String projectStatusDisplayName() {
    return projectStatusDisplayName;
  }

  /**
   * @return The value of the {@code hint} attribute
   */
  @JsonProperty("hint")
  @Override
  public String hint() {
    return hint;
  }

  /**
   * @return The value of the {@code projectUUID} attribute
   */
  @JsonProperty("projectUUID")
  @Override
  public String projectUUID() {
    return projectUUID;
  }

  /**
   * @return The value of the {@code status} attribute
   */
  @JsonProperty("status")
  @Override
  public @Nullable ENotLicensedStatus status() {
    return status;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation.AbstractProjectInfo#localProjectPath() localProjectPath} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for localProjectPath
   * @return A modified copy of the {@code this} object
   */
  public final ProjectInfo withLocalProjectPath(String value) {
    String newValue = Objects.requireNonNull(value, "localProjectPath");
    if (this.localProjectPath.equals(newValue)) return this;
    return new ProjectInfo(newValue, this.projectStatus, this.projectStatusDisplayName, this.hint, this.projectUUID, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation.AbstractProjectInfo#projectStatus() projectStatus} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for projectStatus
   * @return A modified copy of the {@code this} object
   */
  public final ProjectInfo withProjectStatus(String value) {
    String newValue = Objects.requireNonNull(value, "projectStatus");
    if (this.projectStatus.equals(newValue)) return this;
    return new ProjectInfo(this.localProjectPath, newValue, this.projectStatusDisplayName, this.hint, this.projectUUID, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation.AbstractProjectInfo#projectStatusDisplayName() projectStatusDisplayName} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for projectStatusDisplayName
   * @return A modified copy of the {@code this} object
   */
  public final ProjectInfo withProjectStatusDisplayName(String value) {
    String newValue = Objects.requireNonNull(value, "projectStatusDisplayName");
    if (this.projectStatusDisplayName.equals(newValue)) return this;
    return new ProjectInfo(this.localProjectPath, this.projectStatus, newValue, this.hint, this.projectUUID, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation.AbstractProjectInfo#hint() hint} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for hint
   * @return A modified copy of the {@code this} object
   */
  public final ProjectInfo withHint(String value) {
    String newValue = Objects.requireNonNull(value, "hint");
    if (this.hint.equals(newValue)) return this;
    return new ProjectInfo(this.localProjectPath, this.projectStatus, this.projectStatusDisplayName, newValue, this.projectUUID, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation.AbstractProjectInfo#projectUUID() projectUUID} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for projectUUID
   * @return A modified copy of the {@code this} object
   */
  public final ProjectInfo withProjectUUID(String value) {
    String newValue = Objects.requireNonNull(value, "projectUUID");
    if (this.projectUUID.equals(newValue)) return this;
    return new ProjectInfo(this.localProjectPath, this.projectStatus, this.projectStatusDisplayName, this.hint, newValue, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation.AbstractProjectInfo#status() status} attribute.
   * A reference and value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for status (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ProjectInfo withStatus(@Nullable ENotLicensedStatus value) {
    if (this.status == value) return this;
    if (Objects.equals(this.status, value)) return this;
    return new ProjectInfo(this.localProjectPath, this.projectStatus, this.projectStatusDisplayName, this.hint, this.projectUUID, value);
  }

  /**
   * This instance is equal to all instances of {@code ProjectInfo} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ProjectInfo
        && equalTo((ProjectInfo) another);
  }

  private boolean equalTo(ProjectInfo another) {
    return localProjectPath.equals(another.localProjectPath)
        && projectStatus.equals(another.projectStatus)
        && projectStatusDisplayName.equals(another.projectStatusDisplayName)
        && hint.equals(another.hint)
        && projectUUID.equals(another.projectUUID)
        && Objects.equals(status, another.status);
  }

  /**
   * Computes a hash code from attributes: {@code localProjectPath}, {@code projectStatus}, {@code projectStatusDisplayName}, {@code hint}, {@code projectUUID}, {@code status}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + localProjectPath.hashCode();
    h += (h << 5) + projectStatus.hashCode();
    h += (h << 5) + projectStatusDisplayName.hashCode();
    h += (h << 5) + hint.hashCode();
    h += (h << 5) + projectUUID.hashCode();
    h += (h << 5) + Objects.hashCode(status);
    return h;
  }

  /**
   * Prints the immutable value {@code ProjectInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ProjectInfo{"
        + "localProjectPath=" + localProjectPath
        + ", projectStatus=" + projectStatus
        + ", projectStatusDisplayName=" + projectStatusDisplayName
        + ", hint=" + hint
        + ", projectUUID=" + projectUUID
        + ", status=" + status
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link AbstractProjectLicenseInformation.AbstractProjectInfo} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ProjectInfo instance
   */
  public static ProjectInfo copyOf(AbstractProjectLicenseInformation.AbstractProjectInfo instance) {
    if (instance instanceof ProjectInfo) {
      return (ProjectInfo) instance;
    }
    return ProjectInfo.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ProjectInfo ProjectInfo}.
   * @return A new ProjectInfo builder
   */
  public static ProjectInfo.Builder builder() {
    return new ProjectInfo.Builder();
  }

  /**
   * Builds instances of type {@link ProjectInfo ProjectInfo}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractProjectLicenseInformation.AbstractProjectInfo", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_LOCAL_PROJECT_PATH = 0x1L;
    private static final long INIT_BIT_PROJECT_STATUS = 0x2L;
    private static final long INIT_BIT_PROJECT_STATUS_DISPLAY_NAME = 0x4L;
    private static final long INIT_BIT_HINT = 0x8L;
    private static final long INIT_BIT_PROJECT_U_U_I_D = 0x10L;
    private long initBits = 0x1fL;

    private @Nullable String localProjectPath;
    private @Nullable String projectStatus;
    private @Nullable String projectStatusDisplayName;
    private @Nullable String hint;
    private @Nullable String projectUUID;
    private @Nullable ENotLicensedStatus status;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractProjectLicenseInformation.AbstractProjectInfo} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(AbstractProjectLicenseInformation.AbstractProjectInfo instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IProjectLicenseInformation.IProjectInfo} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(IProjectLicenseInformation.IProjectInfo instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof AbstractProjectLicenseInformation.AbstractProjectInfo) {
        AbstractProjectLicenseInformation.AbstractProjectInfo instance = (AbstractProjectLicenseInformation.AbstractProjectInfo) object;
        if ((bits & 0x1L) == 0) {
          @Nullable ENotLicensedStatus statusValue = instance.status();
          if (statusValue != null) {
            status(statusValue);
          }
          bits |= 0x1L;
        }
      }
      if (object instanceof IProjectLicenseInformation.IProjectInfo) {
        IProjectLicenseInformation.IProjectInfo instance = (IProjectLicenseInformation.IProjectInfo) object;
        localProjectPath(instance.localProjectPath());
        projectStatus(instance.projectStatus());
        projectStatusDisplayName(instance.projectStatusDisplayName());
        hint(instance.hint());
        projectUUID(instance.projectUUID());
        if ((bits & 0x1L) == 0) {
          @Nullable ENotLicensedStatus statusValue = instance.status();
          if (statusValue != null) {
            status(statusValue);
          }
          bits |= 0x1L;
        }
      }
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation.AbstractProjectInfo#localProjectPath() localProjectPath} attribute.
     * @param localProjectPath The value for localProjectPath 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("localProjectPath")
    @CanIgnoreReturnValue
    public final Builder localProjectPath(String localProjectPath) {
      this.localProjectPath = Objects.requireNonNull(localProjectPath, "localProjectPath");
      initBits &= ~INIT_BIT_LOCAL_PROJECT_PATH;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation.AbstractProjectInfo#projectStatus() projectStatus} attribute.
     * @param projectStatus The value for projectStatus 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("projectStatus")
    @CanIgnoreReturnValue
    public final Builder projectStatus(String projectStatus) {
      this.projectStatus = Objects.requireNonNull(projectStatus, "projectStatus");
      initBits &= ~INIT_BIT_PROJECT_STATUS;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation.AbstractProjectInfo#projectStatusDisplayName() projectStatusDisplayName} attribute.
     * @param projectStatusDisplayName The value for projectStatusDisplayName 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("projectStatusDisplayName")
    @CanIgnoreReturnValue
    public final Builder projectStatusDisplayName(String projectStatusDisplayName) {
      this.projectStatusDisplayName = Objects.requireNonNull(projectStatusDisplayName, "projectStatusDisplayName");
      initBits &= ~INIT_BIT_PROJECT_STATUS_DISPLAY_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation.AbstractProjectInfo#hint() hint} attribute.
     * @param hint The value for hint 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("hint")
    @CanIgnoreReturnValue
    public final Builder hint(String hint) {
      this.hint = Objects.requireNonNull(hint, "hint");
      initBits &= ~INIT_BIT_HINT;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation.AbstractProjectInfo#projectUUID() projectUUID} attribute.
     * @param projectUUID The value for projectUUID 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("projectUUID")
    @CanIgnoreReturnValue
    public final Builder projectUUID(String projectUUID) {
      this.projectUUID = Objects.requireNonNull(projectUUID, "projectUUID");
      initBits &= ~INIT_BIT_PROJECT_U_U_I_D;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation.AbstractProjectInfo#status() status} attribute.
     * @param status The value for status (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("status")
    @CanIgnoreReturnValue
    public final Builder status(@Nullable ENotLicensedStatus status) {
      this.status = status;
      return this;
    }

    /**
     * Builds a new {@link ProjectInfo ProjectInfo}.
     * @return An immutable instance of ProjectInfo
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ProjectInfo build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ProjectInfo(localProjectPath, projectStatus, projectStatusDisplayName, hint, projectUUID, status);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_LOCAL_PROJECT_PATH) != 0) attributes.add("localProjectPath");
      if ((initBits & INIT_BIT_PROJECT_STATUS) != 0) attributes.add("projectStatus");
      if ((initBits & INIT_BIT_PROJECT_STATUS_DISPLAY_NAME) != 0) attributes.add("projectStatusDisplayName");
      if ((initBits & INIT_BIT_HINT) != 0) attributes.add("hint");
      if ((initBits & INIT_BIT_PROJECT_U_U_I_D) != 0) attributes.add("projectUUID");
      return "Cannot build ProjectInfo, some of required attributes are not set " + attributes;
    }
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractProjectLicenseInformation.AbstractProjectInfo", generator = "Immutables")
  static final class Json extends AbstractProjectLicenseInformation.AbstractProjectInfo {
    @Nullable String localProjectPath;
    @Nullable String projectStatus;
    @Nullable String projectStatusDisplayName;
    @Nullable String hint;
    @Nullable String projectUUID;
    @Nullable ENotLicensedStatus status;
    @JsonProperty("localProjectPath")
    public void setLocalProjectPath(String localProjectPath) {
      this.localProjectPath = localProjectPath;
    }
    @JsonProperty("projectStatus")
    public void setProjectStatus(String projectStatus) {
      this.projectStatus = projectStatus;
    }
    @JsonProperty("projectStatusDisplayName")
    public void setProjectStatusDisplayName(String projectStatusDisplayName) {
      this.projectStatusDisplayName = projectStatusDisplayName;
    }
    @JsonProperty("hint")
    public void setHint(String hint) {
      this.hint = hint;
    }
    @JsonProperty("projectUUID")
    public void setProjectUUID(String projectUUID) {
      this.projectUUID = projectUUID;
    }
    @JsonProperty("status")
    public void setStatus(@Nullable ENotLicensedStatus status) {
      this.status = status;
    }
    @Override
    public String localProjectPath() { throw new UnsupportedOperationException(); }
    @Override
    public String projectStatus() { throw new UnsupportedOperationException(); }
    @Override
    public String projectStatusDisplayName() { throw new UnsupportedOperationException(); }
    @Override
    public String hint() { throw new UnsupportedOperationException(); }
    @Override
    public String projectUUID() { throw new UnsupportedOperationException(); }
    @Override
    public ENotLicensedStatus status() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ProjectInfo fromJson(Json json) {
    ProjectInfo.Builder builder = ProjectInfo.builder();
    if (json.localProjectPath != null) {
      builder.localProjectPath(json.localProjectPath);
    }
    if (json.projectStatus != null) {
      builder.projectStatus(json.projectStatus);
    }
    if (json.projectStatusDisplayName != null) {
      builder.projectStatusDisplayName(json.projectStatusDisplayName);
    }
    if (json.hint != null) {
      builder.hint(json.hint);
    }
    if (json.projectUUID != null) {
      builder.projectUUID(json.projectUUID);
    }
    if (json.status != null) {
      builder.status(json.status);
    }
    return builder.build();
  }
}
