package de.lorsatro.sphinx.online.common.services.vehicle;

import de.lorsatro.sphinx.online.common.vo.Document;

import java.io.File;
import java.util.Collection;

/**
 * Convenience methods for the Vehicle service.
 */
public interface IVehicleServiceConvenience {

    /**
     * Adds or updates the given document for a vehicle breakdown work order.
     * 
     * @param vehicleBreakdownWorkOrderId
     *            The database id of the vehicle breakdown work order for which
     *            the document is added/updated.
     * @param document
     *            The document to insert/update. The document property
     *            "vehicleBreakdownWorkOrderId" is added (or overwritten, if it
     *            already exists).
     * @param localFile
     *            An additional file to attach to the document after
     *            adding/updating it. May be null.
     * @param createNewVersion
     *            If true, then the new document is added with the next version
     *            in the version scheme as unit id and document number. If
     *            false, then only a more recent document fetched from the
     *            database is overwritten with this document!
     * @return The added/updated document.
     */
    Document addOrUpdateDocumentForVehicleBreakdownWorkOrder(
	    Long vehicleBreakdownWorkOrderId, Document document,
	    File localFile, boolean createNewVersion);

    /**
     * Adds the given photo for a vehicle breakdown work order.
     * 
     * @param vehicleBreakdownWorkOrderId
     *            The database id of the vehicle breakdown work order for which
     *            the photo is added.
     * @param localFile
     *            The photo file to add. Must be not null.
     * @param comment
     *            The comment for this photo. May be null.
     * @return The added photo document.
     */
    Document addPhotoForVehicleBreakdownWorkOrder(
	    Long vehicleBreakdownWorkOrderId, File localFile, String comment);

    /**
     * Adds the given signature for a vehicle breakdown work order.
     * 
     * @param vehicleBreakdownWorkOrderId
     *            The database id of the vehicle breakdown work order for which
     *            the signature is added.
     * @param localFile
     *            The file containing the image of the signature. Must be not
     *            null.
     * @param comment
     *            The comment for this signature. May be null.
     * @return The added signature document.
     */
    Document addSignatureForVehicleBreakdownWorkOrder(
	    Long vehicleBreakdownWorkOrderId, File localFile, String comment);

    /**
     * Finds all documents for a vehicle breakdown work order.
     * 
     * @param vehicleBreakdownWorkOrderId
     *            The database id of the vehicle breakdown work order for which
     *            the documents must be retrieved.
     * @param criteriaDocument
     *            A document used for searching the documents of the work order.
     *            May contain values for documentType, mimeType and
     *            documentProperties.
     * @param timeOfModificationGreaterThan
     *            Only find documents with time of modification greater than
     *            this value. May be null to search all documents.
     * @param withContent
     *            If true, then fetch document with content. This may be very
     *            slow!
     * @return All documents related to the vehicle breakdown work order.
     */
    Collection<Document> findDocumentsForVehicleBreakdownWorkOrder(
	    Long vehicleBreakdownWorkOrderId, Document criteriaDocument,
	    Long timeOfModificationGreaterThan, boolean withContent);

    /**
     * Finds all photos for a vehicle breakdown work order.
     * 
     * @param vehicleBreakdownWorkOrderId
     *            The database id of the vehicle breakdown work order for which
     *            the photos must be retrieved.
     * @param timeOfModificationGreaterThan
     *            Only find photos with the time of modification greater than
     *            this value. May be null to search all photos.
     * @return All photos related to the vehicle breakdown work order.
     */
    Collection<Document> findPhotosForVehicleBreakdownWorkOrder(
	    Long vehicleBreakdownWorkOrderId, Long timeOfModificationGreaterThan);

    /**
     * Finds all signatures for a vehicle breakdown work order.
     * 
     * @param vehicleBreakdownWorkOrderId
     *            The database id of the vehicle breakdown work order for which
     *            the signatures must be retrieved.
     * @return All signatures related to the vehicle breakdown work order.
     */
    Collection<Document> findSignaturesForVehicleBreakdownWorkOrder(
	    Long vehicleBreakdownWorkOrderId);

    /**
     * Returns a document with the given UUID und version, like
     * {@link de.lorsatro.sphinx.online.common.services.document.IDocumentService#getDocumentByUuid(String, String, boolean)}.
     * 
     * @param uuid
     *            The UUID of the document.
     * @param versionOrNull
     *            The optional version of the document to get. May be null, which
     *            means that the last version is fetched.
     * @param withContent
     *            If true, then the document is fetched with content. If false,
     *            then only the document is returned with all properties, except
     *            content and mimeType!
     * @return The document as described above or null, if no document exists
     *         with the given UUID.
     */
    Document getDocumentByUuid(String uuid, String versionOrNull,
	    boolean withContent);

}
