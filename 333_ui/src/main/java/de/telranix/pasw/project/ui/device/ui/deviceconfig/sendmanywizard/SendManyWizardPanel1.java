package de.telranix.pasw.project.ui.device.ui.deviceconfig.sendmanywizard;

import java.awt.Component;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;

/**
 * Wizard-facing wrapper around SendManyVisualPanel1. It relays the visual panel's change events to
 * the wizard's listeners.
 */
public class SendManyWizardPanel1 implements WizardDescriptor.Panel<WizardDescriptor>, ChangeListener
{
   /** A set of listeners. */
   private final Set<ChangeListener> m_Listeners = new HashSet<>(1);
   /** The visual component that displays this panel. */
   private SendManyVisualPanel1 m_Component;

   /**
    * Get the visual component for the panel. The component is created lazily, so only panels which really
    * need to be visible are created.
    *
    * @return The visual component.
    */
   @Override
   public Component getComponent()
   {
      return getComponentInt();
   }

   /**
    * Asked repeatedly, so only create the component once.
    */
   private SendManyVisualPanel1 getComponentInt()
   {
      if (m_Component == null)
      {
         m_Component = new SendManyVisualPanel1();
         // Registered only once, at creation, so each visual change reaches the wizard a single
         // time.
         m_Component.addChangeListener(this);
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
      // Stays false until readSettings has handed the settings to the visual panel.
      return getComponentInt().valid();
   }

   @Override
   public final void addChangeListener(final ChangeListener l)
   {
      // The set's own monitor guards every access, matching the copy made in stateChanged.
      synchronized (m_Listeners)
      {
         m_Listeners.add(l);
      }
   }

   @Override
   public final void removeChangeListener(final ChangeListener l)
   {
      synchronized (m_Listeners)
      {
         m_Listeners.remove(l);
      }
   }

   @Override
   public void readSettings(final WizardDescriptor settings)
   {
      getComponentInt().readSettings(settings);
   }

   @Override
   public void storeSettings(final WizardDescriptor settings)
   {
      getComponentInt().storeSettings(settings);
   }

   /**
    * Forwards the change event to all registered listeners.
    *
    * @param evt The change event.
    */
   @Override
   public void stateChanged(final ChangeEvent evt)
   {
      final Iterator<ChangeListener> it;
      synchronized (m_Listeners)
      {
         // Listeners are called on a copy, outside the lock. A listener may then add or remove
         // listeners without a ConcurrentModificationException.
         it = new HashSet<>(m_Listeners).iterator();
      }
      while (it.hasNext())
      {
         it.next().stateChanged(evt);
      }
   }
}
