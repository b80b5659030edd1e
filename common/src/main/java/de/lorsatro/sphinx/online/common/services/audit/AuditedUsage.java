/*
 * Annotation that may only appear inside other annotations, such as the usages array of
 * AuditedService, describing one usage counter of that service.
 */
package de.lorsatro.sphinx.online.common.services.audit;

import de.lorsatro.sphinx.online.common.services.audit.vo.UsageDefinition;
import de.lorsatro.sphinx.online.common.vo.DataType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface AuditedUsage {

    String counterId();

    String description() default "";

    DataType dataType() default DataType.INT;

    /**
     * Has no default, so every entry must name its usage type.
     */
    UsageDefinition.UsageType usageType();

    /**
     * Defaults to true, matching the initial value of the domainSpecific field in UsageDefinition.
     */
    boolean domainSpecific() default true;

}
