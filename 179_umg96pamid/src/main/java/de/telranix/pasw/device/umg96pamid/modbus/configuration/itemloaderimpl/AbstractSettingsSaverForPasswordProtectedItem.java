package de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusException;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusExceptionTools;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.persistence.save.ItemSaveErrorRegistry;
import de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl.modbusexception.PasswordFailureException;
import de.telranix.pasw.device.umg96pamid.modbus.passwordtransactions.PasswordSetter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Interne Abstraktion zur Vereinfachung der Behandlung kennwortgeschützter
 * Einstellungen.<br>
 *
 * Sie steuert den Ablauf dahingehend, ob überhaupt geschrieben werden muss und
 * ob dafür ein Kennwort erforderlich ist. Bei Bedarf wird das Gerät zuvor
 * entsperrt, anschließend wird die eigentliche Schreibtransaktion durchgeführt.<br>
 *
 * @param <T> Spezifische Implementierung <code>IConfigurationItem</code>,
 *            welche die primäre Bedeutung der Saverimplementierung darstellt.
 */
public abstract class AbstractSettingsSaverForPasswordProtectedItem<T extends IConfigurationItem> implements IConfigDeviceSaverModbus
{

  /**
   * May be null as far as error marking goes, but it must be non-null whenever needToSendPassword
   * can return true, because the PasswordSetter lookup dereferences it without a check.
   */
  private final Lookup m_SaveParameters;

  public AbstractSettingsSaverForPasswordProtectedItem(Lookup saveParameters)
  {
    m_SaveParameters = saveParameters;
  }

  /**
   * Saverparameter für weitere notwendige Definitionen.
   *
   * @return Parameter des Savers
   */
  protected Lookup getSaveParameters()
  {
    return m_SaveParameters;
  }

  protected abstract Class<T> getItemClass();

  protected Optional<T> getConfigItem(IConfiguration config)
  {
    // Empty when config is null, lacks the item, or returns null for it. hasConfigurationItem is
    // checked first, so getConfigurationItem is only asked for an item that is present.
    return Optional.ofNullable(config).filter(cfg -> cfg.hasConfigurationItem(getItemClass())).map(cfg -> cfg.getConfigurationItem(getItemClass()));
  }

  /**
   * {@inheritDoc}<br>
   *
   * <i>Speichert nur, wenn Daten vorhanden sind und gesendet werden müssen</i>
   */
  @Override
  public void saveDeviceConfig(IConfiguration config,
                               IModbusService modbusService,
                               ByteBuffer outBuffer,
                               List<String> errMessages) throws IOException
  {
    Optional<T> configItem = getConfigItem(config);

    T cfgItem = configItem.orElse(null);

    // A missing item or one with nothing to send leaves the device, outBuffer and errMessages
    // untouched and reports no error.
    if (cfgItem == null || !needToSend(cfgItem))
    {
      // keine Daten vorhanden oder nichts zu senden -> wir sind fertig
      return;
    }

    // Defaults to true so that items needing no password go straight to save without an unlock
    // attempt.
    boolean deviceUnlockNotNeededOrSuccessful = true;

    // Unlocking must come before save so the write transaction runs against an already unlocked
    // device. needToSendPassword is consulted only once needToSend returned true.
    if (needToSendPassword(cfgItem))
    {
      deviceUnlockNotNeededOrSuccessful = assureDeviceIsUnlocked();
    }

    if (deviceUnlockNotNeededOrSuccessful)
    {
      // get() cannot fail here because cfgItem was checked for null above.
      save(config, configItem.get(), modbusService, outBuffer, errMessages);
    }
    else
    {
      // After a failed unlock nothing is written. The item is flagged in the registry and a
      // message is added, but no exception reaches the caller.
      markTransmissionOfSettingsAsErroneous(configItem.get());
      // Kennwortfehler beim Beschreiben => Fehlerdarstellung
      errMessages.add(getDisplayableModbusExceptionCause());
    }
  }

  /**
   * Entsperrt das Gerät mittels <code>PasswordSetter</code>. Ein Kennwortfehler
   * wird geloggt.
   *
   * @return <code>true</code>, wenn das Gerät entsperrt ist
   */
  private boolean assureDeviceIsUnlocked() throws IOException
  {
    boolean deviceUnlockSuccessful;

    // Only PasswordFailureException counts as a failed unlock. Any other exception from finding
    // the setter or unlocking propagates unchanged.
    try
    {
      final PasswordSetter passwordSetter = findPasswordSetter();

      passwordSetter.unlockDevice();

      deviceUnlockSuccessful = true;
    }
    catch (PasswordFailureException pwdFailureExc)
    {
      getLogger().log(Level.WARNING, getLoggableModbusExceptionCause(), pwdFailureExc);

      deviceUnlockSuccessful = false;
    }

    return deviceUnlockSuccessful;
  }

  /**
   * Ermittelt die Instanz einer Implementierung von <code>PasswordSetter</code> aus dem
   * hinterlegten <code>Lookup</code> der Saveparameter. Wird keine Implementierung
   * gefunden, so wird bei aktiven Assertions mit einem <code>AssertionError</code>
   * abgebrochen.
   *
   * @return Implementierung des <code>PasswordSetter</code>
   */
  protected PasswordSetter findPasswordSetter()
  {
    final PasswordSetter passwordSetter = m_SaveParameters.lookup(PasswordSetter.class);

    // With assertions disabled a missing setter is returned as null, and unlockDevice then fails
    // with a NullPointerException.
    assert passwordSetter != null : "Instance of PasswordSetter must be present";

    return passwordSetter;
  }

  private void save(IConfiguration config,
                    T configItem,
                    IModbusService modbusService,
                    ByteBuffer outBuffer,
                    List<String> errMessages) throws IOException
  {
    try
    {
      saveDeviceConfigImpl(config, configItem, modbusService, outBuffer, errMessages);
    }
    catch (IOException ioExc)
    {
      // The cause chain is searched, so a ModbusException wrapped inside another IOException is
      // still recognised. A null result falls through to the rethrow.
      ModbusException modbusExc = ModbusExceptionTools.findModbusExceptionInCallStack(ioExc);

      if (Optional.ofNullable(modbusExc)
            .filter(ModbusException::isModbusException)
            .isPresent())
      {
        // Only genuine Modbus errors become a logged warning, a user message and a registry mark.
        // saveDeviceConfig then returns normally.
        handleModbusException(errMessages, modbusExc);
        markTransmissionOfSettingsAsErroneous(configItem);
      }
      else
      {
        // Non-Modbus I/O failures are rethrown unchanged and the item is not marked as erroneous.
        throw ioExc;
      }
    }
  }

  private void markTransmissionOfSettingsAsErroneous(T configItem)
  {
    // A null Lookup or an absent ItemSaveErrorRegistry means the error state is not recorded
    // anywhere.
    Optional.ofNullable(m_SaveParameters).map(lkup -> lkup.lookup(ItemSaveErrorRegistry.class)).ifPresent(registry -> registry.setSaveErrorState(configItem));
  }

  /**
   * Gibt zurück, ob überhaupt ein Transfer von Einstellungen erforderlich ist.
   *
   * @param configItem Einstellungen
   * @return <code>true</code>, ob Einstellungen gesendet werden müssen
   */
  protected abstract boolean needToSend(T configItem);

  protected abstract boolean needToSendPassword(T configItem);

  /**
   * Diese Methode sendet die Parameter zum Messgerät. Sie wird nur aufgerufen, wenn
   * Daten gesendet werden müssen und das Gerät bei Bedarf bereits entsperrt wurde.
   *
   * @param config Messgeräteeinstellungen
   * @param configItem Einstellungen
   * @param modbusService Modbusverbindung
   * @param outBuffer Schreibpuffer
   * @param errMessages Fehlerspeicher
   */
  protected abstract void saveDeviceConfigImpl(IConfiguration config,
                                               T configItem,
                                               IModbusService modbusService,
                                               ByteBuffer outBuffer,
                                               List<String> errMessages) throws IOException;

  /**
   * Darstellbarer Fehlertext, welcher auf die Modbuskommunikation basiert (z.B.
   * "Fehler beim Senden/Setzen von räumlicher Anordnung" oder auch "Fehler beim Kennwort").
   *
   * @return Darstellbarer Text, welcher als Fehlertext genutzt werden kann
   */
  protected abstract String getDisplayableModbusExceptionCause();

  /**
   * Loggbarer Fehlertext, welcher auf die Modbuskommunikation basiert (z.B.
   * "Fehler beim Senden/Setzen von räumlicher Anordnung" oder auch "Fehler beim Kennwort").
   *
   * @return Darstellbarer Text, welcher im Logger dargestellt werden kann
   */
  protected abstract String getLoggableModbusExceptionCause();

  /**
   * Logs the full exception but hands the user only the short displayable text.
   */
  private void handleModbusException(List<String> errMessages, ModbusException exc) throws ModbusException
  {
    getLogger().log(Level.WARNING, getLoggableModbusExceptionCause(), exc);

    errMessages.add(getDisplayableModbusExceptionCause());
  }

  protected abstract Logger getLogger();
}
