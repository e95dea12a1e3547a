package de.telranix.pasw.premo.impl.analytics;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.premo.api.analytics.IPremoAnalyticsSyncRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Immutable
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "AbstractPremoAnalyticsSyncRequest", generator = "Immutables")
public final class PremoAnalyticsSyncRequest extends AbstractPremoAnalyticsSyncRequest {
  private final String projectLicenseKey;

  private PremoAnalyticsSyncRequest(String projectLicenseKey) {
    this.projectLicenseKey = projectLicenseKey;
  }

  /**
   * @return The value of the {@code projectLicenseKey} attribute
   */
  @JsonProperty("projectLicenseKey")
  @Override
  public String getProjectLicenseKey() {
    return projectLicenseKey;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPremoAnalyticsSyncRequest#getProjectLicenseKey() projectLicenseKey} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for projectLicenseKey
   * @return A modified copy of the {@code this} object
   */
  public final PremoAnalyticsSyncRequest withProjectLicenseKey(String value) {
    String newValue = Objects.requireNonNull(value, "projectLicenseKey");
    if (this.projectLicenseKey.equals(newValue)) return this;
    return new PremoAnalyticsSyncRequest(newValue);
  }

  /**
   * This instance is equal to all instances of {@code PremoAnalyticsSyncRequest} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PremoAnalyticsSyncRequest
        && equalTo((PremoAnalyticsSyncRequest) another);
  }

  private boolean equalTo(PremoAnalyticsSyncRequest another) {
    return projectLicenseKey.equals(another.projectLicenseKey);
  }

  /**
   * Computes a hash code from attributes: {@code projectLicenseKey}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + projectLicenseKey.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PremoAnalyticsSyncRequest} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PremoAnalyticsSyncRequest{"
        + "projectLicenseKey=" + projectLicenseKey
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPremoAnalyticsSyncRequest", generator = "Immutables")
  static final class Json extends AbstractPremoAnalyticsSyncRequest {
    @Nullable String projectLicenseKey;
    @JsonProperty("projectLicenseKey")
    public void setProjectLicenseKey(String projectLicenseKey) {
      this.projectLicenseKey = projectLicenseKey;
    }
    @Override
    public String getProjectLicenseKey() { throw new UnsupportedOperationException(); }
  }

  /**
   * Creates an immutable copy of a {@link IPremoAnalyticsSyncRequest} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PremoAnalyticsSyncRequest instance
   */
  public static PremoAnalyticsSyncRequest copyOf(AbstractPremoAnalyticsSyncRequest instance) {
    if (instance instanceof PremoAnalyticsSyncRequest) {
      return (PremoAnalyticsSyncRequest) instance;
    }
    return PremoAnalyticsSyncRequest.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PremoAnalyticsSyncRequest PremoAnalyticsSyncRequest}.
   * <pre>
   * PremoAnalyticsSyncRequest.builder()
   *    .projectLicenseKey(String) // required {@link AbstractPremoAnalyticsSyncRequest#getProjectLicenseKey() projectLicenseKey}
   *    .build();
   * </pre>
   * @return A new PremoAnalyticsSyncRequest builder
   */
  public static PremoAnalyticsSyncRequest.Builder builder() {
    return new PremoAnalyticsSyncRequest.Builder();
  }

  /**
   * Builds instances of type {@link PremoAnalyticsSyncRequest PremoAnalyticsSyncRequest}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPremoAnalyticsSyncRequest", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PROJECT_LICENSE_KEY = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String projectLicenseKey;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IPremoAnalyticsSyncRequest} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPremoAnalyticsSyncRequest instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractPremoAnalyticsSyncRequest} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractPremoAnalyticsSyncRequest instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      if (object instanceof IPremoAnalyticsSyncRequest) {
        IPremoAnalyticsSyncRequest instance = (IPremoAnalyticsSyncRequest) object;
        projectLicenseKey(instance.getProjectLicenseKey());
      }
    }

    /**
     * Initializes the value for the {@link AbstractPremoAnalyticsSyncRequest#getProjectLicenseKey() projectLicenseKey} attribute.
     * @param projectLicenseKey The value for projectLicenseKey 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("projectLicenseKey")
    @CanIgnoreReturnValue 
    public final Builder projectLicenseKey(String projectLicenseKey) {
      this.projectLicenseKey = Objects.requireNonNull(projectLicenseKey, "projectLicenseKey");
      initBits &= ~INIT_BIT_PROJECT_LICENSE_KEY;
      return this;
    }

    /**
     * Builds a new {@link PremoAnalyticsSyncRequest PremoAnalyticsSyncRequest}.
     * @return An immutable instance of PremoAnalyticsSyncRequest
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PremoAnalyticsSyncRequest build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PremoAnalyticsSyncRequest(projectLicenseKey);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PROJECT_LICENSE_KEY) != 0) attributes.add("projectLicenseKey");
      return "Cannot build PremoAnalyticsSyncRequest, some of required attributes are not set " + attributes;
    }
  }

  /**
   * @deprecated Do not use this method, for use by JSON serialization only
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static PremoAnalyticsSyncRequest fromJson(Json json) {
    PremoAnalyticsSyncRequest.Builder builder = PremoAnalyticsSyncRequest.builder();
    if (json.projectLicenseKey != null) {
      builder.projectLicenseKey(json.projectLicenseKey);
    }
    return builder.build();
  }
}
