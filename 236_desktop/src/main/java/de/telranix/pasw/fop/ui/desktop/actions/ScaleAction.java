/*
 * Supplies the toolbar zoom selector. For each toolbar it builds a combo box preset to the scale
 * of the IScaleSupport found in its lookup. On every selection it looks that object up again and
 * passes it the chosen mode. The default constructor uses the global action context.
 */
package de.telranix.pasw.fop.ui.desktop.actions;

import de.telranix.pasw.fop.ui.desktop.ScaleMode;
import de.telranix.pasw.fop.ui.desktop.ui.ScaleComboBox;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.actions.Presenter;

public class ScaleAction extends AbstractAction implements Presenter.Toolbar {

    private final Lookup m_Context;
    /**
     * One listener instance is shared by every combo box this action creates; the event source
     * tells which box changed.
     */
    private final ActionListener m_ActionListener = (e) -> {
        updateScaleMode( (ScaleComboBox) e.getSource());
    };

    public ScaleAction() {
        this(Utilities.actionsGlobalContext());
    }

    public ScaleAction(Lookup context) {
        m_Context = context;
    }

    @Override
    public Component getToolbarPresenter() {
        IScaleSupport scaleSupport = m_Context.lookup(IScaleSupport.class);

        ScaleComboBox scale = new ScaleComboBox();
        // The lookup must hold an IScaleSupport when the toolbar is built, since the result is
        // used without a null check.
        scale.setSelectedItem(scaleSupport.getScaleMode());
        scale.addActionListener(m_ActionListener);
        return scale;
    }

    /**
     * The real work happens in the combo box listener; the toolbar presenter replaces the plain
     * action.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // nothing to do
    }

    public interface IScaleSupport {

        ScaleMode getScaleMode();

        void setScaleMode(ScaleMode sm);
    }

    private void updateScaleMode(ScaleComboBox source) {
        ScaleMode selectedItem = (ScaleMode) source.getSelectedItem();
        // The support object is looked up again on each change, so whatever object the context
        // holds at that moment receives the mode.
        IScaleSupport scaleSupport = m_Context.lookup(IScaleSupport.class);
        scaleSupport.setScaleMode(selectedItem);
    }

}
