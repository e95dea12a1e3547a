/*
 * Lets the user edit the source and the action of one output function, with all edits going to the
 * objects returned by getCopy and written back into the originals only when OK finds both valid.
 * setOutputConfig must run first: it fetches the original source and action, passes the copied
 * source elements to the nested LogicSourceEditPanel and the copied action elements to the type
 * and parameter editors, and registers this panel as listener on the copied action type and
 * parameter. Each change then arrives in propertyChange, which shows or hides the parameter row
 * and refreshes the hint label. OKAction and CancelAction close the dialog and detach those
 * listeners.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.logicoperationconfig.LogicSourceEditPanel;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.ILogicSource;
import de.telranix.pasw.device.configuration.IOutputFunctionAction;
import de.telranix.pasw.device.configuration.IOutputFunctionConfiguration;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * PanelTyp zum Editieren der {@link IOutputFunctionAction} und des {@link ILogicSource} eines
 * {@link IOutputFunctionConfiguration}s
 * 
 */
public class OutputFunctionSourceActionConfigPanel extends JPanel implements ITelranixPanel, PropertyChangeListener {

    /**
     * Both actions exist from construction on and are handed out by getOKAction and
     * getCancelAction; updateLanguage sets their captions, which is safe in the constructor
     * because field initializers run before its body.
     */
    private final OKAction m_OKAction = new OKAction();
    private final CancelAction m_CancelAction = new CancelAction();

    /**
     * Stays -1 until setOutputConfig stores the edited index; it is only passed on into
     * getOutputActionHint.
     */
    private int m_OutputFunctionNr = -1;

    /**
     * Original source of the edited output function; OKAction checks validity through it and
     * writes the edited values into its elements.
     */
    private ILogicSource m_OrigLogicSource = null;

    /**
     * Type and parameter elements of the source returned by getCopy; pnlOutputSource edits them
     * and OKAction reads them back.
     */
    private Element<ILogicSource.LogicSource> m_OutputSourceType = null;
    private Element<Integer> m_OutputSourceAddParam = null;

    /**
     * Original action, written only by OKAction.
     */
    private IOutputFunctionAction m_OrigOutputAction = null;
    /**
     * Action returned by getCopy; it answers which types take a parameter, the caption and range
     * of that parameter, validity and the hint text.
     */
    private IOutputFunctionAction m_OutputAction = null;
    /**
     * Elements of m_OutputAction this panel listens to; the registration is removed by OKAction
     * after a valid OK and by CancelAction.
     */
    private Element<IOutputFunctionAction.OutputAction> m_OutputActionType = null;
    private Element<Integer> m_OutputActionAddParam = null;

    /** Creates new form OutputFunctionSourceActionConfigPanel */
    public OutputFunctionSourceActionConfigPanel() {
        // initComponents must come first because updateLanguage writes into the components it
        // creates.
        initComponents();
        updateLanguage();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Layout stacks the source panel over the action panel; the action panel holds the type
        // row, the parameter row (editor plus range hint inside pnlOutputActionAddParam so both
        // can be hidden together) and the hint label jLabel1 at the bottom.
        pnlOutputAction = new javax.swing.JPanel();
        lbOutputActionType = new javax.swing.JLabel();
        seeOutputActionType = new de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor();
        lbOutputActionAddParam = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        pnlOutputActionAddParam = new javax.swing.JPanel();
        ieeOutputActionAddParam = new de.telranix.pasw.application.ui.device.configuration.editors.IntegerElementEditor();
        lbOutputActionAddParamHint = new javax.swing.JLabel();
        pnlOutputSource = new LogicSourceEditPanel();

        pnlOutputAction.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

        // Placeholder texts: updateLanguage replaces the type caption, setOutputAction replaces
        // the parameter caption, range hint and hint label.
        lbOutputActionType.setText("jLabel1");

        lbOutputActionAddParam.setText("jLabel1");

        jLabel1.setText("jLabel1");

        lbOutputActionAddParamHint.setText("jLabel1");

        javax.swing.GroupLayout pnlOutputActionAddParamLayout = new javax.swing.GroupLayout(pnlOutputActionAddParam);
        pnlOutputActionAddParam.setLayout(pnlOutputActionAddParamLayout);
        pnlOutputActionAddParamLayout.setHorizontalGroup(
            pnlOutputActionAddParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlOutputActionAddParamLayout.createSequentialGroup()
                .addComponent(ieeOutputActionAddParam, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbOutputActionAddParamHint, javax.swing.GroupLayout.DEFAULT_SIZE, 127, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlOutputActionAddParamLayout.setVerticalGroup(
            pnlOutputActionAddParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlOutputActionAddParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(ieeOutputActionAddParam, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(lbOutputActionAddParamHint))
        );

        javax.swing.GroupLayout pnlOutputActionLayout = new javax.swing.GroupLayout(pnlOutputAction);
        pnlOutputAction.setLayout(pnlOutputActionLayout);
        pnlOutputActionLayout.setHorizontalGroup(
            pnlOutputActionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlOutputActionLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlOutputActionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbOutputActionType)
                    .addComponent(lbOutputActionAddParam))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlOutputActionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 241, Short.MAX_VALUE)
                    .addComponent(pnlOutputActionAddParam, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(seeOutputActionType, javax.swing.GroupLayout.DEFAULT_SIZE, 241, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlOutputActionLayout.setVerticalGroup(
            pnlOutputActionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlOutputActionLayout.createSequentialGroup()
                .addGroup(pnlOutputActionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbOutputActionType)
                    .addComponent(seeOutputActionType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlOutputActionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbOutputActionAddParam)
                    .addComponent(pnlOutputActionAddParam, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addContainerGap(49, Short.MAX_VALUE))
        );

        pnlOutputSource.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(pnlOutputSource, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 313, Short.MAX_VALUE)
                    .addComponent(pnlOutputAction, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically the source panel keeps its preferred height, the action panel takes all extra
        // height, and an 18-pixel gap closes the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlOutputSource, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pnlOutputAction, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18))
        );
    }// </editor-fold>//GEN-END:initComponents


    /* (non-Javadoc)
     * @see de.telranix.pasw.ui.ITelranixPanel#updateLanguage()
     */
    public void updateLanguage() {
        // Re-reads the border titles, the type caption, the nested source panel texts and both
        // action names, so it can run again after a language switch; the parameter caption is left
        // to setOutputAction because it depends on the chosen type.
        String title = ResourceTool.getResource("OutputFunctionConfig.OutputSource");
        pnlOutputSource.setBorder(javax.swing.BorderFactory.createTitledBorder(title));
        pnlOutputSource.updateLanguage();
        title = ResourceTool.getResource("OutputFunctionConfig.OutputAction");
        pnlOutputAction.setBorder(javax.swing.BorderFactory.createTitledBorder(title));
        title = ResourceTool.getResource("OutputFunctionConfig.OutputActionType");
        lbOutputActionType.setText(title);
        m_OKAction.updateLanguage();
        m_CancelAction.updateLanguage();
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.ui.ITelranixPanel#getTitle()
     */
    public String getTitle() {
        return ResourceTool.getResource("OutputFunctionEditPanel.Title");
    }

    public void setOutputConfig(
            IOutputFunctionConfiguration config,
            int outputFunctnNr) {

        // SourceConfig setzen
        m_OutputFunctionNr = outputFunctnNr;
        // Source and action are taken from the same output function by index; the getCopy results,
        // not the originals, go to the editors, and the originals are touched only in OKAction.
        m_OrigLogicSource = config.getOutputFunction(outputFunctnNr).getOutputSource();
        ILogicSource copyLogicSource = m_OrigLogicSource.getCopy();
        m_OutputSourceType = copyLogicSource.getLogicSourceType();
        m_OutputSourceAddParam = copyLogicSource.getLogicSourceAddParam();
        pnlOutputSource.setSourceConfig(copyLogicSource, m_OutputSourceType, m_OutputSourceAddParam);

        // ActionConfig setzen
        m_OrigOutputAction = config.getOutputFunction(outputFunctnNr).getOutputAction();
        IOutputFunctionAction copyOutputAction = m_OrigOutputAction.getCopy();
        m_OutputAction = copyOutputAction;
        m_OutputActionType = copyOutputAction.getOutputActionType();
        // Listening on both action elements lets propertyChange react to a new type or a new
        // parameter value.
        m_OutputActionType.addPropertyChangeListener(this);
        m_OutputActionAddParam = copyOutputAction.getOutputActionAddParam();
        m_OutputActionAddParam.addPropertyChangeListener(this);
        // The type editor receives the element together with the list of selectable types from the
        // copied action.
        seeOutputActionType.setElement(m_OutputActionType, copyOutputAction.getOutputActionTypes());
        ieeOutputActionAddParam.setElement(m_OutputActionAddParam);
        // Brings parameter row and hint into line with the initial type.
        setOutputAction();

    }

    /**
     * Zeichnet den Dialog neu abhängig vom {@link IOutputFunctionAction.OutputAction} in {@link #seeOutputActionType}
     */
    private void setOutputAction(){
        // The parameter row is shown only when the current type takes a parameter; caption and
        // range come from the action for that type, e.g. a minimum of 1 and a maximum of 10 give
        // the range text "(1...10)".
        IOutputFunctionAction.OutputAction action = m_OutputActionType.getValue();
        if(m_OutputAction.outputActionHasAdditionalParam(action)){
            lbOutputActionAddParam.setVisible(true);
            pnlOutputActionAddParam.setVisible(true);
            lbOutputActionAddParam.setText(m_OutputAction.getOutputActionAddParamCaption(action));
            lbOutputActionAddParamHint.setText(String.format("(%s...%s)", 
                        m_OutputAction.getOutputActionAddParamMinimum(action),
                        m_OutputAction.getOutputActionAddParamMaximum(action)));
        }
        else {
            // Hiding the wrapping panel hides the parameter editor and its range text at once.
            lbOutputActionAddParam.setVisible(false);
            pnlOutputActionAddParam.setVisible(false);
        }
        // A hint is computed only for a valid type/parameter pair; otherwise the label is cleared
        // so no stale hint from an earlier choice remains.
        if(m_OutputAction.checkValidOutputAction(m_OutputActionType, m_OutputActionAddParam)){
            String hinweis = m_OutputAction.getOutputActionHint(   m_OutputFunctionNr, 
                                                m_OutputActionType,
                                                m_OutputActionAddParam);
            jLabel1.setText(hinweis);
        }
        else {
            jLabel1.setText("");
        }
    }
    
    /* (non-Javadoc)
     * @see de.telranix.pasw.ui.ITelranixPanel#getOKAction()
     */
    public DialogAction getOKAction() {
        return m_OKAction;
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.ui.ITelranixPanel#getCancelAction()
     */
    public DialogAction getCancelAction() {
        return m_CancelAction;
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.ui.ITelranixPanel#getHelpID()
     */
    public String getHelpID() {
        return null;
    }

    /* (non-Javadoc)
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent eve) {

        // Names ending in ":Failure" are handled only for the parameter element: a new value of
        // Boolean.TRUE clears the hint, any other value, null included, recomputes it.
        if(eve.getPropertyName().endsWith(":Failure")){
            if(eve.getPropertyName().startsWith("OUTPUTCONFIG_OUTPUTACTIONADDPARAM")){
                if(Boolean.TRUE.equals(eve.getNewValue())){
                    String hinweis = "";
                    jLabel1.setText(hinweis);
                }
                else {
                    if(m_OutputAction.checkValidOutputAction(m_OutputActionType, m_OutputActionAddParam)){
                        String hinweis = m_OutputAction.getOutputActionHint(   m_OutputFunctionNr,
                                                            m_OutputActionType,
                                                            m_OutputActionAddParam);
                        jLabel1.setText(hinweis);
                    }
                    else {
                        String hinweis = "";
                        jLabel1.setText(hinweis);
                    }
                }
            }
        }
        else {
            // A type change empties the parameter first, since a value in the old type's range
            // need not lie in the new one, then rebuilds the parameter row and the hint for the
            // new type.
            if(eve.getPropertyName().startsWith("OUTPUTCONFIG_OUTPUTACTIONTYPE")){
                m_OutputActionAddParam.setValue(null);
                setOutputAction();
                if(m_OutputAction.checkValidOutputAction(m_OutputActionType, m_OutputActionAddParam)){
                    String hinweis = m_OutputAction.getOutputActionHint(   m_OutputFunctionNr, 
                                                        m_OutputActionType,
                                                        m_OutputActionAddParam);
                    jLabel1.setText(hinweis);
                }
                else {
                    String hinweis = "";
                    jLabel1.setText(hinweis);
                }
            
            }
            // A plain if rather than else-if is enough because the two prefixes differ after
            // "OUTPUTACTION", so a name matches at most one; a parameter change only refreshes the
            // hint, as row visibility depends on the type alone.
            if(eve.getPropertyName().startsWith("OUTPUTCONFIG_OUTPUTACTIONADDPARAM")){
                if(m_OutputAction.checkValidOutputAction(m_OutputActionType, m_OutputActionAddParam)){
                    String hinweis = m_OutputAction.getOutputActionHint(   m_OutputFunctionNr, 
                                                        m_OutputActionType,
                                                        m_OutputActionAddParam);
                    jLabel1.setText(hinweis);
                }
                else {
                    String hinweis = "";
                    jLabel1.setText(hinweis);
                }
            }
        }
    }

    /** {@link DialogAction} Objekt zum schließen des Dialogs (und setzen der neuen Konfig) 
     * 
     */
    private class OKAction extends DialogAction {

        public OKAction(){}

        /* (non-Javadoc)
         * @see de.telranix.pasw.ui.DialogAction#run()
         */
        @Override
        public void run() {

            // The single & evaluates both checks even when the first fails; the source is
            // validated through the original source object but with the edited elements.
            if(m_OutputAction.checkValidOutputAction(m_OutputActionType, m_OutputActionAddParam)
                    & m_OrigLogicSource.checkValidLogicSource(m_OutputSourceType,m_OutputSourceAddParam)){
                // Only element values are copied back, so the original source and action objects
                // stay the same instances inside the configuration.
                m_OrigLogicSource.getLogicSourceType().setValue(m_OutputSourceType.getValue());
                m_OrigLogicSource.getLogicSourceAddParam().setValue(m_OutputSourceAddParam.getValue());
                m_OrigOutputAction.getOutputActionType().setValue(m_OutputActionType.getValue());
                m_OrigOutputAction.getOutputActionAddParam().setValue(m_OutputActionAddParam.getValue());
                // After closeDialog(true) the action listeners are removed and the source panel is
                // given nulls so it no longer works on the copied elements.
                closeDialog(true);
                m_OutputActionType.removePropertyChangeListener(OutputFunctionSourceActionConfigPanel.this);
                m_OutputActionAddParam.removePropertyChangeListener(OutputFunctionSourceActionConfigPanel.this);
                pnlOutputSource.setSourceConfig(null, null, null);
                m_OutputSourceAddParam.removePropertyChangeListener(OutputFunctionSourceActionConfigPanel.this);
            }
            else {
                String invalidParams = ResourceTool.getResource("OutputFunctionConfig.InvalidSettings");
                JOptionPane.showMessageDialog(
                        OutputFunctionSourceActionConfigPanel.this, 
                        invalidParams, 
                        ResourceTool.getResource("PASW.Error"), 
                        JOptionPane.ERROR_MESSAGE);
                // With invalid values nothing is written back and the listeners stay registered;
                // here closeDialog is called with false.
                closeDialog(false);
            
            }
        }

        /* (non-Javadoc)
         * @see de.telranix.pasw.ui.DialogAction#updateLanguage()
         */
        @Override
        public void updateLanguage() {
            // Button caption, re-read on every updateLanguage call.
            putValue(NAME, ResourceTool.getResource("PASW.OK"));
        }

    }
    
    /** {@link DialogAction} Objekt zum schließen des Dialogs (ohne setzen der neuen Konfig) 
     * 
     *
     */
    private class CancelAction extends DialogAction {

        public CancelAction(){}

        /* (non-Javadoc)
         * @see de.telranix.pasw.ui.DialogAction#run()
         */
        @Override
        public void run() {
            // Nothing is written to the originals; the dialog closes, the source panel gets nulls
            // and the registrations made in setOutputConfig are removed.
            closeDialog(true);
            pnlOutputSource.setSourceConfig(null, null, null);
            m_OutputActionType.removePropertyChangeListener(OutputFunctionSourceActionConfigPanel.this);
            m_OutputActionAddParam.removePropertyChangeListener(OutputFunctionSourceActionConfigPanel.this);
        }

        /* (non-Javadoc)
         * @see de.telranix.pasw.ui.DialogAction#updateLanguage()
         */
        @Override
        public void updateLanguage() {
            putValue(NAME, ResourceTool.getResource("PASW.Cancel"));
        }

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private de.telranix.pasw.application.ui.device.configuration.editors.IntegerElementEditor ieeOutputActionAddParam;
    /**
     * Shows getOutputActionHint's text for a valid type/parameter pair and is empty otherwise.
     */
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel lbOutputActionAddParam;
    private javax.swing.JLabel lbOutputActionAddParamHint;
    private javax.swing.JLabel lbOutputActionType;
    private javax.swing.JPanel pnlOutputAction;
    private javax.swing.JPanel pnlOutputActionAddParam;
    /**
     * Nested editor for source type and parameter; gets the copied elements in setOutputConfig and
     * nulls when the dialog closes.
     */
    private LogicSourceEditPanel pnlOutputSource;
    private de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor seeOutputActionType;
    // End of variables declaration//GEN-END:variables

}
