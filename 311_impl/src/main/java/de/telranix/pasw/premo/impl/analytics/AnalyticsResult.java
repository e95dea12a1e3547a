package de.telranix.pasw.premo.impl.analytics;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.premo.api.analytics.IAnalyticsResult;
import de.telranix.pasw.premo.api.analytics.IAnalyticsResultStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Immutable
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "AbstractAnalyticsResult", generator = "Immutables")
public final class AnalyticsResult extends AbstractAnalyticsResult {
  private final long createdUTC;
  private final String analyticsJobId;
  private final String serverId;
  private final IAnalyticsResultStatus status;
  private final String shortMessage;
  private final String binstoreReferences;
  private final String exeception;

  private AnalyticsResult(
      long createdUTC,
      String analyticsJobId,
      String serverId,
      IAnalyticsResultStatus status,
      String shortMessage,
      String binstoreReferences,
      String exeception) {
    this.createdUTC = createdUTC;
    this.analyticsJobId = analyticsJobId;
    this.serverId = serverId;
    this.status = status;
    this.shortMessage = shortMessage;
    this.binstoreReferences = binstoreReferences;
    this.exeception = exeception;
  }

  /**
   * @return The value of the {@code createdUTC} attribute
   */
  @JsonProperty("createdUTC")
  @Override
  public long createdUTC() {
    return createdUTC;
  }

  /**
   * @return The value of the {@code analyticsJobId} attribute
   */
  @JsonProperty("analyticsJobId")
  @Override
  public String analyticsJobId() {
    return analyticsJobId;
  }

  /**
   * @return The value of the {@code serverId} attribute
   */
  @JsonProperty("serverId")
  @Override
  public String serverId() {
    return serverId;
  }

  /**
   * @return The value of the {@code status} attribute
   */
  @JsonProperty("status")
  @Override
  public IAnalyticsResultStatus status() {
    return status;
  }

  /**
   * @return The value of the {@code shortMessage} attribute
   */
  @JsonProperty("shortMessage")
  @Override
  public String shortMessage() {
    return shortMessage;
  }

  /**
   * @return The value of the {@code binstoreReferences} attribute
   */
  @JsonProperty("binstoreReferences")
  @Override
  public String binstoreReferences() {
    return binstoreReferences;
  }

  /**
   * @return The value of the {@code exeception} attribute
   */
  @JsonProperty("exeception")
  @Override
  public String exeception() {
    return exeception;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractAnalyticsResult#createdUTC() createdUTC} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for createdUTC
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsResult withCreatedUTC(long value) {
    if (this.createdUTC == value) return this;
    return new AnalyticsResult(
        value,
        this.analyticsJobId,
        this.serverId,
        this.status,
        this.shortMessage,
        this.binstoreReferences,
        this.exeception);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractAnalyticsResult#analyticsJobId() analyticsJobId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for analyticsJobId
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsResult withAnalyticsJobId(String value) {
    String newValue = Objects.requireNonNull(value, "analyticsJobId");
    if (this.analyticsJobId.equals(newValue)) return this;
    return new AnalyticsResult(
        this.createdUTC,
        newValue,
        this.serverId,
        this.status,
        this.shortMessage,
        this.binstoreReferences,
        this.exeception);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractAnalyticsResult#serverId() serverId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for serverId
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsResult withServerId(String value) {
    String newValue = Objects.requireNonNull(value, "serverId");
    if (this.serverId.equals(newValue)) return this;
    return new AnalyticsResult(
        this.createdUTC,
        this.analyticsJobId,
        newValue,
        this.status,
        this.shortMessage,
        this.binstoreReferences,
        this.exeception);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractAnalyticsResult#status() status} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for status
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsResult withStatus(IAnalyticsResultStatus value) {
    if (this.status == value) return this;
    IAnalyticsResultStatus newValue = Objects.requireNonNull(value, "status");
    if (this.status.equals(newValue)) return this;
    return new AnalyticsResult(
        this.createdUTC,
        this.analyticsJobId,
        this.serverId,
        newValue,
        this.shortMessage,
        this.binstoreReferences,
        this.exeception);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractAnalyticsResult#shortMessage() shortMessage} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for shortMessage
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsResult withShortMessage(String value) {
    String newValue = Objects.requireNonNull(value, "shortMessage");
    if (this.shortMessage.equals(newValue)) return this;
    return new AnalyticsResult(
        this.createdUTC,
        this.analyticsJobId,
        this.serverId,
        this.status,
        newValue,
        this.binstoreReferences,
        this.exeception);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractAnalyticsResult#binstoreReferences() binstoreReferences} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for binstoreReferences
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsResult withBinstoreReferences(String value) {
    String newValue = Objects.requireNonNull(value, "binstoreReferences");
    if (this.binstoreReferences.equals(newValue)) return this;
    return new AnalyticsResult(
        this.createdUTC,
        this.analyticsJobId,
        this.serverId,
        this.status,
        this.shortMessage,
        newValue,
        this.exeception);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractAnalyticsResult#exeception() exeception} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for exeception
   * @return A modified copy of the {@code this} object
   */
  public final AnalyticsResult withExeception(String value) {
    String newValue = Objects.requireNonNull(value, "exeception");
    if (this.exeception.equals(newValue)) return this;
    return new AnalyticsResult(
        this.createdUTC,
        this.analyticsJobId,
        this.serverId,
        this.status,
        this.shortMessage,
        this.binstoreReferences,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code AnalyticsResult} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof AnalyticsResult
        && equalTo((AnalyticsResult) another);
  }

  private boolean equalTo(AnalyticsResult another) {
    return createdUTC == another.createdUTC
        && analyticsJobId.equals(another.analyticsJobId)
        && serverId.equals(another.serverId)
        && status.equals(another.status)
        && shortMessage.equals(another.shortMessage)
        && binstoreReferences.equals(another.binstoreReferences)
        && exeception.equals(another.exeception);
  }

  /**
   * Computes a hash code from attributes: {@code createdUTC}, {@code analyticsJobId}, {@code serverId}, {@code status}, {@code shortMessage}, {@code binstoreReferences}, {@code exeception}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Long.hashCode(createdUTC);
    h += (h << 5) + analyticsJobId.hashCode();
    h += (h << 5) + serverId.hashCode();
    h += (h << 5) + status.hashCode();
    h += (h << 5) + shortMessage.hashCode();
    h += (h << 5) + binstoreReferences.hashCode();
    h += (h << 5) + exeception.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code AnalyticsResult} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "AnalyticsResult{"
        + "createdUTC=" + createdUTC
        + ", analyticsJobId=" + analyticsJobId
        + ", serverId=" + serverId
        + ", status=" + status
        + ", shortMessage=" + shortMessage
        + ", binstoreReferences=" + binstoreReferences
        + ", exeception=" + exeception
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IAnalyticsResult} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable AnalyticsResult instance
   */
  public static AnalyticsResult copyOf(AbstractAnalyticsResult instance) {
    if (instance instanceof AnalyticsResult) {
      return (AnalyticsResult) instance;
    }
    return AnalyticsResult.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link AnalyticsResult AnalyticsResult}.
   * <pre>
   * AnalyticsResult.builder()
   *    .createdUTC(long) // required {@link AbstractAnalyticsResult#createdUTC() createdUTC}
   *    .analyticsJobId(String) // required {@link AbstractAnalyticsResult#analyticsJobId() analyticsJobId}
   *    .serverId(String) // required {@link AbstractAnalyticsResult#serverId() serverId}
   *    .status(de.telranix.pasw.premo.api.analytics.IAnalyticsResultStatus) // required {@link AbstractAnalyticsResult#status() status}
   *    .shortMessage(String) // required {@link AbstractAnalyticsResult#shortMessage() shortMessage}
   *    .binstoreReferences(String) // required {@link AbstractAnalyticsResult#binstoreReferences() binstoreReferences}
   *    .exeception(String) // required {@link AbstractAnalyticsResult#exeception() exeception}
   *    .build();
   * </pre>
   * @return A new AnalyticsResult builder
   */
  public static AnalyticsResult.Builder builder() {
    return new AnalyticsResult.Builder();
  }

  /**
   * Builds instances of type {@link AnalyticsResult AnalyticsResult}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractAnalyticsResult", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_CREATED_U_T_C = 0x1L;
    private static final long INIT_BIT_ANALYTICS_JOB_ID = 0x2L;
    private static final long INIT_BIT_SERVER_ID = 0x4L;
    private static final long INIT_BIT_STATUS = 0x8L;
    private static final long INIT_BIT_SHORT_MESSAGE = 0x10L;
    private static final long INIT_BIT_BINSTORE_REFERENCES = 0x20L;
    private static final long INIT_BIT_EXECEPTION = 0x40L;
    private long initBits = 0x7fL;

    private long createdUTC;
    private @Nullable String analyticsJobId;
    private @Nullable String serverId;
    private @Nullable IAnalyticsResultStatus status;
    private @Nullable String shortMessage;
    private @Nullable String binstoreReferences;
    private @Nullable String exeception;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IAnalyticsResult} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IAnalyticsResult instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractAnalyticsResult} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractAnalyticsResult instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      if (object instanceof IAnalyticsResult) {
        IAnalyticsResult instance = (IAnalyticsResult) object;
        analyticsJobId(instance.analyticsJobId());
        binstoreReferences(instance.binstoreReferences());
        exeception(instance.exeception());
        shortMessage(instance.shortMessage());
        serverId(instance.serverId());
        createdUTC(instance.createdUTC());
        status(instance.status());
      }
    }

    /**
     * Initializes the value for the {@link AbstractAnalyticsResult#createdUTC() createdUTC} attribute.
     * @param createdUTC The value for createdUTC 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("createdUTC")
    @CanIgnoreReturnValue 
    public final Builder createdUTC(long createdUTC) {
      this.createdUTC = createdUTC;
      initBits &= ~INIT_BIT_CREATED_U_T_C;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractAnalyticsResult#analyticsJobId() analyticsJobId} attribute.
     * @param analyticsJobId The value for analyticsJobId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("analyticsJobId")
    @CanIgnoreReturnValue 
    public final Builder analyticsJobId(String analyticsJobId) {
      this.analyticsJobId = Objects.requireNonNull(analyticsJobId, "analyticsJobId");
      initBits &= ~INIT_BIT_ANALYTICS_JOB_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractAnalyticsResult#serverId() serverId} attribute.
     * @param serverId The value for serverId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("serverId")
    @CanIgnoreReturnValue 
    public final Builder serverId(String serverId) {
      this.serverId = Objects.requireNonNull(serverId, "serverId");
      initBits &= ~INIT_BIT_SERVER_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractAnalyticsResult#status() status} attribute.
     * @param status The value for status 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("status")
    @CanIgnoreReturnValue 
    public final Builder status(IAnalyticsResultStatus status) {
      this.status = Objects.requireNonNull(status, "status");
      initBits &= ~INIT_BIT_STATUS;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractAnalyticsResult#shortMessage() shortMessage} attribute.
     * @param shortMessage The value for shortMessage 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("shortMessage")
    @CanIgnoreReturnValue 
    public final Builder shortMessage(String shortMessage) {
      this.shortMessage = Objects.requireNonNull(shortMessage, "shortMessage");
      initBits &= ~INIT_BIT_SHORT_MESSAGE;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractAnalyticsResult#binstoreReferences() binstoreReferences} attribute.
     * @param binstoreReferences The value for binstoreReferences 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("binstoreReferences")
    @CanIgnoreReturnValue 
    public final Builder binstoreReferences(String binstoreReferences) {
      this.binstoreReferences = Objects.requireNonNull(binstoreReferences, "binstoreReferences");
      initBits &= ~INIT_BIT_BINSTORE_REFERENCES;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractAnalyticsResult#exeception() exeception} attribute.
     * @param exeception The value for exeception 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("exeception")
    @CanIgnoreReturnValue 
    public final Builder exeception(String exeception) {
      this.exeception = Objects.requireNonNull(exeception, "exeception");
      initBits &= ~INIT_BIT_EXECEPTION;
      return this;
    }

    /**
     * Builds a new {@link AnalyticsResult AnalyticsResult}.
     * @return An immutable instance of AnalyticsResult
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public AnalyticsResult build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new AnalyticsResult(
          createdUTC,
          analyticsJobId,
          serverId,
          status,
          shortMessage,
          binstoreReferences,
          exeception);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_CREATED_U_T_C) != 0) attributes.add("createdUTC");
      if ((initBits & INIT_BIT_ANALYTICS_JOB_ID) != 0) attributes.add("analyticsJobId");
      if ((initBits & INIT_BIT_SERVER_ID) != 0) attributes.add("serverId");
      if ((initBits & INIT_BIT_STATUS) != 0) attributes.add("status");
      if ((initBits & INIT_BIT_SHORT_MESSAGE) != 0) attributes.add("shortMessage");
      if ((initBits & INIT_BIT_BINSTORE_REFERENCES) != 0) attributes.add("binstoreReferences");
      if ((initBits & INIT_BIT_EXECEPTION) != 0) attributes.add("exeception");
      return "Cannot build AnalyticsResult, some of required attributes are not set " + attributes;
    }
  }

  /**
   * @deprecated Do not use this type, for use by JSON serialization only
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractAnalyticsResult", generator = "Immutables")
  static final class Json extends AbstractAnalyticsResult {
    long createdUTC;
    boolean createdUTCIsSet;
    @Nullable String analyticsJobId;
    @Nullable String serverId;
    @Nullable IAnalyticsResultStatus status;
    @Nullable String shortMessage;
    @Nullable String binstoreReferences;
    @Nullable String exeception;
    @JsonProperty("createdUTC")
    public void setCreatedUTC(long createdUTC) {
      this.createdUTC = createdUTC;
      this.createdUTCIsSet = true;
    }
    @JsonProperty("analyticsJobId")
    public void setAnalyticsJobId(String analyticsJobId) {
      this.analyticsJobId = analyticsJobId;
    }
    @JsonProperty("serverId")
    public void setServerId(String serverId) {
      this.serverId = serverId;
    }
    @JsonProperty("status")
    public void setStatus(IAnalyticsResultStatus status) {
      this.status = status;
    }
    @JsonProperty("shortMessage")
    public void setShortMessage(String shortMessage) {
      this.shortMessage = shortMessage;
    }
    @JsonProperty("binstoreReferences")
    public void setBinstoreReferences(String binstoreReferences) {
      this.binstoreReferences = binstoreReferences;
    }
    @JsonProperty("exeception")
    public void setExeception(String exeception) {
      this.exeception = exeception;
    }
    @Override
    public long createdUTC() { throw new UnsupportedOperationException(); }
    @Override
    public String analyticsJobId() { throw new UnsupportedOperationException(); }
    @Override
    public String serverId() { throw new UnsupportedOperationException(); }
    @Override
    public IAnalyticsResultStatus status() { throw new UnsupportedOperationException(); }
    @Override
    public String shortMessage() { throw new UnsupportedOperationException(); }
    @Override
    public String binstoreReferences() { throw new UnsupportedOperationException(); }
    @Override
    public String exeception() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method, for use by JSON serialization only
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static AnalyticsResult fromJson(Json json) {
    AnalyticsResult.Builder builder = AnalyticsResult.builder();
    if (json.createdUTCIsSet) {
      builder.createdUTC(json.createdUTC);
    }
    if (json.analyticsJobId != null) {
      builder.analyticsJobId(json.analyticsJobId);
    }
    if (json.serverId != null) {
      builder.serverId(json.serverId);
    }
    if (json.status != null) {
      builder.status(json.status);
    }
    if (json.shortMessage != null) {
      builder.shortMessage(json.shortMessage);
    }
    if (json.binstoreReferences != null) {
      builder.binstoreReferences(json.binstoreReferences);
    }
    if (json.exeception != null) {
      builder.exeception(json.exeception);
    }
    return builder.build();
  }
}
