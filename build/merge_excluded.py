#!/usr/bin/env python3
"""git merge driver for excluded-sources.txt (the list only shrinks): keeps the lines that both sides keep.
Set up with: git config merge.excluded.driver "python3 build/merge_excluded.py %O %A %B" """
import sys

_, ours, theirs = sys.argv[1:4]
keep = set(open(theirs, encoding="utf-8").read().split("\n"))
lines = [l for l in open(ours, encoding="utf-8").read().split("\n") if l and (l.startswith("#") or l in keep)]
open(ours, "w", encoding="utf-8").write("\n".join(lines) + "\n")
