/*
 * Converts the exception list of a group-aware configuration into a separate group-aware
 * time-period configuration that is built on the fly. Set the source with setGroupAwareConfig,
 * then call build, which returns empty when the exception list is empty.
 */
package de.telranix.pasw.tm.impl.common.tmexc;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupAwareConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableGroupAwareTPConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimePeriodConfig;

import java.util.Optional;
import java.util.UUID;

/**
 * Baut aus der Exception-Liste einer Konfiguration ein TimePeriodConfig,
 * welches für die Accessor-Construction on-the-fly erstellt wird.
 *
 * @param <A> Typ der zugrunde liegenden Konfiguration
 */
public class ExceptionTPConfigBuilder<A extends IBaseTimeManagementConfig> {

    private IGroupAwareConfig<A, IGroupInfo> m_GroupAwareConfig;

    public ExceptionTPConfigBuilder<A> setGroupAwareConfig(IGroupAwareConfig<A, IGroupInfo> groupAwareConfig) {
        this.m_GroupAwareConfig = groupAwareConfig;
        return this;
    }

    /**
     * Requires setGroupAwareConfig to be called first, because the field is read without a null
     * check.
     */
    public Optional<IGroupAwareConfig<ITimePeriodConfig, IGroupInfo>> build() {
        return m_GroupAwareConfig.getConfig().getExceptionList().isEmpty() ? Optional.empty() : Optional.of(createGroupAwareExceptionConfig());
    }

    private IGroupAwareConfig<ITimePeriodConfig, IGroupInfo> createGroupAwareExceptionConfig() {
        // One ID per call keeps the group info ID and the config groupId equal, and each build
        // generates a new one.
        String id = UUID.randomUUID().toString();
        return ImmutableGroupAwareTPConfig.builder()
                .groupInfo(createIDlessGroupInfoCopy(id))
                .config(createExceptionConfig(id))
                .build();
    }

    private IGroupInfo createIDlessGroupInfoCopy(String id) {
        IGroupInfo groupInfo = m_GroupAwareConfig.getGroupInfo();
        // Copies all group info attributes and replaces only the ID with the generated one.
        return ImmutableGroupInfo.builder().from(groupInfo)
                .id(id)
                .build();

    }

    private ITimePeriodConfig createExceptionConfig(String id) {
        A config = m_GroupAwareConfig.getConfig();
        // For a generated ID abc the config ID becomes abcexId1; the start date and the exception
        // items come from the source config.
        return ImmutableTimePeriodConfig.builder()
                .id(id + "exId1")
                .groupId(id)
                .startDate(config.getStartDate())
                .itemList(config.getExceptionList())
                .build();
    }

}
