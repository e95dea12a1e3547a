package de.telranix.pasw.server.wars.rest.device.hist.dto;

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

import org.immutables.value.Generated;

@Generated(from = "INamedTimespan", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class NamedTimespan implements INamedTimespan {
  private final long start;
  private final long end;
  private final String name;

  private NamedTimespan(long start, long end, String name) {
    this.start = start;
    this.end = end;
    this.name = name;
  }

  /**
   * @return The value of the {@code start} attribute
   */
  @JsonProperty("start")
  @Override
  public long start() {
    return start;
  }

  /**
   * @return The value of the {@code end} attribute
   */
  @JsonProperty("end")
  @Override
  public long end() {
    return end;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link INamedTimespan#start() start} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for start
   * @return A modified copy of the {@code this} object
   */
  public final NamedTimespan withStart(long value) {
    if (this.start == value) return this;
    return new NamedTimespan(value, this.end, this.name);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link INamedTimespan#end() end} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for end
   * @return A modified copy of the {@code this} object
   */
  public final NamedTimespan withEnd(long value) {
    if (this.end == value) return this;
    return new NamedTimespan(this.start, value, this.name);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link INamedTimespan#name() name} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final NamedTimespan withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new NamedTimespan(this.start, this.end, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof NamedTimespan
        && equalTo((NamedTimespan) another);
  }

  private boolean equalTo(NamedTimespan another) {
    return start == another.start
        && end == another.end
        && name.equals(another.name);
  }

  /**
   * Computes a hash code from attributes: {@code start}, {@code end}, {@code name}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Long.hashCode(start);
    h += (h << 5) + Long.hashCode(end);
    h += (h << 5) + name.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code NamedTimespan} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "NamedTimespan{"
        + "start=" + start
        + ", end=" + end
        + ", name=" + name
        + "}";
  }

  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "INamedTimespan", generator = "Immutables")
  static final class Json implements INamedTimespan {
    long start;
    boolean startIsSet;
    long end;
    boolean endIsSet;
    @Nullable String name;
    @JsonProperty("start")
    public void setStart(long start) {
      this.start = start;
      this.startIsSet = true;
    }
    @JsonProperty("end")
    public void setEnd(long end) {
      this.end = end;
      this.endIsSet = true;
    }
    @JsonProperty("name")
    public void setName(String name) {
      this.name = name;
    }
    @Override
    public long start() { throw new UnsupportedOperationException(); }
    @Override
    public long end() { throw new UnsupportedOperationException(); }
    @Override
    public String name() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static NamedTimespan fromJson(Json json) {
    NamedTimespan.Builder builder = NamedTimespan.builder();
    if (json.startIsSet) {
      builder.start(json.start);
    }
    if (json.endIsSet) {
      builder.end(json.end);
    }
    if (json.name != null) {
      builder.name(json.name);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link INamedTimespan} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NamedTimespan instance
   */
  public static NamedTimespan copyOf(INamedTimespan instance) {
    if (instance instanceof NamedTimespan) {
      return (NamedTimespan) instance;
    }
    return NamedTimespan.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link NamedTimespan NamedTimespan}.
   * <pre>
   * NamedTimespan.builder()
   *    .start(long) // required {@link INamedTimespan#start() start}
   *    .end(long) // required {@link INamedTimespan#end() end}
   *    .name(String) // required {@link INamedTimespan#name() name}
   *    .build();
   * </pre>
   * @return A new NamedTimespan builder
   */
  public static NamedTimespan.Builder builder() {
    return new NamedTimespan.Builder();
  }

  /**
   * Builds instances of type {@link NamedTimespan NamedTimespan}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "INamedTimespan", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_START = 0x1L;
    private static final long INIT_BIT_END = 0x2L;
    private static final long INIT_BIT_NAME = 0x4L;
    private long initBits = 0x7L;

    private long start;
    private long end;
    private @Nullable String name;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code INamedTimespan} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final NamedTimespan.Builder from(INamedTimespan instance) {
      Objects.requireNonNull(instance, "instance");
      start(instance.start());
      end(instance.end());
      name(instance.name());
      return this;
    }

    /**
     * Initializes the value for the {@link INamedTimespan#start() start} attribute.
     * @param start The value for start 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final NamedTimespan.Builder start(long start) {
      this.start = start;
      initBits &= ~INIT_BIT_START;
      return this;
    }

    /**
     * Initializes the value for the {@link INamedTimespan#end() end} attribute.
     * @param end The value for end 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final NamedTimespan.Builder end(long end) {
      this.end = end;
      initBits &= ~INIT_BIT_END;
      return this;
    }

    /**
     * Initializes the value for the {@link INamedTimespan#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final NamedTimespan.Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Builds a new {@link NamedTimespan NamedTimespan}.
     * @return An immutable instance of NamedTimespan
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public NamedTimespan build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new NamedTimespan(start, end, name);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_START) != 0) attributes.add("start");
      if ((initBits & INIT_BIT_END) != 0) attributes.add("end");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      return "Cannot build NamedTimespan, some of required attributes are not set " + attributes;
    }
  }
}
