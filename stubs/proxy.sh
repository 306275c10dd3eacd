#!/bin/sh
# Builds the plug-in and starts it in the stand-in proxy on the given plugins folder.
set -e
cd "$(dirname "$0")/.."
folder=${1:-plugins}
mvn -q package dependency:build-classpath -Dmdep.outputFile=target/classpath >&2
mkdir -p "$folder"
cp target/hubjoin-1.0.jar "$folder"
exec java -cp "$(cat target/classpath)" stubs/StandInProxy.java "$folder"
