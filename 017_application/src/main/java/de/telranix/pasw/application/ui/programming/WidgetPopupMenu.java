/*
 * Builds the context menu for whatever was clicked in the program graph scene. A program part gets
 * remove and copy entries with a separator between them. A paste entry is added when the panel
 * holds non-empty paste text, whether a part or empty space (null) was clicked. An edge gets only
 * a remove-edge entry, and any other object gives an empty menu. Each entry keeps its targets and
 * hands the work to ProgrammingPanel or BasicPasteRunner when chosen.
 */
package de.telranix.pasw.application.ui.programming;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.programming.Edge;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.ui.ProgramGraphScene;

import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;

/**
 * Popupmenü für ein Widget
 */
class WidgetPopupMenu extends JPopupMenu
{

  public WidgetPopupMenu(ProgrammingPanel programmingPanel, ProgramGraphScene pgs, Object object, Point clickPoint)
  {
    // A null object means the click hit no widget; it follows the part branch, but without remove
    // and copy entries.
    if (object instanceof IProgramPart || object == null)
    {
      IProgramPart part = null;
      if (object != null)
        part = (IProgramPart)object;

      if (part != null)
      {
        add(new RemovePartAction(programmingPanel, part));
        addSeparator();
        add(new CopyPartAction(programmingPanel, part));
      }

      // With null or empty paste text no paste entry is added, so a click on empty space then
      // gives an empty menu.
      if (programmingPanel.getPasteBasicText() != null && !programmingPanel.getPasteBasicText().isEmpty())
      {
        // Receives the part, which may be null, together with the click point.
        add(new PasteBasicAction(programmingPanel, pgs, part, clickPoint));
      }
    }
    else if (object instanceof Edge)
    {
      Edge edge = (Edge)object;
      add(new RemoveEdgeAction(programmingPanel, edge));
    }
  }

  /**
   * Removes the captured part through the panel.
   */
  private static class RemovePartAction extends AbstractAction
  {

    private final ProgrammingPanel m_ProgrammingPanel;
    private final IProgramPart m_Part;

    public RemovePartAction(ProgrammingPanel programmingPanel, IProgramPart part)
    {
      m_ProgrammingPanel = programmingPanel;
      m_Part = part;
      putValue(NAME, ResourceTool.getResource("ProgrammingPanel.RemoveComponent"));
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
      m_ProgrammingPanel.removePart(m_Part);
    }
  }

  /**
   * Removes the captured edge through the panel.
   */
  private static class RemoveEdgeAction extends AbstractAction
  {

    private final ProgrammingPanel m_ProgrammingPanel;
    private final Edge m_Edge;

    public RemoveEdgeAction(ProgrammingPanel programmingPanel, Edge edge)
    {
      m_ProgrammingPanel = programmingPanel;
      m_Edge = edge;
      putValue(NAME, ResourceTool.getResource("ProgrammingPanel.RemoveEdge"));
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
      m_ProgrammingPanel.removeEdge(m_Edge);
    }
  }

  /**
   * Pastes the stored text using the scene, the clicked part (or null) and the click point.
   */
  private static class PasteBasicAction extends AbstractAction
  {

    private final ProgrammingPanel m_ProgrammingPanel;
    private final ProgramGraphScene m_PGS;
    private final IProgramPart m_Part;
    private final Point m_Point;

    public PasteBasicAction(ProgrammingPanel programmingPanel, ProgramGraphScene pgs, IProgramPart part, Point clickPoint)
    {
      m_ProgrammingPanel = programmingPanel;
      m_PGS = pgs;
      m_Part = part;
      m_Point = clickPoint;
      putValue(NAME, ResourceTool.getResource("ProgrammingPanel.PasteComponent"));
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
      // run is called directly, so the paste runs in the thread that fires the action and not on a
      // separate thread.
      new BasicPasteRunner(m_ProgrammingPanel, m_PGS, m_Part, m_Point).run();
    }
  }

  /**
   * Copies the captured part through the panel's CopyPart.
   */
  private static class CopyPartAction extends AbstractAction
  {

    private final ProgrammingPanel m_ProgrammingPanel;
    private final IProgramPart m_Part;

    public CopyPartAction(ProgrammingPanel programmingPanel, IProgramPart part)
    {
      m_ProgrammingPanel = programmingPanel;
      m_Part = part;
      putValue(NAME, ResourceTool.getResource("ProgrammingPanel.CopyComponent"));
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
      m_ProgrammingPanel.CopyPart(m_Part);
    }
  }
}
