/*
 * Defines the contract for a versioned document store and the names a REST form of it uses. A
 * document is added or updated together with its data file, and a flag asks for a new version
 * instead of an overwrite. Single documents are read or removed by uuid and version, and the
 * content can be left out when reading. Sets of documents are found or removed by matching a
 * template document and a lower bound on modification time. Registered listeners are told about
 * additions, removals and changes.
 */
package de.lorsatro.sphinx.online.common.services.document;

import de.lorsatro.sphinx.online.common.vo.Document;

import java.io.File;
import java.util.Collection;

public interface IDocumentService
{
    interface REST
    {
        String BASE_PATH = "services/document";

        String COMMAND_saveOrUpdate = "saveOrUpdate";
        String COMMAND_getDocumentByUuid = "getDocumentByUuid";
        String COMMAND_removeDocument = "removeDocument";
        String COMMAND_findDocuments = "findDocuments";
        String COMMAND_removeDocuments = "removeDocuments";

        String PARAM_DOCUMENT = "document";
        String PARAM_CREATE_NEW_VERSION = "createNewVersion";
        String PARAM_DATA = "data";
        String PARAM_UUID = "uuid";
        String PARAM_VERSION = "version";
        String PARAM_WITH_CONTENT = "withContent";
        String PARAM_timeOfModificationGreaterThan = "timeOfModificationGreaterThan";

    }

    interface IDocumentServiceListener
    {
        void documentsAdded(Collection<Document> documents);

        void documentsRemoved(Collection<Document> documents);

        void documentChanged(Document oldDocument, Document newDocument);
    }

    Document addOrUpdate(Document document, File dataFile, boolean createNewVersion);

    /**
     * The withContent flag lets a caller fetch a document's metadata without loading its content.
     */
    Document getDocumentByUuid(String uuid, String version, boolean withContent);

    File getLocalDocumentFileByUuid(String uuid, String version);

    void removeDocument(String uuid, String version);

    Collection<Document> findDocuments(Document documentTemplate, Long timeOfModificationGreaterThan, boolean withContent);

    /**
     * Takes the same template and time filter as findDocuments, and returns an int rather than the
     * removed documents.
     */
    int removeDocuments(Document documentTemplate, Long timeOfModificationGreaterThan);

    void addDocumentServiceListener(IDocumentServiceListener listener);

    void removeDocumentServiceListener(IDocumentServiceListener listener);

}
