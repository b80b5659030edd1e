/*
 * A persistent entity that names a group of nodes within one project, by logical name, label and
 * label key. It keeps the member node ids as embedded id and sort index pairs in an eagerly loaded
 * element collection. The add and remove helpers change that set in place. Removal matches entries
 * by node id alone, so the caller does not need to know an entry's sort index.
 */
package de.lorsatro.sphinx.online.common.vo;

import de.lorsatro.sphinx.online.common.IProjectSpecific;

import java.io.Serializable;
import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import javax.persistence.ElementCollection;
import javax.persistence.Embeddable;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * The unique constraint allows each logical name only once per project. The named query selects
 * all groups of one project, bound through a parameter called dbId that is compared with the
 * project's dbId.
 */
@Entity
@Table(uniqueConstraints = @UniqueConstraint(columnNames = { "project_dbId", "logicalName" }))
@NamedQueries({ @NamedQuery(
        name = NodeGroupSpec.QUERY_BY_PROJECT, //
        query = "from NodeGroupSpec nodeGroupSpec where nodeGroupSpec.project.dbId = :" //
                + NodeGroupSpec.KEY_DB_ID //
) })
public class NodeGroupSpec implements IProjectSpecific, Serializable {

    private static final long serialVersionUID = -8277361048488939886L;
    /* NamedQueries */
    public static final String QUERY_BY_PROJECT = "nodeGroupSpecsByProject";

    // Persistent attribute names, for use in queries. KEY_DB_ID also names the parameter of
    // QUERY_BY_PROJECT.
    public static final String KEY_DB_ID = "dbId";
    public static final String KEY_LOGICAL_NAME = "logicalName";
    public static final String KEY_LABEL = "label";
    public static final String KEY_LABEL_KEY = "labelKey";
    public static final String KEY_PROJECT = "project";
    public static final String KEY_INCLUDED_NODE_IDS = "includedNodeIds";

    @Id
    @GeneratedValue
    private Long dbId;

    private String logicalName;
    private String label;
    private String labelKey;

    // Embedded element of includedNodeIds. sortIndex defaults to -1 when it is not given.
    @Embeddable
    public static class NodeIdAndSortIndex implements Comparable<NodeIdAndSortIndex>, Serializable {
        private static final long serialVersionUID = 6294166968978215484L;
        private String nodeId;
        private int sortIndex = -1;

        public NodeIdAndSortIndex() {
        }

        public NodeIdAndSortIndex(String nodeId, int sortIndex) {
            this.nodeId = nodeId;
            this.sortIndex = sortIndex;
        }

        public String getNodeId() {
            return nodeId;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public int getSortIndex() {
            return sortIndex;
        }

        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }

        /**
         * hashCode and equals use nodeId only, so two entries with the same id but different
         * indexes count as equal.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((nodeId == null) ? 0 : nodeId.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final NodeIdAndSortIndex other = (NodeIdAndSortIndex) obj;
            if (nodeId == null) {
                if (other.nodeId != null) {
                    return false;
                }
            } else if (!nodeId.equals(other.nodeId)) {
                return false;
            }
            return true;
        }

        /**
         * TreeSet orders and deduplicates by this method, not by equals. It compares node id first
         * and then sort index, so ("a",1) and ("a",2) both stay in the set, while ("a",1) sorts
         * before ("b",0). A null nodeId throws NullPointerException here, so every entry placed in
         * the TreeSet needs an id.
         */
        @Override
        public int compareTo(NodeIdAndSortIndex o) {
            final int ret = this.nodeId.compareTo(o.nodeId);
            if (ret != 0) {
                return ret;
            } else {
                return Integer.valueOf(this.sortIndex).compareTo(o.sortIndex);
            }
        }

    }

    // @OrderBy orders the entries as they are loaded from the database. The initial TreeSet orders
    // them in memory by node id and then index.
    @ElementCollection(targetClass = NodeIdAndSortIndex.class, fetch = javax.persistence.FetchType.EAGER)
    @OrderBy(value = "sortIndex")
    private Set<NodeIdAndSortIndex> includedNodeIds = new TreeSet<>();

    // Required by the mapping. getProjectLogicalName dereferences it, so that method throws while
    // project is still null.
    @ManyToOne(optional = false) // Not nullable
    protected Project project = null;

    public String getLogicalName() {
        return logicalName;
    }

    public void setLogicalName(String logicalName) {
        this.logicalName = logicalName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabelKey() {
        return labelKey;
    }

    public void setLabelKey(String labelKey) {
        this.labelKey = labelKey;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public Set<NodeIdAndSortIndex> getIncludedNodeIds() {
        return includedNodeIds;
    }

    public void setIncludedNodeIds(Set<NodeIdAndSortIndex> includedNodeIds) {
        this.includedNodeIds = includedNodeIds;
    }

    // Returns false when the set already holds an entry with the same id and the same index.
    public boolean addIncludedNodeId(NodeIdAndSortIndex nodeId) {
        return this.includedNodeIds.add(nodeId);
    }

    public boolean addIncludedNodeIds(Collection<NodeIdAndSortIndex> nodeIds) {
        return this.includedNodeIds.addAll(nodeIds);
    }

    // Removes every entry with this id, whatever its sort index, and returns true if at least one
    // was removed. Objects.equals lets a null argument match entries with a null id.
    public boolean removeIncludedNodeId(String nodeId) {
        // entries are NodeIdAndSortIndex, so match them by their node id
        return this.includedNodeIds.removeIf(entry -> Objects.equals(nodeId, entry.getNodeId()));
    }

    // nodeIds must not be null. Entries are matched by id only, as in the single-id variant.
    public boolean removeIncludedNodeIds(Collection<String> nodeIds) {
        return this.includedNodeIds.removeIf(entry -> nodeIds.contains(entry.getNodeId()));
    }

    @Override
    public String getProjectLogicalName() {
        return project.getProjectLogicalName();
    }

}
