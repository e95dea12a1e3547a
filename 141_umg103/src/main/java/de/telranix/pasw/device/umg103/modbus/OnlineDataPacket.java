package de.telranix.pasw.device.umg103.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Ein OnlineDataPacket entspricht einem Modbus-Paket, also einem Satz Daten, die
 * vom Geraet an den angeschlossenen Rechner gesendet (bzw. gelesen) werden.
 */
class OnlineDataPacket
{
	// - Private Member

	/** Das Device, aus dem die Daten geholt werden */
	private final IDevice m_Device;
	/** Die Menge der Werte, die im Paket enthalten sind. */
	private final Set<ValueType> m_Values;
	/** Das Startregister, mit dem das Paket beginnt */
	private final int m_StartRegister;
	/** Das Endregister, mit dem das Paket endet */
	private final int m_LastRegister;
	/** Der ByteBuffer, in dem die Daten gespeichert sind */
	private ByteBuffer m_bbData = ByteBuffer.allocate(0);

	// - Public Constructors

	/**
	 * Der Konstruktor.
	 * @param device   Das Geraet, aus dem die Daten geholt werden.
	 * @param startregister  Das Startregister, mit dem das Paket beginnt.
	 * @param lastregister   Das Endregister, mit dem das Paket endet.
	 * @param valueset   Die Menge der Werte, die im Paket enthalten sind.
	 */
	public OnlineDataPacket(IDevice device, int startregister, int lastregister, Set<ValueType> valueset)
	{
		this.m_Device = device;
		this.m_StartRegister = startregister;
		this.m_LastRegister = lastregister;
		// Copied into a LinkedHashSet, which keeps the caller's iteration order; later changes to
		// the passed set do not affect this packet.
		this.m_Values = new LinkedHashSet<>(valueset.size());
		this.m_Values.addAll(valueset);
	}

	// - Public Methods

	// OnlineDataPacket

	/** @return Gibt das Startregister zurück, mit dem das Paket beginnt.
	 */
	public int getStartRegister()
	{
		return this.m_StartRegister;
	}

	/** @return Gibt das Endregister zurück, mit dem das Paket endet.
	 */
	public int getLastRegister()
	{
		return this.m_LastRegister;
	}

	/**
	 * Prueft, ob ein ValueType Inhalt des OnlineDataPackets ist.
	 * @param valuetype Der ValueType, der gesucht wird.
	 * @return true, wenn der Wert enthalten ist, sonst false.
	 */
	public boolean containsValue(ValueType valuetype)
	{
		boolean result = false;
		// Always true after the constructor, since the set is created there.
		if (this.m_Values != null)
		{
			result = this.m_Values.contains (valuetype);
		}
		return (result);
	}

	/**
	 * Liest die Daten aus dem Geraet.
	 * @return Die Daten als ByteBuffer
	 * @throws java.io.IOException falls was schief geht
	 */
	public ByteBuffer getValues() throws IOException
	{
		ByteBuffer result = null;
		if (this.m_bbData != null)
		{
			this.m_bbData.clear();
		}
		// Inclusive range, for example registers 10..13 give 4 * 2 = 8 bytes; a last register
		// below the start makes the limit below fail.
		int bytecount = ((this.m_LastRegister + 1) - this.m_StartRegister) * 2;
		// The buffer is replaced only when too small; the initial zero-capacity buffer is replaced
		// on the first call, and only a newly allocated buffer is set to little-endian.
		if ((this.m_bbData == null) || (this.m_bbData.capacity() < bytecount))
		{
			this.m_bbData = ByteBuffer.allocate(bytecount);
			this.m_bbData.order(ByteOrder.LITTLE_ENDIAN);
		}
		this.m_bbData.limit(bytecount);
		this.m_bbData.position(0);
		IModbusService modbus = this.m_Device.getService(IModbusService.class);
		try
		{
			modbus.readData((short)this.m_StartRegister, this.m_bbData, null);
		}
		finally
		{
			modbus.closeService();
		}
		// The internal buffer is returned and is overwritten by the next call, so callers must not
		// keep it.
		result = this.m_bbData;
		return (result);
	}
}
