package de.telranix.pasw.premo.impl.sync;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.premo.api.analytics.IAnalyticsResult;
import de.telranix.pasw.premo.api.analytics.IPremoAnalyticsUploadRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "AbstractPremoAnalyticsUploadRequest", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class PremoAnalyticsUploadRequest implements AbstractPremoAnalyticsUploadRequest {
  private final String projectId;
  private final Collection<IAnalyticsResult> analyticsResults;

  private PremoAnalyticsUploadRequest(String projectId, Collection<IAnalyticsResult> analyticsResults) {
    this.projectId = projectId;
    this.analyticsResults = analyticsResults;
  }

  /**
   * @return The value of the {@code projectId} attribute
   */
  @JsonProperty("projectId")
  @Override
  public String projectId() {
    return projectId;
  }

  /**
   * @return The value of the {@code analyticsResults} attribute
   */
  @JsonProperty("analyticsResults")
  @Override
  public Collection<IAnalyticsResult> analyticsResults() {
    return analyticsResults;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPremoAnalyticsUploadRequest#projectId() projectId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for projectId
   * @return A modified copy of the {@code this} object
   */
  public final PremoAnalyticsUploadRequest withProjectId(String value) {
    String newValue = Objects.requireNonNull(value, "projectId");
    if (this.projectId.equals(newValue)) return this;
    return new PremoAnalyticsUploadRequest(newValue, this.analyticsResults);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPremoAnalyticsUploadRequest#analyticsResults() analyticsResults} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for analyticsResults
   * @return A modified copy of the {@code this} object
   */
  public final PremoAnalyticsUploadRequest withAnalyticsResults(Collection<IAnalyticsResult> value) {
    if (this.analyticsResults == value) return this;
    Collection<IAnalyticsResult> newValue = Objects.requireNonNull(value, "analyticsResults");
    return new PremoAnalyticsUploadRequest(this.projectId, newValue);
  }

  /**
   * This instance is equal to all instances of {@code PremoAnalyticsUploadRequest} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PremoAnalyticsUploadRequest
        && equalTo((PremoAnalyticsUploadRequest) another);
  }

  private boolean equalTo(PremoAnalyticsUploadRequest another) {
    return projectId.equals(another.projectId)
        && analyticsResults.equals(another.analyticsResults);
  }

  /**
   * Computes a hash code from attributes: {@code projectId}, {@code analyticsResults}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + projectId.hashCode();
    h += (h << 5) + analyticsResults.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PremoAnalyticsUploadRequest} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PremoAnalyticsUploadRequest{"
        + "projectId=" + projectId
        + ", analyticsResults=" + analyticsResults
        + "}";
  }

  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPremoAnalyticsUploadRequest", generator = "Immutables")
  static final class Json implements AbstractPremoAnalyticsUploadRequest {
    @Nullable String projectId;
    @Nullable Collection<IAnalyticsResult> analyticsResults;
    @JsonProperty("projectId")
    public void setProjectId(String projectId) {
      this.projectId = projectId;
    }
    @JsonProperty("analyticsResults")
    public void setAnalyticsResults(Collection<IAnalyticsResult> analyticsResults) {
      this.analyticsResults = analyticsResults;
    }
    @Override
    public String projectId() { throw new UnsupportedOperationException(); }
    @Override
    public Collection<IAnalyticsResult> analyticsResults() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static PremoAnalyticsUploadRequest fromJson(Json json) {
    Builder builder = builder();
    if (json.projectId != null) {
      builder.projectId(json.projectId);
    }
    if (json.analyticsResults != null) {
      builder.analyticsResults(json.analyticsResults);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractPremoAnalyticsUploadRequest} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PremoAnalyticsUploadRequest instance
   */
  public static PremoAnalyticsUploadRequest copyOf(AbstractPremoAnalyticsUploadRequest instance) {
    if (instance instanceof PremoAnalyticsUploadRequest) {
      return (PremoAnalyticsUploadRequest) instance;
    }
    return PremoAnalyticsUploadRequest.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PremoAnalyticsUploadRequest PremoAnalyticsUploadRequest}.
   * <pre>
   * PremoAnalyticsUploadRequest.builder()
   *    .projectId(String) // required {@link AbstractPremoAnalyticsUploadRequest#projectId() projectId}
   *    .analyticsResults(Collection&amp;lt;de.telranix.pasw.premo.api.analytics.IAnalyticsResult&amp;gt;) // required {@link AbstractPremoAnalyticsUploadRequest#analyticsResults() analyticsResults}
   *    .build();
   * </pre>
   * @return A new PremoAnalyticsUploadRequest builder
   */
  public static PremoAnalyticsUploadRequest.Builder builder() {
    return new PremoAnalyticsUploadRequest.Builder();
  }

  /**
   * Builds instances of type {@link PremoAnalyticsUploadRequest PremoAnalyticsUploadRequest}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPremoAnalyticsUploadRequest", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PROJECT_ID = 0x1L;
    private static final long INIT_BIT_ANALYTICS_RESULTS = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String projectId;
    private @Nullable Collection<IAnalyticsResult> analyticsResults;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IPremoAnalyticsUploadRequest} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPremoAnalyticsUploadRequest instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractPremoAnalyticsUploadRequest} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractPremoAnalyticsUploadRequest instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      if (object instanceof IPremoAnalyticsUploadRequest) {
        IPremoAnalyticsUploadRequest instance = (IPremoAnalyticsUploadRequest) object;
        projectId(instance.projectId());
        analyticsResults(instance.analyticsResults());
      }
    }

    /**
     * Initializes the value for the {@link AbstractPremoAnalyticsUploadRequest#projectId() projectId} attribute.
     * @param projectId The value for projectId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder projectId(String projectId) {
      this.projectId = Objects.requireNonNull(projectId, "projectId");
      initBits &= ~INIT_BIT_PROJECT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPremoAnalyticsUploadRequest#analyticsResults() analyticsResults} attribute.
     * @param analyticsResults The value for analyticsResults 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder analyticsResults(Collection<IAnalyticsResult> analyticsResults) {
      this.analyticsResults = Objects.requireNonNull(analyticsResults, "analyticsResults");
      initBits &= ~INIT_BIT_ANALYTICS_RESULTS;
      return this;
    }

    /**
     * Builds a new {@link PremoAnalyticsUploadRequest PremoAnalyticsUploadRequest}.
     * @return An immutable instance of PremoAnalyticsUploadRequest
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PremoAnalyticsUploadRequest build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PremoAnalyticsUploadRequest(projectId, analyticsResults);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PROJECT_ID) != 0) attributes.add("projectId");
      if ((initBits & INIT_BIT_ANALYTICS_RESULTS) != 0) attributes.add("analyticsResults");
      return "Cannot build PremoAnalyticsUploadRequest, some of required attributes are not set " + attributes;
    }
  }
}
