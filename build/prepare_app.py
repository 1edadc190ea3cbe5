#!/usr/bin/env python3
"""Stages the app's sources (src/main/java less the patterns in excluded-sources.txt) into TARGET/staged-src,
links the resources with Debian's aapt (R.java into the staged sources, TARGET/resources.ap_) and writes the
test_config.properties that hands the resources to Robolectric.
Usage: prepare_app.py ROOT TARGET AAR_DIR"""
import fnmatch, os, shutil, subprocess, sys

root, target, aar = sys.argv[1:4]
src = os.path.join(root, "src", "main", "java")
staged = os.path.join(target, "staged-src")
for d in (staged, os.path.join(target, "classes")):
    shutil.rmtree(d, ignore_errors=True)
os.makedirs(staged)

patterns = []
for line in open(os.path.join(root, "excluded-sources.txt"), encoding="utf-8"):
    line = line.strip()
    if line and not line.startswith("#"):
        patterns.append(line)
exact = {p for p in patterns if not any(c in p for c in "*?[") and not p.endswith("/")}
dirs = tuple(p for p in patterns if p.endswith("/"))
globs = [p for p in patterns if any(c in p for c in "*?[")]

stubs = os.path.join(root, "stubs", "main")  # stand-ins for libraries that can't be had, compiled with the app
for dirpath, _, names in os.walk(stubs):
    for name in names:
        rel = os.path.relpath(os.path.join(dirpath, name), stubs)
        os.makedirs(os.path.join(staged, os.path.dirname(rel)), exist_ok=True)
        shutil.copy2(os.path.join(stubs, rel), os.path.join(staged, rel))

for dirpath, _, names in os.walk(src):
    for name in names:
        rel = os.path.relpath(os.path.join(dirpath, name), src).replace(os.sep, "/")
        if rel in exact or rel.startswith(dirs) or any(fnmatch.fnmatchcase(rel, g) for g in globs):
            continue
        out = os.path.join(staged, rel)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        shutil.copy2(os.path.join(src, rel), out)

main = os.path.join(root, "src", "main")
apk = os.path.join(target, "resources.ap_")
res_dirs = [l for l in open(os.path.join(aar, "res-dirs.txt")).read().split("\n") if l]
packages = [l for l in open(os.path.join(aar, "packages.txt")).read().split("\n") if l]
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", os.path.join(main, "AndroidManifest.xml"),
       "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", staged, "-F", apk,
       "-S", os.path.join(main, "res")]
for d in res_dirs:
    cmd += ["-S", d]
if os.path.isdir(os.path.join(main, "assets")):
    cmd += ["-A", os.path.join(main, "assets")]
cmd += ["--extra-packages", ":".join(packages)]
subprocess.run(cmd, check=True)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_resource_apk=%s\nandroid_custom_package=com.brarobex\n" % apk)
