/*
 * Shows a read-only HTML notice with a checkbox and passes the checkbox state to a hint
 * configuration item. setConfiguration must be called first: it stores the item, sets the
 * localized texts and only then attaches the item listener, so toggling the box earlier reaches no
 * item.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.component.changedevices;

import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemChangeDevicesHint;

import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import org.openide.awt.Mnemonics;

/**
 * User Interface with hint for configuration after device exchange.
 */
public class HintPanel extends JPanel
{

	private IConfigurationItemChangeDevicesHint m_ConfigItem;
	/**
	 * Created in the constructor but attached to cbHint only in setConfiguration.
	 */
	private ItemListener m_ItemListener;

	private JCheckBox cbHint;
	private JEditorPane epHint;
	private JScrollPane spHint;

	public HintPanel()
	{
		initComponents();
		m_ItemListener = new ItemListenerImpl();
	}

	/**
	 * Sets the configuration item for the panel to work on. Will also reset/update all settings
	 * according to the new configuration item.
	 *
	 * @param ci configuration item to configure this panel of
	 */
	public void setConfiguration(IConfigurationItemChangeDevicesHint ci)
	{
		m_ConfigItem = ci;
		setName(ci.getDisplayName());
		epHint.setText(Bundle.HintPanel_Hint());
		// Gives the editor pane the checkbox background so the notice does not stand out as a
		// separate text area.
		epHint.setBackground(cbHint.getBackground());
		cbHint.setText(Bundle.ChangeDevices_checkbox_Hint());
		cbHint.addItemListener(m_ItemListener);
	}

	/**
	 * Listener for selection of the checkbox
	 */
	private class ItemListenerImpl implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent evt)
		{
			// Only SELECTED and DESELECTED changes are forwarded, and all other state changes are
			// ignored.
			if (evt.getStateChange() != ItemEvent.SELECTED && evt.getStateChange() != ItemEvent.DESELECTED){
				return;
			}
			final ItemSelectable item = evt.getItemSelectable();
			if (item instanceof JCheckBox){
				// The value comes from isSelected on the box itself, so the item receives true
				// when the box is checked and false when it is cleared.
				final boolean selected = ((JCheckBox)item).isSelected();
				// The source check limits updates to cbHint even if the listener were attached to
				// another checkbox.
				if (evt.getSource() == cbHint){
					m_ConfigItem.setHintSate(selected);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void initComponents()
	{
		cbHint = new JCheckBox();
		spHint = new JScrollPane();
		epHint = new JEditorPane();

		// Placeholder text; setConfiguration replaces it with the localized hint label.
		Mnemonics.setLocalizedText(cbHint, "I have read the notice.");

		// The scroll pane has no border, no scroll bars and no focus, so the notice shows as plain
		// panel text within its fixed 270-pixel height.
		spHint.setBorder(null);
		spHint.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		spHint.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		spHint.setEnabled(false);
		spHint.setFocusable(false);

		epHint.setEditable(false);
		epHint.setBorder(null);
		// The HTML content type makes the bundle hint text render as HTML markup.
		epHint.setContentType("text/html");
		epHint.setAutoscrolls(false);
		epHint.setFocusTraversalPolicyProvider(true);
		epHint.setRequestFocusEnabled(false);
		spHint.setViewportView(epHint);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(spHint, GroupLayout.DEFAULT_SIZE, 616, Short.MAX_VALUE)
						.addGroup(layout.createSequentialGroup()
							.addComponent(cbHint)
							.addGap(0, 0, Short.MAX_VALUE)))
					.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(spHint, GroupLayout.PREFERRED_SIZE, 270, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(cbHint, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
		);
	}
}
