package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.Set;

/**
 * Defines the configuration of measurement values connected to a load group
 *
 */
public interface ILoadGroupConfiguration extends IConfigurationItem
{

  /**
   * Returns the available load group ids
   *
   * @return A set of available load group ids
   */
  public Set<LoadGroupId> getLoadGroupIds();

  /**
   * Returns the name of the given load group id
   *
   * @param loadGroupId The given load group id to return
   * @return The name for this load group id
   */
  @ElementIteratedBy(method = "getLoadGroupIds")
  public Element<String> getLoadGroupName(LoadGroupId loadGroupId);

  /**
   * Defines the numeric load group id 0 to load-group-count-1
   */
  public static class LoadGroupId implements IElementContentDisplayer
  {

    /**
     * This is both the ID and the display text. It must be non-null, because both getters
     * dereference it.
     */
    private final Integer m_LoadGroupId;

    /**
     * Creates a new numeric load group id 0 to load-group-count-1
     *
     * @param loadGroupId The numeric load group id
     */
    public LoadGroupId(Integer loadGroupId)
    {
      // The value is stored as given, with no range check against the load group count.
      m_LoadGroupId = loadGroupId;
    }

    /**
     * Returns the numeric load group id 0 to load-group-count-1
     *
     * @return The numeric load group id
     */
    public Integer getLoadGroupId()
    {
      return m_LoadGroupId;
    }

    /**
     * ID and display string are both the decimal id, for example "3" for id 3. Changing this
     * format changes how the id is identified.
     */
    @Override
    public String getIDString() {
      return m_LoadGroupId.toString();
    }

    @Override
    public String getDisplayString() {
      return m_LoadGroupId.toString();
    }
  }

}
