// Android-without-Gradle glue, run by gmavenplus-plugin (goal execute) in phase generate-sources.
//  1. explodes every AAR the project resolved (any scope, transitive too) to target/aar/<g>/<a>-<v>/
//  2. puts its classes.jar (+ libs/*.jar) on Maven's class paths by re-pointing the resolved artifact
//     (file = classes.jar, handler = a jar handler). kotlin-maven-plugin, maven-compiler-plugin and
//     surefire read project.getArtifacts() later in this same build, so they all see the classes.
//  3. (aapt v1 only) rewrites aapt2-only resource syntax in the AARs' res/ so Debian's aapt accepts it
//  4. runs aapt (or aapt2): app res + every AAR res -> the app's R.java + resources.ap_; then writes one
//     compact R class per library package (R.txt symbols, app ids). Skipped when nothing changed.
//  5. writes com/android/tools/test_config.properties for Robolectric into target/test-classes
// Properties (pom): android.aapt (binary), android.aapt.mode (aapt|aapt2), android.framework (.apk, a
// folder/jar with resources.arsc + AndroidManifest.xml, or "android-all" = the provided android-all jar),
// android.framework.api, android.manifest, android.res, android.assets, android.minSdk, android.targetSdk
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

final String RULES = 'rules3'      // bump when sanitizeRes changes: forces a fresh explode
def t0 = System.currentTimeMillis()
def times = [:]
def P = project.properties
def basedir = project.basedir
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aar')
def manifest = new File(basedir, P.getProperty('android.manifest', 'src/main/AndroidManifest.xml'))
def appRes = new File(basedir, P.getProperty('android.res', 'src/main/res'))
def appAssets = new File(basedir, P.getProperty('android.assets', 'src/main/assets'))
def aapt = P.getProperty('android.aapt', 'aapt')
boolean aapt2 = P.getProperty('android.aapt.mode', 'aapt') == 'aapt2'   // aapt2 needs no rewriting
def fwApi = (P.getProperty('android.framework.api', '29')) as int
def genDir = new File(target, 'generated-sources/aapt')
def apk = new File(target, 'resources.ap_')
def mergedAssets = new File(target, 'merged-assets')

// ---------------------------------------------------------------- 1 + 2: explode, class path
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.extension = 'jar'
jarHandler.language = 'java'
jarHandler.addedToClasspath = true

def all = new ArrayList(project.artifacts)          // resolution order: declared order, then transitive
def extras = []
def libs = []                                       // [dir, artifact]
int exploded = 0
all.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.version}")
    def aarFile = a.file
    if (aarFile == null || !aarFile.name.endsWith('.aar')) { libs << [dir, a]; return }  // already re-pointed
    def stamp = new File(dir, '.exploded')
    def sig = "${aarFile.length()}:${aarFile.lastModified()}:" + (aapt2 ? 'aapt2' : "api${fwApi}:${RULES}")
    if (!stamp.isFile() || stamp.text != sig) {
        dir.deleteDir(); dir.mkdirs()
        new ZipFile(aarFile).withCloseable { z ->
            z.entries().each { e ->
                def out = new File(dir, e.name)
                if (!out.canonicalPath.startsWith(dir.canonicalPath)) return
                if (e.directory) { out.mkdirs(); return }
                out.parentFile.mkdirs()
                z.getInputStream(e).withCloseable { ins -> Files.copy(ins, out.toPath(), StandardCopyOption.REPLACE_EXISTING) }
            }
        }
        def res = new File(dir, 'res')
        if (res.isDirectory() && !aapt2) sanitizeRes(res, fwApi)
        stamp.text = sig
        exploded++
    }
    def classes = new File(dir, 'classes.jar')
    if (!classes.isFile()) new ZipOutputStream(new FileOutputStream(classes)).close()   // AAR without code
    a.file = classes
    a.artifactHandler = jarHandler
    new File(dir, 'libs').listFiles({ f -> f.name.endsWith('.jar') } as FileFilter)?.sort()?.each { j ->
        def x = new DefaultArtifact(a.groupId, "${a.artifactId}__${j.name - '.jar'}", a.version, a.scope, 'jar', null, jarHandler)
        x.file = j
        extras << x
    }
    libs << [dir, a]
}
if (extras) {
    def set = new LinkedHashSet(all); set.addAll(extras)
    project.resolvedArtifacts = set                 // later mojos of this build recompute getArtifacts() from it
}
times.explode = System.currentTimeMillis() - t0

// ---------------------------------------------------------------- 3 + 4: resources
def mainLibs = libs.findAll { it[1].scope in ['compile', 'runtime', 'provided', 'system'] }
def resDirs = mainLibs.collect { new File(it[0], 'res') }.findAll { it.isDirectory() && it.list().length > 0 }
def t1 = System.currentTimeMillis()
if (!aapt2) expandMacros(resDirs, new File(aarRoot, 'macros.properties'), exploded > 0)
times.macros = System.currentTimeMillis() - t1

def pkgOf = { File man -> def m = (man.text =~ /package\s*=\s*"([^"]+)"/); m.find() ? m.group(1) : null }
def appPkg = pkgOf(manifest)
def rtxtByPkg = [:].withDefault { [:] }     // package -> ["type.name": "int"|"int[]"]
mainLibs.each { d, a ->
    def rtxt = new File(d, 'R.txt'), man = new File(d, 'AndroidManifest.xml')
    if (rtxt.isFile() && rtxt.length() > 0 && man.isFile()) {
        def pkg = pkgOf(man)
        if (pkg && pkg != appPkg) rtxt.eachLine { l -> def p = l.split(/\s+/); if (p.length >= 3) rtxtByPkg[pkg]["${p[1]}.${p[2]}".toString()] = p[0] }
    }
}
def pkgs = rtxtByPkg.keySet()

// merged assets: app first, then libraries (the first file of a name wins)
def t2 = System.currentTimeMillis()
mergedAssets.deleteDir(); mergedAssets.mkdirs()
([appAssets] + mainLibs.collect { new File(it[0], 'assets') }).findAll { it.isDirectory() }.each { src ->
    src.eachFileRecurse { f ->
        if (f.isFile()) {
            def out = new File(mergedAssets, src.toPath().relativize(f.toPath()).toString())
            if (!out.exists()) { out.parentFile.mkdirs(); Files.copy(f.toPath(), out.toPath()) }
        }
    }
}
times.assets = System.currentTimeMillis() - t2

def framework = frameworkApk(P, target, project)
def cmd
if (!aapt2) {
    cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch',
           '-M', manifest.path, '-I', framework.path, '-J', genDir.path, '-F', apk.path]
    def min = P.getProperty('android.minSdk'); if (min) cmd += ['--min-sdk-version', min]
    def tgt = P.getProperty('android.targetSdk'); if (tgt) cmd += ['--target-sdk-version', tgt]
    if (appRes.isDirectory()) cmd += ['-S', appRes.path]         // aapt v1: first -S wins
    resDirs.each { cmd += ['-S', it.path] }
    if (mergedAssets.list().length > 0) cmd += ['-A', mergedAssets.path]
    // no --extra-packages: aapt v1 would write the full R (~3 MB with javadoc) once per package; the library
    // R classes are written below from the app's R, filtered by each library's R.txt (as AGP does).
} else {
    // aapt2: compile each res folder to a .flat zip (cached per exploded AAR), then link.
    new File(aapt).setExecutable(true)
    def flatDir = new File(target, 'aapt2-flat'); flatDir.mkdirs()
    def flats = []
    resDirs.each { r ->
        def lib = r.parentFile
        def z = new File(flatDir, "${lib.parentFile.name}__${lib.name}.zip")
        if (!z.isFile() || z.lastModified() < new File(lib, '.exploded').lastModified()) runTool([aapt, 'compile', '--dir', r.path, '-o', z.path], target, 'aapt2 compile')
        flats << z
    }
    cmd = [aapt, 'link', '--auto-add-overlay', '-I', framework.path, '--manifest', manifest.path,
           '-o', apk.path, '--java', genDir.path]
    def min = P.getProperty('android.minSdk'); if (min) cmd += ['--min-sdk-version', min]
    def tgt = P.getProperty('android.targetSdk'); if (tgt) cmd += ['--target-sdk-version', tgt]
    flats.reverse().each { cmd += ['-R', it.path] }             // aapt2: later -R overlays win
    if (appRes.isDirectory()) {
        def appFlat = new File(flatDir, 'app.zip'); appFlat.delete()
        runTool([aapt, 'compile', '--dir', appRes.path, '-o', appFlat.path], target, 'aapt2 compile')
        cmd += ['-R', appFlat.path]
    }
    if (mergedAssets.list().length > 0) cmd += ['-A', mergedAssets.path]
}

// up-to-date check: command line + every input file's name/size/mtime
def inputs = new StringBuilder(cmd.join(' ')).append('\n')
([manifest, framework] + [appRes, appAssets].findAll { it.isDirectory() }).each { root ->
    if (root.isFile()) inputs << "${root}:${root.length()}:${root.lastModified()}\n"
    else root.eachFileRecurse { f -> if (f.isFile()) inputs << "${f}:${f.length()}:${f.lastModified()}\n" }
}
mainLibs.each { d, a -> def s = new File(d, '.exploded'); if (s.isFile()) inputs << "${d}:${s.text}\n" }
def key = Integer.toHexString(inputs.toString().hashCode()) + ':' + inputs.length()
def keyFile = new File(target, 'aapt.key')
boolean upToDate = keyFile.isFile() && keyFile.text == key && apk.isFile() && genDir.isDirectory()
def t3 = System.currentTimeMillis()
if (!upToDate) {
    new File(target, 'aapt.log').delete()
    keyFile.delete()
    genDir.deleteDir(); genDir.mkdirs()
    new File(target, 'aapt-command.txt').text = cmd.collect { it.contains(' ') ? "'$it'" : it }.join(' ') + '\n'
    runTool(cmd, target, 'aapt')
    times.aapt = System.currentTimeMillis() - t3
    def missingR = writeR(genDir, appPkg, rtxtByPkg)
    if (missingR) log.info("android: ${missingR.size()} R.txt symbols not linked here (placeholder fields), e.g. ${missingR.take(3)}")
    times.rClasses = System.currentTimeMillis() - t3 - times.aapt
    keyFile.text = key
}
project.addCompileSourceRoot(genDir.path)
// Files of src/main/java kept out of the build (build/excluded-sources.txt, one path a line, relative to
// src/main/java; '#' starts a comment): the compilers then read a mirror of links to the other files.
def mainJava = new File(basedir, 'src/main/java')
def excludedList = new File(basedir, 'build/excluded-sources.txt')
def excluded = excludedList.isFile() ? excludedList.readLines()*.replaceAll(/#.*/, '')*.trim().findAll { it } as Set : [] as Set
if (excluded) {
    def mirror = new File(target, 'src-main-java')
    mirror.deleteDir()
    mainJava.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def rel = mainJava.toPath().relativize(f.toPath()).toString().replace('\\', '/')
        if (rel in excluded) return
        def link = new File(mirror, rel).toPath()
        Files.createDirectories(link.parent)
        Files.createSymbolicLink(link, f.toPath().toAbsolutePath())
    }
    project.compileSourceRoots.remove(mainJava.path)
    project.addCompileSourceRoot(mirror.path)
    log.info("android: ${excluded.size()} files of src/main/java kept out of the build (build/excluded-sources.txt)")
}
// stubs/: stand-ins for outside code that can't be had (java: built with the app; server and host: with the tests)
project.addCompileSourceRoot(new File(basedir, 'stubs/java').path)
project.addTestCompileSourceRoot(new File(basedir, 'stubs/server').path)
project.addTestCompileSourceRoot(new File(basedir, 'stubs/host').path)

// ---------------------------------------------------------------- 5: Robolectric test config
def tc = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
tc.parentFile.mkdirs()
tc.text = """android_merged_manifest=${manifest.absolutePath}
android_resource_apk=${apk.absolutePath}
android_merged_assets=${mergedAssets.absolutePath}
android_custom_package=${appPkg}
""".replace('\\', '/')
log.info("android: ${libs.size()} AARs on the class path (+${extras.size()} libs/ jars, ${exploded} newly exploded), " +
         "${resDirs.size()} res dirs, ${pkgs.size() + 1} R classes, ${aapt2 ? 'aapt2' : 'aapt'} -I API $fwApi ${upToDate ? '(up to date)' : ''}; " +
         "${times.collect { k, v -> "$k ${v}ms" }.join(', ')}; total ${System.currentTimeMillis() - t0} ms")

// ================================================================ helpers
def runTool(List cmd, File target, String what) {
    def proc = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true).start()
    def out = proc.inputStream.text
    def rc = proc.waitFor()
    new File(target, 'aapt.log') << out
    if (rc != 0) {
        log.error(out.readLines().findAll { it =~ /(?i)error/ }.take(40).join('\n'))
        throw new IllegalStateException("$what failed (exit $rc), see ${target}/aapt.log and aapt-command.txt")
    }
}

// Rewrites aapt2-only syntax so aapt v1 (Debian, Android 10) accepts AAR resources.
def sanitizeRes(File res, int fwApi) {
    res.listFiles().each { d ->
        def m = (d.name =~ /-v(\d+)(-|$)/)
        if (m.find() && (m.group(1) as int) > fwApi) d.deleteDir()     // needs a newer framework than -I
    }
    res.eachFileRecurse { f ->
        if (!f.isFile() || !f.name.endsWith('.xml')) return
        def s0 = f.getText('UTF-8'), s = s0
        if (f.parentFile.name.startsWith('values')) {
            // <id name="x"/> -> <item type="id" name="x"/>
            s = s.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            s = s.replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
            // android: attributes may not be re-declared with a format inside <declare-styleable>
            s = s.replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*\/>/, '<attr name="$1"/>')
            s = s.replaceAll(/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*\/>/, '<attr name="$1"/>')
            // <dimen>30%</dimen> -> fraction item
            s = s.replaceAll(/<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
            // android:lStar is API 31
            if (fwApi < 31) s = s.replaceAll(/<attr\s+name="android:lStar"\s*\/>/, '')
        } else {
            // @id/x of an id declared elsewhere (aapt2 resolves it globally, aapt1 wants @+id)
            s = s.replace('"@id/', '"@+id/')
        }
        if (s != s0) f.setText(s, 'UTF-8')
    }
}

// <macro> (aapt2 only): inline every @macro/x and drop the definitions. Macros seen once are kept in
// macros.properties, so an AAR exploded later can still use macros of one exploded earlier.
def expandMacros(List<File> resDirs, File store, boolean anyNew) {
    def macros = new Properties()
    if (store.isFile()) store.withInputStream { macros.load(it) }
    if (!anyNew) return
    def rx = ~/(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/
    def files = []
    resDirs.each { r -> r.eachFileRecurse { f -> if (f.isFile() && f.name.endsWith('.xml')) files << f } }
    int before = macros.size()
    files.findAll { it.parentFile.name.startsWith('values') }.each { f ->
        def s = f.getText('UTF-8')
        if (s.contains('<macro')) s.eachMatch(rx) { all, n, v -> macros.setProperty(n, v.trim()) }
    }
    if (!macros) return
    def expand
    expand = { String v, int depth -> v.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros.containsKey(n) && depth < 10 ? expand(macros.getProperty(n), depth + 1) : all } }
    files.each { f ->
        def s0 = f.getText('UTF-8'), s = s0
        if (s.contains('<macro')) s = s.replaceAll(rx, '')
        if (s.contains('@macro/')) s = expand(s, 0)
        if (s != s0) f.setText(s, 'UTF-8')
    }
    if (macros.size() != before) { store.parentFile.mkdirs(); store.withOutputStream { macros.store(it, 'aapt2 <macro>s seen in AARs') } }
}

// Rewrites the app's R.java (generated by aapt, with javadoc) compactly and writes one R class per
// library package holding only the symbols of that library's R.txt, with the app's final ids; R.txt
// symbols that did not link here (e.g. only defined under a dropped -v31 folder) get placeholders.
// androidx.core >= 1.7 reads R.styleable.ColorStateListItem_android_lStar; without android:lStar in
// the framework (API < 31) that field does not exist, so it is aliased to the app-namespace lStar index.
List writeR(File genDir, String appPkg, Map rtxtByPkg) {
    def missing = []
    def appR = new File(genDir, appPkg.replace('.', '/') + '/R.java')
    def src = appR.getText('UTF-8')
    def table = [:]                                        // type -> [name: [decl, value]]
    def field = ~/(?s)public static final (int(?:\[\])?) (\w+)\s*=\s*(\{[^}]*\}|[^;]+);/
    src.split(/public static final class /).drop(1).each { body ->
        def type = body.substring(0, body.indexOf(' ')).trim()
        def fields = new LinkedHashMap()
        body.eachMatch(field) { all, decl, name, value -> fields[name] = [decl, value.replaceAll(/\s+/, ' ').trim()] }
        if (type == 'styleable' && fields.containsKey('ColorStateListItem_lStar') && !fields.containsKey('ColorStateListItem_android_lStar'))
            fields['ColorStateListItem_android_lStar'] = fields['ColorStateListItem_lStar']
        table[type] = fields
    }
    def emit = { String pkg, Map keep ->
        def out = new StringBuilder("package ${pkg};\n\npublic final class R {\n  private R() {}\n")
        def types = keep == null ? table.keySet() : (keep.keySet().collect { it.substring(0, it.indexOf('.')) } as LinkedHashSet)
        types.each { type ->
            def fields = table[type] ?: [:]
            def names = keep == null ? fields.keySet() : keep.keySet().findAll { it.startsWith(type + '.') }.collect { it.substring(type.length() + 1) }
            out << "  public static final class ${type} {\n    private ${type}() {}\n"
            names.each { n ->
                def fv = fields[n]
                if (fv) out << "    public static final ${fv[0]} ${n} = ${fv[1]};\n"
                else {
                    missing << "${pkg}.R.${type}.${n}"
                    out << (keep["${type}.${n}".toString()] == 'int[]' ? "    public static final int[] ${n} = {};\n" : "    public static final int ${n} = 0;\n")
                }
            }
            out << "  }\n"
        }
        out << "}\n"
        def f = new File(genDir, pkg.replace('.', '/') + '/R.java')
        f.parentFile.mkdirs()
        f.setText(out.toString(), 'UTF-8')
    }
    emit(appPkg, null)
    rtxtByPkg.each { pkg, keep -> emit(pkg, keep) }
    return missing
}

// The framework resources for aapt -I: an .apk (Debian's framework-res.apk, API 29), or a folder or
// jar holding resources.arsc + AndroidManifest.xml (e.g. from org.robolectric:android-all:14-...),
// which is repacked into a small apk once.
File frameworkApk(Properties P, File target, project) {
    def fw = P.getProperty('android.framework', '/usr/share/android-framework-res/framework-res.apk')
    if (fw == 'android-all') {    // the provided org.robolectric:android-all jar of the project itself
        def aa = project.artifacts.find { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }
        if (aa == null) throw new IllegalStateException('android.framework=android-all but no org.robolectric:android-all dependency')
        fw = aa.file.path
    }
    def f = new File(fw)
    if (f.isFile() && f.name.endsWith('.apk')) return f
    if (!f.exists()) throw new IllegalStateException("android.framework not found: $f (apt-get install android-framework-res?)")
    def out = new File(target, "framework-${f.name - '.jar'}.apk")
    if (out.isFile() && out.lastModified() >= f.lastModified()) return out
    def zf = f.isFile() ? new ZipFile(f) : null
    try {
        new ZipOutputStream(new FileOutputStream(out)).withCloseable { zo ->
            ['AndroidManifest.xml', 'resources.arsc'].each { n ->
                zo.putNextEntry(new ZipEntry(n))
                (zf ? zf.getInputStream(zf.getEntry(n)) : new FileInputStream(new File(f, n))).withCloseable { zo << it }
                zo.closeEntry()
            }
        }
    } finally { zf?.close() }
    return out
}
