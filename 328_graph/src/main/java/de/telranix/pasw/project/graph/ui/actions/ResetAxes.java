/*
 * Each invocation delegates to the axes manager of the graph given at construction, calling
 * resetAxes with true.
 */
package de.telranix.pasw.project.graph.ui.actions;

import de.telranix.pasw.graph.Graph;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Resets the axes of the graph.
 */
public class ResetAxes extends AbstractAction
{

   private final Graph m_Graph;

   public ResetAxes(Graph graph)
   {
      m_Graph = graph;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      m_Graph.getManager().getAxesManager().resetAxes(true);
   }
}
