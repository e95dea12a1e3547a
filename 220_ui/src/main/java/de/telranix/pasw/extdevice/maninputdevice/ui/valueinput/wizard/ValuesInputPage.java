/*
 * Adapts ValuesInputPanel to a NetBeans wizard step. The panel is created on first use, and
 * readSettings, storeSettings and the validity check are forwarded to it. The panel's change
 * events are re-fired to the wizard's listeners, so the wizard calls isValid again after each
 * input change.
 */
package de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.wizard;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;
import org.openide.util.WeakListeners;

public class ValuesInputPage implements WizardDescriptor.Panel<WizardDescriptor>
{

	private final ChangeSupport m_ChgSupport = new ChangeSupport( this);

	private ValuesInputPanel m_Component = null;
	/**
	 * Kept in a field because the panel holds it only through a weak listener. Without this strong
	 * reference it could be garbage-collected and the change events would be lost.
	 */
	private final ChangeListener m_ChgLstnr = new ChgLstnr();

	// Get the visual component for the panel. The component is created lazily
	// on first request.
	@Override
	public Component getComponent()
	{
		return getComponentInt();
	}

	private ValuesInputPanel getComponentInt()
	{
		if (m_Component == null)
		{
			m_Component = new ValuesInputPanel();
			// The weak wrapper removes itself from the panel once the page's listener is
			// collected, so the panel does not keep the page alive.
			m_Component.addChangeListener( WeakListeners.change( m_ChgLstnr, m_Component));
		}
		return m_Component;
	}

	@Override
	public HelpCtx getHelp()
	{
		return HelpCtx.DEFAULT_HELP;
	}

	@Override
	public boolean isValid()
	{
		// Creates the panel if the wizard asks for validity before the component.
		return getComponentInt().isInputValid();
	}

	public final void addChangeListener( ChangeListener listener)
	{
		m_ChgSupport.addChangeListener( listener);
	}

	public final void removeChangeListener( ChangeListener listener)
	{
		m_ChgSupport.removeChangeListener( listener);
	}

	@Override
	public void readSettings( WizardDescriptor settings)
	{
		getComponentInt().readSettings( settings);
	}

	@Override
	public void storeSettings( WizardDescriptor settings)
	{
		getComponentInt().storeSettings( settings);
	}

	private class ChgLstnr implements ChangeListener
	{

		@Override
		public void stateChanged( ChangeEvent e)
		{
			// Forwards every panel change to the wizard, which then re-queries isValid to enable
			// or disable its buttons.
			m_ChgSupport.fireChange();
		}
	}
}
