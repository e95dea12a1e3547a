package de.telranix.pasw.project.graph.ui.sequences.export.tools;

import de.telranix.pasw.value.core.api.IValue;

import java.util.Map;

/**
 * Simple wrapper class for the export data.
 * Used for sorting.
 */
public class GraphDataWrapper
{
  private final String m_GraphAsBase64;
  /**
   * The caller's map is stored as the same reference, not copied, so later changes to it show
   * through getLegendData.
   */
  private final Map<String, String> m_Value2Marker;
  private final String m_Title;
  private final String m_ValueName;
  private final IValue m_Value;

  /**
   *
   * @param graphAsBase64  the graph as base64 string
   * @param legendData     legend data
   * @param title          title of the graph
   * @param value          the value for sorting
   * @param valueName      the name of the value
   */
  public GraphDataWrapper(String graphAsBase64, Map<String, String> legendData,
                          String title, IValue value, String valueName)
  {
    m_GraphAsBase64 = graphAsBase64;
    m_Value2Marker = legendData;
    m_Title = title;
    m_Value = value;
    m_ValueName = valueName;
  }

  /**
   * Sort key read by ValueComparator when ordering export entries.
   */
  public IValue getValue()
  {
    return m_Value;
  }

  public String getGraphAsBase64()
  {
    return m_GraphAsBase64;
  }

  public Map<String, String> getLegendData()
  {
    return m_Value2Marker;
  }

  public String getTitle()
  {
    return m_Title;
  }

  public String getValueName()
  {
    return m_ValueName;
  }

}
