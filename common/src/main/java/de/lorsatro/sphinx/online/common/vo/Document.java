/*
 * Describes a stored file within a domain: naming and size metadata, MIME and document type,
 * version, audit times and users, optional raw content, and two string maps for free-form
 * properties and links. The domain name doubles as the project logical name, and a comment is kept
 * as an entry in the property map rather than as a field. Both derived getters are excluded from
 * Jackson serialization, and toString prints every field except the content bytes.
 */
package de.lorsatro.sphinx.online.common.vo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import de.lorsatro.aaa.common.vo.IDomainSpecific;
import de.lorsatro.sphinx.online.common.ILinkable;
import de.lorsatro.sphinx.online.common.IProjectSpecific;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Document implements Serializable, IDomainSpecific, ILinkable, IProjectSpecific {

	/**
	 * Holds constant values for document types; documentType is a free String, so it is not
	 * limited to these.
	 */
	public interface DocumentType {
		String SIGNATURE = "signature";
		String PHOTO = "photo";
	}

	/**
	 * These two keys spell the property names documentProperties and uuid.
	 */
	public static final String KEY_DOCUMENT_PROPERTIES = "documentProperties";
	public static final String KEY_UUID = "uuid";
	public static final String DOC_PROP_NODE_ID = "nodeId";

	public static final String DOC_PROP_EVENT_ID = "eventId";
	public static final String DOC_PROP_VBWO_ID = "vehicleBreakdownWorkOrderId";
	/**
	 * Map key under which helperSetComment and helperGetComment store the comment in
	 * documentProperties.
	 */
	private static final String DOC_PROP_COMMENT = "comment";

	private static final long serialVersionUID = 7741492966650813502L;

	private String uuid;
	private String domainName;
	private String fileName;
	private String filePath;
	private Long fileSize;
	private String mimeType;
	private String documentType;

	/**
	 * contentDetached defaults to true independently of content; setContent does not change it.
	 */
	private byte[] content;
	private boolean contentDetached = true;

	private String version;
	private Long timeOfCreation;
	private Long timeOfModification;
	private Long timeOfApproval;
	private String usernameCreation;
	private String usernameModification;
	/**
	 * Both maps start empty and non-null.
	 */
	private Map<String, String> documentProperties = new HashMap<String, String>();
	private Map<String, String> links = new HashMap<String, String>();

	/**
	 * Chains to the two-argument constructor with nulls, so domainName and fileName start null.
	 */
	public Document() {
		this(null, null);
	}

	public Document(String domainName) {
		this(domainName, null);
	}

	public Document(String domainName, String fileName) {
		this.domainName = domainName;
		this.fileName = fileName;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public Long getFileSize() {
		return fileSize;
	}

	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	/**
	 * Returns the array itself, not a copy, so changes to it are visible through this Document.
	 */
	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	public Map<String, String> getDocumentProperties() {
		return documentProperties;
	}

	@Override
	public Map<String, String> getLinks() {
		return links;
	}

	/**
	 * Unlike setDocumentProperties, a null here is stored, after which getLinks returns null.
	 */
	public void setLinks(Map<String, String> links) {
		this.links = links;
	}

	/**
	 * A null argument clears the current map instead of storing null, so getDocumentProperties
	 * stays non-null. A non-null map is kept by reference, so later changes by the caller show up
	 * here.
	 */
	public void setDocumentProperties(Map<String, String> documentProperties) {
		if (documentProperties != null) {
			this.documentProperties = documentProperties;
		} else {
			this.documentProperties.clear();
		}
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Long getTimeOfCreation() {
		return timeOfCreation;
	}

	public void setTimeOfCreation(Long timeOfCreation) {
		this.timeOfCreation = timeOfCreation;
	}

	public Long getTimeOfModification() {
		return timeOfModification;
	}

	public void setTimeOfModification(Long timeOfModification) {
		this.timeOfModification = timeOfModification;
	}

	public Long getTimeOfApproval() {
		return timeOfApproval;
	}

	public void setTimeOfApproval(Long timeOfApproval) {
		this.timeOfApproval = timeOfApproval;
	}

	public String getUsernameCreation() {
		return usernameCreation;
	}

	public void setUsernameCreation(String usernameCreation) {
		this.usernameCreation = usernameCreation;
	}

	public String getUsernameModification() {
		return usernameModification;
	}

	public void setUsernameModification(String usernameModification) {
		this.usernameModification = usernameModification;
	}

	public boolean isContentDetached() {
		return contentDetached;
	}

	public void setContentDetached(boolean contentDetached) {
		this.contentDetached = contentDetached;
	}

	@Override
	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getDocumentType() {
		return documentType;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("Document [uuid=");
		builder.append(uuid);
		builder.append(", domainName=");
		builder.append(domainName);
		builder.append(", fileName=");
		builder.append(fileName);
		builder.append(", filePath=");
		builder.append(filePath);
		builder.append(", fileSize=");
		builder.append(fileSize);
		builder.append(", mimeType=");
		builder.append(mimeType);
		builder.append(", documentType=");
		builder.append(documentType);
		builder.append(", contentDetached=");
		builder.append(contentDetached);
		builder.append(", version=");
		builder.append(version);
		builder.append(", timeOfCreation=");
		builder.append(timeOfCreation);
		builder.append(", timeOfModification=");
		builder.append(timeOfModification);
		builder.append(", timeOfApproval=");
		builder.append(timeOfApproval);
		builder.append(", usernameCreation=");
		builder.append(usernameCreation);
		builder.append(", usernameModification=");
		builder.append(usernameModification);
		builder.append(", documentProperties=");
		builder.append(documentProperties);
		builder.append(", links=");
		builder.append(links);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Writes into whichever properties map is current, so a later setDocumentProperties call with
	 * another map drops the comment.
	 */
	public void helperSetComment(String comment) {
		getDocumentProperties().put(DOC_PROP_COMMENT, comment);
	}

	/**
	 * Returns null when no comment entry exists.
	 */
	public String helperGetComment() {
		return getDocumentProperties().get(DOC_PROP_COMMENT);
	}

	@Override
	@JsonIgnore
	public String getLinkableType() {
		return "document";
	}

	/**
	 * Returns domainName, so changing the domain also changes the project this document is
	 * reported under.
	 */
	@Override
	@JsonIgnore
	public String getProjectLogicalName() {
		return domainName;
	}

}
