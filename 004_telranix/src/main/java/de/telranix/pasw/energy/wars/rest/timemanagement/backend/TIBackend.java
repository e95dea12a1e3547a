/*
 * Supplies the time-instant variant of the backend by fixing the generic types to
 * ITimeInstantConfig and IGroupInfo. It builds the immutable time-instant models that the
 * inherited workflow asks for. New and copied configs and group infos are built here, persisted
 * through the superclass writers or create methods, and the object those return is what the caller
 * gets back.
 */
package de.telranix.pasw.energy.wars.rest.timemanagement.backend;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupAwareConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableGroupAwareTIConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTIConfigGroup;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTIGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimeInstantConfig;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.netbeans.api.project.Project;

public class TIBackend
        extends AbstractTIBackend<ITimeInstantConfig, IGroupInfo> {

    public TIBackend(
        final Project project) {
        super(Bundle::timeInstantPrefix,
                project,
                ITimeInstantConfig.class,
                IGroupInfo.class);
    }

    @Override
    protected IGroupAwareConfig<ITimeInstantConfig, IGroupInfo> createGroupAwareConfig(IGroupInfo newGroupInfo, ITimeInstantConfig newTimeInstantConfig) {
        final ImmutableGroupAwareTIConfig.Builder resBuilder = ImmutableGroupAwareTIConfig.builder()
                .groupInfo(newGroupInfo)
                .config(newTimeInstantConfig);
        return resBuilder.build();
    }

    @Override
    ITimeInstantConfig createNewConfig(final IGroupInfo newGroupInfo) throws IOException {
        // A new config belongs to the given group, has no items and starts at getTodayStart(). It
        // is written through the config writer, and the written result is returned.
        final ImmutableTimeInstantConfig config = ImmutableTimeInstantConfig.builder()
                .groupId(newGroupInfo.getId())
                .itemList(Collections.emptyList())
                .startDate(getTodayStart())
                .build();
        return getConfigDBWriter().create(config);
    }

    @Override
    IGroupInfo copyGroupInfo(final IGroupInfo originalGroupInfo) throws IOException {
        // The copy keeps every field of the original group info except two. The name gains a dash
        // and the localized copy postfix, so Pumps becomes Pumps- followed by that postfix. The id
        // is set to the marker NOT_SET before createGroupInfo stores the copy.
        final ImmutableTIGroupInfo groupInfo = ImmutableTIGroupInfo.builder()
                .from(originalGroupInfo)
                .name(originalGroupInfo.getName() + "-" + Bundle.tmCopyPostfix())
                .id("NOT_SET")
                .build();
        return createGroupInfo(groupInfo);
    }

    @Override
    ITimeInstantConfig copyConfig(final ITimeInstantConfig originalConfig, final String newGroupId) throws IOException {
        // Keeps every field of the original except the id, which is set to NOT_SET, and the group
        // id, which moves the copy into newGroupId. The overload below keeps the original group
        // id.
        final ImmutableTimeInstantConfig config = ImmutableTimeInstantConfig.builder()
                .from(originalConfig)
                .groupId(newGroupId)
                .id("NOT_SET")
                .build();
        return create(config);
    }

    @Override
    ITimeInstantConfig copyConfig(final ITimeInstantConfig originalConfig) throws IOException {
        final ImmutableTimeInstantConfig config = ImmutableTimeInstantConfig.builder()
                .from(originalConfig)
                .id("NOT_SET")
                .build();
        return create(config);
    }

    @Override
    IGroupInfo createNewGroupInfo(String newConfigName) throws IOException {
        // A new group is active, has an empty color, uses the JVM default time zone id and carries
        // only the default tag from getDefaultTag(). Arrays.asList makes that tag list fixed-size.
        final ImmutableTIGroupInfo groupInfo = ImmutableTIGroupInfo.builder()
                .color("")
                .isActive(true)
                .timeZoneId(TimeZone.getDefault().getID())
                .name(newConfigName)
                .tags(Arrays.asList(getDefaultTag()))
                .build();
        return getGroupInfoDBWriter().create(groupInfo);
    }

    @Override
    IGroupAwareConfig<ITimeInstantConfig, IGroupInfo> createIGroupAwareConfigWithConfigAndInfo(
            final ITimeInstantConfig timeInstantConfig,
            final IGroupInfo groupInfo
    ) {
        // Builds the same pairing as createGroupAwareConfig, with the config and group info
        // arguments in the opposite order.
        return ImmutableGroupAwareTIConfig.builder()
                .config(timeInstantConfig)
                .groupInfo(groupInfo)
                .build();
    }

    @Override
    protected IConfigGroup<ITimeInstantConfig, IGroupInfo> createConfigGroup(
            final IGroupInfo newGroupInfo,
            final List<ITimeInstantConfig> newConfigs) {
        // The group's id is taken from the group info, so the group and its info carry the same
        // id.
        return ImmutableTIConfigGroup.builder()
                .groupInfo(newGroupInfo)
                .configs(newConfigs)
                .id(newGroupInfo.getId())
                .build();
    }
}
