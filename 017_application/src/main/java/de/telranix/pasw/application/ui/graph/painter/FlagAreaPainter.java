/*
 * Shades the time spans of flags on a graph as translucent vertical bands and shows their details
 * on hover. Flags add only a time range to the graph: the value range is null, and the time range
 * is read from the first and last flag, so the list must be in ascending time order.
 * getAreaMessages builds an HTML table for every flag near the pointer, listing its flag types.
 * The legend action opens a copy of the flags in a flag browser window on the project's UI
 * executor.
 */
package de.telranix.pasw.application.ui.graph.painter;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.flagbrowser.FlagBrowserPanel;
import de.telranix.pasw.application.ui.graph.axis.DateScaleEnum;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.device.values.FlagType;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.ui.TelranixFrame;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class FlagAreaPainter extends AbstractPainter {

	private final DeviceInformation m_DeviceInformation;
	/**
	 * Held by reference with nothing cached from it, so every paint, hover and range query reads
	 * the current contents.
	 */
	private final List<Flag> m_Flags;

	private final ShowFlagsInListAction m_ShowInListAction;

	private final List<JMenuItem> m_LegendMenu = new ArrayList<>();

	/**
	 * Shared 25 % opacity composite used for all bands.
	 */
	private static final AlphaComposite COMPOSITE = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f);

	public FlagAreaPainter(final Project project, final DeviceInformation deviceInformation, final List<Flag> flags) {
		super(project);
		m_DeviceInformation = deviceInformation;
		m_Flags = flags;

		m_ShowInListAction = new ShowFlagsInListAction(getProject(), deviceInformation);
		m_LegendMenu.add(new JMenuItem(m_ShowInListAction));
	}

	@Override
	public void updateLanguage() {
		super.updateLanguage();
		m_ShowInListAction.updateLanguage();
	}

	@Override
	public String getDisplayName() {
		// Fixed "Flags" label followed by the device name in brackets.
		return String.format("%s [%s]", "Flags", m_DeviceInformation.getDisplayName());
	}

	@Override
	public void paint(final Graphics2D graphics) {

		final Color oldColor = graphics.getColor();
		graphics.setColor(getColor());
		final Composite oldComposite = graphics.getComposite();
		// The composite is set once for all bands because nothing in this painter is drawn opaque.
		graphics.setComposite(COMPOSITE);
		for (final Flag flag : m_Flags) {

			// Time goes through the axis returned by getAxisY and becomes a horizontal pixel
			// position; a flag has no value, so only x is mapped.
			final int xStart = getAxisY().valueToJava2D(flag.getStartTime());
			final int xEnd = getAxisY().valueToJava2D(flag.getEndTime());

			// fixed height, the flag area spans the whole graph vertically
			final int height = Math.max(Math.abs(-2000), 1);
			// The width is at least 1 pixel so a zero-length flag still shows; e.g. start and end
			// both at pixel 250 give a 1 pixel band at x 250.
			final int width = Math.max(Math.abs(xEnd - xStart), 1);
			// Every band starts at y 0 and covers pixel rows 0 to 1999, whatever the plot height.
			graphics.fillRect(xStart, 0, width, height);
		}
		graphics.setComposite(oldComposite);
		graphics.setColor(oldColor);
	}

	@Override
	public void setWidth(final int value) {
		// no part of this painter is width-depending
	}

	/**
	 * Nothing to compute: no range is cached, and the getters read the list directly.
	 */
	@Override
	public void calcMinMax() {
	}

	@Override
	public Number getMaxValueX() {
		// Null value range: flags contribute no vertical extent to the graph.
		return null;
	}

	@Override
	public Number getMinValueX() {
		return null;
	}

	/**
	 * Read from the last flag only, so the list is expected in ascending time order. Returns null
	 * when there are no flags.
	 */
	@Override
	public Number getMaxValueY() {
		Long time = null;
		if (!m_Flags.isEmpty()) {
			time = m_Flags.get(m_Flags.size() - 1).getEndTime();
		}
		return time;
	}

	/**
	 * Read from the first flag only, so the list is expected in ascending time order. Returns null
	 * when there are no flags.
	 */
	@Override
	public Number getMinValueY() {
		Long time = null;
		if (!m_Flags.isEmpty()) {
			time = m_Flags.get(0).getStartTime();
		}
		return time;
	}

	@Override
	public boolean isTimeMarker() {
		return false;
	}

	@Override
	public boolean isTimeMarkerHit(final int x, final int y) {
		return false;
	}

	@Override
	public List<JMenuItem> getTimeMarkerMenuItem(final int xposition, final int yposition) {
		return EMPTY_MENU_LIST;
	}

	@Override
	public List<String> getAreaMessages(final int x, final int y) {
		List<String> messages = null;

		for (final Flag flag : m_Flags) {

			final int startTime = getAxisY().valueToJava2D(flag.getStartTime());
			final int endTime = getAxisY().valueToJava2D(flag.getEndTime());

			// A flag matches when x is within 2 pixels of its span, i.e. from startTime - 2 to
			// endTime + 2 inclusive; e.g. a flag at pixels 100 to 100 matches x from 98 to 102.
			// The y coordinate is ignored because bands cover the full height.
			if (x + 2 >= startTime && x - 2 <= endTime) {
				if (messages == null) {
					messages = new ArrayList<>();

					// The bold title is added once, before the first matching flag's table.
					messages.add(String.format("<b>%s</b>", getDisplayName()));
				}
				messages.add("<table>");

				messages.add("<tr>");

				messages.add("<td style=\"padding-left: 20px;\">");
				messages.add("");
				messages.add("</td>");

				messages.add("<td>");
				messages.add(ResourceTool.getResource("PASW.FlagArea.StartTime"));
				messages.add("</td>");

				messages.add("<td style=\"padding-left: 10px;\">");
				messages.add(DateScaleEnum.Milli.formatRemainigValue(flag.getStartTime()));
				messages.add("</td>");

				messages.add("</tr>");

				messages.add("<tr>");

				messages.add("<td>");
				messages.add("");
				messages.add("</td>");

				messages.add("<td>");
				messages.add(ResourceTool.getResource("PASW.FlagArea.EndTime"));
				messages.add("</td>");

				messages.add("<td style=\"padding-left: 10px;\">");
				messages.add(DateScaleEnum.Milli.formatRemainigValue(flag.getEndTime()));
				messages.add("</td>");

				messages.add("</tr>");

				messages.add("<tr>");

				messages.add("<td>");
				messages.add("");
				messages.add("</td>");

				messages.add("<td>");
				messages.add(ResourceTool.getResource("PASW.FlagArea.IntervalLength"));
				messages.add("</td>");

				messages.add("<td style=\"padding-left: 10px;\">");
				messages.add(DateScaleEnum.formatlengthString(flag.getEndTime() - flag.getStartTime()));
				messages.add("</td>");

				messages.add("</tr>");

				messages.add("<tr>");

				messages.add("<td>");
				messages.add("");
				messages.add("</td>");

				messages.add("<td>");
				messages.add(ResourceTool.getResource("PASW.FlagArea.FlagType"));
				messages.add("</td>");

				// The flag type heading row leaves its value cell empty; the types follow below
				// it, one row each.
				messages.add("<td style=\"padding-left: 10px;\">");
				messages.add("</td>");

				messages.add("</tr>");

				// The cast through a raw Set is unchecked, so each element is taken as a FlagType
				// only when the loop reads it. Rows follow the set's iteration order, and a flag
				// with no types gets only the heading row.
				for (final FlagType flagType : (Set<FlagType>) (Set) flag.getFlags()) {

					messages.add("<tr>");

					messages.add("<td>");
					messages.add("");
					messages.add("</td>");

					messages.add("<td>");
					messages.add("");
					messages.add("</td>");

					messages.add("<td style=\"padding-left: 10px;\">");
					messages.add(flagType.toString());
					messages.add("</td>");

					messages.add("</tr>");
				}

				messages.add("</table>");
			}
		}

		// With no hit, the shared EMPTY_MESSAGE_LIST instance is returned.
		if (messages == null) {
			messages = EMPTY_MESSAGE_LIST;
		}
		return messages;
	}

	@Override
	public boolean isAreaPainter() {
		return true;
	}

	@Override
	public Set<PainterAction> getAvailableActions() {
		return EnumSet.noneOf(PainterAction.class);
	}

	@Override
	public TelranixAction getAction(final PainterAction painterAction) {
		// no actions for this painter
		return null;
	}

	@Override
	public List<JMenuItem> getLegendMenuItems() {
		return m_LegendMenu;
	}

	@Override
	public void setMousePosition(final int mouseMoveEvent, final int y) {
		// nothing to do here
	}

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

	/**
	 * Non-static inner class: run reads the enclosing painter's m_Flags.
	 */
	private final class ShowFlagsInListAction extends TelranixAction {

		private final Project m_Project;
		private final DeviceInformation m_DeviceContainer;

		public ShowFlagsInListAction(final Project project, final DeviceInformation deviceInformation) {
			final URL resource = getClass().getResource("/de/telranix/pasw/application/images/flags.png");

			putValue(TelranixAction.MNEMONIC_KEY, KeyEvent.VK_X);

			m_Project = project;
			m_DeviceContainer = deviceInformation;
			// Sets the localized name now; the painter's updateLanguage refreshes it when the
			// language changes.
			updateLanguage();

			putValue(TelranixAction.SMALL_ICON, new ImageIcon(resource));
		}

		@Override
		public void updateLanguage() {
			putValue(TelranixAction.NAME, ResourceTool.getResource("FlagAreaPainter.ShowInList"));
		}

		@Override
		public void run() {

			// The work runs on the project's UI executor, and run returns as soon as it is
			// submitted.
			final Runnable runnable = new Runnable() {

				@Override
				public void run() {
					final String percent = ResourceTool.getResource("PASW.LoadingFlags");
					final Task task = new Task(percent, null);
					// The task is submitted before any work is done, and the finally block ends it
					// on every path, including a null device or an exception.
					task.setWorkload(-1);
					m_Project.submitTask(task);
					try {
						final DeviceInformation deviceContainer = m_DeviceContainer;
						if (deviceContainer != null) {

							boolean doIt = true;

							final int size = m_Flags.size();
							// Above 100000 flags the user must confirm. Any answer but OK leaves
							// doIt false, and with a positive size neither branch below runs, so
							// nothing opens.
							if (size > 100000) {

								final int answer = JOptionPane.showConfirmDialog(null, String.format(ResourceTool.getResource("ShowTransientBrowser.ManyFlags"), size));
								doIt = answer == JOptionPane.OK_OPTION;
							}
							if (doIt && (size > 0)) {

								// The browser gets its own list, so it keeps exactly the flags it
								// was given even if the painter's list changes later.
								final List<Flag> flags = new ArrayList<>(size);
								flags.addAll(m_Flags);

								// The panel is not given the task, so the task only covers the
								// work inside this runnable.
								final FlagBrowserPanel flagsListPanel = new FlagBrowserPanel();
								flagsListPanel.setAdditionalTitle(deviceContainer.getDisplayName());
								flagsListPanel.setFlags(flags);
								final TelranixFrame telranixFrame = new TelranixFrame(flagsListPanel);
								final URL res = getClass().getResource("/de/telranix/pasw/application/images/flags.png");
								telranixFrame.setIconImage(new ImageIcon(res).getImage());
								telranixFrame.setVisible(true);
								m_Project.getMainFrame().addSubWindow(telranixFrame);

							} else if (size == 0) {
								// Only an empty list shows this message; declining the
								// confirmation shows nothing.
								JOptionPane.showMessageDialog(null, ResourceTool.getResource("PASW.NoFlags"));
							}
						}
					} finally {
						task.setWorkDone(-1);
					}
				}
			};

			m_Project.getExecutorServiceUI().submit(runnable);
		}
	}
}
