/*
 * Holds a time period item as an immutable value of three attributes: a repeat type and the two
 * time containers "from" and "to". New instances come from the Builder, which requires "from" and
 * "to". If "type" is not set, the builder falls back to the superclass getType() result. Jackson
 * reads JSON into the mutable Json holder, and fromJson copies its non-null fields into a Builder.
 * The with methods return a copy with one attribute replaced, or the same instance when the new
 * value is the same reference.
 */
package de.telranix.pasw.tm.impl.base.jaxb.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeContainer;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.RepeatType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableTimePeriodItem extends TimePeriodItem {
  private final RepeatType type;
  private final ITimeContainer from;
  private final ITimeContainer to;

  /**
   * Only build() calls this, once both required bits are cleared, so "from" and "to" are already
   * checked for null.
   */
  private ImmutableTimePeriodItem(ImmutableTimePeriodItem.Builder builder) {
    this.from = builder.from;
    this.to = builder.to;
    // An unset type falls back to the superclass getType(), and a null there fails with
    // NullPointerException, so type is never null.
    this.type = builder.type != null
        ? builder.type
        : Objects.requireNonNull(super.getType(), "type");
  }

  /**
   * Used by the with methods to copy the other two fields as they are, skipping the builder's
   * checks.
   */
  private ImmutableTimePeriodItem(RepeatType type, ITimeContainer from, ITimeContainer to) {
    this.type = type;
    this.from = from;
    this.to = to;
  }

  @JsonProperty("type")
  @Override
  public RepeatType getType() {
    return type;
  }

  @JsonProperty("from")
  @Override
  public ITimeContainer getFrom() {
    return from;
  }

  @JsonProperty("to")
  @Override
  public ITimeContainer getTo() {
    return to;
  }

  public final ImmutableTimePeriodItem withType(RepeatType value) {
    // A reference-equal value returns this unchanged. A null value gets past this check whenever
    // type is non-null, and then fails in requireNonNull.
    if (this.type == value) return this;
    RepeatType newValue = Objects.requireNonNull(value, "type");
    return new ImmutableTimePeriodItem(newValue, this.from, this.to);
  }

  public final ImmutableTimePeriodItem withFrom(ITimeContainer value) {
    if (this.from == value) return this;
    ITimeContainer newValue = Objects.requireNonNull(value, "from");
    return new ImmutableTimePeriodItem(this.type, newValue, this.to);
  }

  public final ImmutableTimePeriodItem withTo(ITimeContainer value) {
    if (this.to == value) return this;
    ITimeContainer newValue = Objects.requireNonNull(value, "to");
    return new ImmutableTimePeriodItem(this.type, this.from, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTimePeriodItem
        && equalTo((ImmutableTimePeriodItem) another);
  }

  /**
   * No null checks are needed because every construction path leaves all three fields non-null.
   */
  private boolean equalTo(ImmutableTimePeriodItem another) {
    return type.equals(another.type)
        && from.equals(another.from)
        && to.equals(another.to);
  }

  @Override
  public int hashCode() {
    // Each step computes h = 33*h + hash, because h + (h << 5) equals 33h. With all component
    // hashes 0, this gives 177573, then 5859909, then 193376997.
    int h = 5381;
    h += (h << 5) + type.hashCode();
    h += (h << 5) + from.hashCode();
    h += (h << 5) + to.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TimePeriodItem{"
        + "type=" + type
        + ", from=" + from
        + ", to=" + to
        + "}";
  }

  /**
   * Mutable target for Jackson binding. Field visibility NONE means only the annotated setters are
   * used. The getters throw because the holder is only read through its fields in fromJson.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json extends TimePeriodItem {
    @Nullable RepeatType type;
    @Nullable ITimeContainer from;
    @Nullable ITimeContainer to;

    @JsonProperty("type")
    public void setType(RepeatType type) {
      this.type = type;
    }

    @JsonProperty("from")
    public void setFrom(ITimeContainer from) {
      this.from = from;
    }

    @JsonProperty("to")
    public void setTo(ITimeContainer to) {
      this.to = to;
    }

    @Override
    public RepeatType getType() { throw new UnsupportedOperationException(); }

    @Override
    public ITimeContainer getFrom() { throw new UnsupportedOperationException(); }

    @Override
    public ITimeContainer getTo() { throw new UnsupportedOperationException(); }
  }

  /**
   * Delegating mode binds the whole JSON object to Json first. Absent properties stay null and are
   * skipped, so a missing "from" or "to" makes build() throw IllegalStateException, and a missing
   * "type" uses the superclass default.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableTimePeriodItem fromJson(Json json) {
    ImmutableTimePeriodItem.Builder builder = ImmutableTimePeriodItem.builder();
    if (json.type != null) {
      builder.type(json.type);
    }
    if (json.from != null) {
      builder.from(json.from);
    }
    if (json.to != null) {
      builder.to(json.to);
    }
    return builder.build();
  }

  /**
   * An existing immutable instance is returned as is. Otherwise each getter is read, and a null
   * from any of them throws NullPointerException in the builder.
   */
  public static ImmutableTimePeriodItem copyOf(TimePeriodItem instance) {
    if (instance instanceof ImmutableTimePeriodItem) {
      return (ImmutableTimePeriodItem) instance;
    }
    return ImmutableTimePeriodItem.builder()
        .type(instance.getType())
        .from(instance.getFrom())
        .to(instance.getTo())
        .build();
  }

  public static ImmutableTimePeriodItem.Builder builder() {
    return new ImmutableTimePeriodItem.Builder();
  }

  @NotThreadSafe
  public static final class Builder {
    /**
     * One bit per required attribute. initBits starts at 0x3 with both bits unset, and type has no
     * bit because it has a fallback.
     */
    private static final long INIT_BIT_FROM = 0x1L;
    private static final long INIT_BIT_TO = 0x2L;
    private long initBits = 0x3L;

    private @Nullable RepeatType type;
    private @Nullable ITimeContainer from;
    private @Nullable ITimeContainer to;

    private Builder() {
    }

    @CanIgnoreReturnValue 
    public final ImmutableTimePeriodItem.Builder type(RepeatType type) {
      this.type = Objects.requireNonNull(type, "type");
      return this;
    }

    @CanIgnoreReturnValue 
    public final ImmutableTimePeriodItem.Builder from(ITimeContainer from) {
      this.from = Objects.requireNonNull(from, "from");
      initBits &= ~INIT_BIT_FROM;
      return this;
    }

    @CanIgnoreReturnValue 
    public final ImmutableTimePeriodItem.Builder to(ITimeContainer to) {
      this.to = Objects.requireNonNull(to, "to");
      initBits &= ~INIT_BIT_TO;
      return this;
    }

    public ImmutableTimePeriodItem build() {
      // Setting only "from" leaves initBits at 0x2, so building throws with the list [to].
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTimePeriodItem(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_FROM) != 0) attributes.add("from");
      if ((initBits & INIT_BIT_TO) != 0) attributes.add("to");
      return "Cannot build TimePeriodItem, some of required attributes are not set " + attributes;
    }
  }
}
