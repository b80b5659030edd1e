/*
 * Installs a linked pair of node-type adapters on a JAXB unmarshaller or marshaller. The
 * definition adapter's id map is handed to the reference adapter, so references resolve against
 * the definitions that the same instance reads.
 */
package de.lorsatro.sphinx.online.common.config;

import de.lorsatro.sphinx.online.common.config.xmladapters.NodeTypeConfigAdapter;
import de.lorsatro.sphinx.online.common.config.xmladapters.NodeTypeConfigRefAdapter;

import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public abstract class CommonConfigSupport {

	public static void enhanceJaxbUnmarshaller(Unmarshaller unmarshaller) {

		// A fresh pair per call keeps the id map scoped to one unmarshaller, and setAdapter
		// replaces any earlier adapter of the same class.
		NodeTypeConfigAdapter nodeTypeConfigAdapter = new NodeTypeConfigAdapter();
		NodeTypeConfigRefAdapter nodeTypeConfigRefAdapter = new NodeTypeConfigRefAdapter(
				nodeTypeConfigAdapter.getRefs());

		unmarshaller.setAdapter(nodeTypeConfigAdapter);
		unmarshaller.setAdapter(nodeTypeConfigRefAdapter);
	}

	public static void enhanceJaxbMarshaller(Marshaller jaxbMarshaller) {

		NodeTypeConfigAdapter nodeTypeConfigAdapter = new NodeTypeConfigAdapter();
		NodeTypeConfigRefAdapter nodeTypeConfigRefAdapter = new NodeTypeConfigRefAdapter(
				nodeTypeConfigAdapter.getRefs());

		jaxbMarshaller.setAdapter(nodeTypeConfigAdapter);
		jaxbMarshaller.setAdapter(nodeTypeConfigRefAdapter);
	}
}
