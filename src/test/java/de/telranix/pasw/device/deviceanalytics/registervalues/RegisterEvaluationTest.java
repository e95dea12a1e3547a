/*
 * Tests register definitions loaded from a JSON string and evaluated against a dynamic proxy of
 * IModbusService instead of a real device. In the proxy, each register's value is its own address,
 * and reading register 300 fails with a Modbus exception. The tests check the defaults the loader
 * fills in, which definitions are read for a given condition map, and the decoded values and kept
 * exception code.
 */
package de.telranix.pasw.device.deviceanalytics.registervalues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.deviceanalytics.registervalues.definitions.IRegisterValueDefinition;
import de.telranix.pasw.device.deviceanalytics.registervalues.definitions.IRegisterValueEvaluated;
import de.telranix.pasw.device.deviceanalytics.registervalues.modbus.RegisterResultEvaluation;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Register definitions of the device analytics: loaded from the input JSON, read only when their
 * conditions hold, decoded in the requested byte order, and a Modbus exception kept per register.
 */
public class RegisterEvaluationTest {

    /**
     * both and either share address 200 and conditions c1 and c2, and differ only by condop "or".
     * both has no condop, and the tests expect it to need both conditions. volt and bad have no
     * conditions.
     */
    private static final String REGISTERS = "{"
        + "\"volt\":{\"addr\":100,\"type\":\"uint16\",\"count\":2,\"endian\":\"little\"},"
        + "\"both\":{\"addr\":200,\"type\":\"uint16\",\"cond\":[\"c1\",\"c2\"]},"
        + "\"either\":{\"addr\":200,\"type\":\"uint16\",\"cond\":[\"c1\",\"c2\"],\"condop\":\"or\"},"
        + "\"bad\":{\"addr\":300,\"type\":\"uint16\"}}";

    /** A device whose registers hold their address as value; register 300 answers exception 2. */
    private static IModbusService device() {
        // Only readData does anything; every other call on the proxy returns null.
        return (IModbusService) Proxy.newProxyInstance(IModbusService.class.getClassLoader(),
            new Class<?>[] {IModbusService.class}, (proxy, method, args) -> {
                if (!"readData".equals(method.getName())) {
                    return null;
                }
                // args[0] is the start address as a Short, and args[1] is the buffer the read must
                // fill.
                short address = (Short) args[0];
                if (address == 300) {
                    // Exception code 2 travels inside an IOException; the evaluation is expected
                    // to keep it on that register's result.
                    throw new IOException(new ModbusException("illegal address").setExceptionCode(2));
                }
                ByteBuffer buffer = (ByteBuffer) args[1];
                // Fills all remaining space of the given buffer with words counting up from the
                // start address, high byte first. For example, address 100 gives 0x00 0x64, then
                // 0x00 0x65.
                for (short reg = address; buffer.remaining() >= 2; reg++) {
                    buffer.put((byte) (reg >> 8)).put((byte) reg);
                }
                // Flipping hands the buffer back readable from its start.
                buffer.flip();
                return null;
            });
    }

    /**
     * Each call loads the definitions again and passes a new 300-byte big-endian buffer, so the
     * calls share no state.
     */
    private static Map<String, IRegisterValueEvaluated> evaluate(Map<String, Boolean> conditions) throws IOException {
        List<IRegisterValueDefinition> definitions = RegisterDefinitionLoader
            .loadRegisterValueDefinitions(new ObjectMapper().readTree(REGISTERS));
        return RegisterResultEvaluation.evaluateRegisters(device(), ByteBuffer.allocate(300).order(ByteOrder.BIG_ENDIAN),
            definitions, conditions, new HashMap<>());
    }

    @Test
    public void definitionsAreLoadedWithDefaults() throws IOException {
        List<IRegisterValueDefinition> definitions = RegisterDefinitionLoader
            .loadRegisterValueDefinitions(new ObjectMapper().readTree(REGISTERS));
        // The four definitions come back in JSON order, so index 0 is volt and index 1 is both.
        assertEquals(4, definitions.size());
        assertEquals("volt", definitions.get(0).name());
        assertEquals(2, definitions.get(0).count());
        assertEquals(ByteOrder.LITTLE_ENDIAN, definitions.get(0).endian().get());
        // both sets neither count nor endian: count defaults to 1 and endian stays empty.
        assertEquals(1, definitions.get(1).count());
        assertFalse(definitions.get(1).endian().isPresent());
    }

    @Test
    public void registersAreReadOnlyWhenTheirConditionsHold() throws IOException {
        // c2 is false, so both (all conditions) is skipped while either (any condition) is read.
        // volt has no conditions and is always read.
        Map<String, IRegisterValueEvaluated> result = evaluate(Map.of("c1", true, "c2", false));
        assertTrue(result.containsKey("volt"));
        assertFalse(result.containsKey("both"));
        assertTrue(result.containsKey("either"));

        result = evaluate(Map.of("c1", true, "c2", true));
        assertTrue(result.containsKey("both"));
    }

    @Test
    public void valuesAreDecodedInTheRequestedOrderAndExceptionsAreKept() throws IOException {
        // No condition is true here. Register 101 holds 0x0065, which read little-endian is 0x6500
        // = 25856.
        Map<String, IRegisterValueEvaluated> result = evaluate(Map.of());
        // Register 100 holds 0x0064, read little-endian it is 0x6400.
        assertEquals("[25600, 25856]", String.valueOf(result.get("volt").values().get()));
        assertTrue(result.get("bad").hasModbusException());
        assertEquals(Integer.valueOf(2), result.get("bad").exceptionCode().get());
        // A register that failed has no values, only its exception code.
        assertFalse(result.get("bad").values().isPresent());
    }
}
