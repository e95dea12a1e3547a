/*
 * Builds the text of a PROFIBUS DP GSD device description from a GSDConfiguration in a single
 * static pass. A fixed header with station data, supported baud rates, response times and slave
 * services is written first. The rest depends on the extended-protocol selection. Without it, user
 * parameter bytes are assembled from the phase count and from every selected measured value or
 * harmonic, followed by one module whose identifier bytes are computed from the configured input
 * and output lengths. With it, fixed parameter and module lines are written instead. All text goes
 * into one StringBuilder with CRLF line endings, which is handed back to the caller.
 */
package de.telranix.pasw.project.ui.device.gsd.tools;

import de.telranix.pasw.project.ui.device.gsd.configelements.GSDValueTypes;
import de.telranix.pasw.project.ui.device.gsd.configelements.HarmonicConfig;
import de.telranix.pasw.project.ui.device.gsd.configelements.ValueConfig;
import de.telranix.pasw.project.ui.device.gsd.configuration.GSDConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state and cannot be subclassed; config2GSDFile is the only entry point and can be
 * called repeatedly, each call building a fresh result.
 */
public final class GSDExporter {
    /**
     * The private constructor prevents instances, since all work is done by the static method.
     */
    private GSDExporter() {
    };

    /**
     * Erzeugt aus der uebergebenen <code>GSDConfiguration</code> einen StringBuilder, der eine Textrepraesentation des GSDFiles enthaelt.
     *
     * @param config
     *            das <code>GSDConfiguration</code>-Objekt, aus dem die Textdaten des GSDFiles generiert werden
     * @return das GSDFile in Textform
     */
    public static StringBuilder config2GSDFile(GSDConfiguration config) {
        // The capacity of 1000 is only a starting size; the builder grows on its own as the
        // appends exceed it.
        StringBuilder sbuild = new StringBuilder(1000);

        // The header comment block, which uses ';' as the GSD comment marker, is written unchanged
        // for every configuration, so editing it affects every exported file.
        sbuild.append(";=========================================================================\r\n");
        sbuild.append("; U503044C.GSD\r\n");
        sbuild.append("; GSD-file for UMG503V\r\n");
        sbuild.append("; GSD-file date:\t\t4.11.98\r\n");
        sbuild.append(";\r\n");
        sbuild.append("; Sample Devices Ltd\r\n");
        sbuild.append("; Example Street 1\r\n");
        sbuild.append("; 12345 Sampletown\r\n");
        sbuild.append("; Germany\r\n");
        sbuild.append("; E-Mail : info@vendor.example\r\n");
        sbuild.append(";\r\n");
        sbuild.append(";=========================================================================\r\n");
        sbuild.append(";\r\n");
        // Station keywords in GSD "key = value" form; none of these values are taken from the
        // configuration.
        sbuild.append("#Profibus_DP\r\n");
        sbuild.append("Vendor_Name            = \"Sample Devices Ltd\"\r\n");
        sbuild.append("Model_Name             = \"UMG503\"\r\n");
        sbuild.append("Revision               = \"10.12.98\"\r\n");
        sbuild.append("Ident_Number           = 0x044c\r\n");
        sbuild.append(";\r\n");
        sbuild.append("Protocol_Ident         = 0\r\n");
        sbuild.append("Station_Type           = 0\r\n");
        sbuild.append("FMS_supp               = 0\r\n");
        sbuild.append(";\r\n");
        sbuild.append("Hardware_Release       = \"4.11.98\"\r\n");
        sbuild.append("Software_Release       = \"V1.216\"\r\n");
        sbuild.append(";\r\n");
        sbuild.append("; device supports (=1) following baudrates:\r\n");
        // Each baud rate is declared as supported with the flag value 1; changing a flag to 0
        // removes that rate from the description.
        sbuild.append("9.6_supp               = 1\r\n");
        sbuild.append("19.2_supp              = 1\r\n");
        sbuild.append("93.75_supp             = 1\r\n");
        sbuild.append("187.5_supp             = 1\r\n");
        sbuild.append("500_supp               = 1\r\n");
        sbuild.append("1.5M_supp              = 1\r\n");
        sbuild.append(";\r\n");
        sbuild.append("; device has following \"max station delay responder\" times [Tbit]\r\n");
        // Response times are given per baud rate in bit times, as the preceding comment line in
        // the output states.
        sbuild.append("MaxTsdr_9.6            = 60\r\n");
        sbuild.append("MaxTsdr_19.2           = 60\r\n");
        sbuild.append("MaxTsdr_93.75          = 60\r\n");
        sbuild.append("MaxTsdr_187.5          = 60\r\n");
        sbuild.append("MaxTsdr_500            = 100\r\n");
        sbuild.append("MaxTsdr_1.5M           = 150\r\n");
        sbuild.append(";\r\n");
        sbuild.append("; device supports following PROFIBUS DP slave services\r\n");
        sbuild.append("Freeze_Mode_supp       = 1\r\n");
        sbuild.append("Sync_Mode_supp         = 1\r\n");
        sbuild.append("Auto_Baud_supp         = 1\r\n");
        sbuild.append("Set_Slave_Add_supp     = 0\r\n");
        sbuild.append(";\r\n");
        sbuild.append("Min_Slave_Intervall    = 1\t; unit [100us]\r\n");
        sbuild.append(";\r\n");
        // Modular_Station is fixed at 0, so the file describes a compact device, which is why a
        // single Module entry is written further down.
        sbuild.append("Modular_Station        = 0\t; compact device (no modular device)\r\n");

        // Only this branch reads the measured-value and harmonic selections or the input/output
        // lengths; the extended-protocol branch at the end writes fixed text.
        if (!config.getExtProtocolState().isSelected()) {
            // Userprm nur anhängen, wenn extended protocol nicht ausgewählt ist
            if (config.getUsrprmLength() > 0) {
                sbuild.append("User_Prm_Data_Len      = 0x");
                sbuild.append(String.format("%02X", config.getUsrprmLength()));
                sbuild.append("\r\n");
                sbuild.append("User_Prm_Data          = 0x");
                // The phase count becomes the first data byte, e.g. 3 gives 0x03. No line end is
                // written here because the selected entries are appended to the same line, each
                // starting with a comma.
                sbuild.append(String.format("%02X", config.getPhaseCount()));
            } else {
                // With a parameter length of zero, only the length line is written here.
                sbuild.append("User_Prm_Data_Len      = 0x00\r\n");
            }

            // UserPrm berechnen: je Wert Scaling + 7 und Registeradresse (Low-, High-Byte)
            // usr_prm zaehlt die Eintraege pro Zeile, nach zwei Eintraegen folgt ein Zeilenumbruch
            int usr_prm = 0;

            // VoltageLN
            ValueConfig confValue = config.getConfigValue(GSDValueTypes.VOLTAGELN);
            // Each entry is three bytes: scaling plus 7, then the register address low byte and
            // high byte. A scaling of 0 gives 0x07, and the address bytes 0xf4,0x03 stand for
            // register 0x03F4. This is the first possible entry, so the counter cannot yet be 2
            // and no wrap check is needed.
            if (confValue.getSelectL().isSelected()) {
                ++usr_prm;
                sbuild.append(String.format(",0x%02X", confValue.getScalingState().getScaling() + 7));
                sbuild.append(",0xf4,0x03");
            }
            // VoltageLL
            confValue = config.getConfigValue(GSDValueTypes.VOLTAGELL);
            // After this second unconditional entry the counter can reach 2, which is why every
            // later block checks it before writing.
            if (confValue.getSelectL().isSelected()) {
                ++usr_prm;
                sbuild.append(String.format(",0x%02X", confValue.getScalingState().getScaling() + 7));
                sbuild.append(",0x00,0x04");
            }

            // CurrentLn
            confValue = config.getConfigValue(GSDValueTypes.CURRENTL);
            if (confValue.getSelectL().isSelected()) {
                // With two entries already on the current line, the list is continued: a comma and
                // a backslash end the line, CRLF and indentation follow, and this entry opens the
                // new line, so the counter restarts at 1. Example: with VoltageLN, VoltageLL and
                // CurrentL selected, the first line holds the phase byte plus six bytes, and
                // CurrentL starts the next line.
                if (usr_prm == 2) {
                    usr_prm = 1;
                    sbuild.append(",\\");
                    sbuild.append("\r\n");
                    sbuild.append("                  0x");
                } else {
                    ++usr_prm;
                    sbuild.append(",0x");
                }

                sbuild.append(String.format("%02X", confValue.getScalingState().getScaling() + 7));
                sbuild.append(",0xE8,0x03");
            }
            // PowerActiveL1
            confValue = config.getConfigValue(GSDValueTypes.POWERACTIVE);
            // POWERACTIVE is read twice, here through its per-phase flag (getSelectL) and later
            // through its sum flag (getSelectSum). Both use the same scaling but write different
            // register addresses, so they are two independent entries.
            if (confValue.getSelectL().isSelected()) {
                if (usr_prm == 2) {
                    usr_prm = 1;
                    sbuild.append(",\\");
                    sbuild.append("\r\n");
                    sbuild.append("                         0x");
                } else {
                    ++usr_prm;
                    sbuild.append(",0x");
                }

                sbuild.append(String.format("%02X", confValue.getScalingState().getScaling() + 7));
                sbuild.append(",0x0c,0x04");
            }
            // Frequence
            confValue = config.getConfigValue(GSDValueTypes.FREQUENCY);
            // The same three-byte pattern repeats for each value. The blocks always run in this
            // fixed order, so moving a block changes the byte sequence in the exported file.
            if (confValue.getSelectL().isSelected()) {
                if (usr_prm == 2) {
                    usr_prm = 1;
                    sbuild.append(",\\");
                    sbuild.append("\r\n");
                    sbuild.append("                         0x");
                } else {
                    ++usr_prm;
                    sbuild.append(",0x");
                }

                sbuild.append(String.format("%02X", confValue.getScalingState().getScaling() + 7));
                sbuild.append(",0x3c,0x04");
            }
            // PowerApparentLn
            confValue = config.getConfigValue(GSDValueTypes.POWERAPPARENT);
            if (confValue.getSelectL().isSelected()) {
                if (usr_prm == 2) {
                    usr_prm = 1;
                    sbuild.append(",\\");
                    sbuild.append("\r\n");
                    sbuild.append("                         0x");
                } else {
                    ++usr_prm;
                    sbuild.append(",0x");
                }

                sbuild.append(String.format("%02X", confValue.getScalingState().getScaling() + 7));
                sbuild.append(",0x18,0x04");
            }
            // CosPhi
            confValue = config.getConfigValue(GSDValueTypes.COSPHI);
            if (confValue.getSelectL().isSelected()) {
                if (usr_prm == 2) {
                    usr_prm = 1;
                    sbuild.append(",\\");
                    sbuild.append("\r\n");
                    sbuild.append("                         0x");
                } else {
                    ++usr_prm;
                    sbuild.append(",0x");
                }

                sbuild.append(String.format("%02X", confValue.getScalingState().getScaling() + 7));
                sbuild.append(",0x30,0x04");
            }
            // THD Current
            confValue = config.getConfigValue(GSDValueTypes.THDI);
            if (confValue.getSelectL().isSelected()) {
                if (usr_prm == 2) {
                    usr_prm = 1;
                    sbuild.append(",\\");
                    sbuild.append("\r\n");
                    sbuild.append("                         0x");
                } else {
                    ++usr_prm;
                    sbuild.append(",0x");
                }

                sbuild.append(String.format("%02X", confValue.getScalingState().getScaling() + 7));
                sbuild.append(",0x5e,0x04");
            }
            // THD Voltage
            confValue = config.getConfigValue(GSDValueTypes.THDU);
            if (confValue.getSelectL().isSelected()) {
                if (usr_prm == 2) {
                    usr_prm = 1;
                    sbuild.append(",\\");
                    sbuild.append("\r\n");
                    sbuild.append("                         0x");
                } else {
                    ++usr_prm;
                    sbuild.append(",0x");
                }

                sbuild.append(String.format("%02X", confValue.getScalingState().getScaling() + 7));
                sbuild.append(",0x58,0x04");
            }
            // ActiveEnergy
            confValue = config.getConfigValue(GSDValueTypes.ACTIVEENERGY);
            // From here the energy values are tested on their sum flag only; their per-phase flag
            // is not read anywhere in this method.
            if (confValue.getSelectSum().isSelected()) {
                if (usr_prm == 2) {
                    usr_prm = 1;
                    sbuild.append(",\\");
                    sbuild.append("\r\n");
                    sbuild.append("                         0x");
                } else {
                    ++usr_prm;
                    sbuild.append(",0x");
                }

                sbuild.append(String.format("%02X", confValue.getScalingState().getScaling() + 7));
                sbuild.append(",0x02,0x08");
            }
            // ActiveEnergyConsumed
            confValue = config.getConfigValue(GSDValueTypes.ACTIVEENERGYCONSUMED);
            // Addresses such as 0xd0,0x07 are still written low byte first, here register 0x07D0.
            if (confValue.getSelectSum().isSelected()) {
                if (usr_prm == 2) {
                    usr_prm = 1;
                    sbuild.append(",\\");
                    sbuild.append("\r\n");
                    sbuild.append("                         0x");
                } else {
                    ++usr_prm;
                    sbuild.append(",0x");
                }

                sbuild.append(String.format("%02X", confValue.getScalingState().getScaling() + 7));
                sbuild.append(",0xd0,0x07");
            }
            // ActiveEnergySupplied
            confValue = config.getConfigValue(GSDValueTypes.ACTIVEENERGYSUPPLIED);
            if (confValue.getSelectSum().isSelected()) {
                if (usr_prm == 2) {
                    usr_prm = 1;
                    sbuild.append(",\\");
                    sbuild.append("\r\n");
                    sbuild.append("                         0x");
                } else {
                    ++usr_prm;
                    sbuild.append(",0x");
                }

                sbuild.append(String.format("%02X", confValue.getScalingState().getScaling() + 7));
                sbuild.append(",0xee,0x07");
            }
            // ReactiveEnergy
            confValue = config.getConfigValue(GSDValueTypes.REACTIVEENERGY);
            if (confValue.getSelectSum().isSelected()) {
                if (usr_prm == 2) {
                    usr_prm = 1;
                    sbuild.append(",\\");
                    sbuild.append("\r\n");
                    sbuild.append("                         0x");
                } else {
                    ++usr_prm;
                    sbuild.append(",0x");
                }

                sbuild.append(String.format("%02X", confValue.getScalingState().getScaling() + 7));
                sbuild.append(",0xf8,0x07");
            }
            // ReactiveEnergyCapacity
            confValue = config.getConfigValue(GSDValueTypes.REACTIVEENERGYCAP);
            if (confValue.getSelectSum().isSelected()) {
                if (usr_prm == 2) {
                    usr_prm = 1;
                    sbuild.append(",\\");
                    sbuild.append("\r\n");
                    sbuild.append("                         0x");
                } else {
                    ++usr_prm;
                    sbuild.append(",0x");
                }

                sbuild.append(String.format("%02X", confValue.getScalingState().getScaling() + 7));
                sbuild.append(",0xe4,0x07");
            }
            // ReactiveEnergyInd
            confValue = config.getConfigValue(GSDValueTypes.REACTIVEENERGYIND);
            if (confValue.getSelectSum().isSelected()) {
                if (usr_prm == 2) {
                    usr_prm = 1;
                    sbuild.append(",\\");
                    sbuild.append("\r\n");
                    sbuild.append("                         0x");
                } else {
                    ++usr_prm;
                    sbuild.append(",0x");
                }

                sbuild.append(String.format("%02X", confValue.getScalingState().getScaling() + 7));
                sbuild.append(",0xda,0x07");
            }
            // CurrentN
            confValue = config.getConfigValue(GSDValueTypes.CURRENTN);
            // CurrentN is also controlled by its sum flag, unlike CURRENTL above, which uses the
            // per-phase flag.
            if (confValue.getSelectSum().isSelected()) {
                if (usr_prm == 2) {
                    usr_prm = 1;
                    sbuild.append(",\\");
                    sbuild.append("\r\n");
                    sbuild.append("                         0x");
                } else {
                    ++usr_prm;
                    sbuild.append(",0x");
                }

                sbuild.append(String.format("%02X", confValue.getScalingState().getScaling() + 7));
                sbuild.append(",0x6e,0x06");
            }

            // PowerReactiveLn
            confValue = config.getConfigValue(GSDValueTypes.POWERREACTIVE);
            // POWERREACTIVE per-phase entry; its sum entry follows further down with a separate
            // address.
            if (confValue.getSelectL().isSelected()) {
                if (usr_prm == 2) {
                    usr_prm = 1;
                    sbuild.append(",\\");
                    sbuild.append("\r\n");
                    sbuild.append("                         0x");
                } else {
                    ++usr_prm;
                    sbuild.append(",0x");
                }

                sbuild.append(String.format("%02X", confValue.getScalingState().getScaling() + 7));
                sbuild.append(",0x24,0x04");
            }
            // PowerActiveSum
            confValue = config.getConfigValue(GSDValueTypes.POWERACTIVE);
            // Second read of POWERACTIVE, this time its sum selection, see the per-phase entry
            // above.
            if (confValue.getSelectSum().isSelected()) {
                if (usr_prm == 2) {
                    usr_prm = 1;
                    sbuild.append(",\\");
                    sbuild.append("\r\n");
                    sbuild.append("                         0x");
                } else {
                    ++usr_prm;
                    sbuild.append(",0x");
                }

                sbuild.append(String.format("%02X", confValue.getScalingState().getScaling() + 7));
                sbuild.append(",0x48,0x04");
            }
            // PowerApparentSum
            confValue = config.getConfigValue(GSDValueTypes.POWERAPPARENT);
            // Sum entry for POWERAPPARENT, paired with the per-phase entry written earlier from
            // the same ValueConfig.
            if (confValue.getSelectSum().isSelected()) {
                if (usr_prm == 2) {
                    usr_prm = 1;
                    sbuild.append(",\\");
                    sbuild.append("\r\n");
                    sbuild.append("                         0x");
                } else {
                    ++usr_prm;
                    sbuild.append(",0x");
                }

                sbuild.append(String.format("%02X", confValue.getScalingState().getScaling() + 7));
                sbuild.append(",0x4c,0x04");
            }
            // PowerReactiveSum
            confValue = config.getConfigValue(GSDValueTypes.POWERREACTIVE);
            if (confValue.getSelectSum().isSelected()) {
                if (usr_prm == 2) {
                    usr_prm = 1;
                    sbuild.append(",\\");
                    sbuild.append("\r\n");
                    sbuild.append("                         0x");
                } else {
                    ++usr_prm;
                    sbuild.append(",0x");
                }

                sbuild.append(String.format("%02X", confValue.getScalingState().getScaling() + 7));
                sbuild.append(",0x50,0x04");
            }
            // CosPhiSum
            confValue = config.getConfigValue(GSDValueTypes.COSPHI);
            // Sum entry for COSPHI; as with the power values, both flags of one ValueConfig can
            // produce an entry each.
            if (confValue.getSelectSum().isSelected()) {
                if (usr_prm == 2) {
                    usr_prm = 1;
                    sbuild.append(",\\");
                    sbuild.append("\r\n");
                    sbuild.append("                         0x");
                } else {
                    ++usr_prm;
                    sbuild.append(",0x");
                }

                sbuild.append(String.format("%02X", confValue.getScalingState().getScaling() + 7));
                sbuild.append(",0x54,0x04");
            }

            // StatusWord
            confValue = config.getConfigValue(GSDValueTypes.STATUSWORD);
            // The status word writes the fixed bytes 0x00,0xff,0xff instead of a scaling byte and
            // register address. It still counts as one entry, so the line-wrapping rule stays
            // consistent for the harmonics that follow.
            if (confValue.getSelectSum().isSelected()) {
                if (usr_prm == 2) {
                    sbuild.append(",\\");
                    sbuild.append("\r\n");
                    sbuild.append("                         0x00,0xff,0xff");
                    usr_prm = 1;
                } else {
                    ++usr_prm;
                    sbuild.append(",0x00,0xff,0xff");
                }
            }

            // Harmonics TSU1..TSU4
            List<GSDValueTypes> valtypes = new ArrayList<GSDValueTypes>(4);
            valtypes.add(GSDValueTypes.TSU1);
            valtypes.add(GSDValueTypes.TSU2);
            valtypes.add(GSDValueTypes.TSU3);
            valtypes.add(GSDValueTypes.TSU4);
            for (GSDValueTypes valtype : valtypes) {
                HarmonicConfig harmConf = config.getHarmonicValue(valtype);
                // The harmonic value chooses which harmonic a slot reads; 0 or less means the slot
                // is unused and writes nothing.
                int harmVal = harmConf.getHarmValue().getValue();

                if (harmVal > 0) {
                    // Voltage harmonic addresses start at 1124 and step by 3 per harmonic.
                    // Example: harmVal 3 gives 1124 + 2 * 3 = 1130 = 0x046A, so the bytes
                    // 0x6A,0x04 are written.
                    int addr = 1124 + (harmVal - 1) * 3;
                    if (usr_prm == 2) {
                        sbuild.append(",\\");
                        sbuild.append("\r\n");
                        sbuild.append("                         0x");
                        usr_prm = 1;
                    } else {
                        ++usr_prm;
                        sbuild.append(",0x");
                    }

                    // The scaling comes from the HarmonicConfig of this slot, offset by 7 just
                    // like the measured values.
                    sbuild.append(String.format("%02X", harmConf.getScalingState().getScaling() + 7));
                    sbuild.append(",0x");
                    // Masking with 0xFF and shifting by 8 splits the address into low and high
                    // byte, keeping the same low-first order as the fixed addresses above.
                    sbuild.append(String.format("%02X", addr & 0x000000FF));
                    sbuild.append(",0x");
                    sbuild.append(String.format("%02X", (addr >> 8) & 0x000000FF));
                }
            }

            // Harmonics TSI1..TSI4
            valtypes.clear();
            // The current harmonic slots use the same selection and wrapping rules as the voltage
            // slots, only with a different base address.
            valtypes.add(GSDValueTypes.TSI1);
            valtypes.add(GSDValueTypes.TSI2);
            valtypes.add(GSDValueTypes.TSI3);
            valtypes.add(GSDValueTypes.TSI4);
            for (GSDValueTypes valtype : valtypes) {
                HarmonicConfig harmConf = config.getHarmonicValue(valtype);
                int harmVal = harmConf.getHarmValue().getValue();

                if (harmVal > 0) {
                    // Current harmonic addresses start at 1244, e.g. harmVal 1 gives 1244 =
                    // 0x04DC, so the bytes 0xDC,0x04 are written.
                    int addr = 1244 + (harmVal - 1) * 3;
                    if (usr_prm == 2) {
                        usr_prm = 1;
                        sbuild.append(",\\");
                        sbuild.append("\r\n");
                        sbuild.append("                         0x");
                    } else {
                        ++usr_prm;
                        sbuild.append(",0x");
                    }

                    sbuild.append(String.format("%02X", harmConf.getScalingState().getScaling() + 7));
                    sbuild.append(",0x");
                    sbuild.append(String.format("%02X", addr & 0x000000FF));
                    sbuild.append(",0x");
                    sbuild.append(String.format("%02X", (addr >> 8) & 0x000000FF));
                }
            }

            // Ends the parameter line after the last entry, whether it sits on the first line or
            // on a continuation line.
            sbuild.append("\r\n");

            // Both lengths are counted in words; the module name shows each one doubled as a byte
            // count.
            int inLength = config.getInputLength();
            int outLength = config.getOutputLength();

            // Module für SlaveToMaster(Input)=Transmit
            if (inLength > 16) {
                if (outLength > 0) {
                    sbuild.append("Module                 = \"");
                    sbuild.append(Integer.toString(outLength * 2));
                    sbuild.append(" Byte Out / ");
                    sbuild.append(Integer.toString(inLength * 2));
                    // Example: outLength 4 and inLength 20 give "8 Byte Out / 40 Byte In"
                    // 0xc0,0x07,0x53, because 4 * 2 - 1 = 7 and 0x40 + 19 = 0x53.
                    sbuild.append(" Byte In\" 0xc0,0x");
                    sbuild.append(String.format("%02X", (outLength * 2) - 1));
                    sbuild.append(",0x");
                    sbuild.append(String.format("%02X", 0x40 + (inLength - 1)));
                    sbuild.append("\r\n");
                } else {
                    sbuild.append("Module                 = \"");
                    sbuild.append(Integer.toString(outLength * 2));
                    sbuild.append(" Byte Out / ");
                    sbuild.append(Integer.toString(inLength * 2));
                    // Input only: outLength 0 and inLength 20 give "0 Byte Out / 40 Byte In"
                    // 0x40,0x53, with no output byte.
                    sbuild.append(" Byte In\" 0x40,0x");
                    sbuild.append(String.format("%02X", 0x40 + (inLength - 1)));
                    sbuild.append("\r\n");
                }
            } else {
                // In the compact form, the output byte is (2 * outLength - 1) ORed with 0x20, and
                // the input byte is (0x40 + inLength - 1) ORed with 0x50.
                if (inLength > 0) {
                    if (outLength > 0) {
                        sbuild.append("Module                 = \"");
                        sbuild.append(Integer.toString(outLength * 2));
                        sbuild.append(" Byte Out / ");
                        sbuild.append(Integer.toString(inLength * 2));
                        sbuild.append(" Byte In\" 0x");
                        // Example: outLength 2 gives (4 - 1) | 0x20 = 0x23. Together with inLength
                        // 4 below, the module reads 0x23,0x53.
                        sbuild.append(String.format("%02X", ((outLength * 2) - 1) | 0x20));
                        sbuild.append(",0x");
                        // Example: inLength 4 gives (0x40 + 3) | 0x50 = 0x43 | 0x50 = 0x53.
                        sbuild.append(String.format("%02X", (0x40 + (inLength - 1)) | 0x50));
                        sbuild.append("\r\n");
                    } else {
                        sbuild.append("Module                 = \"");
                        sbuild.append(Integer.toString(outLength * 2));
                        sbuild.append(" Byte Out / ");
                        sbuild.append(Integer.toString(inLength * 2));
                        sbuild.append(" Byte In\" 0x");
                        // Input only, so the module is described by the single input byte, e.g.
                        // inLength 1 gives 0x40 | 0x50 = 0x50.
                        sbuild.append(String.format("%02X", (0x40 + (inLength - 1)) | 0x50));
                        sbuild.append("\r\n");
                    }
                } else {
                    // Output only writes just the output byte. If both lengths are 0, no Module
                    // line is written and only EndModule follows.
                    if (outLength > 0) {
                        sbuild.append("Module                 = \"");
                        sbuild.append(Integer.toString(outLength * 2));
                        sbuild.append(" Byte Out / ");
                        sbuild.append(Integer.toString(inLength * 2));
                        sbuild.append(" Byte In\" 0x");
                        sbuild.append(String.format("%02X", ((outLength * 2) - 1) | 0x20));
                        sbuild.append("\r\n");
                    }
                }
            }
            // Closes the module block in every case of this branch.
            sbuild.append("EndModule\r\n");
        } else {
            // With the extended protocol selected, the configured lengths, scalings and selections
            // are ignored. A zero parameter length and one fixed module description are written
            // instead.
            sbuild.append("User_Prm_Data_Len      = 0x00\r\n");
            sbuild.append("Module                 = \"32Words Out/28Words In\" 0xc0,0x5f,0x5b\r\n");
            sbuild.append("EndModule\r\n");
        }

        // The builder itself is returned rather than a String, so the caller can keep appending to
        // it or convert it once.
        return sbuild;
    }
}
