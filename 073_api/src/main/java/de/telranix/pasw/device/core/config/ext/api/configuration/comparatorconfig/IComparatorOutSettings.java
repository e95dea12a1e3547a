/*
 * Describes the configuration item for a digital output whose comparator group is picked from a
 * list. getComparatorGroupId holds the chosen entry, and its ElementSelectionSource annotation
 * names getComparatorGroupIdDescriptions as the method supplying the choices. Each choice is a
 * DigitalOutputComparatorGroupDescription that pairs an index with its text.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;

import java.util.List;

/**
 * 
 * Settings for a digital output
 * 
 */
public interface IComparatorOutSettings extends IConfigurationItem, IConfigItemDefaultSetter {
  /**
   * The method is named by a string here, so renaming getComparatorGroupIdDescriptions also
   * requires changing this annotation.
   */
  @ElementSelectionSource(method = "getComparatorGroupIdDescriptions")
  Element<DigitalOutputComparatorGroupDescription> getComparatorGroupId();

  List<DigitalOutputComparatorGroupDescription> getComparatorGroupIdDescriptions();

  /**
   * 
   * represents an entry in the selection model for
   * {@link #getComparatorGroupId()}
   * <p/>
   * provides an ID and a human readable description
   * 
   */
  public static class DigitalOutputComparatorGroupDescription implements IElementContentDisplayer {
    private final int m_Index;
    private final String m_Description;

    public DigitalOutputComparatorGroupDescription(int index, String description) {
      super();
      m_Index = index;
      m_Description = description;
    }

    public int getIndex() {
      return m_Index;
    }

    public String getDescription() {
      return m_Description;
    }

    @Override
    public String getIDString() {
      // For example, index 3 with the description "Out" gives the ID "3_Out".
      return Integer.toString(m_Index) + '_' + m_Description;
    }

    @Override
    public String getDisplayString() {
      // The same entry is displayed as "3: Out".
      return Integer.toString(m_Index) + ": " + m_Description;
    }

  }

}
