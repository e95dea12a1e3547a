package de.telranix.pasw.webembed.inside.provider;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.telranix.pasw.server.spi.IServerLookup;
import de.telranix.pasw.tm.impl.base.jaxb.model.GroupAwareTIConfig;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * The energy web app's JSON: a time plan as the time-management editor sends it (to save it or to
 * ask for its next times) is read into the time-management model through the registered enrichers.
 */
public class JAXBContextResolverTest {

    private static final String PLAN = "{\"groupInfo\":{\"id\":\"G1\",\"name\":\"Weekdays 06:00\",\"tags\":[\"AD\"],"
            + "\"timeZoneId\":\"Etc/UTC\",\"color\":\"\",\"active\":true},\"config\":{\"id\":\"C1\",\"groupId\":\"G1\","
            + "\"startDate\":1797292800000,\"exceptionList\":[],\"itemList\":["
            + "{\"type\":\"WEEKLY\",\"at\":{\"month\":\"JANUARY\",\"hour\":6,\"minute\":0,\"monthday\":1,\"weekday\":\"MONDAY\",\"timestamp\":0}},"
            + "{\"type\":\"WEEKLY\",\"at\":{\"month\":\"JANUARY\",\"hour\":6,\"minute\":0,\"monthday\":1,\"weekday\":\"FRIDAY\",\"timestamp\":0}}]}}";

    @Test
    public void timePlanIsReadIntoTheTimeManagementModel() throws Exception {
        Lookup services = Lookups.metaInfServices(getClass().getClassLoader());
        IServerLookup server = (IServerLookup) Proxy.newProxyInstance(IServerLookup.class.getClassLoader(),
                new Class<?>[]{IServerLookup.class}, (p, m, a) -> "getDefault".equals(m.getName()) ? services : null);
        AtomicReference<ObjectMapper> mapper = new AtomicReference<>();
        Lookups.executeWith(Lookups.fixed(server), () -> {
            try {
                mapper.set(new JAXBContextResolver().getContext(Object.class));
            } catch (Exception ex) {
                throw new AssertionError(ex);
            }
        });

        GroupAwareTIConfig<?, ?> plan = mapper.get().readValue(PLAN, GroupAwareTIConfig.class);
        assertEquals("Weekdays 06:00", plan.getGroupInfo().getName());
        assertEquals(2, plan.getConfig().getItemList().size());
    }
}
