/*
 * Round-trips value objects through the XML serializer of each service (vehicle, location,
 * document, mobile device and AAA) and checks what survives: nested objects, maps, enums, sets and
 * byte content. Collections are written with serializeCollection and an element class, and the
 * tests check both the plural root element and the singular item element this produces. Other
 * tests fix the failure behaviour: an element class a serializer does not know and malformed XML
 * both give IllegalArgumentException. Two tests check what is kept out of the output or the input:
 * a user's password and the contents of an external entity.
 */
package de.lorsatro.sphinx.online.common.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.lorsatro.aaa.common.vo.core.User;
import de.lorsatro.aaa.common.vo.crm.Country;
import de.lorsatro.sphinx.online.common.services.aaa.AAAServiceXmlSerializer;
import de.lorsatro.sphinx.online.common.services.document.vo.DocumentServiceXmlSerializer;
import de.lorsatro.sphinx.online.common.services.location.vo.Location;
import de.lorsatro.sphinx.online.common.services.location.vo.LocationServiceXmlSerializer;
import de.lorsatro.sphinx.online.common.services.mobiledevice.MobileDeviceServiceXmlSerializer;
import de.lorsatro.sphinx.online.common.services.vehicle.vo.PropulsionType;
import de.lorsatro.sphinx.online.common.services.vehicle.vo.Vehicle;
import de.lorsatro.sphinx.online.common.services.vehicle.vo.VehicleBreakdownWorkOrder;
import de.lorsatro.sphinx.online.common.services.vehicle.vo.VehicleGroup;
import de.lorsatro.sphinx.online.common.services.vehicle.vo.VehicleServiceXmlSerializer;
import de.lorsatro.sphinx.online.common.vo.Context;
import de.lorsatro.sphinx.online.common.vo.Document;
import de.lorsatro.sphinx.online.common.vo.MobileDevice;
import de.lorsatro.sphinx.online.common.vo.MobileDevice.MobilePlatformType;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class XmlSerializersTest {

	/**
	 * Builds a location in domain "company" at longitude 7.5 with one link from "uuid-1" to
	 * "event". The link is put into the map that getLinks returns, so that map must be the
	 * location's own mutable one.
	 */
	private static Location location(String name, double latitude) {
		Location location = new Location();
		location.setDomainName("company");
		location.setName(name);
		location.setLatitude(latitude);
		location.setLongitude(7.5);
		location.getLinks().put("uuid-1", "event");
		return location;
	}

	@Test
	public void vehiclesWithTheirGroupsRoundTrip() {
		VehicleGroup group = new VehicleGroup();
		group.setDbId(3L);
		group.setName("trucks");
		group.setDomainName("company");
		Vehicle vehicle = new Vehicle("company", "B-XY 123");
		vehicle.setPropulsionType(PropulsionType.DIESEL);
		vehicle.setGrossWeightKilograms(3500f);
		vehicle.getVehicleGroups().add(group);
		VehicleServiceXmlSerializer serializer = new VehicleServiceXmlSerializer();

		// The list holds two vehicles, one with a group and one without, so reading back must keep
		// their order and cope with a vehicle that has no group.
		String xml = serializer.serializeCollection(Arrays.asList(vehicle, new Vehicle("company", "M-AB 1")),
				Vehicle.class);
		assertTrue(xml, xml.contains("<vehicles"));
		List<Vehicle> vehicles = serializer.deserializeCollection(xml, Vehicle.class);

		assertEquals(2, vehicles.size());
		Vehicle read = vehicles.get(0);
		assertEquals("B-XY 123", read.getLicensePlate());
		assertEquals("company", read.getDomainName());
		assertEquals(PropulsionType.DIESEL, read.getPropulsionType());
		assertEquals(Float.valueOf(3500f), read.getGrossWeightKilograms());
		// The group comes back as a new object inside a set, so this check relies on VehicleGroup
		// equality rather than identity.
		assertEquals(Collections.singleton(group), read.getVehicleGroups());
		assertEquals("M-AB 1", vehicles.get(1).getLicensePlate());

		// The same vehicle serializer also handles group lists on their own, under a
		// "vehicleGroups" root.
		String groupsXml = serializer.serializeCollection(Arrays.asList(group), VehicleGroup.class);
		assertTrue(groupsXml, groupsXml.contains("<vehicleGroups"));
		assertEquals(Arrays.asList(group), serializer.deserializeCollection(groupsXml, VehicleGroup.class));
	}

	@Test
	public void workOrderKeepsItsVehicleAndLocations() {
		VehicleBreakdownWorkOrder workOrder = new VehicleBreakdownWorkOrder("company", "WO-42");
		workOrder.setCustomerVehicle(new Vehicle("company", "K-CV 7"));
		workOrder.setOperationLocation(location("Breakdown site", 51.25));
		workOrder.setTargetLocation(location("Garage", 50.5));
		VehicleServiceXmlSerializer serializer = new VehicleServiceXmlSerializer();

		// A single object is written under its own root element. The nested vehicle and both
		// locations, including the links map, must survive the round trip.
		String xml = serializer.serialize(workOrder);
		assertTrue(xml, xml.contains("<vehicleBreakdownWorkOrder"));
		VehicleBreakdownWorkOrder read = serializer.deserialize(xml, VehicleBreakdownWorkOrder.class);

		assertEquals("WO-42", read.getWorkOrderNumber());
		assertEquals("K-CV 7", read.getCustomerVehicle().getLicensePlate());
		assertEquals("Breakdown site", read.getOperationLocation().getName());
		// The latitude is read back as a Double, hence the boxed expected value.
		assertEquals(Double.valueOf(51.25), read.getOperationLocation().getLatitude());
		assertEquals("event", read.getOperationLocation().getLinks().get("uuid-1"));
		assertEquals("Garage", read.getTargetLocation().getName());
	}

	@Test
	public void contextAndStringsThroughTheVehicleSerializer() {
		VehicleServiceXmlSerializer serializer = new VehicleServiceXmlSerializer();
		Context context = new Context();
		context.put("count", 3);
		context.put("name", "x");

		// Context values are read back as strings: the integer 3 put in comes out as "3".
		Context read = serializer.deserialize(serializer.serialize(context), Context.class);
		assertEquals("3", read.get("count"));
		assertEquals("x", read.get("name"));

		// This serializer can write plain strings as a collection, unlike the location serializer
		// further down, which refuses String.
		String xml = serializer.serializeCollection(Arrays.asList("a", "b"), String.class);
		assertEquals(Arrays.asList("a", "b"), serializer.deserializeCollection(xml, String.class));
	}

	@Test
	public void locationListIsWrittenAsLocations() {
		LocationServiceXmlSerializer serializer = new LocationServiceXmlSerializer();

		String xml = serializer.serializeCollection(Arrays.asList(location("A", 1.0), location("B", 2.0)),
				Location.class);
		assertTrue(xml, xml.contains("<locations"));
		// The closing bracket in "<location>" checks that list items are written as plain location
		// elements with no attributes. A single location uses the same element name.
		assertTrue(xml, xml.contains("<location>"));
		List<Location> locations = serializer.deserializeCollection(xml, Location.class);

		assertEquals(2, locations.size());
		assertEquals("B", locations.get(1).getName());
		assertEquals(Double.valueOf(2.0), locations.get(1).getLatitude());

		String single = serializer.serialize(location("C", 3.0));
		assertTrue(single, single.contains("<location>"));
		assertEquals("C", serializer.deserialize(single, Location.class).getName());
	}

	@Test
	public void documentsRoundTripWithPropertiesAndContent() {
		Document document = new Document("company", "photo.jpg");
		document.setDocumentType(Document.DocumentType.PHOTO);
		document.helperSetComment("front left");
		document.setContent(new byte[] { 1, 2, 3 });
		DocumentServiceXmlSerializer serializer = new DocumentServiceXmlSerializer();

		Document read = serializer.deserialize(serializer.serialize(document), Document.class);
		assertEquals("photo.jpg", read.getFileName());
		// The document type is set as an enum constant but read back through getDocumentType as
		// the string "photo".
		assertEquals("photo", read.getDocumentType());
		assertEquals("front left", read.helperGetComment());
		// The three content bytes must come back byte for byte; assertArrayEquals is needed
		// because arrays have no value equality.
		assertArrayEquals(new byte[] { 1, 2, 3 }, read.getContent());

		String xml = serializer.serializeCollection(Arrays.asList(document), Document.class);
		assertTrue(xml, xml.contains("<documents"));
		assertEquals("photo.jpg", serializer.deserializeCollection(xml, Document.class).get(0).getFileName());
	}

	@Test
	public void mobileDeviceListItemsAreMobileDevice() {
		MobileDevice device = new MobileDevice("company", "pseudo-1", "reg-1", MobilePlatformType.M2M);
		MobileDeviceServiceXmlSerializer serializer = new MobileDeviceServiceXmlSerializer();

		String xml = serializer.serializeCollection(Arrays.asList(device), MobileDevice.class);
		assertTrue(xml, xml.contains("<mobileDevices"));
		// Inside the "mobileDevices" list each item is a "mobileDevice" element, and the M2M
		// platform enum and both ids must survive.
		assertTrue(xml, xml.contains("<mobileDevice>"));
		MobileDevice read = serializer.deserializeCollection(xml, MobileDevice.class).get(0);

		assertEquals("pseudo-1", read.getPseudoDeviceId());
		assertEquals("reg-1", read.getRegistrationId());
		assertEquals(MobilePlatformType.M2M, read.getMobilePlatformType());
		assertEquals("reg-1", serializer.deserialize(serializer.serialize(device), MobileDevice.class)
				.getRegistrationId());
	}

	@Test
	public void userPasswordIsNeverWritten() {
		User user = new User("company", "jdoe");
		user.setPassword("s3cret");
		AAAServiceXmlSerializer serializer = new AAAServiceXmlSerializer();

		// The password is absent from the XML of a single user and of a list. Yet the object still
		// holds it afterwards, so serializing does not clear it, and the logon name still
		// round-trips.
		String xml = serializer.serialize(user);
		assertFalse(xml, xml.contains("s3cret"));
		assertEquals("s3cret", user.getPassword());
		assertEquals("jdoe", serializer.deserialize(xml, User.class).getLogonName());

		String listXml = serializer.serializeCollection(Arrays.asList(user), User.class);
		assertFalse(listXml, listXml.contains("s3cret"));
		assertEquals("jdoe", serializer.deserializeCollection(listXml, User.class).get(0).getLogonName());
	}

	@Test
	public void countriesRoundTrip() {
		Country country = new Country();
		country.setCountryName("Germany");
		AAAServiceXmlSerializer serializer = new AAAServiceXmlSerializer();

		// Countries are listed under a "countries" root, and a single country round-trips as well.
		String xml = serializer.serializeCollection(Arrays.asList(country), Country.class);
		assertTrue(xml, xml.contains("<countries"));
		assertEquals("Germany", serializer.deserializeCollection(xml, Country.class).get(0).getCountryName());
		assertEquals("Germany", serializer.deserialize(serializer.serialize(country), Country.class).getCountryName());
	}

	@Test(expected = IllegalArgumentException.class)
	public void collectionOfAnUnknownClassIsRefused() {
		// The location serializer has no String element class and refuses it with
		// IllegalArgumentException instead of writing anything.
		new LocationServiceXmlSerializer().serializeCollection(Arrays.asList("x"), String.class);
	}

	@Test(expected = IllegalArgumentException.class)
	public void malformedXmlIsAnIllegalArgument() {
		// The name element is never closed, so parsing fails, and the serializer must report this
		// as IllegalArgumentException.
		new LocationServiceXmlSerializer().deserialize("<location><name>A</location>", Location.class);
	}

	@Test
	public void externalEntitiesAreNotResolved() throws Exception {
		// The temporary file's text is written and the stream closed before parsing; the file is
		// removed when the JVM exits.
		File secret = File.createTempFile("secret", ".txt");
		secret.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(secret)) {
			out.write("TOP-SECRET".getBytes(StandardCharsets.UTF_8));
		}
		// The DOCTYPE declares an entity whose system identifier is the file's URI and uses that
		// entity as the location name.
		String xml = "<?xml version=\"1.0\"?><!DOCTYPE location [<!ENTITY xxe SYSTEM \"" + secret.toURI() + "\">]>"
				+ "<location><name>&xxe;</name></location>";

		Location read = new LocationServiceXmlSerializer().deserialize(xml, Location.class);
		// String.valueOf turns a null name into "null". The check therefore passes whether the
		// entity is dropped or left unexpanded, and fails only if the file's text was read in.
		assertFalse(String.valueOf(read.getName()).contains("TOP-SECRET"));
	}
}
