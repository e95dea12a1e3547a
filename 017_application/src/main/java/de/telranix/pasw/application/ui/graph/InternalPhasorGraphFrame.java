/*
 * Internal window that hosts a PhasorGraphPanel for one device, titled with the device's display
 * name. It has File and View menus built from the panel's print, copy, rotation-direction and
 * display-toggle actions. Closing the frame closes the panel. SeparateWindowAction can instead
 * move the panel and menu bar into a standalone JFrame, whose disposal closes the panel through
 * PhasorGraphPanelCloser. updateLanguage rebuilds both menus and can be rerun to relabel them.
 */
package de.telranix.pasw.application.ui.graph;

import de.telranix.pasw.application.actions.ExitAction;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.apache.commons.configuration.Configuration;

public class InternalPhasorGraphFrame extends JInternalFrame implements ITelranixPanel
{

	private static final String ICON_URL = "/de/telranix/pasw/application/images/phasor.png";
	private JMenuBar jMenuBar2;
	private JMenu menuFile;
	private JMenu menuView;
	private PhasorGraphPanel phasorGraphPanel1;

	/**
	 * initComponents creates the panel, so it must run before setProject. The fixed 500 by 500
	 * size set afterwards replaces the normal bounds given in initComponents.
	 */
	public InternalPhasorGraphFrame(Project project, DeviceInformation deviceInformation)
	{
		initComponents();
		phasorGraphPanel1.setProject(project, deviceInformation);
		setTitle(deviceInformation.getDisplayName());
		URL iconUrl = getClass().getResource(ICON_URL);
		setResizable(true);
		setClosable(true);
		setMaximizable(true);
		setFrameIcon(new ImageIcon(iconUrl));
		setSize(500, 500);
		updateLanguage();
	}

	private void initComponents()
	{// GEN-BEGIN:initComponents
		phasorGraphPanel1 = new PhasorGraphPanel();
		jMenuBar2 = new JMenuBar();
		menuFile = new JMenu();
		menuView = new JMenu();

		// The frame is made visible while its components are still being built.
		setNormalBounds(new Rectangle(0, 0, 100, 100));
		setVisible(true);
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
		getContentPane().add(phasorGraphPanel1, BorderLayout.CENTER);

		// Both menus get placeholder texts that updateLanguage replaces.
		menuFile.setText("Menu");
		jMenuBar2.add(menuFile);

		menuView.setText("Menu");
		jMenuBar2.add(menuView);

		setJMenuBar(jMenuBar2);
	}// GEN-END:initComponents

	private void formInternalFrameClosed(InternalFrameEvent evt)
	{
		if (phasorGraphPanel1 != null)
			phasorGraphPanel1.close();
	}

	@Override
	public void updateLanguage()
	{
		phasorGraphPanel1.updateLanguage();

		// Each menu is cleared before it is refilled, so repeated calls do not duplicate items.
		menuFile.removeAll();
		menuFile.setText(ResourceTool.getResource("GraphFrame.File"));
		menuFile.add(phasorGraphPanel1.getAction(PhasorGraphPanel.Actions.Print));
		menuFile.add(phasorGraphPanel1.getAction(PhasorGraphPanel.Actions.Copy));
		menuFile.addSeparator();
		menuFile.add(new ExitAction(this));

		menuView.removeAll();
		menuView.setText(ResourceTool.getResource("GraphFrame.View"));
		// Must stay the first view entry, because SeparateWindowAction.run removes index 0.
		menuView.add(new SeparateWindowAction());
		menuView.addSeparator();
		menuView.add(phasorGraphPanel1.getAction(PhasorGraphPanel.Actions.SetRotationDirMathematical));
		menuView.add(phasorGraphPanel1.getAction(PhasorGraphPanel.Actions.SetRotationDirTechnical));
		menuView.addSeparator();
		menuView.add(phasorGraphPanel1.getAction(PhasorGraphPanel.Actions.ToggleShowValueList));
		menuView.add(phasorGraphPanel1.getAction(PhasorGraphPanel.Actions.ToggleShowL4));

		if (phasorGraphPanel1 != null)
			phasorGraphPanel1.updateLanguage();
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

	/**
	 * Moves the phasor panel and menu bar into a new top-level JFrame and disposes this internal
	 * frame.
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
			// The field is cleared before dispose, so the null check in formInternalFrameClosed
			// skips closing the moved panel when dispose fires internalFrameClosed.
			final PhasorGraphPanel graphPanel = phasorGraphPanel1;
			InternalPhasorGraphFrame.this.remove(phasorGraphPanel1);
			phasorGraphPanel1 = null;
			// The title is read before the frame is disposed and then given to the new window.
			String title = InternalPhasorGraphFrame.this.getTitle();
			InternalPhasorGraphFrame.this.setVisible(false);
			InternalPhasorGraphFrame.this.dispose();
			JFrame frame = new JFrame();
			frame.setTitle(title);
			frame.add(graphPanel);
			frame.addWindowListener(new PhasorGraphPanelCloser(graphPanel));
			// the first view entry is this action itself
			menuView.remove(0);

			// The same menu bar moves along, so the panel's actions stay available in the separate
			// window.
			frame.setJMenuBar(jMenuBar2);

			Configuration config = Global.getUserConfiguration();

			// Size and position come from the same user configuration keys as the plain graph
			// frame, with defaults of 1024 by 768 at 0,0.
			int height = config.getInt("GraphFrame.Height", 768);
			int width = config.getInt("GraphFrame.Width", 1024);

			int posX = config.getInt("GraphFrame.PosX", 0);
			int posY = config.getInt("GraphFrame.PosY", 0);
			URL iconUrl = getClass().getResource("/de/telranix/pasw/application/images/icon16.png");
			Image icon16 = Toolkit.getDefaultToolkit().getImage(iconUrl);
			frame.setIconImage(icon16);
			frame.setBounds(posX, posY, width, height);
			// DISPOSE_ON_CLOSE makes closing fire windowClosed, which lets PhasorGraphPanelCloser
			// close the moved panel.
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			frame.setVisible(true);
		}

	}

	/**
	 * Closes a moved phasor panel once its standalone window has been disposed.
	 */
	public static class PhasorGraphPanelCloser extends WindowAdapter
	{
		private final PhasorGraphPanel m_PhasorGraphPanel;

		public PhasorGraphPanelCloser(PhasorGraphPanel graphPanel)
		{
			m_PhasorGraphPanel = graphPanel;
		}

		public void windowClosed(WindowEvent e)
		{
			m_PhasorGraphPanel.close();
		}
	}

}
