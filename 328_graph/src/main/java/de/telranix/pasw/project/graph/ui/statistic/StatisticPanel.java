/*
 * Shows statistics for one offline value series dropped onto the panel, as a graph plus min,
 * average, max, percent and start/end labels. addOffline records the chosen time range and starts
 * ValueLoadWorker, which fetches the values off the event thread and wraps them in a
 * StatisticValueList. Back on the event thread, done() stores the list, and updateGraph and
 * updateStatistic redraw from it through the shared StatisticGraphData. The two combo boxes re-run
 * those same methods when changed. The current selection and data range are written to a
 * configuration node and restored by StatisticPanelLoader, and GraphPanelService registers a
 * factory that creates new panels.
 */
package de.telranix.pasw.project.graph.ui.statistic;

import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.valuetree.ValueDescTimeRange;
import de.telranix.pasw.database.valuetree.flags.FlagsTransferable;
import de.telranix.pasw.device.core.api.DeviceValuetype;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.graph.IGraphDropDrain;
import de.telranix.pasw.graph.statistic.IStatisticPainterAdder;
import de.telranix.pasw.graph.statistic.StatisticType;
import de.telranix.pasw.graph.statistic.StatisticValueList;
import de.telranix.pasw.graph.statistic.StatisticValueList.Variant;
import de.telranix.pasw.project.graph.IGraph;
import de.telranix.pasw.project.graph.IGraphComponent;
import de.telranix.pasw.project.graph.IGraphComponentService;
import de.telranix.pasw.project.graph.IGraphReportSupport;
import de.telranix.pasw.project.graph.helper.CopyGraphicHelper;
import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.ui.GraphDropTarget;
import de.telranix.pasw.project.graph.ui.IMenuDirProvider;
import de.telranix.pasw.project.graph.ui.actions.StatisticReportBean;
import de.telranix.pasw.project.graph.ui.phasor.copy.GraphTransferHandler;
import de.telranix.pasw.project.graph.ui.phasor.copy.ICopyGraphic;
import de.telranix.pasw.ui.Title;

import java.awt.Image;
import java.net.URL;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.configuration.HierarchicalConfiguration.Node;
import org.apache.commons.configuration.tree.ConfigurationNode;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataFolder;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ProxyLookup;
import org.openide.util.lookup.ServiceProvider;

/**
 * Acts as a drop target for graph data, a graph component with a lookup, a menu folder source and
 * a copyable graphic, all backed by the same graph1 and m_StatisticData.
 */
public class StatisticPanel extends javax.swing.JPanel implements IGraphDropDrain, IGraphComponent, Lookup.Provider, IMenuDirProvider, ICopyGraphic, IGraph {
	/**
	 * The same string is returned by getUniqueName and by GraphPanelService.getName, so the panel
	 * and its factory share one identifier.
	 */
	private static final String SERVICEID_STATISCPANEL = "TelranixStatisticPanel";

	private static final long serialVersionUID = 1L;
	/**
	 * Kept for the value fetch paths and handed to each painter adder through its lookup in
	 * updateGraph.
	 */
	private final Project m_Project;
	private final GraphDropTarget m_DropTarget;
	private final ProxyLookup m_Lookup;
	/**
	 * Backs m_Lookup; setTitle swaps the Title object held here.
	 */
	private final InstanceContent m_Content = new InstanceContent();
	/**
	 * Stays null until the first ValueLoadWorker finishes; updateGraph and updateStatistic skip
	 * drawing and label updates while it is null.
	 */
	private StatisticValueList m_ValueList = null;
	/**
	 * Set at the start of addOffline, before loading finishes, and read only by
	 * getConfigurationNode.
	 */
	private ValueDescTimeRange m_VDTR = null;
	/**
	 * Returned by getTitle and drawn into the copy graphic; kept in step with the Title in the
	 * lookup by setTitle.
	 */
	private String m_Title = "";
	/**
	 * Holds the selected statistic type, variant and value list, and formats the label texts and
	 * report data from them.
	 */
	private final StatisticGraphData m_StatisticData;

	/** Creates new form StatisticPanel */
	public StatisticPanel(Project project) {
		m_Project = project;
		// The drop target is told not to accept events, online values or transients, matching the
		// drop handlers that throw for those kinds.
		m_DropTarget = new GraphDropTarget(this);
		m_DropTarget.setAcceptEvent(false);
		m_DropTarget.setAcceptOnline(false);
		m_DropTarget.setAcceptTransient(false);
		this.setDropTarget(m_DropTarget);
		this.setTransferHandler(new GraphTransferHandler(this));
		// Must run before the following calls, since they all use components that are created
		// here.
		initComponents();
		updateLanguage();
		// Hidden until a ValueLoadWorker constructor shows it.
		busyPanel1.setVisible(false);
		// Replaces the placeholder string items with enum constants; updateGraph and
		// getConfigurationNode cast the selection to StatisticType and Variant, so string items
		// would fail those casts.
		cbStatistic.setModel(new DefaultComboBoxModel<Enum>(StatisticType.values()));
		cbVariant.setModel(new DefaultComboBoxModel<Enum>(Variant.values()));
		lbLegend.setText("");
		m_Lookup = new ProxyLookup(new AbstractLookup(m_Content));
		// Built after initComponents because it needs the graph1 instance created there.
		m_StatisticData = new StatisticGraphData(graph1, m_Project);

		// The panel, its graph, the report support and a Title are published in the lookup; the
		// initial empty Title gives setTitle something to remove.
		m_Content.add(this);
		m_Content.add(graph1);
		m_Content.add(new StatisticGraphReportSupport());
		m_Content.add(new Title(""));
	}

	private void updateLanguage() {
		// Checked only when the JVM runs with assertions enabled; the label texts are set on the
		// event thread.
		assert SwingUtilities.isEventDispatchThread() : "Edt required!";
		lbMinL.setText(StatisticGraphData.getMinText());
		lbAvgL.setText(StatisticGraphData.getAvgText());
		lbMaxL.setText(StatisticGraphData.getMaxText());
		lbPercentL.setText(StatisticGraphData.getPercentText());
		lbStartL.setText(StatisticGraphData.getStartTimeText());
		lbEndL.setText(StatisticGraphData.getEndTimeText());
	}

	@Override
	public Node getConfigurationNode() {
		// The data node only gets its attributes once addOffline (or a configuration load) has set
		// m_VDTR, since it reads the device and value type from it. Selections are saved by enum name so the loader
		// can map them back with valueOf.
		Node confignode = new Node();
		// A combo box with no selection simply leaves out that attribute.
		if (cbStatistic.getSelectedItem() != null) {
			confignode.addAttribute(new Node("StatisticSetting", ((StatisticType) cbStatistic.getSelectedItem()).name()));
		}
		if (cbVariant.getSelectedItem() != null) {
			confignode.addAttribute(new Node("VariantSetting", ((Variant) cbVariant.getSelectedItem()).name()));
		}
		// The Data child is always added; it is left without attributes when no range has been
		// dropped yet.
		ConfigurationNode datanode = new Node("Data");
		if (m_VDTR != null) {
			datanode.addAttribute(new Node("DeviceID", m_VDTR.getDeviceInformation().getDeviceId()));
			ValueDescription valDesc = m_VDTR.getValueType();
			datanode.addAttribute(new Node("ValueID", valDesc.getValueID()));
			// The value type is split into two enum names so each part can be rebuilt by name.
			datanode.addAttribute(new Node("VType.Value", valDesc.getValueType().getValue().name()));
			datanode.addAttribute(new Node("VType.Type", valDesc.getValueType().getType().name()));
			datanode.addAttribute(new Node("Timebase", valDesc.getTimeBase()));
			datanode.addAttribute(new Node("IsOnline", valDesc.isOnline()));
			datanode.addAttribute(new Node("StartTime", m_VDTR.getStartTime()));
			datanode.addAttribute(new Node("EndTime", m_VDTR.getEndTime()));
		}
		confignode.addChild(datanode);
		return confignode;
	}

	@Override
	public void loadFromConfiguration(ConfigurationNode configNode) {
		// Restoring is left entirely to StatisticPanelLoader, which receives this panel, the node
		// and the project.
		new StatisticPanelLoader(this, configNode, m_Project).execute();
	}

	@Override
	public JComponent getGraphComponent() {
		return this;
	}

	@Override
	public String getUniqueName() {
		return SERVICEID_STATISCPANEL;
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		jMenuBar1 = new javax.swing.JMenuBar();
		jMenu1 = new javax.swing.JMenu();
		jMenu2 = new javax.swing.JMenu();
		jPanel1 = new javax.swing.JPanel();
		cbStatistic = new javax.swing.JComboBox<Enum>();
		cbVariant = new javax.swing.JComboBox<Enum>();
		lbMinL = new javax.swing.JLabel();
		lbMin = new javax.swing.JLabel();
		lbAvg = new javax.swing.JLabel();
		lbAvgL = new javax.swing.JLabel();
		lbMax = new javax.swing.JLabel();
		lbMaxL = new javax.swing.JLabel();
		lbPercent = new javax.swing.JLabel();
		lbPercentL = new javax.swing.JLabel();
		lbStartDate = new javax.swing.JLabel();
		lbStartL = new javax.swing.JLabel();
		lbStartTime = new javax.swing.JLabel();
		lbEndL = new javax.swing.JLabel();
		lbEndDate = new javax.swing.JLabel();
		lbEndTime = new javax.swing.JLabel();
		busyPanel1 = new de.telranix.pasw.ui.BusyPanel();
		lbLegend = new javax.swing.JLabel();
		graph1 = new de.telranix.pasw.graph.Graph();

		jMenuBar1.setName("jMenuBar1"); // NOI18N

		jMenu1.setText(null);
		jMenu1.setName("jMenu1"); // NOI18N
		jMenuBar1.add(jMenu1);

		jMenu2.setText(null);
		jMenu2.setName("jMenu2"); // NOI18N
		jMenuBar1.add(jMenu2);

		setName("Form"); // NOI18N

		jPanel1.setName("jPanel1"); // NOI18N

		cbStatistic.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		cbStatistic.setName("cbStatistic"); // NOI18N
		cbStatistic.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cbStatisticActionPerformed(evt);
			}
		});

		cbVariant.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		cbVariant.setName("cbVariant"); // NOI18N
		cbVariant.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cbVariantActionPerformed(evt);
			}
		});

		lbMinL.setText("Min:");
		lbMinL.setName("lbMinL"); // NOI18N

		lbMin.setText("--");
		lbMin.setName("lbMin"); // NOI18N

		lbAvg.setText("--");
		lbAvg.setName("lbAvg"); // NOI18N

		lbAvgL.setText("Avg:");
		lbAvgL.setName("lbAvgL"); // NOI18N

		lbMax.setText("--");
		lbMax.setName("lbMax"); // NOI18N

		lbMaxL.setText("Max:");
		lbMaxL.setName("lbMaxL"); // NOI18N

		lbPercent.setText("--");
		lbPercent.setName("lbPercent"); // NOI18N

		lbPercentL.setText("Percent:");
		lbPercentL.setName("lbPercentL"); // NOI18N

		lbStartDate.setText("--");
		lbStartDate.setName("lbStartDate"); // NOI18N

		lbStartL.setText("Start:");
		lbStartL.setName("lbStartL"); // NOI18N

		lbStartTime.setText("--");
		lbStartTime.setName("lbStartTime"); // NOI18N

		lbEndL.setText("End:");
		lbEndL.setName("lbEndL"); // NOI18N

		lbEndDate.setText("--");
		lbEndDate.setName("lbEndDate"); // NOI18N

		lbEndTime.setText("--");
		lbEndTime.setName("lbEndTime"); // NOI18N

		busyPanel1.setName("busyPanel1"); // NOI18N

		lbLegend.setText("jLabel1");
		lbLegend.setName("lbLegend"); // NOI18N

		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
			jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(cbStatistic, 0, 184, Short.MAX_VALUE)
					.addGroup(jPanel1Layout.createSequentialGroup()
						.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addComponent(lbMinL)
							.addComponent(lbAvgL)
							.addComponent(lbMaxL)
							.addComponent(lbPercentL)
							.addComponent(lbStartL)
							.addComponent(lbEndL))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 100, Short.MAX_VALUE)
						.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addComponent(lbEndTime)
							.addComponent(lbEndDate)
							.addComponent(lbStartTime)
							.addComponent(lbStartDate)
							.addComponent(lbPercent)
							.addComponent(lbMax)
							.addComponent(lbAvg)
							.addComponent(lbMin))
						.addContainerGap())
					.addComponent(busyPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
					.addComponent(cbVariant, 0, 184, Short.MAX_VALUE)
					.addComponent(lbLegend, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE))
			)
		);
		jPanel1Layout.setVerticalGroup(
			jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addComponent(lbLegend)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(cbStatistic, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(cbVariant, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(18, 18, 18)
				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(lbMinL)
					.addComponent(lbMin))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(lbAvg)
					.addComponent(lbAvgL))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(lbMaxL)
					.addComponent(lbMax))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(lbPercent)
					.addComponent(lbPercentL))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(lbStartDate)
					.addComponent(lbStartL))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(lbStartTime)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(lbEndDate)
					.addComponent(lbEndL))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(lbEndTime)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(busyPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
				.addGap(23, 23, 23))
		);

		graph1.setMinimumSize(new java.awt.Dimension(100, 100));
		graph1.setName("graph1"); // NOI18N

		javax.swing.GroupLayout graph1Layout = new javax.swing.GroupLayout(graph1);
		graph1.setLayout(graph1Layout);
		graph1Layout.setHorizontalGroup(
			graph1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGap(0, 421, Short.MAX_VALUE)
		);
		graph1Layout.setVerticalGroup(
			graph1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGap(0, 494, Short.MAX_VALUE)
		);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(graph1, javax.swing.GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(graph1, javax.swing.GroupLayout.DEFAULT_SIZE, 494, Short.MAX_VALUE)
		);
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Only the painter is rebuilt here; the labels keep their current text, whereas a variant
	 * change also recomputes them.
	 */
	private void cbStatisticActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cbStatisticActionPerformed
		updateGraph();
	}// GEN-LAST:event_cbStatisticActionPerformed

	private void cbVariantActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cbVariantActionPerformed
		updateGraph();
		updateStatistic();
	}// GEN-LAST:event_cbVariantActionPerformed

	/**
	 * Rebuilds the graph from scratch: clears all painters, stores the current selections in
	 * m_StatisticData, and, if values are loaded, adds one painter of the selected type. Clearing
	 * first keeps painters from stacking up on repeated changes.
	 */
	private void updateGraph() {
		graph1.getManager().clearGraph();
		StatisticType statType = (StatisticType) cbStatistic.getSelectedItem();
		Variant variant = (Variant) cbVariant.getSelectedItem();
		// These are stored even without a value list, so later label or report requests use the
		// current selections.
		m_StatisticData.setStatisticType(statType);
		m_StatisticData.setVariant(variant);
		try {
			if (m_ValueList != null) {
				// The variant is applied to the list before the adder receives it, so the painter
				// sees the new variant.
				m_ValueList.setVariant(variant);
				// Reflection needs an accessible no-argument constructor on the adder class; if
				// that fails, the exception is logged and the graph stays cleared.
				IStatisticPainterAdder adder = statType.getAdderClass().newInstance();
				adder.setProjectLookup(m_Project.getLookup());
				adder.setValueList(m_ValueList);
				graph1.getManager().addPainter(adder);
			}
		} catch (InstantiationException | IllegalAccessException ex) {
			Logger.getLogger(StatisticPanel.class.getName()).log(Level.WARNING, "error while updating graph", ex);
		}
	}

	/**
	 * Passes the list as an Optional, so m_StatisticData also learns when nothing is loaded.
	 * Labels are only rewritten when a list exists, otherwise they keep their earlier text ("--"
	 * at start).
	 */
	private void updateStatistic() {
		assert SwingUtilities.isEventDispatchThread() : "Edt required!";
		m_StatisticData.updateValueList(Optional.ofNullable(m_ValueList));
		if (m_ValueList != null) {
			lbMin.setText(m_StatisticData.getMin());
			lbAvg.setText(m_StatisticData.getAvg());
			lbMax.setText(m_StatisticData.getMax());
			lbPercent.setText(m_StatisticData.getPercent());
			lbStartDate.setText(m_StatisticData.getStartDate());
			lbStartTime.setText(m_StatisticData.getStartTime());
			lbEndDate.setText(m_StatisticData.getEndDate());
			lbEndTime.setText(m_StatisticData.getEndTime());
		}
	}

	@Override
	public void addOnline(List<DeviceValuetype> types) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void addOffline(List<ValueDescTimeRange> descTimes) {
		// Only the first range is used and any further entries are ignored; an empty list makes
		// get(0) throw IndexOutOfBoundsException before any loading starts.
		m_VDTR = descTimes.get(0);
		ValueLoadWorker worker = new ValueLoadWorker(descTimes.get(0));
		worker.execute();
	}

	/**
	 * Called from doInBackground, so the fetch runs on the worker thread; a StorageException
	 * thrown here reaches done() wrapped in an ExecutionException.
	 */
	private IValueList loadValues(ValueDescTimeRange descTime) throws StorageException {
		IValueFetcher valueFetcher = descTime.getDeviceInformation().getValueFetcher();
		ValueDescription desc = descTime.getValueType();
		// The fetch uses the value type, time base and online flag from the description, bounded
		// by the range's start and end times.
		return valueFetcher.getValues(desc.getValueType(), desc.getTimeBase(), desc.isOnline(), descTime.getStartTime(), descTime.getEndTime());
	}

	@Override
	public void addTransients(List<Transient> transients) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void addEvents(List<Event> events) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void addFlags(List<FlagsTransferable> flags) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * The constructor runs on the caller's thread and shows the busy panel, doInBackground does
	 * the slow fetch, and done() runs on the event thread to update the UI.
	 */
	private class ValueLoadWorker extends SwingWorker<StatisticValueList, Void> {
		private final ValueDescTimeRange m_ValueDesc;

		private ValueLoadWorker(ValueDescTimeRange vDesc) {
			m_ValueDesc = vDesc;
			busyPanel1.setText("Loading Values");
			busyPanel1.setVisible(true);
		}

		@Override
		protected StatisticValueList doInBackground() throws Exception {
			IValueList list = loadValues(m_ValueDesc);
			return new StatisticValueList(list, true);
		}

		/**
		 * Picks the largest unit that divides the time base in seconds evenly. For example, 7200
		 * gives "2h", 120 gives "2m", 3660 gives "61m" (not a whole hour), 90 gives "90s" and 0
		 * gives "0s".
		 */
		private String getTimebaseString(int timebase) {
			String result;
			if ((timebase >= 3600) && ((timebase % 3600) == 0)) {
				result = String.format("%dh", timebase / 3600);
			} else if ((timebase >= 60) && ((timebase % 60) == 0)) {
				result = String.format("%dm", timebase / 60);
			} else {
				result = String.format("%ds", timebase);
			}
			return result;
		}

		@Override
		protected void done() {
			try {
				// If the background fetch failed, get() throws here, so m_ValueList keeps its
				// previous value and the graph, labels and legend are left unchanged.
				m_ValueList = get();
				// The graph is rebuilt before the labels; both read the same freshly stored list.
				updateGraph();
				updateStatistic();
				// The legend is HTML, so the device name can sit on a second line below the value
				// name and its time base.
				lbLegend.setText(String.format("<html>%s (%s)<br>[%s]",
						m_StatisticData.getFormattedValueName(),
						getTimebaseString(m_ValueDesc.getValueType().getTimeBase()),
						m_ValueDesc.getDeviceInformation().getDisplayName()));
			} catch (InterruptedException | ExecutionException ex) {
				Logger.getLogger(StatisticPanel.class.getName()).log(Level.WARNING, "error while loading values", ex);
			}
			// Reached on both success and failure, so the busy indicator never stays visible after
			// a load.
			busyPanel1.setVisible(false);
			super.done();
		}
	}

	/**
	 * Selecting an item fires the combo box action listener, so this re-runs updateGraph just as a
	 * user selection would.
	 */
	public void setStatisticSetting(StatisticType type) {
		cbStatistic.setSelectedItem(type);
	}

	/**
	 * As with the statistic setting, this goes through the action listener, which here runs both
	 * updateGraph and updateStatistic.
	 */
	public void setVariantSetting(Variant type) {
		cbVariant.setSelectedItem(type);
	}

	@Override
	public DataFolder getMenuFolder() {
		// The menu entries come from the "GraphMenu" folder of the configuration filesystem.
		return DataFolder.findFolder(FileUtil.getConfigFile("GraphMenu"));
	}

	@Override
	public Graph getGraph() {
		return graph1;
	}

	@Override
	public Lookup getLookup() {
		return m_Lookup;
	}

	@Override
	public void setTitle(String title) {
		m_Title = title;
		// The old Title is removed before the new one is added, so the lookup holds one Title at a
		// time and lookup listeners see the change.
		m_Content.remove(getLookup().lookup(Title.class));
		m_Content.add(new Title(title));
	}

	@Override
	public String getTitle() {
		return m_Title;
	}

	@Override
	public Image createCopyGraphic() {
		// The copy image is built from the graph alone, together with the panel and the current
		// title.
		return CopyGraphicHelper.createCopyGraphic(graph1, this, m_Title);
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private de.telranix.pasw.ui.BusyPanel busyPanel1;
	private javax.swing.JComboBox cbStatistic;
	private javax.swing.JComboBox cbVariant;
	private de.telranix.pasw.graph.Graph graph1;
	private javax.swing.JMenu jMenu1;
	private javax.swing.JMenu jMenu2;
	private javax.swing.JMenuBar jMenuBar1;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JLabel lbAvg;
	private javax.swing.JLabel lbAvgL;
	private javax.swing.JLabel lbEndDate;
	private javax.swing.JLabel lbEndL;
	private javax.swing.JLabel lbEndTime;
	private javax.swing.JLabel lbLegend;
	private javax.swing.JLabel lbMax;
	private javax.swing.JLabel lbMaxL;
	private javax.swing.JLabel lbMin;
	private javax.swing.JLabel lbMinL;
	private javax.swing.JLabel lbPercent;
	private javax.swing.JLabel lbPercentL;
	private javax.swing.JLabel lbStartDate;
	private javax.swing.JLabel lbStartL;
	private javax.swing.JLabel lbStartTime;

	/**
	 * Exposed through the panel lookup; it lets the report code print the statistics.
	 */
	class StatisticGraphReportSupport implements IGraphReportSupport {

		@Override
		public Object getReportBean() {
			// A new bean is built on every call, so a report reflects the selections and list that
			// m_StatisticData holds at that moment.
			return new StatisticReportBean(m_StatisticData);
		}

		@Override
		public String getReportFileName() {
			// Name of the compiled report template used for this panel type.
			return "GraphPrintStatistic.jasper";
		}
	}

	// End of variables declaration//GEN-END:variables

	@ServiceProvider(service = IGraphComponentService.class)
	public static final class GraphPanelService implements IGraphComponentService {
		/**
		 * Resolved once when the class is first loaded and shared by all service calls through
		 * ICON.
		 */
		private static final URL ICON_URL = GraphPanelService.class.getResource("/de/telranix/pasw/project/graph/images/chart_bubble.png");
		private static final ImageIcon ICON = new ImageIcon(ICON_URL);

		@Override
		public IGraphComponent getNewGraphComponent(Project project) {
			return new StatisticPanel(project);
		}

		@Override
		public String getName() {
			return SERVICEID_STATISCPANEL;
		}

		@Override
		public String getGroup() {
			// The group and display name are read from the resource bundle, so they follow the
			// active language.
			return ResourceTool.getResource("Graph.Group");
		}

		@Override
		public String getDisplayName() {
			return ResourceTool.getResource("StatisticPanel.Title");
		}

		@Override
		public ImageIcon getIcon() {
			return ICON;
		}
	}
}
