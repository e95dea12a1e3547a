package de.telranix.pasw.application.ui.device.configuration.editors;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.valuetree.SingleSelectionValueTree;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.TelranixDialog;

import java.awt.Color;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

import javax.swing.ImageIcon;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * Panel fuer Elemente welche eine Valuetype ListCell zum Editieren verwenden.
 */
public class ValuetypeElementEditor extends javax.swing.JPanel implements PropertyChangeListener,ITelranixPanel,Serializable  {

	// Border fuer das Label welches die Value anzeigt
	// ist der Fehlerfall muss des Rahmen rot wird
	private final static Border FAILURE_BORDER = new LineBorder(Color.RED);
	
	// Wenn hat sich der Wert seit dem letzten Speichern geaendert
	// dann soll der Rahmen Blau werden, so ist auf dem Panel
	// sichtbar welche Elemente noch nicht gespeichert sind
	private final static Border CHANGED_BORDER = new LineBorder(Color.BLUE);
	
	// Icons fuer Anzeige des Zustand
	private final static ImageIcon ERROR_ICON = //
		new ImageIcon(ValuetypeElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_error.png"));
	// Icon fuer das Panel wenn kein Fehler vorliegt
	private final static ImageIcon GREEN_ICON = //
		new ImageIcon(ValuetypeElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_green.png"));
	
	// Icon fuer das Panel wen es gesperrt ist
	private final static ImageIcon GRAY_ICON = //
		new ImageIcon(ValuetypeElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_gray.png"));
	
	// Ausgabe String wenn keine Value gesetzt ist	
	private String m_NotSetString = "NotSet";
	
	// Element mit der Valuetype 
	private Element<ValueType> m_Element;
	
	// Device fuer den Dialog 
	private DeviceInformation m_DeviceInformation;
	
	// Initialer Border des Field
	// je nach Zustand des Elements wird der 
	// Border gesetzt und am Ende wenn keine 
	// Veraenderung eingetreten ist dann wird
	// wieder der Originalborder gesetzt
	private final Border m_OldBorder;
	
	// Wenn nicht gesetzt, wird beim Aktualisieren des Status der Text
	// des Labels nicht neu gesetzt
	private boolean m_AllowUpdates = true;
	
	// Dialog-Title fuer den Valuetreedialog
	private String m_Title = ""; 
	
	/**
	 * Creates new form ValuetypeElementEditor
	 */
	public ValuetypeElementEditor() {
		
		initComponents();
		this.lbVtypeIcon.setText("");
		this.lbVtypeIcon.setIcon(GREEN_ICON);
		// Captured after initComponents, so this is the lowered bevel set there. setFieldBorder
		// falls back to it whenever there is no failure or unsaved change, so it must be read
		// before any status border is applied.
		m_OldBorder = this.lbValue.getBorder();
		setOpaque(false);
	}

	/**
	 * Setzt das Elemente welches die Valuetype enthaelt
	 * 
	 * @param element
	 */
	public void setElement(final Element<ValueType> element, final DeviceInformation deviceInformation) {
		// Compared by reference, so passing the same element and device again does nothing and no
		// listener is removed or added twice.
		if (m_Element != element || deviceInformation != m_DeviceInformation) {

			// Detach from the previous element first, so its events no longer update this panel
			// once it shows another element.
			if (m_Element != null) {
				m_Element.removePropertyChangeListener(this);
			}

			m_Element = element;
			m_DeviceInformation = deviceInformation;

			// verhindert das Beim Setzen des Labels nicht mehr zurueck in das
			// Element geschrieben wird
			m_AllowUpdates = false;
			lbValue.setText(getText(m_Element));
			// With m_AllowUpdates false this only refreshes icon, tooltip and border; the label
			// text comes from the line above.
			updateElementStatus();
			// The element's own flag is passed, and setEnabled also combines it with the element
			// state, so a disabled element always gives a disabled panel.
			setEnabled(m_Element.isEnabled());

			// wieder freigeben
			m_AllowUpdates = true;

			// The listener is attached only after the display is set up, so no element event can
			// arrive while m_AllowUpdates is still false.
			if (m_Element != null) {
				m_Element.addPropertyChangeListener(this);
			}
		}
	}

	@Override
	public void setEnabled(final boolean enabled) {
		
		// The panel is enabled only if the caller asks for it, an element is set and that element
		// is enabled; with no element it always stays disabled.
		final boolean e = (enabled && (m_Element != null)) && m_Element.isEnabled();
		super.setEnabled(e);

		lbValue.setEnabled(e);
		lbVtypeIcon.setEnabled(e);
		btAssignValue.setEnabled(e);
		// The border depends on isEnabled(), so it is recomputed after the enabled state has
		// changed.
		setFieldBorder();
	}

	/**
	 * Wird aufgerufen wenn es eine Aenderung am Element gibt
	 */
	@Override
	public void propertyChange(final PropertyChangeEvent evt) {
		// Failure events refresh icon and border but never the label text. The previous flag is
		// restored afterwards, so during setElement it stays false.
		if (evt.getPropertyName().endsWith(":Failure")) {
			
			boolean enabled = m_AllowUpdates;
			m_AllowUpdates = false;
			updateElementStatus();
			m_AllowUpdates = enabled;
		}else if (evt.getPropertyName().endsWith(":Enbaled")) {
			// Only property names ending in exactly this suffix take this branch; any other name
			// falls through to a full status refresh.
			setEnabled(m_Element.isEnabled());
		} else {
			// Unlike failure events, this path also rewrites the label text when updates are
			// allowed.
			updateElementStatus();
		}
	}

	/**
	 * Liest den Status des Elements aus und setzt das entsprechende Icon für
	 * Fehlerfall oder OK
	 */
	private void updateElementStatus() {
		// Requires an element to be set; this is only reached after setElement or from the
		// element's own events.
		if (m_Element.hasFailure()) {
			setFieldBorder();
			lbVtypeIcon.setIcon(ERROR_ICON);
			lbVtypeIcon.setToolTipText(m_Element.getFailureMessage());

		} else {
			lbVtypeIcon.setIcon(GREEN_ICON);
			lbVtypeIcon.setToolTipText(ResourceTool.getResource("TextElementEditor.NoFailure"));
			setFieldBorder();
		}

		if (m_AllowUpdates) {
			lbValue.setText(getText(m_Element));
		}
	}

	/**
	 * Setzt den Border in Abhaengigkeit des Status
	 */
	private void setFieldBorder() {

		// Priority is failure (red) before unsaved change (blue) before the original border. A
		// disabled panel or a missing element always shows the original border.
		if (isEnabled() && m_Element != null) {

			if (m_Element.hasFailure()) {
				lbValue.setBorder(FAILURE_BORDER);
			} else if (m_Element.hasChanged()) {
				lbValue.setBorder(CHANGED_BORDER);
			} else {
				lbValue.setBorder(m_OldBorder);
			}
		} else {
			// Setze den originalenn Border wieder
			lbValue.setBorder(m_OldBorder);
		}
	}

	public void setContextTitle(final String title) {
		m_Title = title;
	}

	/**
	 * Wird aufgerufen wenn Aenderungen an den Sprachressourcen gemacht wurden
	 * passt die Darstellung an
	 */
	@Override
	public void updateLanguage() {
		// m_NotSetString is only used when no element is set; getText looks up the same resource
		// on its own.
		m_NotSetString = ResourceTool.getResource("Element.NotSet");
		if (m_Element != null) {
			lbValue.setText(getText(m_Element));
		}else{
			lbValue.setText(m_NotSetString);
		}
		btAssignValue.setText(ResourceTool.getResource("SingleAnalogueOutPanel.AssignValue"));
	}

	/**
	 * Focus listeners are registered on the value label instead of the panel, and the getter below
	 * returns the label's list, so both stay consistent.
	 */
	@Override
	public void addFocusListener(final java.awt.event.FocusListener l) {
		lbValue.addFocusListener(l);
	}

	@Override
	public void removeFocusListener(final java.awt.event.FocusListener l) {
		lbValue.removeFocusListener(l);
	}

	@Override
	public FocusListener[] getFocusListeners() {
		return lbValue.getFocusListeners();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.Component#getBaselineResizeBehavior()
	 */
	@Override
	public java.awt.Component.BaselineResizeBehavior getBaselineResizeBehavior() {
		// Baseline queries are answered by the value label, so baseline-aligned layouts line up
		// the panel with the label text.
		return lbValue.getBaselineResizeBehavior();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.Component#getBaseline(int, int)
	 */
	@Override
	public int getBaseline(final int width, final int height) {
		return lbValue.getBaseline(width, height);
	}

	/**
	 * Liefert den Titel des Panels
	 */
	@Override
	public String getTitle() {
		return "";
	}

	/**
	 * Getter fuer OK Dialogaktion.
	 */
	@Override
	public DialogAction getOKAction() {
		return null;
	}
	
	/**
	 * Getter fuer Abbruch Dialogaktion.
	 */
	public DialogAction getCancelAction() {
		return null;
	}
	
	/**
	 * Getter fuer Die Hilfe Id des Panels.
	 */
	public String getHelpID() {
		return null;
	}

	/**
	 * Liefert den aktuellen Text des Elements
	 * 
	 * @param element
	 * @return
	 */
	private String getText(final Element<ValueType> element) {

		// A null value shows the "not set" resource text.
		String text = ResourceTool.getResource("Element.NotSet");
		final ValueType vt = element.getValue();
		if (vt != null) {
			
			// Remote values show only the short type text; all others show the value text and the
			// short type text joined by one space.
			if (Values.Remote.equals(vt.getValue())) {
				text = ResourceTool.getResourceShort(vt.getType());
			} else {
				text = String.format("%s %s", ResourceTool.getResource(vt.getValue()), ResourceTool.getResourceShort(vt.getType()));
			}
		}

		return text;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		lbValue = new javax.swing.JLabel();
		lbVtypeIcon = new javax.swing.JLabel();
		btAssignValue = new javax.swing.JButton();

		lbValue.setText("lbValue");
		lbValue.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
		lbValue.setMinimumSize(new java.awt.Dimension(60, 18));

		lbVtypeIcon.setText("aa");
		lbVtypeIcon.setDisabledIcon(GRAY_ICON);

		btAssignValue.setText("btnAssignValue");
		btAssignValue.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				btAssignValueActionPerformed(evt);
			}
		});

		final javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(lbValue, javax.swing.GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(lbVtypeIcon).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(btAssignValue)));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(lbValue, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(btAssignValue).addComponent(lbVtypeIcon, javax.swing.GroupLayout.DEFAULT_SIZE, 23, Short.MAX_VALUE));
	}// </editor-fold>//GEN-END:initComponents

	private void btAssignValueActionPerformed(final java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btAssignValueActionPerformed

            	// The dialog is modal, so setVisible blocks until it is closed and the exit state
            	// can be read right after. Any exit other than OK leaves the element unchanged.
            	SingleSelectionValueTree vt = new SingleSelectionValueTree(m_DeviceInformation);
            
            	TelranixDialog dlg = new TelranixDialog(this, true, vt);
            	dlg.setTitle(m_Title);
            	dlg.setVisible(true);
            	// Wenn Ok den ausgewaehlten Wert in das Element schreiben
            	if (TelranixDialog.ExitState.Ok.equals(dlg.getExitState())) {
            		ValueType vt1 = vt.getSelectedValueType();
            		// The label is set directly after writing the value, independent of the
            		// element's property events.
            		m_Element.setValue(vt1);
            		lbValue.setText(getText(m_Element));
                }
        }// GEN-LAST:event_btAssignValueActionPerformed
        // Variables declaration - do not modify//GEN-BEGIN:variables
        private javax.swing.JButton btAssignValue;
        private javax.swing.JLabel lbValue;
        private javax.swing.JLabel lbVtypeIcon;
        // End of variables declaration//GEN-END:variables
}
