package de.telranix.pasw.device.umg801.configuration.recording2.opc;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link AbstractMeasurementPathTemplate}.
 *
 * @see IoPathTemplate
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class MeasurementPathTemplate extends AbstractMeasurementPathTemplate {

  /**
   * Called only by the withers and Builder.build(), which have already checked path. The sets are
   * kept as the references given, and null stands for absent.
   */
  private MeasurementPathTemplate(String path, boolean moduleAgnostic, @Nullable Set<Integer> arrayIndices, @Nullable Set<Integer> arrayIndicesModuleSpecific) {
    this.path = path;
    this.moduleAgnostic = moduleAgnostic;
    this.arrayIndices = arrayIndices;
    this.arrayIndicesModuleSpecific = arrayIndicesModuleSpecific;
  }

  private final String path;
  private final boolean moduleAgnostic;

  /**
   * Null marks an absent attribute. The accessors turn it into an empty Optional, so absent and
   * empty sets remain distinct.
   */
  @Nullable private final Set<Integer> arrayIndices;
  @Nullable private final Set<Integer> arrayIndicesModuleSpecific;

  /** @see IoPathTemplate#path() */
  @Override
  public String path() {
    return path;
  }

  /** @see IoPathTemplate#moduleAgnostic() */
  @Override
  public boolean moduleAgnostic() {
    return moduleAgnostic;
  }

  /** @see IoPathTemplate#arrayIndices() */
  @Override
  public Optional<Set<Integer>> arrayIndices() {
    return Optional.ofNullable(arrayIndices);
  }

  /** @see IoPathTemplate#arrayIndicesModuleSpecific() */
  @Override
  public Optional<Set<Integer>> arrayIndicesModuleSpecific() {
    return Optional.ofNullable(arrayIndicesModuleSpecific);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractMeasurementPathTemplate#path() path} attribute.
   * A value strict equality check (using {@link Object#equals(Object) equals()} method)
   * is used to determine whether to return {@code this} or return a new copied instance.
   * @param value A new value for path
   * @return Either this or a new copy of this object with the attribute value set
   */
  public final MeasurementPathTemplate withPath(String value) {
    // For a null value this equals is false, so the requireNonNull below throws an NPE naming
    // "path"; this is never returned for null.
    if (this.path.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "path");
    return new MeasurementPathTemplate(newValue, this.moduleAgnostic, this.arrayIndices, this.arrayIndicesModuleSpecific);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractMeasurementPathTemplate#moduleAgnostic() moduleAgnostic} attribute.
   * A simple value check (using {@code ==}) is used to determine whether to return {@code this} or return a new copied instance.
   * @param value A new value for moduleAgnostic
   * @return Either this or a new copy of this object with the attribute value set
   */
  public final MeasurementPathTemplate withModuleAgnostic(boolean value) {
    // Returns this when the flag is unchanged, avoiding a new instance identical to this one.
    if (this.moduleAgnostic == value) return this;
    return new MeasurementPathTemplate(this.path, value, this.arrayIndices, this.arrayIndicesModuleSpecific);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractMeasurementPathTemplate#arrayIndices() arrayIndices} attribute.
   * A reference equality check (using {@code ==}) is used to determine whether to return {@code this} or return a new copied instance.
   * @param value A new value for arrayIndices
   * @return Either this or a new copy of this object with the attribute value set
   */
  public final MeasurementPathTemplate withArrayIndices(Set<Integer> value) {
    // The Set overload rejects null and so can never clear the attribute; Optional.empty() through
    // the other overload does that.
    Set<Integer> newValue = Objects.requireNonNull(value, "arrayIndices");
    // Reference comparison only: an equal but separate set still yields a new, equal instance.
    if (this.arrayIndices == newValue) return this;
    return new MeasurementPathTemplate(this.path, this.moduleAgnostic, newValue, this.arrayIndicesModuleSpecific);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AbstractMeasurementPathTemplate#arrayIndices() arrayIndices} attribute.
   * A reference equality check (using {@code ==}) is used to determine whether to return {@code this} or return a new copied instance.
   * @param optional A value for arrayIndices
   * @return Either this or a new copy of this object with the attribute value set
   */
  public final MeasurementPathTemplate withArrayIndices(Optional<? extends Set<Integer>> optional) {
    // An empty Optional becomes null, and null == null returns this when the set is already
    // absent. A null Optional throws an NPE at orElse.
    Set<Integer> value = optional.orElse(null);
    if (this.arrayIndices == value) return this;
    return new MeasurementPathTemplate(this.path, this.moduleAgnostic, value, this.arrayIndicesModuleSpecific);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractMeasurementPathTemplate#arrayIndicesModuleSpecific() arrayIndicesModuleSpecific} attribute.
   * A reference equality check (using {@code ==}) is used to determine whether to return {@code this} or return a new copied instance.
   * @param value A new value for arrayIndicesModuleSpecific
   * @return Either this or a new copy of this object with the attribute value set
   */
  public final MeasurementPathTemplate withArrayIndicesModuleSpecific(Set<Integer> value) {
    Set<Integer> newValue = Objects.requireNonNull(value, "arrayIndicesModuleSpecific");
    // Same rule as arrayIndices: only the identical reference returns this.
    if (this.arrayIndicesModuleSpecific == newValue) return this;
    return new MeasurementPathTemplate(this.path, this.moduleAgnostic, this.arrayIndices, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AbstractMeasurementPathTemplate#arrayIndicesModuleSpecific() arrayIndicesModuleSpecific} attribute.
   * A reference equality check (using {@code ==}) is used to determine whether to return {@code this} or return a new copied instance.
   * @param optional A value for arrayIndicesModuleSpecific
   * @return Either this or a new copy of this object with the attribute value set
   */
  public final MeasurementPathTemplate withArrayIndicesModuleSpecific(Optional<? extends Set<Integer>> optional) {
    // Optional.empty() clears the attribute; if it is already absent, this is returned.
    Set<Integer> value = optional.orElse(null);
    if (this.arrayIndicesModuleSpecific == value) return this;
    return new MeasurementPathTemplate(this.path, this.moduleAgnostic, this.arrayIndices, value);
  }

  /**
   * This instance is equal to all instances of {@code MeasurementPathTemplate} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    // The class is final, so instanceof excludes subclasses as well. null fails instanceof and
    // gives false.
    if (this == another) return true;
    return another instanceof MeasurementPathTemplate
        && equalTo((MeasurementPathTemplate) another);
  }

  private boolean equalTo(MeasurementPathTemplate another) {
    // path is non-null after construction and is compared directly. The sets may be null, hence
    // Objects.equals.
    return path.equals(another.path)
        && moduleAgnostic == another.moduleAgnostic
        && Objects.equals(arrayIndices, another.arrayIndices)
        && Objects.equals(arrayIndicesModuleSpecific, another.arrayIndicesModuleSpecific);
  }

  /**
   * Computes a hash code from attributes: {@code path}, {@code moduleAgnostic}, {@code arrayIndices}, {@code arrayIndicesModuleSpecific}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // (h << 5) + h equals 33h, so each line folds in one field as h * 33 + hash, wrapping on int
    // overflow. Example: after path, h is 177573 + path.hashCode().
    int h = 5381;
    h += (h << 5) + path.hashCode();
    // Boolean.hashCode is 1231 for true and 1237 for false.
    h += (h << 5) + Boolean.hashCode(moduleAgnostic);
    // Absent and empty sets both add 0 here and collide in hash, but equals still separates them.
    h += (h << 5) + Objects.hashCode(arrayIndices);
    h += (h << 5) + Objects.hashCode(arrayIndicesModuleSpecific);
    return h;
  }

  /**
   * Prints the immutable value {@code MeasurementPathTemplate} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("MeasurementPathTemplate{");
    builder.append("path=").append(path);
    builder.append(", ");
    builder.append("moduleAgnostic=").append(moduleAgnostic);
    // Absent sets are skipped, giving e.g. "MeasurementPathTemplate{path=a, moduleAgnostic=true}".
    // An empty set prints as "[]".
    if (arrayIndices != null) {
      builder.append(", ");
      builder.append("arrayIndices=").append(arrayIndices);
    }
    if (arrayIndicesModuleSpecific != null) {
      builder.append(", ");
      builder.append("arrayIndicesModuleSpecific=").append(arrayIndicesModuleSpecific);
    }
    return builder.append("}").toString();
  }

  /**
   * Creates an immutable copy of a {@link AbstractMeasurementPathTemplate} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MeasurementPathTemplate instance
   */
  public static MeasurementPathTemplate copyOf(AbstractMeasurementPathTemplate instance) {
    // A MeasurementPathTemplate is returned unchanged, so copyOf is an identity for this type.
    if (instance instanceof MeasurementPathTemplate) {
      return (MeasurementPathTemplate) instance;
    }
    // A foreign implementation must supply a non-null path, or the builder throws an NPE while
    // copying.
    return MeasurementPathTemplate.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link MeasurementPathTemplate MeasurementPathTemplate}.
   * <pre>
   * MeasurementPathTemplate.builder()
   *    .path(String) // required {@link AbstractMeasurementPathTemplate#path() path}
   *    .moduleAgnostic(boolean) // required {@link AbstractMeasurementPathTemplate#moduleAgnostic() moduleAgnostic}
   *    .arrayIndices(Set&lt;Integer&gt; | Optional(Set&lt;Integer&gt;)) // optional {@link AbstractMeasurementPathTemplate#arrayIndices() arrayIndices}
   *    .arrayIndicesModuleSpecific(Set&lt;Integer&gt; | Optional(Set&lt;Integer&gt;)) // optional {@link AbstractMeasurementPathTemplate#arrayIndicesModuleSpecific() arrayIndicesModuleSpecific}
   *    .build();
   * </pre>
   * @return A new MeasurementPathTemplate builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link MeasurementPathTemplate MeasurementPathTemplate}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PATH = 0x1L;
    private static final long INIT_BIT_MODULE_AGNOSTIC = 0x2L;
    /**
     * 0x3 holds both required bits, 0x1 for path and 0x2 for moduleAgnostic. build() needs both
     * cleared.
     */
    private long initBits = 0x3L;

    @Nullable private String path;
    /**
     * The false default does not count as set; moduleAgnostic(boolean) must still be called.
     */
    private boolean moduleAgnostic;
    @Nullable private Set<Integer> arrayIndices;
    @Nullable private Set<Integer> arrayIndicesModuleSpecific;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractMeasurementPathTemplate} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(AbstractMeasurementPathTemplate instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }
    
    /**
     * Fill a builder with attribute values from the provided {@code AbstractPathTemplate} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(AbstractPathTemplate instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }
    
    private void from(Object object) {
      // Anything that is not an AbstractPathTemplate is ignored and the builder keeps its state.
      if (object instanceof AbstractPathTemplate) {
        AbstractPathTemplate instance = (AbstractPathTemplate) object;
        Optional<Set<Integer>> arrayIndicesOptional = instance.arrayIndices();
        // An absent set on the source does not overwrite a set already in the builder. The
        // required path and moduleAgnostic are always replaced.
        if (arrayIndicesOptional.isPresent()) {
          arrayIndices(arrayIndicesOptional);
        }
        path(instance.path());
        moduleAgnostic(instance.moduleAgnostic());
        Optional<Set<Integer>> arrayIndicesModuleSpecificOptional = instance.arrayIndicesModuleSpecific();
        if (arrayIndicesModuleSpecificOptional.isPresent()) {
          arrayIndicesModuleSpecific(arrayIndicesModuleSpecificOptional);
        }
      }
    }

    /**
     * Initializes the value for the {@link AbstractMeasurementPathTemplate#path() path} attribute.
     * @param path The value for path
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder path(String path) {
      this.path = Objects.requireNonNull(path, "path");
      // Clearing the bit again has no further effect, so repeated calls keep only the last path.
      initBits &= ~INIT_BIT_PATH;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractMeasurementPathTemplate#moduleAgnostic() moduleAgnostic} attribute.
     * @param moduleAgnostic The value for moduleAgnostic
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder moduleAgnostic(boolean moduleAgnostic) {
      this.moduleAgnostic = moduleAgnostic;
      initBits &= ~INIT_BIT_MODULE_AGNOSTIC;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractMeasurementPathTemplate#arrayIndices() arrayIndices} attribute.
     * @param arrayIndices The value for arrayIndices
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder arrayIndices(Set<Integer> arrayIndices) {
      this.arrayIndices = Objects.requireNonNull(arrayIndices, "arrayIndices");
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractMeasurementPathTemplate#arrayIndices() arrayIndices} to arrayIndices.
     * @param arrayIndices The value for arrayIndices
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder arrayIndices(Optional<? extends Set<Integer>> arrayIndices) {
      // An empty Optional makes the attribute absent again, unlike the Set overload, which rejects
      // null.
      this.arrayIndices = arrayIndices.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractMeasurementPathTemplate#arrayIndicesModuleSpecific() arrayIndicesModuleSpecific} attribute.
     * @param arrayIndicesModuleSpecific The value for arrayIndicesModuleSpecific
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder arrayIndicesModuleSpecific(Set<Integer> arrayIndicesModuleSpecific) {
      this.arrayIndicesModuleSpecific = Objects.requireNonNull(arrayIndicesModuleSpecific, "arrayIndicesModuleSpecific");
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractMeasurementPathTemplate#arrayIndicesModuleSpecific() arrayIndicesModuleSpecific} to arrayIndicesModuleSpecific.
     * @param arrayIndicesModuleSpecific The value for arrayIndicesModuleSpecific
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder arrayIndicesModuleSpecific(Optional<? extends Set<Integer>> arrayIndicesModuleSpecific) {
      this.arrayIndicesModuleSpecific = arrayIndicesModuleSpecific.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link MeasurementPathTemplate MeasurementPathTemplate}.
     * @return An immutable instance of MeasurementPathTemplate
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public MeasurementPathTemplate build() {
      // A non-zero value means at least one required attribute was never given, and nothing is
      // constructed.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new MeasurementPathTemplate(path, moduleAgnostic, arrayIndices, arrayIndicesModuleSpecific);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      // Example: setting only moduleAgnostic leaves initBits at 0x1, so the message ends in
      // "[path]".
      if ((initBits & INIT_BIT_PATH) != 0) attributes.add("path");
      if ((initBits & INIT_BIT_MODULE_AGNOSTIC) != 0) attributes.add("moduleAgnostic");
      return "Cannot build MeasurementPathTemplate, some of required attributes are not set " + attributes;
    }
  }
}
