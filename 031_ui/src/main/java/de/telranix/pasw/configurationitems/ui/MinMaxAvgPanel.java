/*
 * Shows three boolean settings of a min/max/avg configuration item as checkbox editors below an
 * italic description label. The nested factory is registered for IConfigurationItemMinMaxAvg. It
 * builds the panel on the event dispatch thread and calls setConfiguration, which binds each
 * editor to its element and label text and copies the description and display name. The
 * constructor's initComponents must run before setConfiguration, because setConfiguration writes
 * to the editor and label fields that initComponents creates. Edits go straight to the item's
 * elements, and the panel holds no copy of the values.
 */
package de.telranix.pasw.configurationitems.ui;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemMinMaxAvg;
import de.telranix.pasw.configurationui.BooleanElementEditor;

import javax.swing.JComponent;
import org.openide.util.lookup.ServiceProvider;

/**
 * A GUI Panel for configuring several measure values that can be enabled or
 * disabled by checkboxes
 */
public class MinMaxAvgPanel extends javax.swing.JPanel {

	private IConfigurationItemMinMaxAvg m_ConfigItem;

	/**
	 * Creates new form MinMaxAvgPanel
	 */
	public MinMaxAvgPanel() {
		// Creates the three editors and the description label. setConfiguration needs them to be
		// non-null.
		initComponents();
	}

	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		minCheckbox = new BooleanElementEditor();
		maxCheckbox = new BooleanElementEditor();
		avgCheckbox = new BooleanElementEditor();
		lbDescription = new javax.swing.JLabel();

		// Font style 2 is Font.ITALIC, so the description is drawn in italic at 15 points.
		lbDescription.setFont(new java.awt.Font("Ubuntu", 2, 15)); // NOI18N
		org.openide.awt.Mnemonics.setLocalizedText(lbDescription, "x"); // NOI18N

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// Horizontally, all four components share one column that stretches to the panel width.
		// The description's preferred width of 637 sets the panel's preferred width.
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(minCheckbox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(avgCheckbox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(maxCheckbox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(lbDescription, javax.swing.GroupLayout.DEFAULT_SIZE, 637, Short.MAX_VALUE))
						.addContainerGap())
				);
		// Vertically, there is a fixed 9-pixel top gap, then the description, then the min, max
		// and avg editors separated by unrelated gaps. The trailing gap absorbs any extra height.
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGap(9, 9, 9)
						.addComponent(lbDescription)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(minCheckbox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(maxCheckbox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(avgCheckbox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
	}// </editor-fold>

	/**
	 * Each editor is bound to its element first and then given its label. The description and the
	 * component name are copied from the item once here and do not follow later changes to the
	 * item.
	 */
	private void setConfiguration(IConfigurationItemMinMaxAvg configItem) {
		m_ConfigItem = configItem;
		lbDescription.setText(configItem.getDescription());
		minCheckbox.setElement(configItem.getMin());
		minCheckbox.setLabel(configItem.getLabelMin());
		maxCheckbox.setElement(configItem.getMax());
		maxCheckbox.setLabel(configItem.getLabelMax());
		avgCheckbox.setElement(configItem.getAvg());
		avgCheckbox.setLabel(configItem.getLabelAvg());
		setName(configItem.getDisplayName());
	}

	@SuppressWarnings({"rawtypes", "ClassWithoutLogger"})
	@ServiceProvider(service = IConfigSubComponentFactory.class)
	public static class SubComponentFactory implements IConfigSubComponentFactory {

		@Override
		public JComponent createNew(IConfigurationItem configItem) {
			// The assertion is only checked when assertions are enabled.
			assert java.awt.EventQueue.isDispatchThread() : "must be run in EDT";
			MinMaxAvgPanel minMaxAvgPanel = new MinMaxAvgPanel();

			// The cast throws ClassCastException for any item that is not an
			// IConfigurationItemMinMaxAvg.
			IConfigurationItemMinMaxAvg minMaxAvgSingleValue = (IConfigurationItemMinMaxAvg) configItem;
			minMaxAvgPanel.setConfiguration(minMaxAvgSingleValue);
			return minMaxAvgPanel;
		}

		@Override
		public Class<? extends IConfigurationItem> getTargetClass() {
			// This is the item type the factory declares it builds panels for.
			return IConfigurationItemMinMaxAvg.class;
		}

	}

	// Variables declaration - do not modify
	private BooleanElementEditor maxCheckbox;
	private BooleanElementEditor minCheckbox;
	private BooleanElementEditor avgCheckbox;
	private javax.swing.JLabel lbDescription;
	// End of variables declaration
}
