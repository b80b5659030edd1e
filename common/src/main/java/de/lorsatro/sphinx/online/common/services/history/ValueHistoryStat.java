/*
 * Holds serializable statistics about the stored value history of one id within a domain. They are
 * the times of the first and last value, the number of values and their data type. It is a mutable
 * bean whose fields are all boxed and set through the constructor or setters.
 * helperGetAverageValuesPerDay derives a daily rate from the two times and the count.
 */
package de.lorsatro.sphinx.online.common.services.history;

import de.lorsatro.sphinx.online.common.vo.DataType;

import java.io.Serializable;

import org.apache.commons.lang.time.DateUtils;

public class ValueHistoryStat implements Serializable
{
    private static final long serialVersionUID = -3089529176187295401L;

    private String domainName;
    private String id;
    /**
     * The helper below treats the two times as milliseconds, since it divides their difference
     * into MILLIS_PER_DAY.
     */
    private Long timeOfFirstValue;
    private Long timeOfLastValue;
    private Long numberOfValues;
    private DataType dataType;

    public ValueHistoryStat(String domainName, String id, Long timeOfFirstValue, Long timeOfLastValue, Long numberOfValues, DataType dataType)
    {
        super();
        this.domainName = domainName;
        this.id = id;
        this.timeOfFirstValue = timeOfFirstValue;
        this.timeOfLastValue = timeOfLastValue;
        this.numberOfValues = numberOfValues;
        this.dataType = dataType;
    }

    public String getDomainName()
    {
        return domainName;
    }

    public void setDomainName(String domainName)
    {
        this.domainName = domainName;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public Long getTimeOfFirstValue()
    {
        return timeOfFirstValue;
    }

    public void setTimeOfFirstValue(Long timeOfFirstValue)
    {
        this.timeOfFirstValue = timeOfFirstValue;
    }

    public Long getTimeOfLastValue()
    {
        return timeOfLastValue;
    }

    public void setTimeOfLastValue(Long timeOfLastValue)
    {
        this.timeOfLastValue = timeOfLastValue;
    }

    public Long getNumberOfValues()
    {
        return numberOfValues;
    }

    public void setNumberOfValues(Long numberOfValues)
    {
        this.numberOfValues = numberOfValues;
    }

    public DataType getDataType()
    {
        return dataType;
    }

    public void setDataType(DataType dataType)
    {
        this.dataType = dataType;
    }

    /**
     * Computes the count scaled to one day as MILLIS_PER_DAY * numberOfValues / (timeOfLastValue -
     * timeOfFirstValue). For example, 48 values over 12 hours (43,200,000 ms) give 86,400,000 * 48
     * / 43,200,000 = 96.0. Unboxing throws NullPointerException if either time or the count is
     * null. If the last time comes before the first, the result is negative.
     */
    public Double helperGetAverageValuesPerDay()
    {
        long duration = timeOfLastValue - timeOfFirstValue;
        if (duration != 0)
        {
            // The cast applies to MILLIS_PER_DAY, so the product is computed in double and a large
            // count cannot overflow a long.
            return (double) DateUtils.MILLIS_PER_DAY * numberOfValues.longValue() / duration;
        }
        // With a single instant there is no span to divide by, so the plain count is returned.
        return (double) numberOfValues;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("ValueHistoryStat [domainName=");
        builder.append(domainName);
        builder.append(", id=");
        builder.append(id);
        builder.append(", timeOfFirstValue=");
        builder.append(timeOfFirstValue);
        builder.append(", timeOfLastValue=");
        builder.append(timeOfLastValue);
        builder.append(", numberOfValues=");
        builder.append(numberOfValues);
        builder.append(", dataType=");
        builder.append(dataType);
        builder.append("]");
        return builder.toString();
    }

}
