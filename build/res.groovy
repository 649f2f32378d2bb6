// Android resources with Debian's aapt (v1): one `aapt package` over the app's res first, then every
// non-test AAR's res (unzipped by aar.groovy, in resolution order). Writes target/resources.ap_, the app's R
// (nested classes made non-final) plus a small R per library package whose nested classes extend the app's,
// and Robolectric's com/android/tools/test_config.properties. Adds stubs/java and the R dir as source roots.
import static groovy.io.FileType.FILES

def base = project.basedir
def out = new File(project.build.directory)
def pkgOf = { File m -> (m.getText('UTF-8') =~ /package="([^"]+)"/)[0][1] }
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def appPkg = pkgOf(manifest)
def libs = project.artifacts.findAll { it.type == 'aar' && it.scope != 'test' }
        .collect { new File(out, "aar/${it.groupId}_${it.artifactId}") }
def libRes = libs.collect { new File(it, 'res') }.findAll { it.directory }
def appRes = new File(base, 'src/main/res')

// aapt v1 fixups of aapt2-era library values: <id name=> is <item type="id" name=>, and an android: attr
// inside a declare-styleable must not repeat its format.
libRes.each { dir ->
    dir.eachFileRecurse(FILES) { f ->
        if (!f.name.endsWith('.xml') || !f.parentFile.name.startsWith('values')) return
        def t = f.getText('UTF-8')
        def u = t.replaceAll(/<id(\s+name=)/, '<item type="id"$1').replace('</id>', '</item>')
                .replaceAll(/(<attr\s+name="android:[^"]+")\s+format="[^"]*"/, '$1')
                .replaceAll(/<attr\s+format="[^"]*"(\s+name="android:)/, '<attr$1')
        if (u != t) f.setText(u, 'UTF-8')
    }
}

// Forward @id/x references (layouts, nav graphs): declare every id that any resource mentions.
def ids = new TreeSet()
([appRes] + libRes).findAll { it.directory }.each { dir ->
    dir.eachFileRecurse(FILES) { f ->
        if (f.name.endsWith('.xml')) (f.getText('UTF-8') =~ /@\+?id\/([\w.]+)/).each { ids << it[1] }
    }
}
def idsRes = new File(out, 'res-ids')
new File(idsRes, 'values').mkdirs()
new File(idsRes, 'values/ids.xml').setText('<resources>\n' + ids.collect { "<item type=\"id\" name=\"$it\"/>\n" }.join('') + '</resources>\n', 'UTF-8')

def gen = new File(out, 'generated-sources/r')
gen.deleteDir()
gen.mkdirs()
def assets = new File(base, 'src/main/assets')
if (!assets.directory) { assets = new File(out, 'assets'); assets.mkdirs() }
def apk = new File(out, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest,
           '-I', '/usr/share/android-framework-res/framework-res.apk', '-S', appRes, '-S', idsRes] +
        libRes.collectMany { ['-S', it] } + ['-A', assets, '-J', gen, '-F', apk]
def p = cmd*.toString().execute()
def msg = new StringBuffer()
p.waitForProcessOutput(msg, msg)
if (p.exitValue() != 0) throw new RuntimeException("aapt failed:\n$msg")

def rFile = new File(gen, appPkg.replace('.', '/') + '/R.java')
def r = rFile.getText('UTF-8').replace('public static final class', 'public static class')
rFile.setText(r, 'UTF-8')
def types = (r =~ /public static class (\w+)/).collect { it[1] }
libs.collect { new File(it, 'AndroidManifest.xml') }.findAll { it.file }.collect(pkgOf).unique().minus(appPkg).each { pkg ->
    def f = new File(gen, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.setText("package $pkg;\npublic final class R {\n" +
            types.collect { "  public static final class $it extends ${appPkg}.R.$it {}\n" }.join('') + '}\n', 'UTF-8')
}

def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.setText("""android_merged_manifest=$manifest
android_merged_assets=$assets
android_resource_apk=$apk
android_custom_package=$appPkg
""", 'UTF-8')

def stubs = new File(base, 'stubs/java')
if (stubs.directory) project.addCompileSourceRoot(stubs.path)
project.addCompileSourceRoot(gen.path)
