/*
 * Holds a value definition as read from XML through its public fields, and turns it into a
 * ValueDefinition2 or a readable text. createValueDefinition copies only the fields that are set,
 * so anything absent from the XML keeps whatever the new ValueDefinition2 starts with. On the way,
 * the enum list is folded into a key-to-text map. The static DEFAULT_ constants are not bound to
 * XML, and NodeTypeConfig takes its default history limit from one of them.
 */
package de.lorsatro.sphinx.online.common.config;

import de.lorsatro.sphinx.online.common.PhysicalQuantity;
import de.lorsatro.sphinx.online.common.vo.DataType;
import de.lorsatro.sphinx.online.common.vo.ValueDefinition2;
import de.lorsatro.sphinx.online.common.vo.ValueType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;

@XmlAccessorType(XmlAccessType.FIELD)
public class ValueDefinitionConfig {

	public static final ValueType DEFAULT_VALUE_TYPE = ValueType.VALUE;

	public static final DataType DEFAULT_DATA_TYPE = DataType.UNSPECIFIED;

	public static final Long DEFAULT_HISTORY_LIMIT = new Long(0);

	public static final Boolean DEFAULT_WRITABLE = Boolean.FALSE;

	public String id = null;

	public DataType dataType;
	public ValueType valueType;
	public String nativeObjectType;

	public String locationKey;

	/**
	 * Null means not configured, and each such null leaves the matching ValueDefinition2 setting
	 * untouched.
	 */
	public Boolean writeable = null;
	public Integer maxDataLength = null;
	public Double minValue = null;
	public Double maxValue = null;
	public Long historyBufferLimit;

	/**
	 * Both lists stay null when they are not set from XML, and createValueDefinition then skips
	 * them.
	 */
	@XmlElementWrapper(name = "enums", required = false)
	@XmlElements(@XmlElement(name = "enum", type = EnumConfig.class))
	public List<EnumConfig> enums = null;

	@XmlElementWrapper(name = "tags", required = false)
	@XmlElements(@XmlElement(name = "tag", type = String.class))
	public List<String> tags = null;

	public PhysicalQuantity physicalQuantity;
	public String physicalUnit;

	public String label;

	/**
	 * Shortcut with no adapter id, using this config's own id as the node id.
	 */
	public ValueDefinition2 createValueDefinition() {

		return createValueDefinition(null, this.id);
	}

	public ValueDefinition2 createValueDefinition(Long adapterId, String nodeId) {

		ValueDefinition2 valueDefinition = new ValueDefinition2(adapterId, nodeId);

		if (this.dataType != null) {
			valueDefinition.setDataType(this.dataType);
		}

		if (this.valueType != null) {
			valueDefinition.setValueType(this.valueType);
		}

		if (this.nativeObjectType != null) {
			valueDefinition.setNativeObjectType(this.nativeObjectType);
		}

		if (this.locationKey != null) {
			valueDefinition.setLocationKey(this.locationKey);
		}

		if (this.enums != null) {

			// Keys come from each EnumConfig. A repeated key keeps the last entry's text, and an
			// empty list still installs an empty map.
			Map<Integer, String> enums = new HashMap<Integer, String>();

			for (EnumConfig enumConfig : this.enums) {

				enums.put(enumConfig.getKey(), enumConfig.getValue());
			}

			valueDefinition.setEnums(enums);
		}

		if (this.historyBufferLimit != null) {
			// The Long limit is narrowed with intValue, so 0 stays 0 but values outside the int
			// range wrap.
			valueDefinition.setHistoryBufferLimit(this.historyBufferLimit.intValue());
		}

		if (this.label != null) {
			valueDefinition.setLabel(this.label);
		}

		if (this.maxDataLength != null) {
			valueDefinition.setMaxDataLength(this.maxDataLength);
		}

		if (this.minValue != null) {
			valueDefinition.setMinValue(this.minValue);
		}

		if (this.maxValue != null) {
			valueDefinition.setMaxValue(this.maxValue);
		}

		if (this.writeable != null) {
			valueDefinition.setWritable(this.writeable);
		}

		if (this.tags != null) {
			valueDefinition.setTags(this.tags);
		}

		if (this.physicalQuantity != null) {
			valueDefinition.setPhysicalQuantity(this.physicalQuantity);
		}

		if (this.physicalUnit != null) {
			valueDefinition.setPhysicalUnit(this.physicalUnit);
		}

		return valueDefinition;
	}

	/**
	 * Wraps the field text, e.g. with only id=temp set the result is ValueDefinitionConfig
	 * [id=temp, dataType=null, valueType=null, ...].
	 */
	public String prettyPrint() {

		StringBuilder builder = new StringBuilder();

		builder.append("ValueDefinitionConfig [");
		prettyPrint(builder);
		builder.append("]");

		return builder.toString();
	}

	/**
	 * Appends into the caller's builder so the text can be embedded in a larger one. Null fields
	 * print as null and lists use their own toString. nativeObjectType, physicalQuantity and
	 * physicalUnit are not printed.
	 */
	public void prettyPrint(StringBuilder builder) {

		builder.append("id=");
		builder.append(this.id);
		builder.append(", dataType=");
		builder.append(this.dataType);
		builder.append(", valueType=");
		builder.append(this.valueType);
		builder.append(", locationKey=");
		builder.append(this.locationKey);
		builder.append(", writeable=");
		builder.append(this.writeable);
		builder.append(", maxDataLength=");
		builder.append(this.maxDataLength);
		builder.append(", minValue=");
		builder.append(this.minValue);
		builder.append(", maxValue=");
		builder.append(this.maxValue);
		builder.append(", historyBufferLimit=");
		builder.append(this.historyBufferLimit);
		builder.append(", enums=");
		builder.append(this.enums);
		builder.append(", tags=");
		builder.append(this.tags);
		builder.append(", label=");
		builder.append(this.label);
	}
}
