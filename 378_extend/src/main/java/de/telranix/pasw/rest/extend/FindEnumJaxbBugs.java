/*
 * Scans the Jersey resource model as it is built and logs a SEVERE message for each resource
 * method that has a query parameter whose raw type carries JAXB @XmlRootElement or @XmlEnum.
 * processResourceModel passes the top-level resources and their children to forRes. forRes checks
 * every parameter of every method and then recurses into child resources. Both models are returned
 * unchanged, so the scan only reports and never alters routing.
 */
package de.telranix.pasw.rest.extend;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.core.Configuration;
import javax.ws.rs.ext.Provider;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;

import org.glassfish.jersey.server.model.ModelProcessor;
import org.glassfish.jersey.server.model.Resource;
import org.glassfish.jersey.server.model.ResourceModel;

@Provider
public class FindEnumJaxbBugs implements ModelProcessor {

	@Override
	public ResourceModel processResourceModel(ResourceModel resourceModel, Configuration config) {
		resourceModel.getResources().forEach(resource -> {
			forRes(resource);
			resource.getChildResources().forEach(res -> forRes(res));
		});
		return resourceModel;
	}

	private void forRes(Resource resource) {
		resource.getAllMethods().forEach(rm -> {
			rm.getInvocable().getParameters().forEach(par -> {
				Class<?> rawType = par.getRawType();
				boolean isClassJaxb = isClassWithEnumFromJaxb(rawType);
				// Only QUERY-sourced parameters count, so the same JAXB type used as a body or
				// path parameter logs nothing.
				if (par.getSource() == org.glassfish.jersey.model.Parameter.Source.QUERY && isClassJaxb) {
					// The attached new Exception makes the logger print a stack trace next to the
					// message; nothing is thrown, so application startup continues.
					Logger.getLogger(FindEnumJaxbBugs.class.getName()).log(Level.SEVERE,
						"This rest path will not work, offending parameter " + rawType.getName() +
						", use EnumJaxbFix. Method: " + rm.toString(),
						new Exception("Only to get the developers attention."));
				}
			});
		});

		// Recursing here reaches nested sub-resources at any depth, not just the first level below
		// a root.
		resource.getChildResources().forEach(res -> forRes(res));

	}

	/**
	 * Checks if the given class is jaxb annotated.
	 */
	static boolean isClassWithEnumFromJaxb(Class<?> rawType) {
		boolean annotationPresent = rawType.isAnnotationPresent(XmlRootElement.class);
		boolean annotationEnumPresent = rawType.isAnnotationPresent(XmlEnum.class);
		// Either annotation alone is enough: a class with only @XmlRootElement returns true, as
		// does an enum with only @XmlEnum.
		return annotationEnumPresent || annotationPresent;
	}

	@Override
	public ResourceModel processSubResource(ResourceModel subResourceModel, Configuration config) {
		return subResourceModel;
	}

}
