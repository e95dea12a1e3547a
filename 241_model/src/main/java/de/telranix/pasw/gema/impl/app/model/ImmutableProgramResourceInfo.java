package de.telranix.pasw.gema.impl.app.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.gema.core.app.api.model.IProgramResourceInfo;
import de.telranix.pasw.gema.core.app.api.model.ModbusResourceInfo;
import de.telranix.pasw.gema.core.app.api.model.VariablesResourceInfo;

import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable pair of optional resources, both held as nullable fields and exposed as Optional. No
 * attribute is required, so every combination, including both absent, is a valid instance.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableProgramResourceInfo implements ProgramResourceInfo {
  private final @Nullable ModbusResourceInfo modbusResource;
  private final @Nullable VariablesResourceInfo variablesResource;

  private ImmutableProgramResourceInfo(
      @Nullable ModbusResourceInfo modbusResource,
      @Nullable VariablesResourceInfo variablesResource) {
    this.modbusResource = modbusResource;
    this.variablesResource = variablesResource;
  }

  /**
   * @return The value of the {@code modbusResource} attribute
   */
  @JsonProperty("modbusResource")
  @Override
  public Optional<ModbusResourceInfo> modbusResource() {
    return Optional.ofNullable(modbusResource);
  }

  /**
   * @return The value of the {@code variablesResource} attribute
   */
  @JsonProperty("variablesResource")
  @Override
  public Optional<VariablesResourceInfo> variablesResource() {
    return Optional.ofNullable(variablesResource);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link ProgramResourceInfo#modbusResource() modbusResource} attribute.
   * @param value The value for modbusResource
   * @return A modified copy of {@code this} object
   */
  public final ImmutableProgramResourceInfo withModbusResource(ModbusResourceInfo value) {
    ModbusResourceInfo newValue = Preconditions.checkNotNull(value, "modbusResource");
    // This uses reference equality, not equals, so an equal but distinct value still yields a new
    // copy. Null is rejected first, so this overload cannot clear the attribute.
    if (this.modbusResource == newValue) return this;
    return new ImmutableProgramResourceInfo(newValue, this.variablesResource);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ProgramResourceInfo#modbusResource() modbusResource} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for modbusResource
   * @return A modified copy of {@code this} object
   */
  public final ImmutableProgramResourceInfo withModbusResource(Optional<? extends ModbusResourceInfo> optional) {
    ModbusResourceInfo value = optional.orElse(null);
    // An empty Optional clears modbusResource. The method returns this when both sides are absent
    // or are the same reference.
    if (this.modbusResource == value) return this;
    return new ImmutableProgramResourceInfo(value, this.variablesResource);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link ProgramResourceInfo#variablesResource() variablesResource} attribute.
   * @param value The value for variablesResource
   * @return A modified copy of {@code this} object
   */
  public final ImmutableProgramResourceInfo withVariablesResource(VariablesResourceInfo value) {
    VariablesResourceInfo newValue = Preconditions.checkNotNull(value, "variablesResource");
    // Same reference-only check as for modbusResource. Null is rejected before the comparison.
    if (this.variablesResource == newValue) return this;
    return new ImmutableProgramResourceInfo(this.modbusResource, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ProgramResourceInfo#variablesResource() variablesResource} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for variablesResource
   * @return A modified copy of {@code this} object
   */
  public final ImmutableProgramResourceInfo withVariablesResource(Optional<? extends VariablesResourceInfo> optional) {
    VariablesResourceInfo value = optional.orElse(null);
    // An empty Optional clears variablesResource. The method returns this when both sides are
    // absent or are the same reference.
    if (this.variablesResource == value) return this;
    return new ImmutableProgramResourceInfo(this.modbusResource, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableProgramResourceInfo} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableProgramResourceInfo
        && equalTo((ImmutableProgramResourceInfo) another);
  }

  private boolean equalTo(ImmutableProgramResourceInfo another) {
    // Either attribute may be null, so the comparison has to tolerate null. Two instances with
    // both attributes absent are equal.
    return Objects.equal(modbusResource, another.modbusResource)
        && Objects.equal(variablesResource, another.variablesResource);
  }

  /**
   * Computes a hash code from attributes: {@code modbusResource}, {@code variablesResource}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Same h * 33 + hash scheme as in ImmutableMessage. Starting from 5381, the first step gives
    // 177573 plus the modbusResource hash. An absent attribute still contributes Guava's hash of a
    // null argument, so hashing never throws.
    int h = 5381;
    h += (h << 5) + Objects.hashCode(modbusResource);
    h += (h << 5) + Objects.hashCode(variablesResource);
    return h;
  }

  /**
   * Prints the immutable value {@code ProgramResourceInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // Absent resources are left out of the output.
    return MoreObjects.toStringHelper("ProgramResourceInfo")
        .omitNullValues()
        .add("modbusResource", modbusResource)
        .add("variablesResource", variablesResource)
        .toString();
  }

  /**
   * Mutable holder that is filled only through the annotated setters, because field detection is
   * switched off. Its accessors throw, so it must not be used as a ProgramResourceInfo outside
   * fromJson.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements ProgramResourceInfo {
    /**
     * Both start empty so that omitted properties stay absent.
     */
    Optional<ModbusResourceInfo> modbusResource = Optional.empty();
    Optional<VariablesResourceInfo> variablesResource = Optional.empty();
    
    Json() {
    }
    @JsonProperty("modbusResource")
    public void setModbusResource(Optional<ModbusResourceInfo> modbusResource) {
      this.modbusResource = modbusResource;
    }
    @JsonProperty("variablesResource")
    public void setVariablesResource(Optional<VariablesResourceInfo> variablesResource) {
      this.variablesResource = variablesResource;
    }
    @Override
    public Optional<ModbusResourceInfo> modbusResource() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<VariablesResourceInfo> variablesResource() { throw new UnsupportedOperationException(); }
  }
  
  /**
   * Neither attribute is required, so build cannot fail here. Missing properties simply leave the
   * attribute absent.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING) 
  static ImmutableProgramResourceInfo fromJson(Json json) {
    Builder builder = ImmutableProgramResourceInfo.builder();
    // A setter may have stored a null Optional, and passing it on would fail in orElse. Skipping
    // it leaves the attribute absent.
    if (json.modbusResource != null) {
      builder.modbusResource(json.modbusResource);
    }
    if (json.variablesResource != null) {
      builder.variablesResource(json.variablesResource);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link ProgramResourceInfo} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ProgramResourceInfo instance
   */
  public static ImmutableProgramResourceInfo copyOf(ProgramResourceInfo instance) {
    // An instance that is already immutable is shared, not copied.
    if (instance instanceof ImmutableProgramResourceInfo) {
      return (ImmutableProgramResourceInfo) instance;
    }
    return ImmutableProgramResourceInfo.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableProgramResourceInfo ImmutableProgramResourceInfo}.
   * <pre>
   * ImmutableProgramResourceInfo.builder()
   *    .modbusResource(de.telranix.pasw.gema.core.app.api.model.ModbusResourceInfo) // optional {@link ProgramResourceInfo#modbusResource() modbusResource}
   *    .variablesResource(de.telranix.pasw.gema.core.app.api.model.VariablesResourceInfo) // optional {@link ProgramResourceInfo#variablesResource() variablesResource}
   *    .build();
   * </pre>
   * @return A new ImmutableProgramResourceInfo builder
   */
  public static ImmutableProgramResourceInfo.Builder builder() {
    return new ImmutableProgramResourceInfo.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableProgramResourceInfo ImmutableProgramResourceInfo}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * There are no init bits because both attributes are optional. An empty builder yields an
     * instance with both attributes absent.
     */
    private @Nullable ModbusResourceInfo modbusResource;
    private @Nullable VariablesResourceInfo variablesResource;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IProgramResourceInfo} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IProgramResourceInfo instance) {
      Preconditions.checkNotNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code ProgramResourceInfo} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ProgramResourceInfo instance) {
      Preconditions.checkNotNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Both public from overloads reach this method through an Object cast, which selects this
     * private overload instead of recursing into a public one. Values are copied only when the
     * object is an IProgramResourceInfo; otherwise the builder is left as it was. Present values
     * overwrite, and absent ones keep whatever was already set.
     */
    private void from(Object object) {
      if (object instanceof IProgramResourceInfo) {
        IProgramResourceInfo instance = (IProgramResourceInfo) object;
        Optional<ModbusResourceInfo> modbusResourceOptional = instance.modbusResource();
        if (modbusResourceOptional.isPresent()) {
          modbusResource(modbusResourceOptional);
        }
        Optional<VariablesResourceInfo> variablesResourceOptional = instance.variablesResource();
        if (variablesResourceOptional.isPresent()) {
          variablesResource(variablesResourceOptional);
        }
      }
    }

    /**
     * Initializes the optional value {@link ProgramResourceInfo#modbusResource() modbusResource} to modbusResource.
     * @param modbusResource The value for modbusResource
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder modbusResource(ModbusResourceInfo modbusResource) {
      this.modbusResource = Preconditions.checkNotNull(modbusResource, "modbusResource");
      return this;
    }

    /**
     * Initializes the optional value {@link ProgramResourceInfo#modbusResource() modbusResource} to modbusResource.
     * @param modbusResource The value for modbusResource
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder modbusResource(Optional<? extends ModbusResourceInfo> modbusResource) {
      // An empty Optional resets modbusResource to absent. The Optional itself must be non-null.
      this.modbusResource = modbusResource.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ProgramResourceInfo#variablesResource() variablesResource} to variablesResource.
     * @param variablesResource The value for variablesResource
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder variablesResource(VariablesResourceInfo variablesResource) {
      this.variablesResource = Preconditions.checkNotNull(variablesResource, "variablesResource");
      return this;
    }

    /**
     * Initializes the optional value {@link ProgramResourceInfo#variablesResource() variablesResource} to variablesResource.
     * @param variablesResource The value for variablesResource
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder variablesResource(Optional<? extends VariablesResourceInfo> variablesResource) {
      // An empty Optional resets variablesResource to absent. The Optional itself must be
      // non-null.
      this.variablesResource = variablesResource.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link ImmutableProgramResourceInfo ImmutableProgramResourceInfo}.
     * @return An immutable instance of ProgramResourceInfo
     */
    public ImmutableProgramResourceInfo build() {
      // This never throws, since there is no required attribute to check.
      return new ImmutableProgramResourceInfo(modbusResource, variablesResource);
    }
  }
}
