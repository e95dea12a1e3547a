/*
 * Context-aware action that opens the value input wizard for one selected device. Each instance
 * watches the DeviceInformation objects in a lookup: the global selection for the no-argument
 * constructor, or the lookup passed to createContextAwareInstance. It re-evaluates its enabled
 * state whenever that content changes. It is enabled only when exactly one DeviceInformation is
 * present and its device offers IValueInputService. actionPerformed then hands that device to a
 * ValuesInputWizardIterator and shows the wizard in a dialog.
 */
package de.telranix.pasw.extdevice.maninputdevice.ui.valueinput;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.service.api.services.IValueInputService;
import de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.wizard.ValuesInputWizardIterator;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.Utilities;
import org.openide.util.WeakListeners;

/**
 * starter action for value input wizard
 */
@SuppressWarnings("all")
public final class InputValuesAction extends AbstractAction implements ContextAwareAction, LookupListener {

   /**
    * Null when constructed with a null lookup; getDevices then yields an empty list and the action
    * stays disabled.
    */
   private transient Lookup.Result<DeviceInformation> m_Result;

   public InputValuesAction() {
      this(Utilities.actionsGlobalContext());
   }

   public InputValuesAction(final Lookup context) {
      // Asks the platform to hide this action's menu presenters while it is disabled instead of
      // greying them out.
      putValue("hideWhenDisabled", Boolean.TRUE); //NOI18N
      putValue(Action.NAME, Bundle.CTL_InputValuesAction());

      if (context == null) {
         m_Result = null;
      } else {
         m_Result = context.lookupResult(DeviceInformation.class);
         // Registered weakly so the lookup result does not keep this action alive; the field holds
         // the result strongly, which keeps it from being collected while the action exists.
         m_Result.addLookupListener(WeakListeners.create(LookupListener.class, this, m_Result));
      }
      // Evaluated once at construction, because resultChanged reports only later changes.
      final boolean shouldEnable = shouldEnable();
      setEnabled(shouldEnable);
   }

   @Override
   public Action createContextAwareInstance(final Lookup lkp) {
      return new InputValuesAction(lkp);
   }

   @Override
   public void resultChanged(final LookupEvent le) {
      final boolean shouldEnable = shouldEnable();
      setEnabled(shouldEnable);
   }

   /**
    * Example: one DeviceInformation whose device has IValueInputService gives true; zero or two
    * entries, or one entry with a null device, give false.
    */
   private boolean shouldEnable() {
      final List<DeviceInformation> devs = getDevices();
      final boolean singleSelection = devs.size() == 1;
      boolean result;
      if (devs != null && singleSelection && devs.get(0).getDevice() != null) {
         result = devs.get(0).getDevice().hasService(IValueInputService.class);
      } else {
         result = false;
      }
      return result;
   }

   private List<DeviceInformation> getDevices() {
      if (m_Result == null) {
         return new ArrayList<>();
      }
      final Collection<? extends DeviceInformation> lookupDevs = m_Result.allInstances();
      // Copied into a new list on every call so callers can index into it.
      final List<DeviceInformation> devices = new ArrayList<>(lookupDevs); //Conversion
      return devices;
   }

   @Override
   public void actionPerformed(final ActionEvent e) {

      // Relies on the enabled state having found exactly one device; an empty lookup makes get(0)
      // throw IndexOutOfBoundsException.
      final WizardDescriptor wizardDescriptor = new WizardDescriptor(new ValuesInputWizardIterator(getDevices().get(0).getDevice()));
      // {0} will be replaced by WizardDesriptor.Panel.getComponent().getName()
      wizardDescriptor.setTitleFormat(new MessageFormat("{0}"));
      wizardDescriptor.setTitle(Bundle.CTL_InputValuesAction());
      final Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDescriptor);
      dialog.setVisible(true);
      dialog.toFront();
   }
}
