/*
 * Looks up the open and close texts for files and directories in this package's NetBeans message
 * bundle, one fixed key per method; the private constructor keeps the class from being
 * instantiated.
 */
package de.telranix.pasw.device.jasic.modbus.filetransfer.impl;

import org.openide.util.NbBundle;

class Bundle {

    static String ModbusFileService_CloseDir() {
        return NbBundle.getMessage(Bundle.class, "ModbusFileService.CloseDir");
    }

    static String ModbusFileService_CloseFile() {
        return NbBundle.getMessage(Bundle.class, "ModbusFileService.CloseFile");
    }

    static String ModbusFileService_OpenDir() {
        return NbBundle.getMessage(Bundle.class, "ModbusFileService.OpenDir");
    }

    static String ModbusFileService_OpenFile() {
        return NbBundle.getMessage(Bundle.class, "ModbusFileService.OpenFile");
    }

    private Bundle() {
    }
}
