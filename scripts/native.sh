#!/usr/bin/env bash
# Builds the native library that EditActivity loads (System.loadLibrary("NativeImageProcessor"))
# from stubs/native with gcc into target/native; the tests find it through java.library.path.
# Argument: the JDK home (for jni.h).
set -euo pipefail
cd "$(dirname "$0")/.."
jdk="${1:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
mkdir -p target/native
out=target/native/libNativeImageProcessor.so
src=stubs/native/NativeImageProcessor.c
if [ ! -f "$out" ] || [ "$src" -nt "$out" ]; then
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" "$src" -o "$out"
fi
