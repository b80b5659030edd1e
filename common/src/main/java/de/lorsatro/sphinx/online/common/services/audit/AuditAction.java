/*
 * Method annotation retained at runtime, so reflection can read the usage counter id named by
 * counterId.
 */
package de.lorsatro.sphinx.online.common.services.audit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AuditAction {

    String counterId();

}
