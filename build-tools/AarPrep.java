/*
 * Prepares the Android library archives in one folder for a build with aapt v1. Each archive's
 * Java classes are unpacked into a single shared classes folder. Its resources are copied to a
 * per-archive folder after text rewrites, and its manifest package name is collected. main handles
 * one archive at a time in file-name order, calling unjar and deleteTree as helpers. Resources are
 * buffered in a sorted map first, so macro definitions from every values file are known before any
 * file is rewritten. The run ends with a properties file holding one -S argument per archive that
 * kept resources, and the packages joined by colons.
 */
import java.io.*; import java.nio.charset.StandardCharsets; import java.nio.file.*; import java.util.*;
import java.util.regex.*; import java.util.stream.*; import java.util.zip.*; import javax.xml.parsers.DocumentBuilderFactory;

/** java AarPrep.java AAR_FILES_DIR WORK_DIR CLASSES_DIR [DROP_FROM_API=31] [NEW_FRAMEWORK_ATTRS=lStar]
 *  Unpacks classes.jar + libs/*.jar of every AAR into CLASSES_DIR, copies each res/ to WORK_DIR/NAME/res with
 *  the rewrites that aapt v1 (API 29) needs, writes WORK_DIR/aapt.properties (aar.res.args, aar.packages). */
public class AarPrep {
    /**
     * Matches an empty id either as a self-closing tag or as an open and close pair. Group 1 keeps
     * the name with its quotes, so the replacement writes name=$1 without adding quotes; for
     * example <id name="a"/> becomes <item type="id" name="a"/>.
     */
    static final Pattern ID = Pattern.compile("<id\\s+name=(\"[^\"]*\")\\s*(/>|>\\s*</id>)");
    /**
     * Two patterns are needed because the format can come before or after the name. Both match
     * only self-closing tags whose name has the android: prefix.
     */
    static final Pattern ATTR_FMT1 = Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"\\s*/>");
    static final Pattern ATTR_FMT2 = Pattern.compile("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"\\s*/>");
    /**
     * DOTALL lets a macro body span lines, and the lazy body keeps two macros in one file apart.
     * The leading whitespace is part of the match, so removing a macro also removes its
     * indentation.
     */
    static final Pattern MACRO = Pattern.compile("\\s*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * The value must end in % or %p, for example "50%" or "-12.5%p"; plain numbers and dimensions
     * with units do not match.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
    /**
     * Applied only to the resource folder name and anchored at its end, so "values-night-v31"
     * yields 31.
     */
    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)$");

    public static void main(String[] args) throws Exception {
        Path aarFiles = Paths.get(args[0]), work = Paths.get(args[1]), classes = Paths.get(args[2]);
        // Resource folders whose version qualifier is at or above this number are skipped
        // entirely.
        int dropFrom = args.length > 3 ? Integer.parseInt(args[3]) : 31;
        // A comma-separated list of framework attribute names; each one is rewritten into a local
        // float attribute further down.
        List<String> newAttrs = Arrays.asList((args.length > 4 ? args[4] : "lStar").split(","));
        Files.createDirectories(work); Files.createDirectories(classes);
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarFiles)) {
            // Only .aar files are taken, sorted by path. This keeps the -S order stable, and keeps
            // stable which archive's class wins when two archives share a class path.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        StringBuilder resArgs = new StringBuilder();
        LinkedHashSet<String> packages = new LinkedHashSet<>();
        for (Path aar : aars) {
            // The work folder is the archive file name without .aar. It is deleted first so files
            // from an earlier run cannot linger.
            Path dir = work.resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
            deleteTree(dir);
            // The TreeMap orders resources by path, so both passes below visit files in the same
            // fixed order.
            Map<String, byte[]> res = new TreeMap<>();
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName(); if (e.isDirectory()) continue;
                    try (InputStream in = zip.getInputStream(e)) {
                        // classes.jar and every jar under libs/ go into the same classes folder,
                        // and a later archive overwrites an earlier one's identical paths.
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            unjar(in, classes);
                        } else if (n.equals("AndroidManifest.xml")) {
                            // Only the root element's package attribute is read. An absent
                            // attribute comes back as an empty string and is skipped; the
                            // LinkedHashSet keeps first-seen order and drops duplicates.
                            String pkg = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                                    .getDocumentElement().getAttribute("package");
                            if (!pkg.isEmpty()) packages.add(pkg);
                        } else if (n.startsWith("res/")) {
                            // For "res/values-v31/x.xml" the second path segment is "values-v31".
                            Matcher v = VERSION_QUALIFIER.matcher(n.split("/")[1]);
                            if (v.find() && Integer.parseInt(v.group(1)) >= dropFrom) continue;          // API 31+ resources: aapt v1 reads none
                            res.put(n, in.readAllBytes());
                        }
                    }
                }
            }
            // An archive with no kept resources gets no -S entry, although its package name has
            // already been collected.
            if (res.isEmpty()) continue;
            // Macros are gathered from this archive's values files only. If a name is defined
            // twice, the later file in path order wins.
            Map<String, String> macros = new HashMap<>();                                            // <macro> values
            for (Map.Entry<String, byte[]> r : res.entrySet()) {
                if (!r.getKey().startsWith("res/values")) continue;
                Matcher m = MACRO.matcher(new String(r.getValue(), StandardCharsets.UTF_8));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
            // The second pass rewrites XML and then writes every kept file, XML or not.
            for (Map.Entry<String, byte[]> r : res.entrySet()) {
                String n = r.getKey(); byte[] data = r.getValue();
                if (n.endsWith(".xml")) {
                    // o keeps the original text, so untouched files are written back with their
                    // exact bytes.
                    String s = new String(data, StandardCharsets.UTF_8), o = s;
                    if (n.startsWith("res/values")) {
                        s = ID.matcher(s).replaceAll("<item type=\"id\" name=$1/>");                       // <id> as <item type="id">
                        s = ATTR_FMT1.matcher(s).replaceAll("<attr name=\"$1\"/>");                        // android: attrs without a format
                        s = ATTR_FMT2.matcher(s).replaceAll("<attr name=\"$1\"/>");
                        // Definitions are removed only after the first pass has collected them for
                        // inlining.
                        s = MACRO.matcher(s).replaceAll("");                                               // macros dropped
                        s = FRACTION_DIMEN.matcher(s)
                                .replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");  // fraction dimens as items
                        // This runs after the two format rewrites, so any android:lStar
                        // declaration is already in bare form; it becomes <attr
                        // name="android_lStar" format="float"/>.
                        for (String a : newAttrs)                                                          // newer framework attrs as own ones
                            s = s.replaceAll("<attr\\s+name=\"android:" + Pattern.quote(a) + "\"\\s*/>",
                                    "<attr name=\"android_" + a + "\" format=\"float\"/>");
                    }
                    // Up to three rounds resolve macros whose values refer to other macros, in any
                    // XML file. An unknown name is replaced by itself and stays as written, and
                    // quoteReplacement keeps $ and \ in values literal.
                    for (int i = 0; i < 3 && !macros.isEmpty() && s.contains("@macro/"); i++)             // @macro/ references inlined
                        s = MACRO_REF.matcher(s).replaceAll(
                                mr -> Matcher.quoteReplacement(macros.getOrDefault(mr.group(1), mr.group())));
                    // Only an @id/ that directly follows a quote is changed, for example "@id/x"
                    // becomes "@+id/x".
                    if (n.startsWith("res/layout")) s = s.replace("\"@id/", "\"@+id/");                    // @id/ declared where used
                    if (!s.equals(o)) data = s.getBytes(StandardCharsets.UTF_8);
                }
                // n keeps its res/ prefix, so every file lands under dir/res, the folder later
                // passed with -S.
                Path out = dir.resolve(n); Files.createDirectories(out.getParent()); Files.write(out, data);
            }
            // Each argument starts with a space; the leading one is trimmed when the property is
            // set.
            resArgs.append(" -S ").append(dir.resolve("res"));
        }
        Properties p = new Properties();
        p.setProperty("aar.res.args", resArgs.toString().trim());
        p.setProperty("aar.packages", String.join(":", packages));
        // Properties.store writes a header comment and a timestamp line before the escaped
        // key-value pairs.
        try (Writer w = Files.newBufferedWriter(work.resolve("aapt.properties"))) { p.store(w, "AarPrep"); }
        System.out.println("AarPrep: " + aars.size() + " AARs, " + packages.size() + " R packages");
    }

    /**
     * Reads the nested jar straight from the outer entry's stream. The outer try-with-resources
     * closes that stream, not this method.
     */
    static void unjar(InputStream in, Path dest) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            // Skips directories, the jar manifest, module-info classes and multi-release version
            // trees.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                    || n.startsWith("META-INF/versions/")) continue;
            // Normalizing and then checking the prefix drops any entry whose path would land
            // outside dest, such as "../x".
            Path out = dest.resolve(n).normalize(); if (!out.startsWith(dest)) continue;
            // Files.copy reads the ZipInputStream only up to the end of the current entry.
            Files.createDirectories(out.getParent()); Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * The reverse-sorted walk deletes children before their parents. A path that does not exist is
     * left alone.
     */
    static void deleteTree(Path p) throws IOException {
        if (Files.exists(p)) try (Stream<Path> s = Files.walk(p)) {
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x); }
    }
}
