package de.telranix.pasw.graphdesigner.impl.templates.cache.keys;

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

@Generated(from = "CacheKeyTemplate", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ImmutableCacheKeyTemplate implements CacheKeyTemplate {
  private final String category;
  private final String language;
  private final String fileName;

  private ImmutableCacheKeyTemplate(
      String category,
      String language,
      String fileName) {
    this.category = category;
    this.language = language;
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
   * @return The value of the {@code language} attribute
   */
  @Override
  public String getLanguage() {
    return language;
  }

  /**
   * @return The value of the {@code fileName} attribute
   */
  @Override
  public String getFileName() {
    return fileName;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheKeyTemplate#getCategory() category} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for category
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCacheKeyTemplate withCategory(String value) {
    String newValue = Objects.requireNonNull(value, "category");
    if (this.category.equals(newValue)) return this;
    return new ImmutableCacheKeyTemplate(newValue, this.language, this.fileName);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheKeyTemplate#getLanguage() language} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for language
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCacheKeyTemplate withLanguage(String value) {
    String newValue = Objects.requireNonNull(value, "language");
    if (this.language.equals(newValue)) return this;
    return new ImmutableCacheKeyTemplate(this.category, newValue, this.fileName);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheKeyTemplate#getFileName() fileName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for fileName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCacheKeyTemplate withFileName(String value) {
    String newValue = Objects.requireNonNull(value, "fileName");
    if (this.fileName.equals(newValue)) return this;
    return new ImmutableCacheKeyTemplate(this.category, this.language, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCacheKeyTemplate} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCacheKeyTemplate
        && equalTo((ImmutableCacheKeyTemplate) another);
  }

  private boolean equalTo(ImmutableCacheKeyTemplate another) {
    return category.equals(another.category)
        && language.equals(another.language)
        && fileName.equals(another.fileName);
  }

  /**
   * Computes a hash code from attributes: {@code category}, {@code language}, {@code fileName}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + category.hashCode();
    h += (h << 5) + language.hashCode();
    h += (h << 5) + fileName.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CacheKeyTemplate} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("CacheKeyTemplate")
        .omitNullValues()
        .add("category", category)
        .add("language", language)
        .add("fileName", fileName)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link CacheKeyTemplate} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CacheKeyTemplate instance
   */
  public static ImmutableCacheKeyTemplate copyOf(CacheKeyTemplate instance) {
    if (instance instanceof ImmutableCacheKeyTemplate) {
      return (ImmutableCacheKeyTemplate) instance;
    }
    return ImmutableCacheKeyTemplate.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableCacheKeyTemplate ImmutableCacheKeyTemplate}.
   * <pre>
   * ImmutableCacheKeyTemplate.builder()
   *    .category(String) // required {@link CacheKeyTemplate#getCategory() category}
   *    .language(String) // required {@link CacheKeyTemplate#getLanguage() language}
   *    .fileName(String) // required {@link CacheKeyTemplate#getFileName() fileName}
   *    .build();
   * </pre>
   * @return A new ImmutableCacheKeyTemplate builder
   */
  public static ImmutableCacheKeyTemplate.Builder builder() {
    return new ImmutableCacheKeyTemplate.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableCacheKeyTemplate ImmutableCacheKeyTemplate}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "CacheKeyTemplate", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_CATEGORY = 0x1L;
    private static final long INIT_BIT_LANGUAGE = 0x2L;
    private static final long INIT_BIT_FILE_NAME = 0x4L;
    private long initBits = 0x7L;

    private @Nullable String category;
    private @Nullable String language;
    private @Nullable String fileName;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code CacheKeyTemplate} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(CacheKeyTemplate instance) {
      Objects.requireNonNull(instance, "instance");
      category(instance.getCategory());
      language(instance.getLanguage());
      fileName(instance.getFileName());
      return this;
    }

    /**
     * Initializes the value for the {@link CacheKeyTemplate#getCategory() category} attribute.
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
     * Initializes the value for the {@link CacheKeyTemplate#getLanguage() language} attribute.
     * @param language The value for language 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder language(String language) {
      this.language = Objects.requireNonNull(language, "language");
      initBits &= ~INIT_BIT_LANGUAGE;
      return this;
    }

    /**
     * Initializes the value for the {@link CacheKeyTemplate#getFileName() fileName} attribute.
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
     * Builds a new {@link ImmutableCacheKeyTemplate ImmutableCacheKeyTemplate}.
     * @return An immutable instance of CacheKeyTemplate
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableCacheKeyTemplate build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableCacheKeyTemplate(category, language, fileName);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_CATEGORY) != 0) attributes.add("category");
      if ((initBits & INIT_BIT_LANGUAGE) != 0) attributes.add("language");
      if ((initBits & INIT_BIT_FILE_NAME) != 0) attributes.add("fileName");
      return "Cannot build CacheKeyTemplate, some of required attributes are not set " + attributes;
    }
  }
}
