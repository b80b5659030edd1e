/*
 * Holds one node type's settings, bound from XML field by field with the id as a required
 * attribute. The class-level adapter routes every unmarshalled instance through
 * NodeTypeConfigAdapter. That adapter records each instance by id, so NodeTypeConfigRefAdapter can
 * later turn id references into this same object.
 */
package de.lorsatro.sphinx.online.common.config;

import de.lorsatro.sphinx.online.common.config.xmladapters.NodeTypeConfigAdapter;
import de.lorsatro.sphinx.online.common.vo.DataType;
import de.lorsatro.sphinx.online.common.vo.ValueDefinition2;
import de.lorsatro.sphinx.online.common.vo.ValueType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlJavaTypeAdapter(value = NodeTypeConfigAdapter.class, type = NodeTypeConfig.class)
public class NodeTypeConfig {

	@XmlAttribute(required = true)
	private String id;

	private DataType dataType;

	private ValueType valueType;

	private Long historyBufferLimit;

	private Integer maxDataLength;

	/**
	 * Starts as FALSE under both constructors, since neither assigns it, but setWritable can still
	 * store null.
	 */
	private Boolean writable = Boolean.FALSE;

	private String nativeObjectType = null;

	/**
	 * Null-safe reading: returns FALSE where the field is null, while getWritable returns the raw
	 * value, null included.
	 */
	public Boolean isWritable() {
		return writable != null ? writable : Boolean.FALSE;
	}

	public Boolean getWritable() {
		return writable;
	}

	public void setWritable(Boolean writable) {
		this.writable = writable;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public DataType getDataType() {
		return dataType;
	}

	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}

	public ValueType getValueType() {
		return valueType;
	}

	public void setValueType(ValueType valueType) {
		this.valueType = valueType;
	}

	public void setHistoryBufferLimit(Long historyBufferLimit) {
		this.historyBufferLimit = historyBufferLimit;
	}

	public Integer getMaxDataLength() {
		return maxDataLength;
	}

	public void setMaxDataLength(Integer maxDataLength) {
		this.maxDataLength = maxDataLength;
	}

	public Long getHistoryBufferLimit() {
		return historyBufferLimit;
	}

	public String getNativeObjectType() {
		return nativeObjectType;
	}

	public void setNativeObjectType(String nativeObjectType) {
		this.nativeObjectType = nativeObjectType;
	}

	/**
	 * No-arg form used by JAXB: no id, both types UNSPECIFIED, the history limit from
	 * ValueDefinitionConfig (0) and the unlimited data-length marker from ValueDefinition2.
	 */
	public NodeTypeConfig() {

		this(null, ValueType.UNSPECIFIED, DataType.UNSPECIFIED, ValueDefinitionConfig.DEFAULT_HISTORY_LIMIT,
				ValueDefinition2.MAX_DATA_LENGTH_UNLIMITED);
	}

	public NodeTypeConfig(String id, ValueType valueType, DataType dataType, Long historyBufferLimit,
			Integer maxDataLength) {

		this.id = id;
		this.valueType = valueType;
		this.dataType = dataType;
		this.historyBufferLimit = historyBufferLimit;
		this.maxDataLength = maxDataLength;
	}
}
