package de.telranix.pasw.database.jandb.values;

import de.telranix.pasw.database.jandb.base.AbstractBlockFile;
import de.telranix.pasw.database.jandb.values.storageframe.IStorageFrame;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.storage.api.storage.StoringMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rewrites value storage files so that they are correctly sorted by date.
 */
final class ValueRewriteSorted implements IStorageFrameHandler
{
    private static final String TMP_FILE_NAME = "copy.tmp";

    final ValueFile m_OrigValueFile;
    final ValueFile m_TempValueFile;
    /**
     * This stays false until doFinally has run.
     */
    private boolean m_FileDeleted = false;

    private final List<Value> m_Result;

    /**
     * CONSTRUCTOR.
     * <p>
     * @param valueFile the original binary value storage file
     * @throws IOException on io failure
     */
    public ValueRewriteSorted(final ValueFile valueFile) throws IOException
    {
        // All values of the file are held in memory here until doFinally.
        this.m_Result = new ArrayList<>(10000);

        m_OrigValueFile = valueFile;

        // The temp file sits beside the data file under a fixed name. It takes the original's
        // timebase and precision so the values are encoded in the same frame layout.
        this.m_TempValueFile = new ValueFile(valueFile.getDataFile().resolveSibling(TMP_FILE_NAME),
                                             valueFile.getTimebase(), valueFile.getPrecision());
    }

    @Override
    public void process(final IStorageFrame storageFrame) throws IOException
    {
        m_Result.addAll(Arrays.asList(storageFrame.getValues()));
    }

    @Override
    public void doFinally() throws IOException
    {
        // sort and write to temp file
        sortAndWriteToTempFile();

        // move temp file to original one and delete temp file
        moveTempToOriginalAndDeleteTemp();
    }

    /**
     * Sort the retrieved values by date and write them to a temp file.
     *
     * @throws IOException on io failure
     */
    private void sortAndWriteToTempFile() throws IOException
    {
        // we sort the input list
        m_Result.sort((v1, v2) -> Long.compare(v1.getStartDate(), v2.getStartDate()));

        // The sort above compares start dates only. List.sort is stable, so values with equal
        // start dates keep their read order.
        for (final Value value : m_Result)
        {
            // Appending only works because the list is already in start-date order.
            m_TempValueFile.addValue(value, StoringMode.StoreAtEnd);
        }

        // Clearing releases the values once they have been written to the temp file.
        m_Result.clear();
    }

    /**
     * Move temp file to original one.
     * <p>
     * Flushes the temp file, moves it to the original file and then lets the original file
     * be deleted if it contains no values.
     * </p>
     *
     * @throws IOException on io failure
     */
    private void moveTempToOriginalAndDeleteTemp() throws IOException
    {
        // ensure that all data are written to file
        m_TempValueFile.flush();

        // move temp file to original one
        final boolean moved = AbstractBlockFile.moveTempFile(m_TempValueFile.getDataFile(), m_OrigValueFile.getDataFile());

        // delete the original file if it contains no values
        m_FileDeleted = AbstractBlockFile.deleteFileIfEmpty(m_OrigValueFile.getDataFile(), moved);
    }

    /**
     * Test if the original file was deleted.
     *
     * @return <code>true</code> if the original file was deleted, else <code>false</code>
     */
    public boolean wasRewritten()
    {
        // This is true only when deleteFileIfEmpty reported the original as deleted after the
        // move. It is false before doFinally.
        return m_FileDeleted;
    }
}
