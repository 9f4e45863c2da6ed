// Local stand-in for the app's server: listings, search, favourites, offers, rentals and place data.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubserver.StubServer.*;

final class Properties {
	static void routes(StubServer s) {
		s.route("GET", "property/propertyTypes", r -> {
			JsonObject d = new JsonObject();
			for (String k : new String[] {"propertyLists", "buildingAmenities", "unitAmenities", "bedroomLists", "washroomLists"})
				d.add(k, s.ref.get(k));
			JsonObject out = ok("Property types", d);
			out.addProperty("status_code", "200");
			return out;
		});
		s.route("GET", "properties/mapData", r -> ok("Properties", searchData(s, r, search(s, r), false)));
		s.route("GET", "properties/score", r -> {
			JsonObject sc = find(s.ref.getAsJsonArray("scores"), "city", city(r.get("city")));
			if (sc == null) return fail(404, "No scores for this place");
			return ok("Scores", o("walk_in_score", o("status", 1, "walkscore", (int) num(s(sc, "walkscore")),
					"description", s(sc, "walk_description"), "updated", "", "logo_url", "", "more_info_icon", "",
					"more_info_link", "", "ws_link", "", "help_link", "", "snapped_lat", r.get("latitude"),
					"snapped_lon", r.get("longitude")), "transit_score", o("transit_score", (int) num(s(sc, "transit_score")),
					"help_link", 0, "summary", s(sc, "transit_description"), "logo_url", "", "ws_link", "",
					"description", s(sc, "transit_description"))));
		});
		s.route("GET", "cityinfo/neighbourhood/{}/{}", r -> {
			List<JsonElement> l = new ArrayList<>();
			for (JsonElement e : s.ref.getAsJsonArray("neighbourhoods")) {
				JsonObject n = e.getAsJsonObject();
				if (s(n, "country_id").equals(r.p.get(0)) && s(n, "city").equalsIgnoreCase(city(r.p.get(1))))
					for (JsonElement t : n.getAsJsonArray("titles")) l.add(o("title", t));
			}
			return ok("Neighbourhoods", arr(l));
		});
		s.route("GET", "postalcodes", r -> {
			String code = r.get("postalcode").replace(" ", "").toUpperCase();
			for (JsonElement e : s.ref.getAsJsonArray("postal_codes"))
				if (s(e.getAsJsonObject(), "postel_code").replace(" ", "").equalsIgnoreCase(code)) return ok("Location", e);
			return fail(404, "Unknown postal code");
		});
		s.route("GET", "properties", r -> ok("Properties", searchData(s, r, search(s, r), true)));
		s.route("POST", "properties", r -> save(s, r));
		s.route("POST", "properties/image", r -> {
			Upload f = r.files.get("propertyImage");
			if (f == null) return fail(400, "No propertyImage part");
			s.store(f);
			return ok("Uploaded", o("image_id", f.id, "image_name", f.name));
		});
		for (String path : new String[] {"file/image/{}", "workorder/image/{}"}) {
			s.route("DELETE", path, r -> {
				Upload f = s.file(r.p.get(0));
				if (f == null) return fail(404, "No such image");
				s.files.remove(f.name);
				for (JsonObject p : s.props.values()) p.getAsJsonArray("images").remove(el(f.id));
				for (JsonObject w : s.wos.values()) w.getAsJsonArray("images").remove(el(f.id));
				return ok("Image deleted", null);
			});
		}
		s.route("POST", "properties/offer", r -> {
			JsonObject p = prop(s, r.get("property_id")), u = s.user(r.uid("user_id"));
			if (p == null || u == null) return fail(404, "Unknown property or user");
			if (s(p, "state").equals("3")) return fail(400, "This property is already rented");
			for (JsonObject of : s.offers.values())
				if (s(of, "property_id").equals(s(p, "id")) && s(of, "user_id").equals(s(u, "user_id")) && s(of, "status").equals("0"))
					return fail(400, "You have already made an offer on this property");
			String id = s.id();
			s.offers.put(id, o("id", id, "property_id", s(p, "id"), "user_id", s(u, "user_id"), "status", "0",
					"move_in_date", date(r.get("move_in_date")), "offer_price", r.get("property_offer_price"), "added_at", now()));
			p.addProperty("state", "2");
			s.notify(s(p, "user_id"), s(u, "user_id"), "1", s(p, "id"),
					s.name(s(u, "user_id")) + " made an offer of $" + r.get("property_offer_price") + " on " + s(p, "street_address"), r);
			return ok("Offer submitted", null);
		});
		s.route("PATCH", "properties/offer/{}", r -> {
			JsonObject of = s.offers.get(r.p.get(0));
			if (of == null) return fail(404, "No such offer");
			if (!s(of, "status").equals("0")) return fail(400, "This offer was already answered");
			JsonObject p = s.props.get(s(of, "property_id"));
			boolean accept = r.get("accept").equals("1");
			of.addProperty("status", accept ? "1" : "2");
			if (accept) {
				p.addProperty("state", "3");
				p.addProperty("tenant_id", s(of, "user_id"));
				for (JsonObject other : s.offers.values())
					if (s(other, "property_id").equals(s(p, "id")) && s(other, "status").equals("0")) other.addProperty("status", "2");
				String id = s.id();
				s.rentals.put(id, o("id", id, "property_id", s(p, "id"), "tenant_id", s(of, "user_id"),
						"rent_amount", s(of, "offer_price"), "mortgage_amount", "", "maintenance_amount", "", "taxes", "",
						"rent_date", s(of, "move_in_date"), "accepted_at", now()));
			} else if (pending(s, p) == 0) {
				p.addProperty("state", "1");
			}
			s.notify(s(of, "user_id"), s(p, "user_id"), "1", s(p, "id"), "Your offer on " + s(p, "street_address")
					+ (accept ? " was accepted" : " was declined"), r);
			return ok(accept ? "Offer Accepted" : "Offer Rejected", null);
		});
		s.route("GET", "properties/propertyoffer/{}", r -> {
			JsonObject of = s.offers.get(r.p.get(0));
			if (of == null) return fail(404, "No such offer");
			JsonObject u = s.user(s(of, "user_id")), p = s.props.get(s(of, "property_id"));
			return ok("Offer", o("id", s(of, "id"), "user_id", s(u, "user_id"), "first_name", s(u, "first_name"),
					"last_name", s(u, "last_name"), "email", s(u, "email"), "phone_number", s(u, "phone_number"),
					"street_address_line_1", s(p, "street_address"), "move_in_date", s(of, "move_in_date"),
					"added_at", s(of, "added_at"), "offer_price", s(of, "offer_price"), "description", "", "no_of_hours", "",
					"workorder_offers", new JsonArray(), "property_offers", new JsonArray()));
		});
		s.route("GET", "applicant", r -> {
			List<JsonElement> l = new ArrayList<>();
			for (JsonObject of : s.offers.values()) {
				JsonObject p = s.props.get(s(of, "property_id"));
				if (!s(p, "user_id").equals(r.uid("user_id")) || !s(of, "status").equals("0")) continue;
				String img = s.userImage(r, s(of, "user_id"));
				l.add(o("id", s(of, "id"), "date", s(of, "added_at"), "image_name", img.isEmpty() ? JsonNull.INSTANCE : img,
						"message", s.name(s(of, "user_id")) + " offered $" + s(of, "offer_price") + " for "
								+ s(p, "street_address") + ", moving in " + s(of, "move_in_date")));
			}
			Collections.reverse(l);
			return ok("Applicants", o("property_offers", arr(slice(l, r)), "workorder_offers", new JsonArray(),
					"total_results", l.size(), "perpage_result", 10));
		});
		s.route("POST", "properties/invitelandlord", r -> {
			JsonObject p = prop(s, r.get("property_id"));
			if (p == null) return fail(404, "Unknown property");
			for (String k : new String[] {"first_name", "last_name", "email", "phone_number"}) p.addProperty(k, r.get(k));
			p.addProperty("invitation_sent", "2");
			JsonObject landlord = Users.byEmail(s, r.get("email"));
			if (landlord != null)
				s.notify(s(landlord, "user_id"), r.uid("invitation_sent_by"), "1", s(p, "id"),
						s.name(r.uid("invitation_sent_by")) + " invited you to manage " + s(p, "street_address"), r);
			System.out.println("[mail to " + r.get("email") + "] invitation for " + s(p, "street_address"));
			return ok("Invitation sent", null);
		});
		s.route("GET", "properties/{}", r -> {
			JsonObject p = prop(s, r.p.get(0));
			return p == null ? fail(404, "Unknown property") : ok("Property", detail(s, r, p, r.uid("user_id")));
		});
		s.route("GET", "favourites", r -> {
			String uid = r.uid("user_id");
			List<JsonElement> ps = new ArrayList<>(), ws = new ArrayList<>();
			for (JsonObject p : s.props.values()) if (s.favs.contains("p" + uid + "|" + s(p, "id"))) ps.add(item(s, r, p, uid));
			for (JsonObject w : s.wos.values()) if (s.favs.contains("w" + uid + "|" + s(w, "id"))) ws.add(WorkOrders.fav(s, r, w));
			JsonObject d = r.get("type").equals("workorder") ? searchData(s, r, new ArrayList<>(), true) : searchData(s, r, ps, true);
			d.add("workorder_data", arr(slice(ws, r)));
			d.add("workorder_list", new JsonArray());
			return ok("Favourites", d);
		});
		s.route("POST", "favourites", r -> {
			String uid = r.uid("user_id"), key;
			JsonObject p = prop(s, r.get("property_ref_no"));
			if (p != null) key = "p" + uid + "|" + s(p, "id");
			else if (s.wos.containsKey(r.get("work_order_id"))) key = "w" + uid + "|" + r.get("work_order_id");
			else return fail(404, "Nothing to add to favourites");
			boolean on = !s.favs.remove(key) && s.favs.add(key);
			return ok(on ? "Added to favourites" : "Removed from favourites", o("is_favourite", on ? 1 : 0));
		});
		s.route("GET", "user/{}/properties", r -> {
			String uid = r.p.get(0), type = r.get("type");
			List<JsonElement> l = new ArrayList<>();
			for (JsonObject p : s.props.values()) {
				boolean rented = s(p, "state").equals("3");
				if ((s(p, "user_id").equals(uid) && (type.isEmpty() || type.equals("rented") == rented))
						|| (s(p, "tenant_id").equals(uid) && !type.equals("open")))
					l.add(item(s, r, p, uid));
			}
			return ok("Properties", o("total_result", l.size(), "imagesPath", r.base + "/files/", "property_data", arr(slice(l, r))));
		});
		s.route("GET", "rental", r -> ok("Rented properties", rentals(s, r, r.uid("user_id"))));
		s.route("POST", "rental/{}", r -> {
			JsonObject rt = s.rentals.get(r.p.get(0));
			if (rt == null) return fail(404, "No such rental");
			for (String k : new String[] {"mortgage_amount", "maintenance_amount", "rent_amount", "rent_date", "taxes"})
				if (r.b.containsKey(k)) rt.addProperty(k, r.get(k));
			return ok("Rental updated", rentals(s, r, s(s.props.get(s(rt, "property_id")), "user_id")));
		});
	}

	private static JsonObject save(StubServer s, Req r) {
		String uid = r.uid("user_id");
		if (s.user(uid) == null) return fail(401, "Unknown user");
		if (r.get("street_address").isEmpty() || r.get("city").isEmpty()) return fail(400, "Address and city are required");
		JsonObject p = r.get("property_id").isEmpty() ? null : s.props.get(r.get("property_id"));
		boolean edit = p != null;
		if (edit && !s(p, "user_id").equals(uid)) return fail(403, "Not your listing");
		if (!edit) {
			String id = s.id();
			p = o("id", id, "property_unique_ref_no", "PR" + (100000 + Integer.parseInt(id)), "user_id", uid, "state", "1",
					"tenant_id", "", "invitation_sent", "0", "added_at", now());
			s.props.put(id, p);
		}
		for (String k : r.b.keySet()) if (!k.equals("userId") && !k.equals("user_id") && !k.equals("property_id")) p.addProperty(k, r.get(k));
		if (Double.isNaN(num(s(p, "bedroom_count")))) p.addProperty("bedroom_count", "0"); // a studio's count, sent as its label
		p.add("images", list(r.get("property_images_id")));
		p.add("amenities", list(r.get("amenities_id")));
		p.add("pets", list(r.get("allowed_pet_type")));
		return ok(edit ? "Property updated" : "Property added", o("is_favourite", 0, "property_id", s(p, "id"),
				"property_unique_ref_no", s(p, "property_unique_ref_no")));
	}

	/** A property by id or by its reference number. */
	static JsonObject prop(StubServer s, String key) {
		if (s.props.containsKey(key)) return s.props.get(key);
		for (JsonObject p : s.props.values()) if (s(p, "property_unique_ref_no").equalsIgnoreCase(key)) return p;
		return null;
	}

	private static int pending(StubServer s, JsonObject p) {
		int n = 0;
		for (JsonObject of : s.offers.values()) if (s(of, "property_id").equals(s(p, "id")) && s(of, "status").equals("0")) n++;
		return n;
	}

	/** The first part of a place such as "Toronto,ON,Canada". */
	static String city(String v) {
		return v.split(",")[0].trim();
	}

	static JsonObject find(JsonArray a, String key, String value) {
		for (JsonElement e : a) if (s(e.getAsJsonObject(), key).equalsIgnoreCase(value)) return e.getAsJsonObject();
		return null;
	}

	static boolean matches(JsonObject p, String min, String max, String beds, String baths) {
		double price = num(s(p, "property_price"));
		return !(!min.isEmpty() && price < num(min)) && !(!max.isEmpty() && price > num(max))
				&& !(num(beds) > 0 && !(num(s(p, "bedroom_count")) >= num(beds)))
				&& !(num(baths) > 0 && !(num(s(p, "washroom_count")) >= num(baths)));
	}

	private static List<JsonElement> search(StubServer s, Req r) {
		String city = city(r.get("city")), types = r.get("propertytype"), pet = r.get("allowedpet");
		if (pet.isEmpty()) pet = r.get("allowed_pet_type");
		List<JsonElement> l = new ArrayList<>();
		for (JsonObject p : s.props.values()) {
			if (s(p, "state").equals("3") || (!city.isEmpty() && !s(p, "city").equalsIgnoreCase(city))) continue;
			if (!matches(p, r.get("minprice"), r.get("maxprice"), r.get("bedrooms"), r.get("washrooms"))) continue;
			if (!types.isEmpty() && !(("," + types.toLowerCase() + ",").contains("," + s(p, "property_type").toLowerCase() + ",")
					|| ("," + types + ",").contains("," + s(p, "property_type_id") + ","))) continue;
			JsonArray pets = p.getAsJsonArray("pets");
			if ((pet.equals("1") || pet.equals("4")) && !has(pets, "1") || (pet.equals("2") || pet.equals("4")) && !has(pets, "2")) continue;
			boolean all = true;
			for (String a : r.get("amenities").split(","))
				if (!a.trim().isEmpty() && !amenityNames(s, p).contains(a.trim().toLowerCase())) all = false;
			if (all) l.add(item(s, r, p, r.uid("user_id")));
		}
		Collections.reverse(l);
		return l;
	}

	private static JsonObject searchData(StubServer s, Req r, List<JsonElement> l, boolean paged) {
		double min = Double.NaN, max = Double.NaN;
		for (JsonElement e : l) {
			double v = num(s(e.getAsJsonObject(), "property_price"));
			if (Double.isNaN(min) || v < min) min = v;
			if (Double.isNaN(max) || v > max) max = v;
		}
		return o("imagesPath", r.base + "/files/", "property_data", arr(paged ? slice(l, r, 20) : l), "total_result", l.size(),
				"total_pages", Math.max(1, (l.size() + 19) / 20), "current_page", page(r), "pagination", "20",
				"propertyMinPrice", Double.isNaN(min) ? "0" : String.valueOf((long) min),
				"propertyMaxPrice", Double.isNaN(max) ? "0" : String.valueOf((long) max));
	}

	private static List<JsonElement> amenities(StubServer s, JsonObject p) {
		List<JsonElement> l = new ArrayList<>();
		for (String k : new String[] {"buildingAmenities", "unitAmenities"})
			for (JsonElement a : s.ref.getAsJsonArray(k)) if (has(p.getAsJsonArray("amenities"), s(a.getAsJsonObject(), "id"))) l.add(a);
		return l;
	}

	private static String amenityNames(StubServer s, JsonObject p) {
		StringBuilder b = new StringBuilder();
		for (JsonElement a : amenities(s, p)) b.append(s(a.getAsJsonObject(), "name").toLowerCase()).append('|');
		return "|" + b;
	}

	/** A property as the list rows (search, favourites, a user's listings, work-order form) read it. */
	static JsonObject item(StubServer s, Req r, JsonObject p, String viewer) {
		JsonArray imgs = new JsonArray();
		for (JsonElement e : p.getAsJsonArray("images")) if (!s.fileName(e.getAsString()).isEmpty()) imgs.add(s.fileName(e.getAsString()));
		String owner = s(p, "user_id");
		boolean rented = s(p, "state").equals("3");
		return o("id", s(p, "id"), "property_unique_ref_no", s(p, "property_unique_ref_no"), "property_type", s(p, "property_type"),
				"property_price", s(p, "property_price"), "bedroom", s(p, "bedroom_count"), "washroom", s(p, "washroom_count"),
				"square_feet", s(p, "square_feet"), "address", s(p, "street_address"), "suit_number", s(p, "suit_number"),
				"city_name", s(p, "city"), "province", s(p, "province"), "country_name", s(p, "country"),
				"postal_code", s(p, "postal_code"), "lattitude", s(p, "lattitude"), "longitude", s(p, "longitude"),
				"location", s(p, "lattitude") + "," + s(p, "longitude"), "available_from", s(p, "available_from"),
				"walkin_score", s(p, "walk_score"), "nearest_subway", s(p, "nearest_subway"), "property_images", imgs,
				"property_amenities", arr(amenities(s, p)), "property_state", s(p, "state"),
				"property_status", rented ? "rented" : "open", "is_favourite", s.favs.contains("p" + viewer + "|" + s(p, "id")) ? "1" : "0",
				"user_name", s.name(owner), "user_image", s.userImage(r, owner), "user_rating", Users.rating(s, owner),
				"tenant_rating", Users.rating(s, s(p, "tenant_id")));
	}

	private static JsonObject detail(StubServer s, Req r, JsonObject p, String viewer) {
		String owner = s(p, "user_id");
		JsonObject u = s.user(owner);
		boolean realtor = s(u, "role_type").equals("5");
		JsonArray pets = new JsonArray(), imgs = new JsonArray();
		for (JsonElement e : p.getAsJsonArray("pets")) {
			JsonObject t = find(s.ref.getAsJsonArray("pet_types"), "id", e.getAsString());
			if (t != null) pets.add(t);
		}
		for (JsonElement e : p.getAsJsonArray("images"))
			if (!s.fileName(e.getAsString()).isEmpty()) imgs.add(o("id", e.getAsString(), "name", s.fileName(e.getAsString())));
		String offer = "0";
		for (JsonObject of : s.offers.values())
			if (s(of, "property_id").equals(s(p, "id")) && s(of, "user_id").equals(viewer) && !s(of, "status").equals("2")) offer = "1";
		JsonObject d = o("id", s(p, "id"), "user_id", owner, "property_type_id", s(p, "property_type_id"),
				"property_type", s(p, "property_type"), "property_subtype", s(p, "property_subtype"),
				"property_subtype_val", s(p, "property_subtype"), "property_price", s(p, "property_price"),
				"security_deposit", s(p, "security_deposit"), "lattitude", s(p, "lattitude"), "longitude", s(p, "longitude"),
				"bedroom_count", s(p, "bedroom_count"), "washroom_count", s(p, "washroom_count"),
				"is_pets_allowed", s(p, "is_pets_allowed").isEmpty() ? "0" : s(p, "is_pets_allowed"), "allowed_pet_type", pets,
				"square_feet", s(p, "square_feet"), "city", s(p, "city"), "province", s(p, "province"), "country", s(p, "country"),
				"postal_code", s(p, "postal_code"), "walkin_score", s(p, "walk_score"), "walkin_description", s(p, "walk_description"),
				"transit_score", s(p, "transit_score"), "transit_description", s(p, "transit_description"),
				"available_from", s(p, "available_from"), "short_description", s(p, "short_description"),
				"long_description", s(p, "long_description"), "street_address_line_1", s(p, "street_address"),
				"suit_number", s(p, "suit_number"), "image_title", s.fileName(s(u, "image_id")), "first_name", s(u, "first_name"),
				"last_name", s(u, "last_name"), "phone_number", s(u, "phone_number"), "role_type", s(u, "role_type"),
				"landlord_rating", Users.rating(s, owner), "rating", Users.rating(s, owner),
				"property_status", s(p, "state").equals("3") ? "rented" : "open", "property_state", s(p, "state"),
				"nearest_subway", s(p, "nearest_subway"), "neighbourhood", s(p, "neighbourhood"), "added_at", s(p, "added_at"),
				"is_idx", "0", "mls_id", "", "realtor_name", realtor ? s.name(owner) : "",
				"realtor_phone", realtor ? s(u, "phone_number") : "", "company_name", s(u, "company_name"));
		String header = "";
		for (JsonObject h : s.headers.values())
			if (s(h, "type").equals("1") && s(h, "entity_id").equals(s(p, "id")) && Social.member(h, viewer) && Social.member(h, owner))
				header = s(h, "id");
		JsonObject out = o("property_detail", d, "property_amenities", arr(amenities(s, p)), "property_images", imgs,
				"images_path", r.base + "/files/", "user_images_path", r.base + "/files/", "property_offer", offer,
				"is_favourite", s.favs.contains("p" + viewer + "|" + s(p, "id")) ? "1" : "0",
				"property_web_url", r.base + "/api/v2/properties/" + s(p, "property_unique_ref_no"),
				"links", o("self", r.base + "/api/v2/properties/" + s(p, "property_unique_ref_no")),
				"message_thread", o("property_id", s(p, "id"), "property_unique_ref_number", s(p, "property_unique_ref_no"),
						"street_address_line_1", s(p, "street_address"), "image_title", s.fileName(s(u, "image_id")),
						"first_name", s(u, "first_name"), "last_name", s(u, "last_name"), "header_id", header,
						"workorder_id", "", "workorder_title", ""));
		if (realtor)
			out.add("landlordinfo_data", o("first_name", s(p, "first_name"), "last_name", s(p, "last_name"), "email", s(p, "email"),
					"phone_number", s(p, "phone_number"), "property_id", s(p, "id"), "property_user_id", owner,
					"invitation_sent", s(p, "invitation_sent")));
		return out;
	}

	private static JsonObject rentals(StubServer s, Req r, String landlord) {
		List<JsonElement> l = new ArrayList<>();
		for (JsonObject rt : s.rentals.values()) {
			JsonObject p = s.props.get(s(rt, "property_id"));
			if (!s(p, "user_id").equals(landlord)) continue;
			JsonArray imgs = p.getAsJsonArray("images");
			l.add(o("id", s(rt, "id"), "tenant_name", s.name(s(rt, "tenant_id")), "rent_amount", s(rt, "rent_amount"),
					"mortgage_amount", s(rt, "mortgage_amount"), "taxes", s(rt, "taxes"), "maintenance_amount", s(rt, "maintenance_amount"),
					"accepted_at", s(rt, "accepted_at"), "property_id", s(p, "id"), "property_state", s(p, "state"),
					"property_status", s(p, "state").equals("3") ? "rented" : "open", "city", s(p, "city"), "country", s(p, "country"),
					"province", s(p, "province"), "postal_code", s(p, "postal_code"), "suit_number", s(p, "suit_number"),
					"street_address_line_1", s(p, "street_address"), "property_unique_ref_number", s(p, "property_unique_ref_no"),
					"property_image", imgs.size() > 0 ? s.fileUrl(r, imgs.get(0).getAsString()) : ""));
		}
		return o("rented_properties", arr(l));
	}
}
