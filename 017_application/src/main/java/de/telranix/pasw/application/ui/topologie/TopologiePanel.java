package de.telranix.pasw.application.ui.topologie;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.topology.xml.ItemType;
import de.telranix.pasw.application.topology.xml.PageType;
import de.telranix.pasw.application.topology.xml.ParameterType;
import de.telranix.pasw.application.topology.xml.TopologyDocument;
import de.telranix.pasw.application.topology.xml.TopologyType;
import de.telranix.pasw.application.ui.IActionPanel;
import de.telranix.pasw.application.ui.tools.PopupClosingMouseListener;
import de.telranix.pasw.application.ui.topologie.actions.ActionAddPage;
import de.telranix.pasw.application.ui.topologie.actions.ActionSaveTopology;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.BorderLayout;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.widget.Widget;

/**
 * Tab panel that edits a topology of pages, each holding a background image, a zoom factor and
 * device nodes, persisted as topology.xml in the user configuration directory. Only the page shown
 * in the scene is live; the others exist only as PageType entries in m_PagesMap.
 */
public class TopologiePanel extends javax.swing.JPanel implements IActionPanel, ITelranixPanel {
	public static final String PASW_ERROR = "PASW.Error";

	private static final String DEFAULT_PAGE_NAME = "default";

	// widget for the topology view
	private final TopologieGraphScene m_Scene = new TopologieGraphScene();

	// the page's in the topology
	private final Map<String, PageType> m_PagesMap = new HashMap<String, PageType>();

	// the topology document will contains the informations from the xml-file
	private TopologyDocument m_TopologyDocument;

	// the actual project
	private Project m_Project;

	// that's an array which contains all action's for the toolbar
	private Action[] m_Actions;

	// the real name of the actual page
	private String m_PageName = "";

	// this indicate if the first topology's were loaded
	private final AtomicBoolean m_DefaultTopologyLoaded = new AtomicBoolean(false);

	// this indicate if we handle an event for changing the selected page
	private final AtomicBoolean m_SetPage = new AtomicBoolean(false);

	// this indicate that we have an opened popup on the actual topology panel
	private final AtomicReference<JPopupMenu> m_PopupReference = new AtomicReference<JPopupMenu>(null);

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton btnAddDevice;
	private javax.swing.JButton btnClearBackground;
	private javax.swing.JButton btnNewPage;
	private javax.swing.JButton btnSave;
	private javax.swing.JButton btnSetBackground;
	private javax.swing.JComboBox cobPage;
	private javax.swing.JLabel lbOverview;
	private javax.swing.JLabel lbPage;
	private javax.swing.JPanel pnlGraph;
	// End of variables declaration//GEN-END:variables

	/**
	 * Creates new form TopologiePanel
	 */
	public TopologiePanel() {
		// One shared listener is added to the panel, the view and the scroll pane so that a click
		// on any of them can close the overview popup held in m_PopupReference.
		PopupClosingMouseListener mouseListener = new PopupClosingMouseListener(m_PopupReference, true, false);
		
		// Must run first: the mouse listener and updateLanguage below use components it creates.
		initComponents();
		// the top level panel need to close a local popup
		pnlGraph.addMouseListener(mouseListener);

		// set the language dependent texts
		updateLanguage();

		// then we add the view to the central position
		JComponent view = m_Scene.createView();
		view.addMouseListener(mouseListener);
		JScrollPane scrollPane = new JScrollPane(view);
		// scroll pane need to close a local popup
		scrollPane.addMouseListener(mouseListener);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		// Scrolling moves 32 pixels per arrow step and 256 pixels per block.
		scrollPane.getHorizontalScrollBar().setUnitIncrement(32);
		scrollPane.getHorizontalScrollBar().setBlockIncrement(256);
		scrollPane.getVerticalScrollBar().setUnitIncrement(32);
		scrollPane.getVerticalScrollBar().setBlockIncrement(256);
		scrollPane.setBorder(null);
		pnlGraph.add(scrollPane, BorderLayout.CENTER);

		// we need 'clicks' in the view to set selected objects or to unselect objects
		m_Scene.getPriorActions().addAction(new MouseAction());
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		javax.swing.JPanel jPanel1 = new javax.swing.JPanel();
		btnSetBackground = new javax.swing.JButton();
		btnAddDevice = new javax.swing.JButton();
		btnSave = new javax.swing.JButton();
		btnNewPage = new javax.swing.JButton();
		lbPage = new javax.swing.JLabel();
		cobPage = new javax.swing.JComboBox();
		btnClearBackground = new javax.swing.JButton();
		pnlGraph = new javax.swing.JPanel();
		lbOverview = new javax.swing.JLabel();

		addComponentListener(new java.awt.event.ComponentAdapter() {
			public void componentShown(java.awt.event.ComponentEvent evt) {
				formComponentShown(evt);
			}
		});
		setLayout(new java.awt.BorderLayout());

		jPanel1.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

		btnSetBackground.setText("jButton1");

		btnAddDevice.setText("jButton1");

		btnSave.setText("save");

		btnNewPage.setText("new");

		lbPage.setText("Page");

		cobPage.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				cobPageItemStateChanged(evt);
			}
		});

		btnClearBackground.setText("jButton1");

		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
			jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(btnSetBackground)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(btnClearBackground)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(btnAddDevice)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(btnSave)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(btnNewPage)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 117, Short.MAX_VALUE)
				.addComponent(lbPage)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(cobPage, javax.swing.GroupLayout.PREFERRED_SIZE, 144, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
		);
		jPanel1Layout.setVerticalGroup(
			jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(btnSetBackground)
				.addComponent(btnAddDevice)
				.addComponent(btnSave)
				.addComponent(btnNewPage)
				.addComponent(cobPage, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(lbPage)
				.addComponent(btnClearBackground))
		);

		add(jPanel1, java.awt.BorderLayout.NORTH);

		pnlGraph.setLayout(new java.awt.BorderLayout());

		lbOverview.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		lbOverview.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/telranix/pasw/application/images/universal_pin_t.png"))); // NOI18N
		lbOverview.setText("Overview");
		lbOverview.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		lbOverview.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseEntered(java.awt.event.MouseEvent evt) {
				lbOverviewMouseEntered(evt);
			}
		});
		pnlGraph.add(lbOverview, java.awt.BorderLayout.PAGE_END);

		add(pnlGraph, java.awt.BorderLayout.CENTER);
	}// </editor-fold>//GEN-END:initComponents

	private void formComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
		// we need this only the first time
		if (m_DefaultTopologyLoaded.compareAndSet(false, true)) {
			// maybe the user had saved a layout file
			tryLoadDefaultTopology();
		}

	}//GEN-LAST:event_formComponentShown

	private void cobPageItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cobPageItemStateChanged
		// DESELECTED comes before SELECTED, so the outgoing page's scene is written back while
		// m_PageName still names it.
		if (evt.getStateChange() == ItemEvent.DESELECTED) {
			saveActualPage();
		} else if (evt.getStateChange() == ItemEvent.SELECTED) {
			// is it the first time?
			if (m_SetPage.compareAndSet(false, true)) {
				try {
					// the user has changed the page and the property of the item can't be empty
					this.setPage(evt.getItem().toString());
				} finally {
					// the second time we are ready for further actions
					m_SetPage.set(false);
				}
			}
		}

	}//GEN-LAST:event_cobPageItemStateChanged

	private void lbOverviewMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lbOverviewMouseEntered
		// test: has the popup already been opened by another ui element
		if (m_PopupReference.get() == null) {
			final JPopupMenu popup = new JPopupMenu();

			// compareAndSet from null allows only one popup at a time, even if two handlers pass
			// the null check together.
			if (m_PopupReference.compareAndSet(null, popup)) {
				popup.setLayout(new BorderLayout());
				JComponent view = m_Scene.createSatelliteView();
				popup.add(view, BorderLayout.CENTER);
				popup.show(lbOverview, evt.getX(), evt.getY());
				// The satellite view's own listener closes the popup and clears the reference.
				view.addMouseListener(new PopupClosingMouseListener(m_PopupReference, false, true));
			}
		}
	}//GEN-LAST:event_lbOverviewMouseEntered

	/**
	 * Asks for a page name until it is unique or the user cancels. Cancel and an empty entry both
	 * add nothing, because both end up as an empty name.
	 */
	public void addNewPage() throws HeadlessException {
		boolean nameValid = false;
		String name = null;

		do {
			name = JOptionPane.showInputDialog(ResourceTool.getResource("TopologyPanel.InputNameOfPage"));

			if (name == null) {
				// the user has cancelled
				nameValid = true;
				name = "";
			} else if (m_PagesMap.containsKey(name)) {
				String title = ResourceTool.getResource(PASW_ERROR);
				JOptionPane.showMessageDialog(TopologiePanel.this,
					ResourceTool.getResource("TopologyPanel.PageExists"), title, JOptionPane.ERROR_MESSAGE);
				// Reset so the loop prompts again after the duplicate message.
				name = null;
			} else {
				nameValid = true;
			}

		} while (!nameValid);

		if (!name.isEmpty()) {
			// getTopology creates the topology element if the document has none yet.
			PageType page = this.getTopology().addNewPage();
			page.setName(name);
			// is the only a nickname for the user, we map by that
			m_PagesMap.put(page.getName(), page);

			// is it the first time?
			if (m_SetPage.compareAndSet(false, true)) {
				try {
					// the user has changed the page and the property of the item can't be empty
					this.setPage(name);
					// we need to show the actual page for the user
					DefaultComboBoxModel model = (DefaultComboBoxModel) cobPage.getModel();
					model.addElement(name);
					model.setSelectedItem(name);
				} finally {
					// the second time we are ready for further actions
					m_SetPage.set(false);
				}
			}
		}
	}

	// save actual page and the saved pages to a correct xml-file
	public void saveTopology() {
		// The same file is read by tryLoadDefaultTopology.
		File file = new File(Global.getUserConfigurationDir(), "topology.xml");

		// if there is no xml-document yet, create one with an empty page
		if (m_TopologyDocument == null) {
			m_TopologyDocument = TopologyDocument.Factory.newInstance();
			// Creates the topology element with a page named "default".
			this.getTopology();
		}


		// the current page has not saved to the structure
		saveActualPage();

		TopologyType topology = m_TopologyDocument.getTopology();

		// maybe we didn't create it yet?
		if (topology.getConfiguration() == null) {
			topology.addNewConfiguration();
		}

		try {
			//below code to make XmlBeans store xml in pretty formated xml
			XmlOptions option = new XmlOptions();
			option.setSavePrettyPrint();
			// save the topology document in the xml file
			m_TopologyDocument.save(file, option);
		} catch (IOException ioe) {
			JOptionPane.showMessageDialog(this, String.format(ResourceTool.getResource("TopologiePanel.CouldNotSaveToFile"),
				file.getAbsolutePath(), ioe.getLocalizedMessage()), ResourceTool.getResource(PASW_ERROR), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * @param project the project to set
	 */
	public void setProject(final Project project) {
		this.m_Project = project;
		m_Scene.setProject(m_Project);
		// we set our actions to the toolbar
		btnSetBackground.setAction(m_Scene.getAction(TopologieGraphScene.Actions.ChangeBackground));
		btnClearBackground.setAction(m_Scene.getAction(TopologieGraphScene.Actions.ClearBackground));
		btnAddDevice.setAction(m_Scene.getAction(TopologieGraphScene.Actions.AddDevice));
		TopologieGraphScene.Actions[] actions = TopologieGraphScene.Actions.values();
		// One slot more than the scene actions; the last one holds ActionAddPage. getActions
		// depends on this array, so setProject must run before it is called.
		m_Actions = new TelranixAction[actions.length + 1];

		for (int i = 0; i < actions.length; i++) {
			m_Actions[i] = m_Scene.getAction(actions[i]);
		}

		m_Actions[m_Actions.length - 1] = new ActionAddPage(this);
		btnNewPage.setAction(m_Actions[m_Actions.length - 1]);
		btnSave.setAction(new ActionSaveTopology(this));
	}

	// try to load the default topology from a file, topology.xml in user configuration directory
	public boolean tryLoadDefaultTopology() {
		// Returns true only when the file was parsed; in both failure cases a fresh document with
		// one "default" page is built instead.
		boolean result = false;

		try {
			m_TopologyDocument = TopologyDocument.Factory.parse(new File(Global.getUserConfigurationDir(), "topology.xml"));
			result = true;
		} catch (XmlException xmle) {
			String title = ResourceTool.getResource(PASW_ERROR);
			JOptionPane.showMessageDialog(this,
				ResourceTool.getResource("TopologyPanel.ErrorLoadConfig.XMLError"), title, JOptionPane.ERROR_MESSAGE);
			m_TopologyDocument = TopologyDocument.Factory.newInstance();
			PageType page = m_TopologyDocument.addNewTopology().addNewPage();
				page.setName(DEFAULT_PAGE_NAME);
				// is the only a nickname for the user, we map by that
				m_PagesMap.put(page.getName(), page);

				// is it the first time?
				if (m_SetPage.compareAndSet(false, true)) {
					try {
						// show the default page
						this.setPage(DEFAULT_PAGE_NAME);
						// we need to show the actual page for the user
						DefaultComboBoxModel model = (DefaultComboBoxModel) cobPage.getModel();
						model.removeAllElements();
						model.addElement(DEFAULT_PAGE_NAME);
					} finally {
						// the second time we are ready for further actions
						m_SetPage.set(false);
					}	
				}
		} catch (IOException ioe) {
			// there was no file to load, that's all, create a new document
			m_TopologyDocument = TopologyDocument.Factory.newInstance();
			PageType page = m_TopologyDocument.addNewTopology().addNewPage();
				page.setName(DEFAULT_PAGE_NAME);
				// is the only a nickname for the user, we map by that
				m_PagesMap.put(page.getName(), page);

				// is it the first time?
				if (m_SetPage.compareAndSet(false, true)) {
					try {
						// show the default page
						this.setPage(DEFAULT_PAGE_NAME);
						// we need to show the actual page for the user
						DefaultComboBoxModel model = (DefaultComboBoxModel) cobPage.getModel();
						model.removeAllElements();
						model.addElement(DEFAULT_PAGE_NAME);
					} finally {
						// the second time we are ready for further actions
						m_SetPage.set(false);
					}	
				}
		}
		// only a parsed document has to be shown
		if (result) {
			// Only a parsed document needs its pages read into the map and the combo box; the
			// fallback branches have done this already.
			loadTopologie();
		}

		return result;
	}

	// if the document has no topology yet, create one with a default page
	public TopologyType getTopology() {
		// Requires m_TopologyDocument to be set, by loading or by saveTopology.
		TopologyType result = m_TopologyDocument.getTopology();

		// maybe we didn't create it yet?
		if (result == null) {
			result = m_TopologyDocument.addNewTopology();
			PageType page = result.addNewPage();

			// we need to show the actual page for the user
			if (m_SetPage.compareAndSet(false, true)) {
				try {
					// The page gets its name only while the m_SetPage guard is free.
					page.setName("default");
					DefaultComboBoxModel model = (DefaultComboBoxModel) cobPage.getModel();
					model.removeAllElements();
					model.addElement("default");
				} finally {
					// the second time we are ready for further actions
					m_SetPage.set(false);
				}
			}

			m_PagesMap.put(page.getName(), page);
		}

		return result;
	}

	/**
	 * Return the actions to be used in a window using this panel.
	 * @return the actions that would be best used in the associated window
	 */
	@Override
	public Action[] getActions() {
		// A copy, so callers cannot replace the entries of the toolbar array.
		return Arrays.copyOf(m_Actions, m_Actions.length);
	}

	private void loadTopologie() {
		// Clears the scene before a loaded document is shown.
		m_Scene.clearScene();
		TopologyType topology = m_TopologyDocument.getTopology();

		// maybe we didn't create it yet?
		if (topology.getConfiguration() == null) {
			topology.addNewConfiguration();
		}

		// is it the first time?
		if (m_SetPage.compareAndSet(false, true)) {
			try {
				// we need to show the actual page for the user
				DefaultComboBoxModel model = (DefaultComboBoxModel) cobPage.getModel();
				model.removeAllElements();
				// we read the list of the topologies
				for (PageType page : topology.getPageArray()) {
					// is the only a nickname for the user, we map by that
					m_PagesMap.put(page.getName(), page);
					// we need to show the actual page for the user
					model.addElement(page.getName());
				}

				// If the file has no page named "default", setPage finds nothing and the scene
				// stays empty.
				this.setPage("default");
			} finally {
				// the second time we are ready for further actions
				m_SetPage.set(false);
			}
		}
	}

	/**
	 * Switches the scene to the named page. An unknown name leaves the scene cleared and makes
	 * m_PageName point at no page, so later saves write nothing.
	 */
	private void setPage(String name) {
		// the current page has not saved to the structure
		saveActualPage();

		m_Scene.clearScene();
		m_PageName = name;

		PageType page = m_PagesMap.get(name);

		if (page != null) {
			if (page.getBackground() != null && !page.getBackground().isEmpty()) {
				m_Scene.setBackgroundImage(new File(page.getBackground()));
			} else {
				m_Scene.setBackgroundImage(null);
			}

			// we need to restore all devices
			for (ItemType item : page.getItemArray()) {
				String classOfItem = item.getItemClass();
				Properties features = new Properties();

				for (ParameterType parameter : item.getParameterArray()) {
					features.put(parameter.getName(), parameter.getStringValue());
				}

				try {
					// Each item stores its node class by name. The class must be a TopologieNode
					// with a public no-argument constructor.
					Class<?> clazz = this.getClass().getClassLoader().loadClass(classOfItem);
					// it must be an instance of TopologieNode
					TopologieNode node = (TopologieNode) clazz.newInstance();
					node.setProject(m_Project);
					node.setProperties(features);
					Widget widget = m_Scene.addNode(node);
					widget.setPreferredBounds(new Rectangle(0, 0, item.getWidth().intValue(), item.getHeight().intValue()));
					widget.setPreferredLocation(new Point(item.getX().intValue(), item.getY().intValue()));
					m_Scene.validate();// Revalidates the scene
				} catch (Exception ex) {
					// need error message, because the initialisation of the class failed
					JOptionPane.showMessageDialog(this, String.format(ResourceTool.getResource("TopologiePanel.ItemNotCreated"),
						item.getItemClass(), ex.getLocalizedMessage()), ResourceTool.getResource(PASW_ERROR), JOptionPane.ERROR_MESSAGE);
				}
			}
			
			// if no zoom factor
			double zoom = 1.0;
			// A stored zoom of zero or below (for example, never set) falls back to 1.0.
			if (page.getZoom() > 0.0) {
				zoom = page.getZoom();
			} 
			m_Scene.setZoomFactor(zoom);
		}
	}

	/**
	 * Writes the scene back into the PageType named by m_PageName. All items are rebuilt from the
	 * current nodes rather than merged with the old ones.
	 */
	private void saveActualPage() {
		PageType page = m_PagesMap.get(m_PageName);

		if (page != null) {
			// save the background for the actual page
			if (m_Scene.getBackgroundFile() != null) {
				page.setBackground(m_Scene.getBackgroundFile().getAbsolutePath());
			} else if (page.isSetBackground()) {
				// no more background
				page.unsetBackground();
			}
			
			page.setZoom( m_Scene.getZoomFactor() );

			// all old devices will deleted from the structure
			for (int i = page.sizeOfItemArray() - 1; i >= 0; i--) {
				page.removeItem(i);
			}

			for (TopologieNode node : m_Scene.getNodes()) {
				Widget widget = m_Scene.findWidget(node);
				ItemType item = page.addNewItem();
				// Bounds are stored in scene coordinates so setPage can restore them with
				// setPreferredLocation. The casts drop fractions: 12.7 becomes 12.
				Rectangle bounds = widget.convertLocalToScene(widget.getBounds());
				item.setX(BigInteger.valueOf((int) bounds.getX()));
				item.setY(BigInteger.valueOf((int) bounds.getY()));
				item.setWidth(BigInteger.valueOf((int) bounds.getWidth()));
				item.setHeight(BigInteger.valueOf((int) bounds.getHeight()));
				item.setItemClass(node.getClass().getName());
				Properties features = node.getProperties();

				// we put the parameter in properties for a topology device
				for (String key : features.stringPropertyNames()) {
					ParameterType parameter = item.addNewParameter();
					parameter.setName(key);
					parameter.setStringValue(features.getProperty(key));
				}
			}
		}
	}

	/**
	 * Method to update the language dependent strings.
	 */
	@Override
	public void updateLanguage() {
		// A new save action is made here so that its label follows the language. In the
		// constructor m_Actions is still null and the loop is skipped.
		btnSave.setAction(new ActionSaveTopology(this));
		lbPage.setText(ResourceTool.getResource("TopologyPanel.Page"));
		lbOverview.setText(ResourceTool.getResource("TopologiePanel.Overview"));
		m_Scene.updateLanguage();
		// update the language dependent settings of all actions in the menu
		if (m_Actions != null) {
			for (Action action : m_Actions) {
				if (action instanceof TelranixAction) {
					((TelranixAction) action).updateLanguage();
				}
			}
		}
	}

	/**
	 * Returns the title for this panel for showing up as a tab.
	 * @return the panel title
	 */
	@Override
	public String getTitle() {
		return "Topology";
	}

	@Override
	public DialogAction getOKAction() {
		return null;
	}

	public DialogAction getCancelAction() {
		return null;
	}

	public String getHelpID() {
		return null;
	}

	private class MouseAction extends WidgetAction.Adapter {

		public MouseAction() {
		}

		@Override
		public WidgetAction.State mousePressed(final Widget widget, final WidgetAction.WidgetMouseEvent event) {
			// Selects the node under the mouse. With CONTROL held, the node is added to the
			// current selection.
			TopologieGraphScene scene = (TopologieGraphScene) widget.getScene();
			final Set<TopologieNode> toSelect;
			//Only when CONTROL-key down we make item selection additive
			if (event.isControlDown()) {
				// Room for the current selection plus the clicked node.
				int initialSize = scene.getSelectedObjects().size() + 1;
				toSelect = new HashSet<TopologieNode>(initialSize);
				//Add already selected items to the selection
				for (Object o : scene.getSelectedObjects()) {
					if (o instanceof TopologieNode) {
						toSelect.add((TopologieNode) o);
					}
				}
			} else {
				// the initial size is one 
				toSelect = new HashSet<TopologieNode>(1);
			}

			// Only the first node hit is selected. setSelectedObjects is called only on a hit, so
			// a press on empty space leaves the selection as it is.
			for (TopologieNode node : scene.getNodes()) {
				Widget nodeWidget = scene.findWidget(node);
				Point localPoint = nodeWidget.convertSceneToLocal(event.getPoint());

				if (nodeWidget.isHitAt(localPoint)) {
					// if CONTROL-key down the Object will add
					toSelect.add(node);
					scene.setSelectedObjects(toSelect);
					break;
				}
			}

			// toSelect is also non-empty when CONTROL is held with an existing selection, even if
			// no node was hit.
			if (!toSelect.isEmpty()) {
				// the graph scene view have to request the keystrokes 
				scene.getView().requestFocusInWindow();
			}

			return super.mousePressed(widget, event);
		}
	}
}
