#!/bin/sh
# Builds the game and starts it in the MicroEmulator window (needs a display, e.g. DISPLAY=:1).
cd "$(dirname "$0")" || exit 1
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt || exit 1
exec java -cp "target/classes:$(cat target/classpath.txt)" org.microemu.app.Main \
    --resizableDevice 240 320 --appclassloader system --impl SmsService Midlet
