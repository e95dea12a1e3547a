package de.telranix.pasw.scripting.plugin.gricotrans.provider.command;

import java.io.Serializable;

/**
 * One object of the collector's command stream: the type of its content, the content as bytes
 * (a command text, serialized transfer data or a key, encrypted or not) and whether it is
 * encrypted.
 */
public class CommandContainer implements Serializable {

    private static final long serialVersionUID = 1602851L;

    private final ContainerType m_Type;
    private final byte[] m_Command;
    private final boolean m_Encrypted;

    public CommandContainer(ContainerType type, byte[] command, boolean encrypted) {
        m_Type = type;
        m_Command = command;
        m_Encrypted = encrypted;
    }

    public ContainerType getType() {
        return m_Type;
    }

    public byte[] getCommand() {
        return m_Command;
    }

    public boolean isEncrypted() {
        return m_Encrypted;
    }
}
