/*
 * Stores and restores current-monitor settings under the "CurrentMonitor" section. For each
 * channel it handles every monitored value's level and, if present, its set of actions, followed
 * by the channel's hysteresis, response delay and reset delay. saveConfig and loadConfig visit
 * these elements in the same order. Before reading, loadConfig sets each element to null, so any
 * element the reader does not set afterwards is left null instead of keeping an earlier value.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.ICurrentMonitorConfig;
import de.telranix.pasw.device.configuration.currentmonitor.EMonitorAction;
import de.telranix.pasw.device.configuration.currentmonitor.EMonitorValue;
import de.telranix.pasw.device.messages.Message;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public abstract class BaseCurrentMonitorConfig extends AbstractConfigurationItem implements ICurrentMonitorConfig {

    /**
     * @see ICurrentMonitorConfig#getDisplayName()
     */
    @Override
    public String getDisplayName() {
        return Bundle.CurrentMonitorSettings_Title();
    }

    private String getSaveID() {
        return "CurrentMonitor"; //NOI18N
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        for (Types input : getChannels()) {
            for (EMonitorValue monitorValue : getMonitorValues(input)) {
                // The raw Element cast lets the level element go to the double writer whatever its
                // declared type parameter.
                writer.saveDoubleElement(getSaveID(), (Element) getMonitorLevel(input, monitorValue));
                Element<Set<EMonitorAction>> actionsEle = getMonitorActions(input, monitorValue);
                // The actions element is optional per monitored value; when it is null, it is
                // skipped here and in loadConfig.
                if (actionsEle != null) {
                    writer.saveEnumSet(getSaveID(), actionsEle.getName(), (Set) actionsEle.getValue());
                }
            }
            writer.saveDoubleElement(getSaveID(), (Element) getHysteresis(input));
            writer.saveIntegerElement(getSaveID(), getResponseDelay(input));
            writer.saveIntegerElement(getSaveID(), getResetDelay(input));
        }
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        for (Types input : getChannels()) {
            for (EMonitorValue monitorValue : getMonitorValues(input)) {
                initElementWithNull((Element) getMonitorLevel(input, monitorValue));
                reader.loadDoubleElement(getSaveID(), (Element) getMonitorLevel(input, monitorValue));
                Element<Set<EMonitorAction>> actionsEle = getMonitorActions(input, monitorValue);
                if (actionsEle != null) {
                    // loadEnumSet's result is copied into a fresh EnumSet, so the element holds an
                    // EnumSet whatever set type the reader returns.
                    Set<EMonitorAction> readset = reader.loadEnumSet(getSaveID(), actionsEle.getName(), EMonitorAction.class);
                    Set<EMonitorAction> actions = EnumSet.noneOf(EMonitorAction.class);
                    actions.addAll(readset);
                    actionsEle.setValue(actions);
                }
            }
            // All three channel elements are cleared before any of them is read.
            initElementWithNull((Element) getHysteresis(input));
            initElementWithNull(getResponseDelay(input));
            initElementWithNull(getResetDelay(input));
            reader.loadDoubleElement(getSaveID(), (Element) getHysteresis(input));
            reader.loadIntegerElement(getSaveID(), getResponseDelay(input));
            reader.loadIntegerElement(getSaveID(), getResetDelay(input));
        }
    }

    /**
     * Helper that skips null elements, so channels without a given element are left untouched.
     */
    private <T> void initElementWithNull(Element<T> ele) {
        if (ele != null) {
            ele.setValue(null);
        }
    }
}
