// Local stand-in for the app's server: messages, notifications, FAQs, home services and local businesses.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubserver.StubServer.*;

final class Social {
	static void routes(StubServer s) {
		s.route("GET", "messages/headers", r -> {
			String uid = r.uid("user_id");
			List<JsonObject> hs = new ArrayList<>();
			for (JsonObject h : s.headers.values()) if (member(h, uid)) hs.add(h);
			hs.sort((a, b) -> s(b, "updated_at").compareTo(s(a, "updated_at")));
			List<JsonElement> l = new ArrayList<>();
			for (JsonObject h : hs) {
				String other = s(h, "a").equals(uid) ? s(h, "b") : s(h, "a");
				int unread = 0;
				for (JsonObject m : s.msgs.values())
					if (s(m, "header_id").equals(s(h, "id")) && !s(m, "sender_id").equals(uid) && s(m, "read").equals("0")) unread++;
				l.add(o("id", s(h, "id"), "first_name", s.name(other), "message_subject", s(h, "subject"),
						"image_path", s.userImage(r, other), "sent_at", s(h, "updated_at"), "unreadmsgcount", unread));
			}
			return ok("Conversations", arr(slice(l, r)));
		});
		s.route("GET", "messages/headers/{}", r -> {
			JsonObject h = s.headers.get(r.p.get(0));
			String uid = r.uid("user_id");
			if (h == null || !member(h, uid)) return fail(404, "No such conversation");
			for (JsonObject m : s.msgs.values())
				if (s(m, "header_id").equals(s(h, "id")) && !s(m, "sender_id").equals(uid)) m.addProperty("read", "1");
			return ok("Messages", thread(s, r, h));
		});
		s.route("POST", "messages", r -> {
			String uid = r.uid("user_id"), text = r.get("message");
			if (s.user(uid) == null) return fail(401, "Unknown user");
			if (text.isEmpty()) return fail(400, "The message is empty");
			JsonObject h = s.headers.get(r.get("header_id"));
			if (h == null) h = open(s, uid, r.get("type"), r.get("entity_id"));
			if (h == null || !member(h, uid)) return fail(404, "There is nobody to send this message to");
			String id = s.id(), to = s(h, "a").equals(uid) ? s(h, "b") : s(h, "a");
			s.msgs.put(id, o("id", id, "header_id", s(h, "id"), "sender_id", uid, "content", text, "sent_at", now(), "read", "0"));
			h.addProperty("updated_at", now());
			s.notify(to, uid, s(h, "type"), s(h, "entity_id"), s.name(uid) + " sent you a message: " + text, r);
			return ok("Message sent", thread(s, r, h));
		});
		s.route("GET", "notification/{}", r -> {
			String type = r.get("type");
			List<JsonElement> l = new ArrayList<>();
			for (JsonObject n : s.notes.values())
				if (s(n, "user_id").equals(r.p.get(0)) && (type.isEmpty() || s(n, "type").equals(type))) l.add(without(n, "user_id"));
			Collections.reverse(l);
			return ok("Notifications", arr(l));
		});
		s.route("GET", "faqs/{}", r -> {
			JsonElement f = s.ref.getAsJsonObject("faqs").get(r.p.get(0));
			return ok("FAQs", f == null ? new JsonArray() : f);
		});
		s.route("GET", "services", r -> {
			List<JsonElement> l = new ArrayList<>();
			for (JsonElement c : s.ref.getAsJsonArray("workorder_categories"))
				l.add(o("id", s(c.getAsJsonObject(), "id"), "category_name", s(c.getAsJsonObject(), "category_name"), "category_image", ""));
			return ok("Service categories", o("category_list", arr(l)));
		});
		s.route("GET", "business", r -> ok("Business categories", o("category_list", s.ref.get("business_categories"))));
		s.route("GET", "services/detail/{}", r -> {
			JsonObject u = s.user(r.p.get(0));
			if (u == null || !s(u, "role_type").equals("3")) return fail(404, "No such service");
			JsonObject d = service(s, r, u);
			d.add("business_hours", new JsonArray());
			JsonArray imgs = new JsonArray();
			if (!s(u, "image_id").isEmpty()) imgs.add(o("name", s.fileUrl(r, s(u, "image_id"))));
			d.add("service_images", imgs);
			return ok("Service", o("service_detail", d));
		});
		s.route("GET", "services/{}", r -> {
			List<JsonElement> l = new ArrayList<>();
			for (JsonObject u : s.users.values()) if (s(u, "role_type").equals("3") && offers(s, u, r.p.get(0))) l.add(service(s, r, u));
			return ok("Services", o("service_list", arr(l)));
		});
		s.route("GET", "business/detail/{}", r -> {
			JsonArray all = s.ref.getAsJsonArray("businesses");
			JsonObject b = Properties.find(all, "id", r.p.get(0));
			if (b == null) return fail(404, "No such business");
			List<String> ids = new ArrayList<>();
			for (JsonElement e : all)
				if (s(e.getAsJsonObject(), "category_id").equals(s(b, "category_id"))) ids.add(s(e.getAsJsonObject(), "id"));
			int i = ids.indexOf(s(b, "id"));
			return ok("Business", o("business_detail", b, "next_business_id", i + 1 < ids.size() ? ids.get(i + 1) : "",
					"prev_business_id", i > 0 ? ids.get(i - 1) : ""));
		});
		s.route("GET", "business/{}", r -> {
			List<JsonElement> l = new ArrayList<>();
			for (JsonElement e : s.ref.getAsJsonArray("businesses")) {
				JsonObject b = e.getAsJsonObject();
				if (!s(b, "category_id").equals(r.p.get(0))) continue;
				JsonObject cat = Properties.find(s.ref.getAsJsonArray("business_categories"), "id", s(b, "category_id"));
				l.add(o("id", s(b, "id"), "business_category_name", s(cat, "category_name"), "city", s(b, "city"),
						"feature_image", "", "postal_code", s(b, "postal_code"), "province_name", s(b, "province_name"),
						"street_address", s(b, "street_address")));
			}
			return ok("Businesses", o("business_list", arr(l)));
		});
	}

	static boolean member(JsonObject h, String uid) {
		return !uid.isEmpty() && (s(h, "a").equals(uid) || s(h, "b").equals(uid));
	}

	/** The conversation about a property ("1") or work order ("2") between the sender and its other party. */
	private static JsonObject open(StubServer s, String uid, String type, String entity) {
		JsonObject p = Properties.prop(s, entity), w = s.wos.get(entity);
		String to, id, subject;
		if (w != null && (type.equals("2") || p == null)) {
			type = "2";
			id = s(w, "id");
			subject = s(w, "title");
			to = uid.equals(s(w, "user_id")) || uid.equals(s(w, "landlord_id")) ? s(w, "contractor_id") : s(w, "user_id");
		} else if (p != null) {
			type = "1";
			id = s(p, "id");
			subject = s(p, "street_address");
			to = uid.equals(s(p, "user_id")) ? s(p, "tenant_id") : s(p, "user_id");
		} else {
			return null;
		}
		if (to.isEmpty() || to.equals(uid)) return null;
		for (JsonObject h : s.headers.values())
			if (s(h, "type").equals(type) && s(h, "entity_id").equals(id) && member(h, uid) && member(h, to)) return h;
		String hid = s.id();
		JsonObject h = o("id", hid, "type", type, "entity_id", id, "subject", subject, "a", uid, "b", to, "updated_at", now());
		s.headers.put(hid, h);
		return h;
	}

	private static JsonObject thread(StubServer s, Req r, JsonObject h) {
		List<JsonElement> l = new ArrayList<>();
		for (JsonObject m : s.msgs.values()) {
			if (!s(m, "header_id").equals(s(h, "id"))) continue;
			String from = s(m, "sender_id");
			l.add(o("header_id", s(h, "id"), "id", s(m, "id"), "content", s(m, "content"),
					"image_title", s.fileName(s(s.user(from), "image_id")), "image_path", s.userImage(r, from),
					"first_name", s(s.user(from), "first_name"), "sender_id", from, "message_subject", s(h, "subject"),
					"sent_at", s(m, "sent_at")));
		}
		return o("message_lists", arr(l), "total_message_count", String.valueOf(l.size()), "message_count", String.valueOf(l.size()));
	}

	private static boolean offers(StubServer s, JsonObject u, String cat) {
		String c = s(u, "category_id");
		if (c.equals(cat) || WorkOrders.parent(s, c).equals(cat)) return true;
		for (JsonObject rec : s.records.values())
			if (s(rec, "kind").equals("service") && s(rec, "user_id").equals(s(u, "user_id")) && s(rec, "category_id").equals(cat)) return true;
		return false;
	}

	private static JsonObject service(StubServer s, Req r, JsonObject u) {
		return o("id", s(u, "user_id"), "service_category_id", s(u, "category_id"),
				"service_category_name", Users.category(s, s(u, "category_id")), "feature_image", s.fileUrl(r, s(u, "image_id")),
				"first_name", s(u, "first_name"), "last_name", s(u, "last_name"), "company_name", s(u, "company_name"),
				"company_phone", s(u, "office_number").isEmpty() ? s(u, "phone_number") : s(u, "office_number"),
				"company_email", s(u, "email"), "company_website", "", "company_bio", s(u, "short_bio"),
				"street_address", s(u, "street_address"), "suit", s(u, "suit"), "city", s(u, "city"),
				"province_id", s(u, "province_id"), "province_name", s(u, "province_name"), "country_id", s(u, "country_id"),
				"country_name", s(u, "country_name"), "postal_code", s(u, "postal_code"),
				"walk_score", "", "subway_stop", "", "neighbourhood", "", "business_hours", "", "added_at", s(u, "added_at"),
				"updated_at", s(u, "added_at"));
	}
}
