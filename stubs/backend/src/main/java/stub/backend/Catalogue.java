/*
 * Stand-in for the app's backend: the catalogue it serves, read from catalogue.json (films, series
 * with seasons and episodes, people, home tabs, plans, rental options, promo codes and the rest).
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The catalogue file, indexed by slug. */
final class Catalogue {
    /** A film, a series, a season or an episode. */
    static final class Entry {
        final String slug;
        final String kind;
        final JsonObject data;
        /** The series of a season or an episode; the entry itself otherwise. */
        Entry series;
        /** The season of an episode. */
        Entry season;
        final List<Entry> children = new ArrayList<>();

        Entry(String slug, String kind, JsonObject data) {
            this.slug = slug;
            this.kind = kind;
            this.data = data;
            this.series = this;
        }

        String title() {
            return data.get("title").getAsString();
        }

        /** Run time in seconds; a series has none. */
        long runTime() {
            return data.has("run_time") ? data.get("run_time").getAsLong() : 0L;
        }

        /** The top-level entry whose access, people and colour this entry shares. */
        JsonObject root() {
            return series.data;
        }

        boolean playable() {
            return kind.equals("movie") || kind.equals("episode");
        }
    }

    final JsonObject root;
    final Map<String, Entry> entries = new LinkedHashMap<>();
    final List<Entry> titles = new ArrayList<>();
    final List<Entry> episodes = new ArrayList<>();
    final Map<String, JsonObject> planOptions = new LinkedHashMap<>();
    final Map<String, JsonObject> planGroupOf = new LinkedHashMap<>();
    final Map<String, JsonObject> rentalOptions = new LinkedHashMap<>();

    private Catalogue(JsonObject root) {
        this.root = root;
        for (JsonElement e : root.getAsJsonArray("contents")) {
            JsonObject c = e.getAsJsonObject();
            Entry title = add(new Entry(c.get("slug").getAsString(), c.get("kind").getAsString(), c));
            titles.add(title);
            if (!c.has("seasons")) {
                continue;
            }
            for (JsonElement s : c.getAsJsonArray("seasons")) {
                Entry season = add(new Entry(s.getAsJsonObject().get("slug").getAsString(), "season", s.getAsJsonObject()));
                season.series = title;
                title.children.add(season);
                for (JsonElement ep : s.getAsJsonObject().getAsJsonArray("episodes")) {
                    Entry episode = add(new Entry(ep.getAsJsonObject().get("slug").getAsString(), "episode", ep.getAsJsonObject()));
                    episode.series = title;
                    episode.season = season;
                    season.children.add(episode);
                    episodes.add(episode);
                }
            }
        }
        for (JsonElement g : root.getAsJsonArray("plans")) {
            for (JsonElement o : g.getAsJsonObject().getAsJsonArray("options")) {
                String id = o.getAsJsonObject().get("id").getAsString();
                planOptions.put(id, o.getAsJsonObject());
                planGroupOf.put(id, g.getAsJsonObject());
            }
        }
        for (JsonElement o : root.getAsJsonArray("rental_options")) {
            rentalOptions.put(o.getAsJsonObject().get("id").getAsString(), o.getAsJsonObject());
        }
    }

    private Entry add(Entry entry) {
        entries.put(entry.slug, entry);
        return entry;
    }

    static Catalogue load() {
        try (InputStream in = Catalogue.class.getResourceAsStream("/catalogue.json")) {
            return new Catalogue(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException("catalogue.json can't be read", e);
        }
    }

    JsonArray array(String name) {
        return root.getAsJsonArray(name);
    }

    JsonObject object(String name) {
        return root.getAsJsonObject(name);
    }

    String string(String name) {
        return root.get(name).getAsString();
    }

    /** Finds an object in a top-level array by its slug or id. */
    JsonObject find(String array, String key, String value) {
        for (JsonElement e : array(array)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The colour an image key stands for, or null: contents, people, plans and releases each have one. */
    String colour(String key) {
        Entry entry = entries.get(key);
        if (entry != null) {
            return entry.root().get("colour").getAsString();
        }
        JsonObject person = object("people").getAsJsonObject(key);
        if (person != null) {
            return person.get("colour").getAsString();
        }
        for (JsonElement e : array("plans")) {
            if (Api.slugify(e.getAsJsonObject().get("title").getAsString()).equals(key)) {
                return e.getAsJsonObject().get("colour").getAsString();
            }
        }
        for (JsonElement e : array("releases")) {
            if (Api.slugify(e.getAsJsonObject().get("title").getAsString()).equals(key)) {
                return e.getAsJsonObject().get("colour").getAsString();
            }
        }
        return null;
    }
}
