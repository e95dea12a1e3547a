/*
 * Sets or clears the serverPort system property, then builds the private inner ServerStarter of
 * the shared Installer instance by reflection and calls its private getServerPort. Values from 1
 * to 65535 must be taken as given. A missing, non-numeric or out-of-range value must give 8080.
 */
package de.telranix.pasw.server.impl;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.openide.util.SharedClassObject;

/**
 * Port selection of the service start: the system property serverPort, else 8080.
 */
public class InstallerPortTest {

    @After
    public void clearProperty() {
        System.clearProperty("serverPort");
    }

    private static int portFor(String prop) throws Exception {
        // A null argument clears the property, so the missing case is tested even after an earlier
        // call set it.
        if (prop == null) {
            System.clearProperty("serverPort");
        } else {
            System.setProperty("serverPort", prop);
        }
        Class<?> starterClass = Class.forName("de.telranix.pasw.server.impl.Installer$ServerStarter");
        Constructor<?> ctor = starterClass.getDeclaredConstructor(Installer.class);
        ctor.setAccessible(true);
        // The inner class is not static, so its constructor takes the enclosing Installer, here
        // the shared instance, which findObject creates if it does not exist yet.
        Object starter = ctor.newInstance(SharedClassObject.findObject(Installer.class, true));
        Method getServerPort = starterClass.getDeclaredMethod("getServerPort");
        getServerPort.setAccessible(true);
        return (Integer) getServerPort.invoke(starter);
    }

    @Test
    public void validPortIsTaken() throws Exception {
        assertEquals(9090, portFor("9090"));
        assertEquals(1, portFor("1"));
        assertEquals(65535, portFor("65535"));
    }

    @Test
    public void missingOrNonNumericPortFallsBackTo8080() throws Exception {
        assertEquals(8080, portFor(null));
        assertEquals(8080, portFor("abc"));
    }

    @Test
    public void outOfRangePortFallsBackTo8080() throws Exception {
        // 0 and 65536 lie just outside the accepted range 1 to 65535, and -5 is negative.
        assertEquals(8080, portFor("0"));
        assertEquals(8080, portFor("65536"));
        assertEquals(8080, portFor("-5"));
    }
}
