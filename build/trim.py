#!/usr/bin/env python3
"""Developer tool: compiles the app and moves every source file that fails to compile into
excluded-sources.txt, again until the build is green. Usage: build/trim.py [--reset] (from the checkout's root)"""
import re, subprocess, sys

LIST = "excluded-sources.txt"
ERR = re.compile(r"(?:file://)?/[^\s:]*?/staged-src/([^\s:\]]+\.(?:kt|java))")

lines = open(LIST, encoding="utf-8").read().split("\n")
if "--reset" in sys.argv:
    lines = [l for l in lines if l.startswith("#")]
while True:
    open(LIST, "w", encoding="utf-8").write("\n".join(l for l in lines if l) + "\n")
    run = subprocess.run(["mvn", "-B", "-o", "-q", "compile"], capture_output=True, text=True)
    out = run.stdout + run.stderr
    bad = sorted({m.group(1) for line in out.split("\n") if "ERROR" in line or line.startswith("e:")
                  for m in [ERR.search(line)] if m})
    print("failed files:", len(bad), flush=True)
    if run.returncode == 0:
        break
    if not bad:
        print(out[-3000:])
        sys.exit(1)
    head = [l for l in lines if l.startswith("#")]
    rest = sorted(set(l for l in lines if l and not l.startswith("#")) | set(bad))
    lines = head + rest
