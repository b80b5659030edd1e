/*
 * JPA static metamodel for Panel. It gives criteria queries typed handles on the project, dbId and
 * fileName attributes.
 */
package de.lorsatro.sphinx.online.common.vo;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Panel.class)
public abstract class Panel_ {
	public static volatile SingularAttribute<Panel, Project> project;
	public static volatile SingularAttribute<Panel, Long> dbId;
	public static volatile SingularAttribute<Panel, String> fileName;
}
