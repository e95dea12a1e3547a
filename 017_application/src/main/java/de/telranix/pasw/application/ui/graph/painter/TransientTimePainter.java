/*
 * Draws each transient as a small triangle marker at the top edge of a graph, at the horizontal
 * pixel of its start time, and offers context and legend menus for those markers. getAxisY maps
 * times to horizontal pixel positions and back, so it is used with mouse x coordinates. Hit
 * testing and the marker menu build a probe transient spanning two pixels on either side of the
 * mouse and find overlapping entries with a binary search using TimeRangeComparator. The menu
 * actions each run on the project's UI executor inside a Task with workload -1, which is always
 * ended by setWorkDone(-1) in a finally block.
 */
package de.telranix.pasw.application.ui.graph.painter;

import de.telranix.pasw.application.project.IGraphService;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.project.ProjectAction;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.ui.graph.Graph;
import de.telranix.pasw.application.ui.graph.GraphAdder;
import de.telranix.pasw.application.ui.transientbrowser.TransientBrowserPanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.ui.TelranixFrame;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class TransientTimePainter extends AbstractPainter{
	
	/**
	 * Holds no state, so one instance is shared by every painter and every search.
	 */
	private static final TimeRangeComparator COMPERATOR = new TimeRangeComparator();
	
	private final DeviceInformation m_DeviceInformation;
	/**
	 * Kept as passed, not copied; binary search and the min/max methods rely on it being ordered
	 * by time.
	 */
	private final List<Transient> m_Transients;
	
	/**
	 * Built once in the constructor with its single item; getLegendMenuItems returns this same
	 * list to every caller.
	 */
	private final List<JMenuItem> m_LegendMenu = new ArrayList<>();

	private final ShowTransientsInBrowserAction m_ShowInBrowserAction;

	public TransientTimePainter(Project project, DeviceInformation deviceInformation, List<Transient> transients) {
		super(project);
		m_DeviceInformation = deviceInformation;
		m_Transients = transients;
		m_ShowInBrowserAction = new ShowTransientsInBrowserAction(getProject(), deviceInformation);
		m_LegendMenu.add(new JMenuItem(m_ShowInBrowserAction));
	}

	@Override
	public void updateLanguage() {
		super.updateLanguage();
		m_ShowInBrowserAction.updateLanguage();
	}

	@Override
	public void paint(Graphics2D graphics) {
		// The incoming colour is restored after drawing so later painters are not affected.
		Color color = graphics.getColor();
		graphics.setColor(getColor());
		for(Transient t : m_Transients) {
			int startPos = getAxisY().valueToJava2D(t.getStartTime());
			// Rows 0 to 3 are 1, 3, 5 and 7 pixels wide around startPos, giving a triangle whose
			// point sits at the top edge.
			graphics.drawLine(startPos, 0, startPos, 0);
			graphics.drawLine(startPos - 1, 1, startPos + 1, 1);
			graphics.drawLine(startPos - 2, 2, startPos + 2, 2);
			graphics.drawLine(startPos - 3 , 3, startPos + 3, 3);
		}
		graphics.setColor(color);
	}

	@Override
	public void setWidth(int width) {
		//Intentionally empty
	}

	@Override
	public void calcMinMax() {
		//Intentionally empty
	}

	@Override
	public Number getMaxValueX() {
		return null;
	}

	@Override
	public Number getMinValueX() {
		return null;
	}

	@Override
	public Number getMaxValueY() {
		// The upper bound comes from the last transient's end, which is the latest end only if the
		// list is ordered; an empty list gives 0.
		long ret = 0L;
		if(!m_Transients.isEmpty()) {
			ret = m_Transients.get(m_Transients.size() - 1).getEndTime();
		}
		return ret;
	}

	@Override
	public Number getMinValueY() {
		// The lower bound is the first transient's start; an empty list gives 0.
		long ret = 0L;
		if(!m_Transients.isEmpty()) {
			ret = m_Transients.get(0).getStartTime();
		}
		return ret;
	}

	@Override
	public String getDisplayName() {
		// The suffix " type[device]" is added only when there is at least one transient, and the
		// type comes from the first one.
		String value = "";
		if(!m_Transients.isEmpty()) {
			ValueType type = ValueModelConverter.toDevice(m_Transients.get(0).getValueType());
			value = String.format(" %s[%s]", type.toString(), m_DeviceInformation.getDisplayName());
		}
		return ResourceTool.getResource("TransientPanel.Title") + value;
	}

	@Override
	public boolean isTimeMarker() {
		return true;
	}

	@Override
	public boolean isTimeMarkerHit(int mouseX, int mouseY) {
		// For mouseX 100 the window runs from the time at pixel 98 to the time at pixel 102.
		long startOfRange		= getAxisY().java2DToValue(mouseX - 2).longValue();
		long nearEnd			= getAxisY().java2DToValue(mouseX + 2).longValue();

		Transient t = new Transient();
		t.setStartTime(startOfRange);
		t.setEndTime(nearEnd);
		// The comparator returns 0 for any overlap, so the search hits exactly when some transient
		// overlaps the probe window.
		return Collections.binarySearch(m_Transients, t, COMPERATOR) >= 0;
	}

	@Override
	public List<JMenuItem> getTimeMarkerMenuItem(int mouseX, int mouseY) {
		List<JMenuItem> ret = new ArrayList<JMenuItem>();

		long startOfRange		= getAxisY().java2DToValue(mouseX - 2).longValue();
		long nearEnd			= getAxisY().java2DToValue(mouseX + 2).longValue();

		Transient t = new Transient();
		t.setStartTime(startOfRange);
		t.setEndTime(nearEnd);

		// A non-negative idx is some overlapping transient, not necessarily the first or last one.
		int idx = Collections.binarySearch(m_Transients, t, COMPERATOR);

		int size = m_Transients.size();

		int low = idx;
		int high = idx;

		if(idx >= 0) {
			//Provide all transients that are in a given range
			for(; low > 0 && m_Transients.get(low - 1).getEndTime() >= startOfRange; --low);
			for(; high < size - 1 && m_Transients.get(high + 1).getStartTime() <= nearEnd; ++high);

			// Each transient in low..high gets two entries: details in the current graph and a new
			// graph.
			for(int i = low; i <= high; ++i) {
				Transient tItem = m_Transients.get(i);
				ShowTransientAction action = new ShowTransientAction(getProject(), tItem);
				ret.add(new JMenuItem(action));
				ShowTransientNewGraphAction newGraphAction = new ShowTransientNewGraphAction(getProject(), tItem);
				ret.add(new JMenuItem(newGraphAction));
			}
		}

		return ret;
	}

	@Override
	public Set<PainterAction> getAvailableActions() {
		// No painter actions are offered, which is why getAction returns null.
		return EnumSet.noneOf(PainterAction.class);
	}

	@Override
	public TelranixAction getAction(PainterAction a) {
		return null;
	}

	@Override
	public void setMousePosition(int x, int y) {}

	@Override
	public String getValueString() {
		return "";
	}

	@Override
	public String getMinValueString() {
		return "";
	}

	@Override
	public String getMaxValueString() {
		return "";
	}
	
	@Override
	public List<JMenuItem> getLegendMenuItems() {
		return m_LegendMenu;
	}

	private final class ShowTransientsInBrowserAction extends TelranixAction {
		private final Project m_Project;
		private final DeviceInformation m_DeviceContainer;

		public ShowTransientsInBrowserAction(Project project, DeviceInformation deviceContainer) {
			// The icon is loaded from the classpath and set after the name.
			URL icon = getClass().getResource("/de/telranix/pasw/application/images/harmonic_select_range.png");
			putValue(TelranixAction.MNEMONIC_KEY, KeyEvent.VK_X);
			m_Project = project;
			m_DeviceContainer = deviceContainer;
			// The name is set through updateLanguage so a later language change reuses the same
			// lookup.
			updateLanguage();
			putValue(TelranixAction.SMALL_ICON, new ImageIcon(icon));
		}

		@Override
		public void updateLanguage() {
			putValue(TelranixAction.NAME, ResourceTool.getResource("TransientTimePainter.ShowInBrowser"));
		}

		@Override
		public void run() {
			// The load runs on the project's UI executor; the task is submitted to the project
			// first so the load is listed there.
			Runnable lader = new Runnable(){
				@Override
				public void run() {
					String title = ResourceTool.getResource("PASW.LoadingTransients");
					Task task = new Task(title, null);
					task.setWorkload(-1);
					m_Project.submitTask(task);
					try {
						DeviceInformation deviceInformation = m_DeviceContainer;
						if (deviceInformation != null) {
							
							boolean showWindow = true;

							int count = m_Transients.size();
							// Above 100000 transients the user must confirm, and only a YES answer
							// opens the browser.
							if (count > 100000) {
								int confirmDialog = JOptionPane.showConfirmDialog(null,
										String.format(ResourceTool.getResource("ShowTransientBrowser.ManyTransients"), count));

								showWindow = confirmDialog == JOptionPane.YES_OPTION;
							}

							if (showWindow && count > 0) {

								// The browser gets its own list object, so later changes to the
								// painter's list do not reach the panel; the transient objects
								// themselves are shared.
								List<Transient> datas = new ArrayList<Transient>(count);
								datas.addAll(m_Transients);

								TransientBrowserPanel panel = new TransientBrowserPanel(m_Project, task);
								panel.setAdditionalTitle(deviceInformation.getDisplayName());
								panel.setTransients(datas, task);

								// The frame is registered with the main frame as a sub window
								// after it becomes visible.
								TelranixFrame frame = new TelranixFrame(panel);
								URL icon = getClass().getResource("/de/telranix/pasw/application/images/transients.png");
								frame.setIconImage(new ImageIcon(icon).getImage());

								frame.setVisible(true);
								m_Project.getMainFrame().addSubWindow(frame);

							} else if (count == 0) {
								JOptionPane.showMessageDialog(null, ResourceTool.getResource("PASW.NoTransients"));

							}
						}
					} finally {
						task.setWorkDone(-1);
					}
				}
			};
			m_Project.getExecutorServiceUI().submit(lader);
		}
		
	}
	
	public static class TimeRangeComparator implements Comparator<Transient> {
		@Override
		public int compare(Transient o1, Transient o2) {
			int ret = 0;
			// Returns -1 when o1 ends before o2 starts, 1 when o1 starts after o2 ends, and 0 when
			// they overlap; touching ends count as overlap, so [10,20] against [20,30] gives 0.
			if(o1.getEndTime() < o2.getStartTime()) {
				ret = -1;
			}
			if(o1.getStartTime() > o2.getEndTime()) {
				ret = 1;
			}
			return ret;
		}
	}
	
	/**
	 * Adds one transient's details to the graph stored under "PASW.Graph" on this action.
	 */
	public static class ShowTransientAction extends TelranixAction {
		private final Project m_Project;
		private final Transient m_Transient;

		public ShowTransientAction(Project project, Transient t) {
			URL icon = getClass().getResource("/de/telranix/pasw/application/images/transients.png");
			putValue(TelranixAction.MNEMONIC_KEY, KeyEvent.VK_X);
			updateLanguage();
			putValue(TelranixAction.SMALL_ICON, new ImageIcon(icon));

			m_Project = project;
			m_Transient = t;
		}

		@Override
		public void updateLanguage() {
			putValue(TelranixAction.NAME, ResourceTool.getResource("PASW.ShowTransient"));
		}

		@Override
		public void run() {
			Runnable lader = new Runnable(){
				@Override
				public void run() {
					String title = ResourceTool.getResource("PASW.LoadingTransients");
					Task task = new Task(title, null);
					task.setWorkload(-1);
					m_Project.submitTask(task);
					try {
						// If no graph has been stored under that key, nothing is added but the
						// task is still ended.
						Graph graph = (Graph) getValue("PASW.Graph");
						if (graph != null) {
							GraphAdder.addTransientDetails(m_Project, graph, m_Transient);
						}
					} finally {
						task.setWorkDone(-1);
					}
				}
			};
			m_Project.getExecutorServiceUI().submit(lader);
		}
	}
	
	/**
	 * Opens the transient in a fresh graph together with all of its sequences.
	 */
	public static class ShowTransientNewGraphAction extends TelranixAction {
		private final Project m_Project;
		private final Transient m_Transient;

		public ShowTransientNewGraphAction(Project project, Transient t) {
			URL icon = getClass().getResource("/de/telranix/pasw/application/images/transients.png");
			putValue(TelranixAction.MNEMONIC_KEY, KeyEvent.VK_X);
			updateLanguage();
			putValue(TelranixAction.SMALL_ICON, new ImageIcon(icon));

			m_Project = project;
			m_Transient = t;
		}

		@Override
		public void updateLanguage() {
			putValue(TelranixAction.NAME, ResourceTool.getResource("PASW.ShowTransientNewGraph"));
		}

		@Override
		public void run() {
			Runnable lader = new Runnable(){
				@Override
				public void run() {
					String title = ResourceTool.getResource("PASW.LoadingTransients");
					Task task = new Task(title, null);
					task.setWorkload(-1);
					m_Project.submitTask(task);
					try {
						// Without a graph service nothing is created and the graph view is not
						// shown.
						IGraphService graphService = m_Project.getGraphService();
						if(graphService != null) {
							Graph graph = graphService.createNewGraph();
							// Sequences are added before the transient itself.
							for(Sequence s : (List<Sequence>) (List) m_Transient.getSequences()) {
								GraphAdder.addSequence(m_Project, graph, s);
							}
							
							GraphAdder.addTransient(m_Project, graph, m_Transient);
							
							// After filling the graph the graph view is shown and the main frame
							// brought to the front.
							m_Project.getAction(ProjectAction.ShowGraphs).run();
							m_Project.getMainFrame().toFront();
						}
					} finally {
						task.setWorkDone(-1);
					}
				}
			};
			m_Project.getExecutorServiceUI().submit(lader);
		}
	}

}
