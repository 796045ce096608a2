#!/usr/bin/env python3
"""The Android part of the Maven build (called by maven-antrun-plugin in generate-sources).

1. Unpacks the AARs that maven-dependency-plugin copied to target/aars/{main,test}: their classes
   (classes.jar and libs/*.jar) into target/classes or target/test-classes, their res/ to target/aar.
2. Links src/main/res with the AARs' res through Debian's aapt (v1) against framework-res.apk,
   making target/aapt/resources.ap_ and com.mingle.EuropianMingle.R.
3. Writes an R for every other package that the code or an AAR reads R from; their nested classes
   extend the app R's, so that all of them carry the same ids.
4. Writes Robolectric's test_config.properties (binary resources: the apk above and the manifest).

Skips steps 2-3 when nothing they read has changed since the last run.
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
T = os.path.join(BASE, "target")
APP_PACKAGE = "com.mingle.EuropianMingle"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(BASE, "src/main/res")
R_SRC = os.path.join(T, "generated-sources/r")
# Packages whose R the project's own code imports, beside the app's own.
EXTRA_R = ["io.vallelin.locs", "io.vallelin.sdk", "com.smaato.sdk", "com.mingle.sticker", "com.mingle.global",
           "com.mingle.inbox", "app.core.sticker", "app.sticker"]
# Framework attributes newer than framework-res.apk (API 29) that AAR resources use, at their ids.
NEWER_ATTRS = {"lStar": "0x01010647"}


def unpack_aars(kind, classes_dir, skip=()):
    src = os.path.join(T, "aars", kind)
    done = []
    if not os.path.isdir(src):
        return done
    for name in sorted(os.listdir(src)):
        if not name.endswith(".aar") or name in skip:
            continue
        out = os.path.join(T, "aar", name[:-4])
        stamp = os.path.join(out, ".unpacked-" + kind)
        done.append((name, out))
        if os.path.exists(stamp):
            continue
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(src, name)) as z:
            z.extractall(out)
        jars = [os.path.join(out, "classes.jar")]
        libs = os.path.join(out, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for member in z.namelist():
                        if member.endswith(".class") and not member.startswith("META-INF/"):
                            z.extract(member, classes_dir)
                        elif member.startswith("META-INF/") and member.endswith(".kotlin_module"):
                            # Kotlin finds a library's top-level functions through this file.
                            z.extract(member, classes_dir)
        open(stamp, "w").close()
    return done


def aar_package(out):
    path = os.path.join(out, "AndroidManifest.xml")
    if not os.path.exists(path):
        return None
    m = re.search(r'package="([^"]+)"', open(path, encoding="utf-8").read())
    return m.group(1) if m else None


def fix_res(src, dst):
    """Copies an AAR's res/ for aapt v1, which lacks some of aapt2's syntax."""
    for root, _, files in os.walk(src):
        for f in files:
            s = os.path.join(root, f)
            d = os.path.join(dst, os.path.relpath(s, src))
            os.makedirs(os.path.dirname(d), exist_ok=True)
            if not f.endswith(".xml"):
                shutil.copyfile(s, d)
                continue
            text = open(s, encoding="utf-8").read()
            text = re.sub(r'<id\s+name=', '<item type="id" name=', text)
            text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', text)
            text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
            open(d, "w", encoding="utf-8").write(text)


def referenced_ids(dirs):
    refs = set()
    for top in dirs:
        for root, _, files in os.walk(top):
            for f in files:
                if f.endswith(".xml"):
                    refs.update(re.findall(r'"@id/([A-Za-z0-9_]+)"', open(os.path.join(root, f), encoding="utf-8").read()))
    return refs


def newer_framework_apk(work):
    """A tiny apk that gives aapt the framework attributes framework-res.apk lacks."""
    d = os.path.join(work, "newer-framework")
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(os.path.join(d, "res/values"))
    open(os.path.join(d, "AndroidManifest.xml"), "w").write(
        '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    attrs = "".join('  <attr name="%s" format="color"/>\n' % a for a in NEWER_ATTRS)
    public = "".join('  <public type="attr" name="%s" id="%s"/>\n' % (a, i) for a, i in NEWER_ATTRS.items())
    open(os.path.join(d, "res/values/attrs.xml"), "w").write("<resources>\n%s%s</resources>\n" % (attrs, public))
    apk = os.path.join(work, "newer-framework.apk")
    subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(d, "AndroidManifest.xml"),
                    "-S", os.path.join(d, "res"), "-I", FRAMEWORK, "-F", apk], check=True)
    return apk


def signature(paths):
    h = hashlib.sha1()
    for p in paths:
        if os.path.isdir(p):
            for root, dirs, files in os.walk(p):
                dirs.sort()
                for f in sorted(files):
                    fp = os.path.join(root, f)
                    st = os.stat(fp)
                    h.update(("%s %d %d\n" % (fp, st.st_size, st.st_mtime_ns)).encode())
        elif os.path.exists(p):
            st = os.stat(p)
            h.update(("%s %d %d\n" % (p, st.st_size, st.st_mtime_ns)).encode())
    return h.hexdigest()


def write_r(packages, app_r):
    # The app R, its nested classes left open so that the other packages' R can extend them.
    text = open(app_r, encoding="utf-8").read()
    text = re.sub(r"public static final class (\w+)", r"public static class \1", text)
    open(app_r, "w", encoding="utf-8").write(text)
    nested = re.findall(r"public static class (\w+) \{", text)
    for pkg in sorted(packages):
        if pkg == APP_PACKAGE:
            continue
        body = "".join("    public static class %s extends %s.R.%s {}\n" % (n, APP_PACKAGE, n) for n in nested)
        d = os.path.join(R_SRC, *pkg.split("."))
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, "R.java"), "w", encoding="utf-8").write(
            "/* Made by scripts/android-build.py: the ids of %s.R. */\npackage %s;\n\npublic final class R {\n%s}\n"
            % (APP_PACKAGE, pkg, body))


def main():
    classes = os.path.join(T, "classes")
    test_classes = os.path.join(T, "test-classes")
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    main_aars = unpack_aars("main", classes)
    test_aars = unpack_aars("test", test_classes, skip={n for n, _ in main_aars})

    work = os.path.join(T, "aapt")
    os.makedirs(work, exist_ok=True)
    apk = os.path.join(work, "resources.ap_")
    aar_dirs = [out for _, out in main_aars + test_aars]
    sig = signature([MANIFEST, APP_RES, os.path.abspath(__file__)] + [os.path.join(T, "aars")])
    stamp = os.path.join(work, "stamp")
    if not (os.path.exists(stamp) and open(stamp).read() == sig and os.path.exists(apk)):
        fixed = os.path.join(work, "res")
        shutil.rmtree(fixed, ignore_errors=True)
        res_dirs = []
        packages = set(EXTRA_R)
        for out in aar_dirs:
            pkg = aar_package(out)
            if pkg:
                packages.add(pkg)
            src = os.path.join(out, "res")
            if os.path.isdir(src) and os.listdir(src):
                dst = os.path.join(fixed, os.path.basename(out))
                fix_res(src, dst)
                res_dirs.append(dst)
        ids_dir = os.path.join(work, "ids/values")
        os.makedirs(ids_dir, exist_ok=True)
        missing = sorted(referenced_ids(res_dirs + [APP_RES]))
        open(os.path.join(ids_dir, "ids.xml"), "w").write(
            "<resources>\n%s</resources>\n" % "".join('  <item type="id" name="%s"/>\n' % i for i in missing))
        shutil.rmtree(R_SRC, ignore_errors=True)
        os.makedirs(R_SRC)
        cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", MANIFEST, "-I", FRAMEWORK, "-I", newer_framework_apk(work),
               "-J", R_SRC, "-F", apk]
        for d in ([APP_RES] if os.path.isdir(APP_RES) else []) + res_dirs + [os.path.dirname(ids_dir)]:
            cmd += ["-S", d]
        r = subprocess.run(cmd, capture_output=True, text=True)
        if r.returncode != 0:
            sys.stderr.write(r.stdout + r.stderr)
            sys.exit("aapt failed")
        write_r(packages, os.path.join(R_SRC, *APP_PACKAGE.split("."), "R.java"))
        open(stamp, "w").write(sig)

    cfg = os.path.join(test_classes, "com/android/tools")
    os.makedirs(cfg, exist_ok=True)
    open(os.path.join(cfg, "test_config.properties"), "w").write(
        "android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
        % (MANIFEST, apk, APP_PACKAGE))


main()
