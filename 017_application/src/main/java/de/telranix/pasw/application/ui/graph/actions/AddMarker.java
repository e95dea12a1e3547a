/*
 * Adds a horizontal or vertical reference marker to the graph. run gathers every x axis plus the
 * axis from getYAxis, if present, and shows them in a modal MarkerPanel. On Ok it builds a red
 * line Marker from the entered text, number and chosen axis. That marker is wrapped in a
 * MarkerPainter and registered with the graph's manager. A graph with no axes gets an error
 * message instead of the dialog.
 */
package de.telranix.pasw.application.ui.graph.actions;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.Graph;
import de.telranix.pasw.application.ui.graph.IAxesManager;
import de.telranix.pasw.application.ui.graph.axis.IAxis;
import de.telranix.pasw.application.ui.graph.painter.MarkerPainter;
import de.telranix.pasw.application.ui.values.MarkerPanel;
import de.telranix.pasw.application.values.Marker;
import de.telranix.pasw.application.values.MarkerType;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Color;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class AddMarker extends TelranixAction {
  private final Project m_Project;
  private final Graph m_Graph;

  public AddMarker(Project project, Graph graph) {
    super();
    m_Project = project;
    m_Graph = graph;
    updateLanguage();
    URL imageURL = getClass().getResource("/de/telranix/pasw/application/images/values_marker.png");
    putValue(Action.SMALL_ICON, new ImageIcon(imageURL));
  }

  @Override
  public void updateLanguage() {
    String name = ResourceTool.getResource("GraphFrame.AddMarker");
    name += "...";
    putValue(Action.NAME, name);
  }

  @Override
  public void run() {
    // The initial capacity of 3 only sizes the list; any number of x axes is accepted.
    List<IAxis> axes = new ArrayList<IAxis>(3);
    IAxesManager axesManager = m_Graph.getManager().getAxesManager();
    axes.addAll(axesManager.getXAxes());
    IAxis yAxis = axesManager.getYAxis();
    // The axis from getYAxis is optional and, when present, is added after all x axes.
    if (yAxis != null) {
      axes.add(yAxis);
    }

    // An empty axis list means nothing can be marked, so the user is told to add values to the
    // graph first.
    if (!axes.isEmpty()) {
      MarkerPanel panel = new MarkerPanel();
      panel.setAxes(axes);
      TelranixDialog dialog = new TelranixDialog(m_Graph, true, panel);
      dialog.setVisible(true);
      // Closing the dialog any other way than Ok discards the input and adds nothing.
      if (TelranixDialog.ExitState.Ok.equals(dialog.getExitState())) {
        String title = panel.getText();
        Number number = panel.getNumber();
        IAxis axis = panel.getAxis();
        // Colour and type are fixed here; only the text, value and axis come from the panel.
        Marker marker = new Marker<>(number, Color.RED, title, axis, MarkerType.Line);
        MarkerPainter painter = new MarkerPainter(m_Project, marker);
        // Adding the painter to the manager is what makes the marker part of the graph.
        m_Graph.getManager().addPainter(painter);
      }
    } else {
      String title = ResourceTool.getResource("PASW.Error");
      String message = ResourceTool.getResource("AddMarker.AddValuesToGraph");
      JOptionPane.showMessageDialog(m_Graph, message, title, JOptionPane.ERROR_MESSAGE);
    }
  }
}
