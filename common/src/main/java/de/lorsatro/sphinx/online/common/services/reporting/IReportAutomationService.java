package de.lorsatro.sphinx.online.common.services.reporting;

import de.lorsatro.sphinx.online.common.services.messaging.IMessagingService;
import de.lorsatro.sphinx.online.common.vo.Document;

import java.util.Map;

/**
 * Interface definition of the automated reporting service.
 */
public interface IReportAutomationService {
	/**
	 * Creates and sends a report.
	 * The report parameters define for which domain the report is executed and which recipients
	 * will receive the report.
	 *
	 * @param reportName automated report name
	 * @param domainName domain name of the report
	 * @param projectLogicalName Name of the project (logical name) if the report is
	 *                           specific to a particular project
	 * @param reportParameters report parameters (key-value pairs, SPhinX specific parameters
	 *                         are defined in @see IReportService.PARAMS)
	 * @param outputFormat Specifies the output format of the report (PDF, HTML, etc.)
	 * @param messagingAddresses Recipients of the message
	 * @param platformType Platform type for which the message shall be send (it also
	 *                    enables cross device messaging)
	 * @param asContext send as context message (for server push to clients)
	 * @return report document or null if the report was generated for e-mail recipients
	 */
	Document createAndSendReport(String reportName, String domainName, String projectLogicalName,
			Map<String, Object> reportParameters, IReportService.OutputFormat outputFormat,
			IMessagingService.MessagingAddresses messagingAddresses, IMessagingService.MessageType platformType,
			boolean asContext);

	/**
	 * Sends a usage status report (status of all domains).
	 */
	void sendUsageStatusReports();
}
