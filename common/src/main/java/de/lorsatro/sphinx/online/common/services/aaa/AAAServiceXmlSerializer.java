package de.lorsatro.sphinx.online.common.services.aaa;

import de.lorsatro.aaa.common.vo.core.User;
import de.lorsatro.aaa.common.vo.crm.Country;
import de.lorsatro.aaa.common.xml.Countries;
import de.lorsatro.aaa.common.xml.Users;
import de.lorsatro.sphinx.online.common.serialize.AbstractXmlSerializer;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * XML Serializer specialized for user and group data handling. It is a subset of the 
 * common XML serializer with only relevant VO types.
 * 
 * 
 */
public class AAAServiceXmlSerializer extends AbstractXmlSerializer {

   /** QName of Element. */
   private static final QName QNAME_USER = new QName("user");

   /**
    * User and Country, with their wrappers Users and Countries, are the only types the collection
    * methods below accept.
    */
   public AAAServiceXmlSerializer()
   {
      super(User.class, Users.class, Country.class, Countries.class);
   }
   
   private static final QName QNAME_COUNTRY = new QName("country");

   @SuppressWarnings("unchecked")
   @Override
   public <T> List<T> deserializeCollection(String serialized, Class<T> objectClass)
   {
      // Classes are compared by identity, so subclasses of User or Country are rejected.
      if (objectClass == User.class)
      {
         return (List<T>) deserialize(serialized, Users.class).getList();
      }
      else if (objectClass == Country.class)
      {
         return (List<T>) deserialize(serialized, Countries.class).getList();
      }
      throw new IllegalArgumentException("unknown class for Collection: " + objectClass.getName());
   }

   @Override
   public <T> void serializeCollection(Collection<T> collection, Class<T> objectClass, Writer writer)
   {
      final Object object;
      
      if (objectClass == User.class) {
         // copies without the password, as serialize does for a single user
         final List<User> users = new ArrayList<User>();
         // Every element must be a User. Anything else fails with ClassCastException.
         for (T user : collection) {
            users.add(copyWithoutPassword((User) user));
         }
         object = new Users(users);
      } else if (objectClass == Country.class) {
         // Countries carry nothing to strip and are wrapped unchanged.
         object = new Countries(collection);
      } else {
         throw new IllegalArgumentException("unknown class for Collection: " + objectClass.getName());
      }
      
      serialize(object, writer);
   }
   
   
   /**
    * A single User or Country is wrapped in a JAXBElement named "user" or "country". Any other
    * object goes to the base serializer unchanged.
    */
   @Override
   public void serialize(Object object, Writer writer) {
      if (object instanceof User) {
         // always use a copy here, for we are going to reset the password, and
         // we do not want to change the original object's state ...
         object = new JAXBElement<User>(QNAME_USER, User.class, copyWithoutPassword((User) object));         
      } else if (object instanceof Country) {
         object = new JAXBElement<Country>(QNAME_COUNTRY, Country.class, (Country) object);         
      }
      super.serialize(object, writer);
   }

   /**
    * Works on a copy made by the User copy constructor, so the caller's object keeps its password.
    */
   private static User copyWithoutPassword(User user) {
      final User newUser = new User(user);
      newUser.setPassword(null);
      return newUser;
   }

   

}
