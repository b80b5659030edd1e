/*
 * Checks the sort order of TreeNode, the project link and JSON form of Tree, and the copy
 * constructor, toString and equality of TreeFilter. Collections.sort is applied to the nodes
 * directly, so TreeNode has to be Comparable. The JSON check uses a plain Jackson ObjectMapper
 * with no extra configuration.
 */
package de.lorsatro.sphinx.online.common.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class TreeTest {

	private static TreeNode node(String id, String label) {
		TreeNode node = new TreeNode();
		node.setId(id);
		node.setLabel(label);
		return node;
	}

	/**
	 * Reports each node by its label, or by its id when the label is null, so the expected list
	 * can be written as the key each node is sorted by.
	 */
	private static List<String> labelsOrIds(List<TreeNode> nodes) {
		List<String> result = new ArrayList<String>();
		for (TreeNode node : nodes) {
			result.add(node.getLabel() != null ? node.getLabel() : node.getId());
		}
		return result;
	}

	@Test
	public void childrenAreSortedByLabelNaturally() {
		List<TreeNode> children = new ArrayList<TreeNode>(Arrays.asList(
				node("n10", "node10"), node("n2", "node2"), node("node3", null), node("n1", "node1"),
				node("a", "pump 1.10"), node("b", "pump 1.9"), node("c", "pump 007"), node("d", "pump 12345678901234567890"),
				node("e", "pump 8")));
		// Compared as plain text, "node10" would come before "node2" and "pump 007" before "pump
		// 1.9". The expected order instead compares digit runs by value: 1.9 comes before 1.10
		// because 9 < 10, and 007 counts as 7 and so precedes 8. The twenty-digit number is beyond
		// the range of a long, yet it still sorts last.
		Collections.sort(children);
		// without a label the id counts; numbers compare by value, however long
		assertEquals(Arrays.asList("node1", "node2", "node3", "node10",
				"pump 1.9", "pump 1.10", "pump 007", "pump 8", "pump 12345678901234567890"), labelsOrIds(children));
	}

	@Test
	public void treeBelongsToItsProjectAndTravelsAsJson() throws Exception {
		Project project = new Project();
		project.setLogicalName("plant");
		Tree tree = new Tree(project, "locations");
		assertEquals("plant", tree.getProjectLogicalName());

		// a tree without project: the project's name is left out of its JSON
		Tree detached = new Tree();
		detached.setLogicalName("locations");
		detached.setLabel("Locations");
		ObjectMapper mapper = new ObjectMapper();
		String json = mapper.writeValueAsString(detached);
		// Built with a project, a tree reports that project's logical name. Without one, Jackson
		// writes the bean with no such property, and reading the JSON back must restore the
		// logical name and the label.
		assertFalse(json, json.contains("projectLogicalName"));
		Tree back = mapper.readValue(json, Tree.class);
		assertEquals("locations", back.getLogicalName());
		assertEquals("Locations", back.getLabel());
	}

	@Test
	public void treeFilterCopiesAndEqualsById() {
		TreeFilter filter = new TreeFilter();
		// A new filter starts with ASK, whose string form is the lower-case "ask".
		assertEquals(TreeFilter.HasChildrenStrategy.ASK, filter.getHasChildsStrategy());
		assertEquals("ask", filter.getHasChildsStrategy().toString());
		filter.setDbId(7L);
		filter.setTree(new Tree());
		filter.setXpath("//station");
		filter.setPanel("overview");
		filter.setParentTreeNodeType(TreeNode.TREE_TYPE_ROOT);
		filter.setResultingTreeNodeType("station");
		filter.setHasChildsStrategy(TreeFilter.HasChildrenStrategy.FALSE);

		TreeFilter copy = new TreeFilter(filter);
		assertEquals(filter.toString(), copy.toString());
		// The expected text fixes the layout of toString, including the space after the xpath and
		// the root type shown as "soo:root"; neither the tree nor the strategy appears in it.
		assertEquals("TreeFilter [id=7, xpath=//station , parentTreeNodeType=soo:root, resultingTreeNodeType=station, panel=overview]",
				copy.toString());
		assertEquals(filter.getTree(), copy.getTree());
		assertEquals(TreeFilter.HasChildrenStrategy.FALSE, copy.getHasChildsStrategy());
		assertEquals(filter, copy);
		assertEquals(1, new HashSet<TreeFilter>(Arrays.asList(filter, copy)).size());

		copy.setXpath("//other");
		// Equality and hash code follow the dbId: a different xpath keeps the copy equal, while a
		// dbId of 8 against 7 does not.
		assertEquals(filter, copy);
		copy.setDbId(8L);
		assertNotEquals(filter, copy);
	}
}
