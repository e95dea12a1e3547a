package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * The interface provides access to the Comparator configuration of a Device that have a more hierarchical
 * structure.
 * A sub structure of the base Comparator is described by the sub comparators. These
 * sub comparators will be referenced by the SubComparator class and the
 * comparator settings for a subcomparator can be requested via the public access
 * methods of the IComparatorConfiguration_SubComparators.
 * The cpmparator configuration interface manages also the setting of the result 
 * operation type for the sub comparators and the inversion of the comparator result
 *
 */
public interface IComparatorConfiguration_SubComparators extends IBaseComparatorConfiguration
{
  /**
   * Result operation type and inversion are kept per base comparator type, as given by
   * getResultOperationType and getResultInvert.
   */
  public final static String PROPERTY_COMP_RESULTOPERATTYPE = "COMPARATOR_RESULTOPERATIONTYPE";
  public final static String PROPERTY_COMP_RESULTINVERT = "COMPARATOR_RESULTINVERT";
  public final static String PROPERTY_SUBCOMPARATORLEADTIME = "SUBCOMPARATOR_LEADTIME";
  public final static String PROPERTY_SUBCOMPARATORRUNTIME = "SUBCOMPARATOR_RUNTIME";
  public final static String PROPERTY_SUBCOMPARATORMINACTTIME = "SUBCOMPARATOR_MINACTTIME";


  /**
   * The result operation type of the comparator.
   * This is used to combine the results of all enabled sub comparators.
   *
   */
  public enum ResultOperationType
  {
    LOGIC_AND,
    LOGIC_OR;

    /**
     * Uses the same lookup as ComparatorType.toString: the key is built from name(), and a missing
     * key logs a warning and shows the raw key, so the result is never null.
     */
    @Override
    public String toString()
    {
      final String keyI18N = "ComparatorConfig.ResultOperationType." + name();
      String retI18N = null;

      try
      {
        retI18N = NbBundle.getMessage(IComparatorConfiguration_SubComparators.class, keyI18N);
      }
      catch(final MissingResourceException e)
      {
        retI18N = keyI18N;
        Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
      }

      return retI18N != null ? retI18N : keyI18N;
    }
  }

  /**
   * Get the sub comparators to which a Comparator has access.
   *
   * @param type The comparator for which the sub comparators are requested.
   *
   * @return The set of of possible sub comparators.
   */
  public Set<SubComparator> getSubComparators(Types type);

  /**
   * Get the settings for a subcomparator.
   *
   * @param comparator Sub compatator for which the settings are requested.
   *
   * @return The settings of the sub comparator
   */
  public IComparatorSettings getSubComparatorSettings(SubComparator comparator);


  /**
   * Get the selectable result operation types for a base comparator.
   * 
   * @param type The comparator for which the selectable result operation types are requested.
   * 
   * @return Set of selectable result operation types
   */
  public Set<ResultOperationType> getResultOperationTypes(Types type);
  
  /**
   * Get the currently set result operation type of the comparator.
   * 
   * @param type The comparator for which the set result operation type is requested.
   * 
   * @return The current result operation type
   */
  public Element<ResultOperationType> getResultOperationType(Types type);
  
  /**
   * Get the indication if the result of the comparator shall be inverted or not.
   * 
   * 
   * @param type the comparator for which the inverted flag is requested
   * @return The element that reflects whether the result of the comparator shall be inverted.
   */
  public Element<Boolean> getResultInvert(Types type);
  
  
  /**
   * This class reflects a sub comparator and the nested sub comparator that is
   * used by this sub comparator.
   *
   */
  public class SubComparator implements Comparable<SubComparator>
  {
    /**
     * The sub type is stored only for getSubType; equals and hashCode ignore it.
     */
    private final Types m_Type;
    /**
     * Boxed from the int constructor argument, so it is never null for instances built here.
     */
    private final Integer m_SubItem;
    private final Types m_SubType;

    public SubComparator(Types type, int subitem, Types subtype)
    {
      m_Type = type;
      m_SubItem = subitem;
      m_SubType = subtype;
    }

    /**
     * Instances are equal when class, type and sub item match. The getClass() test means a
     * subclass instance never equals a SubComparator.
     */
    @Override
    public boolean equals(Object obj)
    {
      if(obj == null)
      {
        return false;
      }

      if(getClass() != obj.getClass())
      {
        return false;
      }

      final SubComparator other = (SubComparator)obj;

      if(m_Type != other.m_Type)
      {
        return false;
      }

      // The reference test only short-cuts identical Integer objects. Equal values outside the
      // Integer cache are distinct objects, so equals decides.
      if((m_SubItem != other.m_SubItem) &&
         (m_SubItem== null || !m_SubItem.equals(other.m_SubItem)))
      {
        return false;
      }

      return true;
    }

    @Override
    public int hashCode()
    {
      // Uses the same two fields as equals, so equal instances always hash equally.
      int hash = 7;

      hash = 29 * hash + (m_Type != null ? m_Type.hashCode() : 0);
      hash = 29 * hash + (m_SubItem != null ? m_SubItem.hashCode() : 0);

      return hash;
    }


    /**
     * Get the sub type number which is used by this main type.
     * e.g. the PMAX comparator is used by every phase. This sub type number
     * provides information on which phase it is used for. A sub comparator that
     * has a sub type provides information about the type for which the comparator
     * provides a value.
     *
     *
     * @return The sub type number for export or 0 if no sub type exists.
     */
    public Integer getSubComparator()
    {
      return m_SubItem;
    }

    /**
     * Get the sub type of the type number.
     *
     * @return The sub type or null if no sub type exists.
     */
    public Types getSubType()
    {
      return m_SubType;
    }

    /**
     * Orders by sub item number alone, ascending: 1 against 3 gives -1. Type is not consulted, so
     * instances of different types with the same number compare as 0.
     */
    @Override
    public int compareTo(SubComparator other)
    {
      int result = 0;

      if(m_SubItem.intValue() <  other.getSubComparator().intValue())
      {
        result =  -1;
      }

      if(m_SubItem.intValue() > other.getSubComparator().intValue())
      {
        result = 1;
      }

      return result;
    }
  }
}
