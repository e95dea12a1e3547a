package de.telranix.pasw.device.deviceanalytics.environment.definitions;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.vdurmont.semver4j.Semver;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable value of IInputFileInfo. fileName and toolVersion are stored as nullable fields and
 * exposed as Optional. version is never null, because both the builder and withVersion reject
 * null.
 */
@CheckReturnValue
@Immutable
@ParametersAreNonnullByDefault
public final class InputFileInfo implements IInputFileInfo {
  private final @Nullable String fileName;
  private final String version;
  private final @Nullable Semver toolVersion;

  private InputFileInfo(
      @Nullable String fileName,
      String version,
      @Nullable Semver toolVersion) {
    this.fileName = fileName;
    this.version = version;
    this.toolVersion = toolVersion;
  }

  /**
   * Name of inputfile.
   */
  @Override
  public Optional<String> fileName() {
    return Optional.ofNullable(fileName);
  }

  /**
   * version of inputfile, kept as a String.
   */
  @Override
  public String version() {
    return version;
  }

  /**
   * The "toolversion" is a hint which tool is responsible to handle the inputfile.
   */
  @Override
  public Optional<Semver> toolVersion() {
    return Optional.ofNullable(toolVersion);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IInputFileInfo#fileName() fileName} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value The value for fileName
   * @return A modified copy of {@code this} object
   */
  public final InputFileInfo withFileName(String value) {
    // Null is rejected before the equality check. To clear fileName, use the Optional overload.
    @Nullable String newValue = Objects.requireNonNull(value, "fileName");
    if (Objects.equals(this.fileName, newValue)) return this;
    return new InputFileInfo(newValue, this.version, this.toolVersion);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IInputFileInfo#fileName() fileName} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for fileName
   * @return A modified copy of {@code this} object
   */
  public final InputFileInfo withFileName(Optional<String> optional) {
    // An empty Optional clears fileName. If it is already absent, this is returned unchanged.
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.fileName, value)) return this;
    return new InputFileInfo(value, this.version, this.toolVersion);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IInputFileInfo#version() version} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for version
   * @return A modified copy of the {@code this} object
   */
  public final InputFileInfo withVersion(String value) {
    // equals(null) is false, so a null value falls through to requireNonNull and throws instead of
    // returning this.
    if (this.version.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "version");
    return new InputFileInfo(this.fileName, newValue, this.toolVersion);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IInputFileInfo#toolVersion() toolVersion} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for toolVersion
   * @return A modified copy of {@code this} object
   */
  public final InputFileInfo withToolVersion(Semver value) {
    Semver newValue = Objects.requireNonNull(value, "toolVersion");
    // This is a reference comparison. An equal but distinct Semver yields a new instance, which
    // still equals this one.
    if (this.toolVersion == newValue) return this;
    return new InputFileInfo(this.fileName, this.version, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IInputFileInfo#toolVersion() toolVersion} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for toolVersion
   * @return A modified copy of {@code this} object
   */
  public final InputFileInfo withToolVersion(Optional<? extends Semver> optional) {
    @Nullable Semver value = optional.orElse(null);
    if (this.toolVersion == value) return this;
    return new InputFileInfo(this.fileName, this.version, value);
  }

  /**
   * This instance is equal to all instances of {@code InputFileInfo} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof InputFileInfo
        && equalTo((InputFileInfo) another);
  }

  private boolean equalTo(InputFileInfo another) {
    // version is compared directly because it can never be null, unlike the two optional fields.
    return Objects.equals(fileName, another.fileName)
        && version.equals(another.version)
        && Objects.equals(toolVersion, another.toolVersion);
  }

  /**
   * Computes a hash code from attributes: {@code fileName}, {@code version}, {@code toolVersion}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h = 33 * h + fieldHash, starting at 5381, and int overflow simply wraps.
    // With both optionals absent (hash 0) and a version hash v, the result is 193376997 + 33 * v.
    int h = 5381;
    h += (h << 5) + Objects.hashCode(fileName);
    h += (h << 5) + version.hashCode();
    h += (h << 5) + Objects.hashCode(toolVersion);
    return h;
  }

  /**
   * Prints the immutable value {@code InputFileInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("InputFileInfo{");
    if (fileName != null) {
      builder.append("fileName=").append(fileName);
    }
    // 14 is the length of "InputFileInfo{". The comma is therefore appended only when fileName was
    // printed before version.
    if (builder.length() > 14) builder.append(", ");
    builder.append("version=").append(version);
    if (toolVersion != null) {
      builder.append(", ");
      builder.append("toolVersion=").append(toolVersion);
    }
    return builder.append("}").toString();
  }

  /**
   * Creates an immutable copy of a {@link IInputFileInfo} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable InputFileInfo instance
   */
  public static InputFileInfo copyOf(IInputFileInfo instance) {
    // An existing InputFileInfo is returned as is; it is not copied. Any other implementation is
    // rebuilt through its accessors, so a missing version fails in build().
    if (instance instanceof InputFileInfo) {
      return (InputFileInfo) instance;
    }
    return InputFileInfo.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link InputFileInfo InputFileInfo}.
   * <pre>
   * InputFileInfo.builder()
   *    .fileName(String) // optional {@link IInputFileInfo#fileName() fileName}
   *    .version(String) // required {@link IInputFileInfo#version() version}
   *    .toolVersion(com.vdurmont.semver4j.Semver) // optional {@link IInputFileInfo#toolVersion() toolVersion}
   *    .build();
   * </pre>
   * @return A new InputFileInfo builder
   */
  public static InputFileInfo.Builder builder() {
    return new InputFileInfo.Builder();
  }

  /**
   * Builds instances of type {@link InputFileInfo InputFileInfo}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * Each bit in initBits marks a required attribute that is still unset. version is the only
     * required one, so the builder starts with its bit set.
     */
    private static final long INIT_BIT_VERSION = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String fileName;
    private @Nullable String version;
    private @Nullable Semver toolVersion;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IInputFileInfo} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IInputFileInfo instance) {
      // version is always overwritten. Absent optionals leave values already set on this builder
      // untouched, while present ones replace them.
      Objects.requireNonNull(instance, "instance");
      Optional<String> fileNameOptional = instance.fileName();
      if (fileNameOptional.isPresent()) {
        fileName(fileNameOptional);
      }
      version(instance.version());
      Optional<Semver> toolVersionOptional = instance.toolVersion();
      if (toolVersionOptional.isPresent()) {
        toolVersion(toolVersionOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IInputFileInfo#fileName() fileName} attribute.
     * @param fileName The value for fileName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder fileName(String fileName) {
      this.fileName = Objects.requireNonNull(fileName, "fileName");
      return this;
    }

    /**
     * Initializes the optional value {@link IInputFileInfo#fileName() fileName} to fileName.
     * @param fileName The value for fileName
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder fileName(Optional<String> fileName) {
      // An empty Optional clears a fileName set earlier on this builder.
      this.fileName = fileName.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IInputFileInfo#version() version} attribute.
     * @param version The value for version 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder version(String version) {
      this.version = Objects.requireNonNull(version, "version");
      // Clearing the bit marks version as set. build() succeeds only once initBits is 0.
      initBits &= ~INIT_BIT_VERSION;
      return this;
    }

    /**
     * Initializes the value for the {@link IInputFileInfo#toolVersion() toolVersion} attribute.
     * @param toolVersion The value for toolVersion 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder toolVersion(Semver toolVersion) {
      this.toolVersion = Objects.requireNonNull(toolVersion, "toolVersion");
      return this;
    }

    /**
     * Initializes the optional value {@link IInputFileInfo#toolVersion() toolVersion} to toolVersion.
     * @param toolVersion The value for toolVersion
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder toolVersion(Optional<? extends Semver> toolVersion) {
      // An empty Optional clears a toolVersion set earlier on this builder.
      this.toolVersion = toolVersion.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link InputFileInfo InputFileInfo}.
     * @return An immutable instance of InputFileInfo
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public InputFileInfo build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new InputFileInfo(fileName, version, toolVersion);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      // Lists only the required attributes whose bit is still set, so the message names exactly
      // what is missing.
      if ((initBits & INIT_BIT_VERSION) != 0) attributes.add("version");
      return "Cannot build InputFileInfo, some of required attributes are not set " + attributes;
    }
  }
}
