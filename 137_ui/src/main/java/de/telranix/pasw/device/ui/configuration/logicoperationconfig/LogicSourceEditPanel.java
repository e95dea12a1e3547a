/*
 * Edits one operand of a logic operation. A set editor chooses the source type, and an integer
 * editor for the additional parameter is shown only when that type needs one, with a caption and a
 * min...max hint taken from the source. The panel listens to both elements. A type change clears
 * the parameter, updates the parameter row and asks the source to validate again. A parameter
 * change or a failure event only triggers validation. setSourceConfig rebinds the panel to new
 * elements and removes its listener from the old ones, so passing nulls detaches it.
 */
package de.telranix.pasw.device.ui.configuration.logicoperationconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.config.ext.api.configuration.ILogicSource;
import de.telranix.pasw.device.ui.tools.ResourceTool;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Panel zum Anpassen einer Quelle.
 */
public class LogicSourceEditPanel extends JPanel implements PropertyChangeListener
{
    /**
     * The copy being edited. It supplies the list of types, the parameter caption and range, and
     * the validation.
     */
    private ILogicSource m_LogicSource       = null;
    /**
     * Elements this panel is registered on. Each is deregistered before it is replaced, so at most
     * one registration per element comes from here.
     */
    private Element<ILogicSource.LogicSource> m_SourceTypeEle = null;
    private Element<Integer> m_SourceAddParamEle   = null;
    
    /**
     * Creates new form LogicSourceEditPanel
     */
    public LogicSourceEditPanel()
    {
        // Labels must exist before updateLanguage sets their text.
        initComponents();
        updateLanguage();
    }
    
    public void updateLanguage()
    {
        // Only the type label is localized here; setSource sets the parameter label's text from
        // the source.
        String mtext = ResourceTool.getResource("LogicSourceEdit.SourceType");
        lbSourceType.setText(mtext);                        
    }
    
    /**
     * Setze das Panel auf die Übergebene Eingangsquelle.
     * 
     * @param logicsource    Die zu bearbeitende Quelle.
     */
    public void setSourceConfig(ILogicSource logicsource, Element<ILogicSource.LogicSource> sourcetypeele, Element<Integer> sourceaddparamele)
    {
        // Removing the listener first keeps edits on elements of an earlier operation from
        // reaching this panel. The parameter field is simply overwritten below.
        if(m_SourceTypeEle != null)
        {
            m_SourceTypeEle.removePropertyChangeListener(this);
            m_SourceTypeEle = null;
        }
        if(m_SourceAddParamEle != null)
        {
            m_SourceAddParamEle.removePropertyChangeListener(this);
        }
        
        // May be null when the caller detaches the panel.
        m_LogicSource = logicsource;
        
        m_SourceTypeEle = sourcetypeele;
        if(m_SourceTypeEle != null)
        {
            m_SourceTypeEle.addPropertyChangeListener(this);
        }
        
        m_SourceAddParamEle = sourceaddparamele;
        if(m_SourceAddParamEle != null)
        {
            m_SourceAddParamEle.addPropertyChangeListener(this);
        }        

        // The editors are rebound and setSource runs only when a type element is given, so a
        // detach call with nulls never touches m_LogicSource. Any call with a non-null type
        // element must also pass a non-null source.
        if(m_SourceTypeEle != null)
        {            
            seeSourceType.setElement(m_SourceTypeEle, m_LogicSource.getLogicSourceTypes());
            ieeSourceAddParam.setElement(m_SourceAddParamEle);            
            setSource();        
        }        
    }
        
    /**
     * Setze Quelle in der GUI.
     */
    private void setSource()
    {
        // Needs both m_SourceTypeEle and m_LogicSource to be set.
        ILogicSource.LogicSource sourcetype = m_SourceTypeEle.getValue();
        
        // For a type with a parameter and a range of 1 to 16, the hint reads "(1...16)". The row
        // is shown and its caption replaced.
        if(m_LogicSource.logicSourceHasAdditionalParam(sourcetype))
        {            
            lbSourceAddParam.setVisible(true);
            pnlSourceAddParam.setVisible(true);
            lbSourceAddParam.setText(m_LogicSource.getLogicSourceAddParamCaption(sourcetype));
            lbSourceAddParamHint.setText(String.format("(%s...%s)", m_LogicSource.getLogicSourceAddParamMinimum(sourcetype), m_LogicSource.getLogicSourceAddParamMaximum(sourcetype)));
        }
        else
        {
            // Hiding pnlSourceAddParam hides the integer editor and the hint together. The
            // parameter value is not changed here.
            lbSourceAddParam.setVisible(false);
            pnlSourceAddParam.setVisible(false);
        }
        
        // Trigger validation        
        m_LogicSource.checkValidLogicSource(m_SourceTypeEle, m_SourceAddParamEle);
    }

    /**
     * Events whose names end in ":Failure" go to the else branch. All other events are sorted by
     * the name prefix of the element that changed.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        if(!evt.getPropertyName().endsWith(":Failure"))
        {
            // A new type clears the parameter, because a value set for the old type may not fit
            // the new one. setSource then updates the row and validates, and the check after it
            // runs validation once more.
            if(evt.getPropertyName().startsWith("LOGICCONFIG_SOURCETYPE"))
            {
                // Reset AddParam
                m_SourceAddParamEle.setValue(null);
                
                setSource();
                
                // Trigger validation
                m_LogicSource.checkValidLogicSource(m_SourceTypeEle, m_SourceAddParamEle);
            }
            // A changed parameter needs no layout update, only validation.
            if(evt.getPropertyName().startsWith("LOGICCONFIG_SOURCEADDPARAM"))
            {
                // Trigger validation
                m_LogicSource.checkValidLogicSource(m_SourceTypeEle, m_SourceAddParamEle);
            }
        }
        else
        {
            // Failure events trigger validation only when their new value is Boolean.FALSE.
            if(evt.getPropertyName().startsWith("LOGICCONFIG_SOURCETYPE") && Boolean.FALSE.equals(evt.getNewValue()))
            {
                // Trigger validation
                m_LogicSource.checkValidLogicSource(m_SourceTypeEle, m_SourceAddParamEle);
            }
            if(evt.getPropertyName().startsWith("LOGICCONFIG_SOURCEADDPARAM") && Boolean.FALSE.equals(evt.getNewValue()))
            {
                // Trigger validation
                m_LogicSource.checkValidLogicSource(m_SourceTypeEle, m_SourceAddParamEle);
            }            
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

        lbSourceType = new JLabel();
        seeSourceType = new SetElementEditor();
        lbSourceAddParam = new JLabel();
        pnlSourceAddParam = new JPanel();
        ieeSourceAddParam = new IntegerElementEditor();
        lbSourceAddParamHint = new JLabel();

        setName("Form"); // NOI18N

        lbSourceType.setText("jLabel2"); // NOI18N
        lbSourceType.setName("lbSourceType"); // NOI18N

        seeSourceType.setName("seeSourceType"); // NOI18N

        lbSourceAddParam.setText("jLabel2"); // NOI18N
        lbSourceAddParam.setName("lbSourceAddParam"); // NOI18N

        pnlSourceAddParam.setName("pnlSourceAddParam"); // NOI18N

        ieeSourceAddParam.setName("ieeSourceAddParam"); // NOI18N

        lbSourceAddParamHint.setText("jLabel2"); // NOI18N
        lbSourceAddParamHint.setName("lbSourceAddParamHint"); // NOI18N

        // The integer editor and hint sit on one baseline inside pnlSourceAddParam, which is why
        // setSource can toggle them as one.
        GroupLayout pnlSourceAddParamLayout = new GroupLayout(pnlSourceAddParam);
        pnlSourceAddParam.setLayout(pnlSourceAddParamLayout);
        pnlSourceAddParamLayout.setHorizontalGroup(
            pnlSourceAddParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlSourceAddParamLayout.createSequentialGroup()
                .addComponent(ieeSourceAddParam, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbSourceAddParamHint, GroupLayout.DEFAULT_SIZE, 209, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlSourceAddParamLayout.setVerticalGroup(
            pnlSourceAddParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlSourceAddParamLayout.createSequentialGroup()
                .addGroup(pnlSourceAddParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(ieeSourceAddParam, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbSourceAddParamHint))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Labels form the left column and editors the right one. The type editor has a preferred
        // width of 333 and may grow.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbSourceType)
                    .addComponent(lbSourceAddParam))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(seeSourceType, GroupLayout.DEFAULT_SIZE, 333, Short.MAX_VALUE)
                    .addComponent(pnlSourceAddParam, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbSourceType)
                    .addComponent(seeSourceType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbSourceAddParam)
                    .addComponent(pnlSourceAddParam, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                )
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private IntegerElementEditor ieeSourceAddParam;
    /**
     * Assigned only in initComponents.
     */
    private JLabel lbSourceAddParam;
    private JLabel lbSourceAddParamHint;
    private JLabel lbSourceType;
    private JPanel pnlSourceAddParam;
    private SetElementEditor seeSourceType;
    // End of variables declaration//GEN-END:variables
}
