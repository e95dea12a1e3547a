package de.telranix.pasw.gema.impl.app.impl.blackfin.jasicstate;

import com.google.common.base.MoreObjects;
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

/**
 * Read only JasicProgProperties object.
 */
@ParametersAreNonnullByDefault
@Generated(from = "JasicProgProperties", generator = "Immutables")
@Immutable
@CheckReturnValue
public final class ImmutableJasicProgProperties implements JasicProgProperties {
  private final String taskRelease;
  private final int taskMagic;
  private final int taskLink;
  private final String taskName;
  private final String name;
  private final String fileName;
  private final int lineCnt;
  private final int recCnt;
  private final int usedVar;
  private final int varNameCnt;
  private final int labelCnt;
  private final int strVarCnt;
  private final int constVarCnt;
  private final int records;
  private final int graphRecords;
  private final int subcallDepth;
  private final int constString;
  private final int maxConstVarCnt;
  private final int maxLineCnt;
  private final int maxUsedVar;
  private final int maxVarName;
  private final int maxLabelCnt;
  private final int maxStrVarCnt;
  private final int maxSubcallDepth;
  private final int maxConstString;
  private final int errorLine;
  private final int errorNr;
  private final int status;

  private ImmutableJasicProgProperties(
      String taskRelease,
      int taskMagic,
      int taskLink,
      String taskName,
      String name,
      String fileName,
      int lineCnt,
      int recCnt,
      int usedVar,
      int varNameCnt,
      int labelCnt,
      int strVarCnt,
      int constVarCnt,
      int records,
      int graphRecords,
      int subcallDepth,
      int constString,
      int maxConstVarCnt,
      int maxLineCnt,
      int maxUsedVar,
      int maxVarName,
      int maxLabelCnt,
      int maxStrVarCnt,
      int maxSubcallDepth,
      int maxConstString,
      int errorLine,
      int errorNr,
      int status) {
    this.taskRelease = taskRelease;
    this.taskMagic = taskMagic;
    this.taskLink = taskLink;
    this.taskName = taskName;
    this.name = name;
    this.fileName = fileName;
    this.lineCnt = lineCnt;
    this.recCnt = recCnt;
    this.usedVar = usedVar;
    this.varNameCnt = varNameCnt;
    this.labelCnt = labelCnt;
    this.strVarCnt = strVarCnt;
    this.constVarCnt = constVarCnt;
    this.records = records;
    this.graphRecords = graphRecords;
    this.subcallDepth = subcallDepth;
    this.constString = constString;
    this.maxConstVarCnt = maxConstVarCnt;
    this.maxLineCnt = maxLineCnt;
    this.maxUsedVar = maxUsedVar;
    this.maxVarName = maxVarName;
    this.maxLabelCnt = maxLabelCnt;
    this.maxStrVarCnt = maxStrVarCnt;
    this.maxSubcallDepth = maxSubcallDepth;
    this.maxConstString = maxConstString;
    this.errorLine = errorLine;
    this.errorNr = errorNr;
    this.status = status;
  }

  @Override
  public String taskRelease() {
    return taskRelease;
  }

  @Override
  public int taskMagic() {
    return taskMagic;
  }

  @Override
  public int taskLink() {
    return taskLink;
  }

  @Override
  public String taskName() {
    return taskName;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String fileName() {
    return fileName;
  }

  @Override
  public int lineCnt() {
    return lineCnt;
  }

  @Override
  public int recCnt() {
    return recCnt;
  }

  @Override
  public int usedVar() {
    return usedVar;
  }

  @Override
  public int varNameCnt() {
    return varNameCnt;
  }

  @Override
  public int labelCnt() {
    return labelCnt;
  }

  @Override
  public int strVarCnt() {
    return strVarCnt;
  }

  @Override
  public int constVarCnt() {
    return constVarCnt;
  }

  @Override
  public int records() {
    return records;
  }

  @Override
  public int graphRecords() {
    return graphRecords;
  }

  @Override
  public int subcallDepth() {
    return subcallDepth;
  }

  @Override
  public int constString() {
    return constString;
  }

  @Override
  public int maxConstVarCnt() {
    return maxConstVarCnt;
  }

  @Override
  public int maxLineCnt() {
    return maxLineCnt;
  }

  @Override
  public int maxUsedVar() {
    return maxUsedVar;
  }

  @Override
  public int maxVarName() {
    return maxVarName;
  }

  @Override
  public int maxLabelCnt() {
    return maxLabelCnt;
  }

  @Override
  public int maxStrVarCnt() {
    return maxStrVarCnt;
  }

  @Override
  public int maxSubcallDepth() {
    return maxSubcallDepth;
  }

  @Override
  public int maxConstString() {
    return maxConstString;
  }

  @Override
  public int errorLine() {
    return errorLine;
  }

  @Override
  public int errorNr() {
    return errorNr;
  }

  @Override
  public int status() {
    return status;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JasicProgProperties#taskRelease() taskRelease} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for taskRelease
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJasicProgProperties withTaskRelease(String value) {
    String newValue = Objects.requireNonNull(value, "taskRelease");
    if (this.taskRelease.equals(newValue)) return this;
    return new ImmutableJasicProgProperties(newValue, this.taskMagic, this.taskLink, this.taskName, this.name, this.fileName, this.lineCnt, this.recCnt, this.usedVar, this.varNameCnt, this.labelCnt, this.strVarCnt, this.constVarCnt, this.records, this.graphRecords, this.subcallDepth, this.constString, this.maxConstVarCnt, this.maxLineCnt, this.maxUsedVar, this.maxVarName, this.maxLabelCnt, this.maxStrVarCnt, this.maxSubcallDepth, this.maxConstString, this.errorLine, this.errorNr, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JasicProgProperties#taskMagic() taskMagic} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for taskMagic
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJasicProgProperties withTaskMagic(int value) {
    if (this.taskMagic == value) return this;
    return new ImmutableJasicProgProperties(this.taskRelease, value, this.taskLink, this.taskName, this.name, this.fileName, this.lineCnt, this.recCnt, this.usedVar, this.varNameCnt, this.labelCnt, this.strVarCnt, this.constVarCnt, this.records, this.graphRecords, this.subcallDepth, this.constString, this.maxConstVarCnt, this.maxLineCnt, this.maxUsedVar, this.maxVarName, this.maxLabelCnt, this.maxStrVarCnt, this.maxSubcallDepth, this.maxConstString, this.errorLine, this.errorNr, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JasicProgProperties#taskLink() taskLink} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for taskLink
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJasicProgProperties withTaskLink(int value) {
    if (this.taskLink == value) return this;
    return new ImmutableJasicProgProperties(this.taskRelease, this.taskMagic, value, this.taskName, this.name, this.fileName, this.lineCnt, this.recCnt, this.usedVar, this.varNameCnt, this.labelCnt, this.strVarCnt, this.constVarCnt, this.records, this.graphRecords, this.subcallDepth, this.constString, this.maxConstVarCnt, this.maxLineCnt, this.maxUsedVar, this.maxVarName, this.maxLabelCnt, this.maxStrVarCnt, this.maxSubcallDepth, this.maxConstString, this.errorLine, this.errorNr, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JasicProgProperties#taskName() taskName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for taskName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJasicProgProperties withTaskName(String value) {
    String newValue = Objects.requireNonNull(value, "taskName");
    if (this.taskName.equals(newValue)) return this;
    return new ImmutableJasicProgProperties(this.taskRelease, this.taskMagic, this.taskLink, newValue, this.name, this.fileName, this.lineCnt, this.recCnt, this.usedVar, this.varNameCnt, this.labelCnt, this.strVarCnt, this.constVarCnt, this.records, this.graphRecords, this.subcallDepth, this.constString, this.maxConstVarCnt, this.maxLineCnt, this.maxUsedVar, this.maxVarName, this.maxLabelCnt, this.maxStrVarCnt, this.maxSubcallDepth, this.maxConstString, this.errorLine, this.errorNr, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JasicProgProperties#name() name} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJasicProgProperties withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new ImmutableJasicProgProperties(this.taskRelease, this.taskMagic, this.taskLink, this.taskName, newValue, this.fileName, this.lineCnt, this.recCnt, this.usedVar, this.varNameCnt, this.labelCnt, this.strVarCnt, this.constVarCnt, this.records, this.graphRecords, this.subcallDepth, this.constString, this.maxConstVarCnt, this.maxLineCnt, this.maxUsedVar, this.maxVarName, this.maxLabelCnt, this.maxStrVarCnt, this.maxSubcallDepth, this.maxConstString, this.errorLine, this.errorNr, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JasicProgProperties#fileName() fileName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for fileName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJasicProgProperties withFileName(String value) {
    String newValue = Objects.requireNonNull(value, "fileName");
    if (this.fileName.equals(newValue)) return this;
    return new ImmutableJasicProgProperties(this.taskRelease, this.taskMagic, this.taskLink, this.taskName, this.name, newValue, this.lineCnt, this.recCnt, this.usedVar, this.varNameCnt, this.labelCnt, this.strVarCnt, this.constVarCnt, this.records, this.graphRecords, this.subcallDepth, this.constString, this.maxConstVarCnt, this.maxLineCnt, this.maxUsedVar, this.maxVarName, this.maxLabelCnt, this.maxStrVarCnt, this.maxSubcallDepth, this.maxConstString, this.errorLine, this.errorNr, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JasicProgProperties#lineCnt() lineCnt} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for lineCnt
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJasicProgProperties withLineCnt(int value) {
    if (this.lineCnt == value) return this;
    return new ImmutableJasicProgProperties(this.taskRelease, this.taskMagic, this.taskLink, this.taskName, this.name, this.fileName, value, this.recCnt, this.usedVar, this.varNameCnt, this.labelCnt, this.strVarCnt, this.constVarCnt, this.records, this.graphRecords, this.subcallDepth, this.constString, this.maxConstVarCnt, this.maxLineCnt, this.maxUsedVar, this.maxVarName, this.maxLabelCnt, this.maxStrVarCnt, this.maxSubcallDepth, this.maxConstString, this.errorLine, this.errorNr, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JasicProgProperties#recCnt() recCnt} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for recCnt
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJasicProgProperties withRecCnt(int value) {
    if (this.recCnt == value) return this;
    return new ImmutableJasicProgProperties(this.taskRelease, this.taskMagic, this.taskLink, this.taskName, this.name, this.fileName, this.lineCnt, value, this.usedVar, this.varNameCnt, this.labelCnt, this.strVarCnt, this.constVarCnt, this.records, this.graphRecords, this.subcallDepth, this.constString, this.maxConstVarCnt, this.maxLineCnt, this.maxUsedVar, this.maxVarName, this.maxLabelCnt, this.maxStrVarCnt, this.maxSubcallDepth, this.maxConstString, this.errorLine, this.errorNr, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JasicProgProperties#usedVar() usedVar} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for usedVar
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJasicProgProperties withUsedVar(int value) {
    if (this.usedVar == value) return this;
    return new ImmutableJasicProgProperties(this.taskRelease, this.taskMagic, this.taskLink, this.taskName, this.name, this.fileName, this.lineCnt, this.recCnt, value, this.varNameCnt, this.labelCnt, this.strVarCnt, this.constVarCnt, this.records, this.graphRecords, this.subcallDepth, this.constString, this.maxConstVarCnt, this.maxLineCnt, this.maxUsedVar, this.maxVarName, this.maxLabelCnt, this.maxStrVarCnt, this.maxSubcallDepth, this.maxConstString, this.errorLine, this.errorNr, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JasicProgProperties#varNameCnt() varNameCnt} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for varNameCnt
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJasicProgProperties withVarNameCnt(int value) {
    if (this.varNameCnt == value) return this;
    return new ImmutableJasicProgProperties(this.taskRelease, this.taskMagic, this.taskLink, this.taskName, this.name, this.fileName, this.lineCnt, this.recCnt, this.usedVar, value, this.labelCnt, this.strVarCnt, this.constVarCnt, this.records, this.graphRecords, this.subcallDepth, this.constString, this.maxConstVarCnt, this.maxLineCnt, this.maxUsedVar, this.maxVarName, this.maxLabelCnt, this.maxStrVarCnt, this.maxSubcallDepth, this.maxConstString, this.errorLine, this.errorNr, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JasicProgProperties#labelCnt() labelCnt} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for labelCnt
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJasicProgProperties withLabelCnt(int value) {
    if (this.labelCnt == value) return this;
    return new ImmutableJasicProgProperties(this.taskRelease, this.taskMagic, this.taskLink, this.taskName, this.name, this.fileName, this.lineCnt, this.recCnt, this.usedVar, this.varNameCnt, value, this.strVarCnt, this.constVarCnt, this.records, this.graphRecords, this.subcallDepth, this.constString, this.maxConstVarCnt, this.maxLineCnt, this.maxUsedVar, this.maxVarName, this.maxLabelCnt, this.maxStrVarCnt, this.maxSubcallDepth, this.maxConstString, this.errorLine, this.errorNr, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JasicProgProperties#strVarCnt() strVarCnt} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for strVarCnt
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJasicProgProperties withStrVarCnt(int value) {
    if (this.strVarCnt == value) return this;
    return new ImmutableJasicProgProperties(this.taskRelease, this.taskMagic, this.taskLink, this.taskName, this.name, this.fileName, this.lineCnt, this.recCnt, this.usedVar, this.varNameCnt, this.labelCnt, value, this.constVarCnt, this.records, this.graphRecords, this.subcallDepth, this.constString, this.maxConstVarCnt, this.maxLineCnt, this.maxUsedVar, this.maxVarName, this.maxLabelCnt, this.maxStrVarCnt, this.maxSubcallDepth, this.maxConstString, this.errorLine, this.errorNr, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JasicProgProperties#constVarCnt() constVarCnt} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for constVarCnt
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJasicProgProperties withConstVarCnt(int value) {
    if (this.constVarCnt == value) return this;
    return new ImmutableJasicProgProperties(this.taskRelease, this.taskMagic, this.taskLink, this.taskName, this.name, this.fileName, this.lineCnt, this.recCnt, this.usedVar, this.varNameCnt, this.labelCnt, this.strVarCnt, value, this.records, this.graphRecords, this.subcallDepth, this.constString, this.maxConstVarCnt, this.maxLineCnt, this.maxUsedVar, this.maxVarName, this.maxLabelCnt, this.maxStrVarCnt, this.maxSubcallDepth, this.maxConstString, this.errorLine, this.errorNr, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JasicProgProperties#records() records} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for records
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJasicProgProperties withRecords(int value) {
    if (this.records == value) return this;
    return new ImmutableJasicProgProperties(this.taskRelease, this.taskMagic, this.taskLink, this.taskName, this.name, this.fileName, this.lineCnt, this.recCnt, this.usedVar, this.varNameCnt, this.labelCnt, this.strVarCnt, this.constVarCnt, value, this.graphRecords, this.subcallDepth, this.constString, this.maxConstVarCnt, this.maxLineCnt, this.maxUsedVar, this.maxVarName, this.maxLabelCnt, this.maxStrVarCnt, this.maxSubcallDepth, this.maxConstString, this.errorLine, this.errorNr, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JasicProgProperties#graphRecords() graphRecords} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for graphRecords
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJasicProgProperties withGraphRecords(int value) {
    if (this.graphRecords == value) return this;
    return new ImmutableJasicProgProperties(this.taskRelease, this.taskMagic, this.taskLink, this.taskName, this.name, this.fileName, this.lineCnt, this.recCnt, this.usedVar, this.varNameCnt, this.labelCnt, this.strVarCnt, this.constVarCnt, this.records, value, this.subcallDepth, this.constString, this.maxConstVarCnt, this.maxLineCnt, this.maxUsedVar, this.maxVarName, this.maxLabelCnt, this.maxStrVarCnt, this.maxSubcallDepth, this.maxConstString, this.errorLine, this.errorNr, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JasicProgProperties#subcallDepth() subcallDepth} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for subcallDepth
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJasicProgProperties withSubcallDepth(int value) {
    if (this.subcallDepth == value) return this;
    return new ImmutableJasicProgProperties(this.taskRelease, this.taskMagic, this.taskLink, this.taskName, this.name, this.fileName, this.lineCnt, this.recCnt, this.usedVar, this.varNameCnt, this.labelCnt, this.strVarCnt, this.constVarCnt, this.records, this.graphRecords, value, this.constString, this.maxConstVarCnt, this.maxLineCnt, this.maxUsedVar, this.maxVarName, this.maxLabelCnt, this.maxStrVarCnt, this.maxSubcallDepth, this.maxConstString, this.errorLine, this.errorNr, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JasicProgProperties#constString() constString} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for constString
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJasicProgProperties withConstString(int value) {
    if (this.constString == value) return this;
    return new ImmutableJasicProgProperties(this.taskRelease, this.taskMagic, this.taskLink, this.taskName, this.name, this.fileName, this.lineCnt, this.recCnt, this.usedVar, this.varNameCnt, this.labelCnt, this.strVarCnt, this.constVarCnt, this.records, this.graphRecords, this.subcallDepth, value, this.maxConstVarCnt, this.maxLineCnt, this.maxUsedVar, this.maxVarName, this.maxLabelCnt, this.maxStrVarCnt, this.maxSubcallDepth, this.maxConstString, this.errorLine, this.errorNr, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JasicProgProperties#maxConstVarCnt() maxConstVarCnt} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxConstVarCnt
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJasicProgProperties withMaxConstVarCnt(int value) {
    if (this.maxConstVarCnt == value) return this;
    return new ImmutableJasicProgProperties(this.taskRelease, this.taskMagic, this.taskLink, this.taskName, this.name, this.fileName, this.lineCnt, this.recCnt, this.usedVar, this.varNameCnt, this.labelCnt, this.strVarCnt, this.constVarCnt, this.records, this.graphRecords, this.subcallDepth, this.constString, value, this.maxLineCnt, this.maxUsedVar, this.maxVarName, this.maxLabelCnt, this.maxStrVarCnt, this.maxSubcallDepth, this.maxConstString, this.errorLine, this.errorNr, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JasicProgProperties#maxLineCnt() maxLineCnt} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxLineCnt
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJasicProgProperties withMaxLineCnt(int value) {
    if (this.maxLineCnt == value) return this;
    return new ImmutableJasicProgProperties(this.taskRelease, this.taskMagic, this.taskLink, this.taskName, this.name, this.fileName, this.lineCnt, this.recCnt, this.usedVar, this.varNameCnt, this.labelCnt, this.strVarCnt, this.constVarCnt, this.records, this.graphRecords, this.subcallDepth, this.constString, this.maxConstVarCnt, value, this.maxUsedVar, this.maxVarName, this.maxLabelCnt, this.maxStrVarCnt, this.maxSubcallDepth, this.maxConstString, this.errorLine, this.errorNr, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JasicProgProperties#maxUsedVar() maxUsedVar} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxUsedVar
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJasicProgProperties withMaxUsedVar(int value) {
    if (this.maxUsedVar == value) return this;
    return new ImmutableJasicProgProperties(this.taskRelease, this.taskMagic, this.taskLink, this.taskName, this.name, this.fileName, this.lineCnt, this.recCnt, this.usedVar, this.varNameCnt, this.labelCnt, this.strVarCnt, this.constVarCnt, this.records, this.graphRecords, this.subcallDepth, this.constString, this.maxConstVarCnt, this.maxLineCnt, value, this.maxVarName, this.maxLabelCnt, this.maxStrVarCnt, this.maxSubcallDepth, this.maxConstString, this.errorLine, this.errorNr, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JasicProgProperties#maxVarName() maxVarName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxVarName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJasicProgProperties withMaxVarName(int value) {
    if (this.maxVarName == value) return this;
    return new ImmutableJasicProgProperties(this.taskRelease, this.taskMagic, this.taskLink, this.taskName, this.name, this.fileName, this.lineCnt, this.recCnt, this.usedVar, this.varNameCnt, this.labelCnt, this.strVarCnt, this.constVarCnt, this.records, this.graphRecords, this.subcallDepth, this.constString, this.maxConstVarCnt, this.maxLineCnt, this.maxUsedVar, value, this.maxLabelCnt, this.maxStrVarCnt, this.maxSubcallDepth, this.maxConstString, this.errorLine, this.errorNr, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JasicProgProperties#maxLabelCnt() maxLabelCnt} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxLabelCnt
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJasicProgProperties withMaxLabelCnt(int value) {
    if (this.maxLabelCnt == value) return this;
    return new ImmutableJasicProgProperties(this.taskRelease, this.taskMagic, this.taskLink, this.taskName, this.name, this.fileName, this.lineCnt, this.recCnt, this.usedVar, this.varNameCnt, this.labelCnt, this.strVarCnt, this.constVarCnt, this.records, this.graphRecords, this.subcallDepth, this.constString, this.maxConstVarCnt, this.maxLineCnt, this.maxUsedVar, this.maxVarName, value, this.maxStrVarCnt, this.maxSubcallDepth, this.maxConstString, this.errorLine, this.errorNr, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JasicProgProperties#maxStrVarCnt() maxStrVarCnt} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxStrVarCnt
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJasicProgProperties withMaxStrVarCnt(int value) {
    if (this.maxStrVarCnt == value) return this;
    return new ImmutableJasicProgProperties(this.taskRelease, this.taskMagic, this.taskLink, this.taskName, this.name, this.fileName, this.lineCnt, this.recCnt, this.usedVar, this.varNameCnt, this.labelCnt, this.strVarCnt, this.constVarCnt, this.records, this.graphRecords, this.subcallDepth, this.constString, this.maxConstVarCnt, this.maxLineCnt, this.maxUsedVar, this.maxVarName, this.maxLabelCnt, value, this.maxSubcallDepth, this.maxConstString, this.errorLine, this.errorNr, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JasicProgProperties#maxSubcallDepth() maxSubcallDepth} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxSubcallDepth
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJasicProgProperties withMaxSubcallDepth(int value) {
    if (this.maxSubcallDepth == value) return this;
    return new ImmutableJasicProgProperties(this.taskRelease, this.taskMagic, this.taskLink, this.taskName, this.name, this.fileName, this.lineCnt, this.recCnt, this.usedVar, this.varNameCnt, this.labelCnt, this.strVarCnt, this.constVarCnt, this.records, this.graphRecords, this.subcallDepth, this.constString, this.maxConstVarCnt, this.maxLineCnt, this.maxUsedVar, this.maxVarName, this.maxLabelCnt, this.maxStrVarCnt, value, this.maxConstString, this.errorLine, this.errorNr, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JasicProgProperties#maxConstString() maxConstString} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxConstString
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJasicProgProperties withMaxConstString(int value) {
    if (this.maxConstString == value) return this;
    return new ImmutableJasicProgProperties(this.taskRelease, this.taskMagic, this.taskLink, this.taskName, this.name, this.fileName, this.lineCnt, this.recCnt, this.usedVar, this.varNameCnt, this.labelCnt, this.strVarCnt, this.constVarCnt, this.records, this.graphRecords, this.subcallDepth, this.constString, this.maxConstVarCnt, this.maxLineCnt, this.maxUsedVar, this.maxVarName, this.maxLabelCnt, this.maxStrVarCnt, this.maxSubcallDepth, value, this.errorLine, this.errorNr, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JasicProgProperties#errorLine() errorLine} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for errorLine
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJasicProgProperties withErrorLine(int value) {
    if (this.errorLine == value) return this;
    return new ImmutableJasicProgProperties(this.taskRelease, this.taskMagic, this.taskLink, this.taskName, this.name, this.fileName, this.lineCnt, this.recCnt, this.usedVar, this.varNameCnt, this.labelCnt, this.strVarCnt, this.constVarCnt, this.records, this.graphRecords, this.subcallDepth, this.constString, this.maxConstVarCnt, this.maxLineCnt, this.maxUsedVar, this.maxVarName, this.maxLabelCnt, this.maxStrVarCnt, this.maxSubcallDepth, this.maxConstString, value, this.errorNr, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JasicProgProperties#errorNr() errorNr} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for errorNr
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJasicProgProperties withErrorNr(int value) {
    if (this.errorNr == value) return this;
    return new ImmutableJasicProgProperties(this.taskRelease, this.taskMagic, this.taskLink, this.taskName, this.name, this.fileName, this.lineCnt, this.recCnt, this.usedVar, this.varNameCnt, this.labelCnt, this.strVarCnt, this.constVarCnt, this.records, this.graphRecords, this.subcallDepth, this.constString, this.maxConstVarCnt, this.maxLineCnt, this.maxUsedVar, this.maxVarName, this.maxLabelCnt, this.maxStrVarCnt, this.maxSubcallDepth, this.maxConstString, this.errorLine, value, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JasicProgProperties#status() status} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for status
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJasicProgProperties withStatus(int value) {
    if (this.status == value) return this;
    return new ImmutableJasicProgProperties(this.taskRelease, this.taskMagic, this.taskLink, this.taskName, this.name, this.fileName, this.lineCnt, this.recCnt, this.usedVar, this.varNameCnt, this.labelCnt, this.strVarCnt, this.constVarCnt, this.records, this.graphRecords, this.subcallDepth, this.constString, this.maxConstVarCnt, this.maxLineCnt, this.maxUsedVar, this.maxVarName, this.maxLabelCnt, this.maxStrVarCnt, this.maxSubcallDepth, this.maxConstString, this.errorLine, this.errorNr, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableJasicProgProperties} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableJasicProgProperties
        && equalTo(0, (ImmutableJasicProgProperties) another);
  }

  private boolean equalTo(@SuppressWarnings("unused") int synthetic, ImmutableJasicProgProperties another) {
    return taskRelease.equals(another.taskRelease)
        && taskMagic == another.taskMagic
        && taskLink == another.taskLink
        && taskName.equals(another.taskName)
        && name.equals(another.name)
        && fileName.equals(another.fileName)
        && lineCnt == another.lineCnt
        && recCnt == another.recCnt
        && usedVar == another.usedVar
        && varNameCnt == another.varNameCnt
        && labelCnt == another.labelCnt
        && strVarCnt == another.strVarCnt
        && constVarCnt == another.constVarCnt
        && records == another.records
        && graphRecords == another.graphRecords
        && subcallDepth == another.subcallDepth
        && constString == another.constString
        && maxConstVarCnt == another.maxConstVarCnt
        && maxLineCnt == another.maxLineCnt
        && maxUsedVar == another.maxUsedVar
        && maxVarName == another.maxVarName
        && maxLabelCnt == another.maxLabelCnt
        && maxStrVarCnt == another.maxStrVarCnt
        && maxSubcallDepth == another.maxSubcallDepth
        && maxConstString == another.maxConstString
        && errorLine == another.errorLine
        && errorNr == another.errorNr
        && status == another.status;
  }

  /**
   * Computes a hash code from attributes: {@code taskRelease}, {@code taskMagic}, {@code taskLink}, {@code taskName}, {@code name}, {@code fileName}, {@code lineCnt}, {@code recCnt}, {@code usedVar}, {@code varNameCnt}, {@code labelCnt}, {@code strVarCnt}, {@code constVarCnt}, {@code records}, {@code graphRecords}, {@code subcallDepth}, {@code constString}, {@code maxConstVarCnt}, {@code maxLineCnt}, {@code maxUsedVar}, {@code maxVarName}, {@code maxLabelCnt}, {@code maxStrVarCnt}, {@code maxSubcallDepth}, {@code maxConstString}, {@code errorLine}, {@code errorNr}, {@code status}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + taskRelease.hashCode();
    h += (h << 5) + taskMagic;
    h += (h << 5) + taskLink;
    h += (h << 5) + taskName.hashCode();
    h += (h << 5) + name.hashCode();
    h += (h << 5) + fileName.hashCode();
    h += (h << 5) + lineCnt;
    h += (h << 5) + recCnt;
    h += (h << 5) + usedVar;
    h += (h << 5) + varNameCnt;
    h += (h << 5) + labelCnt;
    h += (h << 5) + strVarCnt;
    h += (h << 5) + constVarCnt;
    h += (h << 5) + records;
    h += (h << 5) + graphRecords;
    h += (h << 5) + subcallDepth;
    h += (h << 5) + constString;
    h += (h << 5) + maxConstVarCnt;
    h += (h << 5) + maxLineCnt;
    h += (h << 5) + maxUsedVar;
    h += (h << 5) + maxVarName;
    h += (h << 5) + maxLabelCnt;
    h += (h << 5) + maxStrVarCnt;
    h += (h << 5) + maxSubcallDepth;
    h += (h << 5) + maxConstString;
    h += (h << 5) + errorLine;
    h += (h << 5) + errorNr;
    h += (h << 5) + status;
    return h;
  }

  /**
   * Prints the immutable value {@code JasicProgProperties} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("JasicProgProperties")
        .omitNullValues()
        .add("taskRelease", taskRelease)
        .add("taskMagic", taskMagic)
        .add("taskLink", taskLink)
        .add("taskName", taskName)
        .add("name", name)
        .add("fileName", fileName)
        .add("lineCnt", lineCnt)
        .add("recCnt", recCnt)
        .add("usedVar", usedVar)
        .add("varNameCnt", varNameCnt)
        .add("labelCnt", labelCnt)
        .add("strVarCnt", strVarCnt)
        .add("constVarCnt", constVarCnt)
        .add("records", records)
        .add("graphRecords", graphRecords)
        .add("subcallDepth", subcallDepth)
        .add("constString", constString)
        .add("maxConstVarCnt", maxConstVarCnt)
        .add("maxLineCnt", maxLineCnt)
        .add("maxUsedVar", maxUsedVar)
        .add("maxVarName", maxVarName)
        .add("maxLabelCnt", maxLabelCnt)
        .add("maxStrVarCnt", maxStrVarCnt)
        .add("maxSubcallDepth", maxSubcallDepth)
        .add("maxConstString", maxConstString)
        .add("errorLine", errorLine)
        .add("errorNr", errorNr)
        .add("status", status)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link JasicProgProperties} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable JasicProgProperties instance
   */
  public static ImmutableJasicProgProperties copyOf(JasicProgProperties instance) {
    if (instance instanceof ImmutableJasicProgProperties) {
      return (ImmutableJasicProgProperties) instance;
    }
    return ImmutableJasicProgProperties.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableJasicProgProperties ImmutableJasicProgProperties}.
   * <pre>
   * ImmutableJasicProgProperties.builder()
   *    .taskRelease(String) // required {@link JasicProgProperties#taskRelease() taskRelease}
   *    .taskMagic(int) // required {@link JasicProgProperties#taskMagic() taskMagic}
   *    .taskLink(int) // required {@link JasicProgProperties#taskLink() taskLink}
   *    .taskName(String) // required {@link JasicProgProperties#taskName() taskName}
   *    .name(String) // required {@link JasicProgProperties#name() name}
   *    .fileName(String) // required {@link JasicProgProperties#fileName() fileName}
   *    .lineCnt(int) // required {@link JasicProgProperties#lineCnt() lineCnt}
   *    .recCnt(int) // required {@link JasicProgProperties#recCnt() recCnt}
   *    .usedVar(int) // required {@link JasicProgProperties#usedVar() usedVar}
   *    .varNameCnt(int) // required {@link JasicProgProperties#varNameCnt() varNameCnt}
   *    .labelCnt(int) // required {@link JasicProgProperties#labelCnt() labelCnt}
   *    .strVarCnt(int) // required {@link JasicProgProperties#strVarCnt() strVarCnt}
   *    .constVarCnt(int) // required {@link JasicProgProperties#constVarCnt() constVarCnt}
   *    .records(int) // required {@link JasicProgProperties#records() records}
   *    .graphRecords(int) // required {@link JasicProgProperties#graphRecords() graphRecords}
   *    .subcallDepth(int) // required {@link JasicProgProperties#subcallDepth() subcallDepth}
   *    .constString(int) // required {@link JasicProgProperties#constString() constString}
   *    .maxConstVarCnt(int) // required {@link JasicProgProperties#maxConstVarCnt() maxConstVarCnt}
   *    .maxLineCnt(int) // required {@link JasicProgProperties#maxLineCnt() maxLineCnt}
   *    .maxUsedVar(int) // required {@link JasicProgProperties#maxUsedVar() maxUsedVar}
   *    .maxVarName(int) // required {@link JasicProgProperties#maxVarName() maxVarName}
   *    .maxLabelCnt(int) // required {@link JasicProgProperties#maxLabelCnt() maxLabelCnt}
   *    .maxStrVarCnt(int) // required {@link JasicProgProperties#maxStrVarCnt() maxStrVarCnt}
   *    .maxSubcallDepth(int) // required {@link JasicProgProperties#maxSubcallDepth() maxSubcallDepth}
   *    .maxConstString(int) // required {@link JasicProgProperties#maxConstString() maxConstString}
   *    .errorLine(int) // required {@link JasicProgProperties#errorLine() errorLine}
   *    .errorNr(int) // required {@link JasicProgProperties#errorNr() errorNr}
   *    .status(int) // required {@link JasicProgProperties#status() status}
   *    .build();
   * </pre>
   * @return A new ImmutableJasicProgProperties builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableJasicProgProperties ImmutableJasicProgProperties}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "JasicProgProperties", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_TASK_RELEASE = 0x1L;
    private static final long INIT_BIT_TASK_MAGIC = 0x2L;
    private static final long INIT_BIT_TASK_LINK = 0x4L;
    private static final long INIT_BIT_TASK_NAME = 0x8L;
    private static final long INIT_BIT_NAME = 0x10L;
    private static final long INIT_BIT_FILE_NAME = 0x20L;
    private static final long INIT_BIT_LINE_CNT = 0x40L;
    private static final long INIT_BIT_REC_CNT = 0x80L;
    private static final long INIT_BIT_USED_VAR = 0x100L;
    private static final long INIT_BIT_VAR_NAME_CNT = 0x200L;
    private static final long INIT_BIT_LABEL_CNT = 0x400L;
    private static final long INIT_BIT_STR_VAR_CNT = 0x800L;
    private static final long INIT_BIT_CONST_VAR_CNT = 0x1000L;
    private static final long INIT_BIT_RECORDS = 0x2000L;
    private static final long INIT_BIT_GRAPH_RECORDS = 0x4000L;
    private static final long INIT_BIT_SUBCALL_DEPTH = 0x8000L;
    private static final long INIT_BIT_CONST_STRING = 0x10000L;
    private static final long INIT_BIT_MAX_CONST_VAR_CNT = 0x20000L;
    private static final long INIT_BIT_MAX_LINE_CNT = 0x40000L;
    private static final long INIT_BIT_MAX_USED_VAR = 0x80000L;
    private static final long INIT_BIT_MAX_VAR_NAME = 0x100000L;
    private static final long INIT_BIT_MAX_LABEL_CNT = 0x200000L;
    private static final long INIT_BIT_MAX_STR_VAR_CNT = 0x400000L;
    private static final long INIT_BIT_MAX_SUBCALL_DEPTH = 0x800000L;
    private static final long INIT_BIT_MAX_CONST_STRING = 0x1000000L;
    private static final long INIT_BIT_ERROR_LINE = 0x2000000L;
    private static final long INIT_BIT_ERROR_NR = 0x4000000L;
    private static final long INIT_BIT_STATUS = 0x8000000L;
    private long initBits = 0xfffffffL;

    private @Nullable String taskRelease;
    private int taskMagic;
    private int taskLink;
    private @Nullable String taskName;
    private @Nullable String name;
    private @Nullable String fileName;
    private int lineCnt;
    private int recCnt;
    private int usedVar;
    private int varNameCnt;
    private int labelCnt;
    private int strVarCnt;
    private int constVarCnt;
    private int records;
    private int graphRecords;
    private int subcallDepth;
    private int constString;
    private int maxConstVarCnt;
    private int maxLineCnt;
    private int maxUsedVar;
    private int maxVarName;
    private int maxLabelCnt;
    private int maxStrVarCnt;
    private int maxSubcallDepth;
    private int maxConstString;
    private int errorLine;
    private int errorNr;
    private int status;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code JasicProgProperties} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(JasicProgProperties instance) {
      Objects.requireNonNull(instance, "instance");
      taskRelease(instance.taskRelease());
      taskMagic(instance.taskMagic());
      taskLink(instance.taskLink());
      taskName(instance.taskName());
      name(instance.name());
      fileName(instance.fileName());
      lineCnt(instance.lineCnt());
      recCnt(instance.recCnt());
      usedVar(instance.usedVar());
      varNameCnt(instance.varNameCnt());
      labelCnt(instance.labelCnt());
      strVarCnt(instance.strVarCnt());
      constVarCnt(instance.constVarCnt());
      records(instance.records());
      graphRecords(instance.graphRecords());
      subcallDepth(instance.subcallDepth());
      constString(instance.constString());
      maxConstVarCnt(instance.maxConstVarCnt());
      maxLineCnt(instance.maxLineCnt());
      maxUsedVar(instance.maxUsedVar());
      maxVarName(instance.maxVarName());
      maxLabelCnt(instance.maxLabelCnt());
      maxStrVarCnt(instance.maxStrVarCnt());
      maxSubcallDepth(instance.maxSubcallDepth());
      maxConstString(instance.maxConstString());
      errorLine(instance.errorLine());
      errorNr(instance.errorNr());
      status(instance.status());
      return this;
    }

    /**
     * Initializes the value for the {@link JasicProgProperties#taskRelease() taskRelease} attribute.
     * @param taskRelease The value for taskRelease 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder taskRelease(String taskRelease) {
      this.taskRelease = Objects.requireNonNull(taskRelease, "taskRelease");
      initBits &= ~INIT_BIT_TASK_RELEASE;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicProgProperties#taskMagic() taskMagic} attribute.
     * @param taskMagic The value for taskMagic 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder taskMagic(int taskMagic) {
      this.taskMagic = taskMagic;
      initBits &= ~INIT_BIT_TASK_MAGIC;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicProgProperties#taskLink() taskLink} attribute.
     * @param taskLink The value for taskLink 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder taskLink(int taskLink) {
      this.taskLink = taskLink;
      initBits &= ~INIT_BIT_TASK_LINK;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicProgProperties#taskName() taskName} attribute.
     * @param taskName The value for taskName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder taskName(String taskName) {
      this.taskName = Objects.requireNonNull(taskName, "taskName");
      initBits &= ~INIT_BIT_TASK_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicProgProperties#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicProgProperties#fileName() fileName} attribute.
     * @param fileName The value for fileName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder fileName(String fileName) {
      this.fileName = Objects.requireNonNull(fileName, "fileName");
      initBits &= ~INIT_BIT_FILE_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicProgProperties#lineCnt() lineCnt} attribute.
     * @param lineCnt The value for lineCnt 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder lineCnt(int lineCnt) {
      this.lineCnt = lineCnt;
      initBits &= ~INIT_BIT_LINE_CNT;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicProgProperties#recCnt() recCnt} attribute.
     * @param recCnt The value for recCnt 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder recCnt(int recCnt) {
      this.recCnt = recCnt;
      initBits &= ~INIT_BIT_REC_CNT;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicProgProperties#usedVar() usedVar} attribute.
     * @param usedVar The value for usedVar 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder usedVar(int usedVar) {
      this.usedVar = usedVar;
      initBits &= ~INIT_BIT_USED_VAR;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicProgProperties#varNameCnt() varNameCnt} attribute.
     * @param varNameCnt The value for varNameCnt 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder varNameCnt(int varNameCnt) {
      this.varNameCnt = varNameCnt;
      initBits &= ~INIT_BIT_VAR_NAME_CNT;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicProgProperties#labelCnt() labelCnt} attribute.
     * @param labelCnt The value for labelCnt 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder labelCnt(int labelCnt) {
      this.labelCnt = labelCnt;
      initBits &= ~INIT_BIT_LABEL_CNT;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicProgProperties#strVarCnt() strVarCnt} attribute.
     * @param strVarCnt The value for strVarCnt 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder strVarCnt(int strVarCnt) {
      this.strVarCnt = strVarCnt;
      initBits &= ~INIT_BIT_STR_VAR_CNT;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicProgProperties#constVarCnt() constVarCnt} attribute.
     * @param constVarCnt The value for constVarCnt 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder constVarCnt(int constVarCnt) {
      this.constVarCnt = constVarCnt;
      initBits &= ~INIT_BIT_CONST_VAR_CNT;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicProgProperties#records() records} attribute.
     * @param records The value for records 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder records(int records) {
      this.records = records;
      initBits &= ~INIT_BIT_RECORDS;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicProgProperties#graphRecords() graphRecords} attribute.
     * @param graphRecords The value for graphRecords 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder graphRecords(int graphRecords) {
      this.graphRecords = graphRecords;
      initBits &= ~INIT_BIT_GRAPH_RECORDS;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicProgProperties#subcallDepth() subcallDepth} attribute.
     * @param subcallDepth The value for subcallDepth 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder subcallDepth(int subcallDepth) {
      this.subcallDepth = subcallDepth;
      initBits &= ~INIT_BIT_SUBCALL_DEPTH;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicProgProperties#constString() constString} attribute.
     * @param constString The value for constString 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder constString(int constString) {
      this.constString = constString;
      initBits &= ~INIT_BIT_CONST_STRING;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicProgProperties#maxConstVarCnt() maxConstVarCnt} attribute.
     * @param maxConstVarCnt The value for maxConstVarCnt 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder maxConstVarCnt(int maxConstVarCnt) {
      this.maxConstVarCnt = maxConstVarCnt;
      initBits &= ~INIT_BIT_MAX_CONST_VAR_CNT;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicProgProperties#maxLineCnt() maxLineCnt} attribute.
     * @param maxLineCnt The value for maxLineCnt 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder maxLineCnt(int maxLineCnt) {
      this.maxLineCnt = maxLineCnt;
      initBits &= ~INIT_BIT_MAX_LINE_CNT;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicProgProperties#maxUsedVar() maxUsedVar} attribute.
     * @param maxUsedVar The value for maxUsedVar 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder maxUsedVar(int maxUsedVar) {
      this.maxUsedVar = maxUsedVar;
      initBits &= ~INIT_BIT_MAX_USED_VAR;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicProgProperties#maxVarName() maxVarName} attribute.
     * @param maxVarName The value for maxVarName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder maxVarName(int maxVarName) {
      this.maxVarName = maxVarName;
      initBits &= ~INIT_BIT_MAX_VAR_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicProgProperties#maxLabelCnt() maxLabelCnt} attribute.
     * @param maxLabelCnt The value for maxLabelCnt 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder maxLabelCnt(int maxLabelCnt) {
      this.maxLabelCnt = maxLabelCnt;
      initBits &= ~INIT_BIT_MAX_LABEL_CNT;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicProgProperties#maxStrVarCnt() maxStrVarCnt} attribute.
     * @param maxStrVarCnt The value for maxStrVarCnt 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder maxStrVarCnt(int maxStrVarCnt) {
      this.maxStrVarCnt = maxStrVarCnt;
      initBits &= ~INIT_BIT_MAX_STR_VAR_CNT;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicProgProperties#maxSubcallDepth() maxSubcallDepth} attribute.
     * @param maxSubcallDepth The value for maxSubcallDepth 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder maxSubcallDepth(int maxSubcallDepth) {
      this.maxSubcallDepth = maxSubcallDepth;
      initBits &= ~INIT_BIT_MAX_SUBCALL_DEPTH;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicProgProperties#maxConstString() maxConstString} attribute.
     * @param maxConstString The value for maxConstString 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder maxConstString(int maxConstString) {
      this.maxConstString = maxConstString;
      initBits &= ~INIT_BIT_MAX_CONST_STRING;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicProgProperties#errorLine() errorLine} attribute.
     * @param errorLine The value for errorLine 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder errorLine(int errorLine) {
      this.errorLine = errorLine;
      initBits &= ~INIT_BIT_ERROR_LINE;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicProgProperties#errorNr() errorNr} attribute.
     * @param errorNr The value for errorNr 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder errorNr(int errorNr) {
      this.errorNr = errorNr;
      initBits &= ~INIT_BIT_ERROR_NR;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicProgProperties#status() status} attribute.
     * @param status The value for status 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder status(int status) {
      this.status = status;
      initBits &= ~INIT_BIT_STATUS;
      return this;
    }

    /**
     * Builds a new {@link ImmutableJasicProgProperties ImmutableJasicProgProperties}.
     * @return An immutable instance of JasicProgProperties
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableJasicProgProperties build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableJasicProgProperties(taskRelease, taskMagic, taskLink, taskName, name, fileName, lineCnt, recCnt, usedVar, varNameCnt, labelCnt, strVarCnt, constVarCnt, records, graphRecords, subcallDepth, constString, maxConstVarCnt, maxLineCnt, maxUsedVar, maxVarName, maxLabelCnt, maxStrVarCnt, maxSubcallDepth, maxConstString, errorLine, errorNr, status);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TASK_RELEASE) != 0) attributes.add("taskRelease");
      if ((initBits & INIT_BIT_TASK_MAGIC) != 0) attributes.add("taskMagic");
      if ((initBits & INIT_BIT_TASK_LINK) != 0) attributes.add("taskLink");
      if ((initBits & INIT_BIT_TASK_NAME) != 0) attributes.add("taskName");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_FILE_NAME) != 0) attributes.add("fileName");
      if ((initBits & INIT_BIT_LINE_CNT) != 0) attributes.add("lineCnt");
      if ((initBits & INIT_BIT_REC_CNT) != 0) attributes.add("recCnt");
      if ((initBits & INIT_BIT_USED_VAR) != 0) attributes.add("usedVar");
      if ((initBits & INIT_BIT_VAR_NAME_CNT) != 0) attributes.add("varNameCnt");
      if ((initBits & INIT_BIT_LABEL_CNT) != 0) attributes.add("labelCnt");
      if ((initBits & INIT_BIT_STR_VAR_CNT) != 0) attributes.add("strVarCnt");
      if ((initBits & INIT_BIT_CONST_VAR_CNT) != 0) attributes.add("constVarCnt");
      if ((initBits & INIT_BIT_RECORDS) != 0) attributes.add("records");
      if ((initBits & INIT_BIT_GRAPH_RECORDS) != 0) attributes.add("graphRecords");
      if ((initBits & INIT_BIT_SUBCALL_DEPTH) != 0) attributes.add("subcallDepth");
      if ((initBits & INIT_BIT_CONST_STRING) != 0) attributes.add("constString");
      if ((initBits & INIT_BIT_MAX_CONST_VAR_CNT) != 0) attributes.add("maxConstVarCnt");
      if ((initBits & INIT_BIT_MAX_LINE_CNT) != 0) attributes.add("maxLineCnt");
      if ((initBits & INIT_BIT_MAX_USED_VAR) != 0) attributes.add("maxUsedVar");
      if ((initBits & INIT_BIT_MAX_VAR_NAME) != 0) attributes.add("maxVarName");
      if ((initBits & INIT_BIT_MAX_LABEL_CNT) != 0) attributes.add("maxLabelCnt");
      if ((initBits & INIT_BIT_MAX_STR_VAR_CNT) != 0) attributes.add("maxStrVarCnt");
      if ((initBits & INIT_BIT_MAX_SUBCALL_DEPTH) != 0) attributes.add("maxSubcallDepth");
      if ((initBits & INIT_BIT_MAX_CONST_STRING) != 0) attributes.add("maxConstString");
      if ((initBits & INIT_BIT_ERROR_LINE) != 0) attributes.add("errorLine");
      if ((initBits & INIT_BIT_ERROR_NR) != 0) attributes.add("errorNr");
      if ((initBits & INIT_BIT_STATUS) != 0) attributes.add("status");
      return "Cannot build JasicProgProperties, some of required attributes are not set " + attributes;
    }
  }
}
