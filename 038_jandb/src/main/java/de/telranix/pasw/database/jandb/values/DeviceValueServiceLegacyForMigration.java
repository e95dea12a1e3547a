/*
 * Keeps a device's user-defined and global values in device_value2.data as a run of fixed-size
 * records. Each record holds a 4-byte register number followed by zero-padded UTF-8 fields for the
 * device name (512 bytes), unit (32) and user name (512). loadUserValues reads the whole file once
 * into the inherited lists m_ListUserValues and m_ListGlobalValues and sorts each record by the
 * Values kind of its ValueType. saveUserValues writes both lists back under an exclusive file
 * lock. checkFieldLength applies the same byte limits when values are set, so that putValues can
 * fit each field.
 */
package de.telranix.pasw.database.jandb.values;

import com.google.common.base.Charsets;

import de.telranix.pasw.database.base.AbstractDeviceValueService;
import de.telranix.pasw.database.jandb.helper.FileLockHelper;
import de.telranix.pasw.database.values.UserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads and writes the user and global values of a device in the fixed-size frame format of device_value2.data.<br>
 * Used for the migration.<br>
 *
 */
public class DeviceValueServiceLegacyForMigration extends AbstractDeviceValueService
{

    private static final int LENGTH_DEV_NAME = 512;
    private static final int LENGTH_UNIT = 32;
    private static final int LENGTH_USR_NAME = 512;
    /**
     * Length of the shared zero array used to pad every field: 512, the largest of the three field
     * lengths.
     */
    private static final int MAX_LENGTH = Math.max(LENGTH_DEV_NAME, Math.max(LENGTH_USR_NAME, LENGTH_UNIT));
    /**
     * Bytes per record: 4 + 512 + 32 + 512 = 1060.
     */
    private static final int FRAME_SIZE = 4 + LENGTH_DEV_NAME + LENGTH_UNIT + LENGTH_USR_NAME;
    private static final String DEVICE_VALUES_NAME = "device_value2.data";
    /**
     * Directory that holds device_value2.data; set once at construction.
     */
    private final Path m_DeviceDir;

    public DeviceValueServiceLegacyForMigration(Path deviceDir)
    {
        m_DeviceDir = deviceDir;
    }

    @Override
    protected boolean tryAdd(UserValue v) throws IOException
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected List<UserValue> readAll() throws StorageException
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void loadUserValues() throws StorageException
    {
        // compareAndSet limits loading to a single run. The flag is set before reading; a load
        // that throws a StorageException is repeated by a later call, because the caller's
        // secureLoadUserValues clears the flag again.
        if (m_AreValuesLoaded.compareAndSet(false, true))
        {
            Path file = m_DeviceDir.resolve(DEVICE_VALUES_NAME);
            try
            {
                try (SeekableByteChannel channel = Files.newByteChannel(file))
                {
                    // The buffer is sized to the whole file, so every record is in memory before
                    // parsing starts.
                    ByteBuffer readBuffer = ByteBuffer.allocate((int) Files.size(file));

                    // A single read may return fewer bytes than requested, so reading repeats
                    // until the buffer is full or read returns -1. The first pass, with readResult
                    // 0, only enters the loop.
                    for(int readResult = 0; readResult >= 0 && readBuffer.hasRemaining(); readResult = channel.read(readBuffer))
                    {
                        // nothing here
                    } // close for

                    // flip switches from filling to parsing: the limit becomes the number of bytes
                    // read and the position goes back to 0.
                    readBuffer.flip();
                    // These arrays are reused for every record; each get overwrites all of their
                    // bytes, so nothing from the previous record remains.
                    byte[] devName = new byte[LENGTH_DEV_NAME];
                    byte[] devUnit = new byte[LENGTH_UNIT];
                    byte[] usrName = new byte[LENGTH_USR_NAME];
                    Charset cSet = StandardCharsets.UTF_8;

                    // Each pass consumes exactly one 1060-byte record. If the file size is not a
                    // multiple of 1060, the last record is short and getInt or get throws
                    // BufferUnderflowException, which no catch here handles.
                    while (readBuffer.hasRemaining())
                    {
                        int regNr = readBuffer.getInt();
                        readBuffer.get(devName);
                        readBuffer.get(devUnit);
                        readBuffer.get(usrName);

                        ValueType vType = ValueType.valueOf(regNr);

                        // trim strips the zero padding that putValues writes, because String.trim
                        // removes every character up to U+0020, NUL included. It also removes
                        // leading and trailing spaces of the stored text.
                        UserValue uValue = new UserValue(
                                cSet.decode(ByteBuffer.wrap(devName)).toString().trim() /* getDeviceName()*/,
                                cSet.decode(ByteBuffer.wrap(usrName)).toString().trim() /* getUserName()*/,
                                cSet.decode(ByteBuffer.wrap(devUnit)).toString().trim() /* getUnit() */,
                                vType
                        );

                        // saved() is also what putValues calls after it writes a record, so values
                        // that were just loaded are in the same state as values that were just
                        // written.
                        uValue.saved();

                        vType.setName(uValue.getUserName());
                        vType.setUnit(uValue.getUnit());

                        // A record that is neither UserDefined nor GlobalValue is read but added
                        // to neither list, so the next save leaves it out.
                        if (Values.UserDefined.equals(vType.getValue()))
                        {
                            m_ListUserValues.add(uValue);
                        }
                        if (Values.GlobalValue.equals(vType.getValue()))
                        {
                            m_ListGlobalValues.add(uValue);
                        }

                    } // close while
                } // close try resource
                catch (NoSuchFileException | FileNotFoundException fnfException)
                {
                    // A missing file is logged at FINE and the lists stay empty. The loaded flag
                    // stays set, so a later call does not try again.
                    Logger.getLogger(DeviceValueServiceLegacyForMigration.class.getName()).log(Level.FINE, "loadUserValues failed (Ignore. Might not yet exist.)", fnfException);
                }
                catch (IOException ex)
                {
                    throw new StorageException("Could not load User Values", ex);
                }
            }
            catch (IOException ex)
            {
                throw new StorageException("Could not load User Values, FileLock failure", ex);
            }
        } // close if
    }// close loadUserValues

    @Override
    public synchronized void saveUserValues() throws StorageException
    {
        try
        {
            // With allCount 0 nothing is written, so emptying both lists leaves any existing file
            // untouched.
            int allCount = m_ListUserValues.size() + m_ListGlobalValues.size();
            if (allCount > 0 && (changed(m_ListUserValues) || changed(m_ListGlobalValues)))
            {
                // Room for exactly allCount records: 2 user values and 1 global value, for
                // example, need 3 × 1060 = 3180 bytes. User values are written first, then global
                // values.
                ByteBuffer saveBuffer = ByteBuffer.allocate(allCount * FRAME_SIZE);

                putValues(m_ListUserValues, saveBuffer);
                putValues(m_ListGlobalValues, saveBuffer);

                saveBuffer.flip(); // flip for writing
                Path file = m_DeviceDir.resolve(DEVICE_VALUES_NAME);
                // The lock helper creates the file if it is missing, and the channel it provides
                // is used for writing below.
                FileLockHelper lock = FileLockHelper.getExclusiveInstance(file, FileLockHelper.OPTIONS.createFileIfNotExists);
                lock.lock();
                try
                {
                    SeekableByteChannel channel = lock.getChannel();
                    // write may take only part of the buffer, so it repeats until every byte is
                    // written.
                    for(int writeResult = 0; writeResult >= 0 && saveBuffer.hasRemaining(); writeResult = channel.write(saveBuffer))
                    {
                        // nothing here
                    } // close for
                }
                finally
                {
                    // unlock runs even when a write fails. Its own IOException is only logged, so
                    // it does not replace the write's exception.
                    try
                    {
                        lock.unlock();
                    }
                    catch (IOException e)
                    {
                        FileLockHelper.logExceptionUnlock(e);
                    }
                }
            } // close if
        } // close save try
        catch (IOException ex)
        {
            // IOExceptions from locking or writing reach the caller as StorageException. An
            // over-long field does not come here; it surfaces as IllegalStateException from
            // putValues.
            throw new StorageException("Could not save User Values", ex);
        } // close catch
    } // close save

    /**
     * Appends one record per value to saveBuffer in the layout that loadUserValues reads. Each
     * field buffer is reused and padded with zeros to its fixed length. saveBuffer must have room
     * for 1060 bytes per value.
     */
    private void putValues(Collection<UserValue> values, ByteBuffer saveBuffer)
    {
        ByteBuffer devName = ByteBuffer.allocate(LENGTH_DEV_NAME);
        ByteBuffer devUnit = ByteBuffer.allocate(LENGTH_UNIT);
        ByteBuffer usrName = ByteBuffer.allocate(LENGTH_USR_NAME);
        byte[] zeroBytes = new byte[MAX_LENGTH];
        Charset cSet = StandardCharsets.UTF_8;

        for (UserValue uValue: values)
        {
            saveBuffer.putInt(uValue.getValueType().getRegisterNumber());

            devName.clear();
            try
            {
                // encode yields exactly the UTF-8 bytes of the name. put throws
                // BufferOverflowException if they do not fit, for example 513 bytes into the
                // 512-byte field.
                devName.put(cSet.encode(uValue.getDeviceName()));
            }
            catch (BufferOverflowException e)
            {
                throw new IllegalStateException("Device name is too long. Limit " + devName.limit() + " value: " + uValue.getDeviceName(), e);
            } // close catch

            // Zero-fills the rest of the field: a 10-byte name, for example, gets 502 zero bytes.
            // zeroBytes is long enough for any field.
            devName.put(zeroBytes, 0, devName.remaining());
            // After flip the field reads from 0 to its full fixed length, so the whole padded
            // field is copied into saveBuffer.
            devName.flip();
            saveBuffer.put(devName);

            devUnit.clear();
            try
            {
                devUnit.put(cSet.encode(uValue.getUnit()));
            }
            catch (BufferOverflowException e)
            {
                throw new IllegalStateException("unit is too long. Limit " + devUnit.limit() + " value: " + uValue.getUnit(), e);
            } // close catch

            devUnit.put(zeroBytes, 0, devUnit.remaining());
            devUnit.flip();
            saveBuffer.put(devUnit);

            usrName.clear();
            try
            {
                usrName.put(cSet.encode(uValue.getUserName()));
            }
            catch (BufferOverflowException e)
            {
                throw new IllegalStateException("user name is too long. Limit " + usrName.limit() + " value: " + uValue.getUserName(), e);
            } // close catch

            usrName.put(zeroBytes, 0, usrName.remaining());
            usrName.flip();
            saveBuffer.put(usrName);

            // The value is marked saved once its whole record is in the buffer, before the file
            // itself is written.
            uValue.saved();
        } // close for userValues
    } // close putValues

    /**
     * Counts UTF-8 bytes, not characters, the same way putValues encodes them. For example, 'ä'
     * takes 2 bytes, so a device name of 257 such characters (514 bytes) is rejected. Any other
     * Field constant passes without a check.
     */
    @Override
    protected void checkFieldLength(Field field, String value) throws IllegalArgumentException
    {
        int length = value.getBytes(Charsets.UTF_8).length;
        switch (field)
        {
            case DeviceName:
                if (length > LENGTH_DEV_NAME)
                {
                    throw new IllegalArgumentException(String.format("device name is too long (max %d bytes)", LENGTH_DEV_NAME));
                }
            break;

            case UserName:
                if (length > LENGTH_USR_NAME)
                {
                    throw new IllegalArgumentException(String.format("user name is too long (max %d bytes)", LENGTH_USR_NAME));
                }
            break;

            case Unit:
                if (length > LENGTH_UNIT)
                {
                    throw new IllegalArgumentException(String.format("unit is too long (max %d bytes)", LENGTH_UNIT));
                }
            break;
        }
    }

}
