/*
 * Persists a push service's connection settings. The server host, port and timeout are written and
 * read as plain string and integer elements. The four option elements (push mode, protocol,
 * security and time slot) are stored as the ID string of their chosen option. On load, each stored
 * ID is matched against the subclass's set of supported options for that element, so the restored
 * value is the object from that set. An ID that is missing or not in the set leaves the element's
 * value null. Every entry is filed under the single save ID from getSaveID.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPushSrvcConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.commonoption.ICommonOption;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * Base implementation for push service configuraion items.
 *
 */
public abstract class BasePushSrvcConfiguration extends AbstractConfigurationItem implements IPushSrvcConfiguration {
    @Override
    public String getDisplayName() {
        return Bundle.Device_Configuration_PushService();
    }

    @Override
    public String getSaveID() {
        return "Device_PushSrvc";
    }

    @Override
    public void saveConfig(final IConfigWriter pWriter) {
        pWriter.saveStringElement(getSaveID(), getServerHost());
        pWriter.saveIntegerElement(getSaveID(), getServerPort());
        saveOptionEle(pWriter, getPushMode());
        saveOptionEle(pWriter, getProtocolOption());
        saveOptionEle(pWriter, getSecurityOption());
        saveOptionEle(pWriter, getTimeSlotOption());
        pWriter.saveIntegerElement(getSaveID(), getTimeOut());
    }

    /**
     * An absent element, or one with no chosen value, writes nothing. Otherwise the option's ID
     * string is stored under the element's name.
     */
    private <V extends ICommonOption> void saveOptionEle(final IConfigWriter pWriter, final Element<V> pOptionEle) {
        Optional.ofNullable(pOptionEle)
                .filter(ele -> Objects.nonNull(ele.getValue()))
                .ifPresent(ele -> pWriter.saveString(getSaveID(), ele.getName(), ele.getValue().getIDString()));
    }

    @Override
    public void loadConfig(final IConfigReader pReader, final List<Message> pErrList) {
        pReader.loadStringElement(getSaveID(), getServerHost());
        pReader.loadIntegerElement(getSaveID(), getServerPort());
        loadOptionEle(pReader, getPushMode(), getSupportedModes());
        loadOptionEle(pReader, getProtocolOption(), getSupportedProtocolOptions());
        loadOptionEle(pReader, getSecurityOption(), getSupportedSecurityOptions());
        loadOptionEle(pReader, getTimeSlotOption(), getSupportedTimeSlotOptions());
        pReader.loadIntegerElement(getSaveID(), getTimeOut());
    }

    private <V extends ICommonOption> void loadOptionEle(final IConfigReader pReader, final Element<V> pTargetEle,
                                                         final Set<V> pSupportedOptions) {
        // A null element means the subclass does not offer this option, and its key is not read at
        // all.
        if (pTargetEle != null) {
            // A missing key and an ID outside the supported set both yield null. That null is
            // still set on the element below, so it clears any previous choice.
            final V readOption = Optional.ofNullable(pReader.loadString(getSaveID(), pTargetEle.getName()))
                    .flatMap(readID -> findOptionByID(pSupportedOptions, readID))
                    .orElse(null);

            pTargetEle.setValue(readOption);
        }
    }

    private <V extends ICommonOption> Optional<V> findOptionByID(final Set<V> pInSet, final String searchedID) {
        // The match is an exact, case-sensitive comparison of ID strings. If several supported
        // options share an ID, the set's iteration order decides which one is returned.
        return pInSet.stream().filter(option -> option.getIDString().equals(searchedID)).findFirst();
    }
}
