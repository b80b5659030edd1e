/*
 * Holds the JPA static metamodel for Image, exposing typed handles to its project, dbId and
 * fileName attributes for criteria queries.
 */
package de.lorsatro.sphinx.online.common.vo;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Image.class)
public abstract class Image_ {

    public static volatile SingularAttribute<Image, Project> project;
    public static volatile SingularAttribute<Image, Long> dbId;
    public static volatile SingularAttribute<Image, String> fileName;

}
