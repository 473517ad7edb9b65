/*
 * Part of the portal server stand-in (not the real server): the in-memory store, loaded from a data
 * file of lines "TYPE<TAB>key=value<TAB>key=value..."; blank lines and lines starting with # are
 * skipped. A key a record does not have reads as "".
 */
package portalstub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {

	public static class Rec extends LinkedHashMap<String, String> {
		@Override
		public String get(Object key) {
			String v = super.get(key);
			return v == null ? "" : v;
		}
	}

	private final Map<String, List<Rec>> types = new LinkedHashMap<>();

	public Store(File dataFile) throws IOException {
		for (String line : Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] cells = line.split("\t");
			Rec r = new Rec();
			for (int i = 1; i < cells.length; i++) {
				int eq = cells[i].indexOf('=');
				r.put(cells[i].substring(0, eq), cells[i].substring(eq + 1));
			}
			all(cells[0]).add(r);
		}
	}

	public List<Rec> all(String type) {
		return types.computeIfAbsent(type, t -> new ArrayList<>());
	}

	public List<Map<String, String>> filter(String type, Predicate<Map<String, String>> p) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Rec r : all(type)) {
			if (p.test(r)) {
				out.add(r);
			}
		}
		return out;
	}

	public Map<String, String> first(String type, String key, String value) {
		List<Map<String, String>> l = filter(type, r -> r.get(key).equals(value));
		return l.isEmpty() ? null : l.get(0);
	}

	public Map<String, String> add(String type, String... kv) {
		return add(all(type).size(), type, kv);
	}

	/** 加在第index条 */
	public Map<String, String> add(int index, String type, String... kv) {
		Rec r = new Rec();
		for (int i = 0; i < kv.length; i += 2) {
			r.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		}
		all(type).add(index, r);
		return r;
	}

	public void remove(String type, Predicate<Map<String, String>> p) {
		all(type).removeIf(p);
	}

	/** 比已有的数字id都大的id */
	public String nextId(String type) {
		long max = 0;
		for (Rec r : all(type)) {
			try {
				max = Math.max(max, Long.parseLong(r.get("id")));
			} catch (NumberFormatException e) {
				// 非数字id不参与
			}
		}
		return "" + (max + 1);
	}
}
