package de.telranix.pasw.regression;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Immutable result of a regression fit, with seven scalar statistics, three counts and five double
 * arrays. Instances are built only through the Builder, the with* copy methods or JSON via
 * fromJson, and all of these require all fourteen attributes. No shown path can leave an array
 * field null.
 */
final class ResponseObject implements IResponseObject {
  private final double fStatistic;
  private final int modelCorrectedDf;
  private final int parameterNumber;
  private final int residualDf;
  private final double residualStandardError;
  private final double rSquared;
  /**
   * The five array fields are never null in a built instance and no method writes into them after
   * construction. That is why unchanged arrays can be shared between an instance and the copies
   * its with* methods produce.
   */
  private final double[] estimatedParameterStandardErrors;
  private final double[] estimatedParameters;
  private final double[] tValues;
  private final double overallPValue;
  private final double[] pValues;
  private final double adjustedRSquared;
  private final double[] residuals;
  private final int omittedValues;

  /**
   * Stores every argument as given, with no copying or validation. Each caller must hand over
   * arrays that nothing outside this class still references: the Builder and the array with*
   * methods pass fresh clones, and the other with* methods pass this instance's own arrays.
   */
  private ResponseObject(
      double fStatistic,
      int modelCorrectedDf,
      int parameterNumber,
      int residualDf,
      double residualStandardError,
      double rSquared,
      double[] estimatedParameterStandardErrors,
      double[] estimatedParameters,
      double[] tValues,
      double overallPValue,
      double[] pValues,
      double adjustedRSquared,
      double[] residuals,
      int omittedValues) {
    this.fStatistic = fStatistic;
    this.modelCorrectedDf = modelCorrectedDf;
    this.parameterNumber = parameterNumber;
    this.residualDf = residualDf;
    this.residualStandardError = residualStandardError;
    this.rSquared = rSquared;
    this.estimatedParameterStandardErrors = estimatedParameterStandardErrors;
    this.estimatedParameters = estimatedParameters;
    this.tValues = tValues;
    this.overallPValue = overallPValue;
    this.pValues = pValues;
    this.adjustedRSquared = adjustedRSquared;
    this.residuals = residuals;
    this.omittedValues = omittedValues;
  }

  /**
   * @return The value of the {@code fStatistic} attribute
   */
  @Override
  @JsonProperty("fStatistic")
  public double fStatistic() {
    return fStatistic;
  }

  /**
   * @return The value of the {@code modelCorrectedDf} attribute
   */
  @Override
  @JsonProperty("modelCorrectedDf")
  public int modelCorrectedDf() {
    return modelCorrectedDf;
  }

  /**
   * @return The value of the {@code parameterNumber} attribute
   */
  @Override
  @JsonProperty("parameterNumber")
  public int parameterNumber() {
    return parameterNumber;
  }

  /**
   * @return The value of the {@code residualDf} attribute
   */
  @Override
  @JsonProperty("residualDf")
  public int residualDf() {
    return residualDf;
  }

  /**
   * @return The value of the {@code residualStandardError} attribute
   */
  @Override
  @JsonProperty("residualStandardError")
  public double residualStandardError() {
    return residualStandardError;
  }

  /**
   * @return The value of the {@code rSquared} attribute
   */
  @Override
  @JsonProperty("rSquared")
  public double rSquared() {
    return rSquared;
  }

  /**
   * @return The value of the {@code estimatedParameterStandardErrors} attribute
   */
  @Override
  @JsonProperty("estimatedParameterStandardErrors")
  public double[] estimatedParameterStandardErrors() {
    // Returns a clone so a caller writing into the result cannot change this instance, its hash
    // code or any copy that shares the array. Each call allocates a new array, so hoist it out of
    // loops. The same holds for the other array accessors.
    return estimatedParameterStandardErrors.clone();
  }

  /**
   * @return The value of the {@code estimatedParameters} attribute
   */
  @Override
  @JsonProperty("estimatedParameters")
  public double[] estimatedParameters() {
    return estimatedParameters.clone();
  }

  /**
   * @return The value of the {@code tValues} attribute
   */
  @Override
  @JsonProperty("tValues")
  public double[] tValues() {
    return tValues.clone();
  }

  /**
   * @return The value of the {@code overallPValue} attribute
   */
  @Override
  @JsonProperty("overallPValue")
  public double overallPValue() {
    return overallPValue;
  }

  /**
   * @return The value of the {@code pValues} attribute
   */
  @Override
  @JsonProperty("pValues")
  public double[] pValues() {
    return pValues.clone();
  }

  /**
   * @return The value of the {@code adjustedRSquared} attribute
   */
  @Override
  @JsonProperty("adjustedRSquared")
  public double adjustedRSquared() {
    return adjustedRSquared;
  }

  /**
   * @return The value of the {@code residuals} attribute
   */
  @Override
  @JsonProperty("residuals")
  public double[] residuals() {
    return residuals.clone();
  }

  /**
   * @return The value of the {@code omittedValues} attribute
   */
  @Override
  @JsonProperty("omittedValues")
  public int omittedValues() {
    return omittedValues;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link
   * IResponseObject#fStatistic() fStatistic} attribute. An equals check used to prevent copying of
   * the same value by returning {@code this}.
   *
   * @param value A new value for fStatistic
   * @return A modified copy of the {@code this} object
   */
  public final ResponseObject withFStatistic(double value) {
    // Compares raw bit patterns rather than using ==, matching equals. NaN replacing NaN returns
    // this. 0.0 replacing -0.0 yields a new instance, because the two zeros have different bits
    // even though 0.0 == -0.0 is true. The other double with* methods follow the same rule.
    if (Double.doubleToLongBits(this.fStatistic) == Double.doubleToLongBits(value)) return this;
    return new ResponseObject(
        value,
        this.modelCorrectedDf,
        this.parameterNumber,
        this.residualDf,
        this.residualStandardError,
        this.rSquared,
        this.estimatedParameterStandardErrors,
        this.estimatedParameters,
        this.tValues,
        this.overallPValue,
        this.pValues,
        this.adjustedRSquared,
        this.residuals,
        this.omittedValues);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link
   * IResponseObject#modelCorrectedDf() modelCorrectedDf} attribute. An equals check used to prevent
   * copying of the same value by returning {@code this}.
   *
   * @param value A new value for modelCorrectedDf
   * @return A modified copy of the {@code this} object
   */
  public final ResponseObject withModelCorrectedDf(int value) {
    // Plain int comparison. Returning this on an equal value avoids an allocation and keeps
    // identity, so callers must not rely on with* always producing a distinct object.
    if (this.modelCorrectedDf == value) return this;
    return new ResponseObject(
        this.fStatistic,
        value,
        this.parameterNumber,
        this.residualDf,
        this.residualStandardError,
        this.rSquared,
        this.estimatedParameterStandardErrors,
        this.estimatedParameters,
        this.tValues,
        this.overallPValue,
        this.pValues,
        this.adjustedRSquared,
        this.residuals,
        this.omittedValues);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link
   * IResponseObject#parameterNumber() parameterNumber} attribute. An equals check used to prevent
   * copying of the same value by returning {@code this}.
   *
   * @param value A new value for parameterNumber
   * @return A modified copy of the {@code this} object
   */
  public final ResponseObject withParameterNumber(int value) {
    if (this.parameterNumber == value) return this;
    return new ResponseObject(
        this.fStatistic,
        this.modelCorrectedDf,
        value,
        this.residualDf,
        this.residualStandardError,
        this.rSquared,
        this.estimatedParameterStandardErrors,
        this.estimatedParameters,
        this.tValues,
        this.overallPValue,
        this.pValues,
        this.adjustedRSquared,
        this.residuals,
        this.omittedValues);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IResponseObject#residualDf()
   * residualDf} attribute. An equals check used to prevent copying of the same value by returning
   * {@code this}.
   *
   * @param value A new value for residualDf
   * @return A modified copy of the {@code this} object
   */
  public final ResponseObject withResidualDf(int value) {
    if (this.residualDf == value) return this;
    return new ResponseObject(
        this.fStatistic,
        this.modelCorrectedDf,
        this.parameterNumber,
        value,
        this.residualStandardError,
        this.rSquared,
        this.estimatedParameterStandardErrors,
        this.estimatedParameters,
        this.tValues,
        this.overallPValue,
        this.pValues,
        this.adjustedRSquared,
        this.residuals,
        this.omittedValues);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link
   * IResponseObject#residualStandardError() residualStandardError} attribute. An equals check used
   * to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for residualStandardError
   * @return A modified copy of the {@code this} object
   */
  public final ResponseObject withResidualStandardError(double value) {
    // Same bit-pattern rule as withFStatistic, so NaN is treated as equal to NaN here.
    if (Double.doubleToLongBits(this.residualStandardError) == Double.doubleToLongBits(value))
      return this;
    return new ResponseObject(
        this.fStatistic,
        this.modelCorrectedDf,
        this.parameterNumber,
        this.residualDf,
        value,
        this.rSquared,
        this.estimatedParameterStandardErrors,
        this.estimatedParameters,
        this.tValues,
        this.overallPValue,
        this.pValues,
        this.adjustedRSquared,
        this.residuals,
        this.omittedValues);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IResponseObject#rSquared()
   * rSquared} attribute. An equals check used to prevent copying of the same value by returning
   * {@code this}.
   *
   * @param value A new value for rSquared
   * @return A modified copy of the {@code this} object
   */
  public final ResponseObject withRSquared(double value) {
    if (Double.doubleToLongBits(this.rSquared) == Double.doubleToLongBits(value)) return this;
    return new ResponseObject(
        this.fStatistic,
        this.modelCorrectedDf,
        this.parameterNumber,
        this.residualDf,
        this.residualStandardError,
        value,
        this.estimatedParameterStandardErrors,
        this.estimatedParameters,
        this.tValues,
        this.overallPValue,
        this.pValues,
        this.adjustedRSquared,
        this.residuals,
        this.omittedValues);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link
   * IResponseObject#estimatedParameterStandardErrors() estimatedParameterStandardErrors}.
   *
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ResponseObject withEstimatedParameterStandardErrors(double... elements) {
    // Always creates a new instance, even when the contents equal the current array, because no
    // element-wise check is made. The clone keeps the caller's varargs array out of the new
    // object. Passing a null array throws NullPointerException before anything is built.
    double[] newValue = elements.clone();
    return new ResponseObject(
        this.fStatistic,
        this.modelCorrectedDf,
        this.parameterNumber,
        this.residualDf,
        this.residualStandardError,
        this.rSquared,
        newValue,
        this.estimatedParameters,
        this.tValues,
        this.overallPValue,
        this.pValues,
        this.adjustedRSquared,
        this.residuals,
        this.omittedValues);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link
   * IResponseObject#estimatedParameters() estimatedParameters}.
   *
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ResponseObject withEstimatedParameters(double... elements) {
    // Same contract as withEstimatedParameterStandardErrors: clone the input, never return this,
    // and a null argument throws NullPointerException.
    double[] newValue = elements.clone();
    return new ResponseObject(
        this.fStatistic,
        this.modelCorrectedDf,
        this.parameterNumber,
        this.residualDf,
        this.residualStandardError,
        this.rSquared,
        this.estimatedParameterStandardErrors,
        newValue,
        this.tValues,
        this.overallPValue,
        this.pValues,
        this.adjustedRSquared,
        this.residuals,
        this.omittedValues);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link
   * IResponseObject#tValues() tValues}.
   *
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ResponseObject withTValues(double... elements) {
    // Always a new instance holding a private clone of the elements. A null array throws
    // NullPointerException.
    double[] newValue = elements.clone();
    return new ResponseObject(
        this.fStatistic,
        this.modelCorrectedDf,
        this.parameterNumber,
        this.residualDf,
        this.residualStandardError,
        this.rSquared,
        this.estimatedParameterStandardErrors,
        this.estimatedParameters,
        newValue,
        this.overallPValue,
        this.pValues,
        this.adjustedRSquared,
        this.residuals,
        this.omittedValues);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link
   * IResponseObject#overallPValue() overallPValue} attribute. An equals check used to prevent
   * copying of the same value by returning {@code this}.
   *
   * @param value A new value for overallPValue
   * @return A modified copy of the {@code this} object
   */
  public final ResponseObject withOverallPValue(double value) {
    // Bit-pattern comparison, consistent with equals and hashCode for this attribute.
    if (Double.doubleToLongBits(this.overallPValue) == Double.doubleToLongBits(value)) return this;
    return new ResponseObject(
        this.fStatistic,
        this.modelCorrectedDf,
        this.parameterNumber,
        this.residualDf,
        this.residualStandardError,
        this.rSquared,
        this.estimatedParameterStandardErrors,
        this.estimatedParameters,
        this.tValues,
        value,
        this.pValues,
        this.adjustedRSquared,
        this.residuals,
        this.omittedValues);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link
   * IResponseObject#pValues() pValues}.
   *
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ResponseObject withPValues(double... elements) {
    // Clones the input and always returns a new instance. The other four arrays are shared with
    // this instance, which is fine because no method writes into them.
    double[] newValue = elements.clone();
    return new ResponseObject(
        this.fStatistic,
        this.modelCorrectedDf,
        this.parameterNumber,
        this.residualDf,
        this.residualStandardError,
        this.rSquared,
        this.estimatedParameterStandardErrors,
        this.estimatedParameters,
        this.tValues,
        this.overallPValue,
        newValue,
        this.adjustedRSquared,
        this.residuals,
        this.omittedValues);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link
   * IResponseObject#adjustedRSquared() adjustedRSquared} attribute. An equals check used to prevent
   * copying of the same value by returning {@code this}.
   *
   * @param value A new value for adjustedRSquared
   * @return A modified copy of the {@code this} object
   */
  public final ResponseObject withAdjustedRSquared(double value) {
    // Bit-pattern comparison as for the other double attributes.
    if (Double.doubleToLongBits(this.adjustedRSquared) == Double.doubleToLongBits(value))
      return this;
    return new ResponseObject(
        this.fStatistic,
        this.modelCorrectedDf,
        this.parameterNumber,
        this.residualDf,
        this.residualStandardError,
        this.rSquared,
        this.estimatedParameterStandardErrors,
        this.estimatedParameters,
        this.tValues,
        this.overallPValue,
        this.pValues,
        value,
        this.residuals,
        this.omittedValues);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link
   * IResponseObject#residuals() residuals}.
   *
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ResponseObject withResiduals(double... elements) {
    // Clones the input, so later writes by the caller into the passed array are not seen by the
    // result.
    double[] newValue = elements.clone();
    return new ResponseObject(
        this.fStatistic,
        this.modelCorrectedDf,
        this.parameterNumber,
        this.residualDf,
        this.residualStandardError,
        this.rSquared,
        this.estimatedParameterStandardErrors,
        this.estimatedParameters,
        this.tValues,
        this.overallPValue,
        this.pValues,
        this.adjustedRSquared,
        newValue,
        this.omittedValues);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link
   * IResponseObject#omittedValues() omittedValues} attribute. An equals check used to prevent
   * copying of the same value by returning {@code this}.
   *
   * @param value A new value for omittedValues
   * @return A modified copy of the {@code this} object
   */
  public final ResponseObject withOmittedValues(int value) {
    // An equal count returns this instead of a copy.
    if (this.omittedValues == value) return this;
    return new ResponseObject(
        this.fStatistic,
        this.modelCorrectedDf,
        this.parameterNumber,
        this.residualDf,
        this.residualStandardError,
        this.rSquared,
        this.estimatedParameterStandardErrors,
        this.estimatedParameters,
        this.tValues,
        this.overallPValue,
        this.pValues,
        this.adjustedRSquared,
        this.residuals,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ResponseObject} that have equal attribute
   * values.
   *
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    // Identity short-cut. A null argument falls through to the instanceof test and yields false.
    if (this == another) return true;
    // ResponseObject is final, so instanceof admits no subclass and equality stays symmetric.
    return another instanceof ResponseObject && equalTo((ResponseObject) another);
  }

  /**
   * Doubles are compared by bit pattern and arrays with Arrays.equals, which also compares doubles
   * bitwise. So NaN equals NaN and 0.0 differs from -0.0, matching Double.hashCode and
   * Arrays.hashCode used in hashCode.
   */
  private boolean equalTo(ResponseObject another) {
    return Double.doubleToLongBits(fStatistic) == Double.doubleToLongBits(another.fStatistic)
        && modelCorrectedDf == another.modelCorrectedDf
        && parameterNumber == another.parameterNumber
        && residualDf == another.residualDf
        && Double.doubleToLongBits(residualStandardError)
            == Double.doubleToLongBits(another.residualStandardError)
        && Double.doubleToLongBits(rSquared) == Double.doubleToLongBits(another.rSquared)
        && Arrays.equals(
            estimatedParameterStandardErrors, another.estimatedParameterStandardErrors)
        && Arrays.equals(estimatedParameters, another.estimatedParameters)
        && Arrays.equals(tValues, another.tValues)
        && Double.doubleToLongBits(overallPValue) == Double.doubleToLongBits(another.overallPValue)
        && Arrays.equals(pValues, another.pValues)
        && Double.doubleToLongBits(adjustedRSquared) == Double.doubleToLongBits(another.adjustedRSquared)
        && Arrays.equals(residuals, another.residuals)
        && omittedValues == another.omittedValues;
  }

  /**
   * Computes a hash code from attributes: {@code fStatistic}, {@code modelCorrectedDf}, {@code
   * parameterNumber}, {@code residualDf}, {@code residualStandardError}, {@code rSquared}, {@code
   * estimatedParameterStandardErrors}, {@code estimatedParameters}, {@code tValues}, {@code
   * overallPValue}, {@code pValues}, {@code adjustedRSquared}, {@code residuals}, {@code
   * omittedValues}.
   *
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Folds each attribute in declaration order with h = h * 33 + value, written as h += (h << 5)
    // + value. For example, a first attribute hashing to 7 gives 5381 * 33 + 7 = 177580. The int
    // arithmetic wraps silently on overflow. Adding an attribute means adding it here and in
    // equalTo, or equal instances may hash differently.
    int h = 5381;
    // Double.hashCode works on the same bits as doubleToLongBits, so values equal under equalTo
    // always hash alike.
    h += (h << 5) + Double.hashCode(fStatistic);
    h += (h << 5) + modelCorrectedDf;
    h += (h << 5) + parameterNumber;
    h += (h << 5) + residualDf;
    h += (h << 5) + Double.hashCode(residualStandardError);
    h += (h << 5) + Double.hashCode(rSquared);
    // Arrays.hashCode depends on every element, so large residual arrays make hashing cost linear
    // in their length.
    h += (h << 5) + Arrays.hashCode(estimatedParameterStandardErrors);
    h += (h << 5) + Arrays.hashCode(estimatedParameters);
    h += (h << 5) + Arrays.hashCode(tValues);
    h += (h << 5) + Double.hashCode(overallPValue);
    h += (h << 5) + Arrays.hashCode(pValues);
    h += (h << 5) + Double.hashCode(adjustedRSquared);
    h += (h << 5) + Arrays.hashCode(residuals);
    h += (h << 5) + omittedValues;
    return h;
  }

  /**
   * Prints the immutable value {@code ResponseObject} with attribute values.
   *
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // Arrays are printed element by element with Arrays.toString. For long residual arrays this
    // string can become very large.
    return "ResponseObject{"
        + "fStatistic="
        + fStatistic
        + ", modelCorrectedDf="
        + modelCorrectedDf
        + ", parameterNumber="
        + parameterNumber
        + ", residualDf="
        + residualDf
        + ", residualStandardError="
        + residualStandardError
        + ", rSquared="
        + rSquared
        + ", estimatedParameterStandardErrors="
        + Arrays.toString(estimatedParameterStandardErrors)
        + ", estimatedParameters="
        + Arrays.toString(estimatedParameters)
        + ", tValues="
        + Arrays.toString(tValues)
        + ", overallPValue="
        + overallPValue
        + ", pValues="
        + Arrays.toString(pValues)
        + ", adjustedRSquared="
        + adjustedRSquared
        + ", residuals="
        + Arrays.toString(residuals)
        + ", omittedValues="
        + omittedValues
        + "}";
  }

  /**
   * Used internally by the deserialization framework. Please use {@link ResponseObject#builder()}
   * instead
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements IResponseObject {
    /**
     * Mutable holder that Jackson fills through the annotated setters. Field visibility is
     * disabled, so only those setters bind JSON properties and these package-private fields are
     * never read or written by Jackson directly.
     */
    double fStatistic;
    /**
     * Each IsSet flag separates a property missing from the JSON from one present with the default
     * value 0. This lets fromJson leave the builder bit unset and report the attribute as missing.
     */
    boolean fStatisticIsSet;
    int modelCorrectedDf;
    boolean modelCorrectedDfIsSet;
    int parameterNumber;
    boolean parameterNumberIsSet;
    int residualDf;
    boolean residualDfIsSet;
    double residualStandardError;
    boolean residualStandardErrorIsSet;
    double rSquared;
    boolean rSquaredIsSet;
    /**
     * Array properties need no flag because null already means absent. An explicit JSON null is
     * treated the same as a missing property.
     */
    double[] estimatedParameterStandardErrors;
    double[] estimatedParameters;
    double[] tValues;
    double overallPValue;
    boolean overallPValueIsSet;
    double[] pValues;
    double adjustedRSquared;
    boolean adjustedRSquaredIsSet;
    double[] residuals;
    int omittedValues;
    boolean omittedValuesIsSet;

    /**
     * Setting the flag together with the value is what makes fromJson forward this property. A
     * setter that skipped the flag would make a present value look missing.
     */
    @JsonProperty("fStatistic")
    public void setFStatistic(double fStatistic) {
      this.fStatistic = fStatistic;
      this.fStatisticIsSet = true;
    }

    @JsonProperty("modelCorrectedDf")
    public void setModelCorrectedDf(int modelCorrectedDf) {
      this.modelCorrectedDf = modelCorrectedDf;
      this.modelCorrectedDfIsSet = true;
    }

    @JsonProperty("parameterNumber")
    public void setParameterNumber(int parameterNumber) {
      this.parameterNumber = parameterNumber;
      this.parameterNumberIsSet = true;
    }

    @JsonProperty("residualDf")
    public void setResidualDf(int residualDf) {
      this.residualDf = residualDf;
      this.residualDfIsSet = true;
    }

    @JsonProperty("residualStandardError")
    public void setResidualStandardError(double residualStandardError) {
      this.residualStandardError = residualStandardError;
      this.residualStandardErrorIsSet = true;
    }

    @JsonProperty("rSquared")
    public void setRSquared(double rSquared) {
      this.rSquared = rSquared;
      this.rSquaredIsSet = true;
    }

    @JsonProperty("estimatedParameterStandardErrors")
    public void setEstimatedParameterStandardErrors(double[] estimatedParameterStandardErrors) {
      // Keeps Jackson's array as is. fromJson hands it to the builder, which clones it, so the
      // built instance does not share it.
      this.estimatedParameterStandardErrors = estimatedParameterStandardErrors;
    }

    @JsonProperty("estimatedParameters")
    public void setEstimatedParameters(double[] estimatedParameters) {
      this.estimatedParameters = estimatedParameters;
    }

    @JsonProperty("tValues")
    public void setTValues(double[] tValues) {
      this.tValues = tValues;
    }

    @JsonProperty("overallPValue")
    public void setOverallPValue(double overallPValue) {
      this.overallPValue = overallPValue;
      this.overallPValueIsSet = true;
    }

    @JsonProperty("pValues")
    public void setPValues(double[] pValues) {
      this.pValues = pValues;
    }

    @JsonProperty("adjustedRSquared")
    public void setAdjustedRSquared(double adjustedRSquared) {
      this.adjustedRSquared = adjustedRSquared;
      this.adjustedRSquaredIsSet = true;
    }

    @JsonProperty("residuals")
    public void setResiduals(double[] residuals) {
      this.residuals = residuals;
    }

    @JsonProperty("omittedValues")
    public void setOmittedValues(int omittedValues) {
      this.omittedValues = omittedValues;
      this.omittedValuesIsSet = true;
    }

    @Override
    public double fStatistic() {
      // The holder is only a carrier for fromJson and its accessors are never meant to be read.
      // Passing a Json to copyOf or Builder.from therefore throws UnsupportedOperationException at
      // the first accessor.
      throw new UnsupportedOperationException();
    }

    @Override
    public int modelCorrectedDf() {
      throw new UnsupportedOperationException();
    }

    @Override
    public int parameterNumber() {
      throw new UnsupportedOperationException();
    }

    @Override
    public int residualDf() {
      throw new UnsupportedOperationException();
    }

    @Override
    public double residualStandardError() {
      throw new UnsupportedOperationException();
    }

    @Override
    public double rSquared() {
      throw new UnsupportedOperationException();
    }

    @Override
    public double[] estimatedParameterStandardErrors() {
      throw new UnsupportedOperationException();
    }

    @Override
    public double[] estimatedParameters() {
      throw new UnsupportedOperationException();
    }

    @Override
    public double[] tValues() {
      throw new UnsupportedOperationException();
    }

    @Override
    public double overallPValue() {
      throw new UnsupportedOperationException();
    }

    @Override
    public double[] pValues() {
      throw new UnsupportedOperationException();
    }

    @Override
    public double adjustedRSquared() {
      throw new UnsupportedOperationException();
    }

    @Override
    public double[] residuals() {
      throw new UnsupportedOperationException();
    }

    @Override
    public int omittedValues() {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * @param json The deserialized JSON data structure
   * @return A new ResponseObject
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ResponseObject fromJson(Json json) {
    // Jackson calls this delegating creator with the filled holder. Only properties that were
    // present are copied, so any missing one leaves its builder bit set.
    Builder builder = ResponseObject.builder();
    if (json.fStatisticIsSet) {
      builder.fStatistic(json.fStatistic);
    }
    if (json.modelCorrectedDfIsSet) {
      builder.modelCorrectedDf(json.modelCorrectedDf);
    }
    if (json.parameterNumberIsSet) {
      builder.parameterNumber(json.parameterNumber);
    }
    if (json.residualDfIsSet) {
      builder.residualDf(json.residualDf);
    }
    if (json.residualStandardErrorIsSet) {
      builder.residualStandardError(json.residualStandardError);
    }
    if (json.rSquaredIsSet) {
      builder.rSquared(json.rSquared);
    }
    // A missing or null array is skipped rather than passed on, because the builder would throw
    // NullPointerException on clone. Skipping it leads to the clearer missing-attribute error from
    // build.
    if (json.estimatedParameterStandardErrors != null) {
      builder.estimatedParameterStandardErrors(json.estimatedParameterStandardErrors);
    }
    if (json.estimatedParameters != null) {
      builder.estimatedParameters(json.estimatedParameters);
    }
    if (json.tValues != null) {
      builder.tValues(json.tValues);
    }
    if (json.overallPValueIsSet) {
      builder.overallPValue(json.overallPValue);
    }
    if (json.pValues != null) {
      builder.pValues(json.pValues);
    }
    if (json.adjustedRSquaredIsSet) {
      builder.adjustedRSquared(json.adjustedRSquared);
    }
    if (json.residuals != null) {
      builder.residuals(json.residuals);
    }
    if (json.omittedValuesIsSet) {
      builder.omittedValues(json.omittedValues);
    }
    // Throws IllegalStateException naming every attribute absent from the JSON. For example, JSON
    // lacking residuals and omittedValues fails with "[residuals, omittedValues]".
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IResponseObject} value. Uses accessors to get values to
   * initialize the new immutable instance. If an instance is already immutable, it is returned as
   * is.
   *
   * @param instance The instance to copy
   * @return A copied immutable ResponseObject instance
   */
  public static ResponseObject copyOf(IResponseObject instance) {
    // An existing ResponseObject is returned unchanged rather than copied. This is possible
    // because it is immutable and its arrays are never exposed.
    if (instance instanceof ResponseObject) {
      return (ResponseObject) instance;
    }
    // Other implementations are read through their accessors. Any accessor that throws, such as
    // those of Json, makes copyOf throw too.
    return ResponseObject.builder().from(instance).build();
  }

  /**
   * Creates a builder for {@link ResponseObject ResponseObject}.
   *
   * <pre>
   * ResponseObject.builder()
   *    .fStatistic(double) // required {@link IResponseObject#fStatistic() fStatistic}
   *    .modelCorrectedDf(int) // required {@link IResponseObject#modelCorrectedDf() modelCorrectedDf}
   *    .parameterNumber(int) // required {@link IResponseObject#parameterNumber() parameterNumber}
   *    .residualDf(int) // required {@link IResponseObject#residualDf() residualDf}
   *    .residualStandardError(double) // required {@link IResponseObject#residualStandardError() residualStandardError}
   *    .rSquared(double) // required {@link IResponseObject#rSquared() rSquared}
   *    .estimatedParameterStandardErrors(double...) // required {@link IResponseObject#estimatedParameterStandardErrors() estimatedParameterStandardErrors}
   *    .estimatedParameters(double...) // required {@link IResponseObject#estimatedParameters() estimatedParameters}
   *    .tValues(double...) // required {@link IResponseObject#tValues() tValues}
   *    .overallPValue(double) // required {@link IResponseObject#overallPValue() overallPValue}
   *    .pValues(double...) // required {@link IResponseObject#pValues() pValues}
   *    .adjustedRSquared(double) // required {@link IResponseObject#adjustedRSquared() adjustedRSquared}
   *    .residuals(double...) // required {@link IResponseObject#residuals() residuals}
   *    .omittedValues(int) // required {@link IResponseObject#omittedValues() omittedValues}
   *    .build();
   * </pre>
   *
   * @return A new ResponseObject builder
   */
  public static ResponseObject.Builder builder() {
    // Every attribute starts unset. build fails until all fourteen setters, or from, have been
    // called.
    return new ResponseObject.Builder();
  }

  /**
   * Builds instances of type {@link ResponseObject ResponseObject}. Initialize attributes and then
   * invoke the {@link #build()} method to create an immutable instance.
   *
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or
   * collection, but instead used immediately to create instances.</em>
   */
  static final class Builder {
    /**
     * One bit per attribute in declaration order, covering bits 0 to 13. A new attribute needs the
     * next free bit, an extra bit in the initBits start value, a clear in its setter and a check
     * in formatRequiredAttributesMessage.
     */
    private static final long INIT_BIT_F_STATISTIC = 0x1L;
    private static final long INIT_BIT_MODEL_CORRECTED_DF = 0x2L;
    private static final long INIT_BIT_PARAMETER_NUMBER = 0x4L;
    private static final long INIT_BIT_RESIDUAL_DF = 0x8L;
    private static final long INIT_BIT_RESIDUAL_STANDARD_ERROR = 0x10L;
    private static final long INIT_BIT_R_SQUARED = 0x20L;
    private static final long INIT_BIT_ESTIMATED_PARAMETER_STANDARD_ERRORS = 0x40L;
    private static final long INIT_BIT_ESTIMATED_PARAMETERS = 0x80L;
    private static final long INIT_BIT_T_VALUES = 0x100L;
    private static final long INIT_BIT_OVERALL_P_VALUE = 0x200L;
    private static final long INIT_BIT_P_VALUES = 0x400L;
    private static final long INIT_BIT_ADJUSTED_R_SQUARED = 0x800L;
    private static final long INIT_BIT_RESIDUALS = 0x1000L;
    private static final long INIT_BIT_OMITTED_VALUES = 0x2000L;
    /**
     * 0x3fff has exactly the fourteen low bits set, one for each INIT_BIT constant, so every
     * attribute starts as missing.
     */
    private long initBits = 0x3fffL;

    /**
     * These fields hold defaults until their setters run. Those defaults never reach an instance
     * because build rejects any unset bit.
     */
    private double fStatistic;
    private int modelCorrectedDf;
    private int parameterNumber;
    private int residualDf;
    private double residualStandardError;
    private double rSquared;
    private double[] estimatedParameterStandardErrors;
    private double[] estimatedParameters;
    private double[] tValues;
    private double overallPValue;
    private double[] pValues;
    private double adjustedRSquared;
    private double[] residuals;
    private int omittedValues;

    /**
     * Private so builders come only from builder().
     */
    private Builder() {}

    /**
     * Fill a builder with attribute values from the provided {@code IResponseObject} instance.
     * Regular attribute values will be replaced with those from the given instance.
     *
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(IResponseObject instance) {
      // Rejects null up front so no attribute is overwritten before the failure.
      Objects.requireNonNull(instance, "instance");
      // Overwrites every attribute and clears all fourteen bits, so a builder filled by from can
      // be built at once. Values set earlier are replaced.
      fStatistic(instance.fStatistic());
      modelCorrectedDf(instance.modelCorrectedDf());
      parameterNumber(instance.parameterNumber());
      residualDf(instance.residualDf());
      residualStandardError(instance.residualStandardError());
      rSquared(instance.rSquared());
      // The accessor of a ResponseObject already returns a clone, and the builder clones again.
      // The builder never holds an array the source also holds.
      estimatedParameterStandardErrors(instance.estimatedParameterStandardErrors());
      estimatedParameters(instance.estimatedParameters());
      tValues(instance.tValues());
      overallPValue(instance.overallPValue());
      pValues(instance.pValues());
      adjustedRSquared(instance.adjustedRSquared());
      residuals(instance.residuals());
      omittedValues(instance.omittedValues());
      return this;
    }

    /**
     * Initializes the value for the {@link IResponseObject#fStatistic() fStatistic} attribute.
     *
     * @param fStatistic The value for fStatistic
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder fStatistic(double fStatistic) {
      this.fStatistic = fStatistic;
      // Clearing the bit marks the attribute as set. Calling the setter again replaces the value
      // and leaves the bit cleared.
      initBits &= ~INIT_BIT_F_STATISTIC;
      return this;
    }

    /**
     * Initializes the value for the {@link IResponseObject#modelCorrectedDf() modelCorrectedDf}
     * attribute.
     *
     * @param modelCorrectedDf The value for modelCorrectedDf
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder modelCorrectedDf(int modelCorrectedDf) {
      this.modelCorrectedDf = modelCorrectedDf;
      initBits &= ~INIT_BIT_MODEL_CORRECTED_DF;
      return this;
    }

    /**
     * Initializes the value for the {@link IResponseObject#parameterNumber() parameterNumber}
     * attribute.
     *
     * @param parameterNumber The value for parameterNumber
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder parameterNumber(int parameterNumber) {
      this.parameterNumber = parameterNumber;
      initBits &= ~INIT_BIT_PARAMETER_NUMBER;
      return this;
    }

    /**
     * Initializes the value for the {@link IResponseObject#residualDf() residualDf} attribute.
     *
     * @param residualDf The value for residualDf
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder residualDf(int residualDf) {
      this.residualDf = residualDf;
      initBits &= ~INIT_BIT_RESIDUAL_DF;
      return this;
    }

    /**
     * Initializes the value for the {@link IResponseObject#residualStandardError()
     * residualStandardError} attribute.
     *
     * @param residualStandardError The value for residualStandardError
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder residualStandardError(double residualStandardError) {
      this.residualStandardError = residualStandardError;
      initBits &= ~INIT_BIT_RESIDUAL_STANDARD_ERROR;
      return this;
    }

    /**
     * Initializes the value for the {@link IResponseObject#rSquared() rSquared} attribute.
     *
     * @param rSquared The value for rSquared
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder rSquared(double rSquared) {
      this.rSquared = rSquared;
      initBits &= ~INIT_BIT_R_SQUARED;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link IResponseObject#estimatedParameterStandardErrors()
     * estimatedParameterStandardErrors}.
     *
     * @param elements The elements to set
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder estimatedParameterStandardErrors(double... elements) {
      // The clone detaches the builder from the caller's array, so later writes by the caller do
      // not reach the built instance. A null array throws NullPointerException before the bit is
      // cleared, so the attribute stays missing.
      this.estimatedParameterStandardErrors = elements.clone();
      initBits &= ~INIT_BIT_ESTIMATED_PARAMETER_STANDARD_ERRORS;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link IResponseObject#estimatedParameters()
     * estimatedParameters}.
     *
     * @param elements The elements to set
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder estimatedParameters(double... elements) {
      this.estimatedParameters = elements.clone();
      initBits &= ~INIT_BIT_ESTIMATED_PARAMETERS;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link IResponseObject#tValues() tValues}.
     *
     * @param elements The elements to set
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder tValues(double... elements) {
      this.tValues = elements.clone();
      initBits &= ~INIT_BIT_T_VALUES;
      return this;
    }

    /**
     * Initializes the value for the {@link IResponseObject#overallPValue() overallPValue} attribute.
     *
     * @param overallPValue The value for overallPValue
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder overallPValue(double overallPValue) {
      this.overallPValue = overallPValue;
      initBits &= ~INIT_BIT_OVERALL_P_VALUE;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link IResponseObject#pValues() pValues}.
     *
     * @param elements The elements to set
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder pValues(double... elements) {
      this.pValues = elements.clone();
      initBits &= ~INIT_BIT_P_VALUES;
      return this;
    }

    /**
     * Initializes the value for the {@link IResponseObject#adjustedRSquared() adjustedRSquared}
     * attribute.
     *
     * @param adjustedRSquared The value for adjustedRSquared
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder adjustedRSquared(double adjustedRSquared) {
      this.adjustedRSquared = adjustedRSquared;
      initBits &= ~INIT_BIT_ADJUSTED_R_SQUARED;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link IResponseObject#residuals() residuals}.
     *
     * @param elements The elements to set
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder residuals(double... elements) {
      this.residuals = elements.clone();
      initBits &= ~INIT_BIT_RESIDUALS;
      return this;
    }

    /**
     * Initializes the value for the {@link IResponseObject#omittedValues() omittedValues} attribute.
     *
     * @param omittedValues The value for omittedValues
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder omittedValues(int omittedValues) {
      this.omittedValues = omittedValues;
      initBits &= ~INIT_BIT_OMITTED_VALUES;
      return this;
    }

    /**
     * Builds a new {@link ResponseObject ResponseObject}.
     *
     * @return An immutable instance of ResponseObject
     * @throws IllegalStateException if any required attributes are missing
     */
    public ResponseObject build() {
      // Any remaining bit means at least one setter was never called. Primitive defaults such as 0
      // are not accepted as values.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // Arrays are passed without another copy because the builder already owns clones of them.
      // Building twice from one builder makes both instances share those arrays, which is harmless
      // because neither writes into them.
      return new ResponseObject(
          fStatistic,
          modelCorrectedDf,
          parameterNumber,
          residualDf,
          residualStandardError,
          rSquared,
          estimatedParameterStandardErrors,
          estimatedParameters,
          tValues,
          overallPValue,
          pValues,
          adjustedRSquared,
          residuals,
          omittedValues);
    }

    /**
     * Lists missing attributes in declaration order by testing each remaining bit. For example,
     * initBits 0x21 yields [fStatistic, rSquared].
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_F_STATISTIC) != 0) attributes.add("fStatistic");
      if ((initBits & INIT_BIT_MODEL_CORRECTED_DF) != 0) attributes.add("modelCorrectedDf");
      if ((initBits & INIT_BIT_PARAMETER_NUMBER) != 0) attributes.add("parameterNumber");
      if ((initBits & INIT_BIT_RESIDUAL_DF) != 0) attributes.add("residualDf");
      if ((initBits & INIT_BIT_RESIDUAL_STANDARD_ERROR) != 0)
        attributes.add("residualStandardError");
      if ((initBits & INIT_BIT_R_SQUARED) != 0) attributes.add("rSquared");
      if ((initBits & INIT_BIT_ESTIMATED_PARAMETER_STANDARD_ERRORS) != 0)
        attributes.add("estimatedParameterStandardErrors");
      if ((initBits & INIT_BIT_ESTIMATED_PARAMETERS) != 0) attributes.add("estimatedParameters");
      if ((initBits & INIT_BIT_T_VALUES) != 0) attributes.add("tValues");
      if ((initBits & INIT_BIT_OVERALL_P_VALUE) != 0) attributes.add("overallPValue");
      if ((initBits & INIT_BIT_P_VALUES) != 0) attributes.add("pValues");
      if ((initBits & INIT_BIT_ADJUSTED_R_SQUARED) != 0) attributes.add("adjustedRSquared");
      if ((initBits & INIT_BIT_RESIDUALS) != 0) attributes.add("residuals");
      if ((initBits & INIT_BIT_OMITTED_VALUES) != 0) attributes.add("omittedValues");
      // The list prints in square brackets after the fixed message prefix.
      return "Cannot build ResponseObject, some of required attributes are not set " + attributes;
    }
  }
}
