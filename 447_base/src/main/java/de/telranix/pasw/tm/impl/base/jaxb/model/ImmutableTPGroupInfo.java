package de.telranix.pasw.tm.impl.base.jaxb.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IStorableObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link TPGroupInfo}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableTPGroupInfo.builder()}.
 */
@Generated(from = "TPGroupInfo", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ImmutableTPGroupInfo extends TPGroupInfo {
  private final String id;
  private final String name;
  private final List<String> tags;
  private final String timeZoneId;
  private final String color;
  private final boolean isActive;

  private ImmutableTPGroupInfo(ImmutableTPGroupInfo.Builder builder) {
    this.name = builder.name;
    this.tags = createUnmodifiableList(true, builder.tags);
    this.timeZoneId = builder.timeZoneId;
    this.color = builder.color;
    if (builder.id != null) {
      initShim.id(builder.id);
    }
    if (builder.isActiveIsSet()) {
      initShim.isActive(builder.isActive);
    }
    this.id = initShim.getId();
    this.isActive = initShim.isActive();
    this.initShim = null;
  }

  private ImmutableTPGroupInfo(
      String id,
      String name,
      List<String> tags,
      String timeZoneId,
      String color,
      boolean isActive) {
    this.id = id;
    this.name = name;
    this.tags = tags;
    this.timeZoneId = timeZoneId;
    this.color = color;
    this.isActive = isActive;
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  @SuppressWarnings("Immutable")
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "TPGroupInfo", generator = "Immutables")
  private final class InitShim {
    private byte idBuildStage = STAGE_UNINITIALIZED;
    private String id;

    String getId() {
      if (idBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (idBuildStage == STAGE_UNINITIALIZED) {
        idBuildStage = STAGE_INITIALIZING;
        String computedValue = ImmutableTPGroupInfo.super.getId();
        this.id = Objects.requireNonNull(computedValue, "id");
        idBuildStage = STAGE_INITIALIZED;
      }
      return this.id;
    }

    void id(String id) {
      this.id = id;
      idBuildStage = STAGE_INITIALIZED;
    }

    private byte isActiveBuildStage = STAGE_UNINITIALIZED;
    private boolean isActive;

    boolean isActive() {
      if (isActiveBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isActiveBuildStage == STAGE_UNINITIALIZED) {
        isActiveBuildStage = STAGE_INITIALIZING;
        boolean computedValue = ImmutableTPGroupInfo.super.isActive();
        this.isActive = computedValue;
        isActiveBuildStage = STAGE_INITIALIZED;
      }
      return this.isActive;
    }

    void isActive(boolean isActive) {
      this.isActive = isActive;
      isActiveBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (idBuildStage == STAGE_INITIALIZING) attributes.add("id");
      if (isActiveBuildStage == STAGE_INITIALIZING) attributes.add("isActive");
      return "Cannot build TPGroupInfo, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * Immutables falls back to NOT_SET when no ID is given while building.
   */
  @JsonProperty(value = "id")
  @Override
  public String getId() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getId()
        : this.id;
  }

  /**
   * @return the name of the configuration group.
   */
  @JsonProperty(value = "name", required = true)
  @Override
  public String getName() {
    return name;
  }

  /**
   * @return the tags of the configuration group.
   */
  @JsonProperty(value = "tags")
  @Override
  public List<String> getTags() {
    return tags;
  }

  /**
   * Returned as a plain ID string, so converting it to a time zone and handling unknown IDs are
   * up to callers.
   */
  @JsonProperty(value = "timeZoneId", required = true)
  @Override
  public String getTimeZoneId() {
    return timeZoneId;
  }

  /**
   * @return the color  of the configuration group.
   */
  @JsonProperty(value = "color", required = true)
  @Override
  public String getColor() {
    return color;
  }

  /**
   * @return The value of the {@code isActive} attribute
   */
  @JsonProperty("active")
  @Override
  public boolean isActive() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isActive()
        : this.isActive;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPGroupInfo#getId() id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableTPGroupInfo withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new ImmutableTPGroupInfo(newValue, this.name, this.tags, this.timeZoneId, this.color, this.isActive);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPGroupInfo#getName() name} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableTPGroupInfo withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new ImmutableTPGroupInfo(this.id, newValue, this.tags, this.timeZoneId, this.color, this.isActive);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TPGroupInfo#getTags() tags}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTPGroupInfo withTags(String... elements) {
    List<String> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableTPGroupInfo(this.id, this.name, newValue, this.timeZoneId, this.color, this.isActive);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TPGroupInfo#getTags() tags}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of tags elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final ImmutableTPGroupInfo withTags(Iterable<String> elements) {
    if (this.tags == elements) return this;
    List<String> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableTPGroupInfo(this.id, this.name, newValue, this.timeZoneId, this.color, this.isActive);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPGroupInfo#getTimeZoneId() timeZoneId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for timeZoneId
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableTPGroupInfo withTimeZoneId(String value) {
    String newValue = Objects.requireNonNull(value, "timeZoneId");
    if (this.timeZoneId.equals(newValue)) return this;
    return new ImmutableTPGroupInfo(this.id, this.name, this.tags, newValue, this.color, this.isActive);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPGroupInfo#getColor() color} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for color
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableTPGroupInfo withColor(String value) {
    String newValue = Objects.requireNonNull(value, "color");
    if (this.color.equals(newValue)) return this;
    return new ImmutableTPGroupInfo(this.id, this.name, this.tags, this.timeZoneId, newValue, this.isActive);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TPGroupInfo#isActive() isActive} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isActive
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableTPGroupInfo withIsActive(boolean value) {
    if (this.isActive == value) return this;
    return new ImmutableTPGroupInfo(this.id, this.name, this.tags, this.timeZoneId, this.color, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTPGroupInfo} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTPGroupInfo
        && equalsByValue((ImmutableTPGroupInfo) another);
  }

  private boolean equalsByValue(ImmutableTPGroupInfo another) {
    return id.equals(another.id)
        && name.equals(another.name)
        && tags.equals(another.tags)
        && timeZoneId.equals(another.timeZoneId)
        && color.equals(another.color)
        && isActive == another.isActive;
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code name}, {@code tags}, {@code timeZoneId}, {@code color}, {@code isActive}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + name.hashCode();
    h += (h << 5) + tags.hashCode();
    h += (h << 5) + timeZoneId.hashCode();
    h += (h << 5) + color.hashCode();
    h += (h << 5) + Boolean.hashCode(isActive);
    return h;
  }

  /**
   * Prints the immutable value {@code TPGroupInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TPGroupInfo{"
        + "id=" + id
        + ", name=" + name
        + ", tags=" + tags
        + ", timeZoneId=" + timeZoneId
        + ", color=" + color
        + ", isActive=" + isActive
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "TPGroupInfo", generator = "Immutables")
  @Deprecated
  @SuppressWarnings("Immutable")
  static final class Json extends TPGroupInfo {
    @JsonIgnore @Nullable String _id;
    @JsonIgnore @Nullable String _name;
    @JsonIgnore @Nullable List<String> _tags = Collections.emptyList();
    @JsonIgnore @Nullable String _timeZoneId;
    @JsonIgnore @Nullable String _color;
    @JsonIgnore boolean _isActive;
    @JsonIgnore boolean isActiveIsSet;

    @JsonProperty(value = "id")
    public void setId(String id) {
      this._id = id;
    }

    @JsonProperty(value = "name", required = true)
    public void setName(String name) {
      this._name = name;
    }

    @JsonProperty(value = "tags")
    public void setTags(List<String> tags) {
      this._tags = tags;
    }

    @JsonProperty(value = "timeZoneId", required = true)
    public void setTimeZoneId(String timeZoneId) {
      this._timeZoneId = timeZoneId;
    }

    @JsonProperty(value = "color", required = true)
    public void setColor(String color) {
      this._color = color;
    }

    @JsonProperty("active")
    public void setIsActive(boolean isActive) {
      this._isActive = isActive;
      this.isActiveIsSet = true;
    }

    @Override
    public String getId() { throw new UnsupportedOperationException(); }

    @Override
    public String getName() { throw new UnsupportedOperationException(); }

    @Override
    public List<String> getTags() { throw new UnsupportedOperationException(); }

    @Override
    public String getTimeZoneId() { throw new UnsupportedOperationException(); }

    @Override
    public String getColor() { throw new UnsupportedOperationException(); }

    @Override
    public boolean isActive() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableTPGroupInfo fromJson(Json json) {
    ImmutableTPGroupInfo.Builder builder = ImmutableTPGroupInfo.builder();
    if (json._id != null) {
      builder.id(json._id);
    }
    if (json._name != null) {
      builder.name(json._name);
    }
    if (json._tags != null) {
      builder.addAllTags(json._tags);
    }
    if (json._timeZoneId != null) {
      builder.timeZoneId(json._timeZoneId);
    }
    if (json._color != null) {
      builder.color(json._color);
    }
    if (json.isActiveIsSet) {
      builder.isActive(json._isActive);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link TPGroupInfo} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TPGroupInfo instance
   */
  public static ImmutableTPGroupInfo copyOf(TPGroupInfo instance) {
    if (instance instanceof ImmutableTPGroupInfo) {
      return (ImmutableTPGroupInfo) instance;
    }
    return ImmutableTPGroupInfo.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTPGroupInfo ImmutableTPGroupInfo}.
   * <pre>
   * ImmutableTPGroupInfo.builder()
   *    .id(String) // optional {@link TPGroupInfo#getId() id}
   *    .name(String) // required {@link TPGroupInfo#getName() name}
   *    .addTags|addAllTags(String) // {@link TPGroupInfo#getTags() tags} elements
   *    .timeZoneId(String) // required {@link TPGroupInfo#getTimeZoneId() timeZoneId}
   *    .color(String) // required {@link TPGroupInfo#getColor() color}
   *    .isActive(boolean) // optional {@link TPGroupInfo#isActive() isActive}
   *    .build();
   * </pre>
   * @return A new ImmutableTPGroupInfo builder
   */
  public static ImmutableTPGroupInfo.Builder builder() {
    return new ImmutableTPGroupInfo.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTPGroupInfo ImmutableTPGroupInfo}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TPGroupInfo", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_NAME = 0x1L;
    private static final long INIT_BIT_TIME_ZONE_ID = 0x2L;
    private static final long INIT_BIT_COLOR = 0x4L;
    private static final long OPT_BIT_IS_ACTIVE = 0x1L;
    private long initBits = 0x7L;
    private long optBits;

    private @Nullable String id;
    private @Nullable String name;
    private List<String> tags = new ArrayList<String>();
    private @Nullable String timeZoneId;
    private @Nullable String color;
    private boolean isActive;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.tm.core.internalapi.jaxb.model.IStorableObject} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IStorableObject instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.tm.impl.base.jaxb.model.AbstractGroupInfo} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractGroupInfo instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IGroupInfo instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.tm.impl.base.jaxb.model.TPGroupInfo} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(TPGroupInfo instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    private void mergeInternal(Object object) {
      @Var long bits = 0;
      if (object instanceof IStorableObject) {
        IStorableObject instance = (IStorableObject) object;
        if ((bits & 0x20L) == 0) {
          this.id(instance.getId());
          bits |= 0x20L;
        }
      }
      if (object instanceof AbstractGroupInfo) {
        AbstractGroupInfo instance = (AbstractGroupInfo) object;
        if ((bits & 0x10L) == 0) {
          this.name(instance.getName());
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          this.id(instance.getId());
          bits |= 0x20L;
        }
        if ((bits & 0x1L) == 0) {
          this.color(instance.getColor());
          bits |= 0x1L;
        }
        if ((bits & 0x4L) == 0) {
          this.isActive(instance.isActive());
          bits |= 0x4L;
        }
        if ((bits & 0x2L) == 0) {
          this.timeZoneId(instance.getTimeZoneId());
          bits |= 0x2L;
        }
        if ((bits & 0x8L) == 0) {
          addAllTags(instance.getTags());
          bits |= 0x8L;
        }
      }
      if (object instanceof IGroupInfo) {
        IGroupInfo instance = (IGroupInfo) object;
        if ((bits & 0x10L) == 0) {
          this.name(instance.getName());
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          this.id(instance.getId());
          bits |= 0x20L;
        }
        if ((bits & 0x1L) == 0) {
          this.color(instance.getColor());
          bits |= 0x1L;
        }
        if ((bits & 0x4L) == 0) {
          this.isActive(instance.isActive());
          bits |= 0x4L;
        }
        if ((bits & 0x2L) == 0) {
          this.timeZoneId(instance.getTimeZoneId());
          bits |= 0x2L;
        }
        if ((bits & 0x8L) == 0) {
          addAllTags(instance.getTags());
          bits |= 0x8L;
        }
      }
      if (object instanceof TPGroupInfo) {
        TPGroupInfo instance = (TPGroupInfo) object;
        if ((bits & 0x10L) == 0) {
          this.name(instance.getName());
          bits |= 0x10L;
        }
        if ((bits & 0x1L) == 0) {
          this.color(instance.getColor());
          bits |= 0x1L;
        }
        if ((bits & 0x4L) == 0) {
          this.isActive(instance.isActive());
          bits |= 0x4L;
        }
        if ((bits & 0x2L) == 0) {
          this.timeZoneId(instance.getTimeZoneId());
          bits |= 0x2L;
        }
        if ((bits & 0x8L) == 0) {
          addAllTags(instance.getTags());
          bits |= 0x8L;
        }
      }
    }

    /**
     * Initializes the value for the {@link TPGroupInfo#getId() id} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TPGroupInfo#getId() id}.</em>
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      return this;
    }

    /**
     * Initializes the value for the {@link TPGroupInfo#getName() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Adds one element to {@link TPGroupInfo#getTags() tags} list.
     * @param element A tags element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addTags(String element) {
      this.tags.add(Objects.requireNonNull(element, "tags element"));
      return this;
    }

    /**
     * Adds elements to {@link TPGroupInfo#getTags() tags} list.
     * @param elements An array of tags elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addTags(String... elements) {
      for (String element : elements) {
        this.tags.add(Objects.requireNonNull(element, "tags element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link TPGroupInfo#getTags() tags} list.
     * @param elements An iterable of tags elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder tags(Iterable<String> elements) {
      this.tags.clear();
      return addAllTags(elements);
    }

    /**
     * Adds elements to {@link TPGroupInfo#getTags() tags} list.
     * @param elements An iterable of tags elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllTags(Iterable<String> elements) {
      for (String element : elements) {
        this.tags.add(Objects.requireNonNull(element, "tags element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link TPGroupInfo#getTimeZoneId() timeZoneId} attribute.
     * @param timeZoneId The value for timeZoneId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timeZoneId(String timeZoneId) {
      this.timeZoneId = Objects.requireNonNull(timeZoneId, "timeZoneId");
      initBits &= ~INIT_BIT_TIME_ZONE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link TPGroupInfo#getColor() color} attribute.
     * @param color The value for color 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder color(String color) {
      this.color = Objects.requireNonNull(color, "color");
      initBits &= ~INIT_BIT_COLOR;
      return this;
    }

    /**
     * Initializes the value for the {@link TPGroupInfo#isActive() isActive} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TPGroupInfo#isActive() isActive}.</em>
     * @param isActive The value for isActive 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isActive(boolean isActive) {
      this.isActive = isActive;
      optBits |= OPT_BIT_IS_ACTIVE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTPGroupInfo ImmutableTPGroupInfo}.
     * @return An immutable instance of TPGroupInfo
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableTPGroupInfo build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTPGroupInfo(this);
    }

    private boolean isActiveIsSet() {
      return (optBits & OPT_BIT_IS_ACTIVE) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_TIME_ZONE_ID) != 0) attributes.add("timeZoneId");
      if ((initBits & INIT_BIT_COLOR) != 0) attributes.add("color");
      return "Cannot build TPGroupInfo, some of required attributes are not set " + attributes;
    }
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<>(size);
    } else {
      list = new ArrayList<>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) Objects.requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T> List<T> createUnmodifiableList(boolean clone, List<? extends T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<>(list));
      } else {
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }
}
