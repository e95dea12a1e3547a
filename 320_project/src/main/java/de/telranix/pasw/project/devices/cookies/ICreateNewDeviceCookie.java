package de.telranix.pasw.project.devices.cookies;

import de.telranix.pasw.project.devices.csv.DeviceTypeConverter;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ui.support.CommonProjectActions;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

/**
 * Cookie for creating a new device.
 */
public interface ICreateNewDeviceCookie extends Node.Cookie {

	/**
	 * Creates a new device.
	 */
	void createNewDevice();

	/**
	 * Default implementation of {@link ICreateNewDeviceCookie}.
	 */
	public static class DefaultCreateDeviceCookie implements ICreateNewDeviceCookie {

		private final Project m_Project;
		/**
		 * Null means no preset type, and createNewDevice then opens the generic New File wizard
		 * instead.
		 */
		private final String  m_PASWDeviceType; // In PASW syntax

		/**
		 * Creates a new instance.
		 * @param project NetBeans project where device is to be created
		 */
		public DefaultCreateDeviceCookie(Project project) {
			this(project, null);
		}

		/**
		 * Creates a new instance.
		 *
		 * @param project NetBeans project where device is to be created
		 * @param devinfodevtype A valid device type for the given NetBeans project in
		 *                       devinfo syntax (can be {@code null}). If a valid device
		 *                       type is passed, the corresponding device is automatically
		 *                       created when {@code #createNewDevice()} is executed.
		 */
		public DefaultCreateDeviceCookie(Project project, String devinfodevtype) {
			m_Project = project;
			// Converted once here, so createNewDevice hands the service the PASW syntax its
			// contract expects.
			m_PASWDeviceType = (devinfodevtype == null) ? null : DeviceTypeConverter.convertDevinfoToPASW(devinfodevtype);
		}


		@Override
		public void createNewDevice() {
			ICreateDeviceService service = Lookup.getDefault().lookup(ICreateDeviceService.class);
			// Without a registered ICreateDeviceService nothing happens at all, even in the wizard
			// branch that does not call it.
			if (service != null) {
				if (m_PASWDeviceType == null) {
					Action newFileAction = CommonProjectActions.newFileAction();
					// The event carries this cookie as source, ID 1 and an empty command string.
					newFileAction.actionPerformed(new ActionEvent(this, 1, ""));
				} else {
					service.createDevice(m_Project, m_PASWDeviceType);
				}
			}
		}
	}

	/**
	 * Interface used to plug the actual device creation functionality.
	 */
	interface ICreateDeviceService {
		/**
		 * Opens the New Device dialog and creates a new device from user input.
		 * Any parent direcories needed for the device object  are created by the
		 * the method.
		 *
		 * @param project NetBeans project to create device in
		 */
		void createDevice(Project project);

		/**
		 * Creates a new device of given device type. Any parent direcories needed for
		 * the device object are created by the the method.
		 *
		 * @param project    NetBeans project to create device in
		 * @param devicetype A valid device type for the given NetBeans project in PASW
		 *                   syntax.
		 */
		void createDevice(Project project, String devicetype);
	}

}
