import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * generate-sources step (run with `java scripts/AarPrep.java ...`, Java 11+ source launcher), after
 * maven-dependency-plugin:copy-dependencies put the runtime AARs in target/aar and test-only AARs in target/aar-test.
 *  1. unzip each AAR; classes.jar + libs/*.jar -> target/classes (runtime AARs) or target/test-classes (test AARs)
 *  2. drop duplicate <attr> definitions between AARs (aapt v1 overlays reject e.g. enum attrs defined twice,
 *     as in com.android.support:support-compat vs androidx.core:core) and rewrite aapt2-style <id name=".."/>
 *     to <item type="id" .../>, drop references to android: attrs the framework apk lacks (android:lStar
 *     from androidx.core >= 1.7 vs API 29 framework-res) -- a tiny merger working on the copies under target/aar
 *  3. aapt package over app res + AAR res: R.java for the app package, --extra-packages for every AAR package
 *     and for the given extra packages, and the binary resource apk for Robolectric.
 * Args: --manifest F --res DIR... --extra PKG... --framework APK --out target
 */
public class AarPrep {
  static final Set<String> FRAMEWORK_ATTRS = new HashSet<>();
  public static void main(String[] a) throws Exception {
    String manifest = "src/main/AndroidManifest.xml", out = "target";
    String framework = "/usr/share/android-framework-res/framework-res.apk";
    List<String> res = new ArrayList<>(), extra = new ArrayList<>();
    for (int i = 0; i < a.length; i++) {
      switch (a[i]) {
        case "--manifest": manifest = a[++i]; break;
        case "--res": res.add(a[++i]); break;
        case "--extra": extra.add(a[++i]); break;
        case "--framework": framework = a[++i]; break;
        case "--out": out = a[++i]; break;
        default: throw new IllegalArgumentException(a[i]);
      }
    }
    Path t = Paths.get(out), apk = t.resolve("app-res.apk"), gen = t.resolve("generated-sources/r");
    List<Path> aars = list(t.resolve("aar"), ".aar"), testAars = list(t.resolve("aar-test"), ".aar");

    // up to date? (apk newer than every input)
    List<Path> inputs = new ArrayList<>(aars);
    inputs.addAll(testAars);
    inputs.add(Paths.get(manifest));
    inputs.add(Paths.get("pom.xml"));
    inputs.add(Paths.get("scripts/AarPrep.java"));
    Path marker = t.resolve("classes/.aarprep"), testMarker = t.resolve("test-classes/.aarprep");
    for (String r : res) inputs.addAll(walk(Paths.get(r)));
    if (Files.exists(apk) && Files.isDirectory(gen) && Files.exists(marker) && Files.exists(testMarker)) {
      long built = Files.getLastModifiedTime(apk).toMillis();
      boolean stale = false;
      for (Path p : inputs) stale |= Files.getLastModifiedTime(p).toMillis() > built;
      if (!stale) { System.out.println("AarPrep: up to date"); return; }
    }

    List<Path> aarDirs = new ArrayList<>();
    for (Path aar : aars) aarDirs.add(unpack(aar, t.resolve("classes")));
    for (Path aar : testAars) unpack(aar, t.resolve("test-classes"));
    Files.createDirectories(testMarker.getParent());
    Files.createDirectories(marker.getParent());
    Files.write(marker, new byte[0]);   // AAR classes are in place (mvn clean / rm -rf target removes them)
    Files.write(testMarker, new byte[0]);

    // resource dirs in -S order (first wins); remember attr definitions, strip later duplicates in AAR copies
    Set<String> attrs = new HashSet<>();
    for (String r : res) dedupeAttrs(Paths.get(r), attrs, false);
    // android:X attrs the framework apk knows (AARs built for a newer compileSdk reference e.g. android:lStar)
    Process dump = new ProcessBuilder("aapt", "dump", "resources", framework).start();
    try (BufferedReader br = new BufferedReader(new InputStreamReader(dump.getInputStream()))) {
      java.util.regex.Pattern spec = java.util.regex.Pattern.compile("spec resource 0x\\w+ android:attr/(\\w+):");
      for (String l; (l = br.readLine()) != null; ) {
        java.util.regex.Matcher m = spec.matcher(l);
        if (m.find()) FRAMEWORK_ATTRS.add("android:" + m.group(1));
      }
    }
    dump.waitFor();
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest, "-I", framework, "-J", gen.toString(), "-F", apk.toString()));
    for (String r : res) { cmd.add("-S"); cmd.add(r); }
    TreeSet<String> pkgs = new TreeSet<>(extra);
    for (Path d : aarDirs) {
      Path r = d.resolve("res");
      if (Files.isDirectory(r)) { dedupeAttrs(r, attrs, true); cmd.add("-S"); cmd.add(r.toString()); }
      Path m = d.resolve("AndroidManifest.xml");
      if (Files.exists(m)) pkgs.add(parse(m).getDocumentElement().getAttribute("package"));
    }
    pkgs.remove("");
    if (!pkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", pkgs)); }

    deleteTree(gen);
    Files.createDirectories(gen);
    Files.deleteIfExists(apk);
    int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
    if (rc != 0) { System.err.println("aapt failed: " + String.join(" ", cmd)); System.exit(rc); }
    System.out.println("AarPrep: " + aars.size() + " AARs (+" + testAars.size() + " test), R packages: "
        + pkgs.size() + " extra, apk " + apk);
  }

  static List<Path> list(Path dir, String suffix) throws IOException {
    if (!Files.isDirectory(dir)) return List.of();
    try (Stream<Path> s = Files.list(dir)) {
      return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
    }
  }

  static List<Path> walk(Path dir) throws IOException {
    if (!Files.exists(dir)) return List.of();
    try (Stream<Path> s = Files.walk(dir)) { return s.collect(Collectors.toList()); }
  }

  static void deleteTree(Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (Stream<Path> s = Files.walk(dir)) {
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }

  /** Unzips the AAR next to itself (foo.aar -> foo/), and its jars into classesDir. */
  static Path unpack(Path aar, Path classesDir) throws IOException {
    Path dir = Paths.get(aar.toString().replaceFirst("\\.aar$", ""));
    deleteTree(dir);
    unzip(Files.newInputStream(aar), dir, n -> true);
    List<Path> jars = new ArrayList<>();
    if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
    jars.addAll(list(dir.resolve("libs"), ".jar"));
    for (Path j : jars) unzip(Files.newInputStream(j), classesDir, n -> !n.startsWith("META-INF/"));
    return dir;
  }

  static void unzip(InputStream in, Path dest, java.util.function.Predicate<String> keep) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        Path p = dest.resolve(e.getName()).normalize();
        if (!p.startsWith(dest) || !keep.test(e.getName())) continue;
        if (e.isDirectory()) { Files.createDirectories(p); continue; }
        Files.createDirectories(p.getParent());
        Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static Document parse(Path f) throws Exception {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f.toFile());
  }

  /** Records attr definitions; with strip=true turns a repeated definition into a plain reference / drops it. */
  static void dedupeAttrs(Path resDir, Set<String> seen, boolean strip) throws Exception {
    for (Path f : walk(resDir)) {
      if (!f.toString().endsWith(".xml") || !f.getParent().getFileName().toString().startsWith("values")) continue;
      Document doc = parse(f);
      NodeList nl = doc.getElementsByTagName("attr");
      List<Element> defs = new ArrayList<>();
      for (int i = 0; i < nl.getLength(); i++) defs.add((Element) nl.item(i));
      boolean changed = false;
      if (strip) { // aapt2-era AARs write <id name=".."/>; aapt v1 only knows <item type="id" name=".."/>
        NodeList ids = doc.getElementsByTagName("id");
        List<Element> idl = new ArrayList<>();
        for (int i = 0; i < ids.getLength(); i++) idl.add((Element) ids.item(i));
        for (Element e : idl) {
          Element item = (Element) doc.renameNode(e, null, "item");
          item.setAttribute("type", "id");
          changed = true;
        }
      }
      for (Element e : defs) {
        String name = e.getAttribute("name");
        boolean isDef = e.hasAttribute("format") || e.getElementsByTagName("enum").getLength() > 0
            || e.getElementsByTagName("flag").getLength() > 0;
        if (strip && name.startsWith("android:") && !isDef && !FRAMEWORK_ATTRS.contains(name)) {
          System.out.println("AarPrep: " + f + ": dropping " + name + " (not in the framework apk)");
          e.getParentNode().removeChild(e);
          changed = true;
          continue;
        }
        if (name.startsWith("android:") || !isDef) continue;
        if (seen.add(name) || !strip) continue;
        changed = true;
        if ("resources".equals(((Element) e.getParentNode()).getTagName())) {
          e.getParentNode().removeChild(e);
        } else {
          e.removeAttribute("format");
          while (e.hasChildNodes()) e.removeChild(e.getFirstChild());
        }
      }
      if (changed) {
        Transformer tr = TransformerFactory.newInstance().newTransformer();
        tr.transform(new DOMSource(doc), new StreamResult(f.toFile()));
      }
    }
  }
}
