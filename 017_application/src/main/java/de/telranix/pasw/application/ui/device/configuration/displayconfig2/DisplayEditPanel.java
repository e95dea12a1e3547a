/*
 * Edits a working copy of one display's settings and shows a sub-panel that matches the chosen
 * display type. setConfiguration makes the copy, binds the type editor to it, hands it to both
 * sub-panels and listens to the copy's display type, so each change runs updatePanels to swap the
 * sub-panel inside jPanel1. OK validates the copy and writes it back into the original. Cancel
 * drops it. Both then call setConfiguration(null), which removes the listener and empties the
 * editors.
 */
package de.telranix.pasw.application.ui.device.configuration.displayconfig2;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.device.configuration.IDisplaySettings2;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class DisplayEditPanel extends JPanel implements ITelranixPanel, PropertyChangeListener
{
	private final OKAction m_OKAction;
	private final CancelAction m_CancelAction;
	private IDisplaySettings2 m_Settings;
	/**
	 * Working copy that all editors change; the original in m_Settings is touched only when OK
	 * succeeds.
	 */
	private IDisplaySettings2 m_SettingsWork;
	private final StandardDisplayEditPanel m_StandardDisplayEditPanel;
	private final UserDefinedDisplayEditPanel m_UserDefinedDisplayEditPanel;
	/**
	 * The sub-panel now inside jPanel1, or null when jPanel1 is empty; updatePanels uses it to
	 * avoid adding the same panel twice.
	 */
	private JPanel m_ActivePanel = null;


	/**
	 * Creates new form DisplayEditPanel
	 */
	public DisplayEditPanel()
	{
		// Must come first, because updateLanguage writes to lbDisplayType, which initComponents
		// creates.
		initComponents();
		m_OKAction = new OKAction();
		m_CancelAction = new CancelAction();
		m_StandardDisplayEditPanel = new StandardDisplayEditPanel();
		m_UserDefinedDisplayEditPanel = new UserDefinedDisplayEditPanel();
		updateLanguage();
	}

	public void setConfiguration(IDisplaySettings2 pSettings)
	{
		// Detach from the previous copy first, so an old, discarded copy can no longer trigger
		// updatePanels.
		if (m_SettingsWork != null)
		{
			m_SettingsWork.getDisplayType().removePropertyChangeListener(this);
		}
		m_Settings = pSettings;
		// A null argument clears the panel. Otherwise the original is copied, so edits stay
		// separate until OK.
		m_SettingsWork = m_Settings != null ? m_Settings.getCopy() : null;
		if (m_SettingsWork != null)
		{
			Set<?> displayTypes = m_SettingsWork.getDisplayTypes();
			seeDisplayType.setElement(m_SettingsWork.getDisplayType(), displayTypes);
			updatePanels();
		}
		else
		{
			// updatePanels is skipped here because it reads the display type from m_SettingsWork,
			// which is null on this branch.
			seeDisplayType.setElement(null, null);
		}
		m_StandardDisplayEditPanel.setDisplaySettings(m_SettingsWork);
		m_UserDefinedDisplayEditPanel.setDisplaySettings(m_SettingsWork);
		if (m_SettingsWork != null)
		{
			// The listener is registered only after the sub-panels hold the new copy, so a type
			// change always switches to panels that already show it.
			m_SettingsWork.getDisplayType().addPropertyChangeListener(this);
		}
	}


	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Uses a prefix match, so any property whose name begins with this text refreshes the
		// panels.
		if (evt.getPropertyName().startsWith("PROPERTY_DISPLAYTYPE"))
		{
			updatePanels();
		}
	}

	private void updatePanels()
	{
		switch ((IDisplaySettings2.DisplayType)m_SettingsWork.getDisplayType().getValue())
		{
			case STANDARD:
				// Example: the user-defined panel is showing and the type becomes STANDARD.
				// jPanel1 is emptied and the standard panel is added. If the standard panel is
				// already showing, only the layout is refreshed.
				if (m_ActivePanel != null && !m_ActivePanel.equals(m_StandardDisplayEditPanel))
				{
					jPanel1.removeAll();
					m_ActivePanel = null;
				}
				if (m_ActivePanel == null)
				{
					jPanel1.add(m_StandardDisplayEditPanel);
					m_ActivePanel = m_StandardDisplayEditPanel;
					m_StandardDisplayEditPanel.setVisible(true);
				}
				// The container's children may have changed, so layout and painting are redone on
				// both the holder and the panel.
				jPanel1.revalidate();
				m_StandardDisplayEditPanel.revalidate();
				jPanel1.repaint();
				m_StandardDisplayEditPanel.repaint();
				break;
			case USERDEFINED:
				if (m_ActivePanel != null && !m_ActivePanel.equals(m_UserDefinedDisplayEditPanel))
				{
					jPanel1.removeAll();
					m_ActivePanel = null;
				}
				if (m_ActivePanel == null)
				{
					jPanel1.add(m_UserDefinedDisplayEditPanel);
					m_ActivePanel = m_UserDefinedDisplayEditPanel;
					m_UserDefinedDisplayEditPanel.setVisible(true);
				}
				jPanel1.revalidate();
				m_UserDefinedDisplayEditPanel.revalidate();
				jPanel1.repaint();
				m_UserDefinedDisplayEditPanel.repaint();
				break;
			// Any type other than STANDARD or USERDEFINED leaves jPanel1 empty and hides this
			// whole panel.
			default:
				if (m_ActivePanel != null)
				{
					jPanel1.removeAll();
					m_ActivePanel = null;
				}
				setVisible(false);
				break;
		}
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.ui.ITelranixPanel#updateLanguage()
	 */
	@Override
	public void updateLanguage()
	{
		String displayType = ResourceTool.getResource("DisplayConfiguration.DisplayType");
		lbDisplayType.setText(displayType);
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.ui.ITelranixPanel#getTitle()
	 */
	@Override
	public String getTitle()
	{
		return null;
	}

	@Override
	public DialogAction getOKAction()
	{
		return m_OKAction;
	}

	public DialogAction getCancelAction()
	{
		return m_CancelAction;
	}


	public String getHelpID()
	{
		return null;
	}

	private class CancelAction extends DialogAction
	{
		public CancelAction()
		{
		}

		public void run()
		{
			// Clearing the configuration after closing detaches the listener from the discarded
			// copy.
			closeDialog(true);
			setConfiguration(null);
		}

		/**
		 * @see de.telranix.pasw.ui.DialogAction#updateLanguage()
		 */
		@Override
		public void updateLanguage()
		{
			putValue(NAME, ResourceTool.getResource("PASW.Cancel"));
		}
	}

	private class OKAction extends DialogAction
	{
		public OKAction()
		{
		}

		public void run()
		{
			// The copy is checked against itself. Nothing is written to the original unless this
			// passes.
			if (m_SettingsWork.validate(m_SettingsWork))
			{
				// Writes the edited values into the caller's original settings object.
				m_Settings.copySettings(m_SettingsWork);
				closeDialog(true);
				setConfiguration(null);
			}
			else
			{
				String errorMsg = ResourceTool.getResource("DisplayConfiguration.InvalidSettings");
				JOptionPane.showMessageDialog(DisplayEditPanel.this, errorMsg, ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
				// setConfiguration(null) is not called on this path, so the working copy and its
				// listener stay in place.
				closeDialog(false);
			}
		}

		/**
		 * @see de.telranix.pasw.ui.DialogAction#updateLanguage()
		 */
		@Override
		public void updateLanguage()
		{
			putValue(NAME, ResourceTool.getResource("PASW.OK"));
		}

	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings({ "unchecked" })
	private void initComponents()
	{

		// Layout: the type label and type editor share the top row, and jPanel1 fills the space
		// below with the current sub-panel.
		seeDisplayType = new SetElementEditor();
		lbDisplayType = new JLabel();
		jPanel1 = new JPanel();

		lbDisplayType.setText("jLabel1");

		jPanel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		// A line-axis BoxLayout with a single child lets the chosen sub-panel stretch across
		// jPanel1.
		jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.LINE_AXIS));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
							.addContainerGap()
							.addComponent(lbDisplayType)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(seeDisplayType, GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE))
						.addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 337, Short.MAX_VALUE))
					.addContainerGap()));
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(lbDisplayType)
						.addComponent(seeDisplayType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 261, Short.MAX_VALUE)));
	}

	private JLabel lbDisplayType;
	private JPanel jPanel1;
	private SetElementEditor seeDisplayType;

}
