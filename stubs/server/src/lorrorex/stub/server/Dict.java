/*
 * Stand-in for the app's own server (stubs/): the dictionary ("dict") and the translator ("translate").
 * Entries come from the catalogue's "words" list; example sentences and whole-sentence translations
 * come from the catalogue's lines; anything else is translated word by word with a phrase table.
 */
package lorrorex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Dict {
    /** lower-case word or phrase -> {"ph_am","ph_en","means":[{"part","means":[…]}],"etyma":[…]} */
    final Map<String, JsonObject> words = new LinkedHashMap<>();
    /** function words and short phrases, English -> Chinese; used by the translator only */
    final Map<String, String> fanyi = new HashMap<>();
    final Map<String, String> zhToEn = new HashMap<>();
    final List<String[]> lines = new ArrayList<>();
    int maxPhrase = 1;
    static final String PUNCT_EN = ",.?!:;", PUNCT_ZH = "，。？！：；";

    Dict(JsonObject cat) {
        for (JsonElement e : cat.getAsJsonArray("words")) {
            JsonArray a = e.getAsJsonArray();
            String w = a.get(0).getAsString();
            JsonArray means = new JsonArray();
            for (String part : a.get(3).getAsString().split(";")) {
                String[] pm = part.split("\\|");
                JsonArray m = new JsonArray();
                for (String s : pm[1].split(",")) {
                    m.add(s);
                    zhToEn.putIfAbsent(s, w);
                }
                JsonObject o = new JsonObject();
                o.addProperty("part", pm[0]);
                o.add("means", m);
                means.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("ph_am", a.get(1).getAsString());
            o.addProperty("ph_en", a.get(2).getAsString());
            o.add("means", means);
            JsonArray etyma = new JsonArray();
            if (a.size() > 4) etyma.add(a.get(4).getAsString());
            o.add("etyma", etyma);
            words.put(w, o);
            maxPhrase = Math.max(maxPhrase, w.split(" ").length);
        }
        for (Entry<String, JsonElement> e : cat.getAsJsonObject("fanyi").entrySet()) {
            String zh = e.getValue().getAsString();
            fanyi.put(e.getKey(), zh);
            if (!zh.isEmpty()) zhToEn.putIfAbsent(zh, e.getKey());
            maxPhrase = Math.max(maxPhrase, e.getKey().split(" ").length);
        }
    }

    void addLine(String en, String cn) {
        lines.add(new String[]{en, cn});
    }

    /** The entry of a word or of its base form (books → book, watered → water, making → make). */
    JsonObject find(String w) {
        w = w.toLowerCase(Locale.ROOT).trim();
        if (words.containsKey(w)) return words.get(w);
        for (String suf : new String[]{"ies", "es", "s", "ed", "d", "ing"}) {
            if (!w.endsWith(suf) || w.length() < suf.length() + 3) continue;
            String stem = w.substring(0, w.length() - suf.length());
            for (String base : new String[]{suf.equals("ies") ? stem + "y" : stem, stem + "e", stem.substring(0, stem.length() - 1)}) {
                if (words.containsKey(base) && !base.contains(" ")) return words.get(base);
            }
        }
        return null;
    }

    /**
     * Reply of "dict": from=en an entry with examples, or nothing for a word with no entry (the app
     * then says the word has no meaning); from=cn the English words and examples, "{}" when nothing
     * is known.
     */
    String lookup(String from, String word) {
        word = word.trim();
        if (word.isEmpty()) return "{}";
        JsonArray sentence = new JsonArray();
        JsonObject out;
        if (from.equals("cn")) {
            out = new JsonObject();
            JsonArray means = new JsonArray();
            for (Entry<String, JsonObject> e : words.entrySet()) {
                for (JsonElement part : e.getValue().getAsJsonArray("means")) {
                    for (JsonElement m : part.getAsJsonObject().getAsJsonArray("means")) {
                        if (m.getAsString().contains(word) && !contains(means, e.getKey()) && means.size() < 5) means.add(e.getKey());
                    }
                }
            }
            for (String[] l : lines) {
                if (l[1].contains(word) && sentence.size() < 3) sentence.add(example(l));
            }
            if (means.size() == 0 && sentence.size() == 0) return "{}";
            out.add("means", means);
        } else {
            JsonObject entry = find(word);
            if (entry == null) return "";
            Pattern p = Pattern.compile("\\b" + Pattern.quote(word) + "[a-z]{0,3}\\b", Pattern.CASE_INSENSITIVE);
            for (String[] l : lines) {
                if (p.matcher(l[0]).find() && sentence.size() < 3) sentence.add(example(l));
            }
            out = entry.deepCopy();
        }
        out.add("sentence", sentence);
        return out.toString();
    }

    static boolean contains(JsonArray a, String s) {
        for (JsonElement e : a) if (e.getAsString().equals(s)) return true;
        return false;
    }

    static JsonObject example(String[] l) {
        JsonObject o = new JsonObject();
        o.addProperty("orig", l[0]);
        o.addProperty("trans", l[1]);
        return o;
    }

    /** Translates sentence by sentence: a sentence of the catalogue gets its own translation, any other one word by word. */
    String translate(String text, String from) {
        boolean toZh = !from.startsWith("zh");
        String whole = fromLines(text, toZh);
        if (whole != null) return whole;
        StringBuilder out = new StringBuilder();
        for (String s : text.trim().split("(?<=[.!?。！？])\\s*")) {
            if (s.isBlank()) continue;
            String t = fromLines(s, toZh);
            if (t == null) t = toZh ? wordsToZh(s) : wordsToEn(s);
            if (!toZh && out.length() > 0) out.append(' ');
            out.append(t);
        }
        return out.toString();
    }

    String fromLines(String s, boolean toZh) {
        String n = norm(s);
        if (n.isEmpty()) return null;
        for (String[] l : lines) {
            if (norm(l[toZh ? 0 : 1]).equals(n)) return l[toZh ? 1 : 0];
        }
        return null;
    }

    static String norm(String s) {
        return s.toLowerCase(Locale.ROOT).replaceFirst("^\\s*\\d+\\.\\s*", "").replaceAll("[^\\p{L}\\p{N}]", "");
    }

    String wordsToZh(String s) {
        List<String> tokens = new ArrayList<>();
        Matcher m = Pattern.compile("[A-Za-z']+|\\d+|\\S").matcher(s);
        while (m.find()) tokens.add(m.group());
        StringBuilder out = new StringBuilder();
        boolean lastLatin = false;
        for (int i = 0; i < tokens.size(); ) {
            String zh = null;
            int used = 1;
            for (int n = Math.min(maxPhrase, tokens.size() - i); n >= 1 && zh == null; n--) {
                String key = String.join(" ", tokens.subList(i, i + n)).toLowerCase(Locale.ROOT);
                JsonObject e = n == 1 ? find(key) : words.get(key);
                if (e != null) zh = e.getAsJsonArray("means").get(0).getAsJsonObject().getAsJsonArray("means").get(0).getAsString();
                else zh = fanyi.get(key);
                used = n;
            }
            if (zh == null) {
                String t = tokens.get(i);
                int p = PUNCT_EN.indexOf(t);
                zh = p >= 0 ? String.valueOf(PUNCT_ZH.charAt(p)) : t;
            }
            boolean latin = zh.matches("[A-Za-z0-9'].*");
            if (latin && lastLatin) out.append(' ');
            out.append(zh);
            lastLatin = latin;
            i += used;
        }
        return out.toString();
    }

    String wordsToEn(String s) {
        StringBuilder out = new StringBuilder();
        boolean lastUnknown = false;
        for (int i = 0; i < s.length(); ) {
            int n = Math.min(6, s.length() - i);
            while (n > 1 && !zhToEn.containsKey(s.substring(i, i + n))) n--;
            String en = zhToEn.get(s.substring(i, i + n));
            boolean unknown = false;
            if (en == null) {
                char c = s.charAt(i);
                int p = PUNCT_ZH.indexOf(c);
                unknown = p < 0 && !Character.isWhitespace(c);
                en = p >= 0 ? String.valueOf(PUNCT_EN.charAt(p)) : unknown ? String.valueOf(c) : "";
            }
            if (!en.isEmpty()) {
                if (out.length() > 0 && PUNCT_EN.indexOf(en.charAt(0)) < 0 && !(unknown && lastUnknown)) out.append(' ');
                out.append(en);
            }
            lastUnknown = unknown;
            i += n;
        }
        return out.length() == 0 ? "" : Character.toUpperCase(out.charAt(0)) + out.substring(1);
    }
}
