package de.telranix.pasw.server.wars.actions;

import de.telranix.pasw.server.wars.ServerSession;
import de.telranix.pasw.server.wars.WicketApplication;
import de.telranix.pasw.server.wars.components.RestExplorer;
import de.telranix.pasw.server.wars.modelobjects.SimpleDevice;
import de.telranix.pasw.server.wars.tools.Utils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.model.IModel;
import org.apache.wicket.request.resource.PackageResourceReference;

public class DeviceGraphAction extends DeviceAction
{

	private final IModel<SimpleDevice> m_Dev;

	public DeviceGraphAction(IModel<SimpleDevice> dev)
	{
		super(dev, new PackageResourceReference(WicketApplication.class, "chart_area.png"), Utils.getString("DeviceGraphAction"));
		m_Dev = dev;
	}

	@Override
	public void onClick(AjaxRequestTarget target)
	{
		SimpleDevice simpleDevice = m_Dev.getObject();
		String projectName = simpleDevice.getProjName();
		String devName = simpleDevice.getDevInfo().getName();
		int devId = simpleDevice.getDevId();
		// Opens the RestExplorer dialog. The script given here destroys the explorer when the
		// dialog closes.
		ServerSession.get().showComponent(target, new RestExplorer("dialog-content"),
		getDeviceModel().getObject().getName(), new String[]
		{
			"width", "1035px"
		},
		"require(['RestExplorer/script/restexplorer'],function(r){r.destroy();});");
		// Runs after the dialog markup is added. Names are URL-encoded and escaped for the quoted
		// literal, and devId is an int, so it goes in unescaped.
		target.appendJavaScript("require(['RestExplorer/script/restexplorer'],function(restexplorer){restexplorer.init('', '?expl_target=expl_histvallist&expl_project=" + escapeJs(encodeParam(projectName)) + "&expl_devid=" + devId + "&expl_devicename=" + escapeJs(encodeParam(devName)) + "' );" + "});");
	}

	// encodes a value for use as a query parameter value; null stays null
	private static String encodeParam(String value)
	{
		return value == null ? null : URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
	}

	// escapes a value for use inside a single-quoted JavaScript string literal
	private static String escapeJs(String value)
	{
		// Null stays null.
		if (value == null)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray())
		{
			switch (c)
			{
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '<': sb.append("\\u003c"); break;
				case '>': sb.append("\\u003e"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
