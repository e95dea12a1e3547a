package de.telranix.pasw.device.umg801.configuration.recording2;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.umg801.configuration.recording2.opc.AbstractPathTemplate;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * The actual recording description class to use in code.
 */
@Generated(from = "IRecordingDescription", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class RecordingDescription
    implements IRecordingDescription {
  private final TimeBaseValues timebase;
  private final ImmutableSet<AbstractPathTemplate> valueTemplates;
  private final RecordedValues algorithm;
  private final ImmutableSet<RecordedValues> extremals;
  private final Activation activation;
  private final ImmutableSet<String> profileIds;

  private RecordingDescription(
      TimeBaseValues timebase,
      ImmutableSet<AbstractPathTemplate> valueTemplates,
      RecordedValues algorithm,
      ImmutableSet<RecordedValues> extremals,
      Activation activation,
      ImmutableSet<String> profileIds) {
    this.timebase = timebase;
    this.valueTemplates = valueTemplates;
    this.algorithm = algorithm;
    this.extremals = extremals;
    this.activation = activation;
    this.profileIds = profileIds;
  }

  /**
   * Timebase of this recording.
   * 
   */
  @Override
  public TimeBaseValues timebase() {
    return timebase;
  }

  /**
   * Template values of this recording. This should be ensured to fulfill all
   * the potential needs for the value paths.
   * 
   */
  @Override
  public ImmutableSet<AbstractPathTemplate> valueTemplates() {
    return valueTemplates;
  }

  /**
   * The algorithm used for generating the recording values.
   * 
   */
  @Override
  public RecordedValues algorithm() {
    return algorithm;
  }

  /**
   * The extremals which should be included in the recording.
   * 
   */
  @Override
  public ImmutableSet<RecordedValues> extremals() {
    return extremals;
  }

  /**
   * The {@link Activation} for this recording.
   * 
   */
  @Override
  public Activation activation() {
    return activation;
  }

  /**
   * The Ids of the assigned profiles.
   * 
   */
  @Override
  public ImmutableSet<String> profileIds() {
    return profileIds;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IRecordingDescription#timebase() timebase} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for timebase
   * @return A modified copy or the {@code this} object
   */
  public final RecordingDescription withTimebase(TimeBaseValues value) {
    TimeBaseValues newValue = Objects.requireNonNull(value, "timebase");
    if (this.timebase == newValue) return this;
    return new RecordingDescription(newValue, this.valueTemplates, this.algorithm, this.extremals, this.activation, this.profileIds);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IRecordingDescription#valueTemplates() valueTemplates}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final RecordingDescription withValueTemplates(AbstractPathTemplate... elements) {
    ImmutableSet<AbstractPathTemplate> newValue = ImmutableSet.copyOf(elements);
    return new RecordingDescription(this.timebase, newValue, this.algorithm, this.extremals, this.activation, this.profileIds);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IRecordingDescription#valueTemplates() valueTemplates}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of valueTemplates elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final RecordingDescription withValueTemplates(Iterable<? extends AbstractPathTemplate> elements) {
    if (this.valueTemplates == elements) return this;
    ImmutableSet<AbstractPathTemplate> newValue = ImmutableSet.copyOf(elements);
    return new RecordingDescription(this.timebase, newValue, this.algorithm, this.extremals, this.activation, this.profileIds);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IRecordingDescription#algorithm() algorithm} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for algorithm
   * @return A modified copy or the {@code this} object
   */
  public final RecordingDescription withAlgorithm(RecordedValues value) {
    RecordedValues newValue = Objects.requireNonNull(value, "algorithm");
    if (this.algorithm == newValue) return this;
    return new RecordingDescription(this.timebase, this.valueTemplates, newValue, this.extremals, this.activation, this.profileIds);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IRecordingDescription#extremals() extremals}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final RecordingDescription withExtremals(RecordedValues... elements) {
    ImmutableSet<RecordedValues> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
    return new RecordingDescription(this.timebase, this.valueTemplates, this.algorithm, newValue, this.activation, this.profileIds);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IRecordingDescription#extremals() extremals}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of extremals elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final RecordingDescription withExtremals(Iterable<RecordedValues> elements) {
    if (this.extremals == elements) return this;
    ImmutableSet<RecordedValues> newValue = Sets.immutableEnumSet(elements);
    return new RecordingDescription(this.timebase, this.valueTemplates, this.algorithm, newValue, this.activation, this.profileIds);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IRecordingDescription#activation() activation} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for activation
   * @return A modified copy or the {@code this} object
   */
  public final RecordingDescription withActivation(Activation value) {
    Activation newValue = Objects.requireNonNull(value, "activation");
    if (this.activation == newValue) return this;
    return new RecordingDescription(this.timebase, this.valueTemplates, this.algorithm, this.extremals, newValue, this.profileIds);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IRecordingDescription#profileIds() profileIds}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final RecordingDescription withProfileIds(String... elements) {
    ImmutableSet<String> newValue = ImmutableSet.copyOf(elements);
    return new RecordingDescription(this.timebase, this.valueTemplates, this.algorithm, this.extremals, this.activation, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IRecordingDescription#profileIds() profileIds}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of profileIds elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final RecordingDescription withProfileIds(Iterable<String> elements) {
    if (this.profileIds == elements) return this;
    ImmutableSet<String> newValue = ImmutableSet.copyOf(elements);
    return new RecordingDescription(this.timebase, this.valueTemplates, this.algorithm, this.extremals, this.activation, newValue);
  }

  /**
   * This instance is equal to all instances of {@code RecordingDescription} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof RecordingDescription
        && equalsByValue((RecordingDescription) another);
  }

  private boolean equalsByValue(RecordingDescription another) {
    return timebase.equals(another.timebase)
        && valueTemplates.equals(another.valueTemplates)
        && algorithm.equals(another.algorithm)
        && extremals.equals(another.extremals)
        && activation.equals(another.activation)
        && profileIds.equals(another.profileIds);
  }

  /**
   * Computes a hash code from attributes: {@code timebase}, {@code valueTemplates}, {@code algorithm}, {@code extremals}, {@code activation}, {@code profileIds}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + timebase.hashCode();
    h += (h << 5) + valueTemplates.hashCode();
    h += (h << 5) + algorithm.hashCode();
    h += (h << 5) + extremals.hashCode();
    h += (h << 5) + activation.hashCode();
    h += (h << 5) + profileIds.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code RecordingDescription} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("RecordingDescription")
        .omitNullValues()
        .add("timebase", timebase)
        .add("valueTemplates", valueTemplates)
        .add("algorithm", algorithm)
        .add("extremals", extremals)
        .add("activation", activation)
        .add("profileIds", profileIds)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IRecordingDescription} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable RecordingDescription instance
   */
  public static RecordingDescription copyOf(IRecordingDescription instance) {
    if (instance instanceof RecordingDescription) {
      return (RecordingDescription) instance;
    }
    return RecordingDescription.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link RecordingDescription RecordingDescription}.
   * <pre>
   * RecordingDescription.builder()
   *    .timebase(de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues) // required {@link IRecordingDescription#timebase() timebase}
   *    .addValueTemplates|addAllValueTemplates(de.telranix.pasw.device.umg801.configuration.recording2.opc.AbstractPathTemplate) // {@link IRecordingDescription#valueTemplates() valueTemplates} elements
   *    .algorithm(de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues) // required {@link IRecordingDescription#algorithm() algorithm}
   *    .addExtremals|addAllExtremals(de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues) // {@link IRecordingDescription#extremals() extremals} elements
   *    .activation(de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation) // required {@link IRecordingDescription#activation() activation}
   *    .addProfileIds|addAllProfileIds(String) // {@link IRecordingDescription#profileIds() profileIds} elements
   *    .build();
   * </pre>
   * @return A new RecordingDescription builder
   */
  public static RecordingDescription.Builder builder() {
    return new RecordingDescription.Builder();
  }

  /**
   * Builds instances of type {@link RecordingDescription RecordingDescription}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IRecordingDescription", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_TIMEBASE = 0x1L;
    private static final long INIT_BIT_ALGORITHM = 0x2L;
    private static final long INIT_BIT_ACTIVATION = 0x4L;
    private long initBits = 0x7L;

    private @Nullable TimeBaseValues timebase;
    private ImmutableSet.Builder<AbstractPathTemplate> valueTemplates = ImmutableSet.builder();
    private @Nullable RecordedValues algorithm;
    private ImmutableSet.Builder<RecordedValues> extremals = ImmutableSet.builder();
    private @Nullable Activation activation;
    private ImmutableSet.Builder<String> profileIds = ImmutableSet.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.device.umg801.configuration.recording2.IRecordingDescription} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IRecordingDescription instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.device.umg801.configuration.recording2.IRecordingDescriptionBase} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IRecordingDescriptionBase instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    private void mergeInternal(Object object) {
      @Var long bits = 0;
      if (object instanceof IRecordingDescription) {
        IRecordingDescription instance = (IRecordingDescription) object;
        if ((bits & 0x2L) == 0) {
          addAllProfileIds(instance.profileIds());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          this.timebase(instance.timebase());
          bits |= 0x4L;
        }
        if ((bits & 0x8L) == 0) {
          addAllValueTemplates(instance.valueTemplates());
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          this.activation(instance.activation());
          bits |= 0x10L;
        }
        if ((bits & 0x1L) == 0) {
          addAllExtremals(instance.extremals());
          bits |= 0x1L;
        }
        if ((bits & 0x20L) == 0) {
          this.algorithm(instance.algorithm());
          bits |= 0x20L;
        }
      }
      if (object instanceof IRecordingDescriptionBase) {
        IRecordingDescriptionBase instance = (IRecordingDescriptionBase) object;
        if ((bits & 0x2L) == 0) {
          addAllProfileIds(instance.profileIds());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          this.timebase(instance.timebase());
          bits |= 0x4L;
        }
        if ((bits & 0x8L) == 0) {
          addAllValueTemplates(instance.valueTemplates());
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          this.activation(instance.activation());
          bits |= 0x10L;
        }
        if ((bits & 0x1L) == 0) {
          addAllExtremals(instance.extremals());
          bits |= 0x1L;
        }
        if ((bits & 0x20L) == 0) {
          this.algorithm(instance.algorithm());
          bits |= 0x20L;
        }
      }
    }

    /**
     * Initializes the value for the {@link IRecordingDescription#timebase() timebase} attribute.
     * @param timebase The value for timebase 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timebase(TimeBaseValues timebase) {
      this.timebase = Objects.requireNonNull(timebase, "timebase");
      initBits &= ~INIT_BIT_TIMEBASE;
      return this;
    }

    /**
     * Adds one element to {@link IRecordingDescription#valueTemplates() valueTemplates} set.
     * @param element A valueTemplates element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addValueTemplates(AbstractPathTemplate element) {
      this.valueTemplates.add(element);
      return this;
    }

    /**
     * Adds elements to {@link IRecordingDescription#valueTemplates() valueTemplates} set.
     * @param elements An array of valueTemplates elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addValueTemplates(AbstractPathTemplate... elements) {
      this.valueTemplates.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link IRecordingDescription#valueTemplates() valueTemplates} set.
     * @param elements An iterable of valueTemplates elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder valueTemplates(Iterable<? extends AbstractPathTemplate> elements) {
      this.valueTemplates = ImmutableSet.builder();
      return addAllValueTemplates(elements);
    }

    /**
     * Adds elements to {@link IRecordingDescription#valueTemplates() valueTemplates} set.
     * @param elements An iterable of valueTemplates elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllValueTemplates(Iterable<? extends AbstractPathTemplate> elements) {
      this.valueTemplates.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link IRecordingDescription#algorithm() algorithm} attribute.
     * @param algorithm The value for algorithm 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder algorithm(RecordedValues algorithm) {
      this.algorithm = Objects.requireNonNull(algorithm, "algorithm");
      initBits &= ~INIT_BIT_ALGORITHM;
      return this;
    }

    /**
     * Adds one element to {@link IRecordingDescription#extremals() extremals} set.
     * @param element A extremals element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addExtremals(RecordedValues element) {
      this.extremals.add(element);
      return this;
    }

    /**
     * Adds elements to {@link IRecordingDescription#extremals() extremals} set.
     * @param elements An array of extremals elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addExtremals(RecordedValues... elements) {
      this.extremals.addAll(Arrays.asList(elements));
      return this;
    }


    /**
     * Sets or replaces all elements for {@link IRecordingDescription#extremals() extremals} set.
     * @param elements An iterable of extremals elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder extremals(Iterable<RecordedValues> elements) {
      this.extremals = ImmutableSet.builder();
      return addAllExtremals(elements);
    }

    /**
     * Adds elements to {@link IRecordingDescription#extremals() extremals} set.
     * @param elements An iterable of extremals elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllExtremals(Iterable<RecordedValues> elements) {
      this.extremals.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link IRecordingDescription#activation() activation} attribute.
     * @param activation The value for activation 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder activation(Activation activation) {
      this.activation = Objects.requireNonNull(activation, "activation");
      initBits &= ~INIT_BIT_ACTIVATION;
      return this;
    }

    /**
     * Adds one element to {@link IRecordingDescription#profileIds() profileIds} set.
     * @param element A profileIds element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addProfileIds(String element) {
      this.profileIds.add(element);
      return this;
    }

    /**
     * Adds elements to {@link IRecordingDescription#profileIds() profileIds} set.
     * @param elements An array of profileIds elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addProfileIds(String... elements) {
      this.profileIds.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link IRecordingDescription#profileIds() profileIds} set.
     * @param elements An iterable of profileIds elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder profileIds(Iterable<String> elements) {
      this.profileIds = ImmutableSet.builder();
      return addAllProfileIds(elements);
    }

    /**
     * Adds elements to {@link IRecordingDescription#profileIds() profileIds} set.
     * @param elements An iterable of profileIds elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllProfileIds(Iterable<String> elements) {
      this.profileIds.addAll(elements);
      return this;
    }

    /**
     * Builds a new {@link RecordingDescription RecordingDescription}.
     * @return An immutable instance of RecordingDescription
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public RecordingDescription build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new RecordingDescription(
          timebase,
          valueTemplates.build(),
          algorithm,
          Sets.immutableEnumSet(extremals.build()),
          activation,
          profileIds.build());
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TIMEBASE) != 0) attributes.add("timebase");
      if ((initBits & INIT_BIT_ALGORITHM) != 0) attributes.add("algorithm");
      if ((initBits & INIT_BIT_ACTIVATION) != 0) attributes.add("activation");
      return "Cannot build RecordingDescription, some of required attributes are not set " + attributes;
    }
  }
}
