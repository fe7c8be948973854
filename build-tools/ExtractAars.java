// Build step: unpacks each AAR of a folder, the classes of its classes.jar into a class folder
// and its res/ into <resDir>/<aar name>, since Maven puts no AAR on a class path.
import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

public class ExtractAars {
    public static void main(String[] args) throws IOException {
        File[] aars = new File(args[0]).listFiles((d, n) -> n.endsWith(".aar"));
        // listFiles gives null when args[0] is not a readable folder; then nothing is extracted.
        if (aars == null) return;
        for (File aar : aars) {
            // "player.aar" becomes "player", the folder name under <resDir>.
            String name = aar.getName().substring(0, aar.getName().length() - 4);
            try (ZipInputStream zip = new ZipInputStream(new FileInputStream(aar))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    if (e.getName().equals("classes.jar")) {
                        // classes.jar is read in place as a nested zip stream over the current
                        // entry. This inner stream is never closed, because closing it would close
                        // the AAR stream too.
                        unzipClasses(new ZipInputStream(zip), Paths.get(args[1]));
                    } else if (e.getName().startsWith("res/") && !e.isDirectory()) {
                        // "res/values/x.xml" goes to <resDir>/<name>/values/x.xml.
                        copy(zip, Paths.get(args[2], name, e.getName().substring(4)));
                    }
                }
            }
        }
    }

    static void unzipClasses(ZipInputStream jar, Path out) throws IOException {
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            if (!e.isDirectory() && e.getName().endsWith(".class")) copy(jar, out.resolve(e.getName()));
        }
    }

    static void copy(InputStream in, Path target) throws IOException {
        Files.createDirectories(target.getParent());
        // close on the wrapper does nothing, so the zip stream stays open for the next entry. A
        // file met again, also from a later AAR, replaces the earlier one.
        Files.copy(new FilterInputStream(in) { public void close() {} }, target, StandardCopyOption.REPLACE_EXISTING);
    }
}
