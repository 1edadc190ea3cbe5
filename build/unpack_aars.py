#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied to TARGET/aar-files: classes (classes.jar, libs/*.jar) into
TARGET/classes, resources and manifest into TARGET/aar/<name>/, patched so that Debian's aapt v1 links them.
Writes TARGET/aar/res-dirs.txt and TARGET/aar/packages.txt for the app's resource step."""
import io, os, re, shutil, sys, zipfile, glob

target = sys.argv[1]
files, aar, classes = (os.path.join(target, d) for d in ("aar-files", "aar", "classes"))
for d in (aar, classes):
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(d)


def extract_jar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            if name.endswith("/") or name.startswith("META-INF/") and not name.endswith((".kotlin_module", ".version")) \
                    and not name.startswith("META-INF/services/"):
                continue
            out = os.path.join(classes, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(jar.read(name))


MACRO = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>')


def patch_values(text, macros):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)            # aapt: no <id> tag
    text = re.sub(r'(<attr[^>]*?)\s+format="[^"]*"([^>]*name="android:[^"]+")', r'\1\2', text)  # android: attrs
    text = re.sub(r'(<attr[^>]*name="android:[^"]+"[^>]*?)\s+format="[^"]*"', r'\1', text)
    text = MACRO.sub("", text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return text


def patch(text, macros):
    for name, value in macros.items():
        text = text.replace("@macro/" + name, value)
    text = re.sub(r'@android:color/system_[a-z0-9_]+', "@android:color/darker_gray", text)
    text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
    if 'name="android:lStar"' in text:  # API 31 attribute: a local one keeps R.styleable.*_android_lStar
        text = text.replace('name="android:lStar"', 'name="android_lStar"')
        if '<declare-styleable name="ColorStateListItem">' in text:
            text = text.replace("</resources>", '<attr name="android_lStar" format="float"/></resources>')
    return text


res_dirs, packages = [], []
for path in sorted(glob.glob(os.path.join(files, "*.aar"))):
    name = os.path.basename(path)[:-4]
    out = os.path.join(aar, name)
    with zipfile.ZipFile(path) as z:
        z.extractall(out)
        for entry in z.namelist():
            if entry == "classes.jar" or re.match(r"libs/[^/]+\.jar$", entry):
                extract_jar(z.read(entry))
    manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
    packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    res = os.path.join(out, "res")
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    xmls = glob.glob(os.path.join(res, "*", "*.xml"))
    macros = {}
    for x in xmls:
        for m in MACRO.finditer(open(x, encoding="utf-8").read()):
            macros[m.group(1)] = m.group(2).strip()
    for x in xmls:
        text = open(x, encoding="utf-8").read()
        new = patch(patch_values(text, macros) if "/values" in x else re.sub(r'"@id/', '"@+id/', text), macros)
        if new != text:
            open(x, "w", encoding="utf-8").write(new)
    res_dirs.append(res)

open(os.path.join(aar, "res-dirs.txt"), "w").write("\n".join(res_dirs) + "\n")
open(os.path.join(aar, "packages.txt"), "w").write("\n".join(sorted(set(packages))) + "\n")
