/*
 * An immutable record of five attributes (a start time, a return value, a duration, a success rate
 * and a last message) that Jackson can map to and from JSON. New instances come only from the
 * nested Builder, which clears one bit per attribute as it is set and refuses to build while any
 * bit remains. The with-methods return a copy that differs in one attribute, or the same instance
 * when the value is unchanged. On input, Jackson fills the mutable Json holder through its
 * setters, and fromJson copies only the properties that were present into a Builder. So a JSON
 * object missing any attribute fails in build() with an IllegalStateException.
 */
package de.telranix.pasw.rest.protomarker.generator;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class Status implements IStatus {
  private final long startDateNS;
  private final int returnValue;
  private final long durationMS;
  private final double successRate;
  /**
   * Never null: both the Builder and withLastMessage pass it through Objects.requireNonNull, and
   * equals, hashCode and the with-methods rely on that.
   */
  private final String lastMessage;

  /**
   * Performs no checks; the Builder and the with-methods have already ensured every attribute is
   * set and lastMessage is non-null.
   */
  private Status(long startDateNS, int returnValue, long durationMS, double successRate, String lastMessage) {
    this.startDateNS = startDateNS;
    this.returnValue = returnValue;
    this.durationMS = durationMS;
    this.successRate = successRate;
    this.lastMessage = lastMessage;
  }

  @Override
  @JsonProperty("startDateNS")
  public long startDateNS() {
    return startDateNS;
  }

  @Override
  @JsonProperty("returnValue")
  public int returnValue() {
    return returnValue;
  }

  @Override
  @JsonProperty("durationMS")
  public long durationMS() {
    return durationMS;
  }

  @Override
  @JsonProperty("successRate")
  public double successRate() {
    return successRate;
  }

  @Override
  @JsonProperty("lastMessage")
  public String lastMessage() {
    return lastMessage;
  }

  /**
   * Returning this for an equal value saves an allocation; callers must not expect a distinct
   * object.
   */
  public final Status withStartDateNS(long value) {
    if (this.startDateNS == value) {
      return this;
    }
    return new Status(value, this.returnValue, this.durationMS, this.successRate, this.lastMessage);
  }

  public final Status withReturnValue(int value) {
    if (this.returnValue == value) {
      return this;
    }
    return new Status(this.startDateNS, value, this.durationMS, this.successRate, this.lastMessage);
  }

  public final Status withDurationMS(long value) {
    if (this.durationMS == value) {
      return this;
    }
    return new Status(this.startDateNS, this.returnValue, value, this.successRate, this.lastMessage);
  }

  public final Status withSuccessRate(double value) {
    // Bit patterns are compared, so NaN matches NaN, while withSuccessRate(-0.0) on a 0.0 status
    // yields a new instance even though 0.0 == -0.0.
    if (Double.doubleToLongBits(this.successRate) == Double.doubleToLongBits(value)) {
      return this;
    }
    return new Status(this.startDateNS, this.returnValue, this.durationMS, value, this.lastMessage);
  }

  public final Status withLastMessage(String value) {
    // For a null value, equals returns false, and the next line then throws a NullPointerException
    // with the message "lastMessage".
    if (this.lastMessage.equals(value)) {
      return this;
    }
    String newValue = Objects.requireNonNull(value, "lastMessage");
    return new Status(this.startDateNS, this.returnValue, this.durationMS, this.successRate, newValue);
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) {
      return true;
    }
    return another instanceof Status && equalTo((Status) another);
  }

  /**
   * successRate is compared by bits, as in withSuccessRate, so this agrees with Double.hashCode in
   * hashCode.
   */
  private boolean equalTo(Status another) {
    return startDateNS == another.startDateNS
        && returnValue == another.returnValue
        && durationMS == another.durationMS
        && Double.doubleToLongBits(successRate) == Double.doubleToLongBits(another.successRate)
        && lastMessage.equals(another.lastMessage);
  }

  @Override
  public int hashCode() {
    // Each step computes h = 33 * h + field, starting at 5381 and wrapping on overflow; for
    // example, startDateNS 0 takes h to 5381 * 33 = 177573.
    int h = 5381;
    h += (h << 5) + Long.hashCode(startDateNS);
    h += (h << 5) + returnValue;
    h += (h << 5) + Long.hashCode(durationMS);
    h += (h << 5) + Double.hashCode(successRate);
    h += (h << 5) + lastMessage.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "Status{startDateNS=" + startDateNS
        + ", returnValue=" + returnValue
        + ", durationMS=" + durationMS
        + ", successRate=" + successRate
        + ", lastMessage=" + lastMessage + "}";
  }

  /**
   * Jackson first binds the JSON object into Json and then calls this; each IsSet flag decides
   * whether that attribute reaches the Builder, and for lastMessage a JSON null counts as absent,
   * so build() throws, for instance listing [successRate] when that property is missing.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static Status fromJson(Json json) {
    Builder builder = builder();
    if (json.startDateNSIsSet) {
      builder.startDateNS(json.startDateNS);
    }
    if (json.returnValueIsSet) {
      builder.returnValue(json.returnValue);
    }
    if (json.durationMSIsSet) {
      builder.durationMS(json.durationMS);
    }
    if (json.successRateIsSet) {
      builder.successRate(json.successRate);
    }
    if (json.lastMessage != null) {
      builder.lastMessage(json.lastMessage);
    }
    return builder.build();
  }

  @SuppressWarnings("InlineMeSuggester")
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements IStatus {

    long startDateNS;
    boolean startDateNSIsSet;

    int returnValue;
    boolean returnValueIsSet;

    long durationMS;
    boolean durationMSIsSet;

    double successRate;
    boolean successRateIsSet;

    String lastMessage;

    @JsonProperty("startDateNS")
    public void setStartDateNS(long startDateNS) {
      this.startDateNS = startDateNS;
      this.startDateNSIsSet = true;
    }

    @JsonProperty("returnValue")
    public void setReturnValue(int returnValue) {
      this.returnValue = returnValue;
      this.returnValueIsSet = true;
    }

    @JsonProperty("durationMS")
    public void setDurationMS(long durationMS) {
      this.durationMS = durationMS;
      this.durationMSIsSet = true;
    }

    @JsonProperty("successRate")
    public void setSuccessRate(double successRate) {
      this.successRate = successRate;
      this.successRateIsSet = true;
    }

    @JsonProperty("lastMessage")
    public void setLastMessage(String lastMessage) {
      this.lastMessage = lastMessage;
    }

    /**
     * The holder is write-only; its getters exist to satisfy IStatus and throw if anything reads
     * them.
     */
    @Override
    public long startDateNS() {
      throw new UnsupportedOperationException();
    }

    @Override
    public int returnValue() {
      throw new UnsupportedOperationException();
    }

    @Override
    public long durationMS() {
      throw new UnsupportedOperationException();
    }

    @Override
    public double successRate() {
      throw new UnsupportedOperationException();
    }

    @Override
    public String lastMessage() {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * An existing Status is returned as is, since it cannot change; any other IStatus is copied
   * through Builder.from, which throws a NullPointerException for null.
   */
  public static Status copyOf(IStatus instance) {
    if (instance instanceof Status) {
      return (Status) instance;
    }
    return builder().from(instance).build();
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * One bit per required attribute; the starting mask 0x1f has all five bits set.
     */
    private static final long INIT_BIT_START_DATE_N_S = 0x1L;
    private static final long INIT_BIT_RETURN_VALUE = 0x2L;
    private static final long INIT_BIT_DURATION_M_S = 0x4L;
    private static final long INIT_BIT_SUCCESS_RATE = 0x8L;
    private static final long INIT_BIT_LAST_MESSAGE = 0x10L;
    // one bit per required attribute that has not been set yet
    private long initBits = 0x1fL;

    private long startDateNS;
    private int returnValue;
    private long durationMS;
    private double successRate;
    private String lastMessage;

    private Builder() {
    }

    @CanIgnoreReturnValue
    public final Builder from(IStatus instance) {
      Objects.requireNonNull(instance, "instance");
      startDateNS(instance.startDateNS());
      returnValue(instance.returnValue());
      durationMS(instance.durationMS());
      successRate(instance.successRate());
      lastMessage(instance.lastMessage());
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder startDateNS(long startDateNS) {
      this.startDateNS = startDateNS;
      // Clearing the bit records that the attribute was set; setting it again only overwrites the
      // value.
      initBits &= ~INIT_BIT_START_DATE_N_S;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder returnValue(int returnValue) {
      this.returnValue = returnValue;
      initBits &= ~INIT_BIT_RETURN_VALUE;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder durationMS(long durationMS) {
      this.durationMS = durationMS;
      initBits &= ~INIT_BIT_DURATION_M_S;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder successRate(double successRate) {
      this.successRate = successRate;
      initBits &= ~INIT_BIT_SUCCESS_RATE;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder lastMessage(String lastMessage) {
      this.lastMessage = Objects.requireNonNull(lastMessage, "lastMessage");
      initBits &= ~INIT_BIT_LAST_MESSAGE;
      return this;
    }

    public Status build() {
      // Any remaining bit means some setter was never called.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new Status(startDateNS, returnValue, durationMS, successRate, lastMessage);
    }

    /**
     * Names the missing attributes in declaration order; for example, initBits 0x9 gives
     * [startDateNS, successRate].
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_START_DATE_N_S) != 0) {
        attributes.add("startDateNS");
      }
      if ((initBits & INIT_BIT_RETURN_VALUE) != 0) {
        attributes.add("returnValue");
      }
      if ((initBits & INIT_BIT_DURATION_M_S) != 0) {
        attributes.add("durationMS");
      }
      if ((initBits & INIT_BIT_SUCCESS_RATE) != 0) {
        attributes.add("successRate");
      }
      if ((initBits & INIT_BIT_LAST_MESSAGE) != 0) {
        attributes.add("lastMessage");
      }
      return "Cannot build Status, some of required attributes are not set " + attributes;
    }
  }
}
