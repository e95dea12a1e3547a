/*
 * Edits one output function's source and action in a dialog by working on copies and writing back
 * only when the user confirms. setOutputConfig copies the original logic source and output action.
 * It hands the source copy's elements to the embedded LogicSourceEditPanel and the action copy's
 * elements to the type and parameter editors, then subscribes this panel to the two action
 * elements. Changes to those elements come back through propertyChange, are moved onto the Swing
 * event thread, and refresh the parameter row and the hint label. OKAction validates and copies
 * the four edited values into the originals, CancelAction closes without touching them, and both
 * detach the listeners; setOutputConfig must run before either action, isInputValid or the event
 * handler, because they dereference fields that start out null.
 */
package de.telranix.pasw.device.ui.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.config.ext.api.configuration.ILogicSource;
import de.telranix.pasw.device.core.config.ext.api.configuration.IOutputFunctionAction;
import de.telranix.pasw.device.core.config.ext.api.configuration.IOutputFunctionConfiguration;
import de.telranix.pasw.device.ui.configuration.logicoperationconfig.LogicSourceEditPanel;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

public class OutputFunctionSourceActionConfigPanel extends JPanel implements ITelranixPanel, PropertyChangeListener
{
    /**
     * Both actions are created by field initializers, which run before the constructor body, so
     * updateLanguage can already relabel them when the constructor calls it.
     */
    private final OKAction m_OKAction = new OKAction();
    private final CancelAction m_CancelAction = new CancelAction();

    /**
     * Output function index, -1 until setOutputConfig stores it; it is only passed on when the
     * action hint text is built.
     */
    private int m_OutputFunctionNr = -1;

    /**
     * The live source from the configuration; it receives the edited values on OK and also
     * supplies the validity check for them.
     */
    private ILogicSource m_OrigLogicSource = null;
    /**
     * Elements of the source copy, shared with pnlOutputSource so that its editor and the OK
     * write-back see the same values.
     */
    private Element<ILogicSource.LogicSource> m_OutputSourceType = null;
    private Element<Integer> m_OutputSourceAddParam = null;

    /**
     * Original action, written only on OK; m_OutputAction is the copy that the editors change and
     * that answers the caption, range, validity and hint queries.
     */
    private IOutputFunctionAction m_OrigOutputAction = null;
    private IOutputFunctionAction m_OutputAction = null;
    private Element<IOutputFunctionAction.OutputAction> m_OutputActionType = null;
    private Element<Integer> m_OutputActionAddParam = null;

    /**
     * The parameter editor and its range hint share pnlOutputActionAddParam, so both can be hidden
     * together.
     */
    private IntegerElementEditor ieeOutputActionAddParam;
    /**
     * Shows the action hint text, or an empty string whenever the current type and parameter fail
     * validation.
     */
    private JLabel jLabel1;
    private JLabel lbOutputActionAddParam;
    private JLabel lbOutputActionAddParamHint;
    private JLabel lbOutputActionType;
    private JPanel pnlOutputAction;
    private JPanel pnlOutputActionAddParam;
    private LogicSourceEditPanel pnlOutputSource;
    private SetElementEditor seeOutputActionType;

    public OutputFunctionSourceActionConfigPanel()
    {
        // initComponents has to come first, because updateLanguage sets borders and texts on the
        // components it creates.
        initComponents();
        updateLanguage();
    }

    private void initComponents()
    {
        pnlOutputAction = new JPanel();
        lbOutputActionType = new JLabel();
        seeOutputActionType = new SetElementEditor();
        lbOutputActionAddParam = new JLabel();
        jLabel1 = new JLabel();
        pnlOutputActionAddParam = new JPanel();
        ieeOutputActionAddParam = new IntegerElementEditor();
        lbOutputActionAddParamHint = new JLabel();
        pnlOutputSource = new LogicSourceEditPanel();

        setName("Form");

        // Empty titled borders and "jLabel1" placeholders only reserve space; updateLanguage and
        // setOutputAction replace the visible texts.
        pnlOutputAction.setBorder(BorderFactory.createTitledBorder(""));
        pnlOutputAction.setName("pnlOutputAction");

        lbOutputActionType.setText("jLabel1");
        lbOutputActionType.setName("lbOutputActionType");

        seeOutputActionType.setName("seeOutputActionType");

        lbOutputActionAddParam.setText("jLabel1");
        lbOutputActionAddParam.setName("lbOutputActionAddParam");

        jLabel1.setText("jLabel1");
        jLabel1.setName("jLabel1");

        pnlOutputActionAddParam.setName("pnlOutputActionAddParam");

        ieeOutputActionAddParam.setName("ieeOutputActionAddParam");

        lbOutputActionAddParamHint.setText("jLabel1");
        lbOutputActionAddParamHint.setName("lbOutputActionAddParamHint");

        // Parameter row: the integer editor at its preferred width, with the range hint taking the
        // remaining width.
        GroupLayout pnlOutputActionAddParamLayout = new GroupLayout(pnlOutputActionAddParam);
        pnlOutputActionAddParam.setLayout(pnlOutputActionAddParamLayout);
        pnlOutputActionAddParamLayout.setHorizontalGroup(
            pnlOutputActionAddParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlOutputActionAddParamLayout.createSequentialGroup()
                .addComponent(ieeOutputActionAddParam, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbOutputActionAddParamHint, GroupLayout.DEFAULT_SIZE, 127, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlOutputActionAddParamLayout.setVerticalGroup(
            pnlOutputActionAddParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlOutputActionAddParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(ieeOutputActionAddParam, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(lbOutputActionAddParamHint))
        );

        // Action box: a label column and a field column, with rows for type, parameter and hint;
        // the trailing gap of 49 absorbs extra height below the hint.
        GroupLayout pnlOutputActionLayout = new GroupLayout(pnlOutputAction);
        pnlOutputAction.setLayout(pnlOutputActionLayout);
        pnlOutputActionLayout.setHorizontalGroup(
            pnlOutputActionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlOutputActionLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlOutputActionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbOutputActionType)
                    .addComponent(lbOutputActionAddParam))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlOutputActionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
                    .addComponent(pnlOutputActionAddParam, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(seeOutputActionType, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlOutputActionLayout.setVerticalGroup(
            pnlOutputActionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlOutputActionLayout.createSequentialGroup()
                .addGroup(pnlOutputActionLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbOutputActionType)
                    .addComponent(seeOutputActionType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlOutputActionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbOutputActionAddParam)
                    .addComponent(pnlOutputActionAddParam, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addContainerGap(49, Short.MAX_VALUE))
        );

        pnlOutputSource.setBorder(BorderFactory.createTitledBorder(""));
        pnlOutputSource.setName("pnlOutputSource");

        // The source box sits above the action box, and only the action box grows vertically.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(pnlOutputSource, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE)
                    .addComponent(pnlOutputAction, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlOutputSource, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pnlOutputAction, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18))
        );
    }

    @Override
    public void updateLanguage()
    {
        // The parameter caption is not set here, since it depends on the selected action type and
        // comes from setOutputAction.
        String mtext = ResourceTool.getResource("OutputFunctionConfig.OutputSource");
        pnlOutputSource.setBorder(BorderFactory.createTitledBorder(mtext));
        pnlOutputSource.updateLanguage();

        mtext = ResourceTool.getResource("OutputFunctionConfig.OutputAction");
        pnlOutputAction.setBorder(BorderFactory.createTitledBorder(mtext));

        mtext = ResourceTool.getResource("OutputFunctionConfig.OutputActionType");
        lbOutputActionType.setText(mtext);

        m_OKAction.updateLanguage();
        m_CancelAction.updateLanguage();
    }

    @Override
    public String getTitle()
    {
        return ResourceTool.getResource("OutputFunctionEditPanel.Title");
    }

    public void setOutputConfig(IOutputFunctionConfiguration outfuncConf, int outputfunctionNr)
    {
        m_OutputFunctionNr = outputfunctionNr;

        // Both originals come from the same output function; the copies give the editors separate
        // objects, so an abandoned edit leaves the configuration values unchanged.
        m_OrigLogicSource = outfuncConf.getOutputFunction(outputfunctionNr).getOutputSource();
        ILogicSource logicsource = m_OrigLogicSource.getCopy();

        m_OutputSourceType = logicsource.getLogicSourceType();
        m_OutputSourceAddParam = logicsource.getLogicSourceAddParam();
        pnlOutputSource.setSourceConfig(logicsource, m_OutputSourceType, m_OutputSourceAddParam);

        m_OrigOutputAction = outfuncConf.getOutputFunction(outputfunctionNr).getOutputAction();
        IOutputFunctionAction outputaction = m_OrigOutputAction.getCopy();
        m_OutputAction = outputaction;

        m_OutputActionType = outputaction.getOutputActionType();
        // The panel listens only to the action elements; source changes are handled inside
        // pnlOutputSource.
        m_OutputActionType.addPropertyChangeListener(this);
        m_OutputActionAddParam = outputaction.getOutputActionAddParam();
        m_OutputActionAddParam.addPropertyChangeListener(this);
        // The selectable types come from the action copy, so the choice set matches that action.
        seeOutputActionType.setElement(m_OutputActionType, outputaction.getOutputActionTypes());
        ieeOutputActionAddParam.setElement(m_OutputActionAddParam);

        // Initial refresh, so the parameter row and hint match the loaded values before any change
        // event arrives.
        setOutputAction();
    }

    private void setOutputAction()
    {
        // Derives the parameter row and the hint from the currently selected type; it runs at load
        // time and after every type change.
        IOutputFunctionAction.OutputAction actiontype = m_OutputActionType.getValue();

        if (m_OutputAction.outputActionHasAdditionalParam(actiontype))
        {
            lbOutputActionAddParam.setVisible(true);
            pnlOutputActionAddParam.setVisible(true);
            /* Details for parameter */
            lbOutputActionAddParam.setText(m_OutputAction.getOutputActionAddParamCaption(actiontype));
            // The range hint is built from the type's bounds; for example, a minimum of 0 and a
            // maximum of 255 gives "(0...255)".
            lbOutputActionAddParamHint.setText(String.format("(%s...%s)", m_OutputAction.getOutputActionAddParamMinimum(actiontype), m_OutputAction.getOutputActionAddParamMaximum(actiontype)));
        }
        else
        {
            // Hiding both the label and the panel removes the whole parameter row for types that
            // take no parameter.
            lbOutputActionAddParam.setVisible(false);
            pnlOutputActionAddParam.setVisible(false);
        }

        // A hint is shown only for a valid type and parameter pair; otherwise the label is cleared
        // instead of keeping the old text.
        if (m_OutputAction.checkValidOutputAction(m_OutputActionType, m_OutputActionAddParam))
        {
            String msg = m_OutputAction.getOutputActionHint(m_OutputFunctionNr, m_OutputActionType, m_OutputActionAddParam);
            jLabel1.setText(msg);
        }
        else
            jLabel1.setText("");
    }

    public DialogAction getOKAction()
    {
        return m_OKAction;
    }

    public DialogAction getCancelAction()
    {
        return m_CancelAction;
    }

    public String getHelpID()
    {
        return null;
    }

    /**
     * Runs the same two checks as OKAction but only reports the result, showing an error dialog
     * and returning false when either check fails.
     */
    public boolean isInputValid()
    {
        boolean result = true;
        //Kombination von Prüfungen
        boolean valid = m_OutputAction.checkValidOutputAction(m_OutputActionType, m_OutputActionAddParam);
        // The copy's source values are validated through the original source object; &= still
        // evaluates this check when the action check has already failed.
        valid &= m_OrigLogicSource.checkValidLogicSource(m_OutputSourceType, m_OutputSourceAddParam);
        if (!valid)
        {
            String msg = ResourceTool.getResource("OutputFunctionConfig.InvalidSettings");
            JOptionPane.showMessageDialog(this, msg, ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
            result = false;
        }

        return result;
    }

    /**
     * save and revert let a containing component trigger the same paths as the dialog buttons.
     */
    void save()
    {
        if (getOKAction() != null)
            getOKAction().run();
    }

    void revert()
    {
        if (getCancelAction() != null)
            getCancelAction().run();
    }

    /**
     * On invalid input it shows an error and calls closeDialog(false). On valid input it copies
     * the type and parameter of both source and action into the originals, calls
     * closeDialog(true), and then detaches from the copies.
     */
    private class OKAction extends DialogAction
    {
        public OKAction()
        {
        }

        @Override
        public void run()
        {
            boolean valid = m_OutputAction.checkValidOutputAction(m_OutputActionType, m_OutputActionAddParam);
            valid &= m_OrigLogicSource.checkValidLogicSource(m_OutputSourceType, m_OutputSourceAddParam);
            if (!valid)
            {
                String msg = ResourceTool.getResource("OutputFunctionConfig.InvalidSettings");
                JOptionPane.showMessageDialog(OutputFunctionSourceActionConfigPanel.this, msg, ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
                closeDialog(false);
            }
            else
            {
                // Only the values are copied into the original elements, so the configuration
                // keeps holding its own element objects.
                m_OrigLogicSource.getLogicSourceType().setValue(m_OutputSourceType.getValue());
                m_OrigLogicSource.getLogicSourceAddParam().setValue(m_OutputSourceAddParam.getValue());
                m_OrigOutputAction.getOutputActionType().setValue(m_OutputActionType.getValue());
                m_OrigOutputAction.getOutputActionAddParam().setValue(m_OutputActionAddParam.getValue());
                closeDialog(true);
                m_OutputActionType.removePropertyChangeListener(OutputFunctionSourceActionConfigPanel.this);
                m_OutputActionAddParam.removePropertyChangeListener(OutputFunctionSourceActionConfigPanel.this);
                // Passing nulls unbinds pnlOutputSource from the source copy's elements.
                pnlOutputSource.setSourceConfig(null, null, null);
                m_OutputSourceAddParam.removePropertyChangeListener(OutputFunctionSourceActionConfigPanel.this);
            }
        }

        public void updateLanguage()
        {
            putValue(Action.NAME, ResourceTool.getResource("PASW.OK"));
        }
    }

    /**
     * Closes without writing anything, so the originals keep their values; the copies are dropped
     * after the listeners are removed.
     */
    private class CancelAction extends DialogAction
    {

        public CancelAction()
        {
        }

        @Override
        public void run()
        {
            closeDialog(true);
            pnlOutputSource.setSourceConfig(null, null, null);
            m_OutputActionType.removePropertyChangeListener(OutputFunctionSourceActionConfigPanel.this);
            m_OutputActionAddParam.removePropertyChangeListener(OutputFunctionSourceActionConfigPanel.this);
        }

        public void updateLanguage()
        {
            putValue(Action.NAME, ResourceTool.getResource("PASW.Cancel"));
        }
    }

    /**
     * Element events may arrive on any thread; the update runs directly on the event dispatch
     * thread and is queued with invokeLater from any other thread. The event's name and new value
     * are captured in final locals, because the anonymous Runnable may run later.
     */
    @Override
    public void propertyChange(final PropertyChangeEvent evt)
    {
        final String propertyName = evt.getPropertyName();
        final Object newValue = evt.getNewValue();
        Runnable runUpdateUi = new Runnable()
        {
            @Override
            public void run()
            {
                updateView(propertyName, newValue);
            }
        };
        if (SwingUtilities.isEventDispatchThread())
        {
            runUpdateUi.run();
        }
        else
        {
            SwingUtilities.invokeLater(runUpdateUi);
        }
    }

    /**
     * Dispatches on a name prefix and on a ":Failure" suffix; names with that suffix are handled
     * separately and only for the parameter.
     */
    private void updateView(String propertyName, Object newValue)
    {
        if (!propertyName.endsWith(":Failure"))
        {
            if (propertyName.startsWith("OUTPUTCONFIG_OUTPUTACTIONTYPE"))
            {
                // A type change clears the parameter so a value entered for the previous type does
                // not carry over; setOutputAction then rebuilds the row for the new type.
                this.m_OutputActionAddParam.setValue(null);
                setOutputAction();
                if (this.m_OutputAction.checkValidOutputAction(this.m_OutputActionType, this.m_OutputActionAddParam))
                {
                    String msg = this.m_OutputAction.getOutputActionHint(this.m_OutputFunctionNr, this.m_OutputActionType, this.m_OutputActionAddParam);
                    jLabel1.setText(msg);
                }
                else
                    jLabel1.setText("");
            }

            // A parameter change only needs the hint recomputed, since the row layout depends on
            // the type alone.
            if (propertyName.startsWith("OUTPUTCONFIG_OUTPUTACTIONADDPARAM"))
            {
                if (this.m_OutputAction.checkValidOutputAction(this.m_OutputActionType, this.m_OutputActionAddParam))
                {
                    String msg = this.m_OutputAction.getOutputActionHint(this.m_OutputFunctionNr, this.m_OutputActionType, this.m_OutputActionAddParam);
                    jLabel1.setText(msg);
                }
                else
                    jLabel1.setText("");
            }
        }
        else
        {
            if (propertyName.startsWith("OUTPUTCONFIG_OUTPUTACTIONADDPARAM"))
            {
                // For a ":Failure" parameter event, a new value of Boolean.TRUE clears the hint;
                // any other value, null included, leads to a fresh validity check and hint.
                if (!Boolean.TRUE.equals(newValue))
                {
                    if (this.m_OutputAction.checkValidOutputAction(this.m_OutputActionType, this.m_OutputActionAddParam))
                    {
                        String msg = this.m_OutputAction.getOutputActionHint(this.m_OutputFunctionNr, this.m_OutputActionType, this.m_OutputActionAddParam);
                        jLabel1.setText(msg);
                    }
                    else
                    {
                        jLabel1.setText("");
                    }
                }
                else
                {
                    jLabel1.setText("");
                }
            }
        }
    }
}
