/*
 * Internal window that hosts one GraphPanel with File, Edit, View and Legend menus, most of whose
 * items are actions taken from that panel. The constructor builds the components, sets up the
 * panel with the project and control panel, and then fills the menus through updateLanguage, which
 * can be rerun to relabel them. Closing the frame closes the panel. SeparateWindowAction can
 * instead move the panel and menu bar into a standalone JFrame, where a GraphPanelCloser closes
 * the panel when that window is disposed.
 */
package de.telranix.pasw.application.ui.graph;

import de.telranix.pasw.application.actions.ExitAction;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.GraphPanel.Actions;
import de.telranix.pasw.application.ui.graph.actions.SetTitleAction;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.apache.commons.configuration.Configuration;

public class InternalGraphFrame extends JInternalFrame implements ITelranixPanel
{

	private static final String ICON_URL = "/de/telranix/pasw/application/images/values.png";
	private JMenuBar menuBar;

	private JMenu menuEdit;

	private JMenu menuFile;

	private JMenu menuLegend;

	private JMenu menuView;

	/**
	 * Keeps the menu item created for SeparateWindowAction so that run can remove it from the view
	 * menu; updateLanguage reassigns it on every rebuild.
	 */
	private JMenuItem m_SeperateWindowMenu = null;

	/**
	 * Moves the graph panel and menu bar out of this internal frame into a new top-level JFrame
	 * and disposes this frame.
	 */
	public class SeparateWindowAction extends TelranixAction
	{
		public SeparateWindowAction()
		{
			updateLanguage();
		}

		public void updateLanguage()
		{
			putValue(NAME, ResourceTool.getResource("InternalGraphFrame.SeperateWindow"));
		}

		@Override
		public void run()
		{
			// The panel is kept in a local because the field is cleared before dispose. dispose
			// fires internalFrameClosed, and the null check in formInternalFrameClosed then skips
			// closing the panel that is being moved.
			final GraphPanel graphPanel = graphPanel1;
			InternalGraphFrame.this.remove(graphPanel1);
			graphPanel1 = null;
			InternalGraphFrame.this.setVisible(false);
			InternalGraphFrame.this.dispose();
			JFrame frame = new JFrame();
			frame.add(graphPanel);
			frame.addWindowListener(new GraphPanelCloser(graphPanel));
			// Removes the detach item, since the moved menu bar now belongs to a frame that is
			// already separate.
			menuView.remove(m_SeperateWindowMenu);
			frame.setJMenuBar(menuBar);

			Configuration config = Global.getUserConfiguration();

			// Size and position come from the user configuration, with defaults of 1024 by 768 at
			// 0,0.
			int height = config.getInt("GraphFrame.Height", 768);
			int width = config.getInt("GraphFrame.Width", 1024);

			int posX = config.getInt("GraphFrame.PosX", 0);
			int posY = config.getInt("GraphFrame.PosY", 0);
			URL iconUrl = getClass().getResource("/de/telranix/pasw/application/images/icon16.png");
			Image icon16 = Toolkit.getDefaultToolkit().getImage(iconUrl);
			frame.setIconImage(icon16);
			frame.setBounds(posX, posY, width, height);
			// DISPOSE_ON_CLOSE makes closing the window fire windowClosed, which lets
			// GraphPanelCloser close the moved panel.
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			frame.setTitle(InternalGraphFrame.this.getTitle());
			frame.setVisible(true);
		}

	}

	/**
	 * Null once the panel has been moved to a separate window; getGraphPanel then returns null.
	 */
	private GraphPanel graphPanel1;

	/**
	 * initComponents must run first because it creates graphPanel1, which setupPanel and the menu
	 * building in updateLanguage both use.
	 */
	public InternalGraphFrame(Project project, IGraphControlPanel firstGraphPanel)
	{
		initComponents();
		graphPanel1.setupPanel(project, firstGraphPanel);
		URL iconUrl = getClass().getResource(ICON_URL);
		setResizable(true);
		setClosable(true);
		setMaximizable(true);
		setFrameIcon(new ImageIcon(iconUrl));
		updateLanguage();
	}

	public GraphPanel getGraphPanel()
	{
		return graphPanel1;
	}

	/**
	 * The title is passed on to the graph panel as well, so the panel carries the same title as
	 * the frame.
	 */
	public void setTitle(String title)
	{
		super.setTitle(title);
		graphPanel1.setTitle(title);
	}

	/**
	 * Menu texts set here are placeholders that updateLanguage replaces with resource texts.
	 */
	private void initComponents()
	{// GEN-BEGIN:initComponents
		graphPanel1 = new GraphPanel();
		menuBar = new JMenuBar();
		menuFile = new JMenu();
		menuEdit = new JMenu();
		menuView = new JMenu();
		menuLegend = new JMenu();

		addInternalFrameListener(new InternalFrameListener()
		{
			public void internalFrameActivated(InternalFrameEvent evt)
			{
			}

			public void internalFrameClosed(InternalFrameEvent evt)
			{
				formInternalFrameClosed(evt);
			}

			public void internalFrameClosing(InternalFrameEvent evt)
			{
			}

			public void internalFrameDeactivated(InternalFrameEvent evt)
			{
			}

			public void internalFrameDeiconified(InternalFrameEvent evt)
			{
			}

			public void internalFrameIconified(InternalFrameEvent evt)
			{
			}

			public void internalFrameOpened(InternalFrameEvent evt)
			{
			}
		});

		menuFile.setText("File");
		menuBar.add(menuFile);

		menuEdit.setText("Edit");
		menuBar.add(menuEdit);

		menuView.setText("View");
		menuBar.add(menuView);

		menuLegend.setText("Menu");
		menuBar.add(menuLegend);

		setJMenuBar(menuBar);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The panel fills the content pane at a preferred 756 by 341 and can grow without limit in
		// both directions.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(graphPanel1, GroupLayout.DEFAULT_SIZE, 756, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(graphPanel1, GroupLayout.DEFAULT_SIZE, 341, Short.MAX_VALUE));
		pack();
	}// GEN-END:initComponents

	private void formInternalFrameClosed(InternalFrameEvent evt)
	{// GEN-FIRST:event_formInternalFrameClosed
		if (graphPanel1 != null)
			graphPanel1.close();
	}// GEN-LAST:event_formInternalFrameClosed

	/**
	 * Every menu is cleared before refilling, so repeated calls do not duplicate items. A new
	 * ExitAction and a new SeparateWindowAction are created on each call.
	 */
	public void updateLanguage()
	{
		menuFile.removeAll();
		menuEdit.removeAll();
		menuView.removeAll();
		menuLegend.removeAll();

		menuFile.setText(ResourceTool.getResource("GraphFrame.File"));
		menuFile.add(graphPanel1.getAction(Actions.Report));
		menuFile.addSeparator();
		menuFile.add(graphPanel1.getAction(Actions.ExportGraphCSV));

		menuFile.addSeparator();
		menuFile.add(new ExitAction(this));

		menuEdit.setText(ResourceTool.getResource("GraphFrame.Edit"));
		menuEdit.add(graphPanel1.getAction(Actions.Copy));
		menuEdit.addSeparator();
		menuEdit.add(graphPanel1.getAction(Actions.AddEvents));
		menuEdit.add(graphPanel1.getAction(Actions.AddTransient));
		menuEdit.add(graphPanel1.getAction(Actions.AddFlags));
		menuEdit.add(graphPanel1.getAction(Actions.AddMarker));

		menuView.setText(ResourceTool.getResource("GraphFrame.View"));
		menuView.add(graphPanel1.getAction(Actions.ChangeBackgroundColor));
		// Wrapped in a check box item so the cursor-values action appears as a toggle.
		menuView.add(new JCheckBoxMenuItem(graphPanel1.getAction(Actions.ShowCursorvalues)));
		m_SeperateWindowMenu = menuView.add(new SeparateWindowAction());
		menuView.add(new SetTitleAction(graphPanel1));

		menuLegend.setText(ResourceTool.getResource("GraphFrame.Legend"));
		menuLegend.add(graphPanel1.getAction(Actions.ChangeColor));
		menuLegend.add(graphPanel1.getAction(Actions.TooglePainterVisibility));
		menuLegend.add(graphPanel1.getAction(Actions.RemovePainter));

		graphPanel1.updateLanguage();
	}

	/**
	 * The frame supplies no OK action, cancel action or help id.
	 */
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

	/**
	 * Closes a moved graph panel once its standalone window has been disposed.
	 */
	public static class GraphPanelCloser extends WindowAdapter
	{
		private final GraphPanel m_GraphPanel;

		public GraphPanelCloser(GraphPanel graphPanel)
		{
			m_GraphPanel = graphPanel;
		}

		public void windowClosed(WindowEvent e)
		{
			m_GraphPanel.close();
		}
	}

}
