/*
 * Lets the user edit one logic operation: two operands, an operator and a destination, each in its
 * own sub-panel. setLogicOperationConfig keeps the original parts of the operation, makes a copy
 * of each and gives the copy's elements to the sub-panels, so edits change only the copies. The OK
 * action checks the edited elements with the originals' check methods, then writes each value back
 * into the original's elements. Cancel discards the copies. Both actions close the dialog and
 * detach the sub-panels. setLogicOperationConfig must run before isInputValid, save, revert or
 * either action, because until then the element fields are null.
 */
package de.telranix.pasw.device.ui.configuration.logicoperationconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ILogicDestination;
import de.telranix.pasw.device.core.config.ext.api.configuration.ILogicOperation;
import de.telranix.pasw.device.core.config.ext.api.configuration.ILogicOperationConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ILogicOperator;
import de.telranix.pasw.device.core.config.ext.api.configuration.ILogicSource;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Panel zum Anpassen einer Logikverknüpfung.
 */
public class LogicOperationEditPanel extends JPanel implements ITelranixPanel
{
    /**
     * Field initializers run before the constructor body, so both actions already exist when the
     * constructor calls updateLanguage.
     */
    private final OKAction                m_OKAction          = new OKAction();
    private final CancelAction            m_CancelAction      = new CancelAction();

    /**
     * Original source 1 from the configuration; its elements change only in OKAction. The two
     * element fields that follow belong to its copy and are what the sub-panel edits.
     */
    private ILogicSource                  m_OrigLogicSource1  = null;
    private Element<ILogicSource.LogicSource> m_Source1TypeEle    = null;
    private Element<Integer>              m_Source1AddParamEle = null;
    
    private ILogicSource                  m_OrigLogicSource2  = null;
    private Element<ILogicSource.LogicSource> m_Source2TypeEle    = null;
    private Element<Integer>              m_Source2AddParamEle = null;
    
    /**
     * Same original-plus-copy-elements pattern as the sources, here for the destination.
     */
    private ILogicDestination             m_OrigLogicDestination  = null;
    private Element<ILogicDestination.LogicDestination> m_DestinationTypeEle    = null;
    private Element<Integer>              m_DestinationAddParamEle     = null;
    
    /**
     * The operator has only a type element and no additional parameter, and isInputValid does not
     * check it.
     */
    private ILogicOperator                m_OrigLogicOperator = null;
    private Element<ILogicOperator.OperationType> m_OperatorTypeEle = null;        
            
    /**
     * Creates new form LogicOperationEditPanel
     */
    public LogicOperationEditPanel()
    {
        // initComponents must come first because updateLanguage sets borders on the sub-panels
        // that it creates.
        initComponents();
        updateLanguage();        
    }

    /**
     * Aktualisiere die Sprache.
     */
    @Override
    public void updateLanguage()
    {
        // Each section's empty titled border from initComponents is replaced by a localized one,
        // and the language update is passed on to the sub-panel.
        String mtext = ResourceTool.getResource("LogicOperationConfig.Operand1");
        pnlSource1.setBorder(BorderFactory.createTitledBorder(mtext));
        pnlSource1.updateLanguage();
        
        mtext = ResourceTool.getResource("LogicOperationConfig.Operand2");
        pnlSource2.setBorder(BorderFactory.createTitledBorder(mtext));
        pnlSource2.updateLanguage();
        
        mtext = ResourceTool.getResource("LogicOperationConfig.Destination");
        pnlDestination.setBorder(BorderFactory.createTitledBorder(mtext));
        pnlDestination.updateLanguage();

        mtext = ResourceTool.getResource("LogicOperationConfig.Operator");
        pnlOperator.setBorder(BorderFactory.createTitledBorder(mtext));
        pnlOperator.updateLanguage();
        
        // Both actions relabel themselves, so their buttons follow the language too.
        m_OKAction.updateLanguage();
        m_CancelAction.updateLanguage();            
    }

    /**
     *  Liefere die Überschrift des Panels.
     */
    @Override
    public String getTitle()
    {
        return ResourceTool.getResource("LogicOperationEditPanel.Title");
    }
    
    /**
     * Setze das Panel auf die Übergebene Logikverknüpfung.
     * 
     * @param logicoperationConf Die Konfiguration der Logikverknüpfungen.
     * @param logicoperationNr Die Nr der Logikverknüpfung in der Konfiguration.
     */
    public void setLogicOperationConfig(ILogicOperationConfiguration logicoperationConf, int logicoperationNr)
    {
        // logicoperationNr goes straight to the configuration; this method does no range check of
        // its own.
        ILogicOperation logicoperation = logicoperationConf.getLogicOperation(logicoperationNr);
        
        // The original is kept for the write-back. The copy's type and parameter elements are
        // stored here and also given to the sub-panel, so both work on the same objects and OK
        // reads exactly what the user edited.
        m_OrigLogicSource1 = logicoperation.getLogicSource1();
        ILogicSource logicsource = m_OrigLogicSource1.getCopy();
        m_Source1TypeEle = logicsource.getLogicSourceType();
        m_Source1AddParamEle = logicsource.getLogicSourceAddParam();        
        pnlSource1.setSourceConfig(logicsource, m_Source1TypeEle, m_Source1AddParamEle);        
                                
        m_OrigLogicSource2 = logicoperation.getLogicSource2();        
        logicsource = m_OrigLogicSource2.getCopy();
        m_Source2TypeEle = logicsource.getLogicSourceType();
        m_Source2AddParamEle = logicsource.getLogicSourceAddParam();
        pnlSource2.setSourceConfig(logicsource, m_Source2TypeEle, m_Source2AddParamEle);
        
        m_OrigLogicDestination = logicoperation.getDestination();
        ILogicDestination logicdestination = m_OrigLogicDestination.getCopy();        
        m_DestinationTypeEle = logicdestination.getLogicDestinationType();
        m_DestinationAddParamEle = logicdestination.getLogicDestinationAddParam();
        pnlDestination.setDestinationConfig(logicdestination, m_DestinationTypeEle, m_DestinationAddParamEle);                
        
        // Only the operation type is edited for the operator, so it gets one element.
        m_OrigLogicOperator = logicoperation.getLogicOperator();
        ILogicOperator logicoperator = m_OrigLogicOperator.getCopy();                
        m_OperatorTypeEle = logicoperator.getOperationType();
        pnlOperator.setOperatorConfig(logicoperator, m_OperatorTypeEle);
    }    
    
    /**
     * Liefere die OK Aktion.
     * 
     * @return Die OK Aktion.
     */
    public DialogAction getOKAction()
    {
        return m_OKAction;
    }
    
    /**
     * Liefere die Abbrechen Aktion.
     * 
     * @return Die Abbrechen Aktion.
     */
    public DialogAction getCancelAction()
    {
        return m_CancelAction;
    }

    /**
     * Ueberprüfe ob die Eingabe der Ein- bzw. Ausgabe gültig ist.
     *
     * @return true wenn die Eingabe gültig ist, sonst false (mit Fehlermeldung)
     */
    public boolean isInputValid()
    {
        // Each check tests a copy's elements with the original's check method. `&=` always
        // evaluates its right side, so all three checks run even after an earlier one fails.
        boolean valid = m_OrigLogicSource1.checkValidLogicSource(m_Source1TypeEle, m_Source1AddParamEle);
        valid &= m_OrigLogicSource2.checkValidLogicSource(m_Source2TypeEle, m_Source2AddParamEle);        
        valid &= m_OrigLogicDestination.checkValidLogicDestination(m_DestinationTypeEle, m_DestinationAddParamEle);
        
        // On failure an error dialog is shown here, and false is still returned to the caller.
        if (!valid)
        {
            String msg = ResourceTool.getResource("OutputFunctionConfig.InvalidSettings");
            JOptionPane.showMessageDialog(this, msg,
                    ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);     
            
        }
        
        return valid;
    }  
    
    /**
     * Uebernehme die Korrigierte Konfiguration in die Orig. Konfiguration.
     */
    public void save()
    {
        // Delegates to the OK action, so saving uses the same validation and write-back as the OK
        // button.
        if(getOKAction() != null)
        {
            getOKAction().run();
        }
    }

    /**
     * Verwerfe die Korrigierte Konfiguration.
     */
    public void revert()
    {
        // Delegates to the cancel action: the copies are dropped and the sub-panels detached.
        if(getCancelAction() != null)
        {
            getCancelAction().run();
        }
    }

    /**
     *  Liefere eine ID fuer die Hilfe, null zeigt den default Index.
     */
    public String getHelpID()
    {
        return null;
    }
    
    /**
     * Inner class, so it reads and writes the enclosing panel's original and copy fields directly.
     */
    private class OKAction extends DialogAction
    {
        public OKAction()
        {
        }        

        @Override
        public void run()
        {                        
            // Repeats the checks from isInputValid without an error dialog. If any check fails,
            // closeDialog(false) is called and nothing is copied back.
            boolean valid = m_OrigLogicSource1.checkValidLogicSource(m_Source1TypeEle, m_Source1AddParamEle);      
            valid &= m_OrigLogicSource2.checkValidLogicSource(m_Source2TypeEle, m_Source2AddParamEle);      
            valid &= m_OrigLogicDestination.checkValidLogicDestination(m_DestinationTypeEle, m_DestinationAddParamEle);      
            
            if (!valid)
            {                
                closeDialog(false);                                
            }
            else
            {
                // Each value moves from a copy element into the matching element of the original
                // through setValue: source 1, then source 2, then destination, then operator.
                m_OrigLogicSource1.getLogicSourceType().setValue(m_Source1TypeEle.getValue());
                m_OrigLogicSource1.getLogicSourceAddParam().setValue(m_Source1AddParamEle.getValue());
                
                m_OrigLogicSource2.getLogicSourceType().setValue(m_Source2TypeEle.getValue());
                m_OrigLogicSource2.getLogicSourceAddParam().setValue(m_Source2AddParamEle.getValue());
                
                m_OrigLogicDestination.getLogicDestinationType().setValue(m_DestinationTypeEle.getValue());
                m_OrigLogicDestination.getLogicDestinationAddParam().setValue(m_DestinationAddParamEle.getValue());
                
                m_OrigLogicOperator.getOperationType().setValue(m_OperatorTypeEle.getValue());
                
                // After closing, every sub-panel is given nulls. LogicSourceEditPanel, for
                // example, then removes its listeners from the old copy elements and skips its GUI
                // refresh.
                closeDialog(true);                
                
                // Vermeide undefiniertes Setzen der Konfiguration.
                pnlSource1.setSourceConfig(null, null, null);
                pnlSource2.setSourceConfig(null, null, null);
                pnlDestination.setDestinationConfig(null, null, null);
                pnlOperator.setOperatorConfig(null, null);                    
            }
        }

        /**
         * Sets the action's NAME value to the localized OK text.
         */
        public void updateLanguage()
        {
            putValue(NAME, ResourceTool.getResource("PASW.OK"));
        }            
    }
    
    /**
     * Closes without touching the originals; the copies made in setLogicOperationConfig are simply
     * no longer referenced here.
     */
    private class CancelAction extends DialogAction
    {
        public CancelAction()
        {
        }
        
        @Override
        public void run()
        {            

            // Uses the same closeDialog argument as a successful OK, then detaches the sub-panels
            // in the same way.
            closeDialog(true);                  

            // Vermeide undefiniertes Setzen der Konfiguration.
            pnlSource1.setSourceConfig(null, null, null);
            pnlSource2.setSourceConfig(null, null, null);
            pnlDestination.setDestinationConfig(null, null, null);
            pnlOperator.setOperatorConfig(null, null);                    
        }

        public void updateLanguage()
        {
            putValue(NAME, ResourceTool.getResource("PASW.Cancel"));
        }    
    }    
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The four sub-panels are created here; updateLanguage and setLogicOperationConfig depend
        // on them existing.
        pnlSource1 = new LogicSourceEditPanel();
        pnlSource2 = new LogicSourceEditPanel();
        pnlDestination = new LogicDestinationEditPanel();
        pnlOperator = new LogicOperatorEditPanel();

        setName("Form"); // NOI18N

        pnlSource1.setBorder(BorderFactory.createTitledBorder(""));
        pnlSource1.setName("pnlSource1"); // NOI18N

        pnlSource2.setBorder(BorderFactory.createTitledBorder(""));
        pnlSource2.setName("pnlSource2"); // NOI18N

        pnlDestination.setBorder(BorderFactory.createTitledBorder(""));
        pnlDestination.setName("pnlDestination"); // NOI18N

        pnlOperator.setBorder(BorderFactory.createTitledBorder(""));
        pnlOperator.setName("pnlOperator"); // NOI18N

        // Horizontally, all four sections share one column with preferred width 441 and may grow
        // without limit. Vertically, they stack as operand 1, operator, operand 2, destination,
        // with a bottom gap of at least 29.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(pnlDestination, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 441, Short.MAX_VALUE)
                    .addComponent(pnlSource1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 441, Short.MAX_VALUE)
                    .addComponent(pnlOperator, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 441, Short.MAX_VALUE)
                    .addComponent(pnlSource2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 441, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlSource1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlOperator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlSource2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlDestination, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(29, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private LogicDestinationEditPanel pnlDestination;
    /**
     * Assigned only in initComponents.
     */
    private LogicOperatorEditPanel pnlOperator;
    private LogicSourceEditPanel pnlSource1;
    private LogicSourceEditPanel pnlSource2;
    // End of variables declaration//GEN-END:variables
}
