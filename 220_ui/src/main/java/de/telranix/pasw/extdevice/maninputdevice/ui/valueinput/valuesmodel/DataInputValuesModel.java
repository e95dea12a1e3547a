/*
 * Collects the value entries of an IValueInputService and tracks whether the user's input for them
 * can be accepted. loadValues must run off the event dispatch thread; it fetches the entries and
 * gives each distinct combination of value, type and time base one ValueStore. checkInput then
 * counts stores that have a valid end value or an error and derives the error message from those
 * counts. Each ValueStore reports its inputs state to the model through a weak listener. The model
 * rechecks and then forwards the event, so its listeners read an up-to-date getErrorMessage.
 */
package de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.valuesmodel;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IValueInputService;
import de.telranix.pasw.device.core.service.api.services.IValueInputService.IValueEntry;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.openide.util.WeakListeners;

/**
 * model of value inputs
 */
@SuppressWarnings("all")
public class DataInputValuesModel {

   /**
    * Entries in the order the service returned them; entries with equal keys stay separate here
    * but share one ValueStore.
    */
   private final List<IValueEntry> m_ValueEntries = new ArrayList<>(0);

   /**
    * Keyed by getKeyString, so entries that differ only in other fields map to the same store.
    */
   private final Map<String, ValueStore> m_ValueStores = new HashMap<>(0);

   /**
    * Null when the input can be accepted; otherwise the text explaining why not, set by checkInput
    * or by a failed load.
    */
   private String m_ErrMsg = null;

   private final PropertyChangeSupport m_PropChgSupport = new PropertyChangeSupport(this);

   /**
    * Held strongly here because each ValueStore receives only a weak wrapper of it.
    */
   private final PropChgLstnr m_PropChgLstnr = new PropChgLstnr();

   /** Creates a new instance of DataInputValuesModel */
   public DataInputValuesModel() {
   }

   public void setErrorMessage(final String errMsg) {
      m_ErrMsg = errMsg;
   }

   public String getErrorMessage() {
      return m_ErrMsg;
   }

   /**
    * load the entry list
    * @param valInpSrvc the valueinput service to use
    * @throws StorageException declared by the storage access
    */
   public void loadValues(final IValueInputService valInpSrvc) throws StorageException {
      // Checked only when assertions are enabled; it keeps the service's storage access from
      // blocking the UI thread.
      assert !SwingUtilities.isEventDispatchThread() : "Not in EDT : operation may be lengty due to database operations";
      m_ValueEntries.clear();
      m_ValueStores.clear();
      try {
         final Collection<IValueEntry> valueEntries = valInpSrvc.getValueEntries();
         for (final IValueEntry valueEntry : valueEntries) {
            final String keyString = getKeyString(valueEntry);
            // A store created for the first entry with a key is reused for later entries with the
            // same key, and loadInit runs on it once per such entry.
            final ValueStore valueStore = m_ValueStores.containsKey(keyString) ? m_ValueStores.get(keyString) : createEntry(valueEntry);
            valueStore.loadInit(valInpSrvc);
         }
         // Entries are added only after every store has loaded, so an exception in the loop leaves
         // no entries behind.
         m_ValueEntries.addAll(valueEntries);
         checkInput();
      } catch (final Exception exc) {
         m_ValueEntries.clear();
         m_ValueStores.clear();
         Logger.getLogger(DataInputValuesModel.class.getName()).log(Level.SEVERE, String.format("%s [%s]", "error while loading values", exc.getLocalizedMessage()), exc); //NOI18N
         setErrorMessage(String.format("%s [%s]", Bundle.AddNewValuesErrorWhileLoading(), exc.getLocalizedMessage())); //NOI18N
      }
   }

   /**
    * Counts per entry, so a store shared by two entries counts twice. Example: two valid stores
    * and no errors clear the message; any store with an error gives the data-not-complete text
    * with its error count, even if others are valid; no valid values and no errors gives the
    * no-new-data text.
    */
   public void checkInput() {
      int changedEntries = 0;
      int errEntries = 0;
      for (final IValueEntry valueEntry : m_ValueEntries) {
         final ValueStore valueStore = getValueStore(valueEntry);
         if (valueStore != null && valueStore.hasValidEndValue()) {
            changedEntries++;
         }
         if (valueStore != null && valueStore.hasError()) {
            errEntries++;
         }
      }

      if (changedEntries == 0 && errEntries == 0) {
         setErrorMessage(Bundle.AddNewValuesNoNewData());
      } else if (errEntries > 0) {
         setErrorMessage(String.format("%s (%s : %d)", Bundle.AddNewValuesDataNotComplete(), Bundle.ManualInput_RecordWithInputError(), errEntries)); //NOI18N
      } else {
         setErrorMessage(null);
      }
   }

   private ValueStore createEntry(final IValueEntry valueEntry) {
      final ValueStore valueStore = new ValueStore(valueEntry);
      m_ValueStores.put(getKeyString(valueEntry), valueStore);
      // Stores are only made here, so each one gets its listener exactly once, at creation.
      addPropChgLstnrs(valueStore);
      return valueStore;
   }

   private void addPropChgLstnrs(final ValueStore valueStore) {
      // Only the inputs state property is subscribed; the weak wrapper stops delivering once the
      // model's listener has been collected.
      valueStore.addDataPropertyChangeListner(ValueStore.getPropInputsState(), WeakListeners.propertyChange(m_PropChgLstnr, valueStore));
   }

   /**
    * gets the entrys
    * @return unmodifiable list of the loaded entries
    */
   public List<IValueEntry> getValueEntries() {
      return Collections.unmodifiableList(m_ValueEntries);
   }

   private ValueStore getValueStore(final IValueEntry valueEntry, final boolean createMissing) {
      // A null entry yields a null key and therefore no store.
      final String keyString = valueEntry == null ? null : getKeyString(valueEntry);
      ValueStore result;
      if (keyString == null) {
         result = null;
      } else if (m_ValueStores.containsKey(keyString)) {
         result = m_ValueStores.get(keyString);
      } else if (createMissing) {
         result = createEntry(valueEntry);
      } else {
         result = null;
      }
      return result;
   }

   private String getKeyString(final IValueEntry valEntry) {
      // Example: value name V, type name T and time base 900 give the key "V_T_900".
      return String.format("%s_%s_%d", valEntry.getValueType().getValue().name(), valEntry.getValueType().getType().name(), valEntry.getTimeBase()); //NOI18N
   }

   public ValueStore getValueStore(final IValueEntry valEntry) {
      // Never creates a store, so an entry that was not part of the last loadValues call returns
      // null.
      return getValueStore(valEntry, false);
   }

   public void addDataPropertyChangeListener(final PropertyChangeListener lstnr) {
      m_PropChgSupport.addPropertyChangeListener(lstnr);
   }

   public void addDataPropertyChangeListener(final String propName, final PropertyChangeListener lstnr) {
      m_PropChgSupport.addPropertyChangeListener(propName, lstnr);
   }

   public void removeDataPropertyChangeListener(final PropertyChangeListener lstnr) {
      m_PropChgSupport.removePropertyChangeListener(lstnr);
   }

   public void removeDataPropertyChangeListener(final String propName, final PropertyChangeListener lstnr) {
      m_PropChgSupport.removePropertyChangeListener(propName, lstnr);
   }

   @SuppressWarnings("synthetic-access")
   private class PropChgLstnr implements PropertyChangeListener {
      @Override
      public void propertyChange(final PropertyChangeEvent evt) {
         // Other property names are ignored; the recheck runs before forwarding so listeners that
         // read getErrorMessage see the result for the new state.
         if (ValueStore.getPropInputsState().equals(evt.getPropertyName())) {
            checkInput();
            m_PropChgSupport.firePropertyChange(evt);
         }
      }
   }
}
