import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Single-file build helper, run as: java AarTool.java <command> ...
 *
 *   extract AAR_DIR CLASSES_OUT RES_OUT
 *     For every *.aar in AAR_DIR: unpack classes.jar and libs/*.jar into CLASSES_OUT;
 *     unpack res/, R.txt and AndroidManifest.xml into RES_OUT/<aar-name>/.
 *     Writes RES_OUT/packages.txt (library packages, one a line) and RES_OUT/res-dirs.txt.
 *
 *   aapt AAPT FRAMEWORK_APK MANIFEST APP_RES RES_OUT GEN_DIR AP_FILE EXTRA_OWN_PACKAGES
 *     Runs "aapt package" over the app res dir and every library res dir (app first, so it wins),
 *     generating R.java for the manifest package, every library package and EXTRA_OWN_PACKAGES
 *     (colon separated, may be "-"), and writes the resources .ap_ file.
 */
public class AarTool {
    public static void main(String[] a) throws Exception {
        switch (a[0]) {
            case "extract" -> extract(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]), frameworkAttrs(a[4], a[5]));
            case "aapt" -> aapt(a[1], a[2], a[3], a[4], Path.of(a[5]), Path.of(a[6]), Path.of(a[7]), a[8]);
            default -> throw new IllegalArgumentException(a[0]);
        }
    }

    /** Names of the android: attributes that FRAMEWORK_APK defines, read with "aapt dump resources". */
    static Set<String> frameworkAttrs(String aapt, String frameworkApk) throws Exception {
        Process p = new ProcessBuilder(aapt, "dump", "resources", frameworkApk).redirectErrorStream(true).start();
        Set<String> out = new HashSet<>();
        Matcher m = Pattern.compile("android:attr/([A-Za-z0-9_]+)").matcher(new String(p.getInputStream().readAllBytes()));
        while (m.find()) out.add(m.group(1));
        if (p.waitFor() != 0 || out.isEmpty()) throw new IllegalStateException("cannot read attrs of " + frameworkApk);
        return out;
    }

    static void extract(Path aarDir, Path classesOut, Path resOut, Set<String> fwAttrs) throws IOException {
        List<Path> aars;
        try (var s = Files.list(aarDir)) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
        String stamp = aars.stream().map(p -> p.getFileName() + " " + p.toFile().length()).reduce("", (x, y) -> x + y + "\n");
        Path stampFile = resOut.resolve("aars.txt");
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp) && Files.isDirectory(classesOut)) {
            System.out.println("AarTool: AARs unchanged, nothing to extract");
            return;
        }
        deleteTree(classesOut);  // the aars module has no sources: its classes folder holds only AAR classes
        Files.createDirectories(classesOut);
        deleteTree(resOut);
        Files.createDirectories(resOut);
        Set<String> packages = new TreeSet<>();
        List<String> resDirs = new ArrayList<>();
        Pattern pkg = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path libOut = resOut.resolve(name);
            boolean hasRes = false;
            try (ZipFile zf = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zf.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zf.getInputStream(e)) {
                            unjar(in, classesOut);
                        }
                    } else if (n.startsWith("res/") && tooNew(n)) {
                        continue;
                    } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                        Path t = safe(libOut, n);
                        Files.createDirectories(t.getParent());
                        try (InputStream in = zf.getInputStream(e)) {
                            Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
                        }
                        if (n.startsWith("res/")) hasRes = true;
                        if (n.equals("AndroidManifest.xml")) {
                            Matcher m = pkg.matcher(Files.readString(t));
                            if (m.find()) packages.add(m.group(1));
                        }
                    }
                }
            }
            if (hasRes) resDirs.add(libOut.resolve("res").toString());
        }
        normalizeForAapt1(resDirs, fwAttrs);
        Files.write(resOut.resolve("packages.txt"), packages);
        Files.write(resOut.resolve("res-dirs.txt"), resDirs);
        Files.writeString(stampFile, stamp);
        System.out.println("AarTool: " + aars.size() + " AARs, " + resDirs.size() + " res dirs, "
                + packages.size() + " packages -> " + classesOut);
    }

    /**
     * Library res/ is written for aapt2; Debian's aapt is aapt1. Rewrite the three aapt2-only forms met:
     * {@code <id name=".."/>} becomes {@code <item type="id" name=".."/>}; {@code <macro>} definitions are
     * removed and every {@code @macro/NAME} reference replaced by the macro's text; an attr repeated inside
     * one declare-styleable is kept once.
     */
    static void normalizeForAapt1(List<String> resDirs, Set<String> fwAttrs) throws IOException {
        // <attr name="android:lStar"/> in a styleable, where the framework apk lacks lStar: renamed to an
        // own attr "android_lStar" so that R.styleable.X_android_lStar still exists for library code
        Pattern androidAttrRef = Pattern.compile("<attr\\s+name=\"android:([A-Za-z0-9_]+)\"\\s*/>");
        Pattern idTag = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
        Pattern macroTag = Pattern.compile("\\s*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
        Pattern macroRef = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        Pattern styleable = Pattern.compile("<declare-styleable[^>]*>.*?</declare-styleable>", Pattern.DOTALL);
        Pattern attrSelf = Pattern.compile("\\s*<attr\\b[^>]*?\\bname=\"([^\"]+)\"[^>]*?/>");
        // <attr format=".." name="android:x"/> inside a styleable: aapt1 takes it as redefining android:x
        Pattern androidAttrFormat = Pattern.compile("(<attr\\s+)format=\"[^\"]*\"\\s+(name=\"android:)");
        // <dimen name="x">30%</dimen>: aapt1 says "Fraction types not allowed"
        Pattern fractionDimen = Pattern.compile("<dimen name=\"([^\"]+)\">\\s*(-?[0-9.]+%p?)\\s*</dimen>");
        List<Path> xmls = new ArrayList<>();
        for (String d : resDirs) {
            try (var s = Files.walk(Path.of(d))) {
                s.filter(p -> p.toString().endsWith(".xml")).forEach(xmls::add);
            }
        }
        Map<String, String> macros = new HashMap<>();
        Set<String> definedStandIns = new HashSet<>();
        Map<Path, String> texts = new LinkedHashMap<>();
        for (Path x : xmls) {
            String t = Files.readString(x);
            String o = t;
            if (x.getParent().getFileName().toString().startsWith("values")) {
                t = idTag.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
                t = androidAttrFormat.matcher(t).replaceAll("$1$2");
                Set<String> missing = new TreeSet<>();
                t = androidAttrRef.matcher(t).replaceAll(mr -> {
                    if (fwAttrs.contains(mr.group(1))) return Matcher.quoteReplacement(mr.group());
                    missing.add(mr.group(1));
                    return "<attr name=\"android_" + mr.group(1) + "\"/>";
                });
                for (String a : missing) {
                    if (definedStandIns.add(a)) t = t.replace("</resources>", "    <attr name=\"android_" + a + "\" format=\"float|integer|dimension|reference|color|boolean|string|fraction\"/>\n</resources>");
                }
                t = fractionDimen.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                Matcher m = macroTag.matcher(t);
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
                t = macroTag.matcher(t).replaceAll("");
                Matcher sm = styleable.matcher(t);
                StringBuilder sb = new StringBuilder();
                while (sm.find()) {
                    Set<String> seen = new HashSet<>();
                    Matcher am = attrSelf.matcher(sm.group());
                    StringBuilder blk = new StringBuilder();
                    while (am.find()) am.appendReplacement(blk, Matcher.quoteReplacement(seen.add(am.group(1)) ? am.group() : ""));
                    am.appendTail(blk);
                    sm.appendReplacement(sb, Matcher.quoteReplacement(blk.toString()));
                }
                sm.appendTail(sb);
                t = sb.toString();
            }
            else t = t.replace("=\"@id/", "=\"@+id/");  // aapt1 rejects a forward @id/ reference in a layout
            texts.put(x, t);
            if (!t.equals(o)) Files.writeString(x, t);
        }
        if (macros.isEmpty()) return;
        for (var e : texts.entrySet()) {
            String t = e.getValue();
            if (!t.contains("@macro/")) continue;
            for (int i = 0; i < 10 && t.contains("@macro/"); i++) {
                t = macroRef.matcher(t).replaceAll(mr -> Matcher.quoteReplacement(
                        macros.getOrDefault(mr.group(1), mr.group())));
            }
            Files.writeString(e.getKey(), t);
        }
    }

    /** framework-res.apk from Debian is API 29: res/*-v30+ folders use attributes (android:lStar, system colors) it lacks. */
    static final int FRAMEWORK_API = 29;
    static final Pattern API_QUALIFIER = Pattern.compile("^res/[^/]*-v(\\d+)(?:-[^/]*)?/");

    static boolean tooNew(String entry) {
        Matcher m = API_QUALIFIER.matcher(entry);
        return m.find() && Integer.parseInt(m.group(1)) > FRAMEWORK_API;
    }

    static void unjar(InputStream raw, Path out) throws IOException {
        ZipInputStream zin = new ZipInputStream(raw);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("module-info.class") || n.endsWith("/module-info.class")
                    || n.startsWith("META-INF/versions/") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")
                    || n.equals("META-INF/MANIFEST.MF")) continue;
            Path t = safe(out, n);
            Files.createDirectories(t.getParent());
            Files.copy(zin, t, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void aapt(String aapt, String frameworkApk, String manifest, String appRes, Path resOut,
                     Path genDir, Path apFile, String extraOwn) throws Exception {
        List<String> pk = new ArrayList<>(Files.readAllLines(resOut.resolve("packages.txt")));
        if (!extraOwn.equals("-")) pk.addAll(Arrays.asList(extraOwn.split(":")));
        deleteTree(genDir);
        Files.createDirectories(genDir);
        Files.createDirectories(apFile.toAbsolutePath().getParent());
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--auto-add-overlay",
                "-M", manifest, "-I", frameworkApk, "-S", appRes));
        for (String d : Files.readAllLines(resOut.resolve("res-dirs.txt"))) {
            if (!d.isBlank()) { cmd.add("-S"); cmd.add(d); }
        }
        cmd.addAll(List.of("--extra-packages", String.join(":", pk),
                "-m", "-J", genDir.toString(), "-F", apFile.toString()));
        System.out.println("AarTool: " + String.join(" ", cmd));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed: exit " + rc);
    }

    static Path safe(Path root, String name) throws IOException {
        Path t = root.resolve(name).normalize();
        if (!t.startsWith(root.normalize())) throw new IOException("bad entry " + name);
        return t;
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var s = Files.walk(p)) {
            for (Path q : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(q);
        }
    }
}
