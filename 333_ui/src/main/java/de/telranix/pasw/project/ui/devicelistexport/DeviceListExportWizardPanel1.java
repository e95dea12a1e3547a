package de.telranix.pasw.project.ui.devicelistexport;

import java.awt.Component;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;

/**
 * Wizard panel around DeviceListExportVisualPanel1. It forwards the visual panel's change events
 * to the wizard's listeners.
 */
public class DeviceListExportWizardPanel1 implements WizardDescriptor.Panel<WizardDescriptor>, ChangeListener {

	private final Set<ChangeListener> m_Listeners = new HashSet<ChangeListener>(1);

	private DeviceListExportVisualPanel1 m_Component;

	// Get the visual component for the panel. The component is created
	// lazily, so it is only built when the wizard really needs it.
	@Override
	public Component getComponent() {
		return this.getComponentInt();
	}

	private DeviceListExportVisualPanel1 getComponentInt() {
		if (m_Component == null) {
			m_Component = new DeviceListExportVisualPanel1();
			// Registered once, when the component is created, so every change in the visual panel
			// reaches fireChangeEvent.
			m_Component.addChangeListener(this);
		}
		return m_Component;
	}

	@Override
	public HelpCtx getHelp() {
		return HelpCtx.DEFAULT_HELP;
	}

	@Override
	public boolean isValid() {
		// Creates the component if needed, since the wizard may ask isValid before getComponent.
		return this.getComponentInt().valid();
	}

	@Override
	public final void addChangeListener(ChangeListener l) {
		synchronized (m_Listeners) {
			m_Listeners.add(l);
		}
	}

	@Override
	public final void removeChangeListener(ChangeListener l) {
		synchronized (m_Listeners) {
			m_Listeners.remove(l);
		}
	}

	protected final void fireChangeEvent() {
		Iterator<ChangeListener> it;
		synchronized (m_Listeners) {
			// Listeners are copied under the lock and called outside it. A listener can then add
			// or remove listeners during the callback, and no lock is held while callbacks run.
			// Call order is unspecified.
			it = new HashSet<ChangeListener>(m_Listeners).iterator();
		}
		ChangeEvent ev = new ChangeEvent(this);
		while (it.hasNext()) {
			it.next().stateChanged(ev);
		}
	}
	// The settings object is the WizardDescriptor; its properties are used
	// to exchange the information entered by the user.

	@Override
	public void readSettings(WizardDescriptor settings) {
		this.getComponentInt().readSettings(settings);
	}

	@Override
	public void storeSettings(WizardDescriptor settings) {
		this.getComponentInt().storeSettings(settings);
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		this.fireChangeEvent();
	}

}
