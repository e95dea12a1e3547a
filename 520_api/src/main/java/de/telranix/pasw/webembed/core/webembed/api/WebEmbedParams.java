package de.telranix.pasw.webembed.core.webembed.api;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;
import org.openide.util.lookup.InstanceContent;

/**
 * Parameters for creating a web embed instance.
 */
@Generated(from = "IWebEmbedParams", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class WebEmbedParams implements IWebEmbedParams {
  private final InstanceContent instanceContent;
  private final String path;
  private final String page;
  private final ImmutableMap<String, Object> context;

  private WebEmbedParams(WebEmbedParams.Builder builder) {
    this.instanceContent = builder.instanceContent;
    this.path = builder.path;
    this.page = builder.page;
    this.context = builder.contextIsSet()
        ? builder.context.build()
        : ImmutableMap.copyOf(IWebEmbedParams.super.context());
  }

  private WebEmbedParams(
      InstanceContent instanceContent,
      String path,
      String page,
      ImmutableMap<String, Object> context) {
    this.instanceContent = instanceContent;
    this.path = path;
    this.page = page;
    this.context = context;
  }

  /**
   * @return The value of the {@code instanceContent} attribute
   */
  @Override
  public InstanceContent instanceContent() {
    return instanceContent;
  }

  /**
   * @return The value of the {@code path} attribute
   */
  @Override
  public String path() {
    return path;
  }

  /**
   * @return The value of the {@code page} attribute
   */
  @Override
  public String page() {
    return page;
  }

  /**
   * @return The value of the {@code context} attribute
   */
  @Override
  public ImmutableMap<String, Object> context() {
    return context;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IWebEmbedParams#instanceContent() instanceContent} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for instanceContent
   * @return A modified copy or the {@code this} object
   */
  public final WebEmbedParams withInstanceContent(InstanceContent value) {
    if (this.instanceContent == value) return this;
    InstanceContent newValue = Objects.requireNonNull(value, "instanceContent");
    return new WebEmbedParams(newValue, this.path, this.page, this.context);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IWebEmbedParams#path() path} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for path
   * @return A modified copy or the {@code this} object
   */
  public final WebEmbedParams withPath(String value) {
    String newValue = Objects.requireNonNull(value, "path");
    if (this.path.equals(newValue)) return this;
    return new WebEmbedParams(this.instanceContent, newValue, this.page, this.context);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IWebEmbedParams#page() page} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for page
   * @return A modified copy or the {@code this} object
   */
  public final WebEmbedParams withPage(String value) {
    String newValue = Objects.requireNonNull(value, "page");
    if (this.page.equals(newValue)) return this;
    return new WebEmbedParams(this.instanceContent, this.path, newValue, this.context);
  }

  /**
   * Copy the current immutable object by replacing the {@link IWebEmbedParams#context() context} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to replace the context map
   * @return A modified copy or {@code this} if not changed
   */
  public final WebEmbedParams withContext(Map<String, ? extends Object> entries) {
    if (this.context == entries) return this;
    ImmutableMap<String, Object> newValue = ImmutableMap.copyOf(entries);
    return new WebEmbedParams(this.instanceContent, this.path, this.page, newValue);
  }

  /**
   * This instance is equal to all instances of {@code WebEmbedParams} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof WebEmbedParams
        && equalsByValue((WebEmbedParams) another);
  }

  private boolean equalsByValue(WebEmbedParams another) {
    return instanceContent.equals(another.instanceContent)
        && path.equals(another.path)
        && page.equals(another.page)
        && context.equals(another.context);
  }

  /**
   * Computes a hash code from attributes: {@code instanceContent}, {@code path}, {@code page}, {@code context}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + instanceContent.hashCode();
    h += (h << 5) + path.hashCode();
    h += (h << 5) + page.hashCode();
    h += (h << 5) + context.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code WebEmbedParams} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("WebEmbedParams")
        .omitNullValues()
        .add("instanceContent", instanceContent)
        .add("path", path)
        .add("page", page)
        .add("context", context)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IWebEmbedParams} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable WebEmbedParams instance
   */
  public static WebEmbedParams copyOf(IWebEmbedParams instance) {
    if (instance instanceof WebEmbedParams) {
      return (WebEmbedParams) instance;
    }
    return WebEmbedParams.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link WebEmbedParams WebEmbedParams}.
   * <pre>
   * WebEmbedParams.builder()
   *    .instanceContent(org.openide.util.lookup.InstanceContent) // required {@link IWebEmbedParams#instanceContent() instanceContent}
   *    .path(String) // required {@link IWebEmbedParams#path() path}
   *    .page(String) // required {@link IWebEmbedParams#page() page}
   *    .putContext|putAllContext(String =&gt; Object) // {@link IWebEmbedParams#context() context} mappings
   *    .build();
   * </pre>
   * @return A new WebEmbedParams builder
   */
  public static WebEmbedParams.Builder builder() {
    return new WebEmbedParams.Builder();
  }

  /**
   * Builds instances of type {@link WebEmbedParams WebEmbedParams}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IWebEmbedParams", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_INSTANCE_CONTENT = 0x1L;
    private static final long INIT_BIT_PATH = 0x2L;
    private static final long INIT_BIT_PAGE = 0x4L;
    private static final long OPT_BIT_CONTEXT = 0x1L;
    private long initBits = 0x7L;
    private long optBits;

    private @Nullable InstanceContent instanceContent;
    private @Nullable String path;
    private @Nullable String page;
    private ImmutableMap.Builder<String, Object> context = ImmutableMap.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IWebEmbedParams} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IWebEmbedParams instance) {
      Objects.requireNonNull(instance, "instance");
      this.instanceContent(instance.instanceContent());
      this.path(instance.path());
      this.page(instance.page());
      putAllContext(instance.context());
      return this;
    }

    /**
     * Initializes the value for the {@link IWebEmbedParams#instanceContent() instanceContent} attribute.
     * @param instanceContent The value for instanceContent 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder instanceContent(InstanceContent instanceContent) {
      this.instanceContent = Objects.requireNonNull(instanceContent, "instanceContent");
      initBits &= ~INIT_BIT_INSTANCE_CONTENT;
      return this;
    }

    /**
     * Initializes the value for the {@link IWebEmbedParams#path() path} attribute.
     * @param path The value for path 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder path(String path) {
      this.path = Objects.requireNonNull(path, "path");
      initBits &= ~INIT_BIT_PATH;
      return this;
    }

    /**
     * Initializes the value for the {@link IWebEmbedParams#page() page} attribute.
     * @param page The value for page 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder page(String page) {
      this.page = Objects.requireNonNull(page, "page");
      initBits &= ~INIT_BIT_PAGE;
      return this;
    }

    /**
     * Put one entry to the {@link IWebEmbedParams#context() context} map.
     * @param key The key in the context map
     * @param value The associated value in the context map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putContext(String key, Object value) {
      this.context.put(key, value);
      optBits |= OPT_BIT_CONTEXT;
      return this;
    }

    /**
     * Put one entry to the {@link IWebEmbedParams#context() context} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putContext(Map.Entry<String, ? extends Object> entry) {
      this.context.put(entry);
      optBits |= OPT_BIT_CONTEXT;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link IWebEmbedParams#context() context} map. Nulls are not permitted
     * @param entries The entries that will be added to the context map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder context(Map<String, ? extends Object> entries) {
      this.context = ImmutableMap.builder();
      optBits |= OPT_BIT_CONTEXT;
      return putAllContext(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link IWebEmbedParams#context() context} map. Nulls are not permitted
     * @param entries The entries that will be added to the context map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAllContext(Map<String, ? extends Object> entries) {
      this.context.putAll(entries);
      optBits |= OPT_BIT_CONTEXT;
      return this;
    }

    /**
     * Builds a new {@link WebEmbedParams WebEmbedParams}.
     * @return An immutable instance of WebEmbedParams
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public WebEmbedParams build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new WebEmbedParams(this);
    }

    private boolean contextIsSet() {
      return (optBits & OPT_BIT_CONTEXT) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_INSTANCE_CONTENT) != 0) attributes.add("instanceContent");
      if ((initBits & INIT_BIT_PATH) != 0) attributes.add("path");
      if ((initBits & INIT_BIT_PAGE) != 0) attributes.add("page");
      return "Cannot build WebEmbedParams, some of required attributes are not set " + attributes;
    }
  }
}
