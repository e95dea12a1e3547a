/*
 * Maps grid cells of a profile, given by row and column, to the caption shown there. The public
 * lookup passes a hit through ConverterULN2ULL with the caller's isULL flag and leaves a miss as
 * null; the row and column counts are fixed constants, not taken from the map.
 */
package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration;

import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration.ConverterULN2ULL;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration.DisplayPosition;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration.IDisplayDeclaration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions.DisplayCaptions;

import java.util.Collections;
import java.util.Map;

public class DisplayDeclaration implements IDisplayDeclaration {

    // Anzahl Zeilen innerhalb eines Profils
    private static final int ROWCOUNT = 40;
    // Anzahl Spalten innerhalb einer Zeile
    private static final int COLUMNCOUNT = 8;

    private final Map<DisplayPosition, DisplayCaptions> m_DisplayList;

    public DisplayDeclaration(Map<DisplayPosition, DisplayCaptions> displayList) {
        // Wraps rather than copies, so later changes the caller makes to displayList show through;
        // a null map fails here with a NullPointerException.
        m_DisplayList = Collections.unmodifiableMap(displayList);
    }

    @Override
    public boolean existDisplayPos(int row, int column) {
        return getDisplayPosition(row, column) != null;
    }

    @Override
    public DisplayCaptions getDisplayPosition(int row, int column, boolean isULL) {
        DisplayCaptions temp = getDisplayPosition(row, column);
        return temp == null ? null : ConverterULN2ULL.translateDisplay(temp, isULL);
    }

    private DisplayCaptions getDisplayPosition(int row, int column) {
        // Builds a fresh DisplayPosition as the key, so an entry is found only if DisplayPosition
        // compares by value; row and column are not checked against ROWCOUNT or COLUMNCOUNT, and a
        // cell outside the 40 by 8 grid just yields null.
        return m_DisplayList.get(new DisplayPosition(row, column));
    }

    @Override
    public int getRowCount() {
        return ROWCOUNT;
    }

    @Override
    public int getColumnCount() {
        return COLUMNCOUNT;
    }

}
