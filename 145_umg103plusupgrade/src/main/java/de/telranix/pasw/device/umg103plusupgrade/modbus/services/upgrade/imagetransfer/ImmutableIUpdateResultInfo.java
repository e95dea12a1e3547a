package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.imagetransfer;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link IUpdateResultInfo}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableIUpdateResultInfo.builder()}.
 */
@Generated(from = "IUpdateResultInfo", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ImmutableIUpdateResultInfo
    implements IUpdateResultInfo {
  private final UpdateResult updateResult;
  private final int stateCode;
  private final String errMsg;
  private final String logErrMsg;

  private ImmutableIUpdateResultInfo(
      UpdateResult updateResult,
      int stateCode,
      String errMsg,
      String logErrMsg) {
    this.updateResult = updateResult;
    this.stateCode = stateCode;
    this.errMsg = errMsg;
    this.logErrMsg = logErrMsg;
  }

  /**
   * @return the meaning of the reported value
   */
  @Override
  public UpdateResult updateResult() {
    return updateResult;
  }

  /**
   * @return the value as read from the register
   */
  @Override
  public int stateCode() {
    return stateCode;
  }

  /**
   * @return the localized message for the user
   */
  @Override
  public String errMsg() {
    return errMsg;
  }

  /**
   * @return the message for the log file
   */
  @Override
  public String logErrMsg() {
    return logErrMsg;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUpdateResultInfo#updateResult() updateResult} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for updateResult
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableIUpdateResultInfo withUpdateResult(UpdateResult value) {
    UpdateResult newValue = Objects.requireNonNull(value, "updateResult");
    if (this.updateResult == newValue) return this;
    return new ImmutableIUpdateResultInfo(newValue, this.stateCode, this.errMsg, this.logErrMsg);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUpdateResultInfo#stateCode() stateCode} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for stateCode
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableIUpdateResultInfo withStateCode(int value) {
    if (this.stateCode == value) return this;
    return new ImmutableIUpdateResultInfo(this.updateResult, value, this.errMsg, this.logErrMsg);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUpdateResultInfo#errMsg() errMsg} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for errMsg
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableIUpdateResultInfo withErrMsg(String value) {
    String newValue = Objects.requireNonNull(value, "errMsg");
    if (this.errMsg.equals(newValue)) return this;
    return new ImmutableIUpdateResultInfo(this.updateResult, this.stateCode, newValue, this.logErrMsg);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUpdateResultInfo#logErrMsg() logErrMsg} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for logErrMsg
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableIUpdateResultInfo withLogErrMsg(String value) {
    String newValue = Objects.requireNonNull(value, "logErrMsg");
    if (this.logErrMsg.equals(newValue)) return this;
    return new ImmutableIUpdateResultInfo(this.updateResult, this.stateCode, this.errMsg, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableIUpdateResultInfo} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableIUpdateResultInfo
        && equalsByValue((ImmutableIUpdateResultInfo) another);
  }

  private boolean equalsByValue(ImmutableIUpdateResultInfo another) {
    return updateResult.equals(another.updateResult)
        && stateCode == another.stateCode
        && errMsg.equals(another.errMsg)
        && logErrMsg.equals(another.logErrMsg);
  }

  /**
   * Computes a hash code from attributes: {@code updateResult}, {@code stateCode}, {@code errMsg}, {@code logErrMsg}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + updateResult.hashCode();
    h += (h << 5) + stateCode;
    h += (h << 5) + errMsg.hashCode();
    h += (h << 5) + logErrMsg.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code IUpdateResultInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("IUpdateResultInfo")
        .omitNullValues()
        .add("updateResult", updateResult)
        .add("stateCode", stateCode)
        .add("errMsg", errMsg)
        .add("logErrMsg", logErrMsg)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IUpdateResultInfo} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IUpdateResultInfo instance
   */
  public static ImmutableIUpdateResultInfo copyOf(IUpdateResultInfo instance) {
    if (instance instanceof ImmutableIUpdateResultInfo) {
      return (ImmutableIUpdateResultInfo) instance;
    }
    return ImmutableIUpdateResultInfo.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableIUpdateResultInfo ImmutableIUpdateResultInfo}.
   * <pre>
   * ImmutableIUpdateResultInfo.builder()
   *    .updateResult(de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.imagetransfer.UpdateResult) // required {@link IUpdateResultInfo#updateResult() updateResult}
   *    .stateCode(int) // required {@link IUpdateResultInfo#stateCode() stateCode}
   *    .errMsg(String) // required {@link IUpdateResultInfo#errMsg() errMsg}
   *    .logErrMsg(String) // required {@link IUpdateResultInfo#logErrMsg() logErrMsg}
   *    .build();
   * </pre>
   * @return A new ImmutableIUpdateResultInfo builder
   */
  public static ImmutableIUpdateResultInfo.Builder builder() {
    return new ImmutableIUpdateResultInfo.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableIUpdateResultInfo ImmutableIUpdateResultInfo}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IUpdateResultInfo", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_UPDATE_RESULT = 0x1L;
    private static final long INIT_BIT_STATE_CODE = 0x2L;
    private static final long INIT_BIT_ERR_MSG = 0x4L;
    private static final long INIT_BIT_LOG_ERR_MSG = 0x8L;
    private long initBits = 0xfL;

    private @Nullable UpdateResult updateResult;
    private int stateCode;
    private @Nullable String errMsg;
    private @Nullable String logErrMsg;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IUpdateResultInfo} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IUpdateResultInfo instance) {
      Objects.requireNonNull(instance, "instance");
      this.updateResult(instance.updateResult());
      this.stateCode(instance.stateCode());
      this.errMsg(instance.errMsg());
      this.logErrMsg(instance.logErrMsg());
      return this;
    }

    /**
     * Initializes the value for the {@link IUpdateResultInfo#updateResult() updateResult} attribute.
     * @param updateResult The value for updateResult 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder updateResult(UpdateResult updateResult) {
      this.updateResult = Objects.requireNonNull(updateResult, "updateResult");
      initBits &= ~INIT_BIT_UPDATE_RESULT;
      return this;
    }

    /**
     * Initializes the value for the {@link IUpdateResultInfo#stateCode() stateCode} attribute.
     * @param stateCode The value for stateCode 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder stateCode(int stateCode) {
      this.stateCode = stateCode;
      initBits &= ~INIT_BIT_STATE_CODE;
      return this;
    }

    /**
     * Initializes the value for the {@link IUpdateResultInfo#errMsg() errMsg} attribute.
     * @param errMsg The value for errMsg 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder errMsg(String errMsg) {
      this.errMsg = Objects.requireNonNull(errMsg, "errMsg");
      initBits &= ~INIT_BIT_ERR_MSG;
      return this;
    }

    /**
     * Initializes the value for the {@link IUpdateResultInfo#logErrMsg() logErrMsg} attribute.
     * @param logErrMsg The value for logErrMsg 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder logErrMsg(String logErrMsg) {
      this.logErrMsg = Objects.requireNonNull(logErrMsg, "logErrMsg");
      initBits &= ~INIT_BIT_LOG_ERR_MSG;
      return this;
    }

    /**
     * Builds a new {@link ImmutableIUpdateResultInfo ImmutableIUpdateResultInfo}.
     * @return An immutable instance of IUpdateResultInfo
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableIUpdateResultInfo build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableIUpdateResultInfo(updateResult, stateCode, errMsg, logErrMsg);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_UPDATE_RESULT) != 0) attributes.add("updateResult");
      if ((initBits & INIT_BIT_STATE_CODE) != 0) attributes.add("stateCode");
      if ((initBits & INIT_BIT_ERR_MSG) != 0) attributes.add("errMsg");
      if ((initBits & INIT_BIT_LOG_ERR_MSG) != 0) attributes.add("logErrMsg");
      return "Cannot build IUpdateResultInfo, some of required attributes are not set " + attributes;
    }
  }
}
