/*
 * Shows and edits the hours and minutes of one clock timer time, either the start time or the end
 * time of a channel. The caller first chooses which pair with setStart, then passes a channel to
 * setConfigChannel, which binds the two IntegerElementEditor fields to that channel's matching
 * elements. close unbinds them again. setEnabled passes its state on to both labels and editors,
 * and initComponents builds the two-row form once, from the constructor.
 */
package de.telranix.pasw.device.ui.configuration.clocktimerconfig;

import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.device.core.config.ext.api.configuration.clocktimer.IClockTimerConfigChannel;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

public class ClockTimerTimePanel extends javax.swing.JPanel
	{
	private static final long serialVersionUID = 1L;
	/**
	 * Chooses which pair setConfigChannel binds: true, the default, for the start hours and
	 * minutes, false for the end ones; it is read only there, so a later change takes effect at
	 * the next setConfigChannel call.
	 */
	private boolean m_IsStart = true;
	
	public ClockTimerTimePanel()
		{
		initComponents();
		}
	
	/**
	 * The hours and minutes labels and editors follow the enabled state of the panel.
	 */
	@Override
	public void setEnabled(boolean enabled)
		{
		// Swing does not pass the enabled state on to child components, so each label and editor
		// is set separately below.
		super.setEnabled(enabled);
		lbHours.setEnabled(enabled);
		ieeHours.setEnabled(enabled);
		lbMinutes.setEnabled(enabled);
		ieeMinutes.setEnabled(enabled);
		}
	
	public void setStart(boolean state)
		{
		m_IsStart = state;
		}
	
	/**
	 * Binds the editors to the channel elements chosen by m_IsStart, so setStart has to be called
	 * before this method for the end time to be shown.
	 */
	public void setConfigChannel(IClockTimerConfigChannel configchannel)
		{
		if(m_IsStart)
			{
			ieeHours.setElement(configchannel.getStartHours());
			ieeMinutes.setElement(configchannel.getStartMinutes());
			}
		else
			{
			ieeHours.setElement(configchannel.getEndHours());
			ieeMinutes.setElement(configchannel.getEndMinutes());
			}
		}
	
	/**
	 * Unbinds both editors by giving them a null element, so they stop showing and editing the
	 * channel set earlier.
	 */
	public void close()
		{
		ieeHours.setElement(null);
		ieeMinutes.setElement(null);
		}
	
	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		lbHours = new javax.swing.JLabel();
		lbMinutes = new javax.swing.JLabel();
		ieeHours = new IntegerElementEditor();
		ieeMinutes = new IntegerElementEditor();

		setName("formClockTimerTime"); // NOI18N

		// The label text comes from the package resource bundle; Mnemonics removes an ampersand in
		// it and makes the following character the label's mnemonic.
		Mnemonics.setLocalizedText(lbHours, NbBundle.getMessage(ClockTimerTimePanel.class, "ClockTimerTimePanel.lbHours.text")); // NOI18N
		lbHours.setName("lbHours"); // NOI18N

		Mnemonics.setLocalizedText(lbMinutes, NbBundle.getMessage(ClockTimerTimePanel.class, "ClockTimerTimePanel.lbMinutes.text")); // NOI18N
		lbMinutes.setName("lbMinutes"); // NOI18N

		ieeHours.setName("ieeHours"); // NOI18N

		ieeMinutes.setName("ieeMinutes"); // NOI18N

		// Horizontally the labels share one column and the editors a second, stretchable one; the
		// minutes editor asks for a preferred width of 180 pixels.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(lbHours)
					.addComponent(lbMinutes))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(ieeHours, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(ieeMinutes, javax.swing.GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE))
				.addContainerGap())
		);
		// Vertically each label sits on its editor's baseline, the editors keep their preferred
		// height, and the trailing gap takes up extra space so the rows stay at the top.
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(lbHours)
					.addComponent(ieeHours, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(lbMinutes)
					.addComponent(ieeMinutes, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}// </editor-fold>//GEN-END:initComponents

	// Variables declaration//GEN-BEGIN:variables
	private IntegerElementEditor ieeHours;
	private IntegerElementEditor ieeMinutes;
	private javax.swing.JLabel lbHours;
	private javax.swing.JLabel lbMinutes;
	// End of variables declaration//GEN-END:variables
	
	}
