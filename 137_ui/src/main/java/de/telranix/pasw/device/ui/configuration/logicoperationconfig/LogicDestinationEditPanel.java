/*
 * Edits where a logic operation sends its result: a destination type picked from a set and, for
 * some types, an extra integer parameter. setDestinationConfig binds the panel to an
 * ILogicDestination and two Element objects, registers the panel as their property listener and
 * hands the elements to the two editors. setDestination then shows or hides the parameter row for
 * the current type and fills its caption and range hint from the ILogicDestination. Later edits
 * arrive through propertyChange. A type change clears the parameter and rebuilds the row, and
 * changes to either element rerun the ILogicDestination's validity check.
 */
package de.telranix.pasw.device.ui.configuration.logicoperationconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.config.ext.api.configuration.ILogicDestination;
import de.telranix.pasw.device.ui.tools.ResourceTool;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class LogicDestinationEditPanel extends javax.swing.JPanel implements PropertyChangeListener {

    // Member Variablen
    private ILogicDestination m_LogicDestination = null;
    /**
     * Stays null until setDestinationConfig receives a non-null type element. setDestination and
     * propertyChange dereference it, so neither may run before that.
     */
    private Element<ILogicDestination.LogicDestination> m_DestinationTypeEle = null;
    /**
     * The panel only writes to this element when the type changes, setting its value to null.
     */
    private Element<Integer> m_DestinationAddParamEle = null;

    
    
    /**
     * Constructor von {@link LogicDestinationEditPanel}
     */
    public LogicDestinationEditPanel() {
        // initComponents must run first, because updateLanguage writes into a label it creates.
        initComponents();
        
        // Text für die Oberfläche setzen
        updateLanguage();
    }

    
    /**
     * Only the destination-type caption comes from the resource tool. The parameter caption and
     * hint depend on the type and are set in setDestination.
     */
    public void updateLanguage() {
        
        String mtext = ResourceTool.getResource("LogicDestinationEdit.DestinationType");
        lbDestinationType.setText(mtext);
    }

    /**
     * Initializiert die {@link LogicDestinationEditPanel} Klasse und legt die UI-Elemente fest
     * 
     * @param logicdestination
     * @param Ele_destinationtype
     * @param Ele_destinationaddparam
     */
    public void setDestinationConfig(ILogicDestination logicdestination, Element<ILogicDestination.LogicDestination> Ele_destinationtype, Element<Integer> Ele_destinationaddparam) {

        // Altes Element freigeben
        if (m_DestinationTypeEle != null) {
            // Detaching from the previous elements stops their events from reaching this panel
            // once it shows another destination.
            m_DestinationTypeEle.removePropertyChangeListener(this);
            m_DestinationTypeEle = null;
        }

        // The old parameter element is detached here. Its field is replaced just below.
        if (m_DestinationAddParamEle != null) {
            m_DestinationAddParamEle.removePropertyChangeListener(this);
        }

        // Neue Elemente setzen
        m_LogicDestination = logicdestination;

        // Each new element is only listened to when it is non-null.
        m_DestinationTypeEle = Ele_destinationtype;
        if (m_DestinationTypeEle != null) {
            m_DestinationTypeEle.addPropertyChangeListener(this);
        }

        m_DestinationAddParamEle = Ele_destinationaddparam;
        if (m_DestinationAddParamEle != null) {
            m_DestinationAddParamEle.addPropertyChangeListener(this);
        }

        // The editors and the parameter row are refreshed only when a type element is given. In
        // that case m_LogicDestination is dereferenced and must be non-null. With a null type
        // element the panel stops listening, but the editors keep whatever elements they had.
        if (m_DestinationTypeEle != null) {
            seeDestinationType.setElement(m_DestinationTypeEle, m_LogicDestination.getLogicDestinationTypes());
            // The parameter editor gets its element even when that element is null.
            ieeDestinationAddParam.setElement(m_DestinationAddParamEle);

            // Runs after both fields and both editors are set, because setDestination reads the
            // type element and passes both elements to the validity check.
            setDestination();
        }
    }

    /**
     * Setzt die Ausgabe
     */
    private void setDestination() {

        // The current type decides everything below: whether the parameter row is visible, its
        // caption, and its range.
        ILogicDestination.LogicDestination destinationtype = m_DestinationTypeEle.getValue();

        // Ist ein Zusatzparameter erforderlich?
        if (m_LogicDestination.logicDestinationHasAdditionalParam(destinationtype)) {

            // Zusatzparameter sichtbar machen
            lbDestinationAddParam.setVisible(true);
            // The caption label and the panel holding the editor and hint are toggled together, so
            // the whole row appears or disappears at once.
            pnlDestinationAddParam.setVisible(true);

            // Caption für den Zusatzparameter setzen
            String mtext = m_LogicDestination.getLogicDestinationAddParamCaption(destinationtype);
            // The hint that follows is built with %s, so any value type prints through its string
            // form. A minimum of 1 and a maximum of 16 give "(1...16)".
            lbDestinationAddParam.setText(mtext);

            // (min/max) Hinweis für den Zusatzparameter setzen
            lbDestinationAddParamHint.setText(String.format("(%s...%s)", m_LogicDestination.getLogicDestinationAddParamMinimum(destinationtype), m_LogicDestination.getLogicDestinationAddParamMaximum(destinationtype)));
        } else {

            // Sonst den Zusatzparameter ausblenden
            lbDestinationAddParam.setVisible(false);
            // Hiding the row leaves the parameter element's value as it is. Only a type change in
            // propertyChange clears it.
            pnlDestinationAddParam.setVisible(false);
        }

        // Gültigkeit der Eingaben prüfen
        m_LogicDestination.checkValidLogicDestination(m_DestinationTypeEle, m_DestinationAddParamEle);
    }

    /**
     * Property names are matched by prefix. Names ending in ":Failure" go to the else branch.
     * There the check is rerun only when the new value is Boolean.FALSE; a TRUE or null value does
     * nothing.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        if (!evt.getPropertyName().endsWith(":Failure")) {
            // A new type makes the old parameter meaningless, so it is cleared before
            // setDestination rebuilds the row for the new type.
            if (evt.getPropertyName().startsWith("LOGICCONFIG_DESTINATIONTYPE")) {
                // Zusatzparameter zurücksetzen
                m_DestinationAddParamEle.setValue(null);

                setDestination();
                // setDestination has already run the check once. This call runs it again after the
                // row has been rebuilt.
                m_LogicDestination.checkValidLogicDestination(m_DestinationTypeEle, m_DestinationAddParamEle);
            }
            // A parameter change does not affect the layout, so only the validity check is rerun.
            if (evt.getPropertyName().startsWith("LOGICCONFIG_DESTINATIONADDPARAM")) {
                m_LogicDestination.checkValidLogicDestination(m_DestinationTypeEle, m_DestinationAddParamEle);
            }
        } else {
            if (evt.getPropertyName().startsWith("LOGICCONFIG_DESTINATIONTYPE")) {
                // Boolean.FALSE.equals also accepts a null new value without failing, and treats
                // it as not FALSE.
                if (Boolean.FALSE.equals(evt.getNewValue())) {
                    m_LogicDestination.checkValidLogicDestination(m_DestinationTypeEle, m_DestinationAddParamEle);
                }
            }
            if (evt.getPropertyName().startsWith("LOGICCONFIG_DESTINATIONADDPARAM")) {
                if (Boolean.FALSE.equals(evt.getNewValue())) {
                    m_LogicDestination.checkValidLogicDestination(m_DestinationTypeEle, m_DestinationAddParamEle);
                }
            }
        }
    }

    
    
    
    
    /**
     * Creates the editors and labels and lays them out. Every label's initial text is overwritten
     * later: the type caption by updateLanguage, and the parameter caption and hint by
     * setDestination.
     */
    private void initComponents() {
        lbDestinationType = new JLabel();
        seeDestinationType = new SetElementEditor();
        lbDestinationAddParam = new JLabel();
        pnlDestinationAddParam = new JPanel();
        ieeDestinationAddParam = new IntegerElementEditor();
        lbDestinationAddParamHint = new JLabel();

        setName("Form");

        lbDestinationType.setText("jLabel2");
        lbDestinationType.setName("lbDestinationType");

        seeDestinationType.setName("seeDestinationType");

        lbDestinationAddParam.setText("jLabel2");
        lbDestinationAddParam.setName("lbDestinationAddParam");

        pnlDestinationAddParam.setName("pnlDestinationAddParam");

        ieeDestinationAddParam.setName("ieeDestinationAddParam");

        lbDestinationAddParamHint.setText("jLabel2");
        lbDestinationAddParamHint.setName("lbDestinationAddParamHint");

        // The sub-panel shows the integer editor at its preferred width. The range hint takes the
        // remaining width, preferring 176.
        GroupLayout pnlDestinationAddParamLayout = new GroupLayout(pnlDestinationAddParam);
        pnlDestinationAddParam.setLayout(pnlDestinationAddParamLayout);
        pnlDestinationAddParamLayout.setHorizontalGroup(
            pnlDestinationAddParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlDestinationAddParamLayout.createSequentialGroup()
                .addComponent(ieeDestinationAddParam, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbDestinationAddParamHint, GroupLayout.DEFAULT_SIZE, 176, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The editor and hint share a baseline. The gap below them can grow, so extra height
        // collects under the row.
        pnlDestinationAddParamLayout.setVerticalGroup(
            pnlDestinationAddParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlDestinationAddParamLayout.createSequentialGroup()
                .addGroup(pnlDestinationAddParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(ieeDestinationAddParam, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbDestinationAddParamHint))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The outer layout has two columns: captions on the left, the type editor and parameter
        // sub-panel on the right.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The stretchable gap with a preferred size of 385 keeps the panel's preferred width at
        // least that wide, even when its contents are narrower.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 385, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbDestinationType)
                    .addComponent(lbDestinationAddParam))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(seeDestinationType, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(pnlDestinationAddParam, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The gap with a preferred size of 65 does the same for height, and the type row sits
        // above the parameter row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 65, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDestinationType)
                    .addComponent(seeDestinationType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbDestinationAddParam)
                    .addComponent(pnlDestinationAddParam, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );
    }

    // Variablendeklaration - nicht modifizieren
    private IntegerElementEditor ieeDestinationAddParam;
    /**
     * The parameter caption and the sub-panel are the two components toggled by setDestination.
     * The hint label lives inside that sub-panel.
     */
    private JLabel lbDestinationAddParam;
    private JLabel lbDestinationAddParamHint;
    private JLabel lbDestinationType;
    private JPanel pnlDestinationAddParam;
    private SetElementEditor seeDestinationType;
    // Ende der Variablendeklaration
}
