// Runs at Maven's initialize phase (gmavenplus): puts each AAR's classes.jar on the class path,
// rewrites the libraries' res/ for Debian's aapt 1, and makes R.java and the binary resources
// (resources.ap_) that Robolectric reads through test_config.properties.
import java.util.zip.ZipFile

def base = project.basedir
def build = new File(project.build.directory)
def aars = new File(build, 'aars')
def frameworkRes = project.properties['framework.res']
def jarHandler = session.container.lookup(org.apache.maven.artifact.handler.ArtifactHandler, 'jar')

def unzip = { File zip, File to ->
    def z = new ZipFile(zip)
    z.entries().each { e ->
        def f = new File(to, e.name)
        if (e.directory) { f.mkdirs() } else { f.parentFile.mkdirs(); f.withOutputStream { it << z.getInputStream(e) } }
    }
    z.close()
}

// The rating dialog is built on the support library: point its classes at the AndroidX ones, as a
// Jetifier does.
def jetify = { File from, File to ->
    if (to.exists()) return to
    def remapper = new org.objectweb.asm.commons.SimpleRemapper([
            'android/support/v7/app/AppCompatDialog'           : 'androidx/appcompat/app/AppCompatDialog',
            'android/support/v4/content/ContextCompat'         : 'androidx/core/content/ContextCompat',
            'android/support/v4/graphics/drawable/DrawableCompat': 'androidx/core/graphics/drawable/DrawableCompat'])
    def zin = new java.util.zip.ZipInputStream(new FileInputStream(from))
    def zout = new java.util.jar.JarOutputStream(new FileOutputStream(to))
    for (def e = zin.nextEntry; e != null; e = zin.nextEntry) {
        byte[] bytes = zin.readAllBytes()
        if (e.name.endsWith('.class')) {
            def writer = new org.objectweb.asm.ClassWriter(0)
            new org.objectweb.asm.ClassReader(bytes).accept(new org.objectweb.asm.commons.ClassRemapper(writer, remapper), 0)
            bytes = writer.toByteArray()
        }
        zout.putNextEntry(new java.util.zip.ZipEntry(e.name))
        zout.write(bytes)
        zout.closeEntry()
    }
    zin.close(); zout.close()
    to
}

def libs = []   // [package, res dir]
def androidAll = null
project.artifacts.each { a ->
    if (a.artifactId == 'android-all') androidAll = a.file
    if (a.type != 'aar') return
    def dir = new File(aars, "${a.groupId}-${a.artifactId}-${a.version}")
    if (!dir.exists()) unzip(a.file, dir)
    def classes = new File(dir, 'classes.jar')
    if (a.artifactId == 'ratingdialog') classes = jetify(classes, new File(dir, 'classes-androidx.jar'))
    if (!classes.exists()) { classes.parentFile.mkdirs(); new java.util.jar.JarOutputStream(new FileOutputStream(classes)).close() }
    a.file = classes
    a.artifactHandler = jarHandler
    def manifest = new File(dir, 'AndroidManifest.xml')
    def res = new File(dir, 'res')
    if (manifest.exists() && res.exists() && res.list().length > 0) {
        libs << [(manifest.text =~ /package="([^"]+)"/)[0][1], res, "${a.groupId}-${a.artifactId}"]
    }
}

// --- the libraries' res/, rewritten for aapt 1 --------------------------------------------
def libRes = new File(build, 'aapt/libres')
def macros = [:]
libs.each { l ->
    l[1].eachFileRecurse { f ->
        if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values'))
            (f.text =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() }
    }
}
def rewriteValues = { String t ->
    t = t.replaceAll(/(?s)<macro name="[^"]+">.*?<\/macro>/, '')
    t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
    t = t.replaceAll(/<id name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
    t = t.replaceAll(/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/, '<item type="dimen" name="$1" format="fraction">$2</item>')
    // inside each declare-styleable: drop a repeated attr, and format= on a re-declared android: attr
    t = t.replaceAll(/(?s)<declare-styleable[^>]*>.*?<\/declare-styleable>/) { String block ->
        def seen = [] as Set
        block.replaceAll(/(?s)<attr\b[^>]*?name="([^"]+)"[^>]*?(\/>|>.*?<\/attr>)/) { all, name, rest ->
            if (!seen.add(name)) return ''
            name.startsWith('android:') ? all.replaceAll(/\s+format="[^"]*"/, '') : all
        }
    }
    t
}
libs.each { l ->
    def out = new File(libRes, l[2])
    if (out.exists()) { l[1] = out; return }
    l[1].eachFileRecurse { f ->
        if (f.directory) return
        def rel = l[1].toPath().relativize(f.toPath()).toString()
        def to = new File(out, rel)
        to.parentFile.mkdirs()
        if (!f.name.endsWith('.xml')) { to.bytes = f.bytes; return }
        def t = f.getText('UTF-8')
        macros.each { k, v -> t = t.replace("@macro/${k}", v) }
        t = f.parentFile.name.startsWith('values') ? rewriteValues(t) : t.replace('"@id/', '"@+id/')
        to.setText(t, 'UTF-8')
    }
    l[1] = out
}

// --- framework names newer than framework-res.apk (API 29), in an extra package "android" ---------
def run = { List cmd ->
    def p = cmd.collect { it.toString() }.execute()
    def out = new StringBuffer(), err = new StringBuffer()
    p.consumeProcessOutput(out, err)
    p.waitFor()
    [p.exitValue(), out.toString(), err.toString()]
}
def extraApk = new File(build, 'aapt/android-extra.apk')
def resDirs = ([new File(base, 'src/main/res')] + libs.collect { it[1] }).findAll { it.exists() }
if (!extraApk.exists()) {
    def known = [] as Set
    run(['aapt', 'dump', 'resources', frameworkRes])[1].eachLine { line ->
        def m = line =~ /spec resource 0x[0-9a-f]+ android:(\w+)\/([\w.]+):/
        if (m.find()) known << "${m.group(1)}/${m.group(2)}"
    }
    def wanted = [] as Set
    resDirs.each { d ->
        if (!d.exists()) return
        d.eachFileRecurse { f ->
            if (!f.name.endsWith('.xml')) return
            def t = f.text
            (t =~ /android:(\w+)=/).each { m -> wanted << "attr/${m[1]}" }
            (t =~ /name="android:(\w+)"/).each { m -> wanted << "attr/${m[1]}" }
            (t =~ /\?android:(?:attr\/)?(\w+)/).each { m -> wanted << "attr/${m[1]}" }
            (t =~ /@android:(\w+)\/([\w.]+)/).each { m -> wanted << "${m[1]}/${m[2]}" }
        }
    }
    def loader = new URLClassLoader([androidAll.toURI().toURL()] as URL[], (ClassLoader) null)
    def publics = new StringBuilder(), defs = new StringBuilder()
    (wanted - known).sort().each { String key ->
        def (type, name) = key.split('/')
        def field = name.replace('.', '_')
        def id
        try { id = loader.loadClass("android.R\$${type}").getField(field).getInt(null) } catch (Throwable e) { return }
        publics << "  <public type=\"${type}\" name=\"${name}\" id=\"0x${Integer.toHexString(id)}\"/>\n"
        switch (type) {
            case 'attr': defs << "  <attr name=\"${name}\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n"; break
            case 'color': defs << "  <color name=\"${name}\">#ff000000</color>\n"; break
            case 'dimen': defs << "  <dimen name=\"${name}\">0dp</dimen>\n"; break
            case 'style': defs << "  <style name=\"${name}\" parent=\"\"/>\n"; break
            case 'string': defs << "  <string name=\"${name}\">${name}</string>\n"; break
            case 'integer': defs << "  <integer name=\"${name}\">0</integer>\n"; break
            case 'bool': defs << "  <bool name=\"${name}\">false</bool>\n"; break
            default: defs << "  <item type=\"${type}\" name=\"${name}\"/>\n"
        }
    }
    def extra = new File(build, 'aapt/android-extra')
    new File(extra, 'res/values').mkdirs()
    new File(extra, 'AndroidManifest.xml').text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n'
    new File(extra, 'res/values/public.xml').text = "<resources>\n${publics}</resources>\n"
    new File(extra, 'res/values/values.xml').text = "<resources>\n${defs}</resources>\n"
    def r = run(['aapt', 'package', '-f', '-x', '-M', new File(extra, 'AndroidManifest.xml'), '-S', new File(extra, 'res'), '-F', extraApk])
    if (r[0] != 0) throw new RuntimeException("aapt (extra android package) failed:\n${r[2]}")
}

// --- the app's R and resources.ap_ --------------------------------------------------------------
def gen = new File(build, 'generated-sources/aapt')
def apk = new File(build, 'resources.ap_')
def manifest = new File(base, 'src/main/AndroidManifest.xml')
gen.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest, '-J', gen,
           '-F', apk, '-I', frameworkRes, '-I', extraApk]
resDirs.each { cmd += ['-S', it] }
cmd += ['--extra-packages', libs.collect { it[0] }.unique().join(':')]
def r = run(cmd)
if (r[0] != 0) throw new RuntimeException("aapt failed:\n${r[2]}")

def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${manifest.absolutePath}\nandroid_resource_apk=${apk.absolutePath}\n" +
        "android_custom_package=com.sylara.beforeafter\n"
