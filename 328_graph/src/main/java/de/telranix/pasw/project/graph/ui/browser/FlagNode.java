/*
 * Shows one flag as a leaf node in the browser tree. Dragging it or asking its loader cookie for
 * loaders wraps the flag in a single-flag FlagsTransferable that covers the flag's own start and
 * end time. The node's lookup merges the caller's lookup, which must hold the Project, with a
 * private content that holds the LoaderCookie. The property sheet shows start time, duration and
 * flag types, all read from the wrapped flag.
 */
package de.telranix.pasw.project.graph.ui.browser;

import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.database.valuetree.flags.FlagsTransferable;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.project.graph.IPainterLoader;
import de.telranix.pasw.project.graph.cookie.IPainterLoaderCookie;
import de.telranix.pasw.project.graph.loader.FlagListLoader;
import de.telranix.pasw.value.core.measure.api.FlagType;

import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ProxyLookup;

/**
 * Node for a flag. Dragging it yields a {@link FlagsTransferable} for the flag.
 */
public class FlagNode extends AbstractNode
{
	/**
	 * Flag shown by this node. The property sheet, title, drag data and loader are all built from
	 * it.
	 */
	private final Flag m_Flag;

	/**
	 * Constructor
	 * 
	 * @param children children
	 */
	public FlagNode(Children children)
	{
		super(children);
        m_Flag = new Flag(null);
	}

	/**
	 * Constructor
	 * 
	 * @param flag
	 */
	public FlagNode(Flag flag, Lookup lookup)
	{
		// Creates the InstanceContent before super() so it can back the node's lookup, and the
		// constructor can still add the cookie to it afterwards.
		this(flag, lookup, new InstanceContent());
	}

	private FlagNode(Flag flag, Lookup lookup, InstanceContent content)
	{
		// Merges the caller's lookup with the node's own content, so a lookup query finds both the
		// Project and the LoaderCookie.
		super(Children.LEAF, new ProxyLookup(lookup, new AbstractLookup(content)));
		m_Flag = flag;
		// The passed lookup must hold a Project, because LoaderCookie.getLoader calls getLookup on
		// it.
		Project project = lookup.lookup(Project.class);
		content.add(new LoaderCookie(project));

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Action[] getActions(boolean context)
	{
		// Actions come from the layer folder NodeActions/FlagNode, in layer order.
		List<? extends Action> actions = Utilities.actionsForPath("NodeActions/FlagNode");
		return actions.toArray(new Action[actions.size()]);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Action getPreferredAction()
	{
		// At least one action must be registered under the folder, because index 0 is read without
		// a check.
		return getActions(true)[0];
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Transferable drag() throws IOException
	{
		// Drag data holds just this flag, with the flag's device and its own start and end as the
		// time range.
		return new FlagsTransferable(m_Flag.getDeviceInformation(), m_Flag.getStartTime(), m_Flag.getEndTime(),
		        Collections.singletonList(m_Flag));
	}

	/**
	 * Get flag
	 * 
	 * @return flag
	 */
	public Flag getFlag()
	{
		return m_Flag;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Sheet createSheet()
	{
		// Uses the properties set from the superclass sheet if there is one, otherwise creates and
		// adds a new one.
		Sheet result = super.createSheet();
		Sheet.Set propSet = result.get(Sheet.PROPERTIES);
		if (propSet == null) {
			propSet = Sheet.createPropertiesSet();
			result.put(propSet);
		}
		propSet.put(new StarttimeProperty());
		// Read-only duration property. Its value is end minus start, so a flag from 1000 to 4500
		// shows 3500.
		PropertySupport.ReadOnly<Long> type = new PropertySupport.ReadOnly<Long>("duration", Long.class, Bundle.CTL_FlagDuration(), "")
		        {

			// Computed once, when the sheet is built, so later changes to the flag's times are not
			// shown.
			private final long m_Duration = m_Flag.getEndTime() - m_Flag.getStartTime();

			/**
			 * {@inheritDoc}
			 */
			@Override
			public Long getValue()
			{
				return m_Duration;
			}

			/**
			 * {@inheritDoc}
			 */
			@Override
			public Object getValue(String attributeName)
			{
				// The property sheet asks for the htmlDisplayValue attribute to render the cell,
				// so the formatted length is shown instead of the raw number.
				if ("htmlDisplayValue".equals(attributeName)) {
					return getHTMLName();
				}
				return super.getValue(attributeName);
			}

			/**
			 * Get the formatted duration
			 * 
			 * @return formatted duration
			 */
			public String getHTMLName()
			{
				return DateScaleEnum.formatlengthString(m_Duration);
			}
		};
		// Sheet hints: show the value on one line, with no custom-editor button.
		type.setValue("oneline", Boolean.TRUE);
		type.setValue("suppressCustomEditor", Boolean.TRUE);
		propSet.put(type);
		// Shows the flag types joined by commas, then the device display name in brackets, for
		// example "A,B [Dev]". With no types the result starts with a space.
		PropertySupport.ReadOnly<String> type1 = new PropertySupport.ReadOnly<String>("type", String.class, Bundle.CTL_FlagType(), "")
		{

			@Override
			public String getValue() {
				StringBuilder sbuild = new StringBuilder();
				// Marks the first type so no comma goes before it.
				boolean first = true;
				for (FlagType fType : m_Flag.getFlags()) {
					if (!first) {
						sbuild.append(",");
					}
					first = false;
					sbuild.append(fType);
				}
				sbuild.append(String.format(" [%s]", m_Flag.getDeviceInformation().getDisplayName()));
				return sbuild.toString();
			}

		};
		type1.setValue("oneline", Boolean.TRUE);
		type1.setValue("suppressCustomEditor", Boolean.TRUE);
		propSet.put(type1);
		return result;
	}

	/**
	 * Get title
	 * 
	 * @return the formatted start time
	 */
	public String getTitle()
	{
		// Title is the flag's start time, formatted on the millisecond scale.
		return String.format("%s", DateScaleEnum.Milli.formatRemainigValue(m_Flag.getStartTime()));
	}

	/**
	 * Supplies graph painter loaders for this flag through the node's lookup.
	 */
	private class LoaderCookie implements IPainterLoaderCookie
	{

		private final Project m_Project;

		/**
		 * Constructor
		 * 
		 * @param project project
		 */
		private LoaderCookie(Project project)
		{
			this.m_Project = project;
		}

		@Override
		public List<IPainterLoader> getLoader()
		{
			// Builds a new list on each call, holding a single FlagListLoader for this flag.
			final List<IPainterLoader> result = new ArrayList<>(9);
			final FlagListLoader flagLoader = new FlagListLoader(
			        new FlagsTransferable(m_Flag.getDeviceInformation(), m_Flag.getStartTime(), m_Flag.getEndTime(),
			                Collections.singletonList(m_Flag)));
			// Gives the loader the project's lookup so it can reach project services.
			flagLoader.setProjectLookup(m_Project.getLookup());
			result.add(flagLoader);
			return result;
		}

		/**
		 * Nothing to preload, because getLoader builds everything from the flag directly.
		 */
		@Override
		public void loadData()
		{

		}

	}

	/**
	 * Feeds the flag's start time into the shared start-time property.
	 */
	private class StarttimeProperty extends AbstractStarttimeProperty
	{
		/**
		 * Constructor.
		 */
		public StarttimeProperty()
		{
		}

		@Override
		public Long getValue() throws IllegalAccessException, InvocationTargetException
		{
			return m_Flag.getStartTime();
		}
	}

}
