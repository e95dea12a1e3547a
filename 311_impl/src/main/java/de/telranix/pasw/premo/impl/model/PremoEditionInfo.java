package de.telranix.pasw.premo.impl.model;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.premo.edition.EPremoEdition;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Information about a project edition.
 */
@Generated(from = "IPremoEditionInfo", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class PremoEditionInfo implements IPremoEditionInfo {
  private final EPremoEdition edition;
  private final String hint;

  private PremoEditionInfo(EPremoEdition edition, String hint) {
    this.edition = edition;
    this.hint = hint;
  }

  /**
   *{@link EPremoEdition Project edition.} 
   */
  @Override
  public EPremoEdition edition() {
    return edition;
  }

  /**
   * Hint for the edition.
   */
  @Override
  public String hint() {
    return hint;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPremoEditionInfo#edition() edition} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for edition
   * @return A modified copy or the {@code this} object
   */
  public final PremoEditionInfo withEdition(EPremoEdition value) {
    EPremoEdition newValue = Objects.requireNonNull(value, "edition");
    if (this.edition == newValue) return this;
    return new PremoEditionInfo(newValue, this.hint);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPremoEditionInfo#hint() hint} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for hint
   * @return A modified copy or the {@code this} object
   */
  public final PremoEditionInfo withHint(String value) {
    String newValue = Objects.requireNonNull(value, "hint");
    if (this.hint.equals(newValue)) return this;
    return new PremoEditionInfo(this.edition, newValue);
  }

  /**
   * This instance is equal to all instances of {@code PremoEditionInfo} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PremoEditionInfo
        && equalsByValue((PremoEditionInfo) another);
  }

  private boolean equalsByValue(PremoEditionInfo another) {
    return edition.equals(another.edition)
        && hint.equals(another.hint);
  }

  /**
   * Computes a hash code from attributes: {@code edition}, {@code hint}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + edition.hashCode();
    h += (h << 5) + hint.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PremoEditionInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("PremoEditionInfo")
        .omitNullValues()
        .add("edition", edition)
        .add("hint", hint)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IPremoEditionInfo} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PremoEditionInfo instance
   */
  public static PremoEditionInfo copyOf(IPremoEditionInfo instance) {
    if (instance instanceof PremoEditionInfo) {
      return (PremoEditionInfo) instance;
    }
    return PremoEditionInfo.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PremoEditionInfo PremoEditionInfo}.
   * <pre>
   * PremoEditionInfo.builder()
   *    .edition(de.telranix.pasw.premo.edition.EPremoEdition) // required {@link IPremoEditionInfo#edition() edition}
   *    .hint(String) // required {@link IPremoEditionInfo#hint() hint}
   *    .build();
   * </pre>
   * @return A new PremoEditionInfo builder
   */
  public static PremoEditionInfo.Builder builder() {
    return new PremoEditionInfo.Builder();
  }

  /**
   * Builds instances of type {@link PremoEditionInfo PremoEditionInfo}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IPremoEditionInfo", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_EDITION = 0x1L;
    private static final long INIT_BIT_HINT = 0x2L;
    private long initBits = 0x3L;

    private @Nullable EPremoEdition edition;
    private @Nullable String hint;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IPremoEditionInfo} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPremoEditionInfo instance) {
      Objects.requireNonNull(instance, "instance");
      this.edition(instance.edition());
      this.hint(instance.hint());
      return this;
    }

    /**
     * Initializes the value for the {@link IPremoEditionInfo#edition() edition} attribute.
     * @param edition The value for edition 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder edition(EPremoEdition edition) {
      this.edition = Objects.requireNonNull(edition, "edition");
      initBits &= ~INIT_BIT_EDITION;
      return this;
    }

    /**
     * Initializes the value for the {@link IPremoEditionInfo#hint() hint} attribute.
     * @param hint The value for hint 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder hint(String hint) {
      this.hint = Objects.requireNonNull(hint, "hint");
      initBits &= ~INIT_BIT_HINT;
      return this;
    }

    /**
     * Builds a new {@link PremoEditionInfo PremoEditionInfo}.
     * @return An immutable instance of PremoEditionInfo
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PremoEditionInfo build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PremoEditionInfo(edition, hint);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_EDITION) != 0) attributes.add("edition");
      if ((initBits & INIT_BIT_HINT) != 0) attributes.add("hint");
      return "Cannot build PremoEditionInfo, some of required attributes are not set " + attributes;
    }
  }
}
