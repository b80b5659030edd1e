package de.lorsatro.sphinx.online.common.services.vehicle;

import de.lorsatro.sphinx.online.common.services.document.IDocumentService;
import de.lorsatro.sphinx.online.common.vo.Document;

import java.io.File;
import java.util.Collection;

/**
 * Convenience methods for the Vehicle service.
 */
public class VehicleServiceConvenience implements IVehicleServiceConvenience {
    /**
     * The DocumentService.
     */
    private IDocumentService documentService;

    /**
     * @param documentService
     *            The DocumentService to inject.
     */
    public VehicleServiceConvenience(IDocumentService documentService) {
	// The service is not checked for null here; every method below delegates to it.
	this.documentService = documentService;
    }

    @Override
    public Document addOrUpdateDocumentForVehicleBreakdownWorkOrder(
	    Long vehicleBreakdownWorkOrderId, Document document,
	    File localFile, boolean createNewVersion) {
	// A passed-in document is changed in place and sent on as the same instance. Its existing
	// comment and type stay as they are.
	document = setupDocument(document, vehicleBreakdownWorkOrderId, null, null);
	return documentService.addOrUpdate(document, localFile, createNewVersion);
    }

    @Override
    public Document addPhotoForVehicleBreakdownWorkOrder(
	    Long vehicleBreakdownWorkOrderId, File localFile, String comment) {
	// Photos and signatures are always stored as new documents with createNewVersion false. The
	// type strings must match the ones the find methods search for.
	Document document = setupDocument(null, vehicleBreakdownWorkOrderId,
		comment, "photo");
	return documentService.addOrUpdate(document, localFile, false);
    }

    @Override
    public Document addSignatureForVehicleBreakdownWorkOrder(
	    Long vehicleBreakdownWorkOrderId, File localFile, String comment) {
	Document document = setupDocument(null, vehicleBreakdownWorkOrderId,
		comment, "signature");
	return documentService.addOrUpdate(document, localFile, false);
    }

    /**
     * Adds the property "vehicleBreakdownWorkOrderId" to the given document's
     * document properties. If the given document is null, then this method
     * creates the document first. It also sets a comment or document type to
     * the document, if these two arguments are not null.
     * 
     * @param document
     *            The document or null, if a new document should be created.
     * @param vehicleBreakdownWorkOrderId
     *            The database ID to set as the property
     *            "vehicleBreakdownWorkOrderId".
     * @param comment
     *            The comment to set or null.
     * @param documentType
     *            The documentType to set or null.
     * @return The given document or the newly created document.
     */
    protected Document setupDocument(Document document,
	    Long vehicleBreakdownWorkOrderId, String comment, String documentType) {
	// This works on the given instance, not a copy. A non-null ID overwrites any earlier
	// "vehicleBreakdownWorkOrderId" property and is stored as its decimal string, e.g. 42L becomes
	// "42". A null ID adds nothing, so the document is then tied to no work order.
	if (document == null) {
	    document = new Document();
	}
	if (comment != null) {
	    document.helperSetComment(comment);
	}
	if (documentType != null) {
	    document.setDocumentType(documentType);
	}
	if (vehicleBreakdownWorkOrderId != null) {
	    document.getDocumentProperties().put(
		    "vehicleBreakdownWorkOrderId",
		    vehicleBreakdownWorkOrderId.toString());
	}
	return document;
    }

    @Override
    public Collection<Document> findDocumentsForVehicleBreakdownWorkOrder(
	    Long vehicleBreakdownWorkOrderId, Document criteriaDocument,
	    Long timeOfModificationGreaterThan, boolean withContent) {
	// The caller's criteria document gains the work-order property as a side effect.
	criteriaDocument = setupDocument(criteriaDocument,
		vehicleBreakdownWorkOrderId, null, null);
	return documentService.findDocuments(criteriaDocument,
		timeOfModificationGreaterThan, withContent);
    }

    @Override
    public Collection<Document> findPhotosForVehicleBreakdownWorkOrder(
	    Long vehicleBreakdownWorkOrderId, Long timeOfModificationGreaterThan) {
	Document criteriaDocument = setupDocument(null,
		vehicleBreakdownWorkOrderId, null, "photo");
	return documentService.findDocuments(criteriaDocument,
		timeOfModificationGreaterThan, false);
    }

    @Override
    public Collection<Document> findSignaturesForVehicleBreakdownWorkOrder(
	    Long vehicleBreakdownWorkOrderId) {
	// Passes no modification-time bound and asks for no content.
	Document criteriaDocument = setupDocument(null,
		vehicleBreakdownWorkOrderId, null,
		"signature");
	return documentService
		.findDocuments(criteriaDocument, null, false);
    }

    @Override
    public Document getDocumentByUuid(String uuid, String versionOrNull,
	    boolean withContent) {
	return documentService.getDocumentByUuid(uuid, versionOrNull,
		withContent);
    }
}
