import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources (java build/AndroidPrep.java key=value...).
 * 1. Links the files listed in build/sources.txt into target/src, the only source root, so that the compiled set is
 *    exactly the listed one.
 * 2. Unpacks the AARs that Maven copied to target/aar-files: classes into target/classes (test AARs into
 *    target/test-classes), resources into target/android/res, rewritten where aapt v1 cannot read them.
 * 3. Runs aapt: the app's R.java, R.txt and resources.ap_ (what Robolectric loads).
 * 4. Writes one R class per library package from the library's R.txt, with the app's final ids.
 */
public class AndroidPrep {
    static Path base = Paths.get("").toAbsolutePath();
    static Path target;
    static String aapt;
    static String framework;
    static Set<String> frameworkAttrs = new HashSet<>();
    static Map<String, String> macros = new HashMap<>();
    static Set<String> compatAttrs = new TreeSet<>();

    public static void main(String[] args) throws Exception {
        Map<String, String> opts = new HashMap<>();
        for (String a : args) {
            int i = a.indexOf('=');
            opts.put(a.substring(0, i), a.substring(i + 1));
        }
        target = Paths.get(opts.get("target"));
        aapt = opts.get("aapt");
        framework = opts.get("framework");
        linkSources();
        Path stamp = target.resolve("android/prep.stamp");
        if (Files.exists(stamp) && newest(List.of(base.resolve("src/main/res"), base.resolve("src/main/AndroidManifest.xml"),
                base.resolve("src/main/assets"), target.resolve("aar-files"), base.resolve("build/AndroidPrep.java")))
                < Files.getLastModifiedTime(stamp).toMillis()) {
            System.out.println("AndroidPrep: resources up to date");
            return;
        }
        readFrameworkAttrs();
        Path aarRoot = target.resolve("android/aar");
        Path resRoot = target.resolve("android/res");
        deleteTree(resRoot);
        List<Lib> libs = new ArrayList<>();
        for (String kind : List.of("main", "test")) {
            Path dir = target.resolve("aar-files").resolve(kind);
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> s = Files.list(dir)) {
                for (Path aar : s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
                    String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                    Path out = aarRoot.resolve(name);
                    unzip(aar, out);
                    Path classes = target.resolve(kind.equals("main") ? "classes" : "test-classes");
                    Files.createDirectories(classes);
                    if (Files.exists(out.resolve("classes.jar"))) unzipClasses(out.resolve("classes.jar"), classes);
                    if (Files.isDirectory(out.resolve("libs"))) {
                        try (Stream<Path> jars = Files.list(out.resolve("libs"))) {
                            for (Path j : jars.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList()))
                                unzipClasses(j, classes);
                        }
                    }
                    if (kind.equals("main")) libs.add(new Lib(name, out));
                }
            }
        }
        for (Lib lib : libs) collectMacros(lib.dir.resolve("res"));
        libs.sort(Comparator.comparingLong((Lib l) -> size(l.dir.resolve("R.txt"))).reversed());
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework,
                "-J", target.resolve("generated-sources/aapt").toString(),
                "--output-text-symbols", target.resolve("android").toString(),
                "-F", target.resolve("android/resources.ap_").toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        cmd.add("-S");
        cmd.add(base.resolve("src/main/res").toString());
        int n = 0;
        for (Lib lib : libs) {
            Path res = lib.dir.resolve("res");
            if (!Files.isDirectory(res)) continue;
            Path dest = resRoot.resolve(String.format("%03d-%s", n++, lib.name));
            sanitize(res, dest);
            cmd.add("-S");
            cmd.add(dest.toString());
        }
        Path compat = resRoot.resolve("999-compat/values");
        Files.createDirectories(compat);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String a : compatAttrs)
            sb.append("    <attr name=\"android_").append(a).append("\" format=\"")
              .append(a.equals("lStar") ? "float" : "reference|string|integer|boolean|color|float|dimension|fraction")
              .append("\"/>\n");
        Files.writeString(compat.resolve("compat_attrs.xml"), sb.append("</resources>\n").toString());
        cmd.add("-S");
        cmd.add(compat.getParent().toString());
        Files.createDirectories(target.resolve("generated-sources/aapt"));
        Files.writeString(target.resolve("android/aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed; command in target/android/aapt-command.txt");
        writeLibraryRs(libs);
        Files.writeString(stamp, "");
        System.out.println("AndroidPrep: " + libs.size() + " AARs linked");
    }

    record Lib(String name, Path dir) {}

    /** Links each path of build/sources.txt (a file, or a folder taken whole) into target/src. */
    static void linkSources() throws IOException {
        Path src = target.resolve("src");
        deleteTree(src);
        List<String> lines = Files.readAllLines(base.resolve("build/sources.txt"));
        for (String line : lines) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            Path from = base.resolve(line);
            List<Path> files;
            if (Files.isDirectory(from)) {
                try (Stream<Path> s = Files.walk(from)) {
                    files = s.filter(Files::isRegularFile).filter(p -> p.toString().matches(".*\\.(java|kt)"))
                            .collect(Collectors.toList());
                }
            } else if (Files.exists(from)) {
                files = List.of(from);
            } else {
                throw new IllegalStateException("build/sources.txt names a missing file: " + line);
            }
            for (Path f : files) {
                Path rel = rootOf(f).relativize(f);
                Path to = src.resolve(rel);
                Files.createDirectories(to.getParent());
                if (!Files.exists(to, LinkOption.NOFOLLOW_LINKS)) Files.createSymbolicLink(to, f);
            }
        }
    }

    /** The source root (a folder named java or kotlin under src/main or stubs) that holds f. */
    static Path rootOf(Path f) {
        for (Path p = f.getParent(); p != null; p = p.getParent()) {
            String n = p.getFileName().toString();
            if ((n.equals("java") || n.equals("kotlin")) && p.getParent() != null) return p;
        }
        throw new IllegalStateException("no source root above " + f);
    }

    static void readFrameworkAttrs() throws Exception {
        Process p = new ProcessBuilder(aapt, "dump", "resources", framework).redirectErrorStream(true).start();
        Pattern pat = Pattern.compile("spec resource 0x01010\\S+ android:attr/(\\w+): flags=0x40000000");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                Matcher m = pat.matcher(line);
                if (m.find()) frameworkAttrs.add(m.group(1));
            }
        }
        p.waitFor();
    }

    static void collectMacros(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        Pattern pat = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".xml") && p.getParent().getFileName().toString().startsWith("values"))
                    .collect(Collectors.toList())) {
                Matcher m = pat.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).strip());
            }
        }
    }

    static final Pattern VERSION = Pattern.compile("-v(\\d+)(?:-|$)");

    /** Copies an AAR's res folder, rewritten into what aapt v1 reads. */
    static void sanitize(Path res, Path dest) throws IOException {
        try (Stream<Path> dirs = Files.list(res)) {
            for (Path dir : dirs.filter(Files::isDirectory).collect(Collectors.toList())) {
                String dn = dir.getFileName().toString();
                Matcher vm = VERSION.matcher(dn);
                if (vm.find() && Integer.parseInt(vm.group(1)) > 29) continue;
                Path out = dest.resolve(dn);
                Files.createDirectories(out);
                try (Stream<Path> files = Files.list(dir)) {
                    for (Path f : files.collect(Collectors.toList())) {
                        Path to = out.resolve(f.getFileName().toString());
                        if (!f.toString().endsWith(".xml")) {
                            Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
                            continue;
                        }
                        String x = Files.readString(f);
                        x = inlineMacros(x);
                        if (dn.startsWith("values")) x = sanitizeValues(x);
                        else x = dropUnknownAndroidAttrs(x);
                        if (dn.startsWith("layout")) x = x.replace("\"@id/", "\"@+id/");
                        Files.writeString(to, x);
                    }
                }
            }
        }
    }

    static String inlineMacros(String x) {
        for (int i = 0; i < 10 && x.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(x);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            m.appendTail(sb);
            x = sb.toString();
        }
        return x;
    }

    static String sanitizeValues(String x) {
        x = x.replaceAll("(?s)<macro name=\"[^\"]+\">.*?</macro>", "");
        x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        x = x.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        x = x.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        // android: attr references inside declare-styleable carry no format; unknown ones become app-local attrs
        Matcher m = Pattern.compile("<attr ([^>]*?)name=\"android:(\\w+)\"([^>]*?)(/?)>").matcher(x);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String name = m.group(2);
            String rest = (m.group(1) + m.group(3)).replaceAll("format=\"[^\"]*\"", "").strip();
            String attr;
            if (frameworkAttrs.contains(name)) attr = "<attr name=\"android:" + name + "\"" + (rest.isEmpty() ? "" : " " + rest);
            else {
                compatAttrs.add(name);
                attr = "<attr name=\"android_" + name + "\"" + (rest.isEmpty() ? "" : " " + rest);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(attr + m.group(4) + ">"));
        }
        m.appendTail(sb);
        x = sb.toString();
        // style items for framework attributes that API 29 does not have
        m = Pattern.compile("(?s)<item name=\"android:(\\w+)\"[^>]*>(?:(?!</item>).)*</item>").matcher(x);
        sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(frameworkAttrs.contains(m.group(1)) ? m.group() : ""));
        m.appendTail(sb);
        return sb.toString();
    }

    static String dropUnknownAndroidAttrs(String x) {
        Matcher m = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(x);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(frameworkAttrs.contains(m.group(1)) ? m.group() : ""));
        m.appendTail(sb);
        return sb.toString();
    }

    /** One R class per library package, with the symbols of its R.txt and the app's final values. */
    static void writeLibraryRs(List<Lib> libs) throws IOException {
        Map<String, String> app = new HashMap<>();
        for (String line : Files.readAllLines(target.resolve("android/R.txt"))) {
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) app.put(parts[1] + " " + parts[2], parts[3]);
        }
        Set<String> done = new HashSet<>(Set.of("com.melsavik.additio"));
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        for (Lib lib : libs) {
            Path rtxt = lib.dir.resolve("R.txt");
            Path manifest = lib.dir.resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || size(rtxt) == 0 || !Files.exists(manifest)) continue;
            Matcher m = pkg.matcher(Files.readString(manifest));
            if (!m.find() || !done.add(m.group(1))) continue;
            String p = m.group(1);
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String line : Files.readAllLines(rtxt)) {
                String[] parts = line.split(" ", 4);
                if (parts.length < 4) continue;
                boolean array = parts[0].equals("int[]");
                String value = app.get(parts[1] + " " + parts[2]);
                if (value == null) value = array ? "{ }" : "0";
                types.computeIfAbsent(parts[1], t -> new StringBuilder())
                     .append("    public static final ").append(parts[0]).append(' ').append(parts[2]).append(" = ")
                     .append(value).append(";\n");
            }
            StringBuilder out = new StringBuilder("package " + p + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> e : types.entrySet())
                out.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
            out.append("}\n");
            Path file = target.resolve("generated-sources/aapt").resolve(p.replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, out.toString());
        }
    }

    static void unzip(Path zip, Path out) throws IOException {
        deleteTree(out);
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                Path to = out.resolve(e.getName()).normalize();
                if (!to.startsWith(out)) continue;
                if (e.isDirectory()) { Files.createDirectories(to); continue; }
                Files.createDirectories(to.getParent());
                Files.copy(z, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path out) throws IOException {
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.endsWith("module-info.class")) continue;
                if (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module")) continue;
                Path to = out.resolve(n).normalize();
                if (!to.startsWith(out)) continue;
                Files.createDirectories(to.getParent());
                Files.copy(z, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static long newest(List<Path> paths) throws IOException {
        long t = 0;
        for (Path p : paths) {
            if (!Files.exists(p)) continue;
            try (Stream<Path> s = Files.walk(p)) {
                for (Path f : s.collect(Collectors.toList())) t = Math.max(t, Files.getLastModifiedTime(f).toMillis());
            }
        }
        return t;
    }

    static long size(Path p) {
        try { return Files.size(p); } catch (IOException e) { return 0; }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
