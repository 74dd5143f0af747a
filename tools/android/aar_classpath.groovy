// Runs inside Maven (gmavenplus-plugin, phase initialize) with the resolved project in `project`.
//
// Maven resolves <type>aar</type> dependencies (the app's, all listed in pom.xml, and transitive ones such
// as androidx.test:monitor brought by Robolectric) but never puts an .aar on a class path.  For every
// resolved artifact of type aar this script
//   1. unpacks the .aar into target/aars/<groupId>_<artifactId>/ (classes.jar, res/, AndroidManifest.xml,
//      R.txt, libs/, ...), skipping the work when the same .aar was unpacked before;
//   2. points the artifact at the unpacked classes.jar and gives it a class-path-enabled "jar" handler,
//      so maven-compiler-plugin, kotlin-maven-plugin, surefire and exec:java all see the classes;
//   3. promotes scope runtime -> compile (Gradle "implementation" deps of an AAR end up as Maven
//      runtime scope, but kotlinc/javac need e.g. supertypes from them);
//   4. writes target/aars/aars.tsv (groupId:artifactId:version <TAB> dir <TAB> scope), in Maven's dependency order,
//      which tools/android/aapt_resources.py uses to find res/ folders and R packages.
// Jars inside an AAR's libs/ folder are added as extra class-path artifacts.
import java.util.zip.ZipFile
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def outRoot = new File(project.build.directory, 'aars')
outRoot.mkdirs()

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'
jarHandler.extension = 'jar'

def unzip = { File zip, File dest ->
    def destPath = dest.canonicalPath + File.separator
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            def f = new File(dest, e.name)
            if (!f.canonicalPath.startsWith(destPath)) throw new IllegalStateException("bad entry ${e.name} in ${zip}")
            if (e.directory) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { ins -> f.withOutputStream { it << ins } }
        }
    }
}

def lines = []
def extra = []
int unpacked = 0
project.artifacts.each { a ->
    if (a.type != 'aar') return
    def dir = new File(outRoot, "${a.groupId}_${a.artifactId}")
    def stamp = new File(dir, '.from')
    def src = a.file
    if (!(stamp.exists() && stamp.text == "${src.absolutePath} ${src.length()} ${src.lastModified()}")) {
        dir.deleteDir()
        dir.mkdirs()
        unzip(src, dir)
        stamp.text = "${src.absolutePath} ${src.length()} ${src.lastModified()}"
        unpacked++
    }
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) {           // an AAR without code: give the class path an empty jar
        new java.util.jar.JarOutputStream(new FileOutputStream(classes)).close()
    }
    a.file = classes
    a.artifactHandler = jarHandler
    if (a.scope == 'runtime') a.scope = 'compile'
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { jar ->
        def x = new DefaultArtifact(a.groupId, "${a.artifactId}-libs-${jar.name - '.jar'}", a.version,
                a.scope, 'jar', null, jarHandler)
        x.file = jar
        extra << x
    }
    lines << "${a.groupId}:${a.artifactId}:${a.version}\t${dir.absolutePath}\t${a.scope}"
}
project.artifacts.each { a -> if (a.scope == 'runtime') a.scope = 'compile' }
if (extra) {
    def all = new LinkedHashSet(project.artifacts)
    all.addAll(extra)
    project.artifacts = all
}
def tsv = new File(outRoot, 'aars.tsv')
def text = lines.join('\n') + '\n'
if (!tsv.exists() || tsv.text != text) tsv.text = text     // keep its time stamp when nothing changed
log.info("AARs on the class path: ${lines.size()} (${unpacked} unpacked now) -> ${outRoot}")
