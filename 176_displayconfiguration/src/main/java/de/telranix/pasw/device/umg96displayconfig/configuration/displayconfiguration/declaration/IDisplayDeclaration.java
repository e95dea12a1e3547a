package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration;

/**
 * All methods defined by this Interface should be implemented without
 * any side effects (pure functions).
 * => All the Methods called must return the same values every time they are called
 */
public interface IDisplayDeclaration {

    public int getRowCount();

    /**
     * Counterpart of getRowCount in the device's row system.
     */
    public int getRowCountInDevice();

    public int getColumnCount();

    /**
     * BaseProfileCollection calls this with display-system rows before it asks for
     * getDisplayPosition.
     */
    public boolean existDisplayPos(int row, int column);

    /**
     * Gets the desired display position from either the Display's or the Device's row system
     * 
     * @param dispRow (from respective System)
     * @param column
     * @param inDevice denotes if given dispRow is NOT in terms of the visual presentation in the UMG96 UI but in terms of the device's (+macro's) row system
     * @return the captions of the display position
     */
    public IDisplayCaptions getDisplayPosition(int dispRow, int column, boolean inDevice);

    /**
     * Maps a display-system row to the row system getDisplayPosition uses when inDevice is true.
     */
    public int convertDisplayRowToDeviceConfigRow(int displayRow);

}
