/*
 * Holds a term tied directly to an IValue object rather than to ids: the value, formula text,
 * comment, user-defined flag and expression tree, as an immutable object. Instances come only from
 * the nested Builder or from the with methods. The Builder tracks the five required attributes in
 * a bit mask and throws until all are set. The with methods copy the current instance with one
 * field replaced. Both reject null, so no field of a built instance is null.
 */
package de.telranix.pasw.extdevice.virtualcommon.virtson;

import com.google.common.base.MoreObjects;
import com.google.common.collect.Lists;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.extdevice.virtualcommon.virtson.VirtParser.TermsIValue;
import de.telranix.pasw.extdevice.virtualcommon.virtson.VirtParser.VirtsonBase;
import de.telranix.pasw.value.core.api.IValue;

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
public final class ImmutableTermsIValue
    implements TermsIValue
{
  /**
   * The private constructor stores its arguments without checks, but only build and the with
   * methods call it, and both have already rejected null.
   */
  private final IValue value;
  private final String formula;
  private final String comment;
  private final Boolean isUserDefined;
  private final VirtsonBase expr;

  private ImmutableTermsIValue(
      IValue value,
      String formula,
      String comment,
      Boolean isUserDefined,
      VirtsonBase expr)
  {
    this.value = value;
    this.formula = formula;
    this.comment = comment;
    this.isUserDefined = isUserDefined;
    this.expr = expr;
  }

  @Override
  public IValue value() {
    return value;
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

  /**
   * The IValue is compared by identity, so an equal but distinct IValue still produces a new
   * instance, while equals compares it with IValue.equals. withExpr works the same way.
   */
  public final ImmutableTermsIValue withValue(IValue value) {
    if (this.value == value) return this;
    IValue newValue = Objects.requireNonNull(value, "value");
    return new ImmutableTermsIValue(newValue, this.formula, this.comment, this.isUserDefined, this.expr);
  }

  public final ImmutableTermsIValue withFormula(String value) {
    // String and Boolean fields use equals for the no-change shortcut. A null argument fails that
    // test as unequal and then fails in requireNonNull with a NullPointerException.
    if (this.formula.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "formula");
    return new ImmutableTermsIValue(this.value, newValue, this.comment, this.isUserDefined, this.expr);
  }

  public final ImmutableTermsIValue withComment(String value) {
    if (this.comment.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "comment");
    return new ImmutableTermsIValue(this.value, this.formula, newValue, this.isUserDefined, this.expr);
  }

  public final ImmutableTermsIValue withIsUserDefined(Boolean value) {
    if (this.isUserDefined.equals(value)) return this;
    Boolean newValue = Objects.requireNonNull(value, "isUserDefined");
    return new ImmutableTermsIValue(this.value, this.formula, this.comment, newValue, this.expr);
  }

  public final ImmutableTermsIValue withExpr(VirtsonBase value) {
    if (this.expr == value) return this;
    VirtsonBase newValue = Objects.requireNonNull(value, "expr");
    return new ImmutableTermsIValue(this.value, this.formula, this.comment, this.isUserDefined, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTermsIValue
        && equalTo((ImmutableTermsIValue) another);
  }

  private boolean equalTo(ImmutableTermsIValue another) {
    return value.equals(another.value)
        && formula.equals(another.formula)
        && comment.equals(another.comment)
        && isUserDefined.equals(another.isUserDefined)
        && expr.equals(another.expr);
  }

  /**
   * Uses the same multiply-by-33 scheme (h << 5 plus h), seeded with 5381 and wrapping on int
   * overflow. The value contributes through its own hashCode, so the result is only as stable as
   * that method.
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + value.hashCode();
    h += (h << 5) + formula.hashCode();
    h += (h << 5) + comment.hashCode();
    h += (h << 5) + isUserDefined.hashCode();
    h += (h << 5) + expr.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("TermsIValue")
        .omitNullValues()
        .add("value", value)
        .add("formula", formula)
        .add("comment", comment)
        .add("isUserDefined", isUserDefined)
        .add("expr", expr)
        .toString();
  }

  /**
   * Returns an ImmutableTermsIValue argument unchanged. Other implementations are copied through
   * the builder, where any null attribute throws NullPointerException.
   */
  public static ImmutableTermsIValue copyOf(TermsIValue instance) {
    if (instance instanceof ImmutableTermsIValue) {
      return (ImmutableTermsIValue) instance;
    }
    return ImmutableTermsIValue.builder()
        .from(instance)
        .build();
  }

  public static Builder builder() {
    return new Builder();
  }

  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_VALUE = 0x1L;
    private static final long INIT_BIT_FORMULA = 0x2L;
    private static final long INIT_BIT_COMMENT = 0x4L;
    private static final long INIT_BIT_IS_USER_DEFINED = 0x8L;
    private static final long INIT_BIT_EXPR = 0x10L;
    /**
     * 0x1f sets five bits, one per attribute. For example, after value and formula only 0x1c
     * remains, and build reports comment, isUserDefined and expr as missing.
     */
    private long initBits = 0x1fL;

    private @Nullable IValue value;
    private @Nullable String formula;
    private @Nullable String comment;
    private @Nullable Boolean isUserDefined;
    private @Nullable VirtsonBase expr;

    private Builder() {
    }

    /**
     * Reads all five attributes through the normal setters, clearing every init bit and
     * overwriting earlier settings.
     */
    @CanIgnoreReturnValue 
    public final Builder from(TermsIValue instance) {
      Objects.requireNonNull(instance, "instance");
      value(instance.value());
      formula(instance.formula());
      comment(instance.comment());
      isUserDefined(instance.isUserDefined());
      expr(instance.expr());
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder value(IValue value) {
      this.value = Objects.requireNonNull(value, "value");
      initBits &= ~INIT_BIT_VALUE;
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
     * Leaves the builder's state intact, so repeated calls yield further instances with the same
     * fields.
     */
    public ImmutableTermsIValue build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTermsIValue(value, formula, comment, isUserDefined, expr);
    }

    /**
     * Checks the bits in declaration order, so missing names always appear in the order value,
     * formula, comment, isUserDefined, expr, skipping those already set.
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
      if ((initBits & INIT_BIT_FORMULA) != 0) attributes.add("formula");
      if ((initBits & INIT_BIT_COMMENT) != 0) attributes.add("comment");
      if ((initBits & INIT_BIT_IS_USER_DEFINED) != 0) attributes.add("isUserDefined");
      if ((initBits & INIT_BIT_EXPR) != 0) attributes.add("expr");
      return "Cannot build TermsIValue, some of required attributes are not set " + attributes;
    }
  }
}
