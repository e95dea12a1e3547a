/*
 * Checks that each configuration element required for one connection type holds a value, marking
 * each empty one with a localized failure and clearing the failure on each filled one. The
 * configuration's own flags decide which elements are required: the measurement mode always,
 * comparison parameters when a comparison config exists, the transformer check when it can be
 * enabled, and the temperature settings when present. Which comparison parameters are required
 * then depends on the selected comparison mode.
 */
package de.telranix.pasw.device.configuration.impl.diffmeasconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.configuration.diffmeasconfig.DiffCompMode;

public class DiffMeasConfigValidator {

  /**
   * The message is resolved once, when the class loads.
   */
  private static final String VALUENOTSET_I18N = Bundle.IDiffMeasConfig_ValueNotSet();

  public static boolean validateDiffMeasChannel(IDiffMeasConfig diffmeasConfig,
      Types type) {
    // Results are combined with &= rather than &&, so every element is still checked and flagged
    // after an earlier one fails.
    boolean result = checkElement(diffmeasConfig.getMeasMode(type));

    if (diffmeasConfig.hasDiffCompConfig(type)) {
      result &= validateCompParams(diffmeasConfig, type);
    }
    if (diffmeasConfig.canEnableTransformerConnCheck(type)) {
      result &= checkElement(diffmeasConfig.getTransformerConnCheckEnabled(type));
    }

    if (diffmeasConfig.hasTempMeasConfig(type)) {
      result &= checkElement(diffmeasConfig.getTempMeasMode(type));
      result &= checkElement(diffmeasConfig.getTempMeasOffset(type));
    }

    return result;
  }

  /**
   * Validates the mode element first and then only the parameters that belong to the chosen mode.
   */
  private static boolean validateCompParams(IDiffMeasConfig diffmeasconfig,
      Types type) {

    Element<DiffCompMode> diffCompModeEle = diffmeasconfig.getDiffCompMode(type);
    boolean result = checkElement(diffCompModeEle);

    DiffCompMode diffCompMode = diffCompModeEle.getValue();
    // With no mode chosen, only the mode element is flagged; modes that the switch does not list
    // add no checks.
    if (diffCompMode != null) {
      switch (diffCompMode) {
        case DIFFCOMP_STATIC:
          result &= validateDiffCompStatic(diffmeasconfig, type);
          break;
        case DIFFCOMP_DYNAMIC:
          result &= validateDiffCompDynamic(diffmeasconfig, type);
          break;
        case DIFFCOMP_STEPWISE:
          result &= validateDiffComStepWise(diffmeasconfig, type);
          break;
      }
    }

    return result;
  }

  private static boolean validateDiffCompStatic(IDiffMeasConfig diffmeasconfig,
      Types type) {

    boolean result = checkElement(diffmeasconfig.getMinTime(type));
    result &= checkElement(diffmeasconfig.getWarnLevel(type));
    result &= checkElement(diffmeasconfig.getCurrThreshold(type));

    return result;
  }

  private static boolean validateDiffCompDynamic(
      IDiffMeasConfig diffmeasconfig, Types type) {

    boolean result = checkElement(diffmeasconfig.getMinTime(type));
    result &= checkElement(diffmeasconfig.getWarnLevel(type));
    result &= checkElement(diffmeasconfig.getRefValueType(type));
    result &= checkElement(diffmeasconfig.getCurrPerUnit(type));
    result &= checkElement(diffmeasconfig.getCurrPerDev(type));
    result &= checkElement(diffmeasconfig.getDevCount(type));
    result &= checkElement(diffmeasconfig.getCurrOffset(type));

    return result;
  }

  private static boolean validateDiffComStepWise(IDiffMeasConfig diffmeasconfig,
      Types type) {
    boolean result = checkElement(diffmeasconfig.getMinTime(type));
    result &= checkElement(diffmeasconfig.getWarnLevel(type));
    result &= checkElement(diffmeasconfig.getRefValueType(type));

    // Every step needs both a value and a threshold, so a step count of 3 means six elements are
    // checked.
    for (int i = 0; i < diffmeasconfig.getCountSteps(type); i++) {
      result &= checkElement(diffmeasconfig.getStepValue(type, i));
      result &= checkElement(diffmeasconfig.getStepThreshold(type, i));
    }
    return result;
  }

  /**
   * An absent element counts as valid and is left unmarked; only a present element with a null
   * value fails.
   */
  private static <T> boolean checkElement(Element<T> ele) {
    boolean result;
    if (ele != null) {
      if (ele.getValue() == null) {
        result = false;
        ele.setFailure(true, VALUENOTSET_I18N);
      } else {
        result = true;
        ele.resetFailure();
      }
    } else {
      result = true;
    }

    return result;
  }
}
