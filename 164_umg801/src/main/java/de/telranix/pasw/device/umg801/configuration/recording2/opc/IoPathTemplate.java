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
 * Immutable implementation of {@link AbstractIoPathTemplate}.
 *
 * @see MeasurementPathTemplate
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class IoPathTemplate extends AbstractIoPathTemplate {
  
  private final String path;
  private final boolean moduleAgnostic;
  
  /**
   * Null means the attribute is absent. The accessors wrap it in Optional, so an absent set and an
   * empty set remain different values.
   */
  @Nullable private final Set<Integer> arrayIndices;
  @Nullable private final Set<Integer> arrayIndicesModuleSpecific;
  
  /**
   * Only the withers and Builder.build() call this, and both have already checked path for null.
   * The two sets are stored as the references passed in.
   */
  private IoPathTemplate(String path, boolean moduleAgnostic, @Nullable Set<Integer> arrayIndices, @Nullable Set<Integer> arrayIndicesModuleSpecific) {
    this.path = path;
    this.moduleAgnostic = moduleAgnostic;
    this.arrayIndices = arrayIndices;
    this.arrayIndicesModuleSpecific = arrayIndicesModuleSpecific;
  }
  
  /**
   * The path to the value.
   */
  @Override
  public String path() {
    return path;
  }
  
  /**
   * Whether or not the path template is module independent
   */
  @Override
  public boolean moduleAgnostic() {
    return moduleAgnostic;
  }
  
  /**
   * The array indices to use, if set.
   */
  @Override
  public Optional<Set<Integer>> arrayIndices() {
    return Optional.ofNullable(arrayIndices);
  }
  
  /**
   * Same as {@link #arrayIndices()} except this method could return a different set of indices <i>per module</i>.
   */
  @Override
  public Optional<Set<Integer>> arrayIndicesModuleSpecific() {
    return Optional.ofNullable(arrayIndicesModuleSpecific);
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link AbstractIoPathTemplate#path() path} attribute.
   * A value strict equality check (using {@link Object#equals(Object) equals()} method)
   * is used to determine whether to return {@code this} or return a new copied instance.
   * @param value A new value for path
   * @return Either this or a new copy of this object with the attribute value set
   */
  public final IoPathTemplate withPath(String value) {
    // A null value makes this equals return false, so control falls through to requireNonNull,
    // which throws an NPE naming "path" instead of returning this.
    if (this.path.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "path");
    return new IoPathTemplate(newValue, this.moduleAgnostic, this.arrayIndices, this.arrayIndicesModuleSpecific);
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link AbstractIoPathTemplate#moduleAgnostic() moduleAgnostic} attribute.
   * A simple value check (using {@code ==}) is used to determine whether to return {@code this} or return a new copied instance.
   * @param value A new value for moduleAgnostic
   * @return Either this or a new copy of this object with the attribute value set
   */
  public final IoPathTemplate withModuleAgnostic(boolean value) {
    // An unchanged flag returns this, so no new instance is allocated when nothing would differ.
    if (this.moduleAgnostic == value) return this;
    return new IoPathTemplate(this.path, value, this.arrayIndices, this.arrayIndicesModuleSpecific);
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link AbstractIoPathTemplate#arrayIndices() arrayIndices} attribute.
   * A reference equality check (using {@code ==}) is used to determine whether to return {@code this} or return a new copied instance.
   * @param value A new value for arrayIndices
   * @return Either this or a new copy of this object with the attribute value set
   */
  public final IoPathTemplate withArrayIndices(Set<Integer> value) {
    // This overload can set a value but never clear one; passing Optional.empty() to the Optional
    // overload makes the attribute absent.
    Set<Integer> newValue = Objects.requireNonNull(value, "arrayIndices");
    // Only the very same set reference returns this. An equal but distinct set still produces a
    // new instance, which equals this one.
    if (this.arrayIndices == newValue) return this;
    return new IoPathTemplate(this.path, this.moduleAgnostic, newValue, this.arrayIndicesModuleSpecific);
  }
  
  /**
   * Copy the current immutable object by setting an optional value for the {@link AbstractIoPathTemplate#arrayIndices() arrayIndices} attribute.
   * A reference equality check (using {@code ==}) is used to determine whether to return {@code this} or return a new copied instance.
   * @param optional A value for arrayIndices
   * @return Either this or a new copy of this object with the attribute value set
   */
  public final IoPathTemplate withArrayIndices(Optional<? extends Set<Integer>> optional) {
    // An empty Optional maps to null, so on an instance whose set is already absent this returns
    // this, because null == null. A null Optional argument throws an NPE at orElse.
    Set<Integer> value = optional.orElse(null);
    if (this.arrayIndices == value) return this;
    return new IoPathTemplate(this.path, this.moduleAgnostic, value, this.arrayIndicesModuleSpecific);
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link AbstractIoPathTemplate#arrayIndicesModuleSpecific() arrayIndicesModuleSpecific} attribute.
   * A reference equality check (using {@code ==}) is used to determine whether to return {@code this} or return a new copied instance.
   * @param value A new value for arrayIndicesModuleSpecific
   * @return Either this or a new copy of this object with the attribute value set
   */
  public final IoPathTemplate withArrayIndicesModuleSpecific(Set<Integer> value) {
    Set<Integer> newValue = Objects.requireNonNull(value, "arrayIndicesModuleSpecific");
    // As with arrayIndices, only the same reference returns this; an equal copy of the set gives a
    // new instance.
    if (this.arrayIndicesModuleSpecific == newValue) return this;
    return new IoPathTemplate(this.path, this.moduleAgnostic, this.arrayIndices, newValue);
  }
  
  /**
   * Copy the current immutable object by setting an optional value for the {@link AbstractIoPathTemplate#arrayIndicesModuleSpecific() arrayIndicesModuleSpecific} attribute.
   * A reference equality check (using {@code ==}) is used to determine whether to return {@code this} or return a new copied instance.
   * @param optional A value for arrayIndicesModuleSpecific
   * @return Either this or a new copy of this object with the attribute value set
   */
  public final IoPathTemplate withArrayIndicesModuleSpecific(Optional<? extends Set<Integer>> optional) {
    // Optional.empty() clears the attribute. If it is already absent, this is returned unchanged.
    Set<Integer> value = optional.orElse(null);
    if (this.arrayIndicesModuleSpecific == value) return this;
    return new IoPathTemplate(this.path, this.moduleAgnostic, this.arrayIndices, value);
  }
  
  /**
   * This instance is equal to all instances of {@code IoPathTemplate} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    // The class is final, so instanceof also rules out subclasses. A null argument fails
    // instanceof and yields false.
    if (this == another) return true;
    return another instanceof IoPathTemplate
        && equalTo((IoPathTemplate) another);
  }
  
  private boolean equalTo(IoPathTemplate another) {
    // path is never null once constructed, so it is dereferenced directly. Either set may be null,
    // so both go through Objects.equals.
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
    // Each step computes h * 33 + field hash, since (h << 5) + h is 33h. Overflow wraps silently.
    // Example: the first step gives 5381 * 33 + path.hashCode() = 177573 + path.hashCode().
    int h = 5381;
    h += (h << 5) + path.hashCode();
    // Boolean.hashCode gives 1231 for true and 1237 for false.
    h += (h << 5) + Boolean.hashCode(moduleAgnostic);
    // An absent set adds 0, the same as an empty set. Those two cases hash alike while equals
    // still tells them apart.
    h += (h << 5) + Objects.hashCode(arrayIndices);
    h += (h << 5) + Objects.hashCode(arrayIndicesModuleSpecific);
    return h;
  }
  
  /**
   * Prints the immutable value {@code IoPathTemplate} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("IoPathTemplate{");
    builder.append("path=").append(path);
    builder.append(", ");
    builder.append("moduleAgnostic=").append(moduleAgnostic);
    // Absent sets are omitted entirely, e.g. "IoPathTemplate{path=a, moduleAgnostic=false}". An
    // empty set still prints as "arrayIndices=[]".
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
   * Creates an immutable copy of a {@link AbstractIoPathTemplate} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IoPathTemplate instance
   */
  public static IoPathTemplate copyOf(AbstractIoPathTemplate instance) {
    // An existing IoPathTemplate is returned as is, so copyOf(x) == x for this type.
    if (instance instanceof IoPathTemplate) {
      return (IoPathTemplate) instance;
    }
    // Any other implementation must return a non-null path here, or the builder's path setter
    // throws an NPE.
    return IoPathTemplate.builder()
        .from(instance)
        .build();
  }
  
  /**
   * Creates a builder for {@link IoPathTemplate IoPathTemplate}.
   * <pre>
   * IoPathTemplate.builder()
   *    .path(String) // required {@link AbstractIoPathTemplate#path() path}
   *    .moduleAgnostic(boolean) // required {@link AbstractIoPathTemplate#moduleAgnostic() moduleAgnostic}
   *    .arrayIndices(Set&lt;Integer&gt; | Optional(Set&lt;Integer&gt;)) // optional {@link AbstractIoPathTemplate#arrayIndices() arrayIndices}
   *    .arrayIndicesModuleSpecific(Set&lt;Integer&gt; | Optional(Set&lt;Integer&gt;)) // optional {@link AbstractIoPathTemplate#arrayIndicesModuleSpecific() arrayIndicesModuleSpecific}
   *    .build();
   * </pre>
   * @return A new IoPathTemplate builder
   */
  public static Builder builder() {
    return new Builder();
  }
  
  /**
   * Builds instances of type {@link IoPathTemplate IoPathTemplate}.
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
     * Both required bits start set: 0x1 for path and 0x2 for moduleAgnostic. Each required setter
     * clears its own bit, and build() succeeds only once initBits is 0.
     */
    private long initBits = 0x3L;
    
    @Nullable private String path;
    /**
     * Defaults to false, but it still counts as unset until moduleAgnostic(boolean) is called.
     */
    private boolean moduleAgnostic;
    @Nullable private Set<Integer> arrayIndices;
    
    @Nullable private Set<Integer> arrayIndicesModuleSpecific;
    
    private Builder() {
    }
    
    /**
     * Fill a builder with attribute values from the provided {@code AbstractIoPathTemplate} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(AbstractIoPathTemplate instance) {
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
      // An object that is not an AbstractPathTemplate leaves the builder untouched.
      if (object instanceof AbstractPathTemplate) {
        AbstractPathTemplate instance = (AbstractPathTemplate) object;
        Optional<Set<Integer>> arrayIndicesOptional = instance.arrayIndices();
        // Only a present set is copied, so an absent one on the source keeps whatever the builder
        // already holds. path and moduleAgnostic below are always overwritten.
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
     * Initializes the value for the {@link AbstractIoPathTemplate#path() path} attribute.
     * @param path The value for path
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder path(String path) {
      this.path = Objects.requireNonNull(path, "path");
      // Clearing an already cleared bit changes nothing, so calling path twice keeps the last
      // value.
      initBits &= ~INIT_BIT_PATH;
      return this;
    }
    
    /**
     * Initializes the value for the {@link AbstractIoPathTemplate#moduleAgnostic() moduleAgnostic} attribute.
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
     * Initializes the value for the {@link AbstractIoPathTemplate#arrayIndices() arrayIndices} attribute.
     * @param arrayIndices The value for arrayIndices
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder arrayIndices(Set<Integer> arrayIndices) {
      this.arrayIndices = Objects.requireNonNull(arrayIndices, "arrayIndices");
      return this;
    }
    
    /**
     * Initializes the optional value {@link AbstractIoPathTemplate#arrayIndices() arrayIndices} to arrayIndices.
     * @param arrayIndices The value for arrayIndices
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder arrayIndices(Optional<? extends Set<Integer>> arrayIndices) {
      // An empty Optional resets the attribute to absent, which the Set overload cannot do.
      this.arrayIndices = arrayIndices.orElse(null);
      return this;
    }
    
    /**
     * Initializes the value for the {@link AbstractIoPathTemplate#arrayIndicesModuleSpecific() arrayIndicesModuleSpecific} attribute.
     * @param arrayIndicesModuleSpecific The value for arrayIndicesModuleSpecific
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder arrayIndicesModuleSpecific(Set<Integer> arrayIndicesModuleSpecific) {
      this.arrayIndicesModuleSpecific = Objects.requireNonNull(arrayIndicesModuleSpecific, "arrayIndicesModuleSpecific");
      return this;
    }
    
    /**
     * Initializes the optional value {@link AbstractIoPathTemplate#arrayIndicesModuleSpecific() arrayIndicesModuleSpecific} to arrayIndicesModuleSpecific.
     * @param arrayIndicesModuleSpecific The value for arrayIndicesModuleSpecific
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder arrayIndicesModuleSpecific(Optional<? extends Set<Integer>> arrayIndicesModuleSpecific) {
      this.arrayIndicesModuleSpecific = arrayIndicesModuleSpecific.orElse(null);
      return this;
    }
    
    /**
     * Builds a new {@link IoPathTemplate IoPathTemplate}.
     * @return An immutable instance of IoPathTemplate
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public IoPathTemplate build() {
      // Any bit still set means a required attribute was never supplied, so nothing is built.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new IoPathTemplate(path, moduleAgnostic, arrayIndices, arrayIndicesModuleSpecific);
    }
    
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      // Example: with only path supplied, initBits is 0x2 and the message ends in
      // "[moduleAgnostic]".
      if ((initBits & INIT_BIT_PATH) != 0) attributes.add("path");
      if ((initBits & INIT_BIT_MODULE_AGNOSTIC) != 0) attributes.add("moduleAgnostic");
      return "Cannot build IoPathTemplate, some of required attributes are not set " + attributes;
    }
  }
}
