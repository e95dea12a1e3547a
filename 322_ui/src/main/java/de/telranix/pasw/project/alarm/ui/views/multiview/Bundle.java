/*
 * Static accessors look up localized strings by key in this package's NbBundle resources. The
 * window title takes the project directory name as its only argument.
 */
package de.telranix.pasw.project.alarm.ui.views.multiview;

import org.openide.util.NbBundle;

class Bundle {
    static String AlarmConfigMultiView_Title(Object arg0) {
      return NbBundle.getMessage(Bundle.class, "AlarmConfigMultiView.Title", arg0);
    }
    static String MultiViewButtonCaptionEmitter() {
      return NbBundle.getMessage(Bundle.class, "MultiViewButtonCaptionEmitter");
    }
    static String MultiViewButtonCaptionPlans() {
      return NbBundle.getMessage(Bundle.class, "MultiViewButtonCaptionPlans");
    }
    private Bundle() {}
}
