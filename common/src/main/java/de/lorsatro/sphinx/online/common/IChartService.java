package de.lorsatro.sphinx.online.common;

import com.fasterxml.jackson.annotation.JsonInclude;

import de.lorsatro.sphinx.online.common.vo.Chart;
import de.lorsatro.sphinx.online.common.vo.ChartSeries;

import java.util.List;
import java.util.Map;

/**
 * Creates a chart based on the requested parameters. Renders to SVG by default.<br/>
 * Parameters: <br/>
 * type: &lt;pie, bubble, scatter or line&gt; default: line &lt;br/&gt; interval (SamplingInterval): the sampling interval&lt;br/&gt; timeFormat: SimpleDateFormat for the domain axis (optional, has defaultformats)&lt;br/&gt; width, height: dimensions in
 * pixel&lt;br/&gt; timeframe (TimeFrame): a defined timeframe by name. Overwrites start/endTime.&lt;br/&gt; startTime: the start time&lt;br/&gt; endTime: the end time&lt;br/&gt;
 * id: a value point &lt;br/&gt;
 */
public interface IChartService {

	/**
	 * Creates the chart. The chart is not cached, since it is always build after the value points are sampled.
	 *
	 * @param authToken the authentication token
	 * @param projectLogicalName the logical name of the project that contains the series. If <code>null</code> the current project will be used.
	 * @param seriesNames the name of the series. If <code>null</code>, all series are used.
	 * @param parameters the render parameters
	 * @param width the width of the chart
	 * @param height the height of the chart
	 * @param id the id of the chart entity in SOO. If not used 0 or <code>null</code>.
	 * @param useLegend enables the legend
	 * @return the rendered chart as SVG document
	 */
	public abstract byte[] createChart(String authToken, String projectLogicalName, String[] seriesNames, Map<String, String> parameters, int width, int height, Long id, boolean useLegend);

	/**
	 * Like createChart, but returns the billboard compatible object for JSON transfer.
	 *
	 * @param authToken
	 * @param seriesNames
     * @param xValues
	 * @param parameters the render parameters
	 * @return
	 */
	public abstract ChartData createChartData(String authToken, String[] seriesNames, String[] xValues, Map<String, String> parameters);

	/**
	 * Creates the chart for online.
	 * @param chart
	 * @param allChartSeries
	 * @param parameters
	 * @param width
	 * @param height
	 * @param version
	 * @return
	 */
	public abstract byte[] createChart(Chart chart, List<ChartSeries> allChartSeries, String projectLogicalName, String[] seriesNames, Map<String, String> parameters, int width, int height, Long version);


	/**
	 * The path the createChartData endpoint is served under. Clients address the endpoint by this
	 * exact string.
	 */
	public interface REST {
        public static final String PATH_CREATE_CHART_DATA = "/createChartData";
	}

	/**
	 * Object for the billboard library.
	 * Returned by createChartData, to be encoded as json.<br/>
	 * Example json:
	 * <pre>
	 * {
	 *   "series": ["mean(value)"],
	 *   "data": [
	 *     {
	 *       "x": "2017-08-08T15:39:54.538466950Z",
	 *       "y": [1.4878098673492463],
	 *       "tooltip": "1,4878099"
	 *     },
	 *     {
	 *       "x": "2017-08-08T15:39:59.100551149Z",
	 *       "y": [1.3975517071740024],
	 *       "tooltip": "1,3975517"
	 *     },
	 *     {
	 *       "x": "2017-08-08T15:41:07.443227885Z",
	 *       "y": [1.3496310854371358],
	 *       "tooltip": "1,3496311"
	 *     }
	 *   ]
	 * }
	 * </pre>
	 *
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public static class ChartDataEntry {
		/**
		 * dates in ISO format
         *
		 */
        public String x;
		/**
		 * Holds one value per series, in the order of ChartData.series: the example has one series
		 * and one y. The elements are boxed Double, and NON_NULL drops only null properties, not
		 * null array elements.
		 */
		public Double y[];
		/**
		 * Holds the display form of y. In the example, 1.4878098673492463 becomes "1,4878099": it
		 * is rounded to seven decimals, with a comma as the decimal separator.
		 */
		public String tooltip;
	}

	/**
	 * Unlike ChartDataEntry, this class has no NON_NULL rule, so null series or data are written
	 * as null under Jackson's default settings.
	 */
	public static class ChartData {
		/**
		 * the names of the series
         *
		 */
		public String[] series;
		public ChartDataEntry[] data;
	}

	/**
	 * Color setting keys. They are compared as exact strings, so the dots are part of each key.
	 */
	public static final String CHART_LEGEND_BACKGROUND_COLOR = "legend.background.color";
	public static final String CHART_LEGEND_TEXT_COLOR = "legend.text.color";
	public static final String CHART_LEGEND_FRAME_COLOR = "legend.frame.color";
	public static final String CHART_AXIS_DOMAIN_GRIDLINE_COLOR = "axis.domain.gridline.color";
    public static final String CHART_AXIS_DOMAIN_MINOR_GRIDLINE_COLOR = "axis.domain.minor.gridline.color";
	public static final String CHART_AXIS_DOMAIN_BACKGROUND_COLOR = "axis.domain.background.color";
	public static final String CHART_AXIS_DOMAIN_TICK_COLOR = "axis.domain.tick.color";
	public static final String CHART_AXIS_DOMAIN_LABEL_COLOR = "axis.domain.label.color";
	public static final String CHART_AXIS_RANGE_GRIDLINE_COLOR = "axis.range.gridline.color";
    public static final String CHART_AXIS_RANGE_MINOR_GRIDLINE_COLOR = "axis.range.minor.gridline.color";
	public static final String CHART_AXIS_RANGE_BACKGROUND_COLOR = "axis.range.background.color";
	public static final String CHART_AXIS_RANGE_TICK_COLOR = "axis.range.tick.color";
	public static final String CHART_AXIS_RANGE_LABEL_COLOR = "axis.range.label.color";
	public static final String CHART_AXIS_BACKGROUND_COLOR = "axis.background.color";


}
