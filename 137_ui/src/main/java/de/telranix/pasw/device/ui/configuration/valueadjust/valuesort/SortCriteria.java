package de.telranix.pasw.device.ui.configuration.valueadjust.valuesort;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.relation.RelationService;

import java.util.function.Predicate;

/**
 * Container Class for sorting values and to compare an input value to this sort criteria.
 */
public class SortCriteria {

  private final int m_Position;
  /**
   * Predicate built once from the criterion value; matching is delegated to
   * RelationService.similarTo.
   */
  private final Predicate<IValue> m_RelService;

  /**
   * Public Constructor.
   *
   * @param iValue input value, usually built with the ValueBuilder.
   * @param position the sorting position in which the insert value appear in the resulting collection.
   */
  public SortCriteria(IValue iValue, int position) {
    m_Position = position;
    m_RelService = RelationService.similarTo(iValue);
  }

  /**
   * Checks if the given input is the same energy as this sorting criteria that is searched for.
   *
   * @param testIValue the value to check against.
   * @return true if the input is similar to this sorting values energy.
   */
  public boolean isSameEnergy(IValue testIValue) {
    return m_RelService.test(testIValue);
  }

  /**
   * This enables the user to know the sorting position of the sorting criteria.
   *
   * @return the current sorting position.
   */
  public int getPosition() {
    return m_Position;
  }
}
