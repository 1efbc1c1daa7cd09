#!/usr/bin/env python3
"""Unpacks the AAR libraries and links the app's resources with Debian's aapt.

Usage: android_resources.py BUILD_DIR
Reads BUILD_DIR/aars/*.aar (copied there by maven-dependency-plugin) and writes
  BUILD_DIR/aar-classes/      the libraries' classes (class path of kotlinc, javac and the tests)
  BUILD_DIR/generated-r/      R.java for the app, com.eqkei.nikiq.yg and every library package
  BUILD_DIR/resources.ap_     the linked resources and assets that Robolectric loads
  BUILD_DIR/test-config/com/android/tools/test_config.properties
"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.syrivo.video.player"
EXTRA_PACKAGES = ["com.eqkei.nikiq.yg"]


def fix_values(text, name):
    """Rewrites aapt2-era syntax in an AAR's values file into what aapt v1 reads."""
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    for key, value in macros.items():
        text = text.replace("@macro/" + key, value)
    text = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    if name == "cropper":
        text = re.sub(r'<style name="App(Base)?Theme".*?</style>', "", text, flags=re.S)
        text = re.sub(r'<string name="app_name">[^<]*</string>', "", text)
    return text


def main():
    build = os.path.abspath(sys.argv[1])
    root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
    unpacked, classes = os.path.join(build, "aar"), os.path.join(build, "aar-classes")
    gen, extra = os.path.join(build, "generated-r"), os.path.join(build, "extra-res")
    for d in (unpacked, classes, gen, extra):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    res_dirs, packages, ids = [], [], set()
    for aar in sorted(glob.glob(os.path.join(build, "aars", "*.aar"))):
        name = re.sub(r"-[\d.]+.*$", "", os.path.basename(aar)[:-4])
        out = os.path.join(unpacked, os.path.basename(aar)[:-4])
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes)
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        res = os.path.join(out, "res")
        if not os.path.isdir(res):
            continue
        for folder in os.listdir(res):
            api = re.search(r"-v(\d+)$", folder)
            if api and int(api.group(1)) >= 30:
                shutil.rmtree(os.path.join(res, folder))
        for f in glob.glob(os.path.join(res, "values*", "*.xml")):
            text = open(f, encoding="utf-8").read()
            open(f, "w", encoding="utf-8").write(fix_values(text, name))
        res_dirs.append(res)
    for f in glob.glob(os.path.join(root, "src/main/res/*/*.xml")) + \
            [f for r in res_dirs for f in glob.glob(os.path.join(r, "*", "*.xml"))]:
        ids.update(re.findall(r'@\+?id/([A-Za-z0-9_]+)', open(f, encoding="utf-8").read()))
    os.makedirs(os.path.join(extra, "values"))
    with open(os.path.join(extra, "values", "ids.xml"), "w") as f:
        f.write("<resources>\n%s</resources>\n" % "".join(
            '<item type="id" name="%s"/>\n' % i for i in sorted(ids)))
    packages = sorted(set(packages + EXTRA_PACKAGES) - {APP_PACKAGE})
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(root, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", os.path.join(root, "src/main/res")]
    for r in res_dirs + [os.path.join(extra)]:
        cmd += ["-S", r]
    cmd += ["-A", os.path.join(root, "src/main/assets"), "-J", gen,
            "--extra-packages", ":".join(packages), "-F", os.path.join(build, "resources.ap_")]
    subprocess.run(cmd, check=True)
    config = os.path.join(build, "test-config", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n" % (
            os.path.join(root, "src/main/AndroidManifest.xml"), os.path.join(build, "resources.ap_"), APP_PACKAGE))


if __name__ == "__main__":
    main()
