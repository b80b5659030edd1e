/*
 * Checks that VehicleServiceConvenience turns work-order calls into plain IDocumentService calls,
 * tagging each document or search template with the work-order id under DOC_PROP_VBWO_ID. A stub
 * service records the arguments of the last addOrUpdate or findDocuments call and answers with one
 * fixed document. Each test calls the convenience and then inspects what reached the stub. JUnit
 * builds a new test instance for each test method, so the stub starts fresh every time.
 */
package de.lorsatro.sphinx.online.common.services.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.lorsatro.sphinx.online.common.services.document.IDocumentService;
import de.lorsatro.sphinx.online.common.vo.Document;

import java.io.File;
import java.util.Collection;
import java.util.Collections;

import org.junit.Test;

public class VehicleServiceConvenienceTest {

	/** records the last call; answers with a copy marked as stored */
	private static class RecordingDocumentService implements IDocumentService {
		/**
		 * Holds the last document or search template passed in; each recording call overwrites it,
		 * so assertions see only the most recent call.
		 */
		Document document;
		File file;
		/**
		 * Holds createNewVersion from addOrUpdate or withContent from findDocuments, whichever
		 * call ran last.
		 */
		Boolean flag;
		Long time;
		/**
		 * Every answering call returns this one instance, so assertSame proves the service result
		 * was passed through unchanged.
		 */
		final Document stored = new Document();

		@Override
		public Document addOrUpdate(Document document, File dataFile, boolean createNewVersion) {
			this.document = document;
			this.file = dataFile;
			this.flag = createNewVersion;
			return stored;
		}

		@Override
		public Document getDocumentByUuid(String uuid, String version, boolean withContent) {
			// Answers only the exact uuid, version and content flag used by the delegation test;
			// any change to one of them yields null and fails assertSame.
			return "doc-1".equals(uuid) && "2".equals(version) && withContent ? stored : null;
		}

		@Override
		public File getLocalDocumentFileByUuid(String uuid, String version) {
			// Calls that are not under test throw, so a convenience method that reaches one of
			// them fails its test.
			throw new UnsupportedOperationException();
		}

		@Override
		public void removeDocument(String uuid, String version) {
			throw new UnsupportedOperationException();
		}

		@Override
		public Collection<Document> findDocuments(Document documentTemplate, Long timeOfModificationGreaterThan,
				boolean withContent) {
			this.document = documentTemplate;
			this.time = timeOfModificationGreaterThan;
			this.flag = withContent;
			return Collections.singletonList(stored);
		}

		@Override
		public int removeDocuments(Document documentTemplate, Long timeOfModificationGreaterThan) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void addDocumentServiceListener(IDocumentServiceListener listener) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void removeDocumentServiceListener(IDocumentServiceListener listener) {
			throw new UnsupportedOperationException();
		}
	}

	private final RecordingDocumentService documentService = new RecordingDocumentService();

	private final VehicleServiceConvenience convenience = new VehicleServiceConvenience(documentService);

	private final File photo = new File("photo.jpg");

	@Test
	public void photoOfAWorkOrderIsStoredAsTaggedDocument() {
		Document result = convenience.addPhotoForVehicleBreakdownWorkOrder(42L, photo, "front left");

		assertSame(documentService.stored, result);
		assertEquals(Document.DocumentType.PHOTO, documentService.document.getDocumentType());
		// The numeric id 42 is stored as the decimal string "42".
		assertEquals("42", documentService.document.getDocumentProperties().get(Document.DOC_PROP_VBWO_ID));
		assertEquals("front left", documentService.document.helperGetComment());
		assertSame(photo, documentService.file);
		// Photos are added without asking for a new version.
		assertFalse(documentService.flag);
	}

	@Test
	public void signatureWithoutComment() {
		convenience.addSignatureForVehicleBreakdownWorkOrder(42L, photo, null);

		assertEquals(Document.DocumentType.SIGNATURE, documentService.document.getDocumentType());
		assertEquals("42", documentService.document.getDocumentProperties().get(Document.DOC_PROP_VBWO_ID));
		assertNull(documentService.document.helperGetComment());
	}

	@Test
	public void addOrUpdateTagsAGivenOrANewDocument() {
		// With no document given, a new one is created and tagged. It has no document type, and
		// the version flag is passed on unchanged.
		convenience.addOrUpdateDocumentForVehicleBreakdownWorkOrder(42L, null, null, true);
		assertEquals("42", documentService.document.getDocumentProperties().get(Document.DOC_PROP_VBWO_ID));
		assertNull(documentService.document.getDocumentType());
		assertTrue(documentService.flag);

		Document given = new Document("company", "report.pdf");
		// A stale id of 7 shows that the tag is overwritten rather than kept.
		given.getDocumentProperties().put(Document.DOC_PROP_VBWO_ID, "7");
		convenience.addOrUpdateDocumentForVehicleBreakdownWorkOrder(42L, given, photo, false);
		assertSame(given, documentService.document);
		assertEquals("42", given.getDocumentProperties().get(Document.DOC_PROP_VBWO_ID));
		assertFalse(documentService.flag);
		// The printed form confirms that the id property is the only entry and that no links were
		// added.
		assertTrue(given.toString(), given.toString().contains("documentProperties={vehicleBreakdownWorkOrderId=42}, links={}]"));
	}

	@Test
	public void findingPhotosSignaturesAndDocumentsOfAWorkOrder() {
		assertEquals(Collections.singletonList(documentService.stored),
				convenience.findPhotosForVehicleBreakdownWorkOrder(42L, 1000L));
		assertEquals(Document.DocumentType.PHOTO, documentService.document.getDocumentType());
		assertEquals("42", documentService.document.getDocumentProperties().get(Document.DOC_PROP_VBWO_ID));
		// The time bound reaches the service unchanged, and photo searches run without content.
		assertEquals(Long.valueOf(1000L), documentService.time);
		assertFalse(documentService.flag);

		convenience.findSignaturesForVehicleBreakdownWorkOrder(42L);
		assertEquals(Document.DocumentType.SIGNATURE, documentService.document.getDocumentType());
		// The signature search takes no time bound and passes null.
		assertNull(documentService.time);

		Document criteria = new Document();
		criteria.setMimeType("application/pdf");
		// The caller's own criteria object becomes the template and is changed in place by adding
		// the id, so reusing it afterwards carries the tag along.
		convenience.findDocumentsForVehicleBreakdownWorkOrder(42L, criteria, null, true);
		assertSame(criteria, documentService.document);
		assertEquals("42", criteria.getDocumentProperties().get(Document.DOC_PROP_VBWO_ID));
		assertTrue(documentService.flag);

		// getDocumentByUuid passes its arguments through unchanged; any change to them would miss
		// the stub's match and return null.
		assertSame(documentService.stored, convenience.getDocumentByUuid("doc-1", "2", true));
	}
}
