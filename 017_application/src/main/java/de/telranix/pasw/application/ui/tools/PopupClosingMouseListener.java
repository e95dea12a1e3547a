package de.telranix.pasw.application.ui.tools;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JPopupMenu;

/**
 * Schließt das im Konstruktur übergebene Popup, wenn die entsprechende Aktion (bei Maus: entered / exited)
 * auf einer Komponente stattfindet.
 */
public class PopupClosingMouseListener extends MouseAdapter
{
	/**
	 * Shared with the code that opens the popup. It may hold null, in which case closing does
	 * nothing.
	 */
	private final AtomicReference<JPopupMenu> m_PopupReference;
	private final boolean m_CloseOnEnter;
	private final boolean m_CloseOnExit;

	/**
	 * Instanziiert den Listener.
	 * 
	 * @param popupReference Referenz auf das gewünschte Popup
	 * @param closeOnEnter Gibt an, ob das Popup beim Betreten der Komponente geschlossen werden soll.
	 * @param closeOnExit Gibt an, ob das Popup beim Verlassen der Komponente geschlossen werden soll.
	 */
	public PopupClosingMouseListener(AtomicReference<JPopupMenu> popupReference, boolean closeOnEnter,
			boolean closeOnExit)
	{
		m_PopupReference = popupReference;
		m_CloseOnEnter = closeOnEnter;
		m_CloseOnExit = closeOnExit;
	}

	/**
	 * Wenn (beim Konstruktor angegeben), wird das Popup beim Entering geschlossen.
	 */
	@Override
	public void mouseEntered(MouseEvent evt)
	{
		// Both flags may be set, and then entering and leaving each close the popup.
		if (m_CloseOnEnter)
		{
			closePopup();
		}
	}

	/**
	 * Aktion beim Exiting. Wenn beim Konstruktor closeOnExit auf {@code true} gesetzt ist, wird das Popup geschlossen.
	 */
	@Override
	public void mouseExited(MouseEvent evt)
	{
		if (m_CloseOnExit)
		{
			closePopup();
		}
	}

	/**
	 * Schließt das Popup.
	 */
	private void closePopup()
	{
		// Reads the reference once, so hiding and clearing act on the same popup.
		JPopupMenu popup = m_PopupReference.get();
		if (popup != null)
		{
			popup.setVisible(false);
			// Referenz nur leeren, wenn sie noch auf dieses Popup zeigt.
			m_PopupReference.compareAndSet(popup, null);
		}
	}
}
