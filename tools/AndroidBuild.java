// The Android build steps for Maven (run by exec-maven-plugin in generate-sources as `java tools/AndroidBuild.java`):
// unpacks the AARs that maven-dependency-plugin copied (classes into the output directory, res into a work folder),
// runs Debian's aapt on the app's and the AARs' resources, compiles R, BuildConfig and BR into the output directory,
// and writes Robolectric's test_config.properties. Arguments: basedir, build dir, version name, version code.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

/**
 * The steps run in a fixed order: unpack each AAR, run aapt on the collected res folders, write
 * BuildConfig and BR next to the R files aapt made, compile them all, then write the test config.
 */
public class AndroidBuild {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), build = Paths.get(args[1]);
        String versionName = args[2], versionCode = args[3];
        Path classes = build.resolve("classes"), unpacked = build.resolve("aar-unpacked"), gen = build.resolve("generated-r");
        Files.createDirectories(classes);
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        String appPackage = manifestPackage(Files.readString(manifest));

        List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>();
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) resDirs.add(appRes.toString());
        List<Path> aars;
        try (Stream<Path> s = Files.list(build.resolve("aars"))) {
            // Sorting fixes the order of unpacking and of the -S folders, so repeated runs give
            // the same result; a missing aars folder makes Files.list throw.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = unpacked.resolve(name);
            // The .done marker is created last in unpackAar, so an unpack that stopped midway has
            // no marker and is redone from an emptied folder.
            if (!Files.exists(dir.resolve(".done"))) unpackAar(aar, dir, classes);
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res").toString());
            Path rTxt = dir.resolve("R.txt");
            // Only libraries with a non-empty R.txt get their package passed to aapt as an extra
            // package; the app package and duplicates are left out, so each R class is generated
            // once.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                String pkg = manifestPackage(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (!pkg.equals(appPackage) && !packages.contains(pkg)) packages.add(pkg);
            }
        }

        deleteTree(gen);
        Files.createDirectories(gen);
        // With -m, aapt writes each R.java under package folders inside -J, which is where
        // BuildConfig and BR are placed below.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", FRAMEWORK));
        // The app's res folder is added before any library's, and aapt gives the earlier -S folder
        // precedence when names clash.
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(List.of("-J", gen.toString(), "-F", build.resolve("resources.ap_").toString()));
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path pkgDir = gen.resolve(appPackage.replace('.', '/'));
        // The version code is pasted in as a bare int literal and the version name between quotes
        // with no escaping, so a non-numeric code or a name containing a quote breaks the compile.
        Files.writeString(pkgDir.resolve("BuildConfig.java"), "package " + appPackage + ";\n\npublic final class BuildConfig {\n"
                + "    public static final boolean DEBUG = true;\n    public static final String APPLICATION_ID = \"" + appPackage + "\";\n"
                + "    public static final String BUILD_TYPE = \"debug\";\n    public static final int VERSION_CODE = " + versionCode + ";\n"
                + "    public static final String VERSION_NAME = \"" + versionName + "\";\n}\n");
        Files.writeString(pkgDir.resolve("BR.java"), "package " + appPackage + ";\n\npublic class BR {\n    public static final int _all = 0;\n}\n");
        // This must come after BuildConfig and BR are written, so their text is part of the hash
        // that decides whether to recompile.
        compileGenerated(gen, classes, appPackage);

        Path config = build.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + build.resolve("resources.ap_")
                + "\nandroid_custom_package=" + appPackage + "\n");
    }

    /**
     * The first package="..." attribute wins; for package="com.example.app" the result is
     * com.example.app.
     */
    static String manifestPackage(String xml) {
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(xml);
        if (!m.find()) throw new IllegalStateException("no package in manifest");
        return m.group(1);
    }

    /** Puts the AAR's classes.jar and libs/*.jar entries into the classes folder and keeps its res (rewritten for aapt 1). */
    static void unpackAar(Path aar, Path dir, Path classes) throws IOException {
        deleteTree(dir);
        Files.createDirectories(dir);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // All jars of all AARs go into the one classes folder, so an entry with the same
                // path from a later AAR overwrites the earlier one.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) { unzipJar(in, classes); }
                } else if (n.equals("R.txt") || n.equals("AndroidManifest.xml") || n.startsWith("res/")) {
                    // Any res folder whose qualifier contains -v30 or -v31, such as values-v31, is
                    // not copied.
                    if (n.matches("res/[^/]*-v3[01][^/]*/.*")) continue;
                    Path out = dir.resolve(n);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                    // Files under any res/values* folder get the values rewrite; other XML files
                    // get the id-reference rewrite.
                    if (n.startsWith("res/") && n.endsWith(".xml")) rewrite(out, n.startsWith("res/values"));
                }
            }
        }
        Files.createFile(dir.resolve(".done"));
    }

    static void unzipJar(InputStream in, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Jar manifests and signature files are skipped so the merged classes folder holds no
            // signature data that would no longer match.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/.*\\.(SF|RSA|DSA)")) continue;
            Path out = classes.resolve(n);
            Files.createDirectories(out.getParent());
            // Copying from the ZipInputStream reads only up to the end of the current entry.
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** The rewrites Debian's aapt 1 needs to read the libraries' resources. */
    static void rewrite(Path file, boolean values) throws IOException {
        String s = Files.readString(file, StandardCharsets.UTF_8), t = s;
        if (values) {
            // For example <id name="x"/> becomes <item type="id" name="x"/>.
            t = t.replaceAll("<id\\s+name=", "<item type=\"id\" name=");
            // (?s) lets the match span lines, and the lazy .*? ends it at the first closing tag,
            // so each styleable block is handled separately.
            Matcher m = Pattern.compile("(?s)<declare-styleable.*?</declare-styleable>").matcher(t);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                // Inside styleables, the format is dropped from attrs named android:..., whichever
                // attribute comes first: <attr name="android:textColor" format="color"/> becomes
                // <attr name="android:textColor"/>.
                String block = m.group().replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
                // quoteReplacement keeps any $ or backslash in the block from being read as a
                // group reference.
                m.appendReplacement(sb, Matcher.quoteReplacement(block));
            }
            m.appendTail(sb);
            t = sb.toString();
        } else {
            // "@id/foo" turns into "@+id/foo", so the id is created where it is referenced.
            t = t.replace("\"@id/", "\"@+id/");
        }
        if (!t.equals(s)) Files.writeString(file, t, StandardCharsets.UTF_8);
    }

    /** Compiles R (app and libraries), BuildConfig and BR; when they change, drops the app's compiled classes so all recompile. */
    static void compileGenerated(Path gen, Path classes, String appPackage) throws IOException {
        List<File> sources;
        try (Stream<Path> s = Files.walk(gen)) {
            sources = s.filter(p -> p.toString().endsWith(".java")).map(Path::toFile).sorted().collect(Collectors.toList());
        }
        StringBuilder all = new StringBuilder();
        for (File f : sources) all.append(f).append(Files.readString(f.toPath()));
        // Each file's path and text go into the hash, so renaming or editing any generated source
        // changes it.
        String hash = Integer.toHexString(all.toString().hashCode());
        Path stamp = classes.resolve("generated-r.hash");
        if (Files.exists(stamp) && Files.readString(stamp).equals(hash)) return;
        Path app = classes.resolve(appPackage.replace('.', '/'));
        // R and BuildConfig fields are static final constants that javac copies into callers, so
        // classes compiled against old values must be removed.
        if (Files.isDirectory(app)) deleteTree(app);
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            boolean ok = javac.getTask(null, fm, null, List.of("-d", classes.toString(), "-nowarn", "-proc:none", "--release", "17"),
                    null, fm.getJavaFileObjectsFromFiles(sources)).call();
            if (!ok) throw new IllegalStateException("R compile failed");
        }
        // The stamp is written only after a successful compile, so a failed compile is retried on
        // the next run.
        Files.writeString(stamp, hash);
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts a path such as a/b/c before a/b, so files are deleted before
            // their folders.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
