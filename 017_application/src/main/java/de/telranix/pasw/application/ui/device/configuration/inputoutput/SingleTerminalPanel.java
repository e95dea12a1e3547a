/*
 * Lets the user choose an assignment for one terminal and shows a read-only hint beside the
 * choice. setTerminal must come before setConfiguration. That call fills the set editor with the
 * terminal's current assignment and the assignments it offers, registers the panel as a change
 * listener and sets the caption and hint. Each later change event revalidates the configuration
 * unless its name ends in ":Failure". Events whose name starts with "TERMINAL_ASSIGNMENT" also
 * reload the hint.
 */
package de.telranix.pasw.application.ui.device.configuration.inputoutput;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.IConfigurationSubPanel;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IInputOutputConfiguration;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;

public class SingleTerminalPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener
{
	/**
	 * Configuration the panel listens to. It is null until setConfiguration, and both
	 * updateLanguage and propertyChange dereference it.
	 */
	private IInputOutputConfiguration m_InputOutputConfig;
	/**
	 * Terminal key for every lookup. It is null until setTerminal is called.
	 */
	private IInputOutputConfiguration.Terminal m_Terminal = null;
	
    public SingleTerminalPanel()
    {
        initComponents();
    }
    
    public void setTerminal(IInputOutputConfiguration.Terminal terminal)
    {
    	m_Terminal = terminal;
    }
    
    private void initComponents() {

        lbTerminalAssignmentCaption = new javax.swing.JLabel();
        seeTerminalAssignment = new SetElementEditor<IInputOutputConfiguration.TerminalAssignment>();
        // Only the layout holds on to the scroll pane; the panel never uses it again after this
        // method.
        JScrollPane jScrollPane1 = new JScrollPane();
        jTextPane1 = new JTextPane();

        lbTerminalAssignmentCaption.setText("jLabel1");

        jScrollPane1.setBorder(null);

        // Disabled and not editable, with the panel background, no border and black disabled text,
        // the pane appears as plain black text on the panel rather than as an input field.
        jTextPane1.setBackground(UIManager.getDefaults().getColor("Panel.background"));
        jTextPane1.setBorder(null);
        jTextPane1.setEditable(false);
        jTextPane1.setDisabledTextColor(new Color(0, 0, 0));
        jTextPane1.setEnabled(false);
        jScrollPane1.setViewportView(jTextPane1);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The caption comes first, then the editor with a preferred width of 160 and the hint pane
        // with a preferred width of 135. Both of these can grow to fill extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbTerminalAssignmentCaption)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(seeTerminalAssignment, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
                .addContainerGap())
        );
        // There are container gaps above and below. The hint pane has a fixed height of 95, and
        // the caption and editor are baseline-aligned beside its top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            	.addContainerGap()
            	.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
            		.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
            		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	                    .addComponent(lbTerminalAssignmentCaption)
	                    .addComponent(seeTerminalAssignment, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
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
    	
    	// The editor receives the terminal's current assignment together with what
    	// getTerminalAssignments returns for the same terminal.
    	seeTerminalAssignment.setElement(m_InputOutputConfig.getTerminalAssignment(m_Terminal), 
    			m_InputOutputConfig.getTerminalAssignments(m_Terminal));
    	
    	// The panel listens only to the current configuration. It is removed from the previous one above.
    	m_InputOutputConfig.addPropertyChangeListener(this);
    	
        updateLanguage();
    }

    @Override
    public void updateLanguage()
    {
    	String terminalHintText = "";
    		
    	String caption = ResourceTool.getResource("InputOutputConfig.TerminalAssignment");
    	lbTerminalAssignmentCaption.setText(caption);
    	
    	// A null hint clears the pane, so text left over from an earlier configuration does not
    	// stay visible.
    	String hint = m_InputOutputConfig.getTerminalAssignmentHint(m_Terminal);
    	if (hint != null)
    	{
    		jTextPane1.setText(hint);
    	}
    	else
    	{
    		jTextPane1.setText("");
    	}
    }

    @Override
    public String getTitle()
    {
        return ResourceTool.getResource("SingleOutputPanel.Title");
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
		// Validation is skipped only for events whose name ends in ":Failure".
		if (!evt.getPropertyName().endsWith(":Failure"))
		{
			m_InputOutputConfig.validate(m_InputOutputConfig);
		}
		
		// This check is separate from the failure filter, so an event whose name starts with
		// "TERMINAL_ASSIGNMENT" refreshes the hint even when its name also ends in ":Failure".
		if (evt.getPropertyName().startsWith("TERMINAL_ASSIGNMENT"))
		{
	    	String hint = m_InputOutputConfig.getTerminalAssignmentHint(m_Terminal);
	    	if (hint != null)
	    	{
	    		jTextPane1.setText(hint);
	    	}
	    	else
	    	{
	    		jTextPane1.setText("");
	    	}
			
		}
	}

    // Variables declaration - do not modify
    private javax.swing.JLabel lbTerminalAssignmentCaption;
    private SetElementEditor<IInputOutputConfiguration.TerminalAssignment> seeTerminalAssignment;
    /**
     * Read-only hint display, updated both by updateLanguage and by assignment change events.
     */
    private JTextPane jTextPane1;
    // End of variables declaration

}
