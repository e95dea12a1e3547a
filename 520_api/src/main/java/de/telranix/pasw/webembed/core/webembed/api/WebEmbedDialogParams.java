package de.telranix.pasw.webembed.core.webembed.api;

import java.awt.Dimension;
import java.awt.Image;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Immutable implementation of {@link IWebEmbedDialogParams}.
 * <p>
 * Use the builder to create immutable instances: {@code WebEmbedDialogParams.builder()}. Use the static factory method
 * to create immutable instances: {@code WebEmbedDialogParams.copyOf()}.
 */
@SuppressWarnings("all")
public final class WebEmbedDialogParams implements IWebEmbedDialogParams {
  /**
   * After construction all four fields are non-null. The builder setters reject null, build
   * requires the three required values, and preferredSize falls back to a default. equals and
   * hashCode rely on this.
   */
  private final IWebEmbedParams webEmbedParams;
  private final Dimension preferredSize;
  private final String dialogTitle;
  private final Image icon;

  private WebEmbedDialogParams(Builder builder) {
    this.webEmbedParams = builder.webEmbedParams;
    this.dialogTitle = builder.dialogTitle;
    this.icon = builder.icon;
    // preferredSize has no init bit, so null here means it was never set.
    // IWebEmbedDialogParams.super calls the interface default (1150x925), not this class's
    // accessor, which would return the still-null field.
    this.preferredSize = builder.preferredSize != null
        ? builder.preferredSize
        : Objects.requireNonNull(IWebEmbedDialogParams.super.preferredSize(), "preferredSize");
  }

  /**
   * Used only by the with* methods, which pass values that are already non-null.
   */
  private WebEmbedDialogParams(
      IWebEmbedParams webEmbedParams,
      Dimension preferredSize,
      String dialogTitle,
      Image icon) {
    this.webEmbedParams = webEmbedParams;
    this.preferredSize = preferredSize;
    this.dialogTitle = dialogTitle;
    this.icon = icon;
  }

  /**
   * @return The value of the {@code webEmbedParams} attribute
   */
  @Override
  public IWebEmbedParams webEmbedParams() {
    return webEmbedParams;
  }

  /**
   * @return The value of the {@code preferredSize} attribute
   */
  @Override
  public Dimension preferredSize() {
    return preferredSize;
  }

  /**
   * @return The value of the {@code dialogTitle} attribute
   */
  @Override
  public String dialogTitle() {
    return dialogTitle;
  }

  /**
   * @return The value of the {@code icon} attribute
   */
  @Override
  public Image icon() {
    return icon;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IWebEmbedDialogParams#webEmbedParams()
   * webEmbedParams} attribute. A shallow reference equality check is used to prevent copying of the same value by
   * returning {@code this}.
   * @param value A new value for webEmbedParams
   * @return A modified copy of the {@code this} object
   */
  public final WebEmbedDialogParams withWebEmbedParams(IWebEmbedParams value) {
    // The reference check runs before the null check. So withWebEmbedParams(null) throws
    // NullPointerException, because the field is never null.
    if (this.webEmbedParams == value) return this;
    IWebEmbedParams newValue = Objects.requireNonNull(value, "webEmbedParams");
    return new WebEmbedDialogParams(newValue, this.preferredSize, this.dialogTitle, this.icon);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IWebEmbedDialogParams#preferredSize()
   * preferredSize} attribute. A shallow reference equality check is used to prevent copying of the same value by
   * returning {@code this}.
   * @param value A new value for preferredSize
   * @return A modified copy of the {@code this} object
   */
  public final WebEmbedDialogParams withPreferredSize(Dimension value) {
    if (this.preferredSize == value) return this;
    Dimension newValue = Objects.requireNonNull(value, "preferredSize");
    return new WebEmbedDialogParams(this.webEmbedParams, newValue, this.dialogTitle, this.icon);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IWebEmbedDialogParams#dialogTitle()
   * dialogTitle} attribute. A value equality check is used to prevent copying of the same value by returning
   * {@code this}.
   * @param value A new value for dialogTitle
   * @return A modified copy of the {@code this} object
   */
  public final WebEmbedDialogParams withDialogTitle(String value) {
    // This uses value equality, unlike the other with* methods, so an equal but distinct string
    // returns this. A null argument fails equals and then throws in requireNonNull.
    if (this.dialogTitle.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "dialogTitle");
    return new WebEmbedDialogParams(this.webEmbedParams, this.preferredSize, newValue, this.icon);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IWebEmbedDialogParams#icon() icon} attribute. A
   * shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for icon
   * @return A modified copy of the {@code this} object
   */
  public final WebEmbedDialogParams withIcon(Image value) {
    if (this.icon == value) return this;
    Image newValue = Objects.requireNonNull(value, "icon");
    return new WebEmbedDialogParams(this.webEmbedParams, this.preferredSize, this.dialogTitle, newValue);
  }

  /**
   * This instance is equal to all instances of {@code WebEmbedDialogParams} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof WebEmbedDialogParams
        && equalTo((WebEmbedDialogParams) another);
  }

  private boolean equalTo(WebEmbedDialogParams another) {
    // No null guards are needed because every field is non-null. java.awt.Image inherits
    // Object.equals, so icons compare by identity unless a subclass overrides it.
    return webEmbedParams.equals(another.webEmbedParams)
        && preferredSize.equals(another.preferredSize)
        && dialogTitle.equals(another.dialogTitle)
        && icon.equals(another.icon);
  }

  /**
   * Computes a hash code from attributes: {@code webEmbedParams}, {@code preferredSize}, {@code dialogTitle},
   * {@code icon}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h = 33 * h + field hash, starting from 5381. Example: a first field hash
    // of 0 gives 5381 + 172192 = 177573. Overflow wraps silently, which is harmless for a hash.
    int h = 5381;
    h += (h << 5) + webEmbedParams.hashCode();
    h += (h << 5) + preferredSize.hashCode();
    h += (h << 5) + dialogTitle.hashCode();
    h += (h << 5) + icon.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code WebEmbedDialogParams} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "WebEmbedDialogParams{"
        + "webEmbedParams=" + webEmbedParams
        + ", preferredSize=" + preferredSize
        + ", dialogTitle=" + dialogTitle
        + ", icon=" + icon
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IWebEmbedDialogParams} value. Uses accessors to get values to initialize the
   * new immutable instance. If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable WebEmbedDialogParams instance
   */
  public static WebEmbedDialogParams copyOf(IWebEmbedDialogParams instance) {
    // Other implementations go through the builder, so a null from any of their accessors throws
    // NullPointerException. preferredSize is copied from the source's own accessor, default
    // included.
    if (instance instanceof WebEmbedDialogParams) {
      return (WebEmbedDialogParams) instance;
    }
    return WebEmbedDialogParams.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link WebEmbedDialogParams WebEmbedDialogParams}.
   * @return A new WebEmbedDialogParams builder
   */
  public static WebEmbedDialogParams.Builder builder() {
    return new WebEmbedDialogParams.Builder();
  }

  /**
   * Builds instances of type {@link WebEmbedDialogParams WebEmbedDialogParams}. Initialize attributes and then invoke
   * the {@link #build()} method to create an immutable instance.
   * <p>
   * <em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection, but instead
   * used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * There is one bit per required attribute. preferredSize has none because it is optional.
     */
    private static final long INIT_BIT_WEB_EMBED_PARAMS = 0x1L;
    private static final long INIT_BIT_DIALOG_TITLE = 0x2L;
    private static final long INIT_BIT_ICON = 0x4L;
    /**
     * The initial value 0x7 marks all three required attributes as unset. A new required attribute
     * needs its own bit and must be added to this mask.
     */
    private long initBits = 0x7L;

    private IWebEmbedParams webEmbedParams;
    private Dimension preferredSize;
    private String dialogTitle;
    private Image icon;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IWebEmbedDialogParams} instance. Regular attribute
     * values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(IWebEmbedDialogParams instance) {
      // This goes through the setters so that the init bits get cleared. A null accessor result
      // throws here, not in build.
      Objects.requireNonNull(instance, "instance");
      webEmbedParams(instance.webEmbedParams());
      preferredSize(instance.preferredSize());
      dialogTitle(instance.dialogTitle());
      icon(instance.icon());
      return this;
    }

    /**
     * Initializes the value for the {@link IWebEmbedDialogParams#webEmbedParams() webEmbedParams} attribute.
     * @param webEmbedParams The value for webEmbedParams 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder webEmbedParams(IWebEmbedParams webEmbedParams) {
      this.webEmbedParams = Objects.requireNonNull(webEmbedParams, "webEmbedParams");
      // Clearing the bit again is harmless. If a setter is called more than once, the last value
      // wins.
      initBits &= ~INIT_BIT_WEB_EMBED_PARAMS;
      return this;
    }

    /**
     * Initializes the value for the {@link IWebEmbedDialogParams#preferredSize() preferredSize} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link IWebEmbedDialogParams#preferredSize() preferredSize}.</em>
     * @param preferredSize The value for preferredSize 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder preferredSize(Dimension preferredSize) {
      // This deliberately leaves initBits unchanged, because this attribute is optional.
      this.preferredSize = Objects.requireNonNull(preferredSize, "preferredSize");
      return this;
    }

    /**
     * Initializes the value for the {@link IWebEmbedDialogParams#dialogTitle() dialogTitle} attribute.
     * @param dialogTitle The value for dialogTitle 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder dialogTitle(String dialogTitle) {
      this.dialogTitle = Objects.requireNonNull(dialogTitle, "dialogTitle");
      initBits &= ~INIT_BIT_DIALOG_TITLE;
      return this;
    }

    /**
     * Initializes the value for the {@link IWebEmbedDialogParams#icon() icon} attribute.
     * @param icon The value for icon 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder icon(Image icon) {
      this.icon = Objects.requireNonNull(icon, "icon");
      initBits &= ~INIT_BIT_ICON;
      return this;
    }

    /**
     * Builds a new {@link WebEmbedDialogParams WebEmbedDialogParams}.
     * @return An immutable instance of WebEmbedDialogParams
     * @throws IllegalStateException if any required attributes are missing
     */
    public WebEmbedDialogParams build() {
      // Example: with only icon set, initBits is 0x3. The message then lists [webEmbedParams,
      // dialogTitle].
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new WebEmbedDialogParams(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      // Missing names are listed in bit order, not in the order the setters were called.
      if ((initBits & INIT_BIT_WEB_EMBED_PARAMS) != 0) attributes.add("webEmbedParams");
      if ((initBits & INIT_BIT_DIALOG_TITLE) != 0) attributes.add("dialogTitle");
      if ((initBits & INIT_BIT_ICON) != 0) attributes.add("icon");
      return "Cannot build WebEmbedDialogParams, some of required attributes are not set " + attributes;
    }
  }
}
