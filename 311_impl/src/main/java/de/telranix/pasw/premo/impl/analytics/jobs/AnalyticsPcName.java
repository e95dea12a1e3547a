package de.telranix.pasw.premo.impl.analytics.jobs;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "AnalyticsJobPcName.IAnalyticsPcName", generator = "Immutables")
@SuppressWarnings({"all"})
@Immutable
public final class AnalyticsPcName implements AnalyticsJobPcName.IAnalyticsPcName {
  private AnalyticsPcName(Builder builder) {
  }
  /**
   * This instance is equal to all instances of {@code AnalyticsPcName} that have equal attribute values.
   * @return {@code true} if {@code this} has equal attribute values to the specified object
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof AnalyticsPcName
        && equalTo((AnalyticsPcName) another);
  }

  private boolean equalTo(AnalyticsPcName another) {
    return true;
  }

  /**
   * The value has no attributes, so all instances share the same hash code.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Prints the immutable value {@code AnalyticsPcName}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "AnalyticsPcName{"
        + "}";
  }

  
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AnalyticsJobPcName.IAnalyticsPcName", generator = "Immutables")
  static final class Json implements AnalyticsJobPcName.IAnalyticsPcName {
  }
  
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static AnalyticsPcName fromJson(Json json) {
    Builder builder = builder();
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AnalyticsJobPcName.IAnalyticsPcName} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable AnalyticsPcName instance
   */
  public static AnalyticsPcName copyOf(AnalyticsJobPcName.IAnalyticsPcName instance) {
    if (instance instanceof AnalyticsPcName) {
      return (AnalyticsPcName) instance;
    }
    return AnalyticsPcName.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link AnalyticsPcName AnalyticsPcName}.
   * <pre>
   * AnalyticsPcName.builder()
   *    .build();
   * </pre>
   * @return A new AnalyticsPcName builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link AnalyticsPcName AnalyticsPcName}.
   * Invoke the {@link #build()} method to create an immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AnalyticsJobPcName.IAnalyticsPcName", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {

    private Builder() {
    }

    /**
     * Fill a builder from the provided {@code IAnalyticsPcName} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AnalyticsJobPcName.IAnalyticsPcName instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Builds a new {@link AnalyticsPcName AnalyticsPcName}.
     * @return An immutable instance of AnalyticsPcName
     */
    public AnalyticsPcName build() {
      return new AnalyticsPcName(this);
    }

    
  }
}
