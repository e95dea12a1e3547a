package de.telranix.pasw.premo.impl.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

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
 * Wraps a project sync response with a signature.
 */
@Generated(from = "IProjectSyncResponseWithSignature", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ProjectSyncResponseWithSignature implements de.telranix.pasw.premo.impl.model.IProjectSyncResponseWithSignature {
  private final String projectSyncResponse;
  private final String signature;

  private ProjectSyncResponseWithSignature(
      String projectSyncResponse,
      String signature) {
    this.projectSyncResponse = projectSyncResponse;
    this.signature = signature;
  }

  /**
   * @return The value of the {@code projectSyncResponse} attribute
   */
  @JsonProperty("projectSyncResponse")
  @Override
  public String projectSyncResponse() {
    return projectSyncResponse;
  }

  /**
   * @return The value of the {@code signature} attribute
   */
  @JsonProperty("signature")
  @Override
  public String signature() {
    return signature;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IProjectSyncResponseWithSignature#projectSyncResponse() projectSyncResponse} attribute.
   * A value equality check is used to prevent copying if the value is not actually changed.
   * @param value A new value for projectSyncResponse
   * @return A modified copy of the {@code this} object
   */
  public final ProjectSyncResponseWithSignature withProjectSyncResponse(String value) {
    String newValue = Objects.requireNonNull(value, "projectSyncResponse");
    if (this.projectSyncResponse.equals(newValue)) return this;
    return new ProjectSyncResponseWithSignature(newValue, this.signature);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IProjectSyncResponseWithSignature#signature() signature} attribute.
   * A value equality check is used to prevent copying if the value is not actually changed.
   * @param value A new value for signature
   * @return A modified copy of the {@code this} object
   */
  public final ProjectSyncResponseWithSignature withSignature(String value) {
    String newValue = Objects.requireNonNull(value, "signature");
    if (this.signature.equals(newValue)) return this;
    return new ProjectSyncResponseWithSignature(this.projectSyncResponse, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ProjectSyncResponseWithSignature} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ProjectSyncResponseWithSignature
        && equalTo((ProjectSyncResponseWithSignature) another);
  }

  private boolean equalTo(ProjectSyncResponseWithSignature another) {
    return projectSyncResponse.equals(another.projectSyncResponse)
        && signature.equals(another.signature);
  }

  /**
   * Computes a hash code from attributes: {@code projectSyncResponse}, {@code signature}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + projectSyncResponse.hashCode();
    h += (h << 5) + signature.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ProjectSyncResponseWithSignature} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ProjectSyncResponseWithSignature{"
        + "projectSyncResponse=" + projectSyncResponse
        + ", signature=" + signature
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IProjectSyncResponseWithSignature} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ProjectSyncResponseWithSignature instance
   */
  public static ProjectSyncResponseWithSignature copyOf(IProjectSyncResponseWithSignature instance) {
    if (instance instanceof ProjectSyncResponseWithSignature) {
      return (ProjectSyncResponseWithSignature) instance;
    }
    return ProjectSyncResponseWithSignature.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ProjectSyncResponseWithSignature ProjectSyncResponseWithSignature}.
   * <pre>
   * ProjectSyncResponseWithSignature.builder()
   *    .projectSyncResponse(String) // required {@link IProjectSyncResponseWithSignature#projectSyncResponse() projectSyncResponse}
   *    .signature(String) // required {@link IProjectSyncResponseWithSignature#signature() signature}
   *    .build();
   * </pre>
   * @return A new ProjectSyncResponseWithSignature builder
   */
  public static ProjectSyncResponseWithSignature.Builder builder() {
    return new ProjectSyncResponseWithSignature.Builder();
  }

  /**
   * Builds instances of type {@link ProjectSyncResponseWithSignature ProjectSyncResponseWithSignature}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IProjectSyncResponseWithSignature", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PROJECT_SYNC_RESPONSE = 0x1L;
    private static final long INIT_BIT_SIGNATURE = 0x2L;
    private long initBits = 0x3L;

    @Nullable private String projectSyncResponse;
    @Nullable private String signature;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ProjectSyncResponseWithSignature} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IProjectSyncResponseWithSignature instance) {
      Objects.requireNonNull(instance, "instance");
      projectSyncResponse(instance.projectSyncResponse());
      signature(instance.signature());
      return this;
    }

    /**
     * Initializes the value for the {@link IProjectSyncResponseWithSignature#projectSyncResponse() projectSyncResponse} attribute.
     * @param projectSyncResponse The value for projectSyncResponse 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("projectSyncResponse")
    @CanIgnoreReturnValue 
    public final Builder projectSyncResponse(String projectSyncResponse) {
      this.projectSyncResponse = Objects.requireNonNull(projectSyncResponse, "projectSyncResponse");
      initBits &= ~INIT_BIT_PROJECT_SYNC_RESPONSE;
      return this;
    }

    /**
     * Initializes the value for the {@link IProjectSyncResponseWithSignature#signature() signature} attribute.
     * @param signature The value for signature 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("signature")
    @CanIgnoreReturnValue 
    public final Builder signature(String signature) {
      this.signature = Objects.requireNonNull(signature, "signature");
      initBits &= ~INIT_BIT_SIGNATURE;
      return this;
    }

    /**
     * Builds a new {@link ProjectSyncResponseWithSignature ProjectSyncResponseWithSignature}.
     * @return An immutable instance of ProjectSyncResponseWithSignature
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ProjectSyncResponseWithSignature build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ProjectSyncResponseWithSignature(projectSyncResponse, signature);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PROJECT_SYNC_RESPONSE) != 0) attributes.add("projectSyncResponse");
      if ((initBits & INIT_BIT_SIGNATURE) != 0) attributes.add("signature");
      return "Cannot build ProjectSyncResponseWithSignature, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "IProjectSyncResponseWithSignature", generator = "Immutables")
  static final class Json implements IProjectSyncResponseWithSignature {
    @Nullable String projectSyncResponse;
    @Nullable String signature;
    @JsonProperty("projectSyncResponse")
    public void setProjectSyncResponse(String projectSyncResponse) {
      this.projectSyncResponse = projectSyncResponse;
    }
    @JsonProperty("signature")
    public void setSignature(String signature) {
      this.signature = signature;
    }
    @Override
    public String projectSyncResponse() { throw new UnsupportedOperationException(); }
    @Override
    public String signature() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ProjectSyncResponseWithSignature fromJson(Json json) {
    ProjectSyncResponseWithSignature.Builder builder = ProjectSyncResponseWithSignature.builder();
    if (json.projectSyncResponse != null) {
      builder.projectSyncResponse(json.projectSyncResponse);
    }
    if (json.signature != null) {
      builder.signature(json.signature);
    }
    return builder.build();
  }
}
