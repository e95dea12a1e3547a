/*
 * Caches user-defined and global values in two lists that are filled lazily from readAll and
 * emptied by invalidateCache after saving. Each synchronized accessor first calls
 * secureLoadUserValues, which loads only once and, after a StorageException, resets the flag so
 * that the next access tries again. Adding without a given type goes through addIntern, which
 * reads storage again on every attempt. It reuses a stored entry with the same device name, or it
 * takes the lowest free Types ordinal, calls tryAdd, and retries with a random pause. Subclasses
 * provide storage access through readAll and tryAdd, and the field limits through
 * checkFieldLength.
 */
package de.telranix.pasw.database.base;

import de.telranix.pasw.database.values.UserValue;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IInvalidationListener;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageListener;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public abstract class AbstractDeviceValueService implements IDeviceValueService {

  /**
   * Tells checkFieldLength which of the three strings it is checking.
   */
  protected enum Field {

    DeviceName, UserName, Unit
  };
  /**
   * The array index equals each constant's ordinal, which lets addIntern turn a free ordinal back
   * into a Types constant.
   */
  protected static final Types[] TYPES = Types.values();
  protected final AtomicBoolean m_AreValuesLoaded = new AtomicBoolean(false);
  /**
   * Callers get unmodifiable views of these lists, not copies. Being copy-on-write, the lists can
   * be iterated without ConcurrentModificationException while they change.
   */
  protected final List<UserValue> m_ListGlobalValues = new CopyOnWriteArrayList<>();
  protected final List<UserValue> m_ListUserValues = new CopyOnWriteArrayList<>();

  private static final Logger LOG = Logger.getLogger(AbstractDeviceValueService.class.getName());

  private static final String EX_TEXT_COULD_NOT_ADD = "Could not add new global/user value";

  /**
   * Runs for device name, user name and unit before anything is created. An exception from it
   * aborts the add before any list or storage is touched.
   */
  protected abstract void checkFieldLength(final Field field, final String value) throws IllegalArgumentException;

  @Override
  public synchronized IUserValue getGlobalOrUser(String userName) {
    secureLoadUserValues();
    // Matches the user name ignoring case, unlike the device-name lookups. A global match wins
    // over a user match, and the user stream is evaluated even when a global match exists, because
    // orElse takes a value and not a supplier.
    return m_ListGlobalValues.stream().filter(gv -> gv.getUserName().equalsIgnoreCase(userName)).findAny().orElse(
            m_ListUserValues.stream().filter(uv -> uv.getUserName().equalsIgnoreCase(userName)).findAny().orElse(null)
    );
  }

  protected abstract List<UserValue> readAll() throws StorageException;

  /**
   * A false result makes addIntern pause and try again. An IOException makes it try again at once
   * and keeps the exception as the cause for the final failure.
   */
  protected abstract boolean tryAdd(UserValue value) throws IOException;

  protected void loadUserValues() throws StorageException {
    // Reads only once until invalidateCache resets the flag. The flag is set before reading, so
    // after a failing readAll the lists stay as they are until the flag is reset.
    if (m_AreValuesLoaded.compareAndSet(false, true)) {
      // A value whose kind is neither UserDefined nor GlobalValue goes into neither list.
      readAll().forEach(uValue -> {
        final ValueType vType = uValue.getValueType();
        if (Values.UserDefined.equals(vType.getValue())) {
          m_ListUserValues.add(uValue);
        }
        if (Values.GlobalValue.equals(vType.getValue())) {
          m_ListGlobalValues.add(uValue);
        }
      });
    }
  }

  @Override
  public synchronized IUserValue addUserValue(String devName, String userName, String unit) {
    secureLoadUserValues();

    UserValue result = addIntern(devName, userName, unit, Values.UserDefined);

    // The result is added only when no entry with the same device name is in the list; otherwise
    // the list stays unchanged.
    if (!m_ListUserValues.stream().anyMatch(uv -> uv.getDeviceName().equals(devName))) {
      m_ListUserValues.add(result);
    }

    return result;
  }

  /**
   * Updates an existing value with the device name or stores a new one on the first free type,
   * retrying up to 100 times when storing fails.
   */
  private UserValue addIntern(String devName, String userName, String unit, Values val) throws IllegalStateException, IllegalArgumentException {
    checkFieldLength(Field.DeviceName, devName);
    checkFieldLength(Field.UserName, userName);
    checkFieldLength(Field.Unit, unit);

    UserValue result = null;
    Exception lastException = null;

    // Every attempt reads storage again, so values stored by others between attempts are taken
    // into account.
    for (int i = 0; i < 100; i++) {
      try {
        final List<UserValue> currentViewForVal = readAll().stream().filter(uv -> uv.getValueType().getValue().equals(val)).collect(Collectors.toList());

        final Optional<UserValue> alreadyInDb = currentViewForVal.stream().filter(uv -> uv.getDeviceName().equals(devName)).findAny();
        // An entry with the same device name only gets its user name and unit updated, and tryAdd
        // is not called for it.
        if (alreadyInDb.isPresent()) {
          result = alreadyInDb.get();
          result.setUserName(userName);
          result.setUnit(unit);
          break;
        }

        final Set<Integer> usedTypeOrdinals = currentViewForVal.stream().map(uv -> uv.getValueType().getType().ordinal()).collect(Collectors.toSet());

        // The lowest ordinal not yet used by this kind is chosen; for example, with ordinals {0,
        // 1, 3} in use it is 2. When all of them are taken, the IllegalStateException leaves the
        // loop at once, because only IOException is caught.
        int nextFreeOrdinal = IntStream
                .range(0, TYPES.length)
                .filter(idx -> !usedTypeOrdinals.contains(idx))
                .findFirst().orElseThrow(() -> new IllegalStateException(EX_TEXT_COULD_NOT_ADD));

        final ValueType vType = ValueType.valueOf(val, TYPES[nextFreeOrdinal]);
        final UserValue addCandiate = new UserValue(devName, userName, unit, vType);

        vType.setName(userName);
        vType.setUnit(unit);

        if (tryAdd(addCandiate)) {
          result = addCandiate;
          break;
        } else {
          // Only a rejected tryAdd pauses before the next attempt. After an IOException the next
          // attempt starts without waiting.
          sleepAtBitRandom();
        }

      } catch (IOException ex) {
        lastException = ex;
      }
    }

    // Reached after 100 unsuccessful attempts; the last IOException, if one occurred, becomes the
    // cause.
    if (result == null) {
      if (lastException != null) {
        throw new IllegalStateException(EX_TEXT_COULD_NOT_ADD, lastException);
      } else {
        throw new IllegalStateException(EX_TEXT_COULD_NOT_ADD);
      }
    }

    return result;

  }

  /**
   * Waits 0 to 100 ms so competing writers do not retry in step. An interrupt is logged at
   * FINEST and the interrupt flag is restored.
   */
  private static void sleepAtBitRandom() {
    try {
      // Math.random lies in [0, 1), so the pause rounds to between 0 and 100 ms.
      Thread.sleep(Math.round(100 * Math.random()));
    } catch (InterruptedException ex) {
      Thread.currentThread().interrupt();
      if (LOG.isLoggable(Level.FINEST)) {
        LOG.log(Level.FINEST, "Interrupted", ex);
      }
    }
  }

  @Override
  public synchronized List<IUserValue> getUserValues() {
    secureLoadUserValues();
    // The view reflects later additions and clears of the cached list.
    return Collections.unmodifiableList(m_ListUserValues);
  }

  @Override
  public synchronized IUserValue getUserValue(String devName) {
    secureLoadUserValues();

    return (IUserValue) m_ListUserValues.stream().filter(uv -> uv.getDeviceName().equals(devName)).findAny().orElse(null);
  }

  @Override
  public synchronized IUserValue getUserValue(int regNr) {
    secureLoadUserValues();

    // Takes the first user value whose type has this register number, or null.
    return m_ListUserValues.stream().filter(uv -> uv.getValueType().getRegisterNumber() == regNr).findAny().orElse(null);
  }

  /**
   * A load failure is logged at INFO, and callers go on with whatever the lists hold. The next
   * access tries to load again.
   */
  private synchronized void secureLoadUserValues() {
    try {
      loadUserValues();
    } catch (StorageException ex) {
      // readAll throws before its forEach runs, so the lists are untouched here. Clearing the flag
      // makes the next access load again.
      m_AreValuesLoaded.set(false);
      LOG.log(Level.INFO, "Fehler beim Laden der Userdefined Values", ex);
    }
  }

  @Override
  public synchronized IUserValue addGlobalValue(String devName, String userName, String unit) {
    secureLoadUserValues();

    UserValue result = addIntern(devName, userName, unit, Values.GlobalValue);

    if (!m_ListGlobalValues.stream().anyMatch(uv -> uv.getDeviceName().equals(devName))) {
      m_ListGlobalValues.add(result);
    }

    return result;
  }

  @Override
  public synchronized IUserValue addGlobalValue(String devName, String userName, String unit, ValueType vType) {
    secureLoadUserValues();

    checkFieldLength(Field.DeviceName, devName);
    checkFieldLength(Field.UserName, userName);
    checkFieldLength(Field.Unit, unit);

    UserValue result = new UserValue(devName, userName, unit, vType);

    // Changes the caller's ValueType object itself.
    vType.setName(userName);
    vType.setUnit(unit);

    if (!m_ListGlobalValues.stream().anyMatch(uv -> uv.getDeviceName().equals(devName))) {
      m_ListGlobalValues.add(result);
    }

    return result;
  }

  @Override
  public synchronized List<IUserValue> getGlobalValues() {
    secureLoadUserValues();
    return Collections.unmodifiableList(m_ListGlobalValues);
  }

  public synchronized IUserValue getGlobalValue(String devName) {
    secureLoadUserValues();

    return (IUserValue) m_ListGlobalValues.stream().filter(uv -> uv.getDeviceName().equals(devName)).findAny().orElse(null);
  }

  @Override
  public synchronized IUserValue getGlobalValue(int regNr) {
    secureLoadUserValues();

    return m_ListGlobalValues.stream().filter(uv -> uv.getValueType().getRegisterNumber() == regNr).findAny().orElse(null);
  }

  @Override
  public synchronized IUserValue addUserValue(String devName, String userName, String unit, ValueType vType) {
    secureLoadUserValues();

    checkFieldLength(Field.DeviceName, devName);
    checkFieldLength(Field.UserName, userName);
    checkFieldLength(Field.Unit, unit);

    UserValue result = new UserValue(devName, userName, unit, vType);

    vType.setName(userName);
    vType.setUnit(unit);

    if (!m_ListUserValues.stream().anyMatch(uv -> uv.getDeviceName().equals(devName))) {
      m_ListUserValues.add(result);
    }

    return result;
  }

  @Override
  public boolean openService() {
    return true;
  }

  @Override
  public boolean isValid() {
    return true;
  }

  @Override
  public void invalidate() {
    try {
      // A failure is only logged; the caller is not told.
      invalidateCache();
    } catch (StorageException ex) {
      LOG.log(Level.WARNING, "invalidating cache failed", ex);
    }
  }

  @Override
  public void addInvalidationListener(IInvalidationListener listener) {

  }

  @Override
  public void removeInvalidationListener(IInvalidationListener listener) {

  }

  @Override
  public synchronized void invalidateCache() throws StorageException {
    // If saving throws, the lists and the loaded flag stay as they are, because the clearing below
    // is not reached.
    saveUserValues();

    m_ListGlobalValues.clear();
    m_ListUserValues.clear();

    m_AreValuesLoaded.set(false);
  }

  /**
   * True when any value is changed or not yet saved, and false for an empty collection. The loop
   * checks every value and does not stop at the first hit.
   */
  protected boolean changed(Collection<UserValue> values) {
    boolean result = false;

    for (UserValue uValue : values) {
      result |= uValue.isChanged() || !uValue.isSaved();
    }

    return result;
  }

  @Override
  public void addMessageListener(MessageListener ml) {

  }

  @Override
  public void removeMessageListener(MessageListener ml) {

  }

  @Override
  public void sendMessage(Message msg) {

  }

  @Override
  public void closeService() {

  }

  @Override
  public boolean deleteUserValue(String uuid) throws StorageException {
    // Not synchronized, and it touches only the cached user list, not the global one or storage.
    // The argument is compared with the device name. The stream runs over a copy-on-write
    // snapshot, so removing during it is allowed, and the result is false when nothing matched.
    final boolean deleted = m_ListUserValues.stream()
            .filter(uv -> uv.getDeviceName().equals(uuid))
            .map(m_ListUserValues::remove)
            .collect(Collectors.reducing(Boolean.FALSE, Boolean::logicalOr));

    return deleted;
  }

}
