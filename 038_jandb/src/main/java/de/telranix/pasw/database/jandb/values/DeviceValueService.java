/*
 * Stores device values as fixed-size binary frames in one file under the device directory, read
 * and rewritten whole under an exclusive file lock. readAll decodes every frame into a UserValue
 * and copies its name and unit onto the ValueType for that register number. tryAdd and
 * saveUserValuesIntern both go through writeValues, which has putValues encode every value before
 * the file is locked and then replaces the file contents. checkFieldLength holds texts to the same
 * byte widths the frames use. The user and global value lists and the load flag are inherited from
 * AbstractDeviceValueService.
 */
package de.telranix.pasw.database.jandb.values;

import com.google.common.base.Charsets;

import de.telranix.pasw.database.base.AbstractDeviceValueService;
import de.telranix.pasw.database.jandb.helper.FileLockHelper;
import de.telranix.pasw.database.values.UserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class DeviceValueService extends AbstractDeviceValueService {

    /**
     * Field widths are counted in UTF-8 bytes; shorter texts are padded with zero bytes up to the
     * width.
     */
    private static final int LENGTH_DEV_NAME = 512;

    private static final int LENGTH_UNIT = 32;

    private static final int LENGTH_USR_NAME = 512;

    /**
     * Evaluates to 512, so the zero source array is long enough to pad any of the three fields.
     */
    private static final int MAX_LENGTH = Math.max(LENGTH_DEV_NAME, Math.max(LENGTH_DEV_NAME, LENGTH_UNIT));

    /**
     * One frame is a 4-byte register number, then 512 bytes of device name, 32 bytes of unit and
     * 512 bytes of user name: 4 + 512 + 32 + 512 = 1060 bytes.
     */
    private static final int FRAME_SIZE = 1060;

    private static final String DEVICE_VALUES_NAME = "device_value2.data";

    private final Path m_DeviceDir;

    public DeviceValueService(Path deviceDir) {
        m_DeviceDir = deviceDir;
    }

    @Override
    protected List<UserValue> readAll() throws StorageException {
        final List<UserValue> result = new ArrayList<>();
        {
            Path file = m_DeviceDir.resolve(DEVICE_VALUES_NAME);
            // A missing file holds no values; reading does not create it.
            if (Files.notExists(file)) {
                return result;
            }
            try {
                // The lock is held for the whole read. The finally block releases it whether
                // decoding succeeds or fails, and a failed unlock is only logged.
                FileLockHelper lock = FileLockHelper.getExclusiveInstance(file, FileLockHelper.OPTIONS.createFileIfNotExists);
                lock.lock();
                try {
                    SeekableByteChannel channel = lock.getChannel();
                    // Reads the whole file into one buffer. The loop repeats because a single read
                    // may return fewer bytes, and it stops at end of stream (-1).
                    ByteBuffer readBuffer = ByteBuffer.allocate((int) channel.size());
                    int readResult = 0;
                    while (readResult >= 0 && readBuffer.hasRemaining()) {
                        readResult = channel.read(readBuffer);
                    }

                    readBuffer.flip();
                    byte[] devName = new byte[LENGTH_DEV_NAME];
                    byte[] devUnit = new byte[LENGTH_UNIT];
                    byte[] usrName = new byte[LENGTH_USR_NAME];
                    Charset cSet = StandardCharsets.UTF_8;
                    // Expects the file to be a whole number of 1060-byte frames; each pass
                    // consumes exactly one frame, in the order they were written.
                    while (readBuffer.hasRemaining()) {

                        int regNr = readBuffer.getInt(); // register number

                        readBuffer.get(devName); // device name
                        readBuffer.get(devUnit); // unit
                        readBuffer.get(usrName); // user defined name

                        ValueType vType = ValueType.valueOf(regNr);
                        // trim strips the zero padding, because String.trim removes every
                        // character up to U+0020, NUL included; leading or trailing spaces of the
                        // stored text are removed as well.
                        UserValue uValue = new UserValue(cSet.decode(ByteBuffer.wrap(devName)).toString().trim(), cSet.decode(ByteBuffer.wrap(usrName)).toString().trim(), cSet
                                .decode(ByteBuffer.wrap(devUnit)).toString().trim(), vType);
                        // Marks the freshly read value as saved, the same mark putValues sets
                        // after encoding a value.
                        uValue.saved();
                        // Copies the stored user name and unit onto the ValueType for this
                        // register number.
                        vType.setName(uValue.getUserName());
                        vType.setUnit(uValue.getUnit());

                        // AbstractDeviceValueService.loadUserValues sorts the values into the
                        // user and global lists.
                        result.add(uValue);
                    }
                } catch (IOException ex) {
                    throw new StorageException("Could not load User Values", ex);
                } finally {
                    try {
                        lock.unlock();
                    } catch (IOException e) {
                        FileLockHelper.logExceptionUnlock(e);
                    }
                }
            } catch (IOException ex) {
                throw new StorageException("Could not load User Values, FileLock failure", ex);
            }

        }
        return result;
    }

    /**
     * Stores a new value: the values in the file plus the new one are written back.
     */
    @Override
    protected boolean tryAdd(UserValue value) throws IOException {
        // Works from the file, not the loaded lists, so the written file holds what was stored
        // before plus this one value.
        final List<UserValue> all = readAll();
        all.add(value);
        writeValues(all);
        return true;
    }

    @Override
    public void saveUserValues() throws StorageException {
        int allCount = m_ListUserValues.size() + m_ListGlobalValues.size();
        // Writes nothing when none has changed since the last load or save. Loaded lists that are
        // now empty are written, so the last deleted value is removed from the file.
        if ((allCount == 0 && m_AreValuesLoaded.get()) || changed(m_ListUserValues) || changed(m_ListGlobalValues)) {
            saveUserValuesIntern();
        }
    }

    /**
     * Writes the loaded user and global values to the file, changed or not.
     */
    public synchronized void saveUserValuesIntern() throws StorageException {
        // User values are written first, then global values, and this is the frame order the next
        // readAll sees.
        final List<UserValue> all = new ArrayList<>(m_ListUserValues);
        all.addAll(m_ListGlobalValues);
        writeValues(all);
    }

    private void writeValues(Collection<UserValue> values) throws StorageException {
        try {
            {
                // Encodes all frames before taking the lock, so a text too long for its field
                // throws IllegalStateException and leaves the file untouched. Example: 3 values
                // need 3 * 1060 = 3180 bytes.
                ByteBuffer saveBuffer = ByteBuffer.allocate(values.size() * FRAME_SIZE);
                putValues(values, saveBuffer);
                saveBuffer.flip();

                Path file = m_DeviceDir.resolve(DEVICE_VALUES_NAME);
                // The file is created if it does not exist. An empty collection writes zero bytes,
                // and the truncate then cuts the file to the channel position.
                FileLockHelper lock = FileLockHelper.getExclusiveInstance(file, FileLockHelper.OPTIONS.createFileIfNotExists);

                lock.lock();
                try {
                    SeekableByteChannel channel = lock.getChannel();
                    int writeResult = 0;
                    // A write call may take fewer bytes than offered, so it loops until the buffer
                    // is drained.
                    while (writeResult >= 0 && saveBuffer.hasRemaining()) {
                        writeResult = channel.write(saveBuffer);
                    }
                    // Cuts off frames left from a longer earlier file.
                    lock.getChannel().truncate(channel.position());
                } finally {
                    try {
                        lock.unlock();
                    } catch (IOException e) {
                        FileLockHelper.logExceptionUnlock(e);
                    }
                }
            }
        } catch (IOException ex) {
            throw new StorageException("Could not save User Values", ex);
        }
    }

    private void putValues(Collection<UserValue> values, ByteBuffer saveBuffer) {
        // The three field buffers are reused for every value, and clear resets each one before
        // encoding.
        ByteBuffer devName = ByteBuffer.allocate(LENGTH_DEV_NAME);
        ByteBuffer devUnit = ByteBuffer.allocate(LENGTH_UNIT);
        ByteBuffer usrName = ByteBuffer.allocate(LENGTH_USR_NAME);
        byte[] zeroBytes = new byte[MAX_LENGTH];
        Charset cSet = StandardCharsets.UTF_8;
        for (UserValue uValue : values) {
            // A frame starts with the register number as a 4-byte int, which readAll turns back
            // into a ValueType.
            saveBuffer.putInt(uValue.getValueType().getRegisterNumber());
            devName.clear();
            try {
                // An encoded text longer than the field overflows the buffer and is reported as
                // IllegalStateException, with the limit and the value in the message.
                devName.put(cSet.encode(uValue.getDeviceName()));
            } catch (BufferOverflowException e) {
                throw new IllegalStateException("Device name is too long. Limit " + devName.limit() + " value: " + uValue.getDeviceName(), e);
            }
            // Pads the rest of the field with zeros: a unit "kWh" takes 3 bytes and gets 29 zero
            // bytes to fill its 32.
            devName.put(zeroBytes, 0, devName.remaining());
            // flip sets the limit to the full field width, because the padding moved the position
            // to the end.
            devName.flip();
            saveBuffer.put(devName);

            devUnit.clear();
            try {
                devUnit.put(cSet.encode(uValue.getUnit()));
            } catch (BufferOverflowException e) {
                throw new IllegalStateException("unit is too long. Limit " + devUnit.limit() + " value: " + uValue.getUnit(), e);
            }
            devUnit.put(zeroBytes, 0, devUnit.remaining());
            devUnit.flip();
            saveBuffer.put(devUnit);
            usrName.clear();
            try {
                usrName.put(cSet.encode(uValue.getUserName()));
            } catch (BufferOverflowException e) {
                throw new IllegalStateException("user name is too long. Limit " + usrName.limit() + " value: " + uValue.getUserName(), e);
            }
            usrName.put(zeroBytes, 0, usrName.remaining());
            usrName.flip();
            saveBuffer.put(usrName);
            // Marks the value saved while the buffer is being built, before any byte reaches the
            // file.
            uValue.saved();
        }
    }

    @Override
    protected void checkFieldLength(Field field, String value) throws IllegalArgumentException {
        // Counts UTF-8 bytes, not characters, to match the frame widths: a 300-character name made
        // of two-byte letters such as ü is 600 bytes and exceeds 512.
        int length = value.getBytes(Charsets.UTF_8).length;
        // Fields not listed in this switch pass without a check.
        switch (field) {
            case DeviceName:
                if (length > LENGTH_DEV_NAME) {
                    throw new IllegalArgumentException(String.format("device name is too long (max %d bytes)", LENGTH_DEV_NAME));
                }
                break;
            case UserName:
                if (length > LENGTH_USR_NAME) {
                    throw new IllegalArgumentException(String.format("user name is too long (max %d bytes)", LENGTH_USR_NAME));
                }
                break;
            case Unit:
                if (length > LENGTH_UNIT) {
                    throw new IllegalArgumentException(String.format("unit is too long (max %d bytes)", LENGTH_UNIT));
                }
                break;
        }
    }
}
