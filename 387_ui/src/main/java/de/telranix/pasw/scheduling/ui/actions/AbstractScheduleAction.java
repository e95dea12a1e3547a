/*
 * Runs a scheduler as a Swing action and keeps the action's enabled state equal to the scheduler's
 * isEnabled. The constructor takes the first ISchedulerProviderFactory in the default lookup whose
 * object type equals getSchedulableObject() and creates a scheduler for the given context. License
 * property changes and the scheduler's enable listener both refresh that state. Without a context
 * or a matching factory the action stays disabled.
 */
package de.telranix.pasw.scheduling.ui.actions;

import de.telranix.pasw.license.core.api.ILicenseManager;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.scheduling.IScheduler;
import de.telranix.pasw.scheduling.ISchedulerProviderFactory;
import de.telranix.pasw.scheduling.SchedulableObject;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Objects;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.Utilities;
import org.openide.util.WeakListeners;

/**
 * Class needed for separating the UI specific part
 * for the scheduling actions from the core functionality.
 */
public abstract class AbstractScheduleAction extends AbstractAction implements ContextAwareAction
{
	private final LookupListener m_LookupLstnr = new LkpLstnr();
	/**
	 * Kept in a field because the license manager only gets a weak wrapper of it; without this
	 * reference it could be collected, and license changes would stop updating the action.
	 */
	private final LicenseChangeListener m_LicChgLstnr = new LicenseChangeListener();
	private final IScheduler m_Scheduler;

	public AbstractScheduleAction()
	{
		this(Utilities.actionsGlobalContext());
	}

	public AbstractScheduleAction(Lookup context)
	{
		// Asks the NetBeans menus to hide the item while it is disabled, rather than grey it out.
		putValue("hideWhenDisabled", true);
        // getActionName and getSchedulableObject run here, before any subclass constructor, so
        // they must not read subclass fields.
        putValue(Action.NAME, getActionName());
        
        Collection<? extends ISchedulerProviderFactory> allSchedFacs = 
        		Lookup.getDefault().lookupAll(ISchedulerProviderFactory.class);
		Optional<? extends ISchedulerProviderFactory> schedOpt = allSchedFacs.stream()
                .filter(fac -> Objects.equals(getSchedulableObject(), fac.getSchedulableObjectType()))
                .findFirst();
		// Stays null when no factory matches; the else branch below then disables the action.
		m_Scheduler = schedOpt.map(schedFactory -> schedFactory.createFor(context)).orElse(null);
		
		if ((context != null) && (m_Scheduler != null)) 
		{
			ILicenseManager licMgr = LicenseManager.getDefault();
			licMgr.addPropertyChangeListener(
					WeakListeners.propertyChange(m_LicChgLstnr, licMgr));
			m_Scheduler.registerWeakEnableListener(m_LookupLstnr);			
			// Sets the initial state, since the listeners only react to later changes.
			updateEnabledStatus();
		} else
		{
			setEnabled(false);
		}
	}
	
	public abstract String getActionName();
	
	public abstract SchedulableObject getSchedulableObject();

	@Override
	public void actionPerformed(ActionEvent ev)
	{
		m_Scheduler.schedule();
	}

	private void updateEnabledStatus()
	{
		setEnabled(m_Scheduler.isEnabled());
	}

	private class LicenseChangeListener implements PropertyChangeListener
	{
		@Override
		public void propertyChange(PropertyChangeEvent evt)
		{
			updateEnabledStatus();
		}
	}

	private class LkpLstnr implements LookupListener
	{
		@Override
		public void resultChanged(LookupEvent le)
		{
			updateEnabledStatus();
		}
	}

}
