package de.telranix.pasw.gema.impl.app.model.work;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.primitives.Booleans;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link WorkItem}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableWorkItem.builder()}. Use the static factory method to
 * create immutable instances: {@code ImmutableWorkItem.copyOf()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableWorkItem extends WorkItem {
  private final String authToken;
  private final boolean isFinished;
  private final boolean isSuccessful;
  private final long deviceId;
  private final WorkType type;
  private final String workerId;
  private final boolean inProgress;
  private final boolean needsWork;
  private final boolean isError;
  private final String lastMessage;
  private final ImmutableList<Object> objs;
  private static final int STAGE_INITIALIZING = -1;
  private static final int STAGE_UNINITIALIZED = 0;
  private static final int STAGE_INITIALIZED = 1;

  private ImmutableWorkItem(Builder builder) {
    // type is assigned before anything touches the shim. type() reads the field directly, so
    // initializers that call type() must find it already set.
    this.type = builder.type;
    if (builder.authToken != null) {
      initShim.authToken(builder.authToken);
    }
    if (builder.isFinishedIsSet()) {
      initShim.isFinished(builder.isFinished);
    }
    if (builder.deviceIdIsSet()) {
      initShim.deviceId(builder.deviceId);
    }
    if (builder.workerId != null) {
      initShim.workerId(builder.workerId);
    }
    if (builder.inProgressIsSet()) {
      initShim.inProgress(builder.inProgress);
    }
    if (builder.isErrorIsSet()) {
      initShim.isError(builder.isError);
    }
    if (builder.lastMessage != null) {
      initShim.lastMessage(builder.lastMessage);
    }
    // An empty addAllObjs call still sets the bit. An explicitly empty list therefore overrides
    // any default that WorkItem.objs() would provide.
    if (builder.objsIsSet()) {
      initShim.objs(builder.objs.build());
    }
    // Explicit values were pushed first, so these reads only compute defaults for attributes the
    // builder left unset.
    this.authToken = initShim.authToken();
    this.isFinished = initShim.isFinished();
    this.deviceId = initShim.deviceId();
    this.workerId = initShim.workerId();
    this.inProgress = initShim.inProgress();
    this.isError = initShim.isError();
    this.lastMessage = initShim.lastMessage();
    this.objs = initShim.objs();
    // The derived attributes are read last, after every other attribute has its final value.
    this.isSuccessful = initShim.isSuccessful();
    this.needsWork = initShim.needsWork();
    // Clearing the shim switches every accessor over to the final fields.
    this.initShim = null;
  }

  /**
   * Used by the with* methods, which supply every settable attribute. Only isSuccessful and
   * needsWork are computed again, from the new values.
   */
  private ImmutableWorkItem(
      String authToken,
      boolean isFinished,
      long deviceId,
      WorkType type,
      String workerId,
      boolean inProgress,
      boolean isError,
      String lastMessage,
      ImmutableList<Object> objs) {
    this.authToken = authToken;
    this.isFinished = isFinished;
    this.deviceId = deviceId;
    this.type = type;
    this.workerId = workerId;
    this.inProgress = inProgress;
    this.isError = isError;
    this.lastMessage = lastMessage;
    this.objs = objs;
    // The values are pushed into the shim so the derived values read this copy's attributes rather
    // than WorkItem defaults.
    this.initShim.authToken(this.authToken);
    this.initShim.isFinished(this.isFinished);
    this.initShim.deviceId(this.deviceId);
    this.initShim.workerId(this.workerId);
    this.initShim.inProgress(this.inProgress);
    this.initShim.isError(this.isError);
    this.initShim.lastMessage(this.lastMessage);
    this.initShim.objs(this.objs);
    this.isSuccessful = initShim.isSuccessful();
    this.needsWork = initShim.needsWork();
    this.initShim = null;
  }

  /**
   * Non-null only while a constructor runs. Until then each accessor goes through this shim, so
   * default and derived values in WorkItem that call other accessors see values already set on
   * this object. Each constructor clears it once all fields are assigned, and from then on the
   * accessors read the plain fields.
   */
  private transient volatile InitShim initShim = new InitShim();

  /**
   * Resolves each attribute at most once during construction. A value that was pushed in
   * explicitly is used as is. Otherwise the WorkItem implementation is called, and the result is
   * cached.
   */
  private final class InitShim {
    private int authTokenBuildStage = STAGE_UNINITIALIZED;
    private String authToken;

    String authToken() {
      // Reaching an attribute that is still INITIALIZING means its own initializer led back to it,
      // for example a default for authToken that reads authToken(). Throwing here stops that
      // recursion.
      if (authTokenBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (authTokenBuildStage == STAGE_UNINITIALIZED) {
        authTokenBuildStage = STAGE_INITIALIZING;
        // A default that returns null is rejected here, so authToken is never null once
        // construction finishes.
        this.authToken = Preconditions.checkNotNull(ImmutableWorkItem.super.authToken(), "authToken");
        authTokenBuildStage = STAGE_INITIALIZED;
      }
      return this.authToken;
    }

    void authToken(String authToken) {
      this.authToken = authToken;
      authTokenBuildStage = STAGE_INITIALIZED;
    }

    private int isFinishedBuildStage = STAGE_UNINITIALIZED;
    private boolean isFinished;

    boolean isFinished() {
      if (isFinishedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isFinishedBuildStage == STAGE_UNINITIALIZED) {
        isFinishedBuildStage = STAGE_INITIALIZING;
        this.isFinished = ImmutableWorkItem.super.isFinished();
        isFinishedBuildStage = STAGE_INITIALIZED;
      }
      return this.isFinished;
    }

    void isFinished(boolean isFinished) {
      this.isFinished = isFinished;
      isFinishedBuildStage = STAGE_INITIALIZED;
    }

    private int isSuccessfulBuildStage = STAGE_UNINITIALIZED;
    private boolean isSuccessful;

    /**
     * No setter exists for isSuccessful, and neither the builder nor the JSON form can supply it.
     * It is always computed from WorkItem during construction.
     */
    boolean isSuccessful() {
      if (isSuccessfulBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isSuccessfulBuildStage == STAGE_UNINITIALIZED) {
        isSuccessfulBuildStage = STAGE_INITIALIZING;
        this.isSuccessful = ImmutableWorkItem.super.isSuccessful();
        isSuccessfulBuildStage = STAGE_INITIALIZED;
      }
      return this.isSuccessful;
    }

    private int deviceIdBuildStage = STAGE_UNINITIALIZED;
    private long deviceId;

    long deviceId() {
      if (deviceIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (deviceIdBuildStage == STAGE_UNINITIALIZED) {
        deviceIdBuildStage = STAGE_INITIALIZING;
        this.deviceId = ImmutableWorkItem.super.deviceId();
        deviceIdBuildStage = STAGE_INITIALIZED;
      }
      return this.deviceId;
    }

    void deviceId(long deviceId) {
      this.deviceId = deviceId;
      deviceIdBuildStage = STAGE_INITIALIZED;
    }

    private int workerIdBuildStage = STAGE_UNINITIALIZED;
    private String workerId;

    String workerId() {
      if (workerIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (workerIdBuildStage == STAGE_UNINITIALIZED) {
        workerIdBuildStage = STAGE_INITIALIZING;
        this.workerId = Preconditions.checkNotNull(ImmutableWorkItem.super.workerId(), "workerId");
        workerIdBuildStage = STAGE_INITIALIZED;
      }
      return this.workerId;
    }

    void workerId(String workerId) {
      this.workerId = workerId;
      workerIdBuildStage = STAGE_INITIALIZED;
    }

    private int inProgressBuildStage = STAGE_UNINITIALIZED;
    private boolean inProgress;

    boolean inProgress() {
      if (inProgressBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (inProgressBuildStage == STAGE_UNINITIALIZED) {
        inProgressBuildStage = STAGE_INITIALIZING;
        this.inProgress = ImmutableWorkItem.super.inProgress();
        inProgressBuildStage = STAGE_INITIALIZED;
      }
      return this.inProgress;
    }

    void inProgress(boolean inProgress) {
      this.inProgress = inProgress;
      inProgressBuildStage = STAGE_INITIALIZED;
    }

    private int needsWorkBuildStage = STAGE_UNINITIALIZED;
    private boolean needsWork;

    /**
     * Like isSuccessful, needsWork can only be derived and cannot be set from outside.
     */
    boolean needsWork() {
      if (needsWorkBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (needsWorkBuildStage == STAGE_UNINITIALIZED) {
        needsWorkBuildStage = STAGE_INITIALIZING;
        this.needsWork = ImmutableWorkItem.super.needsWork();
        needsWorkBuildStage = STAGE_INITIALIZED;
      }
      return this.needsWork;
    }

    private int isErrorBuildStage = STAGE_UNINITIALIZED;
    private boolean isError;

    boolean isError() {
      if (isErrorBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isErrorBuildStage == STAGE_UNINITIALIZED) {
        isErrorBuildStage = STAGE_INITIALIZING;
        this.isError = ImmutableWorkItem.super.isError();
        isErrorBuildStage = STAGE_INITIALIZED;
      }
      return this.isError;
    }

    void isError(boolean isError) {
      this.isError = isError;
      isErrorBuildStage = STAGE_INITIALIZED;
    }

    private int lastMessageBuildStage = STAGE_UNINITIALIZED;
    private String lastMessage;

    String lastMessage() {
      if (lastMessageBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (lastMessageBuildStage == STAGE_UNINITIALIZED) {
        lastMessageBuildStage = STAGE_INITIALIZING;
        this.lastMessage = Preconditions.checkNotNull(ImmutableWorkItem.super.lastMessage(), "lastMessage");
        lastMessageBuildStage = STAGE_INITIALIZED;
      }
      return this.lastMessage;
    }

    void lastMessage(String lastMessage) {
      this.lastMessage = lastMessage;
      lastMessageBuildStage = STAGE_INITIALIZED;
    }

    private int objsBuildStage = STAGE_UNINITIALIZED;
    private ImmutableList<Object> objs;

    ImmutableList<Object> objs() {
      if (objsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (objsBuildStage == STAGE_UNINITIALIZED) {
        objsBuildStage = STAGE_INITIALIZING;
        // The default is copied into an ImmutableList, so later changes to the returned collection
        // cannot reach this instance.
        this.objs = ImmutableList.copyOf(ImmutableWorkItem.super.objs());
        objsBuildStage = STAGE_INITIALIZED;
      }
      return this.objs;
    }

    void objs(ImmutableList<Object> objs) {
      this.objs = objs;
      objsBuildStage = STAGE_INITIALIZED;
    }

    /**
     * Lists every attribute that is currently mid-initialization. Together these are the cycle
     * being reported.
     */
    private String formatInitCycleMessage() {
      ArrayList<String> attributes = Lists.newArrayList();
      if (authTokenBuildStage == STAGE_INITIALIZING) attributes.add("authToken");
      if (isFinishedBuildStage == STAGE_INITIALIZING) attributes.add("isFinished");
      if (isSuccessfulBuildStage == STAGE_INITIALIZING) attributes.add("isSuccessful");
      if (deviceIdBuildStage == STAGE_INITIALIZING) attributes.add("deviceId");
      if (workerIdBuildStage == STAGE_INITIALIZING) attributes.add("workerId");
      if (inProgressBuildStage == STAGE_INITIALIZING) attributes.add("inProgress");
      if (needsWorkBuildStage == STAGE_INITIALIZING) attributes.add("needsWork");
      if (isErrorBuildStage == STAGE_INITIALIZING) attributes.add("isError");
      if (lastMessageBuildStage == STAGE_INITIALIZING) attributes.add("lastMessage");
      if (objsBuildStage == STAGE_INITIALIZING) attributes.add("objs");
      return "Cannot build WorkItem, attribute initializers form cycle" + attributes;
    }
  }

  /**
   * @return A value for the authToken attribute
   */
  @JsonProperty("authToken")
  @Override
  public String authToken() {
    // The field is read once into a local, so the null check and the call use the same reference.
    InitShim shim = this.initShim;
    return shim != null
        ? shim.authToken()
        : this.authToken;
  }

  /**
   * @return A value for the isFinished attribute
   */
  @JsonProperty("isFinished")
  @Override
  public boolean isFinished() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isFinished()
        : this.isFinished;
  }

  /**
   * @return A value for the isSuccessful attribute
   */
  @JsonProperty("isSuccessful")
  @Override
  public boolean isSuccessful() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isSuccessful()
        : this.isSuccessful;
  }

  /**
   * @return A value for the deviceId attribute
   */
  @JsonProperty("deviceId")
  @Override
  public long deviceId() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.deviceId()
        : this.deviceId;
  }

  /**
   * @return A value for the type attribute
   */
  @JsonProperty("type")
  @Override
  public WorkType type() {
    return type;
  }

  /**
   * @return A value for the workerId attribute
   */
  @JsonProperty("workerId")
  @Override
  public String workerId() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.workerId()
        : this.workerId;
  }

  /**
   * @return A value for the inProgress attribute
   */
  @JsonProperty("inProgress")
  @Override
  public boolean inProgress() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.inProgress()
        : this.inProgress;
  }

  /**
   * @return A value for the needsWork attribute
   */
  @JsonProperty("needsWork")
  @Override
  public boolean needsWork() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.needsWork()
        : this.needsWork;
  }

  /**
   * @return A value for the isError attribute
   */
  @JsonProperty("isError")
  @Override
  public boolean isError() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isError()
        : this.isError;
  }

  /**
   * @return A value for the lastMessage attribute
   */
  @JsonProperty("lastMessage")
  @Override
  public String lastMessage() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.lastMessage()
        : this.lastMessage;
  }

  /**
   * @return A value for the objs attribute
   */
  @JsonProperty("objs")
  @JsonIgnore
  @Override
  public ImmutableList<Object> objs() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.objs()
        : this.objs;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link WorkItem#authToken() authToken} attribute.
   * A value equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for authToken
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableWorkItem withAuthToken(String value) {
    // The current value is compared before the null check. A null argument is never equal, falls
    // through, and then fails in checkNotNull with NullPointerException.
    if (this.authToken.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "authToken");
    return new ImmutableWorkItem(
        newValue,
        this.isFinished,
        this.deviceId,
        this.type,
        this.workerId,
        this.inProgress,
        this.isError,
        this.lastMessage,
        this.objs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link WorkItem#isFinished() isFinished} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isFinished
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableWorkItem withIsFinished(boolean value) {
    if (this.isFinished == value) return this;
    return new ImmutableWorkItem(
        this.authToken,
        value,
        this.deviceId,
        this.type,
        this.workerId,
        this.inProgress,
        this.isError,
        this.lastMessage,
        this.objs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link WorkItem#deviceId() deviceId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableWorkItem withDeviceId(long value) {
    if (this.deviceId == value) return this;
    return new ImmutableWorkItem(
        this.authToken,
        this.isFinished,
        value,
        this.type,
        this.workerId,
        this.inProgress,
        this.isError,
        this.lastMessage,
        this.objs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link WorkItem#type() type} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for type
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableWorkItem withType(WorkType value) {
    // Reference comparison: a different but equal instance still produces a new copy.
    if (this.type == value) return this;
    WorkType newValue = Preconditions.checkNotNull(value, "type");
    return new ImmutableWorkItem(
        this.authToken,
        this.isFinished,
        this.deviceId,
        newValue,
        this.workerId,
        this.inProgress,
        this.isError,
        this.lastMessage,
        this.objs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link WorkItem#workerId() workerId} attribute.
   * A value equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for workerId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableWorkItem withWorkerId(String value) {
    if (this.workerId.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "workerId");
    return new ImmutableWorkItem(
        this.authToken,
        this.isFinished,
        this.deviceId,
        this.type,
        newValue,
        this.inProgress,
        this.isError,
        this.lastMessage,
        this.objs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link WorkItem#inProgress() inProgress} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for inProgress
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableWorkItem withInProgress(boolean value) {
    if (this.inProgress == value) return this;
    return new ImmutableWorkItem(
        this.authToken,
        this.isFinished,
        this.deviceId,
        this.type,
        this.workerId,
        value,
        this.isError,
        this.lastMessage,
        this.objs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link WorkItem#isError() isError} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isError
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableWorkItem withIsError(boolean value) {
    if (this.isError == value) return this;
    return new ImmutableWorkItem(
        this.authToken,
        this.isFinished,
        this.deviceId,
        this.type,
        this.workerId,
        this.inProgress,
        value,
        this.lastMessage,
        this.objs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link WorkItem#lastMessage() lastMessage} attribute.
   * A value equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for lastMessage
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableWorkItem withLastMessage(String value) {
    if (this.lastMessage.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "lastMessage");
    return new ImmutableWorkItem(
        this.authToken,
        this.isFinished,
        this.deviceId,
        this.type,
        this.workerId,
        this.inProgress,
        this.isError,
        newValue,
        this.objs);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link WorkItem#objs() objs}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableWorkItem withObjs(Object... elements) {
    // No identity check here, so this always allocates a new instance, even for identical
    // elements.
    ImmutableList<Object> newValue = ImmutableList.copyOf(elements);
    return new ImmutableWorkItem(
        this.authToken,
        this.isFinished,
        this.deviceId,
        this.type,
        this.workerId,
        this.inProgress,
        this.isError,
        this.lastMessage,
        newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link WorkItem#objs() objs}.
   * A shallow reference equality check is used on unboxed collection to prevent copying of the same value by
   * returning {@code this}.
   * @param elements An iterable of objs elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableWorkItem withObjs(Iterable<? extends Object> elements) {
    // Returns this only when passed this object's own list instance. Any other iterable is copied,
    // even if it has equal contents.
    if (this.objs == elements) return this;
    ImmutableList<Object> newValue = ImmutableList.copyOf(elements);
    return new ImmutableWorkItem(
        this.authToken,
        this.isFinished,
        this.deviceId,
        this.type,
        this.workerId,
        this.inProgress,
        this.isError,
        this.lastMessage,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableWorkItem} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableWorkItem
        && equalTo((ImmutableWorkItem) another);
  }

  private boolean equalTo(ImmutableWorkItem another) {
    // The derived isSuccessful and needsWork also take part, although they follow from the other
    // attributes.
    return authToken.equals(another.authToken)
        && isFinished == another.isFinished
        && isSuccessful == another.isSuccessful
        && deviceId == another.deviceId
        && type.equals(another.type)
        && workerId.equals(another.workerId)
        && inProgress == another.inProgress
        && needsWork == another.needsWork
        && isError == another.isError
        && lastMessage.equals(another.lastMessage)
        && objs.equals(another.objs);
  }

  /**
   * Computes a hash code from attributes: {@code authToken}, {@code isFinished}, {@code isSuccessful}, {@code deviceId}, {@code type}, {@code workerId}, {@code inProgress}, {@code needsWork}, {@code isError}, {@code lastMessage}, {@code objs}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h = h * 33 + field hash, starting at 5381. For example, a first field
    // hash of 1 gives 5381 * 33 + 1 = 177574. Overflow wraps silently in int arithmetic, which is
    // fine for a hash.
    int h = 5381;
    h += (h << 5) + authToken.hashCode();
    h += (h << 5) + Booleans.hashCode(isFinished);
    h += (h << 5) + Booleans.hashCode(isSuccessful);
    h += (h << 5) + Longs.hashCode(deviceId);
    h += (h << 5) + type.hashCode();
    h += (h << 5) + workerId.hashCode();
    h += (h << 5) + Booleans.hashCode(inProgress);
    h += (h << 5) + Booleans.hashCode(needsWork);
    h += (h << 5) + Booleans.hashCode(isError);
    h += (h << 5) + lastMessage.hashCode();
    h += (h << 5) + objs.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code WorkItem} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("WorkItem")
        .omitNullValues()
        .add("authToken", authToken)
        .add("isFinished", isFinished)
        .add("isSuccessful", isSuccessful)
        .add("deviceId", deviceId)
        .add("type", type)
        .add("workerId", workerId)
        .add("inProgress", inProgress)
        .add("needsWork", needsWork)
        .add("isError", isError)
        .add("lastMessage", lastMessage)
        .add("objs", objs)
        .toString();
  }

  /**
   * @deprecated Use builder or factory method.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE)
  static final class Json extends WorkItem {
    /**
     * Mutable carrier that Jackson fills through the setters before fromJson copies it into a
     * builder.
     */
    @Nullable String authToken;
    boolean isFinished;
    /**
     * The *IsSet flags tell an absent property apart from an explicit false or 0. Only properties
     * that are present override WorkItem defaults.
     */
    boolean isFinishedIsSet;
    long deviceId;
    boolean deviceIdIsSet;
    @Nullable WorkType type;
    @Nullable String workerId;
    boolean inProgress;
    boolean inProgressIsSet;
    boolean isError;
    boolean isErrorIsSet;
    @Nullable String lastMessage;
    List<Object> objs = ImmutableList.of();
    boolean objsIsSet;
    @JsonProperty("authToken") public void setAuthToken(String authToken) {
      this.authToken = authToken;
    }
    @JsonProperty("isFinished") public void setIsFinished(boolean isFinished) {
      this.isFinished = isFinished;
      this.isFinishedIsSet = true;
    }
    @JsonProperty("deviceId") public void setDeviceId(long deviceId) {
      this.deviceId = deviceId;
      this.deviceIdIsSet = true;
    }
    @JsonProperty("type") public void setType(WorkType type) {
      this.type = type;
    }
    @JsonProperty("workerId") public void setWorkerId(String workerId) {
      this.workerId = workerId;
    }
    @JsonProperty("inProgress") public void setInProgress(boolean inProgress) {
      this.inProgress = inProgress;
      this.inProgressIsSet = true;
    }
    @JsonProperty("isError") public void setIsError(boolean isError) {
      this.isError = isError;
      this.isErrorIsSet = true;
    }
    @JsonProperty("lastMessage") public void setLastMessage(String lastMessage) {
      this.lastMessage = lastMessage;
    }
    @JsonProperty("objs") @JsonIgnore public void setObjs(List<Object> objs) {
      this.objs = objs;
      this.objsIsSet = true;
    }
    /**
     * Accessors throw because this carrier is only read through its fields in fromJson, never as a
     * WorkItem.
     */
    @Override
    public String authToken() { throw new UnsupportedOperationException(); }
    @Override
    public boolean isFinished() { throw new UnsupportedOperationException(); }
    @Override
    public boolean isSuccessful() { throw new UnsupportedOperationException(); }
    @Override
    public long deviceId() { throw new UnsupportedOperationException(); }
    @Override
    public WorkType type() { throw new UnsupportedOperationException(); }
    @Override
    public String workerId() { throw new UnsupportedOperationException(); }
    @Override
    public boolean inProgress() { throw new UnsupportedOperationException(); }
    @Override
    public boolean needsWork() { throw new UnsupportedOperationException(); }
    @Override
    public boolean isError() { throw new UnsupportedOperationException(); }
    @Override
    public String lastMessage() { throw new UnsupportedOperationException(); }
    @Override
    public List<Object> objs() { throw new UnsupportedOperationException(); }
  }

  /**
   * @deprecated Use builder or factory method.
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableWorkItem fromJson(Json json) {
    // With a delegating creator, Jackson binds the whole JSON value into Json first. A missing or
    // null type makes build() throw IllegalStateException.
    Builder builder = ImmutableWorkItem.builder();
    // A null or missing string is skipped, so the WorkItem default applies instead of a null
    // value.
    if (json.authToken != null) {
      builder.authToken(json.authToken);
    }
    if (json.isFinishedIsSet) {
      builder.isFinished(json.isFinished);
    }
    if (json.deviceIdIsSet) {
      builder.deviceId(json.deviceId);
    }
    if (json.type != null) {
      builder.type(json.type);
    }
    if (json.workerId != null) {
      builder.workerId(json.workerId);
    }
    if (json.inProgressIsSet) {
      builder.inProgress(json.inProgress);
    }
    if (json.isErrorIsSet) {
      builder.isError(json.isError);
    }
    if (json.lastMessage != null) {
      builder.lastMessage(json.lastMessage);
    }
    if (json.objsIsSet) {
      builder.objs(json.objs);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link WorkItem} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable WorkItem instance
   */
  public static ImmutableWorkItem copyOf(WorkItem instance) {
    // Returns the same instance, not a copy, because instances of this class cannot change.
    if (instance instanceof ImmutableWorkItem) {
      return (ImmutableWorkItem) instance;
    }
    // Every settable attribute is copied through the accessors, so defaults of the source become
    // explicit values here. isSuccessful and needsWork are computed again rather than copied.
    return ImmutableWorkItem.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableWorkItem ImmutableWorkItem}.
   * <pre>
   * ImmutableWorkItem.builder()
   *    .authToken(String) // optional {@link WorkItem#authToken() authToken}
   *    .isFinished(boolean) // optional {@link WorkItem#isFinished() isFinished}
   *    .deviceId(long) // optional {@link WorkItem#deviceId() deviceId}
   *    .type(de.telranix.pasw.gema.impl.app.model.work.WorkType) // required {@link WorkItem#type() type}
   *    .workerId(String) // optional {@link WorkItem#workerId() workerId}
   *    .inProgress(boolean) // optional {@link WorkItem#inProgress() inProgress}
   *    .isError(boolean) // optional {@link WorkItem#isError() isError}
   *    .lastMessage(String) // optional {@link WorkItem#lastMessage() lastMessage}
   *    .addObjs|addAllObjs(Object) // {@link WorkItem#objs() objs} elements
   *    .build();
   * </pre>
   * @return A new ImmutableWorkItem builder
   */
  public static ImmutableWorkItem.Builder builder() {
    return new ImmutableWorkItem.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableWorkItem ImmutableWorkItem}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * The two masks are independent, so INIT_BIT_TYPE and OPT_BIT_IS_FINISHED can both be 0x1.
     * Each OPT bit must stay a distinct power of two within optBits.
     */
    private static final long INIT_BIT_TYPE = 0x1L;
    private static final long OPT_BIT_IS_FINISHED = 0x1L;
    private static final long OPT_BIT_DEVICE_ID = 0x2L;
    private static final long OPT_BIT_IN_PROGRESS = 0x4L;
    private static final long OPT_BIT_IS_ERROR = 0x8L;
    private static final long OPT_BIT_OBJS = 0x10L;
    /**
     * Starts with the type bit set. type() clears it, and build() refuses while any bit remains.
     */
    private long initBits = 0x1L;
    /**
     * Records which primitive and list attributes were set. Unset ones fall back to WorkItem
     * defaults. String attributes use null for this instead.
     */
    private long optBits;

    private @Nullable String authToken;
    private boolean isFinished;
    private long deviceId;
    private @Nullable WorkType type;
    private @Nullable String workerId;
    private boolean inProgress;
    private boolean isError;
    private @Nullable String lastMessage;
    private ImmutableList.Builder<Object> objs = ImmutableList.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code WorkItem} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(WorkItem instance) {
      // A source whose authToken, workerId or lastMessage returns null fails in the setters below
      // with NullPointerException.
      Preconditions.checkNotNull(instance, "instance");
      authToken(instance.authToken());
      isFinished(instance.isFinished());
      deviceId(instance.deviceId());
      type(instance.type());
      workerId(instance.workerId());
      inProgress(instance.inProgress());
      isError(instance.isError());
      lastMessage(instance.lastMessage());
      // Elements are appended. Calling from twice, or after addObjs, duplicates entries.
      addAllObjs(instance.objs());
      return this;
    }

    /**
     * Initializes the value for the {@link WorkItem#authToken() authToken} attribute.
     * @param authToken The value for authToken 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder authToken(String authToken) {
      // The builder rejects null, so null can never be used to mean "use the default" after a
      // value was given.
      this.authToken = Preconditions.checkNotNull(authToken, "authToken");
      return this;
    }

    /**
     * Initializes the value for the {@link WorkItem#isFinished() isFinished} attribute.
     * @param isFinished The value for isFinished 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder isFinished(boolean isFinished) {
      this.isFinished = isFinished;
      optBits |= OPT_BIT_IS_FINISHED;
      return this;
    }

    /**
     * Initializes the value for the {@link WorkItem#deviceId() deviceId} attribute.
     * @param deviceId The value for deviceId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder deviceId(long deviceId) {
      this.deviceId = deviceId;
      optBits |= OPT_BIT_DEVICE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link WorkItem#type() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder type(WorkType type) {
      this.type = Preconditions.checkNotNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link WorkItem#workerId() workerId} attribute.
     * @param workerId The value for workerId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder workerId(String workerId) {
      this.workerId = Preconditions.checkNotNull(workerId, "workerId");
      return this;
    }

    /**
     * Initializes the value for the {@link WorkItem#inProgress() inProgress} attribute.
     * @param inProgress The value for inProgress 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder inProgress(boolean inProgress) {
      this.inProgress = inProgress;
      optBits |= OPT_BIT_IN_PROGRESS;
      return this;
    }

    /**
     * Initializes the value for the {@link WorkItem#isError() isError} attribute.
     * @param isError The value for isError 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder isError(boolean isError) {
      this.isError = isError;
      optBits |= OPT_BIT_IS_ERROR;
      return this;
    }

    /**
     * Initializes the value for the {@link WorkItem#lastMessage() lastMessage} attribute.
     * @param lastMessage The value for lastMessage 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder lastMessage(String lastMessage) {
      this.lastMessage = Preconditions.checkNotNull(lastMessage, "lastMessage");
      return this;
    }

    /**
     * Adds one element to {@link WorkItem#objs() objs} list.
     * @param element A objs element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder addObjs(Object element) {
      // ImmutableList.Builder rejects null elements, so a null here throws NullPointerException.
      this.objs.add(element);
      optBits |= OPT_BIT_OBJS;
      return this;
    }

    /**
     * Adds elements to {@link WorkItem#objs() objs} list.
     * @param elements An array of objs elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder addObjs(Object... elements) {
      // The bit is set even for an empty array, which then replaces any default with an empty
      // list.
      this.objs.add(elements);
      optBits |= OPT_BIT_OBJS;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link WorkItem#objs() objs} list.
     * @param elements An iterable of objs elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder objs(Iterable<? extends Object> elements) {
      // A fresh list builder discards earlier elements. The previous builder is not cleared, only
      // replaced.
      this.objs = ImmutableList.builder();
      return addAllObjs(elements);
    }

    /**
     * Adds elements to {@link WorkItem#objs() objs} list.
     * @param elements An iterable of objs elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder addAllObjs(Iterable<? extends Object> elements) {
      this.objs.addAll(elements);
      optBits |= OPT_BIT_OBJS;
      return this;
    }

    /**
     * Builds a new {@link ImmutableWorkItem ImmutableWorkItem}.
     * @return An immutable instance of WorkItem
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableWorkItem build() {
      // Only required attributes are checked here. Missing optional ones are filled in by the
      // constructor.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableWorkItem(this);
    }

    private boolean isFinishedIsSet() {
      return (optBits & OPT_BIT_IS_FINISHED) != 0;
    }

    private boolean deviceIdIsSet() {
      return (optBits & OPT_BIT_DEVICE_ID) != 0;
    }

    private boolean inProgressIsSet() {
      return (optBits & OPT_BIT_IN_PROGRESS) != 0;
    }

    private boolean isErrorIsSet() {
      return (optBits & OPT_BIT_IS_ERROR) != 0;
    }

    private boolean objsIsSet() {
      return (optBits & OPT_BIT_OBJS) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      return "Cannot build WorkItem, some of required attributes are not set " + attributes;
    }
  }
}
