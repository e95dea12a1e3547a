package de.telranix.pasw.server.wars.rest.device.hist.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "IInterval", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class Interval implements IInterval {
  private final @Nullable Long start;
  private final @Nullable Long end;

  private Interval(@Nullable Long start, @Nullable Long end) {
    this.start = start;
    this.end = end;
  }

  /**
   * @return The value of the {@code start} attribute
   */
  @JsonProperty("start")
  @Override
  public @Nullable Long start() {
    return start;
  }

  /**
   * @return The value of the {@code end} attribute
   */
  @JsonProperty("end")
  @Override
  public @Nullable Long end() {
    return end;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IInterval#start() start} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for start (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final Interval withStart(@Nullable Long value) {
    if (Objects.equals(this.start, value)) return this;
    return new Interval(value, this.end);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IInterval#end() end} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for end (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final Interval withEnd(@Nullable Long value) {
    if (Objects.equals(this.end, value)) return this;
    return new Interval(this.start, value);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof Interval
        && equalTo((Interval) another);
  }

  private boolean equalTo(Interval another) {
    return Objects.equals(start, another.start)
        && Objects.equals(end, another.end);
  }

  /**
   * Computes a hash code from attributes: {@code start}, {@code end}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(start);
    h += (h << 5) + Objects.hashCode(end);
    return h;
  }

  /**
   * Prints the immutable value {@code Interval} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "Interval{"
        + "start=" + start
        + ", end=" + end
        + "}";
  }

  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "IInterval", generator = "Immutables")
  static final class Json implements IInterval {
    @Nullable Long start;
    @Nullable Long end;
    @JsonProperty("start")
    public void setStart(@Nullable Long start) {
      this.start = start;
    }
    @JsonProperty("end")
    public void setEnd(@Nullable Long end) {
      this.end = end;
    }
    @Override
    public Long start() { throw new UnsupportedOperationException(); }
    @Override
    public Long end() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static Interval fromJson(Json json) {
    Builder builder = Interval.builder();
    if (json.start != null) {
      builder.start(json.start);
    }
    if (json.end != null) {
      builder.end(json.end);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IInterval} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Interval instance
   */
  public static Interval copyOf(IInterval instance) {
    if (instance instanceof Interval) {
      return (Interval) instance;
    }
    return Interval.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link Interval Interval}.
   * <pre>
   * Interval.builder()
   *    .start(Long | null) // nullable {@link IInterval#start() start}
   *    .end(Long | null) // nullable {@link IInterval#end() end}
   *    .build();
   * </pre>
   * @return A new Interval builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link Interval Interval}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IInterval", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private @Nullable Long start;
    private @Nullable Long end;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IInterval} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IInterval instance) {
      Objects.requireNonNull(instance, "instance");
      @Nullable Long startValue = instance.start();
      if (startValue != null) {
        start(startValue);
      }
      @Nullable Long endValue = instance.end();
      if (endValue != null) {
        end(endValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IInterval#start() start} attribute.
     * @param start The value for start (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder start(@Nullable Long start) {
      this.start = start;
      return this;
    }

    /**
     * Initializes the value for the {@link IInterval#end() end} attribute.
     * @param end The value for end (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder end(@Nullable Long end) {
      this.end = end;
      return this;
    }

    /**
     * Builds a new {@link Interval Interval}.
     * @return An immutable instance of Interval
     */
    public Interval build() {
      return new Interval(start, end);
    }
  }
}
