/*
 * Shows and edits the pulse output width of one output in a configuration dialog. The caller first
 * sets the output with setOutput and then passes a configuration to setConfiguration. That call
 * binds the integer editor to the output's width element, registers the panel as a change listener
 * and fills both labels through updateLanguage. Every change the input/output configuration
 * reports, except one whose name ends in ":Failure", makes the whole configuration validate itself
 * again.
 */
package de.telranix.pasw.application.ui.device.configuration.inputoutput;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.IConfigurationSubPanel;
import de.telranix.pasw.application.ui.device.configuration.editors.IntegerElementEditor;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IInputOutputConfiguration;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class PulseOutWidthPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener
{
	/**
	 * Configuration the panel currently listens to. It is null until setConfiguration runs, and
	 * updateLanguage dereferences it, so an earlier updateLanguage call throws
	 * NullPointerException.
	 */
	private IInputOutputConfiguration m_InputOutputConfig;
	/**
	 * Output used for every width and hint lookup. It is read during setConfiguration and
	 * updateLanguage, so it must be set before either of them.
	 */
	private Types m_Output;
	
    public PulseOutWidthPanel()
    {
        initComponents();
    }
    
    public void setOutput(Types output)
    {
    	m_Output = output;
    }
    
    private void initComponents() {

        lbPulseOutWidth = new javax.swing.JLabel();
        lbPulseOutWidthHint = new javax.swing.JLabel();
        ieePulseOutWidth = new IntegerElementEditor();

        // Placeholder text until updateLanguage sets the resource string.
        lbPulseOutWidth.setText("jLabel1");

        lbPulseOutWidthHint.setText("jLabel1");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // One row: the caption, then the editor held at its preferred width, then the hint label,
        // which takes all spare width because its maximum is Short.MAX_VALUE.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbPulseOutWidth)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ieePulseOutWidth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbPulseOutWidthHint, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The hint label's minimum, preferred and maximum height are all 16, so the row height
        // does not depend on the hint text.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lbPulseOutWidth)
                .addComponent(ieePulseOutWidth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(lbPulseOutWidthHint, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
        );
    }
    
    @Override
    public void setConfiguration(IConfiguration config)
    {
    	if (m_InputOutputConfig != null)
    	{
    		m_InputOutputConfig.removePropertyChangeListener(this);
    	}
    	// The cast throws ClassCastException if the returned item is not an
    	// IInputOutputConfiguration.
    	m_InputOutputConfig = (IInputOutputConfiguration) config.getConfigurationItem(IInputOutputConfiguration.class);
    	
    	// The width element is looked up by m_Output, so the editor shows whichever output was set
    	// before this call.
    	ieePulseOutWidth.setElement(m_InputOutputConfig.getPulseOutWidth(m_Output));
    	// The panel listens only to the current configuration. It is removed from the previous one above.
    	m_InputOutputConfig.addPropertyChangeListener(this);
    	
        updateLanguage();
    }

    @Override
    public void updateLanguage()
    {
        // The caption comes from ResourceTool and the hint from the configuration for m_Output, so
        // calling this again after a language change refreshes both labels.
        String pulseOutWidth = ResourceTool.getResource("InputOutputConfig.PulseOut.PulseOutWidth");
        lbPulseOutWidth.setText(pulseOutWidth);
        
        String pulseOutWidthHint = m_InputOutputConfig.getPulseOutWidthHint(m_Output);
        lbPulseOutWidthHint.setText(pulseOutWidthHint);
    }

    @Override
    public String getTitle()
    {
        return ResourceTool.getResource("PulseOutWidthPanel.Title");
    }

    @Override
    public DialogAction getOKAction()
    {
        return null;
    }
    
    public DialogAction getCancelAction() {
		return null;
	}

    /**
     * All three input/output panels return the same help ID.
     */
    public String getHelpID()
    {
        return "PASW.Config.InputOutputConfiguration";
    }

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Events whose name ends in ":Failure" are passed over, so a reported failure does not
		// start another validation of the configuration.
		if (!evt.getPropertyName().endsWith(":Failure"))
		{
			m_InputOutputConfig.validate(m_InputOutputConfig);
		}
	}
	
    // Variables declaration - do not modify
    private IntegerElementEditor ieePulseOutWidth;
    private javax.swing.JLabel lbPulseOutWidth;
    private javax.swing.JLabel lbPulseOutWidthHint;
    // End of variables declaration

}
