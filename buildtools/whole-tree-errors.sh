#!/usr/bin/env bash
# Compiles the whole tree (the build set's exclusion list emptied but for second copies, profile "whole")
# and prints how many compile errors remain; the errors are kept in app/target/whole-tree-errors.txt.
cd "$(dirname "$0")/.." || exit 2
mkdir -p app/target
mvn -B -o compile -Pwhole "$@" > app/target/whole-tree.log 2>&1
grep -E '^\[ERROR\] /.*: \([0-9]+, [0-9]+\) ' app/target/whole-tree.log | sed -E 's#^\[ERROR\] ##; s#app/target/build-set/main/#src/main/java/#; s#app/target/build-set/stubs/#stubs/libs/#' | sort -u > app/target/whole-tree-errors.txt
echo "whole-tree compile errors: $(wc -l < app/target/whole-tree-errors.txt)"
grep -q 'BUILD SUCCESS' app/target/whole-tree.log && echo "BUILD SUCCESS"
