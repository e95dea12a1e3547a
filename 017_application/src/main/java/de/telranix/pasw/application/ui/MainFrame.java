package de.telranix.pasw.application.ui;

import de.telranix.pasw.application.actions.AboutDialogAction;
import de.telranix.pasw.application.actions.ApplicationConfigAction;
import de.telranix.pasw.application.actions.ExitAction;
import de.telranix.pasw.application.actions.LicenseDialogAction;
import de.telranix.pasw.application.actions.SendBugreportAction;
import de.telranix.pasw.application.actions.ShowCommunicationLogDialog;
import de.telranix.pasw.application.actions.ShowLogfile;
import de.telranix.pasw.application.jobs.TaskbarJob;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.project.ProjectAction;
import de.telranix.pasw.application.project.ProjectTool;
import de.telranix.pasw.application.project.actions.DeleteProjectAction;
import de.telranix.pasw.application.project.actions.EditProjectAction;
import de.telranix.pasw.application.project.actions.NewProjectAction;
import de.telranix.pasw.application.project.actions.OpenProjectAction;
import de.telranix.pasw.application.project.actions.TakeoverDevicesAction;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.messages.MessageListener;
import de.telranix.pasw.plugin.ui.IUISupport;
import de.telranix.pasw.plugin.ui.UIConfigParameter;
import de.telranix.pasw.plugin.ui.menu.IMenu;
import de.telranix.pasw.plugin.ui.menu.MenuEntryPosition;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.help.CSH;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;

import org.apache.commons.configuration.Configuration;
import org.jdesktop.swingx.JXStatusBar;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;

/**
 * Hauptfenster des Programms.
 */
public class MainFrame extends JFrame implements ITelranixPanel
{
	/**
	 * Loaded once from the classpath when the class is first initialized.
	 */
	public static final Icon GEAR_ACTIVE = new ImageIcon(MainFrame.class.getResource("/de/telranix/pasw/application/images/gear.gif"));

	public static final Icon GEAR_INACTIVE = new ImageIcon(MainFrame.class.getResource("/de/telranix/pasw/application/images/gear_grey.png"));

	private final Project m_Project;

	private JLabel lbActiveJobs;
	private JLabel lbMemoryUsage;
	private JLabel lbTasksDisplay;
	private JMenu menuDatabase;
	private JMenu menuEdit;
	private JMenu menuFile;
	private JMenu menuHelp;
	private JMenu menuTools;
	private JMenu menuView;
	private JMenu menuWindow;
	private InformationalPanel pnlInformation;
	private NavigationPanel pnlNavigation;

	/**
	 * Erzeugt eine neue Instanz der Klasse.
	 * @param project Projekt, mit dem das Hauptfenster verknüpft werden soll.
	 */
	public MainFrame(final Project project)
	{
		// Order matters: initComponents creates the fields used below, and loadSettings replaces
		// the size chosen by pack.
		m_Project = project;

		setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/de/telranix/pasw/application/images/icon16.png")));
		// For example "Program (Project)", made from the program name and the project name.
		setTitle(String.format("%s (%s)", Global.getProgramName(), project.getName()));

		// Komponenten erzeugen
		initComponents();

		// Einstellungen laden
		loadSettings();

		// Statusinformationen setzen
		lbTasksDisplay.setIcon(GEAR_INACTIVE);

		// NavigationPanel das Projekt zuweisen
		pnlNavigation.setProject(m_Project);

		// Taskbar-Job erzeugen
		updateTaskbarTask();

		// Sprache setzen
		updateLanguage();

		validate();
	}

	/**
	 * Fragt vor dem Beenden des Programms ab, ob dies wirklich erwünscht ist.
	 * @return <code>true</code>, wenn die Anwendung beendet werden soll.
	 * @throws HeadlessException
	 */
	public boolean askCanClose() throws HeadlessException
	{
		// Starts as OK so that the method returns true without a dialog when "ask_on_exit" is
		// false.
		int optConf = JOptionPane.OK_OPTION;

		if (Global.getUserConfiguration().getBoolean("ask_on_exit", true)) {
			optConf = JOptionPane.showConfirmDialog(this, ResourceTool.getResource("PASW.CloseGridVisQuestion"));
		}

		// YES_OPTION and OK_OPTION share the same value in JOptionPane, so "Yes" counts as
		// confirmed. "No", "Cancel" and closing the dialog return false.
		return optConf == JOptionPane.OK_OPTION;
	}

	/**
	 * Liefert den MessageListener des Informations-Panels
	 * @return MessageListener
	 */
	public MessageListener getMessageListener()
	{
		return pnlInformation;
	}

	/**
	 * Liefert das Navigationspanel
	 * @return Navigationspanel
	 */
	public NavigationPanel getNavigationPanel()
	{
		return pnlNavigation;
	}

	/**
	 * Fügt ein Fenster zum Fenster-Menu hinzu, welches beim Anklicken in den Vordergrund gebracht wird.
	 * @param window Fenster, welches nach vorne gebracht werden soll.
	 */
	public void addSubWindow(final Window window)
	{
		menuWindow.add(new WindowAction(window));
	}

	/**
	 * Erzeugt das Datenbank-Menu.
	 * @param menues Liste aller Menüs von Plugins, die am aktuellen Projekt lizensiert sind.
	 */
	private void createMenuDatabase(final Map<MenuEntryPosition, List<IMenu>> menues)
	{
		// The menus are rebuilt on every language update. Clearing first keeps entries from
		// appearing twice.
		menuDatabase.removeAll();
		menuDatabase.setText(ResourceTool.getResource("PASW.Database"));

		menuDatabase.add(m_Project.getAction(ProjectAction.ViewDatabaseConfiguration));

		// Plugins implementieren
		addPluginMenues(menuDatabase, menues.get(MenuEntryPosition.Database));
	}

	/**
	 * Erzeugt das Bearbeiten-Menu.
	 * @param menues Liste aller Menüs von Plugins, die am aktuellen Projekt lizensiert sind.
	 */
	private void createMenuEdit(final Map<MenuEntryPosition, List<IMenu>> menues)
	{
		menuEdit.removeAll();
		menuEdit.setText(ResourceTool.getResource("PASW.Edit"));

		// Plugins implementieren
		addPluginMenues(menuEdit, menues.get(MenuEntryPosition.Edit));
	}

	/**
	 * Erzeugt das Datei-Menu.
	 * @param menues Liste aller Menüs von Plugins, die am aktuellen Projekt lizensiert sind.
	 */
	private void createMenuFile(final Map<MenuEntryPosition, List<IMenu>> menues)
	{
		menuFile.removeAll();
		menuFile.setText(ResourceTool.getResource("PASW.File"));

		menuFile.add(new NewProjectAction());
		menuFile.add(new OpenProjectAction());
		menuFile.add(new EditProjectAction());

		// Prüfen, ob Geräte übernommen werden müssen
		int deviceCount = 0;
		// Counts devices whose server ID differs from this project's server. With three devices of
		// which one belongs to another server, the count is 1 and the takeover entry is shown.
		for (final DeviceInformation device : m_Project.getDeviceList()) {
			if (device.getServerID() != m_Project.getServerData().getServerId()) {
				deviceCount += 1;
			}
		}

		if (deviceCount > 0) {
			menuFile.add(new TakeoverDevicesAction(m_Project));
		}

		menuFile.add(new DeleteProjectAction());

		// Plugins implementieren
		addPluginMenues(menuFile, menues.get(MenuEntryPosition.File));

		menuFile.addSeparator();
		menuFile.add(new ExitAction(this));
	}

	/**
	 * Erzeugt das Help-Menu.
	 * @param menues Liste aller Menüs von Plugins, die am aktuellen Projekt lizensiert sind.
	 */
	private void createMenuHelp(final Map<MenuEntryPosition, List<IMenu>> menues)
	{
		menuHelp.removeAll();
		menuHelp.setText(ResourceTool.getResource("PASW.Help"));

		// Plugins implementieren
		addPluginMenues(menuHelp, menues.get(MenuEntryPosition.Help));

		// Hilfe anzeigen
		try {
			final String sTitle = ResourceTool.getResource("PASW.ShowHelp");
			final JMenuItem helpItem = new JMenuItem(sTitle);
			helpItem.addActionListener(new CSH.DisplayHelpFromSource(Global.getHelpBroker()));
			menuHelp.add(helpItem);
		} catch (final Exception e) {}

		// Hilfe für Jasic anzeigen
		try {
			final String sTitle = ResourceTool.getResource("PASW.ShowHelp") + " Jasic";
			final JMenuItem helpItem = new JMenuItem(sTitle);
			helpItem.addActionListener(new CSH.DisplayHelpFromSource(Global.getJasicHelpBroker()));
			menuHelp.add(helpItem);
		} catch (final Exception e) {}

		menuHelp.addSeparator();
		menuHelp.add(new SendBugreportAction());
		menuHelp.add(new ShowLogfile());
		menuHelp.addSeparator();
		menuHelp.add(new AboutDialogAction(this));
	}

	/**
	 * Erzeugt das Tools-Menu.
	 * @param menues Liste aller Menüs von Plugins, die am aktuellen Projekt lizensiert sind.
	 */
	private void createMenuTools(final Map<MenuEntryPosition, List<IMenu>> menues)
	{
		menuTools.removeAll();
		menuTools.setText(ResourceTool.getResource("PASW.Tools"));

		// Programmeinstellungen
		menuTools.add(new ApplicationConfigAction(this));
		menuTools.add(new LicenseDialogAction(this));

		// Kommunikationslog anzeigen
		menuTools.add(new ShowCommunicationLogDialog(this));

		// Projekttools laden
		menuTools.addSeparator();
		menuTools.add(m_Project.getAction(ProjectAction.ExportDevices));
		menuTools.add(m_Project.getAction(ProjectAction.ImportDevices));
		menuTools.add(m_Project.getAction(ProjectAction.InstallEgg));

		// Plugins implementieren
		addPluginMenues(menuTools, menues.get(MenuEntryPosition.Extra));
	}

	/**
	 * Erzeugt das Ansicht-Menu.
	 * @param menues Liste aller Menüs von Plugins, die am aktuellen Projekt lizensiert sind.
	 */
	private void createMenuView(final Map<MenuEntryPosition, List<IMenu>> menues)
	{
		menuView.removeAll();
		menuView.setText(ResourceTool.getResource("PASW.View"));

		// Plugins implementieren
		addPluginMenues(menuView, menues.get(MenuEntryPosition.View));

		// Navigation
		final ButtonGroup group = new ButtonGroup();
		// Null actions are skipped. The button group lets only one navigation view be selected at
		// a time.
		final TelranixAction[] actions = pnlNavigation.getActions();
		for (int i = 0; i < actions.length; ++i) {
			if (actions[i] != null) {
				final JRadioButtonMenuItem item = new JRadioButtonMenuItem(actions[i]);
				menuView.add(item);
				group.add(item);
			}
		}
	}

	/**
	 * Erzeugt das Fenster-Menu.
	 */
	private void createMenuWindow()
	{
		// Clearing also removes entries added through addSubWindow.
		menuWindow.removeAll();
		menuWindow.setText(ResourceTool.getResource("PASW.Window"));

		menuWindow.add(m_Project.getAction(ProjectAction.ShowTransientBrowser));
		menuWindow.add(m_Project.getAction(ProjectAction.ShowEventBrowser));
		menuWindow.add(m_Project.getAction(ProjectAction.ShowEventListBrowser));
		menuWindow.add(m_Project.getAction(ProjectAction.ShowFlagBrowser));
		// Separates the project browsers from the windows appended later by addSubWindow.
		menuWindow.addSeparator();
	}

	/**
	 * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
	 * content of this method is always regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents()
	{
		pnlInformation = new InformationalPanel();
		pnlNavigation = new NavigationPanel();
		final JXStatusBar statusBar = new JXStatusBar();
		lbMemoryUsage = new JLabel();
		lbActiveJobs = new JLabel();
		lbTasksDisplay = new JLabel();
		final JMenuBar menuBarMain = new JMenuBar();
		menuFile = new JMenu();
		menuEdit = new JMenu();
		menuView = new JMenu();
		menuWindow = new JMenu();
		menuDatabase = new JMenu();
		menuTools = new JMenu();
		menuHelp = new JMenu();

		// Closing the window does nothing by itself. formWindowClosing asks the user first and
		// only then disposes, and disposing is what fires windowClosed.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosed(final java.awt.event.WindowEvent evt)
			{
				formWindowClosed(evt);
			}

			@Override
			public void windowClosing(final java.awt.event.WindowEvent evt)
			{
				formWindowClosing(evt);
			}
		});
		getContentPane().add(pnlInformation, BorderLayout.NORTH);
		getContentPane().add(pnlNavigation, BorderLayout.CENTER);

		lbMemoryUsage.setFont(new Font("DialogInput", 0, 11));
		lbMemoryUsage.setText("lbMemoryUsage");
		lbMemoryUsage.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(final java.awt.event.MouseEvent evt)
			{
				lbMemoryUsageMouseClicked(evt);
			}
		});
		statusBar.add(lbMemoryUsage);

		lbActiveJobs.setFont(new Font("DialogInput", 0, 11));
		lbActiveJobs.setText("lbActiveJobs");
		statusBar.add(lbActiveJobs);

		lbTasksDisplay.setFont(new Font("DialogInput", 0, 11));
		lbTasksDisplay.setText("lbTasksDisplay");
		lbTasksDisplay.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(final java.awt.event.MouseEvent evt)
			{
				lbTasksDisplayMouseClicked(evt);
			}
		});
		statusBar.add(lbTasksDisplay);

		getContentPane().add(statusBar, BorderLayout.SOUTH);

		menuFile.setText("File");
		menuBarMain.add(menuFile);

		menuEdit.setText("Edit");
		menuBarMain.add(menuEdit);

		menuView.setText("View");
		menuBarMain.add(menuView);

		menuWindow.setText("Window");
		menuBarMain.add(menuWindow);

		menuDatabase.setText("Menu");
		menuBarMain.add(menuDatabase);

		menuTools.setText("Tools");

		menuBarMain.add(menuTools);

		menuHelp.setText("Menu");

		menuBarMain.add(menuHelp);

		setJMenuBar(menuBarMain);

		// The size set here is replaced by loadSettings in the constructor.
		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void formWindowClosing(final java.awt.event.WindowEvent evt)// GEN-FIRST:event_formWindowClosing
	{
		// Settings are saved and the frame disposed only when the user confirms. Otherwise the
		// frame stays open.
		if (askCanClose()) {
			saveUserProperties();
			setVisible(false);
			dispose();
		}
	}// GEN-LAST:event_formWindowClosing

	/**
	 * Clicking the task label brings the project's task display to the front.
	 */
	private void lbTasksDisplayMouseClicked(final java.awt.event.MouseEvent evt)// GEN-FIRST:event_lbTasksDisplayMouseClicked
	{
		// Statusanzeige anzeigen
		m_Project.getTaskDisplayer().raise();
	}// GEN-LAST:event_lbTasksDisplayMouseClicked

	private void lbMemoryUsageMouseClicked(final java.awt.event.MouseEvent evt)// GEN-FIRST:event_lbMemoryUsageMouseClicked
	{
		// Clicking the memory label asks for a garbage collection. The JVM may ignore the request.
		System.gc();
	}// GEN-LAST:event_lbMemoryUsageMouseClicked

	/**
	 * Runs after dispose. The program exits only when no loaded project still has a main frame.
	 */
	private void formWindowClosed(final java.awt.event.WindowEvent evt)// GEN-FIRST:event_formWindowClosed
	{
		// An IOException while closing is dropped. The exit check below still runs.
		try {
			ProjectTool.closeProject(m_Project);
		} catch (final IOException e) {}

		// Prüfen, ob das Programm nun beendet werden muss
		final Collection projects = ProjectTool.getLoadedProjects();
		boolean bKeepOpen = false;

		for (final Iterator i = projects.iterator(); i.hasNext();) {
			final Project proj = (Project) i.next();
			// Any single project with a main frame keeps the program running.
			bKeepOpen |= proj.getMainFrame() != null;
		}

		if (bKeepOpen == false) {
			System.exit(0);
		}
	}// GEN-LAST:event_formWindowClosed

	/**
	 * Fügt aktuelle Menueinträge von Plugins an das übergebene Menu an.
	 * @param menu Menu, an das die Menuepunkte angefügt werden sollen.
	 * @param menues Menues, die angefügt werden sollen.
	 */
	private void addPluginMenues(final JMenu menu, final List<IMenu> menues)
	{
		// An empty list adds nothing, not even the separator.
		if (menues.isEmpty()) {
			return;
		}

		Map<UIConfigParameter, Object> mapServices = new HashMap<>();
		mapServices.put(UIConfigParameter.Project, m_Project);
		mapServices.put(UIConfigParameter.Database, m_Project.getDatabase());

		menu.addSeparator();
		for (final IMenu iMenu : menues) {
			menu.add(iMenu.getMenuItem());
		}
	}

	/**
	 * Aktualisiert die Sprache aller Komponenten.
	 */
	@Override
	public void updateLanguage()
	{
		// Plugins switch language before their menu entries are collected below.
		for (final IUISupport uiSupport : m_Project.getUISupports()) {
			uiSupport.updateLanguage();
		}

		// Menueeinträge auf die Positionen verteilen
		final Map<MenuEntryPosition, List<IMenu>> menues = new HashMap<>();
		// Every position gets a list, even an empty one, so the map.get calls in the createMenu
		// methods never return null.
		for (final MenuEntryPosition entry : EnumSet.allOf(MenuEntryPosition.class)) {
			final List<IMenu> menuList = new ArrayList<>(1);
			menues.put(entry, menuList);

			for (final IUISupport uiSupport : m_Project.getUISupports()) {
				// Only licensed plugins add menu entries. An entry appears under the position it
				// reports.
				if (uiSupport.isLicensed()) {
					for (final IMenu menuEntry : uiSupport.getMenus()) {
						if (entry.equals(menuEntry.getPosition())) {
							menuList.add(menuEntry);
						}
					}
				}
			}
		}

		// Menüs erzeugen
		createMenuFile(menues);
		createMenuEdit(menues);
		createMenuView(menues);
		createMenuWindow();
		createMenuDatabase(menues);
		createMenuTools(menues);
		createMenuHelp(menues);

		// Komponenten aktualisieren
		pnlInformation.updateLanguage();
		pnlNavigation.updateLanguage();

		// Taskbar-Job aktualisieren
		updateTaskbarTask();
	}

	/**
	 * The main frame has no OK action, no cancel action and no help ID, so these return null.
	 */
	@Override
	public DialogAction getOKAction()
	{
		// Nicht vorhanden
		return null;
	}

	public DialogAction getCancelAction()
	{
		// Nicht vorhanden
		return null;
	}

	public String getHelpID()
	{
		// MainFrame hat keine Hilfe-ID
		return null;
	}

	/**
	 * Lädt die Einstellungen dieses Formulars aus der Konfiguration.
	 */
	private void loadSettings()
	{
		final Configuration userCfg = Global.getUserConfiguration();
		// Without stored values the frame opens at 0,0 with 1024 x 768.
		final int nHeight = userCfg.getInt("Mainframe.Height", 768);
		final int nWidth = userCfg.getInt("Mainframe.Width", 1024);
		final int nPosX = userCfg.getInt("Mainframe.PosX", 0);
		final int nPosY = userCfg.getInt("Mainframe.PosY", 0);

		setBounds(nPosX, nPosY, nWidth, nHeight);
	}

	/**
	 * Speichert die BenutzerSettings bei Programmende
	 */
	public void saveUserProperties()
	{
		Configuration userCfg = Global.getUserConfiguration();

		// The frame must still be showing here, because getLocationOnScreen throws on a component
		// that is not on screen. This is why formWindowClosing saves before setVisible(false).
		Point point = this.getLocationOnScreen();

		int nPosX = (int) point.getX();
		int nPosY = (int) point.getY();

		GraphicsConfiguration config = getGraphicsConfiguration();

		// If the saved corner is off the frame's current screen, it is reset to 0. For example, on
		// a 1920-pixel-wide screen x = 1920 or x = -5 is saved as 0. Only the upper left corner is
		// checked.
		if (nPosX < 0 || nPosX >= config.getBounds().getFrame().getMaxX()) {
			nPosX = 0;
		}

		if (nPosY < 0 || nPosY >= config.getBounds().getFrame().getMaxY()) {
			nPosY = 0;
		}

		// Stored sizes are never smaller than 800 x 600. A frame shrunk to 640 x 480 is saved as
		// 800 x 600.
		userCfg.setProperty("Mainframe.Height", Math.max(getHeight(), 600));
		userCfg.setProperty("Mainframe.Width", Math.max(getWidth(), 800));
		userCfg.setProperty("Mainframe.PosX", nPosX);
		userCfg.setProperty("Mainframe.PosY", nPosY);

		// The navigation settings go into the user configuration first, so the single save below
		// writes them too.
		pnlNavigation.saveConfiguration();

		Global.saveUserProperties();
	}

	/**
	 * Aktualisiert den Job in der Taskleiste, sodass die entsprechende Anzeige aktualisiert wird.
	 */
	private void updateTaskbarTask()
	{
		final Scheduler scheduler = Global.getScheduler();

		/* Alten Job löschen */
		try {
			// The job is keyed by the name "TaskbarUpdate" and the project name as group, so each
			// project has one job. It is deleted first so the new job can be scheduled under the
			// same key.
			scheduler.deleteJob(JobKey.jobKey("TaskbarUpdate", m_Project.getName()));
		} catch (final SchedulerException e) {}

		/* Neuen Job erstellen */
		try {
			// The resource texts are copied into the job data when the job is scheduled. A
			// language change therefore needs a new job, which is why updateLanguage calls this
			// method.
			final JobDetail taskbarJob = JobBuilder.newJob(TaskbarJob.class).withIdentity("TaskbarUpdate", m_Project.getName()).build();

			final JobDataMap mapData = taskbarJob.getJobDataMap();
			mapData.put("Project", m_Project);
			mapData.put("lbJobs", lbActiveJobs);
			mapData.put("lbMemeory", lbMemoryUsage);
			mapData.put("lbTasks", lbTasksDisplay);
			mapData.put("strTasksActive", ResourceTool.getResource("MainFrame.TasksFound"));
			mapData.put("strTasksInactive", ResourceTool.getResource("MainFrame.NoTasksFound"));

			/* Triggerperode definieren */
			final Trigger triggerTaskStatus = TriggerBuilder.newTrigger().withIdentity("Secondly", m_Project.getName())
				.withSchedule(SimpleScheduleBuilder.repeatSecondlyForever()).build();

			/* Job einplanen */
			scheduler.scheduleJob(taskbarJob, triggerTaskStatus);
		} catch (final SchedulerException e) {}
	}

	/**
	 * Klasse um auf die verschiedenen Unterfenster von einem Menu aus zugreifen zu können.
	 */
	private class WindowAction extends TelranixAction implements WindowListener
	{
		/**
		 * Menu action that brings one sub window to the front. It listens to that window so it can
		 * remove its own menu entry once the window is closed.
		 */
		private final Window m_Window;

		/**
		 * Erzeugt eine neue Instanz der Klasse.
		 */
		public WindowAction(final Window window)
		{
			m_Window = window;
			m_Window.addWindowListener(this);

			// The first icon of the window becomes the menu icon. A window without icons gets
			// none.
			final List iconImages = window.getIconImages();
			if (!iconImages.isEmpty()) {
				putValue(SMALL_ICON, new ImageIcon((Image) iconImages.get(0)));
			}

			// Only frames and dialogs have a title. Other windows get a menu entry without a name.
			if (window instanceof Frame) {
				putValue(NAME, ((Frame) window).getTitle());
			} else if (window instanceof Dialog) {
				putValue(NAME, ((Dialog) window).getTitle());
			}
		}

		@Override
		public void updateLanguage()
		{
			// Wird nicht angepasst
		}

		@Override
		public void run()
		{
			m_Window.toFront();
		}

		@Override
		public void windowOpened(final WindowEvent e)
		{
		}

		@Override
		public void windowClosing(final WindowEvent e)
		{
		}

		@Override
		public void windowClosed(final WindowEvent e)
		{
			// Menueeintrag entfernen
			final int menuCount = menuWindow.getItemCount();
			for (int i = 0; i < menuCount; ++i) {
				final JMenuItem menuItem = menuWindow.getItem(i);
				if (menuItem != null && menuItem.getAction() == this) {
					menuWindow.remove(menuItem);
					break;
				}
			}
		}

		@Override
		public void windowIconified(final WindowEvent e)
		{
		}

		@Override

		public void windowDeiconified(final WindowEvent e)
		{
		}

		@Override
		public void windowActivated(final WindowEvent e)
		{
		}

		@Override
		public void windowDeactivated(final WindowEvent e)
		{
		}
	}
}
