/*
 * Orders export entries by their values, using the default value comparator supplied by the
 * factory registered in the global lookup.
 */
package de.telranix.pasw.project.graph.ui.sequences.export.tools;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;

import java.util.Comparator;
import java.util.Objects;

import org.openide.util.Lookup;

/**
 * Used for sorting of the export data based on the value.
 * Also handles equal values.
 */
public class ValueComparator implements Comparator<GraphDataWrapper>
{
  /**
   * Looked up once when the class loads and shared by all instances.
   */
  private static final IValueComparatorFactory VALUE_COMP_FACTORY = Lookup.getDefault().lookup(IValueComparatorFactory.class);

  private final Comparator<IValue> m_Comparator;

  public ValueComparator()
  {
    m_Comparator = VALUE_COMP_FACTORY.getDefault();
  }

  @Override
  public int compare(GraphDataWrapper o1, GraphDataWrapper o2)
  {
    // Objects.compare returns 0 when both values are the same reference, null included, without
    // calling the comparator; otherwise the comparator decides.
    return Objects.compare(o1.getValue(), o2.getValue(), m_Comparator);
  }

}
