/*
 * Fluent, mutable builder that collects job-scheduling settings and hands them to one of two
 * ISchedulingProvider.schedule overloads when build is called. Setters may be called in any order
 * and again to overwrite a value. The same builder can build more than once. Which overload is
 * used depends only on whether an executing instance or an enable function was set. Job name, job
 * class and parameter map are required in both cases.
 */
package de.telranix.pasw.tm.project.base.scheduling;

import de.telranix.pasw.tm.core.api.scheduling.IGridVisJob;
import de.telranix.pasw.tm.core.api.scheduling.IGridVisJobInfo;
import de.telranix.pasw.tm.core.api.scheduling.ISchedulingBuilder;
import de.telranix.pasw.tm.core.api.scheduling.ISchedulingProvider;

import java.util.Map;
import java.util.Optional;
import java.util.function.BooleanSupplier;

public final class SchedulingBuilder implements ISchedulingBuilder {

    private final ISchedulingProvider m_ScheduleManager;
    private Optional<String> m_ExecutingInstance = Optional.empty();
    private Optional<String> m_UniqueJobName = Optional.empty();
    /**
     * Unlike the other settings this is a plain nullable field, so an unset timeplan reaches the
     * provider as null rather than being rejected.
     */
    private String m_Timeplan = null;
    private Optional<Class<? extends IGridVisJob>> m_JobClass = Optional.empty();
    private Optional<Map<String, Object>> m_ParameterMap = Optional.empty();
    private Optional<BooleanSupplier> m_EnabledCriteria = Optional.empty();

    public SchedulingBuilder(ISchedulingProvider scheduleManager) {
        m_ScheduleManager = scheduleManager;
    }

    @Override
    public ISchedulingBuilder withExecutingInstance(String id) {
        // Optional.of throws NullPointerException for a null argument, so this and the other
        // Optional-backed setters reject null immediately.
        m_ExecutingInstance = Optional.of(id);
        return this;
    }

    @Override
    public ISchedulingBuilder withEnableFuntion(BooleanSupplier func) {
        m_EnabledCriteria = Optional.of(func);
        return this;
    }

    @Override
    public ISchedulingBuilder withUniqueJobName(String jobName) {
        m_UniqueJobName = Optional.of(jobName);
        return this;
    }

    @Override
    public ISchedulingBuilder withTimeplan(String timePlan) {
        m_Timeplan = timePlan;
        return this;
    }

    @Override
    public ISchedulingBuilder withJobClass(Class<? extends IGridVisJob> clazz) {
        m_JobClass = Optional.of(clazz);
        return this;
    }

    @Override
    public ISchedulingBuilder withParameterMap(Map<String, Object> map) {
        m_ParameterMap = Optional.of(map);
        return this;
    }

    @Override
    public IGridVisJobInfo build() {
        if (m_ExecutingInstance.isPresent()) {
            return buildWithExecutingInstance();
        } else if (m_EnabledCriteria.isPresent()) {
            return buildWithEnabledCriteria();
        }
        throw new IllegalArgumentException("ExecutingInstance or EnabledCriteria must be set");
    }

    private IGridVisJobInfo buildWithExecutingInstance() {
        // Arguments are evaluated left to right, so when several settings are missing, the
        // exception names the first of job name, job class and parameter map.
        return m_ScheduleManager.schedule(
                m_ExecutingInstance.get(),
                m_UniqueJobName.orElseThrow(() -> new IllegalArgumentException("UniqueJobName must be set")),
                m_Timeplan,
                m_JobClass.orElseThrow(() -> new IllegalArgumentException("JobClass must be set")),
                m_ParameterMap.orElseThrow(() -> new IllegalArgumentException("ParameterMap must be set"))
        );
    }

    private IGridVisJobInfo buildWithEnabledCriteria() {
        // The required-field checks are the same as above; this path passes the enable function
        // instead of an instance id.
        return m_ScheduleManager.schedule(
                m_EnabledCriteria.get(),
                m_UniqueJobName.orElseThrow(() -> new IllegalArgumentException("UniqueJobName must be set")),
                m_Timeplan,
                m_JobClass.orElseThrow(() -> new IllegalArgumentException("JobClass must be set")),
                m_ParameterMap.orElseThrow(() -> new IllegalArgumentException("ParameterMap must be set"))
        );
    }

}
