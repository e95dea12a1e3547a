/*
 * Presents several alarm criteria builders as one. Each and* call is forwarded to every wrapped
 * builder in array order and returns this, so chained criteria build up inside each wrapped
 * builder. fetch runs every builder's fetch and merges the results by alarm UUID. delete
 * concatenates every builder's deletions. No ranged fetcher is offered. With an empty array,
 * criteria calls do nothing and both fetch and delete return empty collections.
 */
package de.telranix.pasw.alarm.impl;

import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.criteria.Deleter;
import de.telranix.pasw.alarm.criteria.Fetcher;
import de.telranix.pasw.alarm.criteria.IAlarmCriteriaBuilder;
import de.telranix.pasw.alarm.criteria.IRangedFetcher;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class AlarmCriteriaMerger implements IAlarmCriteriaBuilder<IAlarm> {

    /**
     * Keeps the given array itself. The builders stay shared with the caller and see every
     * criterion added through the merger.
     */
    private final IAlarmCriteriaBuilder[] m_All;

    public AlarmCriteriaMerger(IAlarmCriteriaBuilder... all) {
        m_All = all;
    }

    @Override
    public Fetcher<IAlarm> fetcher() {
        return new Fetcher<IAlarm>() {
            @Override
            public IAlarm fetchOne() throws CriteriaException {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public Collection<IAlarm> fetch() throws CriteriaException {
                // When two builders return alarms with the same UUID, the later builder's object
                // wins. If the first returns u1 and u2 and the second returns another u2 and u3,
                // the result is u1, the second builder's u2, and u3, in no set order.
                Map<String, IAlarm> alarmsByUuid = new HashMap<>();
                for (IAlarmCriteriaBuilder builder : m_All) {
                    // An exception from any builder's fetch escapes, and alarms already fetched
                    // from earlier builders are discarded.
                    Collection<IAlarm> fetched = builder.fetcher().fetch();
                    for (IAlarm alarm : fetched) {
                        alarmsByUuid.put(alarm.getUUID(), alarm);
                    }
                }
                // Returns the map's live values view rather than a separate list.
                return alarmsByUuid.values();
            }
        };
    }

    @Override
    public Optional<IRangedFetcher<IAlarm>> rangedFetcher() {
        // Always empty, so callers must fall back to fetcher.
        return Optional.empty();
    }

    @Override
    public Deleter deleter() {
        return new Deleter() {
            @Override
            public Collection<IAlarm> delete() throws CriteriaException {
                // Results are not merged by UUID. An alarm deleted through two builders is listed
                // twice. If a later builder throws, earlier builders have already run their
                // deletes, but their results are not returned.
                ArrayList<IAlarm> deleted = new ArrayList<>();
                for (IAlarmCriteriaBuilder builder : m_All) {
                    deleted.addAll(builder.deleter().delete());
                }
                return deleted;
            }
        };
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andUUID(String uuid) {
        // Every criterion method follows this pattern. The argument is passed unchanged to each
        // builder, each builder's return value is ignored, and the merger is returned so that
        // chaining stays on the merger.
        for (IAlarmCriteriaBuilder builder : m_All) {
            builder.andUUID(uuid);
        }
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andUUIDInList(Set<String> uuids) {
        for (IAlarmCriteriaBuilder builder : m_All) {
            // All builders receive the same Set instance, so a change to it after this call
            // reaches every one of them.
            builder.andUUIDInList(uuids);
        }
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andAcknowledge(boolean acknowledge) {
        for (IAlarmCriteriaBuilder builder : m_All) {
            builder.andAcknowledge(acknowledge);
        }
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andAcknowledgeComment(String comment) {
        for (IAlarmCriteriaBuilder builder : m_All) {
            builder.andAcknowledgeComment(comment);
        }
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andAcknowledgeUser(String user) {
        for (IAlarmCriteriaBuilder builder : m_All) {
            builder.andAcknowledgeUser(user);
        }
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andAlarmDetailsListVersion(long version) {
        for (IAlarmCriteriaBuilder builder : m_All) {
            builder.andAlarmDetailsListVersion(version);
        }
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andAlarmDetailsListVersionBetween(long from, long to) {
        for (IAlarmCriteriaBuilder builder : m_All) {
            // Whether from and to are inclusive is decided by each wrapped builder, not here; the
            // same holds for the other Between methods.
            builder.andAlarmDetailsListVersionBetween(from, to);
        }
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andAlarmDetailsListVersionLessThan(long version) {
        for (IAlarmCriteriaBuilder builder : m_All) {
            builder.andAlarmDetailsListVersionLessThan(version);
        }
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andAlarmPlanUUID(String uuid) {
        for (IAlarmCriteriaBuilder builder : m_All) {
            builder.andAlarmPlanUUID(uuid);
        }
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andBackToNormal(boolean backToNormal) {
        for (IAlarmCriteriaBuilder builder : m_All) {
            builder.andBackToNormal(backToNormal);
        }
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andChangedByServer(String server) {
        for (IAlarmCriteriaBuilder builder : m_All) {
            builder.andChangedByServer(server);
        }
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andCreated(long created) {
        for (IAlarmCriteriaBuilder builder : m_All) {
            builder.andCreated(created);
        }
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andCreatedBetween(long from, long to) {
        for (IAlarmCriteriaBuilder builder : m_All) {
            builder.andCreatedBetween(from, to);
        }
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andCreatedLessThan(long created) {
        for (IAlarmCriteriaBuilder builder : m_All) {
            builder.andCreatedLessThan(created);
        }
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andEscalationLevel(int level) {
        for (IAlarmCriteriaBuilder builder : m_All) {
            builder.andEscalationLevel(level);
        }
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andLogListVersion(long version) {
        for (IAlarmCriteriaBuilder builder : m_All) {
            builder.andLogListVersion(version);
        }
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andLogListVersionBetween(long from, long to) {
        for (IAlarmCriteriaBuilder builder : m_All) {
            builder.andLogListVersionBetween(from, to);
        }
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andLogListVersionLessThan(long version) {
        for (IAlarmCriteriaBuilder builder : m_All) {
            builder.andLogListVersionLessThan(version);
        }
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andName(String name) {
        for (IAlarmCriteriaBuilder builder : m_All) {
            builder.andName(name);
        }
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andSourceEmitterInstance(String emitter) {
        for (IAlarmCriteriaBuilder builder : m_All) {
            builder.andSourceEmitterInstance(emitter);
        }
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andSourceEmitterInstanceNotInList(Set<String> set) {
        for (IAlarmCriteriaBuilder builder : m_All) {
            builder.andSourceEmitterInstanceNotInList(set);
        }
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andUpdated(long updated) {
        for (IAlarmCriteriaBuilder builder : m_All) {
            builder.andUpdated(updated);
        }
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andUpdatedBetween(long from, long to) {
        for (IAlarmCriteriaBuilder builder : m_All) {
            builder.andUpdatedBetween(from, to);
        }
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andUpdatedLessThan(long updated) {
        for (IAlarmCriteriaBuilder builder : m_All) {
            builder.andUpdatedLessThan(updated);
        }
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andVersion(long version) {
        for (IAlarmCriteriaBuilder builder : m_All) {
            builder.andVersion(version);
        }
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andLastEscalation(long escalation) {
        for (IAlarmCriteriaBuilder builder : m_All) {
            builder.andLastEscalation(escalation);
        }
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andLastEscalationBetween(long from, long to) {
        for (IAlarmCriteriaBuilder builder : m_All) {
            builder.andLastEscalationBetween(from, to);
        }
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andLastEscalationLessThan(long escalation) {
        for (IAlarmCriteriaBuilder builder : m_All) {
            builder.andLastEscalationLessThan(escalation);
        }
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andAcknowledgeExecuted(boolean executed) {
        for (IAlarmCriteriaBuilder builder : m_All) {
            builder.andAcknowledgeExecuted(executed);
        }
        return this;
    }
}
