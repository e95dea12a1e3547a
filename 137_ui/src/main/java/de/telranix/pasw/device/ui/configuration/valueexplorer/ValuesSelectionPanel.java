package de.telranix.pasw.device.ui.configuration.valueexplorer;

import de.telranix.pasw.device.impl.valuetree.valuetree.ValueTypeNode;
import de.telranix.pasw.device.ui.values.ValueExplorerPanel;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.openide.awt.Mnemonics;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

/**
 * This panel class wraps a presetted ValueExplorerPanel, so external implementation
 * isn't neccessary. Moreover the wrapped explorer panel is considerably configured.
 * This panel let the user select as much values as necessary and provides the 
 * mechanism of beein notified when the selection changes.
 */
public class ValuesSelectionPanel extends JPanel {

	/** The values that are left out of the value tree. */
	private final Set<Values> m_ValuesExcluded = EnumSet.noneOf(Values.class);

	/**
	 * Re-fires the explorer manager's property events to listeners added through
	 * addSelPropChgListener.
	 */
	private final PropertyChangeSupport m_PropChgSupport = new PropertyChangeSupport(this);
	private final SelectionChangeDelegator m_SelChgLstnr = new SelectionChangeDelegator();
	private ValueExplorerPanel pnlValueExplorer;

	public ValuesSelectionPanel() {
		initComponents();
		// Must follow initComponents, which creates pnlValueExplorer. The listener is added once
		// and never removed.
		pnlValueExplorer.getExplorerManager().addPropertyChangeListener(m_SelChgLstnr);
	}

	/**
	 * Excludes a set of values from being selectable.
	 * @param values 	A Set of Values which need to be disabled.
	 */
	public void setExcludedValues(final Set<Values> values) {
		// Exclusions accumulate and are never cleared. They only affect trees built by later
		// initValueTree calls.
		m_ValuesExcluded.addAll(values);
	}

	public ExplorerManager getExplorerManager() {
		return pnlValueExplorer.getExplorerManager();
	}

	/**
	 * Adds a listener that is informed when the user changes the selection.
	 * @param lstnr A listener which wants to be informed about selection changes.
	 */
	public void addSelPropChgListener(final PropertyChangeListener lstnr) {
		m_PropChgSupport.addPropertyChangeListener(lstnr);
	}

	/**
	 * Removes a listener that was formerly informed when the user changed the selection.
	 * @param lstnr The listener to be removed.
	 */
	public void removeSelPropChgListener(final PropertyChangeListener lstnr) {
		m_PropChgSupport.removePropertyChangeListener(lstnr);
	}

	/**
	 * Initializes the displayed value tree with the given values, leaving out the excluded ones.
	 */
	public void initValueTree(Map<Values, Set<Types>> valueMap) {
		// Excluded values are filtered out here, so exclusions set after this call leave the
		// current tree unchanged.
		ValuesServiceForValuesExclusion service = new ValuesServiceForValuesExclusion(valueMap);
		pnlValueExplorer.initTree("/ValueTree", service.getValueMap());
	}

	public List<ValueType> getSelected() {
		final Node[] selectedNodes = pnlValueExplorer.getExplorerManager().getSelectedNodes();
		final List<ValueType> vTypes = new ArrayList<>(selectedNodes.length);
		// Only ValueTypeNode selections are returned. Other selected nodes are skipped, so the
		// list can be shorter than the selection, or empty.
		for (Node node : selectedNodes){
			if (node instanceof ValueTypeNode){
				vTypes.add(((ValueTypeNode)node).getValueType());
			}
		}
		return vTypes;
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {

		JLabel lbValueSelectCaption = new JLabel();
		pnlValueExplorer = new ValueExplorerPanel();

		setName("formExplorerPanel"); // NOI18N

		Mnemonics.setLocalizedText(lbValueSelectCaption, NbBundle.getMessage(ValuesSelectionPanel.class, "ValuesSelectionPanel.SelectCaption")); // NOI18N
		lbValueSelectCaption.setName("lbValueSelectCaption"); // NOI18N

		pnlValueExplorer.setName("pnlValueExplorer"); // NOI18N

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(pnlValueExplorer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(lbValueSelectCaption, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(lbValueSelectCaption)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(pnlValueExplorer, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
				.addContainerGap())
		);

	}

	/**
	 * Snapshot of the given map without the excluded keys. Changes the caller makes afterwards do
	 * not reach the tree.
	 */
	private class ValuesServiceForValuesExclusion {

		private final Map<Values, Set<Types>> m_ValueMap = new EnumMap<>(Values.class);

		private ValuesServiceForValuesExclusion(Map<Values, Set<Types>> valueMap) {
			for (final Map.Entry<Values, Set<Types>> entry : valueMap.entrySet()) {
				final Values value = entry.getKey();
				if (!m_ValuesExcluded.contains(value)) {
					// Each type set is copied, so the tree never shares the caller's sets.
					// An empty set of any kind is accepted; a null set still throws.
					final Set<Types> types = EnumSet.noneOf(Types.class);
					types.addAll(entry.getValue());
					m_ValueMap.put(value, types);
				}
			}
		}

		public Map<Values, Set<Types>> getValueMap() {
			// The map is read-only, but the type sets inside it can still be modified.
			return Collections.unmodifiableMap(m_ValueMap);
		}
	}

	private final class SelectionChangeDelegator implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// The event is passed on unchanged, so its source stays the explorer manager.
			// PropertyChangeSupport drops it when old and new values are equal and non-null.
			m_PropChgSupport.firePropertyChange(evt);
		}

	}
}
