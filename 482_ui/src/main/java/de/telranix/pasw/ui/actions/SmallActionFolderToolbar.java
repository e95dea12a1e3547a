/*
 * Fills the toolbar the same folder-driven way, but in a left-aligned flow layout with no gaps.
 * Plain buttons show only their icon, with their text moved to the tooltip.
 */
package de.telranix.pasw.ui.actions;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class SmallActionFolderToolbar extends ActionFolderToolbar {

    @Override
    protected void addItem(Component presenter) {
        add(presenter);
    }

    @Override
    protected void addItemButton(JButton presenter) {
        // The text must be copied before it is cleared.
        presenter.setToolTipText(presenter.getText());
        presenter.setText("");
        add(presenter);
    }

    @Override
    protected void addSep() {
        JSeparator separator = new JSeparator(SwingConstants.VERTICAL);
        add(separator);
    }

    @Override
    protected void initLayout() {
        // Wraps the border setFolder just set in 2-pixel padding.
        setBorder(BorderFactory.createCompoundBorder(getBorder(), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
        setLayoutIntern(new java.awt.FlowLayout(FlowLayout.LEFT, 0, 0));
    }

    /**
     * Left empty because the GroupLayout fields are never created here, so the base version must
     * not run.
     */
    @Override
    protected void finishLayout() {
    }
}
