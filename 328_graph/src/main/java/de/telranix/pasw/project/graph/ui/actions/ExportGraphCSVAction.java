/*
 * Starts a CSV export of a graph's painter values. The painter list is copied once when the action
 * is built; each invocation creates a new worker and a save-mode file chooser that hands the
 * chosen file to that worker.
 */
package de.telranix.pasw.project.graph.ui.actions;

import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.project.graph.IGraph;
import de.telranix.pasw.ui.DefaultFileChooser;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

public class ExportGraphCSVAction extends AbstractAction
{
   private static final String CONFIGURATION_LAST_DIR = "ExportGraphValuesAction.LastDir";
   private final IGraph m_GraphPanel;
   private final List<IPainter> m_IPainterList;

   public ExportGraphCSVAction(IGraph graphPanel)
   {
      m_GraphPanel = graphPanel;
      // The copy is taken at construction, so painters added to the graph later are not part of
      // this action's exports.
      m_IPainterList = new ArrayList<IPainter>(m_GraphPanel.getGraph().getManager().getPainter());
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      // A new worker for each click, because a SwingWorker runs only once.
      ExportCsvSwingWorker worker = new ExportCsvSwingWorker(m_IPainterList);

      GraphExportFileChooser gefc = new GraphExportFileChooser(DefaultFileChooser.DialogModeEnum.SAVE, null, worker,
              CONFIGURATION_LAST_DIR);
      gefc.startFileSelection("", null);
   }
}
