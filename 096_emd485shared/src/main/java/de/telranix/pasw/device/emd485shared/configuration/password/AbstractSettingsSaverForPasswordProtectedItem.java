/*
 * Saves one typed configuration item to a device over Modbus, unlocking the device with its
 * password first when a subclass asks for it. saveDeviceConfig picks the item of getItemClass from
 * the configuration and consults needToSend and needToSendPassword. If an unlock is needed, it
 * uses the PasswordSetter from the save parameters Lookup, then delegates the write to
 * saveDeviceConfigImpl. A refused unlock or a Modbus exception from the write is logged and added
 * to errMessages as a displayable message, and the item is flagged in an ItemSaveErrorRegistry
 * when the Lookup holds one. Other IOExceptions reach the caller.
 */
package de.telranix.pasw.device.emd485shared.configuration.password;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusException;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusExceptionTools;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.emd485shared.modbus.configuration.itemloaderimpl.modbusexception.PasswordFailureException;
import de.telranix.pasw.device.impl.config.persistence.save.ItemSaveErrorRegistry;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public abstract class AbstractSettingsSaverForPasswordProtectedItem<T extends IConfigurationItem> implements IConfigDeviceSaverModbus {

    /**
     * Supplies the PasswordSetter and, optionally, the ItemSaveErrorRegistry; findPasswordSetter
     * needs it non-null, while error flagging tolerates null.
     */
    private final Lookup m_SaveParameters;

    public AbstractSettingsSaverForPasswordProtectedItem(Lookup saveParameters) {
        this.m_SaveParameters = saveParameters;
    }

    protected Lookup getSaveParameters() {
        return m_SaveParameters;
    }

    protected abstract Class<T> getItemClass();

    /**
     * Empty when config is null or lacks an item of getItemClass(); hasConfigurationItem is
     * checked first, so getConfigurationItem is only asked for an existing item.
     */
    protected Optional<T> getConfigItem(IConfiguration config) {
        return Optional.ofNullable(config)
            .filter(cfg -> cfg.hasConfigurationItem(getItemClass()))
            .map(cfg -> cfg.getConfigurationItem(getItemClass()));
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        Optional<T> configItem = getConfigItem(config);
        T cfgItem = configItem.orElse(null);
        // With no item, or needToSend false, nothing is written and no error is recorded.
        if (cfgItem != null && needToSend(cfgItem)) {
            // Unlocking is attempted only when needToSendPassword is true; otherwise the write
            // proceeds as if the device were unlocked.
            boolean deviceUnlockNotNeededOrSuccessful = needToSendPassword(cfgItem) ? assureDeviceIsUnlocked() : true;
            if (deviceUnlockNotNeededOrSuccessful) {
                saveDeviceConfigIntern(config, configItem.get(), modbusService, outBuffer, errMessages);
            } else {
                // After a refused unlock the write is skipped entirely, and the same displayable
                // message as for a Modbus write failure is reported.
                markTransmissionOfSettingsAsErroneous(configItem.get());
                errMessages.add(getDisplayableModbusExceptionCause());
            }
        }
    }

    /**
     * Returns false only for PasswordFailureException; any other IOException from unlockDevice
     * propagates out of saveDeviceConfig.
     */
    private boolean assureDeviceIsUnlocked() throws IOException {
        boolean deviceUnlockSuccessful;
        try {
            PasswordSetter passwordSetter = findPasswordSetter();
            passwordSetter.unlockDevice();
            deviceUnlockSuccessful = true;
        } catch (PasswordFailureException pwdFailureExc) {
            getLogger().log(Level.WARNING, getLoggableModbusExceptionCause(), pwdFailureExc);
            deviceUnlockSuccessful = false;
        }
        return deviceUnlockSuccessful;
    }

    /**
     * Precondition: the save parameters contain a PasswordSetter; the assert checks this only when
     * assertions are enabled.
     */
    protected PasswordSetter findPasswordSetter() {
        PasswordSetter passwordSetter = m_SaveParameters.lookup(PasswordSetter.class);
        assert passwordSetter != null : "Instance of PasswordSetter must be present";
        return passwordSetter;
    }

    private void saveDeviceConfigIntern(IConfiguration config, T configItem, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        try {
            saveDeviceConfigImpl(config, configItem, modbusService, outBuffer, errMessages);
        } catch (IOException ioExc) {
            ModbusException modbusExc = ModbusExceptionTools.findModbusExceptionInCallStack(ioExc);
            // A null result, or a ModbusException not reporting itself as a real one, sends the
            // original exception back to the caller unchanged.
            if (!Optional.ofNullable(modbusExc).filter(ModbusException::isModbusException).isPresent()) {
                throw ioExc;
            }
            handleModbusException(errMessages, modbusExc);
            markTransmissionOfSettingsAsErroneous(configItem);
        }
    }

    /**
     * Best effort: with no Lookup, or no registry in it, nothing is flagged and no error is
     * raised.
     */
    private void markTransmissionOfSettingsAsErroneous(T configItem) {
        Optional.ofNullable(m_SaveParameters)
            .map(lkup -> lkup.lookup(ItemSaveErrorRegistry.class))
            .ifPresent(registry -> registry.setSaveErrorState(configItem));
    }

    protected abstract boolean needToSend(T configItem);

    /**
     * Consulted only after needToSend has returned true.
     */
    protected abstract boolean needToSendPassword(T configItem);

    /**
     * Modbus failures thrown here as IOException are turned into messages and flags by
     * saveDeviceConfigIntern.
     */
    protected abstract void saveDeviceConfigImpl(
        IConfiguration config, T configItem, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException;

    /**
     * Shown to the user both for a refused unlock and for a failed write.
     */
    protected abstract String getDisplayableModbusExceptionCause();

    protected abstract String getLoggableModbusExceptionCause();

    protected abstract Logger getLogger();

    /**
     * Adds exactly one user-facing message per failure; the caller sets the item's error flag
     * afterwards.
     */
    private void handleModbusException(List<String> errMessages, ModbusException exc) throws ModbusException {
        getLogger().log(Level.WARNING, getLoggableModbusExceptionCause(), exc);
        errMessages.add(getDisplayableModbusExceptionCause());
    }

}
