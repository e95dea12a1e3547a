/*
 * Opens graph windows for measurement data at the project's request. Each show call adds a new
 * internal graph frame to the frames panel, titles it and fills its graph through GraphAdder. It
 * then runs the project's ShowGraphs action and brings the main frame to the front. showTransient
 * draws every sequence of the transient and then the transient itself; showEvent draws the event's
 * sequences and then either that one event or all events the device returns for the covered time
 * span. The two create methods only return the empty graph of a new plain or statistic frame.
 */
package de.telranix.pasw.application.ui.graph;

import de.telranix.pasw.application.project.IGraphService;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.project.ProjectAction;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.ui.graph.axis.DateScaleEnum;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.values.EventType;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class GraphService implements IGraphService
{
	
	/**
	 * Project that supplies actions and the main frame to GraphAdder and to the show methods; the
	 * frames panel creates every new window.
	 */
	private final Project m_Project;
	private final GraphFramesPanel m_FramesPanel;
	public GraphService(Project project,GraphFramesPanel framesPanel) 
	{
		m_Project = project;
		m_FramesPanel = framesPanel;
	}

	@Override
	public void showTransient(Transient aTransient, boolean allSequenceTypes) 
	{
		// A new frame is created on every call; no existing window is reused.
		InternalGraphFrame graphFrame = m_FramesPanel.addNewGraphFrame();

		long fetchStartTime = aTransient.getStartTime();
		// The title joins the resource text for the transient type, the value type's short name
		// and the start time formatted at millisecond scale.
		graphFrame.setTitle(String.format("%s %s %s", ResourceTool.getResource(aTransient.getType()),aTransient.getValueType().getShortName(), DateScaleEnum.Milli.formatRemainigValue(fetchStartTime)));

		Graph graph = graphFrame.getGraphPanel().getGraph();

		// Sequences go into the graph before the transient, so the transient is added to a graph
		// that already holds its sequence curves.
		for (Sequence sequence : aTransient.getSequences())
		{
			GraphAdder.addSequence(m_Project, graph, sequence);
		}
		GraphAdder.addTransient(m_Project, graph, aTransient);
		
		m_Project.getAction(ProjectAction.ShowGraphs).run();
		m_Project.getMainFrame().toFront();
		
	}

	@Override
	public void showEvent(Event event, boolean allEvents) 
	{
		InternalGraphFrame newGraphFrame = m_FramesPanel.addNewGraphFrame();

		long fetchStartTime = event.getStartTime();
		newGraphFrame.setTitle(String.format("%s %s %s", ResourceTool.getResource(event.getEventType()), ResourceTool.getResource(event.getInput()), DateScaleEnum.Milli.formatRemainigValue(fetchStartTime)));

		Graph graph = newGraphFrame.getGraphPanel().getGraph();

		List<Sequence> sequences = event.getSequences();
		

		// Sentinel start values let the first sequence set both bounds. For example, sequences
		// spanning 100..200 and 150..300 give minStart 100 and maxEnd 300.
		long minStart = Long.MAX_VALUE;
		long maxEnd = Long.MIN_VALUE;
		for (Sequence sequence : sequences)
		{
			GraphAdder.addSequence(m_Project, graph, sequence);
			minStart = Math.min(minStart, sequence.getStartTime());
			maxEnd = Math.max(maxEnd, sequence.getEndTime());
		}

		// no sequences: fall back to the event's own time range
		if (minStart == Long.MAX_VALUE)
		{
			minStart = event.getStartTime();
			maxEnd = event.getEndTime();
		}

		DeviceInformation deviceInformation = event.getDeviceInformation();
		// With allEvents, the span minStart..maxEnd is queried for every event type of the device
		// on each input from L1 to L5 inclusive. The given event is not added separately on this
		// path.
		if (allEvents)
		{
			IValueFetcher fetcher = deviceInformation.getValueFetcher();
			for (EventType eventType : de.telranix.pasw.application.device.CoreDevice.of(deviceInformation).getDeviceInformation().getEventTypes())
			{
				for (Input input : EnumSet.range(Input.L1, Input.L5))
				{
					// A new list for each type and input keeps the results of earlier queries from
					// being passed to addEvents again.
					List<Event> events = new ArrayList<Event>(16);
					fetcher.getEvents(ValueModelConverter.toDatabase(eventType), ValueModelConverter.toDatabase(input), minStart, maxEnd, events);
					// Empty results are skipped, so addEvents is only called with events to draw.
					if (!events.isEmpty())
						GraphAdder.addEvents(m_Project, deviceInformation, graph, events);
				}
			}
		}
		else
		{
			// Otherwise only the given event is drawn, wrapped in a one-element list to fit
			// addEvents.
			List<Event> events = new ArrayList<Event>(1);
			events.add(event);
			GraphAdder.addEvents(m_Project, deviceInformation, graph, events);
		}
		m_Project.getAction(ProjectAction.ShowGraphs).run();
		m_Project.getMainFrame().toFront();
		
	}

	@Override
	public Graph createNewGraph() 
	{
		// Returns the graph of a newly added plain graph frame; the caller fills it.
		return m_FramesPanel.addNewGraphFrame().getGraphPanel().getGraph();
	}
	
	@Override
	public Graph createNewStatisticGraph() 
	{
		return m_FramesPanel.addNewStatisticFrame().getGraphPanel().getGraph();
	}
}
