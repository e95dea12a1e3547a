package de.telranix.pasw.graphdesigner.impl.dashboard.templates;

import com.google.common.base.MoreObjects;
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

@Generated(from = "CacheKeyTemplatePreview", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableCacheKeyTemplatePreview implements CacheKeyTemplatePreview {
  private final String category;
  private final String fileName;

  private ImmutableCacheKeyTemplatePreview(String category, String fileName) {
    this.category = category;
    this.fileName = fileName;
  }

  /**
   * @return The value of the {@code category} attribute
   */
  @Override
  public String getCategory() {
    return category;
  }

  /**
   * @return The value of the {@code fileName} attribute
   */
  @Override
  public String getFileName() {
    return fileName;
  }

  /**
   * Copy current immutable object by setting a value for the {@link CacheKeyTemplatePreview#getCategory() category} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for category
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCacheKeyTemplatePreview withCategory(String value) {
    String newValue = Objects.requireNonNull(value, "category");
    if (this.category.equals(newValue)) return this;
    return new ImmutableCacheKeyTemplatePreview(newValue, this.fileName);
  }

  /**
   * Copy current immutable object by setting a value for the {@link CacheKeyTemplatePreview#getFileName() fileName} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for fileName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCacheKeyTemplatePreview withFileName(String value) {
    String newValue = Objects.requireNonNull(value, "fileName");
    if (this.fileName.equals(newValue)) return this;
    return new ImmutableCacheKeyTemplatePreview(this.category, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCacheKeyTemplatePreview} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCacheKeyTemplatePreview
        && equalTo((ImmutableCacheKeyTemplatePreview) another);
  }

  private boolean equalTo(ImmutableCacheKeyTemplatePreview another) {
    return category.equals(another.category)
        && fileName.equals(another.fileName);
  }

  /**
   * Computes a hash code from attributes: {@code category}, {@code fileName}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + category.hashCode();
    h += (h << 5) + fileName.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CacheKeyTemplatePreview} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("CacheKeyTemplatePreview")
        .omitNullValues()
        .add("category", category)
        .add("fileName", fileName)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link CacheKeyTemplatePreview} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CacheKeyTemplatePreview instance
   */
  public static ImmutableCacheKeyTemplatePreview copyOf(CacheKeyTemplatePreview instance) {
    if (instance instanceof ImmutableCacheKeyTemplatePreview) {
      return (ImmutableCacheKeyTemplatePreview) instance;
    }
    return ImmutableCacheKeyTemplatePreview.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableCacheKeyTemplatePreview ImmutableCacheKeyTemplatePreview}.
   * <pre>
   * ImmutableCacheKeyTemplatePreview.builder()
   *    .category(String) // required {@link CacheKeyTemplatePreview#getCategory() category}
   *    .fileName(String) // required {@link CacheKeyTemplatePreview#getFileName() fileName}
   *    .build();
   * </pre>
   * @return A new ImmutableCacheKeyTemplatePreview builder
   */
  public static ImmutableCacheKeyTemplatePreview.Builder builder() {
    return new ImmutableCacheKeyTemplatePreview.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableCacheKeyTemplatePreview ImmutableCacheKeyTemplatePreview}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "CacheKeyTemplatePreview", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_CATEGORY = 0x1L;
    private static final long INIT_BIT_FILE_NAME = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String category;
    private @Nullable String fileName;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code CacheKeyTemplatePreview} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(CacheKeyTemplatePreview instance) {
      Objects.requireNonNull(instance, "instance");
      category(instance.getCategory());
      fileName(instance.getFileName());
      return this;
    }

    /**
     * Initializes the value for the {@link CacheKeyTemplatePreview#getCategory() category} attribute.
     * @param category The value for category 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder category(String category) {
      this.category = Objects.requireNonNull(category, "category");
      initBits &= ~INIT_BIT_CATEGORY;
      return this;
    }

    /**
     * Initializes the value for the {@link CacheKeyTemplatePreview#getFileName() fileName} attribute.
     * @param fileName The value for fileName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder fileName(String fileName) {
      this.fileName = Objects.requireNonNull(fileName, "fileName");
      initBits &= ~INIT_BIT_FILE_NAME;
      return this;
    }

    /**
     * Builds a new {@link ImmutableCacheKeyTemplatePreview ImmutableCacheKeyTemplatePreview}.
     * @return An immutable instance of CacheKeyTemplatePreview
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableCacheKeyTemplatePreview build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableCacheKeyTemplatePreview(category, fileName);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_CATEGORY) != 0) attributes.add("category");
      if ((initBits & INIT_BIT_FILE_NAME) != 0) attributes.add("fileName");
      return "Cannot build CacheKeyTemplatePreview, some of required attributes are not set " + attributes;
    }
  }
}
