package de.telranix.pasw.device.umg801.storage.recordingdescription;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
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
 * Contains the description for one recording item stored in the data measuring arrays inside the device
 */
@Generated(from = "IRecordingStorageDescription", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class RecordingStorageDescription
    implements IRecordingStorageDescription {
  private final int recordingID;
  private final int configurationID;
  private final TimeBaseValues timebaseInSeconds;
  private final ImmutableList<IValueDescription> values;
  private final RecordedValues algorithm;
  private final ImmutableSet<RecordedValues> extremals;

  private RecordingStorageDescription(
      int recordingID,
      int configurationID,
      TimeBaseValues timebaseInSeconds,
      ImmutableList<IValueDescription> values,
      RecordedValues algorithm,
      ImmutableSet<RecordedValues> extremals) {
    this.recordingID = recordingID;
    this.configurationID = configurationID;
    this.timebaseInSeconds = timebaseInSeconds;
    this.values = values;
    this.algorithm = algorithm;
    this.extremals = extremals;
  }

  /**
   * @return ID of the configured recording profile associated with this recording
   */
  @Override
  public int recordingID() {
    return recordingID;
  }

  /**
   * @return Configuration ID of the recording profile associated with this recording
   */
  @Override
  public int configurationID() {
    return configurationID;
  }

  /**
   * @return timebase in seconds
   */
  @Override
  public TimeBaseValues timebaseInSeconds() {
    return timebaseInSeconds;
  }

  /**
   * @return a list {@link de.telranix.pasw.device.core.api.IDevice} and {@link ValueType} to the absolute position in the recorded data arrays for each value possible in the recording
   */
  @Override
  public ImmutableList<IValueDescription> values() {
    return values;
  }

  /**
   * @return the selected algorithm, may be one out of {@link RecordedValues#Avg} or {@link RecordedValues#Smp}
   */
  @Override
  public RecordedValues algorithm() {
    return algorithm;
  }

  /**
   * @return the value selector index for extremal values in recordings which take values for min and maximum in each time step, may be one or both from {@link RecordedValues#Min} or {@link RecordedValues#Max}
   */
  @Override
  public ImmutableSet<RecordedValues> extremals() {
    return extremals;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IRecordingStorageDescription#recordingID() recordingID} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for recordingID
   * @return A modified copy or the {@code this} object
   */
  public final RecordingStorageDescription withRecordingID(int value) {
    if (this.recordingID == value) return this;
    return new RecordingStorageDescription(
        value,
        this.configurationID,
        this.timebaseInSeconds,
        this.values,
        this.algorithm,
        this.extremals);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IRecordingStorageDescription#configurationID() configurationID} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for configurationID
   * @return A modified copy or the {@code this} object
   */
  public final RecordingStorageDescription withConfigurationID(int value) {
    if (this.configurationID == value) return this;
    return new RecordingStorageDescription(this.recordingID, value, this.timebaseInSeconds, this.values, this.algorithm, this.extremals);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IRecordingStorageDescription#timebaseInSeconds() timebaseInSeconds} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for timebaseInSeconds
   * @return A modified copy or the {@code this} object
   */
  public final RecordingStorageDescription withTimebaseInSeconds(TimeBaseValues value) {
    TimeBaseValues newValue = Objects.requireNonNull(value, "timebaseInSeconds");
    if (this.timebaseInSeconds == newValue) return this;
    return new RecordingStorageDescription(this.recordingID, this.configurationID, newValue, this.values, this.algorithm, this.extremals);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IRecordingStorageDescription#values() values}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final RecordingStorageDescription withValues(IValueDescription... elements) {
    ImmutableList<IValueDescription> newValue = ImmutableList.copyOf(elements);
    return new RecordingStorageDescription(
        this.recordingID,
        this.configurationID,
        this.timebaseInSeconds,
        newValue,
        this.algorithm,
        this.extremals);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IRecordingStorageDescription#values() values}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of values elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final RecordingStorageDescription withValues(Iterable<? extends IValueDescription> elements) {
    if (this.values == elements) return this;
    ImmutableList<IValueDescription> newValue = ImmutableList.copyOf(elements);
    return new RecordingStorageDescription(
        this.recordingID,
        this.configurationID,
        this.timebaseInSeconds,
        newValue,
        this.algorithm,
        this.extremals);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IRecordingStorageDescription#algorithm() algorithm} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for algorithm
   * @return A modified copy or the {@code this} object
   */
  public final RecordingStorageDescription withAlgorithm(RecordedValues value) {
    RecordedValues newValue = Objects.requireNonNull(value, "algorithm");
    if (this.algorithm == newValue) return this;
    return new RecordingStorageDescription(
        this.recordingID,
        this.configurationID,
        this.timebaseInSeconds,
        this.values,
        newValue,
        this.extremals);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IRecordingStorageDescription#extremals() extremals}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final RecordingStorageDescription withExtremals(RecordedValues... elements) {
    ImmutableSet<RecordedValues> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
    return new RecordingStorageDescription(
        this.recordingID,
        this.configurationID,
        this.timebaseInSeconds,
        this.values,
        this.algorithm,
        newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IRecordingStorageDescription#extremals() extremals}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of extremals elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final RecordingStorageDescription withExtremals(Iterable<RecordedValues> elements) {
    if (this.extremals == elements) return this;
    ImmutableSet<RecordedValues> newValue = Sets.immutableEnumSet(elements);
    return new RecordingStorageDescription(
        this.recordingID,
        this.configurationID,
        this.timebaseInSeconds,
        this.values,
        this.algorithm,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code RecordingStorageDescription} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof RecordingStorageDescription
        && equalsByValue((RecordingStorageDescription) another);
  }

  private boolean equalsByValue(RecordingStorageDescription another) {
    return recordingID == another.recordingID
        && configurationID == another.configurationID
        && timebaseInSeconds.equals(another.timebaseInSeconds)
        && values.equals(another.values)
        && algorithm.equals(another.algorithm)
        && extremals.equals(another.extremals);
  }

  /**
   * Computes a hash code from attributes: {@code recordingID}, {@code configurationID}, {@code timebaseInSeconds}, {@code values}, {@code algorithm}, {@code extremals}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + recordingID;
    h += (h << 5) + configurationID;
    h += (h << 5) + timebaseInSeconds.hashCode();
    h += (h << 5) + values.hashCode();
    h += (h << 5) + algorithm.hashCode();
    h += (h << 5) + extremals.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code RecordingStorageDescription} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("RecordingStorageDescription")
        .omitNullValues()
        .add("recordingID", recordingID)
        .add("configurationID", configurationID)
        .add("timebaseInSeconds", timebaseInSeconds)
        .add("values", values)
        .add("algorithm", algorithm)
        .add("extremals", extremals)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IRecordingStorageDescription} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable RecordingStorageDescription instance
   */
  public static RecordingStorageDescription copyOf(IRecordingStorageDescription instance) {
    if (instance instanceof RecordingStorageDescription) {
      return (RecordingStorageDescription) instance;
    }
    return RecordingStorageDescription.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link RecordingStorageDescription RecordingStorageDescription}.
   * <pre>
   * RecordingStorageDescription.builder()
   *    .recordingID(int) // required {@link IRecordingStorageDescription#recordingID() recordingID}
   *    .configurationID(int) // required {@link IRecordingStorageDescription#configurationID() configurationID}
   *    .timebaseInSeconds(de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues) // required {@link IRecordingStorageDescription#timebaseInSeconds() timebaseInSeconds}
   *    .addValues|addAllValues(de.telranix.pasw.device.umg801.storage.recordingdescription.IValueDescription) // {@link IRecordingStorageDescription#values() values} elements
   *    .algorithm(de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues) // required {@link IRecordingStorageDescription#algorithm() algorithm}
   *    .addExtremals|addAllExtremals(de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues) // {@link IRecordingStorageDescription#extremals() extremals} elements
   *    .build();
   * </pre>
   * @return A new RecordingStorageDescription builder
   */
  public static RecordingStorageDescription.Builder builder() {
    return new RecordingStorageDescription.Builder();
  }

  /**
   * Builds instances of type {@link RecordingStorageDescription RecordingStorageDescription}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IRecordingStorageDescription", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_RECORDING_I_D = 0x1L;
    private static final long INIT_BIT_CONFIGURATION_I_D = 0x2L;
    private static final long INIT_BIT_TIMEBASE_IN_SECONDS = 0x4L;
    private static final long INIT_BIT_ALGORITHM = 0x8L;
    private long initBits = 0xfL;

    private int recordingID;
    private int configurationID;
    private @Nullable TimeBaseValues timebaseInSeconds;
    private ImmutableList.Builder<IValueDescription> values = ImmutableList.builder();
    private @Nullable RecordedValues algorithm;
    private ImmutableSet.Builder<RecordedValues> extremals = ImmutableSet.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IRecordingStorageDescription} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IRecordingStorageDescription instance) {
      Objects.requireNonNull(instance, "instance");
      this.recordingID(instance.recordingID());
      this.configurationID(instance.configurationID());
      this.timebaseInSeconds(instance.timebaseInSeconds());
      addAllValues(instance.values());
      this.algorithm(instance.algorithm());
      addAllExtremals(instance.extremals());
      return this;
    }

    /**
     * Initializes the value for the {@link IRecordingStorageDescription#recordingID() recordingID} attribute.
     * @param recordingID The value for recordingID 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder recordingID(int recordingID) {
      this.recordingID = recordingID;
      initBits &= ~INIT_BIT_RECORDING_I_D;
      return this;
    }

    /**
     * Initializes the value for the {@link IRecordingStorageDescription#configurationID() configurationID} attribute.
     * @param configurationID The value for configurationID 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder configurationID(int configurationID) {
      this.configurationID = configurationID;
      initBits &= ~INIT_BIT_CONFIGURATION_I_D;
      return this;
    }

    /**
     * Initializes the value for the {@link IRecordingStorageDescription#timebaseInSeconds() timebaseInSeconds} attribute.
     * @param timebaseInSeconds The value for timebaseInSeconds 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timebaseInSeconds(TimeBaseValues timebaseInSeconds) {
      this.timebaseInSeconds = Objects.requireNonNull(timebaseInSeconds, "timebaseInSeconds");
      initBits &= ~INIT_BIT_TIMEBASE_IN_SECONDS;
      return this;
    }

    /**
     * Adds one element to {@link IRecordingStorageDescription#values() values} list.
     * @param element A values element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addValues(IValueDescription element) {
      this.values.add(element);
      return this;
    }

    /**
     * Adds elements to {@link IRecordingStorageDescription#values() values} list.
     * @param elements An array of values elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addValues(IValueDescription... elements) {
      this.values.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link IRecordingStorageDescription#values() values} list.
     * @param elements An iterable of values elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder values(Iterable<? extends IValueDescription> elements) {
      this.values = ImmutableList.builder();
      return addAllValues(elements);
    }

    /**
     * Adds elements to {@link IRecordingStorageDescription#values() values} list.
     * @param elements An iterable of values elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllValues(Iterable<? extends IValueDescription> elements) {
      this.values.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link IRecordingStorageDescription#algorithm() algorithm} attribute.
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
     * Adds one element to {@link IRecordingStorageDescription#extremals() extremals} set.
     * @param element A extremals element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addExtremals(RecordedValues element) {
      this.extremals.add(element);
      return this;
    }

    /**
     * Adds elements to {@link IRecordingStorageDescription#extremals() extremals} set.
     * @param elements An array of extremals elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addExtremals(RecordedValues... elements) {
      this.extremals.addAll(Arrays.asList(elements));
      return this;
    }


    /**
     * Sets or replaces all elements for {@link IRecordingStorageDescription#extremals() extremals} set.
     * @param elements An iterable of extremals elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder extremals(Iterable<RecordedValues> elements) {
      this.extremals = ImmutableSet.builder();
      return addAllExtremals(elements);
    }

    /**
     * Adds elements to {@link IRecordingStorageDescription#extremals() extremals} set.
     * @param elements An iterable of extremals elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllExtremals(Iterable<RecordedValues> elements) {
      this.extremals.addAll(elements);
      return this;
    }

    /**
     * Builds a new {@link RecordingStorageDescription RecordingStorageDescription}.
     * @return An immutable instance of RecordingStorageDescription
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public RecordingStorageDescription build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new RecordingStorageDescription(
          recordingID,
          configurationID,
          timebaseInSeconds,
          values.build(),
          algorithm,
          Sets.immutableEnumSet(extremals.build()));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_RECORDING_I_D) != 0) attributes.add("recordingID");
      if ((initBits & INIT_BIT_CONFIGURATION_I_D) != 0) attributes.add("configurationID");
      if ((initBits & INIT_BIT_TIMEBASE_IN_SECONDS) != 0) attributes.add("timebaseInSeconds");
      if ((initBits & INIT_BIT_ALGORITHM) != 0) attributes.add("algorithm");
      return "Cannot build RecordingStorageDescription, some of required attributes are not set " + attributes;
    }
  }
}
