package de.lorsatro.sphinx.online.common.services.reporting;

import de.lorsatro.sphinx.online.common.ICommandExecutor;
import de.lorsatro.sphinx.online.common.vo.CommandExecution;
import de.lorsatro.sphinx.online.common.vo.FileHolder;
import de.lorsatro.sphinx.online.common.vo.ReportTemplate;

import java.io.OutputStream;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * Interface definition of the reporting service.
 *
 */
public interface IReportService extends ICommandExecutor {

	/**
	 * Enumeration of output formats: PDF, HTML, etc.
	 */
	public enum OutputFormat {
		/**
		 * Each constant holds a suffix with its leading dot, a display title and the MIME type of
		 * the rendered document.
		 */
		HTML(".html", "HTML-Page", "text/html"),
		PDF(".pdf", "PDF-Document", "application/pdf"),
		XLS(".xls", "Microsoft Excel 97-2003 Worksheet", "application/vnd.ms-excel"),
		XLSX(".xlsx", "Microsoft Excel Worksheet", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
		
		/**
		 * Set only by the constructor. No setters exist, so each constant's values stay fixed.
		 */
		private String suffix;
		private String title;
		private String mimeType;
		
		/**
		 * The suffix must start with the dot, because getSuffixPattern and getFullTitle prepend
		 * only "*".
		 */
		private OutputFormat(String suffix, String title, String mimeType) {
			this.suffix = suffix;
			this.title = title;
			this.mimeType = mimeType;
		}

		public String getSuffix() {
			return suffix;
		}
		
		/**
		 * Wildcard pattern: PDF gives "*.pdf".
		 */
		public String getSuffixPattern() {
			return "*" + suffix;
		}
		
		public String getTitle() {
			return title;
		}
		
		/**
		 * PDF gives "PDF-Document (*.pdf)".
		 */
		public String getFullTitle() {
			return String.format("%s (*%s)", getTitle(), getSuffix());
		}
		
		/**
		 * Content type of the rendered document: PDF gives "application/pdf".
		 */
		public String getMimeType() {
			return mimeType;
		}
	};

	/**
	 * This interface contains constants representing built-in reports.
	 */
	public interface BUILTIN_REPORTS {
		/** Report name for value history report */
		String VALUE_HISTORY_LIST_SERVICE = "ValueHistoryListService";
		/** Report name for alarm list report*/
		String ALARM_LIST_SERVICE = "AlarmListService";
		/** Report name for usage history by domain report */
		String USAGE_HISTORY_BY_DOMAIN = "UsageHistoryByDomain";
		/** Report name for usage status by domain report */
		String USAGE_STATUS_BY_DOMAIN = "UsageStatusByDomain";
		/** Report name for temperature profile by device report */
		String TEMPERATURE_PROFILE_BY_DEVICE = "TemperatureProfileByDevice";
	}
	
	/**
	 * Well known SPhinX report parameters.
	 */
	public interface PARAMS {
		/** Parameter for preferred output format (@see {@link OutputFormat}) */
		String OUTPUT_FORMAT = "soo.outputFormat";
		/** Parameter for report logical name */
		String REPORT_LOGICAL_NAME = "soo.reportLogicalName";
		/** Parameter for domain name */
		String DOMAIN_NAME = "domainName";
		/** Parameter for project logical name */
		String PROJECT_LOGICAL_NAME = "projectLogicalName";
		/** Parameter for time from (usually start of a period) */
		String TIMESTAMP_FROM = "timestampFrom";
		/** Parameter for time to (usually end of a period) */
		String TIMESTAMP_TO = "timestampTo";
		/** Parameter for timeframe/period */
		String TIME_PERIOD = "timePeriod";
		/** Parameter for maximum number of fractional digits when rendering values (to allow rounding) */
		String MAX_FRACTION_DIGITS = "maxFractionalDigits";
		/** Parameter indicating the maximum number of rows returnd in a report */
		String ROW_LIMIT = "rowLimit";
		/** Base node for line configurations */
		String LINES_KEY = "lines";
		/** Parameter for line label key */
		String LINE_LABEL = "label";
		/** Parameter for line value key */
		String LINE_VALUE = "value";
		/** Parameter for line color key */
		String LINE_COLOR = "color";
		/** Base node for curve configurations */
		String CURVES_KEY = "curves";
		/** Parameter for rendering the data within the same context, and not as curves in a diagram */
		String CURVES_AS_CONTEXT = "curvesAsContext";
		/** Parameter for curve id key */
		String CURVE_ID = "id";
		/** Parameter for curve node label key */
		String CURVE_LABEL = "label";
		/** Parameter for maximum time in milliseconds between value updates (in order to detect gaps in the data) */
		String MAX_VALUE_GAP_TIME = "maxValueGapTime";
		/** Parameter for title/headline of a report */
		String TITLE = "title";
		/** Parameter for the first node in a range (usually used for temperature profile) */
		String NODE_ID1 = "nodeId1";
		/** Parameter for the last node in a range (usually used for temperature profile) */
		String NODE_ID2 = "nodeId2";
		/** Parameter for the range for the value's min value */
		String MIN_VALUE = "minValue";
		/** Parameter for the range for the value's max value */
		String MAX_VALUE = "maxValue";
		/** Parameter for the average value */
		String AVG_VALUE = "avgValue";
		/** Parameter for user language */
		Object LOCALE = createLocale();

		/**
		 * Static interface methods are implicitly public. Because LOCALE is initialised by this
		 * call, it is not a compile-time constant. Other classes read it at run time instead of
		 * inlining "locale", and it cannot be used as a case label. Its declared type is Object,
		 * not String.
		 */
		static Object createLocale() {
			return "locale";
		}
	}
	
	/**
	 * Dynamic parameter values of SPhinX reports
	 */
	public interface PARAM_VALUES {
		/** Report parameter value for today */
		String TODAY = "today";
		/** Report parameter value for yesterday */
		String YESTERDAY = "yesterday";
		/** Report parameter value for this month */
		String THIS_MONTH = "thisMonth";
	}

	/**
	 * Renders a report using a given report template name. Any report parameters
	 * should be transferred as additional tag attributes.
	 *
	 * @param reportLogicalName the name of the report template which should be rendered
	 * @param documentOutputStream the stream to write the report to
	 * @param reportParams parameters of the report
	 * @param outputFormat Output format of the report
	 * @param locale the report's locale
	 * @return file holder with the generated temporary report 
	 */
	FileHolder renderReport(String reportLogicalName, OutputStream documentOutputStream,
			Map<String, Object> reportParams, OutputFormat outputFormat, Locale locale);

	/**
	 * Renders a report using a given report template name. Any report parameters
	 * should be transferred as additional tag attributes.
	 *
	 * @param reportLogicalName the name of the report template which should be rendered
	 * @param reportParams parameters of the report
	 * @param outputFormat Output format of the report
	 * @param locale the report's locale
	 * @return file holder with the generated temporary report 
	 */
	FileHolder renderReport(String reportLogicalName,
			Map<String, Object> reportParams, OutputFormat outputFormat, Locale locale);

	/**
	 * Renders a report and stores into a temporary file before returning it
	 * with the response.
	 *
	 * @param commandExecution Command execution describing which report
	 *                         and arguments will be used to generate the report
	 *
	 * @return File holder containing the generated report
	 */
	FileHolder prepareRenderReportForResponseHeader(CommandExecution commandExecution);

	/**
	 * Returns the report templates which match the parameters of the given
	 * report template.
	 * If reportLocale not found, then default locale is used.
	 *
	 * @param reportTemplate the report template to query reports for
	 * @param reportLocale the report's document locale
	 *
	 * @return matching report templates
	 */
	Collection<ReportTemplate> findReportTemplates(ReportTemplate reportTemplate, Locale reportLocale);

	/**
	 * Returns the report parameters for a given report template name.
	 *
	 * @param reportLogicalName the report's logical name
	 * @param locale the report document's locale
	 *
	 * @return list of report parameters with their current values
	 */
	Collection<ReportParameter> getReportTemplateParameters(
			String reportLogicalName, Locale locale);

	/**
	 * Returns true if report generation is licensed, i.e. enabled in configuration and an valid
	 * license for that feature exists. Otherwise false will be returned.
	 */
	boolean isReportingLicensed();
}
