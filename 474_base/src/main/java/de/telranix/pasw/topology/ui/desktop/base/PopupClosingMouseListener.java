/*
 * Mouse listener that hides a popup menu when the pointer enters or leaves the component it is
 * attached to, or both, as chosen by two constructor flags. The popup is shared through an
 * AtomicReference, and this listener clears that reference after hiding the popup.
 */
package de.telranix.pasw.topology.ui.desktop.base;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JPopupMenu;

/**
 * {@link MouseListener} for JPopupMenus which closes them when the Mouse enters or exits the corresponding component.
 */
public class PopupClosingMouseListener extends MouseAdapter {

    private final AtomicReference<JPopupMenu> m_PopupReference;
    private final boolean m_CloseOnEnter;
    private final boolean m_CloseOnExit;

    public PopupClosingMouseListener(AtomicReference<JPopupMenu> popupReference, boolean closeOnEnter, boolean closeOnExit) {
        this.m_PopupReference = popupReference;
        this.m_CloseOnEnter = closeOnEnter;
        this.m_CloseOnExit = closeOnExit;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        if (m_CloseOnEnter) {
            closePopup();
        }
    }

    @Override
    public void mouseExited(MouseEvent e) {
        if (m_CloseOnExit) {
            closePopup();
        }
    }

    private void closePopup() {
        final JPopupMenu popup = m_PopupReference.get();
        if (popup != null) {
            popup.setVisible(false);
            // The reference is cleared only if it still holds the popup just hidden, so a newer
            // popup stored in the meantime is kept.
            m_PopupReference.compareAndSet(popup, null);
        }
    }

}
