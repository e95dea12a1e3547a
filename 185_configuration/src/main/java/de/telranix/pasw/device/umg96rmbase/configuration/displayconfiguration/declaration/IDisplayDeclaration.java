package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration;

import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions.DisplayCaptions;

/**
 * Interface DisplayDeklaration
 *
 */
public interface IDisplayDeclaration
{

    /**
     * Hochkommen der Zeilen Anzahl
     * @return Anzahl der Zeilen
     */
    int getRowCount();

    //----------------------------------------------------------------------------------------
    
    /**
     * Hochkommen der Spaltenzahl
     * @return Anzahl der Spalten
     */
    int getColumnCount();
            
    //----------------------------------------------------------------------------------------

    /**
     * Ermitteln, ob in der als Parameter übergebenen Displayposition überhaupt ein Wert dargestellt wird.
     * 
     * @param row Display-Zeile zwischen 0 .. getRowCount()-1
     * @param column Display-Spalte zwischen 0 .. getColumnCount()-1 
     * 
     * @return true, falls ein Wert dargestellt wird
     */
    boolean existDisplayPos(final int row, final int column);

    //----------------------------------------------------------------------------------------

    /**
     * Übersetzung Displayposition 2 DisplayCaption
     *
     * @param row Displayzeile zwischen 0 .. getRowCount()-1
     * @param column Displayspalte zwischen 0 .. getColumnCount()-1
     * @param isULL Flag, ob Spannung im ULL Modus angezeigt wird oder nicht
     *
     * @return DisplayCaption
     */
    DisplayCaptions getDisplayPosition(final int row, final int column, final boolean isULL);
}
