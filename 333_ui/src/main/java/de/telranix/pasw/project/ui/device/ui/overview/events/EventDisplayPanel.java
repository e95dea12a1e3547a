/*
 * Shows the events stored in a device as a filterable tree table. Making the panel visible, or
 * setting a device while it is visible, calls updateTable, which starts an UpdateTableWorker on
 * the Swing event thread. The worker loads the device's event service in the background, gathers
 * and time-sorts the events of every input and packs them with the inputs and event types into
 * EventParams. Its done method, back on the event thread, either builds a new EventBrowserTable
 * and rebuilds the filters, columns and explorer root, or shows the error. m_Worker marks the
 * latest load so that only its result reaches the screen.
 */
package de.telranix.pasw.project.ui.device.ui.overview.events;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.service.api.services.IEventFetcherService;
import de.telranix.pasw.project.ui.device.ui.overview.events.filter.IEventBrowserFilter;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.IEvent;
import de.telranix.pasw.value.impl.measure.impl.Event;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.lookup.ProxyLookup;

/**
 * UI-Element für die Anzeige der im Gerät gespeicherten Ereignisse.
 * 
 */
public class EventDisplayPanel extends JPanel implements ExplorerManager.Provider, Lookup.Provider {

	private static final long serialVersionUID = 1L;

	/** das Device, für das die Anzeige erfolgt */
	private DeviceInformation m_Device = null;

	/** explorer manager */
	private final ExplorerManager m_Manager;

	/** browser table */
	private transient EventBrowserTable m_BrowserTable = null;

	/** the most recently started load; results of older loads are ignored */
	private transient UpdateTableWorker m_Worker = null;

	/** the lookup of this component */
	private final ProxyLookup m_Lookup;

	// Variables declaration - do not modify
	private javax.swing.JLabel lbEventCount;
	private javax.swing.JLabel lbEventCountCaption;
	private javax.swing.JLabel lbException;
	private javax.swing.JLabel lbExceptionCaption;
	private org.openide.explorer.view.OutlineView outlineView1;
	private javax.swing.JProgressBar pbProgress;
	private javax.swing.JPanel pnlBrowser;
	private javax.swing.JPanel pnlEventCount;
	private javax.swing.JPanel pnlFilter;
	private javax.swing.JPanel pnlList;
	// End of variables declaration

	public EventDisplayPanel() {
		// The manager must exist before the lookup further down is built around it.
		m_Manager = new ExplorerManager();
		initComponents();
		// Progress bar, browser, list and filter stay hidden until a load starts or a result
		// arrives; setupNewScreen shows the three panels only once a browser table exists.
		pbProgress.setVisible(false);
		pnlBrowser.setVisible(false);
		pnlList.setVisible(false);
		pnlFilter.setVisible(false);
		outlineView1.getOutline().setRootVisible(false);
		// Replaces the fixed texts that initComponents set with the translated texts from the
		// bundle.
		updateLanguage();
		// The lookup follows the activated nodes of the explorer manager and carries this panel's
		// action map; Lookup.EMPTY adds nothing to it.
		m_Lookup = new ProxyLookup(ExplorerUtils.createLookup(m_Manager, getActionMap()), Lookup.EMPTY);

		// Goes through the override below; with false no load is started, so construction touches
		// no device.
		setVisible(false);
	}

	/** @see ExplorerManager.Provider#getExplorerManager() */
	@Override
	public ExplorerManager getExplorerManager() {
		return m_Manager;
	}

	@Override
	public Lookup getLookup() {
		return m_Lookup;
	}

	/** @see java.awt.Component#setVisible(boolean) */
	@Override
	public void setVisible(boolean nowVisible) {
		super.setVisible(nowVisible);
		// Every switch to visible starts a new load, even if the panel was already visible, so
		// hiding and showing it again refreshes the list.
		if (nowVisible) {
			updateTable();
		}
	}

	/**
	 * Setzt das Device, für dass die Ereignisliste angezeigt werden soll
	 * 
	 * @param deviceInfo
	 *            Infos über das device
	 */
	public void setDevice(DeviceInformation deviceInfo) {
		m_Device = deviceInfo;
		// While the panel is hidden the load waits for the next setVisible(true), which reads
		// m_Device at that time.
		if(isVisible()) {
			updateTable();
		}
	}

	/**
	 * Überschreibt die Displaytexte mit den definierten, übersetzten Texten aus dem Property-File.
	 */
	public void updateLanguage() {
		pnlFilter.setBorder(BorderFactory.createTitledBorder(Bundle.EventDisplayPanel_Filter()));
		// A new border title can change the filter panel's insets, so the layout is redone.
		revalidate();
		pbProgress.setString(Bundle.EventDisplayPanel_Loading());
		lbEventCountCaption.setText(Bundle.EventDisplayPanel_EventCount());
		lbExceptionCaption.setText(Bundle.EventDisplayPanel_LoadError());
	}

	/**
	 * Jedes mal, wenn die Eventliste aktualisiert wird, müssen die Oulineview, der Filter
	 * und der Manager neu gesetzt werden.
	 */
	private void setupNewScreen() {
		// setupBrowserTable runs for every list shown, so filters, event count and root context
		// always belong to the latest list.
		if (m_BrowserTable != null) {
			setupBrowserTable();
		}
		// Before the first successful load m_BrowserTable is null and the three panels stay
		// hidden; after that they stay visible even when a later load fails, so the last list
		// remains under the error text.
		pnlBrowser.setVisible(m_BrowserTable != null);
		pnlList.setVisible(m_BrowserTable != null);
		pnlFilter.setVisible(m_BrowserTable != null);
		revalidate();
	}

	/** setups the filter panel and the outline view with the browser table */
	private void setupBrowserTable() {
		// Old filter views are removed first; otherwise each reload would append another set of
		// filter scroll panes.
		pnlFilter.removeAll();

		for (IEventBrowserFilter filter : m_BrowserTable.getFilter()) {
			JScrollPane spane = new JScrollPane();
			// One wheel or arrow step scrolls 32 pixels.
			spane.getVerticalScrollBar().setUnitIncrement(32);
			// Each filter gets its own titled scroll pane; pnlFilter uses a horizontal BoxLayout,
			// so the filters sit side by side.
			spane.setBorder(BorderFactory.createTitledBorder(filter.getTitle()));
			spane.setViewportView(filter.getSearchComponent());
			pnlFilter.add(spane);
		}
		lbEventCount.setText(Integer.toString(m_BrowserTable.getEventCount()));
		Node rootNode = m_BrowserTable.getRootNode();

		// get the properties from the root node
		Node.PropertySet propSet = rootNode.getPropertySets()[0];
		// Precondition: the root node has at least one property set; its first set defines the
		// table columns.
		Node.Property<?>[] propsarray = propSet.getProperties();
		// setPropertyColumns takes name and display name pairs in one flat array, so two
		// properties become [n0, d0, n1, d1], an array of length 4.
		String[] propnames = new String[propsarray.length * 2];
		for (int i = 0; i < propsarray.length; i++) {
			propnames[i * 2] = propsarray[i].getName();
			propnames[i * 2 + 1] = propsarray[i].getDisplayName();
		}

		outlineView1.setPropertyColumns(propnames);
		for (Node.Property<?> prop : propsarray) {
			// Empty descriptions leave the column headers without tooltip text.
			outlineView1.setPropertyColumnDescription(prop.getName(), "");
		}
		outlineView1.getOutline().getColumnModel();
		// Renderers are assigned after setPropertyColumns, because setColumnControls walks the
		// column model that call has just built.
		setColumnControls(propsarray);

		// The root's children fill the outline view; the root row itself is hidden by
		// setRootVisible(false) in the constructor.
		m_Manager.setRootContext(rootNode);
		TableColumnModel cModel = outlineView1.getOutline().getColumnModel();
		// Column 0 is the tree column and has no property, so its header shows the root node's
		// display name instead.
		cModel.getColumn(0).setHeaderValue(rootNode.getDisplayName());
		revalidate();
	}

	/**
	 * Sets the custom cell renderers given by the properties of the columns.
	 * 
	 * @param propsarray
	 *            the properties shown in the columns after the tree column
	 */
	private void setColumnControls(final Node.Property<?>[] propsarray) {
		TableColumnModel columnModel = outlineView1.getOutline().getColumnModel();

		// View columns are mapped through their model index, so the right property is found even
		// after the user has reordered columns.
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			TableColumn column = columnModel.getColumn(i);
			int modelIndex = column.getModelIndex();
			// Model index 0 is the tree column; model index k shows propsarray[k - 1], so index 2
			// reads propsarray[1].
			if (modelIndex > 0) {
				Node.Property<?> prop = propsarray[modelIndex - 1];
				Object object = prop.getValue(EventNode.PROPS_RENDERERCLASS);
				// A property may name a renderer class under EventNode.PROPS_RENDERERCLASS; only a
				// class assignable to TableCellRenderer is used.
				if (object != null && TableCellRenderer.class.isAssignableFrom((Class<?>) object)) {
					if (column != null) {
						Class<? extends TableCellRenderer> rendererClass = (Class<? extends TableCellRenderer>) object;
						try {
							// Each matching column gets its own new renderer instance, created
							// through the class's accessible no-argument constructor.
							column.setCellRenderer(rendererClass.newInstance());
						} catch (InstantiationException | IllegalAccessException ex) {
							// If creation fails the error is logged and the column keeps its
							// default renderer.
							Logger.getLogger(EventDisplayPanel.class.getName()).log(Level.SEVERE, "error instantiating renderer", ex);
						}
					}
				}
			}
		}
	}

	/** update the list of events */
	private void updateTable() {
		Runnable runner = new Runnable() {
			@Override
			public void run() {
				// The progress bar appears and any earlier error is cleared before the worker
				// starts; the previous list stays until the new result replaces it.
				pbProgress.setVisible(true);
				lbException.setVisible(false);
				lbExceptionCaption.setVisible(false);
				lbException.setText("");
				// The worker takes the device at this moment. Only the most recently started
				// worker shows its result; earlier workers are ignored when they finish.
				UpdateTableWorker worker = new UpdateTableWorker(m_Device);
				m_Worker = worker;
				worker.execute();
			}
		};
		// All Swing state is changed on the event thread: when called there the runner runs at
		// once, otherwise it is queued.
		if (SwingUtilities.isEventDispatchThread()) {
			runner.run();
		} else {
			SwingUtilities.invokeLater(runner);
		}

	}

	/**
	 * Called from done() on the event thread; a fresh EventBrowserTable replaces the previous one
	 * each time, and setupNewScreen then rebuilds filters, count and columns from it.
	 */
	private void showEventList(final EventParams evtParams) {
		pbProgress.setVisible(false);
		lbException.setVisible(false);
		lbExceptionCaption.setVisible(false);
		m_BrowserTable = new EventBrowserTable();
		m_BrowserTable.setEvents(evtParams);
		setupNewScreen();
	}

	/** an exception occured, so we show the exception */
	private void showExceptionMessage(Throwable exc) {
		pbProgress.setVisible(false);
		lbExceptionCaption.setVisible(true);
		lbException.setVisible(true);
		// The localized message is preferred; only when it is null is getMessage shown.
		if(exc.getLocalizedMessage()!=null) {
			lbException.setText(exc.getLocalizedMessage());
		} else {
			lbException.setText(exc.getMessage());
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated
	// Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		pbProgress = new javax.swing.JProgressBar();
		lbExceptionCaption = new javax.swing.JLabel();
		lbException = new javax.swing.JLabel();
		pnlBrowser = new javax.swing.JPanel();
		pnlFilter = new javax.swing.JPanel();
		pnlList = new javax.swing.JPanel();
		pnlEventCount = new javax.swing.JPanel();
		lbEventCountCaption = new javax.swing.JLabel();
		lbEventCount = new javax.swing.JLabel();
		outlineView1 = new org.openide.explorer.view.OutlineView();

		setName("pnlEventDisplay"); // NOI18N

		pbProgress.setIndeterminate(true);
		pbProgress.setName("pbProgress"); // NOI18N
		pbProgress.setStringPainted(true);

		// This caption text is replaced by the translated text in updateLanguage.
		org.openide.awt.Mnemonics.setLocalizedText(lbExceptionCaption, "error ehile loading list of events");

		org.openide.awt.Mnemonics.setLocalizedText(lbException, "myexceptionText");
		lbException.setAlignmentX(0.5F);
		lbException.setName("lbException"); // NOI18N

		pnlBrowser.setName("pnlIntern"); // NOI18N

		pnlFilter.setBorder(javax.swing.BorderFactory.createTitledBorder("Filter"));
		// The filter panel keeps a height of 140 pixels; only its width can grow.
		pnlFilter.setMaximumSize(new java.awt.Dimension(32767, 140));
		pnlFilter.setMinimumSize(new java.awt.Dimension(10, 140));
		pnlFilter.setName("pnlFilter"); // NOI18N
		pnlFilter.setPreferredSize(new java.awt.Dimension(150, 140));
		pnlFilter.setLayout(new javax.swing.BoxLayout(pnlFilter, javax.swing.BoxLayout.LINE_AXIS));

		pnlList.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
		pnlList.setName("pnlList"); // NOI18N
		pnlList.setLayout(new java.awt.GridBagLayout());

		pnlEventCount.setName("pnlEventCount"); // NOI18N

		org.openide.awt.Mnemonics.setLocalizedText(lbEventCountCaption, "event count total");
		lbEventCountCaption.setName("lbEventCountCaption"); // NOI18N

		org.openide.awt.Mnemonics.setLocalizedText(lbEventCount, "0");
		lbEventCount.setName("lbEventCount"); // NOI18N

		javax.swing.GroupLayout pnlEventCountLayout = new javax.swing.GroupLayout(pnlEventCount);
		pnlEventCount.setLayout(pnlEventCountLayout);
		pnlEventCountLayout.setHorizontalGroup(
			pnlEventCountLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(pnlEventCountLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(lbEventCountCaption)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(lbEventCount)
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		pnlEventCountLayout.setVerticalGroup(
			pnlEventCountLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlEventCountLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(pnlEventCountLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(lbEventCountCaption)
					.addComponent(lbEventCount))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		pnlList.add(pnlEventCount, gridBagConstraints);

		outlineView1.setName("outlineView1"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		// A gridheight of 0 is GridBagConstraints.REMAINDER, so the outline view takes every row
		// below the event count and, with weighty 1, all spare height.
		gridBagConstraints.gridheight = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		pnlList.add(outlineView1, gridBagConstraints);

		javax.swing.GroupLayout pnlBrowserLayout = new javax.swing.GroupLayout(pnlBrowser);
		pnlBrowser.setLayout(pnlBrowserLayout);
		pnlBrowserLayout.setHorizontalGroup(
			pnlBrowserLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(pnlBrowserLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(pnlBrowserLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(pnlFilter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(pnlList, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
		);
		pnlBrowserLayout.setVerticalGroup(
			pnlBrowserLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(pnlBrowserLayout.createSequentialGroup()
				.addComponent(pnlFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(pnlList, javax.swing.GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE))
		);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(pbProgress, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(pnlBrowser, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(layout.createSequentialGroup()
						.addGap(12, 12, 12)
						.addComponent(lbExceptionCaption)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(lbException, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(0, 0, Short.MAX_VALUE)))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(pbProgress, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(lbExceptionCaption)
					.addComponent(lbException, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGap(9, 9, 9)
				.addComponent(pnlBrowser, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addContainerGap())
		);
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Loads one device's events off the event thread; done() applies the result only if this
	 * worker is still the latest one.
	 */
	private class UpdateTableWorker extends SwingWorker<EventParams, Void> {

		/**
		 * Captured when the worker is created, so a later setDevice does not change a load that is
		 * already running.
		 */
		private final DeviceInformation m_Device;

		/**
		 * Konstruktor
		 * 
		 * @param dev
		 *            das Device, dessen Ereignisse geladen werden
		 */
		private UpdateTableWorker(DeviceInformation dev) {
			super();
			m_Device = dev;
		}

		@Override
		protected EventParams doInBackground() throws IOException {
			EventParams result = null;
			IEventFetcherService evtService = (IEventFetcherService) m_Device.getDevice().getService(IEventFetcherService.class);
			try {
				// The service is loaded before its inputs, events and event types are read.
				evtService.load();
				List<IEvent> events = fetchEvents(evtService);
				// Events of all inputs are merged into one list and ordered with
				// Event.TimeComparator, so the list is not grouped by input.
				Collections.sort(events, new Event.TimeComparator());
				result = new EventParams(events, evtService.getInputs(), evtService.getEventTypes());
			} finally {
				// Closed in finally, also when loading or reading throws; the exception then
				// reaches done() wrapped in an ExecutionException.
				evtService.closeService();
			}
			return result;
		}

		private List<IEvent> fetchEvents(IEventFetcherService evtService) {
			List<IEvent> events = new ArrayList<>();
			// Events are appended input by input before sorting; an input whose getEvents returns
			// null adds nothing, and duplicates are kept.
			for (Input input : evtService.getInputs()) {
				List<IEvent> events2 = evtService.getEvents(input);
				if (events2 != null) {
					events.addAll(events2);
				}

			}
			return events;
		}

		@Override
		protected void done() {
			super.done();
			// A worker replaced by a newer updateTable call drops its result: if a load for device
			// A starts and then one for device B, only B's list or error is shown, even when A
			// finishes last.
			if (this != m_Worker) {
				return;
			}
			try {
				EventParams result = get();
				showEventList(result);
			} catch (InterruptedException exc) {
				showExceptionMessage(exc);
			} catch (ExecutionException exc) {
				// The ExecutionException is unwrapped so the user reads the message of the real
				// failure, such as an IOException from the service; without a cause the wrapper
				// itself is shown.
				showExceptionMessage(exc.getCause()==null ? exc : exc.getCause());
			}
		}

	}
}
