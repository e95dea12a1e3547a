/*
 * Draws a list of measurement events on a time graph as translucent boxes, one per event, with an
 * opaque line at each event's average. Each box spans the event's start and end time horizontally
 * and its min and max value vertically. The constructor stores the events, caches their time and
 * value range through calcMinMax, and builds the legend menu entry; the range getters then report
 * that cached range. Hovering asks getAreaMessages for an HTML table per event under the pointer.
 * The legend action opens a copy of the events in an event browser window on the project's UI
 * executor.
 */
package de.telranix.pasw.application.ui.graph.painter;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.ui.eventbrowser.EventBrowserPanel;
import de.telranix.pasw.application.ui.graph.axis.DateScaleEnum;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.device.values.EventType;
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

public class EventAreaPainter extends AbstractPainter {

	/**
	 * Used only in the display name and handed to the browser action.
	 */
	private final DeviceInformation m_DeviceInformation;
	/**
	 * Held by reference, not copied; the cached range below reflects the list as it was when
	 * calcMinMax last ran.
	 */
	private final List<Event> m_Events;

	/**
	 * Start at the opposite extremes so the first event always replaces them; with no events the
	 * getters return these extremes unchanged.
	 */
	private long m_MinTime = Long.MAX_VALUE;
	private long m_MaxTime = Long.MIN_VALUE;

	/**
	 * Value range over the events' min and max, skipping NaN values; if the list is empty or every
	 * value is NaN, the getters return the infinities.
	 */
	private float m_MinValue = Float.POSITIVE_INFINITY;
	private float m_MaxValue = Float.NEGATIVE_INFINITY;

	private final ShowEventsInBrowserAction m_ShowInBrowserAction;

	private final List<JMenuItem> m_LegendMenu = new ArrayList<>();

	/**
	 * Shared 25 % opacity composite, applied only while filling event boxes.
	 */
	private static final AlphaComposite COMPOSITE = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f);

	public EventAreaPainter(final Project project, final DeviceInformation deviceInformation, final List<Event> events) {
		super(project);
		m_DeviceInformation = deviceInformation;
		m_Events = events;

		// minmax berechnen
		calcMinMax();

		// The action belongs to this painter instance and reads m_Events only when it runs, so it
		// sees the list's contents at that time.
		m_ShowInBrowserAction = new ShowEventsInBrowserAction(getProject(), deviceInformation);
		m_LegendMenu.add(new JMenuItem(m_ShowInBrowserAction));
	}

	@Override
	public void updateLanguage() {
		super.updateLanguage();
		m_ShowInBrowserAction.updateLanguage();
	}

	@Override
	public String getDisplayName() {
		// Event type, input and device come from the first event only, so the list is expected to
		// hold events of one kind; an empty list yields just the localized title.
		String suffix = "";
		if (!m_Events.isEmpty()) {

			final Event event = m_Events.get(0);
			final EventType type = ValueModelConverter.toDevice(event.getEventType());
			final String eventName = ResourceTool.getResource(type);
			final String inputName = ResourceTool.getResource(event.getInput());
			suffix = String.format(" %s %s [%s]", eventName, inputName, m_DeviceInformation.getDisplayName());
		}
		return ResourceTool.getResource("EventPanel.Title") + suffix;
	}

	@Override
	public void paint(final Graphics2D graphics) {

		// Color and composite are saved and restored so later painters on the same Graphics2D are
		// unaffected.
		final Color oldColor = graphics.getColor();
		final Composite oldComposite = graphics.getComposite();

		graphics.setColor(getColor());
		for (final Event event : m_Events) {

			// Times go through the axis returned by getAxisY and become horizontal pixels, while
			// values go through getAxisX and become vertical pixels. This matches the range
			// getters, where X reports values and Y reports times.
			final int xStart = getAxisY().valueToJava2D(event.getStartTime());
			final int xEnd = getAxisY().valueToJava2D(event.getEndTime());
			final int yMin = getAxisX().valueToJava2D(event.getMin());
			final int yAvg = getAxisX().valueToJava2D(event.getAvg());
			final int yMax = getAxisX().valueToJava2D(event.getMax());

			// The translucent composite is set only for the fill and is restored before drawLine,
			// so the average line is drawn opaque in the same color.
			graphics.setComposite(COMPOSITE);
			// Both sizes are at least 1 pixel so an event of zero length or zero spread still
			// leaves a mark; e.g. xStart = xEnd = 100 gives a box 1 pixel wide at x 100.
			final int height = Math.max(Math.abs(yMin - yMax), 1);
			final int width = Math.max(Math.abs(xEnd - xStart), 1);
			// The top edge is yMax's pixel, which is the upper edge when larger values map to
			// smaller screen y.
			graphics.fillRect(xStart, yMax, width, height);
			graphics.setComposite(oldComposite);

			graphics.drawLine(xStart, yAvg, xEnd, yAvg);
		}
		graphics.setColor(oldColor);
	}

	@Override
	public void setWidth(final int value) {
		// no part of this painter is width-depending
	}

	@Override
	public void calcMinMax() {
		// Accumulates into the fields without resetting them, so calling again only widens the
		// range. Times are longs and are taken as they are.
		for (final Event event : m_Events) {
			m_MinTime = Math.min(m_MinTime, event.getStartTime());
			m_MaxTime = Math.max(m_MaxTime, event.getEndTime());

			// NaN must be skipped because Math.min and Math.max return NaN when either argument is
			// NaN, and that NaN would then stick for every later event.
			if (!Float.isNaN(event.getMin())) {
				m_MinValue = Math.min(m_MinValue, event.getMin());
			}
			if (!Float.isNaN(event.getMax())) {
				m_MaxValue = Math.max(m_MaxValue, event.getMax());
			}
		}
	}

	/**
	 * X reports values and Y reports times, as in paint.
	 */
	@Override
	public Number getMaxValueX() {
		return m_MaxValue;
	}

	@Override
	public Number getMinValueX() {
		return m_MinValue;
	}

	@Override
	public Number getMaxValueY() {
		return m_MaxTime;
	}

	@Override
	public Number getMinValueY() {
		return m_MinTime;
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
		List<String> list = EMPTY_MESSAGE_LIST;
		List<String> messages = null;


		for (final Event event : m_Events) {

			final int startTime = getAxisY().valueToJava2D(event.getStartTime());
			final int endTime = getAxisY().valueToJava2D(event.getEndTime());
			final int yMin = getAxisX().valueToJava2D(event.getMin());
			final int yMax = getAxisX().valueToJava2D(event.getMax());

			// Comparisons are strict, so the pointer must lie inside the box, not on its edge, and
			// y must fall between the pixels with yMin below yMax on screen. An event whose start
			// and end map to the same or adjacent pixels never matches.
			if (y < yMin && y > yMax && x > startTime && x < endTime) {
				// The bold title line is added once, before the first matching event; each
				// matching event then appends its own table.
				if (messages == null) {
					messages = new ArrayList<>();

					messages.add(String.format("<b>%s</b>", getDisplayName()) + "<br>");
				}
				messages.add("<table>");

				messages.add("<tr>");

				// The first column of the first row is an empty cell with a 20 pixel left padding
				// that indents the table; later rows leave it empty.
				messages.add("<td style=\"padding-left: 20px;\">");
				messages.add("");
				messages.add("</td>");

				messages.add("<td>");
				messages.add(ResourceTool.getResource("PASW.EventArea.StartTime"));
				messages.add("</td>");

				messages.add("<td style=\"padding-left: 10px;\">");
				messages.add(DateScaleEnum.Milli.formatRemainigValue(event.getStartTime()));
				messages.add("</td>");

				messages.add("</tr>");

				messages.add("<tr>");

				messages.add("<td>");
				messages.add("");
				messages.add("</td>");

				messages.add("<td>");
				messages.add(ResourceTool.getResource("PASW.EventArea.EndTime"));
				messages.add("</td>");

				messages.add("<td style=\"padding-left: 10px;\">");
				messages.add(DateScaleEnum.Milli.formatRemainigValue(event.getEndTime()));
				messages.add("</td>");

				messages.add("</tr>");

				messages.add("<tr>");

				messages.add("<td>");
				messages.add("");
				messages.add("</td>");

				messages.add("<td>");
				messages.add(ResourceTool.getResource("PASW.EventArea.IntervalLength"));
				messages.add("</td>");

				messages.add("<td style=\"padding-left: 10px;\">");
				// The length is the raw difference of end and start time, formatted by
				// DateScaleEnum.
				messages.add(DateScaleEnum.formatlengthString(event.getEndTime() - event.getStartTime()));
				messages.add("</td>");

				messages.add("</tr>");

				messages.add("<tr>");

				messages.add("<td>");
				messages.add("");
				messages.add("</td>");

				messages.add("<td>");
				messages.add(ResourceTool.getResource("PASW.EventArea.MinValue"));
				messages.add("</td>");

				messages.add("<td style=\"padding-left: 10px;\">");
				// Values have two decimals in the default locale and the event's own unit, e.g.
				// 3.14159 with unit "V" gives "3.14 V".
				messages.add(String.format("%.02f", event.getMin()) + " " + event.getUnit());
				messages.add("</td>");

				messages.add("</tr>");

				messages.add("<tr>");

				messages.add("<td>");
				messages.add("");
				messages.add("</td>");

				messages.add("<td>");
				messages.add(ResourceTool.getResource("PASW.EventArea.AvgValue"));
				messages.add("</td>");

				messages.add("<td style=\"padding-left: 10px;\">");
				messages.add(String.format("%.02f", event.getAvg()) + " " + event.getUnit());
				messages.add("</td>");

				messages.add("</tr>");

				messages.add("<tr>");

				messages.add("<td>");
				messages.add("");
				messages.add("</td>");

				messages.add("<td>");
				messages.add(ResourceTool.getResource("PASW.EventArea.MaxValue"));
				messages.add("</td>");

				messages.add("<td style=\"padding-left: 10px;\">");
				messages.add(String.format("%.02f", event.getMax()) + " " + event.getUnit());
				messages.add("</td>");

				messages.add("</tr>");

				messages.add("</table>");
			}
		}

		// With no hit, callers get the shared EMPTY_MESSAGE_LIST instance rather than a new list.
		if (messages != null) {
			list = messages;
		}
		return list;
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
		// Returns the live list built in the constructor, holding the one browser entry.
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
	 * Non-static inner class: run reads the enclosing painter's m_Events.
	 */
	private final class ShowEventsInBrowserAction extends TelranixAction {

		private final Project m_Project;
		private final DeviceInformation m_DeviceContainer;

		public ShowEventsInBrowserAction(final Project project, final DeviceInformation deviceInformation) {
			final URL resource = getClass().getResource("/de/telranix/pasw/application/images/harmonic_select_range.png");

			putValue(TelranixAction.MNEMONIC_KEY, KeyEvent.VK_X);

			m_Project = project;
			m_DeviceContainer = deviceInformation;
			// Sets the localized name now; the painter's updateLanguage calls this again when the
			// language changes.
			updateLanguage();

			putValue(TelranixAction.SMALL_ICON, new ImageIcon(resource));
		}

		@Override
		public void updateLanguage() {
			putValue(TelranixAction.NAME, ResourceTool.getResource("EventPainter.ShowInBrowser"));
		}

		@Override
		public void run() {

			// The work runs on the project's UI executor, and run returns as soon as it is
			// submitted.
			final Runnable runnable = new Runnable() {

				@Override
				public void run() {
					final String percent = ResourceTool.getResource("PASW.LoadingEvents");
					// The task is submitted before any work is done. setWorkDone(-1) in the
					// finally block closes it on every path, including a null device or an
					// exception.
					final Task task = new Task(percent, null);
					task.setWorkload(-1);
					m_Project.submitTask(task);
					try {
						final DeviceInformation deviceContainer = m_DeviceContainer;
						if (deviceContainer != null) {

							boolean doIt = true;

							task.setAction(ResourceTool.getResource("ShowEventBrowser.CountingEvents"));
							final int size = m_Events.size();
							// Above 100000 events the user must confirm first. Any answer but OK
							// leaves doIt false, and because size is then positive neither branch
							// below runs, so nothing opens.
							if (size > 100000) {

								final int answer = JOptionPane.showConfirmDialog(null, String.format(ResourceTool.getResource("ShowEventBrowser.ManyEvents"), size));
								doIt = answer == JOptionPane.OK_OPTION;
							}
							if (doIt && size > 0) {

								// The browser gets its own list, so it keeps exactly the events it
								// was given even if the painter's list changes later.
								final List<Event> events = new ArrayList<>(size);
								events.addAll(m_Events);

								final EventBrowserPanel eventBrowserPanel = new EventBrowserPanel(m_Project, task);
								eventBrowserPanel.setAdditionalTitle(deviceContainer.getDisplayName());
								eventBrowserPanel.setEvents(events, task);
								final TelranixFrame telranixFrame = new TelranixFrame(eventBrowserPanel);
								final URL res = getClass().getResource("/de/telranix/pasw/application/images/events.png");
								telranixFrame.setIconImage(new ImageIcon(res).getImage());
								telranixFrame.setVisible(true);
								m_Project.getMainFrame().addSubWindow(telranixFrame);

							} else if (size == 0) {
								// Only an empty list shows this message; declining the
								// confirmation shows nothing.
								JOptionPane.showMessageDialog(null, ResourceTool.getResource("PASW.NoEvents"));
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
