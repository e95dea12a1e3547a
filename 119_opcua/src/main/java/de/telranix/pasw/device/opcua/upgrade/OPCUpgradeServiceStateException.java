/*
 * Unchecked failure that OpcUpgradeService rethrows between upgrade phases once recorded.
 */
package de.telranix.pasw.device.opcua.upgrade;

public class OPCUpgradeServiceStateException extends RuntimeException {

    public OPCUpgradeServiceStateException(String msg){
        super(msg);
    }
}
