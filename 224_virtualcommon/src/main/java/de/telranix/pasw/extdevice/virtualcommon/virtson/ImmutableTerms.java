/*
 * Holds one term entry as an immutable value: value and type ids, formula text, comment, a
 * user-defined flag and its expression tree. Instances are created only through the nested Builder
 * or copied with one field changed by the with methods. The Builder marks each field it receives
 * in a bit mask and refuses to build until all six are present. Both paths reject null, so every
 * field of a built instance is non-null. equals and hashCode compare all six fields by content.
 */
package de.telranix.pasw.extdevice.virtualcommon.virtson;

import com.google.common.base.MoreObjects;
import com.google.common.collect.Lists;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.extdevice.virtualcommon.virtson.VirtParser.Terms;
import de.telranix.pasw.extdevice.virtualcommon.virtson.VirtParser.VirtsonBase;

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
@SuppressWarnings({"all"})
public final class ImmutableTerms
    implements Terms
{
  // All six fields are set only by the private constructor, and its callers (build and the with
  // methods) have already checked them for null.
  private final String valueId;
  private final String typeId;
  private final String formula;
  private final String comment;
  private final Boolean isUserDefined;
  private final VirtsonBase expr;

  private ImmutableTerms(
      String valueId,
      String typeId,
      String formula,
      String comment,
      Boolean isUserDefined,
      VirtsonBase expr)
  {
    this.valueId = valueId;
    this.typeId = typeId;
    this.formula = formula;
    this.comment = comment;
    this.isUserDefined = isUserDefined;
    this.expr = expr;
  }

  @Override
  public String valueId() {
    return valueId;
  }

  @Override
  public String typeId() {
    return typeId;
  }

  @Override
  public String formula() {
    return formula;
  }

  @Override
  public String comment() {
    return comment;
  }

  @Override
  public Boolean isUserDefined() {
    return isUserDefined;
  }

  @Override
  public VirtsonBase expr() {
    return expr;
  }

  // Returns this unchanged when the new value equals the current one. A null argument fails the
  // equals test and then throws NullPointerException from requireNonNull. The other String and
  // Boolean with methods follow the same pattern.
  public final ImmutableTerms withValueId(String value) {
    if (this.valueId.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "valueId");
    return new ImmutableTerms(newValue, this.typeId, this.formula, this.comment, this.isUserDefined, this.expr);
  }

  public final ImmutableTerms withTypeId(String value) {
    if (this.typeId.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "typeId");
    return new ImmutableTerms(this.valueId, newValue, this.formula, this.comment, this.isUserDefined, this.expr);
  }

  public final ImmutableTerms withFormula(String value) {
    if (this.formula.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "formula");
    return new ImmutableTerms(this.valueId, this.typeId, newValue, this.comment, this.isUserDefined, this.expr);
  }

  public final ImmutableTerms withComment(String value) {
    if (this.comment.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "comment");
    return new ImmutableTerms(this.valueId, this.typeId, this.formula, newValue, this.isUserDefined, this.expr);
  }

  public final ImmutableTerms withIsUserDefined(Boolean value) {
    if (this.isUserDefined.equals(value)) return this;
    Boolean newValue = Objects.requireNonNull(value, "isUserDefined");
    return new ImmutableTerms(this.valueId, this.typeId, this.formula, this.comment, newValue, this.expr);
  }

  public final ImmutableTerms withExpr(VirtsonBase value) {
    // Unlike the String and Boolean with methods, expr is compared by identity, so an equal but
    // distinct tree still yields a new instance.
    if (this.expr == value) return this;
    VirtsonBase newValue = Objects.requireNonNull(value, "expr");
    return new ImmutableTerms(this.valueId, this.typeId, this.formula, this.comment, this.isUserDefined, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTerms
        && equalTo((ImmutableTerms) another);
  }

  private boolean equalTo(ImmutableTerms another) {
    return valueId.equals(another.valueId)
        && typeId.equals(another.typeId)
        && formula.equals(another.formula)
        && comment.equals(another.comment)
        && isUserDefined.equals(another.isUserDefined)
        && expr.equals(another.expr);
  }

  // Each step computes h = h * 33 + fieldHash (h << 5 is h * 32), starting from 5381, and int
  // overflow simply wraps. Field order matters, so swapping the valueId and typeId values
  // generally changes the hash.
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + valueId.hashCode();
    h += (h << 5) + typeId.hashCode();
    h += (h << 5) + formula.hashCode();
    h += (h << 5) + comment.hashCode();
    h += (h << 5) + isUserDefined.hashCode();
    h += (h << 5) + expr.hashCode();
    return h;
  }

  @Override
  public String toString() {
    // Fields are never null here, so omitNullValues leaves every attribute in the output.
    return MoreObjects.toStringHelper("Terms")
        .omitNullValues()
        .add("valueId", valueId)
        .add("typeId", typeId)
        .add("formula", formula)
        .add("comment", comment)
        .add("isUserDefined", isUserDefined)
        .add("expr", expr)
        .toString();
  }

  // An argument that is already an ImmutableTerms is returned as is. Any other Terms
  // implementation is copied field by field, and the builder setters throw NullPointerException if
  // it returns null for any attribute.
  public static ImmutableTerms copyOf(Terms instance) {
    if (instance instanceof ImmutableTerms) {
      return (ImmutableTerms) instance;
    }
    return ImmutableTerms.builder()
        .from(instance)
        .build();
  }

  public static Builder builder() {
    return new Builder();
  }

  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_VALUE_ID = 0x1L;
    private static final long INIT_BIT_TYPE_ID = 0x2L;
    private static final long INIT_BIT_FORMULA = 0x4L;
    private static final long INIT_BIT_COMMENT = 0x8L;
    private static final long INIT_BIT_IS_USER_DEFINED = 0x10L;
    private static final long INIT_BIT_EXPR = 0x20L;
    /**
     * One bit per required attribute, and 0x3f has all six bits set, meaning nothing has been
     * given yet. Each setter clears its own bit, so after valueId and typeId only 0x3c remains.
     */
    private long initBits = 0x3fL;

    private @Nullable String valueId;
    private @Nullable String typeId;
    private @Nullable String formula;
    private @Nullable String comment;
    private @Nullable Boolean isUserDefined;
    private @Nullable VirtsonBase expr;

    private Builder() {
    }

    /**
     * Copies all six attributes through the regular setters, so it clears every init bit and
     * overwrites anything set before.
     */
    @CanIgnoreReturnValue 
    public final Builder from(Terms instance) {
      Objects.requireNonNull(instance, "instance");
      valueId(instance.valueId());
      typeId(instance.typeId());
      formula(instance.formula());
      comment(instance.comment());
      isUserDefined(instance.isUserDefined());
      expr(instance.expr());
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder valueId(String valueId) {
      this.valueId = Objects.requireNonNull(valueId, "valueId");
      initBits &= ~INIT_BIT_VALUE_ID;
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder typeId(String typeId) {
      this.typeId = Objects.requireNonNull(typeId, "typeId");
      initBits &= ~INIT_BIT_TYPE_ID;
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder formula(String formula) {
      this.formula = Objects.requireNonNull(formula, "formula");
      initBits &= ~INIT_BIT_FORMULA;
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder comment(String comment) {
      this.comment = Objects.requireNonNull(comment, "comment");
      initBits &= ~INIT_BIT_COMMENT;
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder isUserDefined(Boolean isUserDefined) {
      this.isUserDefined = Objects.requireNonNull(isUserDefined, "isUserDefined");
      initBits &= ~INIT_BIT_IS_USER_DEFINED;
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder expr(VirtsonBase expr) {
      this.expr = Objects.requireNonNull(expr, "expr");
      initBits &= ~INIT_BIT_EXPR;
      return this;
    }

    /**
     * build does not reset the builder. Calling it again returns another instance with the same
     * values, and setters can be used between calls to vary single fields.
     */
    public ImmutableTerms build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTerms(valueId, typeId, formula, comment, isUserDefined, expr);
    }

    /**
     * Lists the names of attributes whose bits are still set. With only valueId and typeId given,
     * the message ends with [formula, comment, isUserDefined, expr].
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_VALUE_ID) != 0) attributes.add("valueId");
      if ((initBits & INIT_BIT_TYPE_ID) != 0) attributes.add("typeId");
      if ((initBits & INIT_BIT_FORMULA) != 0) attributes.add("formula");
      if ((initBits & INIT_BIT_COMMENT) != 0) attributes.add("comment");
      if ((initBits & INIT_BIT_IS_USER_DEFINED) != 0) attributes.add("isUserDefined");
      if ((initBits & INIT_BIT_EXPR) != 0) attributes.add("expr");
      return "Cannot build Terms, some of required attributes are not set " + attributes;
    }
  }
}
