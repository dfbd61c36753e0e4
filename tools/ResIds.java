import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

/**
 * Keeps the ids of a given (hand-written or aapt2-made) R.java when the resources are linked with
 * Debian's aapt2 (package "aapt", /usr/bin/aapt2). Plain Java 17, no dependencies, run as a single-file program.
 *
 *   java ResIds.java stable-ids GIVEN_R.java PASS1_IDS.txt APP_PACKAGE OUT_STABLE_IDS.txt
 *       PASS1_IDS = aapt2 link --emit-ids of a link without pins: it gives the real names
 *       (R.style.Theme_AppCompat is style "Theme.AppCompat"). Writes "pkg:type/name = 0x7f......" lines
 *       for every int constant of the given R (styleable excluded: it follows from the attr ids).
 *   java ResIds.java post GIVEN_R.java LINKED_APP_R.java LIBS.txt GEN_DIR
 *       fails if a constant of the given R has another value in the linked R (arrays of styleable included);
 *       then writes one R class per library package into GEN_DIR: the symbols of that AAR's R.txt, with the
 *       values of this link. LIBS.txt: "package path/to/R.txt" lines.
 */
public class ResIds {

  static final Pattern CLASS = Pattern.compile("class\\s+(\\w+)\\s*\\{");
  static final Pattern INT = Pattern.compile("static\\s+final\\s+int\\s+(\\w+)\\s*=\\s*([^;]+);");
  static final Pattern ARR = Pattern.compile("static\\s+final\\s+int\\s*\\[\\]\\s+(\\w+)\\s*=\\s*\\{([^}]*)\\}");

  /** "type.name" -> "123" (int) or "{1,2,}" (int[] of styleable), in file order. */
  static Map<String, String> parseR(Path p) throws IOException {
    String s = Files.readString(p).replaceAll("/\\*(?s:.*?)\\*/", "").replaceAll("//[^\n]*", "");
    Map<String, String> m = new LinkedHashMap<>();
    Matcher c = CLASS.matcher(s);
    List<Integer> starts = new ArrayList<>();
    List<String> names = new ArrayList<>();
    while (c.find()) { starts.add(c.start()); names.add(c.group(1)); }
    for (int i = 0; i < starts.size(); i++) {
      String body = s.substring(starts.get(i), i + 1 < starts.size() ? starts.get(i + 1) : s.length());
      String type = names.get(i);
      Matcher a = ARR.matcher(body);
      while (a.find()) {
        StringBuilder v = new StringBuilder("{");
        for (String e : a.group(2).split(",")) if (!e.isBlank()) v.append(Integer.decode(e.trim())).append(',');
        m.put(type + "." + a.group(1), v.append('}').toString());
      }
      Matcher n = INT.matcher(body);
      while (n.find()) m.put(type + "." + n.group(1), String.valueOf(Integer.decode(n.group(2).trim())));
    }
    return m;
  }

  static String javaName(String resName) { return resName.replace('.', '_').replace(':', '_').replace('-', '_'); }

  static void stableIds(Path givenR, Path pass1Ids, String pkg, Path out) throws IOException {
    Map<String, String> real = new HashMap<>();                       // "type.java_name" -> "real.name"
    for (String l : Files.readAllLines(pass1Ids)) {                   // com.x:style/Theme.A = 0x7f..
      int colon = l.indexOf(':'), slash = l.indexOf('/'), eq = l.indexOf(" = ");
      if (colon < 0 || slash < 0 || eq < 0) continue;
      String type = l.substring(colon + 1, slash), name = l.substring(slash + 1, eq);
      if (!name.startsWith("$")) real.put(type + "." + javaName(name), name);
    }
    StringBuilder sb = new StringBuilder();
    List<String> missing = new ArrayList<>();
    int n = 0;
    for (Map.Entry<String, String> e : parseR(givenR).entrySet()) {
      if (e.getKey().startsWith("styleable.")) continue;
      String name = real.get(e.getKey());
      if (name == null) { missing.add(e.getKey()); continue; }
      String type = e.getKey().substring(0, e.getKey().indexOf('.'));
      sb.append(String.format("%s:%s/%s = 0x%08x%n", pkg, type, name, Integer.parseInt(e.getValue())));
      n++;
    }
    Files.writeString(out, sb.toString());
    System.out.println("ResIds: " + n + " stable ids from " + givenR.getFileName()
        + (missing.isEmpty() ? "" : "; " + missing.size() + " names of the given R are not in these resources: "
        + String.join(" ", missing.subList(0, Math.min(20, missing.size())))));
  }

  static void check(Map<String, String> given, Map<String, String> linked) {
    int bad = 0, missing = 0;
    for (Map.Entry<String, String> e : given.entrySet()) {
      String got = linked.get(e.getKey());
      if (e.getValue().equals(got)) continue;
      if (got == null) { missing++; continue; }                       // reported by stable-ids already
      if (++bad <= 50) System.err.println("R mismatch R." + e.getKey() + ": given " + e.getValue() + ", linked " + got);
    }
    System.out.println("ResIds: " + given.size() + " constants of the given R.java checked: " + bad + " differ, "
        + missing + " not in these resources");
    if (bad > 0) System.exit(1);
  }

  static void libraryRs(Map<String, String> all, Path libsList, Path gen) throws IOException {
    Map<String, Set<String>> wanted = new TreeMap<>();
    for (String l : Files.readAllLines(libsList)) {
      String[] f = l.trim().split("\\s+");
      if (f.length < 2) continue;
      Set<String> syms = wanted.computeIfAbsent(f[0], k -> new LinkedHashSet<>());
      for (String t : Files.readAllLines(Paths.get(f[1]))) {          // "int attr x 0x7f04..." / "int[] styleable X { .. }"
        String[] w = t.trim().split("\\s+");
        if (w.length >= 3) syms.add(w[1] + "." + w[2]);
      }
    }
    int classes = 0, fields = 0, absent = 0;
    for (Map.Entry<String, Set<String>> p : wanted.entrySet()) {
      Map<String, StringBuilder> byType = new TreeMap<>();
      for (String sym : p.getValue()) {
        String v = all.get(sym);
        if (v == null) { absent++; continue; }                        // symbol of an older dependency version
        String type = sym.substring(0, sym.indexOf('.')), name = sym.substring(type.length() + 1);
        StringBuilder sb = byType.computeIfAbsent(type, k -> new StringBuilder());
        if (v.startsWith("{")) sb.append("    public static final int[] ").append(name).append(" = ").append(v.replace(",}", "}")).append(";\n");
        else sb.append("    public static final int ").append(name).append(" = ").append(v).append(";\n");
        fields++;
      }
      StringBuilder src = new StringBuilder("package " + p.getKey() + ";\n\n/* generated by ResIds.java: the symbols of this AAR's R.txt, ids of this link */\npublic final class R {\n");
      byType.forEach((t, body) -> src.append("  public static final class ").append(t).append(" {\n").append(body).append("  }\n"));
      Path out = gen.resolve(p.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, src.append("}\n").toString());
      classes++;
    }
    System.out.println("ResIds: " + classes + " library R classes, " + fields + " fields"
        + (absent > 0 ? " (" + absent + " R.txt symbols of older dependency versions left out)" : ""));
  }

  public static void main(String[] a) throws Exception {
    switch (a[0]) {
      case "stable-ids":
        stableIds(Paths.get(a[1]), Paths.get(a[2]), a[3], Paths.get(a[4]));
        break;
      case "post": {
        Map<String, String> linked = parseR(Paths.get(a[2]));
        check(parseR(Paths.get(a[1])), linked);
        libraryRs(linked, Paths.get(a[3]), Paths.get(a[4]));
        break;
      }
      default:
        throw new IllegalArgumentException("unknown command " + a[0]);
    }
  }
}
