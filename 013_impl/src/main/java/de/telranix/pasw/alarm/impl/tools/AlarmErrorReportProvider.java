/*
 * Writes diagnostic XML about one alarm system into an error report. docEntryForAlarm appends, in
 * order, a "lookup" element with the class name of every object in the alarm system's lookup, an
 * "emitter" element with one child per executing emitter, and the alarm details cache statistics.
 * Each emitter child carries its state, timestamps, execution statistics, cache statistics, last
 * exception and action logs. InitializerFactory is registered as a global service and wraps a new
 * provider for each alarm system in a fixed lookup.
 */
package de.telranix.pasw.alarm.impl.tools;

import de.telranix.pasw.alarm.api.IActionExecutorLog;
import de.telranix.pasw.alarm.api.IAlarmErrorInfoProvider;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.IExecutingEmitterManager;
import de.telranix.pasw.alarm.impl.execution.ExecutingEmitterManager;
import de.telranix.pasw.alarm.impl.model.AlarmImpl;
import de.telranix.pasw.alarm.impl.spi.IAlarmSystemLookupProviderFactory;
import de.telranix.pasw.reporterror.spi.XMLErrorInfo;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.openide.util.lookup.ServiceProvider;

public class AlarmErrorReportProvider implements IAlarmErrorInfoProvider {

    private final IAlarmSystem m_AlarmSystem;

    public AlarmErrorReportProvider(IAlarmSystem as) {
        m_AlarmSystem = as;
    }

    @Override
    public void docEntryForAlarm(Document doc, Element alarmRootElement) {
        addAlarmLookup(doc, alarmRootElement);
        addExecutingEmitter(doc, alarmRootElement);
        addCacheStatistics(doc, alarmRootElement);
    }

    private void addAlarmLookup(Document doc, Element alarmRootElement) {
        Element lookupElement = doc.createElement("lookup");
        alarmRootElement.appendChild(lookupElement);
        // Querying Object.class returns every instance in the lookup; only class names are
        // written, not their state.
        Collection<? extends Object> lookupAll = m_AlarmSystem.getLookup().lookupAll(Object.class);
        for (Object object : lookupAll) {
            XMLErrorInfo.addPair(doc, lookupElement, "instance", object.getClass().getName());
        }
    }

    private void addCacheStatistics(Document doc, Element alarmRootElement) {
        XMLErrorInfo.addPair(doc, alarmRootElement, "detailsCacheStat", AlarmImpl.getListDetailsCache().stats().toString());
    }

    private void addExecutingEmitter(Document doc, Element alarmRootElement) {
        Element emittersElement = doc.createElement("emitter");
        alarmRootElement.appendChild(emittersElement);
        // Both services are taken from the alarm system's lookup and neither result is
        // null-checked.
        ExecutingEmitterManager emWatcher = m_AlarmSystem.getLookup().lookup(ExecutingEmitterManager.class);
        IActionExecutorLog actionLogProvider = m_AlarmSystem.getLookup().lookup(IActionExecutorLog.class);
        // Shared across all emitters of one report, so each action's configuration text is written
        // once in the whole document, even when that action appears in the logs of several
        // emitters.
        HashSet<String> allActionUUIDofDumpedConfs = new HashSet<>();
        Collection<? extends IExecutingEmitterManager.IExecutingEmitter> loadedEmitters = emWatcher.getAll();
        for (IExecutingEmitterManager.IExecutingEmitter executingEmitter : loadedEmitters) {
            // The returned pair element becomes the parent for all details of this emitter.
            Element emitterElement = XMLErrorInfo.addPair(doc, emittersElement, "emitter", executingEmitter.toString());
            XMLErrorInfo.addPair(doc, emitterElement, "state", executingEmitter.getState().name());
            IExecutingEmitterManager.IExecutingEmitter.State possibleNextState = executingEmitter.getPossibleNextState();
            // An emitter with no possible next state is written with the literal text "null".
            XMLErrorInfo.addPair(doc, emitterElement, "posNextState", possibleNextState != null ? possibleNextState.name() : "null");
            addNanasecondReadable(doc, emitterElement, "initialized", executingEmitter.getTimeInitialized());
            addNanasecondReadable(doc, emitterElement, "started", executingEmitter.getTimeStarted());
            addNanasecondReadable(doc, emitterElement, "lastRun", executingEmitter.getTimeLastRun());
            addStats(doc, emitterElement, "statsSinceInit", executingEmitter.getStatisticsSinceInitialized());
            addStats(doc, emitterElement, "statsSinceStarted", executingEmitter.getStatisticsSinceLastStarted());
            XMLErrorInfo.addPair(doc, emitterElement, "alarmDetailsCacheStat", executingEmitter.getAllOpenAlarmDetailsCacheStats());
            IExecutingEmitterManager.IExecutingEmitter.IExecuteExceptionLog lastException = executingEmitter.getLastException();
            // Only emitters that recorded an exception get an exception element, with its own date
            // pair.
            if (lastException != null) {
                Element exElement = XMLErrorInfo.addException(doc, emitterElement, lastException.getLastException());
                addNanasecondReadable(doc, exElement, "date", lastException.getDate());
            }
            // Action logs are selected by the UUID of the emitter entity behind this executing
            // emitter.
            List<IActionExecutorLog.IActionLog> logsBySourceEmitter = actionLogProvider.getLogsBySourceEmitter(executingEmitter.getEmitter().getUUID());
            addActionLogs(doc, emitterElement, logsBySourceEmitter, allActionUUIDofDumpedConfs);
        }
    }

    /**
     * Stores the raw nanosecond count as text plus a readable attribute: dividing by one million
     * gives milliseconds for Date, e.g. 1600000000000000000 ns becomes 1600000000000 ms. The
     * readable text only makes sense for values counted from the epoch.
     */
    private void addNanasecondReadable(Document doc, Element emitterElement, String name, long nsStarted) throws DOMException {
        Element addPair = XMLErrorInfo.addPair(doc, emitterElement, name, String.valueOf(nsStarted));
        addPair.setAttribute("readable", new Date(nsStarted / 1000000).toString());
    }

    /**
     * Writes a child element named by title holding the queued, execution and failed-execution
     * counts.
     */
    private void addStats(Document doc, Element parent, String title, IExecutingEmitterManager.IExecutingEmitter.IExecutionStatistics stats) {
        Element el = doc.createElement(title);
        parent.appendChild(el);
        XMLErrorInfo.addPair(doc, el, "queued", String.valueOf(stats.getQueued()));
        XMLErrorInfo.addPair(doc, el, "executions", String.valueOf(stats.getExecutions()));
        XMLErrorInfo.addPair(doc, el, "executionsWithExeception", String.valueOf(stats.getExecutionsWithException()));
    }

    private void addActionLogs(Document doc, Element emitterElement, List<IActionExecutorLog.IActionLog> logsBySourceEmitter, HashSet<String> allActionUUIDofDumpedConfs) {
        Element actionsEl = doc.createElement("actions");
        emitterElement.appendChild(actionsEl);
        for (IActionExecutorLog.IActionLog iActionLog : logsBySourceEmitter) {
            Element actionEl = doc.createElement("action");
            actionsEl.appendChild(actionEl);
            String actionUUID = iActionLog.getAction().getUUID();
            XMLErrorInfo.addPair(doc, actionEl, "action", actionUUID).setAttribute("name", iActionLog.getAction().getName());
            // The first log of an action in this report carries its configuration; later logs of
            // the same action carry only the UUID and name.
            if (!allActionUUIDofDumpedConfs.contains(actionUUID)) {
                String conf = iActionLog.getAction().getConfigurationProperties();
                XMLErrorInfo.addPair(doc, actionEl, "conf", conf);
                allActionUUIDofDumpedConfs.add(actionUUID);
            }
            XMLErrorInfo.addPair(doc, actionEl, "alarm", iActionLog.getAlarm().getUUID()).setAttribute("name", iActionLog.getAlarm().getName());
            XMLErrorInfo.addPair(doc, actionEl, "alarmplan", iActionLog.getAlarmPlan().getUUID()).setAttribute("name", iActionLog.getAlarmPlan().getName());
            // Same nanosecond-to-millisecond conversion as addNanasecondReadable, done inline for
            // the log timestamp.
            XMLErrorInfo.addPair(doc, actionEl, "date", String.valueOf(iActionLog.getTimestamp())).setAttribute("readable", new Date(iActionLog.getTimestamp() / 1000000).toString());
            Exception possibleException = iActionLog.getPossibleException();
            if (possibleException != null) {
                XMLErrorInfo.addException(doc, actionEl, possibleException);
            }
        }
    }

    /**
     * Registered in the global lookup; each created lookup holds exactly one new provider bound to
     * the given alarm system.
     */
    @ServiceProvider(service = IAlarmSystemLookupProviderFactory.class)
    public static class InitializerFactory implements IAlarmSystemLookupProviderFactory {

        @Override
        public Lookup createFor(IAlarmSystem as) {
            return Lookups.fixed(new AlarmErrorReportProvider(as));
        }
    }

}
