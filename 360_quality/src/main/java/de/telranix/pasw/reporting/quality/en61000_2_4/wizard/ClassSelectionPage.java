/*
 * Wizard page that offers three mutually exclusive class choices as radio buttons and stores the
 * choice as 1, 2 or 3 in the Commons Configuration kept under the wizard data key
 * IReport.UserConfig. When the page is rendered, it reads that number back and preselects the
 * matching button. When a button event is validated, it writes the current choice, or returns an
 * error message if nothing is selected. That configuration entry is the only value the page writes
 * for the rest of the wizard.
 */
package de.telranix.pasw.reporting.quality.en61000_2_4.wizard;

import de.telranix.pasw.reporting.tools.ResourceTool;

import java.awt.Component;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;

import org.apache.commons.configuration.Configuration;
import org.netbeans.spi.wizard.WizardPage;

public class ClassSelectionPage extends WizardPage
{
    /**
     * Set as the names of the three radio buttons.
     */
    public static final String LIMITS_CLASS1 = "Limits.Class1";
    public static final String LIMITS_CLASS2 = "Limits.Class2";
    public static final String LIMITS_CLASS3 = "Limits.Class3";
    /**
     * Configuration key for the chosen class number; validateContents writes it and renderingPage
     * reads it.
     */
    public static final String LIMITS_CONFIGURATION = "Limits.Class.Configuration";
    
    private JRadioButton rbClass1;
    private JRadioButton rbClass2;
    private JRadioButton rbClass3;
    
    /**
     * Initializes a new instance of the class <code>ClassSelectionPage</code>.
     */
    public ClassSelectionPage()
    {
        // initComponents must run first because it creates the buttons; it sets placeholder texts
        // that the resource lookups below replace.
        initComponents();
        rbClass1.setText(ResourceTool.getResource("ClassSelectionPage.Class1"));
        rbClass2.setText(ResourceTool.getResource("ClassSelectionPage.Class2"));
        rbClass3.setText(ResourceTool.getResource("ClassSelectionPage.Class3"));
    }
    
    /**
     * Returns the description which will be shown in the wizard as site-title.
     * 
     * @return description.
     */
    public static String getDescription()
    {
        return ResourceTool.getResource("ClassSelectionPage.Title");
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see org.netbeans.spi.wizard.WizardPage#validateContents(java.awt.Component, java.lang.Object)
     */
    @Override
    protected String validateContents(final Component component, final Object event)
    {
    	String message = null;
    	
    	// Events from any other component skip the check and leave message null.
    	if(rbClass1.equals(component) || rbClass2.equals(component) || rbClass3.equals(component)) {
    		
    		int configuration = 0;
    		
    		// Later checks would win, but the shared ButtonGroup keeps at most one button
    		// selected, so configuration ends as 0, 1, 2 or 3.
    		if(rbClass1.isSelected()) {
    			configuration = 1;
    		}
    		if(rbClass2.isSelected()) {
    			configuration = 2;
    		}
    		if(rbClass3.isSelected()) {
    			configuration = 3;
    		}
    		
    		// A value of 0 means nothing is selected: the message is returned and the stored value
    		// is left unchanged.
    		if(configuration == 0) {
    			message = ResourceTool.getResource("ClassSelectionPage.NoClassSelected");
    		}else{
    			((Configuration) getWizardData("IReport.UserConfig")).setProperty(LIMITS_CONFIGURATION, configuration);
    		}
    	}
        return message;
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see org.netbeans.spi.wizard.WizardPage#renderingPage()
     */
    @Override
    protected void renderingPage()
    {
        super.renderingPage();
        
        // Defaults to 1 when the key is absent.
        int selectedClass = ((Configuration) getWizardData("IReport.UserConfig")).getInt(LIMITS_CONFIGURATION, 1);
        
        // Any stored value other than 2 or 3, including 0, selects class 1.
        if(selectedClass == 3) {
        	rbClass3.setSelected(true);
        }else if(selectedClass == 2){
        	rbClass2.setSelected(true);
        }else{
        	rbClass1.setSelected(true);
        }
    }
    
    private void initComponents()
    {
        // Joining one group makes the three buttons mutually exclusive.
        final ButtonGroup buttonGroup = new ButtonGroup();
        this.rbClass1 = new JRadioButton();
        this.rbClass2 = new JRadioButton();
        this.rbClass3 = new JRadioButton();
        
        buttonGroup.add(rbClass1);
        this.rbClass1.setText("jRadioButton1");
        this.rbClass1.setName(LIMITS_CLASS1);
        
        buttonGroup.add(rbClass2);
        this.rbClass2.setText("jRadioButton2");
        this.rbClass2.setName(LIMITS_CLASS2);
        
        buttonGroup.add(rbClass3);
        this.rbClass3.setText("jRadioButton3");
        this.rbClass3.setName(LIMITS_CLASS3);
        
        // Lays the buttons out in one left-aligned column with related gaps between them; the
        // trailing gaps prefer 285 and 210 pixels and may stretch up to Short.MAX_VALUE.
        final GroupLayout groupLayout = new GroupLayout(this);
        this.setLayout(groupLayout);
        groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                groupLayout.createSequentialGroup().addContainerGap().addGroup(
                        groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(rbClass1).addComponent(
                                rbClass2).addComponent(rbClass3)).addContainerGap(285, Short.MAX_VALUE)));
        groupLayout.setVerticalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                groupLayout.createSequentialGroup().addContainerGap().addComponent(rbClass1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(rbClass2).addPreferredGap(
                                LayoutStyle.ComponentPlacement.RELATED).addComponent(rbClass3)
                        .addContainerGap(210, Short.MAX_VALUE)));
    }
    
}
