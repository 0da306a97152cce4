/*
 * Serves every request through one handler that holds the server's lock while routing by path
 * prefix to the agency pages, the ws services, the drawn PNGs or a directions reply, with all
 * state kept in this object's maps and lists. The directions reply copies the XML shape of the
 * Google Directions API but not its behaviour: it follows no roads and accepts only "lat,lng"
 * pairs as ends.
 */
package server;

/*
 * StubServer: a small working stand-in for the employment agency's server that the app
 * org.ixdalia.myanapec talks to (the hosts of util/URLS.java: the "sigec-app-rv" pages of the
 * job seekers and the offers, and the "ixdalia/ws" web services), for the driving-directions
 * service read by util.GMapV2Direction (points on the straight line between the two ends), and
 * for the images the app loads (small PNGs drawn here).
 *
 * Written from what the app sends and reads,
 * not from the real server. JDK only (com.sun.net.httpserver), seed data of its own, all state in
 * memory, every answer computed from that state. Source kept ASCII: accents are written as unicode escapes.
 *
 *   java stubs/server/StubServer.java 8080                          (prints its URL)
 *   StubServer s = StubServer.start(0); s.baseUrl(); ... s.stop();   (tests; binds 127.0.0.1)
 *
 * Seeded accounts (CIN / password / e-mail / phone):
 *   AB123456 / secret1 / salma.elamrani@example.ma / 0611223344
 *   CD789012 / secret2 / youssef.bennani@example.ma / 0677889900
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
	static {
		System.setProperty("java.awt.headless", "true");
	}

	private static final String COOKIE = "STUBSESSID";
	private static final int PAGE_SIZE = 10;
	private static final String RECHERCHE = "Recherche"; // the status that needs a cancellation reason
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
	private static final String CHERCHEURS = "sigec-app-rv/chercheurs/";

	// ------------------------------------------------------------------ state

	static final class User {
		final String id, cin, password, nom, prenom, email, gsm;
		String status = RECHERCHE, annulation = "";
		final LinkedHashSet<Integer> kept = new LinkedHashSet<>(); // offer ids, in the order kept

		User(String id, String cin, String password, String nom, String prenom, String email, String gsm) {
			this.id = id;
			this.cin = cin;
			this.password = password;
			this.nom = nom;
			this.prenom = prenom;
			this.email = email;
			this.gsm = gsm;
		}
	}

	static final class Offer {
		int id, region, posts;
		String ref, date, title, jobId, sector, contract, company, companyDesc, city, cityName,
				description, profile, diploma, option, experience, salary, permit, skills, languages,
				characteristics, startDate, agency, employee, comment, text;
	}

	static final class Alert {
		int id;
		String userId, titre, frequence, motsCle, jobId, contractId, villeId, etat, date;
	}

	record Agency(String name, String address, String city, String phone, double lat, double lng) {
	}

	record Application(String userId, int offerId, String cv, String motivation, String date) {
	}

	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final SecureRandom random = new SecureRandom();
	private final Map<String, User> users = new LinkedHashMap<>(); // by id
	private final List<Offer> offers = new ArrayList<>(); // ascending id = ascending date
	private final Map<Integer, Alert> alerts = new LinkedHashMap<>();
	private final List<Agency> agencies = new ArrayList<>();
	private final Map<String, String> sessions = new HashMap<>(); // cookie value -> user id
	private final List<Application> applications = new ArrayList<>();
	private final List<Map<String, String>> contactMessages = new ArrayList<>();
	private final Map<String, byte[]> images = new HashMap<>();
	private int nextAlertId = 501;
	private volatile boolean verbose;

	// ------------------------------------------------------------------ public API

	/** Starts a server on 127.0.0.1 at the given port (0 = a free port). */
	public static StubServer start(int port) {
		try {
			return new StubServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** e.g. "http://127.0.0.1:8080/" */
	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		s.verbose = true;
		System.out.println("Stub server of the agency listening at " + s.baseUrl());
		System.out.println("Accounts: AB123456/secret1, CD789012/secret2");
	}

	private StubServer(int port) throws IOException {
		seed();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	// ------------------------------------------------------------------ HTTP plumbing

	private record Reply(int code, String type, byte[] body, String cookie) {
	}

	private void handle(HttpExchange ex) throws IOException {
		Reply r;
		try {
			synchronized (this) {
				r = route(ex);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			r = json(HttpURLConnection.HTTP_INTERNAL_ERROR, obj("Action", false, "Message", "Erreur interne du serveur"));
		}
		try {
			ex.getResponseHeaders().set("Content-Type", r.type);
			if (r.cookie != null) {
				ex.getResponseHeaders().add("Set-Cookie", r.cookie);
			}
			ex.sendResponseHeaders(r.code, r.body.length); // bodies are never empty
			try (OutputStream os = ex.getResponseBody()) {
				os.write(r.body);
			}
		} finally {
			ex.close();
		}
		if (verbose) {
			System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + r.code);
		}
	}

	private static Reply json(int code, Object o) {
		return new Reply(code, "application/json; charset=UTF-8", toJson(o).getBytes(UTF_8), null);
	}

	private static Reply json(Object o) {
		return json(HttpURLConnection.HTTP_OK, o);
	}

	/** The sigec answer to an action: {"Action":...,"Message":...}. */
	private static Reply action(boolean ok, String message) {
		return json(obj("Action", ok, "Message", message));
	}

	private static Reply notFound() {
		return json(HttpURLConnection.HTTP_NOT_FOUND, obj("Action", false, "Message", "Page introuvable"));
	}

	private static Reply badMethod() {
		return json(HttpURLConnection.HTTP_BAD_METHOD, obj("Action", false, "Message", "M\u00e9thode non autoris\u00e9e"));
	}

	private static Reply notLoggedIn() {
		return action(false, "Session expir\u00e9e, veuillez vous reconnecter");
	}

	/** Address of this server as the client reached it (its Host header), ending with "/". */
	private String self(HttpExchange ex) {
		String host = ex.getRequestHeaders().getFirst("Host");
		return host == null || host.isBlank() ? baseUrl() : "http://" + host + "/";
	}

	private static String[] segments(String rawPath) {
		return Arrays.stream(rawPath.split("/")).filter(s -> !s.isEmpty()).map(StubServer::decodeSegment)
				.toArray(String[]::new);
	}

	/** A path segment: %XX decoded as UTF-8, '+' kept as itself. */
	private static String decodeSegment(String s) {
		try {
			return URLDecoder.decode(s.replace("+", "%2B"), UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** A query string or an x-www-form-urlencoded body. */
	private static Map<String, String> form(String raw) {
		Map<String, String> m = new LinkedHashMap<>();
		if (raw == null) {
			return m;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			try {
				m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
			} catch (IllegalArgumentException e) {
				// a malformed %XX pair is left out
			}
		}
		return m;
	}

	private static Map<String, String> body(HttpExchange ex) {
		try {
			return form(new String(ex.getRequestBody().readAllBytes(), UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** CakePHP-style named parameters "key:value" of a path, in order. */
	private static Map<String, String> named(String[] args) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String a : args) {
			int c = a.indexOf(':');
			if (c > 0) {
				m.put(a.substring(0, c), a.substring(c + 1));
			}
		}
		return m;
	}

	private static String enc(String s) {
		return URLEncoder.encode(s, UTF_8).replace("+", "%20");
	}

	private User sessionUser(HttpExchange ex) {
		for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
			for (String part : header.split(";")) {
				String[] kv = part.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals(COOKIE) && sessions.containsKey(kv[1])) {
					return users.get(sessions.get(kv[1]));
				}
			}
		}
		return null;
	}

	// ------------------------------------------------------------------ routing

	private Reply route(HttpExchange ex) {
		String[] s = segments(ex.getRequestURI().getRawPath());
		String method = ex.getRequestMethod();
		if (s.length >= 3 && s[0].equals("sigec-app-rv")) {
			return sigec(ex, method, s[1] + "/" + s[2], Arrays.copyOfRange(s, 3, s.length));
		}
		if (s.length >= 3 && s[0].equals("ixdalia") && s[1].equals("ws")) {
			return ws(ex, method, s[2], Arrays.copyOfRange(s, 3, s.length));
		}
		if (s.length == 3 && s[0].equals("ixdalia") && s[1].equals("img")) {
			return image(s[2]);
		}
		if (String.join("/", s).equals("maps/api/directions/xml")) {
			return directions(form(ex.getRequestURI().getRawQuery()));
		}
		return notFound();
	}

	private Reply sigec(HttpExchange ex, String method, String page, String[] args) {
		boolean get = method.equals("GET"), post = method.equals("POST");
		String a0 = args.length > 0 ? args[0] : "", a1 = args.length > 1 ? args[1] : "";
		switch (page) {
			case "chercheurs/login_json":
				return post ? login(body(ex)) : badMethod();
			case "chercheurs/passe_oublie_json":
				return get ? forgottenPassword(form(ex.getRequestURI().getRawQuery())) : badMethod();
			case "chercheurs/resultat_recherche_json":
				return get ? offerSearch("resultat_recherche_json", args, false) : badMethod();
			case "chercheurs/resultatoffre_json":
				return get ? offerSearch("resultatoffre_json", args, true) : badMethod();
			case "entreprises/bloc_offre_home_json":
				return get && a1.equals("display") ? offerDetail(sessionUser(ex), a0) : notFound();
			case "chercheurs/conserver_json":
				return get ? keepOffer(sessionUser(ex), a0, a1) : badMethod();
			case "chercheurs/delt_offrecs_json":
				return get ? unkeepOffer(sessionUser(ex), a0) : badMethod();
			case "chercheurs/offre_memorisee_json":
				return get ? keptOffers(sessionUser(ex)) : badMethod();
			case "chercheurs/postule_json":
				return post ? apply(sessionUser(ex), body(ex)) : badMethod();
			case "chercheurs/gestion_alerte_json":
				return get ? alertList(sessionUser(ex)) : badMethod();
			case "chercheurs/creation_alerte_json":
				return post ? alertSave(sessionUser(ex), body(ex), true) : badMethod();
			case "chercheurs/modification_alerte_json":
				return get ? alertForm(sessionUser(ex), a0) : post ? alertSave(sessionUser(ex), body(ex), false) : badMethod();
			case "chercheurs/etat_alerte_json":
				return get ? alertSwitch(sessionUser(ex), a0, a1) : badMethod();
			case "chercheurs/delete_alerte_json":
				return get ? alertDelete(sessionUser(ex), a0) : badMethod();
			case "chercheurs/resultat_alerte_json":
				return get ? alertOffers(sessionUser(ex), a0, named(args)) : badMethod();
			case "chercheurs/actualisation_dossier_json":
				return get ? situation(sessionUser(ex), a0) : post ? situationUpdate(sessionUser(ex), a0, body(ex)) : badMethod();
			default:
				return notFound();
		}
	}

	private Reply ws(HttpExchange ex, String method, String name, String[] rest) {
		String self = self(ex);
		boolean get = method.equals("GET");
		switch (name) {
			case "newscasts-text":
				return get ? json(obj("header", obj("error", "0"), "response", newsTexts(self))) : badMethod();
			case "newscasts-video":
				return get ? json(obj("header", obj("error", "0"), "response", videos(NEWS_VIDEOS, self))) : badMethod();
			case "advices-video":
				return get ? json(obj("header", obj("error", "0"), "response", videos(ADVICE_VIDEOS, self))) : badMethod();
			case "advices-text":
				return get ? json(obj("texts", adviceTexts(self))) : badMethod();
			case "settings":
				return get ? json(obj("header", obj("error", "0"), "response", obj("hotline_number", HOTLINE))) : badMethod();
			case "contact":
				return method.equals("POST") ? contact(body(ex)) : badMethod();
			case "agences":
				return get ? agencies(rest) : badMethod();
			default:
				return notFound();
		}
	}

	// ------------------------------------------------------------------ sign-in

	private Reply login(Map<String, String> f) {
		String cin = f.getOrDefault("data[cherch_empl][identifiant]", "").trim();
		String password = f.getOrDefault("data[cherch_empl][mot_pass]", "");
		if (!"candidat".equals(f.get("rdio"))) {
			return action(false, "Seul l'espace candidat est disponible");
		}
		if (cin.isEmpty() || password.isEmpty()) {
			return action(false, "Veuillez saisir votre CIN et votre mot de passe");
		}
		User u = userByCin(cin);
		if (u == null || !u.password.equals(password)) {
			return action(false, "CIN ou mot de passe incorrect");
		}
		byte[] t = new byte[16];
		random.nextBytes(t);
		String token = HexFormat.of().formatHex(t);
		sessions.put(token, u.id);
		Reply r = json(obj("Action", true, "Message", "Bienvenue " + u.prenom + " " + u.nom,
				"Chercheur", obj("id", u.id, "cin", u.cin, "nom_candidat", u.nom, "prenom", u.prenom)));
		return new Reply(r.code, r.type, r.body, COOKIE + "=" + token + "; Path=/; HttpOnly");
	}

	private Reply forgottenPassword(Map<String, String> q) {
		String cin = q.getOrDefault("cin", "").trim(), email = q.getOrDefault("email", "").trim();
		String gsm = q.getOrDefault("gsm", "").replaceAll("[^0-9+]", "");
		if (cin.isEmpty() || email.isEmpty() || gsm.isEmpty()) {
			return action(false, "Veuillez renseigner votre CIN, votre e-mail et votre t\u00e9l\u00e9phone");
		}
		User u = userByCin(cin);
		if (u == null || !u.email.equalsIgnoreCase(email) || !u.gsm.equals(gsm)) {
			return action(false, "Ces informations ne correspondent \u00e0 aucun compte");
		}
		return action(true, "Votre mot de passe a \u00e9t\u00e9 envoy\u00e9 \u00e0 l'adresse " + u.email);
	}

	private User userByCin(String cin) {
		return users.values().stream().filter(u -> u.cin.equalsIgnoreCase(cin)).findFirst().orElse(null);
	}

	// ------------------------------------------------------------------ offers

	/** Latest offers (tout:all), the search and the international offers, paged. */
	private Reply offerSearch(String page, String[] args, boolean international) {
		Map<String, String> p = named(args);
		int pageNo = toInt(p.remove("page"));
		String sector = p.getOrDefault("gender", "");
		if (international && sector.equals("0")) {
			sector = ""; // this listing sends gender:0 for "any sector"
		}
		String company = norm(p.getOrDefault("entreprise", "").trim());
		List<Offer> found = new ArrayList<>();
		for (Offer o : offers) {
			if (hasWords(o, p.getOrDefault("motclee", "")) && hasWords(o, p.getOrDefault("textlibre", ""))
					&& norm(o.company).contains(company) && matches(sector, o.sector)
					&& matches(p.getOrDefault("ville", ""), o.city)
					&& matches(p.getOrDefault("region", ""), String.valueOf(o.region))) {
				found.add(o);
			}
		}
		StringJoiner path = new StringJoiner("/", CHERCHEURS + page + "/", "");
		p.forEach((k, v) -> path.add(enc(k) + ":" + enc(v)));
		return json(paged(found, pageNo, path.toString()));
	}

	/** Newest first, PAGE_SIZE a page; "next" is the following page's path from the site root, or "#". */
	private static Map<String, Object> paged(List<Offer> found, int pageNo, String path) {
		found.sort(Comparator.comparingInt((Offer o) -> o.id).reversed());
		int page = Math.max(1, pageNo), from = Math.min(found.size(), (page - 1) * PAGE_SIZE);
		int to = Math.min(found.size(), from + PAGE_SIZE);
		List<Object> items = new ArrayList<>();
		for (Offer o : found.subList(from, to)) {
			items.add(offerItem(o));
		}
		String next = to < found.size() ? path + "/page:" + (page + 1) : "#";
		return obj("Offre", items, "paginate", obj("page", page, "count", found.size(), "next", next));
	}

	private static Map<String, Object> offerItem(Offer o) {
		return obj("id", String.valueOf(o.id), "ref_offre", o.ref, "date_offre", o.date, "intitule_poste", o.title,
				"entreprise", o.company, "lieu_travail", o.cityName, "ville", o.cityName);
	}

	private static boolean matches(String wanted, String value) {
		return wanted.isEmpty() || wanted.equals(value);
	}

	/** Every word of the text occurs in the offer (case and accents ignored). */
	private static boolean hasWords(Offer o, String words) {
		for (String w : norm(words).split("\\s+")) {
			if (!w.isEmpty() && !o.text.contains(w)) {
				return false;
			}
		}
		return true;
	}

	private static String norm(String s) {
		return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
	}

	private Offer offer(String id) {
		int n = toInt(id);
		return offers.stream().filter(o -> o.id == n).findFirst().orElse(null);
	}

	private Reply offerDetail(User u, String id) {
		Offer o = offer(id);
		if (o == null) {
			return action(false, "Cette offre n'existe pas ou n'est plus en ligne");
		}
		Map<String, Object> d = obj(
				"Offre", obj("id", String.valueOf(o.id), "ref_offre", o.ref, "date_offre", o.date,
						"nbr_postes_recherches", String.valueOf(o.posts), "intitule_poste", o.title,
						"description_em", o.description, "date_debut", o.startDate, "salaire", o.salary,
						"caracteristiques_poste", o.characteristics, "profil_rechercher", o.profile,
						"competences_specifiques", o.skills, "commentaire_mise_en_ligne", o.comment),
				"Entreprise", obj("raison_sociale", o.company, "description_entreprise", o.companyDesc),
				"Ville", obj("id", o.city, "ville", o.cityName),
				"SecteurActivite", obj("id", o.sector, "secteur_activite", label(SECTORS, o.sector)),
				"TypeContrat", obj("id", o.contract, "libelle_type_contrat", label(CONTRACTS, o.contract)),
				"Diplome", List.of(obj("diplome", o.diploma)),
				"DureeExperience", obj("libelle", o.experience),
				"EmploiMetier", obj("id", o.jobId, "emploi_metier", label(JOBS, o.jobId)),
				"Agence", obj("nom_agence", o.agency),
				"Employe", obj("nom_employe", o.employee));
		if (!o.option.isEmpty()) {
			d.put("OptionDiplome", List.of(obj("lib_option", o.option)));
		}
		d.put("PermiConduire", o.permit.isEmpty() ? List.of() : List.of(obj("type_permis", o.permit)));
		List<Object> langs = new ArrayList<>();
		for (String l : o.languages.split(";")) {
			String[] ln = l.split(":");
			langs.add(obj("langue", ln[0], "niveau", ln[1]));
		}
		d.put("CompetenceLinguistique", langs);
		Map<String, Object> root = obj("0", d);
		if (u != null && u.kept.contains(o.id)) {
			root.put("Message", "Offre m\u00e9moris\u00e9e"); // present only when the session user keeps it
		}
		return json(root);
	}

	private Reply keepOffer(User u, String offerId, String userId) {
		if (u == null || !u.id.equals(userId)) {
			return notLoggedIn();
		}
		Offer o = offer(offerId);
		if (o == null) {
			return action(false, "Cette offre n'existe pas");
		}
		if (!u.kept.add(o.id)) {
			return action(false, "Cette offre est d\u00e9j\u00e0 dans vos offres m\u00e9moris\u00e9es");
		}
		return action(true, "Offre " + o.ref + " ajout\u00e9e \u00e0 vos offres m\u00e9moris\u00e9es");
	}

	private Reply unkeepOffer(User u, String offerId) {
		if (u == null) {
			return notLoggedIn();
		}
		Offer o = offer(offerId);
		if (o == null || !u.kept.remove(o.id)) {
			return action(false, "Cette offre ne fait pas partie de vos offres m\u00e9moris\u00e9es");
		}
		return action(true, "Offre " + o.ref + " retir\u00e9e de vos offres m\u00e9moris\u00e9es");
	}

	private Reply keptOffers(User u) {
		if (u == null) {
			return notLoggedIn();
		}
		List<Object> items = new ArrayList<>();
		for (Integer id : u.kept) {
			items.add(0, offerItem(offer(String.valueOf(id)))); // last kept first
		}
		return json(obj("Offre", items));
	}

	private Reply apply(User u, Map<String, String> f) {
		if (u == null || !u.id.equals(f.get("chercheur_id")) || !u.cin.equalsIgnoreCase(f.getOrDefault("cin", ""))) {
			return notLoggedIn();
		}
		String ref = f.getOrDefault("ref_offre_json", "").trim(), cv = f.getOrDefault("qualifs", "");
		Offer o = offers.stream().filter(x -> x.ref.equalsIgnoreCase(ref)).findFirst().orElse(null);
		if (o == null) {
			return action(false, "Aucune offre ne correspond \u00e0 la r\u00e9f\u00e9rence " + ref);
		}
		if (!cv.equals("cva") && !cv.equals("cvp")) {
			return action(false, "Veuillez choisir le CV \u00e0 envoyer");
		}
		if (applications.stream().anyMatch(x -> x.userId.equals(u.id) && x.offerId == o.id)) {
			return action(false, "Vous avez d\u00e9j\u00e0 postul\u00e9 \u00e0 l'offre " + o.ref);
		}
		applications.add(new Application(u.id, o.id, cv, f.getOrDefault("commentaire", ""), LocalDate.now().format(DATE)));
		return action(true, "Votre candidature \u00e0 l'offre " + o.ref + " a bien \u00e9t\u00e9 envoy\u00e9e");
	}

	// ------------------------------------------------------------------ alerts

	private Alert ownAlert(User u, String id) {
		Alert a = alerts.get(toInt(id));
		return a != null && a.userId.equals(u.id) ? a : null;
	}

	private Reply alertList(User u) {
		if (u == null) {
			return notLoggedIn();
		}
		List<Object> list = new ArrayList<>();
		for (Alert a : alerts.values()) {
			if (a.userId.equals(u.id)) {
				list.add(obj("id", String.valueOf(a.id), "titre", a.titre, "date_creation", a.date,
						"frequence", a.frequence, "etat_alerte", a.etat));
			}
		}
		return json(obj("AlerteChercheur", list));
	}

	/** The edit form's GET: the alert as an object, its contract and city as arrays. */
	private Reply alertForm(User u, String id) {
		if (u == null) {
			return notLoggedIn();
		}
		Alert a = ownAlert(u, id);
		if (a == null) {
			return action(false, "Alerte introuvable");
		}
		return json(obj("AlerteChercheur", obj("id", String.valueOf(a.id), "titre", a.titre, "frequence", a.frequence,
				"mots_cle", a.motsCle, "chercheur_id", a.userId,
				"emploi_metier_id", a.jobId.isEmpty() ? null : a.jobId,
				"emploi_metier", a.jobId.isEmpty() ? null : label(JOBS, a.jobId),
				"type_contrat_id", a.contractId.isEmpty() ? List.of() : List.of(a.contractId),
				"ville_id", a.villeId.isEmpty() ? List.of() : List.of(a.villeId),
				"etat_alerte", a.etat, "date_creation", a.date)));
	}

	/** Creation (no id) and the edit form's POST (id in data[AlerteChercheur][id]). */
	private Reply alertSave(User u, Map<String, String> f, boolean create) {
		if (u == null) {
			return notLoggedIn();
		}
		Alert a = create ? new Alert() : ownAlert(u, f.getOrDefault("data[AlerteChercheur][id]", ""));
		if (a == null) {
			return action(false, "Alerte introuvable");
		}
		String titre = f.getOrDefault("data[AlerteChercheur][titre]", "").trim();
		String frequence = f.getOrDefault("data[AlerteChercheur][frequence]", "").trim();
		if (titre.isEmpty() || frequence.isEmpty()) {
			return action(false, "Le titre et la fr\u00e9quence de l'alerte sont obligatoires");
		}
		a.titre = titre;
		a.frequence = frequence;
		a.motsCle = f.getOrDefault("data[AlerteChercheur][mots_cle]", "").trim();
		// the job id comes as data[EmploiMetier][id] on creation and as ...[emploi_metier_id] on edit
		a.jobId = f.getOrDefault("data[AlerteChercheur][emploi_metier_id]", f.getOrDefault("data[EmploiMetier][id]", "")).trim();
		a.contractId = f.getOrDefault("data[ContratsAlerteChercheur][0][type_contrat_id]", "").trim();
		a.villeId = f.getOrDefault("data[VillesAlerteChercheur][0][ville_id]", "").trim();
		if (!create) {
			return action(true, "Alerte \u00ab " + a.titre + " \u00bb modifi\u00e9e");
		}
		a.id = nextAlertId++;
		a.userId = u.id;
		a.etat = "Activer";
		a.date = LocalDate.now().format(DATE);
		alerts.put(a.id, a);
		return action(true, "Alerte \u00ab " + a.titre + " \u00bb cr\u00e9\u00e9e");
	}

	private Reply alertSwitch(User u, String id, String state) {
		if (u == null) {
			return notLoggedIn();
		}
		Alert a = ownAlert(u, id);
		if (a == null || !(state.equals("Activer") || state.equals("Desactiver"))) {
			return action(false, "Alerte introuvable");
		}
		a.etat = state;
		return action(true, state.equals("Activer") ? "Alerte activ\u00e9e" : "Alerte d\u00e9sactiv\u00e9e");
	}

	private Reply alertDelete(User u, String id) {
		if (u == null) {
			return notLoggedIn();
		}
		Alert a = ownAlert(u, id);
		if (a == null) {
			return action(false, "Alerte introuvable");
		}
		alerts.remove(a.id);
		return action(true, "Alerte supprim\u00e9e");
	}

	/** The offers matching an alert's criteria (empty criteria are not applied), paged. */
	private Reply alertOffers(User u, String id, Map<String, String> p) {
		if (u == null) {
			return notLoggedIn();
		}
		Alert a = ownAlert(u, id);
		if (a == null) {
			return action(false, "Alerte introuvable");
		}
		List<Offer> found = new ArrayList<>();
		for (Offer o : offers) {
			if (hasWords(o, a.motsCle) && matches(a.jobId.equals("0") ? "" : a.jobId, o.jobId)
					&& matches(a.contractId.equals("6") ? "" : a.contractId, o.contract)
					&& matches(a.villeId.equals("0") ? "" : a.villeId, o.city)) {
				found.add(o);
			}
		}
		return json(paged(found, toInt(p.get("page")), CHERCHEURS + "resultat_alerte_json/" + a.id));
	}

	// ------------------------------------------------------------------ situation

	private Reply situation(User u, String id) {
		if (u == null || !u.id.equals(id)) {
			return notLoggedIn();
		}
		String label = u.annulation.isEmpty() ? u.status : u.status + " : " + u.annulation;
		return json(obj("Chercheur", obj("id", u.id, "cin", u.cin, "nom_candidat", u.nom, "prenom", u.prenom,
				"e_mail", u.email, "n_gsm", u.gsm, "statut_activite_id", u.status,
				"libelle_statut_activite", label,
				// the reason when there is one, else the status: the app looks it up in that order
				"motif", u.annulation.isEmpty() ? u.status : u.annulation)));
	}

	private Reply situationUpdate(User u, String id, Map<String, String> f) {
		if (u == null || !u.id.equals(id) || !u.id.equals(f.get("data[Chercheur][id]"))) {
			return notLoggedIn();
		}
		String status = f.getOrDefault("status", "").trim(), annulation = f.getOrDefault("annulation", "").trim();
		if (status.isEmpty()) {
			return action(false, "Veuillez choisir votre situation");
		}
		if (status.equals(RECHERCHE) && annulation.isEmpty()) {
			return action(false, "Veuillez pr\u00e9ciser le motif");
		}
		u.status = status;
		u.annulation = status.equals(RECHERCHE) ? annulation : "";
		return action(true, "Votre situation a \u00e9t\u00e9 mise \u00e0 jour");
	}

	// ------------------------------------------------------------------ ws: news, advice, contact, agencies

	private static List<Object> newsTexts(String self) {
		List<Object> list = new ArrayList<>();
		for (int i = 0; i < NEWS.length; i++) {
			list.add(obj("title", NEWS[i][0], "date", LocalDate.now().minusDays(3L * i + 1).format(DATE),
					"body", NEWS[i][1], "picture", List.of(img(self, "news-" + (i + 1) + "-a"), img(self, "news-" + (i + 1) + "-b"))));
		}
		return list;
	}

	private static List<Object> videos(String[][] table, String self) {
		List<Object> list = new ArrayList<>();
		for (String[] v : table) {
			list.add(obj("video_id", v[0], "title", v[1], "duration", v[2], "image", img(self, "video-" + v[0].toLowerCase(Locale.ROOT))));
		}
		return list;
	}

	private static List<Object> adviceTexts(String self) {
		List<Object> texts = new ArrayList<>();
		int n = 0;
		for (Object[] t : ADVICE) {
			List<Object> contents = new ArrayList<>();
			for (int i = 1; i < t.length; i++) {
				String[] c = (String[]) t[i];
				String picture = img(self, "conseil-" + (++n));
				if (c[0].equals("article")) {
					contents.add(obj("title", c[1], "body", c[2], "picture", picture, "type", "article"));
				} else {
					List<Object> sections = new ArrayList<>();
					for (int k = 2; k + 1 < c.length; k += 2) {
						sections.add(obj("title", c[k], "body", c[k + 1], "picture", k == 2 ? picture : "", "type", ""));
					}
					contents.add(obj("title", c[1], "body", "", "picture", picture, "type", "accordion", "contents", sections));
				}
			}
			texts.add(obj("title", t[0], "contents", contents));
		}
		return texts;
	}

	private static String img(String self, String name) {
		return self + "ixdalia/img/" + name + ".png";
	}

	/** The contact form: kept in memory; 200 OK when complete. */
	private Reply contact(Map<String, String> f) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String k : new String[] {"name", "mail_address", "subject", "message"}) {
			m.put(k, f.getOrDefault("data[mail][" + k + "]", "").trim());
		}
		if (m.containsValue("") || !m.get("mail_address").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return json(HttpURLConnection.HTTP_BAD_REQUEST, obj("header", obj("error", "1"), "response", "Formulaire incomplet ou e-mail invalide"));
		}
		contactMessages.add(m);
		return json(obj("header", obj("error", "0"), "response", "Message re\u00e7u, merci"));
	}

	/** All agencies (distance "0"), or lat/lng/around: every agency with its distance from there, nearest first. */
	private Reply agencies(String[] rest) {
		List<Object> list = new ArrayList<>();
		if (rest.length == 0) {
			for (Agency a : agencies) {
				list.add(agencyItem(a, 0));
			}
			return json(obj("header", obj("error", "0"), "response", list));
		}
		double lat = rest.length == 3 && rest[2].equals("around") ? toDouble(rest[0]) : Double.NaN;
		double lng = rest.length == 3 ? toDouble(rest[1]) : Double.NaN;
		if (!(Math.abs(lat) <= 90 && Math.abs(lng) <= 180)) {
			return json(obj("header", obj("error", "1", "message", "Coordonn\u00e9es invalides"), "response", List.of()));
		}
		List<Agency> sorted = new ArrayList<>(agencies);
		sorted.sort(Comparator.comparingDouble(a -> km(lat, lng, a.lat, a.lng)));
		for (Agency a : sorted) {
			list.add(agencyItem(a, km(lat, lng, a.lat, a.lng)));
		}
		return json(obj("header", obj("error", "0"), "response", list));
	}

	private static Map<String, Object> agencyItem(Agency a, double km) {
		return obj("agency", a.name, "address", a.address, "city", a.city, "phone", a.phone,
				"latitude", fmt(a.lat, 6), "longitude", fmt(a.lng, 6), "distance", fmt(km, 1));
	}

	/** Great-circle distance in km. */
	private static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	// ------------------------------------------------------------------ directions and images

	/** Google-Directions-shaped XML: one route, one leg, steps along the straight line. */
	private static Reply directions(Map<String, String> q) {
		double[] from = latLng(q.get("origin")), to = latLng(q.get("destination"));
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><DirectionsResponse>");
		if (from == null || to == null) {
			// Any origin or destination that is not two comma-separated numbers in range gets
			// INVALID_REQUEST here. The Google service would instead geocode a place name or
			// address and answer NOT_FOUND or ZERO_RESULTS when it finds no place or no route.
			x.append("<status>INVALID_REQUEST</status>");
		} else {
			// Each step holds only start_location and end_location, and the leg and route hold
			// only their steps. A real Directions answer also gives each step its distance,
			// duration, polyline and html_instructions, and gives each leg its totals, so a client
			// that reads those fields finds nothing here.
			x.append("<status>OK</status><route><leg>");
			// The segment is always cut into eight equal steps, from fraction i/8 to (i+1)/8. For
			// example, from 33.0,-7.0 to 34.0,-6.0 the first step ends at 33.125000,-6.875000. A
			// real route has as many steps as it has turns, and they are not of equal length.
			int steps = 8;
			for (int i = 0; i < steps; i++) {
				x.append("<step>").append(location("start_location", from, to, (double) i / steps))
						.append(location("end_location", from, to, (double) (i + 1) / steps)).append("</step>");
			}
			x.append("</leg></route>");
		}
		x.append("</DirectionsResponse>");
		return new Reply(HttpURLConnection.HTTP_OK, "application/xml; charset=UTF-8", x.toString().getBytes(UTF_8), null);
	}

	private static String location(String tag, double[] from, double[] to, double t) {
		return "<" + tag + "><lat>" + fmt(from[0] + (to[0] - from[0]) * t, 6) + "</lat><lng>"
				+ fmt(from[1] + (to[1] - from[1]) * t, 6) + "</lng></" + tag + ">";
	}

	private static double[] latLng(String s) {
		String[] p = s == null ? new String[0] : s.split(",");
		if (p.length != 2) {
			return null;
		}
		double lat = toDouble(p[0]), lng = toDouble(p[1]);
		return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[] {lat, lng} : null;
	}

	private Reply image(String file) {
		if (!file.matches("[a-z0-9-]+\\.png")) {
			return notFound();
		}
		return new Reply(HttpURLConnection.HTTP_OK, "image/png", images.computeIfAbsent(file, StubServer::drawPng), null);
	}

	/** A 320x180 picture whose colour comes from the name; videos get a play sign. */
	private static byte[] drawPng(String name) {
		BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		Color base = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.55f, 0.7f);
		g.setColor(base);
		g.fillRect(0, 0, 320, 180);
		g.setColor(base.brighter());
		g.fillOval(200, 20, 140, 140);
		g.setColor(Color.WHITE);
		if (name.startsWith("video")) {
			g.fillPolygon(new int[] {135, 135, 195}, new int[] {55, 125, 90}, 3);
		} else {
			g.fillRect(20, 130, 160, 14);
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	// ------------------------------------------------------------------ small helpers

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s == null ? "" : s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static double toDouble(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	private static String fmt(double d, int decimals) {
		return String.format(Locale.ROOT, "%." + decimals + "f", d);
	}

	private static String label(String[][] table, String code) {
		for (String[] row : table) {
			if (row[0].equals(code)) {
				return row[1];
			}
		}
		return code;
	}

	/** An ordered JSON object from key, value, key, value... */
	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	/** JSON text of maps, collections, strings, numbers, booleans and null; non-ASCII written as unicode escapes. */
	static String toJson(Object o) {
		StringBuilder sb = new StringBuilder();
		write(sb, o);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object o) {
		if (o == null) {
			sb.append("null");
		} else if (o instanceof Number || o instanceof Boolean) {
			sb.append(o);
		} else if (o instanceof Map<?, ?> m) {
			sb.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : m.entrySet()) {
				sb.append(sep);
				write(sb, String.valueOf(e.getKey()));
				sb.append(':');
				write(sb, e.getValue());
				sep = ",";
			}
			sb.append('}');
		} else if (o instanceof Collection<?> c) {
			sb.append('[');
			String sep = "";
			for (Object e : c) {
				sb.append(sep);
				write(sb, e);
				sep = ",";
			}
			sb.append(']');
		} else {
			String s = o.toString();
			sb.append('"');
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '"' || c == '\\') {
					sb.append('\\').append(c);
				} else if (c == '\n') {
					sb.append("\\n");
				} else if (c < 0x20 || c > 0x7e) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			sb.append('"');
		}
	}

	// ------------------------------------------------------------------ seed data

	private static final String HOTLINE = "0800000000";

	/** Sector codes and labels, from data/Dictionnaries.java. */
	private static final String[][] SECTORS = {
			{"40", "Industries alimentaires"}, {"60", "Construction"},
			{"71", "Commerce de gros et interm\u00e9diaires du commerce"}, {"80", "H\u00f4tellerie et restauration"},
			{"90", "Transports terrestres"}, {"101", "Assurance"}, {"112", "Conseil en syst\u00e8mes informatiques"},
			{"114", "Services fournis principalement aux entreprises"}, {"130", "Education"},
			{"140", "Sant\u00e9 et action sociale"}, {"409", "Industrie automobile"}};

	/** Contract codes of Dictionnaries.contrat. */
	private static final String[][] CONTRACTS = {{"1", "CDI"}, {"2", "CDD"}, {"3", "CI"}, {"4", "Choix Multiple"}, {"5", "CIP"}};

	/** Jobs (emploi_metier id and label): what an alert's job id is compared with. */
	private static final String[][] JOBS = {
			{"1", "DEVELOPPEUR INFORMATIQUE"}, {"2", "CHEF DE PROJET"}, {"3", "COMPTABLE"}, {"4", "COMMERCIAL"},
			{"5", "SERVEUR EN RESTAURATION"}, {"6", "TECHNICIEN DE MAINTENANCE"}, {"7", "INFIRMIER"},
			{"8", "ENSEIGNANT"}, {"9", "CHAUFFEUR"}, {"10", "CONDUCTEUR DE TRAVAUX"},
			{"11", "OPERATEUR DE PRODUCTION"}, {"12", "CONSEILLER CLIENTELE"}, {"13", "CUISINIER"}};

	/** City code, label (Dictionnaries.ville) and region number 1..16 (as the app's region map numbers them). */
	private static final String[][] CASA_CITIES = {
			{"141", "CASABLANCA-ANFA", "1"}, {"21", "CASA-AIN SEBAA HAY MOHAMEDI", "1"}, {"371", "MOHAMMEDIA", "1"}};
	private static final String[][] OTHER_CITIES = {
			{"421", "RABAT AGDAL", "5"}, {"341", "MARRAKECH GUELIZ-ENNAKHIL", "11"}, {"511", "TANGER-ASSILAH", "7"},
			{"241", "FES MEDINA", "14"}, {"1", "AGADIR", "12"}, {"411", "OUJDA ANGAD", "16"},
			{"361", "MEKNES-EL MENZEH", "13"}, {"281", "KENITRA", "6"}, {"461", "SETTAT", "2"},
			{"181", "EL JADIDA", "4"}, {"91", "BENI MELLAL", "3"}, {"571", "TETOUAN", "7"},
			{"441", "SALE", "5"}, {"321", "LAAYOUNE", "8"}, {"391", "OUAD EDDAHAB", "9"},
			{"261", "GUELMIM", "10"}, {"561", "TAZA", "15"}, {"431", "SAFI", "4"},
			{"401", "OUARZAZATE", "12"}, {"381", "NADOR", "16"}, {"501", "SKHIRATE TEMARA", "5"},
			{"601", "BERRECHID", "2"}};

	/**
	 * Offer models: title, job, sector, contract, company, company description, missions, diploma,
	 * option, experience, salary, driving licence, skills, languages (langue:niveau;...), working time.
	 */
	private static final String[][] MODELS = {
			{"D\u00e9veloppeur Java", "1", "112", "1", "Atlas Num\u00e9rique", "Soci\u00e9t\u00e9 de services informatiques",
					"concevoir, d\u00e9velopper et maintenir des applications web et mobiles", "Bac+5", "G\u00e9nie logiciel",
					"2 \u00e0 5 ans", "12 000 DH", "", "Java, SQL, Git", "Fran\u00e7ais:Courant;Anglais:Bon", "Temps plein"},
			{"Chef de projet informatique", "2", "112", "1", "Maghreb Conseil SI", "Cabinet de conseil en syst\u00e8mes d'information",
					"piloter des projets d'int\u00e9gration chez nos clients", "Bac+5", "Management des SI",
					"Plus de 5 ans", "", "B", "Gestion de projet, m\u00e9thodes agiles", "Fran\u00e7ais:Courant;Anglais:Courant", "Temps plein"},
			{"Comptable", "3", "114", "2", "Cabinet Amal Expertise", "Cabinet d'expertise comptable",
					"tenir la comptabilit\u00e9 g\u00e9n\u00e9rale et pr\u00e9parer les d\u00e9clarations fiscales", "Bac+3", "Comptabilit\u00e9",
					"1 \u00e0 2 ans", "6 500 DH", "", "Logiciels de comptabilit\u00e9, fiscalit\u00e9", "Arabe:Courant;Fran\u00e7ais:Courant", "Temps plein"},
			{"Commercial terrain", "4", "71", "1", "Distribution Nour", "Grossiste en produits d'hygi\u00e8ne",
					"d\u00e9velopper un portefeuille de clients d\u00e9taillants", "Bac+2", "Techniques de vente",
					"1 \u00e0 2 ans", "5 000 DH + primes", "B", "N\u00e9gociation, prospection", "Arabe:Courant;Fran\u00e7ais:Bon", "Temps plein, d\u00e9placements"},
			{"Serveur en restauration", "5", "80", "2", "Restaurant La Palmeraie", "Restaurant et salle de r\u00e9ception",
					"accueillir les clients, prendre les commandes et assurer le service", "Niveau Bac", "",
					"D\u00e9butant accept\u00e9", "3 500 DH", "", "Service en salle", "Arabe:Courant;Fran\u00e7ais:Moyen;Anglais:Moyen", "Horaires d\u00e9cal\u00e9s"},
			{"Technicien de maintenance industrielle", "6", "409", "1", "M\u00e9ca Pi\u00e8ces Auto", "\u00c9quipementier automobile",
					"assurer la maintenance pr\u00e9ventive et curative des lignes de production", "Bac+2", "\u00c9lectrom\u00e9canique",
					"2 \u00e0 5 ans", "7 000 DH", "", "Automatismes, \u00e9lectricit\u00e9 industrielle", "Fran\u00e7ais:Bon", "Travail en \u00e9quipes"},
			{"Infirmier polyvalent", "7", "140", "2", "Clinique Les Orangers", "Clinique pluridisciplinaire",
					"assurer les soins aux patients hospitalis\u00e9s", "Dipl\u00f4me d'\u00c9tat", "Soins infirmiers",
					"1 \u00e0 2 ans", "", "", "Soins, hygi\u00e8ne hospitali\u00e8re", "Arabe:Courant;Fran\u00e7ais:Courant", "Gardes de nuit"},
			{"Enseignant de math\u00e9matiques", "8", "130", "2", "Groupe Scolaire Al Amal", "\u00c9tablissement d'enseignement priv\u00e9",
					"enseigner les math\u00e9matiques au coll\u00e8ge et au lyc\u00e9e", "Bac+3", "Math\u00e9matiques",
					"D\u00e9butant accept\u00e9", "5 500 DH", "", "P\u00e9dagogie", "Fran\u00e7ais:Courant;Arabe:Courant", "Temps partiel"},
			{"Chauffeur livreur", "9", "90", "3", "Transports Sahara Express", "Transport et livraison de marchandises",
					"livrer les commandes aux clients de la r\u00e9gion", "Niveau Bac", "",
					"1 \u00e0 2 ans", "4 000 DH", "C", "Conduite, manutention", "Arabe:Courant", "Temps plein"},
			{"Conducteur de travaux", "10", "60", "1", "B\u00e2timents Atlas", "Entreprise de g\u00e9nie civil",
					"diriger les chantiers de construction de logements", "Bac+5", "G\u00e9nie civil",
					"Plus de 5 ans", "15 000 DH", "B", "Planification de chantier, s\u00e9curit\u00e9", "Fran\u00e7ais:Courant;Arabe:Courant", "Temps plein"},
			{"Op\u00e9rateur de production", "11", "40", "5", "Conserverie de l'Oc\u00e9an", "Industrie de la conserve de poisson",
					"conduire les machines de conditionnement", "Niveau Bac", "",
					"D\u00e9butant accept\u00e9", "", "", "Respect des normes d'hygi\u00e8ne", "Arabe:Courant", "Travail en \u00e9quipes"},
			{"Conseiller client\u00e8le", "12", "101", "1", "Assurances Assalam Service", "Agence d'assurances",
					"conseiller les clients et vendre des contrats d'assurance", "Bac+2", "Banque et assurance",
					"1 \u00e0 2 ans", "6 000 DH + primes", "", "Relation client", "Arabe:Courant;Fran\u00e7ais:Courant", "Temps plein"}};

	/** International offers: the same fields, place given in the title. */
	private static final String[][] INTERNATIONAL = {
			{"Infirmier (Canada)", "7", "140", "2", "Centre hospitalier partenaire", "\u00c9tablissement de sant\u00e9 au Canada",
					"assurer les soins dans un service de m\u00e9decine", "Dipl\u00f4me d'\u00c9tat", "Soins infirmiers",
					"2 \u00e0 5 ans", "", "", "Soins, travail en \u00e9quipe", "Fran\u00e7ais:Courant;Anglais:Bon", "Temps plein"},
			{"Chauffeur poids lourd (Espagne)", "9", "90", "2", "Transportista partenaire", "Transport routier international",
					"assurer des transports de marchandises en Europe", "Niveau Bac", "",
					"Plus de 5 ans", "", "C", "Conduite poids lourd", "Espagnol:Moyen;Fran\u00e7ais:Moyen", "Temps plein"},
			{"Cuisinier (\u00c9mirats arabes unis)", "13", "80", "2", "H\u00f4tel partenaire", "H\u00f4tel international",
					"pr\u00e9parer les plats de la carte marocaine", "Bac+2", "Cuisine",
					"2 \u00e0 5 ans", "", "", "Cuisine marocaine", "Arabe:Courant;Anglais:Moyen", "Temps plein"},
			{"Technicien de maintenance (Allemagne)", "6", "409", "1", "Industriepartner", "\u00c9quipementier automobile",
					"maintenir les robots de soudure", "Bac+2", "\u00c9lectrom\u00e9canique",
					"2 \u00e0 5 ans", "", "", "Automatismes", "Allemand:Moyen;Anglais:Bon", "Travail en \u00e9quipes"}};

	private static final String[] ADVISERS = {"Nadia Berrada", "Omar Tazi", "Leila Fassi", "Hamza Idrissi"};

	/** Agencies: name, address, city (as in util/Lists.villes_list), phone, latitude, longitude. */
	private static final Object[][] AGENCIES = {
			{"Casablanca Maarif", "12, rue des \u00c9rables, Maarif", "Casablanca", "0522000101", 33.5850, -7.6330},
			{"Casablanca Sidi Belyout", "45, boulevard de la Corniche", "Casablanca", "0522000102", 33.5960, -7.6190},
			{"Casablanca Ain Sebaa", "8, avenue des Usines", "Casablanca", "0522000103", 33.6050, -7.5350},
			{"Mohammedia", "3, avenue des Fleurs", "Mohammedia", "0523000104", 33.6866, -7.3830},
			{"Rabat Agdal", "20, avenue de France, Agdal", "Rabat", "0537000105", 33.9990, -6.8500},
			{"Rabat Centre", "6, avenue Allal Ben Abdellah", "Rabat", "0537000106", 34.0209, -6.8416},
			{"Sal\u00e9", "14, avenue des Jardins", "Sale", "0537000107", 34.0531, -6.7985},
			{"Temara", "2, avenue de la Plage", "Temara", "0537000108", 33.9287, -6.9063},
			{"Kenitra", "30, boulevard du Port", "Kenitra", "0537000109", 34.2610, -6.5802},
			{"Marrakech Gu\u00e9liz", "9, rue des Palmiers, Gu\u00e9liz", "Marrakech", "0524000110", 31.6340, -8.0100},
			{"F\u00e8s", "11, avenue des Oliviers", "Fes", "0535000111", 34.0181, -5.0078},
			{"Mekn\u00e8s", "5, rue des Vignes", "Meknes", "0535000112", 33.8935, -5.5473},
			{"Tanger", "17, boulevard du D\u00e9troit", "Tanger", "0539000113", 35.7595, -5.8340},
			{"T\u00e9touan", "4, avenue des Montagnes", "Tetouan", "0539000114", 35.5889, -5.3626},
			{"Agadir", "22, avenue de la Baie", "Agadir", "0528000115", 30.4278, -9.5981},
			{"Oujda", "7, boulevard de l'Est", "Oujda", "0536000116", 34.6814, -1.9086},
			{"El Jadida", "10, avenue de la Citadelle", "El Jadida", "0523000117", 33.2316, -8.5007},
			{"La\u00e2youne", "1, avenue du Sable", "Laayoune", "0528000118", 27.1253, -13.1625}};

	private static final String[][] NEWS = {
			{"Salon de l'emploi des jeunes dipl\u00f4m\u00e9s",
					"<p>Plus de quatre-vingts entreprises recevront les jeunes dipl\u00f4m\u00e9s pendant deux jours.</p><p>Pensez \u00e0 apporter plusieurs exemplaires de votre CV.</p>"},
			{"Nouveaux ateliers de recherche d'emploi",
					"<p>Les agences proposent chaque semaine des ateliers gratuits : CV, lettre de motivation et entretien.</p><p>Inscription aupr\u00e8s de votre conseiller.</p>"},
			{"Ouverture d'une agence \u00e0 Temara",
					"<p>Une nouvelle agence accueille les chercheurs d'emploi de Temara du lundi au vendredi.</p>"}};

	/** Videos: id, title, duration. */
	private static final String[][] NEWS_VIDEOS = {
			{"stubNews001", "Retour sur le salon de l'emploi", "02:35"},
			{"stubNews002", "Les m\u00e9tiers qui recrutent", "03:10"},
			{"stubNews003", "Visite d'une agence", "01:48"}};
	private static final String[][] ADVICE_VIDEOS = {
			{"stubAdvc001", "R\u00e9diger son CV en cinq \u00e9tapes", "04:12"},
			{"stubAdvc002", "R\u00e9ussir son entretien d'embauche", "05:30"},
			{"stubAdvc003", "Utiliser les r\u00e9seaux professionnels", "03:05"}};

	/** Advice texts: title, then contents {"article", title, body} or {"accordion", title, section title, body, ...}. */
	private static final Object[][] ADVICE = {
			{"R\u00e9ussir son CV",
					new String[] {"article", "Les rubriques essentielles",
							"<p>\u00c9tat civil, formation, exp\u00e9rience, comp\u00e9tences et langues : une page suffit le plus souvent.</p>"},
					new String[] {"accordion", "Questions fr\u00e9quentes",
							"Faut-il une photo ?", "<p>Une photo r\u00e9cente et sobre est appr\u00e9ci\u00e9e, sans \u00eatre obligatoire.</p>",
							"Quelle longueur ?", "<p>Une page pour un d\u00e9butant, deux au plus pour un profil exp\u00e9riment\u00e9.</p>"}},
			{"Pr\u00e9parer un entretien",
					new String[] {"accordion", "Avant, pendant, apr\u00e8s",
							"Avant", "<p>Renseignez-vous sur l'entreprise et relisez l'offre.</p>",
							"Pendant", "<p>Soyez ponctuel, \u00e9coutez et donnez des exemples concrets.</p>",
							"Apr\u00e8s", "<p>Envoyez un mot de remerciement dans les deux jours.</p>"},
					new String[] {"article", "Les questions classiques",
							"<p>Parlez-nous de vous ; pourquoi ce poste ; vos points forts et vos points \u00e0 am\u00e9liorer.</p>"}},
			{"Chercher un emploi",
					new String[] {"article", "Organiser sa recherche",
							"<p>Fixez-vous des objectifs chaque semaine et tenez un tableau de vos candidatures.</p>"}}};

	private void seed() {
		users.put("101", new User("101", "AB123456", "secret1", "EL AMRANI", "Salma", "salma.elamrani@example.ma", "0611223344"));
		users.put("102", new User("102", "CD789012", "secret2", "BENNANI", "Youssef", "youssef.bennani@example.ma", "0677889900"));

		// offers: the international ones first, then 48 from the models spread over the cities,
		// one in three in Grand Casablanca; ids rise with the date
		List<String[][]> specs = new ArrayList<>();
		for (String[] m : INTERNATIONAL) {
			specs.add(new String[][] {m, {"999", "INTERNATIONAL", "0"}});
		}
		for (int i = 0, other = 0; i < 48; i++) {
			String[] city = i % 3 == 0 ? CASA_CITIES[(i / 3) % CASA_CITIES.length] : OTHER_CITIES[other++ % OTHER_CITIES.length];
			specs.add(new String[][] {MODELS[(i + i / 12) % MODELS.length], city});
		}
		LocalDate today = LocalDate.now();
		for (int i = 0; i < specs.size(); i++) {
			String[] m = specs.get(i)[0], city = specs.get(i)[1];
			Offer o = new Offer();
			o.id = 1001 + i;
			o.ref = "REF-" + o.id;
			o.date = today.minusDays((specs.size() - 1 - i) / 3).format(DATE);
			o.title = m[0];
			o.jobId = m[1];
			o.sector = m[2];
			o.contract = m[3];
			o.company = m[4];
			o.companyDesc = m[5];
			o.city = city[0];
			o.cityName = city[1];
			o.region = Integer.parseInt(city[2]);
			o.description = "<p>" + m[4] + " recrute : " + m[0] + " (" + city[1] + ").</p><p>Missions : " + m[6] + ".</p>";
			o.diploma = m[7];
			o.option = m[8];
			o.experience = m[9];
			o.profile = "<p>" + m[7] + (m[8].isEmpty() ? "" : " en " + m[8]) + ", exp\u00e9rience : " + m[9] + ".</p>";
			o.salary = m[10];
			o.permit = m[11];
			o.skills = m[12];
			o.languages = m[13];
			o.characteristics = m[14];
			o.posts = 1 + i % 3;
			o.startDate = i % 2 == 0 ? "Imm\u00e9diat" : today.plusDays(15 + i % 20).format(DATE);
			o.comment = city[0].equals("999") ? "Offre internationale (programme INFITAH)" : "";
			o.agency = city[0].equals("999") ? "Agence Rabat Centre" : "Agence " + city[1];
			o.employee = ADVISERS[i % ADVISERS.length];
			o.text = norm(String.join(" ", o.title, label(JOBS, o.jobId), o.company, m[6], o.skills, o.comment));
			offers.add(o);
		}

		users.get("101").kept.add(1010);
		addAlert("101", "D\u00e9veloppeur \u00e0 Casablanca", "CHAQUE SEMAINE", "developpeur", "", "", "141", "Activer");
		addAlert("101", "Offres en CDI", "CHAQUE JOUR", "", "", "1", "", "Desactiver");
		addAlert("102", "Serveur", "CHAQUE SEMAINE", "", "5", "", "", "Activer");

		for (Object[] a : AGENCIES) {
			agencies.add(new Agency((String) a[0], (String) a[1], (String) a[2], (String) a[3], (Double) a[4], (Double) a[5]));
		}
	}

	private void addAlert(String userId, String titre, String frequence, String motsCle, String jobId,
			String contractId, String villeId, String etat) {
		Alert a = new Alert();
		a.id = nextAlertId++;
		a.userId = userId;
		a.titre = titre;
		a.frequence = frequence;
		a.motsCle = motsCle;
		a.jobId = jobId;
		a.contractId = contractId;
		a.villeId = villeId;
		a.etat = etat;
		a.date = LocalDate.now().minusDays(10).format(DATE);
		alerts.put(a.id, a);
	}
}
