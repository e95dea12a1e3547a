package de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.function.Supplier;

/**
 * This enum holds data on what kind of modbus ethernet protocol is used
 * 
 */
public enum ModbusProtocolType implements IElementContentDisplayer
{
    /**
     * Suppliers defer the lookup, so translated names are fetched on each call rather than fixed
     * when the enum is initialised.
     */
    ModTCP        (Bundle::ModTCPConnection_ProtocolModTCP, Bundle::ModTCPConnection_ProtocolModTCP_Short),
    ModbusRTUEmbedded  (Bundle::ModTCPConnection_ProtocolModbus, Bundle::ModTCPConnection_ProtocolModbus_Short),
    ;
    
    /**
     * The translator for the name of the ModTCP connection
     */
    private final Supplier<String> m_Translator;
    /**
     * The translator for the short name of the ModTCP connection
     */
    private final Supplier<String> m_TranslatorShort;
    
    private ModbusProtocolType(Supplier<String> translator, Supplier<String> translatorShort)
    {
        m_Translator = translator;
        m_TranslatorShort = translatorShort;
    }

    @Override
    public String getIDString()
    {
        // Built from name(), e.g. "ModbusProtocolType.ModTCP"; renaming a constant changes its ID.
        return String.format("%s.%s", ModbusProtocolType.class.getSimpleName(), this.name());
    }

    @Override
    public String getDisplayString()
    {
        return m_Translator.get();
    }
    
    /**
     * Get the short displayname for this Protocol
     */
    public String getDisplayStringShort()
    {
        return m_TranslatorShort.get();
    }
    
    @Override
    public String toString()
    {
        // Same text as getIDString, so toString never yields the translated name.
        return String.format("%s.%s", ModbusProtocolType.class.getSimpleName(), this.name());
    }
}
