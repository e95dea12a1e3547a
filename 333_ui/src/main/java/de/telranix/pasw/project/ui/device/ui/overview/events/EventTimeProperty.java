package de.telranix.pasw.project.ui.device.ui.overview.events;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.value.core.measure.api.IEvent;

import org.openide.nodes.PropertySupport;

/**
 * eigene Property für die ErstellungsZeit von Events. Es wird ermöglicht, dass
 * eine eigener Renderer für Object der Klasse EventTimeProperty verwendt werden kann.
 * Außerdem wird in der Unterlegigenen HashMap ein entsprechender Wert unter dem Key
 * htmlDisplayValue gelegt, so das die Anzeige auch für htnlFähige Renderer funktioniert.
 */
public class EventTimeProperty extends PropertySupport.ReadOnly<Long> {

	private final IEvent m_Event;

	/**
	 * Konstruktor
	 * 
	 * @param name
	 * @param displayName
	 * @param shortDescription
	 * @param event
	 */
	public EventTimeProperty(String name, String displayName, String shortDescription, final IEvent event) {
		super(name, Long.class, displayName, shortDescription);
		m_Event = event;
	}

	@Override
	public Long getValue() {
		// Every read also stores the formatted time under "htmlDisplayValue", so HTML-capable
		// renderers show text rather than the raw long.
		this.setValue("htmlDisplayValue", toDisplayString());
		return m_Event.getStartTime();
	}

	/**
	 * @return Eine hübsche Darstellung als String.
	 */
	public String toDisplayString() {
		Long date = m_Event.getStartTime();
		// A missing start time or a start time of 0 is shown as "--".
		return (date!=null && date!=0L) ? DateScaleEnum.Milli.formatRemainigValue(date) : "--";
	}
}
