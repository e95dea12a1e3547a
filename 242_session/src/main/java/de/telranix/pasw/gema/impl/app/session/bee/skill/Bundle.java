/*
 * Supplies message texts looked up by fixed keys in this package's NbBundle resources through
 * NbBundle.getMessage. Each static accessor returns the text for its key.
 */
package de.telranix.pasw.gema.impl.app.session.bee.skill;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private Bundle() {
    }

    static String SkillGetDeviceInfo_Error_FetchingFirmware() {
        return NbBundle.getMessage(Bundle.class, "SkillGetDeviceInfo.Error.FetchingFirmware");
    }

    static String SkillGetDeviceInfo_Error_FetchingMac() {
        return NbBundle.getMessage(Bundle.class, "SkillGetDeviceInfo.Error.FetchingMac");
    }

    static String SkillGetDeviceInfo_Error_FetchingProFlag() {
        return NbBundle.getMessage(Bundle.class, "SkillGetDeviceInfo.Error.FetchingProFlag");
    }
}
