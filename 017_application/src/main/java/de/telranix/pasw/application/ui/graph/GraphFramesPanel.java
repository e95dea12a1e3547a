/*
 * Hosts graph, statistic and phasor windows as internal frames on a desktop pane below a toolbar.
 * The constructor builds the components and binds only the phasor button. setProject later creates
 * a GraphService for this panel, stores it in the project, and binds the remaining buttons and the
 * m_Actions slots, so frames that need m_Project should be opened only after it has run. Every new
 * frame goes through addInternalFrame, which cascades the frames' start positions.
 */
package de.telranix.pasw.application.ui.graph;

import de.telranix.pasw.application.device.OnlinePhasorDeviceFilter;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.project.ProjectAction;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.IActionPanel;
import de.telranix.pasw.application.ui.graph.actions.AddGraphAction;
import de.telranix.pasw.application.ui.graph.actions.AddStatisticAction;
import de.telranix.pasw.application.ui.statistic.StatisticControlPanel;
import de.telranix.pasw.application.ui.values.DeviceSelectPanel;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

public class GraphFramesPanel extends JPanel implements ITelranixPanel, IActionPanel
{
  private static final int START_POS_DELTA = 15;

  /**
   * Each counter rises only when a frame gets a default title and is never lowered, so numbers of
   * closed frames are not reused; graphs and statistics are counted separately.
   */
  private int m_GraphCount = 0;
  private int m_StatisticCount = 0;
  /**
   * Location for the next internal frame, stepped by START_POS_DELTA in both directions by
   * addInternalFrame.
   */
  private int m_StartPosX = 0;
  private int m_StartPosY = 0;
  private Project m_Project;

  /**
   * Slots 0 and 1 hold the add-graph and add-statistic actions, 2 to 5 the project's value-tree,
   * online-value, event-browser and transient-browser actions; all stay null until setProject
   * runs.
   */
  private final Action[] m_Actions = new Action[6];

  private JButton btnAddFrame;
  private JButton btnAddStatistic;
  private JButton btnShowOnlineValueTree;
  private JButton btnShowPhasorDiagram;
  private JButton btnShowValuesTree;
  private JDesktopPane desktopPane;

  public GraphFramesPanel()
  {
    initComponents();
    // This must precede updateLanguage, which reads this button's action without a null check.
    btnShowPhasorDiagram.setAction(new ShowPhasorDiagramAction(this));

    updateLanguage();
  }

  /**
   * Replaces any earlier binding each time it is called, creating a fresh GraphService and storing
   * it in the project.
   */
  public void setProject(Project project)
  {
    m_Project = project;

    GraphService graphService = new GraphService(m_Project, this);
    m_Project.setGraphService(graphService);

    AddStatisticAction addStatisticAction = new AddStatisticAction(graphService);
    btnAddStatistic.setAction(addStatisticAction);
    AddGraphAction addGraphAction = new AddGraphAction(graphService);
    btnAddFrame.setAction(addGraphAction);

    m_Actions[0] = addGraphAction;
    m_Actions[1] = addStatisticAction;
    // Only slots 2 and 3 also get a toolbar button; the event and transient browser actions are
    // reachable only through getActions.
    m_Actions[2] = m_Project.getAction(ProjectAction.ShowValueTree);
    btnShowValuesTree.setAction(m_Actions[2]);
    m_Actions[3] = m_Project.getAction(ProjectAction.ShowOnlineValues);
    btnShowOnlineValueTree.setAction(m_Actions[3]);
    m_Actions[4] = m_Project.getAction(ProjectAction.ShowEventBrowser);
    m_Actions[5] = m_Project.getAction(ProjectAction.ShowTransientBrowser);
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  private void initComponents()
  {

    // The popup holds fixed "Item" and "Menu" entries and is attached only to btnAddFrame.
    JPopupMenu jPopupMenu1 = new JPopupMenu();
    JMenuItem jMenuItem1 = new JMenuItem();
    JMenu jMenu2 = new JMenu();
    JMenuItem jMenuItem2 = new JMenuItem();
    JToolBar jToolBar1 = new JToolBar();
    btnAddFrame = new JButton();
    btnAddStatistic = new JButton();
    btnShowValuesTree = new JButton();
    btnShowOnlineValueTree = new JButton();
    btnShowPhasorDiagram = new JButton();
    desktopPane = new JDesktopPane();

    jMenuItem1.setText("Item");
    jPopupMenu1.add(jMenuItem1);

    jMenu2.setText("Menu");

    jMenuItem2.setText("Item");
    jMenu2.add(jMenuItem2);

    jPopupMenu1.add(jMenu2);

    setLayout(new BorderLayout());

    // Placeholder texts; setAction later configures each button from its action's properties,
    // including the text.
    btnAddFrame.setText("addFrame");
    btnAddFrame.setComponentPopupMenu(jPopupMenu1);
    jToolBar1.add(btnAddFrame);

    btnAddStatistic.setText("addStatistics");
    jToolBar1.add(btnAddStatistic);

    btnShowValuesTree.setText("showValueTree");
    jToolBar1.add(btnShowValuesTree);

    btnShowOnlineValueTree.setText("showOnlineValue");
    jToolBar1.add(btnShowOnlineValueTree);

    btnShowPhasorDiagram.setText("showPhasor");
    jToolBar1.add(btnShowPhasorDiagram);

    add(jToolBar1, BorderLayout.NORTH);
    add(desktopPane, BorderLayout.CENTER);
  }

  public InternalGraphFrame addNewGraphFrame()
  {
    return addNewGraphFrame(null);
  }

  /**
   * A null or empty name gets a numbered default, e.g. the third unnamed graph becomes "Graph 3";
   * a given name does not advance the counter.
   */
  public InternalGraphFrame addNewGraphFrame(String name)
  {
    InternalGraphFrame graphFrame = createGraphFrame();
    if (name == null || name.isEmpty())
    {
      m_GraphCount = m_GraphCount + 1;
      graphFrame.setTitle("Graph" + " " + m_GraphCount);
    }
    else
    {
      graphFrame.setTitle(name);
    }

    return graphFrame;
  }

  private InternalGraphFrame createGraphFrame()
  {
    InternalGraphFrame frame = new InternalGraphFrame(m_Project, new GraphControlPanel());
    addInternalFrame(frame);
    return frame;
  }

  public InternalGraphFrame addNewStatisticFrame()
  {
    return addNewStatisticFrame(null);
  }

  public InternalGraphFrame addNewStatisticFrame(String name)
  {
    InternalGraphFrame frame = createStatisticFrame();
    if (name == null || name.isEmpty())
    {
      m_StatisticCount = m_StatisticCount + 1;
      frame.setTitle("Statistic" + " " + m_StatisticCount);
    }
    else
    {
      frame.setTitle(name);
    }

    return frame;
  }

  private InternalGraphFrame createStatisticFrame()
  {
    InternalGraphFrame frame = new InternalGraphFrame(m_Project, new StatisticControlPanel());
    addInternalFrame(frame);
    return frame;
  }

  /**
   * Positions cascade 0, 15, …, 300; placing the frame at 300 raises X to 315, which is over 300,
   * so both coordinates go back to 0, giving 21 positions per cycle.
   */
  private void addInternalFrame(JInternalFrame frame)
  {
    desktopPane.add(frame);

    frame.setLocation(m_StartPosX, m_StartPosY);

    m_StartPosX = m_StartPosX + START_POS_DELTA;
    m_StartPosY = m_StartPosY + START_POS_DELTA;
    if (m_StartPosX > 300)
    {
      m_StartPosX = 0;
      m_StartPosY = 0;
    }

    // Brings the new frame above the frames already open on the desktop pane before it is shown.
    frame.toFront();
    frame.setVisible(true);
  }

  @Override
  public void updateLanguage()
  {
    // Uses the same resource key as ShowPhasorDiagramAction.updateLanguage to rename the phasor
    // button's action.
    btnShowPhasorDiagram.getAction().putValue(Action.NAME, ResourceTool.getResource("GraphFramesPanel.AddPhasorDiagram"));
    // Before setProject these buttons have no action; updateLanguage(Action) skips anything that
    // is not a TelranixAction, including null.
    updateLanguage(btnAddFrame.getAction());
    updateLanguage(btnAddStatistic.getAction());
    // Open frames that implement ITelranixPanel are relabelled as well.
    for (JInternalFrame frame : desktopPane.getAllFrames())
    {
      if (frame instanceof ITelranixPanel)
      {
        ((ITelranixPanel)frame).updateLanguage();
      }
    }

  }

  @Override
  public String getTitle()
  {
    return "";
  }

  @Override
  public DialogAction getOKAction()
  {
    return null;
  }

  public DialogAction getCancelAction()
  {
    return null;
  }

  public String getHelpID()
  {
    return null;
  }

  @Override
  public Action[] getActions()
  {
    // A copy, so callers cannot replace slots in m_Actions; entries are null before setProject.
    return Arrays.copyOf(m_Actions, m_Actions.length);
  }

  private void updateLanguage(final Action action)
  {
    if (action instanceof TelranixAction)
    {
      ((TelranixAction)action).updateLanguage();
    }
  }

  /**
   * An inner class, so run reads the enclosing panel's m_Project and places the frame with its
   * addInternalFrame.
   */
  private class ShowPhasorDiagramAction extends TelranixAction
  {
    private final Component m_Parent;

    public ShowPhasorDiagramAction(Component parent)
    {
      m_Parent = parent;
      // The icon is loaded from the classpath resource, and the name is set through updateLanguage
      // so it follows the current language.
      URL icon = getClass().getResource("/de/telranix/pasw/application/images/phasor.png");
      putValue(Action.MNEMONIC_KEY, KeyEvent.VK_A);
      updateLanguage();
      putValue(Action.SMALL_ICON, new ImageIcon(icon));
    }

    @Override
    public void updateLanguage()
    {
      putValue(Action.NAME, ResourceTool.getResource("GraphFramesPanel.AddPhasorDiagram"));
    }

    @Override
    public void run()
    {
      // Lists the project's devices through OnlinePhasorDeviceFilter; m_Project is only set by
      // setProject, so calling this earlier fails on the null reference.
      DeviceSelectPanel panel = new DeviceSelectPanel(m_Project.getDeviceList(), new OnlinePhasorDeviceFilter());
      TelranixDialog dialog = new TelranixDialog(m_Parent, true, panel);
      dialog.setVisible(true);
      // A frame opens only when the dialog ends with Ok and a device is selected; phasor frames
      // get no title and no counter.
      if (TelranixDialog.ExitState.Ok.equals(dialog.getExitState()))
      {
        if (panel.getSelectedDevice() != null)
        {
          InternalPhasorGraphFrame frame = new InternalPhasorGraphFrame(m_Project, panel.getSelectedDevice());
          addInternalFrame(frame);
        }
      }
    }
  }
}
