/*
 * Maps each axis class to its edit panel class and builds the panel by reflection, returning null
 * when the axis class has no entry or construction fails.
 */
package de.telranix.pasw.graph.axis;

import de.telranix.pasw.graph.axis.editpanels.DateAxisPanel;
import de.telranix.pasw.graph.axis.editpanels.DoubleAxisPanel;
import de.telranix.pasw.graph.axis.editpanels.IAxisEditPanel;
import de.telranix.pasw.graph.axis.editpanels.IntegerAxisPanel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AxisEditPanelFactory
{

  private static final Map<Class<? extends IAxis>, Class<? extends IAxisEditPanel>> EDITPANELMAP;

  static
  {
    Map<Class<? extends IAxis>, Class<? extends IAxisEditPanel>> mymap;
    mymap = new HashMap<Class<? extends IAxis>, Class<? extends IAxisEditPanel>>();
    mymap.put(DoubleAxis.class, DoubleAxisPanel.class);
    mymap.put(IntegerAxis.class, IntegerAxisPanel.class);
    mymap.put(DateAxis.class, DateAxisPanel.class);
    EDITPANELMAP = Collections.unmodifiableMap(mymap);
  }

  private AxisEditPanelFactory()
  {
  }

  public static IAxisEditPanel createAxisPanel(IAxis axis)
  {
    IAxisEditPanel result = null;
    // Looks up the exact runtime class, so a subclass of DoubleAxis, IntegerAxis or DateAxis finds
    // no panel.
    final Class<? extends IAxisEditPanel> panelClass =
      EDITPANELMAP.get(axis.getClass());
    if (panelClass != null)
    {
      try
      {
        // The panel class needs a public constructor that takes an IAxis; any exception, including
        // one thrown by that constructor, yields null.
        result = panelClass.getConstructor(IAxis.class).newInstance(axis);
      }
      catch (Exception ex)
      {
        result = null;
      }

    }
    return result;
  }

};
