/*
 * Supplies the time-period variant of AbstractTPBackend by fixing its type parameters to
 * ITimePeriodConfig and IGroupInfo. It builds the immutable time-period models the inherited
 * workflow needs. As in the time-instant variant, new and copied objects are persisted through the
 * superclass writers or create methods, and the stored result is returned. The main difference is
 * how a new config gets its start date.
 */
package de.telranix.pasw.energy.wars.rest.timemanagement.backend;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupAwareConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableGroupAwareTPConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTPConfigGroup;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTPGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimePeriodConfig;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.Month;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.netbeans.api.project.Project;

public class TPBackend
        extends AbstractTPBackend<ITimePeriodConfig, IGroupInfo> {

    public TPBackend(final Project project) {
        // The localized timePeriodPrefix message becomes the config name prefix; AbstractTPBackend
        // reads it once from the supplier.
        super(
                Bundle::timePeriodPrefix,
                project,
                ITimePeriodConfig.class,
                IGroupInfo.class
        );
    }

    @Override
    IGroupAwareConfig<ITimePeriodConfig, IGroupInfo> createIGroupAwareConfigWithConfigAndInfo(
            final ITimePeriodConfig timePeriodConfig,
            final IGroupInfo groupInfo
    ) {
        // Gives the same result as createGroupAwareConfig below; only the order of the arguments
        // differs.
        return ImmutableGroupAwareTPConfig.builder()
                .config(timePeriodConfig)
                .groupInfo(groupInfo)
                .build();
    }

    @Override
    protected IConfigGroup<ITimePeriodConfig, IGroupInfo> createConfigGroup(
            final IGroupInfo newGroupInfo,
            final List<ITimePeriodConfig> newConfigs) {

        // The config group reuses the group info's id as its own id.
        return ImmutableTPConfigGroup.builder()
                .groupInfo(newGroupInfo)
                .configs(newConfigs)
                .id(newGroupInfo.getId())
                .build();
    }

    @Override
    ITimePeriodConfig createNewConfig(final IGroupInfo newGroupInfo) throws IOException {
        // ZoneId.of throws a DateTimeException when the stored time zone id is malformed or
        // unknown, and then no new config is created for that group.
        final ZoneId zoneId = ZoneId.of(newGroupInfo.getTimeZoneId());
        // The start date is a fixed local midnight read in the group's zone, so the stored instant
        // depends on that zone. For a zone at UTC+1 it lies one hour before UTC midnight of the
        // same day.
        final LocalDateTime ldt_2000_1_1 = LocalDateTime.of(2000, Month.JANUARY, 1, 0, 0, 0, 0);

        final ImmutableTimePeriodConfig config = ImmutableTimePeriodConfig.builder()
                .groupId(newGroupInfo.getId())
                .startDate(Date.from(ldt_2000_1_1.atZone(zoneId).toInstant()))
                .itemList(Collections.emptyList())
                .build();
        return getConfigDBWriter().create(config);
    }

    @Override
    ITimePeriodConfig copyConfig(ITimePeriodConfig originalConfig) throws IOException {
        // Copies every field of the original, including its group id, and resets only the id to
        // the marker NOT_SET before create stores the copy.
        final ImmutableTimePeriodConfig config = ImmutableTimePeriodConfig.builder()
                .from(originalConfig)
                .id("NOT_SET")
                .build();
        return create(config);
    }

    @Override
    IGroupInfo copyGroupInfo(IGroupInfo originalGroupInfo) throws IOException {
        // The name gains a dash and the localized copy postfix, so Heating becomes Heating-
        // followed by that postfix. The id is reset to NOT_SET before createGroupInfo stores the
        // copy.
        final ImmutableTPGroupInfo groupInfo = ImmutableTPGroupInfo.builder()
                .from(originalGroupInfo)
                .name(originalGroupInfo.getName() + "-" + Bundle.tmCopyPostfix())
                .id("NOT_SET")
                .build();
        return createGroupInfo(groupInfo);
    }

    @Override
    ITimePeriodConfig copyConfig(ITimePeriodConfig originalConfig, String newGroupId) throws IOException {
        // Unlike the single-argument overload, this copy is moved into newGroupId while all other
        // fields stay as in the original.
        final ITimePeriodConfig config = ImmutableTimePeriodConfig.builder()
                .from(originalConfig)
                .id("NOT_SET")
                .groupId(newGroupId)
                .build();
        return create(config);
    }

    @Override
    IGroupInfo createNewGroupInfo(String newConfigName) throws IOException {
        // A new group is active and has an empty color, the JVM default time zone and a
        // fixed-size, one-element tag list holding getDefaultTag(). Callers receive the object the
        // writer returns.
        final ImmutableTPGroupInfo groupInfo = ImmutableTPGroupInfo.builder()
                .color("")
                .isActive(true)
                .timeZoneId(TimeZone.getDefault().getID())
                .name(newConfigName)
                .tags(Arrays.asList(getDefaultTag()))
                .build();
        return getGroupInfoDBWriter().create(groupInfo);
    }

    @Override
    protected IGroupAwareConfig<ITimePeriodConfig, IGroupInfo> createGroupAwareConfig(IGroupInfo newGroupInfo, ITimePeriodConfig newTimeInstantConfig) {
        // getManagerTransferConfigCreator in AbstractTPBackend calls this to pair a config with
        // its group before the period accessor is built.
        final ImmutableGroupAwareTPConfig.Builder resBuilder = ImmutableGroupAwareTPConfig.builder()
                .groupInfo(newGroupInfo)
                .config(newTimeInstantConfig);
        return resBuilder.build();
    }
}
