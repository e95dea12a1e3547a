package de.telranix.pasw.premo.impl.analytics;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.premo.api.analytics.IAnalyticsEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "AbstractAnalyticsEvent", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class AnalyticsEvent extends AbstractAnalyticsEvent {
  private final String id;
  private final String appName;
  private final String documentId;
  private final Long startUTC;
  private final String category;
  private final String action;
  private final String label;
  private final Long eventValue;
  private final String projectUuid;

  private AnalyticsEvent(
      String id,
      String appName,
      String documentId,
      Long startUTC,
      String category,
      String action,
      String label,
      Long eventValue,
      String projectUuid) {
    this.id = id;
    this.appName = appName;
    this.documentId = documentId;
    this.startUTC = startUTC;
    this.category = category;
    this.action = action;
    this.label = label;
    this.eventValue = eventValue;
    this.projectUuid = projectUuid;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @JsonProperty("id")
  @Override
  public String id() {
    return id;
  }

  /**
   * @return The value of the {@code appName} attribute
   */
  @JsonProperty("appName")
  @Override
  public String appName() {
    return appName;
  }

  /**
   * @return The value of the {@code documentId} attribute
   */
  @JsonProperty("documentId")
  @Override
  public String documentId() {
    return documentId;
  }

  /**
   * @return The value of the {@code startUTC} attribute
   */
  @JsonProperty("startUTC")
  @Override
  public Long startUTC() {
    return startUTC;
  }

  /**
   * @return The value of the {@code category} attribute
   */
  @JsonProperty("category")
  @Override
  public String category() {
    return category;
  }

  /**
   * @return The value of the {@code action} attribute
   */
  @JsonProperty("action")
  @Override
  public String action() {
    return action;
  }

  /**
   * @return The value of the {@code label} attribute
   */
  @JsonProperty("label")
  @Override
  public String label() {
    return label;
  }

  /**
   * @return The value of the {@code eventValue} attribute
   */
  @JsonProperty("eventValue")
  @Override
  public Long eventValue() {
    return eventValue;
  }

  /**
   * @return The value of the {@code projectUuid} attribute
   */
  @JsonProperty("projectUuid")
  @Override
  public String projectUuid() {
    return projectUuid;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsEvent#id() id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsEvent withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new AnalyticsEvent(
        newValue,
        this.appName,
        this.documentId,
        this.startUTC,
        this.category,
        this.action,
        this.label,
        this.eventValue,
        this.projectUuid);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsEvent#appName() appName} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for appName
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsEvent withAppName(String value) {
    String newValue = Objects.requireNonNull(value, "appName");
    if (this.appName.equals(newValue)) return this;
    return new AnalyticsEvent(
        this.id,
        newValue,
        this.documentId,
        this.startUTC,
        this.category,
        this.action,
        this.label,
        this.eventValue,
        this.projectUuid);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsEvent#documentId() documentId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for documentId
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsEvent withDocumentId(String value) {
    String newValue = Objects.requireNonNull(value, "documentId");
    if (this.documentId.equals(newValue)) return this;
    return new AnalyticsEvent(
        this.id,
        this.appName,
        newValue,
        this.startUTC,
        this.category,
        this.action,
        this.label,
        this.eventValue,
        this.projectUuid);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsEvent#startUTC() startUTC} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for startUTC
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsEvent withStartUTC(Long value) {
    Long newValue = Objects.requireNonNull(value, "startUTC");
    if (this.startUTC.equals(newValue)) return this;
    return new AnalyticsEvent(
        this.id,
        this.appName,
        this.documentId,
        newValue,
        this.category,
        this.action,
        this.label,
        this.eventValue,
        this.projectUuid);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsEvent#category() category} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for category
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsEvent withCategory(String value) {
    String newValue = Objects.requireNonNull(value, "category");
    if (this.category.equals(newValue)) return this;
    return new AnalyticsEvent(
        this.id,
        this.appName,
        this.documentId,
        this.startUTC,
        newValue,
        this.action,
        this.label,
        this.eventValue,
        this.projectUuid);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsEvent#action() action} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for action
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsEvent withAction(String value) {
    String newValue = Objects.requireNonNull(value, "action");
    if (this.action.equals(newValue)) return this;
    return new AnalyticsEvent(
        this.id,
        this.appName,
        this.documentId,
        this.startUTC,
        this.category,
        newValue,
        this.label,
        this.eventValue,
        this.projectUuid);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsEvent#label() label} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for label
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsEvent withLabel(String value) {
    String newValue = Objects.requireNonNull(value, "label");
    if (this.label.equals(newValue)) return this;
    return new AnalyticsEvent(
        this.id,
        this.appName,
        this.documentId,
        this.startUTC,
        this.category,
        this.action,
        newValue,
        this.eventValue,
        this.projectUuid);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsEvent#eventValue() eventValue} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for eventValue
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsEvent withEventValue(Long value) {
    Long newValue = Objects.requireNonNull(value, "eventValue");
    if (this.eventValue.equals(newValue)) return this;
    return new AnalyticsEvent(
        this.id,
        this.appName,
        this.documentId,
        this.startUTC,
        this.category,
        this.action,
        this.label,
        newValue,
        this.projectUuid);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAnalyticsEvent#projectUuid() projectUuid} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for projectUuid
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsEvent withProjectUuid(String value) {
    String newValue = Objects.requireNonNull(value, "projectUuid");
    if (this.projectUuid.equals(newValue)) return this;
    return new AnalyticsEvent(
        this.id,
        this.appName,
        this.documentId,
        this.startUTC,
        this.category,
        this.action,
        this.label,
        this.eventValue,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code AnalyticsEvent} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof AnalyticsEvent
        && equalTo((AnalyticsEvent) another);
  }

  private boolean equalTo(AnalyticsEvent another) {
    return id.equals(another.id)
        && appName.equals(another.appName)
        && documentId.equals(another.documentId)
        && startUTC.equals(another.startUTC)
        && category.equals(another.category)
        && action.equals(another.action)
        && label.equals(another.label)
        && eventValue.equals(another.eventValue)
        && projectUuid.equals(another.projectUuid);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code appName}, {@code documentId}, {@code startUTC}, {@code category}, {@code action}, {@code label}, {@code eventValue}, {@code projectUuid}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + appName.hashCode();
    h += (h << 5) + documentId.hashCode();
    h += (h << 5) + startUTC.hashCode();
    h += (h << 5) + category.hashCode();
    h += (h << 5) + action.hashCode();
    h += (h << 5) + label.hashCode();
    h += (h << 5) + eventValue.hashCode();
    h += (h << 5) + projectUuid.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code AnalyticsEvent} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "AnalyticsEvent{"
        + "id=" + id
        + ", appName=" + appName
        + ", documentId=" + documentId
        + ", startUTC=" + startUTC
        + ", category=" + category
        + ", action=" + action
        + ", label=" + label
        + ", eventValue=" + eventValue
        + ", projectUuid=" + projectUuid
        + "}";
  }

  /**
   * Mutable holder used to read the value from JSON.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractAnalyticsEvent", generator = "Immutables")
  static final class Json extends AbstractAnalyticsEvent {
    @Nullable String id;
    @Nullable String appName;
    @Nullable String documentId;
    @Nullable Long startUTC;
    @Nullable String category;
    @Nullable String action;
    @Nullable String label;
    @Nullable Long eventValue;
    @Nullable String projectUuid;
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    @JsonProperty("appName")
    public void setAppName(String appName) {
      this.appName = appName;
    }
    @JsonProperty("documentId")
    public void setDocumentId(String documentId) {
      this.documentId = documentId;
    }
    @JsonProperty("startUTC")
    public void setStartUTC(Long startUTC) {
      this.startUTC = startUTC;
    }
    @JsonProperty("category")
    public void setCategory(String category) {
      this.category = category;
    }
    @JsonProperty("action")
    public void setAction(String action) {
      this.action = action;
    }
    @JsonProperty("label")
    public void setLabel(String label) {
      this.label = label;
    }
    @JsonProperty("eventValue")
    public void setEventValue(Long eventValue) {
      this.eventValue = eventValue;
    }
    @JsonProperty("projectUuid")
    public void setProjectUuid(String projectUuid) {
      this.projectUuid = projectUuid;
    }
    @Override
    public String id() { throw new UnsupportedOperationException(); }
    @Override
    public String appName() { throw new UnsupportedOperationException(); }
    @Override
    public String documentId() { throw new UnsupportedOperationException(); }
    @Override
    public Long startUTC() { throw new UnsupportedOperationException(); }
    @Override
    public String category() { throw new UnsupportedOperationException(); }
    @Override
    public String action() { throw new UnsupportedOperationException(); }
    @Override
    public String label() { throw new UnsupportedOperationException(); }
    @Override
    public Long eventValue() { throw new UnsupportedOperationException(); }
    @Override
    public String projectUuid() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this constructor, for use by JSON framework only
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static AnalyticsEvent fromJson(Json json) {
    Builder builder = builder();
    if (json.id != null) {
      builder.id(json.id);
    }
    if (json.appName != null) {
      builder.appName(json.appName);
    }
    if (json.documentId != null) {
      builder.documentId(json.documentId);
    }
    if (json.startUTC != null) {
      builder.startUTC(json.startUTC);
    }
    if (json.category != null) {
      builder.category(json.category);
    }
    if (json.action != null) {
      builder.action(json.action);
    }
    if (json.label != null) {
      builder.label(json.label);
    }
    if (json.eventValue != null) {
      builder.eventValue(json.eventValue);
    }
    if (json.projectUuid != null) {
      builder.projectUuid(json.projectUuid);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractAnalyticsEvent} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable AnalyticsEvent instance
   */
  public static AnalyticsEvent copyOf(AbstractAnalyticsEvent instance) {
    if (instance instanceof AnalyticsEvent) {
      return (AnalyticsEvent) instance;
    }
    return AnalyticsEvent.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link AnalyticsEvent AnalyticsEvent}.
   * <pre>
   * AnalyticsEvent.builder()
   *    .id(String) // required {@link IAnalyticsEvent#id() id}
   *    .appName(String) // required {@link IAnalyticsEvent#appName() appName}
   *    .documentId(String) // required {@link IAnalyticsEvent#documentId() documentId}
   *    .startUTC(Long) // required {@link IAnalyticsEvent#startUTC() startUTC}
   *    .category(String) // required {@link IAnalyticsEvent#category() category}
   *    .action(String) // required {@link IAnalyticsEvent#action() action}
   *    .label(String) // required {@link IAnalyticsEvent#label() label}
   *    .eventValue(Long) // required {@link IAnalyticsEvent#eventValue() eventValue}
   *    .projectUuid(String) // required {@link IAnalyticsEvent#projectUuid() projectUuid}
   *    .build();
   * </pre>
   * @return A new AnalyticsEvent builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link AnalyticsEvent AnalyticsEvent}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractAnalyticsEvent", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_APP_NAME = 0x2L;
    private static final long INIT_BIT_DOCUMENT_ID = 0x4L;
    private static final long INIT_BIT_START_U_T_C = 0x8L;
    private static final long INIT_BIT_CATEGORY = 0x10L;
    private static final long INIT_BIT_ACTION = 0x20L;
    private static final long INIT_BIT_LABEL = 0x40L;
    private static final long INIT_BIT_EVENT_VALUE = 0x80L;
    private static final long INIT_BIT_PROJECT_UUID = 0x100L;
    private long initBits = 0x1ffL;

    private @Nullable String id;
    private @Nullable String appName;
    private @Nullable String documentId;
    private @Nullable Long startUTC;
    private @Nullable String category;
    private @Nullable String action;
    private @Nullable String label;
    private @Nullable Long eventValue;
    private @Nullable String projectUuid;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IAnalyticsEvent} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IAnalyticsEvent instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractAnalyticsEvent} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractAnalyticsEvent instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      if (object instanceof IAnalyticsEvent) {
        IAnalyticsEvent instance = (IAnalyticsEvent) object;
        eventValue(instance.eventValue());
        appName(instance.appName());
        action(instance.action());
        documentId(instance.documentId());
        id(instance.id());
        label(instance.label());
        category(instance.category());
        startUTC(instance.startUTC());
        projectUuid(instance.projectUuid());
      }
    }

    /**
     * Initializes the value for the {@link IAnalyticsEvent#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("id")
    @CanIgnoreReturnValue 
    public final Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsEvent#appName() appName} attribute.
     * @param appName The value for appName 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("appName")
    @CanIgnoreReturnValue 
    public final Builder appName(String appName) {
      this.appName = Objects.requireNonNull(appName, "appName");
      initBits &= ~INIT_BIT_APP_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsEvent#documentId() documentId} attribute.
     * @param documentId The value for documentId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("documentId")
    @CanIgnoreReturnValue 
    public final Builder documentId(String documentId) {
      this.documentId = Objects.requireNonNull(documentId, "documentId");
      initBits &= ~INIT_BIT_DOCUMENT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsEvent#startUTC() startUTC} attribute.
     * @param startUTC The value for startUTC 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("startUTC")
    @CanIgnoreReturnValue 
    public final Builder startUTC(Long startUTC) {
      this.startUTC = Objects.requireNonNull(startUTC, "startUTC");
      initBits &= ~INIT_BIT_START_U_T_C;
      return this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsEvent#category() category} attribute.
     * @param category The value for category 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("category")
    @CanIgnoreReturnValue 
    public final Builder category(String category) {
      this.category = Objects.requireNonNull(category, "category");
      initBits &= ~INIT_BIT_CATEGORY;
      return this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsEvent#action() action} attribute.
     * @param action The value for action 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("action")
    @CanIgnoreReturnValue 
    public final Builder action(String action) {
      this.action = Objects.requireNonNull(action, "action");
      initBits &= ~INIT_BIT_ACTION;
      return this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsEvent#label() label} attribute.
     * @param label The value for label 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("label")
    @CanIgnoreReturnValue 
    public final Builder label(String label) {
      this.label = Objects.requireNonNull(label, "label");
      initBits &= ~INIT_BIT_LABEL;
      return this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsEvent#eventValue() eventValue} attribute.
     * @param eventValue The value for eventValue 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("eventValue")
    @CanIgnoreReturnValue 
    public final Builder eventValue(Long eventValue) {
      this.eventValue = Objects.requireNonNull(eventValue, "eventValue");
      initBits &= ~INIT_BIT_EVENT_VALUE;
      return this;
    }

    /**
     * Initializes the value for the {@link IAnalyticsEvent#projectUuid() projectUuid} attribute.
     * @param projectUuid The value for projectUuid 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("projectUuid")
    @CanIgnoreReturnValue 
    public final Builder projectUuid(String projectUuid) {
      this.projectUuid = Objects.requireNonNull(projectUuid, "projectUuid");
      initBits &= ~INIT_BIT_PROJECT_UUID;
      return this;
    }

    /**
     * Builds a new {@link AnalyticsEvent AnalyticsEvent}.
     * @return An immutable instance of AnalyticsEvent
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public AnalyticsEvent build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new AnalyticsEvent(
          id,
          appName,
          documentId,
          startUTC,
          category,
          action,
          label,
          eventValue,
          projectUuid);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_APP_NAME) != 0) attributes.add("appName");
      if ((initBits & INIT_BIT_DOCUMENT_ID) != 0) attributes.add("documentId");
      if ((initBits & INIT_BIT_START_U_T_C) != 0) attributes.add("startUTC");
      if ((initBits & INIT_BIT_CATEGORY) != 0) attributes.add("category");
      if ((initBits & INIT_BIT_ACTION) != 0) attributes.add("action");
      if ((initBits & INIT_BIT_LABEL) != 0) attributes.add("label");
      if ((initBits & INIT_BIT_EVENT_VALUE) != 0) attributes.add("eventValue");
      if ((initBits & INIT_BIT_PROJECT_UUID) != 0) attributes.add("projectUuid");
      return "Cannot build AnalyticsEvent, some of required attributes are not set " + attributes;
    }
  }
}
