/*
 * A Swing action that opens the axis editor for the axis of one fixed orientation on a graph. The
 * constructor registers a listener on the graph's manager, so each "GRAPH_AXES" property change
 * enables or disables the action depending on whether an axis of that orientation is found at that
 * moment. The menu name is picked from a resource key by orientation. actionPerformed looks the
 * axis up again when clicked and does nothing if none exists. Until the first such event, the
 * action keeps the enabled state that AbstractAction starts with.
 */
package de.telranix.pasw.project.graph.ui.actions;

import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.graph.IAxesManager;
import de.telranix.pasw.graph.axis.AxisOrientation;
import de.telranix.pasw.graph.axis.IAxis;
import de.telranix.pasw.project.graph.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;

import org.openide.util.ImageUtilities;

public class EditAxisAction extends AbstractAction
{

   private final Graph m_Graph;
   private final AxisOrientation m_AxisOrientation;

   public EditAxisAction(Graph graph, AxisOrientation axisorientation)
   {
      m_Graph = graph;
      m_AxisOrientation = axisorientation;
      m_Graph.getManager().addPropertyChangeListener(new AxesListener());
      putValue(SMALL_ICON, ImageUtilities.loadImage("de/telranix/pasw/project/graph/images/graph.png"));
      updateLanguage();
   }

   public void updateLanguage()
   {
      // Top and any other orientation hit the default branch and keep this initial value as the
      // name.
      String title = "";
      switch (m_AxisOrientation)
      {
         case Left:
            title = ResourceTool.getResource("Graph.EditLeftAxis");
            break;
         case Right:
            title = ResourceTool.getResource("Graph.EditRightAxis");
            break;
         case Bottom:
            title = ResourceTool.getResource("Graph.EditBottomAxis");
            break;
         default:
            break;
      }
      putValue(NAME, title);
   }

   @Override
   public void actionPerformed(ActionEvent evt)
   {
      IAxis axis = getAxis();
      if (axis != null)
      {
         m_Graph.getManager().getAxesManager().editAxis(axis);
      }
   }

   /**
    * Holt sich anhand der übergebenen Orientierung eine
    * Achse aus dem Graph.
    * @return Eine IAxis Implementation
    */
   private IAxis getAxis()
   {
      IAxis result = null;
      IAxesManager axesmgr = m_Graph.getManager().getAxesManager();
      // The axis is searched anew on every call instead of being cached, so it reflects the axes
      // present at that moment.
      switch (m_AxisOrientation)
      {
         case Left:
         // Left and Right are searched among the axes from getXAxes; null entries are skipped and
         // the first axis whose orientation equals the wanted one wins.
         case Right:
         {
            for (IAxis axis : axesmgr.getXAxes())
            {
               if (axis != null && m_AxisOrientation.equals(axis.getOrientation()))
               {
                  result = axis;
                  break;
               }
            }
         }
         break;
         case Bottom:
         // Bottom and Top check only the single axis from getYAxis; it is returned only if its
         // orientation equals the wanted one, otherwise the result stays null.
         case Top:
         {
            IAxis axis = axesmgr.getYAxis();
            if (axis != null && m_AxisOrientation.equals(axis.getOrientation()))
            {
               result = axis;
            }
         }
         break;
         default:
            break;
      }

      return result;
   }

   private class AxesListener implements PropertyChangeListener
   {

      @Override
      public void propertyChange(PropertyChangeEvent evt)
      {
         if ("GRAPH_AXES".equals(evt.getPropertyName()))
         {
            // getAxis runs again here, so the enabled state follows the axes left after the
            // change.
            EditAxisAction.this.setEnabled(getAxis() != null);
         }
      }
   }
}
