package de.telranix.pasw.device.umg801.storage.opc;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingPoint;
import de.telranix.pasw.device.umg801.storage.recordingdescription.IRecordingStorageDescription;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * One batch from a recording slot: the points read, a done flag, and the slot's configurations
 * keyed by configuration ID.
 */
@Generated(from = "IRecordReadingResult", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class RecordReadingResult
    implements IRecordReadingResult {
  private final RecordingPoint[] data;
  private final boolean isReadingDone;
  private final ImmutableMap<Integer, IRecordingStorageDescription> configs;

  private RecordReadingResult(
      RecordingPoint[] data,
      boolean isReadingDone,
      ImmutableMap<Integer, IRecordingStorageDescription> configs) {
    this.data = data;
    this.isReadingDone = isReadingDone;
    this.configs = configs;
  }

  /**
   * @return A cloned {@code data} array
   */
  @Override
  public RecordingPoint[] getData() {
    return data.clone();
  }

  /**
   * @return The value of the {@code isReadingDone} attribute
   */
  @Override
  public boolean isReadingDone() {
    return isReadingDone;
  }

  /**
   * @return The value of the {@code configs} attribute
   */
  @Override
  public ImmutableMap<Integer, IRecordingStorageDescription> getConfigs() {
    return configs;
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IRecordReadingResult#getData() data}.
   * The array is cloned before being saved as attribute values.
   * @param elements The elements for data
   * @return A modified copy of {@code this} object
   */
  public final RecordReadingResult withData(RecordingPoint... elements) {
    RecordingPoint[] newValue = elements.clone();
    return new RecordReadingResult(newValue, this.isReadingDone, this.configs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IRecordReadingResult#isReadingDone() isReadingDone} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isReadingDone
   * @return A modified copy or the {@code this} object
   */
  public final RecordReadingResult withIsReadingDone(boolean value) {
    if (this.isReadingDone == value) return this;
    return new RecordReadingResult(this.data, value, this.configs);
  }

  /**
   * Copy the current immutable object by replacing the {@link IRecordReadingResult#getConfigs() configs} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to replace the configs map
   * @return A modified copy or {@code this} if not changed
   */
  public final RecordReadingResult withConfigs(Map<Integer, ? extends IRecordingStorageDescription> entries) {
    if (this.configs == entries) return this;
    ImmutableMap<Integer, IRecordingStorageDescription> newValue = ImmutableMap.copyOf(entries);
    return new RecordReadingResult(this.data, this.isReadingDone, newValue);
  }

  /**
   * This instance is equal to all instances of {@code RecordReadingResult} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof RecordReadingResult
        && equalsByValue((RecordReadingResult) another);
  }

  private boolean equalsByValue(RecordReadingResult another) {
    return Arrays.equals(data, another.data)
        && isReadingDone == another.isReadingDone
        && configs.equals(another.configs);
  }

  /**
   * Computes a hash code from attributes: {@code data}, {@code isReadingDone}, {@code configs}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + Arrays.hashCode(data);
    h += (h << 5) + Booleans.hashCode(isReadingDone);
    h += (h << 5) + configs.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code RecordReadingResult} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("RecordReadingResult")
        .omitNullValues()
        .add("data", Arrays.toString(data))
        .add("isReadingDone", isReadingDone)
        .add("configs", configs)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IRecordReadingResult} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable RecordReadingResult instance
   */
  public static RecordReadingResult copyOf(IRecordReadingResult instance) {
    if (instance instanceof RecordReadingResult) {
      return (RecordReadingResult) instance;
    }
    return RecordReadingResult.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link RecordReadingResult RecordReadingResult}.
   * <pre>
   * RecordReadingResult.builder()
   *    .data(de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingPoint[]) // required {@link IRecordReadingResult#getData() data}
   *    .isReadingDone(boolean) // required {@link IRecordReadingResult#isReadingDone() isReadingDone}
   *    .putConfigs|putAllConfigs(int =&gt; de.telranix.pasw.device.umg801.storage.recordingdescription.IRecordingStorageDescription) // {@link IRecordReadingResult#getConfigs() configs} mappings
   *    .build();
   * </pre>
   * @return A new RecordReadingResult builder
   */
  public static RecordReadingResult.Builder builder() {
    return new RecordReadingResult.Builder();
  }

  /**
   * Builds instances of type {@link RecordReadingResult RecordReadingResult}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IRecordReadingResult", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_DATA = 0x1L;
    private static final long INIT_BIT_IS_READING_DONE = 0x2L;
    private long initBits = 0x3L;

    private @Nullable RecordingPoint[] data;
    private boolean isReadingDone;
    private ImmutableMap.Builder<Integer, IRecordingStorageDescription> configs = ImmutableMap.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IRecordReadingResult} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IRecordReadingResult instance) {
      Objects.requireNonNull(instance, "instance");
      this.data(instance.getData());
      this.isReadingDone(instance.isReadingDone());
      putAllConfigs(instance.getConfigs());
      return this;
    }

    /**
     * Initializes the value for the {@link IRecordReadingResult#getData() data} attribute.
     * @param data The elements for data
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder data(RecordingPoint... data) {
      this.data = data.clone();
      initBits &= ~INIT_BIT_DATA;
      return this;
    }

    /**
     * Initializes the value for the {@link IRecordReadingResult#isReadingDone() isReadingDone} attribute.
     * @param isReadingDone The value for isReadingDone 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isReadingDone(boolean isReadingDone) {
      this.isReadingDone = isReadingDone;
      initBits &= ~INIT_BIT_IS_READING_DONE;
      return this;
    }

    /**
     * Put one entry to the {@link IRecordReadingResult#getConfigs() configs} map.
     * @param key The key in the configs map
     * @param value The associated value in the configs map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putConfigs(int key, IRecordingStorageDescription value) {
      this.configs.put(key, value);
      return this;
    }

    /**
     * Put one entry to the {@link IRecordReadingResult#getConfigs() configs} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putConfigs(Map.Entry<Integer, ? extends IRecordingStorageDescription> entry) {
      this.configs.put(entry);
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link IRecordReadingResult#getConfigs() configs} map. Nulls are not permitted
     * @param entries The entries that will be added to the configs map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder configs(Map<Integer, ? extends IRecordingStorageDescription> entries) {
      this.configs = ImmutableMap.builder();
      return putAllConfigs(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link IRecordReadingResult#getConfigs() configs} map. Nulls are not permitted
     * @param entries The entries that will be added to the configs map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAllConfigs(Map<Integer, ? extends IRecordingStorageDescription> entries) {
      this.configs.putAll(entries);
      return this;
    }

    /**
     * Builds a new {@link RecordReadingResult RecordReadingResult}.
     * @return An immutable instance of RecordReadingResult
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public RecordReadingResult build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new RecordReadingResult(data, isReadingDone, configs.build());
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DATA) != 0) attributes.add("data");
      if ((initBits & INIT_BIT_IS_READING_DONE) != 0) attributes.add("isReadingDone");
      return "Cannot build RecordReadingResult, some of required attributes are not set " + attributes;
    }
  }
}
