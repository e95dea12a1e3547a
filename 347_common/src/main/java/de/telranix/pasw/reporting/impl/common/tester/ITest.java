package de.telranix.pasw.reporting.impl.common.tester;

import de.telranix.pasw.database.DeviceInformation;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * <code>ITest</code> Definiert den Basis-Verhalten aller Testsimplementierungen
 * die im Rahmen der Report angezeigt werden soll.
 *
 */
public interface ITest extends Callable<Map<String, Object>> {
    /**
     * Pixel size of report graph images. HarmonicTest passes these to Graph.setSize before
     * rendering.
     */
    int GRAPH_WIDTH = 1200;
    int GRAPH_HEIGHT = 750;
    /**
     * Setzt die Geräteinformation des aktuellen Reports.
     *
     * @param deviceInformation die aktuelle Geräte-Information
     */
    void setDeviceInformation(DeviceInformation deviceInformation);

    /**
     * Dient um das Intervallende des Tests.
     *
     * @param endTime Enddatum und –zeit.
     */
    void setEndTime(long endTime);

    /**
     * Dient um das Intervallanfang des Tests
     *
     * @param startTime Startdatum und –zeit.
     */
    void setStartTime(long startTime);

    /**
     * Muss den Namen des Tests geben.
     *
     * @return Der Name
     */
    String getName();

    /**
     * Liefert den Report des Tests.
     *
     * @return der Report (File).
     */
    String getReport();

}
