/*
 * Checks how TimeplanMigration finds and rewrites an old schedule entry that names a time plan.
 * For Export and Datamanager content, the key ConfigurationItemSchedule.SCHEDULE becomes
 * ConfigurationItemTMDetailsListSingle.SCHEDULE, and the plan's name becomes its id. For Report
 * content, the name inside the ReportNode_Schedule element is replaced by the id. Each rewrite
 * adds a tag for the plan to the caller's multimap: REPORT for export and report, DB for the
 * database.
 */
package de.telranix.pasw.tm.project.base.imprt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTIGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.TIGroupInfo;
import org.junit.Test;

/**
 * Rewriting of old time plan names to time instant ids in report/export/database files.
 */
public class TimeplanMigrationTest {

    /**
     * One instance serves all tests. Each test passes its own content, plan and tag multimap.
     */
    private final TimeplanMigration m_Migration = new TimeplanMigration(null);

    /**
     * The name is what must match the old schedule entry, and the id is what replaces it. The
     * other fields only satisfy the builder.
     */
    private static TIGroupInfo plan(String name, String id) {
        return ImmutableTIGroupInfo.builder().id(id).name(name).timeZoneId("UTC").color("#000000").build();
    }

    @Test
    public void exportScheduleIsReplacedByTimeInstantIdAndTagged() {
        Multimap<TIGroupInfo, String> tags = ArrayListMultimap.create();
        TIGroupInfo night = plan("Night", "abc");
        String content = "a=1\nConfigurationItemSchedule.SCHEDULE=Night\nb=2";

        // The plan name is read from the schedule line. The rewrite leaves the lines a=1 and b=2
        // untouched.
        assertEquals("Night", m_Migration.findOriginalTimePlanName(content, MigrationGroup.Export));
        assertEquals("a=1\nConfigurationItemTMDetailsListSingle.SCHEDULE=abc\nb=2",
                m_Migration.resolveOldTimePlanToNewOne(content, MigrationGroup.Export, night, tags));
        // Export content is tagged REPORT, the same tag the report form adds.
        assertEquals("[REPORT]", tags.get(night).toString());
    }

    @Test
    public void reportAndDatabaseUseTheirOwnFormAndTag() {
        Multimap<TIGroupInfo, String> tags = ArrayListMultimap.create();
        TIGroupInfo day = plan("Day", "x1");
        assertEquals("<ReportNode_Schedule>x1</ReportNode_Schedule>",
                m_Migration.resolveOldTimePlanToNewOne("<ReportNode_Schedule>Day</ReportNode_Schedule>",
                        MigrationGroup.Report, day, tags));
        assertEquals("ConfigurationItemTMDetailsListSingle.SCHEDULE=x1",
                m_Migration.resolveOldTimePlanToNewOne("ConfigurationItemSchedule.SCHEDULE=Day",
                        MigrationGroup.Datamanager, day, tags));
        // ArrayListMultimap keeps the tags in insertion order for the plan: REPORT from the report
        // call, then DB from the database call.
        assertEquals("[REPORT, DB]", tags.get(day).toString());
    }

    @Test
    public void otherPlanNameOrNoScheduleLeavesContentAlone() {
        Multimap<TIGroupInfo, String> tags = ArrayListMultimap.create();
        // When the name does not match, the result is null rather than the unchanged content, and
        // no tag is added. Content without a schedule key yields no plan name.
        assertNull(m_Migration.resolveOldTimePlanToNewOne("ConfigurationItemSchedule.SCHEDULE=Night",
                MigrationGroup.Export, plan("Day", "x1"), tags));
        assertNull(m_Migration.findOriginalTimePlanName("foo=bar", MigrationGroup.Datamanager));
        assertTrue(tags.isEmpty());
    }
}
