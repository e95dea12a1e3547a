package de.telranix.pasw.device.ui.configuration.valueadjust.valuesort;

import java.util.Comparator;

/**
 * Provide sorting for values of type Values.
 */
public class ValueSortComparator implements Comparator<SortValueContainer> {

  /**
   * Compares two sort containers by their sort position.
   *
   * @param sortVal1 first sort container
   * @param sortVal2 second sort container
   * @return the sorting precedence for the inputs
   */
  @Override
  public int compare(SortValueContainer sortVal1, SortValueContainer sortVal2) {
    int sortPos1 = sortVal1.getSortPosition();
    int sortPos2 = sortVal2.getSortPosition();
    // Equal positions compare as 0, so a sorted set keeps only the first of such values.
    return Integer.compare(sortPos1, sortPos2);
  }
}
