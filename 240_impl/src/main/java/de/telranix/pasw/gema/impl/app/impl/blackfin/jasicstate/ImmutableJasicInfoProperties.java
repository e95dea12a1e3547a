package de.telranix.pasw.gema.impl.app.impl.blackfin.jasicstate;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "JasicInfoProperties", generator = "Immutables")
@Immutable
public final class ImmutableJasicInfoProperties implements JasicInfoProperties {
  private final int fileType;
  private final int majorVersion;
  private final int minorVersion;
  private final int jasicCount;
  private final int headerLength;
  private final int structLength;
  private final int queueLength;
  private final int maxStringLength;
  private final int maxRecCount;
  private final int maxRecords;
  private final int maxGraphRecords;
  private final ImmutableList<JasicProgProperties> jasicProgs;

  private ImmutableJasicInfoProperties(
      int fileType,
      int majorVersion,
      int minorVersion,
      int jasicCount,
      int headerLength,
      int structLength,
      int queueLength,
      int maxStringLength,
      int maxRecCount,
      int maxRecords,
      int maxGraphRecords,
      ImmutableList<JasicProgProperties> jasicProgs) {
    this.fileType = fileType;
    this.majorVersion = majorVersion;
    this.minorVersion = minorVersion;
    this.jasicCount = jasicCount;
    this.headerLength = headerLength;
    this.structLength = structLength;
    this.queueLength = queueLength;
    this.maxStringLength = maxStringLength;
    this.maxRecCount = maxRecCount;
    this.maxRecords = maxRecords;
    this.maxGraphRecords = maxGraphRecords;
    this.jasicProgs = jasicProgs;
  }

  @Override
  public int fileType() {
    return fileType;
  }

  @Override
  public int majorVersion() {
    return majorVersion;
  }

  @Override
  public int minorVersion() {
    return minorVersion;
  }

  @Override
  public int jasicCount() {
    return jasicCount;
  }

  @Override
  public int headerLength() {
    return headerLength;
  }

  @Override
  public int structLength() {
    return structLength;
  }

  @Override
  public int queueLength() {
    return queueLength;
  }

  @Override
  public int maxStringLength() {
    return maxStringLength;
  }

  @Override
  public int maxRecCount() {
    return maxRecCount;
  }

  @Override
  public int maxRecords() {
    return maxRecords;
  }

  @Override
  public int maxGraphRecords() {
    return maxGraphRecords;
  }

  @Override
  public ImmutableList<JasicProgProperties> jasicProgs() {
    return jasicProgs;
  }

  public final ImmutableJasicInfoProperties withFileType(int value) {
    if (this.fileType == value)
      return this;
    return new ImmutableJasicInfoProperties(
        value,
        this.majorVersion,
        this.minorVersion,
        this.jasicCount,
        this.headerLength,
        this.structLength,
        this.queueLength,
        this.maxStringLength,
        this.maxRecCount,
        this.maxRecords,
        this.maxGraphRecords,
        this.jasicProgs);
  }

  public final ImmutableJasicInfoProperties withMajorVersion(int value) {
    if (this.majorVersion == value)
      return this;
    return new ImmutableJasicInfoProperties(
        this.fileType,
        value,
        this.minorVersion,
        this.jasicCount,
        this.headerLength,
        this.structLength,
        this.queueLength,
        this.maxStringLength,
        this.maxRecCount,
        this.maxRecords,
        this.maxGraphRecords,
        this.jasicProgs);
  }

  public final ImmutableJasicInfoProperties withMinorVersion(int value) {
    if (this.minorVersion == value)
      return this;
    return new ImmutableJasicInfoProperties(
        this.fileType,
        this.majorVersion,
        value,
        this.jasicCount,
        this.headerLength,
        this.structLength,
        this.queueLength,
        this.maxStringLength,
        this.maxRecCount,
        this.maxRecords,
        this.maxGraphRecords,
        this.jasicProgs);
  }

  public final ImmutableJasicInfoProperties withJasicCount(int value) {
    if (this.jasicCount == value)
      return this;
    return new ImmutableJasicInfoProperties(
        this.fileType,
        this.majorVersion,
        this.minorVersion,
        value,
        this.headerLength,
        this.structLength,
        this.queueLength,
        this.maxStringLength,
        this.maxRecCount,
        this.maxRecords,
        this.maxGraphRecords,
        this.jasicProgs);
  }

  public final ImmutableJasicInfoProperties withHeaderLength(int value) {
    if (this.headerLength == value)
      return this;
    return new ImmutableJasicInfoProperties(
        this.fileType,
        this.majorVersion,
        this.minorVersion,
        this.jasicCount,
        value,
        this.structLength,
        this.queueLength,
        this.maxStringLength,
        this.maxRecCount,
        this.maxRecords,
        this.maxGraphRecords,
        this.jasicProgs);
  }

  public final ImmutableJasicInfoProperties withStructLength(int value) {
    if (this.structLength == value)
      return this;
    return new ImmutableJasicInfoProperties(
        this.fileType,
        this.majorVersion,
        this.minorVersion,
        this.jasicCount,
        this.headerLength,
        value,
        this.queueLength,
        this.maxStringLength,
        this.maxRecCount,
        this.maxRecords,
        this.maxGraphRecords,
        this.jasicProgs);
  }

  public final ImmutableJasicInfoProperties withQueueLength(int value) {
    if (this.queueLength == value)
      return this;
    return new ImmutableJasicInfoProperties(
        this.fileType,
        this.majorVersion,
        this.minorVersion,
        this.jasicCount,
        this.headerLength,
        this.structLength,
        value,
        this.maxStringLength,
        this.maxRecCount,
        this.maxRecords,
        this.maxGraphRecords,
        this.jasicProgs);
  }

  public final ImmutableJasicInfoProperties withMaxStringLength(int value) {
    if (this.maxStringLength == value)
      return this;
    return new ImmutableJasicInfoProperties(
        this.fileType,
        this.majorVersion,
        this.minorVersion,
        this.jasicCount,
        this.headerLength,
        this.structLength,
        this.queueLength,
        value,
        this.maxRecCount,
        this.maxRecords,
        this.maxGraphRecords,
        this.jasicProgs);
  }

  public final ImmutableJasicInfoProperties withMaxRecCount(int value) {
    if (this.maxRecCount == value)
      return this;
    return new ImmutableJasicInfoProperties(
        this.fileType,
        this.majorVersion,
        this.minorVersion,
        this.jasicCount,
        this.headerLength,
        this.structLength,
        this.queueLength,
        this.maxStringLength,
        value,
        this.maxRecords,
        this.maxGraphRecords,
        this.jasicProgs);
  }

  public final ImmutableJasicInfoProperties withMaxRecords(int value) {
    if (this.maxRecords == value)
      return this;
    return new ImmutableJasicInfoProperties(
        this.fileType,
        this.majorVersion,
        this.minorVersion,
        this.jasicCount,
        this.headerLength,
        this.structLength,
        this.queueLength,
        this.maxStringLength,
        this.maxRecCount,
        value,
        this.maxGraphRecords,
        this.jasicProgs);
  }

  public final ImmutableJasicInfoProperties withMaxGraphRecords(int value) {
    if (this.maxGraphRecords == value)
      return this;
    return new ImmutableJasicInfoProperties(
        this.fileType,
        this.majorVersion,
        this.minorVersion,
        this.jasicCount,
        this.headerLength,
        this.structLength,
        this.queueLength,
        this.maxStringLength,
        this.maxRecCount,
        this.maxRecords,
        value,
        this.jasicProgs);
  }

  public final ImmutableJasicInfoProperties withJasicProgs(JasicProgProperties... elements) {
    ImmutableList<JasicProgProperties> newValue = ImmutableList.copyOf(elements);
    return new ImmutableJasicInfoProperties(
        this.fileType,
        this.majorVersion,
        this.minorVersion,
        this.jasicCount,
        this.headerLength,
        this.structLength,
        this.queueLength,
        this.maxStringLength,
        this.maxRecCount,
        this.maxRecords,
        this.maxGraphRecords,
        newValue);
  }

  public final ImmutableJasicInfoProperties withJasicProgs(Iterable<? extends JasicProgProperties> elements) {
    if (this.jasicProgs == elements)
      return this;
    ImmutableList<JasicProgProperties> newValue = ImmutableList.copyOf(elements);
    return new ImmutableJasicInfoProperties(
        this.fileType,
        this.majorVersion,
        this.minorVersion,
        this.jasicCount,
        this.headerLength,
        this.structLength,
        this.queueLength,
        this.maxStringLength,
        this.maxRecCount,
        this.maxRecords,
        this.maxGraphRecords,
        newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another)
      return true;
    return another instanceof ImmutableJasicInfoProperties
        && equalTo(0, (ImmutableJasicInfoProperties) another);
  }

  private boolean equalTo(int synthetic, ImmutableJasicInfoProperties another) {
    return fileType == another.fileType
        && majorVersion == another.majorVersion
        && minorVersion == another.minorVersion
        && jasicCount == another.jasicCount
        && headerLength == another.headerLength
        && structLength == another.structLength
        && queueLength == another.queueLength
        && maxStringLength == another.maxStringLength
        && maxRecCount == another.maxRecCount
        && maxRecords == another.maxRecords
        && maxGraphRecords == another.maxGraphRecords
        && jasicProgs.equals(another.jasicProgs);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + fileType;
    h += (h << 5) + majorVersion;
    h += (h << 5) + minorVersion;
    h += (h << 5) + jasicCount;
    h += (h << 5) + headerLength;
    h += (h << 5) + structLength;
    h += (h << 5) + queueLength;
    h += (h << 5) + maxStringLength;
    h += (h << 5) + maxRecCount;
    h += (h << 5) + maxRecords;
    h += (h << 5) + maxGraphRecords;
    h += (h << 5) + jasicProgs.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("JasicInfoProperties")
        .omitNullValues()
        .add("fileType", fileType)
        .add("majorVersion", majorVersion)
        .add("minorVersion", minorVersion)
        .add("jasicCount", jasicCount)
        .add("headerLength", headerLength)
        .add("structLength", structLength)
        .add("queueLength", queueLength)
        .add("maxStringLength", maxStringLength)
        .add("maxRecCount", maxRecCount)
        .add("maxRecords", maxRecords)
        .add("maxGraphRecords", maxGraphRecords)
        .add("jasicProgs", jasicProgs)
        .toString();
  }

  public static ImmutableJasicInfoProperties copyOf(JasicInfoProperties instance) {
    if (instance instanceof ImmutableJasicInfoProperties) {
      return (ImmutableJasicInfoProperties) instance;
    }
    return ImmutableJasicInfoProperties.builder()
        .from(instance)
        .build();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Generated(from = "JasicInfoProperties", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_FILE_TYPE = 0x1L;
    private static final long INIT_BIT_MAJOR_VERSION = 0x2L;
    private static final long INIT_BIT_MINOR_VERSION = 0x4L;
    private static final long INIT_BIT_JASIC_COUNT = 0x8L;
    private static final long INIT_BIT_HEADER_LENGTH = 0x10L;
    private static final long INIT_BIT_STRUCT_LENGTH = 0x20L;
    private static final long INIT_BIT_QUEUE_LENGTH = 0x40L;
    private static final long INIT_BIT_MAX_STRING_LENGTH = 0x80L;
    private static final long INIT_BIT_MAX_REC_COUNT = 0x100L;
    private static final long INIT_BIT_MAX_RECORDS = 0x200L;
    private static final long INIT_BIT_MAX_GRAPH_RECORDS = 0x400L;
    // One bit per required attribute; a bit is cleared once the attribute has been set.
    private long initBits = 0x7ffL;

    private int fileType;
    private int majorVersion;
    private int minorVersion;
    private int jasicCount;
    private int headerLength;
    private int structLength;
    private int queueLength;
    private int maxStringLength;
    private int maxRecCount;
    private int maxRecords;
    private int maxGraphRecords;
    private ImmutableList.Builder<JasicProgProperties> jasicProgs = ImmutableList.builder();

    private Builder() {
    }

    @CanIgnoreReturnValue
    public final Builder from(JasicInfoProperties instance) {
      Objects.requireNonNull(instance, "instance");
      fileType(instance.fileType());
      majorVersion(instance.majorVersion());
      minorVersion(instance.minorVersion());
      jasicCount(instance.jasicCount());
      headerLength(instance.headerLength());
      structLength(instance.structLength());
      queueLength(instance.queueLength());
      maxStringLength(instance.maxStringLength());
      maxRecCount(instance.maxRecCount());
      maxRecords(instance.maxRecords());
      maxGraphRecords(instance.maxGraphRecords());
      addAllJasicProgs(instance.jasicProgs());
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder fileType(int fileType) {
      this.fileType = fileType;
      initBits &= ~INIT_BIT_FILE_TYPE;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder majorVersion(int majorVersion) {
      this.majorVersion = majorVersion;
      initBits &= ~INIT_BIT_MAJOR_VERSION;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder minorVersion(int minorVersion) {
      this.minorVersion = minorVersion;
      initBits &= ~INIT_BIT_MINOR_VERSION;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder jasicCount(int jasicCount) {
      this.jasicCount = jasicCount;
      initBits &= ~INIT_BIT_JASIC_COUNT;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder headerLength(int headerLength) {
      this.headerLength = headerLength;
      initBits &= ~INIT_BIT_HEADER_LENGTH;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder structLength(int structLength) {
      this.structLength = structLength;
      initBits &= ~INIT_BIT_STRUCT_LENGTH;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder queueLength(int queueLength) {
      this.queueLength = queueLength;
      initBits &= ~INIT_BIT_QUEUE_LENGTH;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder maxStringLength(int maxStringLength) {
      this.maxStringLength = maxStringLength;
      initBits &= ~INIT_BIT_MAX_STRING_LENGTH;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder maxRecCount(int maxRecCount) {
      this.maxRecCount = maxRecCount;
      initBits &= ~INIT_BIT_MAX_REC_COUNT;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder maxRecords(int maxRecords) {
      this.maxRecords = maxRecords;
      initBits &= ~INIT_BIT_MAX_RECORDS;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder maxGraphRecords(int maxGraphRecords) {
      this.maxGraphRecords = maxGraphRecords;
      initBits &= ~INIT_BIT_MAX_GRAPH_RECORDS;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder addJasicProgs(JasicProgProperties element) {
      this.jasicProgs.add(element);
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder addJasicProgs(JasicProgProperties... elements) {
      this.jasicProgs.add(elements);
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder jasicProgs(Iterable<? extends JasicProgProperties> elements) {
      this.jasicProgs = ImmutableList.builder();
      return addAllJasicProgs(elements);
    }

    @CanIgnoreReturnValue
    public final Builder addAllJasicProgs(Iterable<? extends JasicProgProperties> elements) {
      this.jasicProgs.addAll(elements);
      return this;
    }

    public ImmutableJasicInfoProperties build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableJasicInfoProperties(
          fileType,
          majorVersion,
          minorVersion,
          jasicCount,
          headerLength,
          structLength,
          queueLength,
          maxStringLength,
          maxRecCount,
          maxRecords,
          maxGraphRecords,
          jasicProgs.build());
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_FILE_TYPE) != 0) attributes.add("fileType");
      if ((initBits & INIT_BIT_MAJOR_VERSION) != 0) attributes.add("majorVersion");
      if ((initBits & INIT_BIT_MINOR_VERSION) != 0) attributes.add("minorVersion");
      if ((initBits & INIT_BIT_JASIC_COUNT) != 0) attributes.add("jasicCount");
      if ((initBits & INIT_BIT_HEADER_LENGTH) != 0) attributes.add("headerLength");
      if ((initBits & INIT_BIT_STRUCT_LENGTH) != 0) attributes.add("structLength");
      if ((initBits & INIT_BIT_QUEUE_LENGTH) != 0) attributes.add("queueLength");
      if ((initBits & INIT_BIT_MAX_STRING_LENGTH) != 0) attributes.add("maxStringLength");
      if ((initBits & INIT_BIT_MAX_REC_COUNT) != 0) attributes.add("maxRecCount");
      if ((initBits & INIT_BIT_MAX_RECORDS) != 0) attributes.add("maxRecords");
      if ((initBits & INIT_BIT_MAX_GRAPH_RECORDS) != 0) attributes.add("maxGraphRecords");
      return "Cannot build JasicInfoProperties, some of required attributes are not set " + attributes;
    }
  }
}
