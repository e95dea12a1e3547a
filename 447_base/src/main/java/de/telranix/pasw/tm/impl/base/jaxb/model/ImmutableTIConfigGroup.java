package de.telranix.pasw.tm.impl.base.jaxb.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IStorableObject;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITIConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig;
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
 * Immutable implementation of {@link TIConfigGroup}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableTIConfigGroup.builder()}.
 */
@Generated(from = "TIConfigGroup", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ImmutableTIConfigGroup extends TIConfigGroup {
  private final String id;
  private final IGroupInfo groupInfo;
  private final List<ITimeInstantConfig> configs;

  private ImmutableTIConfigGroup(ImmutableTIConfigGroup.Builder builder) {
    this.groupInfo = builder.groupInfo;
    this.configs = createUnmodifiableList(true, builder.configs);
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.getId(), "id");
  }

  private ImmutableTIConfigGroup(
      String id,
      IGroupInfo groupInfo,
      List<ITimeInstantConfig> configs) {
    this.id = id;
    this.groupInfo = groupInfo;
    this.configs = configs;
  }

  /**
   * Immutables falls back to NOT_SET when no ID is given while building.
   */
  @JsonProperty(value = "id")
  @Override
  public String getId() {
    return id;
  }

  /**
   * @return the group info storing the name and the tags of the time
   *         management group.
   */
  @JsonProperty(value = "groupInfo", required = true)
  @Override
  public IGroupInfo getGroupInfo() {
    return groupInfo;
  }

  /**
   * @return a list of time management configurations of the specific type.
   */
  @JsonProperty(value = "configs")
  @Override
  public List<ITimeInstantConfig> getConfigs() {
    return configs;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TIConfigGroup#getId() id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableTIConfigGroup withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new ImmutableTIConfigGroup(newValue, this.groupInfo, this.configs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TIConfigGroup#getGroupInfo() groupInfo} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for groupInfo
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableTIConfigGroup withGroupInfo(IGroupInfo value) {
    if (this.groupInfo == value) return this;
    IGroupInfo newValue = Objects.requireNonNull(value, "groupInfo");
    return new ImmutableTIConfigGroup(this.id, newValue, this.configs);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TIConfigGroup#getConfigs() configs}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTIConfigGroup withConfigs(ITimeInstantConfig... elements) {
    List<ITimeInstantConfig> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableTIConfigGroup(this.id, this.groupInfo, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TIConfigGroup#getConfigs() configs}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of configs elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final ImmutableTIConfigGroup withConfigs(Iterable<? extends ITimeInstantConfig> elements) {
    if (this.configs == elements) return this;
    List<ITimeInstantConfig> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableTIConfigGroup(this.id, this.groupInfo, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTIConfigGroup} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTIConfigGroup
        && equalsByValue((ImmutableTIConfigGroup) another);
  }

  private boolean equalsByValue(ImmutableTIConfigGroup another) {
    return id.equals(another.id)
        && groupInfo.equals(another.groupInfo)
        && configs.equals(another.configs);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code groupInfo}, {@code configs}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + groupInfo.hashCode();
    h += (h << 5) + configs.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TIConfigGroup} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TIConfigGroup{"
        + "id=" + id
        + ", groupInfo=" + groupInfo
        + ", configs=" + configs
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "TIConfigGroup", generator = "Immutables")
  @Deprecated
  @SuppressWarnings("Immutable")
  static final class Json extends TIConfigGroup {
    @JsonIgnore @Nullable String _id;
    @JsonIgnore @Nullable IGroupInfo _groupInfo;
    @JsonIgnore @Nullable List<ITimeInstantConfig> _configs = Collections.emptyList();

    @JsonProperty(value = "id")
    public void setId(String id) {
      this._id = id;
    }

    @JsonProperty(value = "groupInfo", required = true)
    public void setGroupInfo(IGroupInfo groupInfo) {
      this._groupInfo = groupInfo;
    }

    @JsonProperty(value = "configs")
    public void setConfigs(List<ITimeInstantConfig> configs) {
      this._configs = configs;
    }

    @Override
    public String getId() { throw new UnsupportedOperationException(); }

    @Override
    public IGroupInfo getGroupInfo() { throw new UnsupportedOperationException(); }

    @Override
    public List<ITimeInstantConfig> getConfigs() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableTIConfigGroup fromJson(Json json) {
    ImmutableTIConfigGroup.Builder builder = ImmutableTIConfigGroup.builder();
    if (json._id != null) {
      builder.id(json._id);
    }
    if (json._groupInfo != null) {
      builder.groupInfo(json._groupInfo);
    }
    if (json._configs != null) {
      builder.addAllConfigs(json._configs);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link TIConfigGroup} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TIConfigGroup instance
   */
  public static ImmutableTIConfigGroup copyOf(TIConfigGroup instance) {
    if (instance instanceof ImmutableTIConfigGroup) {
      return (ImmutableTIConfigGroup) instance;
    }
    return ImmutableTIConfigGroup.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTIConfigGroup ImmutableTIConfigGroup}.
   * <pre>
   * ImmutableTIConfigGroup.builder()
   *    .id(String) // optional {@link TIConfigGroup#getId() id}
   *    .groupInfo(de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo) // required {@link TIConfigGroup#getGroupInfo() groupInfo}
   *    .addConfigs|addAllConfigs(de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig) // {@link TIConfigGroup#getConfigs() configs} elements
   *    .build();
   * </pre>
   * @return A new ImmutableTIConfigGroup builder
   */
  public static ImmutableTIConfigGroup.Builder builder() {
    return new ImmutableTIConfigGroup.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTIConfigGroup ImmutableTIConfigGroup}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TIConfigGroup", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_GROUP_INFO = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String id;
    private @Nullable IGroupInfo groupInfo;
    private List<ITimeInstantConfig> configs = new ArrayList<ITimeInstantConfig>();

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
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.tm.impl.base.jaxb.model.TIConfigGroup} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(TIConfigGroup instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.tm.core.internalapi.jaxb.model.ITIConfigGroup} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ITIConfigGroup instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    private void mergeInternal(Object object) {
      @Var long bits = 0;
      if (object instanceof IStorableObject) {
        IStorableObject instance = (IStorableObject) object;
        if ((bits & 0x1L) == 0) {
          this.id(instance.getId());
          bits |= 0x1L;
        }
      }
      if (object instanceof TIConfigGroup) {
        TIConfigGroup instance = (TIConfigGroup) object;
        addAllConfigs(instance.getConfigs());
        if ((bits & 0x1L) == 0) {
          this.id(instance.getId());
          bits |= 0x1L;
        }
        this.groupInfo(instance.getGroupInfo());
      }
      if (object instanceof ITIConfigGroup) {
        ITIConfigGroup instance = (ITIConfigGroup) object;
        if ((bits & 0x1L) == 0) {
          this.id(instance.getId());
          bits |= 0x1L;
        }
      }
    }

    /**
     * Initializes the value for the {@link TIConfigGroup#getId() id} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TIConfigGroup#getId() id}.</em>
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      return this;
    }

    /**
     * Initializes the value for the {@link TIConfigGroup#getGroupInfo() groupInfo} attribute.
     * @param groupInfo The value for groupInfo 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder groupInfo(IGroupInfo groupInfo) {
      this.groupInfo = Objects.requireNonNull(groupInfo, "groupInfo");
      initBits &= ~INIT_BIT_GROUP_INFO;
      return this;
    }

    /**
     * Adds one element to {@link TIConfigGroup#getConfigs() configs} list.
     * @param element A configs element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addConfigs(ITimeInstantConfig element) {
      this.configs.add(Objects.requireNonNull(element, "configs element"));
      return this;
    }

    /**
     * Adds elements to {@link TIConfigGroup#getConfigs() configs} list.
     * @param elements An array of configs elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addConfigs(ITimeInstantConfig... elements) {
      for (ITimeInstantConfig element : elements) {
        this.configs.add(Objects.requireNonNull(element, "configs element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link TIConfigGroup#getConfigs() configs} list.
     * @param elements An iterable of configs elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder configs(Iterable<? extends ITimeInstantConfig> elements) {
      this.configs.clear();
      return addAllConfigs(elements);
    }

    /**
     * Adds elements to {@link TIConfigGroup#getConfigs() configs} list.
     * @param elements An iterable of configs elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllConfigs(Iterable<? extends ITimeInstantConfig> elements) {
      for (ITimeInstantConfig element : elements) {
        this.configs.add(Objects.requireNonNull(element, "configs element"));
      }
      return this;
    }

    /**
     * Builds a new {@link ImmutableTIConfigGroup ImmutableTIConfigGroup}.
     * @return An immutable instance of TIConfigGroup
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableTIConfigGroup build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTIConfigGroup(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_GROUP_INFO) != 0) attributes.add("groupInfo");
      return "Cannot build TIConfigGroup, some of required attributes are not set " + attributes;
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
