// Maven resolves AARs but never puts them on a class path: unzip each into target/aar/<group>_<artifact>/
// and hand the compilers and surefire its classes.jar instead.
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def handler = new DefaultArtifactHandler('aar')
handler.extension = 'aar'
handler.language = 'java'
handler.addedToClasspath = true

project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(project.build.directory, "aar/${a.groupId}_${a.artifactId}")
    def stamp = new File(dir, '.from')
    if (!stamp.file || stamp.text != a.file.path) {  // unzip again when the resolved version changes
        dir.deleteDir()
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().findAll { !it.directory }.each { e ->
                def f = new File(dir, e.name)
                f.parentFile.mkdirs()
                zip.getInputStream(e).withCloseable { Files.copy(it, f.toPath(), StandardCopyOption.REPLACE_EXISTING) }
            }
        }
        stamp.text = a.file.path
    }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = handler
}
