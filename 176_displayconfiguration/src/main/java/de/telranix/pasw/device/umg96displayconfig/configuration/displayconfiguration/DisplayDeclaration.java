/*
 * Holds the display positions a device configuration can offer, each keyed by row and column, and
 * derives two things from them: a row count and a mapping from display rows to rows in the device
 * configuration parameters. The constructor reads both maps from the parameter object once. Every
 * lookup then goes through the private getDisplayPosition. The public lookup also passes a found
 * caption through ConverterULN2ULL.translateDisplay with the isULL flag. The device row count and
 * the column count are fixed constants, while getRowCount reflects the highest row actually
 * declared.
 */
package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.DisplayPosition;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.lineswitch.ConverterULN2ULL;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Container für die möglichen Anzeigen in der Geräte-Configuration.
 *
 */
public class DisplayDeclaration implements IDisplayDeclaration{

    /**
     * Fixed value returned by getRowCountInDevice, independent of how many rows m_DisplayList
     * declares.
     */
    private static final int ROWCOUNT_IN_DEVICE = 40;
    private static final int COLUMNCOUNT = 8;

    private final Map<DisplayPosition, IDisplayCaptions> m_DisplayList;
    private final Map<Integer, Integer> m_DisplayRowToDeviceConfigRow;
    private final int m_RowCount;
        

    // die eigentlichen Displays in der hinteren Ebene
    public DisplayDeclaration(IDisplayDeclarationParameter displayList) {
        // Only a read-only view is stored; the row count below is the highest declared row plus
        // one, and 0 for an empty list.
        m_DisplayList = Collections.unmodifiableMap(displayList.getDisplayList());

        // Zeilenanzahl ermitteln
        m_RowCount = m_DisplayList.keySet()
                .stream()
                .map(DisplayPosition::getRow)
                .map(row -> row + 1)
                .max(Integer::compare)
                .orElse(0);

        // Konvertiung Display Zeile <-> Zeile im Geräte-Config-Parametern erzeugen. 
        // Die Anzahl der Pärameter in der Geräte-Config kann von der Anzahl der Zeilen abweichen, wenn nicht alle Zeilen
        // für ein Geräte vorgesehen wurden.
        @SuppressWarnings("PMD.UseConcurrentHashMap")
        final Map<Integer, Integer> displayRowToDeviceConfigRow = new HashMap<>();
        // The offset carries over to later rows until the next explicitly mapped row; for example
        // with {3→5} and six rows, rows 0 to 2 map to 0 to 2, row 3 sets offset 2 and maps to 5,
        // and rows 4 and 5 map to 6 and 7.
        int rowOffset = 0;
        // Only rows 0 to m_RowCount-1 get an entry, so mapped rows at or beyond that range are
        // never read.
        for (int row = 0; row < m_RowCount; row++) {
            // ist ein Wert definiert, so wird dieser für das Offset verwendet
            final Integer rowAtDevice = displayList.getDisplayRowToConfigPatternRow().get(row);
            if (rowAtDevice != null) {
                rowOffset = rowAtDevice - row;
            }

            displayRowToDeviceConfigRow.put(row, row + rowOffset);
        }
        m_DisplayRowToDeviceConfigRow = Collections.unmodifiableMap(displayRowToDeviceConfigRow);
    }

    @Override
    public boolean existDisplayPos(final int row, final int column) {
        return getDisplayPosition(row, column) != null;
    }

    @Override
    public IDisplayCaptions getDisplayPosition(final int row, final int column, final boolean isULL) {
        IDisplayCaptions temp = getDisplayPosition(row, column);
        // Returns null when no caption is declared at that position; only found captions are
        // translated.
        return (temp == null) ? null : ConverterULN2ULL.translateDisplay(temp, isULL);
    }

    private IDisplayCaptions getDisplayPosition(final int row, final int column) {
        // A new key object is built for each call, so the lookup relies on the equals and hashCode
        // of DisplayPosition.
        return m_DisplayList.get(new DisplayPosition(row, column));
    }

    @Override
    public int getRowCount() {
        return m_RowCount;
    }

    @Override
    public int getRowCountInDevice() {
        return ROWCOUNT_IN_DEVICE;
    }

    @Override
    public int getColumnCount() {
        return COLUMNCOUNT;
    }

    @Override
    public int convertDisplayRowToDeviceConfigRow(final int row) {
        // The row must lie in 0 to getRowCount()-1; otherwise get yields null and unboxing to int
        // throws NullPointerException.
        return m_DisplayRowToDeviceConfigRow.get(row);
    }
}
