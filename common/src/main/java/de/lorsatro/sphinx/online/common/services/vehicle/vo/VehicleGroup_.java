/*
 * Static JPA metamodel for VehicleGroup, filled by the persistence provider at startup and used
 * for type-safe criteria queries on its id, name and domain.
 */
package de.lorsatro.sphinx.online.common.services.vehicle.vo;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(value = VehicleGroup.class)
public abstract class VehicleGroup_ {

  public static volatile SingularAttribute<VehicleGroup, Long> dbId;
  public static volatile SingularAttribute<VehicleGroup, String> name;
  public static volatile SingularAttribute<VehicleGroup, String> domainName;
}
