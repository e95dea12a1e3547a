package de.telranix.pasw.premo.impl.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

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
 * Immutable implementation of {@link AbstractProjectLicenseInformation}.
 * <p>Use the builder to create immutable instances:
 * {@code ProjectLicenseInformation.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "AbstractProjectLicenseInformation", generator = "Immutables")
@Immutable
public final class ProjectLicenseInformation extends AbstractProjectLicenseInformation {
  private final @Nullable IProjectLicenseInformation.IItems items;
  private final @Nullable IProjectLicenseInformation.ILicenseInfo licenseInfo;
  private final IProjectLicenseInformation.IProjectInfo projectInformation;

  private ProjectLicenseInformation(
      @Nullable IProjectLicenseInformation.IItems items,
      @Nullable IProjectLicenseInformation.ILicenseInfo licenseInfo,
      IProjectLicenseInformation.IProjectInfo projectInformation) {
    this.items = items;
    this.licenseInfo = licenseInfo;
    this.projectInformation = projectInformation;
  }

  /**
   * @return The value of the {@code items} attribute
   */
  @JsonProperty("items")
  @Override
  public @Nullable IProjectLicenseInformation.IItems items() {
    return items;
  }

  /**
   * @return The value of the {@code licenseInfo} attribute
   */
  @JsonProperty("licenseInfo")
  @Override
  public @Nullable IProjectLicenseInformation.ILicenseInfo licenseInfo() {
    return licenseInfo;
  }

  /**
   * @return The value of the {@code projectInformation} attribute
   */
  @JsonProperty("projectInformation")
  @Override
  public IProjectLicenseInformation.IProjectInfo projectInformation() {
    return projectInformation;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation#items() items} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for items (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ProjectLicenseInformation withItems(@Nullable IProjectLicenseInformation.IItems value) {
    if (this.items == value) return this;
    return new ProjectLicenseInformation(value, this.licenseInfo, this.projectInformation);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation#licenseInfo() licenseInfo} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for licenseInfo (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ProjectLicenseInformation withLicenseInfo(@Nullable IProjectLicenseInformation.ILicenseInfo value) {
    if (this.licenseInfo == value) return this;
    return new ProjectLicenseInformation(this.items, value, this.projectInformation);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation#projectInformation() projectInformation} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for projectInformation
   * @return A modified copy of the {@code this} object
   */
  public final ProjectLicenseInformation withProjectInformation(IProjectLicenseInformation.IProjectInfo value) {
    if (this.projectInformation == value) return this;
    IProjectLicenseInformation.IProjectInfo newValue = Objects.requireNonNull(value, "projectInformation");
    return new ProjectLicenseInformation(this.items, this.licenseInfo, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ProjectLicenseInformation} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ProjectLicenseInformation
        && equalTo((ProjectLicenseInformation) another);
  }

  private boolean equalTo(ProjectLicenseInformation another) {
    return Objects.equals(items, another.items)
        && Objects.equals(licenseInfo, another.licenseInfo)
        && projectInformation.equals(another.projectInformation);
  }

  /**
   * Computes a hash code from attributes: {@code items}, {@code licenseInfo}, {@code projectInformation}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(items);
    h += (h << 5) + Objects.hashCode(licenseInfo);
    h += (h << 5) + projectInformation.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ProjectLicenseInformation} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ProjectLicenseInformation{"
        + "items=" + items
        + ", licenseInfo=" + licenseInfo
        + ", projectInformation=" + projectInformation
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link AbstractProjectLicenseInformation} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ProjectLicenseInformation instance
   */
  public static ProjectLicenseInformation copyOf(AbstractProjectLicenseInformation instance) {
    if (instance instanceof ProjectLicenseInformation) {
      return (ProjectLicenseInformation) instance;
    }
    return ProjectLicenseInformation.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ProjectLicenseInformation ProjectLicenseInformation}.
   * @return A new ProjectLicenseInformation builder
   */
  public static ProjectLicenseInformation.Builder builder() {
    return new ProjectLicenseInformation.Builder();
  }

  /**
   * Builds instances of type {@link ProjectLicenseInformation ProjectLicenseInformation}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractProjectLicenseInformation", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PROJECT_INFORMATION = 0x1L;
    private long initBits = 0x1L;

    private @Nullable IProjectLicenseInformation.IItems items;
    private @Nullable IProjectLicenseInformation.ILicenseInfo licenseInfo;
    private @Nullable IProjectLicenseInformation.IProjectInfo projectInformation;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractProjectLicenseInformation} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(AbstractProjectLicenseInformation instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IProjectLicenseInformation} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(IProjectLicenseInformation instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof AbstractProjectLicenseInformation) {
        AbstractProjectLicenseInformation instance = (AbstractProjectLicenseInformation) object;
        if ((bits & 0x2L) == 0) {
          @Nullable IProjectLicenseInformation.IItems itemsValue = instance.items();
          if (itemsValue != null) {
            items(itemsValue);
          }
          bits |= 0x2L;
        }
        if ((bits & 0x1L) == 0) {
          @Nullable IProjectLicenseInformation.ILicenseInfo licenseInfoValue = instance.licenseInfo();
          if (licenseInfoValue != null) {
            licenseInfo(licenseInfoValue);
          }
          bits |= 0x1L;
        }
        if ((bits & 0x4L) == 0) {
          projectInformation(instance.projectInformation());
          bits |= 0x4L;
        }
      }
      if (object instanceof IProjectLicenseInformation) {
        IProjectLicenseInformation instance = (IProjectLicenseInformation) object;
        if ((bits & 0x2L) == 0) {
          @Nullable IProjectLicenseInformation.IItems itemsValue = instance.items();
          if (itemsValue != null) {
            items(itemsValue);
          }
          bits |= 0x2L;
        }
        if ((bits & 0x1L) == 0) {
          @Nullable IProjectLicenseInformation.ILicenseInfo licenseInfoValue = instance.licenseInfo();
          if (licenseInfoValue != null) {
            licenseInfo(licenseInfoValue);
          }
          bits |= 0x1L;
        }
        if ((bits & 0x4L) == 0) {
          projectInformation(instance.projectInformation());
          bits |= 0x4L;
        }
      }
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation#items() items} attribute.
     * @param items The value for items (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("items")
    @CanIgnoreReturnValue
    public final Builder items(@Nullable IProjectLicenseInformation.IItems items) {
      this.items = items;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation#licenseInfo() licenseInfo} attribute.
     * @param licenseInfo The value for licenseInfo (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("licenseInfo")
    @CanIgnoreReturnValue
    public final Builder licenseInfo(@Nullable IProjectLicenseInformation.ILicenseInfo licenseInfo) {
      this.licenseInfo = licenseInfo;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation#projectInformation() projectInformation} attribute.
     * @param projectInformation The value for projectInformation 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("projectInformation")
    @CanIgnoreReturnValue
    public final Builder projectInformation(IProjectLicenseInformation.IProjectInfo projectInformation) {
      this.projectInformation = Objects.requireNonNull(projectInformation, "projectInformation");
      initBits &= ~INIT_BIT_PROJECT_INFORMATION;
      return this;
    }

    /**
     * Builds a new {@link ProjectLicenseInformation ProjectLicenseInformation}.
     * @return An immutable instance of ProjectLicenseInformation
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ProjectLicenseInformation build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ProjectLicenseInformation(items, licenseInfo, projectInformation);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PROJECT_INFORMATION) != 0) attributes.add("projectInformation");
      return "Cannot build ProjectLicenseInformation, some of required attributes are not set " + attributes;
    }
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractProjectLicenseInformation", generator = "Immutables")
  static final class Json extends AbstractProjectLicenseInformation {
    @Nullable IProjectLicenseInformation.IItems items;
    @Nullable IProjectLicenseInformation.ILicenseInfo licenseInfo;
    @Nullable IProjectLicenseInformation.IProjectInfo projectInformation;
    @JsonProperty("items")
    public void setItems(@Nullable IProjectLicenseInformation.IItems items) {
      this.items = items;
    }
    @JsonProperty("licenseInfo")
    public void setLicenseInfo(@Nullable IProjectLicenseInformation.ILicenseInfo licenseInfo) {
      this.licenseInfo = licenseInfo;
    }
    @JsonProperty("projectInformation")
    public void setProjectInformation(IProjectLicenseInformation.IProjectInfo projectInformation) {
      this.projectInformation = projectInformation;
    }
    @Override
    public IProjectLicenseInformation.IItems items() { throw new UnsupportedOperationException(); }
    @Override
    public IProjectLicenseInformation.ILicenseInfo licenseInfo() { throw new UnsupportedOperationException(); }
    @Override
    public IProjectLicenseInformation.IProjectInfo projectInformation() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ProjectLicenseInformation fromJson(Json json) {
    ProjectLicenseInformation.Builder builder = ProjectLicenseInformation.builder();
    if (json.items != null) {
      builder.items(json.items);
    }
    if (json.licenseInfo != null) {
      builder.licenseInfo(json.licenseInfo);
    }
    if (json.projectInformation != null) {
      builder.projectInformation(json.projectInformation);
    }
    return builder.build();
  }
}
