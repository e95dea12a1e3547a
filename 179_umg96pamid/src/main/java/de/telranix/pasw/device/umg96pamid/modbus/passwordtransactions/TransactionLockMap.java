package de.telranix.pasw.device.umg96pamid.modbus.passwordtransactions;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * One ModbusPasswordTransfer per line and slave address, so all connections to the same device
 * share one lock.
 */
public class TransactionLockMap {

  /**
   * Entries drop when their last user releases them or when no holder references them any more.
   */
  private static final LoadingCache<String, ModbusPasswordTransfer> TRANSACT_LOCK_MAP
          = CacheBuilder.newBuilder()
          .weakValues()
          .removalListener(
                  notification -> 
                  {
                    // Removal with users left is only logged. A later getTransaction then creates
                    // a new transfer with a new lock, which no longer excludes holders of the old
                    // one.
                    if (notification.getValue() != null
                            && ((ModbusPasswordTransfer) notification.getValue()).getRefCount() != 0) {
                      Logger.getLogger(TransactionLockMap.class.getName()).log(Level.WARNING,
                              "removed but was not closed for id={0}",
                              ((ModbusPasswordTransfer) notification.getValue()).getIdString());
                    }
                  })
          .build(new CacheLoader<String, ModbusPasswordTransfer>() {
            @Override
            public ModbusPasswordTransfer load(String key) {
              return new ModbusPasswordTransfer(key);
            }
          });

  /**
   * get the locker. create new one if not available
   *
   * @param connType connection type parameters to use
   *
   * @return modbus access to use for sending and receiving
   */
  public static synchronized ModbusPasswordTransfer getTransaction(IConnectionType connType) {

    String connId = calcKey(connType);
    // Creates the entry if absent.
    ModbusPasswordTransfer passwordTransfer = TRANSACT_LOCK_MAP.getUnchecked(connId);
    // Every call must be matched by releaseTransaction.
    passwordTransfer.increaseRefCount();
    return passwordTransfer;
  }

  /**
   * calculates the unique modbus bus id that identifies the same topology of
   * qualyzer connected.
   *
   * @param connectionType contains necessary idetionfiers
   * @return identifier
   */
  private static String calcKey(IConnectionType connectionType) {
    String lineID = LineQueuingTools.calcLineID(connectionType);
    // Example: line "COM1" and slave address 1 give "COM1_1". Without a line id the key begins
    // with "null".
    return lineID + "_" + connectionType.getConfigItem(ConnectionConfigItem.ModbusSlaveAddr);
  }

  public static synchronized void releaseTransaction(ModbusPasswordTransfer transaction) {
    transaction.decrementRefCount();
    // At zero the entry is invalidated, and the removal listener stays silent.
    if (transaction.getRefCount() == 0) {
      TRANSACT_LOCK_MAP.invalidate(transaction.getIdString());
    }
  }

  /**
   * Execute password protected action.
   *
   * @param action Action to be executed password protected.
   * @throws IOException IOException.
   */
  public static void runPasswordProtectedAction(
          IPasswordProtectedAction action) throws IOException {

    // Taken before the outer try, so the reference is released exactly once in the finally below.
    ModbusPasswordTransfer transaction
            = getTransaction(action.getDevice().getConnectionType());

    try {
      transaction.acquireLock(action.getPasswordSetter());

      try {
        action.performAction();
        // Keeps the lock until the device has relocked, so the next holder starts with a locked
        // device. This wait is skipped when performAction throws.
        transaction.awaitPasswordExpiration();
      } finally {
        transaction.releaseLock();
      }
    } finally {
      releaseTransaction(transaction);
    }
  }
}
