// Local stand-in for the app's server: accounts, profiles, settings and a user's records.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.StubServer.*;

final class Users {
	static final String PROFILE = "first_name last_name email phone_number role_type company_name country_name country_id"
			+ " province_id province_name office_number city suit postal_code street_address dob gender short_bio"
			+ " preferred_language emergency_contact category_id";
	static final String PRIVACY = "email_public email_private email_tenant email_landlord email_contractor phone_public"
			+ " phone_private phone_tenant phone_landlord phone_contractor address_public address_private address_tenant"
			+ " address_landlord address_contractor";
	static final String NOTIFY = "msg_email msg_text msg_push search_email search_text search_push notification_email"
			+ " notification_text notification_push workorder_email workorder_text workorder_push";
	static final Map<String, String> RECORD_KEYS = Map.of(
			"reference", "updated_at ref_email province_id country_id landlord_email country_name city id added_at"
					+ " province_name postal_code suit landlord_name user_id ref_number is_current street_address ref_name landlord_contact",
			"work", "updated_at position company_country_name employer_email company_province_id employer_name"
					+ " company_street_address company_city company_postal_code id end_date company_province_name added_at"
					+ " employer_contact company_name company_suit user_id is_current start_date company_country_id",
			"certificate", "id service_number license_number license_document_id license_document_file document_name",
			"service", "id category_id sub_category_id category_name sub_category_name");
	private static final Random RANDOM = new Random();

	static void routes(StubServer s) {
		s.route("POST", "user/signup", r -> signup(s, r));
		s.route("POST", "user/signin", r -> {
			JsonObject u = byEmail(s, r.get("email"));
			if (u == null) return fail(404, "No account uses this e-mail address");
			if (!s(u, "password").equals(r.get("password"))) return fail(401, "Wrong password");
			String t = token();
			s.tokens.put(t, s(u, "user_id"));
			JsonObject p = profile(s, r, u);
			p.addProperty("token", t);
			return ok("Signed in", p);
		});
		s.route("POST", "user/signout", r -> {
			if (r.token != null) s.tokens.remove(r.token);
			return ok("Signed out", null);
		});
		s.route("POST", "user/forgotPassword", r -> {
			JsonObject u = byEmail(s, r.get("email"));
			if (u == null) return fail(404, "No account uses this e-mail address");
			String pw = token().substring(0, 8);
			u.addProperty("password", pw);
			System.out.println("[mail to " + s(u, "email") + "] temporary password: " + pw);
			return ok("A temporary password has been sent to " + s(u, "email"), null);
		});
		s.route("POST", "user/reSendEmailVerification", r -> {
			JsonObject u = s.user(r.uid("user_id"));
			if (u == null) return fail(404, "Unknown user");
			u.addProperty("email_link", token());
			System.out.println("[mail to " + s(u, "email") + "] please verify your e-mail address: " + r.base
					+ "/api/v2/user/verifyEmail/" + s(u, "email_link"));
			if (s(u, "is_mobile_verified").equals("0") && !s(u, "phone_number").isEmpty()) sendCode(s, s(u, "phone_number"));
			return ok("Verification e-mail sent", profile(s, r, u));
		});
		s.route("GET", "user/verifyEmail/{}", r -> {
			for (JsonObject u : s.users.values()) {
				if (!s(u, "email_link").equals(r.p.get(0))) continue;
				u.addProperty("is_email_verified", "1");
				return ok("E-mail address " + s(u, "email") + " verified", null);
			}
			return fail(404, "This link is not valid");
		});
		s.route("POST", "user/mverification", r -> {
			JsonObject u = s.user(r.uid("user_id"));
			if (u == null) return fail(404, "Unknown user");
			if (!r.get("mVerificationCode").equals(s.codes.get(digits(s(u, "phone_number")))))
				return fail(400, "Wrong verification code");
			u.addProperty("is_mobile_verified", "1");
			return ok("Mobile number verified", profile(s, r, u));
		});
		s.route("POST", "user/changePassword", r -> {
			JsonObject u = s.user(r.uid("user_id"));
			if (u == null) return fail(404, "Unknown user");
			if (!s(u, "password").equals(r.get("old_password"))) return fail(400, "Old password is wrong");
			if (r.get("new_password").isEmpty()) return fail(400, "New password is empty");
			u.addProperty("password", r.get("new_password"));
			return ok("Password changed", null);
		});
		s.route("POST", "user/updatePhoneNumber", r -> {
			JsonObject u = s.user(r.uid("user_id"));
			String phone = r.get("phone_number");
			if (u == null) return fail(404, "Unknown user");
			if (phone.isEmpty()) return fail(400, "Phone number is empty");
			if (!r.get("old_phone_number").isEmpty() && !r.get("old_phone_number").equals(s(u, "phone_number")))
				return fail(400, "Old phone number does not match");
			boolean coded = !r.get("mVerificationCode").isEmpty();
			if (coded && !r.get("mVerificationCode").equals(s.codes.get(digits(phone)))) return fail(400, "Wrong verification code");
			u.addProperty("phone_number", phone);
			u.addProperty("is_mobile_verified", coded ? "1" : "0");
			return ok("Phone number updated", profile(s, r, u));
		});
		s.route("GET", "user/updatePhoneNumber", r -> sendCode(s, r.get("phone_number")));
		s.route("GET", "user/sendVerificationCode", r -> sendCode(s, r.get("phone_number")));
		s.route("GET", "user/setting/{}", r -> {
			JsonObject u = s.user(r.p.get(0));
			if (u == null) return fail(404, "Unknown user");
			return ok("Settings", o("privacy_setting", u.get("privacy"), "notification_setting", u.get("notification")));
		});
		s.route("POST", "user/setting", r -> {
			JsonObject u = s.user(r.uid("user_id"));
			if (u == null) return fail(404, "Unknown user");
			boolean privacy = r.get("type").equals("privacy");
			JsonObject set = u.getAsJsonObject(privacy ? "privacy" : "notification");
			for (String k : (privacy ? PRIVACY : NOTIFY).split(" ")) if (r.b.containsKey(k)) set.addProperty(k, r.get(k));
			return ok("Settings saved", o("privacy_setting", u.get("privacy"), "notification_setting", u.get("notification")));
		});
		s.route("GET", "user/profile/{}", r -> {
			JsonObject u = s.user(r.p.get(0));
			return u == null ? fail(404, "Unknown user") : ok("Profile", profile(s, r, u));
		});
		s.route("GET", "user/checkProfile/{}", r -> {
			JsonObject u = s.user(r.p.get(0));
			if (u == null) return fail(404, "Unknown user");
			JsonObject d = profile(s, r, u);
			d.add("profile_data", profile(s, r, u));
			d.add("company_list", company(u));
			d.add("certificates_list", records(s, r, u, "certificate"));
			d.add("user_reference_list", records(s, r, u, "reference"));
			d.add("work_experience_list", records(s, r, u, "work"));
			return ok("Profile", d);
		});
		s.route("POST", "user/profileinfo", r -> {
			JsonObject u = s.user(r.uid("user_id"));
			if (u == null) return fail(404, "Unknown user");
			for (Map.Entry<String, String> e : r.b.entrySet()) {
				String k = e.getKey().replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase();
				if (k.equals("email") && byEmail(s, e.getValue()) != null && byEmail(s, e.getValue()) != u)
					return fail(400, "This e-mail address is already used");
				if (k.equals("email") && !e.getValue().trim().equalsIgnoreCase(s(u, "email"))) u.addProperty("is_email_verified", "0");
				if ((" " + PROFILE + " ").contains(" " + k + " ") && !k.equals("role_type")) u.addProperty(k, e.getValue().trim());
			}
			if (!r.get("employerName").isEmpty()) {
				JsonObject w = o("user_id", s(u, "user_id"), "kind", "work", "employer_name", r.get("employerName"),
						"position", r.get("position"), "start_date", r.get("startDate"), "end_date", r.get("endDate"));
				add(s, w);
			}
			return ok("Profile updated", profile(s, r, u));
		});
		s.route("GET", "user/profileinfo", r -> {
			JsonObject u = byEmail(s, r.get("email"));
			return ok(u == null ? "No account uses this e-mail address" : "Account found", u == null ? null : profile(s, r, u));
		});
		s.route("POST", "user/image", r -> {
			JsonObject u = s.user(r.uid("user_id"));
			Upload f = r.files.get("profileImage");
			if (u == null) return fail(404, "Unknown user");
			if (f == null) return fail(400, "No profileImage part");
			u.addProperty("image_id", s.store(f).id);
			return env(200, "Profile image updated", el(s.fileUrl(r, f.id)));
		});
		s.route("GET", "user/companyinfo", r -> {
			JsonObject u = s.user(r.uid("user_id"));
			return u == null ? fail(401, "Not signed in") : ok("Company info", o("company_info_list", company(u)));
		});
		for (String[] k : new String[][] {{"references", "reference", "reference", "reference"},
				{"workinfo", "workinfo", "workinfo", "work"}, {"certificates", "certificates", "certificate", "certificate"},
				{"services", "services", "service", "service"}}) {
			s.route("GET", "user/{}/" + k[0], r -> {
				JsonObject u = s.user(r.p.get(0));
				if (u == null) return fail(404, "Unknown user");
				return ok("Records", lists(s, r, u));
			});
			s.route("POST", "user/" + k[1], r -> {
				JsonObject u = s.user(r.uid("user_id"));
				if (u == null) return fail(404, "Unknown user");
				JsonObject rec = new JsonObject();
				r.b.forEach(rec::addProperty);
				rec.addProperty("user_id", s(u, "user_id"));
				rec.addProperty("kind", k[3]);
				if (k[3].equals("service")) {
					rec.addProperty("category_name", category(s, r.get("category_id")));
					rec.addProperty("sub_category_name", category(s, r.get("sub_category_id")));
				}
				add(s, rec);
				return ok("Saved", lists(s, r, u));
			});
			s.route("DELETE", "user/" + k[2] + "/{}", r -> {
				JsonObject rec = s.records.get(r.p.get(0));
				if (rec == null || !s(rec, "kind").equals(k[3])) return fail(404, "No such record");
				s.records.remove(r.p.get(0));
				return ok("Deleted", null);
			});
		}
		s.route("POST", "file/document", r -> {
			Upload f = r.files.get("document");
			if (f == null) return fail(400, "No document part");
			s.store(f);
			return ok("Uploaded", o("image_id", f.id, "image_name", f.original));
		});
		s.route("DELETE", "file/document/{}", r -> {
			Upload f = s.file(r.p.get(0));
			if (f == null) return fail(404, "No such file");
			s.files.remove(f.name);
			return ok("Deleted", null);
		});
	}

	private static JsonObject signup(StubServer s, Req r) {
		for (String k : new String[] {"first_name", "email", "password", "role_type"})
			if (r.get(k).isEmpty()) return fail(400, k + " is required");
		if (byEmail(s, r.get("email")) != null) return fail(400, "This e-mail address is already used");
		String id = s.id();
		JsonObject u = o("user_id", id, "password", r.get("password"), "is_active", "1", "admin_active", "1",
				"is_email_verified", "1", "is_mobile_verified", "0", "image_id", "", "added_at", now());
		for (String k : PROFILE.split(" ")) u.addProperty(k, r.get(k));
		u.addProperty("role_name", s(s.ref.getAsJsonObject("roles"), r.get("role_type")));
		JsonObject privacy = new JsonObject(), notification = new JsonObject();
		for (String k : PRIVACY.split(" ")) privacy.addProperty(k, k.contains("public") ? "1" : "0");
		for (String k : NOTIFY.split(" ")) notification.addProperty(k, "1");
		u.add("privacy", privacy);
		u.add("notification", notification);
		s.users.put(id, u);
		if (!r.get("phone_number").isEmpty()) sendCode(s, r.get("phone_number"));
		return ok("Account created", profile(s, r, u));
	}

	private static JsonObject sendCode(StubServer s, String phone) {
		if (phone.isEmpty()) return fail(400, "Phone number is empty");
		String code = String.valueOf(1000 + RANDOM.nextInt(9000));
		s.codes.put(digits(phone), code);
		System.out.println("[text to " + phone + "] verification code: " + code);
		return ok("Verification code sent to " + phone, null);
	}

	/** A phone number's digits: the same number with or without its punctuation. */
	private static String digits(String phone) {
		return phone.replaceAll("\\D", "");
	}

	static JsonObject byEmail(StubServer s, String email) {
		for (JsonObject u : s.users.values()) if (!email.isEmpty() && s(u, "email").equalsIgnoreCase(email)) return u;
		return null;
	}

	/** The profile as both ProfileData and ProfileDataModel read it. */
	static JsonObject profile(StubServer s, Req r, JsonObject u) {
		JsonObject p = o("user_id", s(u, "user_id"), "role_name", s(u, "role_name"), "is_active", s(u, "is_active"),
				"admin_active", s(u, "admin_active"), "is_email_verified", s(u, "is_email_verified"),
				"is_mobile_verified", s(u, "is_mobile_verified"));
		for (String k : PROFILE.split(" ")) p.addProperty(k, s(u, k));
		String img = s.fileUrl(r, s(u, "image_id"));
		p.addProperty("user_image_path", img);
		p.addProperty("imagePath", img);
		p.addProperty("user_rating", rating(s, s(u, "user_id")));
		p.add("country_list", s.ref.get("countries"));
		return p;
	}

	/** Average of the ratings given for the user's work. */
	static float rating(StubServer s, String uid) {
		float sum = 0;
		int n = 0;
		for (JsonObject w : s.wos.values()) {
			if (s(w, "contractor_id").equals(uid) && !s(w, "rating").isEmpty()) {
				sum += (float) num(s(w, "rating"));
				n++;
			}
		}
		return n == 0 ? 0 : sum / n;
	}

	private static JsonArray company(JsonObject u) {
		List<JsonElement> l = new ArrayList<>();
		if (!s(u, "company_name").isEmpty())
			l.add(o("id", s(u, "user_id"), "user_id", s(u, "user_id"), "company_name", s(u, "company_name"),
					"company_street_address", s(u, "street_address"), "company_suit", s(u, "suit"),
					"company_city", s(u, "city"), "company_postal_code", s(u, "postal_code"),
					"company_province_id", s(u, "province_id"), "company_province_name", s(u, "province_name"),
					"company_country_id", s(u, "country_id"), "company_country_name", s(u, "country_name"),
					"insurance_document_id", "", "wsb_document_id", "",
					"insurance_number", "", "wsb_number", "", "business_number", "", "total_business_years", "",
					"est_since", "", "is_current", "1", "added_at", s(u, "added_at"), "updated_at", s(u, "added_at")));
		return arr(l);
	}

	private static void add(StubServer s, JsonObject rec) {
		String id = s.id();
		rec.addProperty("id", id);
		rec.addProperty("added_at", now());
		rec.addProperty("updated_at", now());
		s.records.put(id, rec);
	}

	private static JsonObject lists(StubServer s, Req r, JsonObject u) {
		return o("user_reference_list", records(s, r, u, "reference"), "work_experience_list", records(s, r, u, "work"),
				"certificates_list", records(s, r, u, "certificate"), "services_list", records(s, r, u, "service"));
	}

	private static JsonArray records(StubServer s, Req r, JsonObject u, String kind) {
		List<JsonElement> l = new ArrayList<>();
		for (JsonObject rec : s.records.values()) {
			if (!s(rec, "kind").equals(kind) || !s(rec, "user_id").equals(s(u, "user_id"))) continue;
			JsonObject out = new JsonObject();
			for (String k : RECORD_KEYS.get(kind).split(" ")) out.addProperty(k, s(rec, k));
			if (kind.equals("certificate"))
				out.addProperty("license_document_file", s.fileUrl(r, s(rec, "license_document_id")));
			if (!kind.equals("certificate") && !kind.equals("service")) out.add("documents_id", new JsonArray());
			l.add(out);
		}
		return arr(l);
	}

	/** The name of a work-order category or sub-category by id. */
	static String category(StubServer s, String id) {
		for (JsonElement c : s.ref.getAsJsonArray("workorder_categories")) {
			JsonObject co = c.getAsJsonObject();
			if (s(co, "id").equals(id)) return s(co, "category_name");
			for (JsonElement sc : co.getAsJsonArray("sub_category"))
				if (s(sc.getAsJsonObject(), "id").equals(id)) return s(sc.getAsJsonObject(), "category_name");
		}
		return "";
	}
}
