/*
 * Checks the JAXB configuration classes an adapter uses: node types, mappings from id patterns to
 * node types, and value definitions. XML is read through an unmarshaller enhanced by
 * CommonConfigSupport, which resolves each mapping's nodeTypeRef text to the NodeTypeConfig
 * instance with that id in the same document. Writing goes through an enhanced marshaller that
 * turns the reference back into the id. The value definition tests turn a ValueDefinitionConfig
 * into a ValueDefinition2 and compare its fields, once fully populated and once left unset.
 */
package de.lorsatro.sphinx.online.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.lorsatro.sphinx.online.common.vo.DataType;
import de.lorsatro.sphinx.online.common.vo.ValueDefinition2;
import de.lorsatro.sphinx.online.common.vo.ValueType;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

import org.junit.Test;

public class CommonConfigSupportTest {

	/** an adapter configuration as an adapter would define it */
	@XmlRootElement(name = "config")
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class TestConfig {
		/**
		 * Wrapped lists: each node type is written as a nodeType element inside a single nodeTypes
		 * element, and mappings inside mappings likewise.
		 */
		@XmlElementWrapper(name = "nodeTypes")
		@XmlElement(name = "nodeType")
		public List<NodeTypeConfig> nodeTypes = new ArrayList<>();

		@XmlElementWrapper(name = "mappings")
		@XmlElement(name = "mapping")
		public List<NodeTypeMappingConfig> mappings = new ArrayList<>();

		/**
		 * This list has no wrapper, so value elements sit directly under config, as in the XML
		 * below.
		 */
		@XmlElement(name = "value")
		public List<ValueDefinitionConfig> values = new ArrayList<>();
	}

	/**
	 * Holds two node types: temperature with every limit set, and state with only a data type, so
	 * its defaults can be checked. The second mapping refers to an id that no node type has. The
	 * single value carries its enums as key and value pairs plus one tag.
	 */
	private static final String XML = "<config>"
			+ "<nodeTypes>"
			+ "<nodeType id='temperature'><dataType>DOUBLE</dataType><valueType>VALUE</valueType>"
			+ "<historyBufferLimit>100</historyBufferLimit><maxDataLength>8</maxDataLength><writable>true</writable></nodeType>"
			+ "<nodeType id='state'><dataType>INT</dataType></nodeType>"
			+ "</nodeTypes>"
			+ "<mappings>"
			+ "<mapping><idMatch>.*temp.*</idMatch><nodeTypeRef>temperature</nodeTypeRef></mapping>"
			+ "<mapping><idMatch>x</idMatch><nodeTypeRef>unknown</nodeTypeRef></mapping>"
			+ "</mappings>"
			+ "<value><id>pump.state</id><dataType>INT</dataType><valueType>ENUM</valueType>"
			+ "<writeable>true</writeable><minValue>0</minValue><maxValue>1</maxValue><historyBufferLimit>50</historyBufferLimit>"
			+ "<maxDataLength>16</maxDataLength><nativeObjectType>UInt16</nativeObjectType>"
			+ "<enums><enum><key>0</key><value>off</value></enum><enum><key>1</key><value>on</value></enum></enums>"
			+ "<tags><tag>pump</tag></tags><label>Pump</label></value>"
			+ "</config>";

	/**
	 * The unmarshaller is enhanced before the read, and the node type reference tests rely on
	 * reads made this way.
	 */
	private static TestConfig read(String xml) throws Exception {
		Unmarshaller unmarshaller = JAXBContext.newInstance(TestConfig.class).createUnmarshaller();
		CommonConfigSupport.enhanceJaxbUnmarshaller(unmarshaller);
		return (TestConfig) unmarshaller.unmarshal(new StringReader(xml));
	}

	@Test
	public void valueDefinitionFromConfigWithEnums() throws Exception {
		// The adapter id 7 and the full id are given when the definition is created; the
		// definition ends up with the given id, not the config's own id pump.state.
		ValueDefinition2 definition = read(XML).values.get(0).createValueDefinition(7L, "adapter.pump.state");

		assertEquals("adapter.pump.state", definition.getId());
		assertEquals(Long.valueOf(7L), definition.getAdapterId());
		assertEquals(DataType.INT, definition.getDataType());
		assertEquals(ValueType.ENUM, definition.getValueType());
		// The enum entries 0/off and 1/on are expected to become an Integer-to-String map.
		Map<Integer, String> enums = new HashMap<>();
		enums.put(0, "off");
		enums.put(1, "on");
		assertEquals(enums, definition.getEnums());
		assertEquals(50, definition.getHistoryBufferLimit());
		assertEquals(Boolean.TRUE, definition.getWritable());
		// minValue and maxValue arrive as the Double values 0 and 1 even though the data type is
		// INT.
		assertEquals(Double.valueOf(0), definition.getMinValue());
		assertEquals(Double.valueOf(1), definition.getMaxValue());
		assertEquals(Arrays.asList("pump"), new ArrayList<>(definition.getTags()));
		assertEquals("Pump", definition.getLabel());
		assertEquals(Integer.valueOf(16), definition.getMaxDataLength());
		assertEquals("UInt16", definition.getNativeObjectType());
	}

	@Test
	public void unsetConfigLeavesTheDefinitionsDefaults() {
		ValueDefinitionConfig config = new ValueDefinitionConfig();
		// Only the id is set, so every other field keeps its unset value. The result is compared
		// with a definition built directly, which supplies the expected defaults.
		config.id = "a.b";

		ValueDefinition2 definition = config.createValueDefinition();
		ValueDefinition2 plain = new ValueDefinition2(null, "a.b");
		assertEquals("a.b", definition.getId());
		assertEquals(plain.getDataType(), definition.getDataType());
		assertEquals(plain.getValueType(), definition.getValueType());
		assertEquals(plain.getEnums(), definition.getEnums());
		// An unset history limit gives 0 in the definition, and an unset writable flag gives
		// FALSE.
		assertEquals(0, definition.getHistoryBufferLimit());
		assertEquals(Boolean.FALSE, definition.getWritable());
	}

	@Test
	public void nodeTypeReferencesResolveToTheDefinedNodeType() throws Exception {
		TestConfig config = read(XML);

		NodeTypeConfig temperature = config.nodeTypes.get(0);
		assertEquals("temperature", temperature.getId());
		assertEquals(DataType.DOUBLE, temperature.getDataType());
		assertEquals(Long.valueOf(100), temperature.getHistoryBufferLimit());
		assertEquals(Integer.valueOf(8), temperature.getMaxDataLength());
		assertTrue(temperature.isWritable());
		// The check is assertSame rather than assertEquals: the mapping for .*temp.* is expected
		// to resolve to the very object read into nodeTypes, not to an equal copy.
		assertSame(temperature, config.mappings.get(0).getNodeType());
		assertEquals(".*temp.*", config.mappings.get(0).getIdMatch());
		// an unknown reference is logged and left empty
		assertNull(config.mappings.get(1).getNodeType());
	}

	@Test
	public void nodeTypeWithoutLimitsKeepsTheDefaults() throws Exception {
		NodeTypeConfig state = read(XML).nodeTypes.get(1);

		assertEquals(DataType.INT, state.getDataType());
		// The state node type sets only its data type. Its value type falls back to UNSPECIFIED,
		// its history limit to ValueDefinitionConfig.DEFAULT_HISTORY_LIMIT and its max data length
		// to MAX_DATA_LENGTH_UNLIMITED.
		assertEquals(ValueType.UNSPECIFIED, state.getValueType());
		assertEquals(ValueDefinitionConfig.DEFAULT_HISTORY_LIMIT, state.getHistoryBufferLimit());
		assertEquals(ValueDefinition2.MAX_DATA_LENGTH_UNLIMITED, state.getMaxDataLength());
		assertFalse(state.isWritable());
	}

	@Test
	public void mappingIsWrittenAsReferenceAndReadBack() throws Exception {
		TestConfig config = new TestConfig();
		// Defines a level node type of FLOAT with history limit 10 and max data length 4, mapped
		// from tank.*; the mapping holds the object itself, not its id.
		NodeTypeConfig nodeType = new NodeTypeConfig("level", ValueType.VALUE, DataType.FLOAT, 10L, 4);
		config.nodeTypes.add(nodeType);
		config.mappings.add(new NodeTypeMappingConfig("tank.*", nodeType));
		Marshaller marshaller = JAXBContext.newInstance(TestConfig.class).createMarshaller();
		CommonConfigSupport.enhanceJaxbMarshaller(marshaller);
		StringWriter writer = new StringWriter();
		marshaller.marshal(config, writer);
		String xml = writer.toString();

		// The whole XML is passed as the assertion message so that a failure shows what was
		// written. The mapping is expected to be written as the node type's id inside nodeTypeRef.
		assertTrue(xml, xml.contains("<nodeTypeRef>level</nodeTypeRef>"));
		TestConfig read = read(xml);
		NodeTypeConfig level = read.mappings.get(0).getNodeType();
		// Reading the written XML back resolves the reference again, this time to the newly read
		// node type instance, which carries FLOAT, 10 and 4.
		assertSame(read.nodeTypes.get(0), level);
		assertEquals(DataType.FLOAT, level.getDataType());
		assertEquals(Long.valueOf(10), level.getHistoryBufferLimit());
		assertEquals(Integer.valueOf(4), level.getMaxDataLength());
	}
}
