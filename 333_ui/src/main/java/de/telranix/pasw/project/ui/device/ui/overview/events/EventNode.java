/*
 * Represents one event as a leaf node in the explorer tree, or serves as a root node that holds
 * children. Each node's property sheet offers two read-only string properties, "eventtype" and
 * "input", taken from the translations of the event's type and input and flagged for one-line
 * display without a custom editor. The node offers no actions, no preferred action and no drag
 * data. PROPS_RENDERERCLASS names the property key that EventDisplayPanel reads to pick a column
 * renderer.
 */
package de.telranix.pasw.project.ui.device.ui.overview.events;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.value.core.measure.api.IEvent;
import de.telranix.pasw.value.impl.measure.impl.Event;

import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.swing.Action;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ProxyLookup;

/**
 * A node representing an event
 * 
 */
public class EventNode extends AbstractNode {

	/** property for display in one line */
	public final static String ONELINE = "oneline";
	/** property for suppressing custom editor */
	public static final String SUPPRESSCUSTOMEDITOR = "suppressCustomEditor";

	/** name of the table cell renderer class property for using a customn table cell renderer */
	public final static String PROPS_RENDERERCLASS = "propRendererClass";

	/** the event */
	private final IEvent m_Event;

	/** Constructor for the root node */
	public EventNode(Children children) {
		// Root constructor: the node holds the given children and a new empty Event instead of a
		// real one.
		super(children);
		m_Event = new Event();
		// The root's display name is the event time caption; when it is the root context,
		// EventDisplayPanel shows this name as the header of the tree column.
		setDisplayName(Bundle.EventBrowser_EventTime());
	}

	/** construtor */
	public EventNode(IEvent event, Lookup lookup) {
		this(event, lookup, new InstanceContent());
	}

	/** private constructor */
	private EventNode(IEvent event, Lookup lookup, InstanceContent content) {
		// A leaf node whose lookup combines the caller's lookup with one backed by its own
		// InstanceContent.
		super(Children.LEAF, new ProxyLookup(lookup, new AbstractLookup(content)));
		m_Event = event;
		// The node's name shown in the tree column is the start time formatted at millisecond
		// scale.
		setDisplayName(DateScaleEnum.Milli.formatRemainigValue(m_Event.getStartTime()));
	}

	private void createEventTypeProperty(Sheet.Set propSet) {
		// The name "eventtype" is the key that identifies the column; toString returns the value,
		// or an empty string after logging the error.
		PropertySupport.ReadOnly<String> type = new PropertySupport.ReadOnly<String>("eventtype", String.class, Bundle.EventBrowser_EventType(), "") {

			@Override
			public String getValue() throws IllegalAccessException, InvocationTargetException {
				return m_Event.getEventType().getTranslation();
			}

			@Override
			public String toString() {
				String result = "";
				try {
					result = getValue();
				} catch (IllegalAccessException | InvocationTargetException ex) {
					Exceptions.printStackTrace(ex);
				}
				return result;
			}
		};
		// Marks the property for single-line display and turns off its custom editor.
		type.setValue(ONELINE, Boolean.TRUE);
		type.setValue(SUPPRESSCUSTOMEDITOR, Boolean.TRUE);
		propSet.put(type);
	}

	private void createInputProperty(Sheet.Set propSet) {
		// Built like the event type property, but under the key "input" and with the input's
		// translation as its value.
		PropertySupport.ReadOnly<String> input = new PropertySupport.ReadOnly<String>("input", String.class, Bundle.EventBrowser_EventInput(), "") {

			@Override
			public String getValue() throws IllegalAccessException, InvocationTargetException {
				return m_Event.getInput().getTranslation();
			}

			@Override
			public String toString() {
				String result = "";
				try {
					result = getValue();
				} catch (IllegalAccessException | InvocationTargetException ex) {
					Exceptions.printStackTrace(ex);
				}
				return result;
			}
		};
		input.setValue(ONELINE, Boolean.TRUE);
		input.setValue(SUPPRESSCUSTOMEDITOR, Boolean.TRUE);
		propSet.put(input);
	}

	/** no actions */
	@Override
	public Action[] getActions(boolean context) {
		return new Action[0];
	}

	/** get preferred action */
	@Override
	public Action getPreferredAction() {
		return null;
	}

	/** get the drag action */
	@Override
	public Transferable drag() throws IOException {
		return null;
	}

	/** get the event for this node */
	public IEvent getEvent() {
		return m_Event;
	}

	@Override
	protected Sheet createSheet() {
		Sheet result = super.createSheet();
		// The existing properties set is reused if the default sheet has one; otherwise a new one
		// is created and added.
		Sheet.Set propSet = result.get(Sheet.PROPERTIES);
		if (propSet == null) {
			propSet = Sheet.createPropertiesSet();
			result.put(propSet);
		}

		createEventTypeProperty(propSet);
		createInputProperty(propSet);
		return result;
	}

	/**
	 * @return Name von IEventType und IInput mit der Startzeit
	 */
	public String getTitle() {
		return String.format("%s %s(%s)", m_Event.getEventType().getTranslation(), m_Event.getInput().getTranslation(), DateScaleEnum.Milli.formatRemainigValue(m_Event.getStartTime()));
	}
}
