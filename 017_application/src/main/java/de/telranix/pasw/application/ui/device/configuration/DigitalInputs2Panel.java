/*
 * Shows and edits the digital input settings of one channel at a time, picked with a 1-based
 * number spinner. setConfiguration takes the inputs configuration item from the device
 * configuration, sizes the spinner to its channel count and shows channel 1. The panel listens to
 * exactly one channel at a time. Each channel switch unsubscribes from the old channel, loads the
 * new one, redraws and then subscribes again. showConfigChannel shows only the editors whose
 * element the current channel provides. Property events from the channel trigger validation, and
 * input-source changes trigger a full redraw.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.BooleanElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.device.configuration.EmaxSetPoint;
import de.telranix.pasw.device.configuration.Energymeter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IDigitalInputsConfiguration2;
import de.telranix.pasw.device.configuration.digitalinputs2.IDigitalInputs2Channel;
import de.telranix.pasw.device.configuration.digitalinputs2.IInputSource;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class DigitalInputs2Panel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener{

    /**
     * Inputs configuration item taken from the current device configuration. It supplies the
     * channel count and the channels by number, and stays null until a configuration containing
     * the item is applied.
     */
    private IDigitalInputsConfiguration2 m_DigitalInputsConfig = null;
    /**
     * Channel currently on screen. It is the only object this panel is registered with as a
     * property listener, so every replacement must first remove the listener from the old value.
     */
    private IDigitalInputs2Channel m_ConfigChannel = null;






    /**
     * Creates new form DigitalInputs2Panel
     */
    public DigitalInputs2Panel() {
        // Components must exist before updateLanguage sets their texts and borders, so this order
        // is required.
        initComponents();
        updateLanguage();

        pnlChannelConfig.setEnabled(false);
}


  /**
   * Replaces the shown device configuration. The panel unsubscribes from the previous channel
   * before anything else, so a channel from an older configuration can no longer call
   * propertyChange on this panel.
   */
  public void setConfiguration(IConfiguration configuration) {
	if (m_ConfigChannel!=null) {
		m_ConfigChannel.removePropertyChangeListener(this);
	}
	m_ConfigChannel = null;
	m_DigitalInputsConfig = null;
	// If the configuration has no digital inputs item, both references stay null and nothing is
	// loaded or subscribed.
	if (configuration.hasConfigurationItem(IDigitalInputsConfiguration2.class)){
		m_DigitalInputsConfig = configuration.getConfigurationItem(IDigitalInputsConfiguration2.class);

		// Spinner range is 1 to channel count with step 1 and starting value 1. For example, a
		// count of 4 allows 1, 2, 3 and 4, matching the 1-based numbers passed to getInputChannel.
		SpinnerNumberModel model = new SpinnerNumberModel(1,1,m_DigitalInputsConfig.getChannelCount(),1);
		spChannelSelect.setModel(model);

		m_ConfigChannel = m_DigitalInputsConfig.getInputChannel(1);
		// Hint beside the spinner shows the valid range. With 4 channels it reads "(1..4)".
		lbChannelSelectHint.setText(String.format("(%d..%d)", 1,m_DigitalInputsConfig.getChannelCount()));

		// The channel is drawn before the listener is attached, so the editor setup done here does
		// not reach propertyChange.
		showConfigChannel();
		m_ConfigChannel.addPropertyChangeListener(this);

	}
}


  /**
   * Rebuilds the editors from m_ConfigChannel. Each element group is shown only when the channel
   * returns a non-null value for it. A visible editor is bound to the current value plus its list
   * of choices, which lets a single layout serve channels that expose different elements.
   * m_ConfigChannel must already be set.
   */
  private void showConfigChannel() {

	  // A null input source hides the source label and editor entirely.
	  boolean visible = m_ConfigChannel.getInputSource() !=null;

	  lbSource.setVisible(visible);
	  seeSource.setVisible(visible);

	  if (visible) {
		  seeSource.setElement(m_ConfigChannel.getInputSource(), m_ConfigChannel.getInputSources());
	  }

	  // The second source uses two separate flags. Whether it is visible depends on the element
	  // being present, and whether it is editable depends on needsSecondInputSource. A channel can
	  // therefore show its second source greyed out.
	  visible = m_ConfigChannel.getInput2Source() !=null;

	  lbSecondSource.setVisible(visible);
	  seeSecondSource.setVisible(visible);

	  if (visible) {
		  // The label text for the second source comes from the channel rather than from
		  // resources, so it can differ between channels.
		  lbSecondSource.setText(m_ConfigChannel.getTitleInput2Source());
	  }

	  visible = m_ConfigChannel.needsSecondInputSource();

	  lbSecondSource.setEnabled(visible);
	  seeSecondSource.setEnabled(visible);

	  if (m_ConfigChannel.getInput2Source() !=null) {
		  // The second source is bound whenever it exists, even while disabled, so the shown value
		  // still matches the channel.
		  seeSecondSource.setElement(m_ConfigChannel.getInput2Source(), m_ConfigChannel.getInput2Sources());
	  }
	  // The enabled flag is applied again after the element is bound, so the editor ends in the
	  // state that needsSecondInputSource dictates.
	  seeSecondSource.setEnabled(visible);





	  // Emax target is shown and bound to the channel's set point and its list of choices only
	  // when the channel has a set point.
	  visible = m_ConfigChannel.getEmaxSetpoint()!= null;
	  lbEmaxTarget.setVisible(visible);
	  seeEmaxTarget.setVisible(visible);

	  if (visible) {
		  seeEmaxTarget.setElement(m_ConfigChannel.getEmaxSetpoint(), m_ConfigChannel.getEmaxSetpoints());
	  }


	  // Energy meter editor follows the same rule: it is visible and bound only when the channel
	  // returns a meter.
	  visible = m_ConfigChannel.getEnergyMeter() != null;
	  lbEnergymeter.setVisible(visible);
	  seeEnergymeter.setVisible(visible);

	  if (visible) {
		  seeEnergymeter.setElement(m_ConfigChannel.getEnergyMeter(), m_ConfigChannel.getEnergyMeters());
	  }


	  // Boolean targets have no choice list. The reset editor is bound to the element alone and
	  // hidden when the element is null.
	  visible = m_ConfigChannel.getEmaxReset()!=null;
	  beeEmaxReset.setVisible(visible);
	  if (visible) {
		  beeEmaxReset.setElement(m_ConfigChannel.getEmaxReset() );
	  }



	  // Clock synchronisation follows the same pattern as the reset flag.
	  visible = m_ConfigChannel.getClockSynchro()!=null;
	  beeClocksynchron.setVisible(visible);
	  if (visible) {
		  beeClocksynchron.setElement(m_ConfigChannel.getClockSynchro() );
	  }
}



    @Override
    public String getTitle() {
        return ResourceTool.getResource("DigitalInConfig2Panel.Title");
    }


    @Override
    public void updateLanguage() {
	String ls_Hint ="";
	String ls_Title="";

	ls_Title = ResourceTool.getResource("DigitalInputConfig2.ChannelNr");
	lbChannelSelect.setText(ls_Title);

	// The same resource key titles both the source border and the first source label.
	ls_Title = ResourceTool.getResource("DigitalInputConfig2.Source");
	pnlSource.setBorder(BorderFactory.createTitledBorder(ls_Title));

	ls_Title = ResourceTool.getResource("DigitalInputConfig2.Source");
	lbSource.setText(ls_Title);

	ls_Title = ResourceTool.getResource("DigitalInputConfig2.Target");
	pnlTarget.setBorder(BorderFactory.createTitledBorder(ls_Title));


	// Target group labels. These set only the text; showConfigChannel decides whether they are
	// visible.
	ls_Title = ResourceTool.getResource("DigitalInputConfig2.Target.EmaxTarget");
	lbEmaxTarget.setText(ls_Title);


	ls_Title = ResourceTool.getResource("DigitalInputConfig2.Target.Energymeter");
	lbEnergymeter.setText(ls_Title);



	// Boolean editors carry their own caption through setLabel instead of a separate JLabel.
	ls_Title = ResourceTool.getResource("DigitalInputConfig2.Target.EmaxReset");
	beeEmaxReset.setLabel(ls_Title);


	ls_Title = ResourceTool.getResource("DigitalInputConfig2.Target.ClockSynchro");
	beeClocksynchron.setLabel(ls_Title);
    }

    public String getHelpID() {
	return "PASW.Config.DigitalInputConfig";
    }

    @Override
    public DialogAction getOKAction() {
	return null;
    }

    public DialogAction getCancelAction() {
	return null;
    }


    @Override
    public void propertyChange(PropertyChangeEvent event) {

	if (!event.getPropertyName().endsWith(":Failure")){
	    // The channel is passed to its own validate method.
	    m_ConfigChannel.validate(m_ConfigChannel);
	}

	// Prefix match, so any property name beginning with this text triggers the redraw.
	if (event.getPropertyName().startsWith("PROPERTY_INPUTSOURCE")) {
	    showConfigChannel();
	}
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        lbChannelSelect = new javax.swing.JLabel();
        spChannelSelect = new javax.swing.JSpinner();
        lbChannelSelectHint = new javax.swing.JLabel();
        pnlChannelConfig = new javax.swing.JPanel();
        pnlTarget = new javax.swing.JPanel();
        lbEmaxTarget = new javax.swing.JLabel();
        seeEmaxTarget = new SetElementEditor<EmaxSetPoint>();
        lbEnergymeter = new javax.swing.JLabel();
        seeEnergymeter = new SetElementEditor();
        beeEmaxReset = new BooleanElementEditor();
        beeClocksynchron = new BooleanElementEditor();
        pnlSource = new javax.swing.JPanel();
        lbSource = new javax.swing.JLabel();
        seeSource = new SetElementEditor<IInputSource>();
        lbSecondSource = new javax.swing.JLabel();
        seeSecondSource = new SetElementEditor();

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

        lbChannelSelect.setText("jLabel1");

        // Every change of the spinner value goes to spChannelSelectStateChanged, which switches
        // the shown channel.
        spChannelSelect.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spChannelSelectStateChanged(evt);
            }
        });

        lbChannelSelectHint.setText("jLabel1");

        // Top row: channel label, spinner at a fixed preferred width of 91, then the range hint. A
        // trailing gap of at least 166 absorbs any extra width.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(lbChannelSelect)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(spChannelSelect, javax.swing.GroupLayout.PREFERRED_SIZE, 91, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbChannelSelectHint)
                .addContainerGap(166, Short.MAX_VALUE))
        );
        // All three row items share a baseline, so the label and hint text line up with the
        // spinner.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(lbChannelSelect)
                .addComponent(spChannelSelect, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(lbChannelSelectHint))
        );

        pnlChannelConfig.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

        pnlTarget.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

        lbEmaxTarget.setText("jLabel1");

        lbEnergymeter.setText("jLabel1");

        // Target panel uses two columns: labels on the left and set editors on the right, each
        // editor at least 253 wide. The two boolean editors span both columns with a minimum width
        // of 291.
        javax.swing.GroupLayout pnlTargetLayout = new javax.swing.GroupLayout(pnlTarget);
        pnlTarget.setLayout(pnlTargetLayout);
        pnlTargetLayout.setHorizontalGroup(
            pnlTargetLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlTargetLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlTargetLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlTargetLayout.createSequentialGroup()
                        .addGroup(pnlTargetLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lbEmaxTarget)
                            .addComponent(lbEnergymeter))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlTargetLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(seeEmaxTarget, javax.swing.GroupLayout.DEFAULT_SIZE, 253, Short.MAX_VALUE)
                            .addComponent(seeEnergymeter, javax.swing.GroupLayout.DEFAULT_SIZE, 253, Short.MAX_VALUE)))
                    .addComponent(beeEmaxReset, javax.swing.GroupLayout.DEFAULT_SIZE, 291, Short.MAX_VALUE)
                    .addComponent(beeClocksynchron, javax.swing.GroupLayout.DEFAULT_SIZE, 291, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertical order is Emax target, energy meter, reset flag and clock sync. The bottom gap
        // takes up extra height, so the rows stay packed at the top.
        pnlTargetLayout.setVerticalGroup(
            pnlTargetLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlTargetLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlTargetLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbEmaxTarget)
                    .addComponent(seeEmaxTarget, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlTargetLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbEnergymeter)
                    .addComponent(seeEnergymeter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(beeEmaxReset, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(beeClocksynchron, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlSource.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

        lbSource.setText("jLabel1");

        lbSecondSource.setText("jLabel1");

        // Source panel uses the same two-column arrangement: first and second source labels next
        // to their editors.
        javax.swing.GroupLayout pnlSourceLayout = new javax.swing.GroupLayout(pnlSource);
        pnlSource.setLayout(pnlSourceLayout);
        pnlSourceLayout.setHorizontalGroup(
            pnlSourceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlSourceLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlSourceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbSecondSource)
                    .addComponent(lbSource))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlSourceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(seeSecondSource, javax.swing.GroupLayout.DEFAULT_SIZE, 253, Short.MAX_VALUE)
                    .addComponent(seeSource, javax.swing.GroupLayout.DEFAULT_SIZE, 253, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Source labels have a fixed height of 22. Each label is baseline-aligned with its editor
        // in a row.
        pnlSourceLayout.setVerticalGroup(
            pnlSourceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlSourceLayout.createSequentialGroup()
                .addGroup(pnlSourceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbSource, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(seeSource, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlSourceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbSecondSource, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(seeSecondSource, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Channel area stacks the source panel above the target panel. Both stretch to the full
        // width.
        javax.swing.GroupLayout pnlChannelConfigLayout = new javax.swing.GroupLayout(pnlChannelConfig);
        pnlChannelConfig.setLayout(pnlChannelConfigLayout);
        pnlChannelConfigLayout.setHorizontalGroup(
            pnlChannelConfigLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlChannelConfigLayout.createSequentialGroup()
                .addGroup(pnlChannelConfigLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(pnlTarget, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlSource, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Source panel keeps its preferred height, and the target panel takes all remaining
        // vertical space.
        pnlChannelConfigLayout.setVerticalGroup(
            pnlChannelConfigLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlChannelConfigLayout.createSequentialGroup()
                .addComponent(pnlSource, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlTarget, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Outer layout places the selector row at a fixed height of 34 above the channel area,
        // which fills the rest.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pnlChannelConfig, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlChannelConfig, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents






    /**
     * Switches to the channel selected in the spinner. It unsubscribes from the old channel, looks
     * up the new one, redraws, then subscribes. This keeps exactly one channel wired to
     * propertyChange and keeps events from the redraw out of it.
     */
    private void spChannelSelectStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_spChannelSelectStateChanged
	if ( m_ConfigChannel!=null) {
		m_ConfigChannel.removePropertyChangeListener(this);
	}
	// The model is a SpinnerNumberModel built from int values, so the value can be cast to
	// Integer. The number is 1-based, as getInputChannel expects.
	int channelNr = (Integer)spChannelSelect.getValue();

	m_ConfigChannel = m_DigitalInputsConfig.getInputChannel(channelNr);

	showConfigChannel();

	m_ConfigChannel.addPropertyChangeListener(this);
    }//GEN-LAST:event_spChannelSelectStateChanged


  // Variables declaration - do not modify//GEN-BEGIN:variables
  private BooleanElementEditor beeClocksynchron;
  private BooleanElementEditor beeEmaxReset;
  private JPanel jPanel1;
  private JLabel lbChannelSelect;
  private JLabel lbChannelSelectHint;
  private JLabel lbEmaxTarget;
  private JLabel lbEnergymeter;
  private JLabel lbSecondSource;
  private JLabel lbSource;
  private JPanel pnlChannelConfig;
  private JPanel pnlSource;
  private JPanel pnlTarget;
  /**
   * Editor typed on Emax set points. It is filled from getEmaxSetpoints whenever the channel has a
   * set point.
   */
  private SetElementEditor<EmaxSetPoint> seeEmaxTarget;
  private SetElementEditor<Energymeter> seeEnergymeter;
  /**
   * Second source editor. It is bound to getInput2Sources only when the channel has a second
   * source.
   */
  private SetElementEditor<IInputSource> seeSecondSource;
  private SetElementEditor<IInputSource> seeSource;
  private JSpinner spChannelSelect;
  // End of variables declaration//GEN-END:variables

}
