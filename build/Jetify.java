// Build-time tool: rewrites a library jar whose classes still name the old android.support.* types
// (SmartRefreshLayout 2.0.x AARs: refresh-layout-kernel, -header-classics, -footer-classics,
// -drawable-paint) to the AndroidX types on the class path. Jars without such names come out unchanged.
// usage: java -cp asm-9.7.jar:asm-commons-9.7.jar Jetify.java in.jar out.jar
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.*;
import java.util.*;
import java.util.zip.*;

public class Jetify {
    // exact class names first, then package prefixes (internal names, '/' separated)
    static final String[][] MAP = {
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/annotation/", "androidx/annotation/"},
    };

    static String mapName(String name) {
        int dollar = name.indexOf('$');
        String outer = dollar < 0 ? name : name.substring(0, dollar);
        String rest = dollar < 0 ? "" : name.substring(dollar);
        for (String[] m : MAP) {
            if (m[0].endsWith("/") ? outer.startsWith(m[0]) : outer.equals(m[0])) {
                return m[1] + outer.substring(m[0].length()) + rest;
            }
        }
        if (outer.startsWith("android/support/")) {
            throw new IllegalStateException("no AndroidX name known for " + name);
        }
        return name;
    }

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String internalName) {
                return mapName(internalName);
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                byte[] data = in.readAllBytes();
                if (entry.getName().endsWith(".class")) {
                    ClassReader reader = new ClassReader(data);
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, remapper), 0);
                    data = writer.toByteArray();
                }
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(data);
                out.closeEntry();
            }
        }
    }
}
