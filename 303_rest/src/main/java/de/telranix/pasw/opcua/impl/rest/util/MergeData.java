package de.telranix.pasw.opcua.impl.rest.util;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbGroup;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * The result of a CSV import: how many tags were taken over and how many were left out, and, when
 * the import was merged into the stored groups, the merged groups. MergeData implements it as a
 * value type.
 */
@Generated(from = "IMergeData", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class MergeData implements IMergeData {
  private final int importedTags;
  private final int ignoredTags;
  private final ImmutableList<JaxbGroup> mergedGroups;

  private MergeData(
      int importedTags,
      int ignoredTags,
      ImmutableList<JaxbGroup> mergedGroups) {
    this.importedTags = importedTags;
    this.ignoredTags = ignoredTags;
    this.mergedGroups = mergedGroups;
  }

  /**
   * @return The value of the {@code importedTags} attribute
   */
  @JsonProperty(value = "importedTags", required = true)
  @Override
  public int importedTags() {
    return importedTags;
  }

  /**
   * @return The value of the {@code ignoredTags} attribute
   */
  @JsonProperty(value = "ignoredTags", required = true)
  @Override
  public int ignoredTags() {
    return ignoredTags;
  }

  /**
   * @return The value of the {@code mergedGroups} attribute
   */
  @JsonProperty(value = "mergedGroups")
  @Override
  public ImmutableList<JaxbGroup> mergedGroups() {
    return mergedGroups;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMergeData#importedTags() importedTags} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for importedTags
   * @return A modified copy or the {@code this} object
   */
  public final MergeData withImportedTags(int value) {
    if (this.importedTags == value) return this;
    return new MergeData(value, this.ignoredTags, this.mergedGroups);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMergeData#ignoredTags() ignoredTags} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for ignoredTags
   * @return A modified copy or the {@code this} object
   */
  public final MergeData withIgnoredTags(int value) {
    if (this.ignoredTags == value) return this;
    return new MergeData(this.importedTags, value, this.mergedGroups);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IMergeData#mergedGroups() mergedGroups}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final MergeData withMergedGroups(JaxbGroup... elements) {
    ImmutableList<JaxbGroup> newValue = ImmutableList.copyOf(elements);
    return new MergeData(this.importedTags, this.ignoredTags, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IMergeData#mergedGroups() mergedGroups}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of mergedGroups elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final MergeData withMergedGroups(Iterable<? extends JaxbGroup> elements) {
    if (this.mergedGroups == elements) return this;
    ImmutableList<JaxbGroup> newValue = ImmutableList.copyOf(elements);
    return new MergeData(this.importedTags, this.ignoredTags, newValue);
  }

  /**
   * This instance is equal to all instances of {@code MergeData} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof MergeData
        && equalsByValue((MergeData) another);
  }

  private boolean equalsByValue(MergeData another) {
    return importedTags == another.importedTags
        && ignoredTags == another.ignoredTags
        && mergedGroups.equals(another.mergedGroups);
  }

  /**
   * Computes a hash code from attributes: {@code importedTags}, {@code ignoredTags}, {@code mergedGroups}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + importedTags;
    h += (h << 5) + ignoredTags;
    h += (h << 5) + mergedGroups.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code MergeData} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("MergeData")
        .omitNullValues()
        .add("importedTags", importedTags)
        .add("ignoredTags", ignoredTags)
        .add("mergedGroups", mergedGroups)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "IMergeData", generator = "Immutables")
  @Deprecated
  @SuppressWarnings("Immutable")
  static final class Json implements IMergeData {
    @JsonIgnore int _importedTags;
    @JsonIgnore boolean importedTagsIsSet;
    @JsonIgnore int _ignoredTags;
    @JsonIgnore boolean ignoredTagsIsSet;
    @JsonIgnore @Nullable List<JaxbGroup> _mergedGroups = ImmutableList.of();

    @JsonProperty(value = "importedTags", required = true)
    public void setImportedTags(int importedTags) {
      this._importedTags = importedTags;
      this.importedTagsIsSet = true;
    }

    @JsonProperty(value = "ignoredTags", required = true)
    public void setIgnoredTags(int ignoredTags) {
      this._ignoredTags = ignoredTags;
      this.ignoredTagsIsSet = true;
    }

    @JsonProperty(value = "mergedGroups")
    public void setMergedGroups(List<JaxbGroup> mergedGroups) {
      this._mergedGroups = mergedGroups;
    }

    @Override
    public int importedTags() { throw new UnsupportedOperationException(); }

    @Override
    public int ignoredTags() { throw new UnsupportedOperationException(); }

    @Override
    public List<JaxbGroup> mergedGroups() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static MergeData fromJson(Json json) {
    MergeData.Builder builder = MergeData.builder();
    if (json.importedTagsIsSet) {
      builder.importedTags(json._importedTags);
    }
    if (json.ignoredTagsIsSet) {
      builder.ignoredTags(json._ignoredTags);
    }
    if (json._mergedGroups != null) {
      builder.addAllMergedGroups(json._mergedGroups);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IMergeData} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MergeData instance
   */
  public static MergeData copyOf(IMergeData instance) {
    if (instance instanceof MergeData) {
      return (MergeData) instance;
    }
    return MergeData.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link MergeData MergeData}.
   * <pre>
   * MergeData.builder()
   *    .importedTags(int) // required {@link IMergeData#importedTags() importedTags}
   *    .ignoredTags(int) // required {@link IMergeData#ignoredTags() ignoredTags}
   *    .addMergedGroups|addAllMergedGroups(de.telranix.pasw.opcua.core.api.jaxb.JaxbGroup) // {@link IMergeData#mergedGroups() mergedGroups} elements
   *    .build();
   * </pre>
   * @return A new MergeData builder
   */
  public static MergeData.Builder builder() {
    return new MergeData.Builder();
  }

  /**
   * Builds instances of type {@link MergeData MergeData}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IMergeData", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_IMPORTED_TAGS = 0x1L;
    private static final long INIT_BIT_IGNORED_TAGS = 0x2L;
    private long initBits = 0x3L;

    private int importedTags;
    private int ignoredTags;
    private ImmutableList.Builder<JaxbGroup> mergedGroups = ImmutableList.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IMergeData} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IMergeData instance) {
      Objects.requireNonNull(instance, "instance");
      this.importedTags(instance.importedTags());
      this.ignoredTags(instance.ignoredTags());
      addAllMergedGroups(instance.mergedGroups());
      return this;
    }

    /**
     * Initializes the value for the {@link IMergeData#importedTags() importedTags} attribute.
     * @param importedTags The value for importedTags 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder importedTags(int importedTags) {
      this.importedTags = importedTags;
      initBits &= ~INIT_BIT_IMPORTED_TAGS;
      return this;
    }

    /**
     * Initializes the value for the {@link IMergeData#ignoredTags() ignoredTags} attribute.
     * @param ignoredTags The value for ignoredTags 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder ignoredTags(int ignoredTags) {
      this.ignoredTags = ignoredTags;
      initBits &= ~INIT_BIT_IGNORED_TAGS;
      return this;
    }

    /**
     * Adds one element to {@link IMergeData#mergedGroups() mergedGroups} list.
     * @param element A mergedGroups element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addMergedGroups(JaxbGroup element) {
      this.mergedGroups.add(element);
      return this;
    }

    /**
     * Adds elements to {@link IMergeData#mergedGroups() mergedGroups} list.
     * @param elements An array of mergedGroups elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addMergedGroups(JaxbGroup... elements) {
      this.mergedGroups.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link IMergeData#mergedGroups() mergedGroups} list.
     * @param elements An iterable of mergedGroups elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder mergedGroups(Iterable<? extends JaxbGroup> elements) {
      this.mergedGroups = ImmutableList.builder();
      return addAllMergedGroups(elements);
    }

    /**
     * Adds elements to {@link IMergeData#mergedGroups() mergedGroups} list.
     * @param elements An iterable of mergedGroups elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllMergedGroups(Iterable<? extends JaxbGroup> elements) {
      this.mergedGroups.addAll(elements);
      return this;
    }

    /**
     * Builds a new {@link MergeData MergeData}.
     * @return An immutable instance of MergeData
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public MergeData build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new MergeData(importedTags, ignoredTags, mergedGroups.build());
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_IMPORTED_TAGS) != 0) attributes.add("importedTags");
      if ((initBits & INIT_BIT_IGNORED_TAGS) != 0) attributes.add("ignoredTags");
      return "Cannot build MergeData, some of required attributes are not set " + attributes;
    }
  }
}
