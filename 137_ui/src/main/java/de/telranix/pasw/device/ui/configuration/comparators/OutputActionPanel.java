/*
 * Fills a panel with one editor per selectable action of a comparator, each bound to the
 * configuration's selected-actions element for that action. Calling setConfiguration with a new
 * configuration object tears down the old editors and listener, rebuilds the editors, and listens
 * to the selected-actions element. A property change on that element, unless its name ends with
 * ":Failure", recomputes whether the panel is enabled from the element's own enabled flag. All
 * Swing changes go through runInEDT, and close releases the editors and listener.
 */
package de.telranix.pasw.device.ui.configuration.comparators;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.SetBooleanElementEditor;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IBaseComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorAction;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class OutputActionPanel extends JPanel {

    private static final long                                                      serialVersionUID     = 1L;

    private Types                                                                  m_Comparator         = null;
    private IBaseComparatorConfiguration_SubComparators                            m_ComparatorConfig   = null;

    private Element<Set<IComparatorAction>>                                        m_ActionSelectEle    = null;

    /**
     * Keyed by action, this map is how setEnabled reaches every editor and how closeIntern unbinds
     * them.
     */
    private final Map<IComparatorAction, SetBooleanElementEditor<IComparatorAction>> m_EditMap;
    private final EnableStatePropChgLstnr                                          m_EnableStatePropChgLstnr = new EnableStatePropChgLstnr();

    private JPanel                                                                 pnlActions;

    /**
     * Creates new form OutputActionPanel
     */
    public OutputActionPanel() {
        m_EditMap = new HashMap<>();
        initComponents();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Swing does not pass a parent's enabled state on to its children, so the inner panel and
        // every editor are set explicitly.
        pnlActions.setEnabled(enabled);
        m_EditMap.values().stream().forEach(editor -> editor.setEnabled(enabled));
    }

    public void setConfiguration(IBaseComparatorConfiguration_SubComparators comparatorConfig,
                                 Types comparator) {

        // Rebuilding happens only for a different configuration object; passing the same object
        // again with another comparator changes nothing.
        if ( comparatorConfig != m_ComparatorConfig ) {

            // Off the event thread this runs later, so setConfiguration can return before the
            // panel has changed.
            Runnable runner = () -> {
                closeIntern();
                m_Comparator = comparator;
                // With a null configuration, closeIntern has already cleared m_ComparatorConfig,
                // so the element below is null, no listener is added and the panel ends up
                // disabled.
                if ( comparatorConfig != null ) {
                    m_ComparatorConfig = comparatorConfig;
                    initActionMap();
                }

                m_ActionSelectEle =
                        Optional.ofNullable(m_ComparatorConfig)
                                .map(config -> config.getSelectedActions(m_Comparator))
                                .orElse(null);
                // The listener goes only on the element fetched here, after closeIntern has
                // removed it from the previous one.
                addElePropChgLstnr(m_ActionSelectEle, m_EnableStatePropChgLstnr);

                setActionSelectEnabledState();
            };

            runInEDT(runner);
        }

    }

    private void addElePropChgLstnr(Element<?> ele,
                                    PropertyChangeListener propChgLstnr) {
        if ( ele != null ) {
            ele.addPropertyChangeListener(propChgLstnr);
        }
    }

    private void removeElePropChgLstnr(Element<?> ele,
                                       PropertyChangeListener propChgLstnr) {
        if ( ele != null ) {
            ele.removePropertyChangeListener(propChgLstnr);
        }
    }

    /**
     * Requires m_ComparatorConfig to be set; it is called only from the setConfiguration runner,
     * after a non-null check.
     */
    private void initActionMap() {
        Set<IComparatorAction> comparatorActions =
                m_ComparatorConfig.getSelectableActions(m_Comparator);
        Element<Set<IComparatorAction>> selActions =
                m_ComparatorConfig.getSelectedActions(m_Comparator);

        // Gives each editor its own grid row; with three actions they take rows 0, 1 and 2, and
        // the filler takes row 3.
        int compIndex = 0;

        for ( IComparatorAction comparatorAction : comparatorActions ) {
            SetBooleanElementEditor<IComparatorAction> editor = new SetBooleanElementEditor<IComparatorAction>();
            editor.setElement(selActions, comparatorAction);
            editor.setName("sbeeActionSelect" + comparatorAction.getIDString());
            editor.setLabel(comparatorAction.getDisplayString());

            m_EditMap.put(comparatorAction, editor);

            GridBagConstraints gbc = createPortGrigBagConstraint(compIndex);
            compIndex++;
            pnlActions.add(editor, gbc);
        }

        JPanel panelFill = new JPanel();
        GridBagConstraints gbc = createPortGrigBagConstraint(compIndex);
        // Only the filler has vertical weight, so it absorbs all extra height and the editors stay
        // packed at the top.
        gbc.weighty = 1d;
        compIndex++;
        pnlActions.add(panelFill, gbc);

    }

    /**
     * Every cell sits in column 0 and stretches to the panel's width, with 2 pixels of spacing
     * above and below and 4 at each side.
     */
    private GridBagConstraints createPortGrigBagConstraint(int compIndex) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = compIndex;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1d;
        gbc.insets = new Insets(2, 4, 2, 4);
        return gbc;
    }

    public void close() {
        closeIntern();
    }

    private void closeIntern() {

        // The listener is detached at once, so a late event from the old element cannot change the
        // enabled state.
        removeElePropChgLstnr(m_ActionSelectEle, m_EnableStatePropChgLstnr);

        // The editors are copied first because the map is cleared below, which may happen before
        // the queued removal runs.
        Collection<SetBooleanElementEditor<IComparatorAction>> oldEdits =
                new HashSet<>(m_EditMap.values());

        runInEDT(() -> {
            oldEdits.stream().forEach(oldEdit -> pnlActions.remove(oldEdit));
            // The filler rows hold no editor, so the panel is emptied as a whole.
            pnlActions.removeAll();
        });

        // Editors are unbound from the element so that they no longer hold or edit the old
        // configuration.
        m_EditMap.values().stream().forEach(checkbox -> checkbox.setElement(null, null));
        m_EditMap.clear();
        m_ComparatorConfig = null;

    }

    /**
     * On the event thread the work runs inline, so the steps of setConfiguration keep their
     * written order.
     */
    private void runInEDT(Runnable runner) {
        if ( SwingUtilities.isEventDispatchThread() ) {
            runner.run();
        } else {
            SwingUtilities.invokeLater(runner);
        }
    }

    private void setActionSelectEnabledState() {
        // The result is false whenever there is no configuration or no selected-actions element,
        // and otherwise follows that element's enabled flag.
        boolean state =
                Optional.ofNullable(m_ComparatorConfig)
                        .map(config -> config.getSelectedActions(m_Comparator))
                        .map(ele -> ele.isEnabled())
                        .orElse(false);
        runInEDT(() -> setEnabled(state));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed"
    // desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlActions = new JPanel();

        pnlActions.setToolTipText("");
        pnlActions.setOpaque(false);
        pnlActions.setLayout(new GridBagLayout());

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The inner panel keeps a fixed preferred width of 216, and a trailing gap takes any extra
        // width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(pnlActions, GroupLayout.PREFERRED_SIZE, 216, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(pnlActions, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));

    } // </editor-fold>//GEN-END:initComponents

    private class EnableStatePropChgLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String evtPropName = evt.getPropertyName();
            // Property names ending in ":Failure" are skipped; any other change on the element
            // refreshes the enabled state.
            if ( !evtPropName.endsWith(":Failure") ) {
                setActionSelectEnabledState();
            }
        }
    }

}
