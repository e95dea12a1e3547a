/*
 * A Swing panel that shows a graph above a tree table of its painters, with a toolbar for mouse
 * mode, centring on zero, axis scaling, zoom reset, printing and CSV export. Dropped device
 * values, time ranges and flags each become a painter loader; the loader is added to the graph's
 * manager and then loaded by a worker. The panel publishes itself, the graph, a close cookie, a
 * title and report support through a lookup, and context-aware toolbar actions are built against
 * that lookup. Painters are saved to and restored from a hierarchical configuration node.
 */
package de.telranix.pasw.project.graph.ui;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.valuetree.ValueDescTimeRange;
import de.telranix.pasw.database.valuetree.flags.FlagsTransferable;
import de.telranix.pasw.device.core.api.DeviceValuetype;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.graph.IGraphDropDrain;
import de.telranix.pasw.graph.IGraphManager;
import de.telranix.pasw.graph.axis.AxisOrientation;
import de.telranix.pasw.graph.configuration.tools.ConfigurationTools;
import de.telranix.pasw.graph.mousemodifier.CalcMouseModifier;
import de.telranix.pasw.graph.mousemodifier.ZoomMouseModifier;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.graph.report.ReportBean;
import de.telranix.pasw.project.graph.IGraph;
import de.telranix.pasw.project.graph.IGraphComponent;
import de.telranix.pasw.project.graph.IGraphComponentService;
import de.telranix.pasw.project.graph.IGraphReportSupport;
import de.telranix.pasw.project.graph.IPainterLoader;
import de.telranix.pasw.project.graph.IPainterLoaderFactory;
import de.telranix.pasw.project.graph.PainterLoaderWorker;
import de.telranix.pasw.project.graph.helper.CopyGraphicHelper;
import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.ui.actions.EditAxisAction;
import de.telranix.pasw.project.graph.ui.painter.PainterNode;
import de.telranix.pasw.project.graph.ui.painter.PainterNodeChildFactory;
import de.telranix.pasw.project.graph.ui.phasor.copy.GraphTransferHandler;
import de.telranix.pasw.project.graph.ui.phasor.copy.ICopyGraphic;
import de.telranix.pasw.ui.Title;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.tree.ConfigurationNode;
import org.netbeans.api.project.Project;
import org.openide.cookies.CloseCookie;
import org.openide.cookies.InstanceCookie;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.explorer.view.NodeTableModel;
import org.openide.explorer.view.TreeTableView;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.ContextAwareAction;
import org.openide.util.Exceptions;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ProxyLookup;
import org.openide.util.lookup.ServiceProvider;

public class GraphPanel extends JPanel implements ExplorerManager.Provider, IGraphDropDrain, Lookup.Provider, IGraphComponent, IMenuDirProvider, ICopyGraphic, IGraph
{

	private static final String CSV_EXPORT_ACTION = "Actions/Graph/de-telranix-pasw-project-graph-ui-exportgraph-ExportGraphCSVAction.instance";
	private static final String PRINT_ACTION = "Actions/Graph/de-telranix-pasw-project-graph-ui-actions-PrintAction.instance";
	private static final String RESET_ACTION = "Actions/Graph/de-telranix-pasw-project-graph-ui-actions-ResetAxes.instance";
	private static final String SERVICEID_GRAPHPANEL = "TelranixGraphPanel";
	private static final String MEAS_ICON_PATH = "de/telranix/pasw/project/graph/images/graph_meas.png";
	private static final String ZOOM_ICON_PATH = "de/telranix/pasw/project/graph/images/graph_zoom.png";
	private static final long serialVersionUID = 1L;
	
	/**
	 * Combined lookup built at the end of the constructor; it merges the explorer lookup over the
	 * painter tree with m_Content.
	 */
	private final ProxyLookup m_Lookup;
	private final ExplorerManager m_Manager = new ExplorerManager();
	private final NodeTableModel m_Model = new NodeTableModel();
	/**
	 * Creates a painter loader for each dropped online value, offline time range or flag set.
	 */
	private final IPainterLoaderFactory m_LoaderFactory = new DefaultPainterAdderFactory();
	private final Project m_Project;
	/**
	 * Mutable part of the lookup; setTitle swaps the Title object held here.
	 */
	private final InstanceContent m_Content = new InstanceContent();
	/**
	 * Starts empty, so a new panel writes no Paneltitle attribute until setTitle is called.
	 */
	private String m_Title = "";
	private ButtonGroup bgMouseListener;
	private JButton btnCSV;
	private JButton btnPrint;
	private JButton btnResetZoom;
	private JButton btnScaleBottomAxis;
	private JButton btnScaleLeftAxis;
	private JButton btnScaleRightAxis;
	private JCheckBox cbCenterZero;
	
	/**
	 * Order matters: graph1 and jSplitPane1 come from field initializers, so they exist before the
	 * body runs. initComponents must run before the toolbar fields are touched. m_Lookup must be
	 * built before findAction, because context-aware actions are bound to getLookup().
	 */
	public GraphPanel(Project project)
	{
		m_Project = project;
		m_Content.add(new GraphCloseCookie());
		m_Content.add(graph1);
		m_Content.add(this);
		m_Content.add(new Title(""));
		m_Content.add(new DefaultGraphReportSupport());
		setDropTarget(new GraphDropTarget(this));
		setTransferHandler(new GraphTransferHandler(this));
		
		this.initComponents();
		this.tbMouseMeassure.setIcon(new ImageIcon(ImageUtilities.loadImage(MEAS_ICON_PATH)));
		this.tbMouseZoom.setIcon(new ImageIcon(ImageUtilities.loadImage(ZOOM_ICON_PATH)));
		this.tbMouseMeassure.setText(ResourceTool.getResource("Graph.Measure"));
		this.tbMouseZoom.setText(ResourceTool.getResource("Graph.Zoom"));
		this.tbMouseZoom.setSelected(true);
		// setAction takes the text from the action, which replaces the text set in initComponents.
		this.cbCenterZero.setAction(new CenterZeroAction(graph1));
		// Zoom is the starting mouse mode, matching the toggle selected just above.
		this.graph1.setMouseModifier(new ZoomMouseModifier(graph1));
		
		PainterNodeChildFactory factory = new PainterNodeChildFactory(this.graph1.getManager());
		Node rootNode = new PainterNode(Children.create(factory, true), this.m_Project.getLookup());
		rootNode.setDisplayName(ResourceTool.getResource("PASW.Name"));
		
		// The first property set of the root node supplies the table columns for the model and for
		// the view below.
		m_Model.setProperties(rootNode.getPropertySets()[0].getProperties());
		this.m_Manager.setRootContext(rootNode);
		this.m_Manager.setExploredContext(rootNode);
		final Node.PropertySet propSet = rootNode.getPropertySets()[0];
		final Node.Property<?>[] properties = propSet.getProperties();
		
		this.treeTableView1.setRootVisible(false);		
		this.treeTableView1.setProperties(properties);
		// The tree column gets 70 percent of the panel's minimum width, truncated to int; a
		// minimum width of 500 gives 350.
		this.treeTableView1.setTreePreferredWidth((int) (this.getMinimumSize().getWidth() * 0.7f));
		
		this.btnScaleLeftAxis.setAction(new EditAxisAction(graph1, AxisOrientation.Left));
		this.btnScaleBottomAxis.setAction(new EditAxisAction(graph1, AxisOrientation.Bottom));
		this.btnScaleRightAxis.setAction(new EditAxisAction(graph1, AxisOrientation.Right));
		
		this.m_Lookup = new ProxyLookup(
		ExplorerUtils.createLookup(m_Manager, getActionMap()),
		new AbstractLookup(m_Content));
		
		// findAction returns null when the action file cannot be loaded, and that null is then
		// passed to setAction.
		this.btnPrint.setAction(findAction(PRINT_ACTION));
		this.btnResetZoom.setAction(findAction(RESET_ACTION));
		this.btnCSV.setAction(findAction(CSV_EXPORT_ACTION));
		// Set after setAction, because setAction would otherwise leave the action's own name on
		// the button.
		this.btnCSV.setText(ResourceTool.getResource("CTL_ExportGraphCSVAction"));
		
	}

	/**
	 * Supplies the print report: a new bean over the current graph on each call, plus a fixed
	 * report template name.
	 */
	class DefaultGraphReportSupport implements IGraphReportSupport
	{

		@Override
		public Object getReportBean()
		{
			return new ReportBean(GraphPanel.this.graph1);
		}

		@Override
		public String getReportFileName()
		{
			return "GraphPrintDefault.jasper";
		}
		
	}
	
	/**
	 * Method implementation for serialize GraphPanel into file
	 * @return configuration node that can be serialized
	 */
	@Override
	public HierarchicalConfiguration.Node getConfigurationNode()
	{
		// The root node name is fixed; loadFromConfiguration hands the node to GraphPanelLoader,
		// which reads it back.
		ConfigurationNode confignode = new HierarchicalConfiguration.Node();
		confignode.setName("ABC");
		
		// The title is written only when it is non-empty, so a panel restored without this
		// attribute keeps its default title.
		if (this.getTitle() != null && !this.getTitle().isEmpty())
		{
			confignode.addAttribute(new HierarchicalConfiguration.Node("Paneltitle", this.getTitle()));
		}
		
		IGraphManager manager = graph1.getManager();

		ConfigurationNode paintersnode = new HierarchicalConfiguration.Node();
		paintersnode.setName("painters");

		// Each painter is written as a copy of its own node under "painters", named by list
		// position: painter-0, painter-1, and so on. The copy gets the loader class name and the
		// colour as attributes, so the painter's own node is left unchanged.
		for (int i = 0; i < manager.getPainter().size(); i++)
		{
			IPainter painter = manager.getPainter().get(i);
			ConfigurationNode painternode = painter.getConfigurationNode();
			ConfigurationNode painternodecopy = new HierarchicalConfiguration.Node();
			ConfigurationTools.copyConfigurationNode(painternode, painternodecopy);
			ConfigurationNode loaderattr = new HierarchicalConfiguration.Node("LoaderClass", painter.getLoaderClass());
			painternodecopy.addAttribute(loaderattr);

			// getRGB packs alpha into the high byte, so opaque red (0xFFFF0000) is stored as
			// "-65536".
			String colorcode = Integer.toString(painter.getColor().getRGB());
			painternodecopy.addAttribute(new HierarchicalConfiguration.Node("PainterColor", colorcode));
			painternodecopy.setName("painter-" + i);
			paintersnode.addChild(painternodecopy);
		}

		confignode.addChild(paintersnode);

		return (HierarchicalConfiguration.Node) confignode;
	}
	
	@Override
	public void loadFromConfiguration(ConfigurationNode configNode)
	{
		// Restoring is handed to GraphPanelLoader, which receives this panel, the node and the
		// project so it can rebuild the painters.
		GraphPanelLoader panelLoader = new GraphPanelLoader(this, configNode, this.m_Project);
		panelLoader.execute();
	}
	
	@Override
	public JComponent getGraphComponent()
	{
		return this;
	}
	
	@Override
	public String getUniqueName()
	{
		return SERVICEID_GRAPHPANEL;
	}
	
	/**
	 * Loads an action instance from the config file system path. Context-aware actions are rebound
	 * to this panel's lookup, so they act on this graph. On IOException or ClassNotFoundException
	 * the stack trace is reported and null is returned.
	 */
	private Action findAction(String file)
	{
		Action result = null;
		try
		{

			FileObject configAction = FileUtil.getConfigFile(file);
			DataObject dob = DataObject.find(configAction);
			InstanceCookie instanceCookie = dob.getCookie(InstanceCookie.class);

			Action newAction = (Action) instanceCookie.instanceCreate();
			if (newAction instanceof ContextAwareAction)
			{
				result = ((ContextAwareAction) newAction).createContextAwareInstance(getLookup());
			}
			else
			{
				result = newAction;
			}

		}
		catch (IOException | ClassNotFoundException ex)
		{
			Exceptions.printStackTrace(ex);
		}
		return result;
		
	}
	
	@Override
	public Graph getGraph()
	{
		return this.graph1;
	}
	
	/**
	 * Keeps exactly one Title in the lookup: the one found there is removed before the new one is
	 * added, so listeners see the current title.
	 */
	@Override
	public void setTitle(final String title)
	{
		this.m_Title = title;
		this.m_Content.remove(getLookup().lookup(Title.class));
		this.m_Content.add(new Title(title));
		
	}
	
	@Override
	public String getTitle()
	{
		return this.m_Title;
	}
	
	/**
	 * Builds the toolbar, and the split pane with the graph on top and the painter table below. It
	 * also wires both mouse-mode toggles to one handler.
	 */
	private void initComponents()
	{

		//GEN-BEGIN:initComponents
		bgMouseListener = new ButtonGroup();
		jToolBar1 = new JToolBar();
		tbMouseZoom = new JToggleButton();
		tbMouseMeassure = new JToggleButton();
		cbCenterZero = new JCheckBox();
		btnResetZoom = new JButton();
		btnScaleBottomAxis = new JButton();
		btnScaleLeftAxis = new JButton();
		btnScaleRightAxis = new JButton();
		btnPrint = new JButton();
		btnCSV = new JButton();
		treeTableView1 = new TreeTableView();
		setName("Form"); // NOI18N
		setLayout(new BorderLayout());

		jToolBar1.setFloatable(false);
		jToolBar1.setRollover(true);
		jToolBar1.setName("jToolBar1"); // NOI18N

		// Both toggles are in one ButtonGroup, so exactly one is selected once the constructor has
		// selected zoom.
		bgMouseListener.add(tbMouseZoom);
		tbMouseZoom.setText("jToggleButton1");
		tbMouseZoom.setFocusable(false);
		tbMouseZoom.setHorizontalTextPosition(SwingConstants.CENTER);
		tbMouseZoom.setName("tbMouseZoom"); // NOI18N
		tbMouseZoom.setVerticalTextPosition(SwingConstants.BOTTOM);
		tbMouseZoom.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				tbMouseActionPerformed(evt);
			}
		});
		jToolBar1.add(tbMouseZoom);

		bgMouseListener.add(tbMouseMeassure);
		tbMouseMeassure.setText("jToggleButton2");
		tbMouseMeassure.setFocusable(false);
		tbMouseMeassure.setHorizontalTextPosition(SwingConstants.CENTER);
		tbMouseMeassure.setName("tbMouseMeassure"); // NOI18N
		tbMouseMeassure.setVerticalTextPosition(SwingConstants.BOTTOM);
		tbMouseMeassure.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				tbMouseActionPerformed(evt);
			}
		});
		jToolBar1.add(tbMouseMeassure);

		cbCenterZero.setText("Null zentriert");
		cbCenterZero.setFocusable(false);
		cbCenterZero.setHorizontalTextPosition(SwingConstants.CENTER);
		cbCenterZero.setName("cbCenterZero"); // NOI18N
		cbCenterZero.setVerticalTextPosition(SwingConstants.BOTTOM);
		jToolBar1.add(cbCenterZero);

		// The zoom-reset, axis, print and CSV texts set here are placeholders; the constructor
		// replaces them through setAction or setText.
		btnResetZoom.setText(ResourceTool.getResource("GraphAction.ResetZoom"));
		btnResetZoom.setFocusable(false);
		btnResetZoom.setHorizontalTextPosition(SwingConstants.CENTER);
		btnResetZoom.setName("btnResetZoom"); // NOI18N
		btnResetZoom.setVerticalTextPosition(SwingConstants.BOTTOM);
		jToolBar1.add(btnResetZoom);

		btnScaleBottomAxis.setText("jButton1");
		btnScaleBottomAxis.setFocusable(false);
		btnScaleBottomAxis.setHorizontalTextPosition(SwingConstants.CENTER);
		btnScaleBottomAxis.setName("btnScaleBottomAxis"); // NOI18N
		btnScaleBottomAxis.setVerticalTextPosition(SwingConstants.BOTTOM);
		jToolBar1.add(btnScaleBottomAxis);

		btnScaleLeftAxis.setText("jButton1");
		btnScaleLeftAxis.setFocusable(false);
		btnScaleLeftAxis.setHorizontalTextPosition(SwingConstants.CENTER);
		btnScaleLeftAxis.setName("btnScaleLeftAxis"); // NOI18N
		btnScaleLeftAxis.setVerticalTextPosition(SwingConstants.BOTTOM);
		jToolBar1.add(btnScaleLeftAxis);

		btnScaleRightAxis.setText("jButton1");
		btnScaleRightAxis.setFocusable(false);
		btnScaleRightAxis.setHorizontalTextPosition(SwingConstants.CENTER);
		btnScaleRightAxis.setName("btnScaleRightAxis"); // NOI18N
		btnScaleRightAxis.setVerticalTextPosition(SwingConstants.BOTTOM);
		jToolBar1.add(btnScaleRightAxis);

		btnPrint.setText("jButton1");
		btnPrint.setFocusable(false);
		btnPrint.setHorizontalTextPosition(SwingConstants.CENTER);
		btnPrint.setName("btnPrint"); // NOI18N
		btnPrint.setVerticalTextPosition(SwingConstants.BOTTOM);
		jToolBar1.add(btnPrint);

		btnCSV.setText("btnCSV");
		btnCSV.setFocusable(false);
		btnCSV.setHorizontalTextPosition(SwingConstants.CENTER);
		btnCSV.setName("btnCSV"); // NOI18N
		btnCSV.setVerticalTextPosition(SwingConstants.BOTTOM);
		jToolBar1.add(btnCSV);

		add(jToolBar1, BorderLayout.PAGE_START);

		jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
		// The graph, as the top component, receives 70 percent of any extra height when the pane
		// is resized.
		jSplitPane1.setResizeWeight(0.7);
		jSplitPane1.setBorder(null);
		jSplitPane1.setName("jSplitPane1"); // NOI18N
		jSplitPane1.setOneTouchExpandable(true);
		jSplitPane1.setOpaque(true);

		graph1.setName("graph1"); // NOI18N
		graph1.setPreferredSize(new Dimension(600, 300));

		GroupLayout graph1Layout = new GroupLayout(graph1);
		graph1.setLayout(graph1Layout);
		graph1Layout.setHorizontalGroup(
				graph1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 808, Short.MAX_VALUE)
				);
		graph1Layout.setVerticalGroup(
				graph1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 231, Short.MAX_VALUE)
				);

		jSplitPane1.setTopComponent(graph1);

		treeTableView1.setName("treeTableView1"); // NOI18N
		treeTableView1.setPreferredSize(new Dimension(400, 200));
		jSplitPane1.setBottomComponent(treeTableView1);

		add(jSplitPane1, BorderLayout.CENTER);
	}//GEN-END:initComponents

	/**
	 * Shared by both toggles; tbMouseZoom is read instead of the event source. When zoom is not
	 * selected, measure is, so the calculating modifier is installed. A new modifier replaces the
	 * old one on each click.
	 */
	private void tbMouseActionPerformed(ActionEvent evt)
	{//GEN-FIRST:event_tbMouseActionPerformed
		if (tbMouseZoom.isSelected())
		{
			graph1.setMouseModifier(new ZoomMouseModifier(graph1));
		}
		else
		{
			graph1.setMouseModifier(new CalcMouseModifier(graph1));
		}
	}//GEN-LAST:event_tbMouseActionPerformed
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private final Graph graph1 = new Graph();
	private final JSplitPane jSplitPane1 = new JSplitPane();
	private JToolBar jToolBar1;
	private JToggleButton tbMouseMeassure;
	private JToggleButton tbMouseZoom;
	private TreeTableView treeTableView1;
	// End of variables declaration//GEN-END:variables

	@Override
	public ExplorerManager getExplorerManager()
	{
		return m_Manager;
	}

	/**
	 * For each dropped device value type, the project's online data service manager and the
	 * device's information build a loader. The loader is registered as a painter first, so it
	 * appears in the graph and table, and is then loaded by a PainterLoaderWorker. All loaders
	 * share one manager, looked up once before the loop.
	 */
	@Override
	public void addOnline(final List<DeviceValuetype> types)
	{
		Lookup projLookup = this.m_Project.getLookup();
		IOnlineDataServiceManager manager = projLookup.lookup(IOnlineDataServiceManager.class);
		
		for(DeviceValuetype devVType : types)
		{
			IDevice device = devVType.getDevice();
			DeviceInformation devInfo = device.getLookup().lookup(DeviceInformation.class); 
			ValueType vType = devVType.getValueType();
			// The project lookup must be set on the loader before the worker runs it.
			IPainterLoader painterLoader = this.m_LoaderFactory.getPainterLoader(devInfo, vType, manager);
			painterLoader.setProjectLookup(projLookup);
			this.graph1.getManager().addPainter(painterLoader);
			PainterLoaderWorker worker = new PainterLoaderWorker(painterLoader);
			worker.execute();
		}
		
	}

	/**
	 * Same registration and loading order as addOnline, with each stored time range as the source.
	 */
	@Override
	public void addOffline(List<ValueDescTimeRange> descTimes)
	{
		for(ValueDescTimeRange vdtr : descTimes)
		{
			IPainterLoader painterLoader = this.m_LoaderFactory.getPainterLoader(vdtr);
			painterLoader.setProjectLookup(this.m_Project.getLookup());
			this.graph1.getManager().addPainter(painterLoader);
			PainterLoaderWorker worker2 = new PainterLoaderWorker(painterLoader);
			worker2.execute();
		}
	}

	@Override
	public void addTransients(List<Transient> transients)
	{
		
	}

	@Override
	public void addEvents(List<Event> events)
	{

	}

	/**
	 * Each flag transfer gets its own flag loader, registered with the graph manager before its
	 * worker starts.
	 */
	@Override
	public void addFlags(List<FlagsTransferable> flags)
	{
		for(FlagsTransferable fTrans : flags)
		{
			IPainterLoader painterLoader = this.m_LoaderFactory.getPainterLoaderFlags(fTrans);
			painterLoader.setProjectLookup(this.m_Project.getLookup());
			IGraphManager manager = this.graph1.getManager();
			manager.addPainter(painterLoader);
			PainterLoaderWorker worker2 = new PainterLoaderWorker(painterLoader);
			worker2.execute();
		}
	}

	@Override
	public Lookup getLookup()
	{
		return this.m_Lookup;
	}

	@Override
	public DataFolder getMenuFolder()
	{
		// The context menu is read from the "GraphMenu" folder of the config file system.
		return DataFolder.findFolder(FileUtil.getConfigFile("GraphMenu"));
	}

	@Override
	public Image createCopyGraphic()
	{
		// The copied image uses the current title, the graph and this panel.
		return CopyGraphicHelper.createCopyGraphic(this.graph1, this, this.m_Title);
	}

	/**
	 * Registered through the service lookup as the factory for this graph component type; each
	 * call makes a fresh panel for the given project. Its name is the same constant that
	 * getUniqueName returns.
	 */
	@ServiceProvider(service = IGraphComponentService.class)
	public static class GraphPanelService implements IGraphComponentService
	{
		/**
		 * The icon is loaded once from the classpath when the class initializes.
		 */
		private static final URL ICON_URL = GraphPanelService.class.getResource("/de/telranix/pasw/project/graph/images/graph.png");
		private static final ImageIcon ICON = new ImageIcon(ICON_URL);
		
		@Override
		public IGraphComponent getNewGraphComponent(Project project)
		{
			return new GraphPanel(project);
		}

		@Override
		public String getName()
		{
			return SERVICEID_GRAPHPANEL;
		}

		@Override
		public String getGroup()
		{
			return ResourceTool.getResource("Graph.Group");
		}

		@Override
		public String getDisplayName()
		{
			return ResourceTool.getResource("GraphPanel.Title");
		}

		@Override
		public ImageIcon getIcon()
		{
			return ICON;
		}
		
	}
	
	/**
	 * Closing clears every painter from the graph manager and always allows the close.
	 */
	private final class GraphCloseCookie implements CloseCookie
	{

		@Override
		public boolean close()
		{
			GraphPanel.this.graph1.getManager().clearGraph();
			return true;
		}
		
	}
}
