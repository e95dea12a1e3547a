/*
 * Shows and edits the pulse output settings of one output: a decimal pulse factor and, where the
 * configuration has one, an integer pulse width. setPulseOut must come first, because
 * setConfiguration, updateLanguage and setEnabled all look up elements and hints by that output.
 * setConfiguration binds both editors, hides the width row when the output has no width element,
 * registers the panel as a listener and refreshes all texts. Reported changes revalidate the
 * configuration unless their name ends in ":Failure", the same rule PulseOutWidthPanel applies.
 */
package de.telranix.pasw.application.ui.device.configuration.inputoutput;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.IConfigurationSubPanel;
import de.telranix.pasw.application.ui.device.configuration.editors.DoubleElementEditor;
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

public class SinglePulseOutPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener {
	/**
	 * Configuration the panel listens to. It stays null until setConfiguration runs, so
	 * updateLanguage must not be called before that.
	 */
	private IInputOutputConfiguration m_InputOutputConfig;
	/**
	 * Output key for every lookup. If setPulseOut is never called, every lookup receives null.
	 */
	private Types m_Output = null;
	
    public SinglePulseOutPanel()
    {
        initComponents();
    }
    
    public void setPulseOut(Types pulseOut) {
    	m_Output = pulseOut;
    }
    
	/**
	 * The factor row follows the argument. Then b is overwritten, so the width row follows whether
	 * a width element exists for m_Output: the row is enabled when one exists even if false was
	 * passed, and disabled when none exists even if true was passed.
	 */
	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		
		deePulseOutFactor.setEnabled(b);
		lbPulseOutFactor.setEnabled(b);
		lbPulseOutFactorHint.setEnabled(b);
		
		// width controls are only enabled when the output has a pulse width
		b = false;
		// Before any configuration is set, the width row stays disabled.
		if (m_InputOutputConfig != null)
			b = (m_InputOutputConfig.getPulseOutWidth(m_Output)) != null;
		lbPulseOutWidth.setEnabled(b);
		ieePulseOutWidth.setEnabled(b);
		lbPulseOutWidthHint.setEnabled(b);		
	}
    
    private void initComponents() {

        lbPulseOutFactor = new javax.swing.JLabel();
        deePulseOutFactor = new DoubleElementEditor();
        lbPulseOutFactorHint = new javax.swing.JLabel();
        lbPulseOutWidth = new javax.swing.JLabel();
        ieePulseOutWidth = new IntegerElementEditor();
        lbPulseOutWidthHint = new javax.swing.JLabel();

        // Placeholder texts until updateLanguage replaces them.
        lbPulseOutFactor.setText("jLabel1");

        lbPulseOutFactorHint.setText("jLabel2");

        lbPulseOutWidth.setText("jLabel1");

        lbPulseOutWidthHint.setText("jLabel2");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both rows sit in one leading-aligned column group, so the captions share a left edge.
        // Each editor keeps its preferred width, and each hint label takes the spare width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbPulseOutFactor)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deePulseOutFactor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbPulseOutFactorHint, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbPulseOutWidth)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(ieePulseOutWidth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbPulseOutWidthHint, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The factor row and the width row are stacked with a related gap. Only the width hint
        // label has its height fixed at 16.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(deePulseOutFactor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbPulseOutFactor)
                    .addComponent(lbPulseOutFactorHint))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbPulseOutWidth)
                    .addComponent(ieePulseOutWidth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbPulseOutWidthHint, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)))
        );
    }
    
    @Override
    public void setConfiguration(IConfiguration config)
    {
    	if (m_InputOutputConfig != null)
    	{
    		m_InputOutputConfig.removePropertyChangeListener(this);
    	}
    	m_InputOutputConfig = config.getConfigurationItem(IInputOutputConfiguration.class);
    	
    	// Binds the factor editor to the factor element that belongs to m_Output.
    	deePulseOutFactor.setElement(m_InputOutputConfig.getPulseOutFactor(m_Output));
    	
        lbPulseOutFactorHint.setText(m_InputOutputConfig.getPulseOutFactorHint(m_Output));
        
        // A null width element means this output has no pulse width. The width caption, editor and
        // hint are then disabled and hidden instead of being bound.
        if (m_InputOutputConfig.getPulseOutWidth(m_Output) != null)
        {
        	ieePulseOutWidth.setElement(m_InputOutputConfig.getPulseOutWidth(m_Output));
        }
        else
        {
            lbPulseOutWidth.setEnabled(false);
            lbPulseOutWidth.setVisible(false);
            ieePulseOutWidth.setEnabled(false);
            ieePulseOutWidth.setVisible(false);
            lbPulseOutWidthHint.setEnabled(false);
            lbPulseOutWidthHint.setVisible(false);
        }
        
    	// The panel listens only to the current configuration. It is removed from the previous one above.
    	m_InputOutputConfig.addPropertyChangeListener(this);
    	
        updateLanguage();
    }

    @Override
    public void updateLanguage()
    {
        // Captions come from ResourceTool and hints from the configuration for m_Output, so
        // calling this again refreshes all four labels after a language change. The width hint is
        // fetched even when its row is hidden.
        String pulseOutFactor = ResourceTool.getResource("InputOutputConfig.PulseOut.PulseOutEquiv");
        lbPulseOutFactor.setText(pulseOutFactor);
        
        String pulseOutFactorHint = m_InputOutputConfig.getPulseOutFactorHint(m_Output);
        lbPulseOutFactorHint.setText(pulseOutFactorHint);
        
        String pulseOutWidth = ResourceTool.getResource("InputOutputConfig.PulseOut.PulseOutWidth");
        lbPulseOutWidth.setText(pulseOutWidth);
        
        String pulseOutWidthHint = m_InputOutputConfig.getPulseOutWidthHint(m_Output);
        lbPulseOutWidthHint.setText(pulseOutWidthHint);
    }

    @Override
    public String getTitle()
    {
        return ResourceTool.getResource("SinglePulseOutPanel.Title");
    }

    @Override
    public DialogAction getOKAction()
    {
        return null;
    }
    
    public DialogAction getCancelAction() {
		return null;
	}

    public String getHelpID()
    {
        return "PASW.Config.InputOutputConfiguration";
    }

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Every event except one whose name ends in ":Failure" triggers validation of the whole
		// configuration.
		if (!evt.getPropertyName().endsWith(":Failure"))
		{
			m_InputOutputConfig.validate(m_InputOutputConfig);
		}
	}
    // Variables declaration - do not modify
    private DoubleElementEditor deePulseOutFactor;
    private javax.swing.JLabel lbPulseOutFactor;
    private javax.swing.JLabel lbPulseOutFactorHint;
    private javax.swing.JLabel lbPulseOutWidth;
    private IntegerElementEditor ieePulseOutWidth;
    private javax.swing.JLabel lbPulseOutWidthHint;
    // End of variables declaration

}
