/*
 * Checks how CommandFactory builds CommandExecution objects for setting a node value, following a
 * link and generating a report, and how it maps simple command names to logical names. Each test
 * reads back the logical command name, project, node id and parameter map, keyed by the factory's
 * parameter-name constants, and compares them with what was passed in. The node-value test also
 * inspects the parameters declared on the NODE_VALUE_SET command itself.
 */
package de.lorsatro.sphinx.online.common.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.lorsatro.sphinx.online.common.services.reporting.IReportService;
import de.lorsatro.sphinx.online.common.vo.CommandExecution;
import de.lorsatro.sphinx.online.common.vo.CommandParameter;
import de.lorsatro.sphinx.online.common.vo.DataType;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class CommandFactoryTest {

	@Test
	public void createNodeValueSetCarriesValueTimeAndStatus() {
		CommandExecution execution = CommandFactory.createNodeValueSet("plant", "plant.pump.speed", 42.0, 1000L, 0);

		assertEquals("soo.commands.node-value-set", execution.getCommandLogicalName());
		assertEquals("plant", execution.getProjectLogicalName());
		assertEquals("plant.pump.speed", execution.getNodeId());
		Map<String, Object> parameters = execution.getParameters();
		assertEquals(42.0, parameters.get(CommandFactory.NODE_VALUE_SET_PARAM_VALUE));
		assertEquals(1000L, parameters.get(CommandFactory.NODE_VALUE_SET_PARAM_TIME_OF_VALUE));
		assertEquals(0, parameters.get(CommandFactory.NODE_VALUE_SET_PARAM_STATUS));

		// The three-argument overload takes no time or status, so the time of value is expected to
		// come from the clock. It therefore cannot be earlier than the time read just before the
		// call, and the status key is present but mapped to null.
		long before = System.currentTimeMillis();
		Map<String, Object> now = CommandFactory.createNodeValueSet("plant", "plant.pump.speed", 7).getParameters();
		assertTrue((Long) now.get(CommandFactory.NODE_VALUE_SET_PARAM_TIME_OF_VALUE) >= before);
		assertTrue(now.containsKey(CommandFactory.NODE_VALUE_SET_PARAM_STATUS));
		assertNull(now.get(CommandFactory.NODE_VALUE_SET_PARAM_STATUS));

		// the parameters the command declares
		CommandParameter[] declared = CommandFactory.NODE_VALUE_SET.getCommandParameters();
		// Index 1 of the declared parameters is expected to be the time of value, typed LONG,
		// which matches the 1000L long passed above.
		assertEquals(CommandFactory.NODE_VALUE_SET_PARAM_TIME_OF_VALUE, declared[1].getName());
		assertEquals(DataType.LONG, declared[1].getDataType());
	}

	@Test
	public void createFollowLinkCarriesTheCommandAndItsUrl() {
		CommandExecution execution = CommandFactory.createFollowLink("plant", "plant.pump", "http://example.org/pump");

		assertSame(CommandFactory.FOLLOW_LINK, execution.getCommand());
		assertEquals("soo.commands.follow-link", execution.getCommandLogicalName());
		assertEquals("plant.pump", execution.getNodeId());
		assertEquals("http://example.org/pump", execution.getParameters().get(CommandFactory.FOLLOW_LINK_PARAM_URL));
	}

	@Test
	public void createGenerateReportCarriesItsParameters() {
		Map<String, String> reportParameters = Collections.singletonMap("month", "2020-01");
		// A report is not tied to a project or node: the project is expected to stay null and the
		// node id to be the marker __none.
		CommandExecution execution = CommandFactory.createGenerateReport("energy", IReportService.OutputFormat.PDF,
				Arrays.asList("plant.meter"), Arrays.asList("w1", "w2"), reportParameters);

		assertTrue(CommandFactory.isCreateReport(execution.getCommandLogicalName()));
		assertNull(execution.getProjectLogicalName());
		assertEquals("__none", execution.getNodeId());
		Map<String, Object> parameters = execution.getParameters();
		assertEquals("energy", parameters.get(CommandFactory.REPORT_CREATE_PARAM_NAME));
		assertEquals(IReportService.OutputFormat.PDF, parameters.get(CommandFactory.REPORT_CREATE_PARAM_OUTPUT_FORMAT));
		// The watermark id list is expected to be joined with commas into one string, so w1 and w2
		// become w1,w2, while a null list leaves the parameter null.
		assertEquals("w1,w2", parameters.get(CommandFactory.REPORT_CREATE_PARAM_WATERMARK_IDS));
		assertEquals(reportParameters, parameters.get(CommandFactory.REPORT_CREATE_PARAM_PARAMETERS));

		// no watermarks
		assertNull(CommandFactory.createGenerateReport("energy", IReportService.OutputFormat.XLSX, null, null, null)
				.getParameters().get(CommandFactory.REPORT_CREATE_PARAM_WATERMARK_IDS));
	}

	@Test
	public void simpleNamesAndReportCommandsAreRecognised() {
		// Simple names such as createTask map to logical names, and an unknown simple name gives
		// null rather than an exception.
		assertEquals(CommandFactory.LN_TASK_CREATE, CommandFactory.getLogicalNameBySimpleName("createTask"));
		assertNull(CommandFactory.getLogicalNameBySimpleName("unknownCommand"));

		assertTrue(CommandFactory.isCreateReport("soo.commands.report-create"));
		// isCreateReport accepts both the logical name and the simple name createReport, and null
		// yields false rather than failing.
		assertTrue(CommandFactory.isCreateReport("createReport"));
		assertFalse(CommandFactory.isCreateReport("soo.commands.task-create"));
		assertFalse(CommandFactory.isCreateReport(null));
	}
}
