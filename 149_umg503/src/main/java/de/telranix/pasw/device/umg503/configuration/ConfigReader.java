package de.telranix.pasw.device.umg503.configuration;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.shared_503_505.configuration.BaseConfigReader;
import de.telranix.pasw.device.shared_503_505.configuration.ConfigBuffer;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

/**
 * Registers each register block read and written as one unit. Addresses and offsets used by the
 * configuration classes must fall inside these blocks.
 */
public class ConfigReader extends BaseConfigReader
{
    /**
     * Creates a new {@code ConfigReader} instance.
     *
     */
    public ConfigReader()
    {
        super();

        // Comparator thresholds: the largest offset used is 60 plus a 4-byte float, which fills
        // the 64 bytes.
        addConfigBuffer( new ConfigBuffer( 0x055A, 64 ) );
        addConfigBuffer( new ConfigBuffer( 0x27AC, 24 ) );
        addConfigBuffer( new ConfigBuffer( 0x282E, 120 ) );
        addConfigBuffer( new ConfigBuffer( 0x27CE, 12 ) );
        addConfigBuffer( new ConfigBuffer( 0x27D0, 12 ) );
        addConfigBuffer( new ConfigBuffer( 0x1770, 12 ) );
        addConfigBuffer( new ConfigBuffer( 0x17d4, 12 ) );
        addConfigBuffer( new ConfigBuffer( 0x1b58, 30 ) );
        addConfigBuffer( new ConfigBuffer( 0x1bbc, 30 ) );
        addConfigBuffer( new ConfigBuffer( 0x1c20, 30 ) );
        addConfigBuffer( new ConfigBuffer( 0x1c84, 30 ) );
        addConfigBuffer( new ConfigBuffer( 0x1d4c, 30 ) );
        addConfigBuffer( new ConfigBuffer( 0x0bb8, 6 ) );
        addConfigBuffer( new ConfigBuffer( 0x0d0f, 12 ) );
        addConfigBuffer( new ConfigBuffer( 0x0672, 48 ) );
        addConfigBuffer( new ConfigBuffer( 0x2AF8, 200 ) );
        addConfigBuffer( new ConfigBuffer( 0x2B5C, 120 ) );
        addConfigBuffer( new ConfigBuffer( 0x2EE0, 200 ) );
        addConfigBuffer( new ConfigBuffer( 0x2F44, 120 ) );
        addConfigBuffer( new ConfigBuffer( 0x32C8, 30 ) );
        addConfigBuffer( new ConfigBuffer( 0x0FA0, 160 ) );
        addConfigBuffer( new ConfigBuffer( 0x1388, 17 ) );
    }

    /**
     * Reads all config data from device.
     *
     * @param modbusService The modbus service
     * @param task          The task that reports the progress
     *
     * @throws IOException on any read error.
     */
    public void readConfig(final IModbusService modbusService, final Task task) throws IOException
    {
    	String tTitle = Bundle.DeviceConfiguration_LoadingConfigdata();
    	task.setAction(tTitle);

		Map<Integer, ConfigBuffer> buffermap = getBufferMap();
		// Progress advances one step per buffer.
		for ( ConfigBuffer buffer : buffermap.values() )
		{
			buffer.readData(modbusService);

	    	task.setWorkDone(task.getWorkDone() + 1);
		}
    }

    /**
     * Reads the config in a required format for succeeding transmission.<br>
     *
     * @param modbusService The modbus service
     * @param task          The task that reports the progress
     *
     * @throws IOException on any read error.
     */
    public void readConfigForTransmission(final IModbusService modbusService, final Task task) throws IOException
    {
    	String tTitle = Bundle.DeviceConfiguration_LoadingConfigdata();
    	task.setAction(tTitle);

		Map<Integer, ConfigBuffer> buffermap = getBufferMap();
		for ( Map.Entry<Integer, ConfigBuffer> entry : buffermap.entrySet() )
		{
			Integer address = entry.getKey();
			ConfigBuffer buffer = entry.getValue();

			buffer.readData(modbusService);
			task.setWorkDone(task.getWorkDone() + 1);

			ByteBuffer bbuffer = buffer.getBuffer();
			// Only the float blocks 0x055A and 0x0672 are converted. Afterwards they hold big
			// endian data, matching the big-endian default of putFloat.
			switch ( address )
			{
			case 0x055A:
			case 0x0672:
				// float values are read little endian and sent big endian
				int end = bbuffer.limit() / 4;
				for ( int i=0; i < end; i++ )
				{
					// The byte order is switched for every value because the same buffer is read
					// and rewritten in place at absolute indices.
					bbuffer.order(ByteOrder.LITTLE_ENDIAN);
					float floatvalue = bbuffer.getFloat(i*4);
					bbuffer.order(ByteOrder.BIG_ENDIAN);
					bbuffer.putFloat(i*4, floatvalue);
				}
				break;
			}
		}
    }


    /**
     * Sends all changed config data to the device.
     *
     * @param modbusService The modbus service
     * @param task          The task that reports the progress
     * @throws InterruptedException
     * @throws IOException
     */
    public void sendConfig(final IModbusService modbusService, final Task task) throws IOException, InterruptedException
    {
    	String tTitle = Bundle.DeviceConfiguration_TransmitConfigdata();
    	task.setAction(tTitle);

		Map<Integer, ConfigBuffer> buffermap = getBufferMap();
		for ( ConfigBuffer buffer : buffermap.values() )
		{
			// Only changed buffers are sent, each followed by a 150 ms pause. An interrupt during
			// the pause stops the transfer.
			if ( buffer.isChanged() )
			{
				buffer.sendData(modbusService);
				Thread.sleep(150);
			}
	    	// Unchanged buffers count too, so the work done always ends at the number of buffers.
	    	task.setWorkDone(task.getWorkDone() + 1);
		}
    }


    /**
     * Default byte orders: floats are read little endian but written big endian; shorts are big
     * endian both ways.
     */
    public boolean putFloat(final int address, final int offset, final float floatvalue)
    {
    	return putFloat( address, offset, floatvalue, ByteOrder.BIG_ENDIAN );
    }

    public Float getFloat(final int address, final int offset)
    {
        return getFloat( address, offset, ByteOrder.LITTLE_ENDIAN);
    }

    public boolean putShort(final int address, final int offset, final short value)
    {
    	return putShort(address, offset, value, ByteOrder.BIG_ENDIAN);
    }

    public Short getShort(final int address, final int offset)
    {
        return getShort(address, offset, ByteOrder.BIG_ENDIAN );
    }


}
