/*
 * Shows and edits the per-profile recording switches of a device configuration, with each
 * profile's averaging time, its hint, a general warning and a runtime-buffer text. The
 * service-registered instance only answers willCreatePanel and createNewPanel; createNewPanel
 * builds a fresh panel and binds it with setConfiguration. Binding hides the editors of profiles
 * the configuration does not offer and registers the panel as a property change listener on the
 * recording item and, if present, the average-times item. Each later change event revalidates the
 * recording item and refreshes hints, averaging labels and buffer text on the Swing event thread,
 * and close() must be called to remove both listeners.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.BooleanElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The position orders this sub-panel among the other registered IConfigurationSubPanel services.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 1600)
public class RecordingConfiguration2Panel extends JPanel implements IConfigurationSubPanel,PropertyChangeListener
{
	/**
	 * Bound recording item: it supplies the profile elements, the hints and the runtime-buffer
	 * string, and updateHints and updateTime dereference it, so they need a bound panel.
	 */
	private IRecordingConfiguration2 m_RecordingConfig;
	/**
	 * Stays null when the configuration has no average-times item; getAverageTime then yields null
	 * and the averaging labels stay empty.
	 */
	private IAverageTimesConfiguration m_AverageTimes = null;
	/**
	 * Builds the components only; the registered factory instance stays unbound this way.
	 */
	public RecordingConfiguration2Panel()
	{
		initComponents();
	}	
	@Override
	public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config)
	{
		// A new instance per call keeps the registered factory instance free of configuration and
		// listeners; the device argument is not used.
		RecordingConfiguration2Panel retval = new RecordingConfiguration2Panel();
		retval.setConfiguration(config);
		return retval;
	}
	@Override
	public void reload()
	{
	}	
	@Override
	public void commit()
	{
	}
	/**
	 * Both checks are needed because an unbound panel has no recording item and a bound one may
	 * have no average-times item.
	 */
	@Override
	public void close()
	{
		if (m_RecordingConfig != null)
		{
			m_RecordingConfig.removePropertyChangeListener(this);
		}
		if (m_AverageTimes != null)
		{
			m_AverageTimes.removePropertyChangeListener(this);
		}
	}
	@Override
	public boolean willCreatePanel(IDevice device, IConfiguration config)
	{
		// Only the presence of the recording item decides; the device is ignored.
		return config.hasConfigurationItem(IRecordingConfiguration2.class);		
	}
	
	/**
	 * One boolean editor per recording profile; the events editor is the only one without an
	 * averaging label and a hint label.
	 */
	private BooleanElementEditor beeProfileP;
	private BooleanElementEditor beeProfileI;
	private BooleanElementEditor beeProfileULN;
	private BooleanElementEditor beeProfileULL;
	private BooleanElementEditor beeProfileEnergy;
	private BooleanElementEditor beeProfileEvent;
	/**
	 * These labels carry no caption (captions go to the editors via setLabel); updateInformation
	 * fills them with the averaging time of the profile's value group.
	 */
	private JLabel lbProfileI;
	private JLabel lbProfileP;
	private JLabel lbProfileULN;
	private JLabel lbProfileULL;
	private JLabel lbProfileEnergy;
	/**
	 * Per-profile hint column, filled by updateHints with the profile's special hint or an empty
	 * string.
	 */
	private JLabel lbProfileIHint;
	private JLabel lbProfilePHint;
	private JLabel lbProfileULNHint;
	private JLabel lbProfileULLHint;
	private JLabel lbProfileEnergyHint;
	/**
	 * Shows the general hint, getSpecialHint(null), and is hidden when there is none.
	 */
	private JLabel lbRecordWarn;
	private JLabel lbRuntimebufferCaption;
	/**
	 * Shows getRuntimeBufferString(), set by updateTime.
	 */
	private JTextPane textpanestoragetime;
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void initComponents()
	{
		beeProfileP = new BooleanElementEditor();
		lbProfileP = new JLabel();
		beeProfileI = new BooleanElementEditor();
		lbProfileI = new JLabel();
		beeProfileULN = new BooleanElementEditor();
		lbProfileULN = new JLabel();
		beeProfileULL = new BooleanElementEditor();
		lbProfileULL = new JLabel();
		beeProfileEnergy = new BooleanElementEditor();
		lbProfileEnergy = new JLabel();
		beeProfileEvent = new BooleanElementEditor();
		lbProfilePHint = new JLabel();
		lbProfileIHint = new JLabel();
		lbProfileULNHint = new JLabel();
		lbProfileULLHint = new JLabel();
		lbProfileEnergyHint = new JLabel();
		lbRecordWarn = new JLabel();
		lbRuntimebufferCaption = new JLabel();
		JScrollPane jScrollPane1 = new JScrollPane();
		textpanestoragetime = new JTextPane();
		
		setName("Form"); // NOI18N

		beeProfileP.setName("beeProfileP"); // NOI18N

		lbProfileP.setText("jLabel1");
		lbProfileP.setName("lbProfileP"); // NOI18N

		beeProfileI.setName("beeProfileI"); // NOI18N

		lbProfileI.setText("jLabel2");
		lbProfileI.setName("lbProfileI"); // NOI18N

		beeProfileULN.setName("beeProfileULN"); // NOI18N

		lbProfileULN.setText("jLabel3");
		lbProfileULN.setName("lbProfileULN"); // NOI18N

		beeProfileULL.setName("beeProfileULL"); // NOI18N

		lbProfileULL.setText("jLabel4");
		lbProfileULL.setName("lbProfileULL"); // NOI18N

		beeProfileEnergy.setName("beeProfileEnergy"); // NOI18N

		lbProfileEnergy.setText("jLabel5");
		lbProfileEnergy.setName("lbProfileEnergy"); // NOI18N

		beeProfileEvent.setName("beeProfileEvent"); // NOI18N

		lbProfilePHint.setText("jLabel1");
		lbProfilePHint.setName("lbProfilePHint"); // NOI18N

		lbProfileIHint.setText("jLabel2");
		lbProfileIHint.setName("lbProfileIHint"); // NOI18N

		lbProfileULNHint.setText("jLabel3");
		lbProfileULNHint.setName("lbProfileULNHint"); // NOI18N

		lbProfileULLHint.setText("jLabel4");
		lbProfileULLHint.setName("lbProfileULLHint"); // NOI18N

		lbProfileEnergyHint.setText("jLabel5");
		lbProfileEnergyHint.setName("lbProfileEnergyHint"); // NOI18N

		lbRecordWarn.setText("jLabel1");
		lbRecordWarn.setName("lbRecordWarn"); // NOI18N

		lbRuntimebufferCaption.setText("jLabel1");
		lbRuntimebufferCaption.setName("lbRuntimebufferCaption"); // NOI18N
		
		// The scroll pane and text pane are disabled and non-editable, with the panel background
		// and a black disabled-text colour, so the buffer text reads like a multi-line label the
		// user cannot change.
		jScrollPane1.setBorder(null);
		jScrollPane1.setEnabled(false);
		jScrollPane1.setName("jScrollPane1"); // NOI18N

		textpanestoragetime.setBackground(UIManager.getDefaults().getColor("Panel.background"));
		textpanestoragetime.setBorder(null);
		textpanestoragetime.setEditable(false);
		textpanestoragetime.setText("aaaaaaaaaaaaaaaaaaaaaaaa\naaaa\naaa\naaa");
		textpanestoragetime.setDisabledTextColor(new Color(0, 0, 0));
		textpanestoragetime.setEnabled(false);
		textpanestoragetime.setName("textpanestoragetime"); // NOI18N
		jScrollPane1.setViewportView(textpanestoragetime);

		// Three columns: editors, averaging labels, hints; the warning row and the buffer row each
		// span the width on their own.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(Alignment.LEADING)
						.addComponent(beeProfileEvent, GroupLayout.PREFERRED_SIZE, 114, Short.MAX_VALUE)
						.addComponent(beeProfileEnergy, GroupLayout.PREFERRED_SIZE, 114, Short.MAX_VALUE)
						.addComponent(beeProfileULL, GroupLayout.PREFERRED_SIZE, 114, Short.MAX_VALUE)
						.addComponent(beeProfileULN, GroupLayout.PREFERRED_SIZE, 114, Short.MAX_VALUE)
						.addComponent(beeProfileI, GroupLayout.PREFERRED_SIZE, 114, Short.MAX_VALUE)
						.addComponent(beeProfileP, GroupLayout.PREFERRED_SIZE, 114, Short.MAX_VALUE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(Alignment.LEADING)
						.addComponent(lbProfileP, GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE)
						.addComponent(lbProfileI, GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE)
						.addComponent(lbProfileULN, GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE)
						.addComponent(lbProfileULL, GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE)
						.addComponent(lbProfileEnergy, GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE))
					.addPreferredGap(ComponentPlacement.RELATED).addGroup(
						layout.createParallelGroup(Alignment.LEADING).addComponent(lbProfilePHint)
								.addComponent(lbProfileIHint).addComponent(lbProfileULNHint)
								.addComponent(lbProfileULLHint).addComponent(lbProfileEnergyHint)).addContainerGap())
					.addGroup(
						layout.createSequentialGroup().addGap(10, 10, 10).addComponent(lbRecordWarn, GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
								.addContainerGap(25, Short.MAX_VALUE)
					)
					.addGroup(
						layout.createSequentialGroup().addGap(10, 10, 10).addComponent(lbRuntimebufferCaption)
								.addPreferredGap(ComponentPlacement.RELATED).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 227, Short.MAX_VALUE)
								.addContainerGap()
					)
		);
		// Top to bottom: warning, five baseline-aligned profile rows 18 pixels apart, the events
		// editor alone, then the buffer caption beside a scroll pane fixed at 56 pixels high.
		layout.setVerticalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addComponent(lbRecordWarn)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lbProfileP, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
						.addComponent(beeProfileP, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lbProfilePHint))
					.addGap(18, 18, 18)
					.addGroup(layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(beeProfileI, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lbProfileI)
						.addComponent(lbProfileIHint))
					.addGap(18, 18, 18)
					.addGroup(layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(beeProfileULN, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lbProfileULN)
						.addComponent(lbProfileULNHint))
					.addGap(18, 18, 18)
					.addGroup(layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(beeProfileULL, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lbProfileULL)
						.addComponent(lbProfileULLHint))
					.addGap(18, 18, 18)
					.addGroup(layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(beeProfileEnergy, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lbProfileEnergy)
						.addComponent(lbProfileEnergyHint))
					.addGap(18, 18, 18)
					.addComponent(beeProfileEvent, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(18, 18, 18)
					.addGroup(layout.createParallelGroup(Alignment.LEADING)
					.addComponent(lbRuntimebufferCaption)
					.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)
							)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
	}
	
	private void setConfiguration( IConfiguration config)
	{		
		// Fields and listeners are set up only when the recording item exists; updateLanguage
		// below runs in both cases.
		if (config.hasConfigurationItem(IRecordingConfiguration2.class))
		{		
			m_RecordingConfig = config.getConfigurationItem(IRecordingConfiguration2.class);
		
			//Profile record Warnings
			String specialhint = null;
			// A null profile asks for the general hint; the warning label starts hidden without
			// one, and updateHints later repeats this check and also sets its text.
			specialhint = m_RecordingConfig.getSpecialHint(null);
			if(specialhint == null)
			{
				lbRecordWarn.setEnabled(false);
				lbRecordWarn.setVisible(false);
			}
			
			// May be null; the listener is added only when the item exists, matching the null
			// check in close().
			m_AverageTimes = config.getConfigurationItem(IAverageTimesConfiguration.class);
			
			if(m_AverageTimes != null)
			{				
				m_AverageTimes.addPropertyChangeListener(this);
			}
			
			//Profile Enabled 
			Element<Boolean> boolele = null;
			// A null element means the configuration does not offer that profile, so its editor
			// and averaging label are hidden; the hint label stays but updateHints sets it to ""
			// when there is no hint.
			boolele = m_RecordingConfig.getRecordEnabled(IRecordingConfiguration2.RecordProfile.PROFILE_P);
			if(boolele != null)
			{
				beeProfileP.setElement(boolele);				
			}
			else
			{
				beeProfileP.setEnabled(false);
				beeProfileP.setVisible(false);
				lbProfileP.setEnabled(false);
				lbProfileP.setVisible(false);
			}
			
			boolele = m_RecordingConfig.getRecordEnabled(IRecordingConfiguration2.RecordProfile.PROFILE_I);
			if(boolele != null)
			{
				beeProfileI.setElement(boolele);				
			}
			else
			{
				beeProfileI.setEnabled(false);
				beeProfileI.setVisible(false);
				lbProfileI.setEnabled(false);
				lbProfileI.setVisible(false);
			}
			
			boolele = m_RecordingConfig.getRecordEnabled(IRecordingConfiguration2.RecordProfile.PROFILE_ULN);
			if(boolele != null)
			{
				beeProfileULN.setElement(boolele);
			}
			else
			{
				beeProfileULN.setEnabled(false);
				beeProfileULN.setVisible(false);
				lbProfileULN.setEnabled(false);
				lbProfileULN.setVisible(false);
			}
			
			boolele = m_RecordingConfig.getRecordEnabled(IRecordingConfiguration2.RecordProfile.PROFILE_ULL);
			if(boolele != null)
			{
				beeProfileULL.setElement(boolele);
			}
			else
			{
				beeProfileULL.setEnabled(false);
				beeProfileULL.setVisible(false);
				lbProfileULL.setEnabled(false);
				lbProfileULL.setVisible(false);
			}
			
			boolele = m_RecordingConfig.getRecordEnabled(IRecordingConfiguration2.RecordProfile.PROFILE_ENERGY);
			if(boolele != null)
			{
				beeProfileEnergy.setElement(boolele);
			}
			else
			{
				beeProfileEnergy.setEnabled(false);
				beeProfileEnergy.setVisible(false);
				lbProfileEnergy.setEnabled(false);
				lbProfileEnergy.setVisible(false);
			}
			
			// The events profile has no labels, so only the editor is hidden when its element is
			// null.
			boolele = m_RecordingConfig.getRecordEnabled(IRecordingConfiguration2.RecordProfile.PROFILE_EVENTS);
			if(boolele != null)
			{
				beeProfileEvent.setElement(boolele);
			}
			else
			{
				beeProfileEvent.setEnabled(false);
				beeProfileEvent.setVisible(false);
			}
			// Registered only after every editor is bound; close() removes this listener again.
			m_RecordingConfig.addPropertyChangeListener(this);
		}        
        // Fills captions, hints, averaging labels and buffer text from the now bound items.
        updateLanguage();
        updateInformation();
	}	

	@Override
	public void updateLanguage()
	{				
		String mText = "";
		mText = ResourceTool.getResource("RecordingConfig2Panel.ProfileP");
		beeProfileP.setLabel(mText);
		mText = ResourceTool.getResource("RecordingConfig2Panel.ProfileI");
		beeProfileI.setLabel(mText);
		mText = ResourceTool.getResource("RecordingConfig2Panel.ProfileULN");
		beeProfileULN.setLabel(mText);
		mText = ResourceTool.getResource("RecordingConfig2Panel.ProfileULL");
		beeProfileULL.setLabel(mText);
		mText = ResourceTool.getResource("RecordingConfig2Panel.ProfileEnergy");
		beeProfileEnergy.setLabel(mText);
		mText = ResourceTool.getResource("RecordingConfig2Panel.ProfileEvent");
		beeProfileEvent.setLabel(mText);
		updateHints();
		// A resource text "Buffer runtime" gives the caption "Buffer runtime : ".
		mText = String.format("%s : ", ResourceTool.getResource("RecordingConfig2Panel.BufferRuntime"));
		lbRuntimebufferCaption.setText(mText);		
		updateInformation();
		updateTime();
	}

	/**
	 * Every label is rewritten on each call, so a hint that disappears after a change leaves no
	 * stale text; the events profile has no hint label and is not queried.
	 */
	private void updateHints()
	{
		String specialhint = null;
		specialhint = m_RecordingConfig.getSpecialHint(null);
		if(specialhint != null)
		{
			lbRecordWarn.setEnabled(true);
			lbRecordWarn.setVisible(true);
			lbRecordWarn.setText(specialhint);
		}
		else
		{
			lbRecordWarn.setEnabled(false);
			lbRecordWarn.setVisible(false);
		}
		specialhint = m_RecordingConfig.getSpecialHint(IRecordingConfiguration2.RecordProfile.PROFILE_P);
		if(specialhint != null)
		{
			lbProfilePHint.setText(specialhint);
		}
		else
		{									
			lbProfilePHint.setText("");
		}
		specialhint = m_RecordingConfig.getSpecialHint(IRecordingConfiguration2.RecordProfile.PROFILE_I);
		if(specialhint != null)
		{
			lbProfileIHint.setText(specialhint);
		}
		else
		{									
			lbProfileIHint.setText("");
		}
		specialhint = m_RecordingConfig.getSpecialHint(IRecordingConfiguration2.RecordProfile.PROFILE_ULN);
		if(specialhint != null)
		{
			lbProfileULNHint.setText(specialhint);								
		}
		else
		{									
			lbProfileULNHint.setText("");
		}
		specialhint = m_RecordingConfig.getSpecialHint(IRecordingConfiguration2.RecordProfile.PROFILE_ULL);
		if(specialhint != null)
		{
			lbProfileULLHint.setText(specialhint);
		}
		else
		{									
			lbProfileULLHint.setText("");
		}
		specialhint = m_RecordingConfig.getSpecialHint(IRecordingConfiguration2.RecordProfile.PROFILE_ENERGY);
		if(specialhint != null)
		{
			lbProfileEnergyHint.setText(specialhint);
		}
		else
		{									
			lbProfileEnergyHint.setText("");
		}
	}

	
	@Override
	public String getTitle()
	{
		return ResourceTool.getResource("RecordingConfig2Panel.Title");
	}	
	public DialogAction getOKAction()
	{
		return null;	
	}
	public DialogAction getCancelAction()
	{
		return null;	        		 
	}
	public String getHelpID()
	{
		return "PASW.Config.Recordings2";
	}
	@Override
	public void propertyChange(PropertyChangeEvent evt) 
	{
		// revalidate unless the event reports a validation failure
		if (evt.getPropertyName().endsWith(":Failure")==false) 
		{
			m_RecordingConfig.validate();
		}
		
		// Refreshes hints, averaging labels and buffer text in that order; captions are not
		// reloaded here.
		Runnable runUpdateUi = new Runnable(){
			@Override
			public void run() 
			{						
				updateHints();
				updateInformation();	
				updateTime();
			}
		};
		// On the event dispatch thread the refresh runs at once, otherwise it is queued with
		// invokeLater so Swing components are touched only on that thread.
		if(SwingUtilities.isEventDispatchThread()) runUpdateUi.run(); else
									
		SwingUtilities.invokeLater(runUpdateUi);				
		
	}
	
	/**
	 * ULN and ULL both read the VOLTAGE group, so their labels always show the same averaging
	 * time; the events profile has no averaging label.
	 */
	private void updateInformation()
	{		
		updateFields(lbProfileP,getAverageTime(IAverageTimesConfiguration.ValueGroup.POWER)); 
		updateFields(lbProfileI,getAverageTime(IAverageTimesConfiguration.ValueGroup.CURRENT)); 
		updateFields(lbProfileULN,getAverageTime(IAverageTimesConfiguration.ValueGroup.VOLTAGE)); 
		updateFields(lbProfileULL,getAverageTime(IAverageTimesConfiguration.ValueGroup.VOLTAGE)); 
		updateFields(lbProfileEnergy,getAverageTime(IAverageTimesConfiguration.ValueGroup.ENERGY)); 
	}

	/**
	 * The value's toString() serves as the format string with the value as argument; for a
	 * toString() of "10 min" with no format specifier, String.format returns "10 min" and ignores
	 * the argument. A null value clears the label.
	 */
	private void updateFields(JLabel label, TimeBaseValues avgtime)
	{		
		if(avgtime != null)
		{
			String mtext = avgtime.toString();
			label.setText(String.format(mtext, avgtime));
		}
		else
		{
			label.setText("");
		}
	}

	/**
	 * Returns null when no average-times item is bound; otherwise the element value of the given
	 * group, cast to TimeBaseValues.
	 */
	private TimeBaseValues getAverageTime(IAverageTimesConfiguration.ValueGroup valuegroup)
	{
		TimeBaseValues result = null;
		if(m_AverageTimes != null)
		{			
			result = (TimeBaseValues)m_AverageTimes.getAverageTime(valuegroup).getValue();
		}
		return result;
	}
	/**
	 * Copies the recording item's runtime-buffer string straight into the read-only text pane.
	 */
	private void updateTime()
	{
		String text = m_RecordingConfig.getRuntimeBufferString();
		textpanestoragetime.setText(text);
	}
	
}
