/*
 * Prepares resources and classes so Robolectric tests can run from a plain Maven build. main walks
 * the AARs in target/aars/all in sorted order and unpacks each one once. Classes go to classes if
 * the AAR is also in aars/main, otherwise to test-classes. Resources and manifests go to
 * aar-unpacked. Next, writeTestManifest builds the manifest aapt packages, and aapt runs over the
 * app's res and every library res folder. The resulting R.txt is read into two maps, table and
 * styleables. checkCommittedIds checks the committed R.java against them, and writeLibraryR writes
 * each library's R class from them. The last step points Robolectric at the packaged .ap_ and
 * manifest.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven in generate-sources (see pom.xml): puts the AAR libraries on the class
 * path, packages app and library resources with aapt, checks the committed R.java ids against the
 * packaged table, and writes the libraries' R classes and Robolectric's test_config.properties.
 *
 * Usage: java PrepareAndroid.java basedir
 */
public class PrepareAndroid {
    static final String APP_PACKAGE = "com.quatetix.calculatorvault";
    /**
     * The framework resources aapt links against through -I. This file must exist on the build
     * machine.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = base.resolve("target");
        Path mainAars = target.resolve("aars/main"), allAars = target.resolve("aars/all");
        // AAR file names also found in aars/main. These unpack their classes into the main output,
        // the rest only into test-classes.
        Set<String> main = names(mainAars);
        List<Path> resDirs = new ArrayList<>();
        resDirs.add(base.resolve("src/main/res"));
        Map<String, Path> libRTxt = new TreeMap<>();
        // names returns a sorted set, so library res folders follow the app's own res in file-name
        // order. The -S flags get the same order.
        for (String aar : names(allAars)) {
            Path out = target.resolve("aar-unpacked").resolve(aar);
            Path classes = target.resolve(main.contains(aar) ? "classes" : "test-classes");
            // unpackAar writes the .done marker last, so an AAR unpacked in an earlier run is
            // skipped. An unpack that stopped midway has no marker and is redone.
            if (!Files.exists(out.resolve(".done"))) unpackAar(allAars.resolve(aar), out, classes);
            if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res"));
            Path manifest = out.resolve("AndroidManifest.xml");
            if (Files.exists(out.resolve("R.txt")) && Files.exists(manifest)) {
                // The package comes from the first package="..." attribute. The app's own package
                // is skipped because its R.java is committed and only checked.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                // When two AARs declare the same package, merge keeps the first R.txt. Sorted
                // order makes that choice the same on every run.
                if (m.find() && !m.group(1).equals(APP_PACKAGE)) libRTxt.merge(m.group(1), out.resolve("R.txt"), (a, b) -> a);
            }
        }

        // Robolectric reads the manifest packaged in the .ap_, so the test activities go in here too.
        Path testManifest = writeTestManifest(base.resolve("src/main/AndroidManifest.xml"), allAars, main, target);
        Path aaptOut = target.resolve("aapt");
        Files.createDirectories(aaptOut.resolve("java"));
        // --output-text-symbols writes R.txt into the aapt folder, which readRTxt reads below. -J
        // writes aapt's own R.java into aapt/java.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                "-M", testManifest.toString(), "-I", FRAMEWORK,
                "-F", aaptOut.resolve("resources.ap_").toString(), "-J", aaptOut.resolve("java").toString(),
                "--output-text-symbols", aaptOut.toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO shows aapt's output in the build log. A nonzero exit stops the build here,
        // before any R class is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> table = new LinkedHashMap<>();
        Map<String, String> styleables = new LinkedHashMap<>();
        readRTxt(aaptOut.resolve("R.txt"), table, styleables);
        checkCommittedIds(base.resolve("src/main/java/com/quatetix/calculatorvault/R.java"), table);
        Path rOut = target.resolve("generated-sources/r");
        // Library R classes take their ids from the app's packaged table, so every R class agrees
        // with the .ap_ Robolectric loads.
        for (Map.Entry<String, Path> lib : libRTxt.entrySet()) writeLibraryR(lib.getKey(), lib.getValue(), table, styleables, rOut);

        // Placed under test-classes so Robolectric finds it on the test class path at
        // com/android/tools/test_config.properties.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + aaptOut.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_merged_manifest=" + testManifest.toAbsolutePath() + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /** The app's manifest plus the activities that test-only libraries declare (ComponentActivity for compose rules). */
    static Path writeTestManifest(Path appManifest, Path allAars, Set<String> main, Path target) throws IOException {
        StringBuilder activities = new StringBuilder();
        // Matches self-closing activity tags and tags with a body up to the next </activity>. The
        // lazy quantifiers keep each match to one element.
        Pattern activity = Pattern.compile("<activity\\b[^>]*?/>|<activity\\b[^>]*?[^/]>[\\s\\S]*?</activity>");
        for (String aar : names(allAars)) {
            Path manifest = target.resolve("aar-unpacked").resolve(aar).resolve("AndroidManifest.xml");
            // Only test-only AARs contribute activities, and only those with an unpacked manifest.
            if (main.contains(aar) || !Files.exists(manifest)) continue;
            Matcher m = activity.matcher(Files.readString(manifest));
            while (m.find()) activities.append("        ").append(m.group()).append("\n");
        }
        Path out = target.resolve("test-manifest/AndroidManifest.xml");
        Files.createDirectories(out.getParent());
        // Library activities go in just before </application>, each on its own indented line. The
        // app's own entries are left as they are.
        Files.writeString(out, Files.readString(appManifest).replace("</application>", activities + "    </application>"));
        return out;
    }

    /**
     * Returns the .aar file names in the folder, sorted. A missing folder gives an empty set.
     */
    static Set<String> names(Path dir) throws IOException {
        Set<String> set = new TreeSet<>();
        if (Files.isDirectory(dir)) try (Stream<Path> s = Files.list(dir)) {
            s.filter(f -> f.toString().endsWith(".aar")).forEach(f -> set.add(f.getFileName().toString()));
        }
        return set;
    }

    static void unpackAar(Path aar, Path out, Path classes) throws IOException {
        Files.createDirectories(out);
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            // Entries are read in stream order. Only jars, files under res/, R.txt and the
            // manifest are kept, and everything else is skipped.
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    // Passing the AAR stream makes the nested reader read the current entry's
                    // bytes, so the jar is expanded without writing it to disk first.
                    unzip(zip, classes);
                } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                    Path dest = out.resolve(n);
                    Files.createDirectories(dest.getParent());
                    byte[] data = zip.readAllBytes();
                    // Only XML under res/ is rewritten. Other resources are copied byte for byte.
                    if (n.startsWith("res/") && n.endsWith(".xml")) data = cleanXml(new String(data, StandardCharsets.UTF_8));
                    Files.write(dest, data);
                }
            }
        }
        Files.writeString(out.resolve(".done"), "");
    }

    /** Debian's aapt (Android 10 level) reads neither aapt2's short id form nor android:lStar. */
    static byte[] cleanXml(String xml) {
        // For example, <id name="foo"/> becomes <item type="id" name="foo"/>.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // Drops each whole line that mentions android:lStar, along with its line break.
        xml = xml.replaceAll("(?m)^.*android:lStar.*$\\n?", "");
        xml = xml.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
        return xml.getBytes(StandardCharsets.UTF_8);
    }

    static void unzip(InputStream jar, Path classes) throws IOException {
        // This wrapper is not closed, since closing it would also close the enclosing AAR stream.
        ZipInputStream zip = new ZipInputStream(jar);
        for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
            // && binds tighter than ||, so this skips directories and any META-INF entry ending in
            // .SF.
            if (e.isDirectory() || e.getName().startsWith("META-INF/") && e.getName().endsWith(".SF")) continue;
            Path dest = classes.resolve(e.getName());
            Files.createDirectories(dest.getParent());
            // REPLACE_EXISTING lets a class from a later jar, or from an earlier run, overwrite
            // the file already there.
            Files.copy(zip, dest, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void readRTxt(Path file, Map<String, String> table, Map<String, String> styleables) throws IOException {
        for (String line : Files.readAllLines(file)) {
            // An R.txt line has four space-separated fields, e.g. "int string title 0x7f0a0001".
            // The limit of 4 keeps an int[] value such as "{ 0x1, 0x2 }" in one field.
            String[] parts = line.split(" ", 4);
            if (parts.length < 4) continue;
            // Styleable arrays are keyed by name alone. Every other entry is keyed "type/name",
            // e.g. "string/title".
            if (parts[0].equals("int[]")) styleables.put(parts[2], parts[3]);
            else table.put(parts[1] + "/" + parts[2], parts[3]);
        }
    }

    static void checkCommittedIds(Path rJava, Map<String, String> table) throws IOException {
        // The nested class the current line belongs to. A field seen before any class line looks
        // up "null/name" and finds nothing.
        String type = null;
        List<String> wrong = new ArrayList<>();
        // Only int fields with lowercase hex values are compared. Lines matching neither pattern
        // are ignored.
        Pattern cls = Pattern.compile("class (\\w+) \\{"), field = Pattern.compile("int (\\w+) = (0x[0-9a-f]+);");
        for (String line : Files.readAllLines(rJava)) {
            Matcher c = cls.matcher(line), f = field.matcher(line);
            // The outer class R is skipped, so type stays the nested class name, e.g. string.
            if (c.find() && !c.group(1).equals("R")) type = c.group(1);
            else if (f.find()) {
                String packaged = table.get(type + "/" + f.group(1));
                // A name missing from the packaged table is not an error. Only an id that differs
                // is listed.
                if (packaged != null && !packaged.equals(f.group(2))) wrong.add(type + "/" + f.group(1) + " " + f.group(2) + " != " + packaged);
            }
        }
        if (!wrong.isEmpty()) throw new IllegalStateException("committed R.java ids differ from the packaged ones: " + wrong);
    }

    static void writeLibraryR(String pkg, Path rTxt, Map<String, String> table, Map<String, String> styleables, Path out)
            throws IOException {
        // Keyed by resource type; the TreeMap orders the nested classes by type name.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] parts = line.split(" ", 4);
            if (parts.length < 4) continue;
            StringBuilder sb = types.computeIfAbsent(parts[1], k -> new StringBuilder());
            if (parts[0].equals("int[]")) {
                sb.append("    public static int[] ").append(parts[2]).append(" = ")
                        .append(styleables.getOrDefault(parts[2], "{ }")).append(";\n");
            } else {
                String value = table.get(parts[1] + "/" + parts[2]);
                // The value comes from the app's packaged table, not from the library's own R.txt.
                // A name absent from the table gets 0.
                sb.append("    public static int ").append(parts[2]).append(" = ").append(value == null ? "0" : value).append(";\n");
            }
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        }
        src.append("}\n");
        // For example, package a.b.c is written to a/b/c/R.java under generated-sources/r.
        Path file = out.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, src.toString());
    }
}
