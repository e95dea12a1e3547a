/*
 * Shows one transient as a leaf node whose display name is its start time. The property sheet
 * shows start time, type and input, with the value formatted by the project's default value-name
 * formatter. The node's lookup holds the caller's lookup, the node itself and a LoaderCookie. The
 * cookie's getLoader always returns a time-line loader, plus one sequence loader per sequence that
 * loadData cached in a weak reference and that is still reachable. Dragging yields a
 * single-transient TransientsTransferable.
 */
package de.telranix.pasw.project.graph.ui.browser;

import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.valuetree.transients.TransientsTransferable;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.project.graph.IPainterLoader;
import de.telranix.pasw.project.graph.cookie.IPainterLoaderCookie;
import de.telranix.pasw.project.graph.loader.SequenceLoader;
import de.telranix.pasw.project.graph.loader.TransientTimeLineLoader;
import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;

import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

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

public class TransientNode extends AbstractNode implements ISequenceNode, Serializable
{
	/**
	 * Transient shown by this node. The children-only constructor uses a newly created Transient.
	 */
	private final Transient m_Transient;
	/**
	 * Set only by the lookup-based constructor, so nodes made with the children-only constructor
	 * have no formatter.
	 */
	private IValueNameFormatter m_ValueNameFormatter;

	/**
	 * Constructor
	 * 
	 * @param children children
	 */
	public TransientNode(Children children)
	{
		super(children);
		m_Transient = new Transient();
	}

	/**
	 * Constructor
	 * 
	 * @param trans
	 */
	public TransientNode(Transient trans, Lookup lookup)
	{
		// Creates the InstanceContent before super() so the constructor can fill the lookup after
		// it is built.
		this(trans, lookup, new InstanceContent());
	}

	/**
	 * Constructor
	 * 
	 * @param trans
	 * @param lookup
	 * @param content
	 */
	private TransientNode(Transient trans, Lookup lookup, InstanceContent content)
	{
		super(Children.LEAF, new ProxyLookup(lookup, new AbstractLookup(content)));
		m_Transient = trans;
		// The display name is the start time, formatted on the millisecond scale.
		setDisplayName(DateScaleEnum.Milli.formatRemainigValue(trans.getStartTime()));
		Project project = lookup.lookup(Project.class);
		content.add(new LoaderCookie(project));
		// Adds the node itself so actions can find the TransientNode in the selection lookup.
		content.add(this);

		IValueNameFormatterFactory valueNameFormatterFactory = project.getLookup().lookup(IValueNameFormatterFactory.class);
		// The project lookup must provide the factory. With assertions disabled, a missing factory
		// fails on the next line with a NullPointerException.
		assert valueNameFormatterFactory != null : "No instance of IValueNameFormatterFactory in lookup!";
		m_ValueNameFormatter = valueNameFormatterFactory.forValueTypeDefault();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Action[] getActions(boolean context)
	{
		List<? extends Action> actions = Utilities.actionsForPath("NodeActions/TransientNode");
		return actions.toArray(new Action[actions.size()]);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Action getPreferredAction()
	{
		// At least one action must be registered under NodeActions/TransientNode, because index 0
		// is read without a check.
		return getActions(true)[0];
	}

	@Override
	public Transferable drag() throws IOException
	{
		// Drag data is a list holding only this transient.
		return new TransientsTransferable(Collections.singletonList(m_Transient));
	}

	/**
	 * Create sheet with properties.
	 */
	@Override
	protected Sheet createSheet()
	{
		Sheet result = super.createSheet();
		Sheet.Set propSet = result.get(Sheet.PROPERTIES);
		if (propSet == null) {
			propSet = Sheet.createPropertiesSet();
			result.put(propSet);
		}

		propSet.put(new StarttimeProperty());
		PropertySupport.ReadOnly<String> type = new PropertySupport.ReadOnly<String>("type", String.class,
		        ResourceTool.getResource("Transient.Type"), "")
		        {

			@Override
			public String getValue() throws IllegalAccessException, InvocationTargetException
			{
				// Shows the translated name of the transient type.
				return m_Transient.getType().getTranslation();
			}

		};
		type.setValue("oneline", Boolean.TRUE);
		type.setValue("suppressCustomEditor", Boolean.TRUE);
		propSet.put(type);

		PropertySupport.ReadOnly<String> input = new PropertySupport.ReadOnly<String>("input", String.class,
		        ResourceTool.getResource("Transient.Input"), "")
		            {

			@Override
			public String getValue() throws IllegalAccessException, InvocationTargetException
			{
				// Shows the formatted value, followed by the device name in brackets when device
				// information exists, for example "X [Dev]". Without device information it shows
				// just "X".
				String format = m_ValueNameFormatter.format(m_Transient.getValue());
				return Optional.ofNullable(m_Transient.getDeviceInformation())
				        .map(devInfo -> String.format("%s [%s]", format, devInfo.getDisplayName())).orElse(format);
			}

		};
		input.setValue("oneline", Boolean.TRUE);
		input.setValue("suppressCustomEditor", Boolean.TRUE);
		propSet.put(input);

		return result;
	}

	/**
	 * Get transient.
	 * 
	 * @return
	 */
	public Transient getTransient()
	{
		return m_Transient;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getTitle()
	{
		// Built as type, value, then start time in parentheses, for example "Type X (start)".
		return String.format("%s %s (%s)", m_Transient.getType().getTranslation(),
		        m_ValueNameFormatter.format(m_Transient.getValue()),
		        DateScaleEnum.Milli.formatRemainigValue(m_Transient.getStartTime()));
	}

	private class LoaderCookie implements IPainterLoaderCookie
	{

		/**
		 * Starts with no sequences. A weak reference lets the sequences be garbage-collected,
		 * after which getLoader leaves them out.
		 */
		private WeakReference<List<Sequence>> m_Sequences = new WeakReference<>(null);

		private final Project m_Project;

		/**
		 * Constructor
		 * 
		 * @param project
		 */
		public LoaderCookie(Project project)
		{
			this.m_Project = project;
		}

		@Override
		public List<IPainterLoader> getLoader()
		{
			final Lookup projLookup = m_Project.getLookup();
			final List<IPainterLoader> result = new ArrayList<>(9);
			final TransientTimeLineLoader trnsLineLoader = new TransientTimeLineLoader(m_Transient);
			result.add(trnsLineLoader);
			// Reads the reference once, so a collection during the loop cannot clear it.
			final List<Sequence> sequences = m_Sequences.get();
			if (sequences != null) {
				for (Sequence sequence : sequences) {
					result.add(new SequenceLoader(sequence));
				}
			}

			// Every loader, including the time-line loader, gets the project lookup.
			result.forEach((t) -> {
				t.setProjectLookup(projLookup);
			});
			return result;
		}

		@Override
		public void loadData()
		{
			// Must run before getLoader for sequence loaders to appear. Otherwise only the
			// time-line loader is returned.
			m_Sequences = new WeakReference<>(m_Transient.getSequences());
		}
	}

	/**
	 * Feeds the transient's start time into the shared start-time property.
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
			return m_Transient.getStartTime();
		}
	}

}
