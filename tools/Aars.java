// Build step run by Maven (exec-maven-plugin) before kotlinc and javac:
//  1. unpacks each AAR that maven-dependency-plugin copied into target/aar-files/{main,test}: its res/ (rewritten
//     where Debian's aapt rejects it), manifest and R.txt go to target/aar/<name>/; its classes.jar and libs/*.jar
//     are merged into target/classes (test-only AARs into target/test-classes), which kotlinc, javac and surefire see;
//  2. runs aapt2 over src/main/res and every AAR's res: writes target/resources.ap_ and the R classes of the
//     libraries and of the earlier version (com.brivotor.turkuvazradyolar, com.renterix.turquazgdpr), compiled into
//     target/classes; the Compose app's own R.java is hand-kept in src/ and its ids are pinned by res/values/public.xml;
//  3. writes the Robolectric config of each program (target/robolectric/{app,legacy}).
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import javax.tools.*;

/**
 * Every step depends on the two static paths, which only main sets, so main must run before any
 * other method.
 */
public class Aars {
    /**
     * target is the absolute build directory passed as the first argument; base is its parent, the
     * project root that the src/ paths resolve against.
     */
    static Path target, base;

    public static void main(String[] args) throws Exception {
        target = Paths.get(args[0]).toAbsolutePath();
        base = target.getParent();
        Path aarDir = target.resolve("aar");
        Set<String> mainAars = new TreeSet<>();
        // Main runs before test so that mainAars is complete when the test pass checks it; an AAR
        // in both scopes is unpacked once, with its jars going into classes rather than
        // test-classes.
        for (String scope : new String[] {"main", "test"}) {
            Path in = target.resolve("aar-files").resolve(scope);
            if (!Files.isDirectory(in)) continue;
            try (var s = Files.list(in)) {
                // Sorted order makes the unpacking repeatable, which matters because mergeJar
                // keeps whichever copy of an entry arrives first.
                for (Path aar : (Iterable<Path>) s.sorted()::iterator) {
                    String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                    if (scope.equals("main")) mainAars.add(name);
                    else if (mainAars.contains(name)) continue;
                    Path out = aarDir.resolve(name);
                    // The marker is written only after unpack returns, so reruns skip finished
                    // AARs, and an AAR whose unpack threw is unpacked again.
                    if (Files.exists(out.resolve(".done"))) continue;
                    unpack(aar, out, target.resolve(scope.equals("main") ? "classes" : "test-classes"));
                    Files.writeString(out.resolve(".done"), "");
                }
            }
        }
        // aapt runs after the loop because it links every unpacked res directory;
        // robolectricConfig only writes paths and does not check that the apks exist.
        aapt(aarDir, mainAars);
        robolectricConfig("app", "src/main/AndroidManifest.xml", "resources.ap_", "com.brivotor.vavradyo");
        robolectricConfig("legacy", "src/legacy/AndroidManifest.xml", "resources-legacy.ap_", "com.brivotor.turkuvazradyolar");
    }

    /**
     * Sorts each AAR entry three ways: jars are merged into the classes directory, res files, the
     * manifest and R.txt are copied under out, and any other entry is ignored.
     */
    static void unpack(Path aar, Path out, Path classes) throws IOException {
        Files.createDirectories(classes);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    // ZipFile reads only from a file, so a nested jar is copied to a temporary
                    // file first and deleted after merging.
                    Path tmp = Files.createTempFile("aar", ".jar");
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, tmp, StandardCopyOption.REPLACE_EXISTING); }
                    mergeJar(tmp, classes);
                    Files.delete(tmp);
                } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
                    // Index 1 is the resource directory: for "res/values-v31/values.xml" it is
                    // "values-v31", which skipResDir drops.
                    if (n.startsWith("res/") && skipResDir(n.split("/")[1])) continue;
                    Path dest = out.resolve(n);
                    Files.createDirectories(dest.getParent());
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    // Only XML under res/ is rewritten; images, the manifest and R.txt are copied
                    // byte for byte.
                    if (n.startsWith("res/") && n.endsWith(".xml")) data = rewrite(n, new String(data, "UTF-8")).getBytes("UTF-8");
                    Files.write(dest, data);
                }
            }
        }
    }

    /**
     * Entries under META-INF are dropped, except .kotlin_module files and services entries, which
     * are kept.
     */
    static void mergeJar(Path jar, Path classes) throws IOException {
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory() || (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module") && !n.startsWith("META-INF/services/"))) continue;
                Path dest = classes.resolve(n);
                // Files left by earlier runs also count as first, so a changed class is only
                // replaced once target/classes is cleaned.
                if (Files.exists(dest)) continue; // first wins
                Files.createDirectories(dest.getParent());
                try (InputStream in = zip.getInputStream(e)) { Files.copy(in, dest); }
            }
        }
    }

    /** Resource directories qualified for API 30 and later are beyond Debian's aapt. */
    static boolean skipResDir(String dir) {
        // find takes the first "-vN" anywhere in the name. For example, "values-night-v31" yields
        // 31 and is skipped, while "drawable-v21" is kept.
        Matcher m = Pattern.compile("-v(\\d+)").matcher(dir);
        return m.find() && Integer.parseInt(m.group(1)) >= 30;
    }

    static String rewrite(String name, String xml) {
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        xml = xml.replace("<attr name=\"android:lStar\"/>", "<attr name=\"lStar\" format=\"float\"/>");
        xml = xml.replace("android:lStar=", "lStar=").replace("\"android:lStar\"", "\"lStar\"");
        xml = xml.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
        xml = xml.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
        xml = dedupeAndroidAttrs(xml);
        if (name.contains("/layout")) xml = xml.replace("\"@id/", "\"@+id/");
        return xml;
    }

    /** Inside one declare-styleable, an android: attr listed twice is kept once. */
    static String dedupeAndroidAttrs(String xml) {
        // Each declare-styleable block gets a fresh seen set, so one attr listed in two different
        // blocks stays in both. Text outside the blocks is carried over by appendReplacement and
        // appendTail.
        Matcher m = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>").matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            Set<String> seen = new HashSet<>();
            // Only self-closing android: attrs match. The leading \s* is part of the match, so a
            // removed entry also takes its line break and indentation with it.
            Matcher a = Pattern.compile("\\s*<attr name=\"(android:[^\"]+)\"\\s*/>").matcher(m.group());
            StringBuilder s2 = new StringBuilder();
            while (a.find()) a.appendReplacement(s2, Matcher.quoteReplacement(seen.add(a.group(1)) ? a.group() : ""));
            a.appendTail(s2);
            m.appendReplacement(sb, Matcher.quoteReplacement(s2.toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static void aapt(Path aarDir, Set<String> mainAars) throws Exception {
        Path gen = target.resolve("generated-sources/r");
        // gen is emptied so that R.java files from AARs no longer present are not compiled again.
        deleteTree(gen);
        Files.createDirectories(gen);
        // aapt2: Debian's aapt 1 wants attr as the first type, while the hand-kept R pins anim there.
        Path flat = target.resolve("aapt2");
        Files.createDirectories(flat);
        List<String> cmd = new ArrayList<>(List.of("aapt2", "link", "--auto-add-overlay", "--no-version-vectors",
                "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "--java", gen.toString(), "-o", target.resolve("resources.ap_").toString()));
        Map<String, Set<String>> symbols = new HashMap<>(); // library package -> "type/name" from R.txt
        // With no main AARs, no library res is linked at all. Otherwise every unpacked directory
        // is linked, including test-only ones.
        for (String name : mainAars.isEmpty() ? List.<String>of() : listDirs(aarDir)) {
            Path d = aarDir.resolve(name);
            // Library res is compiled with cached=true, so its zip is reused across runs; the
            // app's res is recompiled every time.
            if (Files.isDirectory(d.resolve("res"))) { cmd.add("-R"); cmd.add(compile(d.resolve("res"), flat.resolve(name + ".zip"), true)); }
            Path manifest = d.resolve("AndroidManifest.xml"), rtxt = d.resolve("R.txt");
            // An AAR without a manifest, or with a missing or empty R.txt, still adds resources
            // but gets no R class package.
            if (!Files.exists(manifest) || !Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (!m.find()) continue;
            Set<String> set = symbols.computeIfAbsent(m.group(1), k -> new HashSet<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] f = line.split(" ");
                // For example, "int string app_name 0x7f0e0001" adds "string/app_name", and "int[]
                // styleable Foo { ... }" adds "styleable/Foo".
                if (f.length >= 3) set.add(f[1] + "/" + f[2]);
            }
        }
        // The app's own package is dropped from the extra packages because its R is hand-kept.
        symbols.remove("com.brivotor.vavradyo");
        List<String> extra = new ArrayList<>(symbols.keySet());
        // The two earlier-version packages have no symbol set, so filter never touches them and
        // their R classes keep every field.
        extra.add("com.brivotor.turkuvazradyolar");
        extra.add("com.renterix.turquazgdpr");
        cmd.add("-R");
        cmd.add(compile(base.resolve("src/main/res"), flat.resolve("app.zip"), false));
        cmd.add("--extra-packages");
        cmd.add(String.join(":", extra));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt2 link failed");
        // The earlier version's resource package: same resources, its own manifest (Robolectric takes
        // the application's theme from there). Debian's aapt2 doesn't know <queries>.
        Path legacyManifest = target.resolve("legacy-AndroidManifest.xml");
        Files.writeString(legacyManifest, Files.readString(base.resolve("src/legacy/AndroidManifest.xml"))
                .replaceAll("(?s)<queries>.*?</queries>", ""));
        // The legacy link reuses every argument before --extra-packages, so it links the same
        // resources but generates only the legacy manifest's R, into aapt2/legacy-r outside gen.
        // That class is never compiled.
        List<String> legacy = new ArrayList<>(cmd.subList(0, cmd.indexOf("--extra-packages")));
        // Each flag's value sits right after it. This works because --manifest, -o and --java
        // appear once each in cmd, unlike -R.
        legacy.set(legacy.indexOf("--manifest") + 1, legacyManifest.toString());
        legacy.set(legacy.indexOf("-o") + 1, target.resolve("resources-legacy.ap_").toString());
        legacy.set(legacy.indexOf("--java") + 1, target.resolve("aapt2/legacy-r").toString());
        p = new ProcessBuilder(legacy).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt2 link failed (earlier version)");
        // The Compose app's R is the hand-kept src/main/java/com/brivotor/vavradyo/R.java.
        Files.deleteIfExists(gen.resolve("com/brivotor/vavradyo/R.java"));
        List<File> sources = new ArrayList<>();
        try (var s = Files.walk(gen)) {
            for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith("R.java"))::iterator) {
                // The package comes from the directory: gen/androidx/core/R.java gives
                // "androidx.core", which is filtered only if some R.txt named it.
                String pkg = gen.relativize(f.getParent()).toString().replace('/', '.');
                if (symbols.containsKey(pkg)) Files.writeString(f, filter(Files.readString(f), symbols.get(pkg)));
                sources.add(f.toFile());
            }
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        Path classes = target.resolve("classes");
        Files.createDirectories(classes);
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, null)) {
            // The R classes are compiled straight into target/classes, so kotlinc and javac find
            // them later; any compile error stops the build.
            if (!javac.getTask(null, fm, null, List.of("-nowarn", "-d", classes.toString(), "--release", "17"), null,
                    fm.getJavaFileObjectsFromFiles(sources)).call()) throw new IllegalStateException("R classes failed");
        }
    }

    /**
     * With cached set, an existing zip is returned untouched. Otherwise the zip is deleted and
     * rebuilt, and the path is returned for use after -R.
     */
    static String compile(Path res, Path zip, boolean cached) throws Exception {
        if (!cached || !Files.exists(zip)) {
            Files.deleteIfExists(zip);
            Process p = new ProcessBuilder("aapt2", "compile", "--dir", res.toString(), "-o", zip.toString()).inheritIO().start();
            if (p.waitFor() != 0) throw new IllegalStateException("aapt2 compile failed: " + res);
        }
        return zip.toString();
    }

    /** Keeps only the fields a library's R.txt names (all ids are the same in every generated R). */
    static String filter(String r, Set<String> keep) {
        // Works line by line on generated R.java: type tracks the current nested class, and each
        // field line decides, from "type/field", whether output is skipped.
        StringBuilder out = new StringBuilder();
        String type = null;
        boolean skipping = false;
        for (String line : r.split("\n")) {
            String t = line.trim();
            // Doc comments and @Deprecated are dropped for kept fields too, since nothing ties
            // them to their field.
            if (t.startsWith("/*") || t.startsWith("*") || t.equals("@Deprecated")) continue; // docs of dropped fields
            Matcher c = Pattern.compile("public static final class (\\w+) \\{").matcher(line);
            if (c.find()) type = c.group(1);
            Matcher f = Pattern.compile("public static final int(\\[\\])? (\\w+)").matcher(line);
            if (f.find()) {
                String field = f.group(2);
                // For example, the field "Foo_lStar" is emitted twice, as itself and as
                // "Foo_android_lStar"; both lines stand or fall on whether R.txt names the
                // android_ form.
                if (field.endsWith("_lStar") && !field.endsWith("_android_lStar")) {
                    // the rewrite made android:lStar a local attr; the library's code asks for the android: name
                    line = line + "\n" + line.replace(field, field.replace("_lStar", "_android_lStar"));
                    field = field.replace("_lStar", "_android_lStar");
                }
                // skipping is recomputed for each field, so a kept field after a dropped one is
                // printed again.
                skipping = !keep.contains(type + "/" + field);
            }
            if (!skipping) out.append(line).append('\n');
            // A dropped styleable array can span several lines, so skipping lasts until the line
            // ending in ';'. The class headers and closing braces print because skipping is off by
            // then.
            if (skipping && (line.trim().endsWith(";"))) skipping = false;
        }
        return out.toString();
    }

    static void robolectricConfig(String program, String manifest, String apk, String pkg) throws IOException {
        // Robolectric reads com/android/tools/test_config.properties from the classpath, so each
        // program's directory is put on its own test classpath.
        Path dir = target.resolve("robolectric").resolve(program).resolve("com/android/tools");
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("test_config.properties"),
                "android_merged_manifest=" + base.resolve(manifest) + "\n"
                + "android_resource_apk=" + target.resolve(apk) + "\n"
                + "android_custom_package=" + pkg + "\n");
    }

    static List<String> listDirs(Path d) throws IOException {
        // Names are sorted so the -R order is the same on every run.
        try (var s = Files.list(d)) { return s.filter(Files::isDirectory).map(x -> x.getFileName().toString()).sorted().toList(); }
    }

    static void deleteTree(Path d) throws IOException {
        if (!Files.exists(d)) return;
        // Reverse order deletes children before their parents. The boolean from File.delete is
        // ignored, so a failed delete passes silently.
        try (var s = Files.walk(d)) { s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete()); }
    }
}
