#!/bin/sh
# Stand-in backend: compiles stubs/server/*.java into target/server and runs it in the
# foreground on 127.0.0.1:80 and :443 (needs root for those ports). Run from the project root.
set -e
cd "$(dirname "$0")/../.."
GSON="$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar"
mkdir -p target/server
javac -encoding UTF-8 -nowarn -cp "$GSON" -d target/server stubs/server/*.java
exec java -Djava.awt.headless=true -cp "target/server:$GSON" Server
