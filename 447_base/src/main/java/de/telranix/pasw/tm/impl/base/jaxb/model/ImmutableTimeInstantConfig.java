package de.telranix.pasw.tm.impl.base.jaxb.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IStorableObject;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantItem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodItem;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link TimeInstantConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableTimeInstantConfig.builder()}.
 */
@Generated(from = "TimeInstantConfig", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ImmutableTimeInstantConfig
    extends TimeInstantConfig {
  private final String id;
  private final String groupId;
  private final Date startDate;
  private final List<ITimePeriodItem> exceptionList;
  private final List<? extends ITimeInstantItem> itemList;

  private ImmutableTimeInstantConfig(ImmutableTimeInstantConfig.Builder builder) {
    this.groupId = builder.groupId;
    this.startDate = builder.startDate;
    this.exceptionList = createUnmodifiableList(true, builder.exceptionList);
    this.itemList = builder.itemList;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.getId(), "id");
  }

  private ImmutableTimeInstantConfig(
      String id,
      String groupId,
      Date startDate,
      List<ITimePeriodItem> exceptionList,
      List<? extends ITimeInstantItem> itemList) {
    this.id = id;
    this.groupId = groupId;
    this.startDate = startDate;
    this.exceptionList = exceptionList;
    this.itemList = itemList;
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
   * @return the ID of the time management group the configuration belongs to.
   */
  @JsonProperty(value = "groupId", required = true)
  @Override
  public String getGroupId() {
    return groupId;
  }

  /**
   * @return the date from which the configuration entry becomes active.
   */
  @JsonProperty(value = "startDate", required = true)
  @Override
  public Date getStartDate() {
    return startDate;
  }

  /**
   * @return a list of exception entries which defines all exceptions for this
   *         time management configuration.
   */
  @JsonProperty(value = "exceptionList")
  @Override
  public List<ITimePeriodItem> getExceptionList() {
    return exceptionList;
  }

  /**
   * The wildcard element type lets callers read items but not add them.
   */
  @JsonProperty(value = "itemList", required = true)
  @Override
  public List<? extends ITimeInstantItem> getItemList() {
    return itemList;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TimeInstantConfig#getId() id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableTimeInstantConfig withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new ImmutableTimeInstantConfig(newValue, this.groupId, this.startDate, this.exceptionList, this.itemList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TimeInstantConfig#getGroupId() groupId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for groupId
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableTimeInstantConfig withGroupId(String value) {
    String newValue = Objects.requireNonNull(value, "groupId");
    if (this.groupId.equals(newValue)) return this;
    return new ImmutableTimeInstantConfig(this.id, newValue, this.startDate, this.exceptionList, this.itemList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TimeInstantConfig#getStartDate() startDate} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for startDate
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableTimeInstantConfig withStartDate(Date value) {
    if (this.startDate == value) return this;
    Date newValue = Objects.requireNonNull(value, "startDate");
    return new ImmutableTimeInstantConfig(this.id, this.groupId, newValue, this.exceptionList, this.itemList);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TimeInstantConfig#getExceptionList() exceptionList}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTimeInstantConfig withExceptionList(ITimePeriodItem... elements) {
    List<ITimePeriodItem> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableTimeInstantConfig(this.id, this.groupId, this.startDate, newValue, this.itemList);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TimeInstantConfig#getExceptionList() exceptionList}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of exceptionList elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final ImmutableTimeInstantConfig withExceptionList(Iterable<? extends ITimePeriodItem> elements) {
    if (this.exceptionList == elements) return this;
    List<ITimePeriodItem> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableTimeInstantConfig(this.id, this.groupId, this.startDate, newValue, this.itemList);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TimeInstantConfig#getItemList() itemList} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for itemList
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableTimeInstantConfig withItemList(List<? extends ITimeInstantItem> value) {
    if (this.itemList == value) return this;
    List<? extends ITimeInstantItem> newValue = Objects.requireNonNull(value, "itemList");
    return new ImmutableTimeInstantConfig(this.id, this.groupId, this.startDate, this.exceptionList, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTimeInstantConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTimeInstantConfig
        && equalsByValue((ImmutableTimeInstantConfig) another);
  }

  private boolean equalsByValue(ImmutableTimeInstantConfig another) {
    return id.equals(another.id)
        && groupId.equals(another.groupId)
        && startDate.equals(another.startDate)
        && exceptionList.equals(another.exceptionList)
        && itemList.equals(another.itemList);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code groupId}, {@code startDate}, {@code exceptionList}, {@code itemList}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + groupId.hashCode();
    h += (h << 5) + startDate.hashCode();
    h += (h << 5) + exceptionList.hashCode();
    h += (h << 5) + itemList.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TimeInstantConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TimeInstantConfig{"
        + "id=" + id
        + ", groupId=" + groupId
        + ", startDate=" + startDate
        + ", exceptionList=" + exceptionList
        + ", itemList=" + itemList
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "TimeInstantConfig", generator = "Immutables")
  @Deprecated
  @SuppressWarnings("Immutable")
  static final class Json extends TimeInstantConfig {
    @JsonIgnore @Nullable String _id;
    @JsonIgnore @Nullable String _groupId;
    @JsonIgnore @Nullable Date _startDate;
    @JsonIgnore @Nullable List<ITimePeriodItem> _exceptionList = Collections.emptyList();
    @JsonIgnore @Nullable List<? extends ITimeInstantItem> _itemList;

    @JsonProperty(value = "id")
    public void setId(String id) {
      this._id = id;
    }

    @JsonProperty(value = "groupId", required = true)
    public void setGroupId(String groupId) {
      this._groupId = groupId;
    }

    @JsonProperty(value = "startDate", required = true)
    public void setStartDate(Date startDate) {
      this._startDate = startDate;
    }

    @JsonProperty(value = "exceptionList")
    public void setExceptionList(List<ITimePeriodItem> exceptionList) {
      this._exceptionList = exceptionList;
    }

    @JsonProperty(value = "itemList", required = true)
    public void setItemList(List<? extends ITimeInstantItem> itemList) {
      this._itemList = itemList;
    }

    @Override
    public String getId() { throw new UnsupportedOperationException(); }

    @Override
    public String getGroupId() { throw new UnsupportedOperationException(); }

    @Override
    public Date getStartDate() { throw new UnsupportedOperationException(); }

    @Override
    public List<ITimePeriodItem> getExceptionList() { throw new UnsupportedOperationException(); }

    @Override
    public List<? extends ITimeInstantItem> getItemList() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableTimeInstantConfig fromJson(Json json) {
    ImmutableTimeInstantConfig.Builder builder = ImmutableTimeInstantConfig.builder();
    if (json._id != null) {
      builder.id(json._id);
    }
    if (json._groupId != null) {
      builder.groupId(json._groupId);
    }
    if (json._startDate != null) {
      builder.startDate(json._startDate);
    }
    if (json._exceptionList != null) {
      builder.addAllExceptionList(json._exceptionList);
    }
    if (json._itemList != null) {
      builder.itemList(json._itemList);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link TimeInstantConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TimeInstantConfig instance
   */
  public static ImmutableTimeInstantConfig copyOf(TimeInstantConfig instance) {
    if (instance instanceof ImmutableTimeInstantConfig) {
      return (ImmutableTimeInstantConfig) instance;
    }
    return ImmutableTimeInstantConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTimeInstantConfig ImmutableTimeInstantConfig}.
   * <pre>
   * ImmutableTimeInstantConfig.builder()
   *    .id(String) // optional {@link TimeInstantConfig#getId() id}
   *    .groupId(String) // required {@link TimeInstantConfig#getGroupId() groupId}
   *    .startDate(Date) // required {@link TimeInstantConfig#getStartDate() startDate}
   *    .addExceptionList|addAllExceptionList(de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodItem) // {@link TimeInstantConfig#getExceptionList() exceptionList} elements
   *    .itemList(List&lt;? extends de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantItem&gt;) // required {@link TimeInstantConfig#getItemList() itemList}
   *    .build();
   * </pre>
   * @return A new ImmutableTimeInstantConfig builder
   */
  public static ImmutableTimeInstantConfig.Builder builder() {
    return new ImmutableTimeInstantConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTimeInstantConfig ImmutableTimeInstantConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TimeInstantConfig", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_GROUP_ID = 0x1L;
    private static final long INIT_BIT_START_DATE = 0x2L;
    private static final long INIT_BIT_ITEM_LIST = 0x4L;
    private long initBits = 0x7L;

    private @Nullable String id;
    private @Nullable String groupId;
    private @Nullable Date startDate;
    private List<ITimePeriodItem> exceptionList = new ArrayList<ITimePeriodItem>();
    private @Nullable List<? extends ITimeInstantItem> itemList;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IBaseTimeManagementConfig instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ITimeInstantConfig instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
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
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.tm.impl.base.jaxb.model.TimeInstantConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(TimeInstantConfig instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.tm.impl.base.jaxb.model.BaseTimeManagementConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(BaseTimeManagementConfig instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    private void mergeInternal(Object object) {
      @Var long bits = 0;
      if (object instanceof IBaseTimeManagementConfig) {
        IBaseTimeManagementConfig instance = (IBaseTimeManagementConfig) object;
        if ((bits & 0x2L) == 0) {
          addAllExceptionList(instance.getExceptionList());
          bits |= 0x2L;
        }
        if ((bits & 0x8L) == 0) {
          this.id(instance.getId());
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          this.startDate(instance.getStartDate());
          bits |= 0x10L;
        }
        if ((bits & 0x1L) == 0) {
          this.groupId(instance.getGroupId());
          bits |= 0x1L;
        }
      }
      if (object instanceof ITimeInstantConfig) {
        ITimeInstantConfig instance = (ITimeInstantConfig) object;
        if ((bits & 0x2L) == 0) {
          addAllExceptionList(instance.getExceptionList());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          this.itemList(instance.getItemList());
          bits |= 0x4L;
        }
        if ((bits & 0x8L) == 0) {
          this.id(instance.getId());
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          this.startDate(instance.getStartDate());
          bits |= 0x10L;
        }
        if ((bits & 0x1L) == 0) {
          this.groupId(instance.getGroupId());
          bits |= 0x1L;
        }
      }
      if (object instanceof IStorableObject) {
        IStorableObject instance = (IStorableObject) object;
        if ((bits & 0x8L) == 0) {
          this.id(instance.getId());
          bits |= 0x8L;
        }
      }
      if (object instanceof TimeInstantConfig) {
        TimeInstantConfig instance = (TimeInstantConfig) object;
        if ((bits & 0x2L) == 0) {
          addAllExceptionList(instance.getExceptionList());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          this.itemList(instance.getItemList());
          bits |= 0x4L;
        }
        if ((bits & 0x10L) == 0) {
          this.startDate(instance.getStartDate());
          bits |= 0x10L;
        }
        if ((bits & 0x1L) == 0) {
          this.groupId(instance.getGroupId());
          bits |= 0x1L;
        }
      }
      if (object instanceof BaseTimeManagementConfig) {
        BaseTimeManagementConfig instance = (BaseTimeManagementConfig) object;
        if ((bits & 0x2L) == 0) {
          addAllExceptionList(instance.getExceptionList());
          bits |= 0x2L;
        }
        if ((bits & 0x8L) == 0) {
          this.id(instance.getId());
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          this.startDate(instance.getStartDate());
          bits |= 0x10L;
        }
        if ((bits & 0x1L) == 0) {
          this.groupId(instance.getGroupId());
          bits |= 0x1L;
        }
      }
    }

    /**
     * Initializes the value for the {@link TimeInstantConfig#getId() id} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TimeInstantConfig#getId() id}.</em>
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      return this;
    }

    /**
     * Initializes the value for the {@link TimeInstantConfig#getGroupId() groupId} attribute.
     * @param groupId The value for groupId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder groupId(String groupId) {
      this.groupId = Objects.requireNonNull(groupId, "groupId");
      initBits &= ~INIT_BIT_GROUP_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link TimeInstantConfig#getStartDate() startDate} attribute.
     * @param startDate The value for startDate 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder startDate(Date startDate) {
      this.startDate = Objects.requireNonNull(startDate, "startDate");
      initBits &= ~INIT_BIT_START_DATE;
      return this;
    }

    /**
     * Adds one element to {@link TimeInstantConfig#getExceptionList() exceptionList} list.
     * @param element A exceptionList element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addExceptionList(ITimePeriodItem element) {
      this.exceptionList.add(Objects.requireNonNull(element, "exceptionList element"));
      return this;
    }

    /**
     * Adds elements to {@link TimeInstantConfig#getExceptionList() exceptionList} list.
     * @param elements An array of exceptionList elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addExceptionList(ITimePeriodItem... elements) {
      for (ITimePeriodItem element : elements) {
        this.exceptionList.add(Objects.requireNonNull(element, "exceptionList element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link TimeInstantConfig#getExceptionList() exceptionList} list.
     * @param elements An iterable of exceptionList elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder exceptionList(Iterable<? extends ITimePeriodItem> elements) {
      this.exceptionList.clear();
      return addAllExceptionList(elements);
    }

    /**
     * Adds elements to {@link TimeInstantConfig#getExceptionList() exceptionList} list.
     * @param elements An iterable of exceptionList elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllExceptionList(Iterable<? extends ITimePeriodItem> elements) {
      for (ITimePeriodItem element : elements) {
        this.exceptionList.add(Objects.requireNonNull(element, "exceptionList element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link TimeInstantConfig#getItemList() itemList} attribute.
     * @param itemList The value for itemList 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder itemList(List<? extends ITimeInstantItem> itemList) {
      this.itemList = Objects.requireNonNull(itemList, "itemList");
      initBits &= ~INIT_BIT_ITEM_LIST;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTimeInstantConfig ImmutableTimeInstantConfig}.
     * @return An immutable instance of TimeInstantConfig
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableTimeInstantConfig build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTimeInstantConfig(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_GROUP_ID) != 0) attributes.add("groupId");
      if ((initBits & INIT_BIT_START_DATE) != 0) attributes.add("startDate");
      if ((initBits & INIT_BIT_ITEM_LIST) != 0) attributes.add("itemList");
      return "Cannot build TimeInstantConfig, some of required attributes are not set " + attributes;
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
