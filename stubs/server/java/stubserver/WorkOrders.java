// Local stand-in for the app's server: work orders, quotes, completion, ratings and saved searches.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubserver.StubServer.*;

/** States: "1" open, "2" open with quotes, "3" in progress, "5" rejected by the landlord, "6" completed. */
final class WorkOrders {
	static void routes(StubServer s) {
		s.route("GET", "workorder/formdata", r -> {
			String uid = r.uid("user_id");
			List<JsonElement> l = new ArrayList<>();
			for (JsonObject p : s.props.values())
				if (s(p, "user_id").equals(uid) || s(p, "tenant_id").equals(uid)) l.add(Properties.item(s, r, p, uid));
			return ok("Form data", o("workorder_type", s.ref.get("workorder_categories"), "priority_data", s.ref.get("priorities"),
					"property_list", arr(l)));
		});
		s.route("GET", "workorder/categories", r -> ok("Categories", s.ref.get("workorder_categories")));
		s.route("POST", "workorder", r -> save(s, r));
		s.route("GET", "workorder", r -> {
			String uid = r.uid("user_id"), loc = Properties.city(r.get("location"));
			String cat = r.get("category_id"), sub = r.get("subcategory_id");
			List<JsonElement> l = new ArrayList<>();
			for (JsonObject w : s.wos.values()) {
				JsonObject p = s.props.get(s(w, "property_id"));
				if (!open(w) || s(w, "user_id").equals(uid) || (!loc.isEmpty() && !s(p, "city").equalsIgnoreCase(loc))) continue;
				if (!sub.isEmpty() && !sub.equals("0") && !s(w, "workorder_type").equals(sub)) continue;
				if (!cat.isEmpty() && !s(w, "workorder_type").equals(cat) && !cat.equals(parent(s, s(w, "workorder_type")))) continue;
				l.add(item(s, r, w, uid));
			}
			return ok("Work orders", list(r, l));
		});
		s.route("POST", "workorder/offer", r -> {
			JsonObject w = s.wos.get(r.get("work_order_id"));
			String uid = r.uid("user_id");
			if (w == null || s.user(uid) == null) return fail(404, "Unknown work order or user");
			if (!open(w)) return fail(400, "This work order takes no more quotes");
			if (!quote(s, w, uid).isEmpty()) return fail(400, "You have already sent a quote");
			String id = s.id();
			s.quotes.put(id, o("id", id, "work_order_id", s(w, "id"), "user_id", uid, "offer_price", r.get("offer_price"),
					"description", r.get("description"), "no_of_hours", r.get("no_of_hours"), "start_date", date(r.get("start_date")),
					"status", "0", "added_at", now()));
			w.addProperty("state", "2");
			for (String owner : owners(w))
				s.notify(owner, uid, "2", s(w, "id"), s.name(uid) + " sent a quote of $" + r.get("offer_price") + " for " + s(w, "title"), r);
			return ok("Quote submitted", detail(s, r, w, uid));
		});
		s.route("PATCH", "workorder/offer/{}", r -> {
			JsonObject q = s.quotes.get(r.p.get(0));
			if (q == null) return fail(404, "No such quote");
			if (!s(q, "status").equals("0")) return fail(400, "This quote was already answered");
			JsonObject w = s.wos.get(s(q, "work_order_id"));
			boolean accept = r.get("accept").equals("1");
			q.addProperty("status", accept ? "1" : "2");
			if (accept) {
				w.addProperty("state", "3");
				w.addProperty("contractor_id", s(q, "user_id"));
				w.addProperty("final_price", s(q, "offer_price"));
				w.addProperty("start_date", s(q, "start_date"));
				for (JsonObject other : s.quotes.values())
					if (s(other, "work_order_id").equals(s(w, "id")) && s(other, "status").equals("0")) other.addProperty("status", "2");
			} else if (pending(s, w).isEmpty()) {
				w.addProperty("state", "1");
			}
			s.notify(s(q, "user_id"), r.user == null ? s(w, "user_id") : r.user, "2", s(w, "id"),
					"Your quote for " + s(w, "title") + (accept ? " was accepted" : " was declined"), r);
			return ok(accept ? "Offer Accepted" : "Offer Rejected", null);
		});
		s.route("GET", "workorder/workorderoffer/{}", r -> {
			JsonObject q = s.quotes.get(r.p.get(0));
			if (q == null) return fail(404, "No such quote");
			JsonObject u = s.user(s(q, "user_id")), w = s.wos.get(s(q, "work_order_id"));
			return ok("Quote", o("id", s(q, "id"), "user_id", s(u, "user_id"), "first_name", s(u, "first_name"),
					"last_name", s(u, "last_name"), "email", s(u, "email"), "phone_number", s(u, "phone_number"),
					"street_address_line_1", s(s.props.get(s(w, "property_id")), "street_address"), "offer_price", s(q, "offer_price"),
					"no_of_hours", s(q, "no_of_hours"), "move_in_date", s(q, "start_date"), "added_at", s(q, "added_at"),
					"description", s(q, "description"), "workorder_offers", new JsonArray(), "property_offers", new JsonArray()));
		});
		s.route("PATCH", "workorder/workorder", r -> {
			JsonObject w = s.wos.get(r.get("workorder_id"));
			if (w == null) return fail(404, "Unknown work order");
			boolean publish = r.get("status").equalsIgnoreCase("OPEN");
			if (publish) w.addProperty("market", "1");
			else w.addProperty("state", "5");
			s.notify(s(w, "user_id"), s(w, "landlord_id"), "2", s(w, "id"), "Your landlord " + (publish ? "published" : "declined")
					+ " your request: " + s(w, "title"), r);
			if (publish) prospects(s, r, w);
			return ok(publish ? "Work order published" : "Work order rejected", null);
		});
		s.route("POST", "workorder/complete", r -> {
			JsonObject w = s.wos.get(r.get("workorder_id"));
			if (w == null) return fail(404, "Unknown work order");
			if (r.get("type").equals("approved")) {
				w.addProperty("approved", "1");
				s.notify(s(w, "contractor_id"), s(w, "user_id"), "2", s(w, "id"), s.name(s(w, "user_id")) + " approved your work on " + s(w, "title"), r);
				return ok("Work order approved", detail(s, r, w, r.uid("user_id")));
			}
			if (!s(w, "state").equals("3")) return fail(400, "This work order is not in progress");
			w.addProperty("state", "6");
			w.addProperty("completed_at", now());
			for (String owner : owners(w))
				s.notify(owner, s(w, "contractor_id"), "2", s(w, "id"), s.name(s(w, "contractor_id")) + " completed " + s(w, "title"), r);
			return ok("Work order marked as complete", detail(s, r, w, r.uid("user_id")));
		});
		s.route("POST", "rating", r -> {
			JsonObject w = s.wos.get(r.get("entity_id"));
			if (!r.get("rating_type").equals("2") || w == null) return fail(404, "Nothing to rate");
			w.addProperty("rating", r.get("raing_one"));
			s.notify(s(w, "contractor_id"), r.uid("user_id"), "3", s(w, "id"), "You were rated " + r.get("raing_one") + " for " + s(w, "title"), r);
			return ok("Thanks for rating", detail(s, r, w, r.uid("user_id")));
		});
		s.route("GET", "workorder/{}/offer", r -> {
			JsonObject w = s.wos.get(r.p.get(0));
			if (w == null) return fail(404, "Unknown work order");
			List<JsonElement> l = new ArrayList<>();
			for (JsonObject q : s.quotes.values()) {
				if (!s(q, "work_order_id").equals(s(w, "id"))) continue;
				JsonObject u = s.user(s(q, "user_id"));
				l.add(o("id", s(q, "id"), "first_name", s(u, "first_name"), "last_name", s(u, "last_name"),
						"image_title", s.userImage(r, s(q, "user_id")), "added_at", s(q, "added_at")));
			}
			return ok("Quotes", o("workorder_offers", arr(l)));
		});
		s.route("GET", "workorder/{}/offer/{}", r -> {
			JsonObject q = s.quotes.get(r.p.get(1));
			if (q == null) return fail(404, "No such quote");
			JsonObject u = s.user(s(q, "user_id"));
			return ok("Quote", o("workorder_offers", arr(List.of(o("first_name", s(u, "first_name"), "last_name", s(u, "last_name"),
					"image_title", s.userImage(r, s(q, "user_id")), "email", s(u, "email"), "street_address", s(u, "street_address"),
					"offer_price", s(q, "offer_price"), "start_date", s(q, "start_date"), "no_of_hours", s(q, "no_of_hours"))))));
		});
		s.route("GET", "workorder/{}", r -> {
			JsonObject w = s.wos.get(r.p.get(0));
			return w == null ? fail(404, "Unknown work order") : ok("Work order", detail(s, r, w, r.uid("user_id")));
		});
		s.route("GET", "applicant/workorderoffers", r -> {
			String uid = r.uid("user_id"), only = r.get("work_order_id");
			List<JsonElement> l = new ArrayList<>();
			for (JsonObject q : s.quotes.values()) {
				JsonObject w = s.wos.get(s(q, "work_order_id"));
				if (!owners(w).contains(uid) || !s(q, "status").equals("0") || (!only.isEmpty() && !only.equals(s(w, "id")))) continue;
				String c = s(q, "user_id");
				l.add(o("id", s(q, "id"), "contractor_name", s.name(c), "contractor_image", s.userImage(r, c),
						"image_name", s.userImage(r, c), "date", s(q, "added_at"), "offer_price", s(q, "offer_price"),
						"offer_user_id", c, "message", s.name(c) + " quoted $" + s(q, "offer_price") + " for " + s(w, "title")
								+ ", starting " + s(q, "start_date")));
			}
			return ok("Quotes", o("workorder_offers", arr(slice(l, r)), "property_offers", new JsonArray(),
					"total_results", l.size(), "perpage_result", 10));
		});
		s.route("GET", "user/{}/workorders", r -> {
			String uid = r.p.get(0), type = r.get("type");
			boolean requests = r.get("published_as").equals("2");
			List<JsonElement> l = new ArrayList<>();
			for (JsonObject w : s.wos.values()) {
				String st = s(w, "state");
				boolean mine = requests ? s(w, "landlord_id").equals(uid) && s(w, "market").equals("0")
						: s(w, "user_id").equals(uid) || s(w, "contractor_id").equals(uid) || !quote(s, w, uid).isEmpty()
								|| (s(w, "landlord_id").equals(uid) && (s(w, "market").equals("1") || st.equals("5")));
				boolean in = type.equals("open") ? st.equals("1") || st.equals("2") : type.equals("inprogress") ? st.equals("3")
						: type.equals("completed") ? st.equals("6") : !type.equals("rejected") || st.equals("5");
				if (mine && in) l.add(item(s, r, w, uid));
			}
			Collections.reverse(l);
			return ok("Work orders", list(r, l));
		});
		for (String kind : new String[] {"properties", "workorder"}) {
			s.route("GET", kind + "/prospect/{}", r -> {
				List<JsonElement> l = new ArrayList<>();
				for (JsonObject pr : s.prospects.values())
					if (s(pr, "kind").equals(kind) && s(pr, "user_id").equals(r.p.get(0))) l.add(without(pr, "kind"));
				JsonObject out = ok("Saved searches", null);
				out.add("prospect_list", arr(l));
				return out;
			});
			s.route("POST", kind + "/prospect", r -> {
				String uid = r.uid("user_id"), id = s.id();
				if (s.user(uid) == null) return fail(401, "Unknown user");
				JsonObject pr = o("id", id, "user_id", uid, "kind", kind, "created_at", now(), "updated_at", now());
				for (String k : ("center_long price_to location center_lat property_found_ids no_of_bedroom notify_push notify_email"
						+ " end_date price_from radius start_date no_of_bathroom").split(" ")) pr.addProperty(k, r.get(k));
				s.prospects.put(id, pr);
				return ok("Search saved", null);
			});
			s.route("DELETE", kind + "/prospect/{}", r -> {
				JsonObject pr = s.prospects.get(r.p.get(0));
				if (pr == null || !s(pr, "kind").equals(kind)) return fail(404, "No such saved search");
				s.prospects.remove(r.p.get(0));
				return ok("Saved search deleted", null);
			});
			s.route("GET", kind + "/prospectMatches/{}", r -> {
				JsonObject pr = s.prospects.get(r.p.get(0));
				if (pr == null || !s(pr, "kind").equals(kind)) return fail(404, "No such saved search");
				List<JsonElement> l = new ArrayList<>();
				if (kind.equals("workorder")) {
					for (JsonObject w : s.wos.values()) if (open(w) && matches(s, pr, w)) l.add(item(s, r, w, s(pr, "user_id")));
					return ok("Matches", list(r, l));
				}
				for (JsonObject p : s.props.values())
					if (!s(p, "state").equals("3") && near(pr, s(p, "city"), s(p, "lattitude"), s(p, "longitude"))
							&& Properties.matches(p, s(pr, "price_from"), s(pr, "price_to"), s(pr, "no_of_bedroom"),
									s(pr, "no_of_bathroom")))
						l.add(Properties.item(s, r, p, s(pr, "user_id")));
				return ok("Matches", o("imagesPath", r.base + "/files/", "property_data", arr(slice(l, r)), "total_result", l.size()));
			});
		}
	}

	private static JsonObject save(StubServer s, Req r) {
		String uid = r.uid("user_id");
		JsonObject p = Properties.prop(s, r.get("property_id"));
		if (s.user(uid) == null) return fail(401, "Unknown user");
		if (r.get("title").isEmpty() || p == null) return fail(400, "A title and a property are required");
		JsonObject w = s.wos.get(r.get("workorder_id"));
		boolean edit = w != null;
		if (edit && !s(w, "user_id").equals(uid)) return fail(403, "Not your work order");
		if (!edit) {
			String id = s.id(), as = r.get("published_as").isEmpty() ? "3" : r.get("published_as");
			w = o("id", id, "user_id", uid, "published_as", as, "market", as.equals("2") ? "0" : "1",
					"landlord_id", as.equals("2") ? s(p, "user_id") : "", "state", "1", "contractor_id", "", "final_price", "",
					"start_date", "", "rating", "", "approved", "0", "created_at", now());
			s.wos.put(id, w);
		}
		for (String k : new String[] {"title", "description", "workorder_type", "priority"})
			if (!edit || !r.get(k).isEmpty()) w.addProperty(k, r.get(k));
		w.addProperty("property_id", s(p, "id"));
		w.add("images", StubServer.list(r.get("workorder_images_id")));
		if (!edit && s(w, "market").equals("0"))
			s.notify(s(w, "landlord_id"), uid, "2", s(w, "id"), s.name(uid) + " asks you to publish a work order: " + s(w, "title"), r);
		else if (!edit) prospects(s, r, w);
		return ok(edit ? "Work order updated" : "Work order created", o("id", s(w, "id")));
	}

	/** Whether contractors can find and quote on the work order. */
	private static boolean open(JsonObject w) {
		return s(w, "market").equals("1") && (s(w, "state").equals("1") || s(w, "state").equals("2"));
	}

	private static List<String> owners(JsonObject w) {
		List<String> l = new ArrayList<>();
		if (w == null) return l;
		l.add(s(w, "user_id"));
		if (!s(w, "landlord_id").isEmpty()) l.add(s(w, "landlord_id"));
		return l;
	}

	/** The id of the contractor's live quote on the work order, or "". */
	private static String quote(StubServer s, JsonObject w, String uid) {
		for (JsonObject q : s.quotes.values())
			if (s(q, "work_order_id").equals(s(w, "id")) && s(q, "user_id").equals(uid) && !s(q, "status").equals("2")) return s(q, "id");
		return "";
	}

	private static String pending(StubServer s, JsonObject w) {
		for (JsonObject q : s.quotes.values())
			if (s(q, "work_order_id").equals(s(w, "id")) && s(q, "status").equals("0")) return s(q, "id");
		return "";
	}

	static String parent(StubServer s, String sub) {
		for (JsonElement c : s.ref.getAsJsonArray("workorder_categories"))
			for (JsonElement sc : c.getAsJsonObject().getAsJsonArray("sub_category"))
				if (s(sc.getAsJsonObject(), "id").equals(sub)) return s(c.getAsJsonObject(), "id");
		return "";
	}

	private static String priority(StubServer s, String id) {
		JsonObject p = Properties.find(s.ref.getAsJsonArray("priorities"), "id", id);
		return p == null ? id : s(p, "name");
	}

	private static String image(StubServer s, Req r, JsonObject w) {
		JsonArray a = w.getAsJsonArray("images");
		return a.size() == 0 ? "" : s.fileUrl(r, a.get(0).getAsString());
	}

	private static JsonObject list(Req r, List<JsonElement> l) {
		return o("imagesPath", r.base + "/files/", "workorder_list", arr(slice(l, r)), "workorder_data", new JsonArray());
	}

	static JsonObject item(StubServer s, Req r, JsonObject w, String viewer) {
		JsonObject p = s.props.get(s(w, "property_id"));
		int n = 0;
		for (JsonObject q : s.quotes.values()) if (s(q, "work_order_id").equals(s(w, "id"))) n++;
		JsonArray mine = new JsonArray();
		String qid = quote(s, w, s(w, "contractor_id").isEmpty() ? viewer : s(w, "contractor_id"));
		if (!qid.isEmpty()) mine.add(o("start_date", s(s.quotes.get(qid), "start_date"), "offer_price", s(s.quotes.get(qid), "offer_price")));
		return o("id", s(w, "id"), "title", s(w, "title"), "category_name", Users.category(s, s(w, "workorder_type")),
				"priority", priority(s, s(w, "priority")), "created_at", s(w, "created_at"), "quotes_count", String.valueOf(n),
				"contractor_quote_data", mine, "suit_number", s(p, "suit_number"), "street_address_line_1", s(p, "street_address"),
				"city", s(p, "city"), "final_price", s(w, "final_price"), "workorder_image", image(s, r, w),
				"contractor_image", s.userImage(r, s(w, "contractor_id")), "lattitude", s(p, "lattitude"),
				"longitude", s(p, "longitude"), "property_unique_ref_no", s(p, "property_unique_ref_no"));
	}

	static JsonObject fav(StubServer s, Req r, JsonObject w) {
		JsonObject p = s.props.get(s(w, "property_id"));
		JsonArray imgs = new JsonArray();
		for (JsonElement e : w.getAsJsonArray("images")) imgs.add(s.fileUrl(r, e.getAsString()));
		return o("id", s(w, "id"), "address", s(p, "street_address"), "category_name", Users.category(s, s(w, "workorder_type")),
				"city_name", s(p, "city"), "country_name", s(p, "country"), "created_at", s(w, "created_at"),
				"final_price", s(w, "final_price"), "is_favourite", "1", "workorder_images", imgs);
	}

	private static JsonObject detail(StubServer s, Req r, JsonObject w, String viewer) {
		JsonObject p = s.props.get(s(w, "property_id")), u = s.user(s(w, "user_id"));
		String c = s(w, "contractor_id"), other = viewer.equals(c) || c.isEmpty() ? s(w, "user_id") : c;
		JsonArray imgs = new JsonArray();
		for (JsonElement e : w.getAsJsonArray("images")) imgs.add(o("id", e.getAsString(), "image_name", s.fileUrl(r, e.getAsString())));
		String header = "";
		for (JsonObject h : s.headers.values())
			if (s(h, "type").equals("2") && s(h, "entity_id").equals(s(w, "id")) && Social.member(h, viewer) && Social.member(h, other))
				header = s(h, "id");
		JsonObject ou = s.user(other);
		JsonObject d = o("id", s(w, "id"), "title", s(w, "title"), "category_name", Users.category(s, s(w, "workorder_type")),
				"priority", priority(s, s(w, "priority")), "suit_number", s(p, "suit_number"), "street_address_line_1", s(p, "street_address"),
				"city", s(p, "city"), "province", s(p, "province"), "country", s(p, "country"), "postal_code", s(p, "postal_code"),
				"description", s(w, "description"), "first_name", s(u, "first_name"), "user_name", s.name(s(w, "user_id")),
				"created_at", s(w, "created_at"), "final_price", s(w, "final_price"), "workorder_state", s(w, "state"),
				"workorder_offer", quote(s, w, viewer).isEmpty() ? "0" : "1",
				"published_as", s(w, "market").equals("0") ? "Landlord" : "Marketplace",
				"is_favourite", s.favs.contains("w" + viewer + "|" + s(w, "id")) ? "1" : "0", "workorder_image", imgs,
				"lattitude", s(p, "lattitude"), "longitude", s(p, "longitude"),
				"links", o("self", r.base + "/api/v2/workorder/" + s(w, "id")),
				"message_thread", o("property_id", s(p, "id"), "property_unique_ref_number", s(p, "property_unique_ref_no"),
						"street_address_line_1", s(p, "street_address"), "image_title", s.userImage(r, other),
						"first_name", s(ou, "first_name"), "last_name", s(ou, "last_name"), "header_id", header,
						"workorder_id", s(w, "id"), "workorder_title", s(w, "title")));
		if (!c.isEmpty())
			d.add("contractor_data", o("contractor_image", s.userImage(r, c), "first_name", s(s.user(c), "first_name"),
					"user_id", c, "start_date", s(w, "start_date")));
		return d;
	}

	/** Whether a place lies in a saved search's area: within its radius (km) of its centre, else in its city. */
	static boolean near(JsonObject pr, String city, String lat, String lng) {
		double cl = num(s(pr, "center_lat")), cg = num(s(pr, "center_long")), rad = num(s(pr, "radius"));
		double la = num(lat), lo = num(lng);
		if (!Double.isNaN(cl) && !Double.isNaN(cg) && !Double.isNaN(rad) && !Double.isNaN(la) && !Double.isNaN(lo)) {
			double dl = Math.toRadians(la - cl), dg = Math.toRadians(lo - cg);
			double a = Math.pow(Math.sin(dl / 2), 2) + Math.cos(Math.toRadians(cl)) * Math.cos(Math.toRadians(la)) * Math.pow(Math.sin(dg / 2), 2);
			return 6371 * 2 * Math.asin(Math.sqrt(a)) <= rad;
		}
		String want = Properties.city(s(pr, "location"));
		return want.isEmpty() || want.equalsIgnoreCase(city);
	}

	private static boolean matches(StubServer s, JsonObject pr, JsonObject w) {
		JsonObject p = s.props.get(s(w, "property_id"));
		String day = s(w, "created_at").substring(0, 10), from = s(pr, "start_date"), to = s(pr, "end_date");
		return near(pr, s(p, "city"), s(p, "lattitude"), s(p, "longitude")) && (from.isEmpty() || day.compareTo(from) >= 0)
				&& (to.isEmpty() || day.compareTo(to) <= 0) && !s(w, "user_id").equals(s(pr, "user_id"));
	}

	/** Tells contractors whose saved searches match a work order newly on the marketplace. */
	private static void prospects(StubServer s, Req r, JsonObject w) {
		for (JsonObject pr : s.prospects.values())
			if (s(pr, "kind").equals("workorder") && matches(s, pr, w))
				s.notify(s(pr, "user_id"), s(w, "user_id"), "2", s(w, "id"), "A new work order matches your saved search: " + s(w, "title"), r);
	}
}
