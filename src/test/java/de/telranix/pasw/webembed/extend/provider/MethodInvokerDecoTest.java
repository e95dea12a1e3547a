/*
 * Checks that MethodInvokerDeco, while it invokes a resource method, binds the resource's type
 * arguments on the current thread. With that binding, the Jackson provider reads a body declared
 * as the type variable T into Thing. The invoker lambda performs the read itself, and invokeMethod
 * returns its result. After the call nothing is bound, and reading the same declared type fails.
 */
package de.telranix.pasw.webembed.extend.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * A JSON body that a generic resource declares as its (interface) type parameter is read into the
 * class the resource binds to it while the resource method runs.
 */
public class MethodInvokerDecoTest {

    public interface IThing {

        String getName();
    }

    public static class Thing implements IThing {

        private String m_Name;

        @Override
        public String getName() {
            return m_Name;
        }

        public void setName(String name) {
            m_Name = name;
        }
    }

    public abstract static class CrudResource<T extends IThing> {

        public void save(T thing) {
        }
    }

    public static class ThingResource extends CrudResource<Thing> {
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void bodyOfATypeParameterIsReadIntoTheBoundClass() throws Exception {
        Jackson jackson = new Jackson();
        // getMethod needs the erased parameter type IThing, but the generic parameter type
        // returned is the type variable T.
        Type declared = CrudResource.class.getMethod("save", IThing.class).getGenericParameterTypes()[0];
        MethodInvokerDeco deco = new MethodInvokerDeco((resource, method, context) -> read(jackson, declared, "{\"name\":\"pump\"}"));
        // The lambda ignores the method and context, so null is enough for both; only the
        // ThingResource instance supplies the binding of T to Thing.
        Object read = deco.invokeMethod(new ThingResource(), null, null);
        assertTrue(read instanceof Thing);
        assertEquals("pump", ((Thing) read).getName());
        // outside a resource call nothing is bound
        assertFalse(MethodInvokerDeco.lookupTypeParamterOnThisThread("T").isPresent());
        // Without a binding for T, the provider fails with IllegalStateException and this message;
        // the failure is not an IOException, which read would rethrow as UncheckedIOException.
        try {
            read(jackson, declared, "{}");
            fail();
        } catch (IllegalStateException ex) {
            assertEquals("json unmarshal failed", ex.getMessage());
        }
        // strings and primitives are left to the other writers
        assertFalse(jackson.isWriteable(String.class, String.class, null, null));
        assertTrue(jackson.isWriteable(Thing.class, Thing.class, null, null));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object read(Jackson jackson, Type declared, String json) {
        try {
            return jackson.readFrom(IThing.class, declared, null, null, null, new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
