/*
 * Declares the administrative remote operations. It covers create, read, update and remove of
 * project parts (adapter specs, value definitions, trigger specs, panels, symbols, images, trees,
 * tree filters, charts, chart series and node group specs), along with their byte content, project
 * import and export, backups, domains, tenants and value history. Most methods take an auth token
 * first, the token that IConnectable says comes from connect(). Domain methods name it
 * superAdminAuthToken, and a few calls such as getTriggerTypes, syncUserManagement and
 * startDomains take none. Entities are addressed by Long id or by a project's logical name, and
 * restoreToPoint reports back through the nested BackupReport.
 */
package de.lorsatro.sphinx.online.common;

import de.lorsatro.aaa.common.vo.core.Domain;
import de.lorsatro.aaa.common.vo.core.User;
import de.lorsatro.aaa.common.vo.tenancy.Tenant;
import de.lorsatro.sphinx.online.common.services.history.ValueHistoryStat;
import de.lorsatro.sphinx.online.common.vo.AdapterSpec2;
import de.lorsatro.sphinx.online.common.vo.AdapterType;
import de.lorsatro.sphinx.online.common.vo.Chart;
import de.lorsatro.sphinx.online.common.vo.ChartSeries;
import de.lorsatro.sphinx.online.common.vo.DataType;
import de.lorsatro.sphinx.online.common.vo.FileHolder;
import de.lorsatro.sphinx.online.common.vo.Image;
import de.lorsatro.sphinx.online.common.vo.LicenseInformation;
import de.lorsatro.sphinx.online.common.vo.ModelInfo;
import de.lorsatro.sphinx.online.common.vo.NodeGroupSpec;
import de.lorsatro.sphinx.online.common.vo.Panel;
import de.lorsatro.sphinx.online.common.vo.Project;
import de.lorsatro.sphinx.online.common.vo.SeverityType;
import de.lorsatro.sphinx.online.common.vo.Symbol;
import de.lorsatro.sphinx.online.common.vo.Tree;
import de.lorsatro.sphinx.online.common.vo.TreeFilter;
import de.lorsatro.sphinx.online.common.vo.TriggerSpec;
import de.lorsatro.sphinx.online.common.vo.TriggerType;
import de.lorsatro.sphinx.online.common.vo.ValueDefinition2;
import de.lorsatro.sphinx.online.common.vo.WorkflowType;

import java.io.IOException;
import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * The <code>IAdminService</code> offers operations to manipulate the several project relevant parts like adapters and ValueDefinitions.
 */

public interface IAdminService extends IConnectable {

    /**
     * Single-bit values for the int exportFlags parameters of exportProject and
     * createProjectSecurityReport; they combine with bitwise OR, so 0x01 | 0x02 gives 0x03 with
     * both bits set.
     */
    public static final int EXPORT_PROJECTS_FLAGS_WITH_CREDENTIALS = 0x01;
    public static final int EXPORT_PROJECTS_FLAGS_WITH_ADAPTERS = 0x02;

    /**
     * Property key strings sharing the soo.backup. prefix; use these constants instead of retyping
     * the literals, since a single changed character makes a key miss.
     */
    public static final String BACKUP_MF_KEY_LOGICALNAME = "soo.backup.logicalName";
    public static final String BACKUP_MF_KEY_MANUALLY = "soo.backup.manually";
    public static final String BACKUP_MF_KEY_TAG = "soo.backup.tag";
    public static final String BACKUP_MF_KEY_CREATED = "soo.backup.created";
    public static final String BACKUP_MF_KEY_IDENTIFIER = "soo.backup.identifier";
    public static final String BACKUP_MF_KEY_PROJECT_LABELS = "soo.backup.projectlabels";
    public static final String BACKUP_MF_KEY_PROJECTS = "soo.backup.projects";
    public static final String BACKUP_MF_KEY_EXPORT_VERSION = "soo.backup.exportversion";
    public static final String BACKUP_MF_KEY_LABEL = "soo.backup.label";

    /**
     * Value definition ids are Strings, whereas most other entities here are addressed by Long
     * ids.
     */
    public ValueDefinition2[] getValueDefinitionsByIds(String authToken, String[] ids);

    /**
     * Scoped by the Long project id, whereas the getValueDefinitions overloads below take the
     * project logical name.
     */
    public ValueDefinition2[] getAvailableValueDefinitions(String authToken, Long projectId);

    /*
    optional check for duplicates
     */
    public AdapterSpec2 addAdapterSpec(String authToken, AdapterSpec2 adapterSpec, boolean checkDuplicates);

    /**
     * Takes the whole AdapterSpec2 and returns nothing, unlike addAdapterSpec, which returns an
     * AdapterSpec2.
     */
    public void updateAdapterSpec(String authToken, AdapterSpec2 adapterSpec);

    /**
     * Every remove method in this interface takes only an identifier of the entity, never the
     * object itself.
     */
    public void removeAdapterSpec(String authToken, Long id);

    /**
     * The update methods from here down to updateChartSeries all take the full value object and
     * return void, so a caller that needs the stored state must read it back through the matching
     * getter.
     */
    public void updateValueDefinition(String authToken, ValueDefinition2 vd);

    public void updateProject(String authToken, Project project);

    public void updateTriggerSpec(String authToken, TriggerSpec triggerSpec);

    public void updatePanel(String authToken, Panel panel);

    public void updateSymbol(String authToken, Symbol symbol);

    public void updateImage(String authToken, Image image);

    public void updateTree(String authToken, Tree tree);

    public void updateTreeFilter(String authToken, TreeFilter treeFilter);

    public void updateChart(String authToken, Chart chart);

    public void updateChartFromRepository(String authToken, Chart chart);

    public void updateChartSeries(String authToken, ChartSeries chartSeries);

    /**
     * Returns a Set, so each node id appears at most once in the result.
     */
    public Set<String> findNodeIdsBySearchPattern(String authToken, String searchPattern, String projectLogicalName);

    public AdapterSpec2[] getAdapterSpecs(String authToken, String projectLogicalName);

    /**
     * Lookup by Long id; getAdapterSpecByName further down finds one by project logical name and
     * adapter name instead.
     */
    public AdapterSpec2 getAdapterSpecById(String authToken, Long id);

    /**
     * Has no project argument; the overload taking a Long projectId sits with the other
     * per-project getters.
     */
    public TriggerSpec[] getTriggerSpecs(String authToken);

    /**
     * These three type lookups are the ones here that take no auth token.
     */
    public TriggerType[] getTriggerTypes();

    public WorkflowType[] getWorkflowTypes();

    public SeverityType[] getSeverityTypes();

    public ValueDefinition2 addValueDefinition(String authToken, ValueDefinition2 vd);

    public ValueDefinition2[] getValueDefinitionsByMappedAdapterId(String authToken, Long adapterId, boolean includeTemplates);

    /**
     * Two-argument overload; the three-argument form adds includeTemplates, and which value this
     * form uses is left to the implementation.
     */
    public ValueDefinition2[] getValueDefinitions(String authToken, String projectLogicalName);

    public ValueDefinition2[] getValueDefinitions(String authToken, String projectLogicalName, boolean includeTemplates);

    public void removeValueDefinition(String authToken, Long id);

    /** @deprecated use getProjects(String authToken, String domainName, boolean includeInactive) instead */
    @Deprecated
    public Project[] getProjects(String authToken);

    /**
     * Replaces the deprecated getProjects(String), adding a domain name and an includeInactive
     * flag.
     */
    public Project[] getProjects(String authToken, String domainName, boolean includeInactive);

    /**
     * The getters from here to getTreeFiltersByTreeId take a Long: projectId for lists, the entity
     * id for single lookups, and chartId or treeId for children.
     */
    public Panel[] getPanels(String authToken, Long projectId);

    public Panel getPanelById(String authToken, Long id);

    public Symbol getSymbolById(String authToken, Long id);

    public Image getImageById(String authToken, Long id);

    public Chart getChartById(String authToken, Long id);

    public TriggerSpec getTriggerSpecById(String authToken, Long id);

    public TreeFilter getTreeFilterById(String authToken, Long id);

    public Symbol[] getSymbols(String authToken, Long projectId);

    public Image[] getImages(String authToken, Long projectId);

    public Chart[] getCharts(String authToken, Long projectId);

    public TriggerSpec[] getTriggerSpecs(String authToken, Long projectId);

    public ChartSeries[] getChartSeriesByChartId(String authToken, Long chartId);

    public Tree[] getTrees(String authToken, Long projectId);

    public Tree getTreeById(String authToken, Long id);

    public TreeFilter[] getTreeFiltersByTreeId(String authToken, Long treeId);

    public AdapterType[] getAdapterTypes(String authToken);

    public AdapterType getAdapterTypeByName(String authToken, String name);

    public AdapterType addAdapterType(String authToken, AdapterType adapterType);

    public Project addProject(String authToken, Project project);

    /**
     * The only method in this interface that declares a checked exception, so callers must catch
     * or rethrow IOException; the project content arrives as bytes alongside a Project value
     * object.
     */
    public Project addProjectFromFile(String authToken, byte[] contentAsBytes, Project project, boolean restoreMode, Set<String> importEntities, boolean dryRun) throws IOException;

    public TriggerSpec addTriggerSpec(String authToken, TriggerSpec triggerSpec);

    public Tree addTree(String authToken, Tree tree);

    public Chart addChart(String authToken, Chart chart);

    public ChartSeries addChartSeries(String authToken, ChartSeries chartSeries);

    public TreeFilter addTreeFilter(String authToken, TreeFilter treeFilter);

    /**
     * Panels, symbols and images are created together with their byte content in one call;
     * setPanelContent, setSymbolContent and setImageContent replace that content later by id.
     */
    public Panel addPanel(String authToken, Panel panel, byte[] contentAsBytes);

    public Symbol addSymbol(String authToken, Symbol symbol, byte[] contentAsBytes);

    public Image addImage(String authToken, Image image, byte[] contentAsBytes);

    public void removeProject(String authToken, Long id);

    public void removeTriggerSpec(String authToken, Long id);

    public void removePanel(String authToken, Long id);

    public void removeSymbol(String authToken, Long id);

    public void removeImage(String authToken, Long id);

    public void removeTree(String authToken, Long id);

    public void removeTreeFilter(String authToken, Long id);

    public void removeChart(String authToken, Long id);

    public void removeChartSeries(String authToken, Long id);

    /**
     * Found by two keys, the project logical name and the adapter name.
     */
    public AdapterSpec2 getAdapterSpecByName(String authToken, String projectLogicalName, String name);

    /**
     * Paired with registerAdapter below; both take the same Long id.
     */
    public void unregisterAdapter(String authToken, Long id);

    public void registerAdapter(String authToken, Long id);

    /**
     * The latest flag recurs in every content getter, setter and copy method that follows.
     */
    public byte[] getPanelContent(String authToken, Long id, boolean latest);

    public void setPanelContent(String authToken, Long id, byte[] contentAsBytes, boolean latest);

    /**
     * Has the same parameter list as getSymbolContent(authToken, id, latest) below.
     */
    public byte[] getSymbolContentById(String authToken, Long id, boolean latest);

    /**
     * Each copy method takes the source id and a targetProjectId and returns a value object of the
     * copied type.
     */
    public Symbol copySymbol(String authToken, Long id, Long targetProjectId, boolean latest);

    public Panel copyPanel(String authToken, Long id, Long targetProjectId, boolean latest);

    public Image copyImage(String authToken, Long id, Long targetProjectId, boolean latest);

    public byte[] getSymbolContent(String authToken, Long id, boolean latest);

    public byte[] getSymbolContentByProjectAndName(String authToken, Long projectId, String name, boolean latest);

    /**
     * Overloads with a url parameter sit beside the id-only forms for symbols and images.
     */
    public byte[] getSymbolContent(String authToken, Long id, String url, boolean latest);

    public void setSymbolContent(String authToken, Long id, byte[] contentAsBytes, boolean latest);

    public byte[] getImageContent(String authToken, Long id, boolean latest);

    public byte[] getImageContent(String authToken, Long id, String url, boolean latest);

    public void setImageContent(String authToken, Long id, byte[] contentAsBytes, boolean latest);

    /**
     * Same parameters as IChartPublisher.getChartContent, with the auth token in front.
     */
    public byte[] getChartContent(String authToken, String projectLogicalName, String chartName, String[] seriesNames, Map<String,String> parameters, int width, int height);

    /**
     * Repository resources are read and written by url string rather than by entity id; the setter
     * takes overwrite and latest as two separate flags.
     */
    public byte[] getRepositoryResourceAsBytes(String authToken, String url, boolean latest);

    public void setRepositoryResource(String authToken, String url, byte[] contentAsBytes, boolean overwrite, boolean latest);

    public void restartAdapter(String authToken, Long id);

    /**
     * Counts come back as a map from String to Integer for the named project.
     */
    public Map<String, Integer> getSubscriptionCounts(String authToken, String projectLogicalName);

    /**
     * Get all license informations of an adapter in given project.
     * If projectLogicalName is null shows all adapters in all projects.
     */
    public Collection<LicenseInformation> getLicenseInformations(String authToken, String projectLogicalName);

    /**
     * Creates the adapter spec. if not exists and the DataPublisher class is instantiateable.
     * IF this is done the connect / disconnect and pause / resume feature works in the client.
     */
    public AdapterSpec2 helperCreateAdapterSpecIfNotExists(String authToken, String projectLogicalName, String name, String type, String url, Class<?> dataPublisherClass, boolean checkDuplicates);

    /**
     * If the adapter has non default VDs, this method will apply the external name and data type to
     * the corresponding ValueDefinition2s in SOO if the adapter defines it explicitely.
     */
    public void helperApplyDefaultValueDefnitions(String authToken, AdapterSpec2 adapterSpec, String projectLogicalName);

    public Project getProjectByLogicalName(String authToken, String projectLogicalName);

    /**
     * Unlike getProjectByLogicalName, this also takes a comment string.
     */
    public Project getOrCreateProjectByLogicalName(String authToken, String projectLogicalName, String comment);

    public String getRepositoryRelativeResolvedAdapterUrl(String authToken, Long id);

    /**
     * Neither sync call takes an auth token.
     */
    public void syncUserManagement();
    /**
     * Declared without public, which changes nothing, since interface methods are implicitly
     * public.
     */
    void syncUserManagementFromCron();

    Tenant activateAndDeployTenant(String authToken, String tenantName);

    /**
     * exportFlags takes the EXPORT_PROJECTS_FLAGS_ bits; the export comes back as a byte array.
     */
    public byte[] exportProject(String authToken, String key, int exportFlags, String projectLogicalName);

    /**
     * storeBackup returns nothing, while restoreToPoint, given a date string, returns a
     * BackupReport; both accept a dryRun flag.
     */
    public void storeBackup(String authToken, String identifier, String label, boolean dryRun);
    public BackupReport restoreToPoint(String authToken, String date, String label, boolean dryRun);
    public Map<String, Properties> getBackupPropertiesByIdentifier(String authToken, String date);

    public boolean isAuthenticating(String authToken);
    public boolean isExperimentalEnabled(String authToken);
    public boolean isBackupEnabled(String authToken);
    public Map<SooConstants.ServiceType, String> getDefaultRoleNames(String authToken);

    /**
     * Returns a FileHolder rather than raw bytes, and takes the same exportFlags bits as
     * exportProject.
     */
    public FileHolder createProjectSecurityReport(String authToken, String projectLogicalName, int exportFlags);

    /**
     * The second addDomain overload adds two further User arguments besides gdAdmin.
     */
    public Domain addDomain(String superAdminAuthToken, Domain domain, User gdAdmin);
    public Domain addDomain(String superAdminAuthToken, Domain domain, User gdAdmin, User adminEmployee, User adminCustomer);
    public void removeDomain(String superAdminAuthToken, String domainName);
    public Domain findDomain(String superAdminAuthToken, String domainName);
    public List<Domain> getDomains(String superAdminAuthToken);

    /**
     * Takes no token; getStartedDomains further down returns the started domains as a Set.
     */
    void startDomains();

	List<ValueHistoryStat> getValueHistoryStats(String authToken, String domainName);
	/**
	 * fromNanos and toNanos are boxed Longs, in line with the nanosecond dates IDataService.lookup
	 * documents; the method returns an int.
	 */
	int deleteValueHistory(String authToken, String domainName, String valueId, DataType dataType, Long fromNanos, Long toNanos);

    /**
     * Takes no auth token and returns a String.
     */
    String inviteUsers(Set<Long> addedGdIds);

	Project copyProjectToDomain(String superAdminAuthToken, Project project, String domainName,
			boolean overwriteEntities);
    void activateUser(String gdAdminAuthToken, String userName);
    /**
     * Takes a primitive long, unlike the Long ids elsewhere, so passing a null Long fails with
     * NullPointerException on unboxing before the call is made.
     */
    public void stopAndDisableAdapter(String authToken, long adapterId);
	/**
	 * Takes and returns a ModelInfo, with no auth token.
	 */
	ModelInfo updateModelInfo(ModelInfo modelInfo);

    Set<Domain> getStartedDomains();

	/**
	 * Moves history from one value id to another for one DataType and returns an int, like
	 * deleteValueHistory.
	 */
	int renameValueHistory(String authToken, String domainName, String fromValueId, String toValueId, DataType dataType);

    /**
     * Node group specs follow the same add, update, remove and get pattern as the other entities,
     * with removal and single lookup by Long id and listing by Long projectId.
     */
    public NodeGroupSpec addNodeGroupSpec(String authToken, NodeGroupSpec nodeGroupSpec);
    public void updateNodeGroupSpec(String authToken, NodeGroupSpec nodeGroupSpec);
    public void removeNodeGroupSpec(String authToken, Long id);
    public NodeGroupSpec[] getNodeGroupSpecs(String authToken, Long projectId);
    public NodeGroupSpec getNodeGroupSpecById(String authToken, Long id);

    /**
     * Serializable report with public mutable fields; message and both maps are created with the
     * object, so they are non-null until someone reassigns them.
     */
    public static class BackupReport implements Serializable {
        /**
         * A fixed value keeps already serialized reports readable for as long as the field layout
         * stays compatible.
         */
        private static final long serialVersionUID = 1026172638962293612L;
        public String identifier;
        /**
         * StringBuffer methods are synchronized, so text can be appended from more than one
         * thread.
         */
        public StringBuffer message = new StringBuffer();

        /**
         * LinkedHashMap keeps insertion order, so putting entity a then b iterates as a, b, and
         * the before and after maps line up when they are filled in the same sequence.
         */
        public Map<String, Integer> entityCountsBefore = new LinkedHashMap<String, Integer>();
        public Map<String, Integer> entityCountsAfter = new LinkedHashMap<String, Integer>();

        public boolean dryRun;

        /**
         * Only identifier and dryRun are taken here; the message and both count maps start empty.
         */
        public BackupReport(String identifier, boolean dryRun) {
            super();
            this.identifier = identifier;
            this.dryRun = dryRun;
        }
    }
}
