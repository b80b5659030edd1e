/*
 * Class annotation retained at runtime and inherited by subclasses; it declares one service type
 * and that service's usage counters as nested AuditedUsage entries.
 */
package de.lorsatro.sphinx.online.common.services.audit;

import de.lorsatro.sphinx.online.common.SooConstants;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface AuditedService {

    SooConstants.ServiceType serviceType();

    AuditedUsage[] usages();

}
