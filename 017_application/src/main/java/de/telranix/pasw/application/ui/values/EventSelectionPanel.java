/*
 * A dialog panel for choosing the events to view: a device, a date range, event types and inputs.
 * The constructor builds the sub-panels, localizes them, sets the device list, then applies the
 * selected device's defaults before restoring the saved choices on top. Selecting another device
 * reruns updatePanel, which resets the type and input ticks to that device's defaults. The OK
 * action saves the current choices to the user configuration under the CONFIG_* keys, checks the
 * date range and closes the dialog with the result.
 */
package de.telranix.pasw.application.ui.values;

import de.telranix.pasw.application.device.DeviceList;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.DeviceSelectionPanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.values.EventType;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

import org.apache.commons.configuration.Configuration;

public class EventSelectionPanel extends javax.swing.JPanel implements ITelranixPanel
{
	/**
	 * Created during field initialization, before the constructor body runs. Inside ClosingAction,
	 * the unqualified updateLanguage call resolves to ClosingAction's own method, so it touches no
	 * panel fields.
	 */
	private final ClosingAction              m_ClosingAction = new ClosingAction();
	
	/**
	 * The prefix is also passed to the date panel, so its settings share it.
	 */
	private static final String CONFIG_BASENAME = "EventSelectionPanel.";
	private static final String CONFIG_INPUTS   = CONFIG_BASENAME + "Inputs";
	private static final String CONFIG_TYPES    = CONFIG_BASENAME + "Types";
	
	/** Creates new form EventSelectionPanel */
	public EventSelectionPanel(DeviceList deviceList)
	{
		initComponents();
		// updateLanguage must come before loadConfiguration, because it fills the input panel's
		// box map that loadConfiguration reads.
		dateSelectionPanel1.setConfigurationBasename(CONFIG_BASENAME);
		updateLanguage();
		pnlDevSelection.setDeviceList(deviceList);
		
		// Defaults first, then the saved configuration, so stored ticks replace the defaults.
		updatePanel();
		loadConfiguration();
	}
	
	private void initComponents()
	{
		dateSelectionPanel1 = new de.telranix.pasw.application.ui.values.DateSelectionPanel();
		pnlDevSelection = new DeviceSelectionPanel();
		pnlInput = new EventInputSelectionPanel();
		pnlType = new EventTypeSelectionPanel();
		
		pnlDevSelection.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				pnlDevSelectionItemStateChanged(evt);
			}
		});
		
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(dateSelectionPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 445, Short.MAX_VALUE)
					.addComponent(pnlDevSelection, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 445, Short.MAX_VALUE)
					.addComponent(pnlType, javax.swing.GroupLayout.DEFAULT_SIZE, 445, Short.MAX_VALUE)
					.addComponent(pnlInput, javax.swing.GroupLayout.DEFAULT_SIZE, 445, Short.MAX_VALUE))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(pnlDevSelection, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(dateSelectionPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(pnlType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(pnlInput, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}                        
	
	private void pnlDevSelectionItemStateChanged(java.awt.event.ItemEvent evt)
	{                                                 
		// Only the SELECTED half of a selection change is handled, so the panels refresh once per
		// device change.
		if (java.awt.event.ItemEvent.SELECTED == evt.getStateChange())
		{
			updatePanel();
		}
	}

	public void updateLanguage()
	{
		pnlDevSelection.updateLanguage();
		
		pnlInput.updateLanguage();
		{
			String inputs = ResourceTool.getResource("PASW.Inputs");
			pnlInput.setBorder(BorderFactory.createTitledBorder(inputs));
		}
		
		pnlType.updateLanguage();
		{
			String eventTypes = ResourceTool.getResource("PASW.EventTypes");
			pnlType.setBorder(BorderFactory.createTitledBorder(eventTypes));
		}
	}
	
	public String getTitle()
	{
		return ResourceTool.getResource("EventSelectionPanel.Title");
	}
	
	public DialogAction getOKAction()
	{
		return m_ClosingAction;
	}
	
	public DialogAction getCancelAction()
	{
		return null;
	}
	

	public String getHelpID()
	{
		return null;
	}
	
	private void updatePanel()
	{
		// Asks the selected device which inputs and event types it offers; the sub-panels show
		// only those.
		final IDeviceInformation di = de.telranix.pasw.application.device.CoreDevice.of(pnlDevSelection.getSelectedDevice()).getDeviceInformation();
		final Set<Input> inputList = di.getInputs();
		final Set<EventType> typeList = di.getEventTypes();
		pnlInput.updatePanel(inputList);
		pnlType.updatePanel(typeList);
		pnlInput.revalidate();
		pnlType.revalidate();
	}
	
	private class ClosingAction extends DialogAction
	{
		public ClosingAction()
		{
			updateLanguage();
		}
		
		/**
		 * Saves before validating, so the choices are kept even when the dates are rejected.
		 * Invalid dates show an error message and close the dialog with false.
		 */
		public void run()
		{
			saveConfiguration();
			
			if (dateSelectionPanel1.isInputValid() == false)
			{
				String errorMsg = dateSelectionPanel1.getErrorMessage();
				JOptionPane.showMessageDialog(	EventSelectionPanel.this,
												errorMsg,
												ResourceTool.getResource("PASW.Error"),
												JOptionPane.ERROR_MESSAGE);
				closeDialog(false);
			}
			else
				closeDialog(true);
		}
		
		public void updateLanguage()
		{
			putValue(Action.NAME,ResourceTool.getResource("PASW.OK"));
		}
	};

	public DeviceInformation getSelectedDevice()
	{
		return pnlDevSelection.getSelectedDevice();
	}

	
	public void setStartDate(long date)
	{
		dateSelectionPanel1.setStartDate(date);
	}
	public long getStartDate()
	{
		return dateSelectionPanel1.getStartDate();
	}

	public void setEndDate(long date)
	{
		dateSelectionPanel1.setEndDate(date);
	}
	public long getEndDate()
	{
		return dateSelectionPanel1.getEndDate();
	}
	
	public List<Input> getSelectedInputs()
	{
		return pnlInput.getSelectedInputs();
	}
	
	public List<EventType> getSelectedEventTypes()
	{
		return pnlType.getSelectedTypes();
	}

	public void saveConfiguration()
	{
		dateSelectionPanel1.saveConfiguration();
		
		Configuration c = Global.getUserConfiguration();

		// Clearing the key and then adding one value per entry stores a multi-valued property. An
		// empty selection leaves the key absent, getStringArray then returns an empty array, and
		// loading falls back to the device defaults.
		c.clearProperty(CONFIG_TYPES);
		for (EventType t : getSelectedEventTypes())
			c.addProperty(CONFIG_TYPES,t.toString());
		
		c.clearProperty(CONFIG_INPUTS);
		// Group inputs are stored expanded; for example, a ticked tariff box stores both Tariff1
		// and Tariff2, and on load both map back onto the one box.
		for (Input in : getSelectedInputs())
			c.addProperty(CONFIG_INPUTS,in.toString());
	}

	public void loadConfiguration()
	{
		// Reads the device's inputs and event types the same way as updatePanel. They are only
		// used when nothing was saved, to pick the default ticks.
		final IDeviceInformation di = de.telranix.pasw.application.device.CoreDevice.of(pnlDevSelection.getSelectedDevice()).getDeviceInformation();
		final Set<Input> inputList = di.getInputs();
		final Set<EventType> typeList = di.getEventTypes();
		
		Configuration c = Global.getUserConfiguration();
		
		{
			String[] names = c.getStringArray(CONFIG_TYPES);
			pnlType.loadConfiguration(names,typeList);
		}
		{
			String[] names = c.getStringArray(CONFIG_INPUTS);
			pnlInput.loadConfiguration(names,inputList);
		}
	}

       // Variables declaration - do not modify//GEN-BEGIN:variables
       private DateSelectionPanel dateSelectionPanel1;
       private DeviceSelectionPanel pnlDevSelection;
       private EventInputSelectionPanel pnlInput;
       private EventTypeSelectionPanel pnlType;
       // End of variables declaration//GEN-END:variables

}
