#!/usr/bin/env python3
"""git merge driver for excluded-sources.txt: a line stays if neither side removed it; a line either side
added comes in. Set up with: git config merge.excluded.driver "python3 build/merge_excluded.py %O %A %B" """
import sys


def read(path):
    return [l for l in open(path, encoding="utf-8").read().split("\n") if l]


base, ours, theirs = (read(p) for p in sys.argv[1:4])
removed = (set(base) - set(ours)) | (set(base) - set(theirs))
added = [l for l in ours + theirs if l not in base]
lines = [l for l in base if l not in removed or l.startswith("#")] + added
head = list(dict.fromkeys(l for l in lines if l.startswith("#")))
open(sys.argv[2], "w", encoding="utf-8").write("\n".join(head + sorted(set(lines) - set(head))) + "\n")
