/*
 * Reads two path lists of AARs and unpacks every AAR. It copies each AAR's class jars into the
 * main or test class folder. For each AAR in the main list it also rewrites res/ into a copy that
 * is collected for packaging. frameworkExtras is built first, from aapt's dump of the framework
 * APK and the android.R of an android-all jar, and the aapt package call links against it. That
 * call writes app.ap_, R.java and R.txt, and libraryRClasses reads R.txt, so it must run after
 * packaging. main sets base and target, which frameworkExtras, libraryRClasses and the other
 * helpers that use them rely on.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (run by Maven before compiling): unpacks the AARs' classes into target/classes (and
 * the test-only ones into target/test-classes), packages the app's res/ with the AARs' res as
 * overlays through Debian's aapt v1, writes R classes for the app and each AAR package, and
 * Robolectric's test_config.properties. Arguments: the project folder and framework-res.apk.
 */
public class AndroidResources {
    /**
     * Project folder and its target folder. They are assigned at the start of main, so the helpers
     * that read them must not run before main.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        Path frameworkRes = Paths.get(args[1]);
        // aars.txt lists the AARs of the main build and test-aars.txt those of the test build. An
        // AAR found only in the second list is test-only: with main [a] and all [a, b], b's
        // classes go to test-classes and its res and manifest are not used.
        List<String> main = readList(target.resolve("aars.txt"));
        List<String> all = readList(target.resolve("test-aars.txt"));
        Path unpacked = target.resolve("aar");
        List<Path> resDirs = new ArrayList<>();
        List<Path> libs = new ArrayList<>();
        for (String aar : all) {
            boolean testOnly = !main.contains(aar);
            Path dir = unpacked.resolve(name(aar));
            unzip(Paths.get(aar), dir);
            Path classes = target.resolve(testOnly ? "test-classes" : "classes");
            // Class jar entries are extracted straight into the output folder and replace any file
            // already there, so if two AARs hold the same class, the later AAR in the list wins.
            if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), classes);
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (DirectoryStream<Path> jars = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
                    for (Path jar : jars) unzip(jar, classes);
                }
            }
            // Test-only AARs stop here and get neither resources nor an R class.
            if (testOnly) continue;
            // Every main AAR is kept for libraryRClasses, whether or not it has res/.
            libs.add(dir);
            if (Files.isDirectory(dir.resolve("res"))) {
                // aapt is given this rewritten copy, not the AAR's own res/.
                Path res = target.resolve("aar-res").resolve(name(aar));
                rewriteRes(dir.resolve("res"), res);
                resDirs.add(res);
            }
        }
        // Built before packaging because its APK is passed as the first -I, ahead of
        // framework-res.apk.
        Path extras = frameworkExtras(frameworkRes);
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -m creates package folders under -J, --auto-add-overlay lets overlays add resources the
        // app does not declare, and --output-text-symbols writes R.txt into target for
        // libraryRClasses.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", extras.toString(), "-I", frameworkRes.toString(),
                "-J", gen.toString(), "-F", target.resolve("app.ap_").toString(),
                "--output-text-symbols", target.toString(),
                "-S", base.resolve("src/main/res").toString()));
        // Each AAR's rewritten res is added as a further -S after the app's own, in list order.
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        // A non-zero exit fails the build with aapt's output printed.
        run(cmd);
        libraryRClasses(libs, gen);
        // Robolectric reads this file from the test class path; it names the manifest, the
        // packaged resource APK and the package of the app's R.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, Arrays.asList(
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml"),
                "android_resource_apk=" + target.resolve("app.ap_"),
                "android_custom_package=com.priraren.dainiklottery"));
    }

    /**
     * The file is one line of paths joined by the platform path separator. An empty or blank file
     * gives an empty list, because splitting "" would yield one empty path. The bytes are decoded
     * with the platform default charset.
     */
    static List<String> readList(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file)).trim();
        return text.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(text.split(File.pathSeparator)));
    }

    // group-artifact-version, from the local repository's layout: two AARs are both called core-x.
    static String name(String aar) {
        // Example: ~/.m2/repository/androidx/core/core/V/core-V.aar gives group androidx.core,
        // artifact core and version V, so the name is androidx.core-core-V. Outside the local
        // repository, only the one folder above the artifact folder is used as the group. The path
        // needs a version, an artifact and a group folder above the file.
        Path p = Paths.get(aar);
        Path version = p.getParent(), artifact = version.getParent();
        Path repo = Paths.get(System.getProperty("user.home"), ".m2", "repository");
        String group = p.startsWith(repo) ? repo.relativize(artifact.getParent()).toString().replace(File.separatorChar, '.')
                : artifact.getParent().getFileName().toString();
        return group + "-" + artifact.getFileName() + "-" + version.getFileName();
    }

    static void unzip(Path zip, Path into) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = into.resolve(e.getName()).normalize();
                // Skips entries whose normalized path falls outside into (for example ../x),
                // directory entries, and anything under META-INF/. Folders are created from each
                // file's parent instead.
                if (!out.startsWith(into) || e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Files.createDirectories(out.getParent());
                // Files.copy reads the zip stream only to the end of the current entry, so the
                // loop then moves on with getNextEntry.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * stderr is merged into stdout and all output is read before waitFor, so a full pipe cannot
     * stall the child. A non-zero exit prints the output and throws.
     */
    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        p.getInputStream().transferTo(out);
        if (p.waitFor() != 0) {
            System.err.println(out);
            throw new IllegalStateException("failed: " + String.join(" ", cmd));
        }
    }

    // A copy of an AAR's res/ in aapt v1 syntax.
    static void rewriteRes(Path from, Path to) throws IOException {
        // Works in two passes. The first gathers every macro definition from all XML files into
        // one map, so a macro from one file can be expanded in another. The second writes each
        // file.
        Map<String, String> macros = new HashMap<>();
        List<Path> files = new ArrayList<>();
        try (java.util.stream.Stream<Path> walk = Files.walk(from)) {
            walk.filter(Files::isRegularFile).forEach(files::add);
        }
        // A macro body cannot contain '<' and is trimmed when stored. For example, <macro
        // name="m">@string/x</macro> stores "@macro/m" mapped to "@string/x".
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : files) {
            if (!f.toString().endsWith(".xml")) continue;
            Matcher m = macro.matcher(new String(Files.readAllBytes(f), "UTF-8"));
            while (m.find()) macros.put("@macro/" + m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            // relativize keeps the folder layout, so values/values.xml is written to
            // to/values/values.xml. Non-XML files are copied unchanged.
            Path out = to.resolve(from.relativize(f).toString());
            Files.createDirectories(out.getParent());
            if (!f.toString().endsWith(".xml")) {
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
                continue;
            }
            String s = new String(Files.readAllBytes(f), "UTF-8");
            // Definitions are removed first. A reference is then replaced only when followed by
            // '<' (element text) or '"' (end of attribute), so @macro/m does not match the start
            // of @macro/m2.
            s = macro.matcher(s).replaceAll("");
            for (Map.Entry<String, String> e : macros.entrySet()) s = s.replace(e.getKey() + "<", e.getValue() + "<").replace(e.getKey() + "\"", e.getValue() + "\"");
            // Both the self-closing and the empty-pair form of <id name="x"> become <item
            // type="id" name="x"/>.
            s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            s = s.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // The value must end in %, so only percentages match. <dimen name="a">50%</dimen>
            // becomes <item name="a" type="dimen" format="fraction">50%</item>, and 10%p matches
            // too, while 16dp is left alone.
            s = s.replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%p?)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            // Redeclared android: attributes lose their format. <attr name="android:textSize"
            // format="dimension"/> becomes <attr name="android:textSize"/>. The second form
            // matches only when format is the first attribute.
            s = s.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1");
            // In files under layout folders, each "@id/ becomes "@+id/, so an id used there is
            // created if it has no declaration.
            if (from.relativize(f).toString().startsWith("layout")) s = s.replace("\"@id/", "\"@+id/");
            Files.write(out, s.getBytes("UTF-8"));
        }
    }

    /**
     * framework-res.apk is API 29: a small "android" package declares the public resources that
     * later APIs added, with their ids from android-all's android.R, padded per type to
     * framework-res's entry count (aapt v1 takes a type's entry count from the first package).
     */
    static Path frameworkExtras(Path frameworkRes) throws Exception {
        // Everything is written again under target/framework-extras on each run.
        Path dir = target.resolve("framework-extras");
        Path apk = dir.resolve("extras.apk");
        Path res = dir.resolve("res/values");
        Files.createDirectories(res);
        // known holds every resource name per type in framework-res; maxId and lastName hold each
        // type's highest id and the name at that id.
        Map<String, Set<String>> known = new HashMap<>();
        Map<String, Integer> maxId = new HashMap<>();
        Map<String, String> lastName = new HashMap<>();
        Process dump = new ProcessBuilder("aapt", "dump", "resources", frameworkRes.toString()).redirectErrorStream(true).start();
        // Matches dump lines of the form "spec resource 0x<hex> android:<type>/<name>:", giving
        // the id, the type and the name.
        Pattern spec = Pattern.compile("spec resource (0x[0-9a-f]+) android:([a-z]+)/(\\S+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(dump.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (!m.find()) continue;
                int id = Integer.parseUnsignedInt(m.group(1).substring(2), 16);
                known.computeIfAbsent(m.group(2), k -> new HashSet<>()).add(m.group(3));
                // Comparing against 0 means every type seen gets an entry in maxId and lastName.
                if (id > maxId.getOrDefault(m.group(2), 0)) {
                    maxId.put(m.group(2), id);
                    lastName.put(m.group(2), m.group(3));
                }
            }
        }
        // Waits only after all output is read, so the dump cannot block on a full pipe.
        dump.waitFor();
        String androidAll = null;
        // The last class path entry containing android-all wins. Without one, a jar in the local
        // Maven repository is used.
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) if (entry.contains("android-all")) androidAll = entry;
        if (androidAll == null) {
            Path repo = Paths.get(System.getProperty("user.home"), ".m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar");
            androidAll = repo.toString();
        }
        StringBuilder xml = new StringBuilder("<resources>\n");
        // A null parent keeps android.R from being resolved on the running class path, so its
        // fields come from this jar only.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{Paths.get(androidAll).toUri().toURL()}, null)) {
            // Each nested class of android.R is a resource type. Types that framework-res lacks
            // are skipped, since maxId and lastName hold nothing for them.
            for (Class<?> type : loader.loadClass("android.R").getClasses()) {
                String t = type.getSimpleName();
                if (!known.containsKey(t)) continue;
                for (Field f : type.getFields()) {
                    if (f.getType() != int.class) continue;
                    int id = f.getInt(null);
                    String typeName = t;
                    // Only int fields pass, so styleable int[] fields are excluded. The package
                    // byte must be 0x01 and the name must be new to framework-res. Example: with
                    // the framework's highest attr at 0x01010600, a new field at 0x01010700 (type
                    // byte 0x01) is declared, and one at 0x01ff0001 (type byte 0xff) is skipped by
                    // the check below.
                    if ((id >>> 24) != 1 || known.get(t).contains(f.getName())) continue;
                    // Ids whose type byte differs from the framework's are staged: skip them.
                    if (((id >> 16) & 0xff) != ((maxId.get(t) >> 16) & 0xff)) continue;
                    xml.append(decl(typeName, f.getName(), id));
                }
                // After the new names, each type also declares framework-res's highest-id entry at
                // its own id, so the type reaches framework-res's entry count.
                xml.append(decl(t, lastName.get(t), maxId.get(t)));
            }
        }
        Files.write(res.resolve("public.xml"), xml.append("</resources>\n").toString().getBytes("UTF-8"));
        Path manifest = dir.resolve("AndroidManifest.xml");
        Files.write(manifest, "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n".getBytes());
        // -x builds the package with framework (0x01) resource ids instead of app ids, matching
        // the <public> ids written above.
        run(Arrays.asList("aapt", "package", "-f", "-x", "-M", manifest.toString(), "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    static String decl(String type, String name, int id) {
        String def = type.equals("attr") ? "<attr name=\"" + name + "\" format=\"reference|string|integer|boolean|color|float|dimension|fraction|enum|flags\"/>\n"
                : type.equals("style") ? "<style name=\"" + name + "\"/>\n"
                : type.equals("id") ? "<item type=\"id\" name=\"" + name + "\"/>\n"
                : type.equals("string") ? "<string name=\"" + name + "\">x</string>\n"
                : type.equals("dimen") ? "<dimen name=\"" + name + "\">0dp</dimen>\n"
                : type.equals("color") ? "<color name=\"" + name + "\">#000</color>\n"
                : type.equals("integer") ? "<integer name=\"" + name + "\">0</integer>\n"
                : type.equals("bool") ? "<bool name=\"" + name + "\">false</bool>\n"
                : "<item type=\"" + type + "\" name=\"" + name + "\">@null</item>\n";
        return def + String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id);
    }

    // An R class per AAR package, holding that AAR's symbols with the app's final ids.
    static void libraryRClasses(List<Path> libs, Path gen) throws IOException {
        // R.txt lines look like "int attr foo 0x7f010000" or "int[] styleable Bar { 0x1, 0x2 }". A
        // split limit of 4 keeps the brace list whole. Lines are keyed by type and name, such as
        // "attr foo".
        Map<String, String> lines = new LinkedHashMap<>();
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            String[] p = line.split(" ", 4);
            lines.put(p[1] + " " + p[2], line);
        }
        // TreeMap and TreeSet give a stable order of packages and, below, of fields within each
        // type.
        Map<String, Set<String>> packages = new TreeMap<>();
        for (Path lib : libs) {
            String manifest = new String(Files.readAllBytes(lib.resolve("AndroidManifest.xml")), "UTF-8");
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
            // AARs whose manifest has no package, or has the app's own package, get no extra R
            // class. AARs sharing a package share one symbol set.
            if (!m.find() || m.group(1).equals("com.priraren.dainiklottery")) continue;
            Set<String> symbols = packages.computeIfAbsent(m.group(1), k -> new TreeSet<>());
            Path rtxt = lib.resolve("R.txt");
            // An AAR without R.txt is given every symbol of the app.
            if (!Files.exists(rtxt)) {
                symbols.addAll(lines.keySet());
                continue;
            }
            for (String line : Files.readAllLines(rtxt)) {
                String[] p = line.split(" ", 4);
                if (p.length == 4) symbols.add(p[1] + " " + p[2]);
            }
        }
        for (Map.Entry<String, Set<String>> e : packages.entrySet()) {
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String symbol : e.getValue()) {
                String line = lines.get(symbol);
                // A symbol the app's R.txt lacks is left out, so each field carries the app's
                // final id.
                if (line == null) continue;
                String[] p = line.split(" ", 4);
                String type = p[1];
                StringBuilder sb = types.computeIfAbsent(type, k -> new StringBuilder());
                // int[] values become new int[]{ 0x1, 0x2 }, while ints are copied as written.
                // Fields are grouped into one nested class per type and are not final.
                sb.append("    public static ").append(p[0]).append(' ').append(p[2]).append(" = ")
                        .append(p[0].equals("int[]") ? "new int[]" + p[3] : p[3]).append(";\n");
            }
            StringBuilder java = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
                java.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
            }
            Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.write(out, java.append("}\n").toString().getBytes("UTF-8"));
        }
    }
}
